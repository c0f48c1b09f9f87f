package com.wellatec.mobilerunoff.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.wellatec.goplant.R;

/**
 * A custom Android button that draws a plus or minus icon.
 */

public class IncrementButton extends AppCompatButton {

  private Context context;
  private boolean decrement = false;

    /**
     * Constructor for the button widget.
     *
     * @param context       - The context of the widget.
     * @param attributeSet  - The Android attribute set.
     */
    public IncrementButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
    }

  public IncrementButton(Context context) {
    super(context);

    this.context = context;
  }

  /**
   * The whole button is painted by hand: a white fill, a 5px green border, a horizontal bar, then
   * a vertical bar unless this is a decrement button.
   */
  @Override
    protected void onDraw(Canvas canvas) {

        int w = this.getWidth();
        int h = this.getHeight();
    int color = ContextCompat.getColor(context, R.color.jdGreen);

      // Draw the white background.
        int fillBrushColor;

        fillBrushColor = Color.WHITE;

        Paint fillBrush = new Paint();
        fillBrush.setColor(fillBrushColor);
        fillBrush.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, w, h, fillBrush);

        // Draw the border
        Paint borderBrush = new Paint();
        borderBrush.setColor(color);
        borderBrush.setStyle(Paint.Style.STROKE);
        borderBrush.setStrokeWidth(5.0f);
        canvas.drawRect(0, 0, w, h, borderBrush);


    // draw the plus/minus icon
    Paint iconBrush = new Paint();
    iconBrush.setColor(color);
    iconBrush.setStyle(Paint.Style.STROKE);
    iconBrush.setStrokeWidth(12f);

    int centerW = w/2;
    int centerH = h/2;
    int offsetF = 4;        // Magic number for offset from center of view.
    // The bar half-length is a quarter of the height, so the bar spans half the height. For
    // example, h=80 gives offset 20, and the bar runs from centerW-20 to centerW+20.
    int offset = h / offsetF;
    canvas.drawLine(centerW - offset, centerH, centerW + offset, centerH, iconBrush);

    if (!decrement) {
      // The vertical bar runs from h/4 to 3h/4, the same length as the horizontal bar. For h=80 it
      // runs from y=20 to y=60.
      int offsetH = h - offset;
      canvas.drawLine(centerW, offset, centerW, offsetH, iconBrush);

    }



    }

  public boolean isDecrement() {
    return decrement;
  }

  /**
   * Changing this does not request a redraw. The icon only changes on the next draw.
   */
  public void setDecrement(boolean b) {
    decrement = b;
  }
}
