/*
 * Row runoff screen built on RunoffActivity's hooks. finishCreate trims the layout to the
 * row-level readouts, and finishStartTest stamps the row runoff test type on the control values
 * being sent. finishUpdateData refreshes singulation, population, CV and motor speed readouts for
 * the row unit currently selected in StateManager's outgoing control values. The three edit
 * handlers act only in MODE_RUNNING and switch the population and ground speed targets between
 * plus/minus/offset controls and edit boxes.
 */
package com.wellatec.mobilerunoff.activities;

import android.os.Bundle;
import android.view.View;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.control.ControlValues;
import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.RowRunoffDisplayAdapter;
import com.wellatec.planter.RunoffApplicationOuterClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RowRunoffActivity extends RunoffActivity {
    private static final Logger logger = LoggerFactory.getLogger(RowRunoffActivity.class);

    @Override
    protected void finishCreate(Bundle savedInstanceState) {

        titleText.setText(getString(R.string.row_runoff));

        //Row Runoff doesn't need progress bars
        progressBarLayout.setVisibility(View.GONE);
        // The seed count, average seed spacing and target seed count panels are hidden too, so
        // only the singulation, population, CV and motor speed readouts remain.
        findViewById(R.id.seed_count_layout).setVisibility(View.GONE);
        findViewById(R.id.average_seed_spacing_layout).setVisibility(View.GONE);
        findViewById(R.id.target_seed_count_layout).setVisibility(View.GONE);
    }

    @Override
    protected void finishStartTest(ControlValues controlValues) {

        logger.trace("Row Runoff");
        // The test type is written into the ControlValues object handed in by the start flow;
        // everything else in it is left to the base class.
        controlValues.setTestType(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF);
    }

    @Override
    public void finishUpdateData() {
        // Views may only be changed on the UI thread, so the whole refresh is posted there. The
        // row unit id and the runoff state are read when the runnable runs, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //Get Row Unit Controller ID currently being displayed
                int rowUnitId = StateManager.getInstance().getOutgoingControlValues().getRowUnitId();
                // Readouts change only while a test is STARTING, RUNNING or STOPPING; in any other
                // state the labels keep their last values.
                if (RowRunoffActivity.this.runoffState == RunoffState.STARTING ||
                        RowRunoffActivity.this.runoffState == RunoffState.RUNNING ||
                        RowRunoffActivity.this.runoffState == RunoffState.STOPPING) {

                    logger.trace("ruc propertyChange: " + rowUnitId);

                    DisplayAdapter.DisplayValue displayValue;
                    String displayText;
                    // The no-value placeholder decides whether units are appended. A value of
                    // "98.5" with units "%" shows as "98.5%", while the placeholder is shown
                    // without a unit suffix.
                    final String UNITNOVALUE = getString(R.string.unit_no_value);

                    // Nothing is updated until StateManager holds row runoff state for this row
                    // unit id.
                    if (StateManager.getInstance().getRUCStateRowRunoff(rowUnitId) != null) {
                        logger.trace("update - display");

                        displayValue = RowRunoffDisplayAdapter.getInstance().getSingulationPercentageforDisplay(rowUnitId);
                        displayText = displayValue.value;
                        if (!UNITNOVALUE.equals(displayValue.value)) displayText += displayValue.units;
                        singulationText.setText(displayText);
                        logger.trace("singulation: " + displayValue.value);

                        displayValue = RowRunoffDisplayAdapter.getInstance().getSingulationMultiplePercentageforDisplay(rowUnitId);
                        displayText = displayValue.value;
                        if (!UNITNOVALUE.equals(displayValue.value)) displayText += displayValue.units;
                        multiplesText.setText(displayText);
                        logger.trace("multiples: " + displayValue.value);

                        displayValue = RowRunoffDisplayAdapter.getInstance().getSingulationSkipPercentageforDisplay(rowUnitId);
                        displayText = displayValue.value;
                        if (!UNITNOVALUE.equals(displayValue.value)) displayText += displayValue.units;
                        skipsText.setText(displayText);
                        logger.trace("skips: " + displayValue.value);

                        // Population, CV and the two motor speeds put value and units in separate
                        // labels, so no placeholder check is made and the units label is set even
                        // when no value is available.
                        displayValue = RowRunoffDisplayAdapter.getInstance().getPopulationPerAcreforDisplay(rowUnitId);
                        populationText.setText(displayValue.value);
                        populationUnits.setText(displayValue.units);
                        logger.trace("population: " + displayValue.value);

                        displayValue = RowRunoffDisplayAdapter.getInstance().getSeedSpacingCoefficientOfVarianceforDisplay(rowUnitId);
                        cvText.setText(displayValue.value);
                        cvUnits.setText(displayValue.units);

                        displayValue = RowRunoffDisplayAdapter.getInstance().getMeterMotorSpeedforDisplay(rowUnitId);
                        meterSpeedText.setText(displayValue.value);
                        meterSpeedUnits.setText(displayValue.units);

                        displayValue = RowRunoffDisplayAdapter.getInstance().getBrushMotorSpeedforDisplay(rowUnitId);
                        brushSpeedText.setText(displayValue.value);
                        brushSpeedUnits.setText(displayValue.units);
                    }
                }
            }
        });
    }

    /**
     * Outside MODE_RUNNING this does nothing. Otherwise the population stepper and offset are
     * replaced by the population edit box, and the ground speed stepper by its edit box, so both
     * targets end up in edit-box form.
     */
    public void editVacuumTarget(View v) {
        if (StateManager.getInstance().getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING) {
            populationPlus.setVisibility(View.GONE);
            populationMinus.setVisibility(View.GONE);
            targetPopulationOffset.setVisibility(View.GONE);
            populationEdit.setVisibility(View.VISIBLE);

            //also need to hide the ground speed controls and show its edit box
            groundSpeedPlus.setVisibility(View.GONE);
            groundSpeedMinus.setVisibility(View.GONE);
            targetGroundSpeedOffset.setVisibility(View.GONE);
            groundSpeedEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This leaves population in stepper form and ground speed in edit-box form. editGroundSpeed
     * does the reverse, so at most one target shows plus/minus controls after either call.
     */
    public void editPopulationTarget(View v) {
        if (StateManager.getInstance().getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING) {

            //also need to hide the ground speed controls and show its edit box
            groundSpeedPlus.setVisibility(View.GONE);
            groundSpeedMinus.setVisibility(View.GONE);
            targetGroundSpeedOffset.setVisibility(View.GONE);
            groundSpeedEdit.setVisibility(View.VISIBLE);

            populationEdit.setVisibility(View.GONE);
            populationPlus.setVisibility(View.VISIBLE);
            populationMinus.setVisibility(View.VISIBLE);
            targetPopulationOffset.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This mirrors editPopulationTarget: ground speed gets the stepper and offset, and population
     * falls back to its edit box.
     */
    public void editGroundSpeed(View v) {
        if (StateManager.getInstance().getMode() == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING) {

            populationPlus.setVisibility(View.GONE);
            populationMinus.setVisibility(View.GONE);
            targetPopulationOffset.setVisibility(View.GONE);
            populationEdit.setVisibility(View.VISIBLE);

            groundSpeedEdit.setVisibility(View.GONE);
            groundSpeedPlus.setVisibility(View.VISIBLE);
            groundSpeedMinus.setVisibility(View.VISIBLE);
            targetGroundSpeedOffset.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void finishSyncControlValues() {
        // The only row runoff step after a sync is clearing the base class's firstTimeDisplayed
        // flag.
        firstTimeDisplayed = false;
    }

    @Override
    protected void onStop() {
        logger.info("onStop()");
        super.onStop();
    }
}
