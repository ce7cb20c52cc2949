/*
 * Shows a yearly SVIP ranking: a header for first place, one row holding second and third place,
 * and one row for each rank from four on. The page also has a year picker and looping background
 * music played from an asset. onCreate detects Arabic layout, starts the music and calls
 * initViews, which wires the clicks, builds the year popup and calls loadRankList. Each successful
 * response refills the header through renderTopHonor and replaces the adapter rows. The activity
 * and SVipHonorAdapter share the mirrored flag and a release state: stopBgm releases the adapter
 * once, after which the second/third row only stops its SVGA and PAG animations. Avatar views
 * carry the user id in their tag, and the click handlers read that tag to open a profile.
 */
package com.minolin.live.ui.me.user.activity

import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import cc.nortevex.singleclick.onSingleClick
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.hjq.language.MultiLanguages
import com.opensource.svgaplayer.SVGAImageView
import com.minolin.core.Constants
import com.minolin.core.audio.MusicPlayManager
import com.minolin.core.initial.InitModel
import com.minolin.core.user.IUserCore
import com.minolin.core.user.bean.RegionInfo
import com.minolin.core.user.bean.SvipHonorInfo
import com.minolin.core.user.bean.SvipHonorListInfo
import com.minolin.framework.coremanager.CoreManager
import com.minolin.framework.util.config.BasicConfig
import com.minolin.framework.util.util.DateUtils
import com.minolin.framework.util.util.SafeJsonObject
import com.minolin.libcommon.net.rxnet.RxNetClient
import com.minolin.live.R
import com.minolin.live.base.activity.BaseActivity
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView
import com.minolin.live.utils.ImageLoader
import com.minolin.live.utils.SvgaUtils
import com.minolin.live.utils.SvipResourceMapper
import com.minolin.live.utils.UserNavigator
import com.minolin.live.utils.UserTagUtils
import com.minolin.live.utils.VipResourceUtils
import java.io.IOException
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Svip荣誉排行榜
 */
class SVipHonorActivity : BaseActivity() {

    /**
     * Filled from partitionName in each successful response and drawn with the bundled DIN-Bold
     * font set in initViews.
     */
    private var titleView: TextView? = null
    /**
     * Shows selectedYear. Tapping it opens partitionPopup, and its end drawable switches between
     * the up and down arrows while the popup is open.
     */
    private var yearsView: TextView? = null

    /**
     * Focusable dropdown that lists the selectable years. Its dismiss listener restores the down
     * arrow on yearsView.
     */
    private var partitionPopup: PopupWindow? = null

    /**
     * First-place header views, filled by renderTopHonor or reset to placeholders when the ranking
     * is empty. The avatar tag holds the uid to open, or the Int 0 when no profile should open.
     */
    private var ivAvatarTop1: ImageView? = null
    private var headwearTop1: SVGAImageView? = null
    private var nickTop1: AnimatedGradientTextView? = null
    private var levelTop1: TextView? = null
    /**
     * PAG animation of the first-place pet, looped without end. Whether it is flipped horizontally
     * depends on arabicLayout.
     */
    private var petTop1: PAGView? = null
    private var tagTop1: SVGAImageView? = null

    /**
     * Created with the activity rather than in initViews, so onCreate can pass the mirrored flag
     * before the list is bound and stopBgm can always reach it.
     */
    private val honorAdapter = SVipHonorAdapter(null)
    /**
     * Year list adapter. Its item clicks set selectedYear and reload the ranking.
     */
    private var numberAdapter: NumberAdapter? = null

    // 阿拉伯语：宠物翻转
    private var arabicLayout = false

    /**
     * Guards stopBgm so the adapter release and the player stop happen at most once. Both onPause
     * (when finishing) and onDestroy call stopBgm.
     */
    private var musicStopped = false

    /** 是否在后台 */
    private var inBackground = false

    /** 用户是否手动暂停音乐，回前台后不恢复 */
    private var musicPausedByUser = false

    /**
     * Asset opened in onCreate and again in every onResume where the user has not turned the music
     * off.
     */
    private val bgmFileName = "svip_rank.mp3"

    /** 当前选择的年份 */
    private var selectedYear: String = ""

    /** 当前榜单所显示的年份 */
    private var loadedYear: String = ""

