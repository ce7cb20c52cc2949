/*
 * Runs the pet stroll board game: the screen loads the board state, rolls a dice animation on
 * request, then hops the pet cell by cell around the board and shows any prize when the hops end.
 * onCreate binds the views and queries the saved position. A tap on Go sends the stroll request
 * and plays the dice PAG. The PAG end callback starts movePet, which repeats through onMoveEnd
 * until the rolled count is used up. isRolling, diceNum, currentIndex and prize are shared across
 * these callbacks, and release stops music and animations once, on finishing or destroy.
 */
package com.minolin.live.ui.pet.activity

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.urls.WebUrls
import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.netease.nim.uikit.glide.GlideApp
import com.minolin.core.audio.MusicPlayManager
import com.minolin.core.pet.bean.PetStrollData
import com.minolin.core.pet.bean.PetStrollPrize
import com.minolin.core.pet.bean.PetStrollResult
import com.minolin.core.pet.event.PetEvent
import com.minolin.core.pet.model.PetModel
import com.minolin.framework.http_image.result.ServiceResult
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.SingleToast
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.pet.dialog.PetRewardDialog
import com.minolin.live.ui.pet.dialog.PetStrollRecordDialog
import com.minolin.live.ui.pet.view.PetStrollView
import com.minolin.live.ui.web.CommonWebViewActivity
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGView

/**
 * describe: 宠物遛一遛
 */
class PetStrollActivity : BaseActivity() {

    /**
     * Set when a stroll request is sent and kept while the dice and hops play. Cleared on
     * request failure or when the last hop ends, so taps during a request or roll are ignored.
     */
    private var isRolling = false

    private var petStrollView: PetStrollView? = null
    private var petView: View? = null
    private var ivPetLabel: ImageView? = null
    private var tvPetLabel: TextView? = null
    private var tvPetDesc: TextView? = null
    private var ivPetAvatar: ImageView? = null
    private var btnGo: View? = null
    private var tvPetCoin: TextView? = null
    private var tvCost: TextView? = null
    private var ivResult: ImageView? = null
    private var pagRoll: PAGView? = null
    /**
     * Board cell center points taken from petStrollView after layout; every pet position is
     * computed from these and indexed by currentIndex.
     */
    private var centerPoints: ArrayList<Point> = ArrayList()
    /**
     * First prize from the last stroll response, shown in a dialog after the final hop; null when
     * the response had no prizes.
     */
    private var prize: PetStrollPrize? = null
    /**
     * Index into centerPoints of the cell the pet currently stands on.
     */
    private var currentIndex = 0
    /**
     * Also counts the hops still to make; onMoveEnd decrements it after each hop.
     */
    private var diceNum = 0  // 骰子点数
    private var btnMusic: ImageView? = null
    /**
     * Idle pulse on the avatar, looped forever; movePet cancels it while hopping and onMoveEnd
     * restarts it.
     */
    private var scaleAnim: Animation? = null
    /**
     * Guards release so the onPause and onDestroy paths stop things only once.
     */
    private var released = false

