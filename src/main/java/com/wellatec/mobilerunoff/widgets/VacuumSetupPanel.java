/*
 * Builds a vacuum setup row and appends it to a caller-supplied LinearLayout. The constructor
 * stores the vacuum number, message and target layout, then calls drawPanel, which posts a
 * Runnable to the owning Activity's UI thread. That Runnable assembles panelLayout from three
 * stacked pieces: an upper row with the value box, units label and hand-painted minus and plus
 * buttons; a lower row with two captions; and a divider. panelLayout is assigned only when the
 * Runnable runs, and setVisibility and getVisibility both read it, so the panel must be drawn
 * before they are called.
 */
package com.wellatec.mobilerunoff.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;

import java.lang.reflect.Field;

public class VacuumSetupPanel {

    int vacuumEditTextId;
    int decrementButtonId;
    int incrementButtonId;
    int messageTextId;
    int unitsTextId;
    TextView vacuumEditText;
    View buttonDecrement;
    View buttonIncrement;
    TextView messageText;
    PieIcon pieIcon;
    TextView unitsTextView;

    int vacuumNumber;
    String message;
    LinearLayout vacuumLayout;
    /**
     * This is set only inside the UI-thread Runnable. It is null until that Runnable has run, and
     * a repeated drawPanel call replaces it.
     */
    protected LinearLayout panelLayout;
    private int visibility=View.VISIBLE;

    public VacuumSetupPanel(int vacuumNumber, String message, LinearLayout vacuumLayout) {
        this.vacuumNumber = vacuumNumber;
        this.message = message;
        this.vacuumLayout = vacuumLayout;

        drawPanel();
    }

