/*
 * Shows a room's microphone seats as a four-column RecyclerView and lays extra views over the
 * seats inside one shared FrameLayout: face effects, speaking waves, pair relation icons, couple
 * animations and PK panels. A global layout listener on the recycler watches child count, theme
 * id, PK status and team size, and posts layoutMicViews when any of them changes. That pass
 * measures each seat's window position, creates or reuses overlays keyed by mic position (child
 * index minus one), and publishes the seat points to AvRoomDataManager. Chat-room events drive the
 * speaking waves, while EventBus events drive faces, pets, PK props, relation icons and the Ludo
 * game view, which takes the seat container's place while shown. Subscriptions start in
 * onAttachedToWindow and end in onDetachedFromWindow or releaseViews, and releaseViews also
 * releases every overlay.
 */
package com.minolin.live.room.module.roomMicroModule.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.im.custom.bean.CommonFaceAttachment;
import com.minolin.core.ludo.bean.InteractiveGameInfo;
import com.minolin.core.ludo.event.LudoGameEvent;
import com.minolin.core.ludo.model.LudoModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.pk.bean.PKInfo;
import com.minolin.core.pk.event.EventPKProp;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.event.SvipPetEvent;
import com.minolin.core.special.bean.MicRelationInfo;
import com.minolin.core.special.event.SpecialEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.live.R;
import com.minolin.live.room.avroom.holder.RoomMicViewHolder;
import com.minolin.live.room.avroom.other.MicActionListener;
import com.minolin.live.room.avroom.widget.BaseMicroView;
import com.minolin.live.room.avroom.widget.MicWaveView;
import com.minolin.live.ui.widget.FaceView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvgaUtils;

import app.util.DisplayUtils;
import com.minolin.framework.util.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;



/**
 * All overlay children go into container, which is a child of this view; ludoView, when present,
 * is added to this view directly as a sibling of container, so hiding container hides the seats
 * and their overlays together.
 */
public class RoomMicroView extends BaseMicroView {
    /**
     * Snapshot of the recycler's child count from the last layout that was scheduled; the layout
     * listener compares it to spot a change.
     */
    private int lastChildCount = 0;

    /**
     * Theme id seen at the last scheduled layout; the -1 start value differs from any theme id
     * read, so the first global layout always schedules a pass.
     */
    private long lastMode = -1;

    /**
     * Time of the newest relation data accepted; updates carrying an older time are ignored by
     * updateRelations and onSpecialEvent.
     */
    private long relationTime = 0;
    private MicroSeatAdapter adapter;
    private FrameLayout.LayoutParams containerParams;
    private FrameLayout container;
    protected RecyclerView recyclerView;
    /**
     * Face effect views keyed by mic position, which layoutMicViews takes as grid child index
     * minus one, so the first seat uses key -1.
     */
    private SparseArray<FaceView> faceViews;
    /**
     * Speaking wave views keyed by mic position, using the same child-index-minus-one keys as
     * faceViews.
     */
    private SparseArray<MicWaveView> micWaveViews;
    /**
     * Relation icons keyed "a_b", where a and b are the mic positions of two neighbouring seats,
     * for example "1_2".
     */
    private HashMap<String, ImageView> relationViews;
    /**
     * Couple animation views keyed by the grid child index of the left seat of a pair, not by mic
     * position.
     */
    private HashMap<Integer, SVGAImageView> svgaViews;
    /**
     * Relation data keyed like relationViews, with each value a MicRelation serialized as a JSON
     * string; null until updateRelations stores a map.
     */
    private HashMap<String, String> relationData;
    /**
     * True when the app language equals Constants.LANG_AR.
     */
    private boolean isRtl;
    /**
     * Screen width in pixels, negated when isRtl is true; layoutMicViews adds it to every seat
     * point's x when roomMode is 1.
     */
    private int marginOffset;

    /**
     * Chat-room event subscription opened in onAttachedToWindow; it is disposed and set to null on
     * detach and in releaseViews.
     */
    private Disposable disposable;

    /**
     * Holds the adapter's PK status and lastMarginEnd holds its PK team size, both as of the last
     * scheduled layout; they are only used for change detection.
     */
    private int lastMarginStart;
    private int lastMarginEnd;

    /**
     * PK panel, created on the first setPKMode call made during a PK and inserted at container
     * index 0 so it sits beneath the seat grid.
     */
    private RoomPKView pkView;

    private RoomPKEffectView pkEffectView;

    /**
     * Ludo game view that replaces the seat container while a game is open; null when no game is
     * shown.
     */
    private RoomLudoGameView ludoView;

    public RoomMicroView(Context context){
        this(context, null);
    }

