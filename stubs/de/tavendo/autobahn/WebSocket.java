// Stands in for de.tavendo.autobahn.WebSocket of Autobahn|Android (not served).
package de.tavendo.autobahn;

public interface WebSocket {

    /** Callbacks of a connection, all delivered on the main thread. */
    interface ConnectionHandler {
        int CLOSE_NORMAL = 1;
        int CLOSE_CANNOT_CONNECT = 2;
        int CLOSE_CONNECTION_LOST = 3;
        /** The server answered the opening handshake with an error instead of accepting it. */
        int CLOSE_SERVER_ERROR = 6;

        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
