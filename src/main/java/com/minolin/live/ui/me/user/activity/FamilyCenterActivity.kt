/*
 * Shows a paged, searchable list of families and lets the user apply to join one, withdraw a
 * pending application or open a family's page; a create entry is enabled only when the login
 * user's level reaches a limit returned by the server. searchFamily loads pages of 20 into
 * FamilyAdapter and records the page and key that load-more continues from. Each row's buttonType
 * chooses both the join button's look and what tapping it does. That value changes after apply or
 * cancel responses and when a FamilyEvent arrives. The search box's watcher trims leading spaces
 * and reloads the unfiltered first page whenever the text becomes empty.
 */
package com.minolin.live.ui.me.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.nortevex.singleclick.onSingleClick
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minolin.core.family.bean.FamilyInfo
import com.minolin.core.family.event.FamilyEvent
import com.minolin.core.family.model.FamilyModel
import com.minolin.core.user.IUserCore
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.blankj.utilcode.util.KeyboardUtils
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.libcommon.utils.InvisibleCharFilter
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.ui.me.user.dialog.CreateOrEditFamilyDialog
import com.minolin.live.ui.me.user.dialog.FamilyRuleDialog
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.VipResourceUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.urls.WebUrls
import kotlin.math.min

/**
 * 家族中心
 */
class FamilyCenterActivity : BaseActivity() {
    private var tvCreateTips:TextView? = null
    private var llCreateFamily:View? = null
    private var searchEdit: EditText? = null
    private var clearIcon: ImageView? = null
    private var searchIcon: ImageView? = null
    private var tvNoData: TextView? = null
    private var createFamilyLimit: Int = 0
    /**
     * Last page that loaded successfully; load-more asks for the page after it, so a failed page
     * is asked for again next time.
     */
    private var currentPage=1
    /**
     * Key of the list now shown, set only when a first page succeeds, so a failed new search keeps
     * paging the old results.
     */
    private var currentKey: String? = null

