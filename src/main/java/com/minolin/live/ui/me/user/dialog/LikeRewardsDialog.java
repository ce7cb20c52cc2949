/*
 * Full-screen dialog that shows the top three users of a ranking and the prizes for each of those
 * three places. onCreate inflates the layout and binds the close clicks. initViews then collects
 * each place's avatar, nickname, ID and count views into four parallel lists and gives each place
 * its own horizontal prize list. Every show sends two requests. The ranking response fills the
 * three user slots through fillRankUsers, and the prize response fills the three prize adapters
 * from the "1", "2" and "3" keys of its data.
 */
package com.minolin.live.ui.me.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.RankPrizeInfo;
import com.minolin.core.user.bean.RankUserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

import java.util.ArrayList;
import java.util.List;

public class LikeRewardsDialog extends Dialog implements View.OnClickListener {
    /**
     * Parallel lists indexed by place, 0 for first through 2 for third. initViews adds exactly one
     * view to each list per place, so all four hold three entries, and fillRankUsers relies on
     * their sizes being equal.
     */
    private List avatarViews = new ArrayList();
    private List nickViews = new ArrayList();
    private List idViews = new ArrayList();
    private List likeNumViews = new ArrayList();

    /**
     * Each place has one prize list and one adapter. initViews creates them and the prize response
     * fills them by place key.
     */
    private RecyclerView top1PrizeList;
    private LikePrizeAdapter top1Adapter;

    private RecyclerView top2PrizeList;
    private LikePrizeAdapter top2Adapter;

    private RecyclerView top3PrizeList;
    private LikePrizeAdapter top3Adapter;

