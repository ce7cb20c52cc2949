/*
 * Fills each list row with one PK vote record: both sides' nicknames, the creation time, both vote
 * counts, avatars, a read-only progress bar showing the left side's share of votes, and win, lose
 * or draw icons chosen by comparing the two counts. The "again" button is registered as a child
 * click on the adapter, so the host list handles it through the adapter's item-child-click
 * listener rather than here.
 */
package com.minolin.live.room.avroom.adapter;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.pk.bean.PkVoteInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class PkHistoryAdapter extends BaseQuickAdapter<PkVoteInfo, BaseViewHolder> {

    public PkHistoryAdapter() {
        super(R.layout.list_item_pk_history);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PkVoteInfo item) {
        if(item == null){
            return;
        }
        baseViewHolder.setText(R.id.tv_left_nick,item.getNick());
        baseViewHolder.setText(R.id.tv_right_nick,item.getPkNick());
        baseViewHolder.setText(R.id.tv_pk_create_time, TimeUtils.millis2String(item.getCreateTime()));
        SeekBar seekBar = baseViewHolder.getView(R.id.skb_pk_result_progress);
        // The bar only displays the result, so it is disabled to stop the user dragging it.
        seekBar.setEnabled(false);
        // With no votes on either side the bar sits at the midpoint, which also avoids dividing by
        // a zero total.
        if(item.getVoteCount()==0&&item.getPkVoteCount()==0){
            seekBar.setProgress(50);
        }else{
            int total = item.getVoteCount()+item.getPkVoteCount();
            if(total<=0){
                total = 1;
            }
            // Integer division truncates toward zero: 3 left and 1 right votes give 300/4 = 75,
            // while 1 and 2 give 100/3 = 33.
            seekBar.setProgress(item.getVoteCount()*100/total);
        }

        baseViewHolder.setText(R.id.tv_pk_left_count,item.getVoteCount()+"");
        baseViewHolder.setText(R.id.tv_pk_right_count,item.getPkVoteCount()+"");
        // A pkType of 1 selects the first label; every other value falls through to the second.
        baseViewHolder.setText(R.id.tv_pk_type,item.getPkType()==1?"按人数投票":"按礼物价值投票");

        ImageView leftStatus = baseViewHolder.getView(R.id.iv_pk_left_state);
        ImageView rightStatus = baseViewHolder.getView(R.id.iv_pk_right_state);

        // The three comparisons cover every pair of int counts, so a recycled row always has both
        // icons replaced.
        if(item.getVoteCount()==item.getPkVoteCount()){
            leftStatus.setImageResource(R.drawable.ic_pk_left_ping);
            rightStatus.setImageResource(R.drawable.ic_pk_right_ping);
        }else if(item.getVoteCount()>item.getPkVoteCount()){
            leftStatus.setImageResource(R.drawable.ic_pk_left_victory);
            rightStatus.setImageResource(R.drawable.ic_pk_history_lost);
        }else if(item.getVoteCount()<item.getPkVoteCount()){
            leftStatus.setImageResource(R.drawable.ic_pk_history_lost);
            rightStatus.setImageResource(R.drawable.ic_pk_right_victory);
        }

        // The side's placeholder drawable is passed for use in place of a missing avatar.
        ImageLoader.loadImage(mContext,
                item.getAvatar(),(ImageView) baseViewHolder.getView(R.id.iv_left_pk),R.drawable.ic_pk_left_avatar);
        ImageLoader.loadImage(mContext,
                item.getPkAvatar(),(ImageView) baseViewHolder.getView(R.id.iv_right_pk),R.drawable.ic_pk_right_avatar);

        baseViewHolder.addOnClickListener(R.id.tv_pk_again);

    }
}
