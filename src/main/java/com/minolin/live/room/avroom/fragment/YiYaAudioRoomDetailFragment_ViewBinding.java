/*
 * Connects a YiYaAudioRoomDetailFragment to the views of its layout by writing each found view
 * into a fragment field, and routes clicks on six of those views to the fragment. The constructor
 * does every lookup by resource id beneath the source view. Each clickable view is found untyped,
 * cast into its field, remembered in this object, and given a debouncing listener that calls the
 * fragment's onViewClicked. unbind then nulls every fragment field and uses the remembered views
 * to remove those listeners. Only ivTimeCount is looked up as optional and may stay null; the
 * layout must contain every other view.
 */
package com.minolin.live.room.avroom.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.AudioBottomView;
import com.minolin.live.room.avroom.widget.ComingMsgView;
import com.minolin.live.room.avroom.widget.GiftView;
import com.minolin.live.room.avroom.widget.GradientProgressBar;
import com.minolin.live.room.avroom.widget.InputMsgView;
import com.minolin.live.room.avroom.widget.LuckyGiftView;
import com.minolin.live.room.avroom.widget.MessageView;
import com.minolin.live.room.avroom.widget.UpperMic;
import com.minolin.live.room.avroom.widget.YiYaAudioMicroView;
import com.minolin.live.ui.widget.Banner;

