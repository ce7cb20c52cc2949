/*
 * Shows a full-screen bottom dialog with a daily and a weekly ranking, fetched from PlantBeanModel
 * and listed through RankAdapter. rankType holds the selected tab, and selectTab updates it
 * together with the look of both tabs. loadRank requests that ranking and fills the adapter when
 * the answer arrives. Both run when the dialog is created and again on every show, and a tab click
 * runs them only if that tab is not already selected. A response is dropped unless its type still
 * matches rankType, so a late answer for the tab just left cannot overwrite the list.
 */
package com.minolin.live.room.plantbean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.plantbean.bean.PlantbeanUser;
import com.minolin.core.plantbean.model.PlantBeanModel;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import java.util.List;

public class PlantbeanRankDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tab_daily)
    TextView tabDaily;
    @BindView(R.id.tab_weekly)
    TextView tabWeekly;
    @BindView(R.id.rank_list)
    RecyclerView rankListView;
    /**
     * Holds either "day" or "week"; loadRank sends these same strings to getBeanRank and compares
     * them again in its callback.
     */
    private String rankType = "day";
    private RankAdapter adapter;

    public PlantbeanRankDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind below, because binding searches the
        // window's views for the layout's ids.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_plant_bean_rank);

        // Without a window the method stops before binding, so the view fields and the adapter
        // stay null.
        if (getWindow() == null) {
            return;
        }
        // MATCH_PARENT in both directions plus dimAmount 0 makes the window fill the screen
        // without darkening what lies behind it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);

        ButterKnife.bind(this);

        rankListView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RankAdapter();
        rankListView.setAdapter(adapter);

        selectTab(rankType);
        loadRank(rankType);
    }

    /**
     * super.show() runs onCreate on the first call, so the views are bound before selectTab
     * touches them. On later calls it only re-shows the window, and the ranking for the current
     * tab is requested again each time.
     */
    @Override
    public void show() {
        super.show();
        selectTab(rankType);
        loadRank(rankType);
    }

    @OnClick({R.id.tab_daily, R.id.tab_weekly, R.id.btn_close, R.id.out_side})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
            case R.id.out_side:
                dismiss();
                break;
            case R.id.tab_daily:
                // The isSelected check skips a network request when the tapped tab is already the
                // current one.
                if (!tabDaily.isSelected()) {
                    selectTab("day");
                    loadRank("day");
                }
                break;
            case R.id.tab_weekly:
                if (!tabWeekly.isSelected()) {
                    selectTab("week");
                    loadRank("week");
                }
                break;
        }
    }

    /**
     * Gives one tab the selected look (bold, dark text, 18sp, select background) and the other the
     * unselected look (normal, light text, 14sp). Any type other than "day" or "week" changes
     * nothing, rankType included.
     */
    private void selectTab(String type) {
        if ("day".equals(type)) {
            rankType = "day";
            tabDaily.setSelected(true);
            tabDaily.setBackgroundResource(R.drawable.tab_plantbean_rank_select);
            tabDaily.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabDaily.setTextColor(Color.parseColor("#68281D"));
            tabDaily.setTextSize(18);
            tabWeekly.setSelected(false);
            tabWeekly.setBackgroundResource(R.drawable.tab_plantbean_rank_unselect);
            tabWeekly.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabWeekly.setTextColor(Color.parseColor("#FFECE9"));
            tabWeekly.setTextSize(14);
        } else if ("week".equals(type)) {
            rankType = "week";
            tabDaily.setSelected(false);
            tabDaily.setBackgroundResource(R.drawable.tab_plantbean_rank_unselect);
            tabDaily.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabDaily.setTextColor(Color.parseColor("#FFECE9"));
            tabDaily.setTextSize(14);
            tabWeekly.setSelected(true);
            tabWeekly.setBackgroundResource(R.drawable.tab_plantbean_rank_select);
            tabWeekly.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabWeekly.setTextColor(Color.parseColor("#68281D"));
            tabWeekly.setTextSize(18);
        }
    }

    /**
     * The callback compares the captured type with rankType as it stands when the answer arrives.
     * For example, if the user taps Weekly while the "day" request is pending, rankType becomes
     * "week" and the "day" response is ignored. Errors are only printed, and the list keeps what
     * it showed before.
     */
    private void loadRank(String type) {
        PlantBeanModel.getInstance().getBeanRank(type, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject json) {
                if (json != null && type.equals(rankType)) {
                    // A code of 200 means success; any other code shows the server's message as a
                    // toast and leaves the list unchanged.
                    if (json.readInt("code") == 200) {
                        SafeJsonObject res = json.getObjectOrNull("data");
                        // rankVoList is read as a JSON string and parsed with Gson into
                        // PlantbeanUser objects, and setNewData then replaces the whole list.
                        List<PlantbeanUser> list = GsonFactory.getSingletonGson()
                                .fromJson(res.readString("rankVoList"),
                                        new TypeToken<List<PlantbeanUser>>() {
                                        }
                                                .getType());
                        adapter.setNewData(list);
                    } else {
                        SingleToast.showLong(json.readString("message"));
                    }
                }
            }
        });
    }

    /**
     * Binds one PlantbeanUser to each item_plantbean_rank row; being static, it holds no reference
     * to the dialog.
     */
    public static class RankAdapter extends BaseQuickAdapter<PlantbeanUser, BaseViewHolder> {

        public RankAdapter() {
            super(R.layout.item_plantbean_rank);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlantbeanUser item) {
            TextView tvRank = helper.getView(R.id.tv_rank);
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            TextView tvNick = helper.getView(R.id.tv_nick);
            TextView tvTimes = helper.getView(R.id.tv_times);
            if (item != null) {
                // The empty-string prefix makes the argument a String, so setText never treats a
                // number as a string resource id.
                tvRank.setText("" + item.getRank());
                ImageLoader.loadImage(item.getAvatar(), ivAvatar);
                tvNick.setText("" + item.getNick());
                // parts placed before and after the total count
                String[] textArr = StringResUtil.getStringParts(R.string.plant_bean_times);
                // Needs at least two parts from getStringParts. With parts "A" and "B" and a total
                // of 12, the text is "A", a line break, then "12B".
                tvTimes.setText(textArr[0] + "\n"
                        + item.getTotalNum() + textArr[1]);
            }
        }
    }
}
