/*
 * Schedules the server-wide announcements shown over a room screen. Ordinary gifts and lucky bags
 * play one at a time through a shared CommonGiftServerView. Activity, plant-bean, crazy-egg and
 * upgrade-gift banners are queued and added one at a time as new child views of the container
 * layout, at least five seconds apart. Lucky-wheel banners have their own queue, and treasure and
 * lucky-gift messages are shown at once. One shared instance holds static queues and flags, and
 * each add or handle method first stores the latest container and server-view references for later
 * callbacks to use. Finished gift effects call onEffectFinished, which plays lucky bags, then
 * gifts, then banners; finished banners call onBannerEnd, which tries banners before gifts.
 */
package app.allserver;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.core.activity.bean.ActBannerVo;
import com.minolin.core.bean.BaseBannerVo;
import com.minolin.core.common.BannerListener;
import com.minolin.core.crazyegg.bean.CrazyEggBannerVo;
import com.minolin.core.gift.BroadcastMultipleGiftVo;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.im.custom.bean.TreaSureOpenAttachment;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.core.manager.SocketioManager;
import com.minolin.core.plantbean.bean.PlantbeanBannerVo;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.user.bean.VipUpgradeInfo;
import com.minolin.core.user.model.VipModel;
import com.minolin.core.utils.EffectController;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.ActivityBannerView;
import com.minolin.live.room.avroom.widget.CommonGiftServerView;
import com.minolin.live.room.avroom.widget.CrazyEggBannerView;
import com.minolin.live.room.avroom.widget.LuckyGiftView;
import com.minolin.live.room.avroom.widget.LuckyWheelAllServerView;
import com.minolin.live.room.avroom.widget.PlantbeanBannerView;
import com.minolin.live.room.avroom.widget.TreasureAllServerView;
import com.minolin.live.room.avroom.widget.UpgradeGiftBannerView;
import com.minolin.live.ui.me.user.activity.ShowServerWideEffectActivity;
import com.minolin.live.ui.me.user.activity.ShowVipUpgradeEffectActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the listener on the gift server view and on every lucky-wheel view, so the end of
 * each effect is what starts the next queued item.
 */
