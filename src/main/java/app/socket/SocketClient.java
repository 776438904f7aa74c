package app.socket;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The app's one live-update connection (socket.io), shared through AppController. Screens add
 * listeners for the events they show ("match-<muuid>-scorecard" and the like), connect, and on
 * leaving remove them again and disconnect.
 */
public class SocketClient {
    private final Socket socket;

    SocketClient(Socket socket) {
        this.socket = socket;
    }

    public SocketClient on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
        return this;
    }

    public SocketClient off(String event, Emitter.Listener listener) {
        socket.off(event, listener);
        return this;
    }

    public SocketClient connect() {
        socket.connect();
        return this;
    }

    public SocketClient disconnect() {
        socket.disconnect();
        return this;
    }
}
