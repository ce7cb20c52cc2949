/*
 * Shows a paged list of room members loaded from the network and lets the room owner remove
 * members. loadMembers fetches ten members per page for the room keyed by the owner's uid. A
 * successful response updates the current and maximum counts, then either replaces the list (page
 * 1) or appends to it. The page field holds the last page that loaded, so load-more asks for the
 * next one, and pull-to-refresh starts again at page 1. The delete icon opens a confirm dialog
 * whose callback calls removeMember, which on success drops the row, lowers curMemberNum and posts
 * a RoomMemberEvent.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.DisplayUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.auth.IAuthCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.room.bean.RoomMemberInfo
import com.minolin.core.room.event.RoomMemberEvent
import com.minolin.core.room.model.RoomMemberModel
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseFragment
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.ui.widget.HeadWearImageView
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import org.greenrobot.eventbus.EventBus

/**
 * 房间成员列表
 */
class RoomMemberFragment : BaseFragment() {
    /**
     * These views are looked up in initView and stay null until then, so every access goes through
     * safe calls.
     */
    private var maxNumView: TextView? = null
    private var memberNumView: TextView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var memberListView: RecyclerView? = null

    private var adapter: MemberListAdapter? = null

    /**
     * Count shown in memberNumView: set from curRoomMemberNum on each successful load, and lowered
     * by one for each removal, but a removal never takes it below zero.
     */
    private var curMemberNum: Int = 0
    /**
     * Last page that loaded with code 200; load-more asks for page + 1, and a failed request
     * leaves this unchanged, so the same page is requested again on retry.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_member
    }

    /**
     * Binds the views and attaches the adapter, then wires three entry points: child clicks on
     * avatar or delete, load-more at the list end, and swipe refresh, with the last two both going
     * through loadMembers.
     */
    override fun initView() {
        memberNumView = view?.findViewById(R.id.tv_num)
        maxNumView = view?.findViewById(R.id.tv_max_num)
        refreshLayout = view?.findViewById(R.id.refresh_layout)
        memberListView = view?.findViewById(R.id.member_list_view)

        memberListView?.layoutManager = LinearLayoutManager(context)

        adapter = MemberListAdapter()
        memberListView?.adapter = adapter
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            // 防止越界
            if (position < adapter.itemCount) {
                val info = this.adapter?.getItem(position)
                if (view.id == R.id.iv_avatar) {
                    // A missing item falls back to uid 0.
                    UserNavigator.openUserInfo(context, info?.uid ?: 0L)
                } else if (view.id == R.id.iv_del) {
                    // 点击删除
                    getCommonDialog()?.setCancelable(true)
                    // Confirming runs RemoveMemberCallback, which holds this fragment and the
                    // clicked item.
                    getCommonDialog()?.showConfirmDialog(
                        getString(R.string.remove_room_member),
                        getString(R.string.remove_room_member_tips),
                        RemoveMemberCallback(this, info)
                    )
                }
            }
        }
        adapter?.setOnLoadMoreListener(object :  BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Requests the page after the last successful one; e.g. after page 2 has loaded,
                // this asks for page 3.
                loadMembers(page + 1)
            }
        }, memberListView)
        // Refresh restarts from page 1, which replaces the adapter's data instead of appending to
        // it.
        refreshLayout?.setOnRefreshListener { loadMembers(1) }
    }

    /**
     * Confirm callback that forwards the clicked member's uid to removeMember, using 0 when the
     * item was null.
     */
    private class RemoveMemberCallback(
        private var fragment: RoomMemberFragment,
        private var info: RoomMemberInfo?
    ) : CommonDialog.ConfirmCallback {
        override fun onConfirm() {
            fragment.removeMember(info?.uid ?: 0L)
        }
    }

    /**
     * Binds one RoomMemberInfo row: avatar with VIP frame, VIP-styled nick and id, tag icons,
     * badges, a role icon and, for the room owner only, a delete button.
     */
    class MemberListAdapter :
        BaseQuickAdapter<RoomMemberInfo, BaseViewHolder>(R.layout.item_room_member) {
        override fun convert(helper: BaseViewHolder, item: RoomMemberInfo?) {
            // 防护空指针
            if (item == null) return

            val ivAvatar: HeadWearImageView = helper.getView(R.id.iv_avatar)
            val tvNick: AnimatedGradientTextView = helper.getView(R.id.tv_nick)
            val tvIcon: TextView = helper.getView(R.id.tv_icon)
            val tvID: AnimatedGradientTextView = helper.getView(R.id.tv_id)
            val tvBadge: TextView = helper.getView(R.id.tv_badge)
            val ivIdenty: ImageView = helper.getView(R.id.iv_identy)
            val ivDel: ImageView = helper.getView(R.id.iv_del)

            // Registers avatar and delete as child-click targets so the listener set in initView
            // receives their clicks.
            helper.addOnClickListener(R.id.iv_avatar)
            helper.addOnClickListener(R.id.iv_del)

            ivAvatar.setAvatarWithVip(item.avatar, item.vipInfo)
            VipResourceUtils.applyVipNickStyle(tvNick, item.vipInfo, true, R.color.color_222222, "${item.nick}")
            VipResourceUtils.applyVipNickStyle(tvID, item.vipInfo, false, R.color.color_999999, "${item.appNoStr}")

            // Tags are appended in list order (gender, country, level), and each is looked up in
            // the map under the same string used in the list.
            tvIcon.setText(
                UserTagUtils.appendUserTags(
                    tvIcon,
                    SpannableStringBuilder(),
                    ArrayList<String>().apply {
                        this.add("gender")
                        this.add("country")
                        this.add("level")
                    },
                    HashMap<String, Any>().apply {
                        this["gender"] = item.gender
                        this["country"] =
                            UserTagUtils.CountryTagInfo().apply {
                                region = RegionInfo().apply { setImgFileUrl(item.countryIcon) }
                                width = DisplayUtils.dimenResToPx(R.dimen.dp_22)
                                height = DisplayUtils.dimenResToPx(R.dimen.dp_22)
                            }
                        this["level"] =
                            UserTagUtils.LevelTagInfo().apply {
                                // The level tag shows two images, experience level first and charm
                                // level second.
                                items = ArrayList<String>().apply {
                                    this.add(item.experLevelPic)
                                    this.add(item.charmLevelPic)
                                }
                                width = DisplayUtils.dimenResToPx(R.dimen.dp_33)
                                height = DisplayUtils.dimenResToPx(R.dimen.dp_15)
                            }
                    }
                )
            )
            tvBadge.setText(
                UserTagUtils.appendUserTags(
                    tvBadge, SpannableStringBuilder(),
                    ArrayList<String>().apply {
                        this.add("badge")
                    },
                    HashMap<String, Any>().apply {
                        this["badge"] =
                            UserTagUtils.BadgeTagInfo().apply {
                                medals = item.medalList
                                width = DisplayUtils.dimenResToPx(R.dimen.dp_22)
                                height = DisplayUtils.dimenResToPx(R.dimen.dp_22)
                            }
                    }
                )
            )
            tvBadge.setSelected(true)
            // 按角色显示身份图标
            when (item.roleType) {
                1 -> ivIdenty.setImageResource(R.drawable.ic_room_owner)
                2 -> ivIdenty.setImageResource(R.drawable.ic_room_super_manager)
                3 -> ImageLoader.loadBitmapNoAnimate(
                    BasicConfig.INSTANCE.appContext,
                    item.memberLevelPic,
                    ivIdenty
                )

                4 -> ivIdenty.setImageResource(R.drawable.ic_room_manager)
                else -> ivIdenty.setImageResource(0)
            }

            // Delete shows only when the current user owns the room and the row is not the owner,
            // so the owner cannot remove themself; rows are recycled, which is why GONE is set
            // explicitly.
            if (AvRoomDataManager.get().isRoomOwner && item.uid != AvRoomDataManager.get()
                    .roomOwnerUid
            ) {
                ivDel.setVisibility(View.VISIBLE)
            } else {
                ivDel.setVisibility(View.GONE)
            }
        }
    }

    /**
     * 移除房间成员
     *
     */
    fun removeMember(memberUid: Long) {
        // Does nothing until room data holds an owner uid above zero.
        if (AvRoomDataManager.get().roomOwnerUid <= 0) return
        // Sends the owner uid, a fixed 1, the signed-in uid and the target member's uid.
        RoomMemberModel.getInstance()
            .roomMemberQuit(
                AvRoomDataManager.get().roomOwnerUid,
                1,
                CoreDispatcher.getCore(
                    IAuthCore::class.java
                ).currentUid, memberUid,
                object : RxNetClient.ResponseCallback<SafeJsonObject?>() {
                    override fun onError(e: Exception?) {
                        if (e != null) {
                            e.printStackTrace()
                        }
                    }

                    override fun onResponse(response: SafeJsonObject?) {
                        // The server message is toasted on every response, whether or not the code
                        // is 200.
                        SingleToast.showLong(response?.readString("message").toString())
                        if (response != null && response.readInt("code") == 200) {
                            if (this@RoomMemberFragment.adapter == null || this@RoomMemberFragment.adapter
                                    ?.data == null
                            ) return
                            // Removes the first row whose uid matches; the break ends the loop
                            // right after the removal, so iteration does not continue over the
                            // list it just changed.
                            for (info in this@RoomMemberFragment.adapter?.data!!) {
                                if (info.uid == memberUid) {
                                    // 减少房间成员数量
                                    if (this@RoomMemberFragment.curMemberNum - 1 >= 0) {
                                        this@RoomMemberFragment.curMemberNum -= 1
                                        this@RoomMemberFragment.memberNumView?.setText(
                                            this@RoomMemberFragment.curMemberNum.toString()
                                        )
                                    }
                                    if (this@RoomMemberFragment.adapter?.data != null) {
                                        this@RoomMemberFragment.adapter?.data?.remove(info)
                                    }
                                    this@RoomMemberFragment.adapter?.notifyDataSetChanged()

                                    // Notifies other subscribers that the member set changed, with
                                    // event code 1.
                                    EventBus.getDefault().post(RoomMemberEvent().setEvent(1))

                                    break
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 加载成员列表
     *
     * @param page 加载页数
     */
    fun loadMembers(page: Int) {
        // Requests one page of ten members for the room identified by the owner's uid.
        RoomMemberModel.getInstance()
            .getRoomMemberList(
                AvRoomDataManager.get().roomOwnerUid,
                page,
                10,
                object : RxNetClient.ResponseCallback<SafeJsonObject?>() {
                    override fun onError(e: Exception?) {
                        if (e != null) {
                            e.printStackTrace()
                        }
                        // Stops the refresh spinner on failure; only load-more requests (page > 1)
                        // are marked failed, so the footer can offer a retry.
                        this@RoomMemberFragment.refreshLayout?.setRefreshing(false)
                        if (page > 1) {
                            this@RoomMemberFragment.adapter?.loadMoreFail()
                        }
                    }

                    override fun onResponse(response: SafeJsonObject?) {
                        this@RoomMemberFragment.refreshLayout?.setRefreshing(false)
                        if (response != null && response.readInt("code") == 200) {
                            // The page number is committed only on success, before the list is
                            // updated.
                            this@RoomMemberFragment.page = page
                            val data: SafeJsonObject = response.getObjectOrEmpty("data")
                            // 当前成员数量
                            this@RoomMemberFragment.curMemberNum =
                                data.readInt("curRoomMemberNum")
                            // 成员列表上限
                            val roomMemberMaxNum = data.readInt("roomMemberMaxNum")
                            this@RoomMemberFragment.memberNumView?.setText(
                                this@RoomMemberFragment.curMemberNum.toString()
                            )
                            // The maximum is shown as a suffix; e.g. a count of 7 and a max of 50
                            // read as "7" and "/50".
                            this@RoomMemberFragment.maxNumView?.setText("/$roomMemberMaxNum")
                            // memberList arrives as a JSON string and is parsed with Gson into
                            // RoomMemberInfo objects.
                            val jsonList = data.readString("memberList")
                            val memberList: List<RoomMemberInfo> = GsonFactory.getSingletonGson().fromJson(
                                jsonList, MemberListTypeToken().type
                            )
                            if (!memberList.isEmpty()) {
                                if (this@RoomMemberFragment.page == 1) {
                                    this@RoomMemberFragment.adapter?.setNewData(memberList)
                                    // A first page shorter than ten means there is no further
                                    // page, so load-more is switched off; e.g. 6 members on page 1
                                    // disables it.
                                    if (memberList.size < 10) {
                                        this@RoomMemberFragment.adapter?.setEnableLoadMore(false)
                                    }
                                } else {
                                    this@RoomMemberFragment.adapter?.addData(memberList)
                                }
                                this@RoomMemberFragment.adapter?.loadMoreComplete()
                            } else {
                                // An empty page 1 clears the list; an empty later page ends
                                // load-more and hides the footer.
                                if (this@RoomMemberFragment.page == 1) {
                                    this@RoomMemberFragment.adapter?.setNewData(null)
                                } else {
                                    this@RoomMemberFragment.adapter?.loadMoreEnd(true)
                                }
                            }
                        } else if (page > 1) {
                            this@RoomMemberFragment.adapter?.loadMoreFail()
                        }
                    }
                })
    }

    /**
     * Gives Gson the generic list type, which a plain class reference would lose to type erasure.
     */
    private class MemberListTypeToken :
        TypeToken<ArrayList<RoomMemberInfo?>?>()

    fun getCurMemberNum(): Int {
        return curMemberNum
    }

    /**
     * Setting the value does not redraw memberNumView; the new count appears after the next load
     * or removal.
     */
    fun setCurMemberNum(curMemberNum: Int) {
        this.curMemberNum = curMemberNum
    }

    companion object Factory {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): RoomMemberFragment {
            val args = Bundle()
            val fragment = RoomMemberFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
