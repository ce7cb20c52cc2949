/*
 * Loads SVGA animations from app assets or from http(s) URLs and plays them in SVGAImageView
 * instances. Both play paths follow one flow. When caching is requested, they first look in the
 * shared in-memory map. Otherwise they start a decode on the shared SVGAParser, and on success
 * they optionally store the entity, show and start it through applyVideoItem, and hand it to
 * onComplete. initSvga sets up the parser, file cache and sound manager that this flow uses.
 * releaseView undoes a play by hiding and clearing the view, and releaseCache empties the map.
 */
package com.minolin.live.utils

import android.content.Context
import android.util.ArrayMap
import android.view.View
import com.blankj.utilcode.util.EncryptUtils
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGASoundManager
import com.opensource.svgaplayer.utils.log.SVGALogger
import java.net.URL

object SvgaUtils {
    private val TAG = SvgaUtils::class.java.simpleName
    /**
     * Asset entries are keyed by file name and remote ones by EncryptUtils.encryptMD5ToString(url), in one shared map;
     * entries stay until releaseCache.
     */
    private val videoCache = ArrayMap<String, SVGAVideoEntity>()

    /** 内部工具方法（不暴露给外部） */
    private fun putCache(cacheKey: String, videoItem: SVGAVideoEntity) {
        // The check runs before inserting, so the map stops growing at 21 entries: with 20 stored
        // the put succeeds, and with 21 it returns. Once the map is that full, even an existing
        // key is not replaced.
        if (videoCache.size > 20) return
        videoCache[cacheKey] = videoItem
    }

    private fun applyVideoItem(svgaImageView: SVGAImageView, videoItem: SVGAVideoEntity) {
        // Visibility is restored first because releaseView leaves the view GONE. Each call wraps
        // the entity in a new SVGADrawable, so one cached entity can back several views.
        svgaImageView.visibility = View.VISIBLE
        svgaImageView.setImageDrawable(SVGADrawable(videoItem))
        svgaImageView.startAnimation()
    }

    //无缓存本地播放
    fun playAsset(view: SVGAImageView?, name: String?) {
        // Caching stays off, and playback starts as soon as decoding succeeds.
        playAssetCached(view, name, false)
    }

    //有缓存本地播放
    fun playAssetCached(view: SVGAImageView?, name: String?, isNeedCache: Boolean) {
       // No callbacks are passed, so decode errors are not reported to the caller.
       playFromAssets(view,name,isNeedCache)
    }

