package com.wellatec.manual.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellatec.manual.model.menu.MenuSection;

import java.util.List;

/**
 * Drawer list of menu sections. Each row is the view its section builds, and the list is the
 * caller's, changed in place before notifyDataSetChanged.
 */
public class MenuSectionAdapter extends BaseAdapter {

    private final Context context;
    private final List<MenuSection> sections;

    public MenuSectionAdapter(Context context, List<MenuSection> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public MenuSection getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return sections.get(position).createView(context);
    }
}
