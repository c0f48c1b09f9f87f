/*
 * Tracks three setup steps on a connection screen (the wifi/websocket link to the planter, planter
 * readiness, and mobile control authorization) and exposes each as a message, an int action state
 * and visibility flags for data binding. Connection events arrive by name through updateViewModel,
 * which adjusts the wifi flags and then recomputes the planter status and then mobile control, in
 * that order. That order matters because planter status reads wifiActionState, and mobile control
 * reads planterActionState. Static binding adapters turn the action states into tinted icons, and
 * the delegate receives button presses and the unexpected-runoff-failure signal.
 */
package com.wellatec.mobilerunoff.viewmodels;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.wellatec.goplant.BR;
import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.vacuum.VacuumStatusUtils;
import com.wellatec.mobilerunoff.utilities.RunoffFailable;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectionUtilCompat;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.beans.PropertyChangeEvent;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GetConnectedViewModel extends BaseObservable
{
    /**
     * Planter action codes 0–4: updateMobileControl treats both PLANTER_READY and VACUUM_ERROR as
     * a usable planter, and setPlanterStatusIcon maps each code except PLANTER_NOT_READY to an
     * icon.
     */
    public static final int PLANTER_NOT_READY = 0;
    public static final int PLANTER_READY = 1;
    public static final int PLANTER_ERROR = 2;
    public static final int VACUUM_ERROR = 3;
    public static final int PLANTER_STATUS_BLOCKED = 4;

    /**
     * Mobile control codes occupy 10–12, so they never equal a planter or wifi code.
     */
    public static final int MOBILECONTROL_NOT_READY = 10;
    public static final int MOBILECONTROL_READY = 11;
    public static final int MOBILECONTROL_BLOCKED = 12;

    /**
     * Source-retention IntDef: it only lets tooling check that ints passed around belong to this
     * set; nothing is enforced at runtime.
     */
    @IntDef({PLANTER_NOT_READY, PLANTER_READY, PLANTER_ERROR, VACUUM_ERROR, PLANTER_STATUS_BLOCKED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlanterActionStates
    {
    }

    /**
     * Wifi codes 0–5 overlap numerically with the planter codes, e.g. WIFI_CONNECTED and
     * PLANTER_READY are both 1, so a bare int does not say which kind of state it is.
     */
    public static final int WIFI_NOT_CONNECTED = 0;
    public static final int WIFI_CONNECTED = 1;
    public static final int SOFTWARE_OUT_OF_DATE = 2;
    public static final int WEBSOCKET_OCCUPIED = 3;
    public static final int NON_WDS_NETWORK = 4;
    public static final int WIFI_DISABLED = 5;

    @IntDef({WIFI_NOT_CONNECTED, WIFI_CONNECTED, SOFTWARE_OUT_OF_DATE, WEBSOCKET_OCCUPIED, NON_WDS_NETWORK, WIFI_DISABLED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WifiActionStates
    {
    }

    @IntDef({MOBILECONTROL_NOT_READY, MOBILECONTROL_READY, MOBILECONTROL_BLOCKED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MobileControlActionStates
    {
    }

    /**
     * These default to 0 before any update: wifi reads as WIFI_NOT_CONNECTED and planter as
     * PLANTER_NOT_READY, while 0 is not a mobile control code until updateMobileControl first
     * runs.
     */
    int wifiActionState;
    int planterActionState;
    int mobileControlActionState;

    private boolean wifiConnected;

    private VacuumStatusUtils vacuumStatusUtils;

    /**
     * Starts true so no out-of-date message appears until a wdsVersionInfoReceived event reports
     * an older planter version.
     */
    private boolean wdsVersionUpToDate = true;

    private boolean planterReady;
    private RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType mTestType;

    // Only when this is true, we can say the WEBSOCKET_OCCUPIED or Software update.
    private boolean mIsSuccessfullSoftwareQuery = true;
    private String wifiStatusMessage;

    private String mobileControlStatusMessage;
    private String planterStatusMessage;

    /**
     * Set true by the websockeOccupied event and cleared by webSocketConnected; updateWifiMessage
     * checks it after the software-query flag.
     */
    private boolean mIsWifiOccupied;

    // When drawable resource is set to planter, this indicate whether there any special vacuum statuses, if so we will show the chevron
    private boolean mShowPlanterStatusChevron;

    /**
     * Each image/progress pair is assigned opposite values in every branch, so a status row shows
     * either its icon or its spinner, never both.
     */
    private int mPlanterStatusImageVisibility;
    private int mPlanterStatusProgressVisibility;

    private int mMobileControlStatusImageVisibility;
    private int mMobileControlStatusProgressVisibility;
    private int mWifiHelpImageVisibility;

    /**
     * Receives button callbacks, the planter help request and onRunoffFailedUnExpectedly; required
     * non-null because it is called without checks.
     */
    private GetConnectedViewModelDelegate mDelegate;

    private RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode mMode;
    private RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.ModeExitReasonCode mModeExitReasonCode;

    private RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.StateExitReasonCode mStateExitReasonCode;

    /**
     * Used for every string lookup and as the AlertDialog.Builder context in showWifiErrorDialog.
     */
    private Context context;

    /**
     * Get Connected Screen
     * @param context    Context of the application
     * @param delegate   Relevant connections with views for updating messages are bound to the delegate
     */
    public GetConnectedViewModel(Context context, @NonNull GetConnectedViewModelDelegate delegate)
    {
        this.context = context;
        this.mDelegate = delegate;
        // The two-argument constructor defaults the test type to TESTTYPE_ROW_RUNOFF; otherwise it
        // does the same as the three-argument one.
        mTestType = RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF;
        // Built on the shared StateManager singleton; updatePlanterReadyStatus asks it for vacuum
        // exit codes, their message and whether the help chevron applies.
        vacuumStatusUtils = new VacuumStatusUtils(context, StateManager.getInstance());
        wifiConnected = false;
    }

    public GetConnectedViewModel(Context context, RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType testtype, @NonNull GetConnectedViewModelDelegate delegate)
    {
        this.context = context;
        this.mDelegate = delegate;
        mTestType = testtype;
        vacuumStatusUtils = new VacuumStatusUtils(context, StateManager.getInstance());
        wifiConnected = false;
    }

    /**
     * Picks exactly one wifi state by first match in this priority: wifi disabled, not connected,
     * failed version query, socket occupied, out-of-date software, connected. For example, a
     * connected socket that is both occupied and out of date yields WEBSOCKET_OCCUPIED, because
     * the occupied check comes first. The help image is made visible only for WIFI_DISABLED and
     * NON_WDS_NETWORK, the two states whose dialog offers a route to wifi settings.
     */
    private void updateWifiMessage()
    {

        String oldMessage = wifiStatusMessage;
        if (!ConnectionUtilCompat.isWifiEnabled())
        {
            wifiConnected = true;
            wifiStatusMessage = context.getString(R.string.wifi_off);
            wifiActionState = WIFI_DISABLED;
            mWifiHelpImageVisibility = View.VISIBLE;
        }
        else if (!wifiConnected)
        {
            wifiStatusMessage = context.getString(R.string.waiting_for_wifi);
            wifiActionState = WIFI_NOT_CONNECTED;
            mWifiHelpImageVisibility = View.GONE;
        }
        else if (wifiConnected && !mIsSuccessfullSoftwareQuery)
        {
            wifiStatusMessage = context.getString(R.string.verify_planter_wifi_connection);
            wifiActionState = NON_WDS_NETWORK;
            mWifiHelpImageVisibility = View.VISIBLE;
        }
        else if (wifiConnected && mIsWifiOccupied)
        {
            wifiStatusMessage = context.getString(R.string.another_device_connected);
            wifiActionState = WEBSOCKET_OCCUPIED;
            mWifiHelpImageVisibility = View.GONE;
        }
        else if (wifiConnected && !wdsVersionUpToDate)
        {
            wifiStatusMessage = context.getString(R.string.planter_software_out_of_date);
            wifiActionState = SOFTWARE_OUT_OF_DATE;
            mWifiHelpImageVisibility = View.GONE;
        }
        else
        {
            wifiStatusMessage = context.getString(R.string.connected_to_a_wds);
            wifiActionState = WIFI_CONNECTED;
            mWifiHelpImageVisibility = View.GONE;
        }

        //Any changes in status messages are notified
        if (oldMessage != wifiStatusMessage)
        {
            notifyPropertyChanged(BR.wifiStatusMessage);
            //Brand new icon and text color is needed for every message
            notifyPropertyChanged(BR.wifiActionState);
            notifyPropertyChanged(BR.wifiConnected);
            notifyPropertyChanged(BR.wifiHelpImageVisibility);
        }
    }

    @Bindable
    public String getWifiStatusMessage()
    {
        return wifiStatusMessage;
    }

    /**
     * Derives the planter status from the wifi state and StateManager's mode and exit codes; any
     * wifi state other than WIFI_CONNECTED makes the planter BLOCKED without consulting the
     * planter. Otherwise the branches are tried in order: runoff-not-supported exit code, then
     * ready-to-start with planterReady (vacuum exit code, wifi switched off, or ready), then the
     * mode exit reason. All five planter properties are notified on every call, changed or not.
     */
    public void updatePlanterReadyStatus()
    {
        if (wifiActionState != WIFI_CONNECTED)
        {
            planterReady = false;
            planterStatusMessage = context.getString(R.string.blocked_by_one);
            planterActionState = PLANTER_STATUS_BLOCKED;
            mPlanterStatusImageVisibility = View.VISIBLE;
            mPlanterStatusProgressVisibility = View.GONE;
        }
        else
        {
            mPlanterStatusImageVisibility = View.VISIBLE;
            mPlanterStatusProgressVisibility = View.GONE;

            // Refreshes the cached mode from StateManager before the readiness test and the branch
            // selection below both read it.
            updateMode();
            if (wifiConnected && wifiActionState != SOFTWARE_OUT_OF_DATE)
            {
                if (mMode == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_READY_TO_START || (mMode == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_RUNNING))
                {
                    if (wifiConnected)
                    {
                        planterReady = true;
                    }
                }
            }
            else
            {
                planterReady = false;
            }

            // Exit reasons are reread on every call, so they follow StateManager and not the event
            // that triggered the update.
            mStateExitReasonCode = StateManager.getInstance().getStateExitReasonCode();
            mModeExitReasonCode = StateManager.getInstance().getModeExitReasonCode();

            // if they got thrown a planter is not compatible then we should block update message.
            if (mStateExitReasonCode == RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.StateExitReasonCode.SERC_RUNOFF_NOT_SUPPORTED)
            {
                planterStatusMessage = context.getString(R.string.serc_planter_not_compatibile_with_mobile_runoff);
                planterActionState = PLANTER_ERROR;
                mPlanterStatusImageVisibility = View.VISIBLE;
                mPlanterStatusProgressVisibility = View.GONE;
                mShowPlanterStatusChevron = false;
            }

            else if (mMode == RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode.MODE_READY_TO_START && planterReady)
            {
                // A vacuum exit code outranks a plain ready state: the planter is still usable
                // (mobile control treats VACUUM_ERROR like PLANTER_READY), but the vacuum message
                // is shown instead; a null message falls back to the ready text.
                if (vacuumStatusUtils.anyVacuumHasExitReasonCode())
                {
                    String message = vacuumStatusUtils.getVacuumExitCodeMessage();
                    planterStatusMessage = message == null ? context.getString(R.string.planter_is_ready) : message;
                    mShowPlanterStatusChevron = vacuumStatusUtils.shouldGoToHelpScreen();
                    planterActionState = VACUUM_ERROR;
                    mPlanterStatusImageVisibility = View.VISIBLE;
                    mPlanterStatusProgressVisibility = View.GONE;
                }
                else if (!ConnectionUtilCompat.isWifiEnabled())
                {
                    planterStatusMessage = context.getString(R.string.waiting_for_planter_ready);
                    planterActionState = PLANTER_NOT_READY;
                    mPlanterStatusImageVisibility = View.GONE;
                    mPlanterStatusProgressVisibility = View.VISIBLE;
                    mShowPlanterStatusChevron = false;
                    planterReady = false;
                }
                else
                {
                    planterStatusMessage = context.getString(R.string.planter_is_ready);
                    planterActionState = PLANTER_READY;
                    mPlanterStatusImageVisibility = View.VISIBLE;
                    mPlanterStatusProgressVisibility = View.GONE;
                    mShowPlanterStatusChevron = vacuumStatusUtils.shouldGoToHelpScreen();
                }
            }
            // If any of the switch states are off then show error planter status message
            else
            {
                // The chevron is cleared for every mode-exit error so that showHelpScreen ignores
                // taps on these states.
                mShowPlanterStatusChevron = false;
                switch (mModeExitReasonCode)
                {
                    case MERC_EPG_NOT_ON:
                        planterStatusMessage = context.getString(R.string.merc_epg_needs_to_be_turned_on);
                        planterActionState = PLANTER_ERROR;
                        mPlanterStatusImageVisibility = View.VISIBLE;
                        mPlanterStatusProgressVisibility = View.GONE;
                        break;

                    //You need to STOP forward movement of the planter
                    case MERC_PLANTER_MOVING:
                        planterStatusMessage = context.getString(R.string.merc_planter_needs_to_stop_moving);
                        planterActionState = PLANTER_ERROR;
                        mPlanterStatusImageVisibility = View.VISIBLE;
                        mPlanterStatusProgressVisibility = View.GONE;
                        break;

                    case MERC_PLANTER_IS_DOWN:
                        planterStatusMessage = context.getString(R.string.merc_planter_needs_to_be_raised);
                        planterActionState = PLANTER_ERROR;
                        mPlanterStatusImageVisibility = View.VISIBLE;
                        mPlanterStatusProgressVisibility = View.GONE;
                        break;

                    // The three row-unit fault codes share one message and error state.
                    case MERC_RUC_STOP_FAULT:
                    case MERC_RUC_DRIVE_OFFLINE:
                    case MERC_RUC_DRIVE_DISABLED:
                        planterStatusMessage = context.getString(R.string.merc_resolve_issue_with_row_unit);
                        planterActionState = PLANTER_ERROR;
                        mPlanterStatusImageVisibility = View.VISIBLE;
                        mPlanterStatusProgressVisibility = View.GONE;
                        break;

                    // Any other exit reason falls here and shows the waiting spinner (icon GONE,
                    // progress VISIBLE) instead of an error icon.
                    default:
                        planterStatusMessage = context.getString(R.string.waiting_for_planter_ready);
                        planterActionState = PLANTER_NOT_READY;
                        mPlanterStatusImageVisibility = View.GONE;
                        mPlanterStatusProgressVisibility = View.VISIBLE;
                }
            }
        }

        notifyPropertyChanged(BR.planterStatusImageVisibility);
        notifyPropertyChanged(BR.planterStatusProgressVisibility);
        notifyPropertyChanged(BR.planterStatusMessage);

        notifyPropertyChanged(BR.planterActionState);
        notifyPropertyChanged(BR.showPlanterStatusChevron);
    }

    @Bindable
    public String getPlanterStatusMessage()
    {
        return planterStatusMessage;
    }

    /**
     * Dispatches on the exact event property name to update the wifi flags, each followed by
     * updateWifiMessage. Every event, including names matching no branch, then recomputes planter
     * status and mobile control in that order, since mobile control depends on the planter state
     * just computed.
     */
    public void updateViewModel(PropertyChangeEvent event)
    {
        if ("wdsVersionInfoNotReceived".equals(event.getPropertyName()))
        {
            // A missing version reply still means the socket is up, so wifiConnected is true, but
            // the failed query makes updateWifiMessage report NON_WDS_NETWORK.
            wifiConnected = true;
            mIsSuccessfullSoftwareQuery = false;
            updateWifiMessage();
        }

        else if ("webSocketConnected".equals(event.getPropertyName()))
        {
            wifiConnected = true;
            mIsWifiOccupied = false;
            updateWifiMessage();
        }
        else if ("messageReceived".equals(event.getPropertyName()))
        {
            // Any received message proves the link is up, but leaves the occupied and query flags
            // as they were.
            wifiConnected = true;
            updateWifiMessage();
        }
        else if ("websockeOccupied".equals(event.getPropertyName()))
        {
            wifiConnected = true;
            mIsWifiOccupied = true;
            updateWifiMessage();
        }
        else if ("webSocketConnectionFailed".equals(event.getPropertyName()))
        {
            // Only wifiConnected is cleared; the occupied, query and version flags are kept and
            // apply again once the link reconnects.
            wifiConnected = false;
            updateWifiMessage();
        }
        else if ("wdsVersionInfoReceived".equals(event.getPropertyName()))
        {
            wifiConnected = true;
            mIsSuccessfullSoftwareQuery = true;

            // A version that is as expected or newer counts as up to date; any other state from
            // StateManager yields SOFTWARE_OUT_OF_DATE unless an earlier wifi check wins.
            StateManager.WDS_VERSION_STATE wdsVersionState = StateManager.getInstance().getWDSVersionState();
            if (wdsVersionState == StateManager.WDS_VERSION_STATE.VERSION_IS_AS_EXPECTED || wdsVersionState == StateManager.WDS_VERSION_STATE.VERSION_IS_NEWER)
            {
                wdsVersionUpToDate = true;
            }
            else
            {
                wdsVersionUpToDate = false;
            }
            updateWifiMessage();
        }
        else if ("wifiStatusChanged".equals(event.getPropertyName()))
        {
            // Unlike the socket events, this asks ConnectionManager for the actual wifi status, so
            // a disconnect here overrides earlier socket-based true values.
            wifiConnected = ConnectionManager.WIFI_CONNECTION_STATUS.CONNECTED == StateManager.getInstance().getConnectionManager().getWifiConnectionStatus();
            updateWifiMessage();
        }

        //updates
        updatePlanterReadyStatus();
        updateMobileControl();
    }

    /**
     * Chooses READY when authorized and the planter is READY or VACUUM_ERROR, NOT_READY (spinner)
     * when the planter is usable but not authorized, and BLOCKED otherwise regardless of
     * authorization. Transitions drive StateManager: leaving READY clears outgoing control values,
     * and entering READY syncs them. Example: old READY, authorization lost while the planter
     * stays ready, gives NOT_READY; values are cleared, properties notified, and if the state exit
     * reason is SERC_RUNOFF_PAGE_EXITED the delegate hears onRunoffFailedUnExpectedly.
     */
    public void updateMobileControl()
    {
        // The previous state is captured to detect transitions; this method also runs from
        // getMobileControlStatusMessage, so a binding read can trigger the sync or clear calls
        // too.
        int oldMobileControlState = mobileControlActionState;

        RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState state = StateManager.getInstance().getAuthorizationState();

        if (state == RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED && (planterActionState == PLANTER_READY || planterActionState == VACUUM_ERROR))
        {
            mobileControlActionState = MOBILECONTROL_READY;
            mMobileControlStatusProgressVisibility = View.GONE;
            mMobileControlStatusImageVisibility = View.VISIBLE;
        }
        else if (state != RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED && (planterActionState == PLANTER_READY || planterActionState == VACUUM_ERROR))
        {
            mobileControlActionState = MOBILECONTROL_NOT_READY;
            mMobileControlStatusProgressVisibility = View.VISIBLE;
            mMobileControlStatusImageVisibility = View.GONE;
        }
        else
        {
            mobileControlActionState = MOBILECONTROL_BLOCKED;
            mMobileControlStatusProgressVisibility = View.GONE;
            mMobileControlStatusImageVisibility = View.VISIBLE;
        }

        // Keep-alive is cleared only for AUTHORIZATION_MOBILE_NOT_ALLOWED; any other authorization
        // value sets it again on every call.
        if (state == RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState.AUTHORIZATION_MOBILE_NOT_ALLOWED)
        {
            StateManager.getInstance().clearKeepMobileControlAlive();
        }
        else
        {
            StateManager.getInstance().setKeepMobileControlAlive(true);
        }

        if (oldMobileControlState == MOBILECONTROL_READY && mobileControlActionState != MOBILECONTROL_READY)
        {
            Log.d("SyncingMobile", "clearing control value");
            StateManager.getInstance().clearOutgoingControlValues();
        }

        if (oldMobileControlState != MOBILECONTROL_READY && mobileControlActionState == MOBILECONTROL_READY)
        {
            Log.d("SyncingMobile", "Should sync control value");
            StateManager.getInstance().syncControlValues();
        }

        // Notifications fire only on a state change; the message text itself is rebuilt inside its
        // getter.
        if (oldMobileControlState != mobileControlActionState)
        {
            notifyPropertyChanged(BR.mobileControlStatusMessage);
            notifyPropertyChanged(BR.mobileControlActionState);
            notifyPropertyChanged(BR.mobileControlStatusImageVisibility);
            notifyPropertyChanged(BR.mobileControlStatusProgressVisibility);
        }

        // Losing mobile control after the runoff page was exited means the runoff failed unexpectedly.
        if (oldMobileControlState == MOBILECONTROL_READY && mobileControlActionState == MOBILECONTROL_NOT_READY)
        {
            if (StateManager.getInstance().getStateExitReasonCode() == RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.StateExitReasonCode.SERC_RUNOFF_PAGE_EXITED)
            {
                mDelegate.onRunoffFailedUnExpectedly();
            }
        }

    }

    /**
     * Help opens only for a vacuum error with the chevron set; the chevron can also be true in the
     * plain ready branch, which this state check excludes.
     */
    public void showHelpScreen(View view)
    {
        if (mShowPlanterStatusChevron && planterActionState == VACUUM_ERROR)
        {
            mDelegate.onPlanterInfoPressed();
        }
    }

    /**
     * The dialog text depends on whether wifi is off or merely on the wrong network; the positive
     * button hands over to the delegate, and the negative button has no listener, so it just
     * closes the dialog.
     */
    private void showWifiErrorDialog()
    {
        String title;
        String message;
        if (wifiActionState == WIFI_DISABLED)
        {
            title = context.getString(R.string.wifi_off);
            message = context.getString(R.string.you_need_to_turn_on_wifi);
        }
        else
        {
            title = context.getString(R.string.verify_planter_wifi_connection);
            message = context.getString(R.string.you_need_to_connect_to_planter_wifi);
        }
        // A new builder and dialog are created on each tap; nothing keeps a reference to an
        // earlier dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        dialog.setTitle(title).setMessage(message).setPositiveButton(R.string.settings, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                mDelegate.onWifiSettingsPressed();
            }
        }).setNegativeButton(com.wellatec.manual.R.string.close, null);

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Recomputes mobile control before picking the text, so the message matches the latest
     * authorization state even without an event, at the cost of the side effects
     * updateMobileControl carries.
     */
    @Bindable
    public String getMobileControlStatusMessage()
    {
        updateMobileControl();
        if (mobileControlActionState == MOBILECONTROL_READY)
        {
            mobileControlStatusMessage = context.getString(R.string.mobile_control_enabled);
        }
        else if (mobileControlActionState == MOBILECONTROL_BLOCKED)
        {
            mobileControlStatusMessage = context.getString(R.string.blocked_by_two);
        }
        else
        {
            mobileControlStatusMessage = context.getString(R.string.waiting_for_mobile_control);
        }
        return mobileControlStatusMessage;
    }

    @Bindable
    public boolean isWifiConnected()
    {
        return wifiConnected;
    }

    @Bindable
    public int getWifiActionState()
    {
        return wifiActionState;
    }

    @Bindable
    public int getPlanterActionState()
    {
        return planterActionState;
    }

    @Bindable
    public int getMobileControlActionState()
    {
        return mobileControlActionState;
    }

    @Bindable
    public boolean isPlanterReady()
    {
        return planterReady;
    }

    @Bindable
    public boolean isShowPlanterStatusChevron()
    {
        return mShowPlanterStatusChevron;
    }

    @Bindable
    public int getPlanterStatusImageVisibility()
    {
        return mPlanterStatusImageVisibility;
    }

    @Bindable
    public int getPlanterStatusProgressVisibility()
    {
        return mPlanterStatusProgressVisibility;
    }

    @Bindable
    public int getMobileControlStatusImageVisibility()
    {
        return mMobileControlStatusImageVisibility;
    }

    @Bindable
    public int getMobileControlStatusProgressVisibility()
    {
        return mMobileControlStatusProgressVisibility;
    }

    @Bindable
    public int getWifiHelpImageVisibility()
    {
        return mWifiHelpImageVisibility;
    }

    /**
     * Caches StateManager's mode in mMode; updatePlanterReadyStatus calls this itself before
     * reading the field.
     */
    public void updateMode()
    {
        mMode = StateManager.getInstance().getMode();
    }

    /**
     * Besides the four button-style callbacks declared here, the delegate gets
     * onRunoffFailedUnExpectedly through RunoffFailable, which updateMobileControl calls.
     */
    public interface GetConnectedViewModelDelegate extends RunoffFailable
    {
        void onContinuePressed();

        void onPlanterInfoPressed();

        void onUpdatePressed();

        void onWifiSettingsPressed();
    }

    /**
     * Each call returns a new listener that simply forwards the click to the delegate, so the
     * delegate decides what continuing means.
     */
    public View.OnClickListener onContinue()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDelegate.onContinuePressed();
            }
        };
    }

    public View.OnClickListener onSendUpdate()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDelegate.onUpdatePressed();
            }
        };
    }

    public View.OnClickListener onWifiInfoSelected()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showWifiErrorDialog();
            }
        };
    }

    /**
     * Values matching none of the branches leave the ImageView's current drawable in place; the
     * three states compared on the last branch get the blue error icon.
     */
    @BindingAdapter(value = "onWifiStatusIconChange")
    public static void setWifiPlanterStatusIcon(ImageView image, int wifiActionState)
    {
        if (wifiActionState == PLANTER_ERROR)
        {
            buildFailureIcon(image);
        }
        else if (wifiActionState == PLANTER_READY)
        {
            buildSuccessIcon(image);
        }
        else if (wifiActionState == WEBSOCKET_OCCUPIED || wifiActionState == NON_WDS_NETWORK || wifiActionState == WIFI_DISABLED)
        {
            buildVacuumErrorIcon(image);
        }
    }

    /**
     * Blocked is gray, error red, ready green and vacuum error blue; PLANTER_NOT_READY sets no
     * icon because its image is GONE while the spinner shows.
     */
    @BindingAdapter(value = "onPlanterStatusIconChange")
    public static void setPlanterStatusIcon(ImageView image, int planterActionState)
    {
        if (planterActionState == PLANTER_STATUS_BLOCKED)
        {
            buildBlockedIcon(image);
        }
        else if (planterActionState == PLANTER_ERROR)
        {
            buildFailureIcon(image);
        }
        else if (planterActionState == PLANTER_READY)
        {
            buildSuccessIcon(image);
        }
        else if (planterActionState == VACUUM_ERROR)
        {
            buildVacuumErrorIcon(image);
        }
    }

    /**
     * Only BLOCKED and READY set an icon; NOT_READY hides the image and shows the progress spinner
     * instead.
     */
    @BindingAdapter(value = "onMobileControlIconChange")
    public static void setMobileControlStatusIcon(ImageView image, int mobileControlActionState)
    {
        if (mobileControlActionState == MOBILECONTROL_BLOCKED)
        {
            buildBlockedIcon(image);
        }
        else if (mobileControlActionState == MOBILECONTROL_READY)
        {
            buildSuccessIcon(image);
        }
    }

    /**
     * Wraps the drawable with DrawableCompat so the tint also works on older API levels, then
     * applies the green tint and sets it on the view.
     */
    private static void buildSuccessIcon(ImageView imageView)
    {
        int tint = ContextCompat.getColor(imageView.getContext(), R.color.jdGreen);
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_check_circle_24dp));
        DrawableCompat.setTint(icon, tint);
        imageView.setImageDrawable(icon);
    }

    /**
     * Same wrapping and tinting as the success icon, with the red cancel drawable.
     */
    private static void buildFailureIcon(ImageView imageView)
    {
        int tint = ContextCompat.getColor(imageView.getContext(), R.color.red);
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_cancel_24dp));
        DrawableCompat.setTint(icon, tint);
        imageView.setImageDrawable(icon);
    }

    /**
     * Same wrapping and tinting, with the blue error drawable used for vacuum errors and wifi
     * problems.
     */
    private static void buildVacuumErrorIcon(ImageView imageView)
    {
        int tint = ContextCompat.getColor(imageView.getContext(), R.color.error_blue);
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_error_24dp));
        DrawableCompat.setTint(icon, tint);
        imageView.setImageDrawable(icon);
    }

    /**
     * Same wrapping and tinting, with the gray remove drawable shown while a step waits on an
     * earlier one.
     */
    private static void buildBlockedIcon(ImageView imageView)
    {
        int tint = ContextCompat.getColor(imageView.getContext(), R.color.gray);
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_remove_circle_black_24dp));
        DrawableCompat.setTint(icon, tint);
        imageView.setImageDrawable(icon);
    }
}
