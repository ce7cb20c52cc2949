/*
 * A full-screen, see-through, two-step guide laid over the room. It is started from
 * RoomPublicChatTabView while the per-user guide flag is still 0. The caller's y position arrives
 * as the "top" extra and becomes top padding, so the guide's tab mock lines up with the real tab
 * bar. The first tap anywhere hides the tab mock and the step-one hints and shows step two. The
 * second tap finishes and stores 1 under "public_chat_guide_" plus the current uid, which the tab
 * view reads to skip the guide. The tab background uses the Arabic variant when the app language
 * is Arabic.
 */
package com.minolin.live.room.module.roomPublicChatModule.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.PreferenceStore;

public class RoomPublicChatGuideActivity extends BaseActivity {

    private View rootView, tabLayout, guideHand1, guideTips1, guideHand2, guideTips2;

    private boolean isArabic;

    private void initViews() {
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext()), Constants.LANG_AR);

        rootView = findViewById(R.id.fl_root);
        tabLayout = rootView.findViewById(R.id.ll_tab);
        tabLayout.setBackgroundResource(isArabic ?
                R.drawable.bg_room_publicchat_tab_ar : R.drawable.bg_room_publicchat_tab);
        guideHand1 = rootView.findViewById(R.id.guide_hand_1);
        guideTips1 = rootView.findViewById(R.id.guide_tips_1);
        guideHand2 = rootView.findViewById(R.id.guide_hand_2);
        guideTips2 = rootView.findViewById(R.id.guide_tips_2);

        // With no intent, the padding falls back to 0.
        int statusBarHeight = getIntent() != null ? getIntent().getIntExtra("top", 0) : 0;
        rootView.setPadding(0, statusBarHeight, 0, 0);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab mock's visibility acts as the step marker: visible means step one is
                // showing.
                if (tabLayout.getVisibility() == View.VISIBLE) {
                    tabLayout.setVisibility(View.GONE);
                    guideHand1.setVisibility(View.GONE);
                    guideTips1.setVisibility(View.GONE);
                    guideHand2.setVisibility(View.VISIBLE);
                    guideTips2.setVisibility(View.VISIBLE);
                } else {
                    // The flag is written only on this second tap, so closing the guide without it
                    // leaves the flag at 0 and the guide shows again on the next expand.
                    finish();
                    PreferenceStore.putValue("public_chat_guide_" +
                            CoreManager.getCore(IAuthCore.class).getCurrentUid(), 1);
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an Activity, such as a
     * view's context. height is a y coordinate in the window.
     */
    public static void start(Context context, int height) {
        Intent intent = new Intent(context, RoomPublicChatGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("top", height);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme, window feature and window attributes are all set before super.onCreate and
        // setContentView, because requestWindowFeature must come before content is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        } else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-size window with a dim of 0, so the room stays undimmed behind the guide.
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_publicchat_guide_activity);
        initViews();
    }
}
