/*
 * An AppCompatEditText that tells a listener when the back key is released while the soft keyboard
 * has focus. onKeyPreIme sees the key before the input method consumes it, so the listener can
 * react to keyboard dismissal. setHandler only forwards an editor-action listener to the standard
 * setter.
 */
package com.wellatec.mobilerunoff.utilities.control;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyPadEditText extends android.support.v7.widget.AppCompatEditText {

    private static final Logger logger = LoggerFactory.getLogger(KeyPadEditText.class);

    /**
     * Null until setBackPressedListener is called; while null, back presses are passed on without
     * a callback.
     */
    private BackPressedListener mOnImeBack;

    public KeyPadEditText(Context context) {
        super(context);
    }

    public KeyPadEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyPadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(TextView.OnEditorActionListener handler) {
        this.setOnEditorActionListener(handler);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only ACTION_UP triggers, so a single press notifies once and not on both key down and
        // key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mOnImeBack != null) {

            mOnImeBack.onImeBack(this);
        }

        // The event is always dispatched onward after the callback, and its dispatch result is
        // what this method returns.
        return super.dispatchKeyEvent(event);
    }

    public void setBackPressedListener(final BackPressedListener listener) {
        mOnImeBack = listener;
    }

    public interface BackPressedListener {
        void onImeBack(KeyPadEditText editText);
    }

}
