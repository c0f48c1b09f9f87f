/*
 * Base adapter that keeps items of mixed types in one Object list and offers append and insert
 * methods that notify RecyclerView of the new position.
 */
package com.wellatec.mobilerunoff.adapters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MultiTypeDataBoundAdapter extends BaseDataBoundAdapter {

    private List<Object> mItems = new ArrayList<>();

    public MultiTypeDataBoundAdapter(Object... items) {

        Collections.addAll(mItems, items);
    }

    @Override
    public int getItemCount() {

        return mItems.size();
    }

    public Object getItem(int index) {

        return mItems.get(index);
    }

    public void addItem(Object item) {

        mItems.add(item);
        // After add, the new item sits at size - 1. For example, with three items before, the
        // insert is reported at position 3.
        notifyItemInserted(mItems.size() - 1);
    }

    public void addItem(int index, Object item) {

        mItems.add(index, item);
        // The index goes straight to List.add, which throws IndexOutOfBoundsException for any
        // index outside 0 to size.
        notifyItemInserted(index);
    }

    @Override
    protected void bindItem(DataBoundViewHolder holder, int position, List payloads) {}
}
