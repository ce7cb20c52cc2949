package com.minolin.live.base.dialog

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import com.minolin.live.R

/**
 * Fullscreen popup base with the same binding, lifecycle forwarding and back handling as the
 * center base.
 */
abstract class BaseFullscreenPopupView<T : ViewBinding>(context: Context) : FullScreenPopupView(context) {
    protected var dialogBinding: T? = null

    override fun initPopupContent() {
        // The navigation bar color is left unchanged when DeviceUtils.getModel() returns this one value.
        if (DeviceUtils.getModel() != "vivo1721") {
            hostWindow?.setNavigationBarColor(ColorUtils.getColor(R.color.translucent))
        }
        popupInfo?.apply {
            isDismissOnTouchOutside = false
            isDismissOnBackPressed = true
            isDestroyOnDismiss = false  // 启用视图缓存
            hasShadowBg = true
        }
        super.initPopupContent()

        // dialogBinding stays null until initPopupContent() runs, so subclasses must not read it earlier.
        dialogBinding = getViewBinding()
        // A new observer is added on each initPopupContent() call. Only resume, pause and stop are forwarded.
        registerLifecycleObserver()
        adjustForSystemBars()
        onPopupCreated()
    }

    /** The binding, once the popup is created (null before). */
    @JvmName("dialogBindingOrNull")
    fun getDialogBinding(): T? = dialogBinding

    /** A hook that subclasses override, run once the content and its binding exist. */
    open fun onPopupCreated() {}

    override fun doAfterDismiss() {
        super.doAfterDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
    }

    /**
     * No-op hooks that subclasses override; they run from the observer registered in initPopupContent().
     */
    open fun onHostPause() {}

    open fun onHostResume() {}

    open fun onHostStop() {}

    private fun registerLifecycleObserver() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                onHostResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                onHostPause()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                onHostStop()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }
        })
    }

    abstract fun getViewBinding(): T

    open fun adjustForSystemBars() {
        com.lxj.xpopup.util.KeyboardUtils.requestApplyInsets(hostWindow, this)
    }

    // 软键盘可见时先收起软键盘，否则直接关闭弹窗
    override fun handleBackPressed() {
        if (KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
            com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(hostWindow)
            return
        }
        m()
    }

    /**
     * Fixed at 1080, whereas the bottom and center bases return 0.
     */
    override fun getMaxHeight(): Int {
        return 1080
    }

    /**
     * Taken from the runtime subclass, so each popup logs under its own class name.
     */
    val TAG: String = this::class.java.simpleName
}
