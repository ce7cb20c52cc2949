/*
 * Shows a bottom popup with one game's icon and its rule text, fetched by gameId. The companion
 * show sets gameInfo before XPopup displays the dialog, and onCreate then calls loadRule. loadRule
 * loads the icon, makes the rule text scrollable, wires the close button and requests the rule as
 * a raw JSON object. Only a reply whose code field is 200 and which has a data object puts its
 * gameRule string into tvRules.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.minolin.core.ludo.bean.InteractiveGameInfo
import com.minolin.core.ludo.model.LudoModel
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.GameRulesBinding
import com.lxj.xpopup.XPopup

/**
 * Ludo game rules dialog.
 */
class RoomLudoRuleDialog(mContext: Context) : BaseBottomPopupView<GameRulesBinding>(mContext) {

    /**
     * Set only by show; loadRule reads gameIcon and gameId from it.
     */
    private var gameInfo: InteractiveGameInfo? = null

    companion object {
        fun show(context: Context, gameInfo: InteractiveGameInfo?): RoomLudoRuleDialog {
            val dialog = RoomLudoRuleDialog(context)
            dialog.gameInfo = gameInfo
            // Destroy-on-dismiss gives each show call a new dialog, and drag-to-dismiss is off.
            XPopup.Builder(context).isDestroyOnDismiss(true).enableDrag(false).asCustom(dialog).show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_ludo_rule

    override fun getViewBinding(): GameRulesBinding = GameRulesBinding.bind(getPopupImplView())

    override fun onCreate() {
        super.onCreate()
        loadRule()
    }

    private fun loadRule() {
        dialogBinding?.apply {
            Coil.imageLoader(ivGameIcon.context).enqueue(
                ImageRequest.Builder(ivGameIcon.context).data(gameInfo?.gameIcon).target(ivGameIcon).build()
            )
            
            // Lets tvRules scroll long rule text inside its own bounds.
            tvRules.movementMethod = ScrollingMovementMethod.getInstance()
            
            ivClose.onSingleClick { onCloseClick(it) }
            
            // Fetch game rules
            LudoModel.getInstance().getInteractiveGameRule(
                gameInfo?.gameId,
                object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                    override fun onResponse(response: SafeJsonObject) {
                        // The status comes from the JSON code field, so any other code or a
                        // missing data object leaves the rule text unchanged.
                        if (response.readInt("code") == 200) {
                            val data = response.getObjectOrNull("data")
                            data?.let {
                                // The reply arrives later, so the binding is looked up again here.
                                dialogBinding?.tvRules?.text = it.readString("gameRule")
                            }
                        }
                    }

                    // Failures are only printed, and the rule text stays as it was.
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
}
