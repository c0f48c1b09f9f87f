/*
 * Draws a button by hand that shows a localized "no data" label on a white field, with a small
 * black triangle pointing right near its right edge. onDraw reads the view's current size on each
 * call and places the text and the triangle relative to it.
 */
package com.wellatec.mobilerunoff.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoVacuumButton extends AppCompatButton {
    /**
     * Read once in the constructor, so it reflects the locale at construction time.
     */
    String noDataString;      // The localized "no data" string.



    private static final Logger logger = LoggerFactory.getLogger(NoVacuumButton.class);

    // Static brushes for drawing the button.
    private static final Paint whiteBrush = new Paint();
    /**
     * These brushes are static and shared by every instance; onDraw sets every property it uses
     * before drawing.
     */
    private static final Paint textBrush = new Paint();
    private static final Paint iconBrush = new Paint();

    private Context context;


    public NoVacuumButton(Context context, AttributeSet attribs) {
        super(context, attribs);

        this.context = context;

        noDataString = context.getString(R.string.no_data);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int h, w;
        w = this.getWidth();
        h = this.getHeight();

        // Fill the entire button with white.
        whiteBrush.setColor(Color.WHITE);
        whiteBrush.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, w, h, whiteBrush);

        MobileRunoffApplication app = MobileRunoffApplication.getInstance();

        textBrush.setColor(Color.BLACK);
        // The text size is 20 dp converted to pixels through the application's dps2Pixels.
        textBrush.setTextSize(app.dps2Pixels(20));
        textBrush.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        Rect rect = new Rect();
        textBrush.getTextBounds(noDataString, 0, noDataString.length(), rect);

        int mTextWidth  = rect.width();

        // The text is centred horizontally from its measured bounds; with w = 200 and a text width
        // of 80, x = 100 - 40 = 60.
        int x = (w / 2) - (mTextWidth / 2);
        // The text baseline sits two thirds of the way down the button.
        int y = 2 * h / 3;

        canvas.drawText(noDataString, x, y, textBrush);

        iconBrush.setColor(Color.BLACK);
        iconBrush.setStyle(Paint.Style.FILL_AND_STROKE);

        // The triangle is 20 px wide and its tip is 20 px in from the right edge. It runs from a
        // third of the height down to the text baseline, with its tip at mid-height.
        int spacer = 20;
        int width = 20;
        int startX = w - spacer;
        int startY = h / 3;
        int endY = h / 2;

        // create a triangle using Path
        Path path = new Path();
        // For w = 200 and h = 90 the corners are (160, 30), (180, 45) and (160, 60), which closes
        // a triangle pointing right.
        path.moveTo(startX - width, startY);
        path.lineTo(startX, endY);
        path.lineTo(startX - width, y);
        path.lineTo(startX - width, startY);
        canvas.drawPath(path, iconBrush);
    }


}
