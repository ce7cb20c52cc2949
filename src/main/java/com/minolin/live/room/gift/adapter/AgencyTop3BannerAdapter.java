/*
 * Binds banner pages where each page is one list of agency leaders. Each page shows up to three
 * avatars placed by rank, plus a title image. onCreateHolder inflates the page layout,
 * Top3ViewHolder caches its four image views, and onBindView fills them for each page position.
 * Tapping any page opens the agency ranking web page through CommonWebViewActivity.
 */
package com.minolin.live.room.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.agency.bean.LeaderInfo;
import com.minolin.live.R;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;
import app.urls.WebUrls;

import java.util.List;

public class AgencyTop3BannerAdapter extends BannerAdapter<List<LeaderInfo>, AgencyTop3BannerAdapter.Top3ViewHolder> {

    /**
     * Used both to inflate page layouts and as the launch context for the ranking web page.
     */
    private Context context;

    public AgencyTop3BannerAdapter(List<List<LeaderInfo>> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    private void openRankWebPage(View v) {
        CommonWebViewActivity.start(context, WebUrls.SUPER_AGENCY);
    }


    @Override
    public void onBindView(Top3ViewHolder holder, List data, int position, int size) {
        // A null page returns before the title and click listener are set, so the recycled holder
        // keeps whatever it showed before.
        if (data == null) return;
        int vipLevel;
        int avatarWidth = 140;
        int avatarHeight = 140;
        // Each leader goes to the slot matching its rank, topNum 1, 2 or 3; any other rank leaves
        // imageView null and the entry is skipped.
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = null;
            if (((LeaderInfo) data.get(i)).getTopNum() == 1) {
                imageView = holder.topOneView;
            } else if (((LeaderInfo) data.get(i)).getTopNum() == 2) {
                imageView = holder.topTwoView;
            } else if (((LeaderInfo) data.get(i)).getTopNum() == 3) {
                imageView = holder.topThreeView;
            }
            if (imageView != null) {
                // A leader without VIP info counts as level 0, and level 5 or more turns on the
                // extra flag of loadCircleImage; for example, level 4 gives false and level 6
                // gives true.
                vipLevel = ((LeaderInfo) data.get(i)).getVipInfo() == null ? 0 : ((LeaderInfo) data.get(i)).getVipInfo().getVipLevel();
                ImageLoader.loadCircleImage(((LeaderInfo) data.get(i)).getAvatar(), imageView, vipLevel >= 5, avatarWidth, avatarHeight);
            }
        }
        // The first banner page gets the last-month title and every later page the this-month
        // title.
        if (position == 0) {
            holder.titleView.setImageResource(R.drawable.last_month_top3_agency);
        } else {
            holder.titleView.setImageResource(R.drawable.this_month_top3_agency);
        }
        holder.itemView.setOnClickListener(this::openRankWebPage);
    }

    @Override
    public Top3ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_agency_top3, parent, false);
        // Replaces the inflated root's params so the page fills the banner in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Top3ViewHolder(view);
    }


    public static class Top3ViewHolder extends RecyclerView.ViewHolder {
        public ImageView topOneView;
        public ImageView topTwoView;
        public ImageView topThreeView;
        public ImageView titleView;

        public Top3ViewHolder(View view) {
            super(view);
            topOneView = view.findViewById(R.id.iv_top_1);
            topTwoView = view.findViewById(R.id.iv_top_2);
            topThreeView = view.findViewById(R.id.iv_top_3);
            titleView = view.findViewById(R.id.iv_title);
        }
    }

}
