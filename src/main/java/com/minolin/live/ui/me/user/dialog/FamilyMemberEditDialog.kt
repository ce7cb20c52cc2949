/*
 * Shows a centre dialog where radio buttons choose one action on a single family member: change
 * admin status, remove from the family, or change mute status. The confirm button sends the chosen
 * action through `FamilyModel`. The companion `show` stores the caller's member type, the target's
 * member type and the mute status before the popup appears, and `setupViews` uses them to decide
 * which options and labels appear. In one case it first fetches the manager count to enable or
 * disable the admin option. Each request that returns code 200 shows a toast, posts
 * `EVENT_REFRESH_MEMBER_LIST` and calls `m()`. Other codes show the server's message, and network
 * errors are only printed.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import cc.nortevex.singleclick.onSingleClick
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.MicMemberActionBinding
import org.greenrobot.eventbus.EventBus

class FamilyMemberEditDialog(context: Context) : BaseCenterPopupView<MicMemberActionBinding>(context) {
    /**
     * These fields all stay 0 until the companion `show` assigns them, and `setupViews` reads them
     * once during `onCreate`.
     */
    private var myMemberType = 0
    private var targetMemberType = 0
    private var muteStatus = 0
    private var familyId: Long = 0
    private var memberId: Long = 0

    private fun setupViews() {
        val binding = dialogBinding ?: return
        binding.cancelButton.onSingleClick { onCancelClick(it) }
        binding.okButton.onSingleClick { onConfirmClick(binding, it) }
        // When the caller's type is 2, only the mute option is left: the admin and remove radios
        // are hidden and mute is pre-checked.
        if (myMemberType == 2) {
            binding.setAdminRadio.visibility = View.GONE
            binding.removeMemberRadio.visibility = View.GONE
            binding.muteRadio.isChecked = true
        } else if (targetMemberType == 2) {
            binding.setAdminRadio.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_cancel_admin)
            binding.setAdminRadio.visibility = View.VISIBLE
        } else {
            // Otherwise the admin radio becomes visible only after this response arrives. It stays
            // hidden if the request fails or the code is not 200.
            FamilyModel.getInstance().getFamilyManagerList(familyId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(throwable: Exception?) {
                    throwable?.printStackTrace()
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") == 200) {
                        val data = response.getObjectOrNull("data") ?: return
                        val memberNum = data.readInt("memberNum")
                        val memberNumLimit = data.readInt("memberNumLimit")
                        // The binding is read again inside the callback because the response may
                        // arrive after the view is gone.
                        val binding = dialogBinding
                        if (binding != null) {
                            binding.setAdminRadio.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_setadministrator) + "(" + memberNum + "/" + memberNumLimit + ")"
                            // With 4 of 5 slots used, the label ends in "(4/5)" and the radio is
                            // enabled. At 5/5 it is disabled and removal is pre-checked instead.
                            if (memberNum < memberNumLimit) {
                                binding.setAdminRadio.isEnabled = true
                            } else {
                                binding.setAdminRadio.isEnabled = false
                                binding.removeMemberRadio.isChecked = true
                            }
                            binding.setAdminRadio.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
        // Checking the remove radio shows `tipsText`, and unchecking it hides the text again.
        binding.removeMemberRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            onMuteToggled(buttonView, isChecked)
        }
        // A `muteStatus` of 1 gets the cancel-muting label and any other value gets the muting
        // label; the same test picks the request in branch 3.
        if (muteStatus == 1) {
            binding.muteRadio.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_cancel_groupchat_muting)
        } else {
            binding.muteRadio.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_groupchat_muting)
        }
    }

    private fun onCancelClick(view: View) {
        m()
    }

    private fun onConfirmClick(binding: MicMemberActionBinding, view: View) {
        // 1: admin change, 2: remove member, 3: mute change
        val selectedAction: Int
        // The radios are tested in this order and the first checked one wins. If none is checked
        // the value is 0, which matches no branch below, so confirm does nothing.
        if (binding.setAdminRadio.isChecked) {
            selectedAction = 1
        } else if (binding.removeMemberRadio.isChecked) {
            selectedAction = 2
        } else if (binding.muteRadio.isChecked) {
            selectedAction = 3
        } else {
            selectedAction = 0
        }
        when (selectedAction) {
            1 -> {
                // The same `targetMemberType` test used for the label in `setupViews` picks
                // removal versus addition here.
                if (targetMemberType == 2) {
                    // `delFamilyManager` takes the member id as a `String`, while
                    // `addFamilyManager` takes the `Long`.
                    FamilyModel.getInstance().delFamilyManager(familyId, memberId.toString(), object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                        override fun onError(throwable: Exception?) {
                            throwable?.printStackTrace()
                        }

                        override fun onResponse(response: SafeJsonObject) {
                            if (response.readInt("code") == 200) {
                                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.success))
                                // Posted only on success, so subscribers reload the member list
                                // after the change has been accepted.
                                EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_REFRESH_MEMBER_LIST))
                                m()
                            } else {
                                SingleToast.showLong(response.readString("message"))
                            }
                        }
                    })
                } else {
                    FamilyModel.getInstance().addFamilyManager(familyId, memberId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                        override fun onError(throwable: Exception?) {
                            throwable?.printStackTrace()
                        }

                        override fun onResponse(response: SafeJsonObject) {
                            if (response.readInt("code") == 200) {
                                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.success))
                                EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_REFRESH_MEMBER_LIST))
                                m()
                            } else {
                                SingleToast.showLong(response.readString("message"))
                            }
                        }
                    })
                }
            }
            2 -> {
                // Removal has no pre-check in this dialog; whether it succeeds depends only on the
                // response code.
                FamilyModel.getInstance().kickOutFamily(familyId, memberId.toString(), object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                    override fun onError(throwable: Exception?) {
                        throwable?.printStackTrace()
                    }

                    override fun onResponse(response: SafeJsonObject) {
                        if (response.readInt("code") == 200) {
                            SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.success))
                            EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_REFRESH_MEMBER_LIST))
                            m()
                        } else {
                            SingleToast.showLong(response.readString("message"))
                        }
                    }
                })
            }
            3 -> {
                // Matches the label chosen in `setupViews`: status 1 removes the mute, and any
                // other value applies one.
                if (muteStatus == 1) {
                    FamilyModel.getInstance().delFamilyMuteMember(familyId, memberId.toString(), object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                        override fun onError(throwable: Exception?) {
                            throwable?.printStackTrace()
                        }

                        override fun onResponse(response: SafeJsonObject) {
                            if (response.readInt("code") == 200) {
                                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.success))
                                EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_REFRESH_MEMBER_LIST))
                                m()
                            } else {
                                SingleToast.showLong(response.readString("message"))
                            }
                        }
                    })
                } else {
                    // Like `addFamilyManager`, the mute request takes the id as a `Long`.
                    FamilyModel.getInstance().muteFamilyMember(familyId, memberId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                        override fun onError(throwable: Exception?) {
                            throwable?.printStackTrace()
                        }

                        override fun onResponse(response: SafeJsonObject) {
                            if (response.readInt("code") == 200) {
                                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.success))
                                EventBus.getDefault().post(FamilyEvent(FamilyEvent.EVENT_REFRESH_MEMBER_LIST))
                                m()
                            } else {
                                SingleToast.showLong(response.readString("message"))
                            }
                        }
                    })
                }
            }
        }
    }

    private fun onMuteToggled(v: CompoundButton, isChecked: Boolean) {
        val binding = dialogBinding ?: return
        // Hides the tips again as soon as removal is unchecked, for example when another radio is
        // picked.
        binding.tipsText.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    override fun onCreate() {
        super.onCreate()
        // Runs after `show` has stored the fields, so the branches in `setupViews` see the
        // caller's values.
        setupViews()
    }

    override fun getImplLayoutId(): Int = R.layout.family_member_edit_dialog

    override fun getViewBinding(): MicMemberActionBinding =
        MicMemberActionBinding.bind(popupImplView)

    companion object {
        fun show(context: Context, familyId: Long, memberId: Long, myMemberType: Int, targetMemberType: Int, muteStatus: Int): FamilyMemberEditDialog {
            val dialog = FamilyMemberEditDialog(context)
            // All five values are stored before `show()`, because `setupViews` reads them during
            // `onCreate`.
            dialog.familyId = familyId
            dialog.memberId = memberId
            dialog.myMemberType = myMemberType
            dialog.targetMemberType = targetMemberType
            dialog.muteStatus = muteStatus
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }
    }
}
