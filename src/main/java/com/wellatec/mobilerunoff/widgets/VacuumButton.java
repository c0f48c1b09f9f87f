package com.wellatec.mobilerunoff.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;

/**
 * A custom Android button that represents a vacuum.
 *
 *
 */

public class VacuumButton extends AppCompatButton {

    private int selectedBackgroundColor;
    private int unselectedBackgroundColor;
    private int selectedTextColor;
    private int unselectedTextColor;

    // The vacuum number that the button will represent.
    private String vacuumNumber;
    /**
     * Selection is kept only in this field. super.setSelected is not called, so changing it
     * neither updates drawable state nor redraws.
     */
    private boolean selected;

  private Context context;

  // Static brushes for drawing the button.
    private static Paint fillBrush = new Paint();
    private static Paint borderBrush = new Paint();
    private static Paint textBrush = new Paint();

    /**
     * Constructor for the button widget.
     *
     * @param context       - The context of the widget.
     * @param attributeSet  - The Android attribute set.
     */
    public VacuumButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    this.context = context;
        // The button's text names its vacuum. Selected shows white on green, unselected green on
        // white.
        vacuumNumber = getText().toString();
        selectedBackgroundColor = ContextCompat.getColor(context, R.color.jdGreen);
        unselectedBackgroundColor = Color.WHITE;
        selectedTextColor = Color.WHITE;
        unselectedTextColor = ContextCompat.getColor(context, R.color.jdGreen);
    }

    /**
     * vacuumNumber must hold a decimal integer string. Otherwise Integer.valueOf throws, and a
     * null value fails as well.
     */
    public int getVacuumNumber() {
        return Integer.valueOf(vacuumNumber);
    }

    /**
     * Is the button "selected"?
     *
     * @return - True if the button is selected, false otherwise.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Method to change the display "selected" state.
     *
     * @param selected  - True to indicate a selected button, false otherwise
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The button is drawn manually in this method.
     *
     * @param canvas    - The canvas to draw the button on.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        final int h, w;
        w = this.getWidth();
        h = this.getHeight();

        int fillBrushColor;

        // Draw the selected/not selected background.
        fillBrushColor = selected ? selectedBackgroundColor : unselectedBackgroundColor;
        fillBrush.setColor(fillBrushColor);
        fillBrush.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, w, h, fillBrush);

        // Draw the border
        borderBrush.setColor(ContextCompat.getColor(context, R.color.jdGreen));
        borderBrush.setStyle(Paint.Style.STROKE);
        borderBrush.setStrokeWidth(5.0f);
        canvas.drawRect(0, 0, w, h, borderBrush);

        // Draw the text showing which vacuum the button represents.
        textBrush.setColor(selected ? selectedTextColor : unselectedTextColor);
        fillBrush.setStyle(Paint.Style.FILL);

        MobileRunoffApplication app = MobileRunoffApplication.getInstance();
        textBrush.setTextSize(app.dps2Pixels(20));
        textBrush.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        Rect rect = new Rect();
        // Only the first character is measured, so the centring assumes a one-character number.
        // "12" would be centred on its "1".
        textBrush.getTextBounds(vacuumNumber, 0, 1, rect);
        int x = (w / 2) - (rect.width() / 2);
        // This baseline centres the text vertically. For h=60 and text height 20, y=40.
        int y = h - (h - rect.height()) / 2;
        canvas.drawText(vacuumNumber, x, y, textBrush);
    }
}
