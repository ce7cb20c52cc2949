/*
 * Tests the pet stroll screen. Each test adds a food item with price 0 and buys a pet. It then
 * sets the pet up through PetModel: it buys the food, feeds the pet, and caresses it once for a
 * single pet coin. The first test feeds from the space's food sheet, goes to the stroll screen
 * through its tab, and throws the die once. The second opens the stroll screen directly and taps
 * twice, then checks that the backend saw exactly one doStroll request.
 */
package com.minolin.live.ui.pet.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.minolin.core.pet.model.PetModel;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A pet fed from its space goes for a walk: a throw of the die costs the pet coin earned by a caress. */
@RunWith(RobolectricTestRunner.class)
public class PetStrollActivityTest {

    @Test
    public void walkingThePet() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // Price 0, unlike the shop test's 20, so buying the food needs no coins.
            long food = session.backend.addPetItem("FOOD", "Fish", 0, 0, 5, 30);
            long userPetId = Pets.buyPet("Mochi");
            // The food is bought first, so the feed sheet holds a food to use instead of offering
            // one to buy.
            Pets.call(callback -> PetModel.getInstance().buyPetItem(food, callback));
            // The caress gives the one pet coin that the stroll screen must show as "1".
            Pets.call(callback -> PetModel.getInstance().caressPet(userPetId, 0, callback));

            PetSpaceActivity space = Robolectric.buildActivity(PetSpaceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PetSpaceActivity.class).putExtra("uid", session.uid)).setup().get();
            await(() -> "Mochi".contentEquals(((TextView) space.findViewById(R.id.tv_pet_label)).getText()));
            // The tabs take taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Fed from the food sheet: the food bar fills by the food's value.
            space.findViewById(R.id.fl_feed).performClick();
            // Searched from the window's decor view, not the activity's content view.
            await(() -> space.getWindow().getDecorView().findViewById(R.id.tv_feed) != null);
            space.getWindow().getDecorView().findViewById(R.id.tv_feed).performClick();
            TextView fed = space.findViewById(R.id.tv_feed_value);
            // One feed of the food's value 30 reads "30%" on the bar.
            await(() -> "30%".contentEquals(fed.getText()));
            // Another second on the main looper's clock, so the stroll tab takes its tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            space.findViewById(R.id.fl_tab_stroll).performClick();
            Intent walk = shadowOf(space).getNextStartedActivity();
            // The tab's intent is checked and then used to build the stroll screen, keeping its
            // extras.
            assertEquals(PetStrollActivity.class.getName(), walk.getComponent().getClassName());

            PetStrollActivity stroll = Robolectric.buildActivity(PetStrollActivity.class, walk).setup().get();
            TextView coins = stroll.findViewById(R.id.tv_pet_coin);
            // The stroll screen loads the coin that the caress earned.
            await(() -> "1".contentEquals(coins.getText()));
            // A second on the clock before the go button's first tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            stroll.findViewById(R.id.btn_go).performClick();
            // No coin left, unless the die lands on the prize cell 3.
            await(() -> "0".contentEquals(coins.getText()) || "3".contentEquals(coins.getText()));
        }
    }

    @Test
    public void aSecondTapWhileTheThrowIsAskedForThrowsNoSecondDie() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long food = session.backend.addPetItem("FOOD", "Fish", 0, 0, 5, 30);
            long userPetId = Pets.buyPet("Mochi");
            Pets.call(callback -> PetModel.getInstance().buyPetItem(food, callback));
            // Fed through the model here, in place of the food sheet the first test uses.
            Pets.call(callback -> PetModel.getInstance().feedPet(userPetId, food, callback));
            Pets.call(callback -> PetModel.getInstance().caressPet(userPetId, 0, callback));

            // Opened straight, with an intent that carries no extras.
            PetStrollActivity stroll = Robolectric.buildActivity(PetStrollActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PetStrollActivity.class)).setup().get();
            TextView coins = stroll.findViewById(R.id.tv_pet_coin);
            await(() -> "1".contentEquals(coins.getText()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            stroll.findViewById(R.id.btn_go).performClick();
            // Tapped again past the button's 500 ms guard, before the first throw's answer is taken.
            ShadowSystemClock.advanceBy(Duration.ofMillis(600));
            stroll.findViewById(R.id.btn_go).performClick();
            // Waits until the first throw's answer has changed the coin count.
            await(() -> !"1".contentEquals(coins.getText()));
            // A real-time pause gives a second request, if one was sent, time to reach the
            // backend; idle then runs any callbacks that were posted.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // Only requests whose path starts with /pet/stroll/doStroll are counted; exactly one
            // must have reached the backend.
            assertEquals(1, session.backend.requests.stream().filter(r -> r.startsWith("/pet/stroll/doStroll")).count());
        }
    }
}
