/*
 * Shows a weekly pet sign-in popup with seven day slots, a seven-day streak reward and the user's
 * animated pet. Each onShow resets navigatedToHouse and starts two independent requests. One
 * fetches sign data and fills the slots through setData. The other, made only when PetModel has no
 * cached pet, fetches the pet info, caches it and draws it with bindPetView. Both callbacks write
 * into dialogBinding and may finish in either order. The house button opens PetSpaceActivity and
 * then dismisses, while dismiss clears FirstChargeCache.popupShown and, when the host is
 * MainActivity and the user did not head to the house, calls onSignDialogDismissed once per
 * instance.
 */
package com.minolin.live.ui.me.user.dialog

import com.lxj.xpopup.XPopup
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import cc.nortevex.singleclick.onSingleClick
import coil.load
import com.lxj.xpopup.util.XPopupUtils
import com.minolin.core.auth.IAuthCore
import com.minolin.core.pet.bean.PetInfo
import com.minolin.core.pet.bean.SignDataResult
import com.minolin.core.pet.model.PetModel
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseCenterPopupView
import com.minolin.live.databinding.PetSignInBinding
import com.minolin.live.ui.MainActivity
import com.minolin.live.ui.pet.activity.PetSpaceActivity
import params.RequestParams
import firstcharge.FirstChargeCache
import org.libpag.PAGFile

class PetSignDialog(context: Context) : BaseCenterPopupView<PetSignInBinding>(context) {

    /**
     * Set by the house button and cleared at each onShow; while true, dismiss skips the
     * MainActivity callback.
     */
    private var navigatedToHouse: Boolean = false
    /**
     * Never reset, so onSignDialogDismissed runs at most once for each instance, even if the popup is
     * shown again.
     */
    private var mainRefreshed: Boolean = false

    override fun getViewBinding(): PetSignInBinding = PetSignInBinding.bind(popupImplView)

    override fun getImplLayoutId(): Int = R.layout.layout_pet_sign_dialog

    override fun onCreate() {
        super.onCreate()

        // Use the same measured size from the display util for both popup size fields
        val info = popupInfo
        // When popupInfo is null, the popup's sizing is left as it was.
        if (info != null) {
            info.maxWidth = XPopupUtils.getAppWidth(context)
            // popupWidth copies maxWidth, so the popup's width and its upper limit are both the
            // full app width.
            info.popupWidth = info.maxWidth
        }

        bindHouseButton()
    }

