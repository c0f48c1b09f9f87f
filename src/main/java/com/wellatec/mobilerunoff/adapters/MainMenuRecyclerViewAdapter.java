/*
 * Drives the main menu list. Each MenuItem's row type picks one of five layouts and view holders,
 * and binding fills the holder and wires click listeners that call back into the delegate.
 * getItemViewType returns the row type, and onCreateViewHolder and onBindViewHolder test it
 * against the same constants, so each row is bound through the holder class created for its type.
 * Clicking a preset row first updates the selected flag on every preset in the list and redraws
 * it, then tells the delegate. The adapter holds the caller's list by reference, so the caller and
 * the adapter work on the same items.
 */
package com.wellatec.mobilerunoff.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.models.MenuItem;

import java.util.ArrayList;

/**
 * Every click handler checks mDelegate for null. With a null delegate all rows ignore clicks, and
 * preset selection does not change either.
 */
public class MainMenuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Preset callbacks receive the adapter position captured when the row was last bound.
     */
    public interface MainMenuRecyclerViewAdapterDelegate {
        void onPresetSelected(int index);
        void onPresetInfoSelected(int index);
        void onNewPresetSelected();
        void onProgressResetSelected();
        void onAnalyticsOptInSelected();
        void onEndUserAgreementSelected();
        void onComplianceSelected();
        void onFeedbackSelected();
        void onDisplaySimulator();
        void onThirdPartySelected();
    }

    /**
     * The list is stored as given, not copied. It must not be null, because getItemCount calls
     * size on it.
     */
    public MainMenuRecyclerViewAdapter(Context context, ArrayList<MenuItem> menuItems, MainMenuRecyclerViewAdapterDelegate delegate) {
        mContext = context;
        mMenuItems = menuItems;
        mDelegate = delegate;
    }

    public class MenuHeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final TextView mHeaderTextView;

        public MenuHeaderViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mHeaderTextView = (TextView)mRootView.findViewById(R.id.menu_header_textview);
        }
    }

    /**
     * Preset rows have two separate click targets, the info icon and the whole row, each wired in
     * onBindViewHolder.
     */
    public class MenuPresetItemViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final ImageView mCheckedImageView;
        public final ImageView mInfoImageView;
        public final TextView mTitleText;
        public final TextView mDescriptionText;

        public MenuPresetItemViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mCheckedImageView = (ImageView)mRootView.findViewById(R.id.menu_preset_check_imageView);
            mInfoImageView = (ImageView)mRootView.findViewById(R.id.menu_preset_info_imageView);
            mTitleText = (TextView)mRootView.findViewById(R.id.menu_preset_title_textview);
            mDescriptionText = (TextView)mRootView.findViewById(R.id.menu_preset_description_textview);
        }
    }

    public class MenuRegularItemViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final ImageView mAccessoryImageView;
        public final TextView mTitleTextView;

        public MenuRegularItemViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mAccessoryImageView = (ImageView)mRootView.findViewById(R.id.menu_general_accessory_imageView);
            mTitleTextView = (TextView)mRootView.findViewById(R.id.menu_general_title_textview);
        }
    }

    /**
     * The single button in this row is wired to onNewPresetSelected.
     */
    public class MenuButtonItemViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final Button mNewPresetButton;

        public MenuButtonItemViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mNewPresetButton = (Button)mRootView.findViewById(R.id.menu_button);
        }
    }

    public class MenuVersionViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final TextView mVersionTextView;

        public MenuVersionViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mVersionTextView = (TextView)mRootView.findViewById(R.id.menu_version_textview);
        }
    }

    private Context mContext;
    private ArrayList<MenuItem> mMenuItems;
    private final MainMenuRecyclerViewAdapterDelegate mDelegate;

    //--------------------------------
    // RecyclerView.Adapter Methods
    //--------------------------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        if (viewType == MenuItem.ROW_TYPE_HEADER) {
            // With attachToRoot set to false, RecyclerView adds the view itself while the parent
            // still supplies the layout params.
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_menu_list_header_layout, parent, false);

            return new MainMenuRecyclerViewAdapter.MenuHeaderViewHolder(rootView);
        }
        else if (viewType == MenuItem.ROW_TYPE_BUTTON_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_menu_list_button_layout, parent, false);

            return new MainMenuRecyclerViewAdapter.MenuButtonItemViewHolder(rootView);
        }
        else if (viewType == MenuItem.ROW_TYPE_GENERAL_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_menu_list_general_layout, parent, false);

            return new MainMenuRecyclerViewAdapter.MenuRegularItemViewHolder(rootView);
        }
        else if (viewType == MenuItem.ROW_TYPE_PRESET_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_menu_list_preset_layout, parent, false);

            return new MainMenuRecyclerViewAdapter.MenuPresetItemViewHolder(rootView);
        }
        else if (viewType == MenuItem.ROW_TYPE_VERSION_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_menu_list_version_layout, parent, false);

            return new MainMenuRecyclerViewAdapter.MenuVersionViewHolder(rootView);
        }

        // A view type that matches none of the five constants yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Copied to a final local so the anonymous listeners can use it. Listeners keep this
        // bind-time position, and the notifyDataSetChanged call in updateSelectedPresets rebinds
        // every row and refreshes them.
        final int itemPosition = position;
        MenuItem menuItem = mMenuItems.get(position);

        switch (menuItem.getRowType()) {
            case MenuItem.ROW_TYPE_HEADER:

                MenuHeaderViewHolder menuHeaderItem = (MenuHeaderViewHolder) holder;
                menuHeaderItem.mHeaderTextView.setText(menuItem.getTitle());

                break;

            case MenuItem.ROW_TYPE_PRESET_ITEM:

                MenuPresetItemViewHolder menuPresetItem = (MenuPresetItemViewHolder) holder;
                menuPresetItem.mTitleText.setText(menuItem.getTitle());
                menuPresetItem.mDescriptionText.setText(menuItem.getDescription());
                // A true isSelectedPreset shows the check-circle drawable, and false shows the
                // empty radio drawable.
                menuPresetItem.mCheckedImageView.setImageDrawable(drawableForPreset(menuItem.isSelectedPreset()));
                // An info icon click only reports the position and does not change the selection.
                menuPresetItem.mInfoImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onPresetInfoSelected(itemPosition);
                        }
                    }
                });
                menuPresetItem.mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            // Flags are updated and the list redrawn before the delegate is
                            // called, so the delegate already sees the new selection.
                            updateSelectedPresets(itemPosition);
                            mDelegate.onPresetSelected(itemPosition);
                        }
                    }
                });

                break;

            case MenuItem.ROW_TYPE_GENERAL_ITEM:

                MenuRegularItemViewHolder menuRegularItem = (MenuRegularItemViewHolder) holder;
                menuRegularItem.mTitleTextView.setText(menuItem.getTitle());

                // Accessory type 10 hides the accessory image
                if (menuItem.getAccessoryType() == MenuItem.ACCESSORY_TYPE_NONE) {
                    menuRegularItem.mAccessoryImageView.setVisibility(View.INVISIBLE);
                }
                else {
                    menuRegularItem.mAccessoryImageView.setVisibility(View.VISIBLE);
                    menuRegularItem.mAccessoryImageView.setImageDrawable(drawableForAccessory(menuItem.getAccessoryType()));
                }

                menuRegularItem.mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            // Re-reads the item at click time using the bound position, instead of
                            // holding on to the menuItem from bind time.
                            MenuItem menuItem = mMenuItems.get(itemPosition);
                            // The send-feedback and restore-alerts types both open feedback. A menu
                            // type not listed here does nothing.
                            switch (menuItem.getMenuType()) {
                                case MenuItem.MENU_TYPE_DISPLAY_SIMULATOR:
                                    mDelegate.onDisplaySimulator();
                                    break;
                                case MenuItem.MENU_TYPE_END_USER_AGREEMENT:
                                    mDelegate.onEndUserAgreementSelected();
                                    break;
                                case MenuItem.MENU_TYPE_COMPLIANCE:
                                    mDelegate.onComplianceSelected();
                                    break;
                                case MenuItem.MENU_TYPE_THIRD_PARTY_AGREEMENT:
                                    mDelegate.onThirdPartySelected();
                                    break;
                                case MenuItem.MENU_TYPE_PROGRESS_RESET:
                                    mDelegate.onProgressResetSelected();
                                    break;
                                case MenuItem.MENU_TYPE_ANALYTICS_OPT_IN:
                                    mDelegate.onAnalyticsOptInSelected();
                                    break;
                                case MenuItem.MENU_TYPE_SEND_FEEDBACK:
                                    mDelegate.onFeedbackSelected();
                                    break;
                                case MenuItem.MENU_TYPE_RESTORE_ALERTS:
                                    mDelegate.onFeedbackSelected();
                                    break;
                            }
                        }
                    }
                });

                break;

            case MenuItem.ROW_TYPE_BUTTON_ITEM:

                MenuButtonItemViewHolder menuButtonItem = (MenuButtonItemViewHolder) holder;
                // Button rows show no text from the MenuItem. Only the click is wired.
                menuButtonItem.mNewPresetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onNewPresetSelected();
                        }
                    }
                });

                break;

            case MenuItem.ROW_TYPE_VERSION_ITEM:

                MenuVersionViewHolder menuVersionItem = (MenuVersionViewHolder) holder;
                // Version rows display the item's title as the version text.
                menuVersionItem.mVersionTextView.setText(menuItem.getTitle());

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this value to onCreateViewHolder as viewType, so it has to match the
        // constants tested there.
        return mMenuItems.get(position).getRowType();
    }

    /**
     * Returns the live list, so edits through it change what the adapter shows after the next
     * notify.
     */
    public ArrayList<MenuItem> getMenuItems() {
        return mMenuItems;
    }

    public void setMenuItems(ArrayList<MenuItem> menuItems) {

        // Only the reference is swapped and no notify call is made, so the caller must notify the
        // adapter for the rows to redraw.
        mMenuItems = menuItems;
    }


    //--------------------------------
    // Private Methods
    //--------------------------------

    private void updateSelectedPresets(int index) {

        // Presets are matched by title, not by position. With presets titled A and B, clicking B
        // sets B as selected and clears A, but two presets both titled A would both become
        // selected.
        MenuItem selectedMenuItem = mMenuItems.get(index);

        // Items whose menu type is not preset keep their selected flag unchanged.
        for (MenuItem menuItem : mMenuItems) {
            // Menu type 100 marks preset items
            if (menuItem.getMenuType() == MenuItem.MENU_TYPE_PRESET) {
                if (menuItem.getTitle().equals(selectedMenuItem.getTitle())) {
                    menuItem.setSelectedPreset(true);
                }
                else {
                    menuItem.setSelectedPreset(false);
                }
            }
        }
        // A full rebind, so the check icon on every preset row reflects the new flags.
        this.notifyDataSetChanged();
    }

    private Drawable drawableForPreset(boolean selected) {

        int resourceId = selected ? R.drawable.ic_check_circle_24dp : R.drawable.ic_radio_button_unchecked_black_24dp;

        // Uses the context given to the constructor, not the parent's context from
        // onCreateViewHolder.
        return ContextCompat.getDrawable(mContext, resourceId);
    }

    private Drawable drawableForAccessory(int type) {

        int resourceId;

        // The chevron accessory shows a disclosure chevron
        if (type == MenuItem.ACCESSORY_TYPE_CHEVRON) {
            resourceId = R.drawable.ic_chevron_right_black_24dp;
        }
        else {
            // Any accessory type other than 11 gets the checkbox drawable from the
            // com.wellatec.manual resources.
            resourceId = com.wellatec.manual.R.drawable.ic_checkbox_checked;
        }

        return ContextCompat.getDrawable(mContext, resourceId);
    }
}
