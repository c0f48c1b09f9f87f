package com.wellatec.mobilerunoff.managers.state.displayadapters;

import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.RUCStateRowRunoff;
import com.wellatec.mobilerunoff.managers.state.vacuum.VacuumStatus;
import com.wellatec.mobilerunoff.utilities.units.UnitConversions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton that turns one split row's runoff state into DisplayValue text and units for the
 * screen. Each getter reads fresh state from StateManager on every call; only the brush-speed flag
 * is kept between calls.
 */
public class RowRunoffDisplayAdapter extends DisplayAdapter {
    /**
     * Built eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final RowRunoffDisplayAdapter INSTANCE = new RowRunoffDisplayAdapter();
    private static final Logger logger = LoggerFactory.getLogger(RowRunoffDisplayAdapter.class);

    /**
     * Set to true the first time any row reports a valid brush speed through
     * getBrushMotorSpeedforDisplay. Nothing in this class sets it back to false.
     */
    private boolean hasBrushSpeed = false;
    protected final StateManager stateManager = StateManager.getInstance();

    private RowRunoffDisplayAdapter() {
    }

    public static RowRunoffDisplayAdapter getInstance() {
        return INSTANCE;
    }

    /**
     * Singulation percentage of the given split row
     * @param splitRowNumber split row number
     * @return formatted value with a unit; value is only set if valid
     */
    public DisplayValue getSingulationPercentageforDisplay(final int splitRowNumber) {
        final RUCStateRowRunoff rowState = stateManager.getRUCStateRowRunoff(splitRowNumber);
        final DisplayValue displayValue = new DisplayValue();

        // When the reading is not valid, value is left unassigned but units are still set, so the
        // screen gets a unit with no number.
        if (rowState.hasValidSingulationPercentage()) {
            final float val = rowState.getSingulationPercentage();
            displayValue.value = decimalFormat_one_digit.format(val);
        }

        displayValue.units = PERCENT;

        return displayValue;
    }

    /**
     * Multiple percentage of the given split row
     * @param splitRowNumber split row number
     * @return formatted value with a unit; value is only set if valid
     */
    public DisplayValue getSingulationMultiplePercentageforDisplay(final int splitRowNumber) {
        final RUCStateRowRunoff rowState = stateManager.getRUCStateRowRunoff(splitRowNumber);
        final DisplayValue displayValue = new DisplayValue();

        if (rowState.hasValidSingulationMultiplePercentage()) {
            final float val = rowState.getSingulationMultiplePercentage();
            displayValue.value = decimalFormat_one_digit.format(val);
        }

        displayValue.units = PERCENT;

        return displayValue;
    }

    /**
     * Skip percentage of the given split row
     * @param splitRowNumber split row number
     * @return formatted value with a unit; value is only set if valid
     */
    public DisplayValue getSingulationSkipPercentageforDisplay(final int splitRowNumber) {
        final RUCStateRowRunoff rowState = stateManager.getRUCStateRowRunoff(splitRowNumber);
        final DisplayValue displayValue = new DisplayValue();

        if (rowState.hasValidSingulationSkipPercentage()) {
            final float val = rowState.getSingulationSkipPercentage();
            displayValue.value = decimalFormat_one_digit.format(val);
        }

        displayValue.units = PERCENT;

        return displayValue;
    }

    /**
     * Population of the given split row
     * @param splitRowNumber split row number
     * @return formatted value with a unit if valid
     */
    public DisplayValue getPopulationPerAcreforDisplay(final int splitRowNumber) {
        final RUCStateRowRunoff rowState = stateManager.getRUCStateRowRunoff(splitRowNumber);
        final DisplayValue displayValue = new DisplayValue();

        // Unlike the percentage getters, units are set only when the reading is valid, because
        // both value and units depend on the current population unit choice. The per-acre count is
        // converted before formatting.
        if (rowState.hasValidPopulationPerAcre()) {

            int val = rowState.getPopulationPerAcre();
            displayValue.value = numberFormat.format(UnitConversions.getPopulationPerAcreCoverted(val));
            displayValue.units = UnitConversions.getPopulationUnits();
        }


        return displayValue;
    }

    /**
     * CV of the given split row
     * @param splitRowNumber split row number
     * @return formatted value if valid
     */
    public DisplayValue getSeedSpacingCoefficientOfVarianceforDisplay(final int splitRowNumber) {
        final RUCStateRowRunoff rowState = stateManager.getRUCStateRowRunoff(splitRowNumber);
        final DisplayValue displayValue = new DisplayValue();

        // No units are assigned, so CV is shown as a bare two-decimal number.
        if (rowState.hasValidSeedSpacingCoefficientOfVariance()) {
            final float val = rowState.getSeedSpacingCoefficientOfVariance();
            displayValue.value = decimalFormat_two_digit.format(val);
        }

        return displayValue;
    }

    /**
     * Meter motor speed of the given split row
     * @param splitRowNumber split row number
     * @return formatted value with a unit; value is only set if valid
     */
    public DisplayValue getMeterMotorSpeedforDisplay(final int splitRowNumber) {
        final RUCStateRowRunoff rowState = stateManager.getRUCStateRowRunoff(splitRowNumber);
        final DisplayValue displayValue = new DisplayValue();

        if (rowState.hasValidMeterMotorSpeed()) {
            float val = rowState.getMeterMotorSpeed();
            displayValue.value = numberFormat.format(val);
        }

        displayValue.units = RPM;

        return displayValue;
    }

    /**
     * Brush speed of the given split row
     * @param splitRowNumber split row number
     * @return formatted value with a unit; value is only set if valid
     */
    public DisplayValue getBrushMotorSpeedforDisplay(final int splitRowNumber) {
        final RUCStateRowRunoff rowState = stateManager.getRUCStateRowRunoff(splitRowNumber);
        final DisplayValue displayValue = new DisplayValue();

        // Reading a valid speed has a side effect: isHasBrushSpeed only turns true after this
        // getter has been called for such a row.
        if (rowState.hasValidBrushMotorSpeed()) {
            hasBrushSpeed = true;
            final float val = rowState.getBrushMotorSpeed();
            displayValue.value = numberFormat.format(val);
        }

        displayValue.units = RPM;

        return displayValue;
    }

    /**
     * Vacuum pressure of the given vacuum
     * @param vacuumNumber vacuum number
     * @return converted value with a unit
     */
    public DisplayValue getVacuumPressureForDisplay(final int vacuumNumber) {
        final VacuumStatus status = stateManager.getVacuumPressureStatus(vacuumNumber);
        final DisplayValue displayValue = new DisplayValue();

        // There is no validity check, so the pressure is always converted and formatted, whatever
        // the status holds.
        final float valueWithUnits = UnitConversions.getVacuumConverted(status.getPressure());
        displayValue.value = decimalFormat_one_digit.format(valueWithUnits);
        displayValue.units = UnitConversions.getVacuumUnits();

        return displayValue;
    }

    /**
     * Reports whether a valid brush speed has been seen on any row since the instance was created.
     */
    public boolean isHasBrushSpeed(){
        return this.hasBrushSpeed;
    }
}
