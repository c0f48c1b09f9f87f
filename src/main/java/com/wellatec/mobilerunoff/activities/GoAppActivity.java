/*
 * Extends the manual app's MainActivity with a bottom navigation bar. The bar is inflated into the
 * main RelativeLayout and the drawer is moved above it. The bar stays invisible until the splash
 * or opt-in screen is replaced. The tools item opens MobileRunoffActivity, while the setup item
 * stays here, and each resume checks the first item again. The menu key opens MainMenuActivity
 * with request code 5, and an OK result creates a new profile dialog.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellatec.goplant.R;
import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;

public class GoAppActivity extends MainActivity {

    private BottomNavigationView bnv;

    private RelativeLayout mMainReleativeLayout;
    private LinearLayout mBottomNavContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is looked up by an id from the manual library's R, after super.onCreate
        // has run.
        mMainReleativeLayout = (RelativeLayout) this.findViewById(com.wellatec.manual.R.id.main_activity_relativelayout);
        addBottomNavigationMenu();
    }

    private void addBottomNavigationMenu() {
        // The bar spans the full width, takes its own height, and sits at the bottom of the
        // parent.
        RelativeLayout.LayoutParams layoutParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params passed to addView below set its
        // position.
        View bottomNavigation = inflater.inflate(R.layout.bottom_navigation_layout, null, false);
        mMainReleativeLayout.addView(bottomNavigation, layoutParmas);
        DrawerLayout dl = (DrawerLayout) mMainReleativeLayout.findViewById(R.id.main_drawer);
        RelativeLayout.LayoutParams drawerLayoutParams = (RelativeLayout.LayoutParams) dl.getLayoutParams();
        // Anchoring the drawer ABOVE the bar's container keeps the two from overlapping. The
        // container id must exist in the layout just added.
        drawerLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_navigation_container);
        dl.setLayoutParams(drawerLayoutParams);
        bnv = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bnv.getMenu().getItem(1).setChecked(false);
        bnv.getMenu().getItem(0).setChecked(true);
        bnv.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
        mBottomNavContainer = (LinearLayout) findViewById(R.id.bottom_navigation_container);
        // Hidden here; replaceSplash (outside first use) or replaceOptIn makes it visible.
        mBottomNavContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true for the setup and tools ids so the tapped item shows as selected; any other id
     * returns false.
     */
    BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            boolean retval = false;
            switch (item.getItemId()) {
                case R.id.action_setup:
                    retval = true;
                    break;
                case R.id.action_tools:
                    Intent intentTools = new Intent(GoAppActivity.this, MobileRunoffActivity.class);
                    startActivity(intentTools);
                    retval = true;
                    break;
            }
            return retval;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the selection on return, for example from MobileRunoffActivity, so the first item
        // shows checked again.
        bnv.getMenu().getItem(1).setChecked(false);
        bnv.getMenu().getItem(0).setChecked(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each part of the chain is checked for null in turn. The previous_activity extra must
        // match MobileRunoffActivity's simple name, ignoring case, before disableDialog is called.
        if (intent != null && intent.getExtras() != null &&
                intent.getExtras().getString("previous_activity") != null &&
                intent.getExtras().getString("previous_activity").equalsIgnoreCase(MobileRunoffActivity.class.getSimpleName())) {
            super.disableDialog();

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void handleMenuClicked() {
        final Intent i = new Intent(GoAppActivity.this, MainMenuActivity.class);
        i.putExtra("showgoapptag", true);
        // Request code 5 is the one onActivityResult looks for.
        startActivityForResult(i, 5);
    }

    @Override
    public void replaceSplash() {

        // On first use the bar stays hidden here, and replaceOptIn shows it later.
        if (!ManualApplication.getStoredDataManager().getIsFirstUse(this))
            mBottomNavContainer.setVisibility(View.VISIBLE);
        super.replaceSplash();
    }

    @Override
    public void replaceOptIn(boolean optOut) {
        super.replaceOptIn(optOut);
        mBottomNavContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for any other request code are ignored here.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK)
                createNewProfileDialog();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("MobileRunoffActivity", "KeyDowned on keycode: " + keyCode + " and keyevent: " + event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                handleMenuClicked();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

}
