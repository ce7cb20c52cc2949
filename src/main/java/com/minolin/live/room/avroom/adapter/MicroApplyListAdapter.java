/*
 * Lists microphone connect requests using two row layouts chosen by each item's type. Type 0 shows
 * an audio or video request line and exposes accept and reject clicks, and type 1 exposes a
 * shut-down click; these child clicks reach the adapter's item-child click listener.
 */
package com.minolin.live.room.avroom.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.bean.RoomMicroApplyInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class MicroApplyListAdapter extends BaseMultiItemQuickAdapter<RoomMicroApplyInfo.MicroApplyInfo, BaseViewHolder> {

    /**
     * Starts with no data. The item type picks the layout: 0 is the normal request row and 1 is
     * the connecting row.
     */
    public MicroApplyListAdapter() {
        super(null);
        addItemType(0, R.layout.item_micro_apply_normal);
        addItemType(1, R.layout.item_micro_apply_connecting);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RoomMicroApplyInfo.MicroApplyInfo microApplyInfo) {
        if (!TextUtils.isEmpty(microApplyInfo.getAvatar())) {
            ImageLoader.loadAvatar(mContext, microApplyInfo.getAvatar(), baseViewHolder.getView(R.id.civ_avatar));
        }

        if (!TextUtils.isEmpty(microApplyInfo.getNick())) {
            baseViewHolder.setText(R.id.tv_nick, microApplyInfo.getNick());
        }

        // Item types other than 0 and 1 get only the avatar and nick binding above.
        switch (microApplyInfo.getItemType()) {
            case 0:
                // The status wording is chosen by isAudioType.
                baseViewHolder.setText(R.id.tv_status, String.format("想跟你%s连麦！", microApplyInfo.isAudioType() ? "语音" : "视频"))
                        .setImageResource(R.id.iv_type, microApplyInfo.isAudioType() ? R.mipmap.icon_video : R.mipmap.icon_video)
                        .addOnClickListener(R.id.iv_accept)
                        .addOnClickListener(R.id.iv_reject);
                break;
            case 1:
                baseViewHolder.addOnClickListener(R.id.iv_shut_down);
                break;
        }
    }

}
