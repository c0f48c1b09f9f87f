/*
 * Provides a base dialog that reports its closing to a WellatecDialogFragmentListener. dismiss and
 * onCancel call dismissedDialog, and the back key calls didPressBackButton after the dialog's
 * default back handling. Subclasses call the onCreateView(View) helper once the dialog exists; it
 * makes the window transparent, keeps the status bar and closes the dialog on a tap of the given
 * view.
 */
package com.wellatec.manual.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog fragment for Wellatec to handle common dialog idiosyncrasies
 */
public class WellatecDialogFragment extends DialogFragment {
    protected WellatecDialogFragmentListener dialogListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * Not the framework onCreateView, which has a different signature. It needs getDialog() to be
     * non-null, so call it from a subclass's own onCreateView.
     */
    protected void onCreateView(View dialog) {
        // transparent background and keep the status bar visible
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(true);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface WellatecDialogFragmentListener{
        public void didPressBackButton();
        public void dismissedDialog();
    }

    public void setWellatecDialogListener(WellatecDialogFragmentListener listener){
        this.dialogListener = listener;
    }

    @Override
    public void dismiss(){
        if (this.dialogListener != null){
            this.dialogListener.dismissedDialog();
        }
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog){
        if(this.dialogListener != null){
            this.dialogListener.dismissedDialog();
        }
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Using the fragment's theme
        // instead of the default theme
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                // The default back handling cancels a cancelable dialog, and that reaches
                // onCancel, so one back press may report both dismissedDialog and
                // didPressBackButton.
                super.onBackPressed();
                if (dialogListener != null){
                    dialogListener.didPressBackButton();
                }
            }
        };
    }

}
