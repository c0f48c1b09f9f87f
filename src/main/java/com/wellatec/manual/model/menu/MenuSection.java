/*
 * Base for menu sections: holds a title and an ordered item list, and gives subclasses two
 * inflation helpers, one for the titled section frame and one for a button row labelled with an
 * item's title. Each subclass builds its whole view in createView, mostly by combining these
 * helpers and adding its own click handling.
 */
package com.wellatec.manual.model.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellatec.manual.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuSection {

    private String title;

    private List<MenuItem> items = new ArrayList<>();

    public void setTitle(String val) {
        this.title = val;
    }

    public String getTitle() {
        return this.title;
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    protected View createSectionView(Context context) {
        // Inflated with no parent, so the caller must add the view to a container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.menu_section, null);
        ((TextView) view.findViewById(R.id.section_title)).setText(getTitle());
        return view;
    }

    /**
     * position must be a valid index into items; the row's button shows that item's title.
     */
    protected View createItemView(Context context, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
        ((Button) itemView.findViewById(R.id.item_button)).setText(this.items.get(position).getTitle());
        return itemView;
    }

    public abstract View createView(Context context);
}
