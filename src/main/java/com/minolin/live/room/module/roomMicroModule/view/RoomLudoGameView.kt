/*
 * Hosts an in-room web game in a transparent WebView together with a horizontal strip of the
 * room's mic seats and a seat counter. On construction it loads the game page, using the
 * companion's shared game info plus the current user, ticket and room id, with a language
 * parameter appended. Room code drives the seat strip through setMicNum, refreshMicItem,
 * refreshAllMics, updateMicWave and setMicFace, and seat taps go to the listener given to
 * setOnMicroItemClickListener. A touch interceptor keeps horizontal swipes and touches on the
 * WebView or seat list with the children, and turns a 500 ms hold on the minimize button into a
 * minimize event. release tears the WebView down and stops pending work.
 */
package com.minolin.live.room.module.roomMicroModule.view

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.net.http.SslError
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.DisplayUtils
import params.RequestParams
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.bean.RoomQueueInfo
import com.minolin.core.im.custom.bean.CommonFaceAttachment
import com.minolin.core.ludo.bean.InteractiveGameInfo
import com.minolin.core.ludo.event.LudoGameEvent
import com.minolin.core.ludo.model.LudoModel
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.web.bean.BaiShunConfigData
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.framework.util.util.UrlUtils
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.room.avroom.other.MicActionListener
import com.minolin.live.room.avroom.widget.dialog.RoomMicListDialog
import com.minolin.live.ui.web.JsBridge
import com.minolin.live.ui.web.WebViewHost

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the WebViewHost for a JsBridge, but most host callbacks are empty, so page requests for
 * navigation, sharing, title or nav-bar changes do nothing here.
 */
