/*
 * Shows the pet space screen for the uid passed in the launching intent: the owner card, the
 * animated pet, its age, description and feed level, plus the tab buttons. loadPetSpace compares
 * that uid with the signed-in uid to decide which owner-only controls appear, wires the views,
 * then asks PetModel for the space data. The response either shows the purchase view when there is
 * no pet, or fills the pet fields through applyPetDetail. Feeding, playing and caressing each call
 * the server and then play a one-shot PAG animation whose end listener reloads the idle or hunger
 * animation, and all three share the canTap flag. Background music follows the activity lifecycle
 * and the PetModel on/off flag, while PetEvent messages update coins, pet text and feed state.
 */
package com.minolin.live.ui.pet.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.urls.WebUrls
import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.hjq.language.MultiLanguages
import com.minolin.core.Constants
import com.minolin.core.audio.MusicPlayManager
import com.minolin.core.auth.IAuthCore
import com.minolin.core.pet.bean.PetDetailInfo
import com.minolin.core.pet.bean.PetSpaceInfo
import com.minolin.core.pet.event.PetEvent
import com.minolin.core.pet.model.PetModel
import com.minolin.framework.coremanager.CoreDispatcher
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.common.widget.dialog.CommonDialog
import com.minolin.live.ui.pet.dialog.PetFoodDialog
import com.minolin.live.ui.pet.view.PetEditView
import com.minolin.live.ui.pet.view.PetPurchaseView
import com.minolin.live.ui.web.CommonWebViewActivity
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.StringResUtil
import com.minolin.live.utils.VipResourceUtils
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import org.libpag.PAGView

/**
 * Screen state is split between nullable view fields filled by initViews and pet fields filled by
 * applyPetDetail and the space response; click handlers read these at click time, so they always
 * act on the most recently loaded pet.
 */
class PetSpaceActivity : BaseActivity() {

    private var titleText: TextView? = null
    private var showPetButton: ImageView? = null
    private var musicButton: ImageView? = null

    private var ownerAvatar: ImageView? = null
    private var ownerNick: AnimatedGradientTextView? = null
    private var ownerId: AnimatedGradientTextView? = null
    private var petCoinText: TextView? = null
    private var petInfoLayout: View? = null
    private var petPagView: PAGView? = null
    private var nestImage: ImageView? = null
    private var playImage: ImageView? = null
    private var petLabelImage: ImageView? = null
    private var petLabelText: TextView? = null
    private var ageText: TextView? = null
    private var petDescText: TextView? = null
    private var editButton: ImageView? = null
    private var purchaseView: PetPurchaseView? = null
    private var editView: PetEditView? = null
    private var feedProgressLayout: View? = null
    private var feedProgressBar: View? = null
    private var feedValueText: TextView? = null

    // Blocks new interactions until the current one-shot animation has finished
    private var canTap = true
    /**
     * URL of the normal idle animation; when hungry is true the hunger URL is chosen instead, both
     * on first display and after each one-shot animation ends.
     */
    private var petPagUrl: String? = null
    private var hungerPagUrl: String? = null
    /**
     * One-shot animation played by caressPet after a successful server call.
     */
    private var caressPagUrl: String? = null
    /**
     * Picked from the toy's PAG map using petId as the key, so it stays null until the space
     * response arrives, and stays null when the map has no entry for this pet.
     */
    private var toyPagUrl: String? = null
    /**
     * Copied from the pet detail; it is sent to the shop under the "petType" extra and is used as
     * the key into the toy animation map.
     */
    private var petId = 0
    private var uid: Long = 0
    /**
     * Any value above 0 means a pet is loaded; while it is 0, the walk, shop and message tabs only
     * show a tip, and show, feed, play and caress do nothing.
     */
    private var userPetId: Long = 0
    private var isSelf = false
    private var isRtl = false
    /**
     * Holds "1" when the response flags the card as hidden and "0" otherwise; while it is null,
     * the toggle treats it like "0" and asks to hide the card.
     */
    private var cardHideStatus: String? = null
    /**
     * Set from the pet detail and refreshed by every successful feed response; it decides between
     * the idle and hunger animations and blocks the walk tab.
     */
    private var hungry = false
    /**
     * Kept so the stroll screen can receive the same label icon that is shown here.
     */
    private var brandIconUrl: String? = null

