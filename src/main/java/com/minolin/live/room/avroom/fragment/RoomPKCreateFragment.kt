/*
 * Sets up a panel where the PK mode, duration and team size are chosen, then starts the PK.
 * setupViews first requests the PK mode config for roomOwnerUid. From the reply it keeps the
 * pkMode 0 and pkMode 1 entries, locks any mode not marked shown, and fills the option labels and
 * defaults. Click handlers then update the shared fields mode, durationMinutes and teamSize and
 * the preview images. tvNext and tvReturn switch between the selection and confirmation layouts,
 * and tvStart sends the three fields through PKModel.openPK. The handlers read basicConfig, so
 * before the reply arrives taps keep the defaults of mode 0, 10 minutes and teamSize 2.
 */
package com.minolin.live.room.avroom.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cc.nortevex.singleclick.onSingleClick
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.pk.bean.PKConfig
import com.minolin.core.pk.event.EventCloseRoomPKDialog
import com.minolin.core.pk.model.PKModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.RoomPkCreateBinding
import com.minolin.live.utils.ImageLoader
import org.greenrobot.eventbus.EventBus

class RoomPKCreateFragment : BaseViewBindingFragment<RoomPkCreateBinding>() {
    /**
     * Entry with pkMode 0, or null until the reply arrives. Its durationList and teamConfigList
     * supply the duration and team-size options for both modes.
     */
    private var basicConfig: PKConfig? = null
    /**
     * Entry with pkMode 1. Only its picUrl values are read, always through getOrNull, so a short
     * list gives a null url.
     */
    private var battleConfig: PKConfig? = null

    private var mode = 0//0基础模式 1：擂台赛模式
    /**
     * Replaced by the second durationList entry when the config arrives, then by whichever
     * duration option is tapped. startPK sends it as the PK duration.
     */
    private var durationMinutes = 10 //时长
    /**
     * Overwritten from teamConfigList. The tvNext preview only matches 1, 2 or 4, so any other
     * value leaves ivModel unchanged.
     */
    private var teamSize = 2//队伍人数：1v1、2v2 or 4v4 传1，2，4

    /**
     * Resets all three size options to the unselected style and then styles the given view, so
     * only one looks selected. It changes only appearance; the click handlers set teamSize
     * themselves.
     */
    private fun highlightTeamSize(tvSize: TextView) {
        binding?.run {
            tvSize1.setBackgroundResource(R.drawable.shape_white_trans_20_r_20)
            tvSize2.setBackgroundResource(R.drawable.shape_white_trans_20_r_20)
            tvSize3.setBackgroundResource(R.drawable.shape_white_trans_20_r_20)

            tvSize1.setTextColor(Color.parseColor("#4dffffff"))
            tvSize2.setTextColor(Color.parseColor("#4dffffff"))
            tvSize3.setTextColor(Color.parseColor("#4dffffff"))

            tvSize.setBackgroundResource(R.drawable.bg_f4be77_f0d19c_corner20)
            tvSize.setTextColor(Color.parseColor("#662E05"))
        }
    }

    /**
     * Same reset-then-mark pattern as highlightTeamSize, applied to the three duration options.
     */
    private fun highlightDuration(tvTime: TextView) {
        binding?.run {
            tvTime1.setBackgroundResource(R.drawable.shape_white_trans_20_r_20)
            tvTime2.setBackgroundResource(R.drawable.shape_white_trans_20_r_20)
            tvTime3.setBackgroundResource(R.drawable.shape_white_trans_20_r_20)

            tvTime1.setTextColor(Color.parseColor("#4dffffff"))
            tvTime2.setTextColor(Color.parseColor("#4dffffff"))
            tvTime3.setTextColor(Color.parseColor("#4dffffff"))

            tvTime.setBackgroundResource(R.drawable.bg_f4be77_f0d19c_corner20)
            tvTime.setTextColor(Color.parseColor("#662E05"))
        }
    }

