/*
 * A mic seat holder that adds a live charm counter and a theme-based decorative effect to the base
 * seat. bindSeat unsubscribes a shared observer from the previously bound seat's charm LiveData,
 * lets the base class bind, then subscribes the observer to the new seat, so showCharm rewrites
 * the text whenever the value changes. clearSeat drops that subscription when the adapter detaches
 * the view. The effect view shows an SVGA asset or a drawable picked by the room theme, or is
 * released. Tapping the visible charm text reports the seated member's uid, or 0 when nobody is
 * seated, to the listener.
 */
package com.minolin.live.room.module.roomMicroModule.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.live.R;
import com.minolin.live.room.avroom.holder.RoomMicViewHolder;
import com.minolin.live.utils.SvgaUtils;

import java.util.List;

public class CharmSeatViewHolder extends RoomMicViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final TextView charmText;
    /**
     * A single method-reference instance is kept so that removeObserver receives the same object
     * that observeForever registered; a fresh lambda per call would never match.
     */
    private final Observer<Long> charmObserver = this::showCharm;
    private final SVGAImageView bossEffectView;

    public CharmSeatViewHolder(Context context, View itemView) {
        super(context, itemView);
        charmText = (TextView) itemView.findViewById(R.id.charm_tv);
        charmText.setOnClickListener(this);
        bossEffectView = itemView.findViewById(R.id.svga_theme_boss);
    }

    /**
     * Chooses the effect from the current room theme and the seat position i, which the adapter
     * passes as adapter position minus one, so i == -1 is the first item. For example, theme 3 at
     * i == -1 with no head wear plays the birthday asset, while theme 5 gets the cp drawable at
     * any position.
     */
    private void updateBossEffect(IMChatRoomMember member, int i) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null || bossEffectView == null) {
            return;
        }
        int themeId = roomInfo.getThemeId();
        // A member wearing head wear suppresses the effect, except in theme 2.
        if (member != null && !TextUtils.isEmpty(member.getHeadWearUrl()) && themeId != 2) {
            SvgaUtils.INSTANCE.releaseView(bossEffectView);
            return;
        }
        // Outside theme 5 only the first item (i == -1) keeps an effect.
        if (i != -1 && themeId != 5) {
            SvgaUtils.INSTANCE.releaseView(bossEffectView);
            return;
        }
        String asset = null;
        int drawable = -1;
        switch (themeId) {
            case 6:
                asset = "room_theme_boss_boss_effect.svga";
                break;
            case 2:
                drawable = R.drawable.room_theme_music_boss_effect;
                break;
            case 3:
                asset = "room_theme_birthday_boss_effect.svga";
                break;
            case 4:
                asset = "room_theme_poetry_boss_effect.svga";
                break;
            case 5:
                drawable = R.drawable.room_theme_cp_boss_effect;
                break;
        }
        // Themes outside 2 to 6, such as the default theme 1, match no case and get neither
        // resource, so the view is released.
        if (TextUtils.isEmpty(asset) && drawable == -1) {
            SvgaUtils.INSTANCE.releaseView(bossEffectView);
            return;
        }
        bossEffectView.setVisibility(View.VISIBLE);
        if (drawable != -1) {
            bossEffectView.setImageResource(drawable);
        } else {
            SvgaUtils.INSTANCE.playAssetCached(bossEffectView, asset, false);
        }
    }

    @Override
    public void bindSeat(RoomQueueInfo queueInfo, int micPosition, boolean isHost, List payloads) {
        // Resetting to "0" stops a recycled holder from showing the previous seat's charm until
        // the new LiveData delivers a value.
        charmText.setText("0");
        // this.queueInfo still refers to the seat this holder showed before this call, so its
        // observer must be removed here.
        if (this.queueInfo != null) {
            this.queueInfo.charmLiveData.removeObserver(charmObserver);
        }
        super.bindSeat(queueInfo, micPosition, isHost, payloads);
        if (queueInfo == null) return;
        RoomMicInfo micInfo = queueInfo.mRoomMicInfo;
        if (micInfo == null) return;
        // Removing first keeps exactly one registration on this LiveData even if the same seat is
        // bound again. observeForever then delivers any value already set, which updates the text
        // right away.
        queueInfo.charmLiveData.removeObserver(charmObserver);
        queueInfo.charmLiveData.observeForever(charmObserver);
        if (micPositionText != null) {
            // The label is offset from micPosition: adapter position 1 gives micPosition 0 and
            // shows "2".
            micPositionText.setText(String.valueOf(micPosition + 2));
        }
        IMChatRoomMember member = queueInfo.mChatRoomMember;
        if (member == null) {
            // INVISIBLE rather than GONE keeps the seat's layout space while it is empty.
            charmText.setVisibility(View.INVISIBLE);
        } else {
            charmText.setVisibility(View.VISIBLE);
        }
        updateBossEffect(member, micPosition);
        if (micInfo.isMicHideFlag()) {
            rootView.setVisibility(View.INVISIBLE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearSeat() {
        // observeForever is not tied to a lifecycle, so without this removal the LiveData would
        // keep updating a detached view.
        if (queueInfo != null) {
            queueInfo.charmLiveData.removeObserver(charmObserver);
        }
        super.clearSeat();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.charm_tv:
                // The text is invisible only while the seat is empty, so clicks on an empty seat
                // are ignored.
                if (charmText.getVisibility() == View.VISIBLE) {
                    long mUid = 0;
                    if (queueInfo != null && queueInfo.mChatRoomMember != null) {
                        mUid = queueInfo.mChatRoomMember.getUid();
                    }
                    if (listener != null) {
                        listener.onUserCharmClick(mUid);
                    }
                }
                break;
        }
    }

    protected void showCharm(long value) {
        charmText.setText(String.valueOf(value));
    }
}