    override fun onShow() {
        super.onShow()
        navigatedToHouse = false

        // Sign data is requested on every show, so showing the same instance again refreshes the
        // slots; errors are only printed, which leaves the slots as they were last bound.
        PetModel.getInstance().getPetSignData(object : RxNetClient.ResponseCallback<ServiceResult<SignDataResult>>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<SignDataResult>) {
                // A failed result or null data leaves the layout unchanged.
                if (response.isSuccess && response.data != null) {
                    setData(response.data)
                }
            }
        })

        // The pet is requested only when PetModel holds no pet info. The result is stored there,
        // so later shows find it cached and bind at once.
        if (PetModel.getInstance().myPetInfo == null) {
            // Uid of the current signed-in user, taken from the auth core.
            val uid = CoreManager.getCore(IAuthCore::class.java).getCurrentUid()
            PetModel.getInstance().getUserPetInfo(uid, object : RxNetClient.ResponseCallback<ServiceResult<PetInfo>>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }

                override fun onResponse(response: ServiceResult<PetInfo>) {
                    if (response.isSuccess && response.data != null) {
                        PetModel.getInstance().myPetInfo = response.data
                        bindPetView()
                    }
                }
            })
        } else {
            bindPetView()
        }
    }

    override fun dismiss() {
        // Cleared on every dismiss path, including the one started by the house button, before the
        // MainActivity check.
        FirstChargeCache.popupShown = false
        // Continue the main screen flow once, unless the user went to the pet house
        if (context is MainActivity && !navigatedToHouse && !mainRefreshed) {
            // Set before the call, so a dismiss reached again during onSignDialogDismissed does not call
            // it twice.
            mainRefreshed = true
            (context as MainActivity).onSignDialogDismissed()
        }
        // Runs after the MainActivity callback, so onSignDialogDismissed is called before the base
        // dismiss begins.
        super.dismiss()
    }

    private fun bindHouseButton() {
        dialogBinding?.apply {
            tvToHouse.onSingleClick {
                // Must be set before dismiss() below so that dismiss skips onSignDialogDismissed.
                navigatedToHouse = true
                val intent = Intent(context, PetSpaceActivity::class.java)
                // The "uid" extra is the current user's uid, so the pet space that opens belongs
                // to the signed-in user.
                intent.putExtra("uid", CoreManager.getCore(IAuthCore::class.java).getCurrentUid())
                // When context is null no activity starts, but navigatedToHouse is already set and
                // dismiss still runs.
                context?.startActivity(intent)

                dismiss()
            }
        }
    }

    // Maps the app language tag to the key used in the prize name translations
    private fun getLang(): String {
        // For example "pt-BR" maps to "pt". Any tag not listed, including another region such as
        // "pt-PT", falls back to "en".
        return when (RequestParams.language) {
            "id-ID" -> "id"
            "ar-AE" -> "ar"
            "pt-BR" -> "pt"
            "es-ES" -> "es"
            "tr-TR" -> "tr"
            else -> "en"
        }
    }

    /**
     * Draws the pet from the info cached in PetModel. It hides the house image, shows the pet
     * background and PAG view, and picks the hungry animation when isHungerFlag is set.
     */
    private fun bindPetView() {
        dialogBinding?.apply {
            ivTitle.setImageResource(R.drawable.pet_sign_title)
            tvToHouse.text = BasicConfig.INSTANCE.appContext.getString(R.string.v_229_goPetKennel)

            bgPet.visibility = View.VISIBLE
            ivHouse.visibility = View.GONE
            petPag.visibility = View.VISIBLE
            // A repeat count of -1 makes the PAG animation loop indefinitely.
            petPag.setRepeatCount(-1)

            val petInfo = PetModel.getInstance().myPetInfo
            // When myPetInfo is null, pagUrl is null as well and is passed on to LoadAsync as it
            // is.
            val pagUrl = if (petInfo != null && petInfo.isHungerFlag) {
                petInfo.getHungerPagUrl()
            } else {
                petInfo?.getPetPagUrl()
            }

            // Loads the file asynchronously; when it yields null, the view is given no composition
            // and nothing plays.
            PAGFile.LoadAsync(pagUrl) { pagFile ->
                if (pagFile != null) {
                    petPag.setComposition(pagFile)
                    petPag.play()
                }
            }
        }
    }

    /**
     * Fills the day slots by list index, where index i drives the views numbered i + 1, so
     * signList[0] is day 1. Entries beyond index 6 are ignored, and a shorter list leaves the
     * remaining slots as they were.
     */
    private fun setData(data: SignDataResult) {
        dialogBinding?.apply {
            // This return leaves setData itself, so a null list also skips the seven-day streak
            // row below.
            if (data.signList == null) return

            for (i in data.signList.indices) {
                when (i) {
                    0 -> {
                        // A signed day shows both its mask and its check mark and an unsigned day
                        // hides both, so binding again reflects the current status.
                        mask1.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        ivHasSign1.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        if (data.signList[i].prizeList != null) {
                            // Every prize is written into the same image and text view, so when a
                            // day has several prizes only the last one stays visible. The name is
                            // looked up in the translation map by getLang and becomes null, which
                            // shows blank, when that key is missing.
                            data.signList[i].prizeList?.forEach { item ->
                                prizeDay1.load(item.getPrizeImgUrl()) {
                                    size(80, 80)
                                }
                                tvPrizeName1.text = item.getPrizeNameI18n()?.get(getLang())
                            }
                        }
                        // getCurDayOfWeek is compared one-based. A value of 1 matches index 0, so
                        // today's check mark grows from scale 0 to 1 over 600 ms.
                        if (data.getCurDayOfWeek() == i + 1) {
                            ivHasSign1.scaleX = 0f
                            ivHasSign1.scaleY = 0f
                            ivHasSign1.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
                        }
                    }
                    // Cases 1 to 6 repeat the day 1 steps against the views numbered 2 to 7.
                    1 -> {
                        mask2.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        ivHasSign2.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        if (data.signList[i].prizeList != null) {
                            data.signList[i].prizeList?.forEach { item ->
                                prizeDay2.load(item.getPrizeImgUrl()) {
                                    size(80, 80)
                                }
                                tvPrizeName2.text = item.getPrizeNameI18n()?.get(getLang())
                            }
                        }
                        if (data.getCurDayOfWeek() == i + 1) {
                            ivHasSign2.scaleX = 0f
                            ivHasSign2.scaleY = 0f
                            ivHasSign2.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
                        }
                    }
                    2 -> {
                        mask3.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        ivHasSign3.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        if (data.signList[i].prizeList != null) {
                            data.signList[i].prizeList?.forEach { item ->
                                prizeDay3.load(item.getPrizeImgUrl()) {
                                    size(80, 80)
                                }
                                tvPrizeName3.text = item.getPrizeNameI18n()?.get(getLang())
                            }
                        }
                        if (data.getCurDayOfWeek() == i + 1) {
                            ivHasSign3.scaleX = 0f
                            ivHasSign3.scaleY = 0f
                            ivHasSign3.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
                        }
                    }
                    3 -> {
                        mask4.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        ivHasSign4.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        if (data.signList[i].prizeList != null) {
                            data.signList[i].prizeList?.forEach { item ->
                                prizeDay4.load(item.getPrizeImgUrl()) {
                                    size(80, 80)
                                }
                                tvPrizeName4.text = item.getPrizeNameI18n()?.get(getLang())
                            }
                        }
                        if (data.getCurDayOfWeek() == i + 1) {
                            ivHasSign4.scaleX = 0f
                            ivHasSign4.scaleY = 0f
                            ivHasSign4.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
                        }
                    }
                    4 -> {
                        mask5.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        ivHasSign5.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        if (data.signList[i].prizeList != null) {
                            data.signList[i].prizeList?.forEach { item ->
                                prizeDay5.load(item.getPrizeImgUrl()) {
                                    size(80, 80)
                                }
                                tvPrizeName5.text = item.getPrizeNameI18n()?.get(getLang())
                            }
                        }
                        if (data.getCurDayOfWeek() == i + 1) {
                            ivHasSign5.scaleX = 0f
                            ivHasSign5.scaleY = 0f
                            ivHasSign5.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
                        }
                    }
                    5 -> {
                        mask6.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        ivHasSign6.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        if (data.signList[i].prizeList != null) {
                            data.signList[i].prizeList?.forEach { item ->
                                prizeDay6.load(item.getPrizeImgUrl()) {
                                    size(80, 80)
                                }
                                tvPrizeName6.text = item.getPrizeNameI18n()?.get(getLang())
                            }
                        }
                        if (data.getCurDayOfWeek() == i + 1) {
                            ivHasSign6.scaleX = 0f
                            ivHasSign6.scaleY = 0f
                            ivHasSign6.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
                        }
                    }
                    6 -> {
                        mask7.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        ivHasSign7.visibility = if (data.signList[i].isSignStatus) View.VISIBLE else View.GONE
                        if (data.signList[i].prizeList != null) {
                            data.signList[i].prizeList?.forEach { item ->
                                prizeDay7.load(item.getPrizeImgUrl()) {
                                    size(80, 80)
                                }
                                tvPrizeName7.text = item.getPrizeNameI18n()?.get(getLang())
                            }
                        }
                        if (data.getCurDayOfWeek() == i + 1) {
                            ivHasSign7.scaleX = 0f
                            ivHasSign7.scaleY = 0f
                            ivHasSign7.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
                        }
                    }
                }
            }

            // The streak reward shows only the first entry of getContinuousSevenPrize; a null or
            // empty list leaves that slot unchanged.
            if (data.getContinuousSevenPrize() != null && data.getContinuousSevenPrize().size > 0) {
                prizeDayAll.load(data.getContinuousSevenPrize()[0].getPrizeImgUrl()) {
                    size(80, 80)
                }
                tvPrizeNameAll.text = data.getContinuousSevenPrize()[0].getPrizeNameI18n()?.get(getLang())
            }
            // A streak of 7 or more days marks the reward as earned and plays the same pop-in.
            // Below 7, the mask and check mark are not hidden here, so they keep the state the
            // layout or an earlier bind gave them.
            if (data.getContinuousSignDays() >= 7) {
                maskAll.visibility = View.VISIBLE
                ivHasSignAll.visibility = View.VISIBLE
                ivHasSignAll.scaleX = 0f
                ivHasSignAll.scaleY = 0f
                ivHasSignAll.animate().scaleX(1f).scaleY(1f).setDuration(600).start()
            }
        }
    }

    companion object {
        /**
         * Builds the dialog on the given activity and shows it through XPopup. Passing
         * MainActivity here is what lets dismiss call onSignDialogDismissed.
         */
        fun show(activity: Activity): PetSignDialog {
            val dialog = PetSignDialog(activity)
            XPopup.Builder(activity).asCustom(dialog).show()
            return dialog
        }
    }
}
