/*
 * Shows a paged, server-loaded list of live PK matches, using either a team-PK or a cross-room
 * adapter picked from a fragment argument. loadPkRooms fetches pages of 10, replaces or appends
 * the adapter data, and toggles the empty-state text. After the first non-empty page it seeds the
 * adapter's shared clock from server time, and countdownRunnable then advances that clock once a
 * second and redraws every row. Clicking a live row asks for confirmation, then posts
 * EventCloseRoomPKDialog and opens the chosen room. onDestroyView resets isFirstLoad, which both
 * stops the countdown and lets it restart when the view is created again.
 */
package com.minolin.live.room.avroom.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.pk.bean.PKRoomInfo
import com.minolin.core.pk.event.EventCloseRoomPKDialog
import com.minolin.core.pk.model.PKModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.DateUtils
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.PkRoomSquareBinding
import com.minolin.live.room.LiveRoomActivity
import com.minolin.live.ui.common.widget.dialog.DialogManager
import com.minolin.live.utils.ImageLoader
import org.greenrobot.eventbus.EventBus

/**
 * 房间PK对战列表
 */
class RoomPKSquareFragment : BaseViewBindingFragment<PkRoomSquareBinding>() {
    private var page = 1
    private var isFirstLoad = true
    /**
     * Read through requireArguments, so the fragment needs arguments carrying KEY_IS_CROSS, as
     * newInstance provides; without any arguments this throws.
     */
    private val isCrossRoom by lazy {         // 是否跨房PK
        requireArguments().getBoolean(KEY_IS_CROSS)
    }
    /**
     * Chosen once on first access, so the adapter type and its layout stay fixed for the life of
     * the fragment.
     */
    private val adapter by lazy {
        if (isCrossRoom) PKRoomCrossListAdapter() else PKRoomListAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_pk_square
    }

    override fun setupViews() {
        loadPkRooms(PAGE_START)
        binding?.pkRoomList?.layoutManager = LinearLayoutManager(context)
        binding?.pkRoomList?.adapter = adapter
        // Each load-more request asks for page + 1, where page is the last page that loaded
        // successfully.
        adapter.setOnLoadMoreListener({ loadNextPage() }, binding?.pkRoomList)
        if (isCrossRoom) {
            // Cross-room rows react to taps on either avatar so the tapped side decides which room
            // opens, while team rows react to a tap anywhere on the row.
            adapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
        } else {
            adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        }
        val roomInfo = AvRoomDataManager.get().roomInfo
        // An owner or senior admin with pkStatus 0 gets empty tips and other users get the
        // initiate text; a null roomInfo or any other status shows the in-PK text.
        if (roomInfo != null && roomInfo.pkStatus == 0) {
            if (AvRoomDataManager.get().isRoomOwnerOrSeniorAdmin) {
                binding?.tvTopTips?.text = ""
            } else {
                binding?.tvTopTips?.text = BasicConfig.INSTANCE.appContext.getString(R.string.initiate_pk_tips)
            }
        } else {
            binding?.tvTopTips?.text = BasicConfig.INSTANCE.appContext.getString(R.string.in_pk_tips)
        }

        if (isCrossRoom) {
            binding?.tvNoData?.text = BasicConfig.INSTANCE.appContext.getString(R.string.no_room_pk)
        } else {
            binding?.tvNoData?.text = BasicConfig.INSTANCE.appContext.getString(R.string.no_team_pk)
        }
    }

    override fun createBinding(inflater: LayoutInflater): PkRoomSquareBinding {
        return PkRoomSquareBinding.inflate(inflater)
    }


    /**
     * Putting isFirstLoad back to true stops a tick already running from posting again, and lets
     * the next successful load restart the countdown.
     */
    override fun onDestroyView() {
        isFirstLoad = true
        binding?.root?.removeCallbacks(countdownRunnable)
        super.onDestroyView()
    }

