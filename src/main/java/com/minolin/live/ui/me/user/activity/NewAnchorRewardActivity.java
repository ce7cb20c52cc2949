/*
 * Shows a full-screen, dialog-like reward for a new anchor, reading its title and prizes from the
 * static attachment that the caller sets before start(). Prizes fill a horizontal list through the
 * nested adapter, with one item per prize. Confirming sends the attachment's recordId to
 * getNewAnchorReward, and ReceiveCallback closes the screen only on a successful claim. With no
 * attachment, confirm simply closes it, and the back key is swallowed.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.im.custom.bean.NewAnchorRewardAttachment;
import com.minolin.core.im.custom.bean.NewAnchorRewardBean;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

import params.RequestParams;

public class NewAnchorRewardActivity extends BaseActivity {

    /**
     * Set by the caller before start(). It is cleared in onDestroy (unless the dialog is only being
     * recreated, as on rotation) so a later launch never shows a stale reward.
     */
    public static NewAnchorRewardAttachment attachment;

    private TextView titleView;

    private RecyclerView prizeListView;
    private NewAnchorRewardAdapter rewardAdapter;

    /**
     * The screen stays open while the claim runs. If the claim fails, ReceiveCallback toasts but
     * does not finish, so the user can press confirm again.
     */
    private void onConfirmClick(View v) {
        if (attachment != null) {
            CoreManager.getCore(IUserCore.class).getNewAnchorReward(attachment.recordId, new ReceiveCallback(NewAnchorRewardActivity.this));
        } else {
            finish();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to launch it. Set attachment first,
     * because onCreate reads it immediately.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, NewAnchorRewardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate and setContentView, since a
        // feature must be requested before content is added. The zero padding and MATCH_PARENT
        // size let the layout fill the whole screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_anchor_reward_dialog);
        titleView = findViewById(R.id.tv_title);

        prizeListView = findViewById(R.id.prize_list);
        prizeListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        rewardAdapter = new NewAnchorRewardAdapter();
        prizeListView.setAdapter(rewardAdapter);
        fillData();
    }

    /**
     * A null attachment leaves the layout's default title and an empty list. A null prizeList
     * leaves only the list empty. The confirm listener is attached in both cases.
     */
    protected void fillData() {
        findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
        if (attachment != null) {
            titleView.setText(attachment.title);
            List<NewAnchorRewardBean> list = attachment.prizeList;
            if (list != null) {
                rewardAdapter.setNewData(list);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) attachment = null;
        super.onDestroy();
    }

    /**
     * The empty body discards the back press, so only confirm (or a successful claim) leaves this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    public static class NewAnchorRewardAdapter extends BaseQuickAdapter<NewAnchorRewardBean, BaseViewHolder> {
        public NewAnchorRewardAdapter() {
            super(R.layout.item_new_anchor_reward);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NewAnchorRewardBean item) {
            ImageView prizeIv = baseViewHolder.getView(R.id.iv_prize);
            TextView prizeNameTv = baseViewHolder.getView(R.id.tv_prize_name);

            ImageLoader.loadImageNoCache(item.getPrizeImgUrl(), prizeIv);
            // The name is looked up in the prize's localized-name map using RequestParams.language
            // as the key, and is turned into a String by concatenation.
            prizeNameTv.setText(item.getPrizeNameI18n().get(RequestParams.language)+"");
        }
    }
}
