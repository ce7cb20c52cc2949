/*
 * Renders each check-in mission as a grid cell showing its coin amount, its picture, and either a
 * tick or the mission name, depending on whether it has been signed in.
 */
package com.minolin.live.ui.home.adpater;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.home.mission.Missions;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class SignInMissionAdapter extends BaseQuickAdapter<Missions.CheckInMissions, BaseViewHolder> {

    public SignInMissionAdapter(List<Missions.CheckInMissions> data) {
        super(R.layout.item_sign_in_mission, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Missions.CheckInMissions item) {
        // A signed-in mission uses the first color, shows the tick and hides the name label.
        // Otherwise the second color is used, the tick is hidden and the name shows, since
        // setGone(id, true) keeps a view visible.
        helper.setText(R.id.tv_num, "+" + item.getMcoinAmount())
                .setTextColor(R.id.tv_num, ContextCompat.getColor(mContext,
                        item.isSignIn() ? R.color.color_FF495C : R.color.color_FF495C_20))
                .setGone(R.id.iv_tick, item.isSignIn())
                .setGone(R.id.tv_day, !item.isSignIn())
                .setText(R.id.tv_day, item.getMissionName());
        ImageLoader.loadBitmapNoAnimate(mContext, item.getPicUrl(),
                (ImageView) helper.getView(R.id.iv_pic));
    }
}
