/*
 * Presents the microphone rules of each room theme in six lists inside a bottom popup.
 * createAndShow hands a new instance to XPopup. Once the popup is created, setupViews gives each
 * list its own MicRuleAdapter, wires the back and close icons to dismiss and requests the rule
 * data through RoomMicModel. Each element of the response carries a themeId and a JSON string of
 * RoomThemeConfig entries; Gson parses that string, and the themeId picks the adapter that
 * receives the result.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.room.bean.RoomThemeConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.SongListBinding
import com.minolin.live.room.model.RoomMicModel
import com.lxj.xpopup.XPopup

class RoomThemeRuleDialog(context: Context) :
    BaseBottomPopupView<SongListBinding>(context) {

    private val themeModel = RoomMicModel()

    /**
     * Each adapter is created on first access, which happens in setupViews when it is attached to
     * its list; the response callback later fills that same instance.
     */
    private val chatAdapter: MicRuleAdapter by lazy { MicRuleAdapter() }
    private val cpAdapter: MicRuleAdapter by lazy { MicRuleAdapter() }
    private val birthdayAdapter: MicRuleAdapter by lazy { MicRuleAdapter() }
    private val poetryAdapter: MicRuleAdapter by lazy { MicRuleAdapter() }
    private val musicAdapter: MicRuleAdapter by lazy { MicRuleAdapter() }
    private val bossAdapter: MicRuleAdapter by lazy { MicRuleAdapter() }

    private fun setupViews() {
        // All setup, including the network request, runs only when dialogBinding is non-null.
        dialogBinding?.apply {
            chatList.layoutManager = LinearLayoutManager(context)
            chatList.adapter = chatAdapter

            cpList.layoutManager = LinearLayoutManager(context)
            cpList.adapter = cpAdapter

            birthdayList.layoutManager = LinearLayoutManager(context)
            birthdayList.adapter = birthdayAdapter

            poetryList.layoutManager = LinearLayoutManager(context)
            poetryList.adapter = poetryAdapter

            musicList.layoutManager = LinearLayoutManager(context)
            musicList.adapter = musicAdapter

            bossList.layoutManager = LinearLayoutManager(context)
            bossList.adapter = bossAdapter
            // Both icons end the popup through dismiss.
            ivBack.onSingleClick { onBackClicked(it) }
            ivClose.onSingleClick { onCloseClicked(it) }
            themeModel.loadThemeRuleList(object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onResponse(response: SafeJsonObject?) {
                    // Any response without code 200 is ignored, and the lists stay as they are.
                    if (response == null || response.readInt("code") != 200) {
                        return
                    }
                    // Each element of data holds micRuleList as a JSON string rather than an
                    // array, so that string is parsed a second time below.
                    val items = response.getList("data") as List<SafeJsonObject>
                    items.forEach {
                        val themeId = it.optInt("themeId")
                        // The anonymous TypeToken subclass keeps the element type RoomThemeConfig,
                        // which Gson needs to build typed list items.
                        val list: List<RoomThemeConfig> =
                            GsonFactory.getSingletonGson().fromJson(
                                it.readString("micRuleList"),
                                object : TypeToken<List<RoomThemeConfig>>() {}.type
                            )
                        // Each themeId from 1 to 6 fills one adapter, with 2 going to music and 5
                        // to cp; other ids are dropped, and a repeated id replaces the earlier
                        // list.
                        when (themeId) {
                            1 -> {
                                chatAdapter.setNewData(list)
                            }

                            2 -> {
                                musicAdapter.setNewData(list)
                            }

                            3 -> {
                                birthdayAdapter.setNewData(list)
                            }

                            4 -> {
                                poetryAdapter.setNewData(list)
                            }

                            5 -> {
                                cpAdapter.setNewData(list)
                            }

                            6 -> {
                                bossAdapter.setNewData(list)
                            }
                        }
                    }
                }

                // Errors are only printed; the lists stay empty.
                override fun onError(e: java.lang.Exception?) {
                    e?.printStackTrace()
                }
            })
        }
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        /**
         * Returns the dialog after show has been called, so the caller holds a reference it can
         * dismiss later.
         */
        fun createAndShow(context: Context): RoomThemeRuleDialog {
            val dialog = RoomThemeRuleDialog(context)
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }

    /**
     * setupViews must come after super.onPopupCreated, because it relies on dialogBinding and starts the
     * network request.
     */
    override fun onPopupCreated() {
        super.onPopupCreated()
        setupViews()
    }

    override fun getViewBinding() = SongListBinding.bind(popupImplView)

    override fun getImplLayoutId() = R.layout.dialog_room_theme_rule

    /**
     * Shows each RoomThemeConfig's mic number and its wealth level limit in
     * item_room_theme_mic_rule.
     */
    class MicRuleAdapter : BaseQuickAdapter<RoomThemeConfig, BaseViewHolder>(
        R.layout.item_room_theme_mic_rule
    ) {
        override fun convert(helper: BaseViewHolder, item: RoomThemeConfig?) {
            if (item == null) return
            helper.setText(R.id.tv_mic_num, "${item.micNum}")
            // A wealth level of 0 or below is shown as a dash instead of a number.
            if (item.wealthLevel > 0) {
                helper.setText(R.id.tv_lv_limit, "${item.wealthLevel}")
            } else {
                helper.setText(R.id.tv_lv_limit, "-")
            }
        }
    }
}
