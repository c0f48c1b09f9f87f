/*
 * Supplies String items to a spinner. The closed spinner keeps the look ArrayAdapter gives it,
 * while each drop-down row is restyled as bold black text on white and turns light gray once it is
 * touched. setSelection stores a position and asks the bound views to redraw.
 */
package com.wellatec.mobilerunoff.utilities.graphical;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the ArrayAdapter to use for the spinner class.
  */
public class RowUnitSpinnerAdapter extends ArrayAdapter<String>
{
    /* Field(s). */
    private final static Logger logger = LoggerFactory.getLogger(RowUnitSpinnerAdapter.class);
    /**
     * -1 means no position has been stored through setSelection yet.
     */
    private int selectedIndex = -1;

    public RowUnitSpinnerAdapter(Context context, int textViewResourceId, List<String> objects)
    {
        // The layout resource's root must be a TextView, because getDropDownView casts each row to
        // one.
        super(context, textViewResourceId, objects);
    }

    // Store the selected position and refresh the views.
    public void setSelection(int position)
    {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return super.getView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // A recycled convertView keeps its old styling and listener, so every style step below is
        // applied again on each call.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);

        // Resetting to white here clears the gray left by an earlier touch on a recycled row.
        v.setBackgroundColor(Color.WHITE);
        v.setTextColor(Color.BLACK);
        // TextView.setTextSize(float) reads the value as scaled pixels.
        v.setTextSize(20);
        v.setTypeface(null, Typeface.BOLD);

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_UP ) {
                    // The gray stays after the finger lifts and is cleared only when the row is
                    // bound again.
                    v.setBackgroundColor(Color.LTGRAY);
                }
                // Returning false leaves the event unconsumed, so the spinner still handles the
                // tap as a selection.
                return false;
            }
        });

        return v;
    }
}
