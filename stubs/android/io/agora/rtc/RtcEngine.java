/*
 * Stand-in for the Agora RTC SDK's io.agora.rtc.RtcEngine (the served full-sdk AAR is Android-only
 * native code that can't load here), with the members the app calls. It carries no audio: it keeps
 * the engine's settings and channel state, and reports joining, the periodic call statistics and
 * leaving through the app's IRtcEngineEventHandler on its own worker thread, as the engine does.
 * Errors come back as the engine's negative return codes.
 */
package io.agora.rtc;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final long STATS_PERIOD_MS = 2000;

    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "rtc-engine");
        thread.setDaemon(true);
        return thread;
    });
    /** 1 broadcaster, 2 audience (the default). */
    private int clientRole = 2;
    private boolean localAudioMuted;
    private String logFile;
    private String channel;
    /** Counts joins and leaves, so a pending report of an earlier session is dropped. */
    private int session;
    private long joinedAt;
    private ScheduledFuture<?> statsReports;

    /** The engine that create made last; destroy releases it. */
    private static RtcEngine current;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) throw new IllegalArgumentException("an app id is required");
        current = new RtcEngine(handler);
        return current;
    }

    /** Releases the engine that create made; its pending reports still run, no new ones start. */
    public static synchronized void destroy() {
        if (current == null) return;
        current.worker.shutdown();
        current = null;
    }

    /** Takes a JSON object of private parameters; anything else is refused. */
    public int setParameters(String parameters) {
        try {
            new JSONObject(parameters);
            return 0;
        } catch (JSONException e) {
            return ERR_INVALID_ARGUMENT;
        }
    }

    public synchronized int setChannelProfile(int profile) {
        return profile < 0 || profile > 2 ? ERR_INVALID_ARGUMENT : 0;
    }

    public synchronized int setClientRole(int role) {
        if (role != 1 && role != 2) return ERR_INVALID_ARGUMENT;
        clientRole = role;
        return 0;
    }

    public synchronized int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /** Joins at once; onJoinChannelSuccess follows on the worker thread, then onRtcStats every two seconds. */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) return ERR_INVALID_ARGUMENT;
        if (channel != null) return ERR_JOIN_CHANNEL_REJECTED;
        channel = channelName;
        int joining = ++session;
        long calledAt = System.currentTimeMillis();
        int uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        log("join " + channelName + " as " + (clientRole == 1 ? "broadcaster" : "audience") + ", uid " + uid);
        worker.execute(() -> {
            synchronized (this) {
                if (session != joining) return;
                joinedAt = System.currentTimeMillis();
                statsReports = worker.scheduleAtFixedRate(() -> report(joining), STATS_PERIOD_MS, STATS_PERIOD_MS, TimeUnit.MILLISECONDS);
            }
            handler.onJoinChannelSuccess(channelName, uid, (int) (joinedAt - calledAt));
        });
        return 0;
    }

    /** Leaves the channel (or the join under way); onLeaveChannel follows on the worker thread. */
    public synchronized int leaveChannel() {
        if (channel == null) return 0;
        log("leave " + channel);
        channel = null;
        session++;
        if (statsReports != null) statsReports.cancel(false);
        IRtcEngineEventHandler.RtcStats stats = stats();
        joinedAt = 0;
        worker.execute(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    private void report(int reporting) {
        IRtcEngineEventHandler.RtcStats stats;
        synchronized (this) {
            if (session != reporting) return;
            stats = stats();
        }
        handler.onRtcStats(stats);
    }

    private IRtcEngineEventHandler.RtcStats stats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = joinedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        return stats;
    }

    private void log(String line) {
        if (logFile == null) return;
        File file = new File(logFile);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            // the engine goes on without its log file
        }
    }
}
