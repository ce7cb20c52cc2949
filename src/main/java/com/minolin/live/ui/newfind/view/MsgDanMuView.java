/*
 * A frame holding a DanmakuView that plays friend messages as scrolling items. When autoplay is
 * on, setDanMuData zips the list with a 1.5 s interval and hands each item to createDanMu.
 * createDanMu builds the tag map that MsgDanMuDrawer reads and queues the danmaku. When the list
 * runs out, playback starts over with the same list. initDanmaku configures the context and
 * drawer, and the view starts once the library reports it is prepared. Taps on items or on blank
 * space go to the DanMuListener. Detaching clears the subscriptions, and attaching again restarts
 * playback.
 */
package com.minolin.live.ui.newfind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.glide.GlideApp;
import com.minolin.core.find.FindFriendShipInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class MsgDanMuView extends FrameLayout {

    /**
     * Gates both scheduling in setDanMuData and item creation in createDanMu, so it must be true
     * before setDanMuData for anything to play.
     */
    private boolean autoPlay;
    private DanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    BaseDanmakuParser danmuParser;
    /**
     * Copy of the last non-null list, replayed by onAttachedToWindow.
     */
    private List danMuData;
    /**
     * Subscription of the current playback. Once disposed by the clear on detach, it makes
     * onAttachedToWindow start playback again.
     */
    Disposable danMuDisposable;
    /**
     * Fallback avatar, used while no loaded bitmap is cached for a URL.
     */
    private Bitmap defaultAvatar;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    /**
     * releaseResource drops the tag map, with its bitmap and data, when the library releases an
     * item.
     */
    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy drawListener = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            danmaku.tag = null;
        }
    };


    public interface DanMuListener {
        void onDanMuClick(Object data);

        void onBlankClick();
    }

    public DanMuListener dataListener;

    /**
     * Maps the raw avatar URL, not the normalized one, to its loaded circular bitmap; the shown
     * code never removes entries.
     */
    Map avatarBitmaps = new HashMap();

    public MsgDanMuView(Context context) {
        super(context);
        initView();
    }

    public MsgDanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MsgDanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Builds one danmaku from a message and queues it. Nothing happens when autoplay is off or the
     * message has null params.
     */
    private void createDanMu(boolean isLive, FindFriendShipInfo data) {
        if (autoPlay) {
            // Type 1 is the key that the max-lines and overlap maps in initDanmaku configure.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmaku == null || danmakuView == null) {
                return;
            }
            Map map = new HashMap();
            if (data.getParams() != null) {
                // If Glide delivers the bitmap only after this method returns, the item starts
                // with defaultAvatar. The callback still writes into the same map and fills the
                // cache for later items with this URL.
                if (avatarBitmaps.get(data.getParams().getAvatar()) == null) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.nim_avatar_default_circle)
                            .error(R.drawable.nim_avatar_default_circle)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).dontAnimate();

                    GlideApp.with(this)
                            .asBitmap()
                            .load(ImageLoader.normalizeImageUrl(data.getParams().getAvatar(), true))
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    map.put("bitmap", resource);
                                    avatarBitmaps.put(data.getParams().getAvatar(), resource);
                                }
                            });
                } else {
                    map.put("bitmap", avatarBitmaps.get(data.getParams().getAvatar()));
                }

                // The text is the nickname, a colon, then the message, for example "Amy: hi".
                map.put("content", data.getParams().getNick() + ": " + data.getMsg());
                if (map.get("bitmap") == null) {
                    map.put("bitmap", defaultAvatar);
                }
                // Background fill of the pill, parsed by Color.parseColor in the drawer.
                map.put("color", "#2630034E");
                // Read back by the click listener and passed to onDanMuClick.
                map.put("data", data);
                danmaku.tag = map;
                danmaku.padding = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(3f);
                danmaku.priority = 0;
                danmaku.isLive = isLive;
                // Schedules the item 500 ms ahead of the view's current playback time.
                danmaku.setTime(danmakuView.getCurrentTime() + 500);
                danmakuView.addDanmaku(danmaku);
            }
        }
    }

    private void initView() {
        // The inflated layout must hold a DanmakuView with id danmaku, which initDanmaku
        // configures next.
        LayoutInflater.from(getContext()).inflate(R.layout.view_danmaku, this);
        danmakuView = findViewById(R.id.danmaku);

        initDanmaku();
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Every tapped item that carries data is reported, so one tap on overlapping items
                // can produce several callbacks.
                if (danmakus.getCollection().size() > 0) {
                    for (BaseDanmaku danmaku : danmakus.getCollection()) {
                        Map map = (Map) danmaku.tag;
                        if (dataListener != null && map != null && map.get("data") != null) {
                            dataListener.onDanMuClick(map.get("data"));
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView danmakuView) {
                if (dataListener != null) {
                    dataListener.onBlankClick();
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }
        });
    }

    private void initDanmaku() {
        defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.nim_avatar_default_circle);
        // 设置最大行数
        Map<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>(2);
        // At most 2 rows for type 1 items.
        maxLinesPair.put(1, 2); // 最大显示2行
        // 设置是否禁止重叠
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>(2);
        // Overlap prevention is switched on for types 1 and 5.
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext = DanmakuContext.create();

        MsgDanMuDrawer drawer = new MsgDanMuDrawer(getContext());

        // With merging off, identical messages each appear. The drawer and drawListener set here
        // decide how items are measured, drawn and released.
        danmakuContext.setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(drawer, drawListener)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        if (danmakuView != null) {
            danmakuView.enableDanmakuDrawingCache(true);
        }

        // The parser returns an empty collection, so every item comes from addDanmaku.
        danmuParser = getDefaultDanmakuParser();

        if (danmakuView != null) {
            danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmakus) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    // Playback starts only after prepare below finishes.
                    danmakuView.start();
                }
            });


            danmakuView.prepare(danmuParser, danmakuContext);

            if (compositeDisposable == null) {
                compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
            }
        }

    }

    public BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new master.flame.danmaku.danmaku.model.android.Danmakus();
            }
        };
    }

    public void setAutoPlay(boolean autoplay) {
        this.autoPlay = autoplay;
    }

    /**
     * The last non-null list is copied into danMuData, which plays again when the view is attached
     * after a detach stopped it. Playback always uses the list passed in.
     */
    public void setDanMuData(List<FindFriendShipInfo> data) {

        // The reference check skips the copy when onAttachedToWindow passes danMuData itself.
        if (data != null && data != danMuData) {
            danMuData = new ArrayList();
            danMuData.addAll(data);
        }
        if (autoPlay && data != null) {
            io.reactivex.Flowable danMuOb = io.reactivex.Flowable.fromIterable(data);
            io.reactivex.Flowable zipOb = io.reactivex.Flowable.interval(1500, TimeUnit.MILLISECONDS);

            // CompositeDisposable.remove also disposes the previous playback, and the items on
            // screen are cleared. On a replay this runs too, so the screen empties at the start of
            // each loop.
            if (danMuDisposable != null) {
                compositeDisposable.remove(danMuDisposable);
                danmakuView.removeAllDanmakus(false);
            }

            // Zipping with a 1500 ms interval releases one message every 1.5 s. The action
            // re-invokes setDanMuData with the same list, on the main thread too.
            danMuDisposable = io.reactivex.Flowable.zip(danMuOb, zipOb, new BiFunction<FindFriendShipInfo, Long, FindFriendShipInfo>() {
                        // Pairs each message with the next interval tick. For example, with 3
                        // messages, they are released at 1.5, 3.0 and 4.5 s, and then the stream
                        // completes.
                        public FindFriendShipInfo apply(FindFriendShipInfo post, Long delay) {
                            return post;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() {
                            // The new call disposes this finished chain and starts another over
                            // the same list.
                            setDanMuData(data);
                        }
                    })
                    .subscribe(new Consumer<FindFriendShipInfo>() {
                        @Override
                        public void accept(FindFriendShipInfo data) {

                            // Items from the list are always added with isLive false.
                            createDanMu(false, data);
                        }
                    });

            //将Disposable 添加到请容器
            if (danMuDisposable != null && compositeDisposable != null) {
                compositeDisposable.add(danMuDisposable);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a playback existed and was disposed, which is what the clear on
        // detach leaves behind.
        if (danMuDisposable != null && danMuDisposable.isDisposed()) {
            setDanMuData(danMuData);
        }
    }

    /**
     * Stops autoplay, whose interval stream holds this view, until the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (compositeDisposable != null) {
            // clear disposes every subscription but leaves danMuDisposable pointing at the
            // disposed one, which onAttachedToWindow checks.
            compositeDisposable.clear();
        }
        super.onDetachedFromWindow();
    }

    public void setOnDanMuDataListener(DanMuListener listener) {
        this.dataListener = listener;
    }
}
