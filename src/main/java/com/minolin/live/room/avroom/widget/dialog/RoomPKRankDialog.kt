/*
 * Shows a pageable ranking of contributors for one PK team. The companion show stores the PK id,
 * round id and team side before XPopup creates the dialog. onCreate's initView then styles the
 * dialog by side and wires the list, and both onShow and pull-to-refresh call loadRank for page 1.
 * loadRank asks PKModel for 50 entries of that page. On a code 200 reply it records the page,
 * shows the user's own contribution in battle mode, parses the ranks and replaces or appends
 * adapter data. Avatar clicks in the rows open the user's profile.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.pk.bean.PKRankInfo
import com.minolin.core.pk.model.PKModel
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.PkRankBinding
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.VipResourceUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * PK排行榜对话框
 */
class RoomPKRankDialog(context: Context) : BaseBottomPopupView<PkRankBinding>(context) {

    private var pkId: Long = 0
    private var roundId: Long = 0
    /**
     * 1 selects the red background and red empty-state icon; any other value selects blue.
     */
    private var teamType: Int = 1
    /**
     * Updated only after a successful reply, so it holds the last page that loaded, not the last
     * one asked for; the replace or append choice keys off it.
     */
    private var currentPage: Int = 1

    private val adapter: PKRankListAdapter by lazy {
        PKRankListAdapter()
    }

    override fun getViewBinding(): PkRankBinding {
        return PkRankBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_pk_rank

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, so reopening the same dialog refetches the first page.
        loadRank(1)
    }

    private fun initView() {
        dialogBinding?.apply {
            // 根据队伍类型设置背景和图标
            if (teamType == 1) {
                bg.setBackgroundResource(R.drawable.bg_pk_rank_red)
                tvNoData.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.red_no_ranking, 0, 0
                )
            } else {
                bg.setBackgroundResource(R.drawable.bg_pk_rank_blue)
                tvNoData.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.blue_no_ranking, 0, 0
                )
            }

            // 设置RecyclerView
            pkRankList.layoutManager = LinearLayoutManager(context)
            pkRankList.adapter = adapter
            // Load-more starts off, and nothing in this class turns it on.
            adapter.setEnableLoadMore(false)

            // 设置点击事件
            adapter.setOnItemChildClickListener { _, view, position ->
                if (position < adapter.itemCount && view.id == R.id.iv_avatar) {
                    val info = adapter.getItem(position) as PKRankInfo
                    UserNavigator.openUserInfo(context, info.uid)
                }
            }

