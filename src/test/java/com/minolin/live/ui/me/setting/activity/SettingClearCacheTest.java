package com.minolin.live.ui.me.setting.activity;

import static com.minolin.live.LoggedInSession.latestToast;
import static org.junit.Assert.assertEquals;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The settings screen's clear-cache row clears the web pages' storage and cache and says so (a class of its own: the tests after it in the same process no longer hear the server). */
@RunWith(RobolectricTestRunner.class)
public class SettingClearCacheTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void clearCacheIsConfirmed() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.clear_cache_ll).performClick();
        assertEquals(settings.getString(R.string.erase_successfully), latestToast());
    }
}
