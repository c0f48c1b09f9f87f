/*
 * Shows the caller's answer strings as padded TextView rows, with the row at selectedIndex drawn
 * bold in the setup colors. The adapter keeps a reference to the caller's list, so it counts and
 * reads whatever the list holds when the view redraws.
 */
package com.wellatec.manual.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatec.manual.utils.DPCalculator;
import com.wellatec.manual.utils.IndustryUtility;

import java.util.List;

/**
 * Answer rows of a setup question, with the selected answer highlighted. The list is the
 * caller's, refilled in place before notifyDataSetChanged.
 */
public class AnswerAdapter extends BaseAdapter {

    private static final int PADDING = 16;

    private final List<String> answers;
    private final Context context;
    /**
     * -1 selects no row, and so does any index outside 0 to count-1, because no position matches
     * it.
     */
    private int selectedIndex = -1;

    public AnswerAdapter(List<String> answers, Context context) {
        this.answers = answers;
        this.context = context;
    }

    /**
     * -1 selects nothing. The list is redrawn, which the setup page waits for.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public String getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // PADDING is in dp, so it is converted to pixels for the screen's density each time a row
        // is bound.
        int padding = DPCalculator.DPToPixels(PADDING, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setText(getItem(position));
        // Typeface, color and background are set for both states, because a recycled row may still
        // carry the selected style from an earlier position.
        boolean selected = position == selectedIndex;
        row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        row.setTextColor(selected ? IndustryUtility.getSetupTextColor() : Color.BLACK);
        row.setBackgroundColor(selected ? IndustryUtility.getSelectedSubChapterBackgroundColor() : Color.TRANSPARENT);
        return row;
    }
}
