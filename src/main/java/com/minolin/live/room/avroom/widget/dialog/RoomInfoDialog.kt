/*
 * Shows a bottom popup with the current room's header (cover, country icon, title, ID, member
 * count, badges) above a three-page ViewPager2 of profile, member and task fragments, kept in sync
 * with a tab strip. The launcher's show sets the starting tab before XPopup shows the dialog,
 * because onCreate reads it when it builds the tabs and pager. onShow registers with EventBus and
 * requests the room owner's profile, and a successful reply fills the header and hands the profile
 * to the profile fragment. Room events later update that profile, reload pages, or close the
 * dialog. onDismiss unregisters from EventBus and removes the three fragments from the host
 * activity.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.room.bean.RoomProfile
import com.minolin.core.room.event.RoomMemberEvent
import com.minolin.core.room.model.RoomMemberModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.RoomCoverTabBinding
import com.minolin.live.ui.home.adpater.RankTabAdapter
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserTagUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Field

/**
 * 房间信息弹窗
 */
class RoomInfoDialog(context: Context) : BaseBottomPopupView<RoomCoverTabBinding>(context) {
    companion object launcher {
        /**
         * 显示房间信息弹窗，并选中指定的标签页
         */
        fun show(context: Context, tabIndex: Int): RoomInfoDialog {
            // tabIndex is assigned before show() so that setupViews, which runs from onCreate, can
            // select that page.
            val dialog = RoomInfoDialog(context)
            dialog.tabIndex = tabIndex
            XPopup.Builder(context)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    private var tabIndex: Int = 0
    /**
     * Stays 0 until a successful profile response arrives, so cover clicks do nothing until then.
     */
    private var profileUid: Long = 0

    /**
     * Each dialog creates these three fragments once, hands them to the pager adapter, and removes
     * them from the activity's fragment manager on dismiss.
     */
    private var profileFragment = RoomProfileFragment.newInstance()
    private var memberFragment = RoomMemberFragment.newInstance()
    private var taskFragment = RoomTaskFragment.createInstance()


    private fun setupViews() {
        val binding = dialogBinding ?: return
        binding.ivClose.onSingleClick {
            dismiss()
        }
        binding.ivRoomCover.onSingleClick {
            if(profileUid > 0) {
                // Posts event code 1017 carrying the profile uid as a string, then closes the
                // dialog.
                EventBus.getDefault()
                    .post(RoomEvent().setEvent(1017).setAccount(profileUid.toString()))
                dismiss()
            }
        }
        // The title order must match the fragment order below (profile, member, tasks), because a
        // tab index is used directly as a pager index.
        val mTitles = ArrayList<String>()
        mTitles.add(
            BasicConfig.INSTANCE.getAppContext()
                .getString(R.string.profile)
        )
        mTitles.add(
            BasicConfig.INSTANCE.getAppContext()
                .getString(R.string.member)
        )
        mTitles.add(
            BasicConfig.INSTANCE.getAppContext()
                .getString(R.string.tasks)
        )

        val adapter = RankTabAdapter(context, mTitles, 0)
        adapter.setSelectedColor(R.color.color_a56e2b);
        // The offset is 3 when the app language equals Constants.LANG_AR and 2 otherwise.
        adapter.setOffset(if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)) 3 else 2)
        adapter.setOnTabClickListener { index ->
            binding.vpContent.setCurrentItem(index, false)
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setReselectWhenLayout(false)
        commonNavigator.setAdjustMode(true)
        commonNavigator.setAdapter(adapter)

        binding.tabIndicator.setNavigator(commonNavigator)
        commonNavigator.titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
         val mFragments = ArrayList<Fragment>()
        mFragments.add(profileFragment)
        mFragments.add(memberFragment)
        mFragments.add(taskFragment)
        try {
            // The constructor casts activity to FragmentActivity. If that cast fails, the
            // exception is caught below and no pager adapter is set.
            val pagerAdapter = RoomPagerAdapter(mFragments, activity)
            // A limit of 3 keeps all pages alive, so switching tabs does not recreate them.
            binding.vpContent.setOffscreenPageLimit(mFragments.size)
            binding.vpContent.setAdapter(pagerAdapter)
            // 最后调用以下方法
            commonNavigator.onPageSelected(tabIndex)
            binding.vpContent.setCurrentItem(tabIndex, false)
            binding.vpContent.registerOnPageChangeCallback(RoomPageChangeListener(binding, pagerAdapter, mFragments, this ))
            // 通过反射将 ViewPager2 内部 RecyclerView 的 touchSlop 放大 4 倍
            val recyclerViewField: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(binding.vpContent) as RecyclerView
            val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            // For example, a slop of 8 px becomes 32 px, so a horizontal drag must travel farther
            // before the pager takes the swipe. Any failure here is caught after the adapter is
            // already attached, so paging still works.
            var touchSlop = touchSlopField[recyclerView] as Int
            touchSlop *= 4
            touchSlopField[recyclerView] = touchSlop
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val info = popupInfo
        if (info != null) {
            // Dragging is turned off both in the popup's settings and on the container itself.
            info.enableDrag = false
            bottomPopupContainer.enableDrag(false)
        }
        setupViews()
    }

    override fun onDismiss() {
        // The guard allows dismiss to run even when onShow never registered the dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val fm = (activity as? FragmentActivity)?.supportFragmentManager
        // Fragments are removed only when the activity is a FragmentActivity whose manager is not
        // destroyed. commitAllowingStateLoss lets this run even after the activity's state has
        // been saved.
        if (fm != null && !fm.isDestroyed) {
            fm.beginTransaction()
                .remove(profileFragment)
                .remove(memberFragment)
                .remove(taskFragment)
                .commitAllowingStateLoss()
        }
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        // The guard prevents a second registration if onShow runs again while the dialog is still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadRoomProfile()
    }

    fun loadRoomProfile() {
        // Returns quietly when the view is not bound yet, or when there is no positive owner uid
        // to query.
        val binding = dialogBinding ?: return
        if (AvRoomDataManager.get().roomOwnerUid <= 0) return
        RoomMemberModel.getInstance().getRoomProfile(AvRoomDataManager.get().roomOwnerUid, object : RxNetClient.ResponseCallback<ServiceResult<RoomProfile>>(){
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<RoomProfile>?) {
                if (response != null && response.isSuccess) {
                    val roomProfile = response.data
                    // A null payload resets the uid to 0, which disables the cover click.
                    profileUid = roomProfile?.uid ?: 0
                    // The GIF cover is used only when the privilege's isHasRoomCoverGif is true.
                    // Any missing level info or privilege gives false.
                    val gif = if (roomProfile?.roomLevelInfo != null && roomProfile.roomLevelInfo?.privilege != null) roomProfile.roomLevelInfo?.privilege?.isHasRoomCoverGif == true else false
                    // An empty or null front cover falls back to the avatar. Both load at 120x120
                    // with dp_10 corners.
                    if (TextUtils.isEmpty(roomProfile?.frontCover)) {
                        ImageLoader.loadCornerImageSized(binding.ivRoomCover, roomProfile?.avatar, R.dimen.dp_10, gif, 120, 120)
                    } else {
                        ImageLoader.loadCornerImageSized(binding.ivRoomCover, roomProfile?.frontCover, R.dimen.dp_10, gif, 120, 120)
                    }
                    ImageLoader.loadImageNoCache(roomProfile?.countryIcon, binding.ivCountry)
                    binding.tvTitle.text = roomProfile?.title
                    binding.tvId.text = "ID:"+ roomProfile?.appNoStr
                    val curMemberNum = roomProfile?.curRoomMemberNum
                    val tagMemberNum = roomProfile?.roomLevelInfo?.privilege?.roomMemberNum
                    // For example, 12 current members and a privilege limit of 50 show as "12/50".
                    binding.tvMemberNum.text = "$curMemberNum/$tagMemberNum"
                    // A single "badge" key is mapped to a BadgeTagInfo of 18dp medal icons.
                    // appendUserTags turns it into spans in the text view.
                    val items = ArrayList<String>()
                    items.add("badge")
                    val tagInfoHashMap = HashMap<String, Any>()
                    val badgeTagInfo = UserTagUtils.BadgeTagInfo()
                    badgeTagInfo.medals = roomProfile?.medalList
                    badgeTagInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_18)
                    badgeTagInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_18)
                    tagInfoHashMap["badge"] = badgeTagInfo
                    val builder = SpannableStringBuilder()
                    binding.tvIcon.setText(UserTagUtils.appendUserTags(binding.tvIcon, builder, items, tagInfoHashMap))
                    // The profile fragment keeps this profile, and onRoomEvent later reads and
                    // edits it.
                    profileFragment.setRoomProfile(roomProfile)
                    profileFragment.refreshRoomView()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(roomEvent: RoomEvent) {
        // Event 1015 writes the new experience into the fragment's current profile. It also copies
        // levelSeq and needMax when the update carries level info, then refreshes only the level
        // view.
        if (roomEvent.event == 1015) {
            val roomLevelUpdateVo = roomEvent.roomLevelUpdateVo
            val roomProfile = profileFragment.getRoomProfile()
            roomProfile?.roomLevelExperience = roomLevelUpdateVo.experience
            if (roomLevelUpdateVo.roomLevelInfo != null) {
                roomProfile?.roomLevelInfo?.levelSeq = roomLevelUpdateVo.roomLevelInfo.levelSeq
                roomProfile?.roomLevelInfo?.needMax = roomLevelUpdateVo.roomLevelInfo.needMax
            }
            profileFragment.setRoomProfile(roomProfile)
            profileFragment.refreshRoomLevel()
        } else if (roomEvent.event == 10) {
            val roomProfile = profileFragment.getRoomProfile()
            val member = AvRoomDataManager.get().getRoomInfo()?.member
            // Acts only when room info has a member and either no profile is held or the attention
            // or member flags differ. It then copies both flags, refreshes the buttons, and
            // reloads member page 1 and the task list.
            if (member != null && (roomProfile == null || roomProfile.isAttentionRoomFlag != member.isAttentionRoomFlag || roomProfile.isJoinRoomMemberFlag != member.isJoinRoomMemberFlag)) {
                roomProfile?.isAttentionRoomFlag = member.isAttentionRoomFlag
                roomProfile?.isJoinRoomMemberFlag = member.isJoinRoomMemberFlag
                profileFragment.setRoomProfile(roomProfile)
                profileFragment.refreshButtons()
                memberFragment.loadMembers(1)
                taskFragment.loadTaskList()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomMemberEvent(roomMemberEvent: RoomMemberEvent) {
        // Member event 1 reloads the header profile, and event 2 closes the dialog.
        if (roomMemberEvent.event == 1) {
            loadRoomProfile()
        } else if (roomMemberEvent.event == 2) {
            dismiss()
        }
    }

    override fun getViewBinding(): RoomCoverTabBinding {
        // Binds to the view inflated from getImplLayoutId's layout.
        return RoomCoverTabBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_info
    }

    /**
     * Returns the prebuilt fragment instances instead of creating new ones, so the dialog can keep
     * calling methods on them directly.
     */
    class RoomPagerAdapter(private val fragments: List<Fragment>, activity: Activity) :
        FragmentStateAdapter((activity as FragmentActivity)) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    class RoomPageChangeListener(
        private val binding: RoomCoverTabBinding,
        private val adapter: FragmentStateAdapter,
        private val fragments: List<Fragment>,
        private val dialog: RoomInfoDialog
    ) : ViewPager2.OnPageChangeCallback() {
        /**
         * Scroll state and offsets are forwarded so the tab strip follows swipes.
         */
        override fun onPageScrollStateChanged(state: Int) {
            binding.tabIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            try {
                // Each page change clears the adapter's saved fragment states. If this lookup
                // fails, an error is logged and the method still updates the tab strip.
                val field = FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                field.isAccessible = true
                val mSavedStates = field[adapter] as LongSparseArray<Fragment.SavedState>
                mSavedStates.clear()
            } catch (e: Exception) {
                LogUtil2.error("RoomGiftDialog", "onPageSelected error: " + e.message)
            }
            binding.tabIndicator.onPageSelected(position)
            val fragment: Fragment = fragments[position]
            // The member page loads page 1 only when it currently holds zero members, so returning
            // to a filled list does not reload it.
            if (fragment is RoomMemberFragment) {
                if (dialog.memberFragment.getCurMemberNum() == 0) {
                    dialog.memberFragment.loadMembers(1)
                }
            }
        }
    }
}
