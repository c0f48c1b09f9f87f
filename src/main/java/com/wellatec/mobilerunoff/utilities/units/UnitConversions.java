/*
 * Converts values between the units the rest of the code works in (kPa vacuum, seeds per acre,
 * millimetres per second, inch spacing) and the display units chosen per region in the
 * StateManager display preferences. Each public getter reads the region for its quantity on every
 * call, so a preference change applies from the next call. Vacuum uses the pressure region,
 * population and seed spacing use the area region, and speed uses the distance region. METRIC
 * selects metric conversions and labels, while US, STANDARD and NOT_AVAILABLE all get the US ones.
 * For each quantity a Units method gives the label, an EngineeringUnits method converts user input
 * inward, and a Converted method converts a stored value for display.
 */
package com.wellatec.mobilerunoff.utilities.units;

import android.content.Context;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to perform unit conversions between Engineering Units and User Selectable Units
 */

public class UnitConversions
{
    /**
     * Logger.
     */
    private final static Logger logger = LoggerFactory.getLogger(UnitConversions.class);

    // Conversion Values for Metric Region.
    private static float kiloPascals2millimetersOfWater = (float) 101.972;
    /**
     * Close to the inverse of the factor above: 101.972 × 0.00981 ≈ 1.0003, so a kPa → mm → kPa
     * round trip drifts by about 0.03%.
     */
    private static float millimetersOfWater2kiloPascals = (float) 0.00981;
    /**
     * A hectare holds about 2.47 acres, so a per-acre count is multiplied by this to get a
     * per-hectare count.
     */
    private static float hectares2acres = (float) 2.47105;
    private static float acres2hectares = (float) 0.40469;
    /**
     * 1 mph equals 447.04 mm/s; the same constant is used for both directions of speed conversion.
     */
    private static float miles_per_hour2millimeters_per_second = (float) 447.04;
    /**
     * 1 km/h equals about 277.778 mm/s.
     */
    private static float kilometers_per_hour2millimeters_per_second = (float) 277.778;
    private static float inch2centimeters = (float) 2.54;

    //Conversion Values for US Region.
    private static float kiloPascals2inchesOfWater = (float) 4.01865;
    /**
     * The inverse of the factor above: 4.01865 × 0.24884 ≈ 1.000001.
     */
    private static float inchesOfWater2kiloPascals = (float) 0.24884;
    private static float miles2kilometers = (float) 1.60934;

