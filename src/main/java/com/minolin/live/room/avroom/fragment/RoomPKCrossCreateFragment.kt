/*
 * Runs the host-side flow for starting a cross-room PK: picking mode 0 or 1, random matching, or
 * inviting a listed room, with countdowns that fall into failure screens. Server calls go through
 * PKModel callbacks, and their results switch which of three panes is shown: the mode panel clPk,
 * the invite pane or the match pane. One Disposable drives both the matching and the inviting
 * countdown, so starting either cancels the other. A companion flag, readable from outside,
 * records whether matching is in progress. EventBus handlers react to invite replies and room
 * events by stopping the timer or asking the dialog to close.
 */
package com.minolin.live.room.avroom.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cc.nortevex.singleclick.onSingleClick
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.manager.AvRoomDataManager
import com.minolin.core.manager.RoomEvent
import com.minolin.core.pk.bean.PKConfig
import com.minolin.core.pk.bean.PKInviteInfo
import com.minolin.core.pk.bean.SimpleRoomInfo
import com.minolin.core.pk.event.EventCloseRoomPKDialog
import com.minolin.core.pk.event.EventPKInvite
import com.minolin.core.pk.model.PKModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.DateUtils
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2
import com.minolin.libcommon.utils.InvisibleCharFilter
import com.minolin.live.R
import com.minolin.live.base.fragment.BaseViewBindingFragment
import com.minolin.live.databinding.RoomPkCrossCreateBinding
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum
import com.minolin.live.ui.widget.emptyView.DefaultEmptyView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.NoOpPagListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGView

class RoomPKCrossCreateFragment : BaseViewBindingFragment<RoomPkCrossCreateBinding>() {

