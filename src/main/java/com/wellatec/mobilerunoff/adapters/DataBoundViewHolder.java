package com.wellatec.mobilerunoff.adapters;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView row holding the binding of its layout.
 */
public class DataBoundViewHolder extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    public DataBoundViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