    /**
     * Round Number to Nearest Hundred
     * @param rowUnitPopulation Input Value
     * @return Rounded Input Number (Nearest Hundred).
     */
    public static int roundToNearesHundred(int rowUnitPopulation)
    {
        // Math.round rounds halves upward: 31,250 → 312.5 → 313 → 31,300, while 31,249 → 312.49 →
        // 312 → 31,200.
        return (((int)Math.round(rowUnitPopulation / 100.0)) * 100);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Private Conversion functions go here.
    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------

      /**
     * Pressure Conversion
     *
     * @param pressureInKiloPascals Incoming Pressure in EU (kPa).
     */
    private static float kPa2inH20(float pressureInKiloPascals)
    {
        // For example, 5 kPa gives about 20.09 inH2O.
        return (pressureInKiloPascals * kiloPascals2inchesOfWater);
    }

    private static float inH202kPa(float pressure)
    {
        return (pressure * inchesOfWater2kiloPascals);
    }

    private static float kPa2mmH20(float pressureInKiloPascals)
    {
        // For example, 5 kPa gives about 509.86 mmH2O.
        return (pressureInKiloPascals * kiloPascals2millimetersOfWater);
    }

    private static float mmH202kPa(float pressure)
    {
        return (pressure * millimetersOfWater2kiloPascals);
    }

    /**
     * Seed Population Conversion
     *
     * @param population Incoming Planter Seed Population.
     */
    private static int seedsPerAcre2SeedsPerHectare(int population)
    {
        // The cast truncates: 32,000 seeds/acre × 2.47105 ≈ 79,073.6, which becomes 79,073
        // seeds/hectare.
        return (int)(population * hectares2acres);
    }

    private static int seedsPerHectare2SeedsPerAcre(int population)
    {
        // The cast truncates: 80,000 seeds/hectare × 0.40469 ≈ 32,375.2, which becomes 32,375
        // seeds/acre.
        return (int)(population * acres2hectares);
    }

    /**
     * Speed Conversion
     * @param speed Incoming speed.
     * @return Converted speed.
     */
    public static int mph2mms(float speed)
    {
        // The cast truncates toward zero: 5 mph gives 2235.2, which becomes 2235 mm/s.
        return (int)(speed * miles_per_hour2millimeters_per_second);
    }

    public static int kph2mms(float speed)
    {
        // For example, 8 km/h gives 2222.224, which becomes 2222 mm/s.
        return (int)(speed *kilometers_per_hour2millimeters_per_second);
    }

    public static float mms2mph(float speed)
    {
        // Divides by the same constant that mph2mms multiplies by, so only the truncation is lost:
        // 2235 mm/s becomes about 4.9995 mph.
        return (speed / miles_per_hour2millimeters_per_second);
    }

    public static float mms2kph(float speed)
    {
        return (speed / kilometers_per_hour2millimeters_per_second);
    }

    public static float in2cm(float value)
    {
        // For example, 6 in gives 15.24 cm.
        return (value * inch2centimeters);
    }

    public static float cm2in(float value)
    {
        return (value / inch2centimeters);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Display Adapter functions for Vacuum and Population Go Here
    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * Vacuum / Pressure Units.
     *
     * @return Returns the appropriate units for the selected Region.
     */
    public static String getVacuumUnits()
    {
        // Stays null if the region falls to the default branch.
        String displayUnits = null;
        // Switching on an enum throws NullPointerException if the preference returns null.
        switch (StateManager.getInstance().getDisplayPreferences().getPressureRegion())
        {
            case UNITREGION_METRIC:
                displayUnits = DisplayAdapter.MILLIMETERS_H20;
                break;

            case UNITREGION_US:
                displayUnits = DisplayAdapter.INCHES_H20;
                break;

            case UNITREGION_STANDARD:
                displayUnits =  DisplayAdapter.INCHES_H20;
                break;

            case UNITREGION_NOT_AVAILABLE:
                displayUnits = DisplayAdapter.INCHES_H20;
                break;

            default:
                break;
        }

        return displayUnits;
    }


    public static String getVacuumIncrement()
    {
        // getString resolves the string in the device's current locale.
        Context context = MobileRunoffApplication.getContext();
        String vacuumIncrement = null;

        switch (StateManager.getInstance().getDisplayPreferences().getPressureRegion())
        {
            case UNITREGION_METRIC:
                vacuumIncrement = context.getString(R.string.vacuum_increment_metric);
                break;

            case UNITREGION_US:
                vacuumIncrement = context.getString(R.string.vacuum_increment_us);
                break;

            case UNITREGION_STANDARD:
                vacuumIncrement = context.getString(R.string.vacuum_increment_us);
                break;

            case UNITREGION_NOT_AVAILABLE:
                vacuumIncrement = context.getString(R.string.vacuum_increment_us);
                break;

            default:
                break;
        }

        return vacuumIncrement;
    }

    public static float getVacuumEngineeringUnits(float userInput)
    {
        // Returns 0 when the region reaches the default branch.
        float engineeringUnits = 0;

        switch (StateManager.getInstance().getDisplayPreferences().getPressureRegion())
        {
            case UNITREGION_METRIC:
                engineeringUnits = mmH202kPa(userInput);
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                // All three non-metric regions read input as inches of water.
                engineeringUnits = inH202kPa(userInput);
                break;

            default:
                break;
        }

        return engineeringUnits;
    }

    /**
     * The inverse direction of getVacuumEngineeringUnits: a stored 1 kPa is shown as about 4.019
     * in or 101.97 mm.
     */
    public static float getVacuumConverted(float setpoint)
    {
        float vacuumSetpoint = 0;

        switch (StateManager.getInstance().getDisplayPreferences().getPressureRegion())
        {
            case UNITREGION_METRIC:
                vacuumSetpoint = kPa2mmH20(setpoint);
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                vacuumSetpoint = kPa2inH20(setpoint);
                break;

            default:
                break;
        }

        return vacuumSetpoint;
    }

    /**
     * Population/Area  Units.
     *
     * @return Returns the appropriate units for the selected Region.
     */
    public static String getPopulationUnits()
    {
        String displayUnits = null;
        switch (StateManager.getInstance().getDisplayPreferences().getAreaRegion())
        {
            case UNITREGION_METRIC:
                displayUnits = DisplayAdapter.SEEDS_HECTARE;
                break;

            case UNITREGION_US:

                displayUnits = DisplayAdapter.SEEDS_ACRE;
                break;

            case UNITREGION_STANDARD:
                displayUnits =  DisplayAdapter.SEEDS_ACRE;
                break;

            case UNITREGION_NOT_AVAILABLE:
                displayUnits = DisplayAdapter.SEEDS_ACRE;
                break;

            default:
                break;
        }

        return displayUnits;
    }

    /**
     * Metric input is per hectare and becomes per acre, so 80,000 gives 32,375; other regions pass
     * the input through unchanged.
     */
    public static int getPopulationPerUnitAreaEngineeringUnits(int userInput)
    {
        int engineeringUnits = 0;

        switch (StateManager.getInstance().getDisplayPreferences().getAreaRegion())
        {
            case UNITREGION_METRIC:
                engineeringUnits = seedsPerHectare2SeedsPerAcre(userInput);
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                engineeringUnits = userInput;
                break;

            default:
                break;
        }

        return engineeringUnits;
    }

    /**
     * Only the metric path rounds: 32,000/acre → 79,073 → 79,100/hectare. Feeding 79,100 back
     * through getPopulationPerUnitAreaEngineeringUnits gives 32,010, not 32,000.
     */
    public static int getPopulationPerAcreCoverted(int setpoint)
    {
        switch (StateManager.getInstance().getDisplayPreferences().getAreaRegion())
        {
            case UNITREGION_METRIC:
                setpoint = roundToNearesHundred(seedsPerAcre2SeedsPerHectare(setpoint));
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                break;

            default:
                // Unlike the pass-through cases, an unlisted region yields 0 instead of the input.
                setpoint = 0;
                break;
        }

        return setpoint;
    }


    public static String getSpeedUnits()
    {
        String displayUnits = null;

        switch (StateManager.getInstance().getDisplayPreferences().getDistanceRegion())
        {
            case UNITREGION_METRIC:
                displayUnits = DisplayAdapter.KILOMETERS_PER_HOUR;
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                displayUnits = DisplayAdapter.MILES_PER_HOUR;
                break;

            default:
                break;
        }


        return displayUnits;
    }

    /**
     * The int result truncates toward zero through kph2mms or mph2mms.
     */
    public static int getSpeedEngineeringUnits(float userInput)
    {
        int engineeringUnits = 0;

        switch (StateManager.getInstance().getDisplayPreferences().getDistanceRegion()) {
            case UNITREGION_METRIC:
                engineeringUnits = kph2mms(userInput);
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                engineeringUnits = mph2mms(userInput);
                break;

            default:
                break;
        }

        return engineeringUnits;
    }

    public static float getSpeedConverted(float setpoint)
    {
        switch (StateManager.getInstance().getDisplayPreferences().getDistanceRegion())
        {
            case UNITREGION_METRIC:
                // For example, 2222 mm/s gives about 8.0 km/h.
                setpoint = mms2kph(setpoint);
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                setpoint = mms2mph(setpoint);
                break;

            default:
                // An unlisted region shows 0 speed instead of a raw mm/s value.
                setpoint = 0;
                break;
        }

        return setpoint;
    }

    /**
     * Seed spacing follows the area region, not the distance region, so it can be metric while
     * speed is shown in mph.
     */
    public static float getSeedSpacingConverted(float setpoint)
    {
        switch (StateManager.getInstance().getDisplayPreferences().getAreaRegion())
        {
            case UNITREGION_METRIC:
                setpoint = (in2cm(setpoint));
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                // Don't need to adjust setpoint.
                break;

            default:
                // An unlisted region yields 0 instead of inches.
                setpoint = 0;
                break;
        }

        return setpoint;
    }

    public static String getSeedSpacingUnits()
    {
        String displayUnits = null;

        // Reads the same area region as getSeedSpacingConverted, so the label always matches the
        // converted value.
        switch (StateManager.getInstance().getDisplayPreferences().getAreaRegion())
        {
            case UNITREGION_METRIC:
                displayUnits = DisplayAdapter.CENTIMETERS;
                break;

            case UNITREGION_US:
            case UNITREGION_STANDARD:
            case UNITREGION_NOT_AVAILABLE:
                displayUnits = DisplayAdapter.INCHES;
                break;

            default:
                break;
        }


        return displayUnits;
    }




}
