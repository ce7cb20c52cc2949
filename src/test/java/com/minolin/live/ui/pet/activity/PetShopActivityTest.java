/*
 * Checks buying pet food from the shop, reached from the pet space's shop tab. The backend gets
 * one food item and exactly enough gold for it, and the session buys a pet so the space loads. The
 * test waits for the pet's name, taps the shop tab, and builds the shop from the started intent.
 * It waits for the single food row and checks its price, then taps purchase. It finally waits
 * until the row's limit text shows one food held.
 */
package com.minolin.live.ui.pet.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The pet shop, opened from my pet space's shop tab: buying a food the server sells takes its coins and adds one to my stock. */
@RunWith(RobolectricTestRunner.class)
public class PetShopActivityTest {

    @Test
    public void buyingPetFood() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // 20 is the price the row must show, and 5 is the limit that shows as "1/5" after one
            // purchase.
            session.backend.addPetItem("FOOD", "Fish", 20, 0, 5, 30);
            // 20 gold covers exactly one food at price 20.
            session.backend.addGold(session.uid, 20);
            Pets.buyPet("Mochi");
            PetSpaceActivity space = Robolectric.buildActivity(PetSpaceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PetSpaceActivity.class).putExtra("uid", session.uid)).setup().get();
            await(() -> "Mochi".contentEquals(((TextView) space.findViewById(R.id.tv_pet_label)).getText()));
            // The tabs take taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            space.findViewById(R.id.fl_tab_shop).performClick();

            PetShopActivity shop = Robolectric.buildActivity(PetShopActivity.class, shadowOf(space).getNextStartedActivity()).setup().get();
            RecyclerView food = shop.findViewById(R.id.rv_food);
            // One row, from the one food item added.
            await(() -> food.getChildCount() == 1);
            assertEquals("20", ((TextView) food.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
            // Lets another second pass on the main looper's clock before the purchase tap, as was
            // done before the tab tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            food.getChildAt(0).findViewById(R.id.tv_purchase).performClick();
            // After one purchase, the limit reads 1 held out of 5.
            await(() -> "1/5".contentEquals(((TextView) food.getChildAt(0).findViewById(R.id.tv_limit)).getText()));
        }
    }
}
