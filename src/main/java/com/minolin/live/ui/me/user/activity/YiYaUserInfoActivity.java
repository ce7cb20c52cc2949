/*
 * Shows the viewer's own profile, using the same layout as the screen for other users. The toolbar
 * button opens the profile editor, and clicks on the room and copy views are handled here. The
 * blacklist callbacks are left empty.
 */
package com.minolin.live.ui.me.user.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.utils.ActivityNavigator;

public class YiYaUserInfoActivity extends BaseUserInfoActivity {
    private void openEditInfo() {
        // Passes userId so the editor opens on this profile.
        ActivityNavigator.openEditUserInfo(this, userId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info1;
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        // Here the right toolbar button shows the edit image and opens the editor, instead of a
        // block/report menu.
        titleBar.setRightBtnImage(R.drawable.bg_edit_info);
        titleBar.setOnRightImgBtnClickListener(v -> openEditInfo());
    }

    @Override
    @OnClick()
    public void onViewClicked(View view) {
        // Receives only the clicks that YiYaUserInfoActivity_ViewBinding wires to it: the room and
        // copy views.
        switch (view.getId()) {
            case R.id.iv_room:
                LiveRoomActivity.openRoom(this, userInfo.getUid());
                break;
            case R.id.tv_copy:
                CharSequence text = tvId.getText();
                if (!TextUtils.isEmpty(text)) {
                    // The first three characters of the shown id text are skipped, as on the other
                    // profile screen.
                    ClipboardUtil.clipboardCopyText(this, text.subSequence(3, text.length()));
                    toast("复制成功");
                }
                break;
            default:
                break;
        }
    }

    /** This screen asks for no blacklist change or check, so no answer comes to it. */
    @Override
    public void onAddBlacklist() {
    }

    @Override
    public void onRemoveBlacklist() {
    }

    @Override
    public void onCheckBlacklist(boolean isSuccess, boolean isBlack, boolean isFollowUser) {
    }
}
