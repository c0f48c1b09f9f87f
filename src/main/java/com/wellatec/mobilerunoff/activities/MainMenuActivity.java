/*
 * Builds the app's settings-style main menu as one flat list of MenuItem rows shown in a
 * RecyclerView, and handles what happens when a row is tapped. onCreate reads the SHOW_PRESET_TAG
 * extra and sets up the toolbar, close button and adapter. onResume rebuilds the whole row list
 * from the model manager, StateManager and package info each time the screen returns. The adapter
 * calls back through MainMenuRecyclerViewAdapterDelegate, and each callback switches a preset,
 * opens a document dialog, starts another screen or asks before resetting progress. The same
 * mMenuItems instance is shared with the adapter and refilled in place.
 */
package com.wellatec.mobilerunoff.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.jdfeedback.FeedbackActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.fragment.AnalyticsOptInDialogFragment;
import com.wellatec.manual.fragment.HtmlDocumentDialogFragment;
import com.wellatec.manual.model.MachineProfile;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.adapters.MainMenuRecyclerViewAdapter;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.models.MenuItem;
import com.wellatec.wds.WDSVersion;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends AppCompatActivity implements MainMenuRecyclerViewAdapter.MainMenuRecyclerViewAdapterDelegate {

    /**
     * Key of the boolean extra read in onCreate; true adds the preset and progress sections (when
     * setup questions exist), drops the "app - " version prefix and hides the two WDS version
     * rows.
     */
    public static final String SHOW_PRESET_TAG = "showgoapptag";

    public static final String SELECTED_MENU_ITEM_TAG = "selectedmenuitem";

    /**
     * Stays false when the starting intent carries no extras.
     */
    private boolean shouldShowGoAppMenuItems;

    private ImageView mCloseButtonImageView;

    private RecyclerView mRecyclerView;

    private MainMenuRecyclerViewAdapter mMenuAdapter;

    /**
     * The same list object is handed to the adapter in onCreate and again after every rebuild;
     * buildMenuItems clears and refills it in place.
     */
    private ArrayList<MenuItem> mMenuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            shouldShowGoAppMenuItems = bundle.getBoolean(SHOW_PRESET_TAG);
        }
        setContentView(R.layout.activity_main_menu);

        mMenuItems = new ArrayList<>();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.menu_toolbar_include);
        // The title view id comes from the manual library's R class, not this app's R.
        TextView titleTextView = (TextView) findViewById(com.wellatec.manual.R.id.action_bar_title);
        titleTextView.setText(R.string.main_menu);
        setSupportActionBar(mToolbar);

        mCloseButtonImageView = (ImageView) findViewById(R.id.action_back);
        // Finishing without setResult returns RESULT_CANCELED to a caller, unlike
        // onNewPresetSelected, which returns RESULT_OK.
        mCloseButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This activity is passed both as the context and as the delegate that receives row taps.
        mMenuAdapter = new MainMenuRecyclerViewAdapter(this, mMenuItems, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.main_menu_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMenuAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on every resume makes the selected preset and version rows current after
        // returning from another activity.
        buildMenuItems();

        mMenuAdapter.setMenuItems(mMenuItems);
        mMenuAdapter.notifyDataSetChanged();
    }


    private void buildMenuItems(){
        // Clearing first keeps repeated onResume calls from appending duplicate rows.
        mMenuItems.clear();
        // Both the extra and the presence of setup questions are needed; otherwise the menu starts
        // at the privacy section.
        if (shouldShowGoAppMenuItems && ManualApplication.getModelManager().hasSetupQuestions()) {
            mMenuItems.add(new MenuItem(getString(com.wellatec.manual.R.string.presets), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_HEADER, MenuItem.MENU_TYPE_HEADER));
            //Add each preset here
            parsePresets();
            // The "new preset" button row always follows the last preset row.
            mMenuItems.add(new MenuItem(getString(R.string.new_preset), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_BUTTON_ITEM, MenuItem.MENU_TYPE_BUTTON));
            //Progress
            mMenuItems.add(new MenuItem(getString(R.string.progress), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_HEADER, MenuItem.MENU_TYPE_HEADER));
            mMenuItems.add(new MenuItem(getString(R.string.reset_progress), null, false, MenuItem.ACCESSORY_TYPE_CHEVRON, MenuItem.ROW_TYPE_GENERAL_ITEM, MenuItem.MENU_TYPE_PROGRESS_RESET));
        }
        //Privacy and legal
        mMenuItems.add(new MenuItem(getString(R.string.privacy_and_legal), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_HEADER, MenuItem.MENU_TYPE_HEADER));
        mMenuItems.add(new MenuItem(getString(R.string.analytics_opt_in), null, false, MenuItem.ACCESSORY_TYPE_CHEVRON, MenuItem.ROW_TYPE_GENERAL_ITEM, MenuItem.MENU_TYPE_ANALYTICS_OPT_IN));
        mMenuItems.add(new MenuItem(getString(R.string.end_user_agreement), null, false, MenuItem.ACCESSORY_TYPE_CHEVRON, MenuItem.ROW_TYPE_GENERAL_ITEM, MenuItem.MENU_TYPE_END_USER_AGREEMENT));
        mMenuItems.add(new MenuItem(getString(R.string.compliance), null, false, MenuItem.ACCESSORY_TYPE_CHEVRON, MenuItem.ROW_TYPE_GENERAL_ITEM, MenuItem.MENU_TYPE_COMPLIANCE));
        mMenuItems.add(new MenuItem(getString(R.string.third_party_software_notices), null, false, MenuItem.ACCESSORY_TYPE_CHEVRON, MenuItem.ROW_TYPE_GENERAL_ITEM, MenuItem.MENU_TYPE_THIRD_PARTY_AGREEMENT));
        mMenuItems.add(new MenuItem(getString(R.string.customer_support), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_HEADER, MenuItem.MENU_TYPE_HEADER));
        mMenuItems.add(new MenuItem(getString(com.wellatec.manual.R.string.display_simulator), null, false, MenuItem.ACCESSORY_TYPE_CHEVRON, MenuItem.ROW_TYPE_GENERAL_ITEM, MenuItem.MENU_TYPE_DISPLAY_SIMULATOR));
        mMenuItems.add(new MenuItem(getString(R.string.send_feedback), null, false, MenuItem.ACCESSORY_TYPE_CHEVRON, MenuItem.ROW_TYPE_GENERAL_ITEM, MenuItem.MENU_TYPE_SEND_FEEDBACK));
        mMenuItems.add(new MenuItem(getString(R.string.version_title), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_HEADER, MenuItem.MENU_TYPE_HEADER));
        mMenuItems.add(new MenuItem(loadVersionNumber(), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_VERSION_ITEM, MenuItem.MENU_TYPE_VERSION));
        // Outside go-app mode the expected WDS version row comes first, then the actual one.
        if (!shouldShowGoAppMenuItems){
            mMenuItems.add(new MenuItem(loadWDSVersion(true), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_VERSION_ITEM, MenuItem.MENU_TYPE_VERSION));
            mMenuItems.add(new MenuItem(loadWDSVersion(false), null, false, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_VERSION_ITEM, MenuItem.MENU_TYPE_VERSION));
        }
    }

    /**
     * Adds one preset row per profile, in profile-list order, with a summary line and a selected
     * flag.
     */
    private void parsePresets() {
        //For each profile in modelManager, get the preset name and input a row that describes that preset
        List<MachineProfile> profileList = ManualApplication.getModelManager()
                .getProfileList();
        for (MachineProfile currProfile : profileList) {

            String presetName = currProfile.getProfileName();
            String summaryUnicode = generatePresetSummary(currProfile);
            // Selection is matched by profile name with TextUtils.equals, so every profile sharing
            // the current profile's name is shown as selected.
            boolean isSelected = TextUtils.equals(ManualApplication.getModelManager().getCurrentProfile().getProfileName(), currProfile.getProfileName());
            MenuItem item = new MenuItem(presetName, summaryUnicode, isSelected, MenuItem.ACCESSORY_TYPE_NONE, MenuItem.ROW_TYPE_PRESET_ITEM, MenuItem.MENU_TYPE_PRESET);
            mMenuItems.add(item);
        }
    }


    /**
     * Appends, for each setup question with a non-empty label and a non-empty answer in this
     * profile, the answer followed by ", ", then deletes the final comma. Example: answers "A" and
     * "B" build "A, B, " (length 6); index 4 is the comma, so the result is "A, B ". Question
     * labels are only checked, never appended.
     */
    public String generatePresetSummary(MachineProfile currProfile) {
        StringBuilder profileString = new StringBuilder();
        Question[] setupQuestions = ManualApplication.getModelManager().getSetupQuestions();
        for (Question setupQuestion : setupQuestions) {
            String currString = setupQuestion.getLabel();
            String summary = currProfile.getQuestionAnswer(setupQuestion.getIdentifier());
            if (currString != null && summary != null && currString.length() > 0 && summary.length() > 0) {
                profileString.append(summary);
                profileString.append(", ");
            }
        }
        // With nothing appended the index is -2, so nothing is deleted and an empty string is
        // returned.
        int excessCommaIndex = profileString.length()-2;
        if (excessCommaIndex >= 0) {
            profileString.deleteCharAt(excessCommaIndex);
        }
        return profileString.toString();
    }

    /**
     * Produces "<app> - <versionCode> <versionName>", without the prefix in go-app mode; if the
     * package lookup throws, only the prefix (or an empty string) is returned.
     */
    private String loadVersionNumber(){
        //Version Information
        StringBuilder version = new StringBuilder();
        if (!shouldShowGoAppMenuItems){
            version.append(getString(R.string.app));
            version.append(" - ");
        }
        try {
            String versionStr = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            version.append(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
            version.append(" ");
            version.append(versionStr);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version.toString();
    }

    /**
     * expected=true reports StateManager's required WDS version, false the version in the WDS info
     * StateManager holds; either falls back to the "not available" text when the value is missing.
     */
    private String loadWDSVersion(boolean expected){
        StateManager stateManager = StateManager.getInstance();
        String wdc;
        if (expected){
            wdc =  getString(R.string.wdc_expected)+" - "+getString(R.string.not_available);
            WDSVersion expectedVersion = stateManager.getRequiredWDSVersion();
            if (expectedVersion != null){
                wdc = getString(R.string.wdc_expected)+" - "+expectedVersion.toString();
            }
        }
        else {
            wdc = getString(R.string.wdc_actual)+" - "+getString(R.string.not_available);
            // Both hasWDSInfo and hasVersion are checked before getVersion is read.
            if (stateManager.hasWDSInfo() && stateManager.getWDSInfo().hasVersion())
                wdc = getString(R.string.wdc_actual)+" - "+stateManager.getWDSInfo().getVersion().toString();

        }
        return wdc;
    }

    @Override
    public void onNewPresetSelected() {
        // RESULT_OK is the only result this screen sets, so the caller can tell this choice apart
        // from a plain close.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onPresetInfoSelected(int presetIndex) {
        Intent detailPresetActivityIntent = new Intent(this, PresetDetailActivity.class);
        // The adapter index is passed on unchanged here, while onPresetSelected subtracts one from
        // it.
        detailPresetActivityIntent.putExtra("detailpresettag", presetIndex);
        startActivity(detailPresetActivityIntent);
    }

    @Override
    public void onPresetSelected(int presetIndex) {
        List<MachineProfile> profileList = ManualApplication.getModelManager()
                .getProfileList();
        // The adapter index minus one is used as the profile-list index, so presetIndex must be at
        // least 1; 0 throws IndexOutOfBoundsException. The switch is made by profile ID, not by
        // position.
        int profileID = profileList.get(presetIndex - 1).getIDNumber();
        ManualApplication.getModelManager().switchToProfileByID(profileID);
    }

    @Override
    public void onProgressResetSelected() {
        resetProgress();
    }

    @Override
    public void onAnalyticsOptInSelected() {
        AnalyticsOptInDialogFragment analyticsDialog = new AnalyticsOptInDialogFragment();
        analyticsDialog.setFileName(getString(R.string.optin_file));
        // Each dialog is shown on the framework fragment manager, tagged with its class's
        // canonical name.
        analyticsDialog.show(getFragmentManager(),AnalyticsOptInDialogFragment.class.getCanonicalName());
    }

    @Override
    public void onEndUserAgreementSelected() {
        HtmlDocumentDialogFragment dialog=new HtmlDocumentDialogFragment();
        dialog.setFileName(getString(R.string.eula_file));
        dialog.setTitleText(getString(R.string.eula_title));
        dialog.show(getFragmentManager(), HtmlDocumentDialogFragment.class.getCanonicalName());
    }

    @Override
    public void onComplianceSelected() {
        HtmlDocumentDialogFragment dialog=new HtmlDocumentDialogFragment();
        dialog.setFileName(getString(com.wellatec.manual.R.string.compliance_file));
        dialog.setTitleText(getString(com.wellatec.manual.R.string.compliance_title));
        dialog.show(getFragmentManager(), HtmlDocumentDialogFragment.class.getCanonicalName());
    }

    @Override
    public void onThirdPartySelected() {
        HtmlDocumentDialogFragment dialog=new HtmlDocumentDialogFragment();
        dialog.setFileName(getString(R.string.third_party_file));
        dialog.setTitleText(getString(R.string.third_party_title));
        dialog.show(getFragmentManager(), HtmlDocumentDialogFragment.class.getCanonicalName());
    }

    @Override
    public void onFeedbackSelected() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("screenOrientationLockToPortrait", true);
        startActivity(intent);
    }

    @Override
    public void onDisplaySimulator() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the external viewer for the simulator URL in its own task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(getString(R.string.simulator_url)));
        startActivity(i);
    }

    public void resetProgress() {
        // The analytics event is sent before the confirmation, so it is recorded even when the
        // user answers no.
        Analytics.reportEventToAnalytics(MainMenuActivity.class.getCanonicalName(), "Reset Progress");
        String returnString = getString(com.wellatec.manual.R.string.are_you_sure_reset_progress);
        new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // "Yes" clears progress on every manual section, then dismisses the dialog
                        // and closes the menu; "no" only dismisses it.
                        Section[] manualSectionArray = ManualApplication.getModelManager()
                                .getManualSections();
                        for (Section currSection : manualSectionArray) {
                            currSection.clearProgress();
                        }

                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setMessage(returnString)
                .create()
                .show();
    }

}
