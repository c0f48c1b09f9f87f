package com.wellatec.mobilerunoff.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter whose rows are data-bound layouts; the view type is the row's layout id.
 * Subclasses bind each row in bindItem.
 */
public abstract class BaseDataBoundAdapter extends RecyclerView.Adapter<DataBoundViewHolder> {

    @Override
    public DataBoundViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new DataBoundViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder holder, int position, List<Object> payloads) {
        bindItem(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder holder, int position) {
        bindItem(holder, position, Collections.emptyList());
    }

    protected abstract void bindItem(DataBoundViewHolder holder, int position, List payloads);
}
