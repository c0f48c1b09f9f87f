/*
 * Displays the safety-information layout in a frameless Holo Light dialog, fills its title from a
 * string resource and dismisses it when the close button is tapped.
 */
package com.wellatec.manual.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellatec.manual.R;

/**
 * Modal dialog for displaying safety messages.
 *
 *
 */
public class SafetyInformationDialogFragment extends DialogFragment {

	/**
	 * Both views are only assigned and used in onCreateView.
	 */
	private TextView titleView;

    private Button closeButton;
    
  /*
   * (non-Javadoc)
   * @see android.app.DialogFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
   */
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
	   View view = inflater.inflate(R.layout.safety_info, null);
   
	   titleView = (TextView) view.findViewById(R.id.title);
       titleView.setText(R.string.saftey_info);
   
      
      closeButton = (Button) view.findViewById(R.id.close);
      closeButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SafetyInformationDialogFragment.this.dismiss();
		}
	});
      
   
      
      return view;
   }
   
   /*
    * (non-Javadoc)
    * @see android.app.DialogFragment#onCreate(android.os.Bundle)
    */
   @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set here because DialogFragment builds its dialog after onCreate, and it
		// reads the style at that point.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
	}

   

    
}
