package com.wellatec.manual.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.model.notebook.Note;
import com.wellatec.manual.utils.Analytics;

/**
 * 
 * Modal dialog for confirming note deletion.
 *
 * The dismiss listener allows client objects to do an action (update the UI)
 * when the dialog closes.
 *
 *
 */
public class NoteDeleteConfirmationDialogFragment extends DialogFragment {

	/** 
	 * Logging TAG
	 */
	public static final String TAG = "NoteDeleteConfirmationDialogFragment";

    /**
     * Reference to the listener for the dialogs dismissal.
     */
    private DismissListener dismissListener;

	/**
	 * Note to delete, set by client code.
	 */
	private Note toDelete;
	
    /** 
     * A logical location for Analytics 
     */
    private String location;
    
    /**
	 * Did we decide to delete or not?
	 */
	private boolean deleted = false;

    /* (non-Javadoc)
     * @see android.app.DialogFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.delete_note_confirm, null);
        TextView confirmation = (TextView) v.findViewById(R.id.delete_confirmation_label);

        confirmation.setText(R.string.delete_confirmation);

        Button yesButton = (Button) v.findViewById(R.id.yes);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Reports before deleting, while the note is intact. setNoteToDelete must have
            	// been called first, or this throws a NullPointerException.
            	Analytics.reportNotebookEvent("Delete Note", location, toDelete.getId());
                // The note's images are removed before the note record itself.
                toDelete.deleteAssociatedImages();
                toDelete.delete();
                // Must be set before dismiss(), because dismissal runs onDismiss, which passes
                // this flag to the listener.
                deleted = true;
                dismiss();
            }
        });

        Button cancelButton = (Button) v.findViewById(R.id.no);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Cancel reports false explicitly, so the listener never sees a stale true.
            	deleted = false;
                dismiss();
            }
        });

        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after this method returns.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return v;
    }
    
    public void setLocation(String location) {
    	this.location = location;
    }
    
    /** 
     * Set the note we want to _possibly_ delete.
     * 
     * @param toDelete The chosen note
     */
    public void setNoteToDelete(Note toDelete) {
    	this.toDelete = toDelete;
    }

    /**
     * An object can set this listener to do an action when this dismissal happens
     *
     * @param listener The listener to add
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /* (non-Javadoc)
     * @see android.app.DialogFragment#onDismiss(android.content.DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    	super.onDismiss(dialog);
        // The listener is optional. It also runs on back press or an outside touch, and then
        // reports false unless yes was pressed.
        if (dismissListener != null) {
            dismissListener.onConfirmationDismiss(deleted);
        }
    }

    /**
     * Interface for subscribers of this dismissal finishing
     *
     */
    public interface DismissListener {
        /**
         * Recall method  from the listener when the dialog closes
         *
         * @param deleted Did something actually get deleted to make the dialog close?
         */
        void onConfirmationDismiss(boolean deleted);
    }
   
}
