/*
 * Shows a bottom popup listing the occupants of visible mic seats, with a header in the form
 * "(occupied/visible)". Tapping an avatar opens that user's info in LiveRoomActivity. The list is
 * built from AvRoomDataManager on first layout and rebuilt when certain room events arrive over
 * EventBus, which is registered from doAfterShow until dismiss. Each row holder observes its
 * item's charm LiveData with observeForever. For that reason observers are removed when a row
 * detaches and for every attached row on dismiss.
 */
package com.minolin.live.room.avroom.widget.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.bean.RoomQueueInfo
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.user.bean.RegionInfo
import com.minolin.core.utils.EffectController
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.DialogRoomMicListBinding
import com.minolin.live.room.LiveRoomActivity
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间麦位列表
 */
class RoomMicListDialog(mContext: Context) : BaseBottomPopupView<DialogRoomMicListBinding>(mContext) {

    /**
     * Lazy, so initViews and the child-click handler share one adapter instance.
     */
    private val adapter: MicListAdapter by lazy { MicListAdapter() }

    private fun initViews() {
        getDialogBinding()?.let { binding ->
            binding.btnClose.onSingleClick { v -> m() }
            binding.rvMicList.layoutManager = LinearLayoutManager(getContext())
            binding.rvMicList.adapter = adapter
            // The click index is checked against the current data size before use. A missing
            // member counts as uid 0, so no profile opens.
            adapter.setOnItemChildClickListener { _, view, i ->
                if (i < adapter.data.size) {
                    val info = adapter.data[i]
                    if (view.id == R.id.iv_avatar && (info.mChatRoomMember?.getUid() ?: 0L) > 0L) {
                        // The profile opens only when the context itself is a LiveRoomActivity.
                        if (getContext() is LiveRoomActivity) {
                            (getContext() as LiveRoomActivity).showUserInfoById(info.mChatRoomMember.getUid())
                        }
                    }
                }
            }
            updateMicList()
        }
    }