class RoomLudoGameView : FrameLayout, WebViewHost {
    constructor(context: Context) : super(context) { initViews(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initViews(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initViews(context) }

    // 视图引用
    private var rootView: ViewGroup? = null
    /**
     * Shows the seat counter as "(occupied/total)"; a touch on it opens the room mic list dialog.
     */
    private var micListButton: TextView? = null
    private var minimizeButton: ImageView? = null
    /**
     * Lists only the seats that setMicNum kept, so adapter indices count shown seats only.
     */
    private var micRecyclerView: RecyclerView? = null
    private var micAdapter: RoomLudoMicAdapter = RoomLudoMicAdapter()
    private var webView: WebView? = null
    private var jsBridge: JsBridge? = null

    /**
     * Receives seat taps; stays null until setOnMicroItemClickListener is called, and release
     * clears it.
     */
    private var micClickListener: MicActionListener? = null

    // 语言相关
    private var isArabic = false

    /**
     * Where the current gesture went down, in this view's coordinates; ACTION_MOVE compares
     * against it to tell horizontal from vertical swipes.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * Pending minimize countdown; cancelling it within 500 ms of ACTION_DOWN stops the event from
     * being posted.
     */
    private var minimizeJob: Job? = null

    /**
     * Runs on the main thread, so the minimize event is posted from the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Order matters: the language flag is read before any URL is built, and the WebView is found
     * and set up before loadGameUrl runs. Inflating with attachToRoot true returns this view
     * itself, so rootView is this FrameLayout and the layout params set here are its own.
     */
    private fun initViews(context: Context) {
        // 检测当前语言
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)

        // 加载布局
        rootView = LayoutInflater.from(context).inflate(R.layout.ludo_game_view, this, true) as ViewGroup

        // 注意：这里的LayoutParams是给当前View（根FrameLayout）用的
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // 设置父容器为wrap_content
        rootView?.layoutParams = params

        // 绑定视图
        micListButton = rootView?.findViewById(R.id.btn_mic_list)
        minimizeButton = rootView?.findViewById(R.id.btn_minimize)
        micRecyclerView = rootView?.findViewById(R.id.rv_mic_list)

        // 初始化麦位列表
        micRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        micRecyclerView?.adapter = micAdapter

        try {
            // If binding fails, the trace is printed and setup goes on with the adapter already
            // set.
            micAdapter.bindToRecyclerView(micRecyclerView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A tap is handled only for an in-range position whose seat has mic info and only while a
        // listener is set; the avatar gives a click, while the up and lock icons give a long-press
        // action, both keyed by the seat's mic position.
        micAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (position < micAdapter.data.size) {
                val roomQueueMemberInfo = micAdapter.data[position]
                if (roomQueueMemberInfo != null && roomQueueMemberInfo.mRoomMicInfo != null && micClickListener != null) {
                    when (view.id) {
                        R.id.iv_avatar -> {
                            micClickListener?.onMicClick(roomQueueMemberInfo.mRoomMicInfo.position, null)
                        }
                        R.id.up_image, R.id.lock_image -> {
                            micClickListener?.onMicLongPress(roomQueueMemberInfo.mRoomMicInfo.position)
                        }
                    }
                }
            }
        }


        // 初始化WebView
        webView = rootView?.findViewById(R.id.webview)
        // loadGameUrl reads the companion's gameInfo, so setGameInfo has to be called before this
        // view is constructed.
        initWebView()
        loadGameUrl()
    }

    private fun initWebView() {
        // 配置WebView
        webView?.setBackgroundColor(resources.getColor(R.color.transparent))
        val webSettings: WebSettings? = webView?.settings
        // JavaScript and DOM storage must be on for the game page and for calls through the
        // bridge.
        webSettings?.javaScriptEnabled = true
        webSettings?.useWideViewPort = true // 进入页面自适应手机屏幕（减少一个宽度自适应）
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings?.textZoom = 100
        webSettings?.domStorageEnabled = true // app 缓存数据，可以js中使用
        webSettings?.databaseEnabled = true
        webSettings?.databasePath = BasicConfig.INSTANCE.appContext.filesDir.absolutePath

        webSettings?.mediaPlaybackRequiresUserGesture = true
        jsBridge = JsBridge(this)

        // Exposes jsBridge to page scripts under this name; the bridge calls back into this view
        // as its WebViewHost.
        webView?.addJavascriptInterface(jsBridge, "LingxianAndroid")
        webView?.setWebViewClient(SslWebViewClient())
        webView?.setWebChromeClient(WebChromeClient())
        // Appends a marker to the default user agent so the page can tell it is running inside the
        // app.
        webView?.settings?.userAgentString = webView?.settings?.userAgentString + "yumengAppAndroid"
    }

    /**
     * Compares the event point, in this view's coordinates, with the child's hit rect, which is in
     * the child's parent's coordinates. A null event is checked as the point (0,0).
     */
    private fun isTouchInside(event: MotionEvent?, view: View): Boolean {
        val rect = Rect()
        view.getHitRect(rect)
        return rect.contains(event?.x?.toInt() ?: 0, event?.y?.toInt() ?: 0)
    }

    /**
     * Every host callback below is a no-op or returns a fixed value, except getWebView.
     */
    override fun openUrl(url: String?, isMp4: Boolean, isSvga: Boolean, playOnce: Boolean) {
    }

    override fun showToast(musicUrl: String?) {
    }

    override fun setBlackStatusBar(hasCrop: Boolean) {
    }

    override fun showShareDialog(mp4Url: String?, svgaUrl: String?, agencyLevel: Int, laborUnionId: Long, laborName: String?) {
    }

    override fun setTitle(url: String?) {
    }

    override fun close() {
    }

    override fun getBaiShunConfigData(): BaiShunConfigData? {
        return null
    }

    override fun loadUrl(url: String?, isMp4: Boolean, isSvga: Boolean) {
    }
    override fun setNavBarVisible(show: Boolean) {
    }

    override fun setNavBarBackgroundColor(color: String?) {
    }

    override fun setNavBarRightItem(imageUrl: String?) {
    }

    override fun setNavBarItemStyle(style: Int) {
    }

    override fun getStatusBarHeight(): Int {
        return 0
    }

    override fun openLiveRoom() {
    }

    override fun setCaption(url: String?) {
    }

    /**
     * Returns null after release or after the render process has gone.
     */
    override fun getWebView(): WebView? {
        return webView
    }

    /**
     * Does nothing while the room has no info. The game URL gets uid, token and roomId, and since
     * it then holds "?", loadUrlWithLang adds "&lang=": for uid 5 and room 9 the result ends
     * "?uid=5&token=<ticket>&roomId=9&lang=<locale>".
     */
    fun loadGameUrl() {
        // 加载游戏URL
        if (AvRoomDataManager.get().roomInfo != null) {
            loadUrlWithLang("${gameInfo?.gameUrl}?uid=${CoreManager.getCore(IAuthCore::class.java).currentUid}&token=${RequestParams.ticket}&roomId=${AvRoomDataManager.get().getCurRoomId()}")
        }
    }



    /**
     * Redraws one seat, then counts seats whose member is set: 3 occupied among 8 gives "(3/8)".
     */
    fun refreshMicItem(pos: Int) {
        micAdapter.notifyItemChanged(pos)
        val micCount = micAdapter.data.filter { it?.mChatRoomMember != null }.size
        micListButton?.text = "(${micCount}/${micAdapter.itemCount})"
    }

    fun refreshAllMics() {
        micAdapter.notifyDataSetChanged()
        val micCount = micAdapter.data.filter { it?.mChatRoomMember != null }.size
        micListButton?.text = "(${micCount}/${micAdapter.itemCount})"
    }

    /**
     * Runs only while the companion flag says the game is open. If the room info already reports
     * an interactive game, nothing is sent; otherwise a start is requested for the room owner and
     * the current game id.
     */
    override fun reloadPage() {
        if (gameOpen) { // 有游戏，可能需要打开
            if (AvRoomDataManager.get().roomInfo?.isHasInteractiveGame ?: false) { // 跟房间信息中一致，说明已经打开
                return
            }
            LogUtil2.info("jdoe", "ludoGameStart")
            LudoModel.getInstance().startInteractiveGame(AvRoomDataManager.get().roomOwnerUid, gameInfo?.gameId, LudoGameResponseCallback()) // 没打开打开一下
        }
    }

    fun release() {
        // 释放WebView资源
        webView?.let {
            // Loading a blank page first drops the game page's content before the view is detached
            // and destroyed.
            it.loadUrl("about:blank")
            it.clearHistory()
            rootView?.removeView(it)
            it.stopLoading()
            it.webChromeClient = null
            it.destroy()
        }
        // Nulling the field turns all later webView?. calls, such as refreshCoin, into no-ops.
        webView = null

        // 清理其他资源
        micClickListener = null
        micAdapter.releaseEffects()

        // Stops a minimize countdown still waiting so it cannot post after release.
        minimizeJob?.cancel()
    }

    /**
     * If the coroutine is cancelled during the delay, delay throws and the event is never posted.
     */
    suspend fun runMinimize() {
        delay(500)
        EventBus.getDefault().post(LudoGameEvent(LudoGameEvent.EVENT_MINIMIZE));
    }

    fun updateMicWave(pos: Int, playState: Boolean, url: String?) {
        // A negative seat index is ignored, as is a seat with no wave view.
        if (pos >= 0) {
            val waveView = micAdapter.getWaveViewAt(pos)
            if (waveView != null) {
                if (playState) {
                    if (!url.isNullOrEmpty()) {
                        try {
                            // Remote effects are URL-encoded first; an encoding or playback error
                            // is printed and the wave stays as it was.
                            waveView.playUrl(UrlUtils.encodeUrl(url, UrlUtils.DEFAULT_ENCODING))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Without a URL, the bundled default wave animation plays.
                        waveView.playAsset("mic_wave_normal.svga")
                    }
                } else {
                    waveView.stop()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // View 布局完成后再获取位置
        micListButton?.post {
            val location = IntArray(2)
            micListButton?.getLocationInWindow(location)
            // Stores the button's window position moved 15 dp left into a point shared through
            // LudoModel: at x=300 px on a 2.0-density screen, x becomes 270.
            LudoModel.getInstance().btnMicListPoint = Point(location[0] - DisplayUtils.dpToPx(15f), location[1])
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y

        // Returning true would take the gesture from the children; DOWN, UP and CANCEL always
        // return false here.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始点击位置
                downX = x
                downY = y

                // 检查是否点击了最小化按钮
                minimizeButton?.let {
                    // Starts a fresh 500 ms countdown; lifting or cancelling the touch before it
                    // ends cancels it.
                    if (isTouchInside(ev, it)) {
                        minimizeJob?.cancel()
                        minimizeJob = scope.launch {
                            runMinimize()
                        }
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }

                // 检查是否点击了麦位列表按钮
                micListButton?.let {
                    if (isTouchInside(ev, it)) {
                        // The dialog opens on touch down, without waiting for the finger to lift.
                        RoomMicListDialog.show(context)
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }

                // 检查麦位RecyclerView的点击事件
                micRecyclerView?.let {
                    if (isTouchInside(ev, it)) {
                        // 让子View处理点击事件
                        parent.requestDisallowInterceptTouchEvent(true)
                        // Touches on the seat list stay with it, and the parent is asked not to
                        // intercept so the list can scroll sideways.
                        return false
                    }
                }

                // 检查是否点击了WebView
                webView?.let {
                    if (isTouchInside(ev, it)) {
                        // 让WebView处理所有事件
                        parent.requestDisallowInterceptTouchEvent(true)
                        return false
                    }
                }
                return false
            }

            // Touches inside the seat list or the WebView are never intercepted, so the game and
            // list keep their own drags.
            MotionEvent.ACTION_MOVE -> {
                // 判断是否是滑动手势
                val distanceX = Math.abs(x - downX)
                val distanceY = Math.abs(y - downY)

                micRecyclerView?.let {
                    if (isTouchInside(ev, it)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        return false
                    }
                }

                webView?.let {
                    if (isTouchInside(ev, it)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        return false
                    }
                }

                // 水平滑动不拦截，其余情况拦截
                return !(distanceX > distanceY)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Releasing the finger before 500 ms cancels the minimize countdown.
                minimizeJob?.cancel()
                return false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }


    /**
     * Walks view positions 0 until micNum, maps each to a mic position and keeps only seats that
     * have mic info and are not hidden. With micNum 8, one hidden seat and 3 members seated, the
     * adapter gets 7 items and the label reads "(3/7)".
     */
    fun setMicNum(micNum: Int) {
        val listData: MutableList<RoomQueueInfo?> = ArrayList()
        var micCount = 0
        for (i in 0 until micNum) {
            val roomQueueMemberInfoByMicPosition =
                AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(
                    AvRoomDataManager.getMicPositionByMicroViewPosition(i)
                )
            // 当且仅当没有隐藏的麦位才展示
            if (roomQueueMemberInfoByMicPosition?.mRoomMicInfo != null && !roomQueueMemberInfoByMicPosition.mRoomMicInfo.isMicHideFlag) {
                listData.add(roomQueueMemberInfoByMicPosition)
                if (roomQueueMemberInfoByMicPosition.mChatRoomMember != null) {
                    micCount++
                }
            }
        }
        micAdapter.setNewData(listData)
        micListButton?.text = "($micCount/${listData.size})"
    }

    /**
     * A negative seat index or a seat with no face view leaves the face unchanged.
     */
    fun setMicFace(pos: Int, commonFaceAttachment: CommonFaceAttachment) {
        if (pos >= 0) {
            val faceView = micAdapter.getFaceViewAt(pos)
            faceView?.setSvgaData(commonFaceAttachment)
        }
    }

    fun setOnMicroItemClickListener(onMicroItemClickListener: MicActionListener?) {
        this.micClickListener = onMicroItemClickListener
    }

    // 加载URL，并附加语言参数
    fun loadUrlWithLang(url: String) {
        // 增加语言判断逻辑
        var locale = RequestParams.language
        // Arabic always uses "ar-EG" in place of the request language.
        if (isArabic) {
            locale = "ar-EG"
        }

        // 根据URL是否已包含参数，选择合适的参数分隔符
        if (url.contains("?")) {
            webView?.loadUrl("$url&lang=$locale")
        } else {
            webView?.loadUrl("$url?lang=$locale")
        }
    }

    fun refreshCoin() {
        // Runs the page's updateCoin script function; this has an effect only if the loaded page
        // defines it.
        webView?.loadUrl("javascript:updateCoin()")
    }

    // SSL 错误时取消加载
    private inner class SslWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // 只记录不含参数的地址，避免把 token 写进日志
            LogUtil2.info("onPageFinished", "url=${url?.substringBefore("?")}")
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            if (BasicConfig.INSTANCE.isDebuggable) {
                handler.cancel()
                return
            }
            handler.cancel()
        }

        /**
         * Removes and destroys the crashed WebView and clears the field when it is this view's
         * own. Returning true tells the system the app handled the loss, so the app process is not
         * killed.
         */
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            view?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                it.destroy()
            }
            if (webView === view) {
                webView = null
            }
            return true
        }
    }

    // 游戏响应回调
    class LudoGameResponseCallback : RxNetClient.ResponseCallback<SafeJsonObject>() {
        /**
         * Network failures are only printed; the user sees nothing.
         */
        override fun onError(e: Exception?) {
            e?.printStackTrace()
        }

        override fun onResponse(response: SafeJsonObject) {
            val code = response.readInt("code");
            // Any code other than 200 shows the server's message as a long toast and logs it; a
            // 200 response is silent.
            if (code != 200) {
                SingleToast.showLong(response.readString("message"));
                LogUtil2.error("jdoe", "ludoGameStart error=${response.readString("message")}");
            }
        }
    }

    companion object {
        /**
         * Companion state is shared by every instance and outlives release, so the last value set
         * stays in use until it is replaced.
         */
        private var gameInfo: InteractiveGameInfo? = null
        fun setGameInfo(gameInfo: InteractiveGameInfo?) {
            this.gameInfo = gameInfo
        }

        /**
         * reloadPage checks this flag before starting a game.
         */
        private var gameOpen = false // 是否展开游戏
        fun setGameOpen(gameOpen: Boolean) {
            this.gameOpen = gameOpen
        }
    }
}
