/*
 * Checks that a newly built GiftCoreImpl fetches the gift list from a local BackendServer, posts a
 * refresh event on EventBus, and then answers lookups by gift type. setUp seeds three gifts,
 * points UriProvider and the RxNet client at the server's URL and subscribes this class; tearDown
 * unsubscribes and stops the server. The test idles the main looper until the first event lands,
 * within ten seconds, before checking the kept gifts.
 */
package com.minolin.core.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.minolin.backend.BackendServer;
import com.minolin.core.Env;
import com.minolin.core.UriProvider;
import com.minolin.core.gift.event.GiftEvent;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.libcommon.net.rxnet.RxNetBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel GiftCoreImpl fetches from the backend stand-in: kept by gift type and announced.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCoreImplTest {

    private BackendServer backend;
    private final List<GiftEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        backend = new BackendServer().start();
        // Two gifts of type 2 and one of type 3, so the type-2 lookup must leave the Lucky box
        // out; the assertions read the third argument back as gift type and the fourth as gold
        // price (Crown: 2 and 500).
        backend.addGift(11, "Rose", 2, 10);
        backend.addGift(12, "Crown", 2, 500);
        backend.addGift(21, "Lucky box", 3, 20);
        Context context = RuntimeEnvironment.getApplication();
        BasicConfig.INSTANCE.setAppContext(context);
        // The domain is set before Env init and before JAVA_WEB_URL is read for the client's base
        // URL, so requests go to the local server.
        UriProvider.setUserDomain(backend.url());
        Env.instance().init();
        RxNetBuilder.create(context).setBaseUrl(UriProvider.JAVA_WEB_URL).applyDefaults().build();
        // Subscribing lets onGiftEvent collect each GiftEvent posted; tearDown must unregister, or
        // the default bus keeps this instance between tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onGiftEvent(GiftEvent event) {
        events.add(event);
    }

    @Test
    public void roomGiftPanelIsFetchedKeptByTypeAndAnnounced() {
        GiftCoreImpl core = new GiftCoreImpl();
        // Ten-second wall-clock cap; each pass runs work queued on the main looper so a callback
        // posted there can post the event, then yields to other threads.
        long deadline = System.currentTimeMillis() + 10_000;
        while (events.isEmpty()) {
            assertTrue("no gift panel in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals(GiftEvent.EVENT_REFRESH_GIFT_PAGE, events.get(0).getEvent());
        assertEquals(2, events.get(0).getGiftType());
        // Two of the three seeded gifts are type 2; the assertions expect the Crown second, after
        // the Rose.
        List<GiftInfo> gifts = core.getGiftInfosByType(true, 2);
        assertEquals(2, gifts.size());
        assertEquals("Crown", gifts.get(1).getGiftName());
        assertEquals(500, gifts.get(1).getGoldPrice());
    }
}
