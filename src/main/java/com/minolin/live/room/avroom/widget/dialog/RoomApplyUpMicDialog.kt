/*
 * Bottom popup that lists pending requests to go up on the mic in the current room and lets the
 * user agree to or refuse each one. onShow registers with EventBus, refreshes the seat counters
 * and loads the page held in pageNo, and onDismiss unregisters, so event handlers run only between
 * those two calls. Pages come from RoomMicModel.loadApplyUpMicList, twenty at a time, and fill
 * ApplyListAdapter, whose agree and reject buttons go through handleOperation. handleOperation
 * never edits the list itself. ApplyEvent pushes remove rows, re-add them and update the title
 * count, and RoomEvent pushes recount the seats or close the popup.
 */
package com.minolin.live.room.avroom.widget.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.minolin.core.auth.IAuthCore
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.room.bean.ApplyInfo
import com.minolin.core.room.event.ApplyEvent
import com.minolin.core.user.bean.RegionInfo
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.util.util.AccountUtils
import com.minolin.framework.util.util.SingleToast
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.MicApplyListBinding
import com.minolin.live.room.model.RoomMicModel
import com.minolin.live.ui.widget.HeadWearImageView
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.XPopup
import app.util.DisplayUtils
import java.util.ArrayList
import java.util.HashMap

class RoomApplyUpMicDialog(context: Context) : BaseBottomPopupView<MicApplyListBinding>(context) {

