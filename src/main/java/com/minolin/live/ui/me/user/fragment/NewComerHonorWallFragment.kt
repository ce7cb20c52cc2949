/*
 * Shows, for one of three ranking tabs, the top three of up to three recent past days, each with
 * its date. newInstance stores the tab index in the arguments. initView reads the index back,
 * picks the tab background, mirrors it for Arabic and binds the date labels and top views.
 * loadData maps the tab to a rank type and requests the history list, and the callback fills label
 * and top-view pairs in list order. loadData uses tabIndex and the views that initView sets, so
 * initView has to run first.
 */
package com.minolin.live.ui.me.user.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.user.NewUserModel
import com.minolin.core.user.bean.NewUserHistoryVo
import com.minolin.core.user.bean.RankInfo
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.util.DateUtils
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.me.user.view.NewComerTopView

/**
 * 新人榜-荣誉墙
 */
class NewComerHonorWallFragment : BaseFragment() {
    companion object {
        /**
         * Tabs 0, 1 and 2 select the three boards; initView reads the value back under the same
         * "tab" key.
         */
        fun newInstance(tab: Int): NewComerHonorWallFragment {
            val bundle = Bundle().apply {
                putInt("tab", tab)
            }
            return NewComerHonorWallFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Nullable because it is read through arguments?., so it is null when the fragment has no
     * arguments.
     */
    private var tabIndex: Int? = 0
    /**
     * Set once in initView and used only to mirror the background horizontally.
     */
    private var isArabic = false

    /**
     * Date labels for the first, second and third history entries, made visible only when that
     * entry exists.
     */
    private var lastOneDayView: TextView? = null
    private var lastTwoDayView: TextView? = null
    private var lastThreeDayView: TextView? = null

    /**
     * Top-three views paired by index with the date labels above.
     */
    private var topView1: NewComerTopView? = null
    private var topView2: NewComerTopView? = null
    private var topView3: NewComerTopView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_newcomer_honorwall
    }

    override fun onFirstVisible() {

    }

    override fun initView() {
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)

        // Gives 0 when the bundle lacks the key, so a missing tab behaves like tab 0.
        tabIndex = arguments?.getInt("tab")

        val bg = view?.findViewById<ImageView>(R.id.bg)
        // Any other value, null included, leaves the layout's own background in place.
        when (tabIndex) {
            //财富榜
            0 -> bg?.setImageResource(R.drawable.bg_honor_wealth)
            //魅力榜
            1 -> bg?.setImageResource(R.drawable.bg_honor_charm)
            //房间榜
            2 -> bg?.setImageResource(R.drawable.bg_honor_room)
        }

        // 适配阿拉伯语
        bg?.scaleX = if (isArabic) -1F else 1F

        lastOneDayView = view?.findViewById(R.id.tv_last_one_day)
        topView1 = view?.findViewById(R.id.top_view_1)
        lastTwoDayView = view?.findViewById(R.id.tv_last_two_day)
        topView2 = view?.findViewById(R.id.top_view_2)
        lastThreeDayView = view?.findViewById(R.id.tv_last_three_day)
        topView3 = view?.findViewById(R.id.top_view_3)
    }

    override fun loadData() {
        // The default of 1 also covers a null or unknown tabIndex, so such a tab requests the same
        // rank type as tab 0.
        var rankType = 1
        when (tabIndex) {
            //财富榜
            0 -> rankType = 1
            //魅力榜
            1 -> rankType = 2
            //房间榜
            2 -> rankType = 3
        }
        NewUserModel.getInstance().getNewUserHistoryRank(rankType, object : RxNetClient.ResponseCallback<ServiceResult<List<NewUserHistoryVo>>>() {

            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<NewUserHistoryVo>>) {
                // A failed response, or views that were never bound, leave every pair untouched.
                if (response.isSuccess && topView1 != null) {
                    // Entry i fills pair i. For example, two entries fill the first two pairs and
                    // leave the third as it was.
                    if (response.data.size > 0) {
                        lastOneDayView?.text = DateUtils.formatDate(response.data[0].date, "yyyy-MM-dd")
                        lastOneDayView?.visibility = View.VISIBLE
                        topView1?.visibility = View.VISIBLE
                        // A day without rank data still shows its date and view, but no top-three
                        // data is set.
                        if (response.data[0].historyRank != null) {
                            topView1?.setTop3Data(response.data[0].historyRank as ArrayList<RankInfo>)
                        }
                    }
                    if (response.data.size > 1) {
                        lastTwoDayView?.text = DateUtils.formatDate(response.data[1].date, "yyyy-MM-dd")
                        lastTwoDayView?.visibility = View.VISIBLE
                        topView2?.visibility = View.VISIBLE
                        if (response.data[1].historyRank != null) {
                            topView2?.setTop3Data(response.data[1].historyRank as ArrayList<RankInfo>)
                        }
                    }
                    if (response.data.size > 2) {
                        lastThreeDayView?.text = DateUtils.formatDate(response.data[2].date, "yyyy-MM-dd")
                        lastThreeDayView?.visibility = View.VISIBLE
                        topView3?.visibility = View.VISIBLE
                        if (response.data[2].historyRank != null) {
                            topView3?.setTop3Data(response.data[2].historyRank as ArrayList<RankInfo>)
                        }
                    }
                }
            }
        })
    }
}
