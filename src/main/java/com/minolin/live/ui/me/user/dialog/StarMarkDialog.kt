/*
 * Shows a centred confirm dialog that changes the star-mark and follow relation with one user,
 * driven by values that callers place in companion fields before calling show. When the popup is
 * created, setupViews reads markType, alreadyFollowing and showStarOption to build the title, the
 * message and any radio buttons. OK runs submitStarMark, which calls IPraiseCore through
 * CoreDispatcher with targetUid. Unfollow and remove requests close the dialog at once. A
 * star-mark request keeps it open until a PraiseEvent arrives on the main thread: event 7 shows a
 * toast and closes it, and event 8 opens StarMarkRuleDialog. The dialog is subscribed to EventBus
 * from onShow until dismiss.
 */
package com.minolin.live.ui.me.user.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RadioButton
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.praise.IPraiseCore
import com.minolin.core.praise.PraiseEvent
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SingleToast
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.CommonDialogBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.XPopup

/**
 * The options live in companion fields shared by every instance, so each call to show uses
 * whatever the setters last stored; only showStarOption is reset, on dismiss.
 */
class StarMarkDialog(context: Context) : BaseCenterPopupView<CommonDialogBinding>(context) {
    /**
     * Built only for markType 2 or 1; submitStarMark reads it to choose between unfollowing and
     * only removing the star.
     */
    private var followRadio: RadioButton? = null
    /**
     * Built only for markType 1 when showStarOption is true; otherwise it stays null, so its
     * checked test in submitStarMark is false.
     */
    private var starMarkRadio: RadioButton? = null

    private fun setupViews() {
        dialogBinding?.let { b ->
            b.btnCancel.onSingleClick { dismiss() }
            b.btnOk.onSingleClick { submitStarMark() }

            // The message is visible by default, and only the markType 1 branch with
            // showStarOption hides it.
            b.message.visibility = View.VISIBLE
            when (markType) {
                2 -> { // 移出星标好友
                    b.title.text = BasicConfig.INSTANCE.appContext.getString(R.string.remove_star_mark)
                    b.message.text = BasicConfig.INSTANCE.appContext.getString(R.string.sure_to_remove_star_mark)
                    // This radio works as a toggle through isSelected rather than its checked
                    // state, and swaps its drawable by hand on each click; submitStarMark reads
                    // isSelected for this type.
                    followRadio = RadioButton(b.rg.context).apply {
                        setButtonDrawable(R.drawable.rb_uncheck)
                        text = BasicConfig.INSTANCE.appContext.getString(R.string.cancel_follow_at_the_same_time)
                        onSingleClick {
                            isSelected = !this.isSelected
                            setButtonDrawable(if (isSelected) R.drawable.rb_check else R.drawable.rb_uncheck)
                        }
                    }
                    b.rg.addView(followRadio)
                }
                1 -> { // 取消关注
                    b.title.text = BasicConfig.INSTANCE.appContext.getString(R.string.please_select_an_operation)
                    followRadio = RadioButton(b.rg.context).apply {
                        setButtonDrawable(R.drawable.selector_radiobutton)
                        text = BasicConfig.INSTANCE.appContext.getString(R.string.unfollow)
                    }
                    b.rg.addView(followRadio)
                    // With showStarOption the user picks between two radios in the same group, so
                    // at most one is checked; without it only the unfollow radio is offered, above
                    // the message.
                    if (showStarOption) {
                        b.message.text = ""
                        b.message.visibility = View.GONE
                        starMarkRadio = RadioButton(b.rg.context).apply {
                            setButtonDrawable(R.drawable.selector_radiobutton)
                            text = BasicConfig.INSTANCE.appContext.getString(R.string.star_mark)
                        }
                        b.rg.addView(starMarkRadio)
                    } else {
                        b.message.text = BasicConfig.INSTANCE.appContext.getString(R.string.sure_to_remove_star_mark)
                    }
                }
                else -> { // 设置星标
                    b.title.text = BasicConfig.INSTANCE.appContext.getString(R.string.star_mark)
                    // A user who is not yet followed sees the warning that starring also follows,
                    // then two line breaks, then the confirm text.
                    if (alreadyFollowing) {
                        b.message.text = BasicConfig.INSTANCE.appContext.getString(R.string.confirm_to_star_mark)
                    } else {
                        b.message.text = BasicConfig.INSTANCE.appContext.getString(R.string.will_also_follow_this_user) +
                            "\n\n" +
                            BasicConfig.INSTANCE.appContext.getString(R.string.confirm_to_star_mark)
                    }
                }
            }
        }
    }

