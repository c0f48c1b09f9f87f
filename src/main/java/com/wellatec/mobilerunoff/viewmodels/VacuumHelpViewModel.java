/*
 * Keeps the display state for four vacuum slots: whether each is visible, its latest exit-reason
 * code and a localized message for that code, all exposed to data binding as arrays. The
 * constructor reads the vacuum count from StateManager, sizes the slots, sets visibility, then
 * loads a status for each active vacuum. After that, updateViewModel is fed property change
 * events: each one re-checks the count, and "updateData" events also re-read every active vacuum's
 * status. Each change is followed by notifyPropertyChanged, because the getters hand out the same
 * array instances and bindings only re-read them when notified.
 */
package com.wellatec.mobilerunoff.viewmodels;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.wellatec.goplant.BR;
import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.vacuum.VacuumStatus;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;

import java.beans.PropertyChangeEvent;

/**
 * Manage state of vacuums.
 */
public class VacuumHelpViewModel extends BaseObservable {


    /**
     * Active vacuum count; slots 0 to count-1 are shown and refreshed, and later slots are hidden.
     */
    private int                                                                mNumberOfVaccums;
    private int                                                                []mVacuumsVisiblity;
    private String                                                             []mVacuumErrorMessages;
    /**
     * Each slot starts as null until updateExitCodes first fills it.
     */
    private RunoffApplication.VacuumParameters.VacuumExitReasonCode []mVacuumStatusCodes;
    private Context mContext;


    /**
     * Constructor...
     *
     * @param context - The view context.
     */
    public VacuumHelpViewModel(Context context) {
        mContext = context;
        // Create state for the vacuum buttons
        mNumberOfVaccums = StateManager.getInstance().getVacuumCount();
        // All three arrays hold four slots, the same fixed count that showActiveVacuums loops
        // over.
        mVacuumStatusCodes = new RunoffApplication.VacuumParameters.VacuumExitReasonCode[4];
        mVacuumErrorMessages = new String[4];
        mVacuumsVisiblity = new int[4];
        // Visibility is published before any codes, so the visible slots are settled before the
        // first code notifications fire.
        showActiveVacuums();
        for (int i = 0; i < mNumberOfVaccums; i++) {
            updateExitCodes(i);
        }
    }

    /**
     * Process changes to the set of vacuum/product meter widgets
     * @param event - Property change event
     *             The vacuum count is checked on every event; "updateData" also refreshes the exit codes.
     */
    public void updateViewModel(PropertyChangeEvent event) {
            // Visibility is recomputed and notified only when the count differs from the stored
            // one. A smaller count hides the trailing slots but leaves their old codes and
            // messages in the arrays.
            int availableVacuums = StateManager.getInstance().getVacuumCount();
            if(availableVacuums != mNumberOfVaccums){
                mNumberOfVaccums = availableVacuums;
                showActiveVacuums();
            }

            // Events with any other name only get the count check above.
            if ("updateData".equals(event.getPropertyName())) {
                for (int i = 0; i < mNumberOfVaccums; i++) {
                    updateExitCodes(i);
                }
            }
    }

    /**
     * vacID is the zero-based slot index, while StateManager numbers vacuums from one, so slot 0
     * reads vacuum 1.
     */
    private void updateExitCodes(int vacID) {
        VacuumStatus vacuumStatus = StateManager.getInstance().getVacuumStatus(vacID+1);

        // When a code is present it is stored and both properties are notified on every call, even
        // if the code is unchanged.
        if (vacuumStatus.hasExitReasonCode()) {
            mVacuumStatusCodes[vacID] = vacuumStatus.getExitReasonCode();
            mVacuumErrorMessages[vacID] = getVacuumMessage(vacuumStatus.getExitReasonCode());
            notifyPropertyChanged(BR.vacuumStatusCodes);
            notifyPropertyChanged(BR.vacuumErrorMessages);
        } else {
            // Only update if the code has changed...
            if (mVacuumStatusCodes[vacID] != RunoffApplication.VacuumParameters.VacuumExitReasonCode.VERC_NOT_AVAILABLE) {
                // A fresh slot holds null, which differs from VERC_NOT_AVAILABLE, so the first
                // status without a code still fills the slot and notifies. Later statuses without
                // a code are then skipped until a real code replaces it.
                mVacuumStatusCodes[vacID] = RunoffApplication.VacuumParameters.VacuumExitReasonCode.VERC_NOT_AVAILABLE;
                mVacuumErrorMessages[vacID] = getVacuumMessage( RunoffApplication.VacuumParameters.VacuumExitReasonCode.VERC_NOT_AVAILABLE);
                notifyPropertyChanged(BR.vacuumStatusCodes);
                notifyPropertyChanged(BR.vacuumErrorMessages);
            }
        }
    }

    /**
     * Maps an exit code to a message string. Several setup-related codes share the
     * automation_not_setup message. Any code not listed, including VERC_NOT_AVAILABLE, falls to
     * the default vacuum_ready message.
     */
    private String getVacuumMessage(RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumExitReasonCode) {
        String errorMessage;
        switch (vacuumExitReasonCode) {
            case VERC_NOT_DEFINED_0:                     errorMessage = mContext.getString(R.string.automation_not_setup);
                                                         break;
            case VERC_PAC_NOT_ENABLED:                   errorMessage = mContext.getString(R.string.automation_not_setup);
                                                         break;
            case VERC_TECU_NOT_AVAILABLE:                errorMessage = mContext.getString(R.string.automation_not_setup);
                                                         break;
            case VERC_SCV_NOT_AVAILABLE:                 errorMessage = mContext.getString(R.string.automation_not_setup);
                                                         break;
            case VERC_SCV_NOT_ENGAGED:                   errorMessage = mContext.getString(R.string.scv_not_engage_plain);
                                                         break;
            case VERC_METER_NOT_PRIMED:                  errorMessage = mContext.getString(R.string.meters_not_primed_plain);
                                                         break;
            case VERC_SENSOR_NOT_CONFIGURED:             errorMessage = mContext.getString(R.string.automation_not_setup);
                                                         break;
            case VERC_SENSOR_FAULT:                      errorMessage = mContext.getString(R.string.sensor_error_plain);
                                                         break;
            case VERC_SETUP_NOT_COMPLETE:                errorMessage = mContext.getString(R.string.automation_not_setup);
                                                         break;
            default:                                     errorMessage = mContext.getString(R.string.vacuum_ready);
                                                         break;
        }
        return errorMessage;
    }

    /**
     * Show and enable only the needed vacuums
     */
    public void showActiveVacuums() {
        // With a count of 2, the slots become VISIBLE, VISIBLE, GONE, GONE.
        for (int i=0; i < 4; i++) {
            if ( i < mNumberOfVaccums ) {
                mVacuumsVisiblity[i] = View.VISIBLE;
            } else {
                mVacuumsVisiblity[i] = View.GONE;
            }
        }
        // One notification covers all four slots after the loop finishes.
        notifyPropertyChanged(BR.vacuumsVisiblity);
    }

    /**
     * Returns the live array rather than a copy, so callers see later updates in place.
     */
    @Bindable
    public RunoffApplication.VacuumParameters.VacuumExitReasonCode[] getVacuumStatusCodes() {
        return mVacuumStatusCodes;
    }

    @Bindable
    public String[] getVacuumErrorMessages() {
        return mVacuumErrorMessages;
    }

    @Bindable
    public int []getVacuumsVisiblity() {
        return mVacuumsVisiblity;
    }

}
