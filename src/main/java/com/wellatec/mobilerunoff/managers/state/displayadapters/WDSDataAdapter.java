/*
 * Turns the current connection and state values into user-facing text by indexing string-array
 * resources. The arrays are read once, while the singleton is built during class initialization,
 * so the application context must already be available the first time this class is touched. Each
 * getter reads the live value from StateManager or its ConnectionManager at call time and uses
 * that value's ordinal or getNumber() as the array position. Each array's entries must therefore
 * follow the order of its matching values.
 */
package com.wellatec.mobilerunoff.managers.state.displayadapters;

import android.content.Context;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps connection and state values to display strings
 */
public class WDSDataAdapter {
    private static final Logger logger = LoggerFactory.getLogger(WDSDataAdapter.class);

    /**
     * Eager creation runs the field initializers below as part of class initialization, so
     * StateManager and the resources are read on first use of the class.
     */
    private static final WDSDataAdapter INSTANCE = new WDSDataAdapter();

    private final StateManager stateManager = StateManager.getInstance();
    /**
     * Depends on stateManager above; field initializers run in text order, so placing this line
     * first would dereference a null stateManager.
     */
    private final ConnectionManager connectionManager = stateManager.getConnectionManager();

    private final Context context = MobileRunoffApplication.getContext();


    /**
     * These arrays are loaded once and kept, so later resource changes do not reach them.
     */
    String[] wifiConnectionStateArray = context.getResources().getStringArray(R.array.wifi_connection_status_array);
    String[] wdsConnectionStatusArray = context.getResources().getStringArray(R.array.wds_connection_state_array);
    String[] authorizationStateArray = context.getResources().getStringArray(R.array.autorization_state_array);
    String[] stateExitReasonCodeArray = context.getResources().getStringArray(R.array.state_exit_reason_code);
    String[] mobileRunoffModeArray = context.getResources().getStringArray(R.array.mobile_runoff_mode_array);
    String[] modeExitReasonCodeArray = context.getResources().getStringArray(R.array.mode_exit_reason_code_array);
    String[] splitRowArray = context.getResources().getStringArray(R.array.split_row_array);
    String[] testTypeArray = context.getResources().getStringArray(R.array.test_type_array);

    private WDSDataAdapter() {
    }

    public static WDSDataAdapter getInstance() {
        return INSTANCE;
    }


    public String getWifiConnectionStatusString(){
        logger.error(connectionManager.getWifiConnectionStatus().name());
        // Ordinal-based lookup: the third constant (ordinal 2) yields the third entry, so
        // reordering the constants changes the text shown.
        return wifiConnectionStateArray[connectionManager.getWifiConnectionStatus().ordinal()];
    }

    public String getWDSConnectionStateString(){
        return wdsConnectionStatusArray[connectionManager.getWdsConnectionState().ordinal()];
    }

    public String getAurhorizationStateString(){
        // Indexed by the value's getNumber() rather than its ordinal; a number with no entry, such
        // as one past the array's end, throws ArrayIndexOutOfBoundsException.
        return authorizationStateArray[stateManager.getAuthorizationState().getNumber()];
    }

    public String getStateExitReasonCodeString(){
        return stateExitReasonCodeArray[stateManager.getStateExitReasonCode().getNumber()];
    }

    public String getMobileRunoffModeString(){
        return mobileRunoffModeArray[stateManager.getMode().getNumber()];
    }

    public String getModeExitReasonCodeString(){
        return modeExitReasonCodeArray[stateManager.getModeExitReasonCode().getNumber()];
    }

    public String getSplitRowString(){
        return splitRowArray[stateManager.getSplitRowState().getNumber()];
    }

    public String getTestTypeString(){
        return testTypeArray[stateManager.getTestType().getNumber()];
    }


}
