/*
 * Wraps the PictureSelector library so callers can pick images from the gallery or take a photo,
 * optionally cropped with UCrop and compressed with Luban, and receive them as PhotoBean lists.
 * openGallery and openCamera each request camera permission first. On grant they store the
 * caller's lambda in pendingResult and launch the picker with the nested engines and listeners
 * below. The picker hands files to these engines for sandbox copying, cropping and compression,
 * then reports to the single shared ResultCallback. ResultCallback turns each LocalMedia into a
 * PhotoBean by picking the cropped, compressed or sandbox path, then hands both lists to
 * pendingResult and clears it.
 */
package com.minolin.live.utils.photo

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.luck.picture.lib.utils.StyleUtils
import com.netease.nim.uikit.glide.GlideApp
import com.yalantis.ucrop.UCrop
import com.minolin.framework.util.util.SingleToast
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

object PhotoSelector {
    /**
     * Created on first access and then reused, so every picker launch reports to one
     * ResultCallback instance, which finds its caller only through pendingResult.
     */
    private val resultCallbackLazy: Lazy<ResultCallback> = lazy { createResultCallback() }
    private val resultCallback: ResultCallback get() = resultCallbackLazy.value
    /**
     * Every open call overwrites this before launching the picker, and it is cleared once a
     * result is delivered or the picker is cancelled, so results go only to the most recent
     * caller.
     */
    var pendingResult: ((List<PhotoBean>, List<LocalMedia>) -> Unit)? = null
        private set
    /**
     * Shared by the gallery UI and CropEngine, so changes to its main style also recolor the crop
     * screen's toolbar.
     */
    val selectorStyle = PictureSelectorStyle()

    /**
     * Overrides the denial hook with a no-op: neither the fragment nor the passed callback is
     * touched.
     */
    private class PermissionDeniedListener : OnPermissionDeniedListener {
        override fun onDenied(
            fragment: Fragment?,
            permissionArray: Array<String>?,
            requestCode: Int,
            call: OnCallbackListener<Boolean>?
        ) = Unit
    }

    /**
     * Both hooks do nothing, so no permission explanation is shown over the picker and nothing is
     * dismissed.
     */
    private class PermissionDescriptionListener : OnPermissionDescriptionListener {
        override fun onPermissionDescription(fragment: Fragment?, permissionArray: Array<String>?) = Unit
        override fun onDismiss(fragment: Fragment?) = Unit
    }

    /**
     * Replaces the picker's built-in camera with SimpleCameraX, passing on the mode and
     * requestCode the picker supplies so the capture result goes back to that fragment.
     */
    private class CameraInterceptListener : OnCameraInterceptListener {
        override fun openCamera(fragment: Fragment?, cameraMode: Int, requestCode: Int) {
            val cameraX = SimpleCameraX.of().apply {
                isAutoRotation(true)
                setCameraMode(cameraMode)
                setVideoFrameRate(25)
                // 3 * 1024 * 1024 gives a bit rate of 3,145,728.
                setVideoBitRate(3 * 1024 * 1024)
                isManualFocusCameraPreview(true)
                isZoomCameraPreview(true)
                // Each read of cameraDir also creates the folder if it is absent, so the capture
                // target exists before the camera starts.
                setOutputPathDir(cameraDir)
                setImageEngine { context, url, imageView ->
                    loadImage(context, url, imageView)
                }
            }
            // If the fragment is null or has no activity, no camera is started.
            fragment?.activity?.let { activity ->
                cameraX.start(activity, fragment, requestCode)
            }
        }

        private fun loadImage(context: Context, url: String, imageView: ImageView) {
            GlideApp.with(context)
                .load(url)
                .into(imageView)
        }
    }

    private class SandboxFileEngine : UriToFileTransformEngine {
        override fun onUriToFileAsyncTransform(
            context: Context?,
            srcPath: String?,
            mineType: String?,
            call: OnKeyValueResultCallbackListener?
        ) {
            // Copies the source into the app sandbox and reports a key-value pair whose key is the
            // original srcPath and whose value is the sandbox copy's path.
            call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
        }
    }

