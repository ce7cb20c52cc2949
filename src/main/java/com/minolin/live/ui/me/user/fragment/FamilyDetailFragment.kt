/*
 * Shows one family's detail page from a FamilyHomeInfo handed in at creation and lets the user
 * apply to join it or withdraw a pending application. newInstance puts the info into arguments,
 * and onCreate copies familyId and buttonType out of it. setupViews then fills every view from
 * homeInfo, embeds the member list as a child fragment and asks the server whether the user
 * already belongs to another family. buttonType decides both how the join button looks and what a
 * tap on it does; the apply and cancel callbacks set it to 1 or 0 and post a FamilyEvent. The
 * EventBus subscriber only refreshes the member count text.
 */
package com.minolin.live.ui.me.user.fragment

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import coil.load
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.minolin.core.family.bean.FamilyHomeInfo
import com.minolin.core.family.bean.MyFamilyInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.FamilyDetailBinding
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.ui.me.user.dialog.FamilyMemberRuleDialog
import com.minolin.live.ui.me.user.dialog.FamilyOptionDialog
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.dialog.UserInfoDialog
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.VipResourceUtils
import app.urls.WebUrls
import coil.transform.CircleCropTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyDetailFragment : BaseViewBindingFragment<FamilyDetailBinding>() {

    companion object {
        /**
         * detailInfo goes into arguments, so a fragment the system recreates (after a rotation or
         * process death) gets it back. onCreate copies familyId and buttonType out of it so the
         * join flow can update buttonType without touching homeInfo.
         */
        fun newInstance(detailInfo: FamilyHomeInfo): FamilyDetailFragment {
            return FamilyDetailFragment().apply {
                arguments = Bundle().apply { putSerializable("homeInfo", detailInfo) }
            }
        }
    }

    /**
     * Null when arguments lack the key. Every read goes through a safe call, and toString() on a
     * null value gives the text "null", so views then show that word instead of crashing.
     */
    private var homeInfo: FamilyHomeInfo? = null

    /**
     * Falls back to 0 when there is no info. The member list, the apply request and the cancel
     * request all use this value.
     */
    private var familyId: Long = 0

    /**
     * Join-button state as read by setupViews and onJoinClick: 1 means an application is pending,
     * 2 means the family is full, and any other value lets the user apply.
     */
    private var buttonType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast turns a missing key into null instead of throwing; a value of another
        // type would still throw ClassCastException.
        homeInfo = arguments?.getSerializable("homeInfo") as FamilyHomeInfo?
        familyId = homeInfo?.familyId ?: 0L
        buttonType = homeInfo?.buttonType ?: 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_family_detail
    }

    override fun createBinding(inflater: LayoutInflater): FamilyDetailBinding {
        return FamilyDetailBinding.inflate(inflater)
    }

    override fun setupViews() {
        binding?.run {
            btnBack.onSingleClick { onBackClick(it) }
            btnMore.onSingleClick { onMoreClick(it) }
            clRankTop3.onSingleClick { onRankClick(it) }
            // 家族信息
            tvTitle.text = StringResUtil.getString(R.string.v237_family_value, homeInfo?.familyTitle.toString())
            ivCover.load(homeInfo?.frontCover) {
                size(200, 200)
            }
            tvFamilyName.text = homeInfo?.familyTitle.toString()
            // The gradient spans text length times DensityUtil.dp2px(17f), so a 5-character name gets a width
            // of 5 × that value. Past the end, CLAMP holds #661700. The same shader is reused for
            // tvFamilyName, tvFamilyRank and tvRank.
            val mShader = LinearGradient(0f, 0f, tvFamilyName.text.length * DensityUtil.dp2px(17f).toFloat(), 0f,
                Color.parseColor("#9F350C"), Color.parseColor("#661700"), Shader.TileMode.CLAMP)
            // The gradient is set on the paint rather than as a text colour, so it follows the
            // drawn glyphs.
            tvFamilyName.paint.shader = mShader
            // 家族长信息
            val ownerAvatar = homeInfo?.familyOwnerVo?.avatar
            // The boolean argument is true only when the owner's vipLevel is 5 or more; a missing
            // owner or level counts as 0 and gives false.
            ImageLoader.loadCircleImage(ownerAvatar, ivAvatar, (homeInfo?.familyOwnerVo?.vipLevel?:0) >= 5, 60, 60)
            ivAvatar.onSingleClick { onOwnerAvatarClick(it) }

            // With no owner this shows "ID:null", because the template prints the null.
            tvId.text = "ID:${homeInfo?.familyOwnerVo?.appNoStr}"

            ivCountry.load(homeInfo?.familyOwnerVo?.countryIcon.toString()) {
                size(40, 40)
            }

            tvNick.apply {
                VipResourceUtils.setVipNickStyle(this, homeInfo?.familyOwnerVo?.vipLevel ?: 0, R.color.color_999999, homeInfo?.familyOwnerVo?.nick.toString())
                resumeAnimation()
            }
            tvFamilyDesc.text = homeInfo?.familyDesc.toString()
            // 家族排行
            if ((homeInfo?.familyRank?:0) <= 0) {
                tvRank.text = "TOP20+"
            } else {
                tvRank.text = "TOP${homeInfo?.familyRank}"
            }
            tvFamilyRank.paint.shader = mShader
            tvRank.paint.shader = mShader

            val rankAvatars = homeInfo?.rankAvatars
            // A null list gives a size of 0. Each of the three slots loads the avatar at its index
            // only when the list is long enough, otherwise it uses the default drawable. For
            // example, two avatars fill slots 1 and 2, and slot 3 gets the default.
            val rankAvatarSize = rankAvatars?.size ?: 0
            // 排名前3的头像
            if (rankAvatarSize > 0) {
                ivFamilyHead1.load(homeInfo?.rankAvatars?.get(0)) {
                    size(80, 80)
                    transformations(CircleCropTransformation())
                }
            } else ivFamilyHead1.setImageResource(R.drawable.family_head_default)
            if (rankAvatarSize > 1) {
                ivFamilyHead2.load(homeInfo?.rankAvatars?.get(1)) {
                    size(80, 80)
                    transformations(CircleCropTransformation())
                }
            } else ivFamilyHead2.setImageResource(R.drawable.family_head_default)
            if (rankAvatarSize > 2) {
                ivFamilyHead3.load(homeInfo?.rankAvatars?.get(2)) {
                    size(80, 80)
                    transformations(CircleCropTransformation())
                }
            } else ivFamilyHead3.setImageResource(R.drawable.family_head_default)

            ivRule.onSingleClick { onRuleClick(it) }
            // 家族成员列表
            childFragmentManager.beginTransaction().replace(R.id.fl_members, FamilyMemberFragment.createInstance(familyId)).commitAllowingStateLoss()
            // 底部按钮
            when(buttonType) {
                // States 1 and 2 share the grey background and differ only in text. Any other
                // value gets the gradient "join" style, which must match what cancelJoinFamily
                // restores.
                1 -> {
                    btnJoin.apply {
                        text = BasicConfig.INSTANCE.appContext.getString(R.string.apply)
                        setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
                    }
                }
                2 -> {
                    btnJoin.apply {
                        text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_full)
                        setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
                    }
                }
                else -> {
                    btnJoin.apply {
                        text = BasicConfig.INSTANCE.appContext.getString(R.string.join)
                        setBackgroundResource(R.drawable.shape_gradient_b9803c_4d3418)
                    }
                }
            }
            // The handler reads buttonType at tap time, so changes made by the apply and cancel
            // callbacks take effect without rebinding.
            btnJoin.onSingleClick { onJoinClick(it) }
            // 如果已经加入了其他家族，就不显示加入按钮
            FamilyModel.getInstance().getMyFamilyInfo(object:
                RxNetClient.ResponseCallback<ServiceResult<MyFamilyInfo>>() {
                // The local familyId shadows the field. If the user belongs to a different family
                // (id > 0 and not this one), the join button is hidden; no family (0) or this same
                // family shows it. An unsuccessful response leaves visibility as it was.
                override fun onResponse(response: ServiceResult<MyFamilyInfo>) {
                    if (response.isSuccess) {
                        val familyId = response.data?.familyId ?: 0L
                        if (familyId > 0 && familyId != homeInfo?.familyId) {
                            btnJoin.visibility = View.GONE
                        } else {
                            btnJoin.visibility = View.VISIBLE
                        }
                    }
                }

                // Errors are only logged, so the button keeps whatever visibility it already had.
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }
            })
        }
    }

    /**
     * Only event code 8 is handled. The count uses full-width parentheses; for example, 12 members
     * with a limit of 50 shows the label followed by "（12/50）".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(ev: FamilyEvent) {
        when (ev.event) {
            8 -> {
                // 更新成员数量信息
                binding?.tvMembers?.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_member) +
                    "\uff08${ev.memberNum}/${ev.memberNumLimit}\uff09"
            }
        }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onMoreClick(view: View?) {
        FamilyOptionDialog.show(context, homeInfo, false)
    }

    private fun onJoinClick(view: View?) {
        // 加入家族
        when(buttonType) {
            // A pending application asks for confirmation first. Confirm goes through
            // CancelApplyCallback to cancelJoinFamily, and Cancel does nothing.
            1 -> {
                // 申请已发出，状态：取消申请
                dialogManager.showOkCancelDialog("", BasicConfig.INSTANCE.appContext.getString(R.string.v237_cancle_application_tips),
                    BasicConfig.INSTANCE.appContext.getString(R.string.confirm), BasicConfig.INSTANCE.appContext.getString(R.string.cancel),
                    CancelApplyCallback(this)
                )
            }
            // A full family ignores the tap; the button stays visible but has no action.
            2 -> {
                // 家族已满員，状态：禁用
            }
            else -> {
                // 申请加入
                applyJoinFamily()
            }
        }
    }

    private fun onRankClick(view: View?) {
        // 家族排行
        CommonWebViewActivity.startWithTitleType(context, 3, WebUrls.FAMILY_RANK)
    }

    private fun onOwnerAvatarClick(view: View?) {
        // 家族长信息
        UserInfoDialog.show(context, homeInfo?.familyOwnerVo?.uid ?: 0L,
            UserInfoDialog.getModeDefault(), null)
    }

    private fun onRuleClick(view: View?) {
        // 成员规则说明
        FamilyMemberRuleDialog.show(context)
    }

    /**
     * A nested class, not an inner one, so it holds the fragment only through this explicit
     * reference. A Kotlin nested class may still call the outer class's private cancelJoinFamily.
     */
    class CancelApplyCallback(private val fragment: FamilyDetailFragment)
        : CommonDialog.DialogListener {
        override fun onConfirm() {
            fragment.cancelJoinFamily()
        }

        override fun onCancel() {

        }
    }

    /**
     * Sends the stored familyId. Errors toast the exception message, and a non-200 code toasts the
     * server's message and keeps the current button state.
     */
    private fun cancelJoinFamily() {
        FamilyModel.getInstance().cancelJoinFamily(familyId,
            object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    e?.message?.let { toast(it) }
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") != 200) {
                        toast(response.readString("message"))
                        return
                    }

                    // The reset and the event happen only while the view binding exists. If the
                    // view is gone by the time the response arrives, buttonType stays unchanged
                    // and nothing is posted.
                    binding?.run {
                        buttonType = 0
                        btnJoin.text = BasicConfig.INSTANCE.appContext.getString(R.string.join)
                        btnJoin.setBackgroundResource(R.drawable.shape_gradient_b9803c_4d3418)

                        // FamilyEvent(FamilyEvent.EVENT_UPDATE_BUTTONTYPE) carries the new buttonType (0) so other screens can sync
                        // their join button.
                        EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_UPDATE_BUTTONTYPE)
                            .setFamilyId(familyId).setButtonType(buttonType))
                    }
                }
            })
    }

    /**
     * Follows the same error and code-200 handling as cancelJoinFamily. The data field of a
     * successful response then decides the outcome.
     */
    private fun applyJoinFamily() {
        FamilyModel.getInstance().applyJoinFamily(familyId,
            object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    e?.message?.let { toast(it) }
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") != 200) {
                        toast(response.readString("message"))
                        return
                    }

                    // When data is 2, FamilyEvent(FamilyEvent.EVENT_JOIN_FAMILY_DIRECTLY) is posted and the button stays as it was.
                    // Any other value moves to the pending state (buttonType 1).
                    if (response.readInt("data") == 2) {
                        EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_JOIN_FAMILY_DIRECTLY).setFamilyId(familyId))
                    } else {
                        // As in cancelJoinFamily, the pending state and its event depend on the
                        // binding still existing when the response arrives.
                        binding?.run {
                            buttonType = 1
                            btnJoin.text = BasicConfig.INSTANCE.appContext.getString(R.string.apply)
                            btnJoin.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)

                            EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_UPDATE_BUTTONTYPE)
                                .setFamilyId(familyId).setButtonType(buttonType))
                        }
                    }
                }
            })
    }
}
