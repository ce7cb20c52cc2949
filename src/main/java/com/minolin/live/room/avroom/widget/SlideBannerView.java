package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.common.BannerListener;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.room.LiveRoomActivity;

import org.greenrobot.eventbus.EventBus;
/**
 * An all-server banner: it slides in from the screen edge (mirrored in Arabic), stays 5 seconds,
 * slides out the other way, tells its listener and removes itself from its parent. A tap on a
 * banner of a room takes the user there.
 */
public abstract class SlideBannerView extends RelativeLayout {
    protected final boolean rtl;
    private BannerListener bannerListener;
    private final Runnable exitRunnable = this::playExitAnimation;

    protected SlideBannerView(Context context) {
        super(context);
        rtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /** Shows the banner; roomUid is the room a tap enters, 0 for none. */
    protected void slideIn(long roomUid) {
        if (roomUid > 0) {
            setOnClickListener(v -> onBannerClick(roomUid));
        }
        int width = ScreenUtils.getScreenWidth(getContext());
        setVisibility(VISIBLE);
        setTranslationX(rtl ? -width : width);
        setAlpha(0f);
        animate().translationX(0f).alpha(1f).setDuration(500).start();
        removeCallbacks(exitRunnable);
        postDelayed(exitRunnable, 5000);
    }

    private void playExitAnimation() {
        removeCallbacks(exitRunnable);
        int width = ScreenUtils.getScreenWidth(getContext());
        animate().translationX(rtl ? width : -width).alpha(0f).setDuration(500).withEndAction(() -> {
            if (bannerListener != null) {
                bannerListener.onBannerEffectEnd();
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }).start();
    }

    private void onBannerClick(long roomUid) {
        playExitAnimation();
        if (roomUid == AvRoomDataManager.get().getRoomUid()) {
            if (AvRoomDataManager.get().isMinimize() && AvRoomDataManager.get().getRoomInfo() != null) {
                LiveRoomActivity.enterRoom(getContext(), AvRoomDataManager.get().getRoomInfo());
            }
        } else {
            EventBus.getDefault().post(new RoomEvent().setEvent(21).setRoomUid(roomUid));
        }
    }

    public void release() {
        removeCallbacks(exitRunnable);
        animate().cancel();
        bannerListener = null;
        setVisibility(GONE);
    }
}
