/*
 * Shows a SetupOptInView during setup, gives it a title and message, and passes the user's opt-out
 * choice to MainActivity to act on.
 */
package com.wellatec.manual.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.R;
import com.wellatec.manual.view.SetupOptInView;

public class AnalyticsOptInFragment extends Fragment implements SetupOptInView.SetupOptinViewListener {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_analytics_opt_in, container, false);
        
        SetupOptInView analyticsOptIn = (SetupOptInView) view.findViewById(R.id.analytics_optin_view);
        analyticsOptIn.setTitle(R.string.setup_optin_title);
        analyticsOptIn.setMessage(R.string.setup_optin_message);
        analyticsOptIn.setListener(this);
        
        return view;
    }

    /**
     * The cast requires this fragment to be attached to MainActivity; the view's optOut value is
     * forwarded unchanged to replaceOptIn.
     */
    @Override
    public void onSetupOptIn(View view, boolean optOut) {       
        ((MainActivity) getActivity()).replaceOptIn(optOut);
    }

}
