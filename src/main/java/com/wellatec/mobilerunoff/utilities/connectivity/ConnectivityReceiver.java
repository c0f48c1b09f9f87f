package com.wellatec.mobilerunoff.utilities.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each Wi-Fi broadcast on to ConnectivityObservable as a WIFI_CONNECTION_STATUS.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityObservable.getInstance().connectionChanged(ConnectionUtilCompat.getWifiStatus(intent));
    }
}
