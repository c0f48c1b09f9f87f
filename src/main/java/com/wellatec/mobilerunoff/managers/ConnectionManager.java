/*
 * Defines the shared base for connection managers, which tracks a Wi-Fi connection status and a
 * WDS connection state, starting at DISCONNECTED and NOT_ACTIVE. Subclasses supply the actual
 * connect, disconnect, data-sending and WDS query operations. Listeners register through a
 * PropertyChangeSupportSet that takes this manager as its source. The string constants name
 * events, and the two integer constants give time limits in milliseconds. The connect and
 * disconnect counters are static, so all instances of every subclass share one pair of totals.
 */
package com.wellatec.mobilerunoff.managers;

import com.wellatec.mobilerunoff.utilities.PropertyChangeSupportSet;

import java.beans.PropertyChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ConnectionManager {
    /**
     * Static and protected, so every instance and subclass reads and writes the same counts;
     * nothing in this class increments them, and both getters return these class-wide totals.
     */
    protected static int connectCount = 0;
    protected static int disconnectCount = 0;
    public static final String WIFI_STATUS_CHANGED = "wifiStatusChanged";
    public static final String MESSAGE_RECEIVED = "messageReceived";
    public static final String WDS_HARDWARE_INFO_RECIEVED = "wdsHardwareInfoRecieved";
    public static final String WDS_HARDWARE_INFO_NOT_RECIEVED = "wdsHardwareInfoNotRecieved";
    public static final String WDS_VERSION_INFO_RECEIVED = "wdsVersionInfoReceived";
    public static final String WDS_VERSION_INFO_NOT_RECEIVED = "wdsVersionInfoNotReceived";
    public static final String WEBSOCKET_CONNECTED = "webSocketConnected";
    public static final String WEBSOCKET_CONNECTION_FAILED = "webSocketConnectionFailed";
    public static final String WEBSOCKET_OCCUPIED = "websockeOccupied";

    public static final int SOCKET_CONNECT_TIMOUT_MS = 2000;
    public static final int MESSAGE_RATE_MS = 1000;

    // The Logger for this class
    private static final Logger logger = LoggerFactory.getLogger(ConnectionManager.class);

    // The current Wi-Fi connection status
    protected WIFI_CONNECTION_STATUS wifiConnectionStatus;
    // The WDS connection state
    protected WDS_CONNECTION_STATE wdsConnectionState;

    /**
     * Starts false and is only read in this class; because it is protected, subclasses are the
     * ones that can set it.
     */
    protected boolean justReconnected;

    /**
     * Passes this manager as the event source; the three listener methods below only delegate to
     * it.
     */
    final PropertyChangeSupportSet changes = new PropertyChangeSupportSet(this);

    public ConnectionManager() {
        super();

        this.wifiConnectionStatus = WIFI_CONNECTION_STATUS.DISCONNECTED;
        this.wdsConnectionState = WDS_CONNECTION_STATE.NOT_ACTIVE;
        justReconnected = false;
    }

    public int getConnectCount() {
        return connectCount;
    }

    public int getDisconnectCount() {
        return disconnectCount;
    }

    /**
     * True only while the status is exactly DISCONNECT_REQUESTED; once a subclass moves it to
     * DISCONNECTED, this returns false.
     */
    public boolean isPendingDisconnect() {
        return wifiConnectionStatus == WIFI_CONNECTION_STATUS.DISCONNECT_REQUESTED;
    }

    public boolean isPendingConnect() {
        return wifiConnectionStatus == WIFI_CONNECTION_STATUS.CONNECT_REQUESTED;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    public void removeAllPropertyChangeListeners() {
        changes.removeAllPropertyChangeListeners();
    }

    public WIFI_CONNECTION_STATUS getWifiConnectionStatus() {
        return wifiConnectionStatus;
    }

    public WDS_CONNECTION_STATE getWdsConnectionState() {
        return wdsConnectionState;
    }

    /**
     * Assigns the state directly; nothing in this setter notifies the registered listeners of the
     * change.
     */
    public void setWdsConnectionState(WDS_CONNECTION_STATE wds_connectionState) {
        this.wdsConnectionState = wds_connectionState;
    }

    public boolean isJustReconnected()
    {
        return justReconnected;
    }

    /**
     * This class enforces no call order among these abstract operations; any sequencing, such as
     * connecting before sending, is up to the subclass.
     */
    public abstract void connect();

    public abstract void disconnect();

    public abstract void startSendingData();

    public abstract void sendDataOnce();

    public abstract void stopSendingData();

    public abstract void getHardwareSerialNumber();

    public abstract void getWDSVersionInfo();

    public abstract boolean isWDSConnected();

    protected abstract void sendSubscribeMessage();

    public enum WIFI_CONNECTION_STATUS {
        CONNECT_REQUESTED,
        CONNECTED,
        DISCONNECT_REQUESTED,
        DISCONNECTED,
        DISABLED
    }

    public enum WDS_CONNECTION_STATE {
        NOT_ACTIVE,
        CONNECTING,
        CHECKING_VERISION,
        SUBSCRIBING,
        ACTIVE,
        CLOSING,
        UPDATING_WDS
    }

}
