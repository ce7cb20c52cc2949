/*
 * Runs a pet shop screen with four horizontal lists (food, brand, bed, toy), each backed by its
 * own PetShopAdapter. onCreate reads the app language and pet type, and initViews passes the RTL
 * flag to the adapters and attaches one click rule per list. initData then fetches the shop and
 * fills all four adapters. Tapping an item's button goes to buyItem or useItem. On code 200, these
 * change the PetShopItem in place, refresh the rows and post a PetEvent asking for the space info
 * to be updated. Buy and use taps are each throttled to one per second across all lists.
 */
package com.minolin.live.ui.pet.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.pet.bean.PetShopItem
import com.minolin.core.pet.bean.PetShopResult
import com.minolin.core.pet.event.PetEvent
import com.minolin.core.pet.model.PetModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.utils.VipResourceUtils
import app.urls.WebUrls
import org.greenrobot.eventbus.EventBus

class PetShopActivity : BaseActivity() {
    /**
     * Set in onCreate before initViews copies it into the adapters; a later change would not reach
     * them.
     */
    private var isArabic:Boolean = false

    private var petType = 0

    private var foodAdapter = PetShopAdapter()
    private var brandAdapter = PetShopAdapter()
    private var bedAdapter = PetShopAdapter()
    private var toyAdapter = PetShopAdapter()

    private var foodView: RecyclerView? = null
    private var brandView: RecyclerView? = null
    private var bedView: RecyclerView? = null
    private var toyView: RecyclerView? = null

    /**
     * Times of the last accepted buy and use requests, shared by all four lists.
     */
    private var lastBuyTime = 0L
    private var lastUseTime = 0L

