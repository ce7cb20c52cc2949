/*
 * Wires a VideoRoomSlaveDetailFragment to the views of its inflated layout and later releases
 * them. The constructor looks up each view beneath the source view by resource id. It stores each
 * view straight into a matching field of the fragment, so those fields cannot be private and the
 * layout must contain every id. unbind reverses this by nulling the same fields and dropping the
 * fragment reference, and it is meant to be called once per binding. No click listeners are
 * attached here, so the fragment has to wire up its own view events.
 */
package com.minolin.live.room.avroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.ComingMsgView;
import com.minolin.live.room.avroom.widget.GiftView;
import com.minolin.live.room.avroom.widget.HeadLineStarNoticeView;
import com.minolin.live.room.avroom.widget.InputMsgView;
import com.minolin.live.room.avroom.widget.LuckyGiftView;
import com.minolin.live.room.avroom.widget.MessageView;
import com.minolin.live.room.avroom.widget.MicroUserInfoView;
import com.minolin.live.room.avroom.widget.ScreenNoticeView;
import com.minolin.live.room.avroom.widget.VideoMicroView;
import com.minolin.live.room.avroom.widget.VideoSlaveBottomView;
import com.minolin.live.room.gift.GiftSelector;
import com.minolin.live.ui.widget.Banner;

public class VideoRoomSlaveDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. unbind sets it to null, and that null is the only
     * record that the bindings have been cleared.
     */
    private VideoRoomSlaveDetailFragment target;

    /**
     * Binds every field at once during construction; source is the root view of the fragment's
     * layout, and each id is searched for beneath it.
     */
    public VideoRoomSlaveDetailFragment_ViewBinding(VideoRoomSlaveDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent, and fails likewise when the view is not of the given class. A layout edit
        // that removes or retypes any of these views therefore fails here at bind time, rather
        // than later as a null or wrongly typed field.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_Top, "field 'rlTop'", RelativeLayout.class);
        target.microView = Utils.findRequiredViewAsType(source, R.id.micro_container, "field 'microView'", VideoMicroView.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", MessageView.class);
        target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", GiftView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", VideoSlaveBottomView.class);
        target.roomBgIv = Utils.findRequiredViewAsType(source, R.id.iv_room_bg, "field 'roomBgIv'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        // Several ids differ from their field names: rv_online_count fills rvOnlineList, iv_sd
        // fills ivSpecialDiscount and ic_room_banner fills banner. Renaming a layout id means
        // editing the R.id here, not the field.
        target.rvOnlineList = Utils.findRequiredViewAsType(source, R.id.rv_online_count, "field 'rvOnlineList'", RecyclerView.class);
        target.inputMsgView = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputMsgView'", InputMsgView.class);
        target.moreOperateBtn = Utils.findRequiredViewAsType(source, R.id.rl_room_operate, "field 'moreOperateBtn'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tv_title'", TextView.class);
        target.tv_room_num = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
        target.ll_contribute = Utils.findRequiredViewAsType(source, R.id.ll_contribute, "field 'll_contribute'", LinearLayout.class);
        target.mReceiveSumTv = Utils.findRequiredViewAsType(source, R.id.tv_contribute_num, "field 'mReceiveSumTv'", TextView.class);
        target.microUserInfoView = Utils.findRequiredViewAsType(source, R.id.miv_info, "field 'microUserInfoView'", MicroUserInfoView.class);
        target.cmv_msg = Utils.findRequiredViewAsType(source, R.id.cmv_msg, "field 'cmv_msg'", ComingMsgView.class);
        target.giftSelector = Utils.findRequiredViewAsType(source, R.id.gift_selector, "field 'giftSelector'", GiftSelector.class);
        target.icon_room_lottery_box = Utils.findRequiredViewAsType(source, R.id.icon_room_lottery_box, "field 'icon_room_lottery_box'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.ic_room_banner, "field 'banner'", Banner.class);
        target.lgLuckyView = Utils.findRequiredViewAsType(source, R.id.lgLuckyView, "field 'lgLuckyView'", LuckyGiftView.class);
        target.svgaLuckyBoxActivate = Utils.findRequiredViewAsType(source, R.id.svga_lucky_box_activate, "field 'svgaLuckyBoxActivate'", SVGAImageView.class);
        target.svgaLuckyTips = Utils.findRequiredViewAsType(source, R.id.svga_lucky_tips, "field 'svgaLuckyTips'", SVGAImageView.class);
        target.svgaLuckyRoom = Utils.findRequiredViewAsType(source, R.id.svga_lucky_room, "field 'svgaLuckyRoom'", SVGAImageView.class);
        // Bound as ScreenNoticeView despite the svga prefix, so the layout element with this id
        // must be that widget type rather than an SVGAImageView.
        target.svgaLuckyGiftNotice = Utils.findRequiredViewAsType(source, R.id.svga_lucky_gift_notice, "field 'svgaLuckyGiftNotice'", ScreenNoticeView.class);
        target.svgaAddCoinNotice = Utils.findRequiredViewAsType(source, R.id.svga_add_coin_notice, "field 'svgaAddCoinNotice'", ScreenNoticeView.class);
        target.svgaHeadLineStartLimitNotice = Utils.findRequiredViewAsType(source, R.id.svga_head_line_start_limit_notice, "field 'svgaHeadLineStartLimitNotice'", HeadLineStarNoticeView.class);
        target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.svgaAddGold = Utils.findRequiredViewAsType(source, R.id.svga_add_gold, "field 'svgaAddGold'", SVGAImageView.class);
        target.ivSpecialDiscount = Utils.findRequiredViewAsType(source, R.id.iv_sd, "field 'ivSpecialDiscount'", ImageView.class);
        target.bannerEvent = Utils.findRequiredViewAsType(source, R.id.banner_event, "field 'bannerEvent'", Banner.class);
    }

    /**
     * Called when the fragment's view is torn down, so the fragment stops holding views from a
     * layout that is gone.
     */
    @Override
    public void unbind() {
        VideoRoomSlaveDetailFragment target = this.target;
        // A second call hits this check because the first call cleared the field, so callers must
        // unbind exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the object already counts as unbound while the
        // local copy finishes the work below.
        this.target = null;

        // Every field bound in the constructor is nulled here. A field added to the constructor
        // must also be added to this list, or the fragment keeps a reference to a view from a
        // torn-down layout.
        target.rlTop = null;
        target.microView = null;
        target.messageView = null;
        target.giftView = null;
        target.bottomView = null;
        target.roomBgIv = null;
        target.iv_close = null;
        target.tv_follow = null;
        target.avatar = null;
        target.rvOnlineList = null;
        target.inputMsgView = null;
        target.moreOperateBtn = null;
        target.tv_title = null;
        target.tv_room_num = null;
        target.ll_contribute = null;
        target.mReceiveSumTv = null;
        target.microUserInfoView = null;
        target.cmv_msg = null;
        target.giftSelector = null;
        target.icon_room_lottery_box = null;
        target.banner = null;
        target.lgLuckyView = null;
        target.svgaLuckyBoxActivate = null;
        target.svgaLuckyTips = null;
        target.svgaLuckyRoom = null;
        target.svgaLuckyGiftNotice = null;
        target.svgaAddCoinNotice = null;
        target.svgaHeadLineStartLimitNotice = null;
        target.llDistance = null;
        target.tvDistance = null;
        target.svgaAddGold = null;
        target.ivSpecialDiscount = null;
        target.bannerEvent = null;
    }
}
