/*
 * Shows one family's home page: a header with cover, name, owner, rank and top-three avatars, a
 * chat entrance, and a two-tab pager holding a member list and a member ranking. The
 * FamilyHomeInfo passed to newInstance is read back in onCreate and drawn in setupViews. After
 * that, updateFamilyInfo and FamilyEvent messages on the main thread change fields of that object,
 * the tab titles or the red dot, or close the page. The showRedDot flag is set by the red-dot
 * request and by event 7, and it is passed to the options dialog when the More button is tapped.
 */
package com.minolin.live.ui.me.user.fragment

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cc.nortevex.singleclick.onSingleClick
import coil.load
import com.hjq.language.MultiLanguages
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.minolin.core.Constants
import com.minolin.core.auth.IAuthCore
import com.minolin.core.family.bean.FamilyHomeInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.FamilyIndexBinding
import com.minolin.live.ui.home.adpater.FamilyTabAdapter
import com.minolin.live.ui.me.user.dialog.FamilyOptionDialog
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.dialog.UserInfoDialog
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.minolin.live.room.avroom.fragment.CoinsBagFragment
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.VipResourceUtils
import app.urls.WebUrls
import coil.transform.CircleCropTransformation
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * It acts as the tab adapter's click listener, so tapping a tab title moves the pager through
 * onTabClick.
 */