    private val bgmAssetPath = "pet_space.mp3"

    /**
     * Pixel width of the feed bar at 100%; minFeedWidth is the width used for feed values from 1
     * to 11 so that a low value still shows a bar.
     */
    private val fullFeedWidth = DisplayUtils.dimenResToPx(R.dimen.dp_73)
    private val minFeedWidth = DisplayUtils.dimenResToPx(R.dimen.dp_12)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_space)
        // Mirroring of the background, nest and pet animation in initViews is turned on only when
        // the app language equals Constants.LANG_AR.
        isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR)
        // Each new creation clears the closed flag, so onResume starts the music even if it was
        // turned off on an earlier visit.
        PetModel.getInstance().isMusicClose = false
        loadPetSpace(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent can carry a different uid, so ownership, views and data are all rebuilt for
        // it.
        loadPetSpace(intent)
    }

    override fun onPause() {
        super.onPause()
        MusicPlayManager.getInstance().pause()
    }

    override fun onResume() {
        super.onResume()
        // Plays the looping asset track unless the user closed the music; if the asset cannot be
        // opened, the exception is only printed and the button still shows the open icon.
        if (!PetModel.getInstance().isMusicClose) {
            try {
                val assetFd = resources.assets.openFd(bgmAssetPath)
                MusicPlayManager.getInstance().playAssetSource(assetFd, true)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            musicButton?.setImageResource(R.drawable.pet_music_open)
        } else {
            musicButton?.setImageResource(R.drawable.pet_music_close)
        }
    }

    /**
     * Music stops for good here. The edit view lets go of this activity, and PetEvent(PetEvent.EVENT_REQUEST_PET_INFO) is posted
     * for other subscribers, since this class does not handle code 5.
     */
    override fun onDestroy() {
        MusicPlayManager.getInstance().stop()
        editView?.setActivity(null)
        if (petPagView != null && petPagView!!.isPlaying()) {
            petPagView?.stop()
        }
        EventBus.getDefault().post(PetEvent(PetEvent.EVENT_REQUEST_PET_INFO))
        super.onDestroy()
    }

    private fun loadPetSpace(intent: Intent?) {
        // A missing intent or a missing "uid" extra gives 0, which then only counts as self if the
        // current uid is also 0.
        val userId = intent?.getLongExtra("uid", 0L) ?: 0L
        this.uid = userId
        val authUserId = CoreDispatcher.getCore(IAuthCore::class.java).currentUid
        isSelf = userId == authUserId
        // initViews runs on every load, so owner-only visibility is recomputed from the new isSelf
        // before the data request starts.
        initViews()
        loadPetSpaceInfo()
    }

    private fun initViews() {
        // The non-null assertions throw if the layout lacks any of these ids, so renaming a view
        // id breaks the screen at startup.
        val bgView = findViewById<View>(R.id.bg)!!
        val ruleButton = findViewById<View>(R.id.btn_rule)!!
        val coinLayout = findViewById<View>(R.id.fl_pet_coin)!!
        // The coin box, the tab bar and the rule button are shown only to the owner; visitors see
        // the pet but none of these controls.
        coinLayout.visibility = if (isSelf) View.VISIBLE else View.GONE
        findViewById<View>(R.id.fl_tab)!!.visibility = if (isSelf) View.VISIBLE else View.GONE
        ruleButton.visibility = if (isSelf) View.VISIBLE else View.GONE

        val backButton = findViewById<View>(R.id.btn_back)!!
        backButton.onSingleClick {
            finish()
        }

        ruleButton.onSingleClick {
            CommonWebViewActivity.startWithTitleType(
                this, 3, WebUrls.ALADDIN_PET_RULE
            )
        }

        val taskTab = findViewById<View>(R.id.fl_tab_task)!!
        taskTab.onSingleClick {
            CommonWebViewActivity.startWithTitleType(
                this, 3, WebUrls.PET_TASK
            )
        }

        val walkTab = findViewById<View>(R.id.fl_tab_stroll)!!
        walkTab.onSingleClick {
            // Checks in this order: no pet gives a tip, a hungry pet gives a warning, and
            // otherwise the stroll screen opens with the label icon URL and the name and
            // description currently shown.
            if (userPetId > 0) {
                if (hungry) {
                    SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.v_229_petHungry_canNot_walk))
                } else {
                    val intent = Intent(this, PetStrollActivity::class.java)
                    intent.putExtra("petLabelUrl", brandIconUrl)
                    intent.putExtra("petLabel", petLabelText?.text.toString())
                    intent.putExtra("petDesc", petDescText?.text.toString())
                    startActivity(intent)
                }
            } else {
                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.v_229_noPet_experience_tips))
            }
        }

        val shopTab = findViewById<View>(R.id.fl_tab_shop)!!
        shopTab.onSingleClick {
            if (userPetId > 0) {
                val intent = Intent(this, PetShopActivity::class.java)
                // Sends petId, not userPetId, under the "petType" key.
                intent.putExtra("petType", petId)
                startActivity(intent)
            } else {
                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.v_229_noPet_experience_tips))
            }
        }

        val messageTab = findViewById<View>(R.id.fl_tab_message)!!
        messageTab.onSingleClick {
            if (userPetId > 0) {
                val intent = Intent(this, PetMessageActivity::class.java)
                // The message screen receives the user's own pet instance id under "petId".
                intent.putExtra("petId", userPetId)
                startActivity(intent)
            } else {
                SingleToast.showLong(BasicConfig.INSTANCE.appContext.getString(R.string.v_229_noPet_experience_tips))
            }
        }

        showPetButton = findViewById(R.id.btn_show_pet)
        showPetButton?.let {
            it.onSingleClick {
                if (userPetId > 0) {
                    val title: String
                    val message: String
                    // The dialog text follows the current state: a hidden card ("1") asks to open
                    // it, and any other value asks to close it.
                    if ("1" == cardHideStatus) {
                        title = BasicConfig.INSTANCE.appContext.getString(R.string.confirm_open)
                        message = BasicConfig.INSTANCE.appContext.getString(R.string.open_pet_tips)
                    } else {
                        title = BasicConfig.INSTANCE.appContext.getString(R.string.confirm_closure)
                        message = BasicConfig.INSTANCE.appContext.getString(R.string.close_pet_tips)
                    }
                    dialog.showOkCancelDialog(
                        title,
                        message,
                        BasicConfig.INSTANCE.appContext.getString(R.string.confirm),
                        BasicConfig.INSTANCE.appContext.getString(R.string.cancel),
                        PetCardToggleListener(this)
                    )
                }
            }
        }

        musicButton = findViewById(R.id.btn_music)
        musicButton?.let {
            it.onSingleClick {
                // Toggling writes the shared isMusicClose flag, so onResume honours the user's
                // choice after the screen is paused and resumed.
                if (PetModel.getInstance().isMusicClose) {
                    try {
                        val assetFd = resources.assets.openFd(bgmAssetPath)
                        MusicPlayManager.getInstance().playAssetSource(assetFd, true)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    musicButton?.setImageResource(R.drawable.pet_music_open)
                    PetModel.getInstance().isMusicClose = false
                } else {
                    MusicPlayManager.getInstance().pause()
                    musicButton?.setImageResource(R.drawable.pet_music_close)
                    PetModel.getInstance().isMusicClose = true
                }
            }
        }

        titleText = findViewById(R.id.tv_title)
        ownerAvatar = findViewById(R.id.iv_owner_avatar)
        ownerNick = findViewById(R.id.tv_owner_nick)
        ownerId = findViewById(R.id.tv_owner_id)
        petCoinText = findViewById(R.id.tv_pet_coin)
        petInfoLayout = findViewById(R.id.cl_pet_info)
        petPagView = findViewById(R.id.pet_pag)
        petLabelImage = findViewById(R.id.iv_pet_label)
        petLabelText = findViewById(R.id.tv_pet_label)
        ageText = findViewById(R.id.tv_age)
        petDescText = findViewById(R.id.tv_pet_desc)
        // Lets a long description scroll inside its own text view instead of growing the layout.
        petDescText?.setMovementMethod(ScrollingMovementMethod.getInstance())
        editButton = findViewById(R.id.btn_edit)
        editButton?.setVisibility(if (isSelf) View.VISIBLE else View.GONE)
        purchaseView = findViewById(R.id.pet_purchase_view)
        // Both overlay views receive this activity; the edit view's reference is cleared again in
        // onDestroy.
        purchaseView?.setActivity(this)
        editView = findViewById(R.id.pet_edit_view)
        editView?.setActivity(this)
        nestImage = findViewById(R.id.iv_nest)
        playImage = findViewById(R.id.iv_play)
        feedProgressLayout = findViewById(R.id.fl_feed_progress)
        feedProgressBar = findViewById(R.id.feed_progress)
        feedValueText = findViewById(R.id.tv_feed_value)

        // Both branches set scaleX explicitly, so a reload after a language change always ends up
        // in the right orientation.
        if (isRtl) {
            bgView.setScaleX(-1f)
            nestImage?.setScaleX(-1f)
            petPagView?.setScaleX(-1f)
        } else {
            bgView.setScaleX(1f)
            nestImage?.setScaleX(1f)
            petPagView?.setScaleX(1f)
        }

        // Zoom fills the view, and the repeat count of -1 is the looping setting used for the idle
        // animation; the one-shot actions switch it to 1.
        petPagView?.setScaleMode(PAGScaleMode.Zoom)
        petPagView?.setRepeatCount(-1)
        petPagView?.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView) {}

            // Fires when the one-shot feed, play or caress animation finishes: it releases canTap
            // and loads the idle or hunger animation based on the current hungry flag. If
            // petPagUrl is empty nothing is reloaded, and the view is left on the finished
            // one-shot.
            override fun onAnimationEnd(pagView: PAGView) {
                canTap = true
                if (!petPagUrl.isNullOrEmpty()) {
                    val url = if (hungry) hungerPagUrl else petPagUrl
                    PAGFile.LoadAsync(url) {
                        if (it != null) {
                            petPagView?.setComposition(it)
                            petPagView?.setRepeatCount(-1)
                            petPagView?.play()
                        }
                    }
                }
            }

            override fun onAnimationCancel(pagView: PAGView) {}

            override fun onAnimationRepeat(pagView: PAGView) {}

            override fun onAnimationUpdate(pagView: PAGView) {}
        })

        editButton?.let {
            it.onSingleClick {
                // The edit view is seeded with the pet id and the texts as displayed now, so edits
                // applied through EVENT_UPDATE_PET_INFO appear here too.
                editView?.setPetInfo(userPetId, petLabelText?.text.toString(), petDescText?.text.toString())
                editView?.setVisibility(View.VISIBLE)
            }
        }

        val playButton = findViewById<View>(R.id.fl_play)!!
        playButton.onSingleClick {
            playWithPet()
        }

        val caressButton = findViewById<View>(R.id.fl_fondle)!!
        caressButton.onSingleClick {
            caressPet()
        }

        val feedButton = findViewById<View>(R.id.fl_feed)!!
        feedButton.onSingleClick {
            // Passes the viewed uid, the signed-in user's own pet id (0 if PetModel has none) and
            // this screen's petId to the food dialog.
            PetFoodDialog.show(this, uid, PetModel.getInstance().myPetInfo?.getPetId() ?: 0, petId)
        }
    }

    /**
     * Errors are only printed, and a failed or empty response leaves the screen as it was, so the
     * caller gets no retry and no message.
     */
    private fun loadPetSpaceInfo() {
        PetModel.getInstance().getPetSpaceInfo(uid, object : RxNetClient.ResponseCallback<ServiceResult<PetSpaceInfo>>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<PetSpaceInfo>) {
                if (response.isSuccess && response.getData() != null) {
                    // A null pet DTO means the user owns no pet: the purchase list is shown and
                    // userPetId keeps its earlier value.
                    if (response.getData().getPetInfoDTO() == null) {
                        purchaseView?.apply {
                            setData(response.getData().getBuyPetList())
                        }
                        purchaseView?.setVisibility(View.VISIBLE)
                    } else {
                        // Loads the caress animation without a callback, so nothing from this call
                        // is applied to a view.
                        PAGFile.LoadAsync(response.getData().getPetInfoDTO().getPetCaressPagUrl(), null)
                        purchaseView?.setVisibility(View.GONE)
                        applyPetDetail(response.getData().getPetInfoDTO())
                        // Stored as a string so that the toggle listener and its callback can flip
                        // it between "1" and "0".
                        cardHideStatus = if (response.getData().getPetInfoDTO().isCardHideStatus()) "1" else "0"
                        showPetButton?.setImageResource(if (response.getData().getPetInfoDTO().isCardHideStatus()) R.drawable.ic_hide_pet else R.drawable.ic_show_pet)
                        // The show/hide button appears only when the response's switch flag allows
                        // it, independent of the current hide status.
                        showPetButton?.visibility = if (response.getData().isCardHideSwitch()) View.VISIBLE else View.GONE
                    }
                    // The avatar is drawn at 100 by 100 with a border chosen from the owner's VIP
                    // info.
                    ImageLoader.loadAvatar(
                        ownerAvatar,
                        response.getData().getAvatar(),
                        0,
                        VipResourceUtils.getAvatarBorder(response.getData().getUserVipInfo()),
                        100,
                        100
                    )
                    // The nick and the app number both use VIP styling; only the nick call passes
                    // true and a plain white colour, while the number uses 70% white.
                    VipResourceUtils.setVipText(ownerNick, response.getData().getUserVipInfo(), true, R.color.color_white, response.getData().getNick())
                    VipResourceUtils.setVipText(ownerId, response.getData().getUserVipInfo(), false, R.color.white_alpha_70, response.getData().getAppNoStr().toString())
                    petCoinText?.setText(response.getData().getPetCoinValue().toString())
                    val brandItem = response.getData().getBrandItem()
                    brandIconUrl = brandItem?.getIconUrl()
                    // Coil requests are queued asynchronously, so label, nest and toy images can
                    // appear after the text fields are already set.
                    petLabelImage?.apply {
                        Coil.imageLoader(context)
                            .enqueue(
                                ImageRequest.Builder(context)
                                    .data(brandIconUrl)
                                    .target(this)
                                    .build()
                            )
                    }

                    nestImage?.apply {
                        val bedItem = response.getData().getBedItem()
                        Coil.imageLoader(context)
                            .enqueue(
                                ImageRequest.Builder(context)
                                    .data(bedItem?.getIconUrl())
                                    .target(this)
                                    .build()
                            )
                    }
                    playImage?.apply {
                        val toyItem = response.getData().getToyItem()
                        Coil.imageLoader(context)
                            .enqueue(
                                ImageRequest.Builder(context)
                                    .data(toyItem?.getSpacePicUrl())
                                    .target(this)
                                    .build()
                            )
                    }

                    val toyItem = response.getData().getToyItem()
                    val pagUrlMap = toyItem?.getPagUrlMap()
                    // Example: with petId 3 the key is "3"; if the toy or its map is missing, or
                    // the key is absent, toyPagUrl becomes null and playWithPet then only updates
                    // coins.
                    toyPagUrl = if (toyItem != null && pagUrlMap != null) pagUrlMap[petId.toString()] else null
                    PAGFile.LoadAsync(toyPagUrl, null)
                }
            }
        })
    }

    /**
     * Called both from the space response and from a buy-success event, it stores the pet ids,
     * URLs and hunger flag that the click handlers later read, then fills the title, age,
     * description, animation and feed bar.
     */
    private fun applyPetDetail(detailInfo: PetDetailInfo) {
        userPetId = detailInfo.getUserPetId()
        petId = detailInfo.getPetId()
        petPagUrl = detailInfo.getPetPagUrl()
        caressPagUrl = detailInfo.getPetCaressPagUrl()
        hungerPagUrl = detailInfo.getHungerPagUrl()
        hungry = detailInfo.isHungerFlag()
        if (petInfoLayout == null || petInfoLayout!!.getVisibility() != View.VISIBLE) {
            petInfoLayout?.visibility = View.VISIBLE
        }
        // Example: a 10-character name shows its first 8 characters plus "..." in the title, while
        // the label below keeps the full name.
        val petName = if (detailInfo.getPetName().toString().length > 8) {
            detailInfo.getPetName().toString().substring(0, 8) + "..."
        } else {
            detailInfo.getPetName().toString()
        }
        titleText?.text = StringResUtil.getFormattedString(R.string.v_229_house_value, petName)
        petLabelText?.text = detailInfo.getPetName().toString()
        // Example: 400 days gives 1 year and 35 days; exactly 365 days gives 1 year and day 0,
        // which is raised to 1; 0 days gives "1" plus the days string.
        val petYear = detailInfo.getDays() / 365
        var petDay = detailInfo.getDays() % 365
        if (petDay <= 0) {
            petDay = 1
        }
        ageText?.text = if (petYear > 0) {
            String.format(StringResUtil.getMatchStringRes(R.string.v_229_years_days_value), petYear.toString(), petDay.toString())
        } else {
            petDay.toString() + BasicConfig.INSTANCE.appContext.getString(R.string.days)
        }
        petDescText?.text = detailInfo.getPetDesc().toString()
        // Picks the hunger or idle animation and plays it with whatever repeat count the view
        // currently holds.
        val newPagUrl = if (hungry) hungerPagUrl else petPagUrl
        PAGFile.LoadAsync(newPagUrl) {
            if (it != null) {
                petPagView?.setComposition(it)
                petPagView?.play()
            }
        }
        if (feedProgressLayout == null || feedProgressLayout!!.getVisibility() != View.VISIBLE) {
            feedProgressLayout?.visibility = View.VISIBLE
        }
        // Example: 150 is clamped to 100 and fills fullFeedWidth; 50 gives half of it; 5 gives
        // minFeedWidth; 0 or less gives width 0.
        val feedValue = if (detailInfo.getFeedValue() > 100) 100 else detailInfo.getFeedValue()
        feedValueText?.text = "$feedValue%"
        // Small non-zero values keep a minimum visible bar width
        feedProgressBar?.layoutParams?.width = if (feedValue >= 100) {
            fullFeedWidth
        } else if (feedValue in 1..11) {
            minFeedWidth
        } else if (feedValue <= 0) {
            0
        } else {
            feedValue * fullFeedWidth / 100
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPetEvent(event: PetEvent) {
        // Handles events by code. A buy success applies the event's pet detail at once and then
        // reloads the full space so that images and toy URLs catch up.
        if (event.getEvent() == PetEvent.EVENT_BUY_PET_SUCCESS) {
            petCoinText?.setText(event.getPetCoinValue().toString())
            purchaseView?.setVisibility(View.GONE)
            applyPetDetail(event.getPetDetailInfo())
            loadPetSpaceInfo()
        } else if (event.getEvent() == PetEvent.EVENT_UPDATE_PET_INFO) {
            // Only the label and description change here; the title keeps the name it was built
            // with until the next applyPetDetail.
            petLabelText?.setText(event.getPetName().toString())
            petDescText?.setText(event.getPetDesc().toString())
        } else if (event.getEvent() == PetEvent.EVENT_UPDATE_SPACE_INFO) {
            loadPetSpaceInfo()
        } else if (event.getEvent() == PetEvent.EVENT_FEED_PET) {
            feedPet(event.getItemId(), event.getFeedPagUrl())
        } else if (event.getEvent() == PetEvent.EVENT_UPDATE_PET_COIN) {
            petCoinText?.setText(event.getPetCoinValue().toString())
        }
    }

    /**
     * The canTap gate stops overlapping actions. Every failure path and every missing-animation
     * path releases it right away, while a started animation releases it in onAnimationEnd.
     */
    private fun feedPet(itemId: Long, pagUrl: String?) {
        if (canTap && userPetId > 0) {
            canTap = false
            PetModel.getInstance().feedPet(userPetId, itemId, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    canTap = true
                }

                override fun onResponse(response: SafeJsonObject) {
                    // Only code 200 counts as success; any other code releases canTap and shows
                    // the server message.
                    if (response.readInt("code") == 200) {
                        val data = response.getObjectOrNull("data")
                        // The feed value is clamped to 100 and the hunger flag is updated before
                        // the animation, so the idle reload that follows matches the new state.
                        val feedValue = if (data.readInt("feedValue") > 100) 100 else data.readInt("feedValue")
                        hungry = data.readBoolean("hungerFlag")

                        feedValueText?.text = "$feedValue%"
                        feedProgressBar?.layoutParams?.width = if (feedValue >= 100) {
                            fullFeedWidth
                        } else if (feedValue in 1..11) {
                            minFeedWidth
                        } else if (feedValue <= 0) {
                            0
                        } else {
                            feedValue * fullFeedWidth / 100
                        }

                        // Without a feed animation URL, or if it fails to load, the bar is still
                        // updated and canTap is released at once.
                        if (!pagUrl.isNullOrEmpty()) {
                            PAGFile.LoadAsync(pagUrl) {
                                if (it != null) {
                                    petPagView?.setComposition(it)
                                    petPagView?.setRepeatCount(1)
                                    petPagView?.play()
                                } else {
                                    canTap = true
                                }
                            }
                        } else {
                            canTap = true
                        }
                    } else {
                        canTap = true
                        SingleToast.showLong(response.readString("message"))
                    }
                }
            })
        }
    }

    /**
     * Uses the same server call as caressPet, but with 1 instead of 0 as the second argument, and
     * plays the toy animation.
     */
    private fun playWithPet() {
        if (canTap && userPetId > 0) {
            canTap = false
            PetModel.getInstance().caressPet(userPetId, 1, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    canTap = true
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") == 200) {
                        // On success the integer in data is written into the coin text.
                        petCoinText?.setText(response.readInt("data").toString())
                        if (!toyPagUrl.isNullOrEmpty()) {
                            PAGFile.LoadAsync(toyPagUrl) {
                                if (it != null) {
                                    petPagView?.setComposition(it)
                                    petPagView?.setRepeatCount(1)
                                    petPagView?.play()
                                } else {
                                    canTap = true
                                }
                            }
                        } else {
                            canTap = true
                        }
                    } else {
                        canTap = true
                        SingleToast.showLong(response.readString("message"))
                    }
                }
            })
        }
    }

    /**
     * Passes 0 as the second argument and plays the caress animation loaded from the pet detail.
     */
    private fun caressPet() {
        if (canTap && userPetId > 0) {
            canTap = false
            PetModel.getInstance().caressPet(userPetId, 0, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    canTap = true
                }

                override fun onResponse(response: SafeJsonObject) {
                    if (response.readInt("code") == 200) {
                        petCoinText?.setText(response.readInt("data").toString())
                        if (!caressPagUrl.isNullOrEmpty()) {
                            PAGFile.LoadAsync(caressPagUrl) {
                                if (it != null) {
                                    petPagView?.setComposition(it)
                                    petPagView?.setRepeatCount(1)
                                    petPagView?.play()
                                } else {
                                    canTap = true
                                }
                            }
                        } else {
                            canTap = true
                        }
                    } else {
                        canTap = true
                        SingleToast.showLong(response.readString("message"))
                    }
                }
            })
        }
    }

    /**
     * On confirm it sends updatePetInfo with empty name and description and the opposite of the
     * current hide status; cancel does nothing.
     */
    internal class PetCardToggleListener(private val activity: PetSpaceActivity) : CommonDialog.DialogListener {

        override fun onOk() {
            PetModel.getInstance().updatePetInfo(activity.userPetId,"","", if ("1" == activity.cardHideStatus) "0" else "1", PetCardToggleCallback(activity))
        }

        override fun onCancel() {}

        /**
         * On success it flips the local status and the button icon to match the value that was
         * sent; on failure it only prints the error, so the status and icon stay unchanged.
         */
        internal class PetCardToggleCallback(private val activity: PetSpaceActivity) : RxNetClient.ResponseCallback<ServiceResult<PetSpaceInfo>>() {

            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<PetSpaceInfo>) {
                if (response.isSuccess) {
                    if ("1" == activity.cardHideStatus) {
                        activity.cardHideStatus = "0"
                        activity.showPetButton?.setImageResource(R.drawable.ic_show_pet)
                    } else {
                        activity.cardHideStatus = "1"
                        activity.showPetButton?.setImageResource(R.drawable.ic_hide_pet)
                    }
                }
            }
        }
    }
}
