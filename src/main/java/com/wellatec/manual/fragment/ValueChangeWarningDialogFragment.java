/*
 * Builds a yes/no alert and forwards the choice to a delegate set by the caller. Yes calls
 * handleYesChange, while no and cancelling both call handleNoDontChange. The delegate is a plain
 * field that is not kept in the fragment's arguments, so a fragment recreated by the system has
 * none until it is set again. Every callback is skipped while the delegate is null.
 */
package com.wellatec.manual.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.wellatec.manual.R;

/**
 * Asks before a value already set on a card is changed, since later cards lose their progress.
 * Backing out counts as keeping the old value.
 */
public class ValueChangeWarningDialogFragment extends DialogFragment {

    public interface ChangeWarningDelegate {
        void handleYesChange();

        void handleNoDontChange();
    }

    private ChangeWarningDelegate delegate;

    public void setChangeWarningDelegate(ChangeWarningDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.are_you_sure_reset_progress)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (delegate != null) {
                            delegate.handleYesChange();
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (delegate != null) {
                            delegate.handleNoDontChange();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling by the back key or by touching outside reaches this method, but a button
        // press dismisses the dialog without cancelling it, so no single choice fires both
        // callbacks.
        if (delegate != null) {
            delegate.handleNoDontChange();
        }
        super.onCancel(dialog);
    }
}
