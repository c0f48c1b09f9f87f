/*
 * Supplies industry-specific colours, styles and drawables, plus the package names used for the
 * machine-setup hand-off. Most getters branch on isAg(), which reads the app_industry string
 * resource, so the look follows that resource rather than any runtime state. Every lookup resolves
 * through the application context returned by ManualApplication.
 */
package com.wellatec.manual.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;

public class IndustryUtility {

    /**
     * Matched exactly against an activity's package name to decide whether the app belongs to the
     * machine-setup family.
     */
    public final static String[] applicationsSupported = {
            "com.wellatec.gobale",
            "com.wellatec.gochop",
            "com.wellatec.gocotton",
            "com.wellatec.gotill",
            "com.wellatec.goplant",
            "com.wellatec.goappdemo"
    };

    public static final String MACHINE_SETUP_PACKAGE_NAME = "com.wellatec.equipmentplus";
    /**
     * The market scheme opens the store's detail page for the machine-setup package, used when
     * that app is not installed.
     */
    public static final String STORE_URI = "market://details?id=" + MACHINE_SETUP_PACKAGE_NAME;

    public static int getProgressColor() { return getBaseColor(); }

    public static int getActionBarColor() {
        if (isAg()) {
            return appContext().getResources().getColor(R.color.john_wellatec_green);
        } else {
            return appContext().getResources().getColor(R.color.ninety_percent_black);
        }
    }

    /**
     * The same yellow serves both industries, so no isAg() check is made.
     */
    public static int getColorForMenuDown() {
        return appContext().getResources().getColor(R.color.john_wellatec_yellow);
    }

    public static int getColorForMenuUp() {
        if (isAg()) {
            return appContext().getResources().getColor(R.color.white);
        } else {
            return appContext().getResources().getColor(R.color.white);
        }
    }

    private static int getBaseColor() {
        if (isAg()) {
            return appContext().getResources().getColor(R.color.john_wellatec_green);
        } else {
            return appContext().getResources().getColor(R.color.john_wellatec_yellow);
        }
    }

    /**
     * Returns a style resource id for the caller to apply, not a resolved style.
     */
    public static int getActionBarTitleStyle() {
        if (isAg()) {
            return R.style.AG_ActionBarTitleStyle;
        } else {
            return R.style.CF_ActionBarTitleStyle;
        }
    }

    public static boolean isAg() {
        // Exact, case-sensitive comparison: only AG selects the AG branch, and any other value,
        // including ag, takes the other branch.
        return appIndustry().equals("AG");
    }

    public static int getSetupTextColor() {
        if (isAg()) {
            return appContext().getResources().getColor(R.color.john_wellatec_green);
        } else {
            return appContext().getResources().getColor(R.color.john_wellatec_text_yellow);
        }
    }

    /**
     * Default and selected backgrounds pair per industry: AG goes from five to twenty percent
     * black, while the other industry uses sixty-five percent black by default and ten percent
     * black when selected.
     */
    public static int getDefaultSubChapterBackgroundColor (){
        if (isAg()) {
            return appContext().getResources().getColor(R.color.five_percent_black);
        } else {
            return appContext().getResources().getColor(R.color.sixty_five_percent_black);
        }
    }

    public static int getSelectedSubChapterBackgroundColor() {
        if (isAg()) {
            return appContext().getResources().getColor(R.color.twenty_percent_black);
        } else {
            return appContext().getResources().getColor(R.color.ten_percent_black);
        }
    }

    /**
     * The left and right chevrons and the checkmark each have a separate _cf drawable that is used
     * outside AG.
     */
    public static Drawable getSetupLeftProgressButtonDrawable() {
        if (isAg()) {
            return appContext().getResources().getDrawable(R.drawable.chevron_questions_left);
        } else {
            return appContext().getResources().getDrawable(R.drawable.chevron_questions_left_cf);
        }
    }

    public static Drawable getSetupRightProgressButtonDrawable() {
        if (isAg()) {
            return appContext().getResources().getDrawable(R.drawable.chevron_questions_right);
        } else {
            return appContext().getResources().getDrawable(R.drawable.chevron_questions_right_cf);
        }
    }

    public static Drawable getSectionCheckmarkDrawable() {
        if (isAg()) {
            return appContext().getResources().getDrawable(R.drawable.checkmark_subchap);
        } else {
            return appContext().getResources().getDrawable(R.drawable.checkmark_subchap_cf);
        }
    }

    /**
     * Each resource lookup in this class depends on the context that
     * ManualApplication.getAppContext returns.
     */
    private static Context appContext() { return ManualApplication.getAppContext(); }

    private static String appIndustry() {
        return appContext().getString(R.string.app_industry);
    }

    private enum IndustryType {
        AG_TURF,
        CONS_FORESTRY
    }
}
