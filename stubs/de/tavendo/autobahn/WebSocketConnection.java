// Stands in for de.tavendo.autobahn.WebSocketConnection of Autobahn|Android (not served),
// handing on to Java-WebSocket's WebSocketClient.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * Wraps a Java-WebSocket client: connect checks state and URI, then relays the client's open,
 * message and close callbacks to the handler through a main-thread Handler. Close codes are
 * reduced to the four defined in ConnectionHandler, onRawTextMessage is never called, and nothing
 * reconnects.
 */
public class WebSocketConnection implements WebSocket {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile WebSocketClient mClient;

    public void connect(String wsUri, final ConnectionHandler handler, WebSocketOptions options) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI");
        }
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        mClient = new WebSocketClient(uri, new org.java_websocket.drafts.Draft_6455(),
                Collections.<String, String>emptyMap(), options.getSocketConnectTimeout()) {
            private volatile boolean opened;

            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                post(new Runnable() { public void run() { handler.onOpen(); } });
            }

            @Override
            public void onMessage(final String message) {
                post(new Runnable() { public void run() { handler.onTextMessage(message); } });
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                final byte[] payload = new byte[bytes.remaining()];
                bytes.get(payload);
                post(new Runnable() { public void run() { handler.onBinaryMessage(payload); } });
            }

            @Override
            public void onClose(int code, final String reason, boolean remote) {
                final int closeCode;
                if (opened) {
                    // Once open, every close other than a normal one, a protocol error included,
                    // is reported as a lost connection.
                    closeCode = code == CloseFrame.NORMAL ? ConnectionHandler.CLOSE_NORMAL : ConnectionHandler.CLOSE_CONNECTION_LOST;
                } else {
                    // A refused upgrade (an HTTP error status) ends as a protocol error before open.
                    closeCode = code == CloseFrame.PROTOCOL_ERROR ? ConnectionHandler.CLOSE_SERVER_ERROR : ConnectionHandler.CLOSE_CANNOT_CONNECT;
                }
                post(new Runnable() { public void run() { handler.onClose(closeCode, reason); } });
            }

            @Override
            public void onError(Exception ex) {
                // onClose follows every error and reports it.
            }
        };
        mClient.connect();
    }

    private void post(Runnable r) {
        mMainHandler.post(r);
    }

    public boolean isConnected() {
        WebSocketClient client = mClient;
        return client != null && client.isOpen();
    }

    public void sendBinaryMessage(byte[] payload) {
        WebSocketClient client = mClient;
        try {
            if (client != null) {
                client.send(payload);
            }
        } catch (WebsocketNotConnectedException e) {
            // Like Autobahn, a message sent on a closed connection is dropped.
        }
    }

    public void disconnect() {
        WebSocketClient client = mClient;
        if (client != null) {
            client.close(CloseFrame.NORMAL);
        }
    }
}