    public RoomMicroView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * The constructor chain always ends here, so every instance builds its container, recycler and
     * overlay maps right after the base class is set up.
     */
    public RoomMicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context){
        Locale currentLocale = MultiLanguages.getAppLanguage(context);
        this.isRtl = MultiLanguages.equalsLanguage(currentLocale, Constants.LANG_AR);
        // For a 1080 px screen this gives 1080, or -1080 when the language is Arabic.
        this.marginOffset = isRtl ? - ScreenUtils.getScreenWidth(context) : ScreenUtils.getScreenWidth(context);
        // One params object is shared by the container, the recycler and the ludo view created in
        // refreshLudoGame, so all three fill the width and wrap their height.
        this.containerParams = new  FrameLayout.LayoutParams(  FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.WRAP_CONTENT);

        this.container = new FrameLayout(context);
        this.container.setLayoutParams(this.containerParams);
        addView(this.container);

        this.recyclerView = new RecyclerView(context);
        this.recyclerView.setLayoutParams(this.containerParams);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Layout tracking hangs off the recycler's attach state: attachListener adds
        // layoutListener to the view tree when the recycler is attached.
        this.recyclerView.addOnAttachStateChangeListener(this.attachListener);
        this.container.addView(this.recyclerView);

        this.faceViews = new SparseArray<>();
        this.micWaveViews = new SparseArray<>();

        this.svgaViews = new HashMap<>();
        this.relationViews = new HashMap<>();

        initRecyclerView();
        // Runs at construction so a room that already has an interactive game opens with the Ludo
        // view instead of the seat grid.
        refreshLudoGame();
    }

    private void initRecyclerView(){
        // Four columns match the column count passed to MicroSeatAdapter in getAdapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, notifyItemChanged and notifyDataSetChanged rebind seats in place
        // without change animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setAdapter(getAdapter());
        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRecyclerTouch(v, event);
            }
        });
    }

    /**
     * The PK view lies beneath the recycler in the container, so the recycler receives touches
     * first; each event is copied to the visible PK view, and returning false leaves the
     * recycler's own handling unchanged.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        if (this.pkView != null &&
                this.pkView.getVisibility() == View.VISIBLE) {
            this.pkView.dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * Only event code 13 is acted on: it carries the list of mic positions whose sound waves need
     * refreshing; null events and code 0 are ignored.
     */
    private void onRoomEvent(RoomEvent event) {
        if (event != null) {
            if (event.getEvent() == 0) {
                return;
            }
            if (event.getEvent() == 13) {
                List<Integer> volumes = event.getMicPositionList();
                updateSoundWaves(volumes);
            }
        }
    }

    /**
     * Each listed mic position has its wave shown or hidden: the wave is hidden when the seat is
     * empty or when it is the current user's own seat while the RTC engine is muted; otherwise a
     * wave animation is played. When the Ludo view is visible, the same decision goes to the Ludo
     * view instead.
     */
    private void updateSoundWaves(List<Integer> volumes) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Recycler children are the seats currently laid out; positions that map past this count
        // have no seat view and are skipped.
        int childCount = getViewContainer().getChildCount();
        // The current user's own mic position, compared below so a locally muted speaker gets no
        // wave even while volume reports still arrive.
        int currMicPosition = AvRoomDataManager.get().getMicPosition(CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        for (int i = 0; i < volumes.size(); i++) {
            int micPosition = volumes.get(i).intValue();
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
            // Converts the mic position to the seat's index in the grid or Ludo view.
            int cView = AvRoomDataManager.getMicroViewPositionByMicPosition(micPosition);
            if (this.ludoView != null && this.ludoView.getVisibility() == View.VISIBLE) {
                if ((currMicPosition == micPosition && RtcEngineManager.get().isMute()) || roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null) {
                    this.ludoView.updateMicWave(cView, false, "");
                } else {
                    this.ludoView.updateMicWave(cView, true, roomQueueInfo.mChatRoomMember
                            .getSoundWaveUrl());
                }
            } else if (cView < childCount) {
                MicWaveView waveView = this.micWaveViews.get(micPosition);
                if (waveView != null) {
                    // The show condition is the exact negation of the Ludo branch's hide condition
                    // above, so both paths decide the same way.
                    if ((currMicPosition != micPosition || !RtcEngineManager.get().isMute()) && roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                        waveView.setVisibility(View.VISIBLE);
                        // Theme 2 outside a PK gives seat -1 its own bundled wave; otherwise a
                        // member's custom wave URL is used when set, and the default asset is
                        // played when no URL is set.
                        if (micPosition == -1 && roomInfo.getThemeId() == 2L &&
                                !AvRoomDataManager.get().isInPK()) {
                            waveView.playAsset("room_theme_music_boss_wave.svga");
                        } else if (!TextUtils.isEmpty(roomQueueInfo.mChatRoomMember.getSoundWaveUrl())) {
                            // The URL is encoded before playing; if encoding or playing throws,
                            // the trace is printed and the wave keeps its last state.
                            try {
                                waveView.playUrl(UrlUtils.encodeUrl(roomQueueInfo.mChatRoomMember
                                        .getSoundWaveUrl(), UrlUtils.DEFAULT_ENCODING));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            waveView.playAsset("mic_wave_normal.svga");
                        }
                    } else {
                        waveView.stop();
                        waveView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Stops the wave of each seat that is empty, has no member, or has its mic muted, and turns
     * off the matching Ludo wave when Ludo is visible; the stopped views keep their visibility.
     */
    private void hideUnusedWaves() {
        // Walks keys -1 to size-2, which matches the keys layoutMicViews stores starting from -1.
        for (int i = -1; i < this.micWaveViews.size() - 1; i++) {
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i);
            if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null || (roomQueueInfo.mRoomMicInfo != null && roomQueueInfo
                    .mRoomMicInfo.isMicMute())) {
                this.micWaveViews.get(i).stop();
                if (this.ludoView != null && this.ludoView.getVisibility() == View.VISIBLE) {
                    this.ludoView.updateMicWave(AvRoomDataManager.getMicroViewPositionByMicPosition(i), false, "");
                }
            }
        }
    }

    /**
     * Passes the game's seat settings to the adapter and keeps the Ludo view's seat count in step
     * with mic_num.
     */
    public void updateLudoMics(long roedId, int mic_num, int giftGoldPrice, int giftGoldMinute) {
        getAdapter().update(roedId, mic_num, giftGoldPrice, giftGoldMinute);
        if (this.ludoView != null) {
            this.ludoView.setMicNum(mic_num);
        }
    }

    /**
     * Posted to the recycler by layoutListener so the measuring pass runs after the current layout
     * has finished and window positions are final.
     */
    private final Runnable layoutRunnable = new Runnable() {
        public void run() {
            RoomMicroView.this.layoutMicViews();
        }
    };
    /**
     * Reads each seat's window position, then places a face view and a wave view centred on every
     * avatar, couple animations for theme 5 and relation icons between neighbours for theme 1. It
     * records the seat points in AvRoomDataManager, hides overlays beyond the current seat count
     * and reapplies cached relation images. Overlays are reused by key, so repeated passes move
     * views instead of adding new ones.
     */
    private void layoutMicViews() {
        final int childCount = getViewContainer().getChildCount();
        Object relationOpen = SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "mic_relation_open", Boolean.TRUE);
        // 1 unless the stored "mic_relation_open" flag is false; it later chooses the relation
        // icons' alpha.
        final int i = (relationOpen != null && !(Boolean) relationOpen) ? 0 : 1;
        // True for Arabic, the same test as isRtl; when true, anchored overlays are measured from
        // the right edge through rightMargin.
        boolean ltr = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        // Seats are drawn with 70 dp overlays below 30 seats and 60 dp at 30 or more; the face
        // background uses 80 dp below 30.
        int facerWidth = (childCount < 30) ? ScreenUtils.dip2px(getContext(), 70.0D) : ScreenUtils.dip2px(getContext(), 60.0D);
        int waveWidth = (childCount < 30) ? ScreenUtils.dip2px(getContext(), 70.0D) : ScreenUtils.dip2px(getContext(), 60.0D);
        int facebgWidth = (childCount < 30) ? ScreenUtils.dip2px(getContext(), 80.0D) : ScreenUtils.dip2px(getContext(), 60.0D);
        // All couple animations are released first; the theme 5 branch below plays them again for
        // pairs that still qualify.
        this.svgaViews.forEach(new BiConsumer<Integer, SVGAImageView>() {
            public void accept(Integer integer, SVGAImageView imageView) {
                SvgaUtils.INSTANCE.releaseView(imageView);
            }
        });
        // Seat points keyed by mic position (child index minus one), filled in this loop and
        // passed to AvRoomDataManager at the end.
        SparseArray<Point> points = new SparseArray<>();
        for (int i2 = 0; i2 < childCount; i2++) {
            float x;
            View view = getViewContainer().getChildAt(i2);
            int[] positionMic = new int[2];
            int[] positionNick = new int[2];
            View mic = view.findViewById(R.id.avatar);
            View nick = view.findViewById(R.id.nick);
            // The avatar is the anchor when the seat has one; otherwise the whole item view is
            // used.
            if (mic != null)
                view = mic;
            view.getLocationInWindow(positionMic);
            if (nick != null)
                nick.getLocationInWindow(positionNick);
            // x puts a facerWidth-wide box on the avatar's centre: avatar at 100 px and 200 px
            // wide with a 210 px box gives 100 + 100 - 105 = 95.
            int cMicX = positionMic[0] + view.getWidth() / 2 - facerWidth / 2;
            // When the nickname lies below the avatar, the point centres a waveWidth box on the
            // nickname; otherwise it sits at seven-eighths of the avatar's height. positionNick
            // stays {0, 0} when there is no nickname, and the nick check keeps that case on the
            // second formula.
            int cMicY = (positionMic[1] < positionNick[1] && nick != null) ? (positionNick[1] + nick.getHeight() / 2 - waveWidth / 2) : (positionMic[1] + view.getHeight() * 7 / 8 - waveWidth / 2);
            // In roomMode 1 the recorded x is shifted by a full screen width, to the right or, for
            // Arabic, to the left; only the published point moves, not the overlays.
            if (AvRoomDataManager.get().roomMode == 1)
                cMicX += this.marginOffset;
            Point point = new Point(cMicX, cMicY);
            // Child 0 is stored at key -1, child 1 at key 0, and so on, matching the mic position
            // keys used by every overlay map.
            points.put(i2 - 1, point);
            FrameLayout.LayoutParams facebg = buildAnchorParams(this, view, facebgWidth, ltr);
            // A face view is created and added to the container only the first time a key is seen;
            // later passes just move it.
            View facebgIv = this.faceViews.get(i2 - 1);
            if (facebgIv == null) {
                FaceView faceView = new FaceView(getContext());
                this.container.addView(faceView);
                this.faceViews.put(i2 - 1, faceView);
                facebgIv = faceView;
            }
            facebgIv.setLayoutParams((ViewGroup.LayoutParams)facebg);
            facebgIv.setVisibility(View.VISIBLE);
            // Waves are sized to 1.2 times the anchor's width and centred on it.
            FrameLayout.LayoutParams wave = buildAnchorParams(this, view, (int)(view.getWidth() * 1.2D), ltr);
            MicWaveView waveIv = this.micWaveViews.get(i2 - 1);
            if (waveIv == null) {
                waveIv = new MicWaveView(getContext());
                // When a PK view exists it sits at index 0, so inserting at 1 places the new wave
                // just above it; without one, index 0 puts the wave beneath everything else.
                this.container.addView(waveIv, (this.pkView != null) ? 1 : 0);
                this.micWaveViews.put(i2 - 1, waveIv);
            }
            waveIv.setLayoutParams((ViewGroup.LayoutParams)wave);
            // Theme 5 outside a PK pairs each even child with the next one, for example 0 with 1
            // and 2 with 3, when that next child exists and both have an up_image view.
            if (getAdapter().getThemeId() == 5L && i2 % 2 == 0 &&
                    getViewContainer().getChildAt(i2 + 1) != null && !AvRoomDataManager.get().isInPK()) {
                View left = getViewContainer().getChildAt(i2).findViewById(R.id.up_image);
                View right = getViewContainer().getChildAt(i2 + 1).findViewById(R.id.up_image);
                if (left != null && right != null) {
                    int[] leftPos = new int[2];
                    left.getLocationInWindow(leftPos);
                    int[] rightPos = new int[2];
                    right.getLocationInWindow(rightPos);
                    int[] containerPos = new int[2];
                    getLocationInWindow(containerPos);
                    if (ltr) {
                        // Width is the gap between the two up_image views less a fifth of the left
                        // one's width. For left x 100, right x 400 and width 100 in the non-Arabic
                        // case: 300 - 20 = 280 px, and height 280 * 126 / 209 = 168 px after
                        // integer division.
                        x = leftPos[0] - rightPos[0] - left.getWidth() * 0.2F;
                    } else {
                        x = rightPos[0] - leftPos[0] - left.getWidth() * 0.2F;
                    }
                    int width = (int)x;
                    int height = width * 126 / 209;
                    FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width, height);
                    if (ltr) {
                        // For Arabic the view is anchored from the right edge and mirrored by
                        // setScaleX(-1) below; otherwise it starts at 60 percent of the left
                        // image's width, 160 px in the example above.
                        layout.rightMargin = (int)(ScreenUtils.getScreenWidth(getContext()) - leftPos[0] - left.getWidth() * 0.4F);
                    } else {
                        layout.leftMargin = (int)(leftPos[0] + left.getWidth() * 0.6F);
                    }
                    // Centres the animation vertically on the left image, relative to this view's
                    // window position.
                    layout.topMargin = (int)(leftPos[1] - containerPos[1] + left.getHeight() * 0.5F - height * 0.5F);
                    SVGAImageView coupleIv = this.svgaViews.get(i2);
                    if (coupleIv == null) {
                        coupleIv = new SVGAImageView(getContext());
                        this.container.addView((View)coupleIv, 0);
                        this.svgaViews.put(i2, coupleIv);
                    }
                    coupleIv.setLayoutParams((ViewGroup.LayoutParams)layout);
                    coupleIv.setVisibility(View.VISIBLE);
                    // Mirrors the animation horizontally for Arabic so it still points from one
                    // seat to the other.
                    coupleIv.setScaleX(ltr ? -1.0F : 1.0F);
                    SvgaUtils.INSTANCE.playAssetCached(coupleIv, "room_theme_cp_love.svga", false);
                }
            }
            // Theme 1 outside a PK puts a relation icon between each seat and the seat before it,
            // starting from child 1.
            if (getAdapter().getThemeId() == 1L && i2 > 0 && !AvRoomDataManager.get().isInPK()) {
                boolean js = false;
                // These seat counts and indexes mark children that get no icon before them: with
                // 10, 15 or 20 seats that is children 5, 10, 15 and so on, and with 30 seats
                // children 6, 12 and so on.
                if (childCount == 9) {
                    js = (i2 == 1 || i2 == 5);
                } else if (childCount == 10 || childCount == 15 || childCount == 20) {
                    js = (i2 % 5 == 0);
                } else if (childCount == 30) {
                    js = (i2 % 6 == 0);
                }
                // The key joins the previous and current mic positions: child 3 gives "1_2".
                String key = (i2 - 2) + "_" + (i2 - 1);
                ImageView relation = this.relationViews.get(key);
                // At a child that gets no icon, any existing icon for the key is hidden and the
                // loop moves on to the next child.
                if (js) {
                    if (relation != null)
                        relation.setVisibility(View.GONE);
                    continue;
                }
                // The icon starts centred on the current seat and is then pushed back by half the
                // x distance to the previous seat's point. With points at 200 and 400, the left
                // margin drops by 100, so the icon sits midway between the two.
                FrameLayout.LayoutParams relationParams = buildAnchorParams(this, view, DisplayUtils.dimenResToPx(R.dimen.dp_45), ltr);
                // The Arabic case makes the same shift through rightMargin; both points carry the
                // same marginOffset, so it cancels in the difference.
                if (ltr) {
                    relationParams.rightMargin += (points.get(i2 - 1).x - points.get(i2 - 2).x) / 2;
                } else {
                    relationParams.leftMargin -= (points.get(i2 - 1).x - points.get(i2 - 2).x) / 2;
                }
                if (relation == null) {
                    ImageView imageView = new ImageView(getContext());
                    this.container.addView((View)imageView);
                    this.relationViews.put(key, imageView);
                    relation = imageView;
                }
                // Icons are fully opaque or fully transparent depending on the stored relation
                // flag; setRelationAlpha can change this later.
                relation.setAlpha((i != 0) ? 1.0F : 0.0F);
                relation.setLayoutParams((ViewGroup.LayoutParams)relationParams);
                relation.setVisibility(View.VISIBLE);
            }
        }
        // Publishes the measured seat points for other code that reads seat positions from
        // AvRoomDataManager.
        AvRoomDataManager.get().setMicPoint(points);
        // Seats are set editable and rebound only after the measuring pass, so the adapter binds
        // with the overlays already placed.
        getAdapter().setEditable(true);
        getAdapter().notifyDataSetChanged();
        hideUnusedWaves();
        // Hides overlays left over from an earlier, larger layout, walking down from index 29 to
        // the current child count. Faces and waves are looked up by storage index through valueAt,
        // while relation icons use the same "(m-2)_(m-1)" key as the loop above.
        for (int m = 29; m >= childCount; m--) {
            if (m < this.faceViews.size() && this.faceViews.valueAt(m) != null)
                this.faceViews.valueAt(m).setVisibility(View.GONE);
            if (m < this.micWaveViews.size() && this.micWaveViews.valueAt(m) != null)
                this.micWaveViews.valueAt(m).setVisibility(View.GONE);
            if (this.relationViews.get((m - 2) + "_" + (m - 1)) != null)
                this.relationViews.get((m - 2) + "_" + (m - 1)).setVisibility(View.GONE);
        }
        // Outside theme 1, or during a PK, every relation icon is cleared. Otherwise the cached
        // relation data is reapplied, using a time one above the stored one so that
        // updateRelations' time check passes; this also raises relationTime by one.
        if (getAdapter().getThemeId() != 1L || AvRoomDataManager.get().isInPK()) {
            for (Map.Entry<String, ImageView> stringImageViewEntry : this.relationViews.entrySet()) {
                ImageLoader.clearImage(BasicConfig.INSTANCE.getAppContext(), stringImageViewEntry.getValue());
                stringImageViewEntry.getValue().setImageResource(0);
            }
        } else if (this.relationData != null) {
            updateRelations(this.relationData, this.relationTime + 1L);
        }
    }

    /**
     * Returns size-by-size params that centre a view on anchor, with margins relative to center's
     * window position. For an anchor at x 500, width 100, a parent at 0 and size 80, leftMargin =
     * 500 + 50 - 40 = 510; in the right-anchored case with a 1080 px screen, rightMargin = 1080 -
     * 80 - 510 = 490.
     */
    private FrameLayout.LayoutParams buildAnchorParams(View center, View anchor, int size, boolean isRtl) {
        int[] centerPos = new int[2];
        anchor.getLocationInWindow(centerPos);

        int[] parentPos = new int[2];
        center.getLocationInWindow(parentPos);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        if (isRtl) {
            // The right margin is the screen width minus the box's right edge, so the parent is
            // assumed to span the screen width from x 0.
            params.rightMargin = ScreenUtils.getScreenWidth(getContext()) - size - (centerPos[0] - parentPos[0] + anchor.getWidth() / 2 - size / 2);
        } else {
            params.leftMargin = centerPos[0] - parentPos[0] + anchor.getWidth() / 2 - size / 2;
        }
        // The top margin is computed the same way in both directions.
        params.topMargin = centerPos[1] - parentPos[1] + anchor.getHeight() / 2 - size / 2;
        return params;
    }

    /**
     * Accepts a full relation map whose values are MicRelation JSON strings, and shows each pair's
     * picture when it has a relation. A time equal to the stored one is accepted, so
     * layoutMicViews can replay; an older one is dropped. The map is stored even when no icons
     * exist yet, so the next layout pass can apply it.
     */
    public void updateRelations(HashMap relations, long time){
        if (time >= this.relationTime) {
            this.relationTime = time;
            this.relationData = relations;
            // Every icon is cleared before loading, so pairs missing from the new map end up
            // blank.
            if (this.relationViews.size() > 0) {
                Iterator<Map.Entry<String, ImageView>> iterator = this.relationViews.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ImageView> stringImageViewEntry = iterator.next();
                    ImageLoader.clearImage(BasicConfig.INSTANCE.getAppContext(), stringImageViewEntry.getValue());
                    stringImageViewEntry.getValue().setImageResource(0);
                }
                // Pictures are loaded only for theme 1 outside a PK, the same condition under
                // which layoutMicViews creates the icons.
                if (getAdapter().getThemeId() == 1L &&
                        !AvRoomDataManager.get().isInPK()) {
                    Iterator<Map.Entry<String, String>> pkOrIterator = relations.entrySet().iterator();
                    while (pkOrIterator.hasNext()) {
                        Map.Entry<String, String> keyMicNumMap = pkOrIterator.next();
                        ImageView imageView = this.relationViews.get(keyMicNumMap.getKey());
                        if (imageView != null) {
                            // Values are parsed with Gson, although onSpecialEvent writes merged
                            // entries with fastjson.
                            MicRelationInfo.MicRelation relation = GsonFactory.getSingletonGson().fromJson(keyMicNumMap.getValue(), MicRelationInfo.MicRelation.class);
                            if (relation.isHasRelation()) {
                                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), relation.getRelationPicUrl(), imageView);
                            } else {
                                ImageLoader.clearImage(BasicConfig.INSTANCE.getAppContext(), imageView);
                                imageView.setImageResource(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the Ludo view match the current room: if the room has an interactive game, the seat
     * container is hidden and the Ludo view is created or reloaded with the room's game URL;
     * otherwise the mode is reset to 0, the container is shown and any Ludo view is released and
     * removed. ludoMode 2, set when the game is minimized, blocks reopening here, so only the log
     * line runs.
     */
    public void refreshLudoGame() {
        if (AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().getRoomInfo().isHasInteractiveGame()) {
            if (LudoModel.getInstance().ludoMode != 2) {
                this.container.setVisibility(View.GONE);
                InteractiveGameInfo gameInfo = new InteractiveGameInfo();
                gameInfo.setGameUrl(AvRoomDataManager.get().getRoomInfo().getInteractiveGameUrl());
                RoomLudoGameView.Companion.setGameInfo(gameInfo);
                if (this.ludoView == null) {
                    this.ludoView = new RoomLudoGameView(getContext());
                    this.ludoView.setLayoutParams((ViewGroup.LayoutParams)this.containerParams);
                    addView(this.ludoView);
                    // Mode 1 is set only when a new view is created; a reload leaves the mode
                    // unchanged.
                    LudoModel.getInstance().ludoMode = 1;
                } else {
                    this.ludoView.loadGameUrl();
                }
            }
            LogUtil2.info("ludo", "ludoMode = " + LudoModel.getInstance().ludoMode);
        } else {
            LudoModel.getInstance().ludoMode = 0;
            this.container.setVisibility(View.VISIBLE);
            if (this.ludoView != null) {
                this.ludoView.release();
                if (this.ludoView.getParent() != null) {
                    removeView(this.ludoView);
                }
                this.ludoView = null;
            }
        }
    }

    /**
     * Changes only the alpha of existing icons; their images and layout stay as they are.
     */
    public void setRelationAlpha(boolean visible) {
        if (this.relationViews.size() > 0) {
            Iterator<Map.Entry<String, ImageView>> iterator = this.relationViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ImageView> stringImageViewEntry = iterator.next();
                stringImageViewEntry.getValue().setAlpha(visible ? 1.0F : 0.0F);
            }
        }
    }


    /**
     * Creates the adapter lazily with four columns; initRecyclerView calls this at construction,
     * so the adapter field is set before any other method uses it.
     */
    public MicroSeatAdapter getAdapter() {
        if (this.adapter == null) {
            this.adapter = new MicroSeatAdapter(getContext(), 4);
        }
        return this.adapter;
    }

    protected SparseArray<FaceView> getFaceViews() {
        return this.faceViews;
    }

    protected RecyclerView getViewContainer() {
        return this.recyclerView;
    }

    /**
     * Each attach re-registers on EventBus and opens a new chat-room subscription; the
     * isRegistered check avoids registering twice, which EventBus rejects.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The attach listener is removed on detach, so it is registered again here before the
        // recycler itself is attached.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnAttachStateChangeListener(this.attachListener);
            this.recyclerView.addOnAttachStateChangeListener(this.attachListener);
        }
        // Room events arrive through this subscription and go to onRoomEvent, which only reacts to
        // sound-wave updates.
        this.disposable = NIMNetEaseManager.get().getChatRoomEventObservable().subscribe(roomEvent -> RoomMicroView.this.onRoomEvent(roomEvent));
    }

    /**
     * Undoes onAttachedToWindow before the base class detaches; removing the attach listener means
     * it must be added again in onAttachedToWindow before the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        if (this.recyclerView != null) {
            try {
                this.recyclerView.removeOnAttachStateChangeListener(this.attachListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Ties the global layout listener to the recycler's attachment, so layout checks run only
     * while the recycler is in a window.
     */
    private final OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    };

    /**
     * Runs after every global layout but schedules layoutMicViews only when the seat count, theme
     * id, PK status or PK team size differs from the snapshot. The snapshot is updated before
     * posting, so a burst of layouts with the same state posts once.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // The listener reaches the outer view through this weak reference and stops when it has
        // been cleared.
        private final WeakReference outerRef = new WeakReference(RoomMicroView.this);

        @Override
        public void onGlobalLayout() {
            RoomMicroView outer = (RoomMicroView)this.outerRef.get();
            if (outer == null) {
                return;
            }
            int childCount = outer.getViewContainer().getChildCount();
            // Example: after a theme switch from 1 to 5 with 9 seats, the count matches but
            // lastMode does not, so one pass is posted.
            if (childCount != outer.lastChildCount || outer.lastMode != outer.adapter.getThemeId() || outer.lastMarginStart != outer.adapter.getPkStatus() || outer.lastMarginEnd != outer.adapter.getPkTeamSize()) {
                outer.lastChildCount = childCount;
                outer.lastMode = outer.adapter.getThemeId();
                outer.lastMarginStart = outer.adapter.getPkStatus();
                outer.lastMarginEnd = outer.adapter.getPkTeamSize();
                outer.recyclerView.post(outer.layoutRunnable);
            }
        }
    };

    public void onEmptyHook() {
    }

    /**
     * Reacts to Ludo game state. Open, maximize and start hide the seat container and show the
     * Ludo view, creating it with the seat count and click listener if needed. Minimize and end
     * show the container again and release the Ludo view. Open and start set mode 1, minimize sets
     * 2 and end sets 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLudoGameEvent(LudoGameEvent event) {
        if (this.container == null) {
            return;
        }
        if (event.getEvent() == LudoGameEvent.EVENT_OPEN) {
            this.container.setVisibility(View.GONE);
            if (this.ludoView == null) {
                // Only the open event marks the game as open before the view is built.
                RoomLudoGameView.Companion.setGameOpen(true);
                RoomLudoGameView.Companion.setGameInfo(event.getGameInfo());
                this.ludoView = new RoomLudoGameView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.ludoView.setLayoutParams((ViewGroup.LayoutParams)params);
                addView(this.ludoView);
                // The Ludo view gets the same seat count and click listener as the grid, so seat
                // clicks behave the same in both.
                this.ludoView.setMicNum(getAdapter().getItemCount());
                this.ludoView.setOnMicroItemClickListener(getAdapter().getListener());
                LudoModel.getInstance().ludoMode = 1;
            }
            this.ludoView.setVisibility(View.VISIBLE);
        } else if (event.getEvent() == LudoGameEvent.EVENT_MAXIMIZE || event.getEvent() == LudoGameEvent.EVENT_START) {
            this.container.setVisibility(View.GONE);
            if (this.ludoView == null) {
                RoomLudoGameView.Companion.setGameInfo(event.getGameInfo());
                this.ludoView = new RoomLudoGameView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.ludoView.setLayoutParams((ViewGroup.LayoutParams)params);
                addView(this.ludoView);
                this.ludoView.setMicNum(getAdapter().getItemCount());
                this.ludoView.setOnMicroItemClickListener(getAdapter().getListener());
            }
            this.ludoView.setVisibility(View.VISIBLE);
            // Unlike the open event, these events set mode 1 even when the view already exists,
            // which also clears a minimized state.
            LudoModel.getInstance().ludoMode = 1;
        } else if (event.getEvent() == LudoGameEvent.EVENT_MINIMIZE || event.getEvent() == LudoGameEvent.EVENT_END) {
            this.container.setVisibility(View.VISIBLE);
            if (this.ludoView != null) {
                this.ludoView.release();
                if (this.ludoView.getParent() != null) {
                    removeView(this.ludoView);
                }
                this.ludoView = null;
            }
            // Mode 2 makes refreshLudoGame skip reopening, while mode 0 lets the next refresh
            // reopen the game if the room still has one.
            if (event.getEvent() == LudoGameEvent.EVENT_MINIMIZE) {
                LudoModel.getInstance().ludoMode = 2;
            } else if (event.getEvent() == LudoGameEvent.EVENT_END) {
                LudoModel.getInstance().ludoMode = 0;
            }
        }
    }

    /**
     * A mic position of -2 refreshes every seat; any other value refreshes only the seat it maps
     * to, in both the grid and the Ludo view. In each case waves for empty or muted seats are then
     * stopped.
     */
    public void onMicChanged(int micPosition) {
        if (micPosition == -2) {
            getAdapter().notifyDataSetChanged();
            if (this.ludoView != null) {
                this.ludoView.refreshAllMics();
            }
        } else {
            getAdapter().notifyItemChanged(AvRoomDataManager.getMicroViewPositionByMicPosition(micPosition));
            if (this.ludoView != null) {
                this.ludoView.refreshMicItem(AvRoomDataManager.getMicroViewPositionByMicPosition(micPosition));
            }
        }
        hideUnusedWaves();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicPetEvent(SvipPetEvent event) {
        if (event.getEvent() == SvipPetEvent.EVENT_SHOW_PET && event.getMicPetAttachment() != null) {
            // The attachment is passed as the change payload, so the seat's holder receives it on
            // a partial rebind for that one seat.
            getAdapter().notifyItemChanged(AvRoomDataManager.getMicroViewPositionByMicPosition(event.getMicPetAttachment().pos), event.getMicPetAttachment());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKPropEvent(EventPKProp event) {
        // Code 2 clears the room's smog flag and code 3 sets it; seats are rebound only when the
        // flag actually changes, so repeated events cause no extra refresh.
        if (event.getEvent() == 2) {
            if (AvRoomDataManager.get().isSmogPlaying) {
                AvRoomDataManager.get().isSmogPlaying = false;
                getAdapter().notifyDataSetChanged();
            }
        } else if (event.getEvent() == 3 && !AvRoomDataManager.get().isSmogPlaying) {
            AvRoomDataManager.get().isSmogPlaying = true;
            getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonFace(CommonFaceAttachment attachment) {
        if (attachment == null || attachment.getCommonFaceReceiveInfo() == null) {
            return;
        }
        int micPosition = AvRoomDataManager.get().getMicPosition(attachment.getUid());
        // Positions below -1 mean the sender has no seat, so no face is shown; seat -1 is the
        // first child.
        if (micPosition >= -1) {

            // While Ludo is visible the face goes to the Ludo seat; otherwise to the face view
            // stored under the same mic position key.
            if (this.ludoView != null && this.ludoView.getVisibility() == View.VISIBLE) {
                this.ludoView.setMicFace(AvRoomDataManager.getMicroViewPositionByMicPosition(micPosition), attachment);
            } else {
                FaceView faceView = this.faceViews.get(micPosition);
                if (faceView != null)
                    faceView.setSvgaData(attachment);
            }
        }
    }
    /**
     * Only a successful recharge refreshes the coin display, and only when a Ludo view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletInfo(PayEvent event) {
        if (event.getEvent() == PayEvent.EVENT_RECHARGE_SUCCESS)
            if (this.ludoView != null) {
                this.ludoView.refreshCoin();
            }
    }

    /**
     * Applies relation changes for individual pairs when the event has code 2, carries data and is
     * not older than relationTime. Each entry is merged into relationData as a fastjson string,
     * but only when a full map was stored earlier. The icon for the pair is then drawn or cleared
     * against the current seat occupants.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecialEvent(SpecialEvent event) {
        if (event.getEvent() == 2 && event.getMicRelationData() != null && event
                .getTime() >= this.relationTime) {
            this.relationTime = event.getTime();
            for (Map.Entry<String, MicRelationInfo.MicRelation> stringMicRelationEntry : event.getMicRelationData().entrySet()) {
                if (this.relationData != null)
                    this.relationData.put(stringMicRelationEntry.getKey(), JSON.toJSONString(stringMicRelationEntry.getValue()));
                if (this.relationViews.size() > 0 && getAdapter().getThemeId() == 1L &&
                        !AvRoomDataManager.get().isInPK()) {
                    ImageView imageView = this.relationViews.get(stringMicRelationEntry.getKey());
                    if (imageView != null) {
                        // The key splits into the left and right mic positions, so "1_2" looks up
                        // seats 1 and 2.
                        String[] split = stringMicRelationEntry.getKey().split("_");
                        MicRelationInfo.MicRelation micRelation = stringMicRelationEntry.getValue();
                        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(AccountUtils.parseInt(split[0]));
                        RoomQueueInfo queueInfo2 = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(AccountUtils.parseInt(split[1]));
                        boolean isMicHideFlagLeft = (queueInfo != null && queueInfo.mRoomMicInfo != null) ? queueInfo.mRoomMicInfo.isMicHideFlag() : false;
                        boolean isMicHideFlagRight = (queueInfo2 != null && queueInfo2.mRoomMicInfo != null) ? queueInfo2.mRoomMicInfo.isMicHideFlag() : false;
                        IMChatRoomMember chatRoomMemberLeft = (queueInfo == null) ? null : queueInfo.mChatRoomMember;
                        IMChatRoomMember chatRoomMemberRight = (queueInfo2 == null) ? null : queueInfo2.mChatRoomMember;
                        // The icon is cleared when either seat is hidden, when neither occupant
                        // matches the uid recorded on its side, or when the pair has no relation;
                        // a match on one side is enough to load the picture.
                        if (isMicHideFlagLeft || isMicHideFlagRight || ((chatRoomMemberLeft == null ||
                                chatRoomMemberLeft.getUid() !=
                                        stringMicRelationEntry.getValue().getLeftUid()) &&(chatRoomMemberRight == null ||
                                chatRoomMemberRight.getUid() !=
                                        stringMicRelationEntry.getValue().getRightUid())) || !micRelation
                                .isHasRelation()) {

                            ImageLoader.clearImage(BasicConfig.INSTANCE.getAppContext(), imageView);
                            imageView.setImageResource(0); continue;
                        }
                        ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), micRelation.getRelationPicUrl(), imageView);
                    }
                }
            }
        }
    }
    /**
     * Sets the listener on the adapter field directly, which is already set because the
     * constructor calls getAdapter.
     */
    public void setOnMicroItemClickListener(MicActionListener listener) {
        this.adapter.setListener(listener);
        if (this.ludoView != null)
            this.ludoView.setOnMicroItemClickListener(listener);
    }
    /**
     * During a PK with non-null info, the PK panel and full-size effect view are created if
     * missing, shown and updated from pkInfo. Otherwise both are hidden, kept for reuse, and an
     * EventPKProp with code 6 is posted.
     */
    public void setPKMode(PKInfo pkInfo) {
        if (AvRoomDataManager.get().isInPK() && pkInfo != null) {
            if (this.pkView == null) {
                this.pkView = new RoomPKView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.pkView.setLayoutParams((ViewGroup.LayoutParams)params);
                // Index 0 keeps the panel beneath the recycler and existing overlays, which is why
                // onRecyclerTouch forwards touches to it.
                this.container.addView((View)this.pkView, 0);
            }
            // The 500 ms fade-in runs only on the change from hidden to visible, so repeated
            // updates during a PK do not restart it.
            if (this.pkView.getVisibility() != View.VISIBLE) {
                this.pkView.setVisibility(View.VISIBLE);
                this.pkView.setAlpha(0.0F);
                this.pkView.animate().alpha(1.0F).setDuration(500L).start();
            }
            this.pkView.updatePkInfo(pkInfo);
            if (this.pkEffectView == null) {
                this.pkEffectView = new RoomPKEffectView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.pkEffectView.setLayoutParams((ViewGroup.LayoutParams)params);
                // The effect view is appended last, so it draws above the seats and overlays.
                this.container.addView((View)this.pkEffectView);
            }
            if (this.pkEffectView.getVisibility() != View.VISIBLE) {
                this.pkEffectView.setVisibility(View.VISIBLE);
            }
            this.pkEffectView.updateFromPkInfo(pkInfo);
        } else {
            if (this.pkView != null) {
                this.pkView.setVisibility(View.GONE);
            }
            if (this.pkEffectView != null) {
                this.pkEffectView.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new EventPKProp(6));
        }
    }
    /**
     * Rechecks the two icons around one seat, keys "(p-1)_p" and "p_(p+1)"; for seat 3 that is
     * "2_3" and "3_4". It works only for theme 1 outside a PK, once icons exist and relation data
     * has been stored.
     */
    public void refreshRelationsAround(int micPosition) {
        if (this.relationViews.size() > 0 && this.relationData != null && getAdapter().getThemeId() == 1L &&
                !AvRoomDataManager.get().isInPK()) {
            RoomQueueInfo roomQueueInfo1 = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition - 1);
            RoomQueueInfo roomQueueInfo2 = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition + 1);
            RoomQueueInfo roomQueueInfoClient = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
            boolean isMicHideFlagLeft = (roomQueueInfo1 != null && roomQueueInfo1.mRoomMicInfo != null) ? roomQueueInfo1.mRoomMicInfo.isMicHideFlag() : false;
            boolean isMicHideFlagRight = (roomQueueInfo2 != null && roomQueueInfo2.mRoomMicInfo != null) ? roomQueueInfo2.mRoomMicInfo.isMicHideFlag() : false;
            boolean isMicHideFlagCLient = (roomQueueInfoClient != null && roomQueueInfoClient.mRoomMicInfo != null) ? roomQueueInfoClient.mRoomMicInfo.isMicHideFlag() : false;
            IMChatRoomMember chatRoomMemberLeft = (roomQueueInfo1 == null) ? null : roomQueueInfo1.mChatRoomMember;
            IMChatRoomMember chatRoomMemberRight = (roomQueueInfo2 == null) ? null : roomQueueInfo2.mChatRoomMember;
            IMChatRoomMember chatRoomMemberClient = (roomQueueInfoClient == null) ? null : roomQueueInfoClient.mChatRoomMember;

            // The picture is cleared if the recorded left uid is positive and the seat is empty,
            // the left neighbour is missing or has another uid, either seat is hidden, or there is
            // no relation. It loads only when all of those checks pass, and a left uid of 0 or
            // less leaves the icon unchanged.
            if (this.relationViews.get((micPosition - 1) + "_" + micPosition) != null && this.relationData
                    .get((micPosition - 1) + "_" + micPosition) != null) {

                MicRelationInfo.MicRelation micRelation = GsonFactory.getSingletonGson().fromJson(this.relationData
                        .get((micPosition - 1) + "_" + micPosition), MicRelationInfo.MicRelation.class);
                if (micRelation.getLeftUid() > 0L && (chatRoomMemberClient == null || chatRoomMemberLeft == null ||
                        chatRoomMemberLeft.getUid() != micRelation.getLeftUid() || isMicHideFlagLeft || isMicHideFlagCLient || !micRelation
                        .isHasRelation())) {
                    ImageLoader.clearImage(BasicConfig.INSTANCE.getAppContext(), this.relationViews.get((micPosition - 1) + "_" + micPosition));
                    this.relationViews.get((micPosition - 1) + "_" + micPosition).setImageResource(0);
                } else if (micRelation.getLeftUid() > 0L && chatRoomMemberClient != null && chatRoomMemberLeft != null && chatRoomMemberLeft
                        .getUid() == micRelation.getLeftUid() && !isMicHideFlagLeft && !isMicHideFlagCLient && micRelation
                        .isHasRelation()) {
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), micRelation.getRelationPicUrl(), this.relationViews.get((micPosition - 1) + "_" + micPosition));
                }
            }
            // The right pair follows the same rules, using the recorded right uid and the right
            // neighbour.
            if (this.relationViews.get(micPosition + "_" + (micPosition + 1)) != null && this.relationData
                    .get(micPosition + "_" + (micPosition + 1)) != null) {

                MicRelationInfo.MicRelation micRelation = GsonFactory.getSingletonGson().fromJson(this.relationData
                        .get(micPosition + "_" + (micPosition + 1)), MicRelationInfo.MicRelation.class);
                if (micRelation.getRightUid() > 0L && (chatRoomMemberClient == null || chatRoomMemberRight == null ||
                        chatRoomMemberRight.getUid() != micRelation.getRightUid() || isMicHideFlagRight || isMicHideFlagCLient || !micRelation
                        .isHasRelation())) {
                    ImageLoader.clearImage(BasicConfig.INSTANCE.getAppContext(), this.relationViews.get(micPosition + "_" + (micPosition + 1)));
                    this.relationViews.get(micPosition + "_" + (micPosition + 1)).setImageResource(0);
                } else if (micRelation.getRightUid() > 0L && chatRoomMemberClient != null && chatRoomMemberRight != null && chatRoomMemberRight
                        .getUid() == micRelation.getRightUid() && !isMicHideFlagRight && !isMicHideFlagCLient && micRelation
                        .isHasRelation()) {
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), micRelation.getRelationPicUrl(), this.relationViews.get(micPosition + "_" + (micPosition + 1)));
                }
            }
        }
    }


    /**
     * Tears the view down: stops both subscriptions, clears every seat holder, releases face and
     * wave views, detaches the adapter, empties the recycled pool and overlay maps, and releases
     * the PK and Ludo views. After the maps are cleared, a later layout pass would find no
     * overlays and create new ones.
     */
    public void releaseViews() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        // Each bound seat holder clears its own content before the adapter is removed.
        for (int j = 0; j < getViewContainer().getChildCount(); j++) {
            View itemView = getViewContainer().getChildAt(j);
            RecyclerView.ViewHolder viewHolder = getViewContainer().getChildViewHolder(itemView);
            if (viewHolder instanceof RoomMicViewHolder) {
                ((RoomMicViewHolder)viewHolder).clearSeat();
            }
        }
        // Walks keys -1 to size-2, matching how layoutMicViews keys faces and waves.
        for (int k = -1; k < getFaceViews().size() - 1; k++) {
            FaceView faceView = getFaceViews().get(k);
            if (faceView != null) {
                faceView.release();
            }
        }
        for (int i = -1; i < this.micWaveViews.size() - 1; i++) {
            MicWaveView waveView = this.micWaveViews.get(i);
            if (waveView != null) {
                waveView.release();
            }
        }
        // Dropping the listener stops seat clicks from reaching the old MicActionListener.
        getAdapter().setListener(null);
        if (this.recyclerView != null) {
            try {
                this.recyclerView.removeOnAttachStateChangeListener(this.attachListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removes any layout pass still posted, so layoutMicViews cannot run against the
            // cleared maps and the detached adapter.
            this.recyclerView.removeCallbacks(this.layoutRunnable);
            this.recyclerView.setAdapter(null);
            this.recyclerView.getRecycledViewPool().clear();
            this.faceViews.clear();
            this.micWaveViews.clear();
            this.relationViews.clear();
            this.svgaViews.clear();
        }
        // The fade-in animation is cancelled before the panel is released.
        if (this.pkView != null) {
            this.pkView.animate().cancel();
            this.pkView.release();
        }
        if (this.pkEffectView != null) {
            this.pkEffectView.release();
        }
        // The Ludo view is released and removed the same way as on a minimize or end event, but
        // ludoMode is left unchanged.
        if (this.ludoView != null) {
            this.ludoView.release();
            if (this.ludoView.getParent() != null) {
                removeView(this.ludoView);
            }
            this.ludoView = null;
        }
    }
}
