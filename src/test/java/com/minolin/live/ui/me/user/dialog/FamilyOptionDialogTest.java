/*
 * Exercises FamilyOptionDialog against the fake backend. The file also holds tap, top, homeInfo
 * and openHome, which FamilyMemberEditDialogTest imports. Each test seeds accounts and a family,
 * opens FamilyMainActivity and shows the options over it. It then walks from popup to popup, each
 * found as the newest child of the content view. Results are checked through toasts, the backend's
 * request log, the local IM message list, and fresh home-info reads that go through FamilyModel
 * instead of the UI.
 */
package com.minolin.live.ui.me.user.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.family.bean.FamilyHomeInfo;
import com.minolin.core.im.custom.bean.ShareFamilyAttachment;
import com.minolin.core.family.model.FamilyModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.FamilyMainActivity;
import com.netease.nimlib.LocalIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The family options: the owner approves an application, edits the family, sets who may join and speak and dissolves it; a member shares
 * the family with a friend, reports it and leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyOptionDialogTest {

    /** Clicks the option (or button) showing this text in the popup. */
    static void tap(View popup, String text) {
        ArrayList<View> found = new ArrayList<>();
        popup.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view showing the text; if none shows it, get(0) throws
        // IndexOutOfBoundsException.
        View item = found.get(0);
        // Labels often sit inside a clickable row, so this climbs to the nearest ancestor that has
        // a click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        // The popups take taps a second apart, on a clock that starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.performClick();
    }

    /** The popup shown on top of the activity's content. */
    static <T extends View> T top(ViewGroup content, Class<T> type) {
        // Also serves as the wait for a popup to open: it polls until the last content child has
        // the requested type.
        await(() -> type.isInstance(content.getChildAt(content.getChildCount() - 1)));
        return type.cast(content.getChildAt(content.getChildCount() - 1));
    }

    /** The family's home info as the caller sees it (the home's "more" button passes it to the options). */
    static FamilyHomeInfo homeInfo(long familyId) {
        // A one-slot array lets the anonymous callback hand the result out, since a captured local
        // must be effectively final.
        FamilyHomeInfo[] info = new FamilyHomeInfo[1];
        // Goes to the model directly, so each call fetches the family's current state from the
        // backend, not what a screen shows.
        FamilyModel.getInstance().getFamilyHomeInfo(familyId, new RxNetClient.ResponseCallback<ServiceResult<FamilyHomeInfo>>() {
            @Override
            public void onResponse(ServiceResult<FamilyHomeInfo> response) {
                info[0] = response.getData();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        await(() -> info[0] != null);
        return info[0];
    }

    static FamilyMainActivity openHome(long familyId) {
        // FamilyMainActivity reads the family to show from the familyId extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyMainActivity.class).putExtra("familyId", familyId);
        return Robolectric.buildActivity(FamilyMainActivity.class, open).setup().get();
    }

    @Test
    public void approvingAnApplicantThenDissolving() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // With 1 as the last argument, Mia's application stays pending and appears in the
            // approval list.
            long familyId = session.backend.addFamily(session.uid, "Falcons", "We fly", 1);
            session.backend.applyToFamily(session.backend.addAccount("500000007", "secret7", "Mia", ""), familyId);
            FamilyMainActivity home = openHome(familyId);
            ViewGroup content = home.findViewById(android.R.id.content);
            // As the home's "more" button opens it, with the caller's member type (1, the owner).
            FamilyOptionDialog.Companion.show(home, homeInfo(familyId), false);
            FamilyOptionDialog options = top(content, FamilyOptionDialog.class);

            tap(options, home.getString(R.string.v237_addapproval));
            FamilyApprovalDialog approval = top(content, FamilyApprovalDialog.class);
            RecyclerView applicants = approval.findViewById(R.id.rv_apply);
            // Exactly one pending applicant, selected by tapping its row before agree.
            await(() -> applicants.getChildCount() == 1);
            applicants.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            approval.findViewById(R.id.btn_agree).performClick();
            await(() -> home.getString(R.string.success).equals(LoggedInSession.latestToast()));
            // The owner plus Mia after approval.
            assertEquals(2, homeInfo(familyId).getMemberNum());

            approval.dismiss();
            tap(options, home.getString(R.string.v237_disband));
            // The disband confirmation is a platform AlertDialog, reached through Robolectric's
            // record of the latest one.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Dissolving must finish the home activity and toast the disbanded tip.
            await(home::isFinishing);
            assertEquals(home.getString(R.string.v237_family_bendisbanded_tips), LoggedInSession.latestToast());
        }
    }

    @Test
    public void settingWhoMayJoinAndSpeak() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long familyId = session.backend.addFamily(session.uid, "Falcons", "We fly", 1);
            FamilyMainActivity home = openHome(familyId);
            ViewGroup content = home.findViewById(android.R.id.content);
            FamilyOptionDialog options = FamilyOptionDialog.Companion.show(home, homeInfo(familyId), false);
            top(content, FamilyOptionDialog.class);

            tap(options, home.getString(R.string.v237_whocanjoin));
            FamilyJoinSettingDialog joining = top(content, FamilyJoinSettingDialog.class);
            ((RadioButton) joining.findViewById(R.id.rb_anyone)).setChecked(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            joining.findViewById(R.id.btn_ok).performClick();
            await(() -> home.getString(R.string.success).equals(LoggedInSession.latestToast()));

            // An application now makes the applicant a member at once.
            session.backend.applyToFamily(session.backend.addAccount("500000007", "secret7", "Mia", ""), familyId);
            // The owner plus Mia, admitted without any approval step.
            assertEquals(2, homeInfo(familyId).getMemberNum());
            joining.dismiss();

            tap(options, home.getString(R.string.v237_whocanspeak));
            FamilySpeakSettingDialog speaking = top(content, FamilySpeakSettingDialog.class);
            ((RadioButton) speaking.findViewById(R.id.rb_admin_and_chief)).setChecked(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            speaking.findViewById(R.id.btn_ok).performClick();
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/family/muteType/update")));
            // Choosing managers and chief must be stored as mute type 1.
            assertEquals(1, homeInfo(familyId).getMuteType());
        }
    }

    @Test
    public void editingTheFamily() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long familyId = session.backend.addFamily(session.uid, "Falcons", "We fly", 1);
            FamilyMainActivity home = openHome(familyId);
            ViewGroup content = home.findViewById(android.R.id.content);
            FamilyOptionDialog options = FamilyOptionDialog.Companion.show(home, homeInfo(familyId), false);
            top(content, FamilyOptionDialog.class);

            tap(options, home.getString(R.string.edit));
            // The edit form is an AlertDialog; its name field is found by its current text,
            // Falcons.
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            ArrayList<View> fields = new ArrayList<>();
            form.getWindow().getDecorView().findViewsWithText(fields, "Falcons", View.FIND_VIEWS_WITH_TEXT);
            ((EditText) fields.get(0)).setText("Hawks");
            form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/family/updateFamily")));
            // A fresh read must return the new title.
            assertEquals("Hawks", homeInfo(familyId).getFamilyTitle());
        }
    }

    @Test
    public void aMemberSharesReportsAndLeaves() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long owner = session.backend.addAccount("500000007", "secret7", "Mia", "");
            // Mia owns the family, and the logged-in user joins it as an ordinary member.
            long familyId = session.backend.addFamily(owner, "Falcons", "We fly", 2);
            session.backend.applyToFamily(session.uid, familyId);
            long friend = session.backend.addAccount("500000008", "secret8", "Leo", "");
            // A follow both ways, so Leo is the one friend the share list shows.
            session.backend.follow(session.uid, friend);
            session.backend.follow(friend, session.uid);
            FamilyMainActivity home = openHome(familyId);
            ViewGroup content = home.findViewById(android.R.id.content);
            FamilyOptionDialog options = FamilyOptionDialog.Companion.show(home, homeInfo(familyId), false);
            top(content, FamilyOptionDialog.class);

            tap(options, home.getString(R.string.share));
            FamilyShareDialog share = top(content, FamilyShareDialog.class);
            RecyclerView friends = share.findViewById(R.id.rv_friends);
            await(() -> friends.getChildCount() == 1);
            friends.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            share.findViewById(R.id.btn_share).performClick();
            // Sharing must put an IM message with a ShareFamilyAttachment into Leo's session and
            // also log the share request.
            await(() -> LocalIM.messages.stream().anyMatch(m -> m.getSessionId().equals(String.valueOf(friend))
                    && m.getAttachment() instanceof ShareFamilyAttachment));
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/family/share")));
            share.dismiss();

            // A report names the family's owner.
            tap(options, home.getString(R.string.report));
            // Picks the first reason in the report list.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            assertEquals(home.getString(R.string.report_success), LoggedInSession.latestToast());
            // The report request must carry the owner's uid.
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/user/report/save") && r.contains("uid=" + owner)));

            tap(options, home.getString(R.string.v237_quit));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(() -> home.getString(R.string.success).equals(LoggedInSession.latestToast()));
            // Leaving drops the count back to one, the owner.
            assertEquals(1, homeInfo(familyId).getMemberNum());
        }
    }
}
