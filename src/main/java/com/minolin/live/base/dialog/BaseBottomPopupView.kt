/*
 * Serves as the base for XPopup bottom sheets that use a ViewBinding of type T. initPopupContent()
 * sets the popup options, lets the superclass build the content, then creates the binding, adds
 * the lifecycle observer, requests insets and calls onPopupCreated(), in that order. afterCreate()
 * installs an insets listener on Android 15 and later. A back press first closes a visible soft
 * keyboard.
 */
package com.minolin.live.base.dialog

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BottomPopupView
import com.minolin.framework.util.util.log.LogUtil2

abstract class BaseBottomPopupView<T : ViewBinding>(context: Context) : BottomPopupView(context) {
    protected var dialogBinding: T? = null

    override fun getMaxHeight(): Int = 0

    override fun initPopupContent() {
        // When popupInfo is null these options are skipped. Otherwise outside taps do not dismiss,
        // the back key does, the view is kept after dismiss and a shadow background is shown.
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

    // 仅在导航栏与手势区域底部边距一致时，为内容留出导航栏底部边距
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Example: a navigation bar bottom of 48 and a gesture bottom of 48 give a margin of 48. A
        // navigation bar of 0 with a gesture of 60, or 48 with 60, leave the margin at 0.
        var bottomInset = 0

        // 判断导航的底部边距类型
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val bottomInset2 = insets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom
        LogUtil2.info("BottomInsets", "navBarBottom=${bottom} " +
                "gestureBottom=${bottomInset2}"
        )
        if (bottom == bottomInset2) {   // 根据底部的边距类型，设置对应的导航底部边距
            bottomInset = bottom
        }

        // Views whose layout params have no margins are left unchanged.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomInset
            view.layoutParams = params
        }

        // The insets are returned as received, not consumed, so child views still get them.
        return insets
    }

    override fun afterCreate() {
        super.afterCreate()
        setupInsetsListener()
    }

    open fun setupInsetsListener() {
        // Below API 35 no listener is set, and the container keeps the margin its layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(bottomPopupContainer, ::applyBottomInsets)
        }
    }

    /**
     * No-op hooks that subclasses override; they run from the observer registered in initPopupContent().
     */
    open fun onHostResume() {}

    open fun onHostPause() {}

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

    /**
     * Called once per initPopupContent(), after the superclass has built the content.
     */
    abstract fun getViewBinding(): T

    open fun adjustForSystemBars() {
        com.lxj.xpopup.util.KeyboardUtils.requestApplyInsets(hostWindow, this)
    }

    // 软键盘可见时先收起软键盘，否则直接关闭弹窗
    override fun handleBackPressed() {
        // The keyboard check uses the top activity. When the keyboard is open, this press only
        // hides it and the popup stays, so a second press is needed.
        if (KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
            com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(hostWindow)
            return
        }
        m()
    }

    /**
     * Resolves to the concrete subclass's simple name, because this::class is the runtime class.
     */
    val TAG: String = this::class.java.simpleName


}
