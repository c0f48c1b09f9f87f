/*
 * Serves simulated planter readings for display, from a single lazily created instance. It holds
 * set points and one status per vacuum, and it builds each display value either from a set point
 * plus random variation or from a random range. Values are then formatted with US-locale integer,
 * one-decimal or two-decimal formats. resetStates restores the row ID, population, ground speed
 * and vacuum defaults, but it leaves the row count and split-row flag as they are.
 */
package com.wellatec.mobilerunoff.managers;

import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.vacuum.VacuumStatus;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DemoStateManager {

    private static DemoStateManager instance;

    private NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.US);
    /**
     * The constructor gives these two formats the patterns "##0.0" and "##0.00", so 17.1 formats
     * as "17.1" and 0.093 formats as "0.09".
     */
    private DecimalFormat decimalFormat_one_digit = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);
    private DecimalFormat decimalFormat_two_digit = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);

    private int mRowId = 1;
    private int mNumberOfVacuums = 3;
    private int mPopulationSetPoint = 30_000;
    private float mGroundSpeedSetPoint = 8;
    private ArrayList<VacuumStatus> mVacuumPressures = new ArrayList<>();
    /**
     * Sized once from mNumberOfVacuums, which is 3, when the instance is created; nothing here
     * resizes it.
     */
    private float[] mVacuumPressureSetpoints = new float[mNumberOfVacuums];
    private int mNumberOfRows;
    private boolean isSplitRow;

    private DemoStateManager() {

        // This works because field initializers have already created the list and the set-point
        // array before the constructor body runs.
        initializeDefaultVacuumValues();

        mNumberOfRows = 12;
        isSplitRow = false;
        decimalFormat_one_digit.applyPattern("##0.0");
        decimalFormat_two_digit.applyPattern("##0.00");
    }

    /**
     * The loop appends to mVacuumPressures rather than replacing entries, so the list must be
     * empty first or it grows past three entries; resetStates clears it before calling this.
     */
    private void initializeDefaultVacuumValues() {
        for (int i = 0; i < mNumberOfVacuums; i++) {
            mVacuumPressureSetpoints[i] = 17.1f;
            VacuumStatus vacuumStatus = new VacuumStatus(1);
            vacuumStatus.setPressure(17.1f);
            vacuumStatus.setExitReasonCode(RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode.VERC_NOT_AVAILABLE);
            mVacuumPressures.add(vacuumStatus);
        }
    }

    public static DemoStateManager getInstance() {
        if (instance == null) {
            instance = new DemoStateManager();
        }
        return instance;
    }

    /**
     * The set points go back to 17.1 as well, because initializeDefaultVacuumValues rewrites them.
     */
    public void resetStates() {
        mRowId = 1;
        mPopulationSetPoint = 30_000;
        mGroundSpeedSetPoint = 8;
        mVacuumPressures.clear();
        initializeDefaultVacuumValues();
    }

    public int getVacuumCount() {
        return mNumberOfVacuums;
    }

    public int getNumberOfRows() {
        return mNumberOfRows;
    }

    public boolean isSplitRow() {
        return isSplitRow;
    }

    public DisplayAdapter.DisplayValue getSingulationPercentageforDisplay(int rowId) {
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();
        // Math.random() is in [0, 1), so this value lies in [99, 100); one-decimal rounding can
        // still show "100.0", for example from 99.97.
        Double singulationValue = 99.0 + Math.random();
        if (singulationValue > 100.0)
            singulationValue = 100.0;
        value.value = decimalFormat_one_digit.format(singulationValue);
        value.units = DisplayAdapter.PERCENT;
        return value;
    }

    public DisplayAdapter.DisplayValue getSingulationMultiplePercentageforDisplay(int rowId) {
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();
        Double multipleSeedingValue = 0.0;
        value.value = decimalFormat_one_digit.format(multipleSeedingValue);
        value.units = DisplayAdapter.PERCENT;
        return value;
    }

    public DisplayAdapter.DisplayValue getSingulationSkipPercentageforDisplay(int rowId) {
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();
        // This gives a value in [0, 1), which displays as "0.0" through "1.0" after rounding.
        Double skipPercentage = Math.random();
        value.value = decimalFormat_one_digit.format(skipPercentage);
        value.units = DisplayAdapter.PERCENT;
        return value;
    }

    public DisplayAdapter.DisplayValue getPopulationPerAcreforDisplay(int rowId) {
        // The result lies in (99, 100], so the factor after dividing by 100 is in (0.99, 1]; with
        // the default 30,000 set point, the population falls in (29,700, 30,000] and is shown with
        // US grouping, such as "29,850".
        Double varianceOfActualPopulation = adjustValueMinusAtMost(100.0, 0.01);
        Double populationVal = getPopulationSetPoint() * (varianceOfActualPopulation / 100D);
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();
        value.value = numberFormat.format(populationVal);
        value.units = DisplayAdapter.SEEDS_ACRE;
        return value;
    }

    public DisplayAdapter.DisplayValue getSeedSpacingCoefficientOfVarianceforDisplay(int rowId) {
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();

        // 0.095 × 0.03947368421 is 0.00375, so the value is in [0.09125, 0.09875); at or above
        // 0.095 it shows one decimal (0.096 → "0.1"), and below that it shows two (0.093 →
        // "0.09").
        Double seedSpingCoV = adjustValue(0.095, 0.03947368421);

        if (seedSpingCoV >= 0.095) {
            value.value = decimalFormat_one_digit.format(seedSpingCoV);
        } else {
            value.value = decimalFormat_two_digit.format(seedSpingCoV);
        }
        return value;
    }

    public DisplayAdapter.DisplayValue getMeterMotorSpeedforDisplay(int rowId) {
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();
        // 610 × 0.01639344262 is 10, so the RPM is in [600, 620) and is shown as a whole number.
        Double meterRPM = adjustValue(610.0, 0.01639344262);
        value.value = numberFormat.format(meterRPM);
        value.units = DisplayAdapter.RPM;
        return value;
    }

    public DisplayAdapter.DisplayValue getSeedSpacingActualForDisplay() {
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();
        // This gives spacing in [1, 100) inches, shown with one decimal.
        Double actualSpacing = Math.random() * 99.0 + 1.0;
        value.value = decimalFormat_one_digit.format(actualSpacing);
        value.units = DisplayAdapter.INCHES;
        return value;
    }

    public DisplayAdapter.DisplayValue getVacuumPressureForDisplay(int vacuumNumber) {
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();
        // vacuumNumber is one-based here. Only 1 to mNumberOfVacuums is valid; anything else throws.
        float vacuumPressure = mVacuumPressures.get(vacuumNumber - 1).getPressure();
        value.value = decimalFormat_one_digit.format(vacuumPressure);
        value.units = DisplayAdapter.INCHES_H20;
        return value;
    }

    // Scales val by a random factor in [1 - adjustmentPercentage, 1 + adjustmentPercentage)
    private Double adjustValue(Double val, Double adjustmentPercentage) {
        Double factorCenter = 1D;
        Double factorApplied = factorCenter + (Math.random() * 2 * adjustmentPercentage) - adjustmentPercentage;
        return val * factorApplied;
    }

    // Scales val by a random factor in (1 - maxPercentage, 1]
    private Double adjustValueMinusAtMost(Double val, Double maxPercentage) {
        Double factorCenter = 1D;
        Double factorApplied = factorCenter - (Math.random() * maxPercentage);
        return val * factorApplied;
    }

    public int getRowId() {
        return mRowId;
    }

    public void setRowId(int mRowId) {
        this.mRowId = mRowId;
    }

    public float getGroundSpeedSetPoint() {
        return mGroundSpeedSetPoint;
    }

    public void setGroundSpeedSetPoint(float mGroundSpeedSetPoint) {
        this.mGroundSpeedSetPoint = mGroundSpeedSetPoint;
    }

    public float getVacuumPressureSetpoints(int vacuumIndex) {
        // vacuumIndex is used directly as a zero-based index, so 0 to mNumberOfVacuums − 1 is valid.
        return mVacuumPressureSetpoints[vacuumIndex];
    }

    /**
     * Uses the same zero-based index as the getter, so valid indexes are 0 to 2.
     */
    public void setVacuumPressureSetpoints(int vacuumIndex, float vacuumPressureSetpoints) {
        this.mVacuumPressureSetpoints[vacuumIndex] = vacuumPressureSetpoints;
    }

    public int getPopulationSetPoint() {
        return mPopulationSetPoint;
    }

    public void setPopulationSetPoint(int mPopulationSetPoint) {
        this.mPopulationSetPoint = mPopulationSetPoint;
    }

    /**
     * vacuumId is used directly as a zero-based list index, unlike getVacuumPressureForDisplay,
     * which subtracts one; so setVacuumPressure(0, x) changes what getVacuumPressureForDisplay(1)
     * shows.
     */
    public void setVacuumPressure(int vacuumId, float vacuumPressure) {
        mVacuumPressures.get(vacuumId).setPressure(vacuumPressure);
    }
}