            // 刷新监听
            llRank.setOnRefreshListener {
                loadRank(1)
            }
        }
    }

    private fun loadRank(page: Int) {
        // With no binding, no request is made; the callback works on this captured binding.
        dialogBinding?.let { binding ->
            PKModel.getInstance().getPKRankList(
                page,
                50,
                pkId,
                roundId,
                teamType,
                object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                    override fun onResponse(response: SafeJsonObject?) {
                        // Stopped on every reply, even a failed one, so the refresh spinner does
                        // not stay on.
                        binding.llRank.setRefreshing(false)
                        // A null reply or any other code leaves the list, the page number and the
                        // labels as they were.
                        if (response != null && response.readInt("code") == 200) {
                            currentPage = page

                            val jsonObject: SafeJsonObject = response.getObjectOrEmpty("data")

                            // Outside battle mode, this code neither fills nor shows the
                            // contribution label.
                            if (AvRoomDataManager.get().isPkBattleMode()) {
                                val contribution: Long = jsonObject.optLong("myContributionVal")
                                binding.tvContribution.text = StringResUtil.getFormattedString(
                                    R.string.my_contribution,
                                    contribution.toString()
                                )
                                binding.tvContribution.visibility = View.VISIBLE
                            }

                            // The ranks field is read as a string holding a JSON array and parsed
                            // through a TypeToken, because a plain class literal cannot carry the
                            // list's element type.
                            val rankInfoList: List<PKRankInfo> = GsonFactory.getSingletonGson().fromJson(
                                jsonObject.readString("ranks"),
                                object : TypeToken<ArrayList<PKRankInfo>>() {}.type
                            )

                            if (rankInfoList.isNotEmpty()) {
                                if (currentPage == 1) {
                                    adapter.setNewData(rankInfoList)
                                    // Fewer than the requested 50 means no further page: a first
                                    // page of 30 turns load-more off, while exactly 50 leaves it
                                    // as it was.
                                    if (rankInfoList.size < 50) {
                                        adapter.setEnableLoadMore(false)
                                    }
                                } else {
                                    adapter.addData(rankInfoList)
                                }
                                adapter.loadMoreComplete()
                                binding.tvNoData.visibility = View.GONE
                            } else {
                                if (currentPage == 1) {
                                    // An empty first page clears old rows and shows the
                                    // side-specific empty state.
                                    adapter.setNewData(null)
                                    binding.tvNoData.visibility = View.VISIBLE
                                } else {
                                    // An empty later page marks the end of the list and keeps the
                                    // rows already shown.
                                    adapter.loadMoreEnd(true)
                                    binding.tvNoData.visibility = View.GONE
                                }
                            }
                        }
                    }

                    override fun onError(e: Exception?) {
                        // Failure only stops the spinner; rows and labels stay as they were and no
                        // message is shown.
                        e?.printStackTrace()
                        binding.llRank.setRefreshing(false)
                    }
                }
            )
        }
    }

    companion object {
        fun show(
            context: Context,
            pkId: Long,
            roundId: Long,
            teamType: Int
        ): RoomPKRankDialog {
            val dialog = RoomPKRankDialog(context)
            dialog.pkId = pkId
            dialog.roundId = roundId
            dialog.teamType = teamType

            XPopup.Builder(context)
                .customAnimator(true)
                .hasNavigationBar(false)
                .asCustom(dialog)
                .show()

            return dialog
        }
    }

    class PKRankListAdapter : BaseQuickAdapter<PKRankInfo, BaseViewHolder>(R.layout.item_pk_rank) {
        override fun convert(helper: BaseViewHolder, item: PKRankInfo?) {
            val bg = helper.getView<View>(R.id.bg)
            val rankNum = helper.getView<TextView>(R.id.tv_rank_num)
            val avatar = helper.getView<ImageView>(R.id.iv_avatar)
            val mvp = helper.getView<ImageView>(R.id.iv_mvp)
            val nick = helper.getView<TextView>(R.id.tv_nick)
            val id = helper.getView<TextView>(R.id.tv_id)
            val score = helper.getView<TextView>(R.id.tv_score)

            // Reset on every bind because rows are recycled; only rank 1 turns it back on.
            mvp.visibility = View.GONE
            // Ranks 1 to 3 use badge drawables with blank text. Every other rank, or a null item,
            // clears both backgrounds with 0 and prints the number padded with spaces, so rank 7
            // shows " 7 ".
            when (item?.rank) {
                1 -> {
                    bg.setBackgroundResource(R.drawable.bg_pk_rank_top_1)
                    rankNum.setBackgroundResource(R.drawable.pk_rank_num_top_1)
                    rankNum.text = ""
                    mvp.visibility = View.VISIBLE
                }
                2 -> {
                    bg.setBackgroundResource(R.drawable.bg_pk_rank_top_2)
                    rankNum.setBackgroundResource(R.drawable.pk_rank_num_top_2)
                    rankNum.text = ""
                }
                3 -> {
                    bg.setBackgroundResource(R.drawable.bg_pk_rank_top_3)
                    rankNum.setBackgroundResource(R.drawable.pk_rank_num_top_3)
                    rankNum.text = ""
                }
                else -> {
                    bg.setBackgroundResource(0)
                    rankNum.setBackgroundResource(0)
                    rankNum.text = " " + item?.rank + " "
                }
            }

            ImageLoader.loadImage(item?.avatar, avatar, VipResourceUtils.isVipQualified(item?.userVipInfoDTO))
            nick.text = item?.nick
            id.text = "ID:" + item?.appNoStr
            // Gives at most one fraction digit and a dot separator whatever the device locale,
            // with no trailing zero: 1234.56 shows as "1234.6" and 12.0 as "12".
            val decimalFormat = DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
            score.text = decimalFormat.format(item?.total)

            // Registers the avatar for child clicks so that the listener set in initView receives
            // them.
            helper.addOnClickListener(R.id.iv_avatar)
        }
    }
}