    /**
     * 房间PK列表
     */
    private fun loadPkRooms(pageNum: Int) {
        // Without a binding no request is sent; c keeps the binding seen at request time for the
        // callback to use.
        val c = binding ?: return
        // Asks for 10 rows per page, passing 1 for cross-room lists and 0 otherwise, together with
        // the current room owner's uid.
        PKModel.getInstance().getPKRoomList(pageNum, 10, if (isCrossRoom) 1 else 0, AvRoomDataManager.get().roomOwnerUid
                , object : RxNetClient.ResponseCallback<SafeJsonObject?>() {
            override fun onResponse(response: SafeJsonObject?) {
                if (response != null && response.readInt("code") == 200) { //成功
                    // page moves only on success, so a failed page is asked for again: with page
                    // at 2 and page 3 failing, the next load-more requests 3 again.
                    page = pageNum
                    val data = response.getObjectOrNull("data")
                    // The "list" field is read as a JSON string and parsed into the ArrayList
                    // described by PKRoomListTypeToken.
                    val list: List<PKRoomInfo> = GsonFactory.getSingletonGson().fromJson(data.readString("list"), PKRoomListTypeToken().getType())
                    if (list.isNotEmpty()) {
                        if (page == PAGE_START) {
                            adapter.setNewData(list)
                            // Load-more is turned off only when the first page comes back with
                            // fewer than 10 rows; on later pages the stop comes from an empty
                            // response.
                            if (list.size < 10) {
                                adapter.setEnableLoadMore(false)
                            }
                        } else {
                            adapter.addData(list)
                        }
                        adapter.loadMoreComplete()
                        c.tvNoData.visibility = View.GONE

                        // The clock is seeded and the countdown started only on the first
                        // non-empty load, so reloads do not stack extra ticks.
                        if (isFirstLoad) {
                            isFirstLoad = false
                            adapter.currentTime = BasicConfig.serverCurTime
                            binding?.root?.postDelayed(countdownRunnable, 1000)
                        }
                    } else {
                        // An empty first page clears the list and shows the no-data text, while an
                        // empty later page only ends load-more.
                        if (page == PAGE_START) {
                            adapter.setNewData(null)
                            c.tvNoData.visibility = View.VISIBLE
                        } else {
                            adapter.loadMoreEnd(true)
                            c.tvNoData.visibility = View.GONE
                        }
                    }
                } else {
                    showLoadFailed(pageNum)
                }
            }

            override fun onError(e: Exception?) {
                e?.printStackTrace()
                showLoadFailed(pageNum)
            }
        })
    }

    // 每秒推进一次倒计时并刷新列表
    private val countdownRunnable = object : Runnable {
        override fun run() {
            // Each tick moves the shared clock forward by 1000 ms and redraws every row: a row
            // with 3000 ms left shows "ended" after three ticks.
            adapter.currentTime = adapter.currentTime + 1000
            adapter.notifyDataSetChanged()
            if (!isFirstLoad)
                binding?.root?.postDelayed(this, 1000)
        }
    }

    private fun loadNextPage() {
        loadPkRooms(page + 1)
    }

    private fun showLoadFailed(pageNum: Int) {
        adapter.loadMoreFail()
        // The no-data text appears on failure only when the first page failed and the list has no
        // rows.
        if (pageNum == PAGE_START && adapter.data.isEmpty()) {
            binding?.tvNoData?.visibility = View.VISIBLE
        }
    }

    abstract class BasePKRoomListAdapter(layoutResId: Int) : BaseQuickAdapter<PKRoomInfo, BaseViewHolder>(layoutResId) {
        /**
         * Shared clock in milliseconds that each row compares with its endTime, kept current by
         * the fragment's countdown.
         */
        var currentTime: Long = 0
    }

