/*
 * Shows the current user's member level, experience progress and task list for the room whose
 * owner uid AvRoomDataManager holds. After initView binds the views, initData calls loadTaskList.
 * Its callback either reveals the level header or replaces it with the join tip, then hands the
 * mission list to TaskListAdapter. The progress bar width comes from the measured width of
 * lvMaxView scaled by the ratio of experience to the level's needMax. A rule link opens a web page
 * through JumpUtils.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.bean.RoomTaskInfo
import com.minolin.core.room.bean.RoomTaskResult
import com.minolin.core.room.model.RoomMemberModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.utils.JumpUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import app.urls.WebUrls
import app.util.DisplayUtils

/**
 * 房间任务列表
 */
class RoomTaskFragment : BaseFragment() {

    /**
     * 未加入房间提示语，没有加入的情况下作为提示显示
     */
    private var joinTipsView: TextView? = null

    /**
     * 成员等级
     */
    private var memberLevelView: TextView? = null

    /**
     * 经验值显示
     */
    private var memberExpView: TextView? = null

    /**
     * 用来获取等级进度条的最大宽度
     */
    private var lvMaxView: TextView? = null

    /**
     * 成员等级进度条
     */
    private var lvProgressView: TextView? = null

    /**
     * 等级进度的容器
     */
    private var progressLayout: View? = null

    /**
     * 任务列表
     */
    private var taskListView: RecyclerView? = null
    private var taskListAdapter: TaskListAdapter? = null

    /**
     * 9dp
     */
    private val dp9Size = DisplayUtils.dimenResToPx(R.dimen.dp_9)

    /**
     * Routes through JumpUtils with a web/uri path whose uri value is ROOM_LEVEL_MEMBER followed
     * by its own query string.
     */
    private fun onRuleClicked(view: View) {
        JumpUtils.jumpByUrl(
            context,
            "web/uri?uri=" + WebUrls.ROOM_LEVEL_MEMBER + "?from=2&type=5&sizeType=2"
        )
    }

