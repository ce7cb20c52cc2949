/*
 * Lets the user pick the room's takeMic setting from a centered popup. After the popup is shown,
 * it fetches the option list from the server and adds one RadioButton per entry, giving each a
 * generated view id. micOptionIds maps each of those view ids back to its takeMic value. When OK
 * is tapped, the checked id is turned back into a value and compared with the room's current one.
 * A changed value is saved with updateRoomInfo, after a confirmation dialog when the room's
 * current value is 3; an unchanged value just calls m(). The OK handler is wired in
 * initPopupContent(), and the options are built in doAfterShow().
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import cc.nortevex.singleclick.onSingleClick
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.bean.RoomInfo
import com.minolin.core.room.model.RoomSettingModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.RadioDialogBinding
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import org.json.JSONObject

class RoomMicManageDialog : BaseCenterPopupView<RadioDialogBinding> {

    /**
     * Maps a generated RadioButton view id to the takeMic value of that option. It is filled in
     * doAfterShow() and read when OK is tapped. A lookup of an id that was never put, such as -1
     * when nothing is checked, returns null.
     */
    private lateinit var micOptionIds: SparseArray<Int>
    /**
     * Created lazily by getDialogManager(), so it stays null unless the confirmation was ever
     * needed; m() relies on that null check.
     */
    private var dialogManager: CommonDialog? = null
    /**
     * Replaced by the parsed server list; each entry is read only for its "takeMic" and "desc"
     * fields.
     */
    private lateinit var micDesc: MutableList<JSONObject>
    /**
     * Starts as the room's current value (set in doAfterShow()) and is replaced by the checked option only
     * when OK is tapped.
     */
    private var takeMic = 0

    constructor(context: Context) : super(context)

    companion object {
        fun show(activity: FragmentActivity): RoomMicManageDialog {
            val dialog = RoomMicManageDialog(activity)
            XPopup.Builder(activity)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_take_mic_dialog
    }

    override fun getViewBinding(): RadioDialogBinding {
        return RadioDialogBinding.bind(popupImplView)
    }

    init{
        micDesc = mutableListOf()
        micOptionIds = SparseArray()
    }

    /**
     * Hides the title and the option area; the option area is made visible again only once the
     * option request answers.
     */
    private fun bindVb() {
        dialogBinding?.let { bind ->
            bind.contentLayout.visibility = View.GONE
            bind.tvTitle.visibility = View.GONE
            bind.tvMessage.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            bind.btnOk.onSingleClick {
                // With no button checked, checkedRadioButtonId is -1 and the lookup is null, so
                // takeMic keeps the room's value and modify() ends in m() without a request.
                if (null != micOptionIds.get(bind.radioGroup.checkedRadioButtonId)) {
                    takeMic = micOptionIds.get(bind.radioGroup.checkedRadioButtonId)
                }
                modify()
            }
        }
    }

    /**
     * Does nothing when the binding or the room info is gone. Example: the room is at 3 and the
     * user picks 1, so the confirmation appears and the save waits for onOk(); the room is at 2
     * and the user picks 1, so the save is sent straight away.
     */
    private fun modify() {
        dialogBinding?.let {
            val roomInfo = AvRoomDataManager.get().roomInfo
            roomInfo?.let { room ->
                if (takeMic != room.takeMic) {
                    // The branch tests the room's current value, not the newly chosen one.
                    if (room.takeMic != 3) {
                        saveTakeMic(room)
                    } else {
                        // leaving the mic application mode needs a confirmation first
                        getDialogManager()?.showOkCancelDialog(
                                BasicConfig.INSTANCE.appContext.getString(R.string.close_mic_application),
                                BasicConfig.INSTANCE.appContext.getString(R.string.close_mic_application_tips),
                                BasicConfig.INSTANCE.appContext.getString(R.string.confirm),
                                BasicConfig.INSTANCE.appContext.getString(R.string.cancel),
                                object : CommonDialog.DialogListener {
                                    override fun onOk() {
                                        saveTakeMic(room)
                                    }
                                    // Cancelling sends nothing and leaves this popup open, with
                                    // takeMic still holding the new choice.
                                    override fun onCancel() {
                                    }
                                }
                        )
                    }
                } else {
                    m()
                }
            }
        }
    }

    /**
     * Sends the room id, five null arguments, the room's own giftEffectSwitch and kickMemberTime,
     * and the chosen takeMic.
     */
    private fun saveTakeMic(roomInfo: RoomInfo) {
        RoomSettingModel.getInstance().updateRoomInfo(
                roomInfo.roomId,
                null,
                null,
                null,
                null,
                null,
                roomInfo.giftEffectSwitch,
                takeMic,
                roomInfo.kickMemberTime,
                object : RxNetClient.ResponseCallback<ServiceResult<RoomInfo?>?>() {
                    // On an error the popup stays open, so the user can tap OK again.
                    override fun onError(e: Exception) {
                        SingleToast.showLong(e.message)
                    }

                    // The success toast needs a non-null, successful result, but m() below runs
                    // for every response, failed results included.
                    override fun onResponse(roomInfoServiceResult: ServiceResult<RoomInfo?>?) {
                        if (roomInfoServiceResult != null && roomInfoServiceResult.isSuccess) {
                            SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.save_success))
                        }
                        this@RoomMicManageDialog.m()
                    }
                }
        )
    }

    /**
     * The confirmation cannot be cancelled, so it closes only through its OK or Cancel buttons.
     */
    private fun getDialogManager(): CommonDialog? {
        if (dialogManager == null) {
            dialogManager = CommonDialog(context)
            dialogManager!!.setCancelable(false)
        }
        return dialogManager
    }

    override fun initPopupContent() {
        super.initPopupContent()
        bindVb()
    }

    /**
     * If the room info is null, no request is made and the option area stays hidden.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        dialogBinding?.let { bind ->
            val roomInfo = AvRoomDataManager.get().roomInfo
            if (roomInfo != null) {
                // Seeds takeMic from the room so the matching option can be pre-checked and an
                // untouched OK counts as no change.
                takeMic = roomInfo.takeMic
                RoomSettingModel.getInstance().getTakeMicConfig(
                        object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                            override fun onError(exception: Exception) {
                                exception.printStackTrace()
                            }

                            override fun onResponse(takeMicInfo: SafeJsonObject) {
                                // Any code other than 200 adds no buttons, yet the option area is
                                // still shown below.
                                if (takeMicInfo.readInt("code") == 200) {
                                    micDesc = GsonFactory.getSingletonGson().fromJson(
                                            takeMicInfo.readString("data"),
                                            object : TypeToken<List<JSONObject>>() {}.type
                                    )
                                    micOptionIds.clear()
                                    for (i in micDesc.indices) {
                                        // A fresh unique id lets both radioGroup.check() and the
                                        // micOptionIds lookup find this button.
                                        val sid = View.generateViewId()
                                        val id = micDesc[i].optInt("takeMic")
                                        val radioButton = RadioButton(bind.radioGroup.context)
                                        radioButton.setButtonDrawable(R.drawable.selector_radiobutton);
                                        radioButton.text = micDesc[i].optString("desc")
                                        radioButton.id = sid
                                        bind.radioGroup.addView(radioButton)
                                        // Example: the room's takeMic is 2, so the entry whose
                                        // "takeMic" is 2 starts checked.
                                        if (takeMic == id) {
                                            bind.radioGroup.check(sid)
                                        }
                                        micOptionIds.put(sid, id)
                                    }
                                }
                                // This runs for every response, including one whose code is not
                                // 200.
                                bind.contentLayout.visibility = View.VISIBLE
                            }
                        }
                )
            }
        }
    }

    /**
     * The confirmation is dismissed only if it was ever created, which avoids building one just to
     * close it; super.m() is then called in every case.
     */
    override fun m() {
        if (dialogManager != null) {
            getDialogManager()?.dismissDialog()
        }
        super.m()
    }
}
