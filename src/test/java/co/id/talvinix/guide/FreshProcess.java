package co.id.talvinix.guide;

import co.id.talvinix.guide.backend.BackendStandIn;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test set-up, before each test: on a device each run starts in a new process. Robolectric keeps
 * one class loader for many tests, so the statics that the app and its libraries fill once per
 * process are emptied here: Paper's context and open books (else the application's first read, before
 * its Paper.init, opens the last test's book), the app's Realm, socket and last location fix,
 * socket.io's shared connections and ButterKnife's click guard.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // The app.server setting is there before the app's first class loads, as on a device: the
        // older code reads its server addresses once, when Constant loads.
        BackendStandIn.start();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Class<?> paper = load(loader, "io.paperdb.Paper");
        ReflectionHelpers.setStaticField(paper, "mContext", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(paper, "mBookMap").clear();
        ReflectionHelpers.setStaticField(load(loader, "co.id.talvinix.guide.data.local.RealmController"), "instance", null);
        Class<?> appSocket = load(loader, "co.id.talvinix.guide.data.remote.LabbaikSocket");
        Object socket = ReflectionHelpers.getStaticField(appSocket, "socket");
        if (socket != null) ReflectionHelpers.callInstanceMethod(socket, "disconnect");
        ReflectionHelpers.setStaticField(appSocket, "socket", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(load(loader, "com.github.nkzawa.socketio.client.IO"), "managers").clear();
        ReflectionHelpers.setStaticField(load(loader, "co.id.talvinix.guide.services.LocationServiceFused"), "currentLocation", null);
        // A click blocks the next ones until the main looper runs, and the looper is emptied between
        // tests. Only a class already in use is touched: its set-up needs the main looper.
        Class<?> clickGuard = ReflectionHelpers.callInstanceMethod(ClassLoader.class, loader, "findLoadedClass",
                ClassParameter.from(String.class, "butterknife.internal.DebouncingOnClickListener"));
        if (clickGuard != null) ReflectionHelpers.setStaticField(clickGuard, "enabled", true);
    }

    private static Class<?> load(ClassLoader loader, String name) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
