/*
 * Keeps a static flag for whether Wi-Fi is enabled and turns system broadcast intents into a
 * WIFI_CONNECTION_STATUS. loadInitialWifiState seeds the flag from WifiManager. getWifiStatus then
 * reads supplicant-state broadcasts on API 23 and up, or connectivity broadcasts on older
 * releases, and Wi-Fi state broadcasts update the flag. Along the way the helpers steer the shared
 * SocketConnectionManager: losing Wi-Fi reverts it to the default network, and the connectivity
 * path binds it to Wi-Fi on connect.
 */
package com.wellatec.mobilerunoff.utilities.connectivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.wellatec.mobilerunoff.managers.ConnectionManager.WIFI_CONNECTION_STATUS;
import com.wellatec.mobilerunoff.managers.SocketConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;

public class ConnectionUtilCompat {

    /**
     * Read by getWifiStatus and shared across calls; false until loadInitialWifiState runs or a
     * Wi-Fi state broadcast reports enabled.
     */
    private static boolean mWifiEnabled;


    public static boolean isWifiEnabled() {
        return mWifiEnabled;
    }

    public static void loadInitialWifiState(Context context) {

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mWifiEnabled = (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED);
    }


    public static WIFI_CONNECTION_STATUS getWifiStatus(Intent intent) {

        // Returned when Wi-Fi is off or the intent's action matches no branch below.
        WIFI_CONNECTION_STATUS wifiStatus = WIFI_CONNECTION_STATUS.DISCONNECTED;

        if (mWifiEnabled) {
            // From API 23 (M) on, only supplicant broadcasts are read here; below that, only
            // connectivity broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                    wifiStatus = getWifiStatusFromSupplicantChange(intent);
                }
            } else {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    wifiStatus = getWifiStatusFromConnectivityChange(intent);
                }
            }
        }
        // This runs after the enabled branch, so that branch saw the old flag. The result is
        // DISABLED when Wi-Fi is off and DISCONNECTED when it has just been turned on.
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra gives -1, which is not enabled, so the result is DISABLED.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            mWifiEnabled = wifiState == WifiManager.WIFI_STATE_ENABLED;
            wifiStatus = mWifiEnabled ? WIFI_CONNECTION_STATUS.DISCONNECTED : WIFI_CONNECTION_STATUS.DISABLED;

        }
        return wifiStatus;
    }

    public static WIFI_CONNECTION_STATUS getWifiStatusFromSupplicantChange(Intent intent) {
        // Any state other than COMPLETED, a null extra included, counts as disconnected.
        SupplicantState supState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
        if (supState == SupplicantState.COMPLETED) {
            return WIFI_CONNECTION_STATUS.CONNECTED;
        } else {
            ((SocketConnectionManager) StateManager.getInstance().getConnectionManager()).revertTODefaultNetwork();
            return WIFI_CONNECTION_STATUS.DISCONNECTED;
        }
    }

    public static WIFI_CONNECTION_STATUS getWifiStatusFromConnectivityChange(Intent intent) {
        WIFI_CONNECTION_STATUS wifiStatus = WIFI_CONNECTION_STATUS.DISCONNECTED;

        Bundle extras = intent.getExtras();

        // A missing type gives -1, so non-Wi-Fi or untyped broadcasts return DISCONNECTED without
        // touching the connection manager.
        int networkType = extras.getInt(ConnectivityManager.EXTRA_NETWORK_TYPE, -1);
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            NetworkInfo info = extras.getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (info.getState() == NetworkInfo.State.CONNECTED) {
                wifiStatus = WIFI_CONNECTION_STATUS.CONNECTED;
                ((SocketConnectionManager) StateManager.getInstance().getConnectionManager()).makeConnectionOverWIFI();
            } else {
                wifiStatus = WIFI_CONNECTION_STATUS.DISCONNECTED;
                ((SocketConnectionManager) StateManager.getInstance().getConnectionManager()).revertTODefaultNetwork();
            }
        }
        return wifiStatus;
    }
}
