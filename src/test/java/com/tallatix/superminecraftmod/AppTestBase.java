package com.tallatix.superminecraftmod;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tallatix.superminecraftmod.data.local.AppDatabase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import app.addon.repository.AddOnRepositoryImpl;
import app.addons.core.data.LocalVideoRepository;
import app.billing.BillingManager;
import app.downloader.Downloader;
import app.network.api.AddOnsApiService;
import app.network.api.RetrofitClient;
import lib.mod.core.utils.prefs.Analytics;
import server.ApiServer;

/**
 * Runs the app in Robolectric against the stand-in API server on this machine. The app keeps
 * its singletons in static fields, which outlive one test's Application: they are cleared after
 * each test, so that the next App.onCreate builds them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final ApiServer SERVER = startServer();

    static ApiServer startServer() {
        try {
            return useServer(ApiServer.start(0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the app at the server; a client built before (App.onCreate may have built one) is dropped. */
    public static ApiServer useServer(ApiServer server) {
        System.setProperty("api.base.url", server.baseUrl);
        RetrofitClient.retrofit = null;
        AddOnsApiService.instance = null;
        return server;
    }

    /** A free port of this machine, for a private server that a test stops and starts again. */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds, while the app's io threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void clearSingletons() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        AppDatabase.instance = null;
        AddOnRepositoryImpl.instance = null;
        AddOnsApiService.instance = null;
        LocalVideoRepository.instance = null;
        Analytics.instance = null;
        BillingManager.instance = null;
        if (Downloader.executor != null) {
            Downloader.executor.shutdownNow();
        }
        Downloader.executor = null;
        // Pages left alive by a test stay registered on the default EventBus: start the next on a new one.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
