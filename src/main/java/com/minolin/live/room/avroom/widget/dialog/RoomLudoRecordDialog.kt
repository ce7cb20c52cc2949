/*
 * Shows a bottom popup that lists past games of one interactive game for the current room owner.
 * The companion show builds the dialog and sets gameInfo before XPopup displays it, so gameInfo is
 * already set when onCreate calls loadRecords. loadRecords loads the game icon, wires the close
 * button and attaches the adapter. It then asks LudoModel for the records by room owner uid and
 * gameId, and a successful reply replaces the adapter's rows and switches the empty view.
 * LudoRecordAdapter draws each record's winner, its losers, the time and the entry fee.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.ludo.bean.InteractiveGameInfo
import com.minolin.core.ludo.bean.InteractiveGameRecord
import com.minolin.core.ludo.model.LudoModel
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.util.DateUtils
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.GameRecordBinding
import com.minolin.live.utils.ImageLoader
import com.lxj.xpopup.XPopup

/**
 * Ludo game records dialog.
 */
class RoomLudoRecordDialog(mContext: Context) : BaseBottomPopupView<GameRecordBinding>(mContext) {

    /**
     * Assigned only by show, before the popup appears; loadRecords reads it for the icon URL and
     * the gameId.
     */
    private var gameInfo: InteractiveGameInfo? = null
    /**
     * Created on first access, which is inside loadRecords.
     */
    private val adapter by lazy { LudoRecordAdapter() }

    companion object {
        /**
         * isDestroyOnDismiss(true) makes XPopup destroy the popup on dismiss, so each call builds
         * a new dialog that fetches its records again; enableDrag(false) turns off
         * drag-to-dismiss.
         */
        fun show(context: Context, gameInfo: InteractiveGameInfo?): RoomLudoRecordDialog {
            val dialog = RoomLudoRecordDialog(context)
            dialog.gameInfo = gameInfo
            XPopup.Builder(context).isDestroyOnDismiss(true).enableDrag(false).asCustom(dialog).show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_ludo_record

    override fun getViewBinding(): GameRecordBinding = GameRecordBinding.bind(getPopupImplView())

    override fun onCreate() {
        super.onCreate()
        loadRecords()
    }

    private fun loadRecords() {
        // Everything below, including the network request, runs only when dialogBinding is
        // non-null.
        dialogBinding?.apply {
            Coil.imageLoader(ivGameIcon.context).enqueue(
                ImageRequest.Builder(ivGameIcon.context).data(gameInfo?.gameIcon).target(ivGameIcon).build()
            )
            
            ivClose.onSingleClick { onCloseClick(it) }
            
            rvRecordList.layoutManager = LinearLayoutManager(context)
            rvRecordList.adapter = adapter
            
            // Disable load more
            adapter.setEnableLoadMore(false)
            
            // Fetch game records
            LudoModel.getInstance().getInteractiveGameRecords(
                AvRoomDataManager.get().roomOwnerUid,
                gameInfo?.gameId,
                object : RxNetClient.ResponseCallback<ServiceResult<List<InteractiveGameRecord>>>() {
                    override fun onResponse(response: ServiceResult<List<InteractiveGameRecord>>) {
                        // A reply without success leaves the list and the no-data view as they
                        // were.
                        if (response.isSuccess) {
                            adapter.setNewData(response.data)
                            // Checked after setNewData, so an empty reply shows tvNoData and any
                            // rows hide it.
                            dialogBinding?.tvNoData?.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                        }
                    }

                    // Errors are only printed, and the dialog keeps whatever it showed before.
                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                    }
                }
            )
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Adapter for game records.
     */
    class LudoRecordAdapter : BaseQuickAdapter<InteractiveGameRecord, BaseViewHolder>(R.layout.item_ludo_record) {
        /**
         * Rows are recycled, so each image slot is either filled or cleared here so that no image
         * from an earlier record stays behind.
         */
        override fun convert(helper: BaseViewHolder, item: InteractiveGameRecord) {
            val avatar1 = helper.getView<ImageView>(R.id.iv_avatar_1)
            val avatar2 = helper.getView<ImageView>(R.id.iv_avatar_2)
            val avatar3 = helper.getView<ImageView>(R.id.iv_avatar_3)
            val avatar4 = helper.getView<ImageView>(R.id.iv_avatar_4)
            val tvTime = helper.getView<TextView>(R.id.tv_time)
            val tvFee = helper.getView<TextView>(R.id.tv_fee)
            
            // Load winner's avatar
            val winners = item.userList.filter { it.isWinner }
            if (winners.isNotEmpty()) {
                ImageLoader.loadCircleImage(winners[0].avatar, avatar1, winners[0].vipLevel >= 5, 80, 80)
            } else {
                avatar1.setImageDrawable(null)
            }
            
            // Load loser's avatars
            val losers = item.userList.filter { !it.isWinner }
            // All three loser slots start hidden and empty, and only slots that get a loser are
            // shown again.
            listOf(avatar2, avatar3, avatar4).forEach {
                it.setImageDrawable(null)
                it.visibility = View.GONE
            }
            // Two losers fill avatar2 and avatar3 and leave avatar4 hidden. A fourth or later
            // loser maps to avatar2 and replaces the image of the first loser.
            losers.forEachIndexed { index, player ->
                val imageView = when (index) {
                    0 -> avatar2
                    1 -> avatar3
                    2 -> avatar4
                    else -> avatar2
                }
                // The third argument is true when vipLevel is 5 or more; the avatar is requested
                // at 80 by 80.
                ImageLoader.loadCircleImage(player.avatar, imageView, player.vipLevel >= 5, 80, 80)
                imageView.visibility = View.VISIBLE
            }
            
            // Format time
            tvTime.text = DateUtils.formatDate(item.createTime, "yyyy/MM/dd HH:mm:ss")
            
            // Show the entry fee as a deduction
            tvFee.text = "-${item.joinGoldNum}"
        }
    }
}
