package com.minolin.live.ui.widget;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP flag of the user cards, set again when the card shows the user's info once more. */
@RunWith(RobolectricTestRunner.class)
public class VipFlagViewTest {

    @Test
    public void aFlagSetAgainReplacesTheOneBefore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipFlagView flag = new VipFlagView(activity);
        activity.setContentView(flag);
        flag.setFlagRes(3);
        flag.setFlagRes(3);
        // The base view and one flag.
        assertEquals(2, flag.getChildCount());
    }
}
