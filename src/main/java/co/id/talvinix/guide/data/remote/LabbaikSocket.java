/*
 * Lazily creates one socket.io client socket, passing the stored token as a query parameter, and
 * returns the same socket afterwards.
 */
package co.id.talvinix.guide.data.remote;

import co.id.talvinix.guide.utils.Logger;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import io.paperdb.Paper;

import java.net.URISyntaxException;

public class LabbaikSocket {
    private static Socket socket;

    public static Socket getSocket() {
        if (socket==null) {
            try {
                // The token is read only when the socket is first made, so a later change to the
                // stored token does not reach the cached socket.
                String token = Paper.book().read("key_token");
                IO.Options options = new IO.Options();
                options.query = "token=" + token;
                socket = IO.socket(System.getProperty("app.server", "https://api.portal.example/"), options);
            } catch (URISyntaxException e) {
                Logger.e("URISyntaxException", e.getMessage());
                e.printStackTrace();
            }
        }
        return socket;
    }
}
