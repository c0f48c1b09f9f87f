/*
 * Formats the meter qualification readings and the vacuum pressure held by the state manager into
 * display values. Each call fetches the current qualification state, checks that reading's
 * validity flag and formats only valid readings, while invalid ones keep the no-value placeholder.
 * Population, seed spacing and vacuum go through unit conversion first and take their units from
 * it. The percentages and the seed count use fixed labels.
 */
package com.wellatec.mobilerunoff.managers.state.displayadapters;

import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.RUCStateMeterQualification;
import com.wellatec.mobilerunoff.managers.state.vacuum.VacuumStatus;
import com.wellatec.mobilerunoff.utilities.units.UnitConversions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeterQualificationDisplayAdapter extends DisplayAdapter {

    private static final Logger logger = LoggerFactory.getLogger(MeterQualificationDisplayAdapter.class);
    /**
     * Created eagerly when the class initializes, which runs the private constructor and so calls
     * StateManager.getInstance() at that point.
     */
    private static final MeterQualificationDisplayAdapter INSTANCE = new MeterQualificationDisplayAdapter();

    /**
     * Captured once; each getter asks it for fresh state, so no reading is cached here.
     */
    protected final StateManager stateManager;

    private MeterQualificationDisplayAdapter() {
        stateManager = StateManager.getInstance();
    }

    public static MeterQualificationDisplayAdapter getInstance() {
        return INSTANCE;
    }

    public DisplayValue getSingulationPercentageForDisplay() {
        RUCStateMeterQualification state = stateManager.getRucStateMeterQualification();
        DisplayValue ret = new DisplayValue();

        // Units are set to PERCENT even when the value stays NO_VALUE, so the label appears beside
        // the placeholder.
        if(state.hasValidSingulationPercentage()) {
            ret.value = decimalFormat_one_digit.format(state.getSingulationPercentage());
        }
        ret.units = PERCENT;
        return ret;
    }

    public DisplayValue getSingulationMultiplePercentageForDisplay() {
        RUCStateMeterQualification state = stateManager.getRucStateMeterQualification();
        DisplayValue ret = new DisplayValue();

        if(state.hasValidSingulationMultiplePercentage()) {
            ret.value = decimalFormat_one_digit.format(state.getSingulationMultiplePercentage());
        }
        ret.units = PERCENT;
        return ret;
    }

    public DisplayValue getSingulationSkipPercentageForDisplay() {
        RUCStateMeterQualification state = stateManager.getRucStateMeterQualification();
        DisplayValue ret = new DisplayValue();

        if (state.hasValidSingulationSkipPercentage()) {
            ret.value = decimalFormat_one_digit.format(state.getSingulationSkipPercentage());
        }
        ret.units = PERCENT;
        return ret;
    }

    public DisplayValue getSeedCountForDisplay() {
        RUCStateMeterQualification state = stateManager.getRucStateMeterQualification();
        DisplayValue ret = new DisplayValue();

        if(state.hasValidSeedCount()) {
            // Shown as a whole number with grouping, for example 1500 seeds as 1,500.
            ret.value = numberFormat.format(state.getSeedCount());
        }
        ret.units = SEEDS;
        return ret;
    }

    public DisplayValue getPopulationPerAcreForDisplay() {
        RUCStateMeterQualification state = stateManager.getRucStateMeterQualification();
        DisplayValue ret = new DisplayValue();

        // Units are set only inside this branch, so an invalid reading shows NO_VALUE with empty
        // units.
        if(state.hasValidPopulationPerAcre()) {
            int dirtyValue = state.getPopulationPerAcre();
            ret.value = numberFormat.format(UnitConversions.getPopulationPerAcreCoverted(dirtyValue));
            ret.units = UnitConversions.getPopulationUnits();
        }
        return ret;
    }

    public DisplayValue getSeedSpacingActualForDisplay() {
        RUCStateMeterQualification state = stateManager.getRucStateMeterQualification();
        DisplayValue ret = new DisplayValue();

        // The raw spacing is converted by UnitConversions, shown with one decimal and paired with
        // the units it reports.
        if(state.hasValidSeedSpacingActual()) {
            ret.value = decimalFormat_one_digit.format(state.getSeedSpacingActual());
            float dirtyValue = state.getSeedSpacingActual();
            ret.value = decimalFormat_one_digit.format(UnitConversions.getSeedSpacingConverted(dirtyValue));
            ret.units = UnitConversions.getSeedSpacingUnits();
        }
        return ret;
    }


    public DisplayValue getSeedSpacingCoefficientOfVarianceForDisplay() {
        RUCStateMeterQualification state = stateManager.getRucStateMeterQualification();
        DisplayValue ret = new DisplayValue();

        // Two decimals and no units, so 0.456 shows as 0.46.
        if(state.hasValidSeedSpacingCoefficientOfVariance()) {
            ret.value = decimalFormat_two_digit.format(state.getSeedSpacingCoefficientOfVariance());
        }

        return ret;
    }

    /**
     * Unlike the other getters this one has no validity check, so the pressure is always converted
     * and formatted, and vacuumNumber is passed to the state manager without being checked here.
     */
    public DisplayValue getVacuumPressureForDisplay(int vacuumNumber) {
        VacuumStatus vacuumStatus = stateManager.getVacuumPressureStatus(vacuumNumber);
        DisplayValue ret = new DisplayValue();
        float dirtyValue = vacuumStatus.getPressure();
        float cleanValue = UnitConversions.getVacuumConverted(dirtyValue);
        ret.value = decimalFormat_one_digit.format(cleanValue);
        ret.units = UnitConversions.getVacuumUnits();

        return ret;
    }


}