    private fun submitStarMark() {
        dialogBinding?.let { b ->
            when (markType) {
                2 -> { // 移出星标好友
                    // A selected toggle gives cancelPraise(targetUid, 1, true) and an unselected
                    // one gives cancelPraise(targetUid, 2, true); either way the dialog closes
                    // right after the call without waiting for a result.
                    if (followRadio?.isSelected == true) {
                        CoreDispatcher.getCore(IPraiseCore::class.java).cancelPraise(targetUid, 1, true)
                    } else {
                        CoreDispatcher.getCore(IPraiseCore::class.java).cancelPraise(targetUid, 2, true)
                    }
                    dismiss()
                }
                1 -> { // 取消关注
                    // Unfollow closes at once and neither radio checked just closes. The star-mark
                    // request leaves the dialog open so onStarMarkEvent can close it on event 7 or
                    // show the limit notice on event 8.
                    if (followRadio?.isChecked == true) {
                        CoreDispatcher.getCore(IPraiseCore::class.java).cancelPraise(targetUid, 1, true)
                        dismiss()
                    } else if (starMarkRadio?.isChecked == true) {
                        CoreDispatcher.getCore(IPraiseCore::class.java).praise(targetUid, 2, TAG)
                    } else {
                        dismiss()
                    }
                }
                else -> { // 设置星标
                    // Sends the same request as the star option for type 1, tagged with TAG; the
                    // dialog stays open until a PraiseEvent arrives.
                    CoreDispatcher.getCore(IPraiseCore::class.java).praise(targetUid, 2, TAG)
                }
            }
        }
    }

    override fun onPopupCreated() {
        super.onPopupCreated()
        // Views are built once here, so the companion setters must be called before show for their
        // values to apply.
        setupViews()
    }

    override fun onShow() {
        super.onShow()
        // The guard stops a repeated onShow from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Reset so a later dialog does not offer the star option unless the caller sets it again;
        // the other companion fields keep their values.
        showStarOption = false
        super.dismiss()
    }

    /**
     * Delivered on the main thread because it shows a toast and a dialog. Event codes other than 7
     * and 8 are ignored, and on 8 this dialog is not dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStarMarkEvent(event: PraiseEvent) {
        when (event.event) {
            7 -> {
                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.fan_success))
                dismiss()
            }
            8 -> {
                StarMarkRuleDialog.show(activity, BasicConfig.INSTANCE.appContext.getString(R.string.star_mark_is_full))
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_star_mark_dialog
    }

    override fun getViewBinding(): CommonDialogBinding = CommonDialogBinding.bind(popupImplView)

    companion object {
        private var targetUid: Long = 0
        private var markType = 0
        private var alreadyFollowing = false
        private var showStarOption = false

        fun setShowStarOption(showStarOption: Boolean) {
            Companion.showStarOption = showStarOption
        }

        fun setMarkType(markType: Int) {
            Companion.markType = markType
        }

        fun setAlreadyFollowing(alreadyFollowing: Boolean) {
            Companion.alreadyFollowing = alreadyFollowing
        }

        fun setTargetUid(targetUid: Long) {
            Companion.targetUid = targetUid
        }

        fun show(activity: Activity): StarMarkDialog {
            return StarMarkDialog(activity).apply {
                XPopup.Builder(activity).asCustom(this).show()
            }
        }
    }
}
