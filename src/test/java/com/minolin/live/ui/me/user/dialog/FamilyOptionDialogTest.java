package com.minolin.live.ui.me.user.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The owner's family options: approving an application makes the applicant a member; dissolving the family closes its home. */
@RunWith(RobolectricTestRunner.class)
public class FamilyOptionDialogTest {

    /** Clicks the option (or button) showing this text in the popup. */
    private static void tap(View popup, String text) {
        ArrayList<View> found = new ArrayList<>();
        popup.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static <T extends View> T top(ViewGroup content, Class<T> type) {
        await(() -> type.isInstance(content.getChildAt(content.getChildCount() - 1)));
        return type.cast(content.getChildAt(content.getChildCount() - 1));
    }

    @Test
    public void approvingAnApplicantThenDissolving() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            long familyId = session.backend.addFamily(session.uid, "Falcons", "We fly", 1);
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
            FamilyOptionDialog.Companion.show(home, info[0], false);
            FamilyOptionDialog options = top(content, FamilyOptionDialog.class);
            // The popups take taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            tap(options, home.getString(R.string.v237_addapproval));
            FamilyApprovalDialog approval = top(content, FamilyApprovalDialog.class);
            RecyclerView applicants = approval.findViewById(R.id.rv_apply);
            await(() -> applicants.getChildCount() == 1);
            applicants.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            approval.findViewById(R.id.btn_agree).performClick();
            await(() -> home.getString(R.string.success).equals(LoggedInSession.latestToast()));
            int[] members = new int[1];
            FamilyModel.getInstance().getFamilyHomeInfo(familyId, new RxNetClient.ResponseCallback<ServiceResult<FamilyHomeInfo>>() {
                @Override
                public void onResponse(ServiceResult<FamilyHomeInfo> response) {
                    members[0] = response.getData().getMemberNum();
                }

                @Override
                public void onError(Exception e) {
                }
            });
            await(() -> members[0] == 2);

            approval.dismiss();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tap(options, home.getString(R.string.v237_disband));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(home::isFinishing);
            assertEquals(home.getString(R.string.v237_family_bendisbanded_tips), LoggedInSession.latestToast());
        }
    }
}