    /**
     * Reads the app language before anything else, because both the adapter and initViews use
     * arabicLayout to flip pets. A missing music asset is only logged, and the page still loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_svip_honor)
        arabicLayout = MultiLanguages.equalsLanguage(
            MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.appContext),
            Constants.LANG_AR
        )
        honorAdapter.setMirrored(arabicLayout)
        val assetManager = resources.assets
        try {
            val assetFileDescriptor: AssetFileDescriptor = assetManager.openFd(bgmFileName)
            MusicPlayManager.getInstance().playAssetSource(assetFileDescriptor, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        initViews()
    }

    /**
     * Calls stopBgm in case onPause did not see isFinishing. The musicStopped flag turns a second
     * call into a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopBgm()
    }

    /**
     * Pauses the music when the page leaves the foreground, unless the class name of the task's
     * top activity contains ShowVipUpgradeEffectActivity, so that screen can open over this one
     * with the music still playing. Any failure in the lookup, such as an empty task list, is
     * caught and skips the pause.
     */
    override fun onPause() {
        super.onPause()
        inBackground = true
        try {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskInfoList: List<ActivityManager.RunningTaskInfo> =
                activityManager.getRunningTasks(1)
            val className: String? = runningTaskInfoList[0].topActivity?.className
            val showVipUpgradeEffectActivity =
                className?.contains("ShowVipUpgradeEffectActivity") ?: false
            if (!showVipUpgradeEffectActivity) {
                MusicPlayManager.getInstance().pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // isFinishing is already true here after finish(), for example from the back button.
        // Playback and adapter animations therefore end now rather than waiting for onDestroy.
        if (isFinishing) {
            stopBgm()
        }
    }

    /**
     * Reopens the asset and calls playAssetSource with the same arguments as onCreate. It is
     * skipped only while musicPausedByUser is set. This also runs right after onCreate on first
     * show.
     */
    override fun onResume() {
        super.onResume()
        inBackground = false
        if (!musicPausedByUser) {
            val assetManager = resources.assets
            try {
                val assetFileDescriptor: AssetFileDescriptor = assetManager.openFd(bgmFileName)
                MusicPlayManager.getInstance().playAssetSource(assetFileDescriptor, true)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Releases the adapter first, so the second/third row rebinds in its released state, and then
     * stops the shared player.
     */
    private fun stopBgm() {
        if (musicStopped) return
        honorAdapter.release()
        MusicPlayManager.getInstance().stop()
        musicStopped = true
    }

    /**
     * The optional "year" intent extra chooses the year shown first. Without it, the current year
     * is used.
     */
    private fun initViews() {
        val intent = intent
        val year = intent?.getStringExtra("year")
        val btnBack: ImageView = findViewById(R.id.btn_back)
        btnBack.setOnClickListener { finish() }

        val btnMusic: ImageView = findViewById(R.id.btn_music)
        // Toggles according to the player's current state. musicPausedByUser records the user's
        // choice so onResume does not restart music the user turned off, and it clears again when
        // the user turns the music back on.
        btnMusic.onSingleClick {
            if (MusicPlayManager.getInstance().isPlaying) {
                MusicPlayManager.getInstance().pause()
                btnMusic.setImageResource(R.drawable.ic_svip_music_off)
                musicPausedByUser = true
            } else {
                MusicPlayManager.getInstance().start()
                btnMusic.setImageResource(R.drawable.ic_svip_music_on)
                musicPausedByUser = false
            }
        }

        titleView = findViewById(R.id.tv_title)
        yearsView = findViewById(R.id.tv_years)

        ivAvatarTop1 = findViewById(R.id.iv_avatar_top_1)
        headwearTop1 = findViewById(R.id.headwear_top_1)
        nickTop1 = findViewById(R.id.tv_nick_top_1)
        levelTop1 = findViewById(R.id.tv_level_top_1)
        petTop1 = findViewById(R.id.pet_top_1)
        tagTop1 = findViewById(R.id.tag_top_1)
        // Non-Arabic layouts mirror the first-place pet (scaleX -1), while Arabic layout shows it
        // unflipped. A repeat count of -1 loops it.
        petTop1?.scaleX = if (arabicLayout) 1f else -1f
        petTop1?.setRepeatCount(-1)

        val listView: RecyclerView = findViewById(R.id.honor_list_view)
        listView.layoutManager = LinearLayoutManager(this)
        // No item animator, so rows replaced by setNewData or rebound by release change without
        // animation.
        listView.itemAnimator = null
        listView.setHasFixedSize(true)
        listView.adapter = honorAdapter
        // Only the three avatar ids registered through addOnClickListener reach this listener. A
        // tag that is not a Long returns early, and that includes the Int 0 written for users
        // without a profile link. A Long uid must also be positive before the profile opens.
        honorAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.iv_avatar || view.id == R.id.iv_avatar_top_2 || view.id == R.id.iv_avatar_top_3) {
                if (view.tag !is Long) return@setOnItemChildClickListener
                val uid = view.tag as Long
                if (uid > 0) {
                    UserNavigator.openUserInfo(this@SVipHonorActivity, uid)
                }
            }
        }
        // Applies the same tag rule as the list avatars to the header avatar, which lives outside
        // the adapter.
        ivAvatarTop1?.onSingleClick {
            ivAvatarTop1?.tag?.let { tag ->
                if (tag is Long && tag > 0) {
                    UserNavigator.openUserInfo(this@SVipHonorActivity, tag)
                }
            }
        }

        // 设置字体样式
        titleView?.typeface = Typeface.createFromAsset(assets, "DIN-Bold.otf")

        // 年份弹窗
        val partitionView = LayoutInflater.from(this).inflate(R.layout.dialog_partition, null)
        // The popup's own RecyclerView. Its adapter is attached when the year view is tapped, not
        // here.
        val listView2: RecyclerView = partitionView.findViewById(R.id.list_view)
        // Fixed width of dp_60, with the height wrapping the year rows. The popup is focusable, so
        // a tap outside it dismisses it.
        partitionPopup = PopupWindow(
            partitionView,
            DisplayUtils.dimenResToPx(R.dimen.dp_60),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        listView2.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // 默认选择当前年份
        val currentYear = DateUtils.getYear(System.currentTimeMillis())
        // TextUtils.isEmpty treats both a missing extra and an empty extra as absent. A given
        // extra is used as it is, without checking it against the year list.
        selectedYear = if (TextUtils.isEmpty(year)) {
            currentYear.toString()
        } else {
            year.toString()
        }
        yearsView?.text = selectedYear

        // 构建年份列表
        val yearList = ArrayList<String>()
        // Lists years newest first, from the current year down to the loop's fixed lower bound
        // inclusive. If the current year were below that bound, the list would be empty.
        for (y in currentYear downTo 2025) {
            yearList.add(y.toString())
        }
        numberAdapter = NumberAdapter(yearList)
        // Sets the chosen year, updates the label, closes the popup and reloads. The label changes
        // before the request finishes, and onError may set it back.
        numberAdapter?.setOnItemClickListener { adapter, view, position ->
            val imageNumberInfo = numberAdapter?.getItem(position)
            selectedYear = imageNumberInfo.toString()
            yearsView?.text = selectedYear
            partitionPopup?.dismiss()
            loadRankList()
        }
        yearsView?.onSingleClick {
            // Reassigns the same adapter on each open. It then shows the popup 5dp below the year
            // view with an up arrow.
            listView2.adapter = numberAdapter
            yearsView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                R.drawable.arrow_up, 0
            )
            partitionPopup?.showAsDropDown(yearsView, 0, DisplayUtils.dpToPx(5f))
        }
        partitionPopup?.setOnDismissListener {
            yearsView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                R.drawable.arrow_down, 0
            )
        }

        // 加载榜单数据
        loadRankList()
    }

    /**
     * Captures the year at call time, so the callbacks compare against the year this request was
     * for and not against a year picked since. A 200 code stores it as loadedYear and rebuilds the
     * page. Any other code leaves the views and loadedYear unchanged.
     */
    private fun loadRankList() {
        val requestYear = selectedYear
        CoreManager.getCore(IUserCore::class.java)
            .getSvipRankListByYear(selectedYear, object : RxNetClient.ResponseCallback<SafeJsonObject>() {
                override fun onResponse(response: SafeJsonObject) {
                    val code: Int = response.readInt("code")
                    if (code == 200) {
                        loadedYear = requestYear
                        val data = response.getObjectOrNull("data")
                        // svipRankVOList arrives as a JSON string inside data and is parsed with
                        // Gson. The list order gives the ranks: index 0 is first place.
                        val rankList: ArrayList<SvipHonorInfo> = GsonFactory.getSingletonGson().fromJson(
                            data.readString("svipRankVOList"),
                            object : TypeToken<ArrayList<SvipHonorInfo>>() {}.type
                        )
                        // 设置页面名字
                        titleView?.setText(data.readString("partitionName"))
                        // 数据
                        if (rankList.size > 0) {
                            // Worked shapes: with 10 entries, entry 0 fills the header, one type-0
                            // row holds entries 1–2, and seven type-1 rows hold entries 3–9. With
                            // 3 entries, the else-if branch builds the same single type-0 row.
                            // With 2 entries, that row holds one user and the third slot shows a
                            // placeholder. With 1 entry, the list stays empty and only the header
                            // is filled.
                            renderTopHonor(rankList.get(0))
                            val lists = ArrayList<SvipHonorListInfo>()
                            if (rankList.size > 3) {
                                // 前2名数据
                                val honorListInfo1 = SvipHonorListInfo()
                                honorListInfo1.itemType = 0
                                // End index is exclusive, so this takes indices 1 and 2 (second
                                // and third place).
                                honorListInfo1.top2List = rankList.subList(1, 3)
                                lists.add(honorListInfo1)
                                // 剩余数据
                                for (i in 3..rankList.size - 1) {
                                    val honorListInfo = SvipHonorListInfo()
                                    honorListInfo.itemType = 1
                                    honorListInfo.honorInfo = rankList.get(i)
                                    lists.add(honorListInfo)
                                }
                            } else if (rankList.size > 1) {
                                // 前2名数据不够3个，仍然走 Top2 模板：UI 只显示前两位，第三位留空
                                val honorListInfo1 = SvipHonorListInfo()
                                honorListInfo1.itemType = 0
                                honorListInfo1.top2List = rankList.subList(1, rankList.size)
                                lists.add(honorListInfo1)
                            }
                            // Replaces every row. An empty list clears the rows left from a
                            // previously loaded year.
                            honorAdapter.setNewData(lists)
                        } else {
                            //1. 头像
                            ivAvatarTop1?.setImageResource(R.drawable.nim_avatar_default_circle)
                            //2. 头饰
                            SvgaUtils.releaseView(headwearTop1)
                            //3. 标签
                            SvgaUtils.releaseView(tagTop1)
                            //4. 宠物
                            petTop1?.stop()
                            // For an empty ranking, this block resets the whole header: default
                            // avatar, released SVGA views, hidden pet, "？？？" nick and blank level.
                            // It then clears the list, so nothing from a previous year stays
                            // visible.
                            petTop1?.visibility = View.GONE
                            //5. 用户昵称
                            VipResourceUtils.applyVipNameStyle(
                                nickTop1,
                                0,
                                R.color.color_F0CD91,
                                "？？？"
                            )
                            //6. 用户等级(魅力值等级、财富值等级)
                            levelTop1?.text = ""
                            //7. 其余排名数据
                            honorAdapter.setNewData(null)
                        }
                    }
                }

                // On network failure, if the user has not picked another year meanwhile and an
                // earlier load succeeded, the label and selectedYear go back to the year actually
                // on screen. Example: year A is shown, the user picks B, and the request for B
                // fails, so both return to A. If nothing has loaded yet, the failed year stays.
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    if (selectedYear == requestYear && loadedYear.isNotEmpty()) {
                        selectedYear = loadedYear
                        yearsView?.text = loadedYear
                    }
                }
            })
    }

    /**
     * 第1名数据渲染
     */
    private fun renderTopHonor(honorInfo: SvipHonorInfo) {
        // 跳转到个人资料页
        if (honorInfo.hasSkipPage == 1) {
            // With hasSkipPage equal to 1, the uid is stored for the avatar click. Otherwise the
            // tag is the Int 0, which the click handler ignores.
            ivAvatarTop1?.tag = honorInfo.uid
        } else {
            ivAvatarTop1?.tag = 0
        }

        //1. 头像
        ImageLoader.loadCircleImage(honorInfo.avatar, ivAvatarTop1, honorInfo.vipLevel >= 5, 140, 140)
        //2. 头饰
        val headWearUrl: String? = InitModel.get().svipResConfig?.svipHeadWearSvgaUrl
            ?.replace("%ld", honorInfo.svipLevel.toString() + "")
        // "%ld" in the configured URL template is replaced with the user's SVIP level. If the
        // config or the template is null, the URL passed on is null.
        SvgaUtils.playFromUrl(headwearTop1, headWearUrl)
        //3. 用户昵称
        VipResourceUtils.applyVipNameStyle(
            nickTop1,
            honorInfo.vipLevel,
            R.color.color_F0CD91,
            honorInfo.nick
        )
        // setNickWithBadges on the next call sets the view's text again, adding gender and country
        // badges and cutting the nick at the default 7 characters.
        nickTop1?.resumeAnimation()
        //4. 用户等级(魅力值等级、财富值等级)
        honorAdapter.setNickWithBadges(nickTop1, honorInfo.nick, honorInfo.gender, honorInfo.regionPic)
        // Uses the adapter's helpers, so the header and the rows build their badges the same way.
        honorAdapter.setLevelBadges(levelTop1, honorInfo.expLevelPic, honorInfo.charmLevelPic)
        //5. 宠物
        petTop1?.visibility = View.VISIBLE
        val petUrl: String? = InitModel.get().svipResConfig?.svipPetSmallPagUrl
            ?.replace("%ld", honorInfo.svipLevel.toString() + "")
        // Loads asynchronously. If the result is null, no composition is set and the view keeps
        // whatever it had.
        PAGFile.LoadAsync(petUrl) { pagFile: PAGFile? ->
            if (pagFile != null) {
                petTop1?.setComposition(pagFile)
                petTop1?.play()
            }
        }
        //6. 标签
        val titleUrl: String? = InitModel.get().svipResConfig?.svipTitleSvgaUrl
            ?.replace("%ld", honorInfo.svipLevel.toString() + "")
        SvgaUtils.playFromUrl(tagTop1, titleUrl)
    }

    /**
     * Multi-type adapter: type 0 is the single row for second and third place, and type 1 is one
     * row per rank from four on. It holds the mirrored flag for the row pets and the released flag
     * that turns rebinding of the top-2 row into a teardown. It also provides the badge helpers
     * the activity uses for the header.
     */
    class SVipHonorAdapter(list: List<SvipHonorListInfo>?) :
        BaseMultiItemQuickAdapter<SvipHonorListInfo, BaseViewHolder>(list) {

        // 阿拉伯语：宠物素材翻转
        private var mirrored = false

        /**
         * Set only by release and never cleared. Once set, renderTop2 only stops and releases
         * animations.
         */
        private var released = false

        init {
            this.addItemType(0, R.layout.layout_svip_honor_top2)
            this.addItemType(1, R.layout.item_svip_honor)
        }

        /**
         * notifyDataSetChanged rebinds the rows, so renderTop2 runs its released branch for the
         * top-2 row.
         */
        fun release() {
            released = true
            notifyDataSetChanged()
        }

        fun setMirrored(mirrored: Boolean) {
            this.mirrored = mirrored
        }

        /**
         * 昵称（成就：性别+国家）
         */
        fun setNickWithBadges(
            textView: TextView?,
            nick: String?,
            gender: Int?,
            countryIcon: String?,
            maxLen: Int = 7,
        ) {
            // Badges are added in sortList order, gender first and then country. The infoMap keys
            // use the same names. The country flag is dp_22 square.
            val sortList = ArrayList<String>()
            sortList.add("gender")
            sortList.add("country")
            val infoMap = HashMap<String, Any?>()
            infoMap["gender"] = gender
            val countryInfo = UserTagUtils.CountryTagInfo()
            countryInfo.region = RegionInfo()
            countryInfo.region.imgFileUrl = countryIcon
            countryInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_22)
            countryInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_22)
            infoMap["country"] = countryInfo
            // A nick longer than maxLen keeps its first maxLen characters plus "...". With maxLen
            // 7, "Alexandria" becomes "Alexand...", while a nick of exactly 7 characters is kept
            // whole.
            val nickName =
                if ((nick?.length ?: 0) > maxLen) nick?.substring(0, maxLen) + "..." else nick
            val ssbNick = SpannableStringBuilder("" + nickName)
            textView?.text = UserTagUtils.appendUserTags(textView, ssbNick, sortList, infoMap)
        }

