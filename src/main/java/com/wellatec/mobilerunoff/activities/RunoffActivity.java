/*
 * Base screen for a runoff test. It shows live readings and lets the user pick a row unit and edit
 * target population, ground speed and seed count, turning those edits into engineering-unit values
 * on the shared outgoing ControlValues held by the StateManager singleton. The local runoffState
 * moves from NOT_RUNNING to STARTING on the start button, to RUNNING once StateManager reports
 * MODE_RUNNING, to STOPPING on the stop button, and back to NOT_RUNNING once the mode leaves
 * MODE_RUNNING; each change is redrawn by setControls on the UI thread. StateManager and its
 * ConnectionManager deliver named events to propertyChange, and they reach it only while the
 * listeners added in onResume are still registered, until onPause removes them. Device-side values
 * flow into the fields through syncControlValues, while user edits flow out through
 * updateControlValues and onSetConfigParameters, and subclasses finish each step through abstract
 * or empty finish hooks.
 */
package com.wellatec.mobilerunoff.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.control.ControlValues;
import com.wellatec.mobilerunoff.utilities.AdjustmentUtilities;
import com.wellatec.mobilerunoff.utilities.control.KeyPadEditText;
import com.wellatec.mobilerunoff.utilities.graphical.RowUnitSpinnerAdapter;
import com.wellatec.mobilerunoff.utilities.units.UnitConversions;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base for the runoff screen. Subclasses must supply finishCreate, finishStartTest,
 * finishSyncControlValues and finishUpdateData, and may override the empty
 * finishRestoreControlsAfterHidingNumericKeyPad, finishUpdateControlValues and finishSetControls;
 * each hook runs as the last step of its matching base method.
 */
@SuppressWarnings("unused")
public abstract class RunoffActivity extends JDActivity implements PropertyChangeListener, View.OnClickListener {

    /**
     * Local view of the test lifecycle, kept apart from the device mode so the screen can show an
     * in-between STARTING or STOPPING phase while it waits for StateManager.getMode() to confirm
     * the change in updateData.
     */
    protected enum RunoffState {STARTING, RUNNING, STOPPING, NOT_RUNNING}

    protected enum ControlState {ENABLED, DISABLED}

    private static final Logger logger = LoggerFactory.getLogger(RunoffActivity.class);

    /**
     * Live reading fields and their unit labels below; this class only looks them up in onCreate
     * and never writes to them.
     */
    protected TextView multiplesText;
    protected TextView singulationText;
    protected TextView skipsText;
    protected TextView populationText;
    protected TextView seedCountText;
    protected TextView averageSeedSpacingText;
    protected TextView cvText;
    protected TextView brushSpeedText;
    protected TextView meterSpeedText;
    protected TextView populationUnits;
    protected TextView multiplesUnits;
    protected TextView skipsUnits;
    protected TextView singulationUnits;
    protected TextView cvUnits;
    protected TextView meterSpeedUnits;
    protected TextView averageSeedSpacingUnits;
    protected TextView brushSpeedUnits;
    protected TextView seedCountUnits;
    protected TextView titleText;

    /**
     * While true, syncControlValues copies the incoming row, population and speed straight into
     * the fields and the outgoing values, skipping the timestamp and difference checks; this class
     * only reads the flag.
     */
    protected boolean firstTimeDisplayed = true;

    protected Button startRunoffButton;
    protected Button stopRunoffButton;
    protected Button showControlsButton;
    protected Button hideControlsButton;
    protected Spinner rowUnitSpinner;
    protected TextView rowUnitText;
    protected KeyPadEditText targetPopulationText;
    protected KeyPadEditText targetGroundSpeedText;
    protected KeyPadEditText targetSeedCountText;
    protected TextView targetPopulationUnitsText;
    protected TextView targetGroundSpeedUnitsText;
    protected View overlayView;
    protected View statusView;
    protected View rowUnitLayout;
    protected View targetPopulationLayout;
    protected View targetGroundSpeedLayout;
    protected View targetSeedCountLayout;
    protected View progressBarLayout;
    protected ProgressBar progressBar;
    protected Button targetPopulationDoneButton;
    protected Button targetGroundSpeedDoneButton;
    protected Button targetSeedCountDoneButton;
    protected TextView targetPopulationOffset;
    protected TextView targetGroundSpeedOffset;
    protected TextView targetSeedCountOffset;
    protected TextView populationEdit;
    protected TextView groundSpeedEdit;
    protected Button populationPlus;
    protected Button populationMinus;
    protected Button groundSpeedPlus;
    protected Button groundSpeedMinus;
    protected Button seedCountPlus;
    protected Button seedCountMinus;
    /**
     * Minimum gap between the incoming and outgoing last-update stamps before syncControlValues
     * lets a device-side value overwrite a field, so a value the user just changed is not snapped
     * back by an older echo. It is public and not final, so any code can change it.
     */
    public static int CONTROL_UPDATE_TIMEOUT = 2000; // two seconds
    /**
     * Read by the runnable that setControls posts at the moment it runs, not when it was posted,
     * so two quick state changes both redraw with the latest state.
     */
    protected RunoffActivity.RunoffState runoffState = RunoffActivity.RunoffState.NOT_RUNNING;
    protected RowUnitSpinnerAdapter rowUnitSpinnerAdapter;
    protected Toolbar toolbar;
    private boolean isKeyboardVisible = false;
    /**
     * Spinner label format read from R.string.row in onCreate; it must be set before
     * configureSpinner runs, because every label in rucList and the row lookup in
     * syncControlValues are built from it and a row number.
     */
    String rowLabelFormatString;
    /**
     * Labels currently in the spinner, in display order; syncControlValues finds a row's index by
     * formatting the same label and calling indexOf, so labels and lookups must use the identical
     * format string.
     */
    List<String> rucList = new ArrayList<>();


