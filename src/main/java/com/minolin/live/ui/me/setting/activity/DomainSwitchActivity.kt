/*
 * Lists the server domains the app can use, times a request to each, and lets the user switch to
 * one. On create, the screen asks InitModel to refresh the host configuration; on success or
 * failure alike, it rebuilds the rows from UriProvider and pings every domain. Each ping callback
 * writes the elapsed milliseconds, or 9999 on failure, into its DomainLine and redraws only that
 * row. Tapping a different row saves and applies that domain, rebuilds the socket for a logged-in
 * user, rejoins the room when one is set, and closes the screen.
 */
package com.minolin.live.ui.me.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.juxiao.library_ui.widget.AppToolBar
import com.minolin.core.Env
import com.minolin.core.UriProvider
import com.minolin.core.auth.IAuthCore
import com.minolin.core.initial.InitModel
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.SocketioManager
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.utils.StringResUtil
import params.RequestParams
import callback.ResultCallback

/**
 * 线路切换页面
 */
class DomainSwitchActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, DomainSwitchActivity::class.java))
        }
    }

    private lateinit var mAppToolBar: AppToolBar
    private lateinit var mTvTestDelay: TextView
    private var lineList: RecyclerView? = null
    /**
     * Starts with an empty list; refreshDomains supplies the real rows through setNewData.
     */
    private val lineAdapter = LineAdapter(ArrayList())

    /**
     * The DomainLine objects here are the ones the adapter binds, so ping callbacks that set delay
     * change what the row shows on its next redraw.
     */
    private val domainLines: MutableList<DomainLine> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_domain_switch)

        mAppToolBar = findViewById(R.id.toolbar)
        mTvTestDelay = findViewById(R.id.tv_test_delay)
        lineList = findViewById(R.id.rv_lines)

        lineList?.apply {
            layoutManager = LinearLayoutManager(this@DomainSwitchActivity)
            adapter = lineAdapter
        }

        // toolbar 设置
        mAppToolBar.setOnBackBtnListener {
            finish()
        }

        // 测速事件
        mTvTestDelay.setOnClickListener {
            // Before the first refresh there are no rows, so tapping the speed-test button does
            // nothing.
            if (domainLines.size > 0) {
                pingAllDomains()
            }
        }

        // 刷新 host
        InitModel.get().requestHostConfig(object : ResultCallback<String>() {
            override fun onSuccess(data: String) {
                // Both outcomes build the list, so the screen still fills from UriProvider's
                // current domains when the config request fails.
                refreshDomains()
            }

            override fun onFail(code: Int, error: String) {
                refreshDomains()
            }
        })

        // 线路点击事件
        lineAdapter.setOnItemClickListener { _, _, position ->
            val domainLine = lineAdapter.getItem(position)
            domainLine?.let { line ->
                if (!TextUtils.isEmpty(line.domain)) {
                    switchDomain(line.domain)
                }
            }
        }
    }

    /**
     * 刷新 domain
     */
    private fun refreshDomains() {
        // Skips building the list when the RecyclerView was not found in the layout.
        if (lineList == null) {
            return
        }
        // Clearing first keeps repeated refreshes from duplicating rows.
        domainLines.clear()
        for (domain in UriProvider.getDomains()) {
            val domainLine = DomainLine()
            domainLine.domain = domain
            // Until its ping returns, a row shows "0 ms" in green.
            domainLine.delay = 0
            domainLines.add(domainLine)
        }

        // Set before setNewData so the highlight is correct on the first bind.
        lineAdapter.userDomain = UriProvider.getUserDomain()
        lineAdapter.setNewData(domainLines)

        // 测速
        pingAllDomains()
    }

    /**
     * ping all domains and show delay
     */
    private fun pingAllDomains() {
        // Sends one request per domain without waiting for earlier ones. Each timer starts just
        // before its own request, and the index lets the callback redraw only that row.
        domainLines.forEachIndexed { index, domainLine ->
            val startTime = System.currentTimeMillis()
            RxNetClient.getInstance().request(
                domainLine.domain + "/client/v1/configure", // ping 配置接口
                RequestParams.create(),
                DomainPingCallback(startTime, domainLine, this, index)
            )
        }
    }

    /**
     * domain 切换
     */
    private fun switchDomain(domain: String?) {
        // Tapping the line already in use does nothing, and the screen stays open.
        if (lineAdapter.userDomain == domain) {
            return
        }

        // save user domain
        UriProvider.setUserDomain(domain)

        // change the uri env.
        UriProvider.initDomain(domain)

        ToastUtils.showShort(R.string.switching_successful)

        if (CoreManager.getCore(IAuthCore::class.java).isLogin()) {
            // 切换链接
            SocketioManager.get().releaseSocket()
            // The old connection is released before a new one is opened, so the new socket is
            // built after the domain above has been applied.
            SocketioManager.get().initSocket()

            // 刷新房间
            if (AvRoomDataManager.get().roomOwnerUid > 0) {
                // A room is rejoined only when the room owner uid is positive.
                SocketioManager.get()
                    .joinRoom(AvRoomDataManager.get().roomOwnerUid, 1)
            }
        }

        LogUtil2.log("host_config", "switch to domain: $domain")

        finish()
    }

    /**
     * Carries one row's start time, object and index so each response updates its own row.
     */
    class DomainPingCallback(
        private val startTime: Long,
        private val domainLine: DomainLine,
        private val activity: DomainSwitchActivity,
        private val position: Int
    ) : RequestCallback2<Any?>() {
        override fun onFailure(code: Int, msg: String?) {
            // 9999 marks a failed ping; showDelay paints it red because it is above 600.
            domainLine.delay = 9999
            activity.lineAdapter.notifyItemChanged(position)
        }

        override fun onSuccess(message: String?, response: Any?) {
            val endTime = System.currentTimeMillis()
            // For example, a request started at 1000 that answers at 1180 stores 180, shown as
            // "180 ms" in green.
            this.domainLine.delay = endTime - startTime
            activity.lineAdapter.notifyItemChanged(position)
        }
    }

    /**
     * line item
     */
    class DomainLine {
        var domain: String = ""
        var delay: Long = 0
    }

    /**
     * 线路适配器
     */
    class LineAdapter(list: List<DomainLine>) :
        BaseQuickAdapter<DomainLine, BaseViewHolder>(R.layout.item_domain_line, list) {
        /**
         * Decides which row is highlighted; refreshDomains sets it again from UriProvider.
         */
        var userDomain: String? = UriProvider.getUserDomain()

        override fun convert(helper: BaseViewHolder, item: DomainLine) {
            val llLine = helper.getView<View>(R.id.ll_line)
            val tvLineNum = helper.getView<TextView>(R.id.tv_line_num)
            val tvDelay = helper.getView<TextView>(R.id.tv_delay)

            if (userDomain == item.domain) {
                llLine.setBackgroundColor(ColorUtils.getColor(R.color.black_alpha_5))
            } else {
                llLine.setBackgroundColor(ColorUtils.getColor(R.color.color_white))
            }

            var text = StringResUtil.getString(
                R.string.switch_line_num,
                (helper.layoutPosition + 1).toString()
            )
            // When Env reports 0, the domain itself is appended after the line number.
            if (Env.instance().env == 0) {
                text += "（${item.domain}）"
            }
            tvLineNum.text = text
            showDelay(tvDelay, item.delay)
        }

        private fun showDelay(tv: TextView, lastDelay: Long) {
            tv.text = "$lastDelay ms"
            /** up to 200ms green, up to 600ms yellow, above red */
            val color = when (lastDelay) {
                in 0..200 -> ColorUtils.getColor(R.color.color_47df1f)
                in 200..600 -> ColorUtils.getColor(R.color.color_ffcc31)
                else -> ColorUtils.getColor(R.color.color_ff3a3a)
            }
            // The when takes the first range that matches, so exactly 200 is green, 201 to 600 is
            // yellow, and 9999 or any negative value is red.
            tv.setTextColor(color)
        }
    }
}
