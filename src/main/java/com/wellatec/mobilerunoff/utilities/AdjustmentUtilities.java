package com.wellatec.mobilerunoff.utilities;

import android.content.res.Resources;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.StateManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class that contains auxiliary methods to step the values shown in text views up or down.
 */
public class AdjustmentUtilities {

    /**
     * Step sizes shared by every caller; changing one changes every adjuster. The vacuum caps
     * below choose their limit by comparing the step with these exact constants.
     */
    public static int POPULATION_INCREMENT_US = 500;
    public static int POPULATION_INCREMENT_METRIC = 1000;
    public static float VACUUM_INCREMENT_US = 0.1f;
    public static float VACUUM_INCREMENT_METRIC = 2.5f;
    public static float SPEED_INCREMENT = 0.1f;
    public static int SEED_INCREMENT = 100;
    public static int MAX_VALUE_NO_SEPARATOR = 9999;
    private final static Logger logger = LoggerFactory.getLogger(AdjustmentUtilities.class);
    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);


    /**
     * Update the value for the vacuum pressure
     *
     * @param textView  the text view to adjust
     * @param direction the direction (positive or negative) to adjust the field
     * @return The new value of the vacuum
     */
    public static float adjustVacuum(TextView textView, int direction) {
        return adjustVacuumComplete(textView, direction, false);
    }

    /**
     * Update the value for the vacuum pressure
     *
     * @param textView  the text view to adjust
     * @param direction the direction (positive or negative) to adjust the field
     * @return The new value of the vacuum. If it is bigger than 99 it will return only the max value
     */
    public static float adjustVacuumForDemo(TextView textView, int direction) {
        return adjustVacuumComplete(textView, direction, true);
    }

    private static float adjustVacuumComplete(TextView textView, int direction, boolean isSimulationMode) {
        // The US locale writes a '.' decimal point, so the text set here parses back with
        // Float.valueOf on the next press; text that isn't a plain number makes it throw.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("#0.0");
        float value = Float.valueOf(textView.getText().toString());

        float increment = isSimulationMode ? VACUUM_INCREMENT_US : VACUUM_INCREMENT_US;
        // Demo mode always steps by the US amount, whatever the pressure region.
        if (!isSimulationMode) {
            switch (StateManager.getInstance().getDisplayPreferences().getPressureRegion()) {
                case UNITREGION_METRIC:
                    increment = VACUUM_INCREMENT_METRIC;
                    break;
                case UNITREGION_US:
                case UNITREGION_STANDARD:
                case UNITREGION_NOT_AVAILABLE:
                default:
                    increment = VACUUM_INCREMENT_US;
                    break;
            }
        }
        // direction scales the step: -1 lowers, 1 raises, 2 moves two steps. Results are floored
        // at 0.
        float retValue = value + increment * direction;
        retValue = retValue < 0 ? 0 : retValue;
        // The cap follows the step used: 98.95 + 0.1 stops at 99.0; metric 998.0 + 2.5 = 1000.5
        // becomes 999.
        if (retValue > 99 && increment == VACUUM_INCREMENT_US) {
            retValue = 99;
        }
        if (retValue > 999 && increment == VACUUM_INCREMENT_METRIC) {
            retValue = 999;
        }
        textView.setText(decimalFormat.format(retValue));
        return retValue;
    }

    /**
     * Update the value for the population
     *
     * @param textView  the text view to adjust
     * @param direction the direction (positive or negative) to adjust the field
     * @return The new value of the population. If it is bigger than 1000000 it will return only the max value.
     */
    public static int adjustPopulation(TextView textView, int direction) {
        return adjustPopulationComplete(textView, direction, false);
    }

    /**
     * Update the value for the population
     *
     * @param textView  the text view to adjust
     * @param direction the direction (positive or negative) to adjust the field
     * @return The new value of the population. If it is bigger than 1000000 it will return only the max value.
     */
    public static int adjustPopulationForDemo(TextView textView, int direction) {
        return adjustPopulationComplete(textView, direction, true);
    }

    private static int adjustPopulationComplete(TextView textView, int direction, boolean isSimulationMode) {
        String sCurrentPopulation = textView.getText().toString();
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        int retPopulation;
        String formattedText;
        try {
            // US grouping reads "12,500" as 12500; text that isn't a number lands in the catch.
            retPopulation = numberFormat.parse(sCurrentPopulation).intValue();

            float increment = 0;
            increment =
                    isSimulationMode ? POPULATION_INCREMENT_US : POPULATION_INCREMENT_US;
            if (!isSimulationMode) {
                switch (StateManager.getInstance().getDisplayPreferences().getAreaRegion()) {
                    case UNITREGION_METRIC:
                        increment = POPULATION_INCREMENT_METRIC;
                        break;
                    case UNITREGION_US:
                    case UNITREGION_STANDARD:
                    case UNITREGION_NOT_AVAILABLE:
                    default:
                        increment = POPULATION_INCREMENT_US;
                        break;
                }
            }

            // The compound assignment truncates the float product back to int; the result is then
            // held within 0 to 1,000,000.
            retPopulation += increment * direction;
            if (retPopulation < 0) {
                retPopulation = 0;
            }
            if (retPopulation > 1000000) {
                retPopulation = 1000000;
            }

            // Grouping appears only above 9999: 9500 shows as "9500", 10000 as "10,000".
            formattedText = retPopulation > MAX_VALUE_NO_SEPARATOR ? numberFormat.format(retPopulation)
                    : Integer.toString(retPopulation);
        } catch (ParseException e) {
            // Unparsable text yields 0 and the no-value placeholder.
            retPopulation = 0;
            formattedText = textView.getResources().getString(R.string.unit_no_value);
        }
        textView.setText(formattedText);
        return retPopulation;
    }

    /**
     * Update the ground speed value.
     *
     * @param textView  the text view to adjust
     * @param direction the direction (positive or negative) to adjust the field
     * @return The new value for the Ground Speed
     */
    public static float adjustGroundSpeed(TextView textView, int direction) {

        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("#0.0");
        float value = Float.valueOf(textView.getText().toString());
        float retValue = value + SPEED_INCREMENT * direction;
        retValue = retValue < 0 ? 0 : retValue;
        // Speed stays within 0 to 100 in 0.1 steps, shown with one decimal.
        if (retValue > 100) {
            retValue = 100;
        }
        textView.setText(decimalFormat.format(retValue));
        return retValue;
    }

    /**
     * @param textView  the text view to adjust
     * @param direction the direction (positive or negative) to adjust the field
     * @return The new value for the Seeds Count
     */
    public static int adjustSeedCount(TextView textView, int direction) {
        // No bounds: the count can go negative. The text must be a plain integer; grouped text
        // such as "1,000" throws.
        int retValue = Integer.valueOf(textView.getText().toString()) + (SEED_INCREMENT * direction);
        textView.setText(Integer.toString(retValue));
        return retValue;
    }


}