    /**
     * 本地资源播放（带缓存控制 + 回调）
     * @param svgaImageView 目标渲染视图
     * @param svgaFileName assets 下文件名
     * @param isNeedCache 是否启用缓存
     * @param onPlayError 错误回调 (code,msg)
     * @param onComplete  成功加载/播放开始回调（成功后回传已解析的 SVGAVideoEntity）
     * @param autoPlay 是否加载后立刻播放
     */
    fun playFromAssets(
        svgaImageView: SVGAImageView?,
        svgaFileName: String?,
        isNeedCache: Boolean = false,
        onPlayError: ((Int, String) -> Unit)? = null,
        onComplete: ((SVGAVideoEntity) -> Unit)? = null,
        autoPlay:Boolean = true
    ) {
        // A null view or name ends the call without invoking onPlayError, unlike playFromUrl.
        if (svgaImageView == null || svgaFileName == null) return
        try {
            // The map is consulted only when isNeedCache is true, so an entry stored earlier is
            // ignored by calls that pass false.
            if (videoCache.containsKey(svgaFileName) && isNeedCache) {
                val videoItem = videoCache[svgaFileName]
                if (videoItem !=null){
                    // With autoPlay false the view stays as it was, and the caller must show the
                    // entity handed to onComplete.
                    if (autoPlay) applyVideoItem(svgaImageView, videoItem)
                    onComplete?.invoke(videoItem)
                }
                return
            }
            // Decoding completes later through this callback, after playFromAssets has already
            // returned.
            SVGAParser.shareParser().decodeFromAssets(svgaFileName, object : SVGAParser.ParseCompletion {
                override fun onError() {
                    onPlayError?.invoke(-1, "play error from assert")
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // 可选缓存
                    if (isNeedCache) putCache(svgaFileName, videoItem)

                    // 解析成功是否直接播放
                    if (autoPlay) {
                        applyVideoItem(svgaImageView, videoItem)
                    }

                    // 回调：解析成功后回传 videoItem（即使不自动播放）
                    onComplete?.invoke(videoItem)
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown while starting the decode land here; parse failures arrive
            // through onError instead.
            e.printStackTrace()
            onPlayError?.invoke(-1, "play error from assert")
        }
    }


    /** Same behavior as playFromUrl with the default frame size. */
    fun playAssetWithCallbacks(
        view: SVGAImageView?,
        name: String?,
        isNeedCache: Boolean,
        onPlayError: ((Int, String) -> Unit)?,
        onComplete: ((SVGAVideoEntity) -> Unit)?,
        autoPlay : Boolean
    ) =
        playFromUrl(view, name, isNeedCache, onPlayError, onComplete,autoPlay)


    /**
     * 远程资源播放（带缓存控制 + 回调）
     * @param svgaImageView 目标渲染视图
     * @param url 远程 URL
     * @param isNeedCache 是否启用缓存（true：命中/写入缓存；false：不缓存）
     * @param onPlayError 错误回调 (code,msg)
     * @param onComplete  成功加载/播放开始回调（成功后回传已解析的 SVGAVideoEntity）
     * @param autoPlay 是否加载后立刻播放
     */
    fun playFromUrl(
        svgaImageView: SVGAImageView?,
        url: String?,
        isNeedCache: Boolean = false,
        onPlayError: ((Int, String) -> Unit)? = null,
        onComplete: ((SVGAVideoEntity) -> Unit)? = null,
        autoPlay: Boolean = true,
        frameWidth: Int = 0,
        frameHeight: Int = 0
    ) {
        // A null or empty URL is reported through onPlayError instead of being ignored silently.
        if (svgaImageView == null || url.isNullOrEmpty()) {
            onPlayError?.invoke(-1, "svgaImageView 或 url 为空")
            return
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            onPlayError?.invoke(-1, "url错误")
            return
        }

        try {
            // 与本地资源不同：远程资源用由 URL 计算出的值作为 cacheKey
            val cacheKey = EncryptUtils.encryptMD5ToString(url)

            // 命中缓存 → 直接渲染
            if (videoCache.containsKey(cacheKey) && isNeedCache) {
                val videoItem = videoCache[cacheKey]
                if (videoItem != null) {
                    if (autoPlay) applyVideoItem(svgaImageView, videoItem)
                    onComplete?.invoke(videoItem)
                }
                return
            }

            // 远程加载（可指定解档帧尺寸）
            SVGAParser.shareParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onError() {
                    onPlayError?.invoke(-1, "播放错误")
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (isNeedCache) putCache(cacheKey!!, videoItem)
                    if (autoPlay) {
                        applyVideoItem(svgaImageView, videoItem)
                    }
                    onComplete?.invoke(videoItem)
                }
            },null,frameWidth,frameHeight)
        } catch (e: Exception) {
            e.printStackTrace()

            onPlayError?.invoke(-1, "play error from url")
        }
    }

    fun initSvga(context: Context) {
        // Must run before any play call, because the shared parser used by both decode paths gets
        // its context here; SVGA logging is also switched off.
        SVGACache.onCreate(context, SVGACache.Type.FILE)
        SVGAParser.shareParser().init(context)
        SVGASoundManager.init()
        SVGALogger.setLogEnabled(false)
    }

    // 释放
    fun releaseCache() {
        for (item in videoCache.values) {
            // Every entry gets clear() before the map is cleared; afterwards every cached play decodes
            // again.
            item.clear()
        }
        // Emptying the map also resets the size check in putCache, so new entries can be stored
        // again.
        videoCache.clear()
    }

    // ==== 以下为无缓存封装接口 ====
    fun playFirstChargeAnim(svgaImageView: SVGAImageView?, onComplete: ((SVGAVideoEntity) -> Unit)?) {
        // Plays as soon as decoding succeeds, because autoPlay is passed as true.
        playFromAssets(svgaImageView, "ic_firstcharge.svga",false, onPlayError = null, onComplete = onComplete,true)
    }

    fun playLikeAnim(svgaImageView: SVGAImageView?, onComplete: ((SVGAVideoEntity) -> Unit)?) {
        playFromAssets(svgaImageView, "btn_like.svga", false, onPlayError = null, onComplete = onComplete,)
    }

    fun playLuckyBagAnim(svgaImageView: SVGAImageView?, onComplete: ((SVGAVideoEntity) -> Unit)?) {
        // autoPlay is false, so nothing is shown until the caller applies the entity passed to
        // onComplete.
        playFromAssets(svgaImageView, "lucky_bag.svga", false, onPlayError = null, onComplete = onComplete,false)
    }

    fun playLuckyBagBannerAnim(svgaImageView: SVGAImageView?, isAr: Boolean, onComplete: ((SVGAVideoEntity) -> Unit)?) {
        // isAr chooses between two asset files that are otherwise handled the same way.
        val fileName = if (isAr) "lucky_bag_banner_ar.svga" else "lucky_bag_banner.svga"
        playFromAssets(svgaImageView, fileName, false, onPlayError = null, onComplete = onComplete)
    }

    fun playPkReadyGoAnim(svgaImageView: SVGAImageView?, onComplete: ((SVGAVideoEntity) -> Unit)?) {
        // Like the lucky bag animation, this only decodes; the caller must start playback from
        // onComplete.
        playFromAssets(svgaImageView, "pk_ready_go.svga", false, onPlayError = null, onComplete = onComplete,false)
    }

    fun playUpgradeGiftBannerAnim(svgaImageView: SVGAImageView?, onComplete: ((SVGAVideoEntity) -> Unit)?) {
        playFromAssets(svgaImageView, "upgrade_gift_banner.svga", false, onPlayError = null, onComplete = onComplete)
    }

    fun playRefreshLoadingAnim(svgaImageView: SVGAImageView?) {
        // The refresh header and footer call this each time a pull starts.
        playFromAssets(svgaImageView, "common_loading_refresh.svga", false, onPlayError = null, onComplete = null)
    }

    // ==== 释放视图 ====
    fun releaseView(svgaImageView: SVGAImageView?) {
        // A null view is ignored. The view stays GONE until the next applyVideoItem makes it
        // visible again.
        svgaImageView?.let {
            it.callback = null
            it.stopAnimation(true)
            it.visibility = View.GONE
            it.clear()

        }
    }
}
