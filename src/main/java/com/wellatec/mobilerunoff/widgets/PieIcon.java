/*
 * Draws a round icon split into four quarters, any of which can be filled with the fill colour,
 * framed by a border ring and crossed by two lines in the background colour. The colours and the
 * four quarter flags are set through constructors or setters and are read only in onDraw, so a
 * change shows on the next draw.
 */
package com.wellatec.mobilerunoff.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wellatec.mobilerunoff.MobileRunoffApplication;

/**
 * A round icon whose four quarters can be filled individually.
 */

public class PieIcon extends View {

    /**
     * These defaults apply to the two constructors that leave the colours and flags unset, giving
     * a white border and cross with no quarters filled.
     */
    private int fillColor = Color.GREEN;
    private int backgroundColor = Color.WHITE;
    private int borderColor = Color.WHITE;
    private boolean neFilled = false;
    private boolean seFilled = false;
    private boolean swFilled = false;
    private boolean nwFilled = false;
    Context context;


  final MobileRunoffApplication app = MobileRunoffApplication.getInstance();

    /**
     * Constructor for the icon widget.
     *
     * @param context       - The context of the widget.
     * @param attributeSet  - The Android attribute set.
     */
    public PieIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PieIcon(Context context) {
        super(context);
    }

    /**
     * This constructor sets every colour and quarter flag, and it is the only one that stores the
     * context field.
     */
    public PieIcon(Context context, int fillColor, int backgroundColor, int borderColor,
                   boolean neFilled, boolean seFilled, boolean swFilled, boolean nwFilled) {

        super(context);
        this.context = context;
        this.fillColor = fillColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.neFilled = neFilled;
        this.seFilled = seFilled;
        this.swFilled = swFilled;
        this.nwFilled = nwFilled;
    }
    /**
     * One flag fills all four quarters or none of them.
     */
    public PieIcon(Context context, int fillColor, int backgroundColor, int borderColor, boolean filled) {
        this(context, fillColor, backgroundColor, borderColor, filled, filled, filled, filled);
    }


  @Override
  protected void onDraw(Canvas canvas) {

    int w = this.getWidth();
    int h = this.getHeight();
    // The circle uses the smaller side of the view, so a 100 x 60 view gets a 60 px circle.
    int diameter = (w >= h) ? h : w;

    // Draw the border
    Paint borderBrush = new Paint();
    borderBrush.setColor(borderColor);
    borderBrush.setStyle(Paint.Style.STROKE);
    borderBrush.setStrokeWidth(3);

    int radius = diameter / 2;
    // The circle is centred at (radius, radius), so in a non-square view it sits against the
    // top-left corner. The ring is drawn 2 px inside the radius so that the 3 px stroke stays
    // within the view.
    canvas.drawCircle(radius, radius, radius - 2, borderBrush);

    Paint pieBrush = new Paint();
    pieBrush.setColor(fillColor);
    // The arcs use the same square as the ring, so the filled quarters line up with the border.
    RectF oval = new RectF(0, 0,  radius*2, radius*2);

    if (neFilled) {
      // Canvas angles start at the 3 o'clock position and run clockwise, so 270 to 360 degrees is
      // the top-right quarter.
      canvas.drawArc(oval, 270, 90, true, pieBrush);
    }
    if (seFilled) {
      // 0 to 90 degrees is the bottom-right quarter.
      canvas.drawArc(oval, 0, 90, true, pieBrush);

    }
    if (swFilled) {
      // 90 to 180 degrees is the bottom-left quarter.
      canvas.drawArc(oval, 90, 90, true, pieBrush);
    }
    if (nwFilled) {
      // 180 to 270 degrees is the top-left quarter.
      canvas.drawArc(oval, 180,90,true,pieBrush);
    }

    // draw lines for cross
    Paint linePaint = new Paint();
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(3f);
    linePaint.setColor(backgroundColor);

    // The cross is drawn after the arcs so that it cuts across any filled quarters. It is inset 5
    // px from the circle's edges.
    canvas.drawLine(5, radius, radius*2 - 5f, radius, linePaint);
    canvas.drawLine(radius, 5, radius, radius*2 - 5f, linePaint);

    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * This override stores the cross colour and does not call the View method, so the view's own
     * background is not changed here.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public boolean isNeFilled() {
        return neFilled;
    }

    public void setNeFilled(boolean neFilled) {
        this.neFilled = neFilled;
    }

    public boolean isSeFilled() {
        return seFilled;
    }

    public void setSeFilled(boolean seFilled) {
        this.seFilled = seFilled;
    }

    public boolean isSwFilled() {
        return swFilled;
    }

    public void setSwFilled(boolean swFilled) {
        this.swFilled = swFilled;
    }

    public boolean isNwFilled() {
        return nwFilled;
    }

    public void setNwFilled(boolean nwFilled) {
        this.nwFilled = nwFilled;
    }
}
