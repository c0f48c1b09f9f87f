package com.wellatec.manual.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.wellatec.manual.R;
import com.wellatec.manual.model.notebook.NoteImage;

/**
 * DialogFragment to show an enlarged NoteImage
 * 
 *
 */
public class NoteImageDialogFragment extends DialogFragment {

    public static final String TAG = "NoteImageDialogFragment";

    private ImageView noteImageView;
    
    private Button deleteButton;

    private Bitmap noteBitmap;
    
    private NoteImage noteImage;
    
    private DeleteNoteImageDelegate deleteDelegate;

    /* (non-Javadoc)
     * @see android.app.DialogFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_image_dialog, null);
        
        noteImageView = (ImageView) view.findViewById(R.id.note_image);
        // The bitmap is applied only here, so setNoteBitmap must be called before the view is
        // created. Later calls do not update the view.
        noteImageView.setImageBitmap(noteBitmap);
        
        deleteButton = (Button) view.findViewById(R.id.delete_image);
        deleteButton.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			showDeletionConfirmationDialog();
    		}
    	});

        Button closeButton = (Button) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			NoteImageDialogFragment.this.dismiss();
    		}
    	});
        
        // Requested before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        return view;
    }
    
    /**
	 * Display a confirmation dialog, when done we either delete or not
	 */
	protected void showDeletionConfirmationDialog() {
        // Needs the host activity, so the fragment must still be attached when delete is tapped.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage(getString(R.string.delete_image));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { 
                // With no delegate, yes only closes the confirmation and leaves the image dialog
                // open.
                if (deleteDelegate != null) {
                	deleteDelegate.deleteNoteImage(noteImage);
                	// Closes the enlarged view once the image it shows has been handed to the
                	// delegate for deletion.
                	NoteImageDialogFragment.this.dismiss();
                }
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closes only the confirmation. The enlarged image stays visible.
                dialog.dismiss();
            }
        });

        alertDialog.show();
	}


	/* (non-Javadoc)
     * @see android.app.DialogFragment#onCreate(android.os.Bundle)
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run before the dialog is built, hence onCreate. The result has no frame
		// and uses the Holo light theme.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
	}
    
    /**
     * Set the object to handle any note image deletion requests.
     * 
     * @param toDelegateTo The delegate which should handle any delete requests.
     */
    public void setDeleteDelegate(DeleteNoteImageDelegate toDelegateTo) {
    	deleteDelegate = toDelegateTo;
    }
    
    /** 
     * Set the NoteImage that is being displayed by this fragment
     * 
     * @param toShow The note image to show
     */
    public void setNoteImage(NoteImage toShow) { 
    	// Passed unchanged to the delegate on deletion. It stays null if this is never called.
    	noteImage = toShow;
    }

    /**
     * Set the bitmap that we're showing
     *
     * @param theBitmap The bitmap to show
     */
    public void setNoteBitmap(Bitmap theBitmap) {
        noteBitmap = theBitmap;
    }

    /** 
     * Interface that delegates to a class that can handle a deletion request
     * 
     *
     */
    public interface DeleteNoteImageDelegate {
    	
    	/** 
    	 * Called when the user wants to delete a note image.
    	 * 
    	 * @param toDelete The note image we want to delete
    	 */
    	void deleteNoteImage(NoteImage toDelete);
    }
    

}
