package com.minolin.live.ui.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minolin.backend.BackendServer;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreDispatcher;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** For the Me and settings tests: the backend stand-in with one account, logged in through the app's own auth core. */
public final class LoggedIn {

    private LoggedIn() {
    }

    /** Starts the stand-in, points the app at it and logs in as a new account with this nick, once the app holds its user info. */
    public static BackendServer start(String nick) throws IOException {
        System.setProperty("minolin.login.des.key", "me-test-key");
        BackendServer backend = new BackendServer().start();
        backend.addAccount("500000011", "secret7", nick, backend.url() + "/avatar.png");
        UriProvider.setUserDomain(backend.url());
        UriProvider.initDomain(backend.url());
        CoreDispatcher.getCore(IAuthCore.class).login(966, "500000011", "secret7", "");
        await(() -> CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo() != null);
        return backend;
    }

    public static void stop(BackendServer backend) {
        backend.stop();
        System.clearProperty("minolin.login.des.key");
    }

    /** Runs the main looper until done holds, for up to 15 s. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
