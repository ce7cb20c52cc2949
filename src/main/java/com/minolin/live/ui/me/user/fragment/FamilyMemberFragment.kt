/*
 * Shows the members of one family as a paged list, 20 per request, fetched through FamilyModel and
 * drawn by the nested adapter. setupViews attaches the RecyclerView and the load-more listener,
 * then asks for page 1. Each successful response either replaces the list (page 1) or appends to
 * it (later pages), and only then moves the page counter forward. The member count and limit from
 * each response are posted on EventBus, and an incoming FamilyEvent with code 6 reloads from page
 * 1. The adapter turns online state, VIP level and member role into badges, colours and icons.
 */
package com.minolin.live.ui.me.user.fragment

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.scwang.smartrefresh.layout.util.DensityUtil
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.family.bean.FamilyMemberInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.FamilyMemberFragmentBinding
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.ui.widget.dialog.UserInfoDialog
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyMemberFragment : BaseViewBindingFragment<FamilyMemberFragmentBinding>() {

    /**
     * Read from the arguments createInstance set, so a fragment the system recreates asks for the
     * same family. It is 0 without them, and that id is sent with every member-list request.
     */
    private val familyId: Long get() = arguments?.getLong("familyId") ?: 0L
    /**
     * Created once per fragment and empty at first; setupViews attaches it, and the response
     * callbacks fill or append to it.
     */
    private val adapter = FamilyMemberAdapter(mutableListOf())
    /**
     * Last page that loaded successfully; load-more asks for page + 1. It changes only on a code
     * 200 response, so if page 3 fails it stays at 2 and the next load-more asks for 3 again.
     */
    private var page = 1

    companion object {
        /**
         * Puts the id into the arguments Bundle, where the familyId getter reads it back.
         */
        fun createInstance(familyId: Long): FamilyMemberFragment {
            val inst = FamilyMemberFragment()
            inst.arguments = Bundle().apply { putLong("familyId", familyId) }
            return inst
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_family_member
    }

    override fun setupViews() {
        // Without a binding nothing is attached and no request is sent.
        val binding = binding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Registered before the first load, so scrolling to the end of page 1 can already trigger
        // page 2.
        adapter.setOnLoadMoreListener({ loadMembers(page + 1) }, binding.recyclerView)
        loadMembers(page)
    }

    override fun createBinding(inflater: LayoutInflater): FamilyMemberFragmentBinding {
        return FamilyMemberFragmentBinding.inflate(inflater)
    }

    /**
     * The parameter shadows the page field, so inside the callbacks a bare page means the
     * requested page, and the field is written through the qualified this.
     */
    private fun loadMembers(page: Int) {
        FamilyModel.getInstance()
            .getFamilyMemberList(
                familyId,
                page,
                20,
                object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                        // A failed first page leaves the adapter as it was; only a load-more
                        // failure is reported, so the footer can offer a retry.
                        if (page > 1) {
                            adapter.loadMoreFail()
                        }
                    }

                    override fun onResponse(response: SafeJsonObject) {
                        if (response.readInt("code") == 200) {
                            // The request succeeded, so the requested page becomes the current
                            // one.
                            this@FamilyMemberFragment.page = page
                            // If data is missing, nothing below runs, including loadMoreComplete.
                            response.getObjectOrNull("data")?.let { data ->
                                val memberNum = data.readInt("memberNum")
                                val memberNumLimit = data.readInt("memberNumLimit")
                                // The count event is posted only when a positive limit came back;
                                // a limit of 0 posts nothing.
                                if (memberNumLimit > 0) {
                                    EventBus.getDefault().post(
                                        FamilyEvent(FamilyEvent.EVENT_UPDATE_MEMBERNUM)
                                            .setMemberNum(memberNum)
                                            .setMemberNumLimit(memberNumLimit)
                                    )
                                }
                                // memberList arrives as a JSON string and is parsed by Gson into
                                // the list; the result may be null, which the branches below allow
                                // for.
                                val list = GsonFactory.getSingletonGson()
                                    .fromJson<ArrayList<FamilyMemberInfo>>(
                                        data.readString("memberList"),
                                        object :
                                            TypeToken<ArrayList<FamilyMemberInfo>>() {}.type,
                                    )
                                // The first page replaces everything. Fewer than 20 rows means
                                // there is no next page: for example, 13 members ends load-more
                                // right away.
                                if (page == 1) {
                                    adapter.setNewData(list)
                                    if (adapter.data.size < 20) {
                                        adapter.loadMoreEnd(true)
                                    }
                                } else if (!list.isNullOrEmpty()) {
                                    adapter.addData(list)
                                } else {
                                    adapter.loadMoreEnd(true)
                                }
                                // Runs after every branch so the adapter leaves its loading state.
                                adapter.loadMoreComplete()
                            }
                        } else if (page > 1) {
                            adapter.loadMoreFail()
                        }
                    }
                },
            )
    }

    /**
     * Handled on the main thread because it touches the adapter. Reloading page 1 replaces the
     * data through setNewData, so the old rows are not duplicated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(ev: FamilyEvent) {
        // Only event code 6 triggers a reload; every other FamilyEvent is ignored here.
        if (ev.event == 6) {
            loadMembers(1)
        }
    }

    class FamilyMemberAdapter(data: List<FamilyMemberInfo>) :
        BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder>(
            R.layout.item_family_member,
            data,
        ) {

        /**
         * Called for each bound row. Rows are recycled, so every branch sets or clears every view
         * it uses; otherwise a recycled row would keep the previous member's live badge or role
         * style.
         */
        override fun convert(helper: BaseViewHolder, item: FamilyMemberInfo) {
            val flAvatar = helper.getView<View>(R.id.fl_avatar)
            val liveAnimation = helper.getView<ImageView>(R.id.live_animation)
            val layoutLiveStatus = helper.getView<View>(R.id.ll_live_status)
            val layoutLiveName = helper.getView<TextView>(R.id.tv_status)

            val tvRole = helper.getView<SuperTextView>(R.id.tv_role)

            // onLineType 2 shows the live border and animation, 1 shows the online border, and any
            // other value clears both.
            if (item.onLineType == 2) {
                flAvatar.setBackgroundResource(R.drawable.bg_avatar_border)
                layoutLiveStatus.setBackgroundResource(R.drawable.bg_live_status)
                // The background set here is cast to AnimationDrawable on the next line and
                // started, so this drawable must be an animation list.
                liveAnimation.setBackgroundResource(R.drawable.attention_live_anim)
                liveAnimation.visibility = View.VISIBLE
                (liveAnimation.background as AnimationDrawable).start()
                layoutLiveName.text = BasicConfig.INSTANCE.appContext.getString(R.string.live)
                layoutLiveName.visibility = View.VISIBLE
            } else if (item.onLineType == 1) {
                flAvatar.setBackgroundResource(R.drawable.avatar_online_border)
                layoutLiveStatus.setBackgroundResource(R.drawable.bg_online_status)
                // Setting resource 0 removes the animation left by a recycled live row.
                liveAnimation.setBackgroundResource(0)
                liveAnimation.visibility = View.GONE
                layoutLiveName.text = BasicConfig.INSTANCE.appContext.getString(R.string.online)
                layoutLiveName.visibility = View.VISIBLE
            } else {
                flAvatar.setBackgroundResource(0)
                layoutLiveStatus.setBackgroundResource(0)
                liveAnimation.setBackgroundResource(0)
                liveAnimation.visibility = View.GONE
                layoutLiveName.visibility = View.GONE
            }
            // The order of the keys sets the order of the tags in the text: gender first, then the
            // 22dp country icon built from countryIcon.
            val tagKeys = mutableListOf("gender", "country")
            val tagValues = hashMapOf(
                "gender" to item.gender,
                "country" to UserTagUtils.CountryTagInfo().apply {
                    region = RegionInfo().also { it.imgFileUrl = item.countryIcon }
                    width = DensityUtil.dp2px(22f)
                    height = DensityUtil.dp2px(22f)
                },
            )
            val tvIcon = helper.getView<TextView>(R.id.tv_icon)
            tvIcon.text = UserTagUtils.buildTagText(tvIcon, SpannableStringBuilder(), tagKeys, tagValues)

            val userNick = helper.getView<AnimatedGradientTextView>(R.id.user_name)
            VipResourceUtils.applyVipNameStyle(
                userNick,
                item.vipLevel,
                R.color.color_222222,
                item.nick,
            )

            // With BaseViewHolder, the flag given to setGone means visible: true shows the VIP
            // icon and false hides it.
            if (item.vipLevel > 0) {
                helper.setImageResource(
                    R.id.iv_vip,
                    VipResourceUtils.getVipIconRes(item.vipLevel),
                )
                helper.setGone(R.id.iv_vip, true)
            } else {
                helper.setGone(R.id.iv_vip, false)
            }

            val userID = helper.getView<TextView>(R.id.erban_no)
            val userAvatar = helper.getView<ImageView>(R.id.avatar)
            ImageLoader.loadImage(item.avatar, userAvatar, item.vipLevel >= 5)
            userID.text = "ID:${item.appNoStr}"

            userNick.resumeAnimation()

            //set role
            when (item.memberType) {
                // memberType 2 gets the administrator style, 1 the leader style, and any other
                // value, 0 included, the plain member style.
                2 -> {
                    tvRole.text = BasicConfig.INSTANCE.appContext.getString(R.string.administrator)
                    tvRole.setTextColor(Color.parseColor("#6984E0"))
                    // The relative variant places the icon at the start side, which is on the
                    // right in right-to-left layouts.
                    tvRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_family_admin, 0, 0, 0
                    )
                    tvRole.setShaderStartColor(Color.parseColor("#E2E9FF"))
                    tvRole.setShaderEndColor(Color.parseColor("#EAF1FF"))
                }

                1 -> {
                    tvRole.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_familyleader)
                    tvRole.setTextColor(Color.parseColor("#BB8613"))
                    tvRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_family_chief, 0, 0, 0
                    )
                    tvRole.setShaderStartColor(Color.parseColor("#FDECC4"))
                    tvRole.setShaderEndColor(Color.parseColor("#FFF5DA"))
                }

                else -> {
                    tvRole.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_member)
                    tvRole.setTextColor(Color.parseColor("#40B45A"))
                    tvRole.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_family_member, 0, 0, 0
                    )
                    tvRole.setShaderStartColor(Color.parseColor("#E9FAED"))
                    tvRole.setShaderEndColor(Color.parseColor("#E9FAED"))
                }
            }

            //view avatar
            userAvatar.onSingleClick { _: View ->
                UserInfoDialog.show(
                    mContext, item.uid, UserInfoDialog.getModeLimited(), null
                )
            }
        }
    }
}
