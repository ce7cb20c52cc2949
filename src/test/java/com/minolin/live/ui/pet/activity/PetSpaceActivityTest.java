package com.minolin.live.ui.pet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.games.GameRooms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

/** My pet space: without a pet it offers the server's pets; the bought pet shows, caressing it earns a pet coin, with no food held the feed list leads to the pet shop, and it can be renamed. */
@RunWith(RobolectricTestRunner.class)
public class PetSpaceActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException, InterruptedException {
        session = new LoggedInSession();
        session.backend.addPetItem("FOOD", "Fish", 20, 0, 5, 30);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void buyingAndCaressingAPet() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetSpaceActivity.class)
                .putExtra("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid());
        PetSpaceActivity space = Robolectric.buildActivity(PetSpaceActivity.class, intent).setup().get();
        ViewGroup purchase = space.findViewById(R.id.pet_purchase_view);
        await(() -> purchase.getVisibility() == View.VISIBLE);

        ((EditText) purchase.getChildAt(1)).setText("Mochi");
        purchase.getChildAt(3).performClick();
        TextView label = space.findViewById(R.id.tv_pet_label);
        await(() -> "Mochi".equals(label.getText().toString()));
        assertEquals(View.GONE, purchase.getVisibility());
        // The space then reloads with the pet: the card button gets its picture, and the card switch, off here, keeps it hidden.
        ImageView showPet = space.findViewById(R.id.btn_show_pet);
        await(() -> showPet.getDrawable() != null);
        assertEquals(View.GONE, showPet.getVisibility());

        // The pet buttons take taps 500 ms apart, on a clock that starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView coins = space.findViewById(R.id.tv_pet_coin);
        assertEquals("0", coins.getText().toString());
        space.findViewById(R.id.fl_fondle).performClick();
        await(() -> "1".equals(coins.getText().toString()));

        // No food held: the feed list offers the food to buy, and buying leads to the pet shop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        space.findViewById(R.id.fl_feed).performClick();
        await(() -> space.findViewById(R.id.tv_feed) != null && space.findViewById(R.id.tv_feed).isShown()
                && "Buy".equals(((TextView) space.findViewById(R.id.tv_feed)).getText().toString()));
        space.findViewById(R.id.tv_feed).performClick();
        assertEquals(PetShopActivity.class.getName(), GameRooms.next(space).getComponent().getClassName());

        // Renamed from the edit button: the label changes, and the space opened again shows the new name.
        ImageView rename = space.findViewById(R.id.btn_edit);
        assertTrue(rename.isShown() && rename.getWidth() > 0 && rename.getHeight() > 0 && rename.getDrawable() != null);
        rename.performClick();
        ViewGroup edit = space.findViewById(R.id.pet_edit_view);
        ((EditText) edit.getChildAt(0)).setText("Bean");
        edit.getChildAt(2).performClick();
        await(() -> "Bean".equals(label.getText().toString()) && edit.getVisibility() == View.GONE);
        PetSpaceActivity again = Robolectric.buildActivity(PetSpaceActivity.class, intent).setup().get();
        await(() -> "Bean".equals(((TextView) again.findViewById(R.id.tv_pet_label)).getText().toString()));
    }

}