    /**
     * 组队房间列表适配器
     */
    class PKRoomListAdapter : BasePKRoomListAdapter(R.layout.item_pk_room) {
        /**
         * The font is loaded from assets once for each adapter instance, not once per row.
         */
        private val typeface: Typeface = Typeface.createFromAsset(BasicConfig.INSTANCE.appContext.assets, "DIN-Bold.otf")

        override fun convert(helper: BaseViewHolder, item: PKRoomInfo?) {
            val avatar = helper.getView<ImageView>(R.id.iv_avatar)
            val roomName = helper.getView<TextView>(R.id.tv_room_name)
            val tvId = helper.getView<TextView>(R.id.tv_id)
            val tvTeamSize = helper.getView<TextView>(R.id.tv_team_size)
            val tvTime = helper.getView<TextView>(R.id.tv_time)
            val teamSize = item?.teamSize
            val roomInfo = item?.roomInfo
            // frontCover is used when set; otherwise the room avatar is shown.
            val roomCover = roomInfo?.frontCover ?: roomInfo?.avatar

            avatar.load(roomCover) {
                size(128, 128)
            }
            val roomNick = item?.roomInfo?.roomNick
            roomName.text = roomNick
            val roomAppNoStr = item?.roomInfo?.roomAppNoStr
            tvId.text = "ID:$roomAppNoStr"
            tvTeamSize.typeface = typeface
            // Only team sizes 1, 2 and 4 set a label here.
            when (teamSize) {
                1 -> tvTeamSize.text = " 1v1 "
                2 -> tvTeamSize.text = " 2v2 "
                4 -> tvTeamSize.text = " 4v4 "
            }
            // A missing endTime becomes 0, so once currentTime is 0 or greater the remaining time
            // is not positive and the row shows "ended".
            val endTime = item?.endTime ?: 0L
            // The remaining time is shown in whole minutes and seconds. Example: 125000 ms shows
            // as "02:05", and 3700000 ms as "61:40".
            if (endTime - currentTime > 0) {
                tvTime.text = DateUtils.formatDuration(endTime - currentTime)
            } else {
                tvTime.text = BasicConfig.INSTANCE.appContext.getString(R.string.ended)
            }
        }
    }

    /**
     * 跨房PK列表适配器
     */
    class PKRoomCrossListAdapter : BasePKRoomListAdapter(R.layout.item_pk_room_cross) {
        override fun convert(helper: BaseViewHolder, item: PKRoomInfo?) {
            val avatar = helper.getView<ImageView>(R.id.iv_avatar)
            val roomName = helper.getView<TextView>(R.id.tv_room_name)
            val tvId = helper.getView<TextView>(R.id.tv_id)

            val avatarOther = helper.getView<ImageView>(R.id.iv_avatar_other)
            val roomNameOther = helper.getView<TextView>(R.id.tv_room_name_other)
            val tvIdOther = helper.getView<TextView>(R.id.tv_id_other)
            val tvTime = helper.getView<TextView>(R.id.tv_time)

            // Each side is filled only when its room info is present, using roomTitle first and
            // roomNick as the fallback.
            item?.roomInfo?.let { roomInfo ->
                val roomCover = roomInfo.frontCover ?: roomInfo.avatar
                ImageLoader.loadImageWithLevel(avatar, roomCover, roomInfo.roomLevelInfo, R.dimen.dp_5)
                val nickName = roomInfo.roomTitle ?: roomInfo.roomNick
                roomName.text = nickName
                val roomAppNoStr = roomInfo.roomAppNoStr
                tvId.text = "ID:$roomAppNoStr"
            }
            item?.targetRoomInfo?.let { roomInfo ->
                val roomCover = roomInfo.frontCover ?: roomInfo.avatar
                ImageLoader.loadImageWithLevel(avatarOther, roomCover, roomInfo.roomLevelInfo, R.dimen.dp_5)
                val nickName = roomInfo.roomTitle ?: roomInfo.roomNick
                roomNameOther.text = nickName
                val roomAppNoStr = roomInfo.roomAppNoStr
                tvIdOther.text = "ID:$roomAppNoStr"
            }

            // Both avatars are registered as child click targets so onItemChildClick can tell from
            // the view id which side was tapped.
            helper.addOnClickListener(R.id.iv_avatar)
            helper.addOnClickListener(R.id.iv_avatar_other)

            val endTime = item?.endTime ?: 0L
            if (endTime - currentTime > 0) {
                tvTime.text = DateUtils.formatDuration(endTime - currentTime)
            } else {
                tvTime.text = BasicConfig.INSTANCE.appContext.getString(R.string.ended)
            }
        }
    }

