/*
 * Runs the meter qualification runoff screen: it adapts the shared RunoffActivity layout, turns
 * the target seed count field into control values, and shows live singulation, spacing and
 * progress readings. Each method overrides a finish hook of RunoffActivity. The target seed count
 * goes from the text field into StateManager's outgoing ControlValues through
 * finishUpdateControlValues or finishStartTest, and finishSyncControlValues copies incoming values
 * back into the field. finishUpdateData reads MeterQualificationDisplayAdapter and the RUC meter
 * qualification state, then posts the display updates to the UI thread.
 */
package com.wellatec.mobilerunoff.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.RUCStateMeterQualification;
import com.wellatec.mobilerunoff.managers.state.control.ControlValues;
import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.MeterQualificationDisplayAdapter;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeterQualificationActivity extends RunoffActivity {
    private static final Logger logger = LoggerFactory.getLogger(MeterQualificationActivity.class);

    /**
     * Largest time remaining seen in the current test, used as the progress bar maximum. It is
     * reset to 0 in finishStartTest and grown in finishUpdateData.
     */
    protected int totalTestTime = 0;

    @Override
    protected void finishCreate(Bundle savedInstanceState) {
        // This test is driven only by a target seed count, so the motor info, population and
        // ground speed inputs are hidden and the progress bar is shown.
        titleText.setText(getString(R.string.meter_qualification));
        progressBarLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.motor_info_layout).setVisibility(View.GONE);
        populationEdit.setVisibility(View.GONE);
        groundSpeedEdit.setVisibility(View.GONE);
    }

    @Override
    protected void finishSetControls() {

        // While not running, the target seed count can be edited with a white background and the
        // plus, minus and offset controls. During STARTING, RUNNING or STOPPING these controls are
        // hidden and the field is grayed. Any other state leaves the controls as they are.
        switch (runoffState) {
            case NOT_RUNNING:
                targetSeedCountText.setBackgroundColor(Color.WHITE);
                seedCountPlus.setVisibility(View.VISIBLE);
                seedCountMinus.setVisibility(View.VISIBLE);
                targetSeedCountOffset.setVisibility(View.VISIBLE);
                break;
            case STARTING:
            case RUNNING:
            case STOPPING:
                final int color = getResources().getColor(R.color.lightGray);
                populationEdit.setVisibility(View.GONE);
                groundSpeedEdit.setVisibility(View.GONE);
                targetSeedCountText.setBackgroundColor(color);
                seedCountPlus.setVisibility(View.GONE);
                seedCountMinus.setVisibility(View.GONE);
                targetSeedCountOffset.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void finishStartTest(ControlValues controlValues) throws ParseException {
        logger.trace("Meter Qualification");
        // Resetting to 0 lets the first valid time remaining of the new test become the progress
        // bar maximum.
        totalTestTime = 0;
        progressBar.setProgress(0);
        controlValues
                .setTestType(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_METER_RUNOFF);

        String tempString;
        // Integer parsing in US locale accepts grouping separators, so "1,200" becomes 1200. A
        // ParseException on non-numeric text propagates out of this method.
        NumberFormat numberFormatter = NumberFormat.getIntegerInstance(Locale.US);

        tempString = targetSeedCountText.getText().toString();
        int targetSeedCount = numberFormatter.parse(tempString).intValue();
        controlValues.setTargetSeedCount(targetSeedCount);
    }

    @Override
    public void finishUpdateData() {
        // The update is skipped entirely until a meter qualification state exists. The widgets are
        // then changed inside runOnUiThread because they may only be touched on the UI thread.
        if (null != StateManager.getInstance().getRucStateMeterQualification()) {

            logger.trace("update - display");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Live readings are refreshed only while a test is active, so the last results
                    // stay on screen after it stops.
                    if ((runoffState == RunoffState.STARTING) || (runoffState == RunoffState.RUNNING)
                            || (runoffState == RunoffState.STOPPING)) {
                        DisplayAdapter.DisplayValue singulationDisplayVale
                                = MeterQualificationDisplayAdapter.getInstance()
                                .getSingulationPercentageForDisplay();
                        // The percentage values are boxed as Float to fill the format placeholders
                        // in the string resources. The count, population, spacing and CV values
                        // below are set directly, each with its own units.
                        singulationText.setText(String.format(getString(R.string.singulation_display),
                                Float.valueOf(singulationDisplayVale.value)));
                        logger.trace("singulation: " + singulationDisplayVale.value);

                        DisplayAdapter.DisplayValue multiplesDisplayVale
                                = MeterQualificationDisplayAdapter.getInstance()
                                .getSingulationMultiplePercentageForDisplay();
                        multiplesText.setText(String.format(getString(R.string.multiples_display),
                                Float.valueOf(multiplesDisplayVale.value)));
                        logger.trace("multiples: " + multiplesDisplayVale.value);

                        DisplayAdapter.DisplayValue dropSkippedDisplayVale = MeterQualificationDisplayAdapter
                                .getInstance().getSingulationSkipPercentageForDisplay();
                        skipsText.setText(String.format(getString(R.string.skips_display),
                                Float.valueOf(dropSkippedDisplayVale.value)));
                        logger.trace("skips: " + dropSkippedDisplayVale.value);

                        DisplayAdapter.DisplayValue seedCountDisplayValue
                                = MeterQualificationDisplayAdapter.getInstance().getSeedCountForDisplay();
                        seedCountText.setText(seedCountDisplayValue.value);
                        seedCountUnits.setText(seedCountDisplayValue.units);
                        logger.trace("seed count: " + seedCountDisplayValue.value);

                        DisplayAdapter.DisplayValue seedsPerAcreDisplayValue
                                = MeterQualificationDisplayAdapter.getInstance().getPopulationPerAcreForDisplay();
                        populationText.setText(seedsPerAcreDisplayValue.value);
                        populationUnits.setText(seedsPerAcreDisplayValue.units);
                        logger.trace("population: " + seedsPerAcreDisplayValue.value);

                        DisplayAdapter.DisplayValue seedSpacingDisplayValue
                                = MeterQualificationDisplayAdapter.getInstance().getSeedSpacingActualForDisplay();
                        averageSeedSpacingText.setText(seedSpacingDisplayValue.value);
                        averageSeedSpacingUnits.setText(seedSpacingDisplayValue.units);
                        logger.trace("seed spacing: " + seedSpacingDisplayValue.value);

                        DisplayAdapter.DisplayValue coefficientOfVarianceDisplayValue
                                = MeterQualificationDisplayAdapter.getInstance()
                                .getSeedSpacingCoefficientOfVarianceForDisplay();
                        cvText.setText(coefficientOfVarianceDisplayValue.value);
                        cvUnits.setText(coefficientOfVarianceDisplayValue.units);
                        logger.trace("cv: " + coefficientOfVarianceDisplayValue.value);

                        final RUCStateMeterQualification mRUCState
                                = StateManager.getInstance().getRucStateMeterQualification();

                        // Progress counts up as time remaining counts down. For example, a first
                        // reading of 120 sets the maximum to 120 with progress 0, and a later
                        // reading of 90 gives progress 30.
                        if (mRUCState.hasValidTimeRemaining()) {

                            int time = mRUCState.getTimeRemaining();

                            logger.trace("time total: " + totalTestTime + "time remaining: "
                                    + time + " progress: " + (totalTestTime - time));
                            // Only grow the maximum, so the progress bar is not reset to a smaller total.
                            if (time > totalTestTime) {
                                totalTestTime = time;
                                progressBar.setMax(totalTestTime);
                            }
                            progressBar.setProgress(totalTestTime - time);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void finishRestoreControlsAfterHidingNumericKeyPad() {
        // Once the numeric keypad closes, the progress bar and the seed count adjustment controls
        // are shown again, and the field is made non-focusable so it stops taking direct input.
        progressBarLayout.setVisibility(View.VISIBLE);
        targetSeedCountText.setFocusable(false);
        targetSeedCountDoneButton.setVisibility(View.GONE);
        targetSeedCountLayout.setVisibility(View.VISIBLE);
        targetSeedCountOffset.setVisibility(View.VISIBLE);
        seedCountPlus.setVisibility(View.VISIBLE);
        seedCountMinus.setVisibility(View.VISIBLE);
    }

    @Override
    protected void finishUpdateControlValues() {
        ControlValues controlValues = StateManager.getInstance().getOutgoingControlValues();
        String tempString;

        // A number instance is used here, unlike the integer instance in finishStartTest, so
        // "12.7" parses and is truncated to 12 by intValue.
        NumberFormat numberFormatter = NumberFormat.getNumberInstance(Locale.US);

        tempString = targetSeedCountText.getText().toString();
        int tempSeeds = 0;
        try {
            int parsedSeeds = numberFormatter.parse(tempString).intValue();
            // Negative input is treated as 0.
            if (parsedSeeds >= 0) {
                tempSeeds = parsedSeeds;
            }
            // Only the displayed value is rounded to the nearest hundred.
            int roundedSeeds = ((tempSeeds + 50) / 100) * 100;
            targetSeedCountText.setText(String.valueOf(roundedSeeds));
        } catch (ParseException e) {
            // Text that cannot be parsed is shown as "0", and tempSeeds stays 0, so the outgoing
            // target becomes 0.
            targetSeedCountText.setText("0");
        }

        logger.error("Seeds: " + tempSeeds);
        controlValues.setTargetSeedCount(tempSeeds);
    }

    @Override
    protected void finishSyncControlValues() {
        ControlValues incomingControlValues = StateManager.getInstance().getIncomingControlValues();
        ControlValues localControlValues = StateManager.getInstance().getOutgoingControlValues();

        // The incoming value is only applied if it carries a target seed count.
        if (incomingControlValues.hasTargetSeedCount()) {
            final int incomingTargetSeedCount = incomingControlValues.getTargetSeedCount();
            // On first display, the incoming target is adopted in both the field and the outgoing
            // values, with no timestamp check.
            if (firstTimeDisplayed) {
                targetSeedCountText.setText(String.valueOf(incomingTargetSeedCount));
                localControlValues.setTargetSeedCount(incomingTargetSeedCount);
            } else {
                final long incomingTargetSeedCountUpdateTime = incomingControlValues.getTargetSeedCountLastUpdate();
                final long targetSeedCountLastUpdateTime = localControlValues.getTargetSeedCountLastUpdate();
                // Later on, the incoming target replaces the local one only if its update time is
                // more than CONTROL_UPDATE_TIMEOUT newer than the local update and the values
                // differ. This keeps a recent local edit from being overwritten by an older remote
                // value.
                if ((incomingTargetSeedCountUpdateTime - targetSeedCountLastUpdateTime) > CONTROL_UPDATE_TIMEOUT
                        && (localControlValues.getTargetSeedCount() != incomingTargetSeedCount)) {
                    targetSeedCountText.setText(String.valueOf(incomingTargetSeedCount));
                    localControlValues.setTargetSeedCount(incomingTargetSeedCount);
                }
            }
        }
        // The flag is cleared on every call, even when no target seed count arrived, so
        // first-display adoption happens at most once.
        firstTimeDisplayed = false;
    }
}
