package com.wellatec.manual.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * Modal dialog for confirming resetting the user's progress.
 *
 *
 */
public class ResetProgressConfirmationDialogFragment extends DialogFragment {
	
	/*
	 * (non-Javadoc)
	 * @see android.app.DialogFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Defers to the default, which supplies no view, so the dialog has no content of its own.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
   
}