        /**
         * 徽章（等级徽章：财富值、魅力值）
         */
        fun setLevelBadges(textView: TextView?, experLevelPic: String?, charmLevelPic: String?) {
            // One level tag holding two pictures, experience level first and then charm level,
            // each dp_29 by dp_13. It is added to an empty builder, so the view shows only the
            // badges.
            val sortList = ArrayList<String>()
            sortList.add("level")
            val infoMap = HashMap<String, Any?>()
            val levelTagInfo = UserTagUtils.LevelTagInfo()
            levelTagInfo.width = DisplayUtils.dimenResToPx(R.dimen.dp_29)
            levelTagInfo.height = DisplayUtils.dimenResToPx(R.dimen.dp_13)
            val items = ArrayList<String?>()
            items.add(experLevelPic)
            items.add(charmLevelPic)
            levelTagInfo.items = items
            infoMap["level"] = levelTagInfo
            val ssbLevel = SpannableStringBuilder()
            textView?.text = UserTagUtils.appendUserTags(textView, ssbLevel, sortList, infoMap)
        }

        //渲染第4名及以后
        private fun renderHonor(helper: BaseViewHolder, item: SvipHonorListInfo) {
            // A row without honorInfo binds nothing and keeps whatever the recycled view showed
            // before.
            if (item.honorInfo == null) return
            val tvRankNum = helper.getView<TextView>(R.id.tv_rank_num)
            val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
            val headwear = helper.getView<ImageView>(R.id.headwear)
            val nick = helper.getView<AnimatedGradientTextView>(R.id.tv_nick)
            val tvLevel = helper.getView<TextView>(R.id.tv_icon)
            val tagView = helper.getView<ImageView>(R.id.tag_view)
            val petView = helper.getView<ImageView>(R.id.pet_view)

            //1. 头像
            ImageLoader.loadCircleImage(
                item.honorInfo.avatar,
                ivAvatar,
                item.honorInfo.vipLevel >= 5,
                100,
                100
            )
            //2. 头饰
            val headWearUrl: String? = InitModel.get().svipResConfig?.svipHeadWearPicUrl
                ?.replace("%ld", item.honorInfo.svipLevel.toString() + "")
            // Headwear and pet in these rows are static images loaded with Coil, unlike the SVGA
            // and PAG animations in the header and the top-2 row.
            Coil.imageLoader(headwear.context).enqueue(
                ImageRequest.Builder(headwear.context)
                    .data(headWearUrl)
                    .target(headwear)
                    .build()
            )
            //3. 排名数字
            val rankNum: Int = helper.layoutPosition + 3
            tvRankNum.text = rankNum.toString() + ""
            //4. 用户昵称
            VipResourceUtils.applyVipNameStyle(
                nick,
                item.honorInfo.vipLevel,
                R.color.color_F0CD91,
                item.honorInfo.nick
            )
            nick.resumeAnimation()
            //5. 用户成就（性别、国家）
            setNickWithBadges(nick, item.honorInfo.nick, item.honorInfo.gender, item.honorInfo.regionPic, 8)
            //6. 用户等级(魅力值等级、财富值等级)
            setLevelBadges(tvLevel, item.honorInfo.expLevelPic, item.honorInfo.charmLevelPic)
            //7. 宠物
            petView.scaleX = if (mirrored) -1f else 1f
            // Row pets are unflipped except in Arabic layout, the opposite of the header pet and
            // the top-2 pets.
            val petUrl: String? = InitModel.get().svipResConfig?.petPicUrl?.replace(
                "%ld", item.honorInfo.svipLevel.toString() + ""
            )
            Coil.imageLoader(petView.context).enqueue(
                ImageRequest.Builder(petView.context)
                    .data(petUrl)
                    .target(petView)
                    .build()
            )
            //8. 标签
            tagView.setImageResource(SvipResourceMapper.getTitleRes(item.honorInfo.svipLevel))
            // 跳转到个人资料页
            if (item.honorInfo.hasSkipPage == 1) {
                // Same tag rule as the header: the uid only when hasSkipPage is 1, and otherwise
                // the Int 0, which the click handler ignores.
                ivAvatar.tag = item.honorInfo.uid
            } else {
                ivAvatar.tag = 0
            }
            // Registers the avatar so taps reach the activity's item-child listener.
            helper.addOnClickListener(R.id.iv_avatar)
        }

