// Stands in for de.tavendo.autobahn.WebSocketException of Autobahn|Android (not served).
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
