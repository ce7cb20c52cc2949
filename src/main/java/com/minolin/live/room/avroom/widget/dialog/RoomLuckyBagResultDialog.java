/*
 * Shows the outcome of claiming a lucky bag, set through setResultData(type, result) before
 * show(). A type of 23004 switches to a short background and content height where only the timeout
 * layout is visible. Any other type uses the long layout with the sender's avatar and nick, the
 * bag's coin amount or gift, and either a congratulation with the reward or a no-reward message.
 * Whenever a result is present, its receiver list is also fed to the barrage view. The nested
 * adapter binds receiver rows whose avatars open that user's profile.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.room.bean.LuckyBagReceiver;
import com.minolin.core.room.bean.LuckyBagResult;
import com.minolin.live.R;
import com.minolin.live.room.avroom.view.LuckyBagBarrageView;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

import java.util.List;

public class RoomLuckyBagResultDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LuckyBagResult luckyBagResult;
    /**
     * Holds the response code passed to setResultData, which show() compares with 23004; the bag's
     * own reward type comes from luckyBagResult.getType().
     */
    private int luckyBagType;
    private LuckyBagBarrageView barrageView;
    private View contentLayout;
    private View avatarLayout;
    private ImageView bgImage;
    private CircleImageView avatarView;
    private TextView nickView;
    private TextView coinView;
    private View giftLayout;
    private ImageView giftView;
    private TextView giftNumView;
    private ImageView rewardImage;
    private TextView goldView;
    private View timeoutLayout;
    private View coin1View;
    private View coin2View;
    private TextView noRewardView;
    private View congratulationView;

    public RoomLuckyBagResultDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Needs the inflated dialog_room_lucky_bag_result layout, so onCreate calls it after
     * setContentView.
     */
    private void initViews() {
        barrageView = findViewById(R.id.barrage_view);
        bgImage = findViewById(R.id.iv_bg);
        contentLayout = findViewById(R.id.ll_content);
        findViewById(R.id.btn_got_it).setOnClickListener(this);

        avatarLayout = findViewById(R.id.fl_avatar);
        avatarView = findViewById(R.id.iv_avatar);
        nickView = findViewById(R.id.tv_nick);
        coinView = findViewById(R.id.tv_coin);
        giftLayout = findViewById(R.id.ll_gift);
        giftView = findViewById(R.id.iv_gift);
        giftNumView = findViewById(R.id.tv_gift_num);
        rewardImage = findViewById(R.id.iv_reward);
        goldView = findViewById(R.id.tv_gold);
        timeoutLayout = findViewById(R.id.fl_timeout);
        coin1View = findViewById(R.id.coin_1);
        coin2View = findViewById(R.id.coin_2);
        noRewardView = findViewById(R.id.tv_no_reward);
        congratulationView = findViewById(R.id.tv_congratulation);
    }

    /**
     * Only stores the values; show() reads them, so call this first.
     */
    public void setResultData(int type, LuckyBagResult luckyBagResult) {
        this.luckyBagType = type;
        this.luckyBagResult = luckyBagResult;
    }

    /**
     * Resets the barrage before closing; any exception is printed instead of thrown.
     */
    @Override
    public void dismiss() {
        try {
            if (barrageView != null) {
                barrageView.reset();
            }
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_got_it:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Back presses and outside touches are blocked, leaving the got-it button as the in-dialog
        // way to close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_room_lucky_bag_result);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowParams);
        initViews();
    }

    @Override
    public void show() {
        // super.show() creates the views on the first call, before they are used below.
        super.show();
        // 23004：领取已超时
        if (luckyBagType == 23004) {
            // The timeout case uses the short background and a 274 dp content height.
            bgImage.setImageResource(R.drawable.bg_lucky_bag_result_short);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.height = DensityUtil.dp2px(274);
            contentLayout.setLayoutParams(lp);
            // Hides every reward-related view and shows only the timeout layout.
            avatarLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
            nickView.setVisibility(View.GONE);
            coinView.setVisibility(View.GONE);
            rewardImage.setVisibility(View.GONE);
            goldView.setVisibility(View.GONE);
            timeoutLayout.setVisibility(View.VISIBLE);
            coin1View.setVisibility(View.GONE);
            coin2View.setVisibility(View.GONE);
            noRewardView.setVisibility(View.GONE);
            congratulationView.setVisibility(View.GONE);
        } else {
            // Every other code uses the long background, a 372 dp content height and the two coin
            // views.
            bgImage.setImageResource(R.drawable.bg_lucky_bag_result_long);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.height = DensityUtil.dp2px(372);
            contentLayout.setLayoutParams(lp);
            timeoutLayout.setVisibility(View.GONE);
            coin1View.setVisibility(View.VISIBLE);
            coin2View.setVisibility(View.VISIBLE);
            // With a null result, only the background, height, timeout and coin views change; the
            // reward views keep whatever visibility they already had.
            if (luckyBagResult != null) {
                ImageLoader.loadBitmapNoAnimate(context, luckyBagResult.getAvatar(), avatarView);
                avatarLayout.setVisibility(View.VISIBLE);
                nickView.setText("" + luckyBagResult.getNick());
                nickView.setVisibility(View.VISIBLE);
                // Type 2 is a gift bag: the gift row shows getNum, the win test uses getGiftNum,
                // and the gold shown on a win is getGiftGold.
                if (luckyBagResult.getType() == 2) {
                    // 礼物
                    coinView.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadBitmapNoAnimate(context, luckyBagResult.getGiftUrl(), giftView);
                    giftNumView.setText("*" + luckyBagResult.getNum());
                    if (luckyBagResult.getGiftNum() > 0) {
                        // 中奖
                        ImageLoader.loadImageNoCache(luckyBagResult.getGiftUrl(), rewardImage);
                        goldView.setText("" + luckyBagResult.getGiftGold());
                        congratulationView.setVisibility(View.VISIBLE);
                        rewardImage.setVisibility(View.VISIBLE);
                        goldView.setVisibility(View.VISIBLE);
                        noRewardView.setVisibility(View.GONE);
                    } else {
                        // 未中奖
                        congratulationView.setVisibility(View.GONE);
                        rewardImage.setVisibility(View.GONE);
                        goldView.setVisibility(View.GONE);
                        noRewardView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 金币
                    coinView.setVisibility(View.VISIBLE);
                    giftLayout.setVisibility(View.GONE);
                    coinView.setText("" + luckyBagResult.getAmount());
                    // A coin bag counts as won when gold > 0, and the reward image is the fixed
                    // gold-coins drawable.
                    if (luckyBagResult.getGold() > 0) {
                        // 中奖
                        rewardImage.setImageResource(R.drawable.gold_coins);
                        goldView.setText("" + luckyBagResult.getGold());
                        congratulationView.setVisibility(View.VISIBLE);
                        rewardImage.setVisibility(View.VISIBLE);
                        goldView.setVisibility(View.VISIBLE);
                        noRewardView.setVisibility(View.GONE);
                    } else {
                        // 未中奖
                        congratulationView.setVisibility(View.GONE);
                        rewardImage.setVisibility(View.GONE);
                        goldView.setVisibility(View.GONE);
                        noRewardView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // This runs for the timeout case too, so the barrage shows receivers whenever a result
        // object was given.
        if (luckyBagResult != null) {
            barrageView.setBarrageData(luckyBagResult.getReceiveList());
        }
    }

    /**
     * Binds LuckyBagReceiver items into item_lucky_bag_receiver rows showing avatar, nick and
     * gold.
     */
    public static class LuckyBagReceiverAdapter extends BaseQuickAdapter<LuckyBagReceiver, BaseViewHolder> {

        public LuckyBagReceiverAdapter(List<LuckyBagReceiver> dataList) {
            super(R.layout.item_lucky_bag_receiver, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, LuckyBagReceiver item) {
            // Null items are skipped without binding any view.
            if (item == null) {
                return;
            }
            ImageView avatarView = helper.getView(R.id.iv_avatar);
            TextView nickView = helper.getView(R.id.tv_nick);
            TextView coinView = helper.getView(R.id.tv_coin);
            ImageLoader.loadImageNoCache(item.getAvatar(), avatarView);
            nickView.setText("" + item.getNick());
            coinView.setText("" + item.getGold());

            // Set on every bind, so a recycled row's avatar always opens the user it currently
            // shows.
            avatarView.setOnClickListener(v -> onAvatarClick(item, v));
        }

        /**
         * mContext is the adapter's context from BaseQuickAdapter; the profile is opened by the
         * receiver's uid.
         */
        private void onAvatarClick(LuckyBagReceiver item, View v) {
            UserNavigator.openUserInfo(mContext, item.getUid());
        }
    }
}