    /**
     * 图片裁剪
     */
    private class CropEngine(
        private val aspectRatioX: Float = -1f,
        private val aspectRatioY: Float = -1f,
        private val circleCrop: Boolean = false
    ) : CropFileEngine {

        /**
         * Builds UCrop options from the constructor's aspect ratio and circle flag plus
         * selectorStyle, then starts UCrop from the picker fragment with the given requestCode.
         */
        override fun onStartCrop(
            fragment: Fragment,
            srcUri: Uri,
            destinationUri: Uri,
            dataSource: ArrayList<String>,
            requestCode: Int
        ) {
            // A 1:1 ratio caps output at 512×512. Any other ratio, including the default -1 by -1,
            // caps it at 2048×2048. For example, aspect 16 by 9 gives 2048.
            val maxResultSize = if (aspectRatioX == 1f && aspectRatioY == 1f) 512 else 2048
            val options = UCrop.Options().apply {
                setHideBottomControls(true)
                // Only the default -1 by -1 ratio enables free-style cropping. Any explicit ratio
                // keeps the frame fixed to it.
                setFreeStyleCropEnabled(aspectRatioX == -1f && aspectRatioY == -1f)
                setShowCropFrame(false)
                setShowCropGrid(false)
                setCircleDimmedLayer(circleCrop)
                withAspectRatio(aspectRatioX, aspectRatioY)
                withMaxResultSize(maxResultSize, maxResultSize)
                setMaxScaleMultiplier(100f)

                // A status bar color of 0 means no custom color, and the toolbar then falls back
                // to grey with white widgets. Otherwise each style color is used only when
                // StyleUtils accepts it; if it does not, the same grey or white fallback applies.
                if (selectorStyle.selectMainStyle.statusBarColor != 0) {
                    val mainStyle = selectorStyle.selectMainStyle
                    mainStyle.isDarkStatusBarBlack
                    val statusColor = mainStyle.statusBarColor
                    setToolbarColor(
                        if (StyleUtils.checkStyleValidity(statusColor))
                            statusColor else ColorUtils.getColor(R.color.ps_color_grey)
                    )
                    val titleBarStyle = selectorStyle.titleBarStyle
                    setToolbarWidgetColor(
                        if (StyleUtils.checkStyleValidity(titleBarStyle.titleTextColor))
                            titleBarStyle.titleTextColor else ColorUtils.getColor(R.color.color_white)
                    )
                } else {
                    setToolbarColor(ColorUtils.getColor(R.color.ps_color_grey))
                    setToolbarWidgetColor(ColorUtils.getColor(R.color.color_white))
                }
            }

            UCrop.of(srcUri, destinationUri).apply {
                withOptions(options)
                // The crop activity is launched through the fragment rather than the activity, so
                // its result is delivered back to the picker fragment under the same requestCode.
                fragment.startActivityForResult(getIntent(fragment.requireActivity()), requestCode)
            }
        }
    }

    /**
     * 图片压缩
     */
    class CompressEngine : CompressFileEngine {
        override fun onStartCompress(
            context: Context?,
            source: java.util.ArrayList<Uri>?,
            call: OnKeyValueResultCallbackListener?
        ) {
            // If any argument is null, nothing is compressed and call is never invoked.
            if (context == null || source == null || call == null) return
            // Sources are passed as URI strings. Output files are named by buildCompressFileName,
            // and each path goes through Luban's filter via isCompressible. 50 is passed as
            // Luban's ignoreBy threshold.
            Luban.with(context)
                .load(source.map { it.toString() })
                .ignoreBy(50)
                .setRenameListener { filePath ->
                    buildCompressFileName(filePath)
                }
                .filter { path ->
                    isCompressible(path)
                }
                .setCompressListener(CompressCallback(call))
                .launch()
        }

        /**
         * Keeps the source's extension and prefixes a generated name with CMP_. For example,
         * "/x/photo.png" gives a name ending in ".png", an empty path yields "", and a path with
         * no dot gets ".jpg".
         */
        private fun buildCompressFileName(filePath: String?): String {
            if (filePath.isNullOrEmpty()) return ""
            val suffixIndex = filePath.lastIndexOf(".")
            val suffix = if (suffixIndex != -1) filePath.substring(suffixIndex) else ".jpg"
            return DateUtils.getCreateFileName("CMP_") + suffix
        }

        /**
         * A path PictureMimeType recognises as an image and that is not an http URL is always
         * compressible. Anything else is compressible unless it is a GIF.
         */
        private fun isCompressible(path: String?): Boolean {
            return if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                true
            } else {
                !PictureMimeType.isUrlHasGif(path)
            }
        }

