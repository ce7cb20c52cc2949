/*
 * Blocks a second account through ImSessionModel and waits for both the callback and the IM login.
 * It opens the blacklist from MainActivity via BlackFriendActivity.start and waits until the
 * blocked user's name is shown. It then taps remove and confirms in the shared OKCancelDialog. It
 * waits until the name is no longer shown and the backend has logged a blacklist-delete request.
 * The Config qualifier fixes a 400 by 900 dp screen for every test here.
 */
package com.minolin.live.ui.message.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.model.message.ImSessionModel;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/** The blacklist, as the Messages tab's and the relation lists' entry open it: a user removed from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class BlackFriendActivityTest {
    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * A match needs a TextView with exactly this text whose isShown is true, so hidden views and
     * views under hidden ancestors do not count.
     */
    private static boolean shows(View view, String text) {
        return find(view, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) != null;
    }

    @Test
    public void userRemovedFromTheBlacklistLeavesIt() {
        long blocked = session.backend.addAccount("500000004", "pw1234", "Pest", "");
        AtomicBoolean added = new AtomicBoolean();
        // onError does nothing, so a failed add leaves the flag false and the wait below never
        // passes.
        ImSessionModel.getInstance().addUserBlacklist(String.valueOf(blocked), 0, new RxNetClient.ResponseCallback<Object>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                added.set(true);
            }
        });
        // LocalIM.account becomes non-null once IM has logged in. Both conditions hold before any
        // screen is built.
        await(() -> added.get() && LocalIM.account != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BlackFriendActivity.start(main);
        BlackFriendActivity screen = Robolectric.buildActivity(BlackFriendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, "Pest"));

        // find returns the first match in the tree. With one blocked user, this is that row's
        // remove button.
        find(root, v -> v.getId() == R.id.remove).performClick();
        // The dialog is shown asynchronously, and getDialog is null until it exists, so both are
        // checked.
        await(() -> OKCancelDialog.getInstance().getDialog() != null && OKCancelDialog.getInstance().getDialog().isShowing());
        OKCancelDialog.getInstance().getDialog().findViewById(R.id.tv_confirm).performClick();
        // Both sides are checked: the row vanishing alone would not prove the server was told. The
        // logged request paths are matched by prefix.
        await(() -> !shows(root, "Pest") && session.backend.requests.stream().anyMatch(r -> r.startsWith("/user/blacklist/del")));
    }
}
