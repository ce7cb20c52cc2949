/*
 * Shows a full-window bottom dialog with a leaderboard of users, switchable between two kinds of
 * ranking (tabType 1 or 2, drawn with silver or golden hammer icons) and two periods ("day" and
 * "week"). show() and each tab tap first call selectTab, which stores the choice in period and
 * tabType and restyles the tabs, then loadRank, which requests that ranking through CrazyEggModel
 * and splits the result: the first three entries fill three fixed top slots and the rest feed the
 * RankAdapter list. period and tabType persist between shows of the same instance, so reopening
 * the dialog repeats the last selection.
 */
package com.minolin.live.room.crazyegg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.crazyegg.bean.CrazyEggUser;
import com.minolin.core.crazyegg.model.CrazyEggModel;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CrazyEggRankDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tab_silver)
    TextView tabSilver;
    @BindView(R.id.tab_golden)
    TextView tabGolden;
    @BindView(R.id.tv_daily)
    SuperTextView tvDaily;
    @BindView(R.id.tv_weekly)
    SuperTextView tvWeekly;
    @BindView(R.id.rank_list)
    RecyclerView rankListView;

    /**
     * Sent as the period argument of getEggRank; selectTab styles only "day" and "week", and any
     * other value is stored and sent but leaves both period tabs as they were.
     */
    private String period = "day";
    /**
     * 1 selects the silver tab and 2 the golden one; the value is also sent to getEggRank.
     */
    private int tabType = 1;
    private RankAdapter adapter;

    /**
     * Filled in onCreate with exactly three views each, index 0 to 2; bindTopThree and selectTab
     * rely on that size and order.
     */
    private List<ImageView> avatarViews = new ArrayList<>();
    private List<TextView> nickViews = new ArrayList<>();
    private List<TextView> timesViews = new ArrayList<>();

    public CrazyEggRankDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_crazy_egg_rank);
        if (getWindow() == null) return;
        // Matching the parent in both directions with zero dim makes the window cover the screen
        // without darkening what is behind it, and gravity BOTTOM anchors it to the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        // Must follow setContentView: binding searches the decor view and throws for any required
        // id it cannot find.
        ButterKnife.bind(this);
        // These views carry no annotation, so they are looked up by hand and kept in order; slot i
        // of each list shows entry i of the top three.
        ImageView ivHead1 = findViewById(R.id.iv_head1);
        ImageView ivHead2 = findViewById(R.id.iv_head2);
        ImageView ivHead3 = findViewById(R.id.iv_head3);
        avatarViews.add(ivHead1);
        avatarViews.add(ivHead2);
        avatarViews.add(ivHead3);

        TextView tvNick1 = findViewById(R.id.tv_nick_1);
        TextView tvNick2 = findViewById(R.id.tv_nick_2);
        TextView tvNick3 = findViewById(R.id.tv_nick_3);
        nickViews.add(tvNick1);
        nickViews.add(tvNick2);
        nickViews.add(tvNick3);

        TextView tvTimes1 = findViewById(R.id.tv_times_1);
        TextView tvTimes2 = findViewById(R.id.tv_times_2);
        TextView tvTimes3 = findViewById(R.id.tv_times_3);
        timesViews.add(tvTimes1);
        timesViews.add(tvTimes2);
        timesViews.add(tvTimes3);
        rankListView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RankAdapter();
        rankListView.setAdapter(adapter);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, which binds the views and creates the
        // adapter; selectTab and loadRank both need them, so this order cannot be swapped.
        super.show();
        selectTab(period, tabType);
        loadRank();
    }

    @OnClick({R.id.tab_silver, R.id.tab_golden, R.id.tv_daily, R.id.tv_weekly, R.id.btn_close, R.id.out_side})
    @Override
    public void onClick(View v) {
        // out_side and btn_close both dismiss. Each tab branch checks isSelected, which selectTab
        // sets, so tapping the active tab issues no request; otherwise the tab switches and the
        // ranking reloads with the other dimension kept, e.g. tapping weekly while on golden
        // requests ("week", 2).
        switch (v.getId()) {
            case R.id.out_side:
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.tab_silver:
                if (!tabSilver.isSelected()) {
                    selectTab(period, 1);
                    loadRank();
                }
                break;
            case R.id.tab_golden:
                if (!tabGolden.isSelected()) {
                    selectTab(period, 2);
                    loadRank();
                }
                break;
            case R.id.tv_daily:
                if (!tvDaily.isSelected()) {
                    selectTab("day", tabType);
                    loadRank();
                }
                break;
            case R.id.tv_weekly:
                if (!tvWeekly.isSelected()) {
                    selectTab("week", tabType);
                    loadRank();
                }
                break;
        }
    }


    /**
     * Assigns the fields first so the loadRank that follows uses the new values; setSelected is
     * what onClick reads to skip redundant reloads.
     */
    private void selectTab(String period, int tabType) {
        this.period = period;
        this.tabType = tabType;

        if ("day".equals(period)) {
            tvDaily.setSelected(true);
            tvDaily.setTextColor(Color.parseColor("#FEF1BF"));
            tvDaily.setShaderStartColor(Color.parseColor("#B3A63E00"));
            tvDaily.setShaderEndColor(Color.parseColor("#B3A63E00"));
            tvWeekly.setSelected(false);
            tvWeekly.setTextColor(Color.parseColor("#B7591F"));
            tvWeekly.setShaderStartColor(Color.parseColor("#337D2C00"));
            tvWeekly.setShaderEndColor(Color.parseColor("#337D2C00"));
        } else if ("week".equals(period)) {
            tvDaily.setSelected(false);
            tvDaily.setTextColor(Color.parseColor("#B7591F"));
            tvDaily.setShaderStartColor(Color.parseColor("#337D2C00"));
            tvDaily.setShaderEndColor(Color.parseColor("#337D2C00"));
            tvWeekly.setSelected(true);
            tvWeekly.setTextColor(Color.parseColor("#FEF1BF"));
            tvWeekly.setShaderStartColor(Color.parseColor("#B3A63E00"));
            tvWeekly.setShaderEndColor(Color.parseColor("#B3A63E00"));
        }

        if (tabType == 1) {
            tabSilver.setSelected(true);
            tabSilver.setBackgroundResource(R.drawable.silver_rank_tab_select);
            tabSilver.setTextColor(Color.parseColor("#FEF1BF"));
            tabGolden.setSelected(false);
            tabGolden.setBackgroundResource(R.drawable.golden_rank_tab);
            tabGolden.setTextColor(Color.parseColor("#80FEF1BF"));
            for (int i = 0; i < timesViews.size(); i++) {
                timesViews.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_silver_hammer, 0, 0, 0);
            }
            // The adapter reads tabType only while binding rows, so rows already on screen change
            // icon once loadRank's setNewData rebinds them.
            adapter.tabType = 1;
        } else if (tabType == 2) {
            tabSilver.setSelected(false);
            tabSilver.setBackgroundResource(R.drawable.silver_rank_tab);
            tabSilver.setTextColor(Color.parseColor("#80FEF1BF"));
            tabGolden.setSelected(true);
            tabGolden.setBackgroundResource(R.drawable.golden_rank_tab_select);
            tabGolden.setTextColor(Color.parseColor("#FEF1BF"));
            for (int i = 0; i < timesViews.size(); i++) {
                timesViews.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_golden_hammer, 0, 0, 0);
            }
            adapter.tabType = 2;
        }
    }


    private void loadRank() {
        CrazyEggModel.getInstance().getEggRank(period, tabType, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                if (response == null) return;
                // Only code 200 counts as success; any other code shows the response's message as
                // a long toast and leaves the current ranking on screen.
                int code = response.readInt("code");
                if (code == 200) {
                    SafeJsonObject data = response.getObjectOrNull("data");
                    // rankVoList is read as a string holding a JSON array and parsed into
                    // CrazyEggUser objects through a TypeToken, which carries the generic list
                    // type that erasure would otherwise lose.
                    String rankVoListStr = data.readString("rankVoList");
                    java.lang.reflect.Type type = new TypeToken<List<CrazyEggUser>>() {
                    }.getType();
                    List<CrazyEggUser> rankList = GsonFactory.getSingletonGson().fromJson(rankVoListStr, type);
                    // The first three go to the top views, the rest to the list
                    if (rankList != null && rankList.size() > 3) {
                        // Each remove(0) shifts the list, so three calls take the original entries
                        // 0, 1 and 2; with five users, two stay for the list. Exactly three users
                        // is not over three and takes the other branch, where all three fill the
                        // top slots and the list is emptied.
                        List<CrazyEggUser> topThree = new ArrayList<>();
                        topThree.add(rankList.remove(0));
                        topThree.add(rankList.remove(0));
                        topThree.add(rankList.remove(0));
                        bindTopThree(topThree);
                        adapter.setNewData(rankList);
                    } else {
                        bindTopThree(rankList != null ? rankList : new ArrayList<CrazyEggUser>());
                        adapter.setNewData(null);
                    }
                } else {
                    String message = response.readString("message");
                    SingleToast.showLong(message);
                }
            }

            @Override
            public void onError(Exception error) {
                // Network errors are only printed; the dialog keeps whatever it showed before.
                error.printStackTrace();
            }
        });
    }

    private void bindTopThree(List<CrazyEggUser> topThree) {
        // Visits all three slots whatever the list size; a slot with no user is reset to the
        // default avatar, "???" and "0", clearing leftovers from a previous tab. For two users,
        // slots 0 and 1 show them and slot 2 is reset.
        for (int i = 0; i < 3; i++) {
            if (i < topThree.size()) {
                ImageLoader.loadImageNoCache(topThree.get(i).getAvatar(), avatarViews.get(i));
                nickViews.get(i).setText(topThree.get(i).getNick());
                timesViews.get(i).setText(FormatUtils.formatCount(topThree.get(i).getTotalNum()));
            } else {
                avatarViews.get(i).setImageResource(R.drawable.nim_avatar_default_circle);
                nickViews.get(i).setText("???");
                timesViews.get(i).setText("0");
            }
        }
    }


    public static class RankAdapter extends BaseQuickAdapter<CrazyEggUser, BaseViewHolder> {

        /**
         * Set by selectTab to 1 or 2; picks the hammer icon drawn next to each row's count.
         */
        public int tabType = 1;

        public RankAdapter() {
            super(R.layout.item_crazyegg_rank);
        }

        @Override
        protected void convert(BaseViewHolder helper, CrazyEggUser item) {
            TextView tvRank = helper.getView(R.id.tv_rank);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            TextView tvNick = helper.getView(R.id.tv_nick);
            TextView tvTimes = helper.getView(R.id.tv_times);
            if (item != null) {
                // Shows the rank carried by the entry, not the row position; concatenation with ""
                // turns the value into text.
                tvRank.setText(item.getRank() + "");
                ImageLoader.loadImageNoCache(item.getAvatar(), ivAvatar);
                tvNick.setText(item.getNick() + "");
                tvTimes.setText(FormatUtils.formatCount(item.getTotalNum()));
            }
            // Set on every bind, even for a null item, because rows are reused and would otherwise
            // keep the icon of the previous kind.
            if (tabType == 1) {
                tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_silver_hammer, 0, 0, 0);
            } else if (tabType == 2) {
                tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_golden_hammer, 0, 0, 0);
            }
        }
    }
}