        //渲染2、3名
        private fun renderTop2(helper: BaseViewHolder, item: SvipHonorListInfo) {
            // A row without top2List binds nothing.
            if (item.top2List == null) return
            val ivAvatarTop2 = helper.getView<ImageView>(R.id.iv_avatar_top_2)
            val ivAvatarTop3 = helper.getView<ImageView>(R.id.iv_avatar_top_3)
            val headwearTop2 = helper.getView<SVGAImageView>(R.id.headwear_top_2)
            val headwearTop3 = helper.getView<SVGAImageView>(R.id.headwear_top_3)
            val nickTop2 = helper.getView<AnimatedGradientTextView>(R.id.tv_nick_top_2)
            val nickTop3 = helper.getView<AnimatedGradientTextView>(R.id.tv_nick_top_3)
            val levelTop2 = helper.getView<TextView>(R.id.tv_level_top_2)
            val levelTop3 = helper.getView<TextView>(R.id.tv_level_top_3)
            val petTop2 = helper.getView<PAGView>(R.id.pet_top_2)
            val petTop3 = helper.getView<PAGView>(R.id.pet_top_3)
            val tagTop2 = helper.getView<SVGAImageView>(R.id.tag_top_2)
            val tagTop3 = helper.getView<SVGAImageView>(R.id.tag_top_3)
            // clearsAfterDetached follows released, so these SVGA views clear on detach only after
            // the adapter has been released.
            headwearTop2.clearsAfterDetached = released
            headwearTop3.clearsAfterDetached = released
            petTop2.setRepeatCount(-1)
            petTop3.setRepeatCount(-1)
            tagTop2.clearsAfterDetached = released
            tagTop3.clearsAfterDetached = released
            // Teardown pass started by release(): stops every animation in the row and skips
            // filling it.
            if (released) {
                SvgaUtils.releaseView(headwearTop2)
                SvgaUtils.releaseView(headwearTop3)
                petTop2.stop()
                petTop3.stop()
                SvgaUtils.releaseView(tagTop2)
                SvgaUtils.releaseView(tagTop3)
                return
            }
            //2名
            if (item.getTop2List().size > 0) {
                val vo1: SvipHonorInfo = item.getTop2List().get(0)
                //1. 头像
                ImageLoader.loadCircleImage(vo1.avatar, ivAvatarTop2, vo1.vipLevel >= 5, 100, 100)
                //2. 头饰
                val headWearUrl: String? = InitModel.get().svipResConfig?.svipHeadWearSvgaUrl
                    ?.replace("%ld", vo1.svipLevel.toString() + "")
                SvgaUtils.playFromUrl(headwearTop2, headWearUrl)
                //3. 用户昵称
                VipResourceUtils.applyVipNameStyle(nickTop2, vo1.vipLevel, R.color.color_F0CD91, vo1.nick)
                nickTop2.resumeAnimation()
                //4. 用户成就（性别、国家）
                setNickWithBadges(nickTop2, vo1.nick, vo1.gender, vo1.regionPic, 5)
                //5. 用户等级(魅力值等级、财富值等级)
                setLevelBadges(levelTop2, vo1.expLevelPic, vo1.charmLevelPic)
                //6. 宠物
                petTop2.scaleX = if (mirrored) 1f else -1f
                // Top-2 pets are flipped like the header pet, mirrored in non-Arabic layouts. They
                // are made visible again because the placeholder branch hides them.
                petTop2.visibility = View.VISIBLE
                val petUrl: String? = InitModel.get().svipResConfig?.svipPetSmallPagUrl
                    ?.replace("%ld", vo1.svipLevel.toString() + "")
                PAGFile.LoadAsync(petUrl) { pagFile: PAGFile? ->
                    if (pagFile != null) {
                        petTop2.setComposition(pagFile)
                        petTop2.play()
                    }
                }
                //7. 标签
                val titleUrl: String? = InitModel.get().svipResConfig?.svipTitleSvgaUrl
                    ?.replace("%ld", vo1.svipLevel.toString() + "")
                SvgaUtils.playFromUrl(tagTop2, titleUrl)
                // 跳转到个人资料页
                if (vo1.hasSkipPage == 1) {
                    ivAvatarTop2.tag = vo1.uid
                } else {
                    ivAvatarTop2.tag = 0
                }
            } else {
                //1. 头像
                ivAvatarTop2.tag = 0
                // Tag 0 stops the click handler from opening a profile left over from an earlier
                // bind.
                ivAvatarTop2.setImageResource(R.drawable.nim_avatar_default_circle)
                //2. 头饰
                SvgaUtils.releaseView(headwearTop2)
                //3. 标签
                SvgaUtils.releaseView(tagTop2)
                //4. 宠物
                petTop2.stop()
                petTop2.visibility = View.GONE
                //5. 用户昵称
                VipResourceUtils.applyVipNameStyle(nickTop2, 0, R.color.color_F0CD91, "？？？")
                //6. 用户等级(魅力值等级、财富值等级)
                levelTop2.text = ""
            }

            //3名
            if (item.getTop2List().size > 1) {
                val vo2: SvipHonorInfo = item.getTop2List().get(1)
                //1. 头像
                ImageLoader.loadCircleImage(vo2.avatar, ivAvatarTop3, vo2.vipLevel >= 5, 100, 100)
                //2. 头饰
                val headWearUrl: String? = InitModel.get().svipResConfig?.svipHeadWearSvgaUrl
                    ?.replace("%ld", vo2.svipLevel.toString() + "")
                SvgaUtils.playFromUrl(headwearTop3, headWearUrl)
                //3. 用户昵称
                VipResourceUtils.applyVipNameStyle(nickTop3, vo2.vipLevel, R.color.color_F0CD91, vo2.nick)
                nickTop3.resumeAnimation()
                //4. 用户成就（性别、国家）
                setNickWithBadges(nickTop3, vo2.nick, vo2.gender, vo2.regionPic, 5)
                //5. 用户等级(魅力值等级、财富值等级)
                setLevelBadges(levelTop3, vo2.expLevelPic, vo2.charmLevelPic)
                //6. 宠物
                petTop3.scaleX = if (mirrored) 1f else -1f
                petTop3.visibility = View.VISIBLE
                val petUrl: String? = InitModel.get().svipResConfig?.svipPetSmallPagUrl
                    ?.replace("%ld", vo2.svipLevel.toString() + "")
                PAGFile.LoadAsync(petUrl) { pagFile: PAGFile? ->
                    if (pagFile != null) {
                        petTop3.setComposition(pagFile)
                        petTop3.play()
                    }
                }
                //7. 标签
                val titleUrl: String? = InitModel.get().svipResConfig?.svipTitleSvgaUrl
                    ?.replace("%ld", vo2.svipLevel.toString() + "")
                SvgaUtils.playFromUrl(tagTop3, titleUrl)
                // 跳转到个人资料页
                if (vo2.hasSkipPage == 1) {
                    ivAvatarTop3.tag = vo2.uid
                } else {
                    ivAvatarTop3.tag = 0
                }
            } else {
                //1. 头像
                ivAvatarTop3.tag = 0
                ivAvatarTop3.setImageResource(R.drawable.nim_avatar_default_circle)
                //2. 头饰
                SvgaUtils.releaseView(headwearTop3)
                //3. 标签
                SvgaUtils.releaseView(tagTop3)
                //4. 宠物
                petTop3.stop()
                petTop3.visibility = View.GONE
                //5. 用户昵称
                VipResourceUtils.applyVipNameStyle(nickTop3, 0, R.color.color_F0CD91, "？？？")
                //6. 用户等级(魅力值等级、财富值等级)
                levelTop3.text = ""
            }

            // Both avatars are registered even when they show placeholders. Their tag 0 keeps a
            // tap from opening a profile.
            helper.addOnClickListener(R.id.iv_avatar_top_2)
            helper.addOnClickListener(R.id.iv_avatar_top_3)
        }