    private fun updateMicList() {
        getDialogBinding()?.let { binding ->
            val roomInfo = AvRoomDataManager.get().roomInfo ?: return@let
            val roomQueueInfos: MutableList<RoomQueueInfo> = ArrayList()
            var micNum = 0
            // Walks view positions 0 until micNum and maps each one to a mic position before the
            // lookup.
            for (i in 0 until roomInfo.micNum) {
                val info: RoomQueueInfo? =
                    AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(
                        AvRoomDataManager.getMicPositionByMicroViewPosition(
                            i
                        )
                    )
                // Missing seats and seats whose mic info is hidden are skipped entirely and do not
                // count toward the total.
                if (info == null || info.mRoomMicInfo == null || info.mRoomMicInfo.isMicHideFlag()) {
                    continue
                }
                // micNum counts visible seats, while the list holds only seats with a member. For
                // example, 8 seats with 1 hidden and 3 occupied give "(3/7)".
                micNum++
                if (info.mChatRoomMember != null) {
                    roomQueueInfos.add(info)
                }
            }
            binding.tvOnMicNum.text = "(" + roomQueueInfos.size + "/" + micNum + ")"
            adapter.setNewData(roomQueueInfos)
            // The empty-state text shows when no visible seat has an occupant.
            binding.tvNoData.visibility = if (adapter.getItemCount() > 0) View.GONE else View.VISIBLE
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        initViews()
    }

    override fun doAfterDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val binding = getDialogBinding()
        if (binding != null) {
            // Only rows still attached are walked here, because detached holders were already
            // released in onViewDetachedFromWindow.
            for (i in 0 until binding.rvMicList.childCount) {
                val child = binding.rvMicList.getChildAt(i)
                val viewHolder = binding.rvMicList.getChildViewHolder(child)
                if (viewHolder is MicListAdapter.MicViewHolder) {
                    viewHolder.release()
                }
            }
        }
        super.doAfterDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Guarded so a repeated show does not register twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(ev: RoomEvent) {
        // Events 9, 6 and 41 rebuild the whole list from the data manager; any other event is
        // ignored.
        if (ev.getEvent() == 9 || ev.getEvent() == 6
            || ev.getEvent() == 41
        ) {
            updateMicList()
        }
    }

    override fun getViewBinding(): DialogRoomMicListBinding {
        return DialogRoomMicListBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_mic_list

    companion object {
        fun show(context: Context): RoomMicListDialog {
            return RoomMicListDialog(context).also {
                // Each call creates a new instance that is destroyed on dismiss, with dragging
                // turned off.
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .enableDrag(false)
                    .asCustom(it)
                    .show()
            }
        }
    }

    /**
     * convert reads mRoomMicInfo and mChatRoomMember without null checks; updateMicList adds only
     * entries where both are present.
     */
    class MicListAdapter : BaseQuickAdapter<RoomQueueInfo, MicListAdapter.MicViewHolder>(R.layout.item_mic_list) {

        override fun convert(helper: MicViewHolder, item: RoomQueueInfo) {
            val tvMicPos = helper.getView<TextView>(R.id.tv_mic_pos)
            val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
            val ivVip = helper.getView<ImageView>(R.id.iv_vip)
            val tvNick = helper.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val tvIcon = helper.getView<TextView>(R.id.tv_icon)
            val tvId = helper.getView<AnimatedGradientTextView>(R.id.tv_id)
            // The shown number is the seat position plus 2, so position 0 displays "2".
            tvMicPos.text = (item.mRoomMicInfo.getPosition() + 2).toString()
            // The avatar effect is requested only for a qualified VIP when fast mode is off.
            val hasVipAvatarEffect = VipResourceUtils.isVipQualified(item.mChatRoomMember.getVipInfo()) && !EffectController.isFastMode
            ImageLoader.loadCircleImage(
                item.mChatRoomMember.getAvatar(),
                ivAvatar,
                hasVipAvatarEffect,
                100,
                100
            )
            // Both branches style the nick and set the VIP icon's visibility, so a recycled row
            // never keeps the previous occupant's badge.
            if (item.mChatRoomMember.getVipInfo() != null) {
                VipResourceUtils.applyVipNickStyle(
                    tvNick,
                    item.mChatRoomMember.getVipInfo(),
                    true,
                    R.color.color_222222,
                    item.mChatRoomMember.getNick()
                )
                ivVip.setImageResource(
                    VipResourceUtils.getVipIconRes(item.mChatRoomMember.getVipInfo().getVipLevel())
                )
                ivVip.visibility = View.VISIBLE
            } else {
                VipResourceUtils.applyVipNickStyle(
                    tvNick,
                    null,
                    true,
                    R.color.color_222222,
                    item.mChatRoomMember.getNick()
                )
                ivVip.visibility = View.GONE
            }
            // Each tag key listed here must have a matching entry in tagDatas for appendUserTags.
            val tags: MutableList<String> = ArrayList()
            tags.add("gender")
            tags.add("country")
            val tagDatas = HashMap<String, Any>()
            tagDatas["gender"] = item.mChatRoomMember.getGender()
            val countryTagInfo = UserTagUtils.CountryTagInfo()
            val regionInfo = RegionInfo()
            countryTagInfo.region = regionInfo
            countryTagInfo.region.setImgFileUrl(item.mChatRoomMember.getCountryIcon())
            // The country flag is sized to 22dp, converted to pixels.
            countryTagInfo.width = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(22f)
            countryTagInfo.height = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(22f)
            tagDatas["country"] = countryTagInfo
            tvIcon.text = UserTagUtils.appendUserTags(
                tvIcon, SpannableStringBuilder(), tags, tagDatas
            )
            // Styles the id line with the member's pretty-number level and VIP info, using grey as
            // the base color and the app number as its text.
            VipResourceUtils.applyVipTextStyle(
                tvId,
                item.mChatRoomMember.getPrettyNoLevel(),
                item.mChatRoomMember.getVipInfo(),
                false,
                R.color.color_999999,
                item.mChatRoomMember.getAppNoStr()
            )
            // Registers the avatar so the adapter's child-click listener set in initViews receives
            // its taps.
            helper.addOnClickListener(R.id.iv_avatar)
        }

        override fun onBindViewHolder(holder: MicViewHolder, position: Int) {
            // bindCharm runs after convert has filled the static views. A null item skips charm
            // binding.
            super.onBindViewHolder(holder, position)
            val item = getItem(position)
            if (item != null) {
                holder.bindCharm(item)
            }
        }

        /**
         * Stops the charm observation when a row leaves the window, since observeForever is not
         * tied to any lifecycle.
         */
        override fun onViewDetachedFromWindow(holder: MicViewHolder) {
            holder.release()
            super.onViewDetachedFromWindow(holder)
        }

        class MicViewHolder(view: View) : BaseViewHolder(view) {
            private var charmView: TextView? = null
            private var item: RoomQueueInfo? = null
            /**
             * One observer instance per holder, so removeObserver always matches exactly what was
             * added.
             */
            private val charmObserver =
                Observer<Long> { value -> setCharm(value) }

            fun bindCharm(item: RoomQueueInfo) {
                // The view lookup happens here rather than in the constructor; until the first
                // bind, setCharm writes nothing.
                charmView = getView(R.id.tv_charm)
                // Detach from the previously bound item before observing the new one
                this.item?.charmLiveData?.removeObserver(charmObserver)
                this.item = item
                // Removing before adding keeps a single registration even when the same item is
                // bound again.
                item.charmLiveData.removeObserver(charmObserver)
                // If the LiveData already holds a value, it is delivered immediately, so the charm
                // text fills in right after binding.
                item.charmLiveData.observeForever(charmObserver)
            }

            fun setCharm(value: Long) {
                charmView?.text = value.toString()
            }

            fun release() {
                // Leaves item set, so a later bindCharm removes again, which has no effect on an
                // observer already removed.
                item?.charmLiveData?.removeObserver(charmObserver)
            }
        }
    }
}