    /**
     * Pending total as last reported by a loaded page or an ApplyEvent, shown in the title.
     */
    private var totalApplyNum = 0
    /**
     * Lets only one agree or refuse request run at a time, and is cleared in both callbacks of
     * handleOperation.
     */
    private var isRequesting = false
    private val applyModel = RoomMicModel()
    private val adapter: ApplyListAdapter by lazy { ApplyListAdapter() }
    /**
     * Last page that loaded with code 200, while load-more asks for pageNo + 1.
     */
    private var pageNo = 1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_apply_upmic
    }

    override fun getViewBinding(): MicApplyListBinding =
    MicApplyListBinding.bind(popupImplView)

    companion object {
        // show always builds a new instance, so pageNo starts at 1 and the counters start at 0,
        // and isDestroyOnDismiss asks XPopup to destroy the popup on dismiss.
        fun show(context: Context) = RoomApplyUpMicDialog(context).also {
            XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(it)
                    .show()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Drag is turned off in both the popup settings and the bottom container.
        popupInfo?.let {
            it.enableDrag = false
            bottomPopupContainer.enableDrag(false)
        }
        initView()
    }

    override fun onDismiss() {
        // Paired with the register in onShow, and the isRegistered checks keep repeated show or
        // dismiss calls from registering twice, which EventBus rejects, or unregistering an absent
        // subscriber.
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
        refreshMicCount()
        loadApplyList(pageNo)
    }

    private fun initView() {
        dialogBinding?.apply {

            // Shows 0 until the first page or an ApplyEvent sets totalApplyNum.
            titleText.text = StringResUtil.getFormattedString(R.string.application_list, totalApplyNum.toString())

            ruleIcon.onSingleClick { RoomApplyUpMicRuleDialog.show(context) }
            applyList.layoutManager = LinearLayoutManager(context)
            applyList.adapter = adapter
            adapter.setOnItemChildClickListener { _, view, position ->
                if (position < adapter.itemCount) {
                    when (view.id) {
                        R.id.btn_reject -> {
                            val applyInfo = adapter.getItem(position) as ApplyInfo
                            handleOperation(applyInfo.applyNo, "refuse", position)
                        }
                        R.id.btn_agree -> {
                            val applyInfo = adapter.getItem(position) as ApplyInfo
                            handleOperation(applyInfo.applyNo, "agree", position)
                        }
                        else -> {}
                    }
                }
            }
            // Load-more asks for the next page, but pageNo only moves forward once that page
            // succeeds.
            adapter.setOnLoadMoreListener({ loadApplyList(pageNo + 1) }, applyList)
        }
    }

    private fun loadApplyList(pageNo: Int) {
        dialogBinding?.apply {
            // The page size of 20 matches the < 20 check below, which ends load-more after a short
            // first page.
            applyModel.loadApplyUpMicList(AvRoomDataManager.get().curRoomId, pageNo, 20, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    if (e != null) {
                        e.printStackTrace()
                    }
                    // Only load-more failures are reported to the adapter, and a failed first page
                    // leaves the list and empty text unchanged.
                    if (pageNo > 1) {
                        adapter.loadMoreFail()
                    }
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") == 200) {
                        // pageNo is committed only on code 200. If page 3 fails, pageNo stays 2
                        // and the next load-more asks for page 3 again.
                        this@RoomApplyUpMicDialog.pageNo = pageNo
                        totalApplyNum = response.getObjectOrNull("data")?.readInt("totalApplyNum") ?: 0
                        titleText.text = StringResUtil.getFormattedString(R.string.application_list, totalApplyNum.toString())
                        // data.list is read as a JSON string and parsed with Gson, and a missing
                        // list gives null, which falls back to an empty list.
                        val list: List<ApplyInfo> = GsonFactory.getSingletonGson().fromJson<List<ApplyInfo>>(response.getObjectOrNull("data")?.readString("list"), object : TypeToken<List<ApplyInfo>>() {}.type) ?: ArrayList()
                        // Example: a first page of 12 items replaces the data and, being under 20,
                        // ends load-more at once. A first page of 20 keeps it open until a later
                        // page comes back empty.
                        if (this@RoomApplyUpMicDialog.pageNo == 1) {
                            adapter.setNewData(list)
                            if (adapter.data.size < 20) {
                                adapter.loadMoreEnd(true)
                            }
                        } else {
                            adapter.addData(list)
                            if (list.isEmpty()) {
                                adapter.loadMoreEnd(true)
                            }
                        }
                        adapter.loadMoreComplete()

                        // The empty text shows whenever the adapter holds no rows.
                        emptyText.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                    } else if (pageNo > 1) {
                        adapter.loadMoreFail()
                    }
                }
            })
        }
    }

    /**
     * Sends agree or refuse for one request, and rows change only in loadApplyList and
     * onApplyEvent.
     */
    private fun handleOperation(applyNo: Long, operType: String, position: Int) {
        // While a request is in flight, further taps are dropped with no feedback.
        if (!isRequesting) {
            isRequesting = true
            dialogBinding?.apply {
                applyModel.handleApplyUpMic(applyNo, operType, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                    override fun onError(e: Exception?) {
                        if (e != null) {
                            e.printStackTrace()
                        }
                        isRequesting = false
                    }

                    override fun onResponse(response: SafeJsonObject) {
                        isRequesting = false
                        // A non-200 response shows the server message as a long toast, while
                        // transport errors only print the stack trace.
                        if (response.readInt("code") != 200) {
                            SingleToast.showLong(response.readString("message"))
                        }
                    }
                })
            }
        }
    }

    private fun refreshMicCount() {
        dialogBinding?.apply {
            // The base count is the room's micNum, or 0 when there is no room info.
            var count = if (AvRoomDataManager.get().roomInfo != null) AvRoomDataManager.get().roomInfo.micNum else 0
            // During PK the seat count follows the PK state and team size
            if (AvRoomDataManager.get().isInPK) {
                // With pkStatus 1 the team size picks the count: 1 gives 3, 2 gives 5, 4 gives 9,
                // and any other size keeps micNum. pkStatus 2 sets it to 5.
                if (AvRoomDataManager.get().roomInfo != null && AvRoomDataManager.get().roomInfo.pkStatus == 1) {
                    count = when (AvRoomDataManager.get().pkInfo?.teamSize) {
                        1 -> 3
                        2 -> 5
                        4 -> 9
                        else -> count
                    }
                } else if (AvRoomDataManager.get().roomInfo != null && AvRoomDataManager.get().roomInfo.pkStatus == 2) {
                    count = 5
                }
            }

            var unlockMicNum = 0
            var num = 0
            // Example: a count of 9 gives lastSeatIndex 7, so the nine positions -1 to 7 are read
            // from mMicQueueMemberMap. A count of 0 gives -2, and the loop reads nothing.
            val lastSeatIndex = count - 2
            // Seat positions run from -1 up to lastSeatIndex
            for (i in -1..lastSeatIndex) {
                val micRoomMember = AvRoomDataManager.get().mMicQueueMemberMap[i]
                // Positions missing from the map add to neither total.
                if (micRoomMember != null) {
                    if (micRoomMember.mChatRoomMember != null) {
                        // unlockMicNum counts positions that have a chat room member. num counts
                        // positions whose posState is 0 and that are not hidden.
                        unlockMicNum += 1
                    }
                    if (micRoomMember.mRoomMicInfo != null && micRoomMember.mRoomMicInfo.posState == 0 && micRoomMember.mRoomMicInfo != null && !micRoomMember.mRoomMicInfo.isMicHideFlag) {
                        num += 1
                    }
                }
            }

            // The two counts go to separate views, for example "3/" followed by "8".
            unlockMicNumText.text = "$unlockMicNum/"
            micNumText.text = num.toString()
        }
    }

    /**
     * Binds one ApplyInfo per row and reports its reject and agree buttons as child clicks to the
     * listener set in initView.
     */
    class ApplyListAdapter : BaseQuickAdapter<ApplyInfo, BaseViewHolder>(R.layout.item_apply_user) {

        override fun convert(helper: BaseViewHolder, item: ApplyInfo) {
            val ivAvatar = helper.getView<HeadWearImageView>(R.id.iv_avatar)
            val tvNick = helper.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val tvIcon = helper.getView<TextView>(R.id.tv_icon)
            val tvId = helper.getView<AnimatedGradientTextView>(R.id.tv_id)

            val ivVip = helper.getView<ImageView>(R.id.iv_vip)

            ivAvatar.setAvatarWithVip(item.avatar, item.vipInfo)
            // Uses applyNick when nick is null or empty.
            tvNick.text = if (TextUtils.isEmpty(item.nick)) {
                item.applyNick.toString()
            } else {
                item.nick
            }
            val id = "ID:" + item.appNoStr
            tvId.text = id

            // The VIP badge is shown only for vipLevel above 0 and hidden otherwise, so recycled
            // rows do not keep an old badge.
            if (item.vipInfo != null && item.vipInfo.vipLevel > 0) {
                ivVip.setImageResource(VipResourceUtils.getVipIconRes(item.vipInfo.vipLevel))
                ivVip.visibility = View.VISIBLE
            } else {
                ivVip.visibility = View.GONE
            }

            // UserTagUtils renders the keys in this order and takes each value from the map:
            // gender as the raw value, and country as a CountryTagInfo holding the icon URL, 22dp
            // wide and tall.
            val tag = ArrayList<String>()
            tag.add("gender")
            tag.add("country")

            val userTagInfoHashMap = HashMap<String, Any?>()
            userTagInfoHashMap["gender"] = item.gender


            val countryTagInfo: UserTagUtils.CountryTagInfo = UserTagUtils.CountryTagInfo()
            countryTagInfo.region = RegionInfo().apply {
                imgFileUrl = item.countryIcon
            }
            countryTagInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_22)
            countryTagInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_22)

            userTagInfoHashMap["country"] = countryTagInfo
            tvIcon.text = UserTagUtils.appendUserTags(tvIcon, SpannableStringBuilder(),
                    tag, userTagInfoHashMap)


            // These registrations are what make the two buttons reach setOnItemChildClickListener.
            helper.addOnClickListener(R.id.btn_reject)
            helper.addOnClickListener(R.id.btn_agree)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplyEvent(ev: ApplyEvent) {
        // Only event code 1 that carries an applyInfo is handled.
        if (ev.event == 1) {
            if (ev.applyInfo != null) {
                dialogBinding?.apply {
                    totalApplyNum = ev.applyInfo.totalApplyNum
                    titleText.text = StringResUtil.getFormattedString(R.string.application_list, totalApplyNum.toString())
                    var id: Long
                    // The first row with the same applyUid is removed before anything is added.
                    for (i in 0 until adapter.data.size) {
                        id = adapter.data[i].applyUid
                        if (id == ev.applyInfo.applyUid) {
                            adapter.remove(i)
                            break
                        }
                    }

                    // Only operType "apply" puts the entry back, at the top. A repeat apply from a
                    // listed user moves that user to the top, and any other operType just removes
                    // the row.
                    if ("apply" == ev.applyInfo.operType) {
                        adapter.addData(0, ev.applyInfo)
                    }

                    emptyText.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(ev: RoomEvent) {
        // Events 9, 6 and 7 recount the seats, and event 12 closes the popup only when its account
        // is the current user.
        if (ev.event == 9 || ev.event == 6
                || ev.event == 7) {
            refreshMicCount()
        } else if (ev.event == 12) {
            val account = ev.account
            val currentUid = CoreDispatcher.getCore(IAuthCore::class.java).currentUid
            // The event account is converted with AccountUtils.toLong before it is compared with
            // the current uid from IAuthCore.
            if (currentUid == AccountUtils.toLong(account)) {
                dismiss()
            }
        }
    }
}
