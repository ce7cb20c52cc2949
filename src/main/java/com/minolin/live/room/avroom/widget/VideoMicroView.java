/*
 * Shows the video area of a room, which has a room-owner slot and a guest slot, and rebuilds it on
 * demand through refreshView. For the owner position it builds one of two things. If the current
 * user is the owner, FuTextureCamera captures, FURenderer processes each texture frame, and an
 * AgoraSurfaceView that shares the camera's EGL context displays the result. If the owner is
 * someone else, it adds a remote renderer view bound to that owner's numeric uid. The guest slot
 * view comes from AnimationLifecycleManager and is filled from mic position 0. release cancels the
 * pending UI callback, then removes both surfaces and the guest view, then releases the camera, in
 * that order.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.faceunity.FURenderer;
import com.juxiao.library_utils.log.LogUtil;
import com.minolin.core.DemoCache;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.fu.FuTextureCamera;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.MicroItemClickListener;
import com.minolin.live.room.avroom.widget.dialog.LiveRoomFaceuDialog;
import com.minolin.live.ui.widget.manager.AnimationLifecycleManager;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraSurfaceView;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.VideoCanvas;

public class VideoMicroView extends BaseMicroView {

    private VideoGuestMicroView guestMicroView;
    private Context context;
    private SurfaceView ownerSurfaceView;
    private AgoraSurfaceView agoraSurfaceView;
    private FuTextureCamera textureCamera;
    private MicroItemClickListener microItemClickListener;
    private FURenderer fuRenderer;
    /**
     * Main-thread handler whose only posted task is the delayed background change; release cancels
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by the first texture frame so the background change is scheduled once; nothing sets
     * it back to true.
     */
    private boolean firstFrame = true;

    public VideoMicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setContext(context);
    }

    public VideoMicroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    /**
     * Builds the display for the owner slot. With isLocalUid true it sets up the capture and
     * beauty pipeline and starts preview; with false it only adds an empty renderer view, which
     * refreshOwnerView then binds to the remote uid.
     */
    private void setupSurface(Context context, boolean isLocalUid) {
        if (isLocalUid) {
            fuRenderer = new FURenderer.Builder(getContext())
                    .inputTextureType(1)
                    .createEGLContext(1)
                    .build();

            // Capture is requested at 1280x720, with the camera facing read from
            // AvRoomDataManager.
            textureCamera = new FuTextureCamera(getContext(), 1280, 720, AvRoomDataManager.get().getCameraFacing());
            // These callbacks tie the renderer's lifecycle to the capturer: its surface is created
            // when capture starts, destroyed when it stops, and it is passed the camera id and
            // rotation on each switch.
            textureCamera.setOnCaptureListener(new FuTextureCamera.OnCaptureListener() {
                @Override
                public void onCapturerStarted() {
                    LogUtil.logWithTag("VideoMicroView", "onCapturerStarted() called");
                    fuRenderer.onSurfaceCreated();
                }

                @Override
                public void onCapturerStopped() {
                    LogUtil.logWithTag("VideoMicroView", "onCapturerStopped() called");
                    fuRenderer.onSurfaceDestroyed();
                }

                @Override
                public void onCameraSwitched(int cameraId, int degree) {
                    LogUtil.logWithTag("VideoMicroView", "onCameraSwitched() called with: facing = [" + cameraId + "], orientation = [" + degree + "]");
                    fuRenderer.onCameraChange(cameraId, degree);
                }

                @Override
                public int onTextureBufferAvailable(int textureId, byte[] image, int w, int h) {
                    // If the first frame arrives before agoraSurfaceView is assigned, the change
                    // is skipped but firstFrame is still cleared, so transparency is then never
                    // scheduled; otherwise it runs 150 ms after the first frame.
                    if (firstFrame) {
                        // 首帧到达后延迟将背景设为透明
                        if (agoraSurfaceView != null) {
                            handler.postDelayed(() -> setTransparentBackground(), 150);
                        }
                        firstFrame = false;
                    }
                    // Each camera texture passes through FURenderer, and the int it returns is
                    // handed back to the camera as this callback's result.
                    return fuRenderer.onDrawFrame(image, textureId, w, h);
                }

                private void setTransparentBackground() {
                    agoraSurfaceView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            });

            if (textureCamera == null) {
                LogUtil.i("mFuTextureCamera is null");
                SingleToast.showShort("抱歉，初始化摄像头失败");
                return;
            }

            {//将缓存的配置应用到renderer
                // Saved beauty settings are applied before preview starts, so the first drawn
                // frames already use them.
                LiveRoomFaceuDialog.applyConfig(DemoCache.readFUConfigure(), fuRenderer);
            }

            agoraSurfaceView = new AgoraSurfaceView(context);
            // The view is initialised with the camera's EGL context so it can draw the camera's
            // textures directly, which matches the texture buffer type and TEXTURE_2D pixel format
            // set next.
            agoraSurfaceView.init(textureCamera.getEglContext());
            agoraSurfaceView.setBufferType(MediaIO.BufferType.TEXTURE);
            agoraSurfaceView.setPixelFormat(MediaIO.PixelFormat.TEXTURE_2D);
            // This opaque placeholder colour shows until the first-frame callback turns the view
            // transparent.
            agoraSurfaceView.setBackgroundColor(getResources().getColor(R.color.video_micro_view_bg));
            addView(agoraSurfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // A true result is handled as failure: the toast shows and the method returns with the
            // view already added and agoraSurfaceView set, so refreshOwnerView will not try again
            // until release clears the field.
            if (RtcEngineManager.get().setLocalView(agoraSurfaceView)) {
                LogUtil.i("setLocalView is failed");
                SingleToast.showShort("抱歉，初始化摄像头失败");
                return;
            }
            //开始预览
            RtcEngineManager.get().setVideoSource(textureCamera);
            RtcEngineManager.get().startPreview(true);
        } else {
            // Remote owner video is three quarters of the screen width tall and pushed down by a
            // dimension margin; for example, a 1080 px wide screen gives 810 px. When
            // getRoomUserOnLiveClient() is 1, the video fills the parent with no margin instead.
            int roleHeight = (int) (ScreenUtils.getScreenWidth(context) * 3.0 / 4.0);
            int topMargin = getResources().getDimensionPixelOffset(R.dimen.video_micro_surface_margin_top);
            if (AvRoomDataManager.get().getRoomInfo().getRoomUserOnLiveClient() == 1) {
                roleHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
                topMargin = 0;
            }

            // The renderer view is created with the application context rather than the view's own
            // context.
            ownerSurfaceView = RtcEngine.CreateRendererView(context.getApplicationContext());
            ownerSurfaceView.setId(R.id.video_surface_id_room_owner);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, roleHeight);
            layoutParams.topMargin = topMargin;
            addView(ownerSurfaceView, layoutParams);
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void onDownMicClick(View view) {
        if (microItemClickListener != null) {
            microItemClickListener.onPositionClick(0);
        }
    }

    /**
     * Mirrors mic position 0 into the guest view. An empty seat, or a seat without a member,
     * dismisses and removes any existing guest view; otherwise the view is obtained once from
     * AnimationLifecycleManager and refreshed with the queue info on every call.
     */
    private void refreshGuestView() {
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0);
        if (queueInfo == null || queueInfo.mChatRoomMember == null) {
            if (guestMicroView != null) {
                AnimationLifecycleManager.getInstance().dismiss();
                removeGuestView();
            }
            return;
        }

        if (guestMicroView == null) {
            guestMicroView = AnimationLifecycleManager.getInstance().init(getContext()).getGuestMicroView();
            // If the manager supplies no view, the refresh is dropped; because the field stays
            // null, the next call tries again.
            if (guestMicroView == null) {
                return;
            }
            guestMicroView.setOnDownMicClickListener(view -> onDownMicClick(view));
        }
        guestMicroView.setupView(queueInfo);
    }

    /**
     * Treats mic position -1 as the owner seat; with no queue entry or no member, the slot is left
     * untouched.
     */
    private void refreshOwnerView() {
        RoomQueueInfo ownerQueue = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
        if (ownerQueue == null) {
            return;
        }
        final IMChatRoomMember member = ownerQueue.mChatRoomMember;
        if (member == null) {
            return;
        }

        String account = member.getAccount();
        // When the current user is the owner, the local pipeline is built once; the
        // agoraSurfaceView check keeps later refreshes from adding a second camera and preview.
        if (AvRoomDataManager.get().isOwner(account)) {
            if (agoraSurfaceView == null) {
                setupSurface(context, true);
            }
        } else {
            if (ownerSurfaceView == null) {
                setupSurface(context, false);
            }
            // The owner account must be a decimal integer, or Integer.valueOf throws
            // NumberFormatException. The remote canvas is set up again on every refresh, and the
            // view background is then made transparent.
            int uid = Integer.valueOf(account);
            RtcEngineManager.get().setupRemoteVideo(new VideoCanvas(ownerSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            ownerSurfaceView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }

    /**
     * Detaches the guest view from its parent, dismisses the manager's animation, releases the
     * view and drops the reference so that refreshGuestView fetches a new one next time.
     */
    private void removeGuestView() {
        if (guestMicroView != null) {
            ViewGroup guestParent = (ViewGroup) guestMicroView.getParent();
            if (guestParent != null) {
                guestParent.removeView(guestMicroView);
            }
            AnimationLifecycleManager.getInstance().dismiss();
            guestMicroView.release();
            guestMicroView = null;
        }
    }

    /**
     * Detaches both owner surfaces from their parents and clears the fields, which lets
     * refreshOwnerView build them again later.
     */
    private void removeSurfaceViews() {
        if (ownerSurfaceView != null) {
            ViewGroup parent = (ViewGroup) ownerSurfaceView.getParent();
            if (parent != null) {
                parent.removeView(ownerSurfaceView);
            }
            ownerSurfaceView = null;
        }

        if (agoraSurfaceView != null) {
            ViewGroup parent = (ViewGroup) agoraSurfaceView.getParent();
            if (parent != null) {
                parent.removeView(agoraSurfaceView);
            }
            agoraSurfaceView = null;
        }
    }

    // -2: 房主和嘉宾, -1: 房主, 0: 嘉宾
    @Override
    public void refreshView(int position) {
        // Any position other than -2, -1 or 0 does nothing.
        if (position == -2) {
            refreshOwnerView();
            refreshGuestView();
        } else if (position == -1) {
            refreshOwnerView();
        } else if (position == 0) {
            refreshGuestView();
        }
    }

    @Override
    public void release() {
        // Pending first-frame callbacks are cancelled first, because setTransparentBackground does
        // not null-check agoraSurfaceView and the next step clears that field.
        handler.removeCallbacksAndMessages(null);
        removeSurfaceViews();
        removeGuestView();

        // Preview is stopped while the camera still exists; then the camera is released and
        // cleared, so pause, resume and switch become no-ops.
        if (textureCamera != null) {
            RtcEngineManager.get().startPreview(false);
            textureCamera.release();
            textureCamera = null;
        }
    }

    /**
     * Returns null until the local pipeline has been built; release does not clear it.
     */
    public FURenderer getFURenderer() {
        return fuRenderer;
    }

    /**
     * Acts only when a local camera exists; for a remote owner this and resumeCamera do nothing.
     */
    public void pauseCamera() {
        if (textureCamera != null) {
            textureCamera.onPause();
        }
    }

    public void resumeCamera() {
        if (textureCamera != null) {
            textureCamera.onResume();
        }
    }

    /**
     * Calls subscribeQueue on the guest view if one is present; the guest view is not removed
     * here.
     */
    public void releaseGuestView() {
        if (guestMicroView != null) {
            guestMicroView.subscribeQueue();
        }
    }

    /**
     * With no local camera, the call is only logged.
     */
    public void switchCamera() {
        if (textureCamera != null) {
            textureCamera.switchCameraFacing();
        } else {
            LogUtil.d("mFuTextureCamera is null");
        }
    }

    @Override
    public void setOnMicroItemClickListener(MicroItemClickListener micClickListener) {
        microItemClickListener = micClickListener;
    }

    /**
     * Requires the local preview view. Before the owner pipeline is built or after release,
     * agoraSurfaceView is null and this throws NullPointerException.
     */
    public void setRoomOwnerAgoraViewBackground(int color) {
        agoraSurfaceView.setBackgroundColor(color);
    }
}
