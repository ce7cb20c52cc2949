/*
 * Shows a bottom popup listing the muted members of one family, lets the user tick up to ten of
 * them, and passes the ticked members to FamilyRemoveMuteMemberDialog. The companion show sets
 * familyId before the popup is shown, so onCreate can fetch the list with that id. Each row tap
 * flips that member's isSelected flag, which the adapter draws as the check state and
 * onRemoveClick later collects. While the popup is shown it listens on EventBus; on family event
 * code 10 it reloads the list and disables the remove button.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.family.bean.FamilyMemberInfo
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.DialogFamilyMuteListBinding
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import coil.transform.CircleCropTransformation

/**
 * 家族禁言列表Dialog
 * 展示家族禁言成员列表
 */
class FamilyMuteListDialog(context: Context) : BaseBottomPopupView<DialogFamilyMuteListBinding>(context) {
    
    /**
     * Defaults to 0; show assigns the real id before onCreate sends the first request.
     */
    private var familyId:Long = 0
    /**
     * Starts empty; each successful loadMuteList response replaces its data.
     */
    private var adapter = MuteListAdapter(mutableListOf())
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_mute_list
    }
    
    override fun getViewBinding(): DialogFamilyMuteListBinding {
        return DialogFamilyMuteListBinding.bind(getPopupImplView())
    }
    
    override fun onCreate() {
        super.onCreate()
        // Turns off outside taps and dragging, so neither gesture closes the popup.
        popupInfo?.let {
            it.isDismissOnTouchOutside = false
            bottomPopupContainer.enableDrag(false)
        }
        initViews()
        // Runs after initViews, so the adapter is already attached to rvMute when data arrives.
        loadMuteList()
    }
    
    private fun initViews() {
        dialogBinding?.apply {
            
            // 设置RecyclerView
            rvMute.layoutManager = LinearLayoutManager(context)
            rvMute.adapter = adapter
            
            // 初始状态设置移出禁言按钮不可用
            btnRemove.isEnabled = false
            
            // 移出禁言按钮点击事件
            btnRemove.onSingleClick { onRemoveClick(it) }
            
            // 成员选择事件
            adapter.setOnItemClickListener { _, _, position ->
                onItemSelected(this, position)
            }
        }
    }
    
    /**
     * 加载禁言列表
     */
    private fun loadMuteList() {
        // Errors are only printed, so the title, list and empty view keep their previous state.
        com.minolin.core.family.model.FamilyModel.getInstance().getFamilyMuteList(familyId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    // 出错
                    e?.printStackTrace()
                }
                
                override fun onResponse(response: SafeJsonObject) {
                    val code = response.readInt("code")
                    // Any code other than 200, or a missing data object, leaves the popup
                    // unchanged.
                    if (code == 200) {
                        val data = response.getObjectOrNull("data")
                        data?.let {
                            val memberNum = it.readInt("memberNum")
                            // memberList is read as a JSON string and then parsed by Gson into
                            // FamilyMemberInfo objects.
                            val memberListJson = it.readString("memberList")
                            val memberList = GsonFactory.getSingletonGson().fromJson<ArrayList<FamilyMemberInfo>>(
                                memberListJson,
                                object : com.google.gson.reflect.TypeToken<ArrayList<FamilyMemberInfo>>() {}.type
                            )
                            
                            dialogBinding?.apply {
                                // Builds the title from the localized label and the server's
                                // memberNum in full-width brackets, e.g. memberNum 3 gives
                                // "label（3）"; the number comes from the response, not from the
                                // list size.
                                tvTitle.text = BasicConfig.INSTANCE.appContext.getString(com.minolin.live.R.string.v237_bannedlist) + "（" + memberNum + "）"
                                adapter.setNewData(memberList)
                                // The counter is reset because the new rows replace the old ones;
                                // the button state is not changed here.
                                adapter.selectedCount = 0
                                // The empty view is visible only when the parsed list has no rows.
                                tvNoData.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                            }
                        }
                    }
                }
            })
    }
    
    /**
     * 移出禁言按钮点击
     */
    private fun onRemoveClick(view: View) {
        // 获取选中的成员列表
        val selectedList = mutableListOf<FamilyMemberInfo>()
        // Collects members in list order by their own isSelected flag, not by selectedCount.
        adapter.data.forEachIndexed { index, familyMemberInfo ->
            if (familyMemberInfo.isSelected) {
                selectedList.add(familyMemberInfo)
            }
        }
        
        // 显示移出禁言操作弹窗
        FamilyRemoveMuteMemberDialog.show(context,familyId,selectedList)
    }
    
    /**
     * 成员Item的选择事件
     * 支持多选，最多选择10个
     */
    private fun onItemSelected(binding: DialogFamilyMuteListBinding, position: Int) {
        // Skips taps whose position lies past the current data, for example after a reload
        // returned fewer rows.
        if (adapter.data.size > position) {
            val familyMemberInfo = adapter.data[position]
            
            // Both branches write back this snapshot plus or minus one.
            val selectedCount = adapter.selectedCount
            if (familyMemberInfo.isSelected) {
                // 取消选中
                familyMemberInfo.isSelected = false
                adapter.selectedCount = selectedCount - 1
            } else {
                // 选中，检查是否超过最大数量
                if (adapter.selectedCount >= 10) {
                    // Enforces a cap of ten: with ten already ticked, tapping an eleventh unticked
                    // row returns before any flag, counter, button or row changes. Unticking is
                    // never blocked.
                    return
                }
                
                familyMemberInfo.isSelected = true
                adapter.selectedCount = selectedCount + 1
            }
            
            // 更新移出禁言按钮状态
            binding.apply {
                // Takes the enabled state from the flags themselves rather than from the counter.
                btnRemove.isEnabled = adapter.data.any { it.isSelected }
                // Sets the background from the enabled state: a gradient when enabled, grey when
                // disabled.
                btnRemove.setBackgroundResource(
                    if (btnRemove.isEnabled) R.drawable.shape_gradient_b9803c_4d3418
                    else R.drawable.btn_d2d2d2_corner50
                )
            }
            
            // Rebinds only the tapped row, so its check icon shows the new flag.
            adapter.notifyItemChanged(position)
        }
    }
    
    override fun onDestroy() {
        // Pairs with onShow; the subscriber is unregistered only if it was registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    
    override fun onShow() {
        super.onShow()
        // The guard prevents a second registration if onShow runs again, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(event: com.minolin.core.family.event.FamilyEvent) {
        // Only event code 10 triggers a reload; the button is disabled right away because
        // loadMuteList does not reset it.
        if (event.event == 10) {
            loadMuteList()
            dialogBinding?.apply {
                btnRemove.isEnabled = false
                btnRemove.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
            }
        }
    }

    /**
     * Left empty so that this popup sets up no insets listener.
     */
    override fun setupInsetsListener() {
        // 此弹窗不设置监听
    }

    /**
     * 禁言列表Adapter
     */
    class MuteListAdapter(list: MutableList<FamilyMemberInfo>) : BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder>(R.layout.item_family_manager, list) {
        
        // 选中成员数
        var selectedCount = 0
        
        /**
         * Binds one row: the avatar, nickname, "ID:"-prefixed number, and the check icon's
         * selected state taken from isSelected.
         */
        override fun convert(holder: BaseViewHolder, item: FamilyMemberInfo) {
            val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
            val tvName = holder.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val tvId = holder.getView<TextView>(R.id.tv_id)
            val ivCheck = holder.getView<ImageView>(R.id.iv_check)
            
            // 加载头像
            val avatar = item.avatar
                    val imageLoader = coil.Coil.imageLoader(ivAvatar.context)
                    val requestBuilder = coil.request.ImageRequest.Builder(ivAvatar.context)
                            .data(avatar)
                            .target(ivAvatar)
                    // Coil decodes the avatar at 100x100 and crops it to a circle before enqueue
                    // loads it asynchronously into ivAvatar.
                    requestBuilder.size(100, 100)
                    requestBuilder.transformations(CircleCropTransformation())
                    imageLoader.enqueue(requestBuilder.build())
            
            // 设置昵称
            tvName.text = "${item.nick}"
            
            // 设置ID
            tvId.text = "ID:${item.appNoStr}"
            
            // 设置选中状态
            ivCheck.isSelected = item.isSelected
        }
    }
    
    companion object {
        /**
         * Sets familyId before showing, because onCreate reads it, and returns the dialog so the
         * caller keeps a reference to it.
         */
        fun show(context: Context, familyId:Long): FamilyMuteListDialog {
            val dialog = FamilyMuteListDialog(context)
            dialog.familyId = familyId
            XPopup.Builder(context)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }
}
