package com.wellatec.manual.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatec.manual.model.settings.SliderData;
import com.wellatec.manual.model.settings.SliderValue;
import com.wellatec.manual.utils.DPCalculator;
import com.wellatec.manual.utils.IndustryUtility;

/**
 * A row of equal stops, one per slider value of the ranges set. A touch moves the highlight
 * along the row; lifting the finger selects the stop under it and reports it. Not recommended
 * stops are greyed.
 */
public class RangeSlider extends LinearLayout {

    private static final int STOP_PADDING = 12;

    private SliderValue[] ranges = new SliderValue[0];
    private int selectedIndex = -1;
    private RangeChangedDelegate rangeChangedDelegate;

    public interface RangeChangedDelegate {
        void selectedRangeChanged(SliderValue value);
    }

    public RangeSlider(Context context) {
        super(context);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void instantiate() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(IndustryUtility.getSelectedSubChapterBackgroundColor());
    }

    public void setRangeChangedDelegate(RangeChangedDelegate delegate) {
        rangeChangedDelegate = delegate;
    }

    /**
     * Builds a stop for each of the data's values, then selects the given value (see
     * selectForValue).
     */
    public void setRanges(SliderData data, SliderValue selection) {
        ranges = data.getRanges() != null ? data.getRanges() : new SliderValue[0];
        removeAllViews();
        int padding = DPCalculator.DPToPixels(STOP_PADDING, getResources().getDisplayMetrics());
        for (SliderValue value : ranges) {
            TextView stop = new TextView(getContext());
            stop.setText(value.getValue());
            stop.setGravity(Gravity.CENTER);
            stop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            stop.setPadding(0, padding, 0, padding);
            addView(stop, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        selectForValue(selection);
    }

    /**
     * Selects the stop equal to value and reports it to the delegate. A value that is not one of
     * the stops (or null) leaves nothing selected and reports nothing.
     */
    public void selectForValue(SliderValue value) {
        selectedIndex = -1;
        for (int i = 0; value != null && i < ranges.length; i++) {
            if (ranges[i].equals(value)) {
                selectedIndex = i;
            }
        }
        highlight(selectedIndex);
        if (selectedIndex >= 0 && rangeChangedDelegate != null) {
            rangeChangedDelegate.selectedRangeChanged(ranges[selectedIndex]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ranges.length == 0 || getWidth() == 0) {
            return false;
        }
        int index = Math.max(0, Math.min(ranges.length - 1, (int) (event.getX() * ranges.length / getWidth())));

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                selectedIndex = index;
                highlight(index);
                if (rangeChangedDelegate != null) {
                    rangeChangedDelegate.selectedRangeChanged(ranges[index]);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                highlight(selectedIndex);
                break;
            default:
                highlight(index);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return true;
    }

    private void highlight(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView stop = (TextView) getChildAt(i);
            boolean selected = i == index;
            stop.setBackgroundColor(selected ? IndustryUtility.getActionBarColor() : Color.TRANSPARENT);
            stop.setTextColor(selected ? Color.WHITE : (ranges[i].isNotRecommended() ? Color.GRAY : Color.BLACK));
        }
    }
}