class FamilyIndexFragment : BaseViewBindingFragment<FamilyIndexBinding>(),
    FamilyTabAdapter.OnTabClickListener {

    companion object {

        /**
         * detailInfo goes into arguments, so a fragment the system recreates (after a rotation or
         * process death) gets it back. onCreate copies the id out of it so that family comparisons
         * in event handling use a plain Long.
         */
        fun newInstance(detailInfo: FamilyHomeInfo) = FamilyIndexFragment().apply {
            arguments = Bundle().apply { putSerializable("homeInfo", detailInfo) }
        }
    }

    /**
     * Every read of this object goes through a null check. updateFamilyInfo and events 13, 15 and
     * 16 change its fields, so the options dialog opened later sees the newer values.
     */
    private var familyInfo: FamilyHomeInfo? = null

    /**
     * This is 0 when no family was passed. The same value goes to both child pages and to the
     * red-dot request, and events are compared against it.
     */
    private var familyId = 0L

    private var tabAdapter: FamilyTabAdapter? = null

    private var pagerAdapter: FragmentStateAdapter? = null

    /**
     * This holds the most recent red-dot state so the options dialog can show it without making
     * another request.
     */
    private var showRedDot = false

    /**
     * A tab's index is also its page index: 0 is the member list and 1 is the member ranking.
     * createFragment hands out these same instances.
     */
    private val fragments = arrayListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A nullable cast, so missing arguments or a missing key leave familyInfo null and
        // familyId 0.
        familyInfo = arguments?.getSerializable("homeInfo") as FamilyHomeInfo?
        familyId = familyInfo?.familyId ?: 0L
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_family_index
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onMoreClick(view: View) {
        // Fetches the current user's member type and writes it into familyInfo before opening the
        // dialog, so the dialog reflects the user's role. If the code is not 200, the server
        // message is shown as a toast. On a network error the exception is only printed and no
        // dialog opens.
        FamilyModel.getInstance().getFamilyMemberType(
            CoreManager.getCore(IAuthCore::class.java).currentUid,
            object :
                RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") == 200) {
                        val jsonObject = response.getObjectOrNull("data")
                        familyInfo?.memberType = jsonObject.readInt("myMemberType")
                        FamilyOptionDialog.show(context, familyInfo, showRedDot)
                    } else {
                        toast(response.readString("message"))
                    }
                }
            })
    }

    private fun onRankClick(view: View) {
        CommonWebViewActivity.startWithTitleType(
            context,
            3,
            WebUrls.FAMILY_RANK
        )
    }

    private fun onAvatarClick(view: View) {
        // Falls back to uid 0 when the owner record is missing.
        UserInfoDialog.show(context, familyInfo?.familyOwnerVo?.uid ?: 0L, UserInfoDialog.getModeLimited(), null)
    }

    override fun setupViews() {
        binding?.let {
            it.btnBack.onSingleClick { view: View -> this.onBackClick(view) }
            it.btnMore.onSingleClick { view: View -> this.onMoreClick(view) }
            it.clRankTop3.onSingleClick { view: View -> this.onRankClick(view) }

            //头像
            it.tvTitle.text = StringResUtil.getFormattedString(R.string.v237_family_value, familyInfo?.familyTitle.toString())
            it.ivCover.load(familyInfo?.frontCover) {
                size(200, 200)
            }
            //名称
            it.tvFamilyName.text = familyInfo?.familyTitle.toString()
            // The gradient end is estimated from the character count: a 6-character name ends at 6
            // × DensityUtil.dp2px(17f). Past that point the last colour is clamped.
            val tvNameWidth = it.tvFamilyName.text.length * DensityUtil.dp2px(17.0f).toFloat()
            val shaderName: Shader = LinearGradient(
                0f, 0f, tvNameWidth,
                0f, Color.parseColor("#9F350C"),Color.parseColor("#661700"), Shader.TileMode.CLAMP
            )
            it.tvFamilyName.paint.setShader(shaderName)
            //家族长头像
            ImageLoader.loadCircleImage(
                familyInfo?.familyOwnerVo?.avatar,
                it.ivAvatar,
                familyInfo?.familyOwnerVo?.vipLevel ?: 0 >= 5,
                60,
                60,
            )
            it.ivAvatar.onSingleClick { view: View -> this.onAvatarClick(view) }

            //家族长ID号 家族长头像/名称框
            it.tvId.text = "ID:" + familyInfo?.familyOwnerVo?.appNoStr
            it.ivCountry.load(familyInfo?.familyOwnerVo?.countryIcon.toString()) {
                size(40, 40)
            }
            VipResourceUtils.applyVipNameStyle(
                it.tvNick,
                familyInfo?.familyOwnerVo?.vipLevel ?: 0,
                R.color.color_999999,
                familyInfo?.familyOwnerVo?.nick.toString()
            )
            it.tvNick.resumeAnimation()
            //家族简介
            it.tvFamilyDesc.text = familyInfo?.familyDesc ?: ""
            //家族排名
            if ((familyInfo?.familyRank ?: 0) <= 0) {
                it.tvRank.text = "TOP20+"
            } else {
                it.tvRank.text = "TOP" + familyInfo?.familyRank.toString()
            }
            // The name's shader is reused, so these labels get the same two colours over a span
            // sized from the family name's length.
            it.tvFamilyRank.paint.setShader(shaderName)
            it.tvRank.paint.setShader(shaderName)

            // Fills up to three slots. A slot loads an image only when the list is longer than
            // that slot's index, and otherwise gets the default drawable. With 2 avatars, slots 1
            // and 2 load and slot 3 shows the default.
            val rankAvatarSize = familyInfo?.rankAvatars?.size ?: 0
            if (rankAvatarSize > 0) {
                it.ivFamilyHead1.load(familyInfo?.rankAvatars?.get(0)) {
                    size(80, 80)
                    transformations(CircleCropTransformation())
                }
            } else {
                it.ivFamilyHead1.setImageResource(R.drawable.family_head_default)
            }
            if (rankAvatarSize > 1) {
                it.ivFamilyHead2.load(familyInfo?.rankAvatars?.get(1)) {
                    size(80, 80)
                    transformations(CircleCropTransformation())
                }
            } else {
                it.ivFamilyHead2.setImageResource(R.drawable.family_head_default)
            }
            if (rankAvatarSize > 2) {
                it.ivFamilyHead3.load(familyInfo?.rankAvatars?.get(2)) {
                    size(80, 80)
                    transformations(CircleCropTransformation())
                }
            } else {
                it.ivFamilyHead3.setImageResource(R.drawable.family_head_default)
            }

            //家族聊天室入口
            it.familyChatEntrance.setTid(familyInfo?.imTid ?: 0L)
            it.familyChatEntrance.setFamilyTitle(familyInfo?.familyTitle ?: "")

            val titles = arrayListOf<String>()
            // The member tab title has the form "<label>（count/limit）" with full-width brackets.
            // Event 8 builds the same format from the event's counts.
            titles.add("${BasicConfig.INSTANCE.appContext.getString(R.string.v237_member)}（${familyInfo?.memberNum}/${familyInfo?.memberNumLimit}）")
            titles.add(BasicConfig.INSTANCE.appContext.getString(R.string.rank))

            tabAdapter = FamilyTabAdapter(titles, 16)
            tabAdapter?.setOnTabClickListener(this)
            val isRtl: Boolean = MultiLanguages.equalsLanguage(
                MultiLanguages.getAppLanguage(
                    context
                ), Constants.LANG_AR
            )
            // The indicator mode depends on whether the app language is Arabic.
            tabAdapter?.setIndicatorMode(if (isRtl) 3 else 2)

            val navigator = CommonNavigator(context)
            navigator.isReselectWhenLayout = false
            navigator.adapter = tabAdapter
            it.tabIndicator.setNavigator(navigator)
            // Draws dividers only between the titles in the tab strip.
            navigator.getTitleContainer().showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

            // The order of these adds sets the tab-to-page mapping used by onTabClick and the
            // indicator.
            fragments.add(FamilyMemberFragment.createInstance(familyId))
            fragments.add(FamilyMemberRankFragment.newInstance(familyId))

            try {
                // The cast throws if the fragment has no FragmentActivity. The outer catch then
                // leaves the pager without an adapter, while the red-dot request below still runs.
                val byRef = WeakReference(activity as FragmentActivity)

                // The adapter is built on the activity, so the pages use the activity's
                // FragmentManager and lifecycle rather than this fragment's.
                pagerAdapter = object : FragmentStateAdapter(activity as FragmentActivity) {
                    override fun createFragment(position: Int): Fragment {
                        // Returns the prebuilt page while the activity reference is alive and the
                        // position is in range. Otherwise it returns a fresh CoinsBagFragment.
                        return if (byRef.get() != null && position < fragments.size) fragments[position] else CoinsBagFragment.newInstance()
                    }

                    override fun getItemCount(): Int {
                        // Reports no pages once the weak reference to the activity has been
                        // cleared.
                        return if (byRef.get() != null) fragments.size else 0
                    }
                }

                // With only two pages, a limit of 1 keeps both pages created.
                it.vpContent.offscreenPageLimit = 1
                it.vpContent.adapter = pagerAdapter
                // Marks tab 0 as selected on the navigator before the pager's first page is set,
                // so the indicator starts on the first tab.
                navigator.onPageSelected(0)
                it.vpContent.currentItem = 0
                // The callback forwards every scroll state, offset and selection to the indicator
                // so it follows swipes.
                it.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        it.tabIndicator.onPageScrollStateChanged(state)
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        it.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        try {
                            // 通过反射清空适配器保存的 Fragment 状态
                            val field =
                                FragmentStateAdapter::class.java.getDeclaredField("mSavedStates")
                            field.isAccessible = true
                            (field[pagerAdapter] as LongSparseArray<Fragment.SavedState>).clear()
                        } catch (e: Exception) {
                            LogUtil2.error("FamilyIndexFragment", "onPageSelected error: ${e.message}")
                        }
                        it.tabIndicator.onPageSelected(position)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 获取加入家族红点
            FamilyModel.getInstance().getFamilyApplyReddot(familyId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") == 200) {
                        if (response.readInt("data") == 1)  {
                            showRedDot = true
                            it.redDot.visibility = View.VISIBLE
                        } else {
                            showRedDot = false
                            it.redDot.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    override fun onTabClick(index: Int) {
        // Only moves the pager. The page-change callback then updates the indicator.
        binding?.vpContent?.currentItem = index
    }

    override fun createBinding(inflater: LayoutInflater): FamilyIndexBinding {
        return FamilyIndexBinding.inflate(inflater)
    }

    /**
     * Does nothing, familyInfo included, while the view is gone. It redraws the title, cover,
     * name, description and chat title, but the name's gradient shader keeps the width worked out
     * in setupViews.
     */
    fun updateFamilyInfo(frontCover: String, familyName: String, familyDesc: String) {
        binding?.let {
            familyInfo?.frontCover = frontCover
            familyInfo?.familyTitle = familyName
            familyInfo?.familyDesc = familyDesc
            it.tvTitle.text = StringResUtil.getFormattedString(R.string.v237_family_value, familyInfo?.familyTitle ?: "")
            it.ivCover.load(familyInfo?.frontCover) {
                size(200, 200)
            }
            it.tvFamilyName.text = familyInfo?.familyTitle ?: ""
            it.tvFamilyDesc.text = familyInfo?.familyDesc ?: ""
            it.familyChatEntrance.setFamilyTitle(familyInfo?.familyTitle ?: "")
        }
    }

    override fun onDestroyView() {
        // Stops the chat entrance's observation while the binding still exists, before the base
        // class tears the view down.
        binding?.familyChatEntrance?.unobserve()
        super.onDestroyView()
    }

    /**
     * 收到家族事件
     *
     * @param ev 家族事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(ev: FamilyEvent) {
        // Events that arrive while there is no view are dropped.
        binding?.let {
            when {
                // Events 3 and 4 close the page only when they concern this family. Event 5 closes
                // it for any family.
                ev.event == 3 -> {
                    if (familyId == ev.familyId) {
                        SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.v237_thefamily_disbanded_tips))
                        finish()
                    }
                }

                ev.event == 4 -> {
                    if (familyId == ev.familyId) {
                        SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.v237_removed_family_tips))
                        finish()
                    }
                }

                ev.event == 5 -> {
                    finish()
                }

                // Event 7 stores the state for the options dialog and shows or hides the dot to
                // match.
                ev.event == 7 -> {
                    showRedDot = ev.isShowRedDot
                    it.redDot.visibility = if (showRedDot) View.VISIBLE else View.GONE
                }

                // Only the titles are replaced. The pages and familyInfo's member counts stay
                // unchanged.
                ev.event == 8 -> {
                    val titles = arrayListOf<String>()
                    titles.add("${BasicConfig.INSTANCE.appContext.getString(R.string.v237_member)}（${ev.memberNum}/${ev.memberNumLimit}）")
                    titles.add(BasicConfig.INSTANCE.appContext.getString(R.string.rank))
                    tabAdapter?.setTitles(titles)
                }

                // Events 15 and 16 overwrite the join type and mute type without checking the
                // event's family id.
                ev.event == 15 -> {
                    familyInfo?.joinType = ev.joinType
                }

                ev.event == 16 -> {
                    familyInfo?.muteType = ev.muteType
                }

                // For this family only, mute status 1 sets muteType 0 and mute status 2 sets
                // muteType 1. Other statuses change nothing.
                ev.event == 13 -> {
                    if (familyInfo != null && familyInfo?.familyId == ev.familyId) {
                        if (ev.muteStatus == 1) {
                            familyInfo?.let {
                                it.muteType = 0
                            }
                        } else if (ev.muteStatus == 2) {
                            familyInfo?.let {
                                it.muteType = 1
                            }
                        }
                    }
                }
            }
        }
    }
}
