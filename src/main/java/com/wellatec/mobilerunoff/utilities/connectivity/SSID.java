/*
 * Returns the SSID of the connected Wi-Fi network with its quotes removed. It returns null when
 * Wi-Fi is not connected, when there is no connection info, or when the SSID is blank.
 */
package com.wellatec.mobilerunoff.utilities.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSID {
    private static final Logger logger = LoggerFactory.getLogger(SSID.class);


    public static String getCurrentSSID(android.content.Context context) {

        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Connection is checked through ConnectivityManager first, so WifiManager is only queried
        // while Wi-Fi is connected.
        final NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !connectionInfo.getSSID().trim().isEmpty()) {
                // Android reports SSIDs in double quotes; for example a reported "Farm" becomes
                // Farm, and every quote character is removed.
                return connectionInfo.getSSID().replace("\"", "");
            }

        }

        return null;
    }
}
