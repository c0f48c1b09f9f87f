/*
 * Keeps a WebSocket link to the WDS and makes two HTTP JSON queries to it, reporting each outcome
 * as a named event through `changes`. The constructor registers for Wi-Fi status updates, asks the
 * system to route the process over Wi-Fi, and sets the starting Wi-Fi status from the supplicant
 * state. connect() opens the socket. On open it subscribes and starts a one-thread scheduler that,
 * every MESSAGE_RATE_MS, posts a send of the current StateManager message onto `handler`. A close
 * or a failed connect goes through onDisconnect, which stops the scheduler and unbinds the process
 * from Wi-Fi, so the next connect() requests Wi-Fi again.
 */
package com.wellatec.mobilerunoff.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wellatec.MessageWrapperOuterClass;
import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;
import com.wellatec.mobilerunoff.utilities.connectivity.ConnectivityObservable;
import com.wellatec.wds.WDSInfoParser;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for handling connecting to the WDS.
 */

public class SocketConnectionManager extends ConnectionManager implements Observer {
    public static final String BINARY_ONLY = "Should only receive binary messages";
    private static final Logger logger = LoggerFactory.getLogger(SocketConnectionManager.class);

    /**
     * Set true only when the Wi-Fi network callback has bound the process, and set false by
     * revertTODefaultNetwork; while it is false, connect() asks for Wi-Fi again.
     */
    private boolean forcedToWifi;

    /**
     * Holds the NetworkCallback while a Wi-Fi request is pending, so makeConnectionOverWIFI
     * registers at most one at a time; it is cleared when that callback fires.
     */
    private Object wifiRequestCallback;

    public boolean isFirstConnection = true;

    final WebSocketConnection webSocketConnection = new WebSocketConnection();


    /**
     * Bound to the looper of the thread that builds the manager; each periodic send is posted
     * here, so socket writes run on that thread and not on the scheduler thread.
     */
    Handler handler = new Handler();
    /**
     * Non-null while periodic sending is scheduled; stopSendingData sets it back to null so
     * startSendingData can schedule again.
     */
    ScheduledFuture futureData = null;
    ScheduledExecutorService sendData;


    public SocketConnectionManager() {
        ConnectivityObservable.getInstance().addObserver(this);
        this.makeConnectionOverWIFI();
        WifiManager wifiManager = (WifiManager) MobileRunoffApplication.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // COMPLETED means the supplicant has finished joining an access point; any other state
        // leaves wifiConnectionStatus at its current value until an update() arrives.
        SupplicantState wifState = wifiManager.getConnectionInfo().getSupplicantState();

        if (wifState != null && wifState == SupplicantState.COMPLETED) {
            wifiConnectionStatus = WIFI_CONNECTION_STATUS.CONNECTED;
        }
    }

    @Override
    public boolean isWDSConnected() {
        return webSocketConnection == null ? false : webSocketConnection.isConnected();
    }

