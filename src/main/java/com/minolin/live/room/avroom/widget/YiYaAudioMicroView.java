/*
 * Shows the room's mic seats as a four-column grid and lays three overlays over each seat: a face
 * animation, a head-wear avatar and a pulsing wave. The overlays are positioned by hand from the
 * grid items' window locations. All three overlay maps use one key scheme, the grid item index
 * minus one, so the first item is key -1. A global layout listener notices when the grid's child
 * count changes and schedules layoutMicViews, which creates or moves the overlays, hides unused
 * ones, publishes seat points and refreshes head wear. While attached, chat room events and face
 * attachments drive the waves and faces through those maps.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.minolin.framework.util.util.ScreenUtils;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.im.custom.bean.CommonFaceAttachment;
import com.minolin.core.im.custom.bean.RoomMatchAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.room.face.FaceReceiveInfo;
import com.minolin.core.room.face.IFaceCoreClient;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.ResourceUtil;
import com.minolin.live.R;
import com.minolin.live.room.avroom.adapter.MicroViewAdapter;
import com.minolin.live.room.avroom.other.MicroItemClickListener;
import com.minolin.live.room.avroom.holder.RoomMicViewHolder;
import com.minolin.live.ui.widget.FaceView;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.magicindicator.util.DensityUtil;
import com.minolin.live.utils.VipUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class YiYaAudioMicroView extends BaseMicroView {
    /**
     * Base seat size in dp. layoutMicViews truncates it to int and derives a 70 dp mic point and
     * an 80 dp face overlay from it.
     */
    float micSize = 70f;
    protected RecyclerView recyclerView;
    private MicroViewAdapter adapter;
    /**
     * Holds one wave per seat key. layoutMicViews fills keys from -1 upward without gaps, so array
     * index i holds key i - 1. The valueAt calls and the loops that run from -1 rely on this.
     */
    private SparseArray<MicWaveView> micWaveViews;
    private SparseArray<FaceView> faceViews;
    private SparseArray<HeadWearImageView> headWearViews;
    private Disposable chatRoomEventDisposable;
    /**
     * Grid child count seen at the last layout check. The layout listener compares against it, and
     * refreshMicViews uses it as the range to rebind.
     */
    private int childCount;
    /**
     * Kept in a field so it can be removed and re-added on attach and removed on detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public YiYaAudioMicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the grid and registers the layout listener right away, so the overlays can be laid
     * out as soon as the first items appear.
     */
    public YiYaAudioMicroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Creates the empty overlay maps before the adapter is set. The maps are filled only later,
     * when layoutMicViews runs.
     */
    private void initView(Context context) {
        recyclerView = new RecyclerView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins shift the grid items. The overlays follow automatically because
        // layoutMicViews measures item positions in the window rather than assuming offsets.
        params.topMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(13);
        params.leftMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5);
        params.rightMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5);
        recyclerView.setLayoutParams(params);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        addView(recyclerView);
        faceViews = new SparseArray();
        micWaveViews = new SparseArray<>();
        headWearViews = new SparseArray<>();

        setupRecyclerView();
        MicroViewAdapter adapter = getAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates the adapter once and reuses it. setOnMicroItemClickListener and getMicroViewAdapter
     * read the field directly, and it is set here during construction.
     */
    private MicroViewAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MicroViewAdapter(getContext(), 4);
        }
        return adapter;
    }

    /**
     * Drives one seat's wave from a volume report, and Integer.MIN_VALUE is rejected as no
     * position. While the local RTC engine is muted, the wave passed in is stopped whatever the
     * seat. Otherwise a positive volume on a wave that is not GONE starts it, using the VIP
     * drawable only when the member has VIP info. A zero or negative volume stops it.
     */
    private void updateMicWave(int micPosition, float volume) {
        if (micPosition == Integer.MIN_VALUE) return;
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        MicWaveView micWave = micWaveViews.get(micPosition);
        if (micWave != null) {
            if (RtcEngineManager.get().isMute()) {
                micWave.stop();
            } else {
                // layoutMicViews sets waves GONE for seats past the grid's child count, so those
                // waves stay stopped here.
                if (volume > 0 && micWave.getVisibility() != GONE) {
                    if(roomQueueInfo!=null &&roomQueueInfo.mChatRoomMember !=null && roomQueueInfo.mChatRoomMember.getVipInfo() != null)
                        micWave.setWaveRes(VipUtils.getMicWaveRes(roomQueueInfo.mChatRoomMember.getVipInfo().getVipLevel()));
                    micWave.start();
                } else {
                    micWave.stop();
                }
            }
        }
    }

    /**
     * Routes chat room events by numeric code. Code 13 carries a list of seat positions for
     * updateMicWaveList, and code 30 carries one position with its stream level for updateMicWave.
     * A null event, code 0 and any other code are ignored.
     */
    private void onRoomEvent(RoomEvent event) {
        if (event == null || event.getEvent() == 0) {
            return;
        }
        int evt = event.getEvent();
        switch (evt) {
            case 13:
                updateMicWaveList(event.getMicPositionList());
                break;
            case 30:
                updateMicWave(event.getCurrentMicPosition(), event.getCurrentMicStreamLevel());
                break;
        }
    }

    /**
     * Starts waves for a batch of seat positions. Positions whose mapped grid index is not below
     * the grid's current child count are skipped. The local user's own seat is stopped while the
     * RTC engine is muted. Any other seat whose wave is not GONE gets the VIP or normal drawable,
     * starts, and is made VISIBLE.
     */
    private void updateMicWaveList(List<Integer> mCallChatMuteMicPositionList) {
        final int headLineCount = getViewContainer().getChildCount();
        // 当前用户mic位置
        int curMicPos = AvRoomDataManager.get().getMicPosition(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        for (int i = 0; i < mCallChatMuteMicPositionList.size(); i++) {
            int micPosition = mCallChatMuteMicPositionList.get(i);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
            int microViewPosition = AvRoomDataManager.getMicroViewPositionByMicPosition(micPosition);
            if (microViewPosition < headLineCount) {
                MicWaveView micWave = micWaveViews.get(micPosition);
                if (micWave != null && curMicPos == micPosition && RtcEngineManager.get().isMute()) {
                    micWave.stop();
                    // INVISIBLE rather than GONE keeps the wave eligible, so a later batch can
                    // start it and make it VISIBLE again.
                    micWave.setVisibility(INVISIBLE);
                } else if (micWave != null && micWave.getVisibility() != GONE) {
                    if(roomQueueInfo!=null && roomQueueInfo.mChatRoomMember !=null && roomQueueInfo.mChatRoomMember.getVipInfo()!=null)
                        micWave.setWaveRes(VipUtils.getMicWaveRes(roomQueueInfo.mChatRoomMember.getVipInfo().getVipLevel()));
                    else micWave.setWaveRes(R.drawable.mic_wave_normal);
                    micWave.start();
                    micWave.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 刷新头饰
     */
    private void refreshHeadWears() {
        // Walks keys -1 to size - 2, the whole contiguous key range. A seated member gets the
        // avatar with its VIP frame, plus an SVGA head wear when the URL resolves to a non-empty
        // cached file path. A read failure is only printed, and the view is still shown. An empty
        // seat has its avatar and head wear cleared and is set GONE.
        for (int i = -1; i < headWearViews.size() - 1; i++) {
            HeadWearImageView headWearImageView = headWearViews.get(i);
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i);
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember !=null) {
                headWearImageView.setAvatarWithVip(roomQueueInfo.mChatRoomMember.getAvatar(), roomQueueInfo.mChatRoomMember.getVipInfo());
                if (!TextUtils.isEmpty(roomQueueInfo.mChatRoomMember.getHeadWearUrl())) {
                    try {
                        // Only a locally cached copy is used. When the lookup gives an empty path,
                        // setSvgaHeadwear is not called, so whatever head wear the view already
                        // had stays.
                        String svgaCacheJsonFilePath = ResourceUtil.readCachedFile(roomQueueInfo.mChatRoomMember.getHeadWearUrl(), ResourceUtil.CACHE_DIR);
                        if (!TextUtils.isEmpty(svgaCacheJsonFilePath)) {
                            headWearImageView.setSvgaHeadwear(svgaCacheJsonFilePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                headWearImageView.setVisibility(VISIBLE);
            } else {
                headWearImageView.setAvatarWithVip("", null);
                headWearImageView.setSvgaHeadwear("");
                headWearImageView.setVisibility(GONE);
            }
        }
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, the notifyItemRangeChanged calls in refreshMicViews rebind
        // items in place instead of cross-fading old and new holders.
        itemAnimator.setSupportsChangeAnimations(false);

        // Runs on every layout pass but acts only when the grid's child count differs from the
        // cached value. It updates the cache at once, so further passes with the same count do
        // nothing. Then it runs layoutMicViews 500 ms later on the grid, and that method re-reads
        // the count itself.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int headLineCount = getViewContainer().getChildCount();
                if (headLineCount != childCount) {
                    childCount = headLineCount;
                    recyclerView.postDelayed(() -> layoutMicViews(), 500);
                }
            }
        };
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Positions overlays for at most 15 grid items. For each existing item it computes a mic point
     * in window coordinates and margins relative to this view. It then creates the face, head-wear
     * and wave views for key i - 1 on first use, or moves and re-shows them. Items past the child
     * count have their overlays set GONE. Finally it publishes the points and refreshes head wear.
     */
    private void layoutMicViews() {
        // Resulting sizes: mic point 70 dp, face 80 dp, wave 100 dp and head-wear avatar 74 dp, so
        // the wave is the largest layer around each seat.
        int micWidth = DensityUtil.dip2px(getContext(), (int) micSize);
        int micHeight = DensityUtil.dip2px(getContext(), (int) micSize);
        int faceWidth = DensityUtil.dip2px(getContext(), (int) micSize + 10);
        int faceHight = DensityUtil.dip2px(getContext(), (int) micSize + 10);
        int headWear = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100);
        int headWearImageSize = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(74);
        SparseArray<Point> micPoints = new SparseArray<>();
        // Re-reading the count here keeps the cache in step, even when this runs from the delayed
        // post after further changes.
        childCount = getViewContainer().getChildCount();
        for (int i = 0; i < 15; i++) {
            if (i < childCount) {
                View itemView = getViewContainer().getChildAt(i);
                // With exactly nine items, the first item's overlays are centred horizontally on
                // the screen, and only the mic point's y comes from the item's location.
                if (i == 0 && childCount == 9) {
                    int[] location = new int[2];
                    itemView.getLocationInWindow(location); //MicroViewHolder 獲取自己的坐标
                    // Example: with a 1080 px screen and a 210 px mic point, x = 540 - 105 = 435.
                    int x = (ScreenUtils.getScreenWidth(getContext())) / 2 - micWidth / 2;
                    int y = location[1] + ScreenUtils.dip2px(getContext(), 5);  //5 是 padding
                    int[] roomFaceLocation = new int[2];
                    getLocationInWindow(roomFaceLocation);   //FrameLayout 獲取自己的坐标

                    //麦位飄窗
                    FrameLayout.LayoutParams faceViewParam = new FrameLayout.LayoutParams(faceWidth, faceHight);
                    // The offset is already centred, so under the Arabic app language the same
                    // value is applied as a right margin instead of a left one.
                    if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)) {
                        faceViewParam.rightMargin = (ScreenUtils.getScreenWidth(getContext())) / 2 - faceWidth / 2;
                    } else {
                        faceViewParam.leftMargin = (ScreenUtils.getScreenWidth(getContext())) / 2 - faceWidth / 2;
                    }
                    faceViewParam.topMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(11);
                    faceViewParam.width = faceWidth;
                    faceViewParam.height = faceHight;


                    SparseArray<FaceView> faceViews = getFaceViews();
                    // For this item i is 0, so the key is -1.
                    if (faceViews.get(i - 1) == null) {
                        FaceView faceView = new FaceView(getContext());
                        faceView.setLayoutParams(faceViewParam);
                        getFaceViews().put(i - 1, faceView);
                        addView(faceView);
                    } else {
                        FaceView faceView = getFaceViews().get(i - 1);
                        faceView.setLayoutParams(faceViewParam);
                        faceView.setVisibility(VISIBLE);
                    }
                    micPoints.put(i - 1, new Point(x, y));

                    //頭飾
                    FrameLayout.LayoutParams headLayoutParams = new FrameLayout.LayoutParams(headWearImageSize, headWearImageSize);
                    if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)) {
                        headLayoutParams.rightMargin = (ScreenUtils.getScreenWidth(getContext())) / 2 - headWearImageSize / 2;
                    } else {
                        headLayoutParams.leftMargin = (ScreenUtils.getScreenWidth(getContext())) / 2 - headWearImageSize / 2;
                    }
                    headLayoutParams.topMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(11);
                    headLayoutParams.width = headWearImageSize;
                    headLayoutParams.height = headWearImageSize;

                    if (headWearViews.get(i - 1) == null) {
                        HeadWearImageView headWearImageView = new HeadWearImageView(getContext());
                        headWearImageView.setLayoutParams(headLayoutParams);
                        headWearViews.put(i - 1, headWearImageView);
                        // Adding at index 0 puts the head wear behind the grid. The wave, added
                        // afterwards also at index 0, lands behind the head wear, while face views
                        // are appended on top of everything.
                        addView(headWearImageView, 0);
                    } else {
                        HeadWearImageView headWearImageView = headWearViews.get(i - 1);
                        headWearImageView.setLayoutParams(headLayoutParams);
                        headWearImageView.setVisibility(VISIBLE);
                    }

                    //麦上跳動光圈
                    FrameLayout.LayoutParams waveLayoutParams = new FrameLayout.LayoutParams(headWear, headWear);
                    if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)) {
                        waveLayoutParams.rightMargin = (ScreenUtils.getScreenWidth(getContext())) / 2 - headWear / 2;
                    } else {
                        waveLayoutParams.leftMargin = (ScreenUtils.getScreenWidth(getContext())) / 2 - headWear / 2;
                    }
                    // The wave's top margin is left at zero, unlike the face and head wear, which
                    // use com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(11).
                    waveLayoutParams.width = headWear;
                    waveLayoutParams.height = headWear;

                    if (micWaveViews.get(i - 1) == null) {
                        MicWaveView micWaveView = new MicWaveView(getContext());
                        micWaveView.setLayoutParams(waveLayoutParams);
                        micWaveViews.put(i - 1, micWaveView);
                        addView(micWaveView, 0);
                    } else {
                        MicWaveView micWaveView = micWaveViews.get(i - 1);
                        micWaveView.setLayoutParams(waveLayoutParams);
                        micWaveView.setVisibility(VISIBLE);
                    }
                } else {
                    int[] location = new int[2];
                    int[] nickTextLocation = new int[2];//nick文本的坐标
                    // Measures the micro_layout child when the item has one, so that inner layout
                    // rather than the whole cell defines the centre. The nick label's location is
                    // read only if the label exists.
                    View child = itemView.findViewById(R.id.micro_layout);
                    View nick = itemView.findViewById(R.id.nick);
                    if (child != null) {
                        itemView = child;
                    }
                    itemView.getLocationInWindow(location); //MicroViewHolder 獲取自己的坐标
                    if (nick!=null) {
                        nick.getLocationInWindow(nickTextLocation);
                    }

                    // Example: an item at window x 270, 270 px wide, with a 210 px mic point gives
                    // x = 270 + 135 - 105 = 300.
                    int x = location[0] + itemView.getWidth() / 2 - micWidth / 2;
                    int y;
                    // When a nick label exists and its top lies below the item's top, the point is
                    // centred vertically on the label. Otherwise it sits at seven eighths of the
                    // item height. Fallback example: top 200, height 160 and mic height 210 give y
                    // = 200 + 140 - 105 = 235.
                    if (location[1] < nickTextLocation[1] && nick != null) {
                        y = nickTextLocation[1] + nick.getHeight() / 2 - micHeight / 2;
                    } else {
                        y = location[1] + itemView.getHeight() * 7 / 8 - micHeight / 2;
                    }
                    int[] roomFaceLocation = new int[2];
                    getLocationInWindow(roomFaceLocation);     //獲取自己的坐标

                    //麦位飄窗
                    FrameLayout.LayoutParams faceViewParam = new FrameLayout.LayoutParams(faceWidth, faceHight);
                    if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)) {
                        // Mirrors the left-margin offset across the screen width. Example: screen
                        // 1080, face 240 and left offset 285 give a right margin of 1080 - 240 -
                        // 285 = 555.
                        faceViewParam.rightMargin = ScreenUtils.getScreenWidth(getContext()) - faceWidth - (location[0] - roomFaceLocation[0] + itemView.getWidth() / 2 - faceWidth / 2);
                    } else {
                        // Item x minus this view's x, plus half the item width, minus half the
                        // face width. Example: 270 - 0 + 135 - 120 = 285 for a 270 px item and a
                        // 240 px face.
                        faceViewParam.leftMargin = location[0] - roomFaceLocation[0] + itemView.getWidth() / 2 - faceWidth / 2;
                    }
                    // The overlay is centred on the item and then shifted upward by com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15). The
                    // head wear and wave use the same shift, so all three stay concentric.
                    faceViewParam.topMargin = location[1] - roomFaceLocation[1] + itemView.getHeight() / 2 - faceHight / 2 - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15);
                    SparseArray<FaceView> faceViews = getFaceViews();
                    if (faceViews.get(i - 1) == null) {
                        FaceView faceView = new FaceView(getContext());
                        faceView.setLayoutParams(faceViewParam);
                        getFaceViews().put(i - 1, faceView);
                        addView(faceView);
                    } else {
                        FaceView faceView = getFaceViews().get(i - 1);
                        faceView.setLayoutParams(faceViewParam);
                        faceView.setVisibility(VISIBLE);
                    }
                    micPoints.put(i - 1, new Point(x, y));

                    //頭飾
                    FrameLayout.LayoutParams headLayoutParams = new FrameLayout.LayoutParams(headWearImageSize, headWearImageSize);
                    if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)) {
                        headLayoutParams.rightMargin = ScreenUtils.getScreenWidth(getContext()) - headWearImageSize - (location[0] - roomFaceLocation[0] + itemView.getWidth() / 2 - headWearImageSize / 2);
                    } else {
                        headLayoutParams.leftMargin = location[0] - roomFaceLocation[0] + itemView.getWidth() / 2 - headWearImageSize / 2;
                    }
                    headLayoutParams.topMargin = location[1] - roomFaceLocation[1] + itemView.getHeight() / 2 - headWearImageSize / 2 - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15);

                    if (headWearViews.get(i - 1) == null) {
                        HeadWearImageView headWearImageView = new HeadWearImageView(getContext());
                        headWearImageView.setLayoutParams(headLayoutParams);
                        headWearViews.put(i - 1, headWearImageView);
                        addView(headWearImageView, 0);
                    } else {
                        HeadWearImageView headWearImageView = headWearViews.get(i - 1);
                        headWearImageView.setLayoutParams(headLayoutParams);
                        headWearImageView.setVisibility(VISIBLE);
                    }

                    //麦上跳動光圈
                    FrameLayout.LayoutParams waveLayoutParams = new FrameLayout.LayoutParams(headWear, headWear);
                    if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR)) {
                        waveLayoutParams.rightMargin = ScreenUtils.getScreenWidth(getContext()) - headWear - (location[0] - roomFaceLocation[0] + itemView.getWidth() / 2 - headWear / 2);
                    } else {
                        waveLayoutParams.leftMargin = location[0] - roomFaceLocation[0] + itemView.getWidth() / 2 - headWear / 2;
                    }
                    waveLayoutParams.topMargin = location[1] - roomFaceLocation[1] + itemView.getHeight() / 2 - headWear / 2 - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15);

                    if (micWaveViews.get(i - 1) == null) {
                        MicWaveView micWaveView = new MicWaveView(getContext());
                        micWaveView.setLayoutParams(waveLayoutParams);
                        micWaveViews.put(i - 1, micWaveView);
                        addView(micWaveView, 0);
                    } else {
                        MicWaveView micWaveView = micWaveViews.get(i - 1);
                        micWaveView.setLayoutParams(waveLayoutParams);
                        micWaveView.setVisibility(VISIBLE);
                    }
                }
            } else {
                // Keys run contiguously from -1, so index i holds key i - 1, the overlay set for
                // grid item i. The size checks skip indexes that were never created.
                if (i < headWearViews.size() && headWearViews.valueAt(i) != null) {
                    headWearViews.valueAt(i).setVisibility(GONE);
                }
                if (i < micWaveViews.size() && micWaveViews.valueAt(i) != null) {
                    micWaveViews.valueAt(i).setVisibility(GONE);
                }
                if (i < faceViews.size() && faceViews.valueAt(i) != null) {
                    faceViews.valueAt(i).setVisibility(GONE);
                }
            }
        }
        // Points use the same keys as the overlays, with -1 for the first item. They are in window
        // coordinates, unlike the margins, which are relative to this view.
        AvRoomDataManager.get().setMicPoint(micPoints);
        // Runs after the loop, so every key in range has a head-wear view when the refresh walks
        // them.
        refreshHeadWears();
    }

    /**
     * Reaches this view once it is registered with CoreManager in onAttachedToWindow. It plays a
     * common face on the sender's seat. Positions below -1 from getMicPosition are ignored, and a
     * seat with no face overlay yet is skipped.
     */
    @CoreClientBinding(coreClientClass = IFaceCoreClient.class)
    public void onReceiveCommonFace(CommonFaceAttachment attachment) {
        Log.i("yyMicroView", "onReceiveCommonFace: ");
        if (attachment == null) return;
        if (attachment.getCommonFaceReceiveInfo() == null) return;
        int micPosition = AvRoomDataManager.get().getMicPosition(attachment.getUid());
        if (micPosition < -1) {
            return;
        }
        FaceView faceView = faceViews.get(micPosition);
        if (faceView == null) return;
        faceView.setSvgaData(attachment);
    }

    @CoreClientBinding(coreClientClass = IFaceCoreClient.class)
    public void onReceiveMatchFace(RoomMatchAttachment attachment) {

    }

    @CoreClientBinding(coreClientClass = IFaceCoreClient.class)
    public void onReceiveFace(List<FaceReceiveInfo> faceReceiveInfos) {
        Log.i("MicroView", "onReceiveFace: ");
    }

    /**
     * Returns the live map itself, so callers see exactly the keys layoutMicViews writes.
     */
    protected SparseArray<FaceView> getFaceViews() {
        return faceViews;
    }

    /**
     * 麦位数据变化
     */
    @Override
    public void refreshMicViews(int refresh) {
        //刷新麦序列表
        if (refresh == -2) {
            // -2 forces a full rebind. Any other value rebinds only the first childCount items,
            // the count cached by the layout listener.
            getAdapter().notifyDataSetChanged();
        } else {
            getAdapter().notifyItemRangeChanged(0, childCount);
        }
        // Stops waves on seats that are empty, have no member, or have a muted mic. Seats that
        // still qualify are not restarted here; that happens on the next volume or wave-list
        // event.
        for (int i = -1; i < micWaveViews.size() - 1; i++) {
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i);
            if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember==null ||
                    (roomQueueInfo.mRoomMicInfo != null && roomQueueInfo.mRoomMicInfo.isMicMute())) {
                micWaveViews.get(i).stop();
            }
        }

        // Head wear depends on the same seat data, so it is refreshed after every rebind.
        refreshHeadWears();
    }

    /**
     * Registers for face callbacks and subscribes to chat room events. The layout listener is
     * removed before being re-added, so the listener already added in the constructor, or one left
     * from an earlier attach, is never registered twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CoreManager.addClient(this);
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // forEach keeps the subscription alive until the returned Disposable is disposed in
        // onDetachedFromWindow, and passes every emitted event to onRoomEvent.
        chatRoomEventDisposable = NIMNetEaseManager.get().getChatRoomEventObservable()
                .forEach(json -> onRoomEvent(json));
    }

    /**
     * Stops face callbacks, then disposes the event subscription and clears the field, so a later
     * attach starts a fresh one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreManager.removeClient(this);
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        if (chatRoomEventDisposable != null) {
            chatRoomEventDisposable.dispose();
            chatRoomEventDisposable = null;
        }
    }

    /**
     * The grid is the seat container. layoutMicViews, updateMicWaveList and release all count its
     * children.
     */
    protected RecyclerView getViewContainer() {
        return recyclerView;
    }

    /**
     * 设置item点击事件
     */
    @Override
    public void setOnMicroItemClickListener(MicroItemClickListener listener) {
        // The field is set during construction through getAdapter, so it is available here.
        adapter.setOnMicroItemClickListener(listener);
    }

    public MicroViewAdapter getMicroViewAdapter() {
        return adapter;
    }

    /**
     * Clears only the seat holders currently attached as grid children, then releases every face
     * and wave overlay over the contiguous key range from -1.
     */
    @Override
    public void release() {
        for (int i = 0; i < getViewContainer().getChildCount(); i++) {
            View itemView = getViewContainer().getChildAt(i);
            RecyclerView.ViewHolder viewHolder = getViewContainer().getChildViewHolder(itemView);
            if (viewHolder instanceof RoomMicViewHolder) {
                ((RoomMicViewHolder) viewHolder).clearSeat();
            }
        }

        for (int i = -1; i < getFaceViews().size() - 1; i++) {
            FaceView faceView = getFaceViews().get(i);
            if (faceView != null) {
                faceView.release();
            }
        }

        for (int i = -1; i < micWaveViews.size() - 1; i++) {
            MicWaveView micWaveView = micWaveViews.get(i);
            if (micWaveView != null) {
                micWaveView.release();
            }
        }
    }
}
