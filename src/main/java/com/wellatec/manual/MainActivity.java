/*
 * Runs the app's single screen: it hosts a fragment container that moves from splash through
 * disclaimer or analytics opt-in to the welcome screen and on into manual sections, a right-hand
 * drawer menu, a notebook overlay and a custom action bar. Menu sections, setup-question dialogs
 * and notes call back into this activity through the delegate interfaces it implements, and it
 * rebuilds the menu when setup answers change. Reading position is kept in the model manager and
 * survives recreation through the saved-instance bundle. On create and restart it may show a
 * one-off migration advert dialog, with launch counts and flags kept in a private preferences file
 * that the dialog's buttons update.
 */
package com.wellatec.manual;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatec.manual.adapter.MenuSectionAdapter;
import com.wellatec.manual.fragment.AnalyticsOptInDialogFragment;
import com.wellatec.manual.fragment.AnalyticsOptInFragment;
import com.wellatec.manual.fragment.CardFlipperFragment;
import com.wellatec.manual.fragment.ChangePresetFragment;
import com.wellatec.manual.fragment.ChangeSingleSettingDialogFragment;
import com.wellatec.manual.fragment.DisclaimerDialogFragment;
import com.wellatec.manual.fragment.EditNoteDialogFragment;
import com.wellatec.manual.fragment.HtmlDocumentDialogFragment;
import com.wellatec.manual.fragment.NewNoteDialogFragment;
import com.wellatec.manual.fragment.SafetyInformationDialogFragment;
import com.wellatec.manual.fragment.SectionFragment;
import com.wellatec.manual.fragment.SpecifyImplementDialogFragment;
import com.wellatec.manual.fragment.SplashFragment;
import com.wellatec.manual.fragment.WelcomeFragment;
import com.wellatec.manual.model.MachineProfile;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.QuestionSaveObserver;
import com.wellatec.manual.model.StoredDataManager;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.model.menu.CustomerSupportSection;
import com.wellatec.manual.model.menu.MenuSection;
import com.wellatec.manual.model.menu.PrivacyAndLegalSection;
import com.wellatec.manual.model.menu.ResetMenuSection;
import com.wellatec.manual.model.menu.SettingsMenuSection;
import com.wellatec.manual.model.menu.VersionSection;
import com.wellatec.manual.model.notebook.Note;
import com.wellatec.manual.model.settings.ApplicationUpdateChecker;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.AppConstants;
import com.wellatec.manual.utils.MigrationUtils;
import com.wellatec.manual.view.FalseActionBar;
import com.wellatec.manual.view.NotebookOverlay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity implements FalseActionBar.FalseActionBarDelegate
        , SpecifyImplementDialogFragment.QuestionAnswerDelegate
        , SettingsMenuSection.ChangeSettingsDelegate, SettingsMenuSection.ChangePresetDelegate
        , ResetMenuSection.ResetProgressDelegate, CustomerSupportSection.CustomerSupportDelegate
        , PrivacyAndLegalSection.PrivacyAndLegalDelegate, VersionSection.VersionDelegate
        , NotebookOverlay.NoteBarDelegate, DisclaimerDialogFragment.DisclaimerDialogListener
{
    /**
     * Minimum downward drag, in touch-event pixels, measured from the touch-down point near the
     * action bar, before the menu closes and the notebook bar is shown or hidden.
     */
    private static final float DRAG_THRESHOLD = 100;
    public static final String ACTIVITY_FINISHING_MESSAGE =
            "Main activity is in the process of finishing most likely due to mid-session " +
                    "language change, no fragments may be created at this time";
    public static final int INITIAL_ANIMATION_DURATION = 300; // milliseconds
    /**
     * Backing list shared with the menu adapter; it is cleared and refilled in place so the
     * adapter keeps the same list instance.
     */
    private final List<MenuSection> menuSections = new ArrayList<>();
    /**
     * Guards against stacking a second setup dialog; it is set when one is shown and cleared only
     * through setShowingImplementDialog.
     */
    private boolean showingImplementDialog = false;
    /**
     * Records that the setup dialog was opened by a menu tap, so declining it with "not now" opens
     * the menu instead.
     */
    private boolean menuClickedForDialog = false;
    private DrawerLayout drawer;
    private NotebookOverlay notebookOverlay;
    /**
     * Decides what a successful drag from the action bar does: true hides the notebook bar, false
     * shows it.
     */
    public boolean notebookDisableFlag=true;
    private MenuSectionAdapter adapter;
    /**
     * One-shot request, consumed by showDialog, to run the migration-advert checks.
     */
    private boolean shouldShowDialog = false;
    /**
     * Stops the advert dialog from being shown twice; the cancel button and the launch-count reset
     * clear it.
     */
    private boolean dialogShown = false;
    private ListView menuList;
    private FalseActionBar actionBar;
    /**
     * Y of the touch-down that started an action-bar drag; only meaningful while
     * touchDownOnActionBar is true.
     */
    private float touchDownY;
    private boolean touchDownOnActionBar = false;
    /**
     * Assigned in checkConditionsForMigrationDialog and reused by the advert buttons' listeners,
     * which therefore depend on that method having run first.
     */
    private SharedPreferences sharedpreferences;
    /**
     * Once set, onRestart stops asking for the advert checks; onCreate still asks.
     */
    private boolean disableDialog = false;
    /**
     * Transfer choice saved when the advert is confirmed, so the storage-permission result can
     * open machine setup with the same choice.
     */
    private boolean isTransferEnabled;

    /**
     * One-shot receiver for the local "build-menu" broadcast, covering the case where manual
     * sections were not loaded yet in onCreate.
     */
    private BroadcastReceiver mMenuBuildReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            buildMenu();
            // Unregistering after the first build makes later broadcasts ignored; onDestroy
            // unregisters again in case none arrived.
            LocalBroadcastManager
                    .getInstance(MainActivity.this)
                    .unregisterReceiver(mMenuBuildReceiver);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        StoredDataManager storedDataManager = ManualApplication.getStoredDataManager();
        Context applicationContext = getApplicationContext();
        // Checked before super.onCreate; the flag is cleared first so the relaunch does not
        // restart again. onCreate carries on after the call, so the rest of setup runs on an
        // activity that is already finishing.
        if (storedDataManager.getForceRestart(applicationContext)) {
            storedDataManager.setForceRestart(applicationContext, false);
            forceRestartOnLanguageChange();
        }

        super.onCreate(savedInstanceState);
        // Registered before the direct build below, so a broadcast sent while this activity starts
        // up is not lost.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mMenuBuildReceiver, new IntentFilter("build-menu"));

        setContentView(R.layout.main_activity);
        drawer = (DrawerLayout) findViewById(R.id.main_drawer);
        drawer.setDrawerListener(new DrawerToggleListener());
        menuList = (ListView) findViewById(R.id.main_menu);
        // Sections already loaded means the menu can be built now; otherwise the "build-menu"
        // broadcast triggers it.
        if(ManualApplication.getModelManager().getManualSections()!=null){
            buildMenu();
        }
        notebookOverlay = (NotebookOverlay) findViewById(R.id.notebook_overlay);
        notebookOverlay.setNoteBarDelegate(this);
        // Kept disabled so dispatchTouchEvent passes every touch straight through until
        // enableNotebookBar is called.
        notebookOverlay.setEnabled(false);

        /*
        *   Move the action bar off screen before adding the fragment
        */
        actionBar = (FalseActionBar)this.findViewById(R.id.actionbar);
        actionBar.setDelegate(this);
        prepareActionBarForAnimation();

        // On recreation the fragment manager restores the fragments itself, so only the model's
        // reading position is put back, using the keys written in onSaveInstanceState; a fresh
        // start shows the splash instead.
        if(savedInstanceState!=null){
            ManualModelManager modelManager = ManualApplication.getModelManager();
            if(modelManager!=null){
                modelManager.setCurrentSection(savedInstanceState.getInt("section"));
                modelManager.setCurrentChapter(savedInstanceState.getInt("chapter"));
                modelManager.setCurrentSubChapter(savedInstanceState.getInt("subchapter"));
                modelManager.setCurrentCard(savedInstanceState.getInt("card"));
            }
        }else{
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.fragment_content_container , new SplashFragment());
            ft.commit();
        }
        Analytics.reportScreenToAnalytics(MainActivity.class.getCanonicalName());

        // Every create asks for the advert checks, whatever disableDialog says.
        shouldShowDialog = true;
        showDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts ask again unless disableDialog was called.
        if (!disableDialog) {
            shouldShowDialog = true;
            showDialog();
        }
    }

    public void disableDialog() {
        disableDialog = true;
    }

    // Phase is built from the first-use and advert flags as a bit shift
    public void evaluateDialogToShow() {
        StoredDataManager storedDataManager = ManualApplication.getStoredDataManager();

        // A first use gives 0, and shifting 0 leaves 0, so case 0 runs whatever the advert flags
        // are; otherwise the phase starts at 1.
        int dialogPhase = storedDataManager.getIsFirstUse(this) ? 0 : 1;

        if(storedDataManager.getAdvertIsActive(this)) {
            // Worked values when not first use and the advert is active: 1<<1 gives 2; launched
            // adds one more shift for 4; relaunched adds another for 8. Launched and relaunched
            // gives 8, which falls to default. With the advert inactive the phase stays 1.
            dialogPhase = dialogPhase << 1
                    << (storedDataManager.getHasLaunchedAdvert(this) ? 1 : 0)
                    << (storedDataManager.getHasRelaunchedAdvert(this) ? 1 : 0);
        }

        switch (dialogPhase) {
            // First use: show the setup dialog, turn the advert on and record that first use is
            // over.
            case 0:
                showSetupImplementDialog(true, false, false);
                storedDataManager.setAdvertIsActive(true, this);
                saveNotFirstUse();
                break;
            case 1:
                break;
            // Advert active but never launched: store a relaunch date 14 days from today in
            // MM/dd/yyyy and mark it launched, moving the next run to phase 4.
            case 2:
                SimpleDateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 14);
                storedDataManager.setAdvertRelaunchDate(sdfDate.format(cal.getTime()), this);
                storedDataManager.setHasLaunchedAdvert(true, this);
                break;
            // Launched but not relaunched: mark relaunched once the stored date has passed, moving
            // the next run to phase 8.
            case 4:
                if(isPastAdRelaunchDate()) {
                    storedDataManager.setHasRelaunchedAdvert(true, this);
                }
                break;
            // Phase 8 and any other value switch the advert off, so the next run lands in phase 1.
            default:
                storedDataManager.setAdvertIsActive(false, this);
        }
    }

    /**
     * Parses the stored relaunch date with the same MM/dd/yyyy pattern used to write it and
     * compares it with now; if parsing throws, the exception is printed and false is returned.
     */
    public Boolean isPastAdRelaunchDate() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        Date now = new Date();
        Boolean isPast = false;
        try {
            // The current time's toString is handed to the stored-data getter as its second
            // argument.
            isPast = now.after(sdfDate.parse(ManualApplication.getStoredDataManager().getAdvertReaunchDate(now.toString(), this)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isPast;
    }

    public void checkConditionsForMigrationDialog() {
        // Opens the preferences file that every advert key below and the button listeners use.
        sharedpreferences = getSharedPreferences("Go_APP_SHARED_PREF", Context.MODE_PRIVATE);
        boolean isRemindLater = sharedpreferences.getBoolean("REMIND_LATER", false);
        // The launch counter only runs after "remind later" was picked from the advert.
        if (isRemindLater) {
            int appLaunchCount = sharedpreferences.getInt("APP_LAUNCH_COUNT", 0);
            // After enough launches the advert is allowed again, remind-later is cleared and
            // dialogShown is reset so launchAd can show it.
            if (appLaunchCount >= AppConstants.REQUIRED_APP_LAUNCHES) {
                sharedpreferences.edit().putBoolean("LAUNCH_ADD", true).apply();
                sharedpreferences.edit().putInt("APP_LAUNCH_COUNT", 0).apply();
                sharedpreferences.edit().putBoolean("REMIND_LATER", false).apply();
                dialogShown = false;
            } else {
                // Below the threshold the advert stays blocked and the count grows; the put after
                // the if/else stores the new value.
                sharedpreferences.edit().putBoolean("LAUNCH_ADD", false).apply();
                appLaunchCount++;
            }
            sharedpreferences.edit().putInt("APP_LAUNCH_COUNT", appLaunchCount).apply();
        }

        PackageManager packageManager = this.getPackageManager();
        // With the companion package missing, any earlier migration mark is cleared, so the advert
        // can show again.
        if(!MigrationUtils.isInstalled("com.wellatec.equipmentplus",packageManager)) {
            sharedpreferences.edit().putBoolean("MACHINE_MIGRATED", false).apply();
        }

        // LAUNCH_ADD defaults to true, so with no stored keys and no migration mark the advert
        // shows on the first check.
        if (sharedpreferences.getBoolean("LAUNCH_ADD", true) && !sharedpreferences.getBoolean("MACHINE_MIGRATED", false)) {
            launchAd(packageManager);
        }
    }

    /**
     * Consumes the one-shot request; the checks run only when the app takes part in machine setup,
     * and the flag is cleared either way.
     */
    public void showDialog(){
        if (shouldShowDialog) {
            if (shouldShowDialog && MigrationUtils.isAppPartOfMachineSetup(this)) {
                checkConditionsForMigrationDialog();
            }
            shouldShowDialog = false;
        }
    }

    /**
     * Builds the advert view before checking dialogShown, so a repeat call still inflates the
     * layout and then returns without showing anything.
     */
    public void launchAd(PackageManager packageManager) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View ad_page_view = getLayoutInflater().inflate(R.layout.ad_page_activity, null);
        // The advert's expiry line uses a fixed end date, formatted in the default locale after
        // the localized expiry prefix.
        Date endDate = new GregorianCalendar(2021, Calendar.APRIL, 15).getTime();
        String stringDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(endDate);
        TextView title = (TextView)ad_page_view.findViewById(R.id.ad_title);
        title.setText(getString(R.string.ad_title, getString(R.string.app_name)));
        TextView body = (TextView)ad_page_view.findViewById(R.id.ad_body);
        body.setText(getString(R.string.ad_store_body, getString(R.string.app_name)));
        TextView expiration = (TextView)ad_page_view.findViewById(R.id.ad_expiry_text);
        expiration.setText(getString(R.string.ad_expiry_date, getString(R.string.app_name)) + " " + stringDate);

        // Without the companion package the button offers a download and the transfer checkbox is
        // hidden; with it, the checkbox shows only if there are saved profiles to transfer.
        if (!MigrationUtils.isInstalled("com.wellatec.equipmentplus",packageManager)) {
            ((CheckBox) ad_page_view.findViewById(R.id.transfer_preset_checkbox)).setVisibility(View.INVISIBLE);
            ((Button) ad_page_view.findViewById(R.id.ad_confirm_button)).setText(String.format("%s %s", getString(R.string.ad_download_text), getString(R.string.equipment_plus)));
        }else{
            ((Button) ad_page_view.findViewById(R.id.ad_confirm_button)).setText(R.string.ad_confirm_button_text);
            ((CheckBox) ad_page_view.findViewById(R.id.transfer_preset_checkbox)).setVisibility(View.VISIBLE);
            if (ManualApplication.getModelManager().profileListIsEmpty()){
                ((CheckBox) ad_page_view.findViewById(R.id.transfer_preset_checkbox)).setVisibility(View.INVISIBLE);
            } else {
                ((CheckBox) ad_page_view.findViewById(R.id.transfer_preset_checkbox)).setVisibility(View.VISIBLE);
            }
        }
        builder.setView(ad_page_view);

        // Guard against a second advert dialog while one is up.
        if (dialogShown){
            return;
        }

        dialogShown = true;
        AlertDialog alertDialog = builder.create();
        // Made non-cancelable, so the dialog closes only through its own buttons, whose listeners
        // reset the state.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Clears the welcome screen's static dialog flag once the advert is on screen.
        WelcomeFragment.showDialog=false;

        // Listeners are attached after show(), because AlertDialog.findViewById finds the custom
        // view's buttons only once the dialog is shown.
        setClickListenersOnMigrationDialogButtons(alertDialog);
    }

    private void setClickListenersOnMigrationDialogButtons(AlertDialog alertDialog) {
        // Cancel means "remind later": it restarts the launch count from zero and blocks the
        // advert until enough launches pass.
        alertDialog.findViewById(R.id.ad_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                StoredDataManager storedDataManager = ManualApplication.getStoredDataManager();

                // Setup questions still unanswered are offered as a new-preset dialog, using the
                // stored first-use state.
                if (!ManualApplication.getModelManager().getSetupQuestionsAnswered()) {
                    showSetupImplementDialog(storedDataManager.getIsFirstUse(getApplicationContext()), false, true);
                }

                sharedpreferences.edit().putBoolean("REMIND_LATER", true).apply();
                sharedpreferences.edit().putBoolean("LAUNCH_ADD", false).apply();
                sharedpreferences.edit().putInt("APP_LAUNCH_COUNT", 0).apply();
                dialogShown = false;
            }
        });

        // Confirm opens machine setup with the transfer choice and then records the migration or
        // writes the transfer file.
        alertDialog.findViewById(R.id.ad_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox transferCheckBox = (CheckBox)alertDialog.findViewById(R.id.transfer_preset_checkbox);
                // Saved before anything else, because onRequestPermissionsResult reads it if a
                // storage permission prompt follows.
                isTransferEnabled = transferCheckBox.isChecked();
                MigrationUtils.openMachineSetup(transferCheckBox.isChecked(), MainActivity.this);
                alertDialog.dismiss();
                PackageManager packageManager = MainActivity.this.getPackageManager();
                // With transfer checked and the companion installed, migration is marked done,
                // which stops checkConditionsForMigrationDialog from launching the advert;
                // otherwise, with transfer checked and profiles present, the file write goes
                // through the storage-permission check.
                if(transferCheckBox.isChecked()&& (MigrationUtils.isInstalled("com.wellatec.equipmentplus", packageManager))) {
                    sharedpreferences.edit().putBoolean("MACHINE_MIGRATED", true).apply();
                } else if (!ManualApplication.getModelManager().profileListIsEmpty() && transferCheckBox.isChecked()) {
                        MigrationUtils.checkStoragePermissionAndWriteFile(MainActivity.this, MainActivity.this);
                    }
                }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to the write-storage request are handled here. When access is granted, the file is
        // written before machine setup opens, using the transfer choice saved on confirm.
        if (requestCode == AppConstants.MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MigrationUtils.writeAppNameInFile(this,this);
                MigrationUtils.openMachineSetup(isTransferEnabled, this);
            } else {
                // A denied or empty result goes back through the permission check and write helper
                // instead of opening machine setup.
                MigrationUtils.checkStoragePermissionAndWriteFile(this, this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; done here as well because the receiver unregisters
        // itself only after a broadcast arrives.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMenuBuildReceiver);
        try {
            // Drops read and write grants on the migration file URI; any exception, including one
            // from building the URI, is swallowed so teardown goes on.
            revokeUriPermission(MigrationUtils.getFileUri(this), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys here must match the ones onCreate reads back when savedInstanceState is not null.
        outState.putInt("section" , ManualApplication.getModelManager().getCurrentSection());
        outState.putInt("chapter" , ManualApplication.getModelManager().getCurrentChapter());
        outState.putInt("subchapter" , ManualApplication.getModelManager().getCurrentSubChapter());
        outState.putInt("card" , ManualApplication.getModelManager().getCurrentCard());
    }

    @Override protected void onStop() {
        ManualModelManager modelManager = ManualApplication.getModelManager();

        // The current profile's configuration and the profile list are saved on every stop, before
        // super.onStop.
        modelManager.saveConfiguration(this, modelManager.getCurrentProfile(),
                modelManager.getConfiguration());

        modelManager.saveProfileList(this);

        super.onStop();
    }

    @Override public void onBackPressed() {
        // Back presses are used up in order: open notebook bar, then open drawer, then the preset
        // screen's own back handling, and only then the default back behaviour.
        if(notebookOverlay.barShowing()){     /*First back press to hide the notebook overlayed screen*/
            notebookOverlay.hideNotebookBar();
        }else if(drawer.isDrawerOpen(Gravity.RIGHT)){   /*second call to hide drawer*/
            hideMenu();
        }else if(presetFragmentShowing()) {
            ChangePresetFragment changePresetFragment = (ChangePresetFragment) getFragmentManager()
                    .findFragmentByTag(ChangePresetFragment.TAG);
            changePresetFragment.backPressed();
        }else{   /*If not, Go back*/
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the overlay disabled, no drag or bar handling happens and touches go through
        // unchanged.
        if(!notebookOverlay.isEnabled()){
            return super.dispatchTouchEvent(ev);
        }

        // While the bar is open, a touch outside it closes the bar and is consumed; touches inside
        // reach the bar normally.
        if(notebookOverlay.barShowing() && !touchDownOnActionBar) {
            if(!notebookOverlay.touchWithinBounds(ev)){
                notebookOverlay.hideNotebookBar();

                return true;
            }

            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A touch is taken as a drag start only if it lands less than 200 pixels below the
                // action bar's bottom, left of the menu button, with the drawer closed; it is
                // consumed so views below never see it.
                if (ev.getY() < actionBar.getBottom() + 200
                        && ev.getX() < actionBar.getMenuButtonLeft()
                        && !drawer.isDrawerOpen(Gravity.RIGHT)) {
                    touchDownY = ev.getY();
                    touchDownOnActionBar = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchDownOnActionBar) {
                    // Example: down at y=40 and move to y=145 gives 105, which passes the 100
                    // threshold; later moves in the same gesture that stay past it repeat the
                    // action.
                    float distance = ev.getY() - touchDownY;
                    if (distance >= DRAG_THRESHOLD) {
                        hideMenu();
                        // The flag chooses between hiding and showing the bar on a completed drag.
                        if(notebookDisableFlag){
                            notebookOverlay.hideNotebookBar();
                        }else{
                            notebookOverlay.showNotebookBar();
                        }
                    }

                    // Every move in a captured gesture is consumed, even below the threshold.
                    return true;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture clears the capture flag, so the next touch is tested afresh.
                if (touchDownOnActionBar) {
                    touchDownOnActionBar = false;
                    return true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showActionBar(){
        if(actionBar != null){
            actionBar.setVisibility(View.VISIBLE);
        }
    }
    public void showBackButton()
    {
        actionBar.findViewById(R.id.back_button).setVisibility(View.VISIBLE);
    }
    public void hideBackButton()
    {
        actionBar.findViewById(R.id.back_button).setVisibility(View.GONE);
    }
    public void prepareActionBarForAnimation(){
        // Puts the bar two heights above its place, so animateActionBar can slide it in from off
        // screen.
        actionBar.setTranslationY(-2*actionBar.getHeight());
    }
    public void animateActionBar(){

        // Runs only while the back stack is empty, treated as the welcome screen; deeper screens
        // keep the bar where it is.
        if(actionBar != null && welcomeFragmentShowing()){
            // Example: a bar 56 pixels tall starts at -112 and slides to 0 over 300 ms, slowing as
            // it lands.
            actionBar.setTranslationY(-2*actionBar.getHeight());
            actionBar.animate()
                    .translationY(0)
                    .setDuration(INITIAL_ANIMATION_DURATION)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter(){
                        // The bar is made visible as the slide begins, so a bar hidden earlier
                        // appears already moving.
                        @Override public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            actionBar.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    public void hideActionBar(){
        if(actionBar != null){
            actionBar.setVisibility(View.GONE);
        }
    }
    public void setActionbarWelcomeMode(){
        if(actionBar != null){
            actionBar.setWelcomeMode();

        }
    }
    public void setActionbarStandardMode(){
        if(actionBar != null)
            actionBar.setStanderdMode();
    }

    public void setDrawerListener(DrawerLayout.DrawerListener listener){
        drawer.setDrawerListener(listener);
    }

    public void enableNotebookBar(){
        if(notebookOverlay != null){
            notebookOverlay.setEnabled(true);
            notebookOverlay.hideNotebookBar();
            notebookOverlay.setVisibility(View.VISIBLE);
        }
    }

    public void disableNotebookBar(){
        if(notebookOverlay != null){
            notebookOverlay.setEnabled(false);
            notebookOverlay.hideNotebookBar();
            notebookOverlay.setVisibility(View.GONE);
        }
    }

    public void toggleMenu(){
        if(drawer.isDrawerOpen(Gravity.RIGHT)){
            hideMenu();
        } else {
            showMenu();
        }
    }

    private void showMenu(){
        drawer.openDrawer(Gravity.RIGHT);
        actionBar.setMenuButtonDown();
    }

    private void hideMenu(){
        drawer.closeDrawer(Gravity.RIGHT);
        actionBar.setMenuButtonUp();
    }

    /**
     * True only when the top back-stack entry is named with the preset screen's tag, which
     * replaceFragment uses as the entry name in changePreset; an empty stack gives false.
     */
    private boolean presetFragmentShowing(){
        FragmentManager manager = getFragmentManager();
        int currentBackStackIndex = manager.getBackStackEntryCount() - 1;
        return currentBackStackIndex >= 0
                && manager.getBackStackEntryAt(currentBackStackIndex)
                .getName().equals(ChangePresetFragment.TAG);
    }

    private boolean welcomeFragmentShowing(){
        FragmentManager manager =  getFragmentManager();
        // An empty back stack is taken to mean the welcome screen, since the root fragments are
        // swapped in without going onto the stack.
        return manager.getBackStackEntryCount() <= 0;
    }

    public void replaceSplash(){
        // Fallback passed to the disclaimer check when the package info cannot be read.
        String versionName = "0.0.0";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the disclaimer is due it is added as a dialog fragment and the splash stays until
        // onDisclaimerAccepted swaps it out.
        if(DisclaimerDialogFragment.shouldShowDisclaimerDialog(this, versionName)) {
            DisclaimerDialogFragment disclaimerDialogFragment = DisclaimerDialogFragment.newInstance(MainActivity.this, null, null);
            FragmentManager manager =  getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(disclaimerDialogFragment,null);
            // Allows state loss so the disclaimer is still added if state was already saved.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentManager manager =  getFragmentManager();
            if(manager != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.setCustomAnimations(R.animator.welcome_fade_in, R.animator.welcome_fade_out);

                // First use goes to the analytics opt-in screen; later uses go straight to
                // welcome.
                if(ManualApplication.getStoredDataManager().getIsFirstUse(this)) {
                    ft.replace(R.id.fragment_content_container, new AnalyticsOptInFragment(), null);
                } else {
                    ft.replace(R.id.fragment_content_container, new WelcomeFragment(), null);
                }

                // If state is already saved the commit throws; it is caught and the swap is
                // skipped, leaving the current screen.
                try {
                    ft.commit();
                }catch (IllegalStateException illegalState){
                    // ignored: the commit is not allowed at this point
                }
            }
        }
    }

    /**
     * Stores the analytics opt-out choice on the application object, then fades to the welcome
     * screen.
     */
    public void replaceOptIn(boolean optOut)
    {
        FragmentManager manager =  getFragmentManager();
        ((ManualApplication.ManualApplicationDataSource)getApplication())
                .getGoAppApplication()
                .setOptOutAnalytics(optOut);

        if(manager != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.setCustomAnimations(R.animator.welcome_fade_in, R.animator.welcome_fade_out);
            ft.replace(R.id.fragment_content_container, new WelcomeFragment(), null);

            try{
                ft.commit();
            }catch(IllegalStateException illegalState){
                // ignored: the commit is not allowed at this point
            }
        }
    }

    /**
     * The second argument is both the fragment tag and the back-stack entry name; null means the
     * replace cannot be undone with back.
     */
    public void replaceFragment(Fragment fragment , String addToBackstack){
        FragmentManager manager =  getFragmentManager();
        if(manager != null){
            FragmentTransaction ft = manager.beginTransaction();
            // Enter, exit and pop animations are given so back presses play the reverse slide.
            ft.setCustomAnimations(
                    R.animator.in_from_right,
                    R.animator.fade_out,
                    R.animator.fade_in,
                    R.animator.out_to_right);
            ft.replace(R.id.fragment_content_container, fragment, addToBackstack);
            if(addToBackstack != null){
                ft.addToBackStack(addToBackstack);
            }
            // A commit after state is saved throws and is caught, so the navigation is dropped.
            try {
                ft.commit();
            }catch (IllegalStateException illegalState){
                // ignored: the commit is not allowed at this point
            }
        }
    }

    public void showSetupImplementDialogIfFirstUse() {
        // With no setup questions there is nothing to ask, so first use is simply marked as over.
        if(!ManualApplication.getModelManager().isSetupQuestions()) {
            saveNotFirstUse();
            return;
        }

        // The stored first-use read runs on a background thread; the dialog is shown on the main
        // thread in onPostExecute.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean firstUse = ManualApplication.getStoredDataManager().getIsFirstUse(MainActivity.this);
                // The update check's result is not used here; it is followed by a reset of the
                // update state.
                ApplicationUpdateChecker.isUpdated();
                ApplicationUpdateChecker.resetUpdate();

                return firstUse;
            }

            @Override
            protected void onPostExecute(Boolean firstUse) {
                if(firstUse){
                    showSetupImplementDialog(firstUse, false, false);
                }
            }
        }.execute();
    }

    public void showSetupImplementDialog(boolean firstUse, boolean setupWarning, boolean showingForNewPreset){
        // Shown only if no setup dialog is already showing and the model has setup questions.
        if(!showingImplementDialog
                && ManualApplication.getModelManager().hasSetupQuestions()) {
            SpecifyImplementDialogFragment newFragment = new SpecifyImplementDialogFragment();

            newFragment.setFirstTime(firstUse);
            newFragment.setShowWarning(setupWarning);
            newFragment.setShowingForNewPreset(showingForNewPreset);
            // The dialog can be cancelled and is told it is not a requirement.
            newFragment.setCancelable(true);
            newFragment.setForRequirement(false);
            newFragment.setQuestionAnswerDelegate(this);
            newFragment.show(getFragmentManager(), null);
            showingImplementDialog = true;
        }
    }

    /**
     * The way to clear the guard that showSetupImplementDialog sets.
     */
    public void setShowingImplementDialog(boolean showingDialog){
        showingImplementDialog = showingDialog;
    }

    /**
     * Creates a new profile, returns to the welcome screen and opens the setup dialog for the new
     * preset.
     */
    public void createNewProfileDialog(){
        ManualModelManager modelManager = ManualApplication.getModelManager();
        modelManager.createNewProfile(MainActivity.this);
        popBackstackToWelcome();
        showSetupImplementDialog(false, false, true);
    }

    @Override public void handleMenuClicked(){
        boolean setupQuestionAnswered = ManualApplication.getModelManager()
                .getSetupQuestionsAnswered();
        boolean setupQuestions = ManualApplication.getModelManager()
                .isSetupQuestions();

        notebookOverlay.hideNotebookBar();

        // While setup questions exist but are unanswered and the drawer is closed, a menu tap
        // opens the setup dialog instead of the drawer; if that dialog is already up, the tap does
        // nothing.
        if(!setupQuestionAnswered && !drawer.isDrawerOpen(Gravity.RIGHT) && setupQuestions) {
            if (!showingImplementDialog) {
                menuClickedForDialog = true;
                showSetupImplementDialog(true, false, false);
            }
        }else{
            // Answered setup, no setup questions or an open drawer just toggles the drawer.
            toggleMenu();
        }
}

    @Override
    public void handleBackClicked(){
        onBackPressed();
    }

    public void buildMenu(){
        // The adapter is made once over the shared list; later builds change the list and notify
        // it.
        if(adapter == null){
            adapter = new MenuSectionAdapter(this, menuSections);
            menuList.setAdapter(adapter);
        }

        // Cleared here as well as in the async callback, so a rebuild never appends to old
        // sections.
        menuSections.clear();
        // With setup questions, a settings section comes first, added when the questions arrive;
        // otherwise only the fixed sections are built.
        if(ManualApplication.getModelManager().isSetupQuestions()) {
            buildMenuWithSetupQuestions();
        }else{
            buildMenuWithNoSetupQuestions();
        }
    }

    private void buildMenuWithSetupQuestions(){
        ManualApplication.getModelManager().getSetupQuestions(new ManualModelManager.SetupQuestionsRequester() {
            @Override public void receiveSetupQuestions(Question[] questions) {
                SettingsMenuSection settingsSection = new SettingsMenuSection(questions);
                settingsSection.setTitle(getString(R.string.settings));
                settingsSection.setChangeSettingsDelegate(MainActivity.this);
                settingsSection.setChangePresetDelgate(MainActivity.this);

                // Clears again in case the list was filled between the request and this callback,
                // then puts settings first so it tops the menu.
                if(!menuSections.isEmpty()){
                    menuSections.clear();
                }

                menuSections.add(settingsSection);
                buildMenuWithNoSetupQuestions();
            }
        });
    }

    /**
     * Appends the fixed sections in order: reset progress, customer support, privacy and legal,
     * version.
     */
    private void buildMenuWithNoSetupQuestions(){
        ResetMenuSection resetSection = new ResetMenuSection(ManualApplication.
                getModelManager().getManualSections());
        resetSection.setTitle(getString(R.string.reset_progress));
        resetSection.setResetProgressDelegate(this);

        CustomerSupportSection customerSupportSection = new CustomerSupportSection(this);
        customerSupportSection.setTitle(getString(R.string.customer_support));
        customerSupportSection.setFeedbackDelegate(this);

        PrivacyAndLegalSection privacyAndLegalSection = new PrivacyAndLegalSection(this);
        privacyAndLegalSection.setTitle(getString(R.string.privacy_and_legal));
        privacyAndLegalSection.setPrivacyAndLegalDelegate(this);

        VersionSection versionSection = new VersionSection(this);
        versionSection.setTitle(getString(R.string.version_title));
        versionSection.setVersionDelegate(this);

        menuSections.add(resetSection);
        menuSections.add(customerSupportSection);
        menuSections.add(privacyAndLegalSection);
        menuSections.add(versionSection);

        // A single notify after all sections are added refreshes the drawer list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the back stack, then pushes the first section and its first chapter's card flipper.
     */
    public void goToFirstCard(){
        popBackstackToWelcome();
        buildStackFromWelcomeToCard();
    }

    public void popBackstackToWelcome(){
        FragmentManager fragmentManager = getFragmentManager();
        if(fragmentManager.getBackStackEntryCount() > 0){
            // Pops up to and including the bottom entry, leaving the stack empty, which shows the
            // root welcome fragment.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId() ,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void lockDrawer(){
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer(){
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void buildStackFromWelcomeToCard(){
        ManualApplication.getModelManager().getManualSections(new ManualModelManager.SectionRequester() {
            @Override public void receiveSections(Section[] sections) {
                // Assumes at least one section, and at least one chapter in that section.
                Section firstSection = sections[0];
                SectionFragment sectionFragment = new SectionFragment();
                sectionFragment.setSection(firstSection);
                // Both fragments go onto the back stack, so back from the cards returns to the
                // section and then to welcome.
                replaceFragment(sectionFragment, "SectionFragment");

                Chapter firstChapter = firstSection.getChapters()[0];
                CardFlipperFragment cardFlipperFragment = new CardFlipperFragment();
                cardFlipperFragment.setChapter(firstChapter);
                cardFlipperFragment.setSubChapterIndex(0);
                replaceFragment(cardFlipperFragment, "CardFlipperFragment");

                // All four indices are reset to 0 to match the fragments just shown.
                ManualApplication.getModelManager().setCurrentSection(0);
                ManualApplication.getModelManager().setCurrentChapter(0);
                ManualApplication.getModelManager().setCurrentSubChapter(0);
                ManualApplication.getModelManager().setCurrentCard(0);
            }
        });
    }

    /**
     * Same choice as replaceSplash once the disclaimer is accepted: opt-in on first use, welcome
     * otherwise, with a failed commit swallowed.
     */
    @Override
    public void onDisclaimerAccepted() {

        FragmentManager manager =  getFragmentManager();
        if(manager != null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.setCustomAnimations(R.animator.welcome_fade_in, R.animator.welcome_fade_out);

            if(ManualApplication.getStoredDataManager().getIsFirstUse(this)) {
                ft.replace(R.id.fragment_content_container, new AnalyticsOptInFragment(), null);
            } else {
                ft.replace(R.id.fragment_content_container, new WelcomeFragment(), null);
            }

            try {
                ft.commit();
            }catch (IllegalStateException illegalState){
                // ignored: the commit is not allowed at this point
            }
        }
    }

    /**
     * Saves the answers on a background thread, then notifies the observer, optionally returns to
     * welcome and rebuilds the menu on the main thread.
     */
    @Override public void saveQuestionAnswers(final Question[] questions, final QuestionSaveObserver observer, final boolean autoPopToWelcome,
                                              final boolean isNewPreset) {
        menuClickedForDialog = false;

        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                // With no current profile, one is created so the answers have somewhere to go.
                MachineProfile profile = ManualApplication.getModelManager().getCurrentProfile();
                if(profile == null){
                    profile = ManualApplication.getModelManager().createNewProfile(MainActivity.this);
                }

                if (questions != null) {
                    for (Question question : questions) {
                        // Only answered questions are stored, keyed by question identifier;
                        // unanswered ones keep what the profile already has.
                        if (question.isAnswered()) {
                            String answerDisplayInformation = question.getSelectedAnswer();
                            profile.storeQuestionAnswer(question.getIdentifier(), answerDisplayInformation);
                        }
                    }
                }

                // The manual is filtered against the updated answers before anyone is notified.
                ManualApplication.getModelManager().filterManualForAttributes();

                // A new preset is put at the front of the profile list only if it holds at least
                // one answer.
                if (!profile.questionAnswersEmpty()) {
                    if (isNewPreset) {
                        ManualApplication.getModelManager().addProfileToFrontOfList(profile);
                    }
                }

                return null;
            }

            // Runs after the save, so observers and the rebuilt menu see the stored answers.
            @Override protected void onPostExecute(Void result) {
                if(observer != null){
                    observer.notifyQuestionsSaved(questions);
                }

                if(autoPopToWelcome){
                    popBackstackToWelcome();
                }

                // The current profile is checked for a rename before the menu shows it.
                ManualApplication.getModelManager().checkForCurrentProfileRename();
                buildMenu();
            }
        }.execute();
    }

    @Override
    public void saveNotFirstUse(){
        final Context applicationContext = getApplicationContext();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Writes the flag with the application context captured before the task, on a
                // background thread.
                ManualApplication.getStoredDataManager().setIsFirstUse(false, applicationContext);
                return null;
            }
        }.execute();
    }

    @Override public void changeSettings(Question question) {
        Analytics.reportEventToAnalytics(MainActivity.class.getCanonicalName() , "Change Settings");
        hideMenu();
        // A single-setting dialog needs a question and at least one saved profile; otherwise the
        // full setup dialog opens for a new preset.
        if(question != null && !ManualApplication.getModelManager().profileListIsEmpty()) {
            ChangeSingleSettingDialogFragment changeSetting =
                    new ChangeSingleSettingDialogFragment();
            changeSetting.setQuestionToChange(question);
            changeSetting.setQuestionAnswerDelegate(this);
            // After a single setting is saved, the menu list is refreshed to show the new answer.
            changeSetting.setQuestionSaveObserver(new QuestionSaveObserver() {
                @Override
                public void notifyQuestionsSaved(Question[] questions) {
                    adapter.notifyDataSetChanged();
                }
            });

            changeSetting.show(getFragmentManager(), null);
        }
        else{
            // With no profile yet, the full setup dialog stands in for the single change.
            showSetupImplementDialog(false, false, true);
        }
    }

    /**
     * The tag doubles as the back-stack name, which presetFragmentShowing looks for.
     */
    @Override public void changePreset() {
        hideMenu();
        replaceFragment(new ChangePresetFragment(), ChangePresetFragment.TAG);
    }

    /**
     * A non-null section resets only that section; null resets every section, after a yes/no
     * confirmation either way.
     */
    @Override public void resetProgress(final Section section) {
        Analytics.reportEventToAnalytics(MainActivity.class.getCanonicalName() , "Reset Progress");
        String confirmMessage = "";
        if(section != null){
            confirmMessage = String.format(Locale.getDefault() ,
                    getString(R.string.reset_confirm_format), section.getSection());
        }else{
            Section[] sections = ManualApplication.getModelManager().getManualSections();
            String secitonsString = "";
            // Builds a joined list; for sections A, B and C it gives "A, ", then "A, B, ", then
            // "A, B, and C". A single section gives "and A".
            for(int i = 0; i < sections.length; i++){
                if(i == sections.length - 1) {
                    secitonsString += "and " + sections[i].getSection();
                } else {
                    secitonsString += sections[i].getSection() + ", ";
                }
            }

            confirmMessage = String.format(Locale.getDefault(),
                    getString(R.string.reset_confirm_format), secitonsString);

        }
        new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // On yes, progress is cleared, the drawer closes and the back stack is
                        // emptied so no stale card stays on screen.
                        if(section != null){
                            section.clearProgress();
                        }else{
                            Section[] sections = ManualApplication.getModelManager().getManualSections();
                            for(Section section : sections){
                                section.clearProgress();
                            }
                        }

                        dialog.dismiss();
                        hideMenu();
                        popBackstackToWelcome();
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                hideMenu();
            }
        }).setMessage(confirmMessage).create().show();
    }

    /**
     * Reopens the menu only when the declined setup dialog came from a menu tap.
     */
    @Override public void handleNotNow() {
        if(menuClickedForDialog){
            toggleMenu();
        }
    }

    /**
     * Opens a chooser for an email to the configured feedback address with a preset subject.
     */
    @Override public void sendFeedback() {
        hideMenu();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(R.string.feedback_email), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.feedback_subject));
        startActivity(
                Intent.createChooser(emailIntent, getString(R.string.feedback_prompt)));
    }

    @Override public void showEULA() {
        Analytics.reportScreenToAnalytics("ShowEULA");
        hideMenu();
        HtmlDocumentDialogFragment eulaDialog = new HtmlDocumentDialogFragment();
        eulaDialog.setFileName(getString(R.string.eula_file));
        eulaDialog.setTitleText(getString(R.string.eula_title));
        eulaDialog.show(getFragmentManager(),
                HtmlDocumentDialogFragment.class.getCanonicalName());
    }

    @Override public void showSafetyInfo() {
        Analytics.reportScreenToAnalytics("showSafetyInfo");
        hideMenu();
        SafetyInformationDialogFragment safetyInfoDialog = new SafetyInformationDialogFragment();
        safetyInfoDialog.show(getFragmentManager(),
                SafetyInformationDialogFragment.class.getCanonicalName());
    }

    @Override public void showThirdPartyInfo() {
        hideMenu();
        HtmlDocumentDialogFragment eulaDialog = new HtmlDocumentDialogFragment();
        eulaDialog.setFileName(getString(R.string.third_party_file));
        eulaDialog.setTitleText(getString(R.string.third_party_title));
        eulaDialog.show(getFragmentManager(),
                HtmlDocumentDialogFragment.class.getCanonicalName());
    }

    /**
     * Shows the opt-in document dialog without closing the menu, unlike the other privacy entries.
     */
    @Override public void showAnalyticsOptIn() {
        AnalyticsOptInDialogFragment analyticsOptInDialog = new AnalyticsOptInDialogFragment();
        analyticsOptInDialog.setFileName(getString(R.string.optin_file));
        analyticsOptInDialog.show(getFragmentManager(),
                AnalyticsOptInDialogFragment.class.getCanonicalName());
    }

    @Override
    public void showNewNoteDialog(String chapter, String cardId, NewNoteDialogFragment.NoteSaveDelegate delegate){
        NewNoteDialogFragment newNoteDialog = new NewNoteDialogFragment();
        newNoteDialog.setLocation(chapter);
        newNoteDialog.setCardId(cardId);
        newNoteDialog.setNoteSaveDelegate(delegate);
        newNoteDialog.show(getFragmentManager(), null);
    }

    @Override
    public void showEditNoteDialog(Note note, NewNoteDialogFragment.NoteSaveDelegate delegate){
        EditNoteDialogFragment editNoteDialog = new EditNoteDialogFragment();
        editNoteDialog.setNote(note);
        // The location label comes from the current reading position, not from the note.
        editNoteDialog.setLocation(getCurrentLocationName());
        editNoteDialog.setNoteSaveDelegate(delegate);
        editNoteDialog.show(getFragmentManager(), null);
    }

    /**
     * Walks the model's section, visible chapter, visible subchapter and visible card indices; the
     * indices count only visible items.
     */
    public Card getCurrentCard(){
        return ManualApplication.getModelManager().getManualSections()
                [ManualApplication.getModelManager().getCurrentSection()]
                .getVisibleChapterForIndex(ManualApplication.getModelManager().getCurrentChapter())
                .getVisibleSubChapterForIndex(ManualApplication.getModelManager().getCurrentSubChapter())
                .getVisibleCardForIndex(ManualApplication.getModelManager().getCurrentCard());
    }

    /**
     * Uses the same index chain as getCurrentCard, stopping at the subchapter name.
     */
    public String getCurrentLocationName(){
        return ManualApplication.getModelManager().getManualSections()
                [ManualApplication.getModelManager().getCurrentSection()]
                .getVisibleChapterForIndex(ManualApplication.getModelManager().getCurrentChapter())
                .getVisibleSubChapterForIndex(ManualApplication.getModelManager().getCurrentSubChapter()).getSubchapter();
    }

    /**
     * Keeps the action bar's menu button in step with swipe opens and closes as well as
     * toggleMenu; setDrawerListener replaces it.
     */
    private class DrawerToggleListener implements DrawerLayout.DrawerListener {
        @Override public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override public void onDrawerOpened(View drawerView) {
            actionBar.setMenuButtonDown();
        }

        @Override public void onDrawerClosed(View drawerView) {
            actionBar.setMenuButtonUp();
        }

        @Override public void onDrawerStateChanged(int newState) {
        }
    }

    /**
     * Relaunches the app's launch activity with the back stack cleared, then re-creates the model
     * manager for the new language.
     */
    private void forceRestartOnLanguageChange() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // finish comes before starting the relaunch intent, so this instance goes away while the
        // new one starts.
        finish();
        startActivity(mStartActivity);
        ManualApplication.reInitModelManagerOnLanguageChange(this);
    }
}
