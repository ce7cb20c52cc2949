/*
 * Shows a horizontal bottom list of a user's pet food items and turns a tap on an item's button
 * into either a feed event or a trip to the pet shop. The companion show() stores userId,
 * selfPetType and targetPetType on a new dialog before XPopup displays it, initPopupContent locks
 * dragging and wires the list, and doAfterShow fetches the items. The adapter labels each row feed
 * or buy from quantityNum, and onItemChildClick takes the same branch when that row's button is
 * tapped.
 */
package com.minolin.live.ui.pet.dialog

import com.lxj.xpopup.XPopup
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.pet.bean.PetShopItem
import com.minolin.core.pet.event.PetEvent
import com.minolin.core.pet.model.PetModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.dialog.BaseBottomPopupView
import com.minolin.live.databinding.PetFoodBinding
import com.minolin.live.ui.pet.activity.PetShopActivity
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile

class PetFoodDialog(context: Context) : BaseBottomPopupView<PetFoodBinding>(context) {
    /**
     * One adapter per dialog: initRecycler attaches it to the list, doAfterShow replaces its data
     * and onItemChildClick reads items back from it.
     */
    private var adapter: PetFoodAdapter = PetFoodAdapter()
    private var isArabic = false
    private var userId: Long = 0
    /**
     * Picks which pet's items are fetched and which pagUrlMap entry is preloaded; at 0 an empty
     * item's tap shows the no-pet toast instead of opening the shop.
     */
    private var selfPetType = 0
    /**
     * Chooses the pagUrlMap entry sent with a feed event, so the animation posted can differ from
     * the one preloaded for selfPetType.
     */
    private var targetPetType = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pet_food
    }

    override fun getViewBinding(): PetFoodBinding {
        return PetFoodBinding.bind(popupImplView)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val popupInfo = this.popupInfo
        if (popupInfo != null) {
            popupInfo.enableDrag = false
            popupInfo.d = false
            bottomPopupContainer.enableDrag(false)
        }
        isArabic = MultiLanguages.equalsLanguage(
            MultiLanguages.getAppLanguage(
                BasicConfig.INSTANCE.appContext
            ), Constants.LANG_AR
        )
        // When dialogBinding is null, initRecycler does nothing, leaving the list without adapter
        // or click listener.
        initRecycler()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Loads the list from userId and selfPetType, so show() must assign both before the popup's show(). On
        // error the trace is printed, its message is shown as a toast and the list keeps its old data.
        PetModel.getInstance()
            .getUserPetItemByType(userId, "FOOD", selfPetType, object :
                RxNetClient.ResponseCallback<ServiceResult<List<PetShopItem>>>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    e?.message?.let { SingleToast.showLong(it) }
                }

                override fun onResponse(response: ServiceResult<List<PetShopItem>>) {
                    if (response.isSuccess) {
                        adapter.setNewData(response.data)
                        for (i in 0 until response.data.size) {
                            // Starts an async load of each item's PAG file for the viewer's own
                            // pet: with selfPetType 2 the key looked up is "2", and a missing map
                            // or key passes a null URL.
                            PAGFile.LoadAsync(response.data[i].pagUrlMap?.get(selfPetType.toString()), null)
                        }
                    }
                }
            })
    }

    private fun initRecycler() {
        val binding: PetFoodBinding? = dialogBinding
        binding?.let {
            it.petFoodList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.petFoodList.adapter = adapter
            // Only child views registered in PetFoodAdapter.convert, here tv_feed, reach this
            // listener.
            adapter.setOnItemChildClickListener { baseAdapter, view, position ->
                onItemChildClick(baseAdapter, view, position)
            }
        }
    }

    private fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // Ignores positions at or past the current item count, such as a late tap after the data
        // was replaced.
        if (i < adapter.itemCount) {
            val item: PetShopItem? = adapter.getItem(i)
            // With quantityNum above 0 the feed event carries the item id and the pagUrlMap URL
            // for targetPetType, not selfPetType; at 0 the tap goes to the shop when selfPetType
            // is above 0, else to a toast.
            item?.let {
                // 当前可用
                if (it.quantityNum > 0) {
                    // 发送消息
                    EventBus.getDefault().post(PetEvent(PetEvent.EVENT_FEED_PET).setItemId(it.id)
                        .setFeedPagUrl(it.pagUrlMap?.get(targetPetType.toString())))
                } else {
                    // 跳转到商店
                    if (selfPetType > 0) {
                        // 如果有可喂养的宠物
                        val intent = Intent(
                            context,
                            PetShopActivity::class.java
                        )
                        intent.putExtra("petType", selfPetType)
                        context.startActivity(intent)
                    } else {
                        // 如果没有可喂养的宠物，弹出toast
                        SingleToast.showLong(
                            BasicConfig.INSTANCE.appContext.getString(R.string.v_229_noPet_experience_tips)
                        )
                    }
                }
                m()
            }
        }
    }

    companion object {
        fun show(context: Context, userId: Long, selfPetType: Int, petType: Int): PetFoodDialog {
            val dialog = PetFoodDialog(context)
            dialog.userId = userId
            dialog.selfPetType = selfPetType
            dialog.targetPetType = petType
            XPopup.Builder(context)
                    .asCustom(dialog)
                    .show()
            return dialog
        }
    }

    class PetFoodAdapter : BaseQuickAdapter<PetShopItem, BaseViewHolder>(R.layout.item_pet_food) {
        override fun convert(helper: BaseViewHolder, item: PetShopItem) {
            val iv_gift_pic = helper.getView<ImageView>(R.id.iv_item)
            val iv_hold_num = helper.getView<TextView>(R.id.tv_hold_num)
            val tv_feed_value = helper.getView<TextView>(R.id.tv_feed_value)
            val tv_feed = helper.getView<TextView>(R.id.tv_feed)
            Coil.imageLoader(iv_gift_pic.context).enqueue(
                ImageRequest.Builder(iv_gift_pic.context)
                    .data(item.iconUrl)
                    .target(iv_gift_pic).build()
            )
            // Stock over limit, e.g. quantityNum 3 and holdLimit 10 give "3/10".
            iv_hold_num.text = "${item.quantityNum}/${item.holdLimit}"
            tv_feed_value.text = "+" + item.feedValue + "%"

            // Same quantityNum > 0 test as onItemChildClick, so the label matches what a tap will
            // do: feed with stock, buy at 0.
            tv_feed.text = if (item.quantityNum > 0) {
                BasicConfig.INSTANCE.appContext.getString(R.string.v_229_feed)
            } else {
                BasicConfig.INSTANCE.appContext.getString(R.string.v_229_buy)
            }
            // Registers tv_feed for the child-click listener set in initRecycler.
            helper.addOnClickListener(R.id.tv_feed)
        }
    }
}
