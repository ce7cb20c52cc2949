/*
 * Checks that once PigFightView's finish callback runs for a bean with winning pig 3, the SVGA
 * animation view is hidden and the result layout is shown.
 */
package com.minolin.live.room.avroom.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.minolin.core.room.bean.PigFightBean;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pig fight's result: its animation, then the winning pig. */
@RunWith(RobolectricTestRunner.class)
public class PigFightViewTest {

    @Test
    public void theWinningPigShowsOnceTheAnimationEnds() {
        PigFightView view = new PigFightView(RuntimeEnvironment.getApplication());
        PigFightBean bean = new PigFightBean();
        bean.setWinPigNum(3);
        view.setupView(bean);
        // The callback is called directly instead of playing the animation, so the test needs no
        // animation timing.
        view.onFinished();
        // INVISIBLE rather than GONE, so the hidden animation keeps its place in the layout.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.svga_pig_fight).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_pig_fight_view).getVisibility());
    }
}
