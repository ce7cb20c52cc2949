package com.minolin.live.ui.me.user.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.family.bean.FamilyHomeInfo;
import com.minolin.core.family.model.FamilyModel;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.FamilyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** The owner mutes a member from the member editor of the family options; the member then shows in the mute list. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberEditDialogTest {

    private static void tap(View popup, String text) {
        ArrayList<View> found = new ArrayList<>();
        popup.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        // The popups take taps a second apart, on a clock that starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.performClick();
    }

    private static <T extends View> T top(ViewGroup content, Class<T> type) {
        await(() -> type.isInstance(content.getChildAt(content.getChildCount() - 1)));
        return type.cast(content.getChildAt(content.getChildCount() - 1));
    }

    @Test
    public void mutingAMember() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long familyId = session.backend.addFamily(session.uid, "Falcons", "We fly", 2);
            session.backend.applyToFamily(session.backend.addAccount("500000007", "secret7", "Mia", ""), familyId);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyMainActivity.class).putExtra("familyId", familyId);
            FamilyMainActivity home = Robolectric.buildActivity(FamilyMainActivity.class, open).setup().get();
            ViewGroup content = home.findViewById(android.R.id.content);
            FamilyHomeInfo[] info = new FamilyHomeInfo[1];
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
            // As the home's "more" button opens it, with the caller's member type (1, the owner).
            FamilyOptionDialog options = FamilyOptionDialog.Companion.show(home, info[0], false);
            top(content, FamilyOptionDialog.class);

            tap(options, home.getString(R.string.v237_membereditor));
            FamilyMemberManageDialog members = top(content, FamilyMemberManageDialog.class);
            RecyclerView rows = members.findViewById(R.id.rv_member);
            await(() -> rows.getAdapter().getItemCount() == 2);
            // The second row (the member) may lie below the fold: scroll to it as a user would.
            rows.scrollToPosition(1);
            await(() -> rows.findViewHolderForAdapterPosition(1) != null);
            View edit = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            edit.performClick();
            FamilyMemberEditDialog editor = top(content, FamilyMemberEditDialog.class);
            ((RadioButton) editor.findViewById(R.id.rb_mute)).setChecked(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            editor.findViewById(R.id.btn_ok).performClick();
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/family/member/mute/add")));

            members.dismiss();
            tap(options, home.getString(R.string.v237_bannedlist));
            FamilyMuteListDialog muted = top(content, FamilyMuteListDialog.class);
            await(() -> {
                ArrayList<View> found = new ArrayList<>();
                muted.findViewsWithText(found, "Mia", View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            });
        }
    }
}
