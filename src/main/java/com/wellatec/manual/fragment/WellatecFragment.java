package com.wellatec.manual.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wellatec.manual.MainActivity;

/**
 * Superclass for Wellatec fragments to easily get access
 * to activities that may affect the navigation
 *
 */
public class WellatecFragment extends Fragment {

    /**
     * Helper method that retrieves the Main Activity
     * and passes drawerlister to main activity where the drawer is handled
     */
    protected void setDrawerListener(DrawerLayout.DrawerListener drawerListener) {
        Activity a = getActivity();
        // Only MainActivity owns the drawer. Under any other activity, or when detached, the
        // listener is silently not registered.
        if (a != null && a instanceof MainActivity) {
            ((MainActivity) a).setDrawerListener(drawerListener);
        }
    }

    /**
     * A helper method that shows the keyboard
     *
     * @param editText       - the edit text that will have focus
     * @param forceShow      - if true, the edit text requests focus and the keyboard
     *                       is forced open; otherwise the keyboard is shown implicitly
     */
    protected void showKeyboard(View editText, boolean forceShow) {
        // Does nothing while the fragment is detached.
        Activity a = getActivity();
        if (a != null) {
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);

            // True moves focus to the view and forces the keyboard open. False asks implicitly
            // without moving focus, and the input method may ignore that request.
            if (forceShow) {
                editText.requestFocus();
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            } else {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * A helper method that hides the keyboard
     */
    protected void dismissKeyboard(View editText) {
        Activity a = getActivity();
        if (a != null) {
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    protected boolean isKeyboardShowing() {
        boolean showing = false;
        Activity a = getActivity();
        if (a != null) {
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Reports whether an input connection is active. This approximates a visible keyboard
            // rather than measuring it.
            showing = imm.isAcceptingText();
        }

        return showing;
    }
}