        /**
         * Adapts Luban's per-file callbacks to the picker's key-value callback, keyed by the
         * source string.
         */
        private class CompressCallback(
            private val listener: OnKeyValueResultCallbackListener
        ) : OnNewCompressListener {
            override fun onStart() {}

            /**
             * On failure the value is null, so the picker gets no compressed path for that source.
             */
            override fun onError(source: String?, e: Throwable?) {
                listener.onCallback(source, null)
            }

            override fun onSuccess(source: String?, compressFile: File?) {
                listener.onCallback(source, compressFile?.absolutePath)
            }
        }
    }

    /**
     * Shared result handler that reads and clears pendingResult on every outcome, so a caller's
     * lambda runs at most once per launch.
     */
    private class ResultCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
            LogUtil2.info("PhotosSelectManager", "onResult")
            if (result.isNullOrEmpty()) {
                LogUtil2.info("PhotosSelectManager", "onResult isNullOrEmpty")
                // The lambda is taken and pendingResult cleared before the call. If the lambda
                // opens the picker again, the new pendingResult it sets is therefore not wiped.
                pendingResult.also { pendingResult = null }?.invoke(arrayListOf(), arrayListOf())
                return
            }
            try {
                val list = arrayListOf<PhotoBean>()
                for (result in result) {
                    // Items that come back with a zero dimension are measured again: images from
                    // realPath and videos from path. The values are written back into the
                    // LocalMedia that is also returned to the caller. Other MIME types keep their
                    // zero size.
                    if (result.width == 0 || result.height == 0) {
                        when {
                            PictureMimeType.isHasImage(result.mimeType) -> {
                                val size = MediaUtils.getImageSize(Utils.getApp(), result.realPath)
                                result.width = size.width
                                result.height = size.height
                            }
                            PictureMimeType.isHasVideo(result.mimeType) -> {
                                val size = MediaUtils.getVideoSize(Utils.getApp(), result.path)
                                result.width = size.width
                                result.height = size.height
                            }
                        }
                    }
                    // A cropped file wins. Otherwise the compressed path is used unless a sandbox
                    // copy exists. For example, isCut=false, sandboxPath="" and
                    // compressPath="/c/a.jpg" gives "/c/a.jpg".
                    val url = when {
                        result.isCut -> result.cutPath
                        result.sandboxPath.isNullOrEmpty() -> result.compressPath
                        else -> result.sandboxPath
                    }
                    // Cropped items report the crop output size instead of the source's measured
                    // size.
                    val width = if (result.isCut()) result.cropImageWidth else result.width
                    val height = if (result.isCut()) result.cropImageHeight else result.height
                    // If url is null, File throws. The catch below then logs it and invokes
                    // pendingResult with two empty lists.
                    val file = File(url)
                    list.add(PhotoBean(url, file, width, height))
                }
                // The caller gets the PhotoBeans plus a copy of the picker's list, in the same
                // order.
                pendingResult.also { pendingResult = null }?.invoke(list, result.toList())
            } catch (e: Exception) {
                LogUtil2.error("PhotosSelectManager", "onResult err = ${e.message}")
                e.printStackTrace()
                pendingResult.also { pendingResult = null }?.invoke(arrayListOf(), arrayListOf())
            }
        }

        /**
         * Cancelling only drops the pending lambda, so the caller receives no call at all. An
         * empty result, by contrast, calls it with two empty lists.
         */
        override fun onCancel() {
            LogUtil2.info("PhotosSelectManager", "onCancel")
            pendingResult = null
        }
    }

    /**
     * Shows a toast for three limitType values, each filled in with the matching minimum count
     * from config.
     */
    private class SelectLimitTipsListener : OnSelectLimitTipsListener {
        override fun onSelectLimitTips(
            context: Context?,
            media: LocalMedia?,
            config: SelectorConfig?,
            limitType: Int
        ): Boolean {
            // Returns true only when one of its own toasts was shown. Null input and any other
            // limitType return false.
            if (context == null || media == null || config == null) return false
            when (limitType) {
                5 -> ToastUtils.showShort(R.string.tips_not_less_pic, config.minSelectNum)
                7 -> ToastUtils.showShort(R.string.tips_not_less_video, config.minVideoSelectNum)
                12 -> ToastUtils.showShort(R.string.tips_not_less_audio, config.minAudioSelectNum)
                else -> return false
            }
            return true
        }
    }

    private fun createResultCallback(): ResultCallback = ResultCallback()

    /**
     * Recomputed on each read under the external-first cache path, and the folder is created if
     * needed. The gallery uses it as both the camera output directory and the sandbox query
     * directory.
     */
    val cameraDir get() = "${PathUtils.getCachePathExternalFirst()}/pic_select/camera".also {
        FileUtils.createOrExistsDir(it)
    }

    /**
     * 打开相册选择图片
     *
     * @param activity   触发相册页的 Activity
     * @param isSingle   是否单图选择（false 为多选）
     * @param maxSelect  多选模式下最多可选数量
     * @param isShowGif  是否显示可选择 gif
     * @param isNeedCrop 是否需要裁剪
     * @param aspectX    裁剪宽度比例（isNeedCrop=true 时生效）
     * @param aspectY    裁剪高度比例（isNeedCrop=true 时生效）
     * @param isCircle   裁剪是否为圆形（isNeedCrop=true 时生效）
     * @param lastSelect 上次选中图片，用于回显
     * @param result     选择回调，(photoBeans, localMedia)
     */
    fun openGallery(
        activity: FragmentActivity?,
        isSingle: Boolean,
        maxSelect: Int,
        isShowGif: Boolean,
        isNeedCrop: Boolean,
        aspectX: Float,
        aspectY: Float,
        isCircle: Boolean,
        lastSelect: List<LocalMedia>,
        result: @JvmSuppressWildcards (List<PhotoBean>, List<LocalMedia>) -> Unit,
    ) {
        // A null activity returns before permission is requested, and the result lambda is never
        // called.
        activity ?: return
        PhotoPermission.request(
            activity,
            arrayOf("CAMERA"),
            {
                // Set only after permission is granted, so a denial leaves any earlier pending
                // lambda in place.
                pendingResult = result
                // isSingle selects mode 1, otherwise mode 2. maxSelect is passed in either case.
                val mode = if (isSingle) 1 else 2
                // Crop is attached only when isNeedCrop is true, and GIF and WebP items skip it
                // through setSkipCropMimeType. The query filter returns true for paths containing
                // .tiff or .svg.
                PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(selectorStyle)
                    .setImageEngine(GlideImageEngine.createEngine())
                    .setCropEngine(if (isNeedCrop) CropEngine(aspectX, aspectY, isCircle) else null)
                    .setCompressEngine(CompressEngine())
                    .setSandboxFileEngine(SandboxFileEngine())
                    .setCameraInterceptListener(CameraInterceptListener())
                    .setSelectLimitTipsListener(SelectLimitTipsListener())
                    .setPermissionDescriptionListener(PermissionDescriptionListener())
                    .setPermissionDeniedListener(PermissionDeniedListener())
                    .isPageSyncAlbumCount(true)
                    .setSelectedData(lastSelect)
                    .setQueryFilterListener { localMedia ->
                        // 过滤 .tiff 和 .svg 格式图片
                        localMedia.realPath.contains(".tiff") || localMedia.realPath.contains(".svg")
                    }
                    .setSelectionMode(mode)
                    .setDefaultLanguage(2)
                    .setQuerySortOrder("date_modified DESC")
                    .setOutputCameraDir(cameraDir)
                    .setQuerySandboxDir(cameraDir)
                    .isDisplayTimeAxis(true)
                    .isPageStrategy(true)
                    .isOriginalControl(false)
                    .isDisplayCamera(true)
                    .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
                    .isFastSlidingSelect(false)
                    .isWithSelectVideoImage(false)
                    .isPreviewFullScreenMode(true)
                    .isPreviewZoomEffect(true)
                    .isPreviewImage(true)
                    .isMaxSelectEnabledMask(true)
                    .isDirectReturnSingle(true)
                    .setMaxSelectNum(maxSelect)
                    .setRecyclerAnimationMode(-1)
                    .isGif(isShowGif)
                    .isWebp(false)
                    .forResult(resultCallback)
            },
            { _, _, _ ->
                SingleToast.showShortRes(R.string.ask_camera)
                // On denial only a toast and a log entry are produced, and the result lambda is
                // not called.
                LogUtil2.error("PhotosSelectManager", "openAlbum onDenied")
            },
        )
    }

    /**
     * 打开相机拍照
     *
     * @param activity   触发相机页的 Activity
     * @param isNeedCrop 是否需要裁剪
     * @param aspectX    裁剪宽度比例（isNeedCrop=true 时生效）
     * @param aspectY    裁剪高度比例（isNeedCrop=true 时生效）
     * @param isCircle   裁剪是否为圆形（isNeedCrop=true 时生效）
     */
    fun openCamera(
        activity: FragmentActivity?,
        isNeedCrop: Boolean,
        aspectX: Float,
        aspectY: Float,
        isCircle: Boolean,
        result: @JvmSuppressWildcards (List<PhotoBean>, List<LocalMedia>) -> Unit
    ) {
        // Same contract as openGallery, but it launches the camera directly instead of the
        // gallery, with no selector style or image engine set.
        activity ?: return
        PhotoPermission.request(
            activity,
            arrayOf("CAMERA"),
            {
                // As in openGallery, pendingResult is replaced only once permission is granted.
                pendingResult = result
                // Uses the same shared resultCallback, so captured photos go through the same path
                // selection and size handling as gallery picks.
                PictureSelector.create(activity)
                    .openCamera(SelectMimeType.ofImage())
                    .setCameraInterceptListener(CameraInterceptListener())
                    .setCompressEngine(CompressEngine())
                    .setCropEngine(if (isNeedCrop) CropEngine(aspectX, aspectY, isCircle) else null)
                    .setSelectLimitTipsListener(SelectLimitTipsListener())
                    .setDefaultLanguage(2)
                    .setSandboxFileEngine(SandboxFileEngine())
                    .isOriginalControl(false)
                    .setPermissionDescriptionListener(PermissionDescriptionListener())
                    .forResult(resultCallback)
            },
            { _, _, _ ->
                SingleToast.showShortRes(R.string.ask_camera)
            },
        )
    }
}
