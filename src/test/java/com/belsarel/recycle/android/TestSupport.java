package com.belsarel.recycle.android;

import android.content.Context;

import com.belsarel.baselibrary.utils.SPUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.fail;

/** What the tests share: the stub server, a logged-in member, waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server (once) and points the app's server setting at it. */
    public static String server() {
        try {
            String url = StubServer.start();
            System.setProperty("recycle.baseUrl", url);
            return url;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a member in on the server and stores the login as LoginActivity does. */
    public static Store.Member login(String mobile) {
        server();
        Store.Member member = StubServer.store().login(mobile);
        Context ctx = RuntimeEnvironment.getApplication();
        SPUtil.put(ctx, "loginstate", true);
        SPUtil.put(ctx, "logintoken", member.token);
        SPUtil.put(ctx, "loginmobile", mobile);
        SPUtil.put(ctx, "loginisReal", member.isReal);
        return member;
    }

    /** Runs the main looper until the condition holds (answers arrive on io threads), 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
