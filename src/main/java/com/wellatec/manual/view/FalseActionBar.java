/*
 * Draws a custom action bar with a title, an icon-font menu button and a back button, and forwards
 * the two button clicks to an optional FalseActionBarDelegate. Its look comes from two modes.
 * setWelcomeMode applies a welcome title style and white menu text. setStanderdMode takes the
 * title style, bar colour and menu colour from IndustryUtility. The mode is kept in a flag so that
 * setMenuButtonUp can restore the right menu colour after setMenuButtonDown has changed it.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.utils.IndustryUtility;

public class FalseActionBar extends RelativeLayout {

    private FalseActionBarDelegate delegate;
    private TextView title;
    private Button menuButton;
    private Button backButton;
    private View actionBar;
    /**
     * Set by the two mode methods and read only by setMenuButtonUp. It starts false, so the menu
     * button follows standard-mode colours until welcome mode is chosen.
     */
    private boolean inWelcomeMode = false;

    public FalseActionBar(Context context) {
        super(context);
        initializeView(context);
    }

    public FalseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public FalseActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    private void initializeView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.action_bar, this, true);

        // The menu button's label is rendered in this icon font loaded from the app's assets; each
        // new bar loads the font again.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/mjd_icons.ttf");

        actionBar = findViewById(R.id.false_action_bar);

        title = (TextView) findViewById(R.id.title);

        menuButton = (Button) findViewById(R.id.menu_button);
        menuButton.setTypeface(font);
        menuButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.handleMenuClicked();
                }
            }

        });

        backButton = (Button) findViewById(R.id.back_button);
        // The back button shows a drawable as its background rather than text.
        backButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_goapp_arrow_back_white_24dp));
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("FalseActionBar","backButton"+delegate);
                if (delegate != null) {
                    delegate.handleBackClicked();
                }
            }

        });

    }

    public void setTitle(CharSequence titleText) {
        title.setText(titleText);
    }

    public void setDelegate(FalseActionBarDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Pressed look for the menu button. Pair it with setMenuButtonUp, which picks white in welcome
     * mode and the industry colour otherwise.
     */
    public void setMenuButtonDown() {
        menuButton.setTextColor(IndustryUtility.getColorForMenuDown());
    }

    public void setMenuButtonUp() {
        if (inWelcomeMode) {
            menuButton.setTextColor(Color.WHITE);
        }
        else {
            menuButton.setTextColor(IndustryUtility.getColorForMenuUp());
        }
    }

    public void setWelcomeMode() {
        actionBar.setBackgroundColor(0xffffff);

        title.setTextAppearance(getContext(), R.style.WelcomeActionBarTitleStyle);
        menuButton.setTextColor(Color.WHITE);

        inWelcomeMode = true;
    }

    public void setStanderdMode() {
        title.setTextAppearance(getContext(),IndustryUtility.getActionBarTitleStyle());
        actionBar.setBackgroundColor(IndustryUtility.getActionBarColor());

        menuButton.setTextColor(IndustryUtility.getColorForMenuUp());

        inWelcomeMode = false;
    }

    /**
     * Returns the button's left edge in pixels relative to its parent, widened to float.
     */
    public float getMenuButtonLeft() {
        return menuButton.getLeft();
    }

    public interface FalseActionBarDelegate {
        public void handleMenuClicked();
        public void handleBackClicked();
    }
}
