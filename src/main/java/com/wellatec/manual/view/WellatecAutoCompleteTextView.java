/*
 * Auto-complete text field whose filtering can be forced on and whose suggestion picks do not
 * rewrite the typed text.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class WellatecAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Defaults to true, so filtering runs even on empty or short text until
     * shouldForceFilter(false) restores the platform's threshold check.
     */
    private boolean shouldFilterTextView = true;

    public WellatecAutoCompleteTextView(Context context) {
        super(context);
        setup();
    }

    public WellatecAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public WellatecAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public void shouldForceFilter(boolean shouldFilterTextView) {
        this.shouldFilterTextView = shouldFilterTextView;
    }

    private void setup() {
    }

    @Override
    public boolean enoughToFilter() {
        if (shouldFilterTextView) {
            return true;
        }

        return super.enoughToFilter();
    }

    /**
     * The body is empty, so choosing a suggestion from the drop-down does not replace the field's
     * text.
     */
    @Override
    protected void replaceText(CharSequence text) {

    }
}
