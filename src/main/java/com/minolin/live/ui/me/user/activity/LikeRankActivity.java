/*
 * Shows the current week's like rank. requestData fetches the first 50 entries for "cur_week" and
 * sends the first three to the podium views through fillTopRanks and the rest to LikeRankAdapter.
 * It shows the user's own row only when their rank is past 50. The same reply starts a
 * CountDownTimer from the server's diffTime, and when that timer finishes requestData runs again,
 * so the screen refetches each time a countdown runs out. initViews must run before requestData
 * because the callback writes to the views it finds, and onDestroy cancels the timer.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.RankUserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.dialog.LikeRewardsDialog;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LikeRankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Weak handle on the countdown text; onTick cancels the timer once it no longer holds a view.
     */
    private WeakReference countdownRef;
    private TextView countdownText;
    private CountDownTimer countDownTimer;
    private View myRankLayout;
    private ImageView myAvatar;
    private TextView myNick;
    private TextView myId;
    private TextView myLikeTimes;
    private RecyclerView rankList;
    /**
     * These four lists run in parallel: index 0, 1 and 2 hold the first, second and third podium
     * slot, added in that order by initViews and read by index in fillTopRanks.
     */
    private List topAvatars = new ArrayList<>();
    private List topNicks = new ArrayList<>();
    private List topIds = new ArrayList<>();
    private List topLikeNums = new ArrayList<>();
    private LikeRankAdapter adapter;
    private LikeRewardsDialog rewardsDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, LikeRankActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Cancels any earlier timer first, so a refetch replaces the countdown instead of running two
     * of them; ticks come every 1000 ms.
     */
    private void startCountDown(long time) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = new CountDownTimer(time, 1000L) {

            @Override
            public void onTick(long time) {
                if (countdownRef.get() == null) {
                    cancel();
                    return;
                }
                // Splits the remaining ms into days, hours, minutes and seconds. For example,
                // 90,061,000 ms gives 1 day and 01:01:01. Hours, minutes and seconds are padded to
                // two digits, while days are not padded.
                long days = TimeUnit.MILLISECONDS.toDays(time);
                time -= TimeUnit.DAYS.toMillis(days);
                long hours = TimeUnit.MILLISECONDS.toHours(time);
                time -= TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(time);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(time - TimeUnit.MINUTES.toMillis(minutes));
                String hourStr;
                if (hours < 10) {
                    hourStr = "0" + hours;
                } else {
                    hourStr = hours + "";
                }
                String minuteStr;
                if (minutes < 10) {
                    minuteStr = "0" + minutes;
                } else {
                    minuteStr = minutes + "";
                }
                String secondStr;
                if (seconds < 10) {
                    secondStr = "0" + seconds;
                } else {
                    secondStr = seconds + "";
                }
                String timeStr = days + getString(R.string.days) + " " + hourStr + ":" + minuteStr + ":" + secondStr;
                ((TextView) countdownRef.get()).setText(timeStr);
            }

            @Override
            public void onFinish() {
                // A finished countdown refetches the rank, and that reply starts a new countdown
                // from a fresh diffTime.
                requestData();
            }
        }.start();
    }

    private void requestData() {
        CoreManager.getCore(IUserCore.class).getCharmRank(1, 50, "cur_week", new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject safeJsonObject) {
                // Only a reply with code 200 changes the screen; other codes and onError leave it
                // as it was.
                if (safeJsonObject != null && safeJsonObject.readInt("code") == 200) {
                    SafeJsonObject data = safeJsonObject.getObjectOrNull("data");
                    long diffTime = data.readInt("diffTime");
                    // diffTime is read as seconds and widened to long before the multiply, so
                    // large values don't overflow int. For example, 3600 becomes 3,600,000 ms.
                    // A reply that arrives after onDestroy starts none, as nothing would cancel it.
                    if (!isDestroyed()) {
                        startCountDown(diffTime * 1000);
                    }
                    // The ranks arrive as a JSON string inside data and are parsed with the shared
                    // Gson into a mutable list.
                    List<RankUserInfo> rankList = GsonFactory.getSingletonGson().fromJson(data.readString("ranks"), new TypeToken<List<RankUserInfo>>() {
                    }.getType());
                    if (rankList != null && myRankLayout != null) {
                        // the first three go to the podium, the rest to the list
                        List top3 = new ArrayList();
                        if (rankList.size() >= 3) {
                            // Taking index 0 three times moves entries one to three out, so
                            // rankList keeps only the entries after them. For example, 50 entries
                            // leave 47 for the list.
                            for (int i = 3; i > 0; i--) {
                                top3.add(rankList.remove(0));
                            }
                        } else {
                            // With fewer than three entries, all of them go to the podium, for
                            // example 2 entries fill slots one and two and slot three gets
                            // placeholders.
                            top3.addAll(rankList);
                        }
                        fillTopRanks(top3);
                        // The list gets data only when the podium is full; otherwise it is
                        // cleared.
                        if (top3.size() >= 3) {
                            adapter.setNewData(rankList);
                        } else {
                            adapter.setNewData(null);
                        }
                        String myRankJson = data.readString("meRank");
                        RankUserInfo rankUserInfo = GsonFactory.getSingletonGson().fromJson(myRankJson, RankUserInfo.class);
                        // The own-rank row is shown only for ranks past 50, which the list does
                        // not reach. This code never hides the row, so it keeps whatever
                        // visibility it already had.
                        if (rankUserInfo != null && rankUserInfo.getRank() > 50) {
                            ImageLoader.loadImage(rankUserInfo.getAvatar(), myAvatar, false);
                            myNick.setText(rankUserInfo.getNick() + "");
                            myId.setText("ID:" + rankUserInfo.getAppNoStr());
                            myLikeTimes.setText(FormatUtils.formatCount((long) rankUserInfo.getTotal()));
                            myRankLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initViews() {
        findViewById(R.id.arrow_back).setOnClickListener(this);
        findViewById(R.id.btn_reward).setOnClickListener(this);
        countdownText = findViewById(R.id.tv_counttime);
        // Wraps the countdown view in a WeakReference, which onTick reads on each tick.
        countdownRef = new WeakReference(countdownText);
        myRankLayout = findViewById(R.id.my_rank_layout);
        myAvatar = findViewById(R.id.iv_my_avatar);
        myNick = findViewById(R.id.tv_my_nick);
        myId = findViewById(R.id.tv_my_id);
        myLikeTimes = findViewById(R.id.tv_my_like_times);
        ImageView firstAvatar = findViewById(R.id.avatar_top_1);
        TextView firstNick = findViewById(R.id.tv_nick_1);
        TextView firstId = findViewById(R.id.tv_id_1);
        TextView firstLikeNum = findViewById(R.id.tv_like_num_1);
        topAvatars.add(firstAvatar);
        topNicks.add(firstNick);
        topIds.add(firstId);
        topLikeNums.add(firstLikeNum);
        ImageView secondAvatar = findViewById(R.id.avatar_top_2);
        TextView secondNick = findViewById(R.id.tv_nick_2);
        TextView secondId = findViewById(R.id.tv_id_2);
        TextView secondLikeNum = findViewById(R.id.tv_like_num_2);
        topAvatars.add(secondAvatar);
        topNicks.add(secondNick);
        topIds.add(secondId);
        topLikeNums.add(secondLikeNum);
        ImageView thirdAvatar = findViewById(R.id.avatar_top_3);
        TextView thirdNick = findViewById(R.id.tv_nick_3);
        TextView thirdId = findViewById(R.id.tv_id_3);
        TextView thirdLickNum = findViewById(R.id.tv_like_num_3);
        topAvatars.add(thirdAvatar);
        topNicks.add(thirdNick);
        topIds.add(thirdId);
        topLikeNums.add(thirdLickNum);
        rankList = findViewById(R.id.like_rank_list);
        rankList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LikeRankAdapter();
        rankList.setAdapter(adapter);
        // Avatar taps registered in LikeRankAdapter.convert arrive here.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Bounds check and a null check on the item come before the profile opens for that row's
        // uid.
        if (position < this.adapter.getItemCount()) {
            RankUserInfo rankUserInfo = this.adapter.getItem(position);
            if (view.getId() == R.id.iv_avatar) {
                if (rankUserInfo != null) {
                    UserNavigator.openUserInfo(this, rankUserInfo.getUid());
                }
            }
        }
    }

    private void onAvatarClick(RankUserInfo rankUserInfo, View view) {
        UserNavigator.openUserInfo(this, rankUserInfo.getUid());
    }

    /**
     * Fills each of the three podium slots. A slot with an entry gets its avatar, nick, ID,
     * formatted total and a click that opens that user. A slot without one gets the default
     * avatar, "???" text, "0" and no click, so a listener left from an earlier fetch cannot open
     * an old user.
     */
    private void fillTopRanks(List<RankUserInfo> top3) {
        for (int i = 0; i < topAvatars.size(); i++) {
            if (i < top3.size()) {
                RankUserInfo userInfo = top3.get(i);
                ImageLoader.loadImage(userInfo.getAvatar(), (ImageView) topAvatars.get(i), false);
                ((TextView) topNicks.get(i)).setText(userInfo.getNick() + "");
                ((TextView) topIds.get(i)).setText("ID:" + userInfo.getAppNoStr());
                ((TextView) topLikeNums.get(i)).setText(FormatUtils.formatCount((long) userInfo.getTotal()));
                ((ImageView) topAvatars.get(i)).setOnClickListener(v -> onAvatarClick(userInfo, v));
            } else {
                ((ImageView) topAvatars.get(i)).setImageResource(R.drawable.nim_avatar_default_circle);
                ((TextView) topNicks.get(i)).setText("???");
                ((TextView) topIds.get(i)).setText("ID:???");
                ((TextView) topLikeNums.get(i)).setText("0");
                ((ImageView) topAvatars.get(i)).setOnClickListener(null);
            }
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_reward:
                // The dialog is created on first tap and reused after that.
                if (rewardsDialog == null) {
                    rewardsDialog = new LikeRewardsDialog(this);
                }
                rewardsDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_rank);
        initViews();
        requestData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from calling requestData after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Binds rank rows from item_like_rank, and the owning activity fills it with the entries after
     * the podium.
     */
    public static class LikeRankAdapter extends BaseQuickAdapter<RankUserInfo, BaseViewHolder> {

        public LikeRankAdapter() {
            super(R.layout.item_like_rank);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankUserInfo item) {
            TextView tvRank = helper.getView(R.id.tv_rank);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            TextView tvNick = helper.getView(R.id.tv_nick);
            TextView tvId = helper.getView(R.id.tv_id);
            TextView tvLikeTimes = helper.getView(R.id.tv_like_times);
            String rank;
            // Ranks below 10 get a leading zero, so 4 shows as "04" and 12 as "12".
            if (item.getRank() < 10) {
                rank = "0" + item.getRank();
            } else {
                rank = item.getRank() + "";
            }
            tvRank.setText(rank);
            ImageLoader.loadImage(item.getAvatar(), ivAvatar, false);
            tvNick.setText(item.getNick() + "");
            tvId.setText("ID:" + item.getAppNoStr());
            tvLikeTimes.setText(FormatUtils.formatCount((long) item.getTotal()));
            // Registers the avatar for child clicks, which BaseQuickAdapter passes to the
            // activity's onItemChildClick.
            helper.addOnClickListener(R.id.iv_avatar);
        }
    }
}
