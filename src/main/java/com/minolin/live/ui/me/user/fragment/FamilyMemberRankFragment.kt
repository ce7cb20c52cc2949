/*
 * Shows a family's weekly member ranking: one request fills a list of member rows, a header row
 * for the current user's own entry, and a countdown to the week's end. The request starts in
 * setupViews, and its response replaces the adapter data, fills the header from myRankInfo and,
 * when time remains and the fragment is alive, starts a WeekCountdownTimer. When that timer
 * finishes it calls loadRankList again, so each new week's data loads and its countdown restarts.
 * The destroyed flag and the timer handle are shared between the network callback and onDestroy,
 * so a late response cannot start a timer after destruction.
 */
package com.minolin.live.ui.me.user.fragment

import coil.transform.CircleCropTransformation
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.minolin.core.family.bean.FamilyRankInfo
import com.minolin.core.family.model.FamilyModel
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.FamilyMemberRankBinding
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.ui.widget.dialog.UserInfoDialog
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.UserTagUtils.CountryTagInfo
import java.util.concurrent.TimeUnit

class FamilyMemberRankFragment : BaseViewBindingFragment<FamilyMemberRankBinding>() {
    /**
     * Read from the arguments newInstance set, so a fragment the system recreates asks for the
     * same family.
     */
    private val familyId: Long get() = arguments?.getLong("familyId") ?: 0L

    /**
     * Holds at most one live timer; startCountdown cancels the old one before replacing it, and
     * onDestroy cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only in onDestroy and checked before a countdown starts, because the network response
     * can arrive after the fragment is gone.
     */
    private var destroyed = false
    /**
     * The current user's own ranking entry from the last successful load; the avatar click handler
     * reads it at click time, so it always uses the latest load.
     */
    private var myRankInfo: FamilyRankInfo? = null
    /**
     * Starts empty; each successful load swaps in the whole new list through setNewData.
     */
    private var adapter = FamilyMemberRankAdapter(arrayListOf())