    private val musicAssetName = "pet_space.mp3"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_stroll)

        // Loaded before initViews because initViews starts this animation on the avatar right
        // away.
        scaleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_pet_scale)
        scaleAnim?.setRepeatCount(Animation.INFINITE)

        initViews()
        // Loads the saved board state at once; its callback positions the pet only if centerPoints
        // is already filled.
        doCheckStroll()
    }

    private fun initViews() {
        findViewById<View>(R.id.btn_back)!!.onSingleClick { onBackClicked(it) }
        btnMusic = findViewById(R.id.btn_music)
        btnMusic?.onSingleClick { onMusicClicked(it) }
        findViewById<View>(R.id.btn_rule)!!.onSingleClick { onRuleClicked(it) }

        petStrollView = findViewById(R.id.pet_stroll_view)
        petView = findViewById(R.id.fl_pet)
        ivPetLabel = findViewById(R.id.iv_pet_label)
        tvPetLabel = findViewById(R.id.tv_pet_label)
        tvPetDesc = findViewById(R.id.tv_pet_desc)
        ivPetAvatar = findViewById(R.id.iv_pet_avatar)
        btnGo = findViewById(R.id.btn_go)
        tvPetCoin = findViewById(R.id.tv_pet_coin)
        tvCost = findViewById(R.id.tv_cost)
        ivResult = findViewById(R.id.iv_result)
        pagRoll = findViewById(R.id.pag_roll)

        // Label image URL and texts come from intent extras; missing texts become empty strings.
        ivPetLabel?.let {
            val petLabelUrl = intent?.getStringExtra("petLabelUrl")
            Coil.imageLoader(it.context)
                .enqueue(ImageRequest.Builder(it.context).data(petLabelUrl).target(it).build())
        }
        tvPetLabel?.text = intent?.getStringExtra("petLabel").orEmpty()
        tvPetDesc?.text = intent?.getStringExtra("petDesc").orEmpty()

        ivPetAvatar?.let {
            // If no pet info is loaded, Coil gets a null data value for the avatar.
            val petPicUrl = PetModel.getInstance().myPetInfo?.petPicUrl
            Coil.imageLoader(it.context)
                .enqueue(ImageRequest.Builder(it.context).data(petPicUrl).target(it).build())
        }
        ivPetAvatar?.startAnimation(scaleAnim)

        // The dice PAG file loops from assets; its end callback drives the whole move sequence.
        pagRoll?.setRepeatCount(2)
        pagRoll?.setScaleMode(3)
        pagRoll?.path = "assets://pag/touzi.pag"

        // Posted so it runs after petStrollView is laid out and its center points exist.
        petStrollView?.post { initPetPosition() }
        pagRoll?.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView) {
            }

            override fun onAnimationEnd(pagView: PAGView) {
                // Shows the face matching the server dice result; values outside 1 to 6 leave the
                // previous face image.
                when (diceNum) {
                    1 -> ivResult?.setImageResource(R.drawable.face_touzi_1)
                    2 -> ivResult?.setImageResource(R.drawable.face_touzi_2)
                    3 -> ivResult?.setImageResource(R.drawable.face_touzi_3)
                    4 -> ivResult?.setImageResource(R.drawable.face_touzi_4)
                    5 -> ivResult?.setImageResource(R.drawable.face_touzi_5)
                    6 -> ivResult?.setImageResource(R.drawable.face_touzi_6)
                }
                ivResult?.visibility = View.VISIBLE
                pagRoll?.visibility = View.GONE
                // Starts the hop chain only after the dice animation has finished.
                movePet()
            }

            override fun onAnimationCancel(pagView: PAGView) {
            }

            override fun onAnimationRepeat(pagView: PAGView) {
            }

            override fun onAnimationUpdate(pagView: PAGView) {
            }
        })
        btnGo?.onSingleClick { onStrollClicked(it) }
        findViewById<View>(R.id.btn_history)!!.onSingleClick { onHistoryClicked(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onMusicClicked(view: View) {
        // The stored flag is true when music is off, so a tap with it set turns music on and
        // clears it, and the reverse otherwise; onResume reads the same flag.
        val open = PetModel.getInstance().isMusicClose
        if (open) {
            try {
                val assetFileDescriptor = resources.assets.openFd(musicAssetName)
                MusicPlayManager.getInstance().playAssetSource(assetFileDescriptor, true)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            btnMusic?.setImageResource(R.drawable.ic_pet_music_open)
            PetModel.getInstance().isMusicClose = false
        } else {
            MusicPlayManager.getInstance().pause()
            btnMusic?.setImageResource(R.drawable.ic_pet_music_close)
            PetModel.getInstance().isMusicClose = true
        }
    }

    private fun onRuleClicked(view: View) {
        CommonWebViewActivity.startWithTitleType(this, 3, WebUrls.PET_STROLL_RULE)
    }

    /**
     * Places the pet on cell 0: left by half of dp_66 and up by dp_88 from the center point, the
     * same offsets used everywhere the pet is positioned.
     */
    private fun initPetPosition() {
        petStrollView?.let { centerPoints = it.centerPoints }
        petView?.x = centerPoints[0].x.toFloat() - DisplayUtils.dimenResToPx(R.dimen.dp_66) / 2
        petView?.y = centerPoints[0].y.toFloat() - DisplayUtils.dimenResToPx(R.dimen.dp_88)
        currentIndex = 0
    }

    private fun doCheckStroll() {
        PetModel.getInstance().queryStrollData(object :
            RxNetClient.ResponseCallback<ServiceResult<PetStrollData>>() {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<PetStrollData>) {
                val result = response.data
                // Ignores the response unless it succeeded and carries both data and a
                // winStrollIndex.
                if (response.isSuccess && result != null && result.winStrollIndex != null) {
                    petStrollView?.setData(result.winStrollIndex)
                    tvPetCoin?.text = "${result.coinBalance}"
                    tvCost?.text = "${result.strollPrice}"
                    // Skips positioning when the index is beyond the known points, which includes
                    // the case where layout has not yet filled centerPoints.
                    if (result.curStrollIndex < centerPoints.size) {
                        petView?.x =
                            centerPoints[result.curStrollIndex].x.toFloat() - DisplayUtils.dimenResToPx(
                                R.dimen.dp_66
                            ) / 2
                        petView?.y =
                            centerPoints[result.curStrollIndex].y.toFloat() - DisplayUtils.dimenResToPx(
                                R.dimen.dp_88
                            )
                        petView?.visibility = View.VISIBLE
                        currentIndex = result.curStrollIndex
                    }
                }
            }
        })
    }

    private fun onStrollClicked(view: View) {
        // Taps while a request or move is in progress do nothing.
        if (!isRolling) {
            isRolling = true
            requestStroll()
        }
    }

    private fun requestStroll() {
        PetModel.getInstance().doStroll(object :
            RxNetClient.ResponseCallback<ServiceResult<PetStrollResult>>() {
            // Failure clears isRolling so the user can tap Go again.
            override fun onError(e: Exception?) {
                e?.printStackTrace()
                isRolling = false
            }

            override fun onResponse(response: ServiceResult<PetStrollResult>) {
                val result = response.data
                if (response.isSuccess && result != null) {
                    // diceNum is stored before the PAG plays, because the PAG end callback reads
                    // it to pick the face and hop count.
                    diceNum = result.diceNum
                    ivResult?.visibility = View.GONE
                    pagRoll?.visibility = View.VISIBLE
                    pagRoll?.play()
                    tvPetCoin?.text = "" + result.coinBalance
                    // Broadcasts the new balance so other screens listening on EventBus can update
                    // their coin display.
                    EventBus.getDefault().post(PetEvent(PetEvent.EVENT_UPDATE_PET_COIN).setPetCoinValue(result.coinBalance))
                    if (result.prizeItemList != null && result.prizeItemList.size > 0) {
                        prize = result.prizeItemList[0]
                        // Fetches the prize image into Glide's cache with the app context, so the
                        // reward dialog can show it after the hops.
                        GlideApp.with(BasicConfig.INSTANCE.appContext)
                            .asBitmap()
                            .load(prize?.prizeImgUrl)
                            .submit()
                    } else {
                        prize = null
                    }
                    isRolling = true
                } else {
                    // isRolling is cleared here because no dice animation will run to clear it
                    // later.
                    isRolling = false
                    SingleToast.showLong(response.message)
                }
            }
        })
    }

    private fun onHistoryClicked(view: View) {
        PetStrollRecordDialog.show(this)
    }

    private fun movePet() {
        // Wraps around the board: with 12 points and currentIndex 11, endPos becomes 0.
        var endPos = currentIndex + 1
        if (endPos >= centerPoints.size) {
            endPos = 0
        }

        if (centerPoints.size > 0) {
            // Stops the idle pulse so it does not fight the squash and jump animations on the
            // avatar.
            scaleAnim?.cancel()
            // The container glides to the next cell over 450 ms after an 80 ms delay, while the
            // avatar squashes for 80 ms and then runs jump up 150, peak 120, land 50 and settle
            // 50, so the jump covers the glide.
            petView?.animate()
                ?.translationX(centerPoints[endPos].x.toFloat() - DisplayUtils.dimenResToPx(R.dimen.dp_66) / 2)
                ?.translationY(centerPoints[endPos].y.toFloat() - DisplayUtils.dimenResToPx(R.dimen.dp_88))
                ?.setInterpolator(DecelerateInterpolator())
                ?.setDuration(450)
                ?.setStartDelay(80)
                ?.withEndAction { onMoveEnd(endPos) }

            // 蓄力压缩 (0.08s)
            ivPetAvatar?.animate()
                ?.scaleY(0.8f)
                ?.setDuration(80)
                ?.withEndAction { animateJumpUp() }
        }
    }

    // 上升阶段
    private fun animateJumpUp() {
        // Lifts the avatar by dp_20 and restores full height while the container starts moving.
        ivPetAvatar?.animate()
            ?.translationY(-DisplayUtils.dimenResToPx(R.dimen.dp_20).toFloat())
            ?.scaleY(1.0f)
            ?.setDuration(150)
            ?.withEndAction { animateJumpPeak() }
    }

    // 最高点停顿
    private fun animateJumpPeak() {
        // Drops slightly to dp_10 above rest, as a short hold near the top of the jump.
        ivPetAvatar?.animate()
            ?.translationY(-DisplayUtils.dimenResToPx(R.dimen.dp_10).toFloat())
            ?.setDuration(120)
            ?.withEndAction { animateLand() }
    }

    // 下落阶段
    private fun animateLand() {
        // Returns to rest height with a 0.9 vertical squash on landing.
        ivPetAvatar?.animate()
            ?.translationY(0f)
            ?.scaleY(0.9f)
            ?.setDuration(50)
            ?.withEndAction { animateSettle() }
    }

    // 落地回弹
    private fun animateSettle() {
        // Ends the chain by restoring full height; nothing follows, so the next hop is driven only
        // by onMoveEnd.
        ivPetAvatar?.animate()
            ?.scaleY(1f)
            ?.setDuration(50)
            ?.start()
    }

    private fun onMoveEnd(endPos: Int) {
        currentIndex = endPos
        // With a roll of 3, this runs after each hop: 2 and 1 lead to another hop, 0 ends the
        // move.
        diceNum -= 1
        if (diceNum > 0) {
            // An alpha animation to the current full opacity serves as a 100 ms pause between
            // hops.
            petView?.animate()?.alpha(1.0f)?.setDuration(100)?.withEndAction { continueMove() }
        } else {
            // Only here, after the last hop, can the user roll again; the idle pulse resumes and
            // any stored prize is shown.
            isRolling = false
            ivPetAvatar?.startAnimation(scaleAnim)
            prize?.let {
                PetRewardDialog.show(this, it)
            }
        }
    }

    private fun continueMove() {
        movePet()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    private fun release() {
        // release can be reached from both onPause and onDestroy.
        if (released) {
            return
        }

        MusicPlayManager.getInstance().stop()
        petView?.animate()?.cancel()
        scaleAnim?.cancel()
        ivPetAvatar?.animate()?.cancel()
        pagRoll?.stop()
        released = true
    }

    override fun onPause() {
        super.onPause()
        MusicPlayManager.getInstance().pause()
        // Releasing on pause when finishing stops music and animations before the destroy callback
        // arrives.
        if (isFinishing) {
            release()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the music on each resume unless the user turned it off, and syncs the button
        // icon with the stored flag.
        if (!PetModel.getInstance().isMusicClose) {
            try {
                val assetFileDescriptor = resources.assets.openFd(musicAssetName)
                MusicPlayManager.getInstance().playAssetSource(assetFileDescriptor, true)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            btnMusic?.setImageResource(R.drawable.ic_pet_music_open)
        } else {
            btnMusic?.setImageResource(R.drawable.ic_pet_music_close)
        }
    }
}