    private fun initData() {
        PetModel.getInstance().getPetShopList(petType,object : RxNetClient.ResponseCallback<ServiceResult<PetShopResult>>(){
            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<PetShopResult>) {
                // All four lists are replaced together; an error, failure or null data leaves them
                // unchanged.
                if (response.isSuccess && response.data != null) {
                    foodAdapter.setNewData(response.data.foodList)
                    brandAdapter.setNewData(response.data.brandList)
                    bedAdapter.setNewData(response.data.bedList)
                    toyAdapter.setNewData(response.data.toyList)
                }
            }
        })
    }

    /**
     * idx is used to refresh only the bought item's row.
     */
    private fun buyItem(adapter: PetShopAdapter,idx:Int,item:PetShopItem) {
        val now = System.currentTimeMillis()
        // Example: an accepted tap at 1000 ms makes a tap at 1500 ms return here. The time is
        // stored before the request, so a failed request still blocks taps for a second.
        if ((now - lastBuyTime) < 1000) {
            return
        }
        lastBuyTime = now
        PetModel.getInstance().buyPetItem(item.id,object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                // The toast shows the server message whatever the code; only 200 updates local
                // state.
                if (response.readInt("code") == 200) {
                    item.purseFlag = 1
                    // Stackable items (holdLimit > 0) gain one unit, capped at the limit. Other
                    // items get their validity reset to durationDays.
                    if (item.holdLimit > 0) {
                        if (item.quantityNum < item.holdLimit) {
                            item.quantityNum += 1
                        }
                    } else {
                        item.days = item.durationDays
                    }
                    adapter.notifyItemChanged(idx)
                    EventBus.getDefault().post(PetEvent(PetEvent.EVENT_UPDATE_SPACE_INFO))
                }
                SingleToast.showLong(response.readString("message"))
            }
        })
    }

    /**
     * Marks item as the one in use within the given adapter's list.
     */
    private fun useItem(adapter: PetShopAdapter,item:PetShopItem) {
        // An item already in use sends no request.
        if (item.useStatus == 1) {
            return
        }
        val now = System.currentTimeMillis()
        if ((now - lastUseTime) < 1000) {
            return
        }
        lastUseTime = now
        PetModel.getInstance().usePetItem(item.id,object : RxNetClient.ResponseCallback<SafeJsonObject>() {
            override fun onError(throwable: Exception?) {
                throwable?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200) {
                    // Clears the in-use mark on every owned item in this list before marking the
                    // chosen one. Several rows may change, so the whole list is redrawn.
                    for (i in 0 until adapter.itemCount) {
                        if (adapter.getItem(i)?.purseFlag == 1) {
                            adapter.getItem(i)?.useStatus = 0
                        }
                    }
                    item.useStatus  = 1
                    adapter.notifyDataSetChanged()
                    EventBus.getDefault().post(PetEvent(PetEvent.EVENT_UPDATE_SPACE_INFO))
                }
                SingleToast.showLong(response.readString("message"))
            }
        })
    }

    private fun initViews() {
        findViewById<View>(R.id.btn_back)!!.onSingleClick { finish() }

        findViewById<View>(R.id.btn_rule)!!.onSingleClick {
            // Opens the shop rules page in the in-app web view.
            CommonWebViewActivity.startWithTitleType(this,3, WebUrls.ALADDIN_PET_RULE)
        }
        foodView = findViewById(R.id.rv_food)
        brandView = findViewById(R.id.rv_brand)
        bedView = findViewById(R.id.rv_bed)
        toyView = findViewById(R.id.rv_toy)

        // The flag must reach the adapters before they bind rows, since it decides the price text
        // order.
        foodAdapter.setRtl(isArabic)
        brandAdapter.setRtl(isArabic)
        bedAdapter.setRtl(isArabic)
        toyAdapter.setRtl(isArabic)

        foodView?.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        foodView?.adapter = foodAdapter
        // Rule for a button tap: a stackable item can only be bought, and only while below its
        // limit. Any other item is used if owned, otherwise bought. The position check guards
        // against taps after the data shrank.
        foodAdapter.setOnItemChildClickListener { adapter, _, position ->
            if (position < foodAdapter.itemCount) {
                val item = foodAdapter.getItem(position)
                if (item != null) {
                    if (item.holdLimit > 0) {
                        if (item.quantityNum < item.holdLimit) {
                            buyItem(foodAdapter,position,item)
                        }
                    } else {
                        if (item.purseFlag == 1) {
                            useItem(foodAdapter, item)
                        } else {
                            buyItem(foodAdapter, position, item)
                        }
                    }
                }
            }
        }

        // Same tap rule as the food list, applied to the brand adapter.
        brandView?.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        brandView?.adapter = brandAdapter
        brandAdapter.setOnItemChildClickListener { adapter, _, position ->
            if (position < brandAdapter.itemCount) {
                val item = brandAdapter.getItem(position)
                if (item != null) {
                    if (item.holdLimit > 0) {
                        if (item.quantityNum < item.holdLimit) {
                            buyItem(brandAdapter,position,item)
                        }
                    } else {
                        if (item.purseFlag == 1) {
                            useItem(brandAdapter, item)
                        } else {
                            buyItem(brandAdapter, position, item)
                        }
                    }
                }
            }
        }

        // Same tap rule, applied to the bed adapter.
        bedView?.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        bedView?.adapter = bedAdapter
        bedAdapter.setOnItemChildClickListener { adapter, _, position ->
            if (position < bedAdapter.itemCount) {
                val item = bedAdapter.getItem(position)
                if (item != null) {
                    if (item.holdLimit > 0) {
                        if (item.quantityNum < item.holdLimit) {
                            buyItem(bedAdapter,position,item)
                        }
                    } else {
                        if (item.purseFlag == 1) {
                            useItem(bedAdapter, item)
                        } else {
                            buyItem(bedAdapter, position, item)
                        }
                    }
                }
            }
        }

        // Same tap rule, applied to the toy adapter.
        toyView?.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        toyView?.adapter = toyAdapter
        toyAdapter.setOnItemChildClickListener { adapter, _, position ->
            if (position < toyAdapter.itemCount) {
                val item = toyAdapter.getItem(position)
                if (item != null) {
                    if (item.holdLimit > 0) {
                        if (item.quantityNum < item.holdLimit) {
                            buyItem(toyAdapter,position,item)
                        }
                    } else {
                        if (item.purseFlag == 1) {
                            useItem(toyAdapter, item)
                        } else {
                            buyItem(toyAdapter, position, item)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_shop)
        // Must run before initViews, which reads isArabic.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR)
        // A missing extra or a null intent requests the shop for type 0.
        petType = intent?.getIntExtra("petType",0) ?: 0
        initViews()
        initData()
    }

    /**
     * Binds one shop item: icon, price, stock or validity label, action button and VIP badge. Each
     * branch sets every affected view property because rows are recycled.
     */
    class PetShopAdapter : BaseQuickAdapter<PetShopItem, BaseViewHolder>(R.layout.item_pet_shop) {

        private var isRtl = false

        fun setRtl(rtl: Boolean) {
            isRtl = rtl
        }

        override fun convert(helper: BaseViewHolder, item: PetShopItem) {
            helper.run {
                val ivCoin = getView<ImageView>(R.id.iv_coin)
                val tvPrice = getView<TextView>(R.id.tv_price)
                val ivItem = getView<ImageView>(R.id.iv_item)
                val tvLimit = getView<TextView>(R.id.tv_limit)
                val ivVipLimit = getView<ImageView>(R.id.iv_vip_limit)
                val tvPurchase = getView<TextView>(R.id.tv_purchase)

                val imgUrl = item.iconUrl
                // Coil loads the icon URL into the item image on every bind.
                val imageLoader = Coil.imageLoader(ivItem.context)
                val request = ImageRequest.Builder(ivItem.context)
                    .data(imgUrl)
                    .target(ivItem)
                    .build()
                imageLoader.enqueue(request)
                // Free items hide the coin icon and show the "free" string instead of a price.
                if (item.isFreeFlag) {
                    ivCoin.visibility = View.GONE
                    tvPrice.text = BasicConfig.INSTANCE.appContext.getString(R.string.free)
                } else {
                    ivCoin.visibility = View.VISIBLE
                    // Example: priceGold 100 and durationDays 7 give "100/7" plus the days string,
                    // or "7/100" plus the days string when RTL.
                    if (item.durationDays > 0) {
                        if (isRtl) {
                            tvPrice.text = item.durationDays.toString() + "/" + item.priceGold + BasicConfig.INSTANCE.appContext.getString(R.string.days)
                        } else {
                            tvPrice.text = item.priceGold.toString() + "/" + item.durationDays + BasicConfig.INSTANCE.appContext.getString(R.string.days)
                        }
                    } else {
                        tvPrice.text = item.priceGold.toString()
                    }
                }
                if (item.holdLimit > 0) {
                    // The drawable is cleared because a recycled row may still carry the validity
                    // icon.
                    tvLimit.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                    // Shows stock as held over limit, e.g. "2/5".
                    tvLimit.text = item.quantityNum.toString() + "/" + item.holdLimit
                    tvLimit.visibility = View.VISIBLE
                } else {
                    // Other items show remaining days with the ic_valid_time icon, but only when
                    // days > 0 and the item is not free.
                    if (item.days > 0 && !item.isFreeFlag) {
                        tvLimit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_valid_time,0,0,0)
                        tvLimit.text = item.days.toString() + BasicConfig.INSTANCE.appContext.getString(R.string.days)
                        tvLimit.visibility = View.VISIBLE
                    } else {
                        tvLimit.visibility = View.GONE
                    }
                }
                if (item.holdLimit > 0) {
                    // The button looks disabled once quantity equals the limit; the shadow color
                    // follows the same state.
                    tvPurchase.setBackgroundResource(if (item.quantityNum == item.holdLimit) R.drawable.bg_purchase_disable else R.drawable.bg_purchase_enable)
                    tvPurchase.text = BasicConfig.INSTANCE.appContext.getString(R.string.v_229_buy)
                    tvPurchase.setShadowLayer(5f,0f,4f,if (item.quantityNum == item.holdLimit) Color.parseColor("#6c6e70") else Color.parseColor("#40750B"))
                } else {
                    // Owned non-stackable items show "in use" with the disabled look, or "use".
                    // Items not yet owned show "buy".
                    if (item.purseFlag == 1) {
                        if (item.useStatus == 1) {
                            tvPurchase.setBackgroundResource(R.drawable.bg_purchase_disable)
                            tvPurchase.text = BasicConfig.INSTANCE.appContext.getString(R.string.v_229_inUse)
                            tvPurchase.setShadowLayer(5f,0f,4f,Color.parseColor("#6c6e70"))
                        } else {
                            tvPurchase.setBackgroundResource(R.drawable.bg_use)
                            tvPurchase.text = BasicConfig.INSTANCE.appContext.getString(R.string.v_229_use)
                            tvPurchase.setShadowLayer(5f,0f,4f,Color.parseColor("#a14711"))
                        }
                    } else {
                        tvPurchase.setBackgroundResource(R.drawable.bg_purchase_enable)
                        tvPurchase.text = BasicConfig.INSTANCE.appContext.getString(R.string.v_229_buy)
                        tvPurchase.setShadowLayer(5f,0f,4f,Color.parseColor("#40750B"))
                    }
                }
                // A positive vipLevel shows a badge image picked by level; otherwise the badge is
                // hidden.
                if (item.vipLevel > 0) {
                    ivVipLimit.setImageResource(VipResourceUtils.getPetShopItemRes(item.vipLevel))
                    ivVipLimit.visibility = View.VISIBLE
                } else {
                    ivVipLimit.visibility = View.GONE
                }
                // Registers the button as a child view so the item-child click listeners set in
                // initViews receive its taps.
                addOnClickListener(R.id.tv_purchase)
            }
        }
    }
}
