/*
 * Shows a bottom popup listing the rooms that play one interactive game, loaded 20 at a time
 * through LudoModel for the current room owner. show() stores gameInfo before display, and
 * initPopupContent() runs bindViews(), which fills the header, decides whether the owner may start
 * a game and requests page 1. Load-more asks for the page after pageIndex, and pageIndex moves
 * forward only when a response succeeds. Tapping another room opens a reusable CommonDialog
 * confirmation whose EnterRoomCallback opens that room. The confirmation is dismissed together
 * with the popup.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import app.util.DisplayUtils
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.enums.PopupAnimation
import com.minolin.core.ludo.bean.InteractiveGameInfo
import com.minolin.core.ludo.bean.InteractiveGameRoomInfo
import com.minolin.core.ludo.event.LudoGameEvent
import com.minolin.core.ludo.model.LudoModel
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.bean.RoomInfo
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.LudoRoomListBinding
import com.minolin.live.room.LiveRoomActivity
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.utils.StringResUtil
import org.greenrobot.eventbus.EventBus
import coil.transform.RoundedCornersTransformation

class RoomLudoGameDialog(mContext: Context) : BaseBottomPopupView<LudoRoomListBinding>(mContext) {

    /**
     * Set by show() before the popup appears. If it or its name is null, toString() puts "null"
     * into the header texts.
     */
    private var gameInfo: InteractiveGameInfo? = null

    /**
     * Created on first access inside bindViews.
     */
    private val adapter: LudoRoomListAdapter by lazy { createAdapter() }

    private fun createAdapter() = LudoRoomListAdapter()

    private fun bindViews() {
        dialogBinding?.run {
            ivGameIcon.load(gameInfo?.gameIcon)

            tvLudoRooms.text = StringResUtil.getFormattedString(R.string.game_rooms, gameInfo?.gameName.toString())
            tvNoData.text = StringResUtil.getFormattedString(R.string.no_ludo_room, gameInfo?.gameName.toString())

            ivClose.onSingleClick {
                m()
            }
            ivRule.onSingleClick {
                RoomLudoRuleDialog.show(context, gameInfo)
            }
            ivRecord.onSingleClick {
                RoomLudoRecordDialog.show(context, gameInfo)
            }

            // The start button appears only for the room owner when the room's themeId is 1 and no
            // interactive game is running. The theme check comes first, so themeId 2 with a game
            // running shows the switch-to-chat tip. An owner with no roomInfo falls to the last
            // branch and sees the button.
            if (AvRoomDataManager.get().isRoomOwner()) {
                val roomInfo: RoomInfo? = AvRoomDataManager.get().roomInfo
                if (roomInfo != null && roomInfo.themeId.toInt() != 1) {
                    tvTips.text = BasicConfig.INSTANCE.appContext.getString(R.string.switch_to_chat_to_start_game)
                    tvTips.visibility = View.VISIBLE
                    btnStartGame.visibility = View.GONE
                } else if (roomInfo != null && roomInfo.isHasInteractiveGame) {
                    tvTips.text = StringResUtil.getString(R.string.ludo_game_in_progress_tips)
                    tvTips.visibility = View.VISIBLE
                    btnStartGame.visibility = View.GONE
                } else {
                    tvTips.visibility = View.GONE
                    btnStartGame.visibility = View.VISIBLE
                }
            } else {
                tvTips.text = StringResUtil.getFormattedString(R.string.only_room_owner_can_start, gameInfo?.gameName.toString())
                tvTips.visibility = View.VISIBLE
                btnStartGame.visibility = View.GONE
            }

            rvRoomList.layoutManager = LinearLayoutManager(context)
            rvRoomList.adapter = adapter
            // pageIndex holds the last page that loaded successfully, so a retry after a failure
            // asks for the same next page again.
            adapter.setOnLoadMoreListener({ loadRooms(pageIndex + 1) }, rvRoomList)
            adapter.setOnItemClickListener { _, _, position ->
                if (position < adapter.data.size) {
                    adapter.getItem(position)?.let {
                        // Entering the current room's own entry is not offered
                        if (it.roomUid > 0 && it.roomUid != AvRoomDataManager.get().roomOwnerUid) {
                            getDialogManager()?.showOkCancelDialog(
                                BasicConfig.INSTANCE.appContext.getString(R.string.tips),
                                BasicConfig.INSTANCE.appContext.getString(R.string.sure_to_enter_room),
                                BasicConfig.INSTANCE.appContext.getString(R.string.confirm),
                                BasicConfig.INSTANCE.appContext.getString(R.string.cancel),
                                EnterRoomCallback(this@RoomLudoGameDialog, it.roomUid)
                            )
                        }
                    }
                }
            }

            loadRooms(pageIndex)

            btnStartGame.onSingleClick {
                // Posts the open event carrying gameInfo; this popup does not start the game
                // itself.
                EventBus.getDefault().post(LudoGameEvent(LudoGameEvent.EVENT_OPEN).setGameInfo(gameInfo))
                m()
            }
        }
    }

    private var dialogManager: CommonDialog? = null

    /**
     * The confirmation dialog is built once, cannot be cancelled by an outside touch, and is
     * reused for every room tap.
     */
    private fun getDialogManager(): CommonDialog? {
        if (dialogManager == null) {
            dialogManager = CommonDialog(context)
            dialogManager?.setOutsideCancelable(false)
        }
        return dialogManager
    }

    /**
     * Starts at 1 and is only changed in a successful onResponse.
     */
    private var pageIndex = 1

    private fun loadRooms(page: Int) {
        // Requests one page of 20 rooms for the current room owner's uid and the game's id.
        LudoModel.getInstance().getInteractiveGameRoomList(AvRoomDataManager.get().roomOwnerUid,
            gameInfo?.gameId, page, 20,
            object : RxNetClient.ResponseCallback<ServiceResult<List<InteractiveGameRoomInfo>>>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    // A failure leaves pageIndex unchanged and lets the adapter offer the load
                    // again.
                    adapter.loadMoreFail()
                }

                override fun onResponse(response: ServiceResult<List<InteractiveGameRoomInfo>>) {
                    if (response.isSuccess) {
                        pageIndex = page
                        // Page 1 replaces the list. With fewer than 20 rooms, say 7, load-more
                        // ends at once. With exactly 20 it stays on, and an empty second page ends
                        // it.
                        if (page == 1) {
                            adapter.setNewData(response.data)
                            if (adapter.data.size < 20) {
                                adapter.loadMoreEnd(true)
                            }
                        } else {
                            // Later pages are appended, and a null or empty page ends loading.
                            if (response.data != null && !response.data.isNullOrEmpty()) {
                                adapter.addData(response.data)
                            } else {
                                adapter.loadMoreEnd(true)
                            }
                        }
                        adapter.loadMoreComplete()
                        dialogBinding?.run {
                            // The "no rooms" text shows whenever the adapter reports no items.
                            tvNoData.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                        }
                    } else {
                        // A response that is not a success is handled like a network error.
                        adapter.loadMoreFail()
                    }
                }
            })
    }

    override fun initPopupContent() {
        super.initPopupContent()
        bindViews()
    }

    override fun doAfterDismiss() {
        // Closes any open confirmation so it does not outlive the popup.
        if (dialogManager != null) {
            dialogManager?.dismissDialog()
        }
        super.doAfterDismiss()
    }

    override fun getViewBinding(): LudoRoomListBinding {
        return LudoRoomListBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_ludo_game
    }

    /**
     * On confirm, opens the chosen room with the popup's context and then calls m() on the popup.
     * Cancel does nothing.
     */
    class EnterRoomCallback(private val dialog: RoomLudoGameDialog, private val roomUid: Long) : CommonDialog.DialogListener {

        override fun onConfirm() {
            LiveRoomActivity.openRoom(dialog.context, roomUid)
            dialog.m()
        }

        override fun onCancel() {
        }
    }

    class LudoRoomListAdapter : BaseQuickAdapter<InteractiveGameRoomInfo, BaseViewHolder>(R.layout.item_ludo_room) {
        /**
         * Each row shows a 120×120 cover with 7dp rounded corners, the title, and "ID:" followed
         * by appNoStr.
         */
        override fun convert(helper: BaseViewHolder, item: InteractiveGameRoomInfo) {
            val ivCover: ImageView = helper.getView(R.id.iv_cover)
            val tvTitle: TextView = helper.getView(R.id.tv_title)
            val tvId: TextView = helper.getView(R.id.tv_id)

            ivCover.load(item.frontCover) {
                size(120, 120)
                transformations(RoundedCornersTransformation(DisplayUtils.dpToPx(7f).toFloat()))
            }
            tvTitle.text = item.title.toString()
            tvId.text = "ID:" + item.appNoStr
        }
    }

    companion object {

        fun show(context: Context, gameInfo: InteractiveGameInfo?): RoomLudoGameDialog {
            val dialog = RoomLudoGameDialog(context)
            dialog.gameInfo = gameInfo

            // The popup is not dismissed by an outside touch, scales in from the center over 200
            // ms and is destroyed on dismiss.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .animationDuration(200)
                .asCustom(dialog)
                .show()

            return dialog
        }
    }
}
