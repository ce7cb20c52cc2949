package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.view.View

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.minolin.core.gift.CustomGiftProgInfo
import com.minolin.core.gift.IGiftCore
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.libcommon.utils.ListUtils
import com.minolin.live.R
import com.minolin.live.databinding.AgencyGiftBinding

class RoomGiftDialog {

    private class GiftPagerAdapter(
        private val dialog: RoomGiftDialog,
        context: Context?
    ) : FragmentStateAdapter(context as FragmentActivity) {
        /**
         * Pages map one-to-one to indexes in dialog.fragments, so the list order is the tab order.
         */
        override fun createFragment(position: Int): Fragment = dialog.fragments[position]
        override fun getItemCount(): Int = dialog.fragments.size
    }

    private class PageChangeListener(
        private val binding: AgencyGiftBinding,
        private val adapter: FragmentStateAdapter,
        private val dialog: RoomGiftDialog
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            binding.giftIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.giftIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            // Clears the adapter's private saved fragment states by reflection on every page
            // change. If the field is not found or the cast fails, the error is only logged and
            // the rest of the page handling still runs.
            try {
                // 反射清空 FragmentStateAdapter 中的 mSavedStates
                val mSavedStatesField = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                mSavedStatesField.isAccessible = true
                val states = mSavedStatesField.get(adapter) as LongSparseArray<*>
                states.a()
            } catch (e: Exception) {
                LogUtil2.error("RoomGiftDialog", "onPageSelected error: ${e.message}")
            }

            val companion = RoomGiftDialog
            // The page is stored on the companion rather than this instance, and later checks read
            // it back from there instead of using position.
            companion.setCurrentPage(position)

            binding.giftIndicator.onPageSelected(position)

            LogUtil2.info("RoomGiftDialog", "onPageSelected page=${companion.getCurrentPage()}")

            // 默认显示，麦位头像列表页再隐藏
            dialog.getAllInRoomView()?.visibility = View.VISIBLE

            // 这几个页签显示麦位头像列表
            when (companion.getCurrentPage()) {
                // Pages 2, 3, 7 and 8 show the mic avatar list. The icon follows the team
                // selection, and red is checked before blue.
                2, 3, 7, 8 -> {
                    if (dialog.isRedTeamSelected()) {
                        binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.selector_ic_red_team_all_mic, 0, R.drawable.ic_down_white, 0
                        )
                    } else if (dialog.isBlueTeamSelected()) {
                        binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.selector_ic_blue_team_all_mic, 0, R.drawable.ic_down_white, 0
                        )
                    } else {
                        binding.tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.selector_ic_all_mic, 0, R.drawable.ic_down_white, 0
                        )
                    }
                    // "All" stays selected only when the dialog was not in all-in-room mode and
                    // tvGiftAll is already selected; otherwise it is cleared.
                    if (!dialog.isAllInRoom && binding.tvGiftAll.isSelected) {
                        dialog.applyAllSelected(true)
                    } else {
                        dialog.applyAllSelected(false)
                    }
                    binding.avatarList.visibility = View.VISIBLE
                    dialog.getAllInRoomView()?.visibility = View.GONE
                    binding.selectAllTips.visibility = View.GONE
                    // Reset only after isAllInRoom was read above, so the selection check still
                    // sees the previous value.
                    dialog.setAllInRoom(false)
                }
            }
            // Page 11 uses consume type 2; every other page uses 1.
            dialog.setConsumeType(if (companion.getCurrentPage() == 11) 2 else 1)

            // Gifts are refreshed only once the pager is initialized and the current gift type has
            // at least one gift.
            if (dialog.isPagerInitialized) {
                if (ListUtils.isNotEmpty(
                        CoreManager.getCore(IGiftCore::class.java).getGiftInfosByType(true, companion.getCurrentGiftType())
                    )
                ) {
                    dialog.currentFragmentOf()?.refreshGifts()
                }
            }
            // Null when there is no current fragment or nothing is selected. The banner and the
            // panels below must handle that.
            dialog.currentGift = dialog.currentFragmentOf()?.getSelectedGift()

            dialog.updateBannerFor(dialog.currentGift)

            // Each branch shows exactly one info panel and hides the other five; any unlisted page
            // shows the level panel.
            when (companion.getCurrentPage()) {
                1 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.VISIBLE
                    dialog.currentGift?.let { binding.gamifyExpView.loadGiftExp(it.giftId) }
                    dialog.updateGamifyPreviewOf()
                }
                7 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    binding.cpExpView.visibility = View.VISIBLE
                    binding.cpExpView.getCpInfo()
                }
                8 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    binding.specialExpView.visibility = View.VISIBLE
                    binding.specialExpView.getSpecialInfo()
                }
                5, 6 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.VISIBLE
                    // With no gift, the progress panel gets an empty CustomGiftProgInfo and a
                    // preview of 0.
                    if (dialog.currentGift == null) {
                        binding.customGiftProgressView.bindProgInfo(companion.getCurrentPage(), CustomGiftProgInfo())
                        binding.customGiftProgressView.setExpPreview(0)
                    } else {
                        binding.customGiftProgressView.loadGiftProgress(companion.getCurrentPage(), dialog.currentGift!!.giftId)
                    }
                    dialog.updateCustomGiftPreviewOf()
                }
                10 -> {
                    binding.levelExpView.visibility = View.GONE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.VISIBLE
                    // Without a gift the agency panel is shown but nothing is loaded into it.
                    if (dialog.currentGift != null) {
                        binding.agencyInfoView.loadAgencyInfo(dialog.currentGift!!.giftId)
                    }
                }
                else -> {
                    binding.levelExpView.visibility = View.VISIBLE
                    binding.gamifyExpView.visibility = View.GONE
                    binding.customGiftProgressView.visibility = View.GONE
                    binding.cpExpView.visibility = View.GONE
                    binding.specialExpView.visibility = View.GONE
                    binding.agencyInfoView.visibility = View.GONE
                    dialog.updateLevelPreviewOf()
                }
            }
        }
    }
}
