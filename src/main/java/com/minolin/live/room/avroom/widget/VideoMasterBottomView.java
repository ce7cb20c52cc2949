/*
 * Bottom bar for the host in a video room. It inflates its layout, binds its views with
 * ButterKnife, and routes three taps to a BottomViewCommonListener: the operate area calls
 * onRoomInputClick, the lian micro area calls onMicHandleRequest, and the beauty icon calls
 * onMicSelected. updateLianMicro switches the new badge, the selected state and the SVGA animation
 * of the lian micro button. Every tap handler checks for a null listener, so taps made before
 * setBottomViewCommonListener are ignored.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.BottomViewCommonListener;

public class VideoMasterBottomView extends BaseBottomView {
    @BindView(R.id.rl_room_operate)
    RelativeLayout rlRoomOperate;
    @BindView(R.id.iv_room_beauty)
    ImageView ivRoomBeauty;
    @BindView(R.id.iv_room_msg_mark)
    ImageView ivMsgMark;
    @BindView(R.id.rl_room_lian_micro)
    View lianMicroRootView;
    @BindView(R.id.iv_room_lian_micro_new)
    ImageView lianMicroNewIconIv;
    @BindView(R.id.iv_room_lian_micro)
    ImageView lianMicroIv;
    @BindView(R.id.svga_room_lian_micro)
    SVGAImageView lianMicroAnimView;

    private BottomViewCommonListener bottomViewListener;

    public VideoMasterBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View rootView = LinearLayout.inflate(getContext(), R.layout.layout_room_video_master_bottom_view, this);
        // Inflating with this view as root returns this view, so the binding fills this view's
        // @BindView fields through VideoMasterBottomView_ViewBinding.
        ButterKnife.bind(rootView);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // Listeners are set only after binding, because the bound fields are null before it.
        rlRoomOperate.setOnClickListener(this::onOperateClick);
        lianMicroRootView.setOnClickListener(this::onLianMicroClick);
        ivRoomBeauty.setOnClickListener(this::onBeautyClick);
    }

    private void onOperateClick(View view) {
        if (bottomViewListener != null) {
            bottomViewListener.onRoomInputClick();
        }
    }

    private void onLianMicroClick(View view) {
        if (bottomViewListener != null) {
            bottomViewListener.onMicHandleRequest();
        }
    }

    private void onBeautyClick(View view) {
        if (bottomViewListener != null) {
            bottomViewListener.onMicSelected();
        }
    }

    /**
     * The passed listener replaces the one set in initViews. After this call, taps on the lian
     * micro area no longer reach bottomViewListener.onMicHandleRequest.
     */
    public void updateLianMicro(boolean showNewIcon, boolean lianMicroEnable, View.OnClickListener listener) {
        lianMicroNewIconIv.setVisibility(showNewIcon ? VISIBLE : GONE);
        if (lianMicroEnable) {
            lianMicroIv.setSelected(true);
            // Selection and the running animation change together, so the button shows the enabled
            // state both ways.
            lianMicroAnimView.startAnimation();
        } else {
            lianMicroIv.setSelected(false);
            lianMicroAnimView.stopAnimation();
        }
        lianMicroRootView.setOnClickListener(listener);
    }

    public void setMsgMarkVisible(boolean visible) {
        // The null check covers calls made after unbind, which sets ivMsgMark to null.
        if (ivMsgMark != null) {
            ivMsgMark.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setBottomViewCommonListener(BottomViewCommonListener listener) {
        // Replaces any earlier listener; the tap handlers read this field at click time.
        this.bottomViewListener = listener;
    }
}
