package app.socket;

import java.net.URISyntaxException;

import io.socket.client.IO;

/**
 * Makes the live-update client for a socket.io server address; nothing connects until
 * SocketClient.connect().
 */
public final class SocketProvider {
    private SocketProvider() {
    }

    public static SocketClient create(String url) throws URISyntaxException {
        return new SocketClient(IO.socket(url));
    }
}
