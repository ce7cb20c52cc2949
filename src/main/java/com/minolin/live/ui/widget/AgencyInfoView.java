/*
 * Shows a 50dp row with an agency leader's avatar, nickname, ID and level badge, and opens a web
 * page when tapped. The row is filled by an asynchronous request. loadLeaderInfo asks the gift
 * core for union details keyed by the given number. On a successful response with leader info it
 * updates the row, refills topList and posts an AgencyEvent, so other code can then read the lists
 * through getTopList. Errors, failed responses and missing data leave the row and topList
 * unchanged and post nothing.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.urls.WebUrls;
import com.minolin.core.agency.bean.GiftLaborUnionInfoDetail;
import com.minolin.core.agency.bean.LeaderInfo;
import com.minolin.core.agency.event.AgencyEvent;
import com.minolin.core.gift.IGiftCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.ImageLoader;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AgencyInfoView extends ConstraintLayout {

    private ViewGroup rootView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView idView;
    private ImageView levelView;
    /**
     * Raw list filled only by loadLeaderInfo: index 0 holds the last top-three list and index 1
     * the current one; it stays empty until the first successful load.
     */
    private List topList = new ArrayList<>();

    public AgencyInfoView(Context context) {
        super(context);
        initView(context);
    }

    public AgencyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AgencyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.agency_info_view, this, true);
        // The root is forced to full width and 50dp height. Because inflate was called with
        // attachToRoot true, rootView is this view itself.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50));
        rootView.setLayoutParams(params);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameView = rootView.findViewById(R.id.tv_name);
        idView = rootView.findViewById(R.id.tv_id);
        levelView = rootView.findViewById(R.id.iv_level);
        // Taps anywhere on the row open the super-agency web page, whether or not leader data has
        // loaded.
        setOnClickListener(this::openDetail);
    }

    private void openDetail(View view) {
        CommonWebViewActivity.start(getContext(), WebUrls.SUPER_AGENCY);
    }

    public void loadLeaderInfo(long phone) {
        CoreManager.getCore(IGiftCore.class).getGiftLaborUnionDetail(phone, new RxNetClient.ResponseCallback<ServiceResult<GiftLaborUnionInfoDetail>>() {
            @Override
            public void onError(Exception e) {
                // Network errors are only printed; the row keeps whatever it showed before.
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null && response.isSuccess()) {
                    // Missing data or leader info returns early, before topList is cleared and
                    // before the event is posted.
                    if (response.getData() == null) return;
                    if (((GiftLaborUnionInfoDetail)response.getData()).getLeaderInfo() == null) return;
                    // An empty avatar URL falls back to the default circle drawable, so a previous
                    // avatar is not left in place.
                    if (TextUtils.isEmpty(((GiftLaborUnionInfoDetail)response.getData()).getLeaderInfo().getLeaderAvatar())) {
                        avatarView.setImageResource(R.drawable.nim_avatar_default_circle);
                    } else {
                        ImageLoader.loadCircleImage(((GiftLaborUnionInfoDetail)response.getData()).getLeaderInfo().getLeaderAvatar(), avatarView, false, 80, 80);
                    }
                    if (!TextUtils.isEmpty(((GiftLaborUnionInfoDetail)response.getData()).getLeaderInfo().getLeaderNick())) {
                        nameView.setText(((GiftLaborUnionInfoDetail)response.getData()).getLeaderInfo().getLeaderNick());
                    } else {
                        // The name is cleared rather than left over from an earlier load.
                        nameView.setText("");
                    }

                    idView.setText("ID: " + ((GiftLaborUnionInfoDetail)response.getData()).getLeaderInfo().getLeaderAppNoStr());
                    // Levels 1 to 4 pick a badge; any other value leaves the badge unchanged, e.g.
                    // level 0 keeps whatever image was set before.
                    switch (((GiftLaborUnionInfoDetail)response.getData()).getLeaderInfo().getAgencyLevel()) {
                        case 1:
                            levelView.setImageResource(R.drawable.ic_agency_lv1);
                            break;
                        case 2:
                            levelView.setImageResource(R.drawable.ic_agency_lv2);
                            break;
                        case 3:
                            levelView.setImageResource(R.drawable.ic_agency_lv3);
                            break;
                        case 4:
                            levelView.setImageResource(R.drawable.ic_agency_lv4);
                            break;
                    }

                    // Clearing before adding leaves exactly two entries after each successful
                    // load, and the event is posted only once both are in place for listeners
                    // calling getTopList.
                    topList.clear();
                    topList.add(((GiftLaborUnionInfoDetail)response.getData()).getLastTop3List());
                    topList.add(((GiftLaborUnionInfoDetail)response.getData()).getTop3List());
                    EventBus.getDefault().post(new AgencyEvent(1));
                }
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so readers see the contents of the next successful
     * load.
     */
    public List<List<LeaderInfo>> getTopList() {
        return topList;
    }
}
