package com.minolin.live.ui.login.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.LoggedInSession.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.minolin.backend.BackendServer;
import com.minolin.core.UriProvider;
import com.minolin.live.R;
import com.minolin.live.room.games.GameRooms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The entry screen's Google and Facebook buttons, each run through the sign-in screens to the login screen's own ending (no sign-in service is to be had here). */
@RunWith(RobolectricTestRunner.class)
public class MainLoginActivityTest {

    private BackendServer backend;
    private MainLoginActivity login;

    @Before
    public void setUp() throws IOException, PackageManager.NameNotFoundException {
        backend = new BackendServer().start();
        UriProvider.setUserDomain(backend.url());
        UriProvider.initDomain(backend.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The platform starts the manifest's Facebook init provider before any screen; the login screen plays its video.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        login = GameRooms.inFront(Robolectric.buildActivity(MainLoginActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void googleLoginEndsInItsFailureMessage() {
        // This device has no credential service: the credential request fails and the app falls back to Google's sign-in screen.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        login.findViewById(R.id.iv_google).performClick();
        Intent signIn = GameRooms.next(login);
        Activity hub = started(SignInHubActivity.class, signIn);
        shadowOf(login).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        assertEquals("12500" + login.getString(R.string.google_login_error), latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void facebookLoginEndsInTheAppsCallback() {
        login.findViewById(R.id.btn_facebook).performClick();
        Intent facebook = GameRooms.next(login);
        Activity sdk = started(FacebookActivity.class, facebook);
        // The SDK opens Facebook's page in a browser tab; the user closes it.
        Intent page = GameRooms.next(sdk);
        assertEquals(CustomTabMainActivity.class.getName(), page.getComponent().getClassName());
        shadowOf(sdk).receiveResult(page, Activity.RESULT_CANCELED, null);
        await(sdk::isFinishing);
        shadowOf(login).receiveResult(facebook, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // The app's callback takes it as cancelled: the login screen stays, with no message.
        assertFalse(login.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    /** The screen the login screen started for its result, opened for it. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T started(Class<? extends Activity> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) type, intent);
        shadowOf(screen.get()).setCallingActivity(login.getComponentName());
        return screen.setup().get();
    }
}