    companion object {
        /**
         * Takes no arguments; every option comes from the config reply.
         */
        fun newInstance() = RoomPKCreateFragment()
    }

    /**
     * Sends the current durationMinutes, mode and teamSize with the room owner uid, plus the
     * literals 0 and 0L. The panel is closed only by OpenPKCallback's reply.
     */
    private fun startPK() {
        PKModel.getInstance().openPK(
            durationMinutes,
            mode,
            0,
            teamSize,
            AvRoomDataManager.get().roomOwnerUid,
            0L,
            OpenPKCallback()
        )
    }

    override fun createBinding(inflater: LayoutInflater): RoomPkCreateBinding =
        RoomPkCreateBinding.inflate(inflater)

    override fun getLayoutId() = R.layout.fragment_room_pk_create

    override fun setupViews() {
        // All wiring runs inside binding?.run, so nothing is set up if the binding is null.
        binding?.run {

            //获取PK模式配置
            PKModel.getInstance().getPKModeConfig(AvRoomDataManager.get().roomOwnerUid, 0,object:
                RxNetClient.ResponseCallback<SafeJsonObject>() {
                // On failure the error is only printed, so modes stay unlocked and the labels keep
                // their layout text.
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }
                override fun onResponse(response: SafeJsonObject?) {
                    if (response != null) {
                        // Only code 200 is parsed; any other code leaves the panel as it is.
                        if (response.readInt("code") == 200) {
                            // The TypeToken subclass supplies the generic ArrayList<PKConfig> type
                            // that Gson needs to parse the "data" string.
                            val listType = PKConfigListType().type
                            val list =
                                GsonFactory.getSingletonGson().fromJson<ArrayList<PKConfig>>(response.readString("data"), listType)

                            // A later entry with the same pkMode overwrites an earlier one; other
                            // pkMode values are ignored.
                            for (item in list) {
                                if (item.pkMode == 0) {
                                    basicConfig = item
                                    // Any isShow other than 1, including null, locks the mode: the
                                    // lock overlay is shown, the selection marker is hidden and
                                    // the frame stops taking clicks.
                                    if (basicConfig?.isShow != 1) {
                                        flBasicLock.visibility = View.VISIBLE
                                        basicSelectView.visibility = View.GONE
                                        flBasicMode.isClickable = false
                                    }
                                } else if (item.pkMode == 1) {
                                    battleConfig = item
                                    if (battleConfig?.isShow != 1) {
                                        flBattleLock.visibility = View.VISIBLE
                                        battleSelectView.visibility = View.GONE
                                        flBattleMode.isClickable = false
                                    }
                                }
                            }

                            //时长模板
                            var len = basicConfig?.durationList?.size?:0
                            if (len > 0) {
                                // Duration labels come only from basicConfig. For example,
                                // durationList [5,10,20] makes tvTime1 "5" followed by the mins
                                // string. The 5 fallback applies only to a null element.
                                tvTime1.text = "${basicConfig?.durationList?.get(0)?:5}" +
                                        BasicConfig.INSTANCE.appContext.getString(R.string.mins)
                            }

                            //默认选择时间和队伍人数
                            if (len > 1) {
                                // The second entry becomes the default. With [5,10,20],
                                // durationMinutes becomes 10 and all three timers show "10:00".
                                // With fewer than two entries the default stays 10 and the timers
                                // keep their layout text.
                                tvTime2.text = "${basicConfig?.durationList?.get(1)?:10}" +
                                        BasicConfig.INSTANCE.appContext.getString(R.string.mins)
                                durationMinutes = basicConfig?.durationList?.get(1)?:10

                                tvPkTime.text = "$durationMinutes:00"
                                tvBattleTime.text = "$durationMinutes:00"
                                tvTime.text = "$durationMinutes:00"
                            }

                            if (len > 2) {
                                tvTime3.text = "${basicConfig?.durationList?.get(2)?:20}" +
                                        BasicConfig.INSTANCE.appContext.getString(R.string.mins)
                            }

                            //队伍人数strlist
                            len = basicConfig?.teamConfigList?.size?:0
                            // len now counts teamConfigList. For example, a first entry with
                            // teamSize 1 shows "1v1".
                            if (len > 0) {
                                tvSize1.text = "${basicConfig?.teamConfigList?.get(0)?.teamSize}" +
                                        "v${basicConfig?.teamConfigList?.get(0)?.teamSize}"
                            }

                            if (len > 1) {
                                // The second team entry is the default selection. A teamSize of 2
                                // shows "2v2" and sets teamSize 2, and its picUrl goes to ivMode
                                // and ivModel. The battle preview ivBattleMode takes
                                // battleConfig's second picUrl.
                                tvSize2.text = "${basicConfig?.teamConfigList?.get(1)?.teamSize?:2}" +
                                        "v${basicConfig?.teamConfigList?.get(1)?.teamSize?:2}"
                                teamSize = basicConfig?.teamConfigList?.get(1)?.teamSize?:2

                                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                    basicConfig?.teamConfigList?.get(1)?.picUrl, ivMode)
                                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                    battleConfig?.teamConfigList?.getOrNull(1)?.picUrl, ivBattleMode)
                                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                    basicConfig?.teamConfigList?.get(1)?.picUrl, ivModel)
                            }

                            if (len > 2) {
                                // The third option only gets its label; nothing is selected by
                                // default.
                                tvSize3.text = "${basicConfig?.teamConfigList?.get(2)?.teamSize}" +
                                        "v${basicConfig?.teamConfigList?.get(2)?.teamSize}"
                            }
                        }
                    }
                }
            })

            //预览
            tvNext.setOnClickListener {
                //对战预览
                if (mode == 1) {
                    // Maps teamSize to a list index: 1 to 0, 2 to 1 and 4 to 2. The battle branch
                    // reads battleConfig, so the confirmation image follows the chosen mode.
                    when(teamSize){
                        1->{
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                battleConfig?.teamConfigList?.getOrNull(0)?.picUrl, ivModel)
                        }
                        2->{
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                battleConfig?.teamConfigList?.getOrNull(1)?.picUrl, ivModel)
                        }
                        4->{
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                battleConfig?.teamConfigList?.getOrNull(2)?.picUrl, ivModel)
                        }
                    }

                //基础预览
                 } else {
                    // Same index mapping, read from basicConfig.
                    when(teamSize){
                        1->{
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                basicConfig?.teamConfigList?.get(0)?.picUrl, ivModel)
                        }
                        2->{
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                basicConfig?.teamConfigList?.get(1)?.picUrl, ivModel)
                        }
                        4->{
                            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                                basicConfig?.teamConfigList?.get(2)?.picUrl, ivModel)
                        }
                    }
                }
                // Switches to the confirmation layout; tvReturn switches back with every selection
                // kept.
                clPk.visibility = View.GONE
                clPkConfirm.visibility = View.VISIBLE
            }


            tvCancel.onSingleClick {
                // Posts the same close event that OpenPKCallback posts after a reply.
                EventBus.getDefault().post(EventCloseRoomPKDialog())
            }


            //时间模板
            tvTime1.setOnClickListener {
                // The option is highlighted even without a matching entry. In that case
                // durationMinutes keeps its previous value, and the timers show that value. With
                // [5,10,20] a tap sets 5 and shows "5:00".
                highlightDuration(tvTime1)

                //时间选择
                val len = basicConfig?.durationList?.size?:0
                if (len > 0) {
                    durationMinutes = basicConfig?.durationList?.get(0)?:5
                }

                tvPkTime.text = "$durationMinutes:00"
                tvBattleTime.text = "$durationMinutes:00"
                tvTime.text = "$durationMinutes:00"
            }

            // Takes the second duration entry, for example 10 giving "10:00".
            tvTime2.setOnClickListener {
                highlightDuration(tvTime2)

                val len = basicConfig?.durationList?.size?:0
                if (len > 1) {
                    durationMinutes = basicConfig?.durationList?.get(1)?:10
                }

                tvPkTime.text = "$durationMinutes:00"
                tvBattleTime.text = "$durationMinutes:00"
                tvTime.text = "$durationMinutes:00"
            }

            // Takes the third duration entry, for example 20 giving "20:00".
            tvTime3.setOnClickListener {
                highlightDuration(tvTime3)

                val len = basicConfig?.durationList?.size?:0
                if (len > 2) {
                    durationMinutes = basicConfig?.durationList?.get(2)?:20
                }

                tvPkTime.text = "$durationMinutes:00"
                tvBattleTime.text = "$durationMinutes:00"
                tvTime.text = "$durationMinutes:00"
            }

            //v模板
            tvSize1.setOnClickListener {
                // The choice applies only when a first team entry exists. It then sets teamSize
                // and loads that entry's image for each mode; battleConfig may give a null url.
                highlightTeamSize(tvSize1)
                //容错处理
                val len = basicConfig?.teamConfigList?.size?:0
                if (len > 0) {
                    teamSize = basicConfig?.teamConfigList?.get(0)?.teamSize?:1
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                        basicConfig?.teamConfigList?.get(0)?.picUrl, ivMode)
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                        battleConfig?.teamConfigList?.getOrNull(0)?.picUrl, ivBattleMode)
                }
            }

            // Takes the second team entry and its images when the list has at least two entries.
            tvSize2.setOnClickListener {
                highlightTeamSize(tvSize2)

                val len = basicConfig?.teamConfigList?.size?:0
                if (len > 1) {
                    teamSize = basicConfig?.teamConfigList?.get(1)?.teamSize?:2
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                        basicConfig?.teamConfigList?.get(1)?.picUrl, ivMode)
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                        battleConfig?.teamConfigList?.getOrNull(1)?.picUrl, ivBattleMode)
                }

            }

            // Takes the third team entry and its images when the list has at least three entries.
            tvSize3.setOnClickListener {
                highlightTeamSize(tvSize3)

                val len = basicConfig?.teamConfigList?.size?:0
                if (len > 2) {
                    teamSize = basicConfig?.teamConfigList?.get(2)?.teamSize?:4
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                        basicConfig?.teamConfigList?.get(2)?.picUrl, ivMode)
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.appContext,
                        battleConfig?.teamConfigList?.getOrNull(2)?.picUrl, ivBattleMode)
                }

            }

            //基础模式
            flBasicMode.setOnClickListener {
                //模式
                mode = 0

                // mode only changes which config tvNext previews and the value startPK sends. The
                // duration and team options come from basicConfig in both modes.
                tvBasicTitle.setTextColor(Color.parseColor("#F4BE78"))
                tvBattleTitle.setTextColor(Color.parseColor("#ffffff"))

                basicSelectView.visibility = View.VISIBLE
                battleSelectView.visibility = View.GONE

                tvModel.text = getString(R.string.basic_mode)

            }

            //擂台赛
            flBattleMode.setOnClickListener {
                // Selects the battle mode. The title colours and markers are the mirror image of
                // the basic-mode handler.
                mode = 1

                tvBasicTitle.setTextColor(Color.parseColor("#ffffff"))
                tvBattleTitle.setTextColor(Color.parseColor("#F4BE78"))

                basicSelectView.visibility = View.GONE
                battleSelectView.visibility = View.VISIBLE

                tvModel.text = getString(R.string.battle_mode)

            }

            //开始PK
            tvStart.onSingleClick {
                // Sends whatever is currently selected; nothing checks that the config reply has
                // arrived.
                startPK()
            }

            //返回上一个选择界面
            tvReturn.setOnClickListener {
                // Returns to the selection layout with mode, duration and team size unchanged.
                clPkConfirm.visibility = View.GONE
                clPk.visibility = View.VISIBLE
            }
        }
    }
}
