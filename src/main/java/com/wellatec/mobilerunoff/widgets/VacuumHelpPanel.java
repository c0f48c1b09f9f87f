/*
 * Builds a read-only help entry for one vacuum and appends it to a caller-supplied LinearLayout.
 * The constructor stores the target layout, vacuum number and message, then drawPanel creates a
 * black "Vacuum N" title, the dark gray message text and a one-pixel divider. All view work goes
 * through the owning Activity's runOnUiThread. Each drawPanel call appends another entry and
 * repoints titleText and messageText at the newest views.
 */
package com.wellatec.mobilerunoff.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;

public class VacuumHelpPanel {
    private static final MobileRunoffApplication app = MobileRunoffApplication.getInstance();
    public static final int TEXT_SIZE_SMALL_SP = 18;

    LinearLayout vacuumLayout;
    int vacuumNumber;
    String message;
    TextView titleText;
    TextView messageText;

    public VacuumHelpPanel(LinearLayout vacuumLayout, int vacuumNumber, String message) {
        this.vacuumLayout = vacuumLayout;
        this.vacuumNumber = vacuumNumber;
        this.message = message;
        // Drawing starts in the constructor, so creating the object is enough to add the entry to
        // vacuumLayout.
        drawPanel();
    }

    public void drawPanel()
    {
        final Context context = vacuumLayout.getContext();
        // The cast throws ClassCastException if the layout was built with a context that is not an
        // Activity.
        Activity activity = (Activity)context;
        // runOnUiThread runs the block at once on the UI thread and otherwise posts it, so after a
        // call from a background thread titleText and messageText can still be null.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                LinearLayout rootLayout = new LinearLayout(context);
                rootLayout.setGravity(Gravity.CENTER_VERTICAL);

                LinearLayout contentLayout = new LinearLayout(context);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = MobileRunoffApplication.getInstance().dps2Pixels(10);
                // The margin is set on the left, top and bottom only, so the right edge stays
                // flush with the parent.
                contentParams.setMargins(margin, margin, 0, margin);
                contentLayout.setLayoutParams(contentParams);


                titleText = new TextView(context);
                titleText.setText("Vacuum " + vacuumNumber);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL_SP);
                titleText.setTextColor(Color.BLACK);
                contentLayout.addView(titleText);

                messageText = new TextView(context);
                messageText.setText(message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SMALL_SP);
                messageText.setTextColor(ContextCompat.getColor(context, R.color.darkGray));
                contentLayout.addView(messageText);

                rootLayout.addView(contentLayout);

                // The entry is added before its divider, so in vacuumLayout each entry is followed
                // by its own line.
                vacuumLayout.addView(rootLayout);

                View line = new View(context);
                line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGray));
                vacuumLayout.addView(line);
            }
        });
    }

}
