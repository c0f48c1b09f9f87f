/*
 * Builds a banner for a diagnostic trouble code's lamp status. Amber and red codes get a coloured
 * panel with a matching icon, title and description, and any other classification hides the panel.
 * Callers use newInstance: construction makes setup inflate the layout and keep its first child,
 * and setupView then styles that child from the code's classification.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.model.dtclookup.DTCStatus;

/**
 * The view that is used for DTC Lookup.
 * Displays the lamp that a DTC code has triggered
 */
public class DTCLookupEntryLampView extends RelativeLayout {
    private ViewGroup contentView;

    /**
     * Factory that pairs construction with setupView; the constructors alone inflate the layout
     * but leave it unstyled.
     */
    public static DTCLookupEntryLampView newInstance(Context context, DTCStatus code) {
        DTCLookupEntryLampView view = new DTCLookupEntryLampView(context);

        view.setupView(code);

        return view;
    }

    protected DTCLookupEntryLampView(Context context) {
        super(context);
        setup(context);
    }

    protected DTCLookupEntryLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    protected DTCLookupEntryLampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root returns this view, so the cast below reads the first
        // inflated child as the panel that setupView styles or hides.
        View view = inflater.inflate(R.layout.dtclookup_entry_lamp, this);
        contentView = (ViewGroup) ((ViewGroup) view).getChildAt(0);
    }

    private void setupView(DTCStatus code) {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);

            TextView title = (TextView) contentView.findViewById(R.id.dtclookup_lamp_title);
            // The title text is the same for every lamp; only its colour depends on the
            // classification.
            title.setText(R.string.dtc_lookup_error_lamp);

            TextView description = (TextView) contentView.findViewById(R.id.dtclookup_lamp_description);

            ImageView icon = (ImageView) contentView.findViewById(R.id.dtclookup_lamp_icon);

            DTCStatus.DTCCodeClassification codeType = code.getCode();
            switch (codeType) {
                case AMBER:
                    contentView.setBackgroundResource(R.color.dtc_amber);
                    icon.setImageResource(R.drawable.ic_alert_amber);
                    title.setTextColor(getResources().getColor(R.color.black));

                    description.setText(R.string.dtc_lookup_error_amber);
                    description.setTextColor(getResources().getColor(R.color.black));
                break;

                case RED:
                    contentView.setBackgroundResource(R.color.dtc_red);
                    icon.setImageResource(R.drawable.ic_alert_red);
                    title.setTextColor(getResources().getColor(R.color.white));

                    description.setText(R.string.dtc_lookup_error_red);
                    description.setTextColor(getResources().getColor(R.color.white));
                break;

                // Any classification other than AMBER or RED sets the whole panel GONE, so it
                // takes no space in the parent layout.
                default:
                    contentView.setVisibility(View.GONE);
                break;
            }
        }
    }
}
