/*
 * Shows a bottom popup that pages between PK fragments in a ViewPager2 with two tabs. The isCross
 * flag is set by show() before the popup is built. It chooses the title and tab text, the
 * background, and whether the cross-room or the room create fragment is used. A create page plus a
 * square page appear only for a room owner or senior admin while pkStatus is 0; everyone else gets
 * the square page alone, with the tabs hidden. PKPageChangeListener keeps the tab backgrounds in
 * step with the current page. While shown, the popup listens on EventBus for
 * EventCloseRoomPKDialog; on dismiss it unregisters and resets the cross-create matching flag.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cc.nortevex.singleclick.onSingleClick
import com.lxj.xpopup.enums.PopupAnimation
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.pk.event.EventCloseRoomPKDialog
import com.minolin.framework.util.config.BasicConfig
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.RulePagerBinding
import com.minolin.live.room.avroom.fragment.RoomPKCreateFragment
import com.minolin.live.room.avroom.fragment.RoomPKCrossCreateFragment
import com.minolin.live.room.avroom.fragment.RoomPKSquareFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Position 0 highlights the PK tab; every other position highlights the square tab, so it assumes
 * at most two pages.
 */
class PKPageChangeListener(
        private val binding: RulePagerBinding
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (position == 0) { // PK 选项卡
            binding.tabSquare.setBackgroundResource(0) // 移除广场选项卡背景
            binding.tabPk.setBackgroundResource(R.drawable.bg_tab_pk) // 设置PK选项卡背景
        } else {
            binding.tabSquare.setBackgroundResource(R.drawable.bg_tab_pk) // 设置广场选项卡背景
            binding.tabPk.setBackgroundResource(0) // 移除 PK 选项卡背景
        }
    }
}

/**
 * mContext is kept so the fragment adapter can be built from it; it must be a FragmentActivity.
 */
class RoomPKDialog(private val mContext: Context) : BaseBottomPopupView<RulePagerBinding>(mContext) {

    /**
     * Read only in setupContent(), so changing it after the content is initialised changes nothing
     * on screen.
     */
    private var isCross = false

    companion object {
        fun show(context: Context, isCross: Boolean): RoomPKDialog {
            val dialog = RoomPKDialog(context)
            // This must be set before the popup is built, because setupContent() reads it when initPopupContent()
            // runs.
            dialog.isCross = isCross
            // isDestroyOnDismiss(true) means each show() builds a new instance rather than reusing
            // an old one.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 弹窗动画
                .animationDuration(200)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    /**
     * Casts the context to FragmentActivity, so any other kind of Context throws a
     * ClassCastException here.
     */
    class PKFragmentAdapter(
            private val fragments: List<Fragment>,
            context: Context
    ) : FragmentStateAdapter(context as FragmentActivity) {

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Hands out the prebuilt instance for the position instead of creating a new one.
            return fragments[position]
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_pk
    }


    override fun getViewBinding(): RulePagerBinding {
        return RulePagerBinding.bind(popupImplView)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        setupContent()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun doAfterDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clears the matching flag on every dismiss, whichever page was open.
        RoomPKCrossCreateFragment.setMatching(false)
        super.doAfterDismiss()
    }

    private fun setupContent() {
        dialogBinding?.let { bind ->
            if (isCross) {
                bind.tabSquare.text = BasicConfig.INSTANCE.appContext.getString(R.string.room_pk_square)
                bind.tvTitle.text = BasicConfig.INSTANCE.appContext.getString(R.string.room_pk_square)
                bind.bg.setBackgroundResource(R.drawable.bg_pk_dialog_vs)
            } else {
                bind.tabSquare.text = BasicConfig.INSTANCE.appContext.getString(R.string.team_pk_square)
                bind.tvTitle.text = BasicConfig.INSTANCE.appContext.getString(R.string.team_pk_square)
                bind.bg.setBackgroundResource(R.drawable.bg_pk_dialog)
            }
            bind.ivRule.onSingleClick {
                RoomPKRuleDialog.show(context, isCross)
            }
            // Tab clicks only move the pager; the page callback then swaps the tab backgrounds.
            bind.tabPk.setOnClickListener {
                bind.viewPager.currentItem = 0
            }

            bind.tabSquare.setOnClickListener {
                bind.viewPager.currentItem = 1
            }

            val fragments = mutableListOf<Fragment>()
            // If roomInfo is null, pkStatus?.== 0 is false, so the user gets the square page only;
            // the same happens while a PK is already in progress.
            if (AvRoomDataManager.get().mOwnerMember != null &&
                    (AvRoomDataManager.get().isRoomOwner(AvRoomDataManager.get().mOwnerMember.roleType) ||
                            AvRoomDataManager.get().isRoomSeniorAdmin(AvRoomDataManager.get().mOwnerMember.roleType)) &&
                    AvRoomDataManager.get().roomInfo?.pkStatus == 0
            ) {
                bind.llTab.visibility = View.VISIBLE
                bind.tvTitle.visibility = View.GONE
                if (isCross) {
                    fragments.add(RoomPKCrossCreateFragment.newInstance())
                } else {
                    fragments.add(RoomPKCreateFragment.newInstance())
                }
                // The square page sits at index 1, which matches the tabSquare click and the
                // listener's non-zero branch.
                fragments.add(RoomPKSquareFragment.newInstance(isCross))
            } else {
                bind.llTab.visibility = View.GONE
                bind.tvTitle.visibility = View.VISIBLE
                // With a single page the tabs are hidden and the title text set above is shown
                // instead.
                fragments.add(RoomPKSquareFragment.newInstance(isCross))
            }

            bind.viewPager.adapter = PKFragmentAdapter(fragments, mContext)
            bind.viewPager.registerOnPageChangeCallback(PKPageChangeListener(bind))

        }
    }

    /**
     * Any EventCloseRoomPKDialog posted while this popup is registered calls m() on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCloseRoomPKDialog(ev: EventCloseRoomPKDialog) {
        m()
    }
}
