package cc.zenbefen.dongjia.testing;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cc.zenbefen.dongjia.app.boot.lib.RetrofitInitializer;
import cc.zenbefen.dongjia.lib.config.ConfigPrefs;
import cc.zenbefen.dongjia.lib.config.ConfigInitializer;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.standin.StandInServer;
import com.tencent.mmkv.MMKV;

/** Shared set-up: the stand-in server, and the app's custom environment pointed at it. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in server (once) and points the app's server settings and HTTP stack at it. */
    public static StandInServer pointAppAtServer() {
        StandInServer server = StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        ConfigPrefs prefs = ConfigPrefs.getInstance(app);
        prefs.setBuildType("custom");
        prefs.setApiServerBaseUrl(server.baseUrl());
        prefs.setFileServerBaseUrl(server.fileBaseUrl());
        prefs.setDataTraceServerBaseUrl(server.baseUrl());
        prefs.setWxWebBaseUrl(server.baseUrl());
        prefs.setCommonSocketBaseUrl(server.commonSocketUrl());
        prefs.setAuctionSocketBaseUrl(server.auctionSocketUrl());
        // The first steps of LibUgly's start, which reads these settings.
        AppContext.init(app);
        ConfigInitializer.initConfig(app);
        MMKV.initialize(app);
        RetrofitInitializer.init(app);
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