    /**
     * Holds the single running countdown, used for both matching and inviting; every start, cancel
     * and failure path disposes it first, so only one timer ticks at a time.
     */
    private var timerDisposable: Disposable? = null
    /**
     * The room currently being invited. It is set in showInvitingState, read by the cancel-invite
     * button, and cleared only after a successful cancel.
     */
    private var selectedRoom: SimpleRoomInfo? = null
    /**
     * Lazy, so the adapter is created on first use in setupViews and then kept for the fragment's
     * lifetime.
     */
    private val mUserListAdapter by lazy { PKRoomUserListAdapter() }
    /**
     * Selected mode, 0 or 1 as in the config comment below. It starts at 0, changes on the mode
     * panel clicks, and is overwritten by a restored invite; it picks the match and invite request
     * mode and the matching animation.
     */
    private var pkMode = 0
    /**
     * Page last requested from getCanPKFriends. It is reset to 1 on refresh and stepped back after
     * a failed load-more.
     */
    private var pageIndex = 1
    /**
     * Search key of the most recent list request, reused by load-more so later pages use the same
     * filter.
     */
    private var searchKey: String? = null
    private var isArabic = false
    /**
     * Sends 1 when the switch is turned on and 0 when it is off. A toast reports the result. It is
     * kept in a field so onRoomEvent can detach it and attach it again around programmatic
     * changes.
     */
    private val mOnPkInvitedCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        PKModel.getInstance().updateRoomPkParam(
            if (isChecked) 1 else 0,
            object : RequestCallback2<SafeJsonObject>() {
                override fun onSuccess(message: String?, response: SafeJsonObject?) {
                    SingleToast.showLong(StringUtils.getString(R.string.success))
                }

                override fun onFailure(code: Int, msg: String?) {
                    SingleToast.showLong(msg)
                }
            })
    }
    /**
     * 构建房间用户列表
     */
    class PKRoomUserListAdapter : BaseQuickAdapter<SimpleRoomInfo, BaseViewHolder>
    (R.layout.item_pk_room_invite_friends) {
        /**
         * Binds one room row. Null items are skipped. The cover falls back to avatar when
         * frontCover is null, and the name falls back to roomNick when roomTitle is null.
         */
        override fun convert(helper: BaseViewHolder, item: SimpleRoomInfo?) {
            item ?: return
            helper.getView<ImageView>(R.id.iv_avatar).let {
                ImageLoader.loadRoomCover(it,
                    item.frontCover ?: item.avatar
                    , item.roomLevelInfo, R.dimen.dp_5)
            }
            helper.getView<TextView>(R.id.tv_room_name).text = item.roomTitle ?: item.roomNick
            helper.getView<TextView>(R.id.tv_id).text = "ID:${item.roomAppNoStr}"
            // Makes the invite button report through setOnItemChildClickListener, which is set in
            // setupViews and starts the invite.
            helper.addOnClickListener(R.id.tv_invite)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_pk_cross_create
    }
    override fun createBinding(inflater: LayoutInflater) : RoomPkCrossCreateBinding {
        return RoomPkCrossCreateBinding.inflate(inflater)
    }
    /**
     * Wires every control of the three panes. It also starts two server lookups: the mode
     * configuration, which can lock a mode, and any pending invite or match, which restores the
     * matching screen, or the inviting screen with its countdown, when time remains.
     */
    override fun setupViews() {
        // Read once here; Arabic layouts mirror the matching background animation and the failure
        // background horizontally.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)
        binding?.let { vb ->
            val invisibleCharFilter = InputFilter { source, start, end, dest, dstart, dend ->
                val sanitized = InvisibleCharFilter.sanitize(source.toString())
                if (sanitized == source.toString()) null else sanitized
            }
            val lengthFilter = InputFilter.LengthFilter(20)
            // Filters run in array order, so invisible characters are stripped before the
            // 20-character limit is checked and do not count toward it.
            vb.pkInviteBinding.editSearch.filters = arrayOf(invisibleCharFilter, lengthFilter)
            PKModel.getInstance().getPKModeConfig(AvRoomDataManager.get().roomOwnerUid
                , 1, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }


                // A null response, or a code other than 200, leaves both modes as the layout
                // defines them; only modes returned with isShow other than 1 get locked.
                override fun onResponse(response: SafeJsonObject?) {
                    response?.let { data ->
                        val code = data.readInt("code")
                        if (code == 200) {
                            val pkModes = GsonFactory.getSingletonGson().fromJson<java.util.ArrayList<PKConfig>>(
                                data.readString("data")
                                , object : TypeToken<java.util.ArrayList<PKConfig>>() {}.type)
                            for (mode in pkModes) {
                                // mode : 模式 0：狮子 1：对战
                                if (mode.pkMode == 0 && mode.isShow != 1) {
                                    // 狮子模式未开放：置灰并禁止点击
                                    vb.flBasicLock.visibility = View.VISIBLE
                                    vb.basicSelectView.visibility = View.GONE
                                    vb.flBasicMode.isClickable = false
                                } else if (mode.pkMode == 1 && mode.isShow != 1) {
                                    // 对战模式未开放：置灰并禁止点击
                                    vb.flBattleLock.visibility = View.VISIBLE
                                    vb.battleSelectView.visibility = View.GONE
                                    vb.flBattleMode.isClickable = false
                                }
                            }
                        }
                    }
                }
            })
        }

        /**
         * 匹配之前
         */
        binding?.let { vb ->
            vb.tvRandomMatching.setOnClickListener {
                // Raised before the request so the companion flag already reads true while it is
                // in flight; the failure callback lowers it again.
                isMatching = true
                PKModel.getInstance()
                    .matchRoom(pkMode, object : RequestCallback2<SafeJsonObject>() {
                        override fun onSuccess(message: String?, response: SafeJsonObject?) {
                            //匹配请求成功后开始匹配
                            val matchSeconds: Long = 30
                            showMatchingState(matchSeconds)
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            SingleToast.showLong(msg)
                            isMatching = false
                        }
                    })
            }
            /**
             * 转到发起匹配按钮
             */
            vb.pkInviteBinding.tvToRandomMatching.setOnClickListener {
                // Reuses the random-match handler, so this button behaves exactly like the main
                // match button.
                vb.tvRandomMatching.callOnClick()
            }
            /**
             * 查询是否有邀请信息，有则根据状态显示等待中/匹配中页面。
             */
            PKModel.getInstance().getInviteInfo(object : RequestCallback2<PKInviteInfo>() {
                override fun onSuccess(message: String?, response: PKInviteInfo?) {
                    response?.let {
                        // Only restores state when the pending record's inviteRoomUid equals this
                        // room's owner uid; otherwise the mode panel stays as shown.
                        if (AvRoomDataManager.get().roomOwnerUid
                            == it.inviteRoomUid.toLong()) {
                            pkMode = it.pkMode
                            // Milliseconds left, converted to whole seconds by Long division. For
                            // example, 12,500 ms left gives 12, and 800 ms gives 0, which fails
                            // the check below and shows nothing.
                            val time = (it.endTime - BasicConfig.serverCurTime) / 1000
                            if (time > 0) {
                                if (it.optType == "send_invite") {
                                    vb.clPk.visibility = View.GONE
                                    vb.pkInviteBinding.root.visibility = View.VISIBLE
                                    vb.pkInviteBinding.clInviteFriends.visibility = View.GONE
                                    vb.pkInviteBinding.clInviting.visibility = View.VISIBLE
                                    // The opposing room comes from blueTeamRoom, and the countdown
                                    // resumes from the remaining seconds rather than the default
                                    // 30.
                                    showInvitingState(it.blueTeamRoom, time)
                                } else if (it.optType == "send_match") {
                                    showMatchingState(time)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {

                }
            })
        }
        //选中状态背景
        binding?.let {
            it.pkInviteBinding.pkInfoBinding.root.setBackgroundResource(R.drawable.bg_item_pk_room_cross_invite)
            it.pkInviteBinding.pkInfoBinding.timeText.visibility = View.GONE
        }
        /**
         * 显示房间列表
         */
        binding?.let { vb ->
            vb.tvInviteFriends.setOnClickListener {
                vb.clPk.visibility = View.GONE
                vb.pkInviteBinding.root.visibility = View.VISIBLE
                // Clearing the field matches the refresh below, which is called without a key and
                // so also resets the stored searchKey.
                vb.pkInviteBinding.editSearch.setText("")
                loadCanPkFriends(true)
            }

            /**
             * 取消匹配（匹配中）
             */
            vb.pkMatchBinding.tvCancelMatch.onSingleClick {
                //取消匹配请求
                PKModel.getInstance().cancelMatch(object : RequestCallback2<SafeJsonObject>() {
                    override fun onSuccess(message: String?, response: SafeJsonObject?) {
                        //取消匹配成功后恢复初始页面
                        timerDisposable?.dispose()
                        isMatching = false
                        vb.clPk.visibility = View.VISIBLE
                        vb.pkMatchBinding.root.visibility = View.GONE
                        vb.pkInviteBinding.clInviteFriends.visibility = View.VISIBLE
                        vb.pkInviteBinding.clInviting.visibility = View.GONE
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        SingleToast.showLong(msg)
                    }
                })
            }

            /**
             * 去邀请（未匹配到合适的房间）
             */
            vb.pkMatchBinding.tvToInvite.setOnClickListener {
                // This button only becomes visible in showMatchFailed, so the switch always starts
                // from the failed match pane.
                vb.pkInviteBinding.root.visibility = View.VISIBLE
                vb.pkInviteBinding.clInviteFriends.visibility = View.VISIBLE
                vb.pkInviteBinding.clInviting.visibility = View.GONE
                vb.pkMatchBinding.root.visibility = View.GONE
                vb.pkInviteBinding.editSearch.setText("")
                loadCanPkFriends(true)
            }

            /**
             * 取消邀请
             */
            vb.pkInviteBinding.tvCancelInvite.setOnClickListener {
                PKModel.getInstance().handleInvite("cancel_invite", (selectedRoom?.roomUid
                    ?: 0L).toInt(), object : RequestCallback2<SafeJsonObject>() {
                    override fun onSuccess(message: String?, response: SafeJsonObject?) {
                        // Stopping the timer prevents showInviteFailed from firing after the user
                        // has already returned to the list.
                        timerDisposable?.dispose()
                        vb.pkInviteBinding.clInviteFriends.visibility = View.VISIBLE
                        vb.pkInviteBinding.clInviting.visibility = View.GONE
                        // Cleared only on success; if the cancel fails, the room stays selected
                        // and the invite screen stays up.
                        selectedRoom = null
                        vb.pkInviteBinding.editSearch.setText("")
                        loadCanPkFriends(true)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        SingleToast.showLong(msg)
                    }
                })
            }

            /**
             * 后退：关闭邀请列表
             */
            vb.pkInviteBinding.ivBackMode.setOnClickListener {
                vb.clPk.visibility = View.VISIBLE
                vb.pkInviteBinding.root.visibility = View.GONE
                KeyboardUtils.hideSoftInput(vb.pkInviteBinding.editSearch)
            }
            /**
             * 邀请页面-搜索
             */
            vb.pkInviteBinding.ivSearch.setOnClickListener {
                // An empty field gives an empty string, not null, and that value becomes the key
                // that load-more reuses.
                val searchKey = vb.pkInviteBinding.editSearch.text?.toString()
                loadCanPkFriends(true, searchKey)
                KeyboardUtils.hideSoftInput(vb.pkInviteBinding.editSearch)
            }
        }
        binding?.let { vb ->
            mUserListAdapter.setEmptyView(
                DefaultEmptyView.EmptyViewBuilder(DefaultEmptyEnum.EMPTY_DATA)
                    .build(context))
            // When the list nears its end, the adapter calls this to ask for the next page of the
            // current search.
            mUserListAdapter.setOnLoadMoreListener({
                // Load-more calls pass the search key of the list's first page.
                loadCanPkFriends(false, searchKey)
            }, vb.pkInviteBinding.rvFriends)
            // Without an item animator, refreshed and appended rows appear without change
            // animations.
            vb.pkInviteBinding.rvFriends.itemAnimator = null
            vb.pkInviteBinding.rvFriends.adapter = mUserListAdapter
            vb.pkInviteBinding.rvFriends.layoutManager = LinearLayoutManager(requireContext())
            mUserListAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tv_invite) {
                    // getItem can return null, for example when the position is out of range, so
                    // the invite is then skipped.
                    val thisRoom = mUserListAdapter.getItem(position)
                    thisRoom?.also {
                        KeyboardUtils.hideSoftInput(vb.pkInviteBinding.editSearch)
                        PKModel.getInstance().inviteRoom(pkMode, thisRoom.roomUid
                            ,object : RequestCallback2<SafeJsonObject>() {
                            override fun onSuccess(message: String?, response: SafeJsonObject?) {
                                vb.pkInviteBinding.clInviteFriends.visibility = View.GONE
                                vb.pkInviteBinding.clInviting.visibility = View.VISIBLE
                                // The tapped room is captured here, so the inviting screen shows
                                // it even if the list reloads later.
                                showInvitingState(thisRoom)
                            }
                            override fun onFailure(code: Int, msg: String?) {
                                SingleToast.showLong(msg)
                            }
                        })
                    }
                }
            }
        }
        //邀请开关初始化
        binding?.let { vb ->
            vb.switchAcceptInvite.isChecked = AvRoomDataManager.get().roomInfo?.pkInvitedOpen == 1
            // Attached after the initial isChecked assignment, so syncing the switch with roomInfo
            // does not send an update request.
            vb.switchAcceptInvite.setOnCheckedChangeListener(mOnPkInvitedCheckedChangeListener)
        }
        binding?.let { vb ->
            vb.pkMatchBinding.pagViewCircle.addListener(object: NoOpPagListener() {
                override fun onAnimationUpdate(pagView: PAGView?) {
                    super.onAnimationUpdate(pagView)
                    // Once playback reaches frame 263, progress jumps back to 0.265 of the
                    // animation, so the repeating loop restarts from that point rather than from
                    // the first frame.
                    if (vb.pkMatchBinding.pagViewCircle.currentFrame() == 263L) {
                        vb.pkMatchBinding.pagViewCircle.progress = 0.265
                    }
                }
            })
            // Mode 0 is highlighted and mode 1 dimmed. Clicks are ignored once a mode has been
            // locked by the config response, because the config callback disables clicks on that
            // mode's frame.
            vb.flBasicMode.setOnClickListener {
                pkMode = 0
                vb.tvBasicTitle.setTextColor(Color.parseColor("#F4BE78"))
                vb.tvBattleTitle.setTextColor(Color.parseColor("#ffffff"))
                vb.basicSelectView.visibility = View.VISIBLE
                vb.battleSelectView.visibility = View.GONE
            }
            vb.flBattleMode.setOnClickListener {
                pkMode = 1
                vb.tvBasicTitle.setTextColor(Color.parseColor("#ffffff"))
                vb.tvBattleTitle.setTextColor(Color.parseColor("#F4BE78"))
                vb.basicSelectView.visibility = View.GONE
                vb.battleSelectView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Refresh requests page 1 and load-more requests pageIndex + 1, in pages of 20. A full page
     * keeps load-more enabled; a shorter page ends it. For example, 45 rooms load as 20, 20 and 5,
     * and the third page ends loading. The stored searchKey is overwritten on every call.
     */
    private fun loadCanPkFriends(isRefresh: Boolean, searchKey: String? = null) {
        var page = pageIndex
        if(!isRefresh) page += 1 else page = 1
        pageIndex = page
        this.searchKey = searchKey
        PKModel.getInstance()
            .getCanPKFriends(page, 20, searchKey, object : RequestCallback2<List<SimpleRoomInfo>>() {
                override fun onSuccess(message: String?, response: List<SimpleRoomInfo>?) {
                    // Reads the field, not the local page; for a refresh it is 1, and setNewData
                    // replaces the list, including with null or an empty list, which shows the
                    // empty view.
                    if (pageIndex == 1) {
                        mUserListAdapter.setNewData(response)
                        if ((response?.size ?: 0) >= 20) {
                            mUserListAdapter.loadMoreComplete()
                        } else {
                            mUserListAdapter.loadMoreEnd(true)
                        }
                    } else {
                        // An empty later page adds nothing and ends load-more.
                        if (response.isNullOrEmpty()) {
                            mUserListAdapter.loadMoreEnd(true)
                            return
                        }
                        mUserListAdapter.addData(response)
                        if (response.size >= 20) {
                            mUserListAdapter.loadMoreComplete()
                        } else {
                            mUserListAdapter.loadMoreEnd(true)
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Stepping back keeps a retry on the same page. For example, a failed page 3
                    // restores pageIndex to 2, so the next load-more asks for page 3 again.
                    if (pageIndex > 1) pageIndex -= 1
                    mUserListAdapter.loadMoreFail()
                }
            })
    }

    /**
     * Switches to the match pane in its running state: it shows this room's cover, name and ID,
     * starts the looping background and circle animations, and hides the other two panes before
     * starting the countdown. It is used both after a successful match request and when restoring
     * a match from getInviteInfo.
     */
    private fun showMatchingState(seconds: Long) {
        binding?.pkMatchBinding?.let { vb ->
            isMatching = true
            //隐藏去邀请按钮
            vb.tvToInvite.visibility = View.GONE
            vb.tvTitleMatching.setTextColor(ColorUtils.getColor(R.color.white_alpha_70))
            vb.ivAvatarMatch.setBorderColor(Color.parseColor("#E81221"))
            vb.ivAvatarMatchBlue.setBorderColor(Color.parseColor("#5B92FF"))
            vb.ivAvatarMatchBlue.setImageDrawable(ColorDrawable(Color.parseColor("#80041565")))
            vb.tvTitleMatching.text = StringUtils.getString(R.string.random_matching_of_basic_patterns)
            vb.tvMatchingText.text = StringUtils.getString(R.string.matching)
            vb.tvCancelMatch.text = StringUtils.getString(R.string.cancel)
            val curRoom = AvRoomDataManager.get().roomInfo
            curRoom?.also {
                ImageLoader.loadImageNoCache(it.frontCover ?: it.avatar, vb.ivAvatarMatch)
                vb.tvRoomNameMatch.text = it.title ?: it.nick
                vb.tvIdMatch.text = "ID:${AvRoomDataManager.get().roomOwnerDisplayId}"
            }
            vb.tvMatchingTime.visibility = View.VISIBLE
            vb.viewBg.visibility = View.INVISIBLE
            vb.root.visibility = View.VISIBLE
            vb.pagViewBg.apply {
                visibility = View.VISIBLE
                // Mode 1 plays the dragon animation and any other value plays the lion one.
                // Setting rotationY only when Arabic relies on showMatchFailed resetting it on
                // every failure.
                path = if(pkMode == 1) {"assets://pag/match_dragon.pag"} else {"assets://pag/match_lion.pag"}
                setRepeatCount(-1)
                play()
                if(isArabic) {
                    rotationY = 180f
                }
            }
            vb.pagViewCircle.apply {
                visibility = View.VISIBLE
                path = "assets://pag/match_circle.pag"
                setRepeatCount(-1)
                play()
            }
            // The time and status texts grow from half width and zero height to full size over 600
            // ms each time matching starts.
            vb.tvMatchingTime.apply {
                scaleY = 0f
                scaleX = 0.5f
                animate().scaleY(1f).setDuration(600).start()
                animate().scaleX(1f).setDuration(600).start()
            }
            vb.tvMatchingText.apply {
                scaleY = 0f
                scaleX = 0.5f
                animate().scaleY(1f).setDuration(600).start()
                animate().scaleX(1f).setDuration(600).start()
            }
        }
        binding?.clPk?.visibility = View.GONE
        binding?.pkInviteBinding?.root?.visibility = View.GONE
        startCountdown(seconds)
    }

    /**
     * intervalRange emits 0 to seconds-1, the first value at once and then one per second, so the
     * label counts down from seconds to 1. For example, 30 shows 30 to 1, then completion calls
     * showMatchFailed. Observing on the main thread keeps both the ticks and the completion on the
     * UI thread.
     */
    private fun startCountdown(seconds: Long) {
        timerDisposable?.dispose()
        timerDisposable = Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                showMatchFailed()
            }
            .subscribe {
                //使用匹配中的View
                binding?.pkMatchBinding?.tvMatchingTime?.text = DateUtils.formatDuration((seconds - it) * 1000)
            }
    }

    /**
     * Turns the match pane into its failure state: it clears the matching flag, shows the
     * go-to-invite button, swaps the animations for a static mode-specific background, and
     * relabels the cancel button as go back.
     */
    private fun showMatchFailed() {
        binding?.pkMatchBinding?.let { vb ->
            vb.tvToInvite.visibility = View.VISIBLE
            isMatching = false
            vb.tvTitleMatching.setTextColor(ColorUtils.getColor(R.color.color_F82534))
            vb.tvTitleMatching.text = StringUtils.getString(R.string.no_matching_rooms)
            vb.tvMatchingText.text = StringUtils.getString(R.string.match)
            vb.tvMatchingTime.text = StringUtils.getString(R.string.failure)
            vb.tvCancelMatch.text = StringUtils.getString(R.string.go_back)
            vb.ivAvatarMatch.setBorderColor(Color.parseColor("#4B4655"))
            vb.ivAvatarMatchBlue.setBorderColor(Color.parseColor("#635D70"))
            vb.ivAvatarMatchBlue.setImageDrawable(ColorDrawable(Color.parseColor("#801F1E3A")))

            vb.viewBg.apply {
                when {
                    pkMode == 1 -> {
                        setBackgroundResource(R.drawable.bg_room_pk_matching_battle_failure)
                    }
                    else -> {
                        setBackgroundResource(R.drawable.bg_room_pk_matching_failure)
                    }
                }
                visibility = View.VISIBLE
                // Set explicitly in both directions so the mirroring always follows the current
                // language.
                rotationY = if(isArabic) 180f else 0f
            }
            vb.pagViewBg.apply {
                visibility = View.GONE
                stop()
            }
            vb.pagViewCircle.apply {
                visibility = View.GONE
                stop()
            }
        }
    }

    /**
     * Shows this room and the target side by side and counts down on the cancel button. For
     * example, 30 shows Cancel(30s) down to Cancel(1s), then switches to showInviteFailed. The
     * first tick arrives with no delay and replaces the go-back label set above. It records item
     * as selectedRoom for the cancel request.
     */
    private fun showInvitingState(item: SimpleRoomInfo, seconds: Long = 30) {
        selectedRoom = item
        //隐藏失败提示
        binding?.pkInviteBinding?.tvToRandomMatching?.visibility = View.GONE
        binding?.pkInviteBinding?.tvTipsInviting?.setTextColor(ColorUtils.getColor(R.color.white_alpha_70))
        binding?.pkInviteBinding?.tvTipsInviting?.text = getString(R.string.in_the_invitation)
        binding?.pkInviteBinding?.tvTitleInviting?.text = StringUtils.getString(R.string.inviting)
        binding?.pkInviteBinding?.tvCancelInvite?.text = StringUtils.getString(R.string.go_back)
        binding?.pkInviteBinding?.pkInfoBinding?.let {
            AvRoomDataManager.get().roomInfo?.also { roomInfo ->
                ImageLoader.loadRoomCover(it.avatar,
                    roomInfo.frontCover ?: roomInfo.avatar
                    , roomInfo.roomLevelInfo, R.dimen.dp_5)
                it.roomNameText.text = roomInfo.title ?: roomInfo.nick
                it.idText.text = "ID:${AvRoomDataManager.get().roomOwnerDisplayId}"
            }
            ImageLoader.loadRoomCover(it.otherAvatar, item.frontCover ?: item.avatar
                , item.roomLevelInfo, R.dimen.dp_5)
            it.otherRoomNameText.text = item.roomTitle ?: item.roomNick
            it.otherIdText.text = "ID:${item.roomAppNoStr}"
            // Shares timerDisposable with matching, so starting an invite stops any match
            // countdown.
            timerDisposable?.dispose()
            timerDisposable = Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    showInviteFailed()
                }
                .subscribe {
                    binding?.pkInviteBinding?.tvCancelInvite?.text = "${StringUtils.getString(R.string.cancel)}(${seconds - it}s)"
                }
        }
    }

    /**
     * Changes only the texts and the random-match button; the inviting pane stays visible and
     * selectedRoom stays set.
     */
    private fun showInviteFailed() {
        binding?.pkInviteBinding?.tvToRandomMatching?.visibility = View.VISIBLE
        binding?.pkInviteBinding?.tvTipsInviting?.setTextColor(ColorUtils.getColor(R.color.color_F82534))
        binding?.pkInviteBinding?.tvTipsInviting?.text = getString(R.string.failed_to_invite_friends)
        binding?.pkInviteBinding?.tvTitleInviting?.text = StringUtils.getString(R.string.invitation_failed)
        binding?.pkInviteBinding?.tvCancelInvite?.text = StringUtils.getString(R.string.go_back)
    }

    /**
     * Disposing stops countdown ticks and completions from touching the binding after the view is
     * gone. The static flag is cleared because it outlives this instance.
     */
    override fun onDestroyView() {
        timerDisposable?.dispose()
        isMatching = false
        super.onDestroyView()
    }

    // 邀请被拒绝/被接受
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPKInvite(event: EventPKInvite) {
        // Events that arrive with no invite data, or while the fragment has no context, are
        // ignored.
        if (event.pkInviteInfo == null || context == null) {
            return
        }
        val pkInfo: PKInviteInfo = event.pkInviteInfo
        // A refusal stops the countdown and shows the failed state at once; acceptance asks the
        // dialog to close instead.
        if (pkInfo.getOptType() == "refuse_invite") {
            timerDisposable?.dispose()
            showInviteFailed()
        } else if (pkInfo.getOptType() == "agree_invite") {
            EventBus.getDefault().post(EventCloseRoomPKDialog())
        }
    }

    // 当关乎房间pk信息/主动关闭房间pk方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(roomEvent: RoomEvent?) {
        // Null events are ignored. Codes 10 and 1022 are the only ones handled, and all others do
        // nothing.
        roomEvent?.let {
            when(it.event) {
                10 -> {
                    // Detaching the listener around the assignment keeps this sync with roomInfo
                    // from sending updateRoomPkParam back to the server.
                    binding?.switchAcceptInvite?.setOnCheckedChangeListener(null)
                    binding?.switchAcceptInvite?.isChecked = AvRoomDataManager.get().roomInfo?.pkInvitedOpen == 1
                    binding?.switchAcceptInvite?.setOnCheckedChangeListener(mOnPkInvitedCheckedChangeListener)
                }
                1022 -> {
                    // Only when both pkType and pkStatus equal 1 is the countdown stopped and the
                    // dialog closed.
                    if (it.pkInfo.getPkType() == 1
                        && it.pkInfo.getPkStatus() == 1) {
                        timerDisposable?.dispose()
                        EventBus.getDefault().post(EventCloseRoomPKDialog())
                    }
                }
            }
        }
    }
    /**
     * The matching flag lives here, so it is shared by all instances and can be read or set by
     * other code without a fragment reference.
     */
    companion object {
        private var isMatching : Boolean = false

        fun isMatching() : Boolean {
            return isMatching
        }

        fun newInstance(): RoomPKCrossCreateFragment {
            return RoomPKCrossCreateFragment()
        }

        fun setMatching(matching: Boolean) {
            isMatching = matching
        }
    }
}
