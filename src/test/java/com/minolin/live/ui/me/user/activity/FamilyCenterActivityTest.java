package com.minolin.live.ui.me.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.backend.BackendServer;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.fragment.FamilyIndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The family centre lists the server's families; joining one that anyone may join opens its home as a member's. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCenterActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws IOException, InterruptedException {
        System.setProperty("minolin.login.des.key", "family-test-key");
        backend = new BackendServer().start();
        backend.addAccount("500000005", "secret7", "Viewer", "");
        backend.addFamily(backend.addAccount("500000006", "secret8", "Owner", ""), "Falcons", "We fly", 2);
        UriProvider.setUserDomain(backend.url());
        UriProvider.initDomain(backend.url());
        CoreManager.getCore(IAuthCore.class).login(966, "500000005", "secret7", "");
        await(() -> !CoreManager.getCore(IAuthCore.class).getTicket().isEmpty());
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("minolin.login.des.key");
    }

    @Test
    public void joiningAFamilyOpensItsHome() throws InterruptedException {
        FamilyCenterActivity center = Robolectric.buildActivity(FamilyCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.rv_family);
        await(() -> list.getChildCount() > 0);
        assertEquals("Falcons", ((TextView) list.getChildAt(0).findViewById(R.id.tv_family_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_join).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FamilyMainActivity.class.getName(), next[0].getComponent().getClassName());

        FamilyMainActivity home = Robolectric.buildActivity(FamilyMainActivity.class, next[0]).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof FamilyIndexFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Falcons", ((TextView) home.findViewById(R.id.tv_family_name)).getText().toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