    companion object {
        /**
         * Returns a new fragment carrying an empty arguments Bundle.
         */
        fun createInstance(): RoomTaskFragment {
            val args = Bundle()
            val fragment = RoomTaskFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Views are looked up on the fragment's root view with safe calls, so a field stays null when
     * the root view is null or the id is missing; the adapter is attached here, before any data
     * arrives.
     */
    override fun initView() {
        joinTipsView = view?.findViewById(R.id.tv_join_tips)
        memberLevelView = view?.findViewById(R.id.tv_member_level)
        memberExpView = view?.findViewById(R.id.tv_member_exp)
        lvMaxView = view?.findViewById(R.id.tv_lv_max)
        lvProgressView = view?.findViewById(R.id.tv_lv_progress)
        progressLayout = view?.findViewById(R.id.fl_progress)
        taskListView = view?.findViewById(R.id.task_list_view)
        taskListView?.layoutManager = LinearLayoutManager(context)
        taskListAdapter = TaskListAdapter()
        taskListView?.adapter = taskListAdapter
        val ruleView = view?.findViewById<TextView>(R.id.tv_rule)
        ruleView?.setOnClickListener(::onRuleClicked)
    }

    override fun getLayoutId() = R.layout.fragment_room_task

    override fun initData() {
        loadTaskList()
    }

    /**
     * Requests task data for the room owner uid that AvRoomDataManager currently holds; calling it
     * again redraws the header and list, since each successful response sets visibility and
     * content anew.
     */
    fun loadTaskList() {
        RoomMemberModel.getInstance()
            .getRoomTaskList(AvRoomDataManager.get().roomOwnerUid,
                object : RxNetClient.ResponseCallback<ServiceResult<RoomTaskResult>>() {
                    override fun onResponse(response: ServiceResult<RoomTaskResult>?) {
                        // A null or unsuccessful response returns early, leaving every view and
                        // the task list as they were.
                        if (response == null || !response.isSuccess) {
                            return
                        }
                        val result = response.data
                        // Without data, or when the user has not joined as a room member, the
                        // level and experience texts are hidden and only the join tip shows;
                        // INVISIBLE keeps the two text views' space while the progress container
                        // collapses with GONE.
                        if (result == null || !result.isJoinRoomMemberFlag) {
                            memberLevelView?.visibility = View.INVISIBLE
                            memberExpView?.visibility = View.INVISIBLE
                            progressLayout?.visibility = View.GONE
                            joinTipsView?.visibility = View.VISIBLE
                        } else {
                            memberLevelView?.text = "Lv${result.memberLevelInfo?.levelSeq}"
                            // 等级总宽度
                            val levelProgressMaxWidth = lvMaxView?.measuredWidth ?: 0
                            val progressLayoutParams = lvProgressView?.layoutParams

                            val exp = result.memberLevelExperience
                            val needMax = result.memberLevelInfo?.needMax ?: 0L
                            // Formats to at most one decimal, cut toward negative infinity, with a
                            // dot separator whatever the device locale: 12.37 gives 12.3 and 5.0
                            // gives 5.
                            val format = DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
                            format.roundingMode = RoundingMode.FLOOR
                            // Once experience reaches needMax only the experience is shown; below
                            // it the text is experience/needMax, for example 12.3/200.
                            if (exp >= needMax.toDouble()) {
                                memberExpView?.text = format.format(result.memberLevelExperience)
                            } else {
                                memberExpView?.text = "${format
                                    .format(result.memberLevelExperience)}/${result.memberLevelInfo?.needMax}"
                            }
                            // 当前经验值显示的宽度，大于0时最小是9dp
                            val progressWight = (levelProgressMaxWidth * (exp / needMax.toDouble()))
                                .let { if (it.isNaN()) 0.0 else it }
                                .roundToInt()
                            // The NaN guard above is needed because roundToInt throws on NaN,
                            // which 0 experience over a needMax of 0 produces; positive experience
                            // over 0 gives infinity, which roundToInt caps at Int.MAX_VALUE and
                            // this clamps. With a 300px track: 50 of 200 gives 75px; 2 of 1000
                            // gives 0.6, rounds to 1 and is raised to dp9Size so it stays visible;
                            // 1 of 1000 rounds to 0 and hides the bar; 250 of 200 gives 375, cut
                            // to 300.
                            if (progressWight < dp9Size) {
                                if (progressWight > 0) {
                                    progressLayoutParams?.width = dp9Size
                                } else {
                                    progressLayoutParams?.width = 0
                                }
                            } else if (progressWight > levelProgressMaxWidth) {
                                progressLayoutParams?.width = levelProgressMaxWidth
                            } else {
                                progressLayoutParams?.width = progressWight
                            }
                            // Reassigning layoutParams makes the view request a new layout, so the
                            // changed width takes effect.
                            lvProgressView?.layoutParams = progressLayoutParams

                            memberLevelView?.visibility = View.VISIBLE
                            memberExpView?.visibility = View.VISIBLE
                            progressLayout?.visibility = View.VISIBLE
                            joinTipsView?.visibility = View.GONE
                        }

                        // Runs after both branches, so missions are listed whether or not the user
                        // has joined; with no result it passes null.
                        taskListAdapter?.setNewData(result?.missionList)
                    }

                    // Failures are only printed; the views keep their previous state.
                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                    }
                })
    }

    /**
     * Binds each RoomTaskInfo to item_room_task, showing the mission name, its prize rule name and
     * its progress, plus a maximum only for limited prizes.
     */
    class TaskListAdapter : BaseQuickAdapter<RoomTaskInfo, BaseViewHolder>(
        R.layout.item_room_task
    ) {
        // 格式化成1位小数点
        private val progressFormat: DecimalFormat =
            DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))

        /**
         * Null items are skipped.
         */
        override fun convert(helper: BaseViewHolder, item: RoomTaskInfo?) {
            if (item == null) return
            val nameView: TextView = helper.getView(R.id.tv_task_name)
            val ruleView: TextView = helper.getView(R.id.tv_task_rule)
            val numView: TextView = helper.getView(R.id.tv_num)
            val maxNumView: TextView = helper.getView(R.id.tv_max_num)

            nameView.text = "${item.i18MissionName}"
            ruleView.text = "${item.missionPrizeRule?.i18RuleName}"
            // progressFormat keeps the default HALF_EVEN rounding, unlike the FLOOR format in the
            // header, so 2.96 shows as 3 here but as 2.9 there.
            numView.text = progressFormat.format(item.prizeProgressNum)
            // The maximum, prefixed with a slash, appears only when isPrizeLimitFlag is set;
            // otherwise the text is cleared so a recycled row does not keep an earlier value.
            if (item.isPrizeLimitFlag) {
                maxNumView.text = "/" + progressFormat.format(item.prizeLimitMaxNum)
            } else {
                maxNumView.text = ""
            }
        }
    }
}