        /**
         * The item type chooses the renderer. Any type other than 0 or 1 binds nothing.
         */
        override fun convert(helper: BaseViewHolder, item: SvipHonorListInfo) {
            when (item.itemType) {
                0 -> {
                    renderTop2(helper, item)
                }

                1 -> {
                    renderHonor(helper, item)
                }

                else -> {}
            }
        }

        /**
         * Restarts animations each time a row attaches again, for example after scrolling back.
         * getView returns null for ids that are not in this holder's layout, so the null checks
         * pick either the top-2 views or the type-1 row's nick.
         */
        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
            super.onViewAttachedToWindow(holder)
            val headwearTop2 = holder.getView<SVGAImageView>(R.id.headwear_top_2)
            val headwearTop3 = holder.getView<SVGAImageView>(R.id.headwear_top_3)
            val petTop2 = holder.getView<PAGView>(R.id.pet_top_2)
            val petTop3 = holder.getView<PAGView>(R.id.pet_top_3)
            val tagTop2 = holder.getView<SVGAImageView>(R.id.tag_top_2)
            val tagTop3 = holder.getView<SVGAImageView>(R.id.tag_top_3)
            val nickTop2 = holder.getView<AnimatedGradientTextView>(R.id.tv_nick_top_2)
            val nickTop3 = holder.getView<AnimatedGradientTextView>(R.id.tv_nick_top_3)
            val nick = holder.getView<AnimatedGradientTextView>(R.id.tv_nick)
            if (headwearTop2 != null) {
                headwearTop2.visibility = View.VISIBLE
                headwearTop2.startAnimation()
            }
            if (headwearTop3 != null) {
                headwearTop3.visibility = View.VISIBLE
                headwearTop3.startAnimation()
            }
            if (petTop2 != null) {
                petTop2.visibility = View.VISIBLE
                petTop2.play()
            }
            if (petTop3 != null) {
                petTop3.visibility = View.VISIBLE
                petTop3.play()
            }
            if (tagTop2 != null) {
                tagTop2.visibility = View.VISIBLE
                tagTop2.startAnimation()
            }
            if (tagTop3 != null) {
                tagTop3.visibility = View.VISIBLE
                tagTop3.startAnimation()
            }
            if (nickTop2 != null) {
                nickTop2.resumeAnimation()
            }
            if (nickTop3 != null) {
                nickTop3.resumeAnimation()
            }
            if (nick != null) {
                nick.resumeAnimation()
            }
        }
    }

    /**
     * Year picker adapter that reuses the item_lucky_bag_num layout and puts each year string into
     * tv_num.
     */
    class NumberAdapter(num: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_lucky_bag_num, num) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.getView<TextView>(R.id.tv_num).text = item
        }
    }
}
