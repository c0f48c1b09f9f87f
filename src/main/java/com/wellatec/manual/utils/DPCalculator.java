/*
 * Converts density-independent pixels to pixels using the screen's display metrics.
 */
package com.wellatec.manual.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Dp calculator utility methods
 */
public class DPCalculator
{
    public static int DPToPixels(int dp, DisplayMetrics displayMetrics)
    {
         // The cast truncates, so 1.5 px becomes 1.
         return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
