/*
 * Base for classes that turn state values into display text. It supplies a value-plus-units
 * holder, localized unit labels, and US-locale number formats for whole numbers, one decimal and
 * two decimals. Subclasses format readings with these and leave the value at the no-value
 * placeholder when a reading is unavailable.
 */
package com.wellatec.mobilerunoff.managers.state.displayadapters;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DisplayAdapter {

    @SuppressWarnings("unused")
    private static final Logger logger = LoggerFactory.getLogger(DisplayAdapter.class);

    /**
     * A fresh instance shows NO_VALUE with empty units, so a caller that fills nothing still gets
     * the placeholder.
     */
    public static class DisplayValue {
        public String value = NO_VALUE;
        public String units = "";
    }

    /**
     * These labels are fetched from the application context once, when the class is first
     * initialized, and are not looked up again afterwards.
     */
    public static final String NO_VALUE = MobileRunoffApplication.getContext().getString(R.string.unit_no_value);
    public static final String PERCENT = MobileRunoffApplication.getContext().getString(R.string.unit_percent);
    public static final String RPM = MobileRunoffApplication.getContext().getString(R.string.unit_rpm);
    public static final String SEEDS = MobileRunoffApplication.getContext().getString(R.string.unit_seeds);
    public static final String INCHES = MobileRunoffApplication.getContext().getString(R.string.unit_inches);
    public static final String SEEDS_ACRE = MobileRunoffApplication.getContext().getString(R.string.unit_seeds_acre);
    public static final String INCHES_H20 = MobileRunoffApplication.getContext().getString(R.string.unit_inches_h20);
    public static final String MILES_PER_HOUR = MobileRunoffApplication.getContext().getString(R.string.unit_miles_per_hour);
    public static final String CENTIMETERS = MobileRunoffApplication.getContext().getString(R.string.unit_centimeters);
    public static final String SEEDS_HECTARE = MobileRunoffApplication.getContext().getString(R.string.unit_seeds_hectare);
    public static final String MILLIMETERS_H20 = MobileRunoffApplication.getContext().getString(R.string.unit_millimeters_h20);
    public static final String KILOMETERS_PER_HOUR = MobileRunoffApplication.getContext().getString(R.string.unit_kilometers_per_hour);

    /**
     * Locale.US fixes the separators whatever the device locale, so 12345 formats as 12,345.
     */
    protected NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.US);
    protected DecimalFormat decimalFormat_one_digit;
    protected DecimalFormat decimalFormat_two_digit;

    public DisplayAdapter() {
        // The patterns keep at least one integer digit and add no grouping. With one decimal,
        // 12.34 gives 12.3 and 7 gives 7.0; with two decimals, 0.5 gives 0.50.
        decimalFormat_one_digit = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat_one_digit.applyPattern("##0.0");
        decimalFormat_two_digit = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat_two_digit.applyPattern("##0.00");
    }

}
