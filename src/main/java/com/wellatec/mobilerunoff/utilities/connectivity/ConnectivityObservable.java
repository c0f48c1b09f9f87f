/*
 * Holds one app-wide Observable that pushes Wi-Fi connection status changes to its registered
 * observers.
 */
package com.wellatec.mobilerunoff.utilities.connectivity;

import com.wellatec.mobilerunoff.managers.ConnectionManager;

import java.util.Observable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityObservable extends Observable {

    private static final Logger logger = LoggerFactory.getLogger(ConnectivityObservable.class);

    private static final ConnectivityObservable INSTANCE = new ConnectivityObservable();

    public static ConnectivityObservable getInstance() {
        return INSTANCE;
    }

    private ConnectivityObservable() {

    }


    public void connectionChanged(ConnectionManager.WIFI_CONNECTION_STATUS connectionStatus) {

        // Locking keeps setChanged and notifyObservers paired, so a concurrent call cannot clear
        // the changed flag between them.
        synchronized (this) {
            setChanged();
            notifyObservers(connectionStatus);
        }
    }
}