    @Override
    public void getWDSVersionInfo() {
        logger.info("getWDSVersionInfo()");
        // Stays CHECKING_VERISION while the request is in flight; both the success and the error
        // callback set it back to NOT_ACTIVE.
        wdsConnectionState = WDS_CONNECTION_STATE.CHECKING_VERISION;

        // A GET with no body; the two outcomes reach listeners under different property names, and
        // only a success carries a parsed payload.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                MobileRunoffApplication.getContext().getResources().getString(R.string.wds_version_uri),
                (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        logger.info("Received WDS Info");
                        wdsConnectionState = WDS_CONNECTION_STATE.NOT_ACTIVE;
                        changes.firePropertyChange("wdsVersionInfoReceived", null, WDSInfoParser.parseWDSInfo(response));
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                logger.info("Unable to get WDS info");
                wdsConnectionState = WDS_CONNECTION_STATE.NOT_ACTIVE;
                changes.firePropertyChange("wdsVersionInfoNotReceived", null, null);
            }
        });

        MobileRunoffApplication.getInstance().addToRequestQueue(jsObjRequest);
    }

    @Override
    public void getHardwareSerialNumber() {
        // Same request pattern as the version query, with the same parser, but it leaves
        // wdsConnectionState untouched.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                MobileRunoffApplication.getContext().getResources().getString(R.string.wds_hardward_uri),
                (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("HARDWARE", "hardware info is: " + response.toString());
                        changes.firePropertyChange("wdsHardwareInfoRecieved", null, WDSInfoParser.parseWDSInfo(response));

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("HARDWARE", "There was an error retrieveing hardward info");
                changes.firePropertyChange("wdsHardwareInfoNotRecieved", null, null);

            }
        });

        MobileRunoffApplication.getInstance().addToRequestQueue(jsObjRequest);


    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast expects the observable to pass a WIFI_CONNECTION_STATUS; any status other than
        // the two handled below leaves wifiConnectionStatus unchanged.
        WIFI_CONNECTION_STATUS state = (WIFI_CONNECTION_STATUS) data;
        Log.d("WIFIStuff", "The new state is: " + state);
        switch (state) {
            case DISCONNECTED:
                wifiConnectionStatus = WIFI_CONNECTION_STATUS.DISCONNECTED;
                break;
            case CONNECTED:
                wifiConnectionStatus = WIFI_CONNECTION_STATUS.CONNECTED;
                break;
        }
    }

    @Override
    public void connect() {
        // The Wi-Fi request is asynchronous, so the socket may start opening before the process is
        // bound to Wi-Fi.
        if (!forcedToWifi)
            makeConnectionOverWIFI();

        // A call while the socket is already connected does nothing.
        if (!webSocketConnection.isConnected()) {
            logger.info("connect()");
            try {
                wdsConnectionState = WDS_CONNECTION_STATE.SUBSCRIBING;
                WebSocketOptions socketOptions = new WebSocketOptions();
                // The socket gets SOCKET_CONNECT_TIMOUT_MS to connect before the attempt ends.
                socketOptions.setSocketConnectTimeout(SOCKET_CONNECT_TIMOUT_MS);
                // With an interval of 0 the library does not reconnect on its own; a new attempt
                // needs another connect() call.
                socketOptions.setReconnectInterval(0);

                final String webSocketURI =
                        MobileRunoffApplication.getContext().getResources().getString(R.string.wds_websocket_uri);

                webSocketConnection.connect(webSocketURI, new WebSocket.ConnectionHandler() {

                    @Override
                    public void onOpen() {
                        logger.info("CONNECTED TO: " + webSocketURI);
                        // The order matters: sendSubscribeMessage sets the state back to
                        // SUBSCRIBING, and the first binary frame that arrives returns it to
                        // ACTIVE. startSendingData needs the socket connected, which it is inside
                        // onOpen.
                        wdsConnectionState = WDS_CONNECTION_STATE.ACTIVE;
                        changes.firePropertyChange("webSocketConnected", null, null);
                        StateManager.getInstance().clearKeepMobileControlAlive();
                        sendSubscribeMessage();
                        startSendingData();
                        connectCount++;
                    }

                    @Override
                    public void onTextMessage(String payload) {
                        // The protocol is binary only; text frames are logged and dropped without
                        // changing state.
                        logger.error("Received TEXT message");

                    }

                    @Override
                    public void onRawTextMessage(byte[] payload) {
                        logger.error("Received RAW TEXT message");

                    }

                    @Override
                    public void onBinaryMessage(byte[] payload) {
                        // Any binary frame marks the link ACTIVE, even one that then fails to
                        // parse.
                        wdsConnectionState = WDS_CONNECTION_STATE.ACTIVE;

                        try {
                            MessageWrapperOuterClass.MessageWrapper messageWrapper = MessageWrapperOuterClass.MessageWrapper.parseFrom(payload);
                            changes.firePropertyChange("messageReceived", null, messageWrapper);
                        } catch (Exception e) {
                            //Catch any error here so a bad message doesn't crash the App
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onClose(int code, String reason) {

                        wdsConnectionState = WDS_CONNECTION_STATE.NOT_ACTIVE;
                        logger.error("Connection lost. Reason: " + reason + " Code: " + code);
                        // The close code is passed on so onDisconnect can decide which event to
                        // fire.
                        onDisconnect(code);
                    }
                }, socketOptions);
            } catch (WebSocketException e) {
                // A connect that throws goes through the same code-based handling as a close.
                onDisconnect(-1);
            }
        }
    }

    public void onDisconnect(int code) {
        logger.info("onDisconnect()");
        wdsConnectionState = WDS_CONNECTION_STATE.NOT_ACTIVE;

        //A server error reports the websocket as occupied; a failed connect is not
        //counted as a failed connection.
        if (code == WebSocket.ConnectionHandler.CLOSE_SERVER_ERROR) {
            changes.firePropertyChange("websockeOccupied", null, null);

        } else if (code != WebSocket.ConnectionHandler.CLOSE_CANNOT_CONNECT) {
            disconnectCount++;
            changes.firePropertyChange("webSocketConnectionFailed", null, null);
        }

        // Periodic sending stops before the network binding is dropped, so no scheduled send is
        // left once the link is down.
        stopSendingData();

        // This also clears forcedToWifi, which makes the next connect() request Wi-Fi again.
        revertTODefaultNetwork();
    }

    @Override
    protected void sendSubscribeMessage() {
        // A state-context subscribe request for the RUNOFF application; the WDS replies with
        // binary frames that onBinaryMessage handles.
        MessageWrapperOuterClass.MessageWrapper subscribeMessage =
                MessageWrapperOuterClass.MessageWrapper.newBuilder()
                                                       .setContext(MessageWrapperOuterClass.MessageWrapper.Context.CONTEXT_STATE)
                                                       .setType(MessageWrapperOuterClass.MessageWrapper.Type.TYPE_SUBSCRIBE)
                                                       .setApplicationId(MessageWrapperOuterClass.MessageWrapper.Application.RUNOFF)
                                                       .build();

        // Nothing is sent while disconnected, and the state then keeps its current value.
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            wdsConnectionState = WDS_CONNECTION_STATE.SUBSCRIBING;
            webSocketConnection.sendBinaryMessage(subscribeMessage.toByteArray());
        }
    }


    @Override
    public void disconnect() {
        logger.info("disconnect()");

        // Only a connected socket is closed. The keep-alive flag is cleared and the state set to
        // CLOSING at once, but the close itself runs 2000 ms later. Periodic sends go on until
        // then, and the resulting onClose leads to onDisconnect.
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            StateManager.getInstance().setKeepMobileControlAlive(false);
            wdsConnectionState = WDS_CONNECTION_STATE.CLOSING;

            // A Handler built with no Looper argument needs the calling thread to have a Looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webSocketConnection != null) {
                        logger.info("webSocketConnection != null");

                        webSocketConnection.disconnect();
                    }
                    logger.info("disconnect");
                }
            }, 2000);
        }
    }

    @Override
    public void startSendingData() {
        // The futureData check makes repeated calls harmless; for example, a second onOpen call
        // while sending is running leaves the existing schedule in place.
        if (webSocketConnection.isConnected() && futureData == null) {
            // justReconnected stays true for 600 ms after sending starts, then a posted task
            // clears it.
            justReconnected = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    justReconnected = false;
                }
            }, 600);

            // A new executor is made each time, because stopSendingData uses shutdownNow and a
            // shut-down executor cannot schedule again.
            sendData = Executors.newScheduledThreadPool(1);

            // The first send happens MESSAGE_RATE_MS after start, then one every MESSAGE_RATE_MS. A
            // non-null futureData is what stops a second scheduler being created while one is running.
            futureData = sendData.scheduleAtFixedRate(sendData(), MESSAGE_RATE_MS, MESSAGE_RATE_MS, TimeUnit.MILLISECONDS);
        }
    }


    @Override
    public void sendDataOnce() {
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            // Sends the current state right away from the caller's thread, apart from the periodic
            // schedule.
            webSocketConnection.sendBinaryMessage(StateManager.getInstance().getMessage().toByteArray());
        }
    }


    @Override
    public void stopSendingData() {
        // shutdownNow cancels the periodic task. A send already posted to the handler can still
        // run, but it checks the connection first.
        if (sendData != null && !sendData.isShutdown())
            sendData.shutdownNow();
        futureData = null;
    }


    /**
     * Two stages: the scheduler thread only posts, and the handler thread builds and sends the
     * message. The message is built at send time, so each send carries the latest StateManager
     * state.
     */
    private Runnable sendData() {
        return new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (webSocketConnection != null && webSocketConnection.isConnected()) {
                            webSocketConnection.sendBinaryMessage(StateManager.getInstance().getMessage().toByteArray());
                        }
                    }
                });
            }
        };
    }

    public boolean isForcedToWifi() {
        return forcedToWifi;
    }

    public void makeConnectionOverWIFI(){
        // Without CHANGE_NETWORK_STATE nothing is requested and forcedToWifi stays false.
        if (ContextCompat.checkSelfPermission(MobileRunoffApplication.getContext(), Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_DENIED)
            return;

        // Below Lollipop there is no network request API, so the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A request is already pending; a second callback would bind the process twice.
            if (wifiRequestCallback != null)
                return;

            final ConnectivityManager manager = (ConnectivityManager) MobileRunoffApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Android M and later use the instance method bindProcessToNetwork; Lollipop
                    // uses the static setProcessDefaultNetwork. Both send the process's new
                    // sockets over the given network.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        manager.bindProcessToNetwork(network);
                    }
                    else
                    {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }

                    forcedToWifi = true;

                    // The binding is made once: the callback unregisters itself on the first
                    // available Wi-Fi network. Clearing the field lets a later call make a new
                    // request.
                    manager.unregisterNetworkCallback(this);
                    wifiRequestCallback = null;
                }
            };
            wifiRequestCallback = callback;
            // requestNetwork returns at once, and onAvailable arrives later, possibly after the
            // constructor or connect() has returned.
            manager.requestNetwork(builder.build(), callback);
        }
    }

    public void revertTODefaultNetwork(){

        if (ContextCompat.checkSelfPermission(MobileRunoffApplication.getContext(), Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_DENIED)
            return;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            final ConnectivityManager manager = (ConnectivityManager) MobileRunoffApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Binding to null returns the process to the system's default network.
            manager.bindProcessToNetwork(null);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }

        // This is cleared on every path past the permission check, including API levels where
        // nothing was bound.
        forcedToWifi = false;
    }
}
