/*
 * Renders a room consumption ranking list with BaseQuickAdapter. The constructor resolves colors
 * and icons once, and convert fills each row with nick, avatar, one level badge and a rank number
 * taken from the row's layout position. The public showType field decides whether the experience
 * level or the charm level is shown. It is read at bind time, so rows already on screen only
 * change after a refresh.
 */
package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.queue.bean.RoomConsumeInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.view.LevelView;

/**
 * 房间消费排行榜
 */
public class RoomConsumeListAdapter extends BaseQuickAdapter<RoomConsumeInfo, BaseViewHolder> {

    private Drawable maleIcon;
    private Drawable femaleIcon;

    private int topRankTextColor;
    private int otherRankBgColor;
    private int otherRankTextColor;
    private int firstRankNickColor;
    private int secondRankNickColor;
    private int thirdRankNickColor;

    private final String textFormat;

    /**
     * 0 shows the experience level and zeroes charm; any other value shows charm and zeroes
     * experience.
     */
    public int showType = 0;

    public RoomConsumeListAdapter(Context context) {
        super(R.layout.list_item_room_consume);
        maleIcon = context.getResources().getDrawable(R.drawable.icon_mic_male);
        femaleIcon = context.getResources().getDrawable(R.drawable.icon_mic_female);

        topRankTextColor = ContextCompat.getColor(context, R.color.transparent);
        otherRankBgColor = ContextCompat.getColor(context, R.color.white);
        otherRankTextColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        firstRankNickColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        secondRankNickColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        thirdRankNickColor = ContextCompat.getColor(context, R.color.color_1A1A1A);

        textFormat = "%s";
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomConsumeInfo item) {
        // A null item leaves the recycled row exactly as its previous bind left it.
        if (item == null) {
            return;
        }
        TextView nickText = helper.getView(R.id.nick);
        nickText.setText(item.getNick());
        ImageView avatarImg = helper.getView(R.id.avatar);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), avatarImg, true);

        TextView text_num = helper.getView(R.id.auction_number_text);

        LevelView levelView = helper.getView(R.id.level_info_room_user_list);
        if (showType == 0) {
            levelView.setExperLevel(item.getExperLevel()); //消费等级
            // The other level is reset to 0 on every bind so a recycled row does not carry over
            // the value a previous item set.
            levelView.setCharmLevel(0);
        } else {
            levelView.setCharmLevel(item.getCharmLevel()); //魅力等级
            levelView.setExperLevel(0);
        }

        // The rank follows list order, so position 0 shows "1" and position 4 shows "5".
        // Reordering the data changes the numbers only after a rebind.
        int position = helper.getLayoutPosition();
        // Positions 0 to 2 get medal drawables, with the digit colored from the transparent color
        // resource. Later ranks get plain text on a solid background color.
        if (position <= 2) {
            text_num.setTextColor(topRankTextColor);
            text_num.setText(String.valueOf(position + 1));
            if (position == 0) {
                nickText.setTextColor(firstRankNickColor);
                text_num.setBackgroundResource(R.drawable.list_number_background_first);
            } else if (position == 1) {
                nickText.setTextColor(secondRankNickColor);
                text_num.setBackgroundResource(R.drawable.list_number_background_second);
            } else {
                nickText.setTextColor(thirdRankNickColor);
                text_num.setBackgroundResource(R.drawable.list_number_background_third);
            }
        } else {
            text_num.setTextColor(otherRankTextColor);
            // Setting a background color replaces any medal drawable a recycled top-three row may
            // still hold.
            text_num.setBackgroundColor(otherRankBgColor);
            text_num.setText(String.valueOf(position + 1));
        }
    }
}
