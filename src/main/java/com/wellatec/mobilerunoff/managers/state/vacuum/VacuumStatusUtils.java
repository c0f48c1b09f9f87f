/*
 * Turns the exit reason codes held in the state manager's vacuum statuses into yes/no decisions
 * and display text for vacuum automation. Each public method asks StateManager for the vacuum
 * count and walks statuses 1 through that count, so a count of zero gives false, null or false.
 * Messages for several vacuums come from Android string resources looked up through the stored
 * context, while single-vacuum messages are fixed English text. Nothing is kept between calls
 * beyond the two injected references.
 */
package com.wellatec.mobilerunoff.managers.state.vacuum;

import android.content.Context;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;

/**
 * Exit reason utilities for vacuum code
 * */
public class VacuumStatusUtils {
    private StateManager mStateManager;
    private Context mContext;

    /**
     * Private, so outside this class an instance can only be built with both a context and a state
     * manager.
     */
    private VacuumStatusUtils() {
    }

    /**
     * Constructor for the vacuum status utility
     * @param context the caller's application context
     * @param stateManager the current state manager for this application
     */
    public VacuumStatusUtils(Context context, StateManager stateManager) {
        mStateManager = stateManager;
        mContext = context;
    }

    /**
     * Checks if any of vacuum unit transmitted error code
     * @return true if any vacuum reports a known exit reason code
     */
    public boolean anyVacuumHasExitReasonCode() {
        // Stays false when no status has its exit code flag set; a code outside the six listed
        // cases resets it to false for that vacuum and the scan moves on.
        boolean hasExitCode = false;
        final int scvCount = mStateManager.getVacuumCount();
        for (int i = 1; i <= scvCount; i++) {
            VacuumStatus vacuum = mStateManager.getVacuumStatus(i);
            if (vacuum.hasExitReasonCode()) {
                RunoffApplication.VacuumParameters.VacuumExitReasonCode reason = vacuum.getExitReasonCode();
                switch (reason) {
                    case VERC_SCV_NOT_AVAILABLE:
                    case VERC_SENSOR_NOT_CONFIGURED:
                    case VERC_SETUP_NOT_COMPLETE:
                    case VERC_SENSOR_FAULT:
                    case VERC_SCV_NOT_ENGAGED:
                    case VERC_METER_NOT_PRIMED:
                        hasExitCode = true;
                        break;
                    default:
                        hasExitCode = false;
                        break;
                }
                if (hasExitCode) {
                    // Leaves the loop at the first vacuum with a listed code, so later vacuums are
                    // not inspected; the break inside the switch only leaves the switch.
                    break;
                }
            }
        }
        return hasExitCode;
    }
    /**
     * Generates a vacuum status message with respect to vacuum scv count
     * @return String message to display
     */
    public String getVacuumExitCodeMessage() {
        // Remains null when the vacuum count is zero or negative.
        String message = null;

        final int scvCount = mStateManager.getVacuumCount();
        if (scvCount == 1) {
            message = getMessageForOneVacuum();
        } else if (scvCount > 1) {
            message = getMessageForMultiVacuums(scvCount);
        }
        return message;
    }
    /**
     * Local helper method message the SCV error display for the single vacuum variant
     * @return String message to display
     */
    private String getMessageForOneVacuum() {
        String message;
        VacuumStatus vacuum = mStateManager.getVacuumStatus(1);
        RunoffApplication.VacuumParameters.VacuumExitReasonCode reason = vacuum.getExitReasonCode();
        // A status whose code was never set, or was cleared, holds null here and reads as ready.
        if (reason == null) {
            return "Planter is ready";
        }
        switch (reason) {
            case VERC_SCV_NOT_AVAILABLE:
            case VERC_SENSOR_NOT_CONFIGURED:
            case VERC_SETUP_NOT_COMPLETE:
                message = "Vacuum Automation not setup";
                break;
            case VERC_SENSOR_FAULT:
                message = "Vacuum sensor error";
                break;
            case VERC_SCV_NOT_ENGAGED:
                message = "Assigned SCV not engaged";
                break;
            case VERC_METER_NOT_PRIMED:
                message = "Meters not primed";
                break;
            default:
                message = "Planter is ready";
                break;
        }
        return message;
    }