public class YiYaAudioRoomDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is null after unbind, which is how a repeated unbind is detected.
     */
    private YiYaAudioRoomDetailFragment target;

    /**
     * Each clickable view is kept here as well as in the fragment. unbind nulls the fragment
     * fields first and still needs these references to remove the listeners.
     */
    private View ivFollowView;
    private View ivCloseView;
    private View ivShareView;
    private View ivMusicView;
    private View clContributorsView;
    private View ivContributionView;

    public YiYaAudioRoomDetailFragment_ViewBinding(YiYaAudioRoomDetailFragment target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // missing or the view is of another class, so layout changes surface at bind time.
        target.microView = Utils.findRequiredViewAsType(source, R.id.micro_container, "field 'microView'", YiYaAudioMicroView.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", MessageView.class);
        target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", GiftView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", AudioBottomView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.room_title, "field 'titleTv'", TextView.class);
        target.roomBgIv = Utils.findRequiredViewAsType(source, R.id.iv_room_bg, "field 'roomBgIv'", ImageView.class);
        target.tv_online_num = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tv_online_num'", TextView.class);
        target.inputMsgView = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputMsgView'", InputMsgView.class);
        target.cmvMsgView = Utils.findRequiredViewAsType(source, R.id.cmv_msg, "field 'cmvMsgView'", ComingMsgView.class);
        target.upperMic = Utils.findRequiredViewAsType(source, R.id.upmic_msg, "field 'upperMic'", UpperMic.class);
        target.tv_room_uid = Utils.findRequiredViewAsType(source, R.id.tv_room_uid, "field 'tv_room_uid'", TextView.class);
        // Bound as a ViewStub. If the stub is inflated, Android removes it from the hierarchy, and
        // nothing here rebinds the field to the inflated view.
        target.vsGiftSelector = Utils.findRequiredViewAsType(source, R.id.vs_gift_selector, "field 'vsGiftSelector'", ViewStub.class);
        target.ivRoomOwner = Utils.findRequiredViewAsType(source, R.id.iv_room_owner, "field 'ivRoomOwner'", ImageView.class);
        View view;
        // The lookup message names both the field and the click handler, so a missing id reports
        // both uses.
        view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onViewClicked'");
        target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        ivFollowView = view;
        // The listener calls the constructor's target directly rather than this.target, so clicks
        // would keep reaching the fragment after unbind unless the listener is removed. That is
        // why unbind clears it. ButterKnife's DebouncingOnClickListener filters rapid repeat
        // clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six clickable views call this same method with the clicked view as p0, and
                // that view is the only thing onViewClicked receives to tell them apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onViewClicked'");
        target.ivMusic = Utils.castView(view, R.id.iv_music, "field 'ivMusic'", ImageView.class);
        ivMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gameIcon = Utils.findRequiredViewAsType(source, R.id.icon_game, "field 'gameIcon'", ImageView.class);
        target.treasureIcon = Utils.findRequiredViewAsType(source, R.id.icon_treasure, "field 'treasureIcon'", SVGAImageView.class);
        target.treasureProgressBar = Utils.findRequiredViewAsType(source, R.id.treasure_progressbar, "field 'treasureProgressBar'", GradientProgressBar.class);
        // The Banner with id ic_room_banner fills icon_room_new_gift, so this field's name does
        // not follow its id.
        target.icon_room_new_gift = Utils.findRequiredViewAsType(source, R.id.ic_room_banner, "field 'icon_room_new_gift'", Banner.class);
        target.lgLuckyView = Utils.findRequiredViewAsType(source, R.id.lgLuckyView, "field 'lgLuckyView'", LuckyGiftView.class);
        // Optional lookup: when the layout has no iv_time_count, the field is set to null instead
        // of an exception being thrown. Any code using ivTimeCount has to allow for null.
        target.ivTimeCount = Utils.findOptionalViewAsType(source, R.id.iv_time_count, "field 'ivTimeCount'", TextView.class);
        target.moreOperateBtn = Utils.findRequiredViewAsType(source, R.id.iv_room_operate, "field 'moreOperateBtn'", ImageView.class);
        target.bannerEvent = Utils.findRequiredViewAsType(source, R.id.banner_event, "field 'bannerEvent'", Banner.class);
        view = Utils.findRequiredView(source, R.id.cl_contributors, "field 'clContributors' and method 'onViewClicked'");
        target.clContributors = Utils.castView(view, R.id.cl_contributors, "field 'clContributors'", ConstraintLayout.class);
        clContributorsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_contribution_more, "field 'ivContribution' and method 'onViewClicked'");
        // The id iv_contribution_more is bound as a TextView despite its iv prefix, so the layout
        // element must be a TextView.
        target.ivContribution = Utils.castView(view, R.id.iv_contribution_more, "field 'ivContribution'", TextView.class);
        ivContributionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'mViewGroup'", ViewGroup.class);
        target.onlineListView = Utils.findRequiredViewAsType(source, R.id.online_list, "field 'onlineListView'", RecyclerView.class);
    }

    /**
     * Call once, when the fragment's views are destroyed; it releases the views from the fragment
     * and detaches the click listeners.
     */
    @Override
    public void unbind() {
        YiYaAudioRoomDetailFragment target = this.target;
        // Throws on a second call before reaching the listener removal below, so the remembered
        // views are never dereferenced after being nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled in the order they were bound. ivTimeCount is nulled like the rest,
        // even when it was never found.
        target.microView = null;
        target.messageView = null;
        target.giftView = null;
        target.bottomView = null;
        target.titleTv = null;
        target.roomBgIv = null;
        target.tv_online_num = null;
        target.inputMsgView = null;
        target.cmvMsgView = null;
        target.upperMic = null;
        target.tv_room_uid = null;
        target.vsGiftSelector = null;
        target.ivRoomOwner = null;
        target.ivFollow = null;
        target.ivClose = null;
        target.ivShare = null;
        target.ivMusic = null;
        target.gameIcon = null;
        target.treasureIcon = null;
        target.treasureProgressBar = null;
        target.icon_room_new_gift = null;
        target.lgLuckyView = null;
        target.ivTimeCount = null;
        target.moreOperateBtn = null;
        target.bannerEvent = null;
        target.clContributors = null;
        target.ivContribution = null;
        target.mViewGroup = null;
        target.onlineListView = null;

        // Removing each listener drops the anonymous listener and the fragment it captured, so a
        // view that outlives this binding no longer calls into the fragment.
        ivFollowView.setOnClickListener(null);
        ivFollowView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivMusicView.setOnClickListener(null);
        ivMusicView = null;
        clContributorsView.setOnClickListener(null);
        clContributorsView = null;
        ivContributionView.setOnClickListener(null);
        ivContributionView = null;
    }
}
