/*
 * Shows a centred popup that previews the current room's title, owner display ID and cover, and on
 * confirm shares the room with the uids handed to show. Confirming reports the share through
 * IUserCore and sends each uid a custom P2P IM message built from AvRoomDataManager's room info.
 * It then updates the share counters on AttentionCoreImpl, posts a ShareFansEvent and dismisses.
 * show must be used so that shareUids is filled before the popup appears. With an empty list,
 * confirm still reports and posts the event but sends no messages.
 */
package com.minolin.live.ui.widget.dialog

import android.content.Context
import android.text.TextUtils
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.netease.nim.uikit.session.module.ShareFansEvent
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.minolin.core.im.custom.bean.ShareFansAttachment
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.user.AttentionCoreImpl
import com.minolin.core.user.IUserCore
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.ShareRoomDialogBinding
import org.greenrobot.eventbus.EventBus
import com.lxj.xpopup.XPopup

class ShareRoomDialog(mContext: Context) : BaseCenterPopupView<ShareRoomDialogBinding>(mContext) {
    /**
     * Recipients set by show; stays empty if the dialog is built any other way.
     */
    private var shareUids: List<Long> = ArrayList()

    override fun getImplLayoutId(): Int {
        return R.layout.share_room_dialog
    }

    override fun getViewBinding(): ShareRoomDialogBinding = ShareRoomDialogBinding.bind(popupImplView)

    override fun onCreate() {
        super.onCreate()
        setupView()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    private fun setupView() {
        // Everything is wired only when the binding exists; with no room info the preview stays
        // blank, but confirm still runs.
        dialogBinding?.let {
            it.btnClose.onSingleClick { dismiss() }

            AvRoomDataManager.get().roomInfo?.let { roomData ->
                var title = "" + if (TextUtils.isEmpty(roomData.title)) roomData.nick else roomData.title
                if (title.length > 10) {
                    title = title.substring(0, 10) + "..."
                }
                it.tvRoomTitle.text = title

                it.tvRoomId.text = "ID: " + AvRoomDataManager.get().roomOwnerDisplayId

                // Cover preference is frontCover, else the room avatar; Coil loads it
                // asynchronously into the image view.
                if (!TextUtils.isEmpty(roomData.frontCover)) {
                    Coil.imageLoader(it.ivRoomCover.context).enqueue(
                        ImageRequest.Builder(it.ivRoomCover.context)
                            .data(roomData.frontCover)
                            .target(it.ivRoomCover)
                            .build()
                    )
                } else {
                    Coil.imageLoader(it.ivRoomCover.context).enqueue(
                        ImageRequest.Builder(it.ivRoomCover.context)
                            .data(roomData.avatar)
                            .target(it.ivRoomCover)
                            .build()
                    )
                }
            }

            it.btnConfirm.onSingleClick {

                // The report goes out once for the whole list, before any per-user message is
                // sent.
                CoreManager.getCore(IUserCore::class.java).shareRoomReport(AvRoomDataManager.get().roomOwnerUid, shareUids)

                for (uid in shareUids) {
                    sendShareMessage(uid)
                }

                // Counters advance by the number of recipients whether or not the sends succeed,
                // since send results arrive later and are ignored.
                AttentionCoreImpl.shareTime = System.currentTimeMillis()
                AttentionCoreImpl.shareCount += shareUids.size
                EventBus.getDefault().post(ShareFansEvent(2))

                dismiss()
            }
        }
    }

    private fun sendShareMessage(uid: Long) {
        // Without room info, nothing is sent for this uid.
        val msg = buildShareMessage(uid) ?: return
        NIMClient
            .getService(MsgService::class.java)
            .sendMessage(msg, false)
            .setCallback(SendCallback())
    }

    /**
     * Fills the attachment fields and also a JSON copy of the same data, which becomes the message
     * content; only the JSON carries roomType.
     */
    private fun buildShareMessage(uid: Long): IMMessage? {
        val attachment = ShareFansAttachment(20, 20)
        val roomData = AvRoomDataManager.get().roomInfo ?: return null

        val json = SafeJsonObject()

        val roomBean = CoreManager.getCore(IUserCore::class.java).getCacheUserInfoByUid(roomData.uid)

        // Cover precedence is frontCover, then the owner's cached user avatar, then a fixed
        // default image URL; the chosen value doubles as bg.
        val avatar =
            if (TextUtils.isEmpty(roomData.frontCover)) {
                if (roomBean != null) roomBean.avatar else "https://cdn.app.example/images/default_avatar.png"
            } else {
                roomData.frontCover
            }

        // Same title rule as the preview: nick when the title is empty, cut to 10 characters plus
        // "...".
        var title = "" + roomData.title

        if (TextUtils.isEmpty(roomData.title)) {
            title = "" + roomData.nick
        }

        if (title.length > 10) {
            title = title.substring(0, 10) + "..."
        }

        json.storeString("title", title)
        json.storeString("avatar", avatar)
        json.storeLong("uid", roomData.uid)
        // erbanNo and appNoStr both carry the same owner display ID.
        json.storeString("erbanNo", AvRoomDataManager.get().roomOwnerDisplayId)
        json.storeString("appNoStr", AvRoomDataManager.get().roomOwnerDisplayId)
        json.storeString("bg", avatar)
        json.storeInt("roomType", roomData.type)

        attachment.title = title
        attachment.avatar = avatar

        attachment.uid = roomData.uid
        attachment.erbanNo = AvRoomDataManager.get().roomOwnerDisplayId
        attachment.appNoStr = AvRoomDataManager.get().roomOwnerDisplayId

        attachment.bg = avatar

        // The recipient uid is passed as a string account for a P2P session.
        val message = MessageBuilder.createCustomMessage("" + uid, SessionTypeEnum.P2P, attachment)
        // Concatenating with "" stores the JSON object's string form as the content.
        message.content = "" + json

        return message
    }

    /**
     * Send results are received and discarded, so failures leave no trace in this dialog.
     */
    internal class SendCallback : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {}
        override fun onFailed(code: Int) {}
        override fun onException(exception: Throwable) {}
    }

    companion object {
        /**
         * Assigns the recipients before showing; isDestroyOnDismiss makes XPopup release the popup
         * once dismissed, so each share needs a fresh show call.
         */
        fun show(context: Context, uids: List<Long>): ShareRoomDialog {
            val dialog = ShareRoomDialog(context)
            dialog.shareUids = uids
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }
}