    /**
     * Local helper method message the SCV error display for the multi-vacuum variant
     * @param scvCount number of row units / vacuums / SCVs available
     * @return String message to display
     */
    private String getMessageForMultiVacuums(final int scvCount) {
        String message = null;
        int countSensorError = 0;
        int countSCVError = 0;
        int countMetersError = 0;

        // Counts each fault kind across all vacuums while keeping one message chosen by
        // precedence: a sensor fault overwrites any SCV or meter message, SCV messages are skipped
        // once a sensor fault was seen, and the meter message is skipped once either was seen, so
        // the chosen kind does not depend on vacuum order.
        for (int i = 1; i <= scvCount; i++) {
            VacuumStatus vacuum = mStateManager.getVacuumStatus(i);
            RunoffApplication.VacuumParameters.VacuumExitReasonCode reason = vacuum.getExitReasonCode();
            if (reason == null) {
                continue;
            }
            switch (reason) {
                case VERC_SCV_NOT_AVAILABLE:
                case VERC_SENSOR_NOT_CONFIGURED:
                case VERC_SETUP_NOT_COMPLETE:
                    // Any setup-type code on any vacuum ends the scan with this text, dropping
                    // faults counted so far and skipping the suffix below.
                    return "Vacuum Automation not setup";
                case VERC_SENSOR_FAULT:
                    countSensorError++;
                    // For the first fault the single string shows that vacuum's id plus one; from
                    // the second fault on, the multi string shows the count instead.
                    if (countSensorError == 1)
                        message = String.format(mContext.getString(R.string.sensor_error_single), vacuum.getId() + 1);
                    else if (countSensorError > 1)
                        message = String.format(mContext.getString(R.string.sensor_error_multi), countSensorError);
                    break;
                case VERC_SCV_NOT_ENGAGED:
                    countSCVError++;
                    if (countSensorError != 0) {
                        // Inside the loop this continue moves to the next vacuum, so the SCV fault
                        // is still counted for the suffix check but the sensor message is left
                        // alone.
                        continue;
                    }
                    if (countSCVError == 1)
                        message = String.format(mContext.getString(R.string.scv_not_engage_single), vacuum.getId() + 1);
                    else if (countSCVError > 1)
                        message = String.format(mContext.getString(R.string.scv_not_engage_multi), countSCVError);
                    break;
                case VERC_METER_NOT_PRIMED:
                    countMetersError++;
                    if (countSensorError != 0 || countSCVError != 0)
                        continue;
                    message = mContext.getString(R.string.meters_not_primed);
                    break;
            }

        }
        // Example: codes SCV_NOT_ENGAGED, SENSOR_FAULT and METER_NOT_PRIMED on vacuums 1 to 3 give
        // one fault of each kind; the message ends as the sensor single text built from the second
        // vacuum's id plus one, followed by the other-issues text.
        if (countSensorError > 0) { // Sensor error has higher precedence
            if (countSCVError > 0 || countMetersError > 0) {
                message += mContext.getString(R.string.other_issues);
            }
        } else if (countSCVError > 0 && countMetersError > 0) {
            message += mContext.getString(R.string.other_issues);
        }
        // Null when no vacuum reported one of the handled codes.
        return message;
    }

    /**
     * Decides from the last vacuum with an exit reason code whether the help screen is shown
     * @return boolean value to show error screen
     */
    public boolean shouldGoToHelpScreen() {
        boolean shouldShowHelpScreen = false;

        int scvCount = mStateManager.getVacuumCount();

        if (scvCount > 1) {

            // Each vacuum with a code overwrites the flag, so the result reflects only the last
            // vacuum with a non-null code, and a setup-type code there gives false; a count of one
            // or less returns false.
            for (int i = 1; i <= scvCount; i++) {
                VacuumStatus vacuum = mStateManager.getVacuumStatus(i);
                RunoffApplication.VacuumParameters.VacuumExitReasonCode reason = vacuum.getExitReasonCode();
                if (reason == null) {
                    continue;
                }
                switch (reason) {
                    case VERC_SENSOR_FAULT:
                        shouldShowHelpScreen = true;
                        break;
                    case VERC_SCV_NOT_ENGAGED:
                        shouldShowHelpScreen = true;
                        break;
                    case VERC_METER_NOT_PRIMED:
                        shouldShowHelpScreen = true;
                        break;
                    default:
                        shouldShowHelpScreen = false;
                        break;
                }
            }
        }

        return shouldShowHelpScreen;
    }
}
