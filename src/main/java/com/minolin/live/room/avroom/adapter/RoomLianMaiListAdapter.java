/*
 * Fills each row of a user list with nick, age, height, income, gender icon, checkbox state,
 * avatar and both levels. The checkbox is registered as a child click target so the host's item
 * child click handler receives its taps. A gold or note badge is chosen from the item's mic and
 * gold icon flags when coinDisplayMode is 1.
 */
package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.queue.bean.RoomConsumeInfo;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.view.LevelView;

/**
 * 连麦用户列表
 */
public class RoomLianMaiListAdapter extends BaseQuickAdapter<RoomConsumeInfo, BaseViewHolder> {

    private Drawable maleIcon;
    private Drawable femaleIcon;
    private int coinDisplayMode = 1; // 控制金额显示模式：0-关闭  1-开启

    public RoomLianMaiListAdapter(Context context) {
        super(R.layout.list_item_room_lianmai);
        maleIcon = context.getResources().getDrawable(R.mipmap.icon_mic_male);
        femaleIcon = context.getResources().getDrawable(R.mipmap.icon_mic_female);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomConsumeInfo item) {
        //设置基本信息
        if (item != null) {
            // A null or empty salary is shown as "未知" inside the income format string.
            helper.setText(R.id.tv_nick, item.getNick())
                    .setText(R.id.tv_age, mContext.getString(
                            R.string.lian_mai_item_age, item.getAge()))
                    .setText(R.id.tv_height, mContext.getString(R.string.lian_mai_item_height,
                            item.getHeight()))
                    .setText(R.id.tv_income, mContext.getString(
                            R.string.lian_mai_item_income, StringUtils.isNotEmpty(
                                    item.getSalary()) ? item.getSalary() : "未知"))
                    .setImageDrawable(R.id.gender,
                            item.getGender() == 1 ? maleIcon : femaleIcon)
                    .setChecked(R.id.ck_user, item.isChecked())
                    .addOnClickListener(R.id.ck_user);
            ImageLoader.loadAvatar(mContext, item.getAvatar(),
                    helper.getView(R.id.avatar), true);

            //设置等级信息
            LevelView levelView = helper.getView(R.id.level_info_room_user_list);
            levelView.setCharmLevel(item.getCharmLevel());
            levelView.setExperLevel(item.getExperLevel());

            // 显示/隐藏金额状态切换
            if (coinDisplayMode != 1) {
                helper.setGone(R.id.iv_coin_img, false);
            } else {
                ImageView coinImg = helper.getView(R.id.iv_coin_img);
                // micIcon 1 wins regardless of glodIcon. micIcon 0 with glodIcon 1 shows the note,
                // and both 0 hide the badge. Any other combination, such as micIcon 2, leaves the
                // badge as the recycled view last had it.
                if (item.getMicIcon() == 1) {//1金币
                    if (coinImg.getVisibility() == View.GONE) {
                        coinImg.setVisibility(View.VISIBLE);
                    }
                    helper.setImageResource(R.id.iv_coin_img, R.mipmap.ic_lianmai_item_gold);
                } else if (item.getMicIcon() == 0 && item.getGlodIcon() == 1) {//1代表音符
                    if (coinImg.getVisibility() == View.GONE) {
                        coinImg.setVisibility(View.VISIBLE);
                    }
                    helper.setImageResource(R.id.iv_coin_img, R.mipmap.ic_lianmai_item_note);
                } else if (item.getMicIcon() == 0 && item.getGlodIcon() == 0) {//0隐藏
                    if (coinImg.getVisibility() == View.VISIBLE) {
                        coinImg.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
