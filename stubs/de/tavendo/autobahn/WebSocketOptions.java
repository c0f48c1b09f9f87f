// Stands in for de.tavendo.autobahn.WebSocketOptions of Autobahn|Android (not served).
package de.tavendo.autobahn;

public class WebSocketOptions {
    private int mSocketConnectTimeout = 6000;
    private int mReconnectInterval = 0;

    public void setSocketConnectTimeout(int timeoutMs) {
        mSocketConnectTimeout = timeoutMs;
    }

    public int getSocketConnectTimeout() {
        return mSocketConnectTimeout;
    }

    /** 0 (the only value used here) means no automatic reconnect, which is all this stand-in does. */
    public void setReconnectInterval(int intervalMs) {
        mReconnectInterval = intervalMs;
    }
}
