/*
 * Draggable tile for the guest in a video mic link. setupView first shows a connecting state
 * (placeholder icon, rounded avatar background and tip text) while no render view exists. For
 * video-type seats it also creates a render view and binds it to local or remote video.
 * subscribeQueue then replays the RoomQueueInfo captured by setupView on the main thread into
 * bindVideoMicro. That method swaps the placeholder for the video surface or the real avatar, and
 * sets the name and the down-mic button. setupView must run before subscribeQueue, because only
 * setupView sets queueObservable. release removes the surface and disposes the subscription.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.minolin.framework.util.util.ScreenUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.live.R;
import com.minolin.live.ui.widget.DragView;
import com.minolin.live.utils.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class VideoGuestMicroView extends DragView {
    private ConstraintLayout rootLayout;
    private ImageView avatarView;
    private ImageView avatarBgView;
    private TextView nameView;
    private SVGAImageView svgaView;
    private TextView tipsView;
    /**
     * Kept apart from the button itself, so the button's own listener is set once in the
     * constructor and the target can change later.
     */
    private View.OnClickListener downMicClickListener;
    /**
     * Created in setupView for video seats. While it is null, setupView treats the call as a
     * first-time setup and shows the connecting state.
     */
    public SurfaceView renderView;
    private Disposable queueDisposable;
    public FrameLayout guestContainer;
    /**
     * A single-item Observable of the info passed to setupView; it is null for the room owner's
     * own account and after release.
     */
    private Observable<RoomQueueInfo> queueObservable;
    private ImageView nameBgView;
    private View downMicView;

    public VideoGuestMicroView(Context context) {
        this(context, null);
    }

    public VideoGuestMicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGuestMicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.layout_video_micro_guest, this);
        rootLayout = findViewById(R.id.cl_video_micro_guest);
        avatarView = findViewById(R.id.iv_room_video_micro_guest_avatar);
        avatarBgView = findViewById(R.id.iv_room_video_micro_guest_avatar_bg);
        nameView = findViewById(R.id.tv_room_video_micro_guest_name);
        tipsView = findViewById(R.id.tv_room_video_micro_guest_name_tips);
        downMicView = findViewById(R.id.btn_room_video_micro_guest_down_mic);
        guestContainer = findViewById(R.id.fl_guest);
        svgaView = findViewById(R.id.svga_iv);
        nameBgView = findViewById(R.id.iv_name_bg);
        // Clicks go through onDownMicClick, which does nothing until a listener has been set.
        downMicView.setOnClickListener(this::onDownMicClick);
    }

    private void refreshRenderView() {
        // Puts the video surface above the window's other media surfaces, so the tile's video is
        // not hidden behind them.
        renderView.setZOrderMediaOverlay(true);
        renderView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // Clearing first also detaches renderView if it was already added, because addView throws
        // for a child that still has a parent.
        if (guestContainer.getChildCount() != 0) {
            guestContainer.removeAllViews();
        }

        guestContainer.addView(renderView);
    }

    private void onDownMicClick(View view) {
        if (downMicClickListener != null) {
            downMicClickListener.onClick(view);
        }
    }

    /**
     * Declared to throw Exception so it can be called from the RxJava subscribe lambda.
     */
    private void bindVideoMicro(RoomQueueInfo info) throws Exception {
        // The video path calls refreshRenderView, which needs renderView to be non-null; setupView
        // creates it for video seats before subscribeQueue runs.
        if (info.isVideoMicroType()) {
            avatarView.setVisibility(GONE);
            avatarBgView.setVisibility(GONE);
            svgaView.setVisibility(GONE);
            refreshRenderView();
            rootLayout.setBackgroundResource(R.mipmap.bg_video_micro_guest_square);
            nameBgView.setBackgroundResource(R.mipmap.bg_video_micro_guest_name_square);
            downMicView.setBackgroundResource(R.mipmap.bg_video_micro_guest_down_mic_square);
        } else {
            ImageLoader.loadAvatar(getContext(), info.mChatRoomMember.getAvatar(), avatarView, true);
        }
        String account = info.mChatRoomMember.getAccount();
        if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isOwner(account)) {
            downMicView.setVisibility(VISIBLE);
        } else {
            downMicView.setVisibility(GONE);
        }
        nameBgView.setVisibility(VISIBLE);
        tipsView.setVisibility(GONE);
        nameView.setText(info.mChatRoomMember.getNick());
        nameView.setVisibility(VISIBLE);
    }

    /**
     * Anchors the tile to the bottom-right of a FrameLayout, with a 10dp end margin converted to
     * pixels and a bottom margin from resources.
     */
    public FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        // For new params the left and top margins are 0, so only the end and bottom margins take
        // effect.
        params.setMargins(params.leftMargin, params.topMargin,
                ScreenUtils.dip2px(getContext(), 10),
                getResources().getDimensionPixelOffset(R.dimen.video_micro_guest_view_margin_bottom));
        return params;
    }

    public void release() {
        guestContainer.removeAllViews();
        // With renderView null, the next setupView call shows the connecting state again and
        // creates a new surface.
        renderView = null;
        // Makes subscribeQueue a no-op until setupView sets a new observable.
        queueObservable = null;
        if (queueDisposable != null && !queueDisposable.isDisposed()) {
            queueDisposable.dispose();
            queueDisposable = null;
        }
    }

    public void subscribeQueue() {
        // Returns when setupView did not set an observable, for example when isRoomOwner matched
        // the seat's account.
        if (queueObservable == null) {
            return;
        }
        // Observable.just emits once and completes, so bindVideoMicro runs once per subscribe. It
        // runs on the main thread because it changes views.
        queueDisposable = queueObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(queueInfo -> {
            bindVideoMicro(queueInfo);
        });
    }

    public void setOnDownMicClickListener(OnClickListener listener) {
        downMicClickListener = listener;
    }

    public void setupView(RoomQueueInfo info) {
        IMChatRoomMember chatRoomMember = info.mChatRoomMember;
        // Later calls, once renderView exists, skip this reset and only rebind video.
        if (renderView == null) {
            tipsView.setVisibility(VISIBLE);
            nameBgView.setVisibility(GONE);
            avatarView.setVisibility(VISIBLE);
            avatarBgView.setVisibility(VISIBLE);
            svgaView.setVisibility(VISIBLE);
            avatarView.setImageResource(R.mipmap.icon_connecting);
            rootLayout.setBackgroundResource(R.mipmap.bg_video_micro_guest);
            nameBgView.setBackgroundResource(R.mipmap.bg_video_micro_guest_name);
            downMicView.setBackgroundResource(R.mipmap.bg_video_micro_guest_down_mic);
            // The avatar is drawn with 12dp rounded corners and all disk caching, behind the
            // connecting icon.
            GlideApp.with(getContext())
                    .load(chatRoomMember.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new RoundedCorners(ScreenUtils.dip2px(getContext(), 12)))
                    .into(avatarBgView);

            if (AvRoomDataManager.get().isOwner(chatRoomMember.getAccount())) {
                tipsView.setText("您即将与主播进行连麦");
            } else {
                ImageLoader.loadAvatar(getContext(), chatRoomMember.getAvatar(), avatarView, true);
                nameView.setText(chatRoomMember.getNick());
                // The cast requires tipsView's parent to be a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tipsView.getLayoutParams();
                layoutParams.setMarginEnd(ScreenUtils.dip2px(getContext(), 5));
                layoutParams.setMarginStart(ScreenUtils.dip2px(getContext(), 5));
                tipsView.setText("将与主播进行连麦");
                nameView.setVisibility(VISIBLE);
            }
            // 主播不会监听此队列的变化
            if (!AvRoomDataManager.get().isRoomOwner(info.mChatRoomMember.getAccount())) {
                // The captured info is replayed later as it was at this moment; it is not fetched
                // again.
                queueObservable = Observable.just(info);
            }
        }
        if (info.isVideoMicroType()) {
            if (renderView == null) {
                // Created once and reused by later calls until release clears it.
                renderView = RtcEngine.CreateRendererView(getContext());
            }
            String account = chatRoomMember.getAccount();
            if (AvRoomDataManager.get().isOwner(account)) {
                // uid 0 binds the local camera preview.
                RtcEngineManager.get().setupLocalVideo(new VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            } else {
                // Integer.valueOf requires a numeric account; any other account throws
                // NumberFormatException here.
                RtcEngineManager.get().setupRemoteVideo(
                        new VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.valueOf(account)));
            }
        }
    }
}
