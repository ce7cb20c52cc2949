package com.minolin.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.minolin.backend.BackendServer;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For screen tests that need a user: the backend stand-in with one account, the app pointed at it
 * (its user-domain setting) and logged in through its own auth core, as the login screen does.
 */
public final class LoggedInSession implements AutoCloseable {

    public final BackendServer backend;
    public final long uid;

    public LoggedInSession() throws IOException {
        this("Tester");
    }

    /** Logs in as a new account with this nick; done once the app holds this server's ticket and the user's info. */
    public LoggedInSession(String nick) throws IOException {
        restartMainThreadEvents();
        System.setProperty("minolin.login.des.key", "session-test-key");
        backend = new BackendServer().start();
        uid = backend.addAccount("500000009", "pass99", nick, "");
        UriProvider.setUserDomain(backend.url());
        UriProvider.initDomain(backend.url());
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        IUserCore user = CoreManager.getCore(IUserCore.class);
        String before = auth.getTicket();
        // A test before this one in the same class leaves its user's info: this login's comes as another.
        Object userBefore = user.getCacheLoginUserInfo();
        auth.login(966, "500000009", "pass99", "");
        await(() -> auth.getTicket() != null && !auth.getTicket().isEmpty() && !auth.getTicket().equals(before)
                && user.getCacheLoginUserInfo() != null && user.getCacheLoginUserInfo() != userBefore);
    }

    /**
     * EventBus hands events to the main thread in one looper message at a time, and sends no other while it waits for
     * that one. A message still queued when a test before this one ended went with that test's looper: a new one
     * delivers what waits, or main-thread events stop for the rest of the class.
     */
    private static void restartMainThreadEvents() {
        try {
            java.lang.reflect.Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Handler poster = (Handler) posterField.get(EventBus.getDefault());
            java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            synchronized (poster) {
                if (active.getBoolean(poster) && !poster.hasMessages(0)) {
                    poster.sendMessage(poster.obtainMessage());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, its clock going on, until done holds (15 s at most). */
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast: ToastUtils shows it in a view of its own, as android.R.id.message. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    @Override
    public void close() {
        // The socket manager outlives the test: the next test's socket reaches its own server.
        com.minolin.core.manager.SocketioManager.get().releaseSocket();
        backend.stop();
        System.clearProperty("minolin.login.des.key");
        forgetGlideRequests();
    }

    /** Glide takes its view tag id once it has had no request: the next test's Application sets it again. */
    public static void forgetGlideRequests() {
        try {
            java.lang.reflect.Field tagUsed = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            tagUsed.setAccessible(true);
            tagUsed.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
