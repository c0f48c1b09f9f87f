/*
 * Shows preset details as a list of header, two-column item and button rows, chosen by each
 * MenuItem's row type. getItemViewType passes the row type to onCreateViewHolder, which inflates
 * the matching layout, and onBindViewHolder fills in titles and descriptions. The button row's
 * click is the only interaction, and it goes to the delegate's onSelectDelete.
 */
package com.wellatec.mobilerunoff.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.models.MenuItem;

import java.util.ArrayList;

public class PresetDetailRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Keeps the given list by reference. It must not be null, since getItemCount reads its size. A
     * null delegate is allowed and makes the button do nothing.
     */
    public PresetDetailRecyclerViewAdapter(ArrayList<MenuItem> menuItems, PresetDetailRecyclerViewAdapterDelegate delegate) {
        mMenuItems = menuItems;
        mDelegate = delegate;
    }

    /**
     * The header holder keeps only its text view, and nothing in it is clickable.
     */
    public class MenuHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView mHeaderTextView;

        public MenuHeaderViewHolder(View rootView) {
            super(rootView);
            mHeaderTextView = (TextView)rootView.findViewById(R.id.preset_detail_header_textview);
        }
    }

    /**
     * The left column shows the item's title and the right column its description.
     */
    public class MenuRegularItemViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final TextView mLeftText;
        public final TextView mRightText;

        public MenuRegularItemViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mLeftText = (TextView)mRootView.findViewById(R.id.preset_detail_item_left_textview);
            mRightText = (TextView)mRootView.findViewById(R.id.preset_detail_item_right_textview);
        }
    }

    public class MenuButtonItemViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final Button mNewPresetButton;

        public MenuButtonItemViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mNewPresetButton = (Button)mRootView.findViewById(R.id.preset_detail_button);
        }
    }

    private ArrayList<MenuItem> mMenuItems;
    private final PresetDetailRecyclerViewAdapterDelegate mDelegate;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        if (viewType == MenuItem.ROW_TYPE_HEADER) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.preset_detail_header, parent, false);

            return new MenuHeaderViewHolder(rootView);
        }
        else if (viewType == MenuItem.ROW_TYPE_BUTTON_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.preset_detail_button, parent, false);

            return new MenuButtonItemViewHolder(rootView);
        }
        else if (viewType == MenuItem.ROW_TYPE_GENERAL_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.preset_detail_item, parent, false);

            return new MenuRegularItemViewHolder(rootView);
        }
        // Row types other than header, button and general item, such as preset or version rows,
        // get null here.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MenuItem menuItem = mMenuItems.get(position);

        switch (menuItem.getRowType()) {
            case MenuItem.ROW_TYPE_HEADER:

                PresetDetailRecyclerViewAdapter.MenuHeaderViewHolder menuHeaderItem = (PresetDetailRecyclerViewAdapter.MenuHeaderViewHolder) holder;
                menuHeaderItem.mHeaderTextView.setText(menuItem.getTitle());

                break;
            case MenuItem.ROW_TYPE_GENERAL_ITEM:

                PresetDetailRecyclerViewAdapter.MenuRegularItemViewHolder menuRegularItem = (PresetDetailRecyclerViewAdapter.MenuRegularItemViewHolder) holder;
                menuRegularItem.mLeftText.setText(menuItem.getTitle());
                menuRegularItem.mRightText.setText(menuItem.getDescription());

                break;

            case MenuItem.ROW_TYPE_BUTTON_ITEM:

                PresetDetailRecyclerViewAdapter.MenuButtonItemViewHolder menuButtonItem = (PresetDetailRecyclerViewAdapter.MenuButtonItemViewHolder) holder;
                // The listener is set on every bind and replaces the one left on a reused holder.
                menuButtonItem.mNewPresetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onSelectDelete();
                        }
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type doubles as the view type, so each position gets a holder from the matching
        // branch of onCreateViewHolder.
        return mMenuItems.get(position).getRowType();
    }

    /**
     * Single callback, invoked only from the button row's click.
     */
    public interface PresetDetailRecyclerViewAdapterDelegate {
        void onSelectDelete();
    }
}
