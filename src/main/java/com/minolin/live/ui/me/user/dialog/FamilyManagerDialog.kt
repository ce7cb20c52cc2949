/*
 * Shows a bottom sheet listing a family's managers. Tapping a row toggles the `isSelected` flag on
 * its `FamilyMemberInfo`, and the remove button passes the selected members to
 * `FamilyRemoveManagerDialog`. The companion `show` sets `familyId` before the popup is shown,
 * because `onCreate` then wires the list and requests it from `FamilyModel` with that id. While
 * shown, the dialog is registered on EventBus, and an `EVENT_REMOVE_MANAGER` event reloads the
 * list and resets the remove button. Selection state lives only in the adapter's data, so each
 * reload through `setNewData` replaces it.
 */
package com.minolin.live.ui.me.user.dialog

import coil.transform.CircleCropTransformation
import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.family.bean.FamilyMemberInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.PkManagerBinding
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyManagerDialog(context: Context) : BaseBottomPopupView<PkManagerBinding>(context) {
    /**
     * Stays 0 until the companion `show` assigns it, and is sent unchanged with both the list
     * request and the remove dialog.
     */
    private var familyId: Long = 0
    /**
     * Starts empty; its data list is the only place the selection flags are kept, and both
     * `onItemClick` and `removeSelected` read it.
     */
    private var managerAdapter: ManagerListAdapter = ManagerListAdapter(ArrayList())

    private fun initViews() {
        val binding = dialogBinding ?: return
        binding.rvManager.layoutManager = LinearLayoutManager(context)
        binding.rvManager.adapter = managerAdapter
        // Disabled at first because nothing is selected; `onItemClick` and `onFamilyEvent` keep
        // the enabled state and the background drawable in step.
        binding.btnRemove.isEnabled = false
        binding.btnRemove.onSingleClick { removeSelected(it) }
        managerAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(binding, adapter, view, position)
        }
    }

    private fun removeSelected(view: View) {
        // Copies the currently flagged members into a new `ArrayList` for the remove dialog; the
        // button is disabled whenever this list would be empty.
        val memberList = managerAdapter.data.filter { it.isSelected }
        val container = ArrayList<FamilyMemberInfo>()
        container.addAll(memberList)
        FamilyRemoveManagerDialog.show(context, familyId, container)
    }

    private fun onItemClick(binding: PkManagerBinding, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions at or beyond the data size are ignored, so a click on a stale row does
        // nothing.
        if (position < managerAdapter.data.size) {
            val isSelected = managerAdapter.data.get(position).isSelected
            if (isSelected) {
                managerAdapter.data.get(position).isSelected = false
            } else {
                managerAdapter.data.get(position).isSelected = true
            }
            // Rescans the whole list instead of keeping a count. For example, select row 0, select
            // row 2, then deselect row 0: row 2 is still flagged, so the button stays enabled.
            val selectedAny = managerAdapter.data.any { it.isSelected }
            binding.btnRemove.isEnabled = selectedAny
            if (selectedAny) {
                binding.btnRemove.setBackgroundResource(R.drawable.shape_gradient_b9803c_4d3418)
            } else {
                binding.btnRemove.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
            }
            // Only the tapped row is rebound, which makes `convert` redraw its check icon.
            managerAdapter.notifyItemChanged(position)
        }
    }

    private fun loadManagerList() {
        FamilyModel.getInstance().getFamilyManagerList(familyId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                // Only code 200 updates the view; other codes are dropped silently, and `onError`
                // only prints the stack trace.
                if (response.readInt("code") == 200) {
                    val data = response.getObjectOrNull("data") ?: return
                    val memberNum = data.readInt("memberNum")
                    val memberNumLimit = data.readInt("memberNumLimit")
                    // `memberList` arrives as a JSON string inside `data` and is parsed with a
                    // `TypeToken` into an `ArrayList`.
                    val members = GsonFactory.getSingletonGson()
                        .fromJson<ArrayList<FamilyMemberInfo>>(data.readString("memberList"), object : TypeToken<ArrayList<FamilyMemberInfo>>() {}.type)
                    // The binding is checked after parsing; if it is gone, the parsed result is
                    // discarded.
                    val binding = dialogBinding ?: return
                    val context = BasicConfig.INSTANCE.appContext
                    // With `memberNum` 3 and `memberNumLimit` 5, the title reads as the
                    // administrator label followed by "（3/5）", using full-width parentheses.
                    val titleStr = "${context.getString(R.string.administrator)}（$memberNum/$memberNumLimit）"
                    binding.tvTitle.text = titleStr
                    managerAdapter.setNewData(members)
                    val count = managerAdapter.itemCount
                    // The empty-state text shows only when the new list has zero items.
                    binding.tvNoData.visibility = if (count > 0) View.GONE else View.VISIBLE
                }
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        // Dragging is turned off in both the popup settings and the container.
        popupInfo?.let {
            it.enableDrag = false
            bottomPopupContainer.enableDrag(false)
        }
        // The adapter is attached before loading starts, so `setNewData` in the callback fills a
        // list that is already on screen.
        initViews()
        loadManagerList()
    }

    override fun onDismiss() {
        // Paired with the registration in `onShow`; the `isRegistered` checks make repeated show
        // or dismiss calls harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun setupInsetsListener() {
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_family_manager

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(event: FamilyEvent) {
        if (event.getEvent() == FamilyEvent.EVENT_REMOVE_MANAGER) {
            // Reloading replaces all data and clears every selection, so the button is reset to
            // disabled to match.
            loadManagerList()
            val binding = dialogBinding ?: return
            binding.btnRemove.isEnabled = false
            binding.btnRemove.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
        }
    }

    override fun getViewBinding(): PkManagerBinding =
        PkManagerBinding.bind(popupImplView)

    companion object {
        fun show(context: Context, familyId: Long): FamilyManagerDialog {
            val dialog = FamilyManagerDialog(context)
            // Assigned before `show()` so that `onCreate` requests the list for this family.
            dialog.familyId = familyId
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }

    class ManagerListAdapter(list: List<FamilyMemberInfo>) : BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder>(R.layout.item_family_manager, list) {
        override fun convert(holder: BaseViewHolder, item: FamilyMemberInfo) {
            val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
            val tvNick = holder.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val tvId = holder.getView<TextView>(R.id.tv_id)
            val ivCheck = holder.getView<ImageView>(R.id.iv_check)
            val avatar = item.avatar
            val loader = Coil.imageLoader(ivAvatar.context)
            val requestBuilder = ImageRequest.Builder(ivAvatar.context)
                .data(avatar)
                .target(ivAvatar)
            // The avatar is requested at 100×100 and cropped to a circle.
            requestBuilder.size(100, 100)
            requestBuilder.transformations(CircleCropTransformation())
            loader.enqueue(requestBuilder.build())
            tvNick.setText(item.nick.toString())
            tvId.text = "ID:" + item.appNoStr
            // The check icon's selected state mirrors the item's flag, which `onItemClick`
            // toggles.
            ivCheck.isSelected = item.isSelected
        }
    }
}
