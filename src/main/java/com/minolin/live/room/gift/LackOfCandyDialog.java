/*
 * Transparent dialog using the lack-of-candy layout; its mission button opens the task-center web
 * page and then closes the dialog.
 */
package com.minolin.live.room.gift;

import butterknife.OnClick;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.ui.web.CommonWebViewActivity;

import app.urls.WebUrls;

public class LackOfCandyDialog extends BaseTransparentDialogFragment {
    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_lack_of_candy;
    }

    @OnClick({R.id.tv_mission})
    public void onViewClicked() {
        CommonWebViewActivity.start(getContext(), WebUrls.TASK_CENTER);
        dismiss();
    }
}
