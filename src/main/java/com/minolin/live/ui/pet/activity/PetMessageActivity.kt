/*
 * Shows the interactions recorded for one pet as a vertical list. onCreate reads the pet id from
 * the intent, wires the back button and the list, then asks PetModel for the records. A successful
 * reply replaces the adapter's data. PetMsgAdapter then turns each PetMsgInfo into an avatar and a
 * sentence, with the interaction value drawn in a fixed color.
 */
package com.minolin.live.ui.pet.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.pet.bean.PetMsgInfo
import com.minolin.core.pet.model.PetModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.VipResourceUtils

class PetMessageActivity : BaseActivity() {
    private val msgAdapter = PetMsgAdapter()

    private var petId:Long = 0

    private fun initData() {
        PetModel.getInstance().getPetInteractRecord(petId,object : RxNetClient.ResponseCallback<ServiceResult<List<PetMsgInfo>>>(){
            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<PetMsgInfo>>) {
                // A failed or unsuccessful reply leaves the list as it was; errors are only
                // printed.
                if (response.isSuccess) {
                    msgAdapter.setNewData(response.data)
                }
            }
        })
    }

    private fun initViews() {
        findViewById<View>(R.id.btn_back)!!.onSingleClick {
            finish()
        }
        findViewById<RecyclerView>(R.id.msg_list_view)!!.run {
            layoutManager = LinearLayoutManager(this@PetMessageActivity)
            adapter = msgAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_message)
        // A missing extra or a null intent gives id 0, which is still sent to the request.
        petId = intent?.getLongExtra("petId",0) ?: 0L
        initViews()
        initData()
    }


    /**
     * Binds one interaction row; the colored range is found by offset arithmetic on the string
     * template rather than by searching the finished text.
     */
    class PetMsgAdapter : BaseQuickAdapter<PetMsgInfo, BaseViewHolder>(R.layout.item_pet_msg) {
        override fun convert(helper: BaseViewHolder, item: PetMsgInfo) {
            helper.run {
                val topLine = getView<View>(R.id.top_line)
                val ivAvatar = getView<ImageView>(R.id.iv_avatar)
                val tvContent = getView<TextView>(R.id.tv_content)
                // Hides the connector line above the first row only.
                topLine.visibility = if (layoutPosition == 0 ) View.GONE else View.VISIBLE
                ImageLoader.loadCircleImage(item.interactAvatar,ivAvatar,VipResourceUtils.isVipQualified(item.userVipInfo),100,100)
                // Tapping the avatar opens the profile of the user who interacted.
                ivAvatar.onSingleClick {
                    UserNavigator.openUserInfo(mContext,item.interactUid)
                }
                var interactNick:String
                // Names longer than 8 characters become their first 8 plus "...", so a shown name
                // is at most 11 characters long, and that length feeds the offset at the shift
                // below.
                if (item.interactNick.length > 8) {
                    interactNick = item.interactNick.substring(0,8)
                    interactNick += "..."
                } else {
                    interactNick = item.interactNick
                }
                // Width of the colored range: the value's digits, so 25 gives 2.
                var len = item.interactValue.toString().length
                var start = 0
                var content = ""
                // An interactType other than 0, 1 or 2 leaves content empty and start 0, so the
                // row shows no text.
                when(item.interactType) {
                    0 -> {
                        // Position of "{1}" in the raw resource text, or -1 when it is absent.
                        start = BasicConfig.INSTANCE.appContext.getString(R.string.v_229_visited_touchPet_petCoins_value).indexOf("{1}",0,false)
                        content = String.format(StringResUtil.getMatchStringRes(R.string.v_229_visited_touchPet_petCoins_value),interactNick, item.interactValue.toString())
                    }
                    1 -> {
                        start = BasicConfig.INSTANCE.appContext.getString(R.string.v_229_visited_playedPet_petCoins_value).indexOf("{1}",0,false)
                        content = String.format(StringResUtil.getMatchStringRes(R.string.v_229_visited_playedPet_petCoins_value),interactNick, item.interactValue.toString())
                    }
                    2 -> {
                        start = BasicConfig.INSTANCE.appContext.getString(R.string.v_229_visited_fedPet_food_value).indexOf("{1}",0,false)
                        content = String.format(StringResUtil.getMatchStringRes(R.string.v_229_visited_fedPet_food_value),interactNick, item.interactValue.toString() + "%")
                        // For feeding, the "%" suffix is part of the colored range, so 25 gives
                        // "25%" and len 3.
                        len = (item.interactValue.toString() + "%").toString().length
                    }
                }
                // Shift the value placeholder's position by the nickname that replaces the first 3-char placeholder
                if (start > 0) {
                    // Example: "{1}" at index 20 and the shown name "Alexandr..." of 11 characters
                    // give start 28, so the value occupies 28 to 30.
                    start += (interactNick.length - 3)
                }
                val spannableString = SpannableStringBuilder(content)
                // Skips coloring when the placeholder was not found (-1) or for the unknown-type
                // case (0).
                if (start > 0) {
                    try {
                        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#CC5846")),start,start+len,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
                tvContent.text = spannableString
            }
        }
    }
}