    /**
     * Runs once from setupViews and again each time the weekly countdown finishes. Errors are only
     * printed, and responses whose code is not 200 are ignored, so the screen keeps whatever it
     * showed before.
     */
    private fun loadRankList() {
        FamilyModel.getInstance().getFamilyMemberRank(familyId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {

            override fun onError(e: Exception?) {
               e?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200) {
                    val data = response.getObjectOrNull("data")
                    // Milliseconds left in the week: thisWeekEndTime minus
                    // BasicConfig.serverCurTime. A value of zero or less means the week already
                    // ended, and no timer is started.
                    val countdown = data.readLong("thisWeekEndTime") - BasicConfig.serverCurTime
                    if (countdown > 0 && !destroyed) {
                        startCountdown(countdown)
                    }
                    // myRankVo and rankVoList arrive as JSON strings inside data and are parsed a
                    // second time with the shared Gson instance.
                    myRankInfo = GsonFactory.getSingletonGson().fromJson(
                            data.readString("myRankVo"),
                            FamilyRankInfo::class.java
                    )
                    val members: ArrayList<FamilyRankInfo> = GsonFactory.getSingletonGson().fromJson(
                            data.readString("rankVoList"),
                            object : TypeToken<ArrayList<FamilyRankInfo>>() {}.type
                    )
                    adapter.setNewData(members)
                    // The empty-state label shows only when the parsed list has no rows.
                    binding?.tvNoData?.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE

                    myRankInfo?.let {r->
                        binding?.apply {
                            // Caps the shown number: rank 25 shows "20+", rank 0 or below shows
                            // "-", and rank 7 shows "7". Ranks 1 to 3 get their text cleared again
                            // just below.
                            r.rank.let { rank->
                                if (rank > 20) {
                                    tvRank.text = "20+"
                                } else {
                                    if (rank <= 0) {
                                        tvRank.text = "-"
                                    } else {
                                        tvRank.text = rank.toString()
                                    }
                                }
                            }

                            ivAvatar.load(r.avatar) {
                                size(100, 100)
                                transformations(CircleCropTransformation())
                            }

                            // Falls back to uid 0 if myRankInfo has become null by the time of the
                            // click.
                            ivAvatar.onSingleClick {
                                UserInfoDialog.show(
                                    context,
                                    myRankInfo?.uid?:0L, UserInfoDialog.getModeLimited(), null
                                )
                            }

                            // For ranks 1 to 3, the number text is replaced by a medal image and a
                            // matching headwear frame. Any other rank hides the medal, clears the
                            // headwear with resource 0 and keeps the text set above.
                            if (r.rank == 1) {
                                ivRank.setImageResource(R.drawable.pk_rank_num_top_1)
                                ivRank.visibility = View.VISIBLE
                                tvRank.text = ""
                                ivHeadwear.setImageResource(R.drawable.family_member_rank_headwear1)
                            } else if (r.rank == 2) {
                                ivRank.setImageResource(R.drawable.pk_rank_num_top_2)
                                ivRank.visibility = View.VISIBLE
                                tvRank.text = ""
                                ivHeadwear.setImageResource(R.drawable.family_member_rank_headwear2)
                            } else if (r.rank == 3) {
                                ivRank.setImageResource(R.drawable.pk_rank_num_top_3)
                                ivRank.visibility = View.VISIBLE
                                tvRank.text = ""
                                ivHeadwear.setImageResource(R.drawable.family_member_rank_headwear3)
                            } else {
                                ivRank.visibility = View.GONE
                                ivHeadwear.setImageResource(0)
                            }

                            tvNick.text = r.nick.toString()
                            tvId.text = "ID:" + r.appNoStr
                            tvValue.text = r.familyScoreStr.toString()

                            // The keys in this list name which tags appendUserTags draws and in
                            // what order; params supplies each tag's value under the same key.
                            val list = arrayListOf("gender", "country")
                            val params = HashMap<String, Any?>()
                            params["gender"] = myRankInfo?.gender
                            val countryTagInfo = CountryTagInfo()
                            countryTagInfo.region = RegionInfo().apply {
                                imgFileUrl = myRankInfo?.countryIcon
                            }
                            // The country flag is drawn at 22dp, converted to pixels for the
                            // current screen density.
                            countryTagInfo.width = DensityUtil.dp2px(22f)
                            countryTagInfo.height = DensityUtil.dp2px(22f)
                            params["country"] = countryTagInfo
                            tvIcon.text = UserTagUtils.appendUserTags(
                                    tvIcon,
                                    SpannableStringBuilder(),
                                    list,
                                    params
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Cancelling first ensures a reload that finds time left never leaves two timers ticking and
     * writing to the same views.
     */
    private fun startCountdown(countTime: Long) {
        countDownTimer?.cancel()
        countDownTimer = WeekCountdownTimer(countTime)
        countDownTimer!!.start()
    }

    // Counts down to the end of the weekly ranking and reloads the list when it expires.
    private inner class WeekCountdownTimer(countTime: Long) : CountDownTimer(countTime, 1000) {
        /**
         * Called once per second. It splits the remaining milliseconds into units by removing each
         * larger unit before converting to the next. For example, 1,000,000 ms gives 0 days and 0
         * hours, then 16 minutes, then the remaining 40,000 ms gives 40 seconds.
         */
        override fun onTick(millisUntilFinished: Long) {
            val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
            val hours = TimeUnit.MILLISECONDS.toHours(
                    millisUntilFinished - TimeUnit.DAYS.toMillis(
                            days
                    )
            )
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(
                    millisUntilFinished -
                        TimeUnit.DAYS.toMillis(
                            days
                        ) -
                        TimeUnit.HOURS.toMillis(
                            hours
                        )
                )
            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                    millisUntilFinished -
                        TimeUnit.DAYS.toMillis(days) -
                        TimeUnit.HOURS.toMillis(
                            hours
                        ) -
                        TimeUnit.MINUTES.toMillis(minutes)
            )
            // Hours, minutes and seconds are padded to two digits, so 16 minutes 40 seconds shows
            // "00", "16", "40". Days are shown unpadded.
            val sh = if (hours < 10) "0$hours" else hours.toString()
            val sm = if (minutes < 10) "0$minutes" else minutes.toString()
            val ss = if (seconds < 10) "0$seconds" else seconds.toString()

            // Uses the nullable binding, so a tick arriving while no views exist writes nothing.
            binding?.apply {
                tvDay.text = days.toString()
                tvHour.text = sh
                tvMinute.text = sm
                tvSecond.text = ss
            }
        }

        /**
         * Reloading at the deadline fetches the new week's ranking, which starts a fresh countdown
         * if the server reports time left.
         */
        override fun onFinish() {
            loadRankList()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_family_member_rank

    override fun createBinding(inflater: LayoutInflater): FamilyMemberRankBinding {
        return FamilyMemberRankBinding.inflate(inflater)
    }

    /**
     * The layout manager and adapter are attached before the first load, so the response has a
     * list to fill.
     */
    override fun setupViews() {
        binding?.apply {
            listView.layoutManager = LinearLayoutManager(context)
            listView.adapter = adapter
            loadRankList()
        }
    }

    override fun onDestroy() {
        // Setting the flag and cancelling the timer before super.onDestroy stops both pending
        // network results and pending ticks from starting further timer work.
        destroyed = true
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Binds one member row. It follows the same medal and headwear rules as the header but has no
     * "20+" or "-" capping, and rows ranked 1 to 3 also get their own background.
     */
    class FamilyMemberRankAdapter(list: List<FamilyRankInfo>) :
            BaseQuickAdapter<FamilyRankInfo, BaseViewHolder>(R.layout.item_family_member_rank, list) {
        override fun convert(helper: BaseViewHolder, item: FamilyRankInfo) {
            val rootView = helper.getView<View>(R.id.root_view)
            val rankImage = helper.getView<ImageView>(R.id.iv_rank)
            val rankNum = helper.getView<TextView>(R.id.tv_rank)
            val avatar = helper.getView<ImageView>(R.id.iv_avatar)
            val headwear = helper.getView<ImageView>(R.id.iv_headwear)
            val nick = helper.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val icon = helper.getView<TextView>(R.id.tv_icon)
            val id = helper.getView<TextView>(R.id.tv_id)
            val value = helper.getView<TextView>(R.id.tv_value)

            // Rows are recycled, so every branch sets the background, medal visibility, rank text
            // and headwear. A row that once showed rank 1 then shows no stale medal when it is
            // reused for rank 8.
            when (item.rank) {
                3 -> {
                    rootView.setBackgroundResource(R.drawable.bg_family_rank_3)
                    rankImage.setImageResource(R.drawable.pk_rank_num_top_3)
                    rankImage.visibility = View.VISIBLE
                    rankNum.text = ""
                    headwear.setImageResource(R.drawable.family_member_rank_headwear3)
                }
                2 -> {
                    rootView.setBackgroundResource(R.drawable.bg_family_rank_2)
                    rankImage.setImageResource(R.drawable.pk_rank_num_top_2)
                    rankImage.visibility = View.VISIBLE
                    rankNum.text = ""
                    headwear.setImageResource(R.drawable.family_member_rank_headwear2)
                }
                1 -> {
                    rootView.setBackgroundResource(R.drawable.bg_family_rank_1)
                    rankImage.setImageResource(R.drawable.pk_rank_num_top_1)
                    rankImage.visibility = View.VISIBLE
                    rankNum.text = ""
                    headwear.setImageResource(R.drawable.family_member_rank_headwear1)
                }
                else -> {
                    rootView.setBackgroundResource(R.drawable.shape_white_conner_15dp)
                    rankImage.visibility = View.GONE
                    rankNum.text = item.rank.toString()
                    headwear.setImageResource(0)
                }
            }

            avatar.load(item.avatar) {
                size(100, 100)
                transformations(CircleCropTransformation())
            }

            // The click captures this item's uid, so each row opens the dialog for its own member
            // even after the view is recycled.
            avatar.onSingleClick {
               UserInfoDialog.show(mContext, item.uid, UserInfoDialog.getModeLimited(), null)
            }
            nick.text = item.nick.toString()
            id.text = "ID:" + item.appNoStr
            value.text = item.familyScoreStr.toString()

            // Builds the same gender and country tags as the header, with the country flag sized
            // to 22dp.
            val list = arrayListOf("gender", "country")
            val params = HashMap<String, Any>()
            params["gender"] = item.gender
            val countryTagInfo = CountryTagInfo()
            countryTagInfo.region = RegionInfo().apply {
                imgFileUrl = item.countryIcon
            }
            countryTagInfo.width = DensityUtil.dp2px(22f)
            countryTagInfo.height = DensityUtil.dp2px(22f)
            params["country"] = countryTagInfo
            icon.text = UserTagUtils.appendUserTags(
                    icon,
                    SpannableStringBuilder(),
                    list,
                    params
            )
        }
    }

    companion object {
        /**
         * familyId is stored in the arguments Bundle instead of a field, so the familyId getter
         * returns the same value after the system recreates the fragment.
         */
        fun newInstance(familyId: Long) = FamilyMemberRankFragment().apply {
            arguments = Bundle().apply { putLong("familyId", familyId) }
        }
    }
}