    /**
     * The remaining time is checked again against the adapter clock at click time, since a row may
     * have ended after it was drawn.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position < this.adapter.itemCount) {
            val item = this.adapter.getItem(position)
            val endTime = item?.endTime ?: 0L
            if (endTime - this.adapter.currentTime > 0) {
                dialogManager?.showOkCancelDialog(BasicConfig.INSTANCE.appContext.getString(R.string.tips)
                        , BasicConfig.INSTANCE.appContext.getString(R.string.confirm_to_enter_room)
                        , BasicConfig.INSTANCE.appContext.getString(R.string.confirm)
                        , BasicConfig.INSTANCE.appContext.getString(R.string.cancel)
                        , EnterRoomConfirmListener(item, this@RoomPKSquareFragment, view)
                )
            } else {
                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.pk_has_ended))
            }
        }
    }

    /**
     * Same flow as onItemChildClick, except that confirming always opens the row's own room.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position < this.adapter.itemCount) {
            val item = this.adapter.getItem(position)
            val endTime = item?.endTime ?: 0L
            if (endTime - this.adapter.currentTime > 0) {
                dialogManager?.showOkCancelDialog(BasicConfig.INSTANCE.appContext.getString(R.string.tips)
                        , BasicConfig.INSTANCE.appContext.getString(R.string.confirm_to_enter_room)
                        , BasicConfig.INSTANCE.appContext.getString(R.string.confirm)
                        , BasicConfig.INSTANCE.appContext.getString(R.string.cancel)
                        , EnterRoomConfirmListenerNoAction(item, this@RoomPKSquareFragment)
                )
            } else {
                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.pk_has_ended))
            }
        }
    }

    /**
     * Holds the tapped view so that onConfirm can choose between the row's own room and the target
     * room.
     */
    private class EnterRoomConfirmListener(private val info: PKRoomInfo?, private val fragment: RoomPKSquareFragment, private val view: View) : DialogManager.OnMessageDialogActionListener {
        override fun onConfirm() {
            info?.let {
                // The close event is posted before the room is opened.
                EventBus.getDefault().post(EventCloseRoomPKDialog())
                // A tap on iv_avatar opens roomUid; a tap on any other registered view opens
                // targetRoomUid.
                LiveRoomActivity.openRoom(fragment.context, if (view.id == R.id.iv_avatar) it.roomUid else it.targetRoomUid)
            }
        }

        override fun onCancel() {}
    }

    private class EnterRoomConfirmListenerNoAction(private val info: PKRoomInfo?, private val fragment: RoomPKSquareFragment) : DialogManager.OnMessageDialogActionListener {
        override fun onConfirm() {
            info?.let {
                EventBus.getDefault().post(EventCloseRoomPKDialog())
                LiveRoomActivity.openRoom(fragment.context, it.roomUid)
            }
        }

        override fun onCancel() {}
    }

    companion object {
        private const val PAGE_START = 1
        private const val KEY_IS_CROSS = "KEY_IS_CROSS"

        /**
         * Stores the cross-room flag in the arguments bundle, where isCrossRoom reads it lazily.
         */
        fun newInstance(isCross: Boolean): RoomPKSquareFragment {
            val fragment = RoomPKSquareFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_CROSS, isCross)
            fragment.arguments = bundle
            return fragment
        }
    }
}
