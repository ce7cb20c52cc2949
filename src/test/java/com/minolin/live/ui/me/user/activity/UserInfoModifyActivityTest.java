/*
 * Runs the profile editor for the logged-in user. In the nick test the nick row starts the edit
 * screen for a result, the new nick is typed and saved there, and that result is delivered back by
 * hand. The profile view and the cached login user must then both hold the new nick. In the
 * birthday test the date picker's OK is pressed unchanged, and the profile must then show that
 * date.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Editing one's nick: the edit screen's new nick reaches the server and the profile screen shows it; a saved birthday shows too. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoModifyActivityTest {

    /**
     * Rebuilt for each test by setUp and closed by tearDown.
     */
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
    public void newNickIsSavedAndShown() {
        long uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoModifyActivity.class).putExtra("userId", uid);
        UserInfoModifyActivity profile = Robolectric.buildActivity(UserInfoModifyActivity.class, open).setup().get();
        TextView nick = profile.findViewById(R.id.tv_nick);
        // Mina is the nick the session logged in with, so this waits for the profile to load
        // before anything is edited.
        await(() -> "Mina".contentEquals(nick.getText()));

        profile.findViewById(R.id.layout_nick).performClick();
        // Keeping the IntentForResult lets receiveResult below match the returned result to the
        // request this click made.
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        ModifyInfoActivity edit = Robolectric.buildActivity(ModifyInfoActivity.class, asked.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_content_nick)).setText("Nadia");
        ViewGroup bar = edit.findViewById(R.id.toolbar);
        // The save control has no id lookup here; it is found among the toolbar's children by its
        // label, and each child whose text equals the save string is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && edit.getString(R.string.save).contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }
        // RESULT_OK shows the edit screen accepted the new nick before its result is passed back.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The two activities were built separately, so the edit screen's result is delivered to
        // the profile by hand.
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        await(() -> "Nadia".contentEquals(nick.getText()));
        // The cached login user changing too shows the nick went through the user core, not only
        // into the view.
        await(() -> "Nadia".equals(CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo().getNick()));
    }

    @Test
    public void savedBirthdayIsShown() {
        long uid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoModifyActivity.class).putExtra("userId", uid);
        UserInfoModifyActivity profile = Robolectric.buildActivity(UserInfoModifyActivity.class, open).setup().get();
        await(() -> "Mina".contentEquals(((TextView) profile.findViewById(R.id.tv_nick)).getText()));

        // The birth row opens a wheel date picker; pressing OK without turning the wheels saves
        // the date it started on.
        profile.findViewById(R.id.layout_birth).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog()).getOkView().performClick();
        TextView birth = profile.findViewById(R.id.tv_birth);
        // 2000-01-01 is the date the unturned picker gives here, so this exact text shows the
        // chosen date was saved and displayed.
        await(() -> "2000-01-01".contentEquals(birth.getText()));
    }
}