    /**
     * Rebuilds the row list from StateManager's row count and split-row state, installs it in the
     * spinner, and makes each selection write its row number into the outgoing ControlValues.
     */
    public void configureSpinner() {
        int rowCount = StateManager.getInstance().getRowCount();
        boolean splitRowEnabled = StateManager.getInstance().getSplitRowState() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.SplitRowState.SPLITROW_ENABLED;
        int firstRow = 1;

        // With split rows on and an even count, the list starts at 2 and steps by 2; with an odd
        // count it starts at 1 and still steps by 2. For example, 8 rows gives 2,4,6,8; 7 rows
        // gives 1,3,5,7; without split rows, 4 rows gives 1,2,3,4.
        if (splitRowEnabled) { // on split row, default to 2 as rows start with 2 then increments by 2
            if (rowCount % 2 == 0)
                firstRow = 2;  // if row count is uneven, default to 1
        }
        // Fixed row text shown while a test runs, set to the first row for now; setControls
        // replaces it with the selected spinner label when the test starts.
        rowUnitText.setText(String.format(getString(R.string.row), firstRow)); // just a default
        rucList = new ArrayList<>();

        // A zero row count still yields one entry for row 1, so the spinner always has something
        // to select.
        if (rowCount != 0) {
            for (int i = firstRow; i <= rowCount; i += splitRowEnabled ? 2 : 1) {  // increments by 2 if split row enabled
                rucList.add(String.format(rowLabelFormatString, i));
            }
        } else // no rows known, load a single one
            rucList.add(String.format(rowLabelFormatString, 1));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, rucList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        rowUnitSpinner.setAdapter(dataAdapter);
        rowUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                     @Override
                                                     public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                                                         logger.info("onItemSelected() Select(index) " + pos);
                                                         rowUnitSpinner.setSelection(pos);
                                                         // getSelectedView can be null before the spinner has
                                                         // built its item view; in that case the outgoing row
                                                         // is left unchanged.
                                                         TextView spinnerText = (TextView) rowUnitSpinner.getSelectedView();
                                                         if (spinnerText != null) {
                                                             // The row is read back from the shown label, not
                                                             // from pos, so it stays right whatever the list's
                                                             // start and step. For example, a label whose only
                                                             // digits are 12 strips to "12" and gives ruc 12;
                                                             // digits anywhere in the label are joined together.
                                                             String selectedText = spinnerText.getText().toString();
                                                             // strip out all non numeric characters to get the ruc
                                                             int ruc = Integer.parseInt(selectedText.replaceAll("\\D+", ""));
                                                             ControlValues controlValues = StateManager.getInstance().getOutgoingControlValues();
                                                             // Only the row is sent when a row is picked;
                                                             // population and speed are sent through their own
                                                             // paths.
                                                             controlValues.setRowUnitId(ruc);
                                                             logger.info("onItemSelected() Select(ruc) " + ruc);
                                                         }
                                                     }

