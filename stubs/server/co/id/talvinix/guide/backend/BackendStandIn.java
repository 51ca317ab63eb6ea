/*
 * Stand-in for the app's servers (REST API, articles host, socket.io, audio host, the older
 * version's services), which these machines lack: started in-process on a loopback port by tests
 * and the start command.
 */
package co.id.talvinix.guide.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ExceptionListenerAdapter;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

/**
 * Stands in for the servers the app talks to and these machines lack: the REST API (v3/api/...),
 * the articles host (api/feed/...), the socket.io server, the audio files (the doa details' audio
 * and the older version's Labbaik/audio/...) and the older version's services (api_services/...).
 * One loopback port answers them all with the paths the app names, so the app's app.server setting
 * (host replaced, path kept) reaches every one. Tests and the start command call {@link #start()}.
 *
 * Data comes from seed.json beside this file; what the app sends (users, tokens, notes, profile
 * edits, group joins, positions, comments) is kept in memory for the life of the JVM.
 * Seeded users (email / password):
 * - siti@example.org / sabar123: FREE, in no travel group (joins with code BAROKAH1 and passport
 *   B1234567, which is free);
 * - ahmad@example.org / ikhlas123: FREE, pilgrim of group 1 (travel code BAROKAH1);
 * - hasan@example.org / amanah123: muthawif (guide) of group 1;
 * - yusuf@example.org / tawakal123: pilgrim of group 3 (travel code SAFA22), whose trip has ended:
 *   his next my-travel answers 201 and lets him go.
 * Passport S2222222 joins group 2 of travel code SAFA22.
 * A token comes from login or login-register and is required as Authorization wherever the app
 * sends one (403 otherwise); the socket wants it as ?token=. No purchase, trial, voucher, redeem,
 * restore or coin buy ever succeeds.
 */
public final class BackendStandIn {
    /** Holds the running server's URL: a system property outlives the sandbox class loaders. */
    private static final String RUNNING = "co.id.talvinix.guide.backend.url";

    private BackendStandIn() {
    }

    /**
     * Starts the stand-in once per JVM (a later call, from any class loader, reuses it), sets the
     * system property app.server to it and returns its base URL, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start() {
        String url = System.getProperty(RUNNING);
        if (url == null) {
            url = launch();
            System.setProperty(RUNNING, url);
        }
        System.setProperty("app.server", url);
        return url;
    }

    private static String launch() {
        for (int attempt = 1; ; attempt++) {
            int port;
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String base = "http://127.0.0.1:" + port;
            Store store = new Store(base);
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(port);
            config.setBossThreads(1);
            config.setWorkerThreads(2);
            // Requests outside /socket.io/ go on to the HTTP handler added below.
            config.setAllowCustomRequests(true);
            config.setMaxHttpContentLength(16 << 20);
            config.setAuthorizationListener(data -> store.userByToken(data.getSingleUrlParam("token")) != null);
            // Without a logger bound, a failing event handler would go unseen.
            config.setExceptionListener(new ExceptionListenerAdapter() {
                @Override
                public void onEventException(Exception e, List<Object> args, SocketIOClient client) {
                    e.printStackTrace();
                }
            });
            SocketIOServer server = new SocketIOServer(config);
            server.setPipelineFactory(new SocketIOChannelInitializer() {
                @Override
                protected void initChannel(Channel channel) throws Exception {
                    super.initChannel(channel);
                    channel.pipeline().addBefore(WRONG_URL_HANDLER, "standInHttp", new Http(store));
                }
            });
            Sockets.register(server, store);
            try {
                server.start();
                return base;
            } catch (Exception e) {
                // The probed port was taken in between: try another.
                server.stop();
                if (attempt == 5) throw new IllegalStateException(e);
            }
        }
    }

    /** Answers every plain HTTP request: the REST API, the articles, the old services and files. */
    private static final class Http extends SimpleChannelInboundHandler<FullHttpRequest> {
        private final Store store;

        Http(Store store) {
            this.store = store;
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
            Reply reply;
            try {
                Request r = new Request(request);
                synchronized (store) {
                    if (r.path.startsWith("/v3/api/") || r.path.startsWith("/api/feed/")) reply = Api.handle(store, r);
                    else if (r.path.startsWith("/api_services/")) reply = OldServices.handle(store, r);
                    else reply = Media.handle(store, r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.message(500, 500, String.valueOf(e));
            }
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(reply.status), Unpooled.wrappedBuffer(reply.body));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, reply.type);
            response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, reply.body.length);
            boolean keepAlive = HttpUtil.isKeepAlive(request);
            HttpUtil.setKeepAlive(response, keepAlive);
            if (keepAlive) ctx.writeAndFlush(response);
            else ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