    public void drawPanel()
    {
        final Context context = vacuumLayout.getContext();
        // vacuumLayout must belong to an Activity, otherwise the cast throws ClassCastException.
        Activity activity = (Activity)context;
        activity.runOnUiThread(new Runnable()
        {
            // This is fetched once per drawPanel call, and the helper methods use it for every
            // dps2Pixels size.
            private final MobileRunoffApplication app = MobileRunoffApplication.getInstance();

            @Override
            public void run() {
                panelLayout = new LinearLayout(context);

                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                panelLayout.setLayoutParams(layoutParams);
                panelLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGray));

                panelLayout.setOrientation(LinearLayout.VERTICAL);

                // The child order fixes the vertical stacking: controls on top, captions below,
                // divider last.
                panelLayout.addView(doUpperLayout());
                panelLayout.addView(doLowerLayout());
                panelLayout.addView(doDividerLayout());

                vacuumLayout.addView(panelLayout);
            }

            private LinearLayout doUpperLayout()
            {
                LinearLayout upperLayout = new LinearLayout(context);
                // A fixed 49 dp row with bottom gravity keeps the 36 dp value box, the units text
                // and the 32 dp buttons aligned on their lower edges.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,app.dps2Pixels(49));
                upperLayout.setLayoutParams(layoutParams);
                upperLayout.setGravity(Gravity.BOTTOM);

                vacuumEditText = new TextView(context);
                // The value box is fixed at 80 by 36 dp and shows 19.1, and no other code in this
                // class changes that text.
                layoutParams = new LinearLayout.LayoutParams(app.dps2Pixels(80), app.dps2Pixels(36));
                vacuumEditText.setLayoutParams(layoutParams);
                vacuumEditText.setBackground(context.getDrawable(R.drawable.border_gray));
                vacuumEditText.setTextColor(Color.BLACK);
                vacuumEditText.setText("19.1");
                vacuumEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                vacuumEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                // Reflection sets TextView's private mCursorDrawableRes field to the black_cursor
                // drawable. If the field is absent or inaccessible on the running platform, the
                // exception is swallowed and the default cursor stays.
                try {
                    Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                    cursorDrawableRes.setAccessible(true);

                    cursorDrawableRes.set(vacuumEditText, ((R.drawable.black_cursor)));
                }
                catch (Exception exx) {
                      /* Unable to set cursor color. */
                }


                upperLayout.addView(vacuumEditText);

                TextView units=new TextView(context);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 8 dp left margin separates the units from the value box, and the 2 dp bottom
                // margin raises the text slightly from the row's bottom edge.
                layoutParams.setMargins(app.dps2Pixels(8), 0, 0, app.dps2Pixels(2));
                units.setLayoutParams(layoutParams);
                units.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                units.setTextColor(Color.GRAY);
                units.setText("inH20");
                upperLayout.addView(units);

                View spacer=new View(context);
                // A zero-size view with weight 1 takes all the spare width, which pushes the two
                // buttons to the right end of the row.
                layoutParams=new LinearLayout.LayoutParams(0,0);
                layoutParams.weight=1;
                spacer.setLayoutParams(layoutParams);

                upperLayout.addView(spacer);

                View decreaseButton=new View(context)
                {
                    @Override
                    protected void onDraw(Canvas canvas)
                    {
                        int height = getHeight();
                        int width = getWidth();

                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(0, 0, width, height, paint);

                        // The stroke is centred on the view's edges, so only part of its 5 pixel
                        // width shows inside the bounds.
                        final Paint rectBrush=new Paint();
                        rectBrush.setColor(ContextCompat.getColor(context,R.color.jdGreen));
                        rectBrush.setStyle(Paint.Style.STROKE);
                        rectBrush.setStrokeWidth(5);

                        canvas.drawRect(0,0,width,height, rectBrush);

                        Paint brush = new Paint();
                        brush.setColor(ContextCompat.getColor(context,R.color.jdGreen));
                        brush.setStyle(Paint.Style.STROKE);
                        brush.setStrokeWidth(12);
                        int centerX=width/2;
                        // The minus bar spans half the height and is centred; in a view 48 pixels
                        // wide and 32 tall it runs from x 16 to x 32 at y 16.
                        int startX=centerX-(height/4);
                        int y=height/2;
                        int endX=centerX+(height/4);
                        canvas.drawLine(startX, y, endX,y,brush);
                    }

                };

                layoutParams=new LinearLayout.LayoutParams(app.dps2Pixels(48), app.dps2Pixels(32));
                layoutParams.gravity=Gravity.BOTTOM;
                layoutParams.bottomMargin=0;
                decreaseButton.setLayoutParams(layoutParams);

                upperLayout.addView(decreaseButton);

                View increaseButton=new View(context)
                {
                    @Override
                    protected void onDraw(Canvas canvas)
                    {

                        int height = getHeight();
                        int width = getWidth();

                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(0, 0, width, height, paint);

                        final Paint rectBrush=new Paint();
                        rectBrush.setColor(ContextCompat.getColor(context,R.color.jdGreen));
                        rectBrush.setStyle(Paint.Style.STROKE);
                        rectBrush.setStrokeWidth(5);

                        canvas.drawRect(0,0,width,height, rectBrush);

                        Paint brush = new Paint();
                        brush.setColor(ContextCompat.getColor(context, R.color.jdGreen));
                        brush.setStyle(Paint.Style.STROKE);
                        brush.setStrokeWidth(12);
                        int centerX=width/2;
                        int startX=centerX-(height/4);
                        int y=height/2;
                        int endX=centerX+(height/4);
                        canvas.drawLine(startX, y, endX,y,brush);


                        // The vertical stroke crosses the horizontal one to form a plus; with
                        // height 32 it runs from y 8 to y 24 at the centre column.
                        canvas.drawLine(centerX, height/4, centerX,height-(height/4),brush);
                    }

                };



                layoutParams=new LinearLayout.LayoutParams(app.dps2Pixels(48),app.dps2Pixels(32));
                layoutParams.gravity=Gravity.BOTTOM;
                // Only the plus button has a right margin, which leaves 8 dp between it and the
                // row's right edge.
                layoutParams.rightMargin=app.dps2Pixels(8);
                layoutParams.bottomMargin=0;
                increaseButton.setLayoutParams(layoutParams);

                upperLayout.addView(increaseButton);


                return upperLayout;
            }

            private LinearLayout doLowerLayout()
            {
                LinearLayout lowerLayout=new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams;
                layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lowerLayout.setLayoutParams(layoutParams);
                lowerLayout.setGravity(Gravity.BOTTOM);

                TextView vacuumNumUi=new TextView(context);
                layoutParams=new LinearLayout.LayoutParams(app.dps2Pixels(80), app.dps2Pixels(20) );
                layoutParams.leftMargin=app.dps2Pixels(40);
                vacuumNumUi.setLayoutParams(layoutParams);
                vacuumNumUi.setTextColor(ContextCompat.getColor(context, R.color.gray));
                vacuumNumUi.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // The caption is the vacuum_number string resource formatted with vacuumNumber, so
                // the number appears only if that resource holds a format specifier that accepts
                // an int.
                vacuumNumUi.setText(String.format(context.getString(R.string.vacuum_number), vacuumNumber));
                lowerLayout.addView(vacuumNumUi);

                View spacer=new View(context);
                layoutParams = new LinearLayout.LayoutParams(0,0);
                layoutParams.weight=1;
                spacer.setLayoutParams(layoutParams);

                lowerLayout.addView(spacer);

                TextView incrementNumUi=new TextView(context);
                // The 96 dp width and 8 dp right margin match the two 48 dp buttons and their
                // margin above, so this caption sits under the button pair.
                layoutParams=new LinearLayout.LayoutParams(app.dps2Pixels(96),app.dps2Pixels(20));
                layoutParams.rightMargin=app.dps2Pixels(8);
                incrementNumUi.setLayoutParams(layoutParams);
                incrementNumUi.setTextColor(ContextCompat.getColor(context, R.color.gray));
                incrementNumUi.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                incrementNumUi.setText(context.getString(R.string.vacuum_increment_us));
                lowerLayout.addView(incrementNumUi);

                return lowerLayout;
            }
            private  View doDividerLayout()
            {
                View divider=new View(context);
                // A 4 pixel light gray bar closes each panel and separates consecutive panels
                // added to vacuumLayout.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,4);
                divider.setLayoutParams(layoutParams);
                divider.setBackgroundColor(Color.LTGRAY);
                return divider;
            }
        });
    }

    public void setVisibility(int visibility)
    {
        // This delegates to panelLayout, so a call made before the UI-thread Runnable has run
        // throws NullPointerException.
        panelLayout.setVisibility(visibility);
    }

    public int getVisibility()
    {
        return panelLayout.getVisibility();
    }
}