                                                     @Override
                                                     public void onNothingSelected(AdapterView<?> parentView) {
                                                         logger.info("onNothingSelected");
                                                     }
                                                 }
        );
    }

    /**
     * Called last in onCreate, after views, listeners, spinner, units and the first sync are in
     * place, so subclass code can use all the bound fields.
     */
    protected abstract void finishCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, because a lookup would
        // otherwise return null.
        setContentView(R.layout.activity_runoff);

        // The toolbar and title IDs come from the com.wellatec.manual R class, not the goplant R
        // used for the other views.
        toolbar = (Toolbar) findViewById(com.wellatec.manual.R.id.toolbar);
        setSupportActionBar(toolbar);

        setStatusBarColor(R.color.dkGreen);

        titleText = (TextView) findViewById(com.wellatec.manual.R.id.action_bar_title);

        singulationText = (TextView) findViewById(R.id.singulation_view);
        multiplesText = (TextView) findViewById(R.id.multiples_view);
        skipsText = (TextView) findViewById(R.id.skips_view);
        seedCountText = (TextView) findViewById(R.id.seed_count_view);
        populationText = (TextView) findViewById(R.id.population_view);
        averageSeedSpacingText = (TextView) findViewById(R.id.average_seed_spacing_view);
        cvText = (TextView) findViewById(R.id.cv_view);
        meterSpeedText = (TextView) findViewById(R.id.meter_speed_view);
        brushSpeedText = (TextView) findViewById(R.id.brush_speed_view);
        singulationUnits = (TextView) findViewById(R.id.singulation_units);
        multiplesUnits = (TextView) findViewById(R.id.multiples_units);
        skipsUnits = (TextView) findViewById(R.id.skips_units);
        seedCountUnits = (TextView) findViewById(R.id.seed_count_units);
        populationUnits = (TextView) findViewById(R.id.population_units);
        averageSeedSpacingUnits = (TextView) findViewById(R.id.average_seed_spacing_units);
        cvUnits = (TextView) findViewById(R.id.cv_units);
        meterSpeedUnits = (TextView) findViewById(R.id.meter_speed_units);
        brushSpeedUnits = (TextView) findViewById(R.id.brush_speed_units);

        rowUnitSpinner = (Spinner) findViewById(R.id.row_unit_spinner);
        progressBarLayout = findViewById(R.id.progress_bar_layout);
        rowUnitLayout = findViewById(R.id.row_unit_control);
        targetPopulationLayout = findViewById(R.id.target_pupulation_control);
        targetGroundSpeedLayout = findViewById(R.id.target_ground_speed_control);
        targetSeedCountLayout = findViewById(R.id.target_seed_count_control);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        targetPopulationDoneButton = (Button) findViewById(R.id.target_population_done);
        targetGroundSpeedDoneButton = (Button) findViewById(R.id.target_ground_speed_done);
        targetSeedCountDoneButton = (Button) findViewById(R.id.target_seed_count_done);
        rowUnitText = (TextView) findViewById(R.id.row_unit_text);
        targetPopulationText = (KeyPadEditText) findViewById(R.id.target_population_text);
        targetGroundSpeedText = (KeyPadEditText) findViewById(R.id.target_ground_speed_text);
        targetSeedCountText = (KeyPadEditText) findViewById(R.id.target_seed_count_text);
        targetPopulationUnitsText = (TextView) findViewById(R.id.target_population_units_text);
        targetGroundSpeedUnitsText = (TextView) findViewById(R.id.target_ground_speed_units_text);
        statusView = findViewById(R.id.status_info);
        overlayView = findViewById(R.id.control_overlay);
        showControlsButton = (Button) findViewById(R.id.show_controls_button);
        hideControlsButton = (Button) findViewById(R.id.hide_controls_button);
        startRunoffButton = (Button) findViewById(R.id.start_runoff_button);
        stopRunoffButton = (Button) findViewById(R.id.stop_runoff_button);
        targetPopulationOffset = (TextView) findViewById(R.id.target_population_offset);
        targetGroundSpeedOffset = (TextView) findViewById(R.id.ground_speed_offset);
        targetSeedCountOffset = (TextView) findViewById(R.id.target_seed_count_offset);
        populationPlus = (Button) findViewById(R.id.target_population_plus);
        populationMinus = (Button) findViewById(R.id.target_population_minus);
        groundSpeedPlus = (Button) findViewById(R.id.target_ground_speed_plus);
        groundSpeedMinus = (Button) findViewById(R.id.target_ground_speed_minus);
        seedCountPlus = (Button) findViewById(R.id.seed_count_plus);
        seedCountMinus = (Button) findViewById(R.id.seed_count_minus);
        populationEdit = (TextView) findViewById(R.id.population_target_edit);
        groundSpeedEdit = (TextView) findViewById(R.id.target_ground_speed_edit);

        // Clicks on the three keypad fields go to onClick, which opens the numeric keypad for the
        // tapped field.
        targetPopulationText.setOnClickListener(this);
        targetGroundSpeedText.setOnClickListener(this);
        targetSeedCountText.setOnClickListener(this);
        // Read here because configureSpinner, called at the end of onCreate, formats every row
        // label with it.
        rowLabelFormatString = getString(R.string.row);

        // Closing the keyboard with Back is treated like Done: the layout is restored and the
        // typed targets are parsed into the outgoing values.
        KeyPadEditText.BackPressedListener backPressedListener = new KeyPadEditText.BackPressedListener() {
            @Override
            public void onImeBack(KeyPadEditText ctrl) {
                restoreControlsAfterHidingNumericKeyPad();
                updateControlValues();
            }
        };

        // Hook up our listeners for the custom Keypad Edit Text Boxes and the custom dialog Edit views
        targetPopulationText.setBackPressedListener(backPressedListener);
        targetGroundSpeedText.setBackPressedListener(backPressedListener);
        targetSeedCountText.setBackPressedListener(backPressedListener);

        // The IME Done action takes the same path. Returning false leaves the event to TextView's
        // default handling, which hides the soft keyboard for Done.
        TextView.OnEditorActionListener dialogEditorActionListener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    restoreControlsAfterHidingNumericKeyPad();
                    updateControlValues();
                }
                return false;
            }
        };

        targetPopulationText.setHandler(dialogEditorActionListener);
        targetGroundSpeedText.setHandler(dialogEditorActionListener);
        targetSeedCountText.setHandler(dialogEditorActionListener);

        // Order matters here. configureSpinner fills rucList before syncControlValues looks a row
        // up in it, and updateUnits labels the fields before the first values appear.
        configureSpinner();
        updateUnits();
        syncControlValues();
        finishCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

        // Edits are refused while a start is pending or the device reports MODE_RUNNING, so the
        // targets cannot be retyped during a run on either side.
        if (runoffState == RunoffState.STARTING || StateManager.getInstance().getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING) {
            return;
        }


        // Population is shown with grouping but edited as bare digits, so "32,000" becomes "32000"
        // before the keypad opens. Periods are removed as well, and updateControlValues adds the
        // separator back.
        if (view == targetPopulationText) {
            String populationText = targetPopulationText.getText().toString();
            populationText = populationText.replace(",", "");
            populationText = populationText.replace(".", "");
            targetPopulationText.setText(populationText);
        }

        showNumericKeyPad(view);
    }

    /**
     * Done button handler. It hides the soft keyboard for this window, then restores the layout
     * and parses the targets, the same as the Back and IME Done paths.
     */
    public void onDoneButtonClicked(View view) {
        logger.info("Done Button");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        restoreControlsAfterHidingNumericKeyPad();
        updateControlValues();
    }

    /**
     * Collapses the screen to the field being edited. Every other target row, all plus/minus
     * buttons and offsets, the row picker, the progress bar and the start button are hidden, and
     * only the edited row shows its Done button. The view is cast to EditText, so only the keypad
     * fields should be passed in.
     */
    public void showNumericKeyPad(View view) {
        progressBarLayout.setVisibility(View.GONE);
        rowUnitLayout.setVisibility(View.GONE);

        if (view == targetPopulationText) {
            targetPopulationDoneButton.setVisibility(View.VISIBLE);
        } else {
            targetPopulationLayout.setVisibility(View.GONE);
        }

        targetPopulationOffset.setVisibility(View.GONE);
        populationPlus.setVisibility(View.GONE);
        populationMinus.setVisibility(View.GONE);

        if (view == targetGroundSpeedText) {
            targetGroundSpeedDoneButton.setVisibility(View.VISIBLE);
        } else {
            targetGroundSpeedLayout.setVisibility(View.GONE);
        }

        targetGroundSpeedOffset.setVisibility(View.GONE);
        groundSpeedPlus.setVisibility(View.GONE);
        groundSpeedMinus.setVisibility(View.GONE);

        if (view == targetSeedCountText) {
            targetSeedCountDoneButton.setVisibility(View.VISIBLE);
        } else {
            targetSeedCountLayout.setVisibility(View.GONE);
        }

        targetSeedCountOffset.setVisibility(View.GONE);
        seedCountPlus.setVisibility(View.GONE);
        seedCountMinus.setVisibility(View.GONE);

        startRunoffButton.setVisibility(View.GONE);

        ((EditText) view).setFocusableInTouchMode(true);
        ((EditText) view).setFocusable(true);
        ((EditText) view).setSelection(0, ((EditText) view).length());

        // The field has just been made focusable and fully selected, so the first key typed
        // replaces the old value; showSoftInput then opens the keyboard on it.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Undoes showNumericKeyPad for the population and ground-speed rows, the row picker and the
     * start button. The two fields are made unfocusable again, so they are not edited in place
     * until onClick reopens the keypad. Anything else a subclass shows is put back in the finish
     * hook.
     */
    public void restoreControlsAfterHidingNumericKeyPad() {
        targetPopulationText.setFocusable(false);
        targetGroundSpeedText.setFocusable(false);

        targetPopulationDoneButton.setVisibility(View.GONE);
        targetGroundSpeedDoneButton.setVisibility(View.GONE);

        rowUnitLayout.setVisibility(View.VISIBLE);

        targetPopulationLayout.setVisibility(View.VISIBLE);
        targetGroundSpeedLayout.setVisibility(View.VISIBLE);

        targetPopulationOffset.setVisibility(View.VISIBLE);
        targetGroundSpeedOffset.setVisibility(View.VISIBLE);
        startRunoffButton.setVisibility(View.VISIBLE);
        populationPlus.setVisibility(View.VISIBLE);
        populationMinus.setVisibility(View.VISIBLE);
        groundSpeedPlus.setVisibility(View.VISIBLE);
        groundSpeedMinus.setVisibility(View.VISIBLE);

        finishRestoreControlsAfterHidingNumericKeyPad();
    }

    /**
     * Empty hook called last by restoreControlsAfterHidingNumericKeyPad; override it to bring back
     * views a subclass hides or adds.
     */
    protected void finishRestoreControlsAfterHidingNumericKeyPad() {

    }

    /**
     * Handles the plus and minus buttons. It passes +1 or -1 to AdjustmentUtilities, which changes
     * the matching field and returns the new value; population and speed are then converted to
     * engineering units and stored in the outgoing ControlValues.
     */
    public void onSetConfigParameters(View view) {
        ControlValues nextControlValues = StateManager.getInstance().getOutgoingControlValues();

        Boolean plus = null;
        float offset;
        int targetPopulation;
        int populationEngineeringUnits;
        float targetGroundSpeed;
        switch (view.getId()) {
            // Each plus case sets plus and then falls through into its minus case, where a
            // still-null plus means minus was pressed. So the plus id yields +1 and the minus id
            // yields -1.
            case R.id.target_population_plus:
                plus = true;
            case R.id.target_population_minus:
                plus = (plus == null) ? false : plus;
                logger.info("Population " + ((plus) ? "Plus" : "Minus"));
                targetPopulation = AdjustmentUtilities.adjustPopulation(targetPopulationText, ((plus) ? 1 : -1));
                populationEngineeringUnits = UnitConversions.getPopulationPerUnitAreaEngineeringUnits(targetPopulation);
                logger.info("Population: " + targetPopulation + "  engineering units: " + populationEngineeringUnits);
                nextControlValues.setTargetPopulation(populationEngineeringUnits);
                break;
            case R.id.target_ground_speed_plus:
                plus = true;
            case R.id.target_ground_speed_minus:
                plus = (plus == null) ? false : plus;
                logger.info("Ground Speed " + ((plus) ? "Plus" : "Minus"));
                // The returned speed is in display units and is converted before it is stored.
                offset = AdjustmentUtilities.adjustGroundSpeed(targetGroundSpeedText, ((plus) ? 1 : -1));
                targetGroundSpeed = UnitConversions.getSpeedEngineeringUnits(offset);
                logger.info("Ground Speed: " + offset + "  engineering units: " + targetGroundSpeed);
                nextControlValues.setTargetGroundSpeed(targetGroundSpeed);
                break;
            case R.id.seed_count_plus:
                plus = true;
            case R.id.seed_count_minus:
                plus = (plus == null) ? false : plus;
                logger.info("Seed Count " + ((plus) ? "Plus" : "Minus"));
                // Seed count is stored as returned, with no engineering-unit conversion.
                nextControlValues.setTargetSeedCount(AdjustmentUtilities.adjustSeedCount(targetSeedCountText, ((plus) ? 1 : -1)));
                break;
        }
        syncControlValues();  // resync to pickup the changes immediately locally
    }

    /**
     * Shows the control overlay and swaps the pressed show button for the hide button;
     * onHideControls does the reverse.
     */
    public void onShowControls(View view) {
        overlayView.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        hideControlsButton.setVisibility(View.VISIBLE);
    }

    public void onHideControls(View view) {
        overlayView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        showControlsButton.setVisibility(View.VISIBLE);
    }

    public void onStartRunoff(View view) {
        // don't do anything if we are trying to start or running and they do another click or if we are stopping
        if (runoffState == RunoffState.STARTING || StateManager.getInstance().getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING || runoffState == RunoffState.STOPPING) {
            return;
        }

        // STARTING is set before startTest, so a second tap is ignored by the check above and
        // setControls shows the starting label. startTest drops back to NOT_RUNNING if the targets
        // fail to parse.
        runoffState = RunoffState.STARTING;
        setControls();
        startTest();
    }

    /**
     * Allowed from every state except STOPPING. It only requests a stop by setting OPERATE_STOP on
     * the outgoing values; updateData later moves the screen to NOT_RUNNING once the device mode
     * is no longer MODE_RUNNING.
     */
    public void onStopRunoff(View view) {

        // don't do anything if we are already stopping and they do another click
        if (runoffState == RunoffState.STOPPING) {
            return;
        }

        ControlValues controlValues = StateManager.getInstance().getOutgoingControlValues();
        controlValues.setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState.OPERATE_STOP);
        runoffState = RunoffState.STOPPING;
        setControls();
    }

    /**
     * Subclass step run at the end of startTest, when the outgoing values already carry the start,
     * row, population and speed. A ParseException it throws is caught by startTest and handled
     * like a bad target, resetting to NOT_RUNNING.
     */
    protected abstract void finishStartTest(ControlValues controlValues) throws ParseException;

    /**
     * Builds the start request. It turns keep-alive on, reads the row, population and speed from
     * the UI, converts them to engineering units and writes them to the outgoing values together
     * with OPERATE_START.
     */
    protected void startTest() {

        logger.trace("startTest()");

        StateManager stateManager = StateManager.getInstance();
        stateManager.setKeepMobileControlAlive(true);

        ControlValues controlValues = stateManager.getOutgoingControlValues();

        int ruc;
        int targetPopulation;
        float targetSpeed;
        int convertedTargetPopulation;
        int convertedTargetSpeed;

        try {
            // The row comes from the digits of the selected spinner label, as in onItemSelected.
            String ucText = ((TextView) rowUnitSpinner.getSelectedView()).getText().toString(); // should only be one number
            ucText = ucText.replaceAll("\\D+", "");
            ruc = Integer.parseInt(ucText);
            // Population is parsed as a US-formatted integer, so "32,000" reads as 32000.
            // NumberFormat.parse reads the leading number, stops at the first character it cannot
            // use, and throws ParseException only when nothing at the start parses.
            targetPopulation = NumberFormat.getIntegerInstance(Locale.US).parse(targetPopulationText.getText().toString()).intValue();
            // Speed may have a fraction; for example, "4.5" gives 4.5f.
            targetSpeed = NumberFormat.getNumberInstance(Locale.US).parse(targetGroundSpeedText.getText().toString()).floatValue();

            convertedTargetPopulation = UnitConversions.getPopulationPerUnitAreaEngineeringUnits(targetPopulation);
            convertedTargetSpeed = UnitConversions.getSpeedEngineeringUnits(targetSpeed);

            // These setters run only after both targets have parsed, so a ParseException leaves
            // this request's values in the outgoing object untouched.
            controlValues.setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState.OPERATE_START);
            controlValues.setRowUnitId(ruc);
            controlValues.setTargetPopulation(convertedTargetPopulation);
            controlValues.setTargetGroundSpeed(convertedTargetSpeed);

            logger.info("ruc:                        " + ruc);
            logger.info("targetPopulation:           " + targetPopulation);
            logger.info("targetPopulation ENG UNITS: " + convertedTargetPopulation);
            logger.info("targetSpeed:                " + targetSpeed);
            logger.info("targetSpeed ENG UNITS:      " + convertedTargetSpeed);
            finishStartTest(controlValues);
        } catch (ParseException e) {
            logger.error("startTest() could not parse the target values", e);
            // On a parse failure the screen returns to NOT_RUNNING and setControls brings the
            // start controls back.
            runoffState = RunoffState.NOT_RUNNING;
            setControls();
        }
    }

    /**
     * Parses both target fields after keypad editing. It clamps and normalizes them, rewrites the
     * fields in display form and stores engineering-unit values in the outgoing ControlValues.
     */
    protected void updateControlValues() {
        ControlValues nextControlValues = StateManager.getInstance().getOutgoingControlValues();

        int targetPopulation;
        String populationStringValue = targetPopulationText.getText().toString();
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);

        try {
            // The parsed value goes through roundToNearesHundred. If the result is above
            // MAX_VALUE_NO_SEPARATOR, the field is rewritten with a US comma; for example, 45000
            // would show as "45,000" if it exceeds that limit.
            targetPopulation = format.parse(populationStringValue).intValue();
            if (targetPopulation < 0)
                targetPopulation = 0;

            targetPopulation = UnitConversions.roundToNearesHundred(targetPopulation);

            // The user inputs an un-separated number and we may need to add a separator
            if (targetPopulation > AdjustmentUtilities.MAX_VALUE_NO_SEPARATOR) {
                targetPopulationText.setText(format.format(targetPopulation));
            }
        } catch (ParseException e) {
            // An empty or non-numeric entry resets the field to 0 and sends zero population.
            targetPopulationText.setText("0");
            targetPopulation = 0;
        }

        logger.info("Set outgoing pop          : " + targetPopulation);
        logger.info("Set outgoing pop ENG UNITS: " + UnitConversions.getPopulationPerUnitAreaEngineeringUnits(targetPopulation));
        nextControlValues.setTargetPopulation(UnitConversions.getPopulationPerUnitAreaEngineeringUnits(targetPopulation));

        float targetGroundSpeed;
        String speedStringValue = targetGroundSpeedText.getText().toString();

        try {
            // Float.valueOf accepts plain decimals only, so a grouped value such as "1,000" goes
            // to the catch.
            targetGroundSpeed = Float.valueOf(speedStringValue);
            if(targetGroundSpeed < 0.0f)
                targetGroundSpeed = 0.0f;

            // The field is rewritten through the ground_speed_display format, so the clamped value
            // always shows in one consistent form.
            targetGroundSpeedText.setText(String.format(getString(R.string.ground_speed_display), targetGroundSpeed));
        } catch (NumberFormatException e) {
            // On a parse failure the field shows 0.0 and zero speed is sent.
            targetGroundSpeedText.setText("0.0");
            targetGroundSpeed = 0;
        }

        nextControlValues.setTargetGroundSpeed(UnitConversions.getSpeedEngineeringUnits(targetGroundSpeed));
        // Runs after population and speed are stored, so a subclass can parse and store further
        // targets of its own.
        finishUpdateControlValues();
    }

    /**
     * Empty hook; override it to handle targets beyond population and speed.
     */
    protected void finishUpdateControlValues() {

    }

    /**
     * Redraws the controls for the current runoffState on the UI thread, so it may be called from
     * any thread; finishSetControls runs inside the same runnable after the switch.
     */
    protected void setControls() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (runoffState) {
                    // STARTING locks the screen. The spinner is swapped for fixed row text, the
                    // targets are greyed and unfocusable, plus/minus and edit views are hidden,
                    // and the start button stays visible only as a status label.
                    case STARTING: {
                        toolbar.setVisibility(View.GONE);
                        TextView spinnerText = (TextView) rowUnitSpinner.getSelectedView();
                        rowUnitText.setText(spinnerText.getText());
                        rowUnitText.setVisibility(View.VISIBLE);
                        rowUnitSpinner.setVisibility(View.GONE);
                        targetPopulationOffset.setVisibility(View.GONE);
                        targetGroundSpeedOffset.setVisibility(View.GONE);

                        int lightGray = getResources().getColor(R.color.lightGray);

                        rowUnitText.setBackgroundColor(lightGray);
                        targetPopulationText.setBackgroundColor(lightGray);
                        targetPopulationText.setFocusableInTouchMode(false);
                        targetPopulationText.setFocusable(false);
                        targetGroundSpeedText.setBackgroundColor(lightGray);
                        targetGroundSpeedText.setFocusableInTouchMode(false);
                        targetGroundSpeedText.setFocusable(false);
                        populationEdit.setVisibility(View.GONE);
                        groundSpeedEdit.setVisibility(View.GONE);

                        populationPlus.setVisibility(View.GONE);
                        populationMinus.setVisibility(View.GONE);
                        groundSpeedPlus.setVisibility(View.GONE);
                        groundSpeedMinus.setVisibility(View.GONE);

                        startRunoffButton.setText(R.string.starting_runoff);
                        startRunoffButton.setVisibility(View.VISIBLE);
                        hideControlsButton.setVisibility(View.GONE);
                        showControlsButton.setVisibility(View.GONE);
                        stopRunoffButton.setVisibility(View.GONE);
                        break;
                    }

                    // RUNNING keeps the targets unfocusable but shows the edit views and the Stop
                    // and hide-controls buttons. It leaves the spinner and row-text visibility and
                    // the target backgrounds as STARTING set them.
                    case RUNNING: {
                        toolbar.setVisibility(View.GONE);
                        TextView spinnerText = (TextView) rowUnitSpinner.getSelectedView();
                        rowUnitText.setText(spinnerText.getText());

                        int lightGray = getResources().getColor(R.color.lightGray);

                        rowUnitText.setBackgroundColor(lightGray);
                        targetPopulationText.setFocusableInTouchMode(false);
                        targetPopulationText.setFocusable(false);
                        targetGroundSpeedText.setFocusableInTouchMode(false);
                        targetGroundSpeedText.setFocusable(false);
                        populationEdit.setVisibility(View.VISIBLE);
                        groundSpeedEdit.setVisibility(View.VISIBLE);

                        populationPlus.setVisibility(View.GONE);
                        populationMinus.setVisibility(View.GONE);
                        groundSpeedPlus.setVisibility(View.GONE);
                        groundSpeedMinus.setVisibility(View.GONE);
                        targetPopulationOffset.setVisibility(View.GONE);
                        targetGroundSpeedOffset.setVisibility(View.GONE);
                        hideControlsButton.setVisibility(View.VISIBLE);
                        stopRunoffButton.setVisibility(View.VISIBLE);
                        startRunoffButton.setVisibility(View.GONE);
                        showControlsButton.setVisibility(View.GONE);

                        break;
                    }

                    // STOPPING mirrors STARTING, shows the stopping text on the start button and
                    // forces the overlay visible.
                    case STOPPING: {
                        toolbar.setVisibility(View.GONE);
                        TextView spinnerText = (TextView) rowUnitSpinner.getSelectedView();
                        rowUnitText.setText(spinnerText.getText());
                        rowUnitText.setVisibility(View.VISIBLE);
                        rowUnitSpinner.setVisibility(View.GONE);
                        targetPopulationOffset.setVisibility(View.GONE);
                        targetGroundSpeedOffset.setVisibility(View.GONE);

                        int lightGray = getResources().getColor(R.color.lightGray);

                        rowUnitText.setBackgroundColor(lightGray);
                        targetPopulationText.setBackgroundColor(lightGray);
                        targetPopulationText.setFocusableInTouchMode(false);
                        targetPopulationText.setFocusable(false);
                        targetGroundSpeedText.setBackgroundColor(lightGray);
                        targetGroundSpeedText.setFocusableInTouchMode(false);
                        targetGroundSpeedText.setFocusable(false);
                        populationEdit.setVisibility(View.GONE);
                        groundSpeedEdit.setVisibility(View.GONE);

                        populationPlus.setVisibility(View.GONE);
                        populationMinus.setVisibility(View.GONE);
                        groundSpeedPlus.setVisibility(View.GONE);
                        groundSpeedMinus.setVisibility(View.GONE);

                        startRunoffButton.setText(R.string.stopping_runoff);
                        startRunoffButton.setVisibility(View.VISIBLE);
                        overlayView.setVisibility(View.VISIBLE);
                        hideControlsButton.setVisibility(View.GONE);
                        showControlsButton.setVisibility(View.GONE);
                        stopRunoffButton.setVisibility(View.GONE);
                        break;
                    }

                    // NOT_RUNNING restores the editable layout: toolbar and spinner back, white
                    // target backgrounds, plus/minus and offsets visible, the start button with
                    // its normal text, and the overlay shown.
                    case NOT_RUNNING: {
                        toolbar.setVisibility(View.VISIBLE);
                        rowUnitText.setVisibility(View.GONE);
                        rowUnitSpinner.setVisibility(View.VISIBLE);
                        targetPopulationText.setBackgroundColor(Color.WHITE);
                        targetGroundSpeedText.setBackgroundColor(Color.WHITE);
                        populationEdit.setVisibility(View.GONE);
                        groundSpeedEdit.setVisibility(View.GONE);
                        populationPlus.setVisibility(View.VISIBLE);
                        populationMinus.setVisibility(View.VISIBLE);
                        groundSpeedPlus.setVisibility(View.VISIBLE);
                        groundSpeedMinus.setVisibility(View.VISIBLE);
                        targetPopulationOffset.setVisibility(View.VISIBLE);
                        targetGroundSpeedOffset.setVisibility(View.VISIBLE);
                        startRunoffButton.setText(R.string.start_runoff);
                        startRunoffButton.setVisibility(View.VISIBLE);
                        hideControlsButton.setVisibility(View.GONE);
                        showControlsButton.setVisibility(View.GONE);
                        stopRunoffButton.setVisibility(View.GONE);
                        overlayView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                finishSetControls();
            }
        });
    }

    /**
     * Empty hook run on the UI thread at the end of each setControls redraw.
     */
    protected void finishSetControls() {

    }

    /**
     * Reconciles runoffState with the device mode on each data update. STARTING becomes RUNNING
     * once the mode is MODE_RUNNING, and STOPPING becomes NOT_RUNNING once it is not. RUNNING with
     * the mode no longer running is handled as an error stop. Other pairs, such as STARTING while
     * the mode is not yet running, wait for a later update.
     */
    public void updateData() {
        RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode mode = StateManager.getInstance().getMode();
        logger.debug("[runoffState: " + runoffState + "] [Mode: " + mode + "]");

        if (runoffState == RunoffState.STARTING && mode == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING) {
            logger.info("Transitioning NOT_RUNNING to RUNNING");
            // Application is going to start running and therefore not let the app go to sleep ( don't turn off screen )
            allowAppSleep(false);
            runoffState = RunoffState.RUNNING;
            setControls();
        } else if (runoffState == RunoffState.STOPPING && mode != RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING) {
            logger.info("Transitioning STOPPING to NOT_RUNNING");
            allowAppSleep(true);
            runoffState = RunoffState.NOT_RUNNING;
            setControls();
        } else if (runoffState == RunoffState.RUNNING && mode != RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING) {
            // This case handles the errors.  Errors send a stop and transition back to NOT_RUNNING
            ControlValues controlValues = StateManager.getInstance().getOutgoingControlValues();
            // OPERATE_STOP is set here too, so the outgoing request matches the stopped screen.
            controlValues.setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState.OPERATE_STOP);
            logger.info("Transitioning STOPPING to NOT_RUNNING");
            allowAppSleep(true);
            runoffState = RunoffState.NOT_RUNNING;
            setControls();
        }

        // The subclass hook runs on every call, whether or not the state changed.
        finishUpdateData();
    }

    /**
     * Keeps the screen on during a run by adding or clearing FLAG_KEEP_SCREEN_ON; the window
     * change is posted to the UI thread.
     */
    private void allowAppSleep(final boolean allowSleep) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (allowSleep)
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    /**
     * Copies device-side control values into the fields. On first display it takes the row,
     * population and speed unconditionally. After that it adopts a value only when the incoming
     * update is more than CONTROL_UPDATE_TIMEOUT newer than the last outgoing one and differs from
     * what is being sent.
     */
    public void syncControlValues() {
        logger.info("syncControlValues()");

        ControlValues incomingControlValues = StateManager.getInstance().getIncomingControlValues();
        ControlValues outgoingControlValues = StateManager.getInstance().getOutgoingControlValues();

        if (incomingControlValues.hasRowUnitId()) {
            // The row is only applied on first display; later row changes from the device are not
            // mirrored into the spinner.
            if (firstTimeDisplayed) {
                int ruc = incomingControlValues.getRowUnitId();
                int index = rucList.indexOf(String.format(rowLabelFormatString, ruc)); // can return -1 if not present
                if (index != -1)  // if in the list
                    rowUnitSpinner.setSelection(index); // else let the spinner decide the default
            }
        }

        if (incomingControlValues.hasTargetPopulation()) {
            NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
            int receivedTargetPopulationEngineeringUnits, convertedReceivedPopulation;
            String updatedTargetPopulation;

            receivedTargetPopulationEngineeringUnits = incomingControlValues.getTargetPopulation();
            logger.debug("receivedTargetPopulationEngineeringUnits: " + receivedTargetPopulationEngineeringUnits);

            // The outgoing copy keeps the received engineering units; only the converted figure is
            // shown in the field.
            convertedReceivedPopulation = UnitConversions.getPopulationPerAcreCoverted(receivedTargetPopulationEngineeringUnits);

            logger.debug("convertedReceivedPopulation: " + convertedReceivedPopulation);

            if (firstTimeDisplayed) {
                logger.info("population: firstTimeDisplayed");
                logger.info(incomingControlValues.toString());
                updatedTargetPopulation = String.valueOf(convertedReceivedPopulation);

                // Use numberFormat to print a comma if necessary
                if (convertedReceivedPopulation > AdjustmentUtilities.MAX_VALUE_NO_SEPARATOR) {
                    updatedTargetPopulation = format.format(convertedReceivedPopulation);
                }

                targetPopulationText.setText(updatedTargetPopulation);
                // Seeding the outgoing value with the received one makes later comparisons start
                // from the device's figure.
                outgoingControlValues.setTargetPopulation(receivedTargetPopulationEngineeringUnits);
            } else {
                // For example, an outgoing stamp of 10000 and an incoming one of 12500 give a gap
                // of 2500, which is more than 2000, so the difference is checked next. A gap of
                // exactly 2000 is not enough.
                if (incomingControlValues.getTargetPopulationLastUpdate() - outgoingControlValues.getTargetPopulationLastUpdate() > CONTROL_UPDATE_TIMEOUT) {
                    int displayedTargetPopulationEngineeringUnits = outgoingControlValues.getTargetPopulation();
                    logger.trace("displayedTargetPopulationEngineeringUnits: " + displayedTargetPopulationEngineeringUnits);

                    // Differences of 10 engineering units or less are ignored. For example,
                    // sending 300 and receiving 308 keeps the field, while receiving 320 replaces
                    // both the field and the outgoing value.
                    if (Math.abs(displayedTargetPopulationEngineeringUnits - receivedTargetPopulationEngineeringUnits) > 10) {
                        outgoingControlValues.setTargetPopulation(receivedTargetPopulationEngineeringUnits);

                        updatedTargetPopulation = String.valueOf(convertedReceivedPopulation);


                        // Use numberFormat to print a comma if necessary
                        if (convertedReceivedPopulation > AdjustmentUtilities.MAX_VALUE_NO_SEPARATOR) {
                            updatedTargetPopulation = format.format(convertedReceivedPopulation);
                        }

                        logger.info("*** update pop from WDS ***");
                        targetPopulationText.setText(updatedTargetPopulation);
                    }
                }
            }
        }

        if (incomingControlValues.hasTargetGroundSpeed()) {
            // The pattern #0.0 gives one decimal place and at least one integer digit; for
            // example, 12.34 shows as 12.3 and 0.5 as 0.5.
            NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
            ((DecimalFormat) format).applyPattern("#0.0");

            float receivedTargetGroundSpeedMMS;
            float convertedReceivedGroundSpeed;
            float displayedTargetGroundSpeedMMS;
            // The outgoing copy keeps the received speed units; getSpeedConverted gives the figure
            // shown in the field.
            receivedTargetGroundSpeedMMS = incomingControlValues.getTargetGroundSpeed();

            logger.trace("receivedTargetGroundSpeedMMS: " + receivedTargetGroundSpeedMMS);
            convertedReceivedGroundSpeed = UnitConversions.getSpeedConverted(receivedTargetGroundSpeedMMS);
            logger.trace("convertedReceivedGroundSpeed: " + convertedReceivedGroundSpeed);

            if (firstTimeDisplayed) {
                targetGroundSpeedText.setText(format.format(convertedReceivedGroundSpeed));
                outgoingControlValues.setTargetGroundSpeed(receivedTargetGroundSpeedMMS);
            } else {
                long delta = incomingControlValues.getTargetGroundSpeedLastUpdate() - outgoingControlValues.getTargetGroundSpeedLastUpdate();
                if (delta > CONTROL_UPDATE_TIMEOUT) {
                    logger.trace("update ground speed after 2 second delay");
                    displayedTargetGroundSpeedMMS = outgoingControlValues.getTargetGroundSpeed();
                    logger.trace("displayedTargetGroundSpeedMMS: " + displayedTargetGroundSpeedMMS);
                    // Unlike population there is no tolerance here, so any float difference
                    // triggers the update.
                    if (displayedTargetGroundSpeedMMS != receivedTargetGroundSpeedMMS) {
                        targetGroundSpeedText.setText(format.format(convertedReceivedGroundSpeed));
                        outgoingControlValues.setTargetGroundSpeed(receivedTargetGroundSpeedMMS);
                    }
                }
            }
        }
        finishSyncControlValues();
    }

    /**
     * Subclass step run last in every sync, for any further fields the subclass shows.
     */
    protected abstract void finishSyncControlValues();

    @Override
    protected void onStart() {
        logger.info("onStart() -- reconnect, STOP");

        StateManager stateManager = StateManager.getInstance();

        // Reconnects when the connection manager reports no connection, then sets OPERATE_STOP, so
        // the screen starts from a stop request rather than whatever was last sent.
        if (!stateManager.getConnectionManager().isWDSConnected()) {
            stateManager.getConnectionManager().connect();
        }

        // Any start or resume of the application by default goes back to the STOPPED state
        // until we know what to do
        ControlValues controlValues = stateManager.getOutgoingControlValues();
        controlValues.setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState.OPERATE_STOP);
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Stop is sent, keep-alive is dropped and both listeners registered in onResume are
        // removed. The screen is then forced to NOT_RUNNING whatever state it was in.
        StateManager stateManager = StateManager.getInstance();
        ControlValues controlValues = stateManager.getOutgoingControlValues();
        // always stop and drop keep alive when we leave this page

        controlValues.setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState.OPERATE_STOP);
        stateManager.setKeepMobileControlAlive(false);
        stateManager.removePropertyChangeListener(this);
        stateManager.getConnectionManager().removePropertyChangeListener(this);

        logger.info("onPause() -- STOP, keepMobileControlAlive: false, remove listeners");

        // The local state is reset here without waiting for updateData, because the listeners that
        // would deliver the mode change were just removed.
        runoffState = RunoffState.NOT_RUNNING;  // transition to not running
        setControls();
        super.onPause();
    }

    @Override
    protected void onStop() {
        logger.info("onStop() -- do nothing");
        super.onStop();
    }

    @Override
    protected void onResume() {
        logger.info("OnResume() -- add listeners");
        StateManager stateManager = StateManager.getInstance();
        // Paired with the removals in onPause, so events reach this screen only while it is in the
        // foreground.
        stateManager.addPropertyChangeListener(this);
        stateManager.getConnectionManager().addPropertyChangeListener(this);
        super.onResume();
    }

    @Override
    protected void finishAppGoingToBackground() {
        logger.info("finishAppGoingToBackground()");
        // When the app goes to the background this screen closes itself instead of staying on the
        // back stack.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Special case:  if they hit the menu button while in the runoff screen, open the menu
        // only if they aren't running
        if (keyCode == KeyEvent.KEYCODE_MENU && runoffState == RunoffState.NOT_RUNNING) {
            menu(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Back leaves only when idle. In any other state the first press sets OPERATE_STOP and resets
     * the screen to NOT_RUNNING at once, so a second press leaves.
     */
    @Override
    public void onBackPressed() {
        if (runoffState == RunoffState.NOT_RUNNING)
            super.onBackPressed();
        else {
            ControlValues controlValues = StateManager.getInstance().getOutgoingControlValues();
            controlValues.setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState.OPERATE_STOP);
            runoffState = RunoffState.NOT_RUNNING;
            setControls();
            // no go back.  stay on this activity
        }
    }

    /**
     * Package-private abstract hook called at the end of every updateData, so implementing
     * subclasses must sit in this package.
     */
    abstract void finishUpdateData();

    /**
     * Sets the target unit labels from UnitConversions; it runs again on updateDisplayPreferences
     * so the labels follow a preference change.
     */
    private void updateUnits() {
        targetPopulationUnitsText.setText(UnitConversions.getPopulationUnits());
        targetGroundSpeedUnitsText.setText(UnitConversions.getSpeedUnits());
    }

    /**
     * Handles data, control, connection and display preference change events from the
     * StateManager and its ConnectionManager.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {


        StateManager stateManager = StateManager.getInstance();

        // Events are matched by property name, and names not listed here are ignored.
        if ("updateData".equals(event.getPropertyName())) {
            updateData(); // updates the data

            // After each data update the screen closes if the device mode is not ready or not
            // available, or if the mobile side is no longer authorized; before finishing, it tells
            // GetConnectedActivity that the runoff failed.
            if (stateManager.getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_NOT_READY_TO_START ||
                    stateManager.getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_NOT_AVAILABLE ||
                    StateManager.getInstance().getAuthorizationState() != RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED) {
                logger.info(stateManager.getMode().toString());
                logger.info(stateManager.getAuthorizationState().toString());
                GetConnectedActivity.setRunoffFailed(true);
                finish();
            }
        } else if ("updateControls".equals(event.getPropertyName())) {
            // updateControls only syncs the fields and does not touch runoffState.
            syncControlValues();
        } else if ("webSocketConnectionFailed".equals(event.getPropertyName())) {
            // A websocket failure closes the screen with the same failed flag as a lost mode or
            // authorization.
            logger.error("the websocket has failed");
            GetConnectedActivity.setRunoffFailed(true);
            finish();
        } else if ("updateDisplayPreferences".equals(event.getPropertyName())) {
            logger.info("Display Preferences have changed");
            updateUnits();
        }
    }

}
