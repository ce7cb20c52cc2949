/*
 * Checks that a caress shows in the pet's messages, reached from the pet space's message tab.
 * Inside a session whose user is "Kim", the test uses the Pets helpers to buy a pet and caress it
 * through PetModel. It then opens the pet space for the session's uid and waits for the pet's
 * name. It taps the message tab and builds the activity that tap started from its intent. Finally
 * it waits for one message row and checks that the row's text names Kim. try-with-resources closes
 * the session.
 */
package com.minolin.live.ui.pet.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.pet.model.PetModel;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The pet's messages, from its space's message tab, tell who caressed it. */
@RunWith(RobolectricTestRunner.class)
public class PetMessageActivityTest {

    @Test
    public void aCaressShowsInTheMessages() throws Exception {
        try (LoggedInSession session = new LoggedInSession("Kim")) {
            long userPetId = Pets.buyPet("Mochi");
            // The caress is made through the model before any screen opens, so the message exists
            // when the list first loads.
            Pets.call(callback -> PetModel.getInstance().caressPet(userPetId, 0, callback));

            PetSpaceActivity space = Robolectric.buildActivity(PetSpaceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PetSpaceActivity.class).putExtra("uid", session.uid)).setup().get();
            await(() -> "Mochi".contentEquals(((TextView) space.findViewById(R.id.tv_pet_label)).getText()));
            // The tabs take taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            space.findViewById(R.id.fl_tab_message).performClick();
            // The tap only records the started intent; the test builds that activity itself from
            // the intent, so the extras the space put in are kept.
            Intent messages = shadowOf(space).getNextStartedActivity();
            assertEquals(PetMessageActivity.class.getName(), messages.getComponent().getClassName());

            PetMessageActivity screen = Robolectric.buildActivity(PetMessageActivity.class, messages).setup().get();
            RecyclerView list = screen.findViewById(R.id.msg_list_view);
            // One row: the single caress is the only message.
            await(() -> list.getChildCount() == 1);
            String text = ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
            // The row's text is the failure message, so a mismatch shows what was there.
            assertTrue(text, text.contains("Kim"));
        }
    }
}
