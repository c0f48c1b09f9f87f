/*
 * Shows one saved machine profile as a read-only list of label and value rows and deletes it when
 * the adapter's delegate reports a delete. onCreate reads a position from the intent extras,
 * builds the rows from the profile at that position and only then creates the adapter on the
 * filled list. The selected profile is kept so the delete callback can remove it by its ID rather
 * than by position.
 */
package com.wellatec.mobilerunoff.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.model.MachineProfile;
import com.wellatec.mobilerunoff.adapters.PresetDetailRecyclerViewAdapter;
import com.wellatec.mobilerunoff.models.MenuItem;

import java.util.ArrayList;

public class PresetDetailActivity extends AppCompatActivity implements PresetDetailRecyclerViewAdapter.PresetDetailRecyclerViewAdapterDelegate{
    /**
     * Key for the int extra holding the profile position, which buildMenuItems treats as 1-based.
     */
    public static final String DETAIL_PRESET_POSITION_TAG = "detailpresettag";
    /**
     * Read once in onCreate. getInt returns 0 when the key is absent.
     */
    private int selectedPosition;
    private PresetDetailRecyclerViewAdapter mAdapter;
    private RecyclerView mPresetRecyclerView;
    private ImageView mBackImageView;
    private ArrayList<MenuItem> mMenuItems;
    private MachineProfile mSelectedProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedPosition = bundle.getInt(DETAIL_PRESET_POSITION_TAG);
        }
        setContentView(R.layout.activity_preset_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.preset_menu_toolbar_include);
        TextView toolbarTitle = (TextView) findViewById(com.wellatec.manual.R.id.action_bar_title);
        toolbarTitle.setText(R.string.main_menu_presets);
        setSupportActionBar(toolbar);

        // back button
        mBackImageView = (ImageView) findViewById(R.id.action_back);
        // Back only closes the screen; nothing on it is edited.
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The list must be filled before the adapter is built, because the adapter is handed this
        // same list.
        mMenuItems = new ArrayList<>();

        buildMenuItems();

        mAdapter = new PresetDetailRecyclerViewAdapter(mMenuItems, this);
        mPresetRecyclerView = (RecyclerView) findViewById(R.id.preset_detail_recyclerview);
        mPresetRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresetRecyclerView.setAdapter(mAdapter);

    }

    private void buildMenuItems() {
        // The position is 1-based, so position 3 selects list index 2.
        mSelectedProfile = ManualApplication.getModelManager().getProfileList().get(selectedPosition - 1 );

        Log.d("PresetTitle", "title is: " + mSelectedProfile.getProfileName());
        // Ten rows are always added: the header, six fixed items, power generation, down force and
        // the New Preset button. The Planter row repeats the profile name as its value.
        mMenuItems.add(new MenuItem(mSelectedProfile.getProfileName(),  null,  false, MenuItem.ACCESSORY_TYPE_NONE,    MenuItem.ROW_TYPE_HEADER,   MenuItem.MENU_TYPE_HEADER));
        mMenuItems.add(new MenuItem("Location",        mSelectedProfile.getLocation(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        mMenuItems.add(new MenuItem("Planter",         mSelectedProfile.getProfileName(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        mMenuItems.add(new MenuItem("Fertilizer",      mSelectedProfile.getFertilizer(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        mMenuItems.add(new MenuItem("Cleaners",        mSelectedProfile.getCleaners(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        mMenuItems.add(new MenuItem("GPS",             mSelectedProfile.getGPS(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        mMenuItems.add(new MenuItem("Marker",          mSelectedProfile.getMarker(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        // Hitch, iTEC, Section Control and Closing wheel rows appear only when the profile has
        // them, so the list holds 10 to 14 rows.
        if (mSelectedProfile.hasHitch()) {
            mMenuItems.add(new MenuItem("Hitch",           mSelectedProfile.getHitch(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        }
        if (mSelectedProfile.hasITEC()) {
            mMenuItems.add(new MenuItem("iTEC",            mSelectedProfile.getITEC(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        }
        if (mSelectedProfile.hasSectionControl()) {
            mMenuItems.add(new MenuItem("Section Control", mSelectedProfile.getSectionControl(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        }
        mMenuItems.add(new MenuItem("Power Generation",mSelectedProfile.getPowerGenerator(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        mMenuItems.add(new MenuItem("Down Force",      mSelectedProfile.getDownForce(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        if (mSelectedProfile.hasClosingWheel()) {
            mMenuItems.add(new MenuItem("Closing wheel",   mSelectedProfile.getClosingWheel(),  false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_GENERAL_ITEM,   MenuItem.MENU_TYPE_VERSION));
        }
        // The last row is a button with no value.
        mMenuItems.add(new MenuItem("New Preset",      null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_BUTTON_ITEM,    MenuItem.MENU_TYPE_BUTTON));
    }

    @Override
    public void onSelectDelete() {
        // The profile is removed by its ID, not by list position. finish then closes the screen so
        // the deleted profile is no longer shown.
        ManualApplication.getModelManager().removeProfileByID(this, mSelectedProfile.getIDNumber());
        finish();
    }
}
