/*
 * Shows each TableData's option text in a TextView that is made or recycled and fully restyled on
 * every bind, with 12 dp padding and 18 sp text. Selection is a row position held here, and
 * setSelectedIndex redraws the list so the old row loses its highlight.
 */
package com.wellatec.manual.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatec.manual.model.settings.TableData;
import com.wellatec.manual.utils.DPCalculator;
import com.wellatec.manual.utils.IndustryUtility;

import java.util.List;

/**
 * Option rows of a table card, with the chosen option highlighted. The list is the card's,
 * refilled in place before notifyDataSetChanged.
 */
public class TableOptionAdapter extends BaseAdapter {

    private static final int PADDING = 12;

    private final Context context;
    private final List<TableData> options;
    /**
     * This is not reset when the option list is refilled; the caller sets it again when the
     * positions change meaning.
     */
    private int selectedIndex = -1;

    public TableOptionAdapter(Context context, List<TableData> options) {
        this.context = context;
        this.options = options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * -1 selects nothing.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public TableData getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and carry no meaning beyond that.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DPCalculator.DPToPixels(PADDING, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setText(getItem(position).getOptionText());
        boolean selected = position == selectedIndex;
        // Both colours are set on every bind so a recycled row drops an earlier highlight.
        row.setTextColor(selected ? Color.WHITE : Color.BLACK);
        row.setBackgroundColor(selected ? IndustryUtility.getActionBarColor() : Color.TRANSPARENT);
        return row;
    }
}