    public LikeRewardsDialog(Context context) {
        super(context, R.style.dialogactivity);
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. The order of
     * the adds defines the place index shared by the four view lists.
     */
    private void initViews() {
        ImageView ivFirst = findViewById(R.id.avatar_top_1);
        TextView nameFirst = findViewById(R.id.tv_nick_1);
        TextView idFirst = findViewById(R.id.tv_id_1);
        TextView likeNumFirst = findViewById(R.id.tv_like_num_1);
        avatarViews.add(ivFirst);
        nickViews.add(nameFirst);
        idViews.add(idFirst);
        likeNumViews.add(likeNumFirst);

        ImageView ivSecond = findViewById(R.id.avatar_top_2);
        TextView nameSecond = findViewById(R.id.tv_nick_2);
        TextView idSecond = findViewById(R.id.tv_id_2);
        TextView likeNumSecond = findViewById(R.id.tv_like_num_2);
        avatarViews.add(ivSecond);
        nickViews.add(nameSecond);
        idViews.add(idSecond);
        likeNumViews.add(likeNumSecond);

        ImageView ivThird = findViewById(R.id.avatar_top_3);
        TextView nameThird = findViewById(R.id.tv_nick_3);
        TextView idThird = findViewById(R.id.tv_id_3);
        TextView likeNumThird = findViewById(R.id.tv_like_num_3);
        avatarViews.add(ivThird);
        nickViews.add(nameThird);
        idViews.add(idThird);
        likeNumViews.add(likeNumThird);

        top1PrizeList = findViewById(R.id.top1_prize_list);
        top2PrizeList = findViewById(R.id.top2_prize_list);
        top3PrizeList = findViewById(R.id.top3_prize_list);

        // A horizontal layout makes a place's prizes scroll sideways in a single row.
        top1PrizeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        top1Adapter = new LikePrizeAdapter();
        top1PrizeList.setAdapter(top1Adapter);

        top2PrizeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        top2Adapter = new LikePrizeAdapter();
        top2PrizeList.setAdapter(top2Adapter);

        top3PrizeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        top3Adapter = new LikePrizeAdapter();
        top3PrizeList.setAdapter(top3Adapter);

    }

    private void openUserHome(RankUserInfo item, View v) {
        UserNavigator.openUserPage(getContext(), item.getUid());
    }

    /**
     * Loops over the three slots, not over the items, so extra ranks are ignored and missing ones
     * get placeholders. With two users, slots 0 and 1 show their data, and slot 2 shows "???",
     * "ID:???" and "0" with its avatar click removed. items must be non-null.
     */
    private void fillRankUsers(List items) {
        for (int i = 0; i < avatarViews.size(); i++) {
            if (i < items.size()) {
                RankUserInfo item = (RankUserInfo) items.get(i);
                // Each filled slot's avatar opens that user's page. The else branch clears the
                // listener so an empty slot does not keep a user from an earlier response.
                ImageLoader.loadAvatar(item.getAvatar(), ((ImageView)avatarViews.get(i)), false);
                ((TextView)nickViews.get(i)).setText("" + item.getNick());
                ((TextView)idViews.get(i)).setText("ID:" + item.getAppNoStr());
                ((TextView)likeNumViews.get(i)).setText(FormatUtils.formatCount((long) item.getTotal()));
                ((ImageView)avatarViews.get(i)).setOnClickListener(v -> openUserHome(item, v));
            } else {
                ((ImageView)avatarViews.get(i)).setImageResource(R.drawable.nim_avatar_default_circle);
                ((TextView)nickViews.get(i)).setText("???");
                ((TextView)idViews.get(i)).setText("ID:???");
                ((TextView)likeNumViews.get(i)).setText("0");
                ((ImageView)avatarViews.get(i)).setOnClickListener(null);
            }
        }
    }

    @Override
    @OnClick({R.id.out_side, R.id.btn_close})
    public void onClick(View v) {
        // Both the close button and the out_side view dismiss the dialog. ButterKnife routes their
        // clicks here through the binding class.
        switch (v.getId()) {
            case R.id.btn_close:
            case R.id.out_side:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // The content has to be set before ButterKnife.bind and initViews, since both look up
        // views in the inflated layout.
        setContentView(R.layout.dialog_like_rewards);

        // Without a window the method stops here, so the click bindings and initViews are skipped
        // as well.
        if (getWindow() == null) {
            return;
        }

        // Stretches the window to fill the screen and dims the backdrop at half strength.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5F;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        ButterKnife.bind(this);
        // 初始化控件
        initViews();
    }

    @Override
    public void show() {
        // super.show() comes first because the first show runs onCreate, so the views and adapters
        // exist before either response can reach them. Each call to show sends both requests
        // again.
        super.show();
        // 获取排行
        CoreDispatcher.getCore(IUserCore.class).getCharmRank(1, 3, "last_week", new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject jsonObject) {
                // Only a response whose "code" is 200 is used. Errors, other codes and a missing
                // data object leave the current slots untouched.
                if (jsonObject != null && jsonObject.readInt("code") == 200) {
                    SafeJsonObject data = jsonObject.getObjectOrNull("data");
                    if (data == null) {
                        return;
                    }
                    // The "ranks" field holds a JSON array as a string, which Gson turns into a
                    // list of RankUserInfo.
                    List<RankUserInfo> rankUserList = GsonFactory.getSingletonGson().fromJson(
                            data.readString("ranks"), new TypeToken<List<RankUserInfo>>() {}.getType());

                    if (rankUserList != null) {
                        fillRankUsers(rankUserList);
                    }
                }
            }
        });
        // 获取获奖列表
        CoreDispatcher.getCore(IUserCore.class).queryLikePrizeList(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject jsonObject) {
                if (jsonObject != null && jsonObject.readInt("code") == 200) {
                    // The prize data holds one JSON array string per place under the keys "1", "2"
                    // and "3". Each is parsed and handed to the matching adapter, so the prizes
                    // under "1" go to top1Adapter.
                    SafeJsonObject data = jsonObject.getObjectOrNull("data");
                    if (data == null) {
                        return;
                    }
                    // 一名
                    List<RankPrizeInfo> list1 = GsonFactory.getSingletonGson().fromJson(
                            data.readString("1"), new TypeToken<List<RankPrizeInfo>>() {}.getType());
                    top1Adapter.setNewData(list1);
                    // 二名
                    List<RankPrizeInfo> list2 = GsonFactory.getSingletonGson().fromJson(
                            data.readString("2"), new TypeToken<List<RankPrizeInfo>>() {}.getType());
                    top2Adapter.setNewData(list2);
                    // 三名
                    List<RankPrizeInfo> list3 = GsonFactory.getSingletonGson().fromJson(
                            data.readString("3"), new TypeToken<List<RankPrizeInfo>>() {}.getType());
                    top3Adapter.setNewData(list3);
                }
            }
        });
    }

    /**
     * Binds one prize row: the image is loaded from its URL and scaled to fit inside the view
     * without cropping, and the day count is shown below it.
     */
    public static class LikePrizeAdapter extends BaseQuickAdapter<RankPrizeInfo, BaseViewHolder> {
        public LikePrizeAdapter() {
            super(R.layout.item_rank_prize);
        }
        @Override
        protected void convert(BaseViewHolder holder
                , com.minolin.core.user.bean.RankPrizeInfo item) {
            ImageView ivPic = holder.getView(R.id.iv_pic);
            TextView tvDays = holder.getView(R.id.tv_days);
            ImageLoader.loadImage(item.getPrizeImgUrl(), ivPic);
            ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The day number followed by the days string resource read from the app context, e.g.
            // a day value of 7 gives "7" followed by that text.
            tvDays.setText(item.getDay() + BasicConfig.INSTANCE.getAppContext().getString(R.string.days));
        }
    }
}