    /**
     * Created with an empty list and attached to the RecyclerView in initViews; every network
     * callback reads and updates this one instance.
     */
    private val familyAdapter=FamilyAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_center)
        initViews()
    }

    override fun onDestroy() {
        if (searchEdit != null ) {
            searchEdit?.removeTextChangedListener(searchTextWatcher)
        }
        super.onDestroy()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.btn_back).run {
            onSingleClick {finish()}
        }

        tvCreateTips=findViewById(R.id.tv_create_tips)

        // Starts disabled so it takes no clicks until the rule response shows the user's level is
        // high enough; a failed request or a code other than 200 leaves it disabled.
        llCreateFamily=findViewById<View>(R.id.ll_create_family).apply{
            this.isEnabled = false
        }
        FamilyModel.getInstance().getFamilyRule(object : RxNetClient.ResponseCallback<SafeJsonObject>(){
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                val code = response.readInt("code")
                if (code == 200) {
                    val data = response.getObjectOrNull("data")
                    val createFamilyLimit = data.readInt("createFamilyLimit")

                    this@FamilyCenterActivity.createFamilyLimit = createFamilyLimit
                    tvCreateTips?.text = StringResUtil.getFormattedString(R.string.v237_creatfamily_limit_tips,createFamilyLimit.toString())

                    val userInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo

                    // The entry opens when the level equals or passes the limit, for example limit
                    // 10 with level 10 enables it and level 9 turns it grey; missing cached user
                    // info also keeps it disabled.
                    if (userInfo != null && userInfo.experLevel >= createFamilyLimit) {
                        llCreateFamily?.isEnabled = true
                        llCreateFamily?.setBackgroundResource(R.drawable.shape_gradient_b9803c_4d3418)
                    }else{
                        llCreateFamily?.isEnabled = false
                        llCreateFamily?.setBackgroundResource(R.drawable.shape_r24_d2d2d2)
                    }

                }
            }
        })
        llCreateFamily?.run {
            onSingleClick {
                // Hides the keyboard before the dialog opens so it does not stay over the dialog.
                KeyboardUtils.hideSoftInput(this@FamilyCenterActivity)
                CreateOrEditFamilyDialog.show(this@FamilyCenterActivity, true, null)
            }
        }

        findViewById<View>(R.id.btn_rank).run {
            onSingleClick {
               CommonWebViewActivity.startWithTitleType(this@FamilyCenterActivity,
                              3,
                              WebUrls.FAMILY_RANK)
            }
        }

        findViewById<View>(R.id.btn_query).run {

            onSingleClick {
                FamilyRuleDialog.show(this@FamilyCenterActivity)
            }
        }

        tvNoData=findViewById(R.id.tv_no_data)

        findViewById<RecyclerView>(R.id.rv_family).apply {
            val llm= LinearLayoutManager(this@FamilyCenterActivity)
            setLayoutManager(llm)
            setAdapter(familyAdapter)

            // The next page is requested with the same key that loaded the current first page.
            familyAdapter.setOnLoadMoreListener({ searchFamily(currentKey, currentPage + 1) }, this)
            familyAdapter.setOnItemClickListener { _, _, position->
                if (position >= familyAdapter.data.size) {
                    return@setOnItemClickListener
                }
                familyAdapter.data[position].let {
                    val intent = Intent(this@FamilyCenterActivity, FamilyMainActivity::class.java)
                    intent.putExtra("familyId", it.familyId)
                    startActivity(intent)
                }
            }

            familyAdapter.setOnItemChildClickListener{_, view, position ->
                if (position >= familyAdapter.data.size) return@setOnItemChildClickListener

                // The action follows the row's buttonType: 1 (pending) asks before withdrawing, 2
                // (full) does nothing, and any other value sends a join request, matching the
                // labels set in convert.
                familyAdapter.data[position].let{info->
                    if (view.id == R.id.btn_join){
                        if ( info.buttonType == 1){
                            dialog.showOkCancelDialog(
                                "",
                                BasicConfig.INSTANCE.appContext.getString(R.string.v237_cancle_application_tips),
                                BasicConfig.INSTANCE.appContext.getString(R.string.confirm),
                                BasicConfig.INSTANCE.appContext.getString(R.string.cancel),
                                object : CommonDialog.DialogListener {
                                    override fun onConfirm() {
                                        cancelApply(position, info)
                                    }

                                    override fun onCancel() {

                                    }
                                }
                            )
                        }else if (info.buttonType == 2){

                        } else {
                            applyToJoinFamily(position, info)
                        }
                    }
                }
            }

            // Loads the first page with no keyword as soon as the list is set up.
            searchFamily(null, 1)
        }


        searchEdit = findViewById(R.id.search_edit)
        clearIcon = findViewById(R.id.iv_clear)
        searchIcon = findViewById(R.id.search_icon)
        // Returning null keeps the typed text unchanged, while returning the sanitized string
        // replaces it; this filter runs before the 20-character length limit.
        val customFilter = InputFilter { source, start, end, dest, dstart, dend ->
            InvisibleCharFilter.sanitize(source.toString()).let {
                if (it == source.toString()) null else it
            }
        }
        val lengthFilter = InputFilter.LengthFilter(20)

        searchEdit?.setFilters(arrayOf(customFilter, lengthFilter))
        searchEdit?.setOnClickListener {
            searchEdit?.clearFocus()
            // Dropping focus and taking it again before showing the keyboard makes a tap bring the
            // keyboard up even when the field already has focus.
            searchEdit?.requestFocus()
            searchEdit?.let { KeyboardUtils.showSoftInput(it) }
        }

        searchEdit?.addTextChangedListener(searchTextWatcher)

        // Only the IME search action is consumed (returns true) and starts a new first-page search
        // with the trimmed text; any other action falls through to the default handling.
        searchEdit?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFamily(searchEdit?.text.toString().trim(),1)
                KeyboardUtils.hideSoftInput(this@FamilyCenterActivity)
                return@setOnEditorActionListener true
            }

            false
        }

        searchIcon?.run {
            onSingleClick {
                searchFamily(searchEdit?.text.toString().trim(),1)
                KeyboardUtils.hideSoftInput(this@FamilyCenterActivity)
            }
        }
        clearIcon?.run {
            onSingleClick {
                // setText("") fires afterTextChanged, which reloads the unfiltered first page on
                // empty text; the call below then asks for that page as well.
                if (!TextUtils.isEmpty(searchEdit?.text.toString().trim())) {
                    searchEdit?.setText("")
                }
                searchFamily(null, 1)
            }
        }
    }

    /**
     * A 200 response with data 2 opens that family's page and closes this screen; any other data
     * marks the row pending (buttonType 1) and redraws only that row. Other codes show the server
     * message, and errors are only printed.
     */
    private fun applyToJoinFamily(position: Int, familyInfo: FamilyInfo) {
        FamilyModel.getInstance().applyJoinFamily(familyInfo.familyId, object : RxNetClient.ResponseCallback<SafeJsonObject>(){
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {

                if (response.readInt("code") == 200){
                    val data = response.readInt("data")

                    if (data == 2){
                        val intent = Intent(this@FamilyCenterActivity, FamilyMainActivity::class.java)
                        intent.putExtra("familyId", familyInfo.familyId)
                        startActivity(intent)
                        finish()
                    }else{
                        familyInfo.buttonType = 1
                        familyAdapter.notifyItemChanged(position)
                    }

                }else{
                    toast(response.readString("message"))
                }
            }

        })
    }

    /**
     * On success buttonType goes back to 0, so the row shows the join button again; other codes
     * show the server message.
     */
    private fun cancelApply(position: Int, familyInfo: FamilyInfo) {
        FamilyModel.getInstance().cancelJoinFamily(familyInfo.familyId, object : RxNetClient.ResponseCallback<SafeJsonObject>(){
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: SafeJsonObject) {
                if (response.readInt("code") == 200){
                    familyInfo.buttonType = 0
                    familyAdapter.notifyItemChanged(position)
                }else{
                    toast(response.readString("message"))
                }
            }
        })
    }


    private val searchTextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Leading whitespace is removed in place, for example " ab" with the cursor at 3 becomes
        // "ab" with the cursor at min(3, 2) = 2. setText calls this method again, but the second
        // pass sees no leading space and stops.
        override fun afterTextChanged(s: Editable) {
            s.toString().let { text ->
                val trimmedText = text.trimStart()
                if (text != trimmedText) {
                    // 保存原始选择开始位置（光标位置）
                    val selectionStart = if (searchEdit?.selectionStart == 1 || searchEdit == null) 0 else searchEdit!!.selectionStart
                    searchEdit?.setText(trimmedText)

                    // 调整光标位置，确保不超过修剪后的文本长度
                    searchEdit?.setSelection(min(selectionStart, trimmedText.length))
                }

                // 控制 clearIcon 的可见性
                if (trimmedText.isNotEmpty()) {
                    clearIcon?.visibility = View.VISIBLE
                } else {
                    clearIcon?.visibility = View.GONE
                    // Emptying the field by any means brings back the unfiltered first page.
                    searchFamily(null, 1)
                }
            }
        }
    }

    /**
     * Runs on the main thread when a FamilyEvent is delivered through EventBus. Event 2 copies the
     * new buttonType into the first row whose familyId matches and redraws only that row. Event 12
     * closes the screen, and other event values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyEvent(familyEvent: FamilyEvent) {

        if (familyEvent.event == 2){
            for (i in 0 until familyAdapter.itemCount) {
                val familyInfo: FamilyInfo? = familyAdapter.getItem(i)
                if (familyInfo != null) {
                    if (familyInfo.familyId == familyEvent.familyId) {
                        familyInfo.buttonType = familyEvent.buttonType
                        familyAdapter.notifyItemChanged(i)
                        break
                    }
                }
            }
        }else if (familyEvent.event == 12){
            finish()
        }
    }


    /**
     * Binds one FamilyInfo per row. Registering btn_join as a child click target is what routes
     * its taps to setOnItemChildClickListener in initViews instead of the row click listener.
     */
    class FamilyAdapter (list: MutableList<FamilyInfo>) : BaseQuickAdapter<FamilyInfo, BaseViewHolder>(
        R.layout.item_family, list) {
        override fun convert(helper: BaseViewHolder, item: FamilyInfo) {
            helper.getView<ImageView>(R.id.iv_cover).run {
                val coverUrl = item.frontCover

                // Requests a 180 by 180 image so the cover is not decoded at full size.
                this.load(coverUrl) {
                    size(180,180)
                }
            }

            helper.getView<TextView>(R.id.tv_member_num).run {
                // Shows members against the limit, for example 12/50.
                this.text = "${item.memberNum}/${item.memberNumLimit}"
            }

            helper.getView<TextView>(R.id.tv_family_name).run {
                // String templates turn a null title, description or name into the text "null"
                // rather than failing.
                this.text = "${item.familyTitle}"
            }
            helper.getView<TextView>(R.id.tv_family_desc).run {
                this.text = "${item.familyDesc}"
            }

            helper.getView<ImageView>(R.id.iv_avatar).run {
                ImageLoader.loadCircleImage(
                    item.familyOwnerAvatar,
                    this,
                    item.familyOwnerVipLevel >= 5,
                    50,
                    50
                )
            }

            helper.getView<TextView>(R.id.tv_id).run {
                this.text = "ID:${item.familyOwnerAppNoStr}"
            }

            helper.getView<ImageView>(R.id.iv_country).run {
                val familyOwnerCountryIcon = item.familyOwnerCountryIcon
                this.load(familyOwnerCountryIcon) {
                    size(40, 40)
                }
            }

            VipResourceUtils.applyVipNameStyle(
                helper.getView<AnimatedGradientTextView>(R.id.tv_nick),
                item.familyOwnerVipLevel,
                R.color.color_999999,
                "${item.familyOwnerName}"
            )

            helper.getView<TextView>(R.id.btn_join).run {
                // 1 shows the grey "apply" label for a pending request, 2 shows the grey "full"
                // label, and any other value shows the gradient "join" button.
                when (item.buttonType) {
                    1 -> {
                        this.text = BasicConfig.INSTANCE.appContext.getString(R.string.apply)
                        this.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)
                    }
                    2 -> {
                        this.text = BasicConfig.INSTANCE.appContext.getString(R.string.v237_full)
                        this.setBackgroundResource(R.drawable.btn_d2d2d2_corner50)

                    }
                    else -> {
                        this.text = BasicConfig.INSTANCE.appContext.getString(R.string.join)
                        this.setBackgroundResource(R.drawable.shape_gradient_b9803c_4d3418)
                    }
                }
            }
            helper.addOnClickListener(R.id.btn_join)
        }
    }

    /**
     * Asks for pages of 20 rows. A successful first page replaces the list and records the key. A
     * later page adds its rows, or ends load-more when it comes back empty or null. A failed first
     * page leaves the list as it was, while a failed later page is reported to the adapter as a
     * load-more failure.
     */
    private fun searchFamily(key:String?, page:Int) {
        FamilyModel.getInstance().searchFamily(key, page, 20,object : RxNetClient.ResponseCallback<ServiceResult<List<FamilyInfo>>>(){
            override fun onError(e: Exception?) {
                e?.printStackTrace()
                if (page > 1) {
                    familyAdapter.loadMoreFail()
                }
            }

            override fun onResponse(response: ServiceResult<List<FamilyInfo>>) {
                if (response.isSuccess){

                    currentPage = page

                    if (page == 1) {
                        currentKey = key
                        familyAdapter.setNewData(response.data)
                        // A first page shorter than 20 shows there is no second page, so load-more
                        // ends at once; with exactly 20 rows it stays on and asks for page 2 when
                        // the end of the list is reached.
                        if (familyAdapter.data.size < 20) {
                            familyAdapter.loadMoreEnd(true)
                        }
                    } else {
                        if (response.data != null && !response.data.isEmpty()) {
                            familyAdapter.addData(response.data)
                        } else {
                            familyAdapter.loadMoreEnd(true)
                        }
                    }
                    // Runs after every successful response, including after loadMoreEnd, so the
                    // load-more state is reset for each page.
                    familyAdapter.loadMoreComplete()

                    // The empty-state text follows the adapter's item count after each successful
                    // load, so an empty search result shows it.
                    tvNoData?.visibility = if (familyAdapter.itemCount>0) View.GONE else View.VISIBLE

                } else if (page > 1) {
                    familyAdapter.loadMoreFail()
                }
            }
        })
    }

}
