/*
 * Binds each RoomQueueInfo seat to an item_ludo_mic cell that shows the position number, the lock
 * and mute state and the avatar. Clicks on the up, lock and avatar views are registered for the
 * adapter's child click listener. Helpers look up each position's FaceView and MicWaveView in the
 * attached RecyclerView. This lets effects be stopped either per cell when it detaches, or for all
 * data rows through releaseEffects().
 */
package com.minolin.live.room.module.roomMicroModule.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.bean.RoomQueueInfo
import com.minolin.core.utils.EffectController
import com.minolin.live.R
import com.minolin.live.room.avroom.widget.MicWaveView
import com.minolin.live.ui.widget.FaceView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.VipResourceUtils

class RoomLudoMicAdapter : BaseQuickAdapter<RoomQueueInfo, BaseViewHolder>(R.layout.item_ludo_mic) {
    override fun convert(helper: BaseViewHolder, item: RoomQueueInfo) {
        val upImage = helper.getView<ImageView>(R.id.up_image)
        val lockImage = helper.getView<ImageView>(R.id.lock_image)
        val icIVAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        val muteImage = helper.getView<ImageView>(R.id.mute_image)
        val tvPosition = helper.getView<TextView>(R.id.tv_mic_position)
        // 设置麦上位置
        val pos = if (item.mRoomMicInfo != null) item.mRoomMicInfo.position else -1
        // The displayed number is the position plus 2: seat position 0 reads "2", and an item
        // without mic info (pos -1) reads "1".
        tvPosition.text = (pos + 2).toString()

        // 设置锁麦状态
        if (item.mRoomMicInfo != null && item.mRoomMicInfo.isMicLock) {
            // INVISIBLE rather than GONE keeps the up icon's space in the layout while the lock
            // icon shows.
            upImage.visibility = View.INVISIBLE
            lockImage.visibility = View.VISIBLE
        } else {
            upImage.visibility = View.VISIBLE
            lockImage.visibility = View.GONE
        }

        // 设置禁言状态
        if (item.mRoomMicInfo != null && item.mRoomMicInfo.isMicMute) {
            muteImage.visibility = View.VISIBLE
        } else {
            muteImage.visibility = View.GONE
        }

        val member = item.mChatRoomMember
        if (member != null) {
            val mountRes = member.vipInfo
            // VIP styling for the avatar is requested only when the member's vipInfo qualifies and
            // fast mode is off.
            val showVggMount = VipResourceUtils.isVipQualified(mountRes) && !EffectController.isFastMode

            // Load avatar
            ImageLoader.loadCircleImage(member.avatar, icIVAvatar, showVggMount, 100, 100)
            icIVAvatar.visibility = View.VISIBLE
        } else {
            // Clearing the image keeps a recycled cell from showing a previous occupant's avatar.
            icIVAvatar.setImageResource(0)
            icIVAvatar.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.up_image)
        helper.addOnClickListener(R.id.lock_image)
        helper.addOnClickListener(R.id.iv_avatar)
    }

    fun getFaceViewAt(position: Int): FaceView? {
        // Returns null before the adapter is attached to a RecyclerView, and also when the found
        // view is not the expected type.
        if (recyclerView == null) return null
        val v = getViewByPosition(position, R.id.face_view)
        return if (v != null && v is FaceView) v else null
    }

    fun getWaveViewAt(position: Int): MicWaveView? {
        if (recyclerView == null) return null
        val v = getViewByPosition(position, R.id.wave_view)
        return if (v != null && v is MicWaveView) v else null
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // Stops the wave animation and releases the face effect when the cell leaves the window,
        // before the base handling runs.
        holder.getView<MicWaveView>(R.id.wave_view)?.stop()
        holder.getView<FaceView>(R.id.face_view)?.release()
        super.onViewDetachedFromWindow(holder)
    }

    fun releaseEffects() {
        // Covers only rows whose views the lookup can still find; detached rows were already
        // handled in onViewDetachedFromWindow.
        val count = data.size
        for (i in 0 until count) {
            getWaveViewAt(i)?.stop()
            getFaceViewAt(i)?.release()
        }
    }
}