public class AllServerBannerManager implements CommonGiftServerView.GiftEffectListener,
    LuckyWheelAllServerView.BannerEffectListener {

    private static AllServerBannerManager instance;
    /**
     * Gift attachments waiting for the server view, oldest first; handleRoomMessage caps the size
     * at EffectController.giftMsgNum by dropping the oldest entry.
     */
    private static List<GiftAttachment> giftQueue;
    /**
     * Lucky bags waiting for the server view; this queue has no cap and is drained before gifts in
     * onEffectFinished.
     */
    private static List<LuckyBagInfo> luckyBagQueue;
    /**
     * Lucky-wheel members that arrived while a wheel view was on screen; onBannerEffectEnd drains
     * one per finished wheel.
     */
    private static List<LuckyWheelMember> luckyWheelQueue;
    /**
     * Queued banners of the four kinds showNextBanner can display, consumed from index 0.
     */
    private static List<BaseBannerVo> bannerQueue;
    /**
     * True while a lucky-wheel view is playing; addLuckyWheel queues instead of showing while it
     * is set.
     */
    private static volatile boolean luckyWheelShowing = false;
    /**
     * True from the moment a queued banner is chosen until its view calls bannerListener, so only
     * one queued banner is shown at a time.
     */
    private static volatile boolean bannerShowing = false;
    /**
     * Wall-clock milliseconds when showNextBanner last took a banner; used to keep a 5000 ms gap
     * between banners.
     */
    private static volatile long lastBannerTime = 0;

    /**
     * Replaced on every add or handle call and held weakly, so the manager does not keep a closed
     * screen's views alive; each use checks get() for null first.
     */
    private WeakReference<View> containerRef;
    private WeakReference<CommonGiftServerView> serverRef;

    private AllServerBannerManager() {
        // This one listener is handed to every queued banner view, so any banner ending routes to
        // onBannerEnd on this instance.
        bannerListener = () -> AllServerBannerManager.this.onBannerEnd();
    }

    /**
     * Synchronized so the instance and its four queues are created once; the queues are only
     * created here, so they exist only after the first call.
     */
    public synchronized static AllServerBannerManager getInstance() {
        if (instance == null) {
            instance = new AllServerBannerManager();
            giftQueue = new ArrayList<>();
            luckyBagQueue = new ArrayList<>();
            luckyWheelQueue = new ArrayList<>();
            bannerQueue = new ArrayList<>();
        }
        return instance;
    }

    /**
     * Called by the server view when its effect is done; it starts at most one item, so each later
     * finish pulls the next. Example: with two lucky bags and one gift queued, the next three
     * finishes play bag, bag, gift, and only then are banners tried.
     */
    @Override
    public void onEffectFinished() {
        // 严格优先级：先处理礼包
        if (luckyBagQueue != null && luckyBagQueue.size() > 0
            && serverRef != null && serverRef.get() != null) {
            serverRef.get().setupLuckyBagBanner(luckyBagQueue.get(0));
            luckyBagQueue.remove(0);
            return;
        }
        // 礼包空了再放礼物动画
        if (giftQueue != null && giftQueue.size() > 0
            && serverRef != null && serverRef.get() != null) {
            serverRef.get().setupView(giftQueue.get(0));
            giftQueue.remove(0);
            return;
        }
        // 都空了再放横幅
        if (bannerQueue != null && bannerQueue.size() > 0) {
            // showNextGift goes to showNextBanner here, which may still hold the banner back for
            // the five-second gap.
            showNextGift(); // 复用现有方法，它会自动检查 bannerQueue
        }
    }

    /**
     * Releases the server view, clears both showing flags, stops the banner views still in the
     * container and empties the banner queue. The gift, lucky-bag and lucky-wheel queues keep
     * their items, and the stopped views are not removed from the container here.
     */
    public void stopAll() {
        if (serverRef != null && serverRef.get() != null) {
            serverRef.get().release();
        }
        luckyWheelShowing = false;
        bannerShowing = false;

        // 停止 container 中残留的 banner View
        if (containerRef != null && containerRef.get() != null) {
            ViewGroup container = (ConstraintLayout) containerRef.get().findViewById(R.id.container);
            if (container != null) {
                try {
                    // 逐个停止 index 1 之后的子 View
                    if (container.getChildCount() > 2) {
                        for (int i = container.getChildCount() - 1; i > 1; i--) {
                            View child = container.getChildAt(i);
                            if (child instanceof TreasureAllServerView) {
                                ((TreasureAllServerView) child).release();
                            } else if (child instanceof LuckyWheelAllServerView) {
                                ((LuckyWheelAllServerView) child).reset();
                            } else if (child instanceof PlantbeanBannerView) {
                                ((PlantbeanBannerView) child).release();
                            } else if (child instanceof CrazyEggBannerView) {
                                ((CrazyEggBannerView) child).release();
                            } else if (child instanceof UpgradeGiftBannerView) {
                                ((UpgradeGiftBannerView) child).release();
                            } else if (child instanceof ActivityBannerView) {
                                ((ActivityBannerView) child).release();
                            }
                        }
                    }
                } catch (Exception e) {
                    // 记录清理过程中的异常
                    LogUtil2.error("AllServerContainer", e.getMessage());
                }
            }
        }

        // lastBannerTime is not reset, so the next banner after this still waits out the gap from
        // the previous one.
        bannerQueue.clear();
    }

    /**
     * Called by a lucky-wheel view when it finishes. It clears the flag, then shows the oldest
     * queued member in a fresh wheel view that reports back here. If the container is gone, the
     * queued members stay and the flag stays false.
     */
    @Override
    public void onBannerEffectEnd() {
        luckyWheelShowing = false;
        if (luckyWheelQueue != null && luckyWheelQueue.size() > 0
            && containerRef != null && containerRef.get() != null) {
            ViewGroup container = (ConstraintLayout) containerRef.get().findViewById(R.id.container);
            LuckyWheelAllServerView view = new LuckyWheelAllServerView(containerRef.get().getContext());
            view.setBannerListener(this);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
            view.setupView(luckyWheelQueue.get(0));
            luckyWheelShowing = true;
            luckyWheelQueue.remove(0);
        }
    }

    /**
     * Banners come first; if the banner queue is non-empty, no gift is started in this call even
     * when showNextBanner ends up waiting.
     */
    private void showNextGift() {
        // 优先显示 Banner（活动 Banner 等）
        if (!bannerQueue.isEmpty()) {
            showNextBanner();
            return;
        }
        // 再显示普通礼物队列
        if (giftQueue != null && giftQueue.size() > 0 && serverRef != null && serverRef.get() != null) {
            serverRef.get().setupView(giftQueue.get(0));
            giftQueue.remove(0);
        }
    }

    public BannerListener bannerListener;

    /**
     * Clearing the flag before calling showNextGift is what lets showNextBanner pick the next
     * banner; if that banner ended sooner than five seconds after it started, the next one is
     * deferred.
     */
    private void onBannerEnd() {
        bannerShowing = false;
        showNextGift();
    }


    /**
     * Shows the oldest banner when no banner is showing and at least 5000 ms have passed since the
     * last one; otherwise it schedules a retry for the rest of the gap. Example: last banner at
     * 10,000 ms, now 12,000 ms, so 2,000 ms have passed and a retry is posted after 3,000 ms.
     * While a banner is showing nothing is posted, because its end listener resumes the queue.
     */
    private void showNextBanner() {
        if (containerRef == null || containerRef.get() == null) {
            return;
        }

        // 添加时间间隔控制，防止快速连续显示
        long currentTime = System.currentTimeMillis();
        if (!bannerQueue.isEmpty() && !bannerShowing
            && (currentTime - lastBannerTime) >= 5000) {
            // The time is stamped before the type check, so even an item of an unhandled type
            // starts a new five-second gap.
            lastBannerTime = currentTime;

            // The item is removed before dispatch; a BaseBannerVo of any other subtype is dropped
            // without setting bannerShowing.
            BaseBannerVo nextBanner = bannerQueue.remove(0);
            if (nextBanner instanceof PlantbeanBannerVo) {
                // Each branch sets the flag first, then adds a full-width, wrap-height view with
                // the shared listener to the container before calling setupView.
                bannerShowing = true;
                PlantbeanBannerVo plantbeanVo = (PlantbeanBannerVo) nextBanner;
                ViewGroup container = (ConstraintLayout) containerRef.get().findViewById(R.id.container);
                PlantbeanBannerView view = new PlantbeanBannerView(containerRef.get().getContext());
                view.setBannerListener(bannerListener);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
                container.addView(view, params);
                view.setupView(plantbeanVo);
            } else if (nextBanner instanceof CrazyEggBannerVo) {
                bannerShowing = true;
                CrazyEggBannerVo bannerVo = (CrazyEggBannerVo) nextBanner;
                ViewGroup container = (ConstraintLayout) containerRef.get().findViewById(R.id.container);
                CrazyEggBannerView view = new CrazyEggBannerView(containerRef.get().getContext());
                view.setBannerListener(bannerListener);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
                container.addView(view, params);
                view.setupView(bannerVo);
            } else if (nextBanner instanceof UpgradeGiftInfo) {
                bannerShowing = true;
                UpgradeGiftInfo upgradeGift = (UpgradeGiftInfo) nextBanner;
                ViewGroup container = (ConstraintLayout) containerRef.get().findViewById(R.id.container);
                UpgradeGiftBannerView view = new UpgradeGiftBannerView(containerRef.get().getContext());
                view.setBannerListener(bannerListener);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
                container.addView(view, params);
                view.setupView(upgradeGift);
            } else if (nextBanner instanceof ActBannerVo) {
                bannerShowing = true;
                ActBannerVo actVo = (ActBannerVo) nextBanner;
                ViewGroup container = (ConstraintLayout) containerRef.get().findViewById(R.id.container);
                ActivityBannerView view = new ActivityBannerView(containerRef.get().getContext());
                view.setBannerListener(bannerListener);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
                container.addView(view, params);
                view.setupView(actVo);
            }
        } else if (!bannerQueue.isEmpty() && !bannerShowing) {
            // Posted on the container view, so the retry runs on its UI thread; every retry checks
            // the queue, flag and gap again before showing.
            containerRef.get().postDelayed(this::showNextBanner, 5000 - (currentTime - lastBannerTime));
        }
    }

    /**
     * Queues the banner and shows it at once only when no banner is up and the server view is not
     * busy; otherwise it waits for onBannerEnd or for onEffectFinished to find the gift and
     * lucky-bag queues empty.
     */
    public synchronized void addActBanner(ActBannerVo vo, WeakReference<View> weakContainer,
        WeakReference<CommonGiftServerView> weakServer) {
        if (weakContainer.get() == null || weakServer.get() == null) {
            return;
        }

        containerRef = weakContainer;
        serverRef = weakServer;
        bannerQueue.add(vo);
        if (!bannerShowing && !weakServer.get().isBannerActive()) {
            showNextBanner();
        }
    }

    /**
     * Same flow as addActBanner, except that users with crazy-egg banners hidden get none queued;
     * the references are still updated first.
     */
    public synchronized void addCrazyEggBanner(CrazyEggBannerVo vo, WeakReference<View> weakContainer,
        WeakReference<CommonGiftServerView> weakServer) {
        if (weakContainer.get() == null || weakServer.get() == null) {
            return;
        }

        containerRef = weakContainer;
        serverRef = weakServer;

        if (VipModel.isHideAllServerCrazyEggBanner()) {
            return;
        }

        bannerQueue.add(vo);
        if (!bannerShowing && !weakServer.get().isBannerActive()) {
            showNextBanner();
        }
    }

    /**
     * Dispatches by attachment type and registers this manager as the server view's effect
     * listener on every call. Lucky gifts go straight to their own view; gifts are queued and may
     * play at once; treasure openings get a new view each time, outside any queue. Other
     * attachment types are ignored.
     */
    public void handleRoomMessage(ChatRoomMessage message,
        WeakReference<View> weakContainer, WeakReference<CommonGiftServerView> weakServer, WeakReference<LuckyGiftView> weakLuckyGift) {
        if (message == null || weakContainer.get() == null || weakServer.get() == null) {
            return;
        }

        containerRef = weakContainer;
        serverRef = weakServer;
        weakServer.get().setGiftEffectListener(this);
        if (message.getAttachment() instanceof NewLuckyGiftAttachment) {
            if (weakLuckyGift != null && weakLuckyGift.get() != null) {
                weakLuckyGift.get().setupView((NewLuckyGiftAttachment) message.getAttachment());
            }
        } else if (message.getAttachment() instanceof GiftAttachment) {
            // Keeps the queue at the cap. Example: with giftMsgNum 3 and three gifts waiting, the
            // oldest is dropped and the new one appended, leaving three.
            if (giftQueue.size() >= EffectController.giftMsgNum) {
                giftQueue.remove(0);
            }
            giftQueue.add((GiftAttachment) message.getAttachment());
            // Plays the queue head, which is the oldest waiting gift and not necessarily the one
            // just received.
            if (!weakServer.get().isBannerActive() && !bannerShowing) {
                weakServer.get().setupView(giftQueue.get(0));
                giftQueue.remove(0);
            }
        } else if (message.getAttachment() instanceof TreaSureOpenAttachment) {
            // Treasure views get no end listener and do not touch bannerShowing, so they can
            // overlap queued banners.
            if (!VipModel.isHideAllServerBoxBanner()) {
                TreasureAllServerView view = new TreasureAllServerView(weakContainer.get().getContext());
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                ((ConstraintLayout) weakContainer.get().findViewById(R.id.container)).addView(view, params);
                view.setupView((TreaSureOpenAttachment) message.getAttachment());
            }
        }
    }

    /**
     * Lucky bags wait only on the server view, not on bannerShowing, so one can start while a
     * queued banner is on screen.
     */
    public void addLuckyBag(LuckyBagInfo info, WeakReference<View> weakContainer,
        WeakReference<CommonGiftServerView> weakServer) {
        if (weakContainer.get() == null || weakServer.get() == null) {
            return;
        }

        containerRef = weakContainer;
        serverRef = weakServer;
        weakServer.get().setGiftEffectListener(this);

        luckyBagQueue.add(info);

        if (!weakServer.get().isBannerActive()) {
            weakServer.get().setupLuckyBagBanner(luckyBagQueue.get(0));
            luckyBagQueue.remove(0);
        }
    }

    /**
     * Lucky wheels use their own flag and queue and are independent of the banner queue and the
     * server view; the hide setting is checked after the references are stored.
     */
    public void addLuckyWheel(LuckyWheelMember member, WeakReference<View> weakContainer,
        WeakReference<CommonGiftServerView> weakServer) {
        if (weakContainer.get() == null || weakServer.get() == null) {
            return;
        }

        containerRef = weakContainer;
        serverRef = weakServer;

        if (VipModel.isHideAllServerLuckyWheelBanner()) {
            return;
        }

        if (luckyWheelShowing) {
            luckyWheelQueue.add(member);
        } else {
            ViewGroup container = (ConstraintLayout) weakContainer.get().findViewById(R.id.container);
            LuckyWheelAllServerView view = new LuckyWheelAllServerView(weakContainer.get().getContext());
            view.setBannerListener(AllServerBannerManager.this);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
            view.setupView(member);
            luckyWheelShowing = true;
        }
    }

    /**
     * Needs all three views alive; the broadcast goes straight to the lucky-gift view without
     * queuing.
     */
    public synchronized void addMultipleGift(BroadcastMultipleGiftVo vo, WeakReference<View> weakContainer,
        WeakReference<CommonGiftServerView> weakServer, WeakReference<LuckyGiftView> in_luckyGiftView) {
        if (weakContainer.get() == null || weakServer.get() == null || in_luckyGiftView.get() == null) {
            return;
        }

        containerRef = weakContainer;
        serverRef = weakServer;
        in_luckyGiftView.get().setupView(vo);
    }

    /**
     * Same flow as addActBanner, with plant-bean banners skipped when the user hides them.
     */
    public synchronized void addPlantbeanBanner(PlantbeanBannerVo vo, WeakReference<View> weakContainer,
        WeakReference<CommonGiftServerView> weakServer) {
        if (weakContainer.get() == null || weakServer.get() == null) {
            return;
        }

        containerRef = weakContainer;
        serverRef = weakServer;

        if (VipModel.isHideAllServerPlantBeanBanner()) {
            return;
        }

        bannerQueue.add(vo);
        if (!bannerShowing && !weakServer.get().isBannerActive()) {
            showNextBanner();
        }
    }

    /**
     * Same flow as addActBanner, with upgrade-gift banners skipped when the user hides all-server
     * gift banners.
     */
    public synchronized void addUpgradeGift(UpgradeGiftInfo vo, WeakReference<View> weakContainer,
        WeakReference<CommonGiftServerView> weakServer) {
        if (weakContainer.get() == null || weakServer.get() == null) {
            return;
        }

        containerRef = weakContainer;
        serverRef = weakServer;

        if (VipModel.isHideAllServerGiftBanner()) {
            return;
        }

        bannerQueue.add(vo);
        if (!bannerShowing && !weakServer.get().isBannerActive()) {
            showNextBanner();
        }

    }

    /** A VIP upgrade event (VipEvent code 5) on a screen: its effect, as showVipUpgradeEffect shows it. */
    public void handleVipEvent(Activity activity) {
        // The activity serves only as the context for starting the effect screen.
        showVipUpgradeEffect(activity);
    }

    /**
     * Starts the VIP upgrade screen for the oldest entry in SocketioManager's list only when
     * neither effect screen is showing; the entry is removed, so each is shown once. While a
     * screen is showing the list is left as is, and the next entry needs another call.
     */
    public void showVipUpgradeEffect(Context context) {
        if (!ShowVipUpgradeEffectActivity.isShowing
            && !ShowServerWideEffectActivity.isShowing) {
            if (SocketioManager.get().vipUpgradeList.size() > 0) {
                LogUtil2.info("dev", "showVipUpgradeEffect show");
                VipUpgradeInfo info = SocketioManager.get().vipUpgradeList.remove(0);
                ShowVipUpgradeEffectActivity.start(context, info.getUid(), info.getNick(), info.getAvatar(),
                    info.getVipLevel(), info.getSvipLevel());
            }
        } else {
            LogUtil2.info("dev", "showVipUpgradeEffect isAnim=true");
        }
    }

}
