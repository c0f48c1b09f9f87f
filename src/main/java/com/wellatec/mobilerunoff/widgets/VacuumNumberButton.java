/*
 * Custom button that paints its whole face itself: a white background, the selected vacuum label
 * centred in bold, and a small filled triangle near the right edge pointing right. The label comes
 * only from setSelectedVacuumNumber. onDraw never calls the superclass, so the button's usual
 * background and text are not drawn.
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

import com.wellatec.mobilerunoff.MobileRunoffApplication;

public class VacuumNumberButton extends android.support.v7.widget.AppCompatButton {

    private String selectedVacuumNumber;

    private Context context;
    /**
     * The three Paints are static and shared by every instance, which is why onDraw sets colour,
     * style and size on each pass instead of once.
     */
    private final static Paint whiteBrush = new Paint();
    private final static Paint textBrush = new Paint();
    private final static Paint iconBrush = new Paint();

    public VacuumNumberButton(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    public String getSelectedVacuumNumber() {
        return selectedVacuumNumber;
    }
    public void setSelectedVacuumNumber(String selectedVacuumNumber) {
            this.selectedVacuumNumber = selectedVacuumNumber;
    }


    @Override
    protected  void onDraw(Canvas canvas)
    {
        int height = getHeight();
        int width = getWidth();
        whiteBrush.setColor(Color.WHITE);
        whiteBrush.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, whiteBrush);

        textBrush.setColor(Color.BLACK);
        textBrush.setTextSize(MobileRunoffApplication.getInstance().dps2Pixels(20));
        textBrush.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Rect bounds=new Rect();
        // The whole label is measured, so selectedVacuumNumber must be set before the first
        // draw.
        textBrush.getTextBounds(selectedVacuumNumber,0,selectedVacuumNumber.length(),bounds);
        // The label is centred horizontally: width 200 and text width 40 give x = 80.
        int x=(width/2) - (bounds.width()/2);
        // The baseline centres the measured text vertically. For example, height 100 and text
        // height 30 give y = 65.
        int y=height-((height-bounds.height())/2);
        canvas.drawText(selectedVacuumNumber,x,y,textBrush);

        iconBrush.setColor(Color.BLACK);
        iconBrush.setStyle(Paint.Style.FILL_AND_STROKE);
        // The triangle's base sits 20 pixels left of the tip; with width 200 the base is at x 160
        // and the tip at x 180.
        int tipX=width-20;
        int topY=height/3;
        // tipY holds the tip's y, height/2. With height 90 the three points sit at y 30, 45 and
        // 60.
        int tipY=height/2;
        int bottomY=2*height/3;

        Path path = new Path();
        path.moveTo(tipX-20, topY);
        path.lineTo(tipX,tipY);
        path.lineTo(tipX-20,bottomY);
        // The last segment returns to the start and closes the outline, so FILL_AND_STROKE fills
        // the triangle.
        path.lineTo(tipX-20,topY);

        canvas.drawPath(path, iconBrush);
    }
}
