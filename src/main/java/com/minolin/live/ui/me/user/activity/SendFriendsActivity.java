/*
 * Shows the current user's followed-users list in a full-screen window with a transparent top
 * area, and lets the user pick one entry as the recipient of a mall item described by the launch
 * extras. onCreate sets up the window, then initViews, then setupIntentAndAdapter, then initData;
 * the last one attaches the adapter the previous step built, so this order is required. List pages
 * come back through the AttentionEvent subscribers, which write `page` and fill the adapter. A
 * send click opens either a paid purse dialog or a give-days dialog. The dialog's confirm button
 * calls MallModel, and the reply lands in giveCallback or sendCallback, which share the
 * selectedDays and targetUid fields with the dialog code.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.mall.event.GiveEvent;
import com.minolin.core.mall.model.MallModel;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.user.AttentionCore;
import com.minolin.core.user.bean.FansInfo;
import com.minolin.core.user.event.AttentionEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.message.adapter.AttentionListAdapter;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.PrivateChatLauncher;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.UserNavigator;
import com.minolin.live.utils.VipResourceUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every dialog shown here goes through the single BaseActivity dialog from getDialog(), so each
 * dismiss call closes whichever dialog is currently shown.
 */
public class SendFriendsActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter when it is built; it is cleared when a non-empty first
     * page arrives, before that page is passed to setNewData.
     */
    private final List fansList = new ArrayList<>();
    /**
     * Last page number reported by a successful list event, reset to 1 by refresh and retry;
     * failures never change it.
     */
    private int page = 1;
    /**
     * Page size sent with every request; a first page with fewer items than this turns load-more
     * off.
     */
    private final int pageSize = 100;
    private AttentionListAdapter attentionAdapter;

    /**
     * Extra keys written by start and read back in setupIntentAndAdapter; both sides must use the
     * same keys and value types (long for id and price, int for days, tab type, proportion and
     * level).
     */
    private static final String KEY_TAB_TYPE = "tabType";
    private static final String KEY_ITEM_ID = "itemId";
    private static final String KEY_ITEM_PIC = "itemPic";
    private static final String KEY_ITEM_PRICE = "itemPrice";
    private static final String KEY_ITEM_DAYS = "itemDays";
    private static final String KEY_ITEM_NAME = "itemName";
    private static final String KEY_VIP_LEVEL = "vipLevel";
    private static final String KEY_CAN_GIVE_DAYS = "canGiveDays";
    private static final String KEY_GIVE_DAY_PROPORTION = "giveDayProportion";
    private static final String KEY_IS_PURSE = "isPurse";

    /**
     * Set to this in initViews and used as the Context inside the adapter listener, where a bare
     * this would refer to the anonymous class.
     */
    private SendFriendsActivity activity;

    /**
     * Number of days chosen in the send dialog. It is reset to 1 each time that dialog opens and
     * kept within 1..canGiveDays by the minus and plus handlers. giveMinePropGift reads it as the
     * amount to give.
     */
    private int selectedDays = 1;
    /**
     * Days left after giving, computed as valid days minus selectedDays times the give proportion;
     * for example 30 valid days, proportion 2 and 3 selected days give 24.
     */
    private int remainDays = 0;
    /**
     * Recipient uid stored just before the give-days request so sendCallback can open a chat with
     * that user; 0 means no recipient has been chosen yet.
     */
    private long targetUid = 0;
    /**
     * Read from the extras; true routes send clicks to the priced purse dialog, false routes them
     * to the give-days dialog.
     */
    private boolean isPurse;

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate and setContentView, because
        // Android rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // The window is stretched to the full screen so the transparent area above the list also
        // belongs to this activity and can receive taps.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_attention);
        initViews();
        setupIntentAndAdapter();
        initData();
    }

    private void initViews() {
        activity = this;
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Needs to run before setupIntentAndAdapter, which registers load-more on this same
        // recyclerView and the refresh listener on swipeRefreshLayout.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        View root = findViewById(R.id.root_view);
        View topSpace = findViewById(R.id.top_space);
        // The list root is made transparent and pushed down by a 300dp top margin, so the upper
        // part of the screen shows the parent container behind it.
        root.setBackgroundColor(getResources().getColor(R.color.transparent));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        params.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_300);
        root.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) topSpace.getLayoutParams();
        params1.height = DisplayUtils.dimenResToPx(R.dimen.dp_20);
        topSpace.setLayoutParams(params1);

        // A tap on the parent container that lands outside the list root closes the activity, so
        // it behaves like a bottom sheet dismissed from outside.
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup)root.getParent()).setOnClickListener(
                    this::onBackClick
            );
        }
        findViewById(R.id.iv_back).setOnClickListener(
                this::onCloseClick
        );

        // On API 29 and below, the list gets bottom padding equal to the navigation bar height.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            recyclerView.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
        }
    }

    /**
     * Packs every item parameter into extras under the keys above and starts this activity from
     * the given context.
     */
    public static void start(Context context, int tabType,
                             long itemId, String itemPic,
                             long itemPrice, int itemDays, String itemName, int canGiveDays,
                             int giveDayProportion, int vipLevel, boolean isPurse) {
        Intent intent = new Intent(context, SendFriendsActivity.class);
        intent.putExtra(KEY_TAB_TYPE, tabType);
        intent.putExtra(KEY_ITEM_ID, itemId);
        intent.putExtra(KEY_ITEM_PIC, itemPic);
        intent.putExtra(KEY_ITEM_PRICE, itemPrice);
        intent.putExtra(KEY_ITEM_DAYS, itemDays);
        intent.putExtra(KEY_ITEM_NAME, itemName);
        intent.putExtra(KEY_CAN_GIVE_DAYS, canGiveDays);
        intent.putExtra(KEY_GIVE_DAY_PROPORTION, giveDayProportion);
        intent.putExtra(KEY_VIP_LEVEL, vipLevel);
        intent.putExtra(KEY_IS_PURSE, isPurse);
        context.startActivity(intent);
    }

    /**
     * Relies on setupIntentAndAdapter having run first; otherwise a null adapter would be
     * attached. Loads page 1 behind a loading view.
     */
    private void initData() {
        recyclerView.setAdapter(attentionAdapter);
        showLoading2();
        requestAttentionList(page);
    }

    /**
     * Handed out through getRetryClickListener for the error view shown when page 1 fails; it
     * restarts from page 1 with the loading view.
     */
    private void onRetryClick(View v) {
        page = 1;
        showLoading2();
        requestAttentionList(page);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        return this::onRetryClick;
    }

    /**
     * Pull-to-refresh entry point. The spinner is stopped by the page-1 branches of the two list
     * subscribers.
     */
    private void refreshList() {
        page = 1;
        requestAttentionList(1);
    }

    private void loadMore() {
        // Requests the page after the last one that loaded, not after the last one
        // requested.
        requestAttentionList(page + 1);
    }

    /**
     * Both subscribers receive every AttentionEvent and act only on their own event code. A later
     * non-empty page is appended. A non-empty page 1 clears status views, stops the spinner and
     * replaces the data; for example 37 items, being fewer than 100, turn load-more off. An empty
     * page 1 shows the empty-follow view, and an empty later page ends load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAttentionList(AttentionEvent event) {
        if (event.getEvent() == AttentionEvent.EVENT_GET_ATTENTION_LIST) {
            page = event.getPage();
            if (!ListUtils.isEmpty(event.getAttentionInfoList())) {
                if (page != 1) {
                    attentionAdapter.loadMoreComplete();
                    attentionAdapter.addData(event.getAttentionInfoList());
                } else {
                    removeStatusFragment();
                    swipeRefreshLayout.setRefreshing(false);
                    fansList.clear();
                    attentionAdapter.setNewData(event.getAttentionInfoList());
                    if (event.getAttentionInfoList().size() < pageSize) {
                        attentionAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                    showNoDataStatus(DefaultEmptyEnum.EMPTY_FOLLOW.getResId(), DefaultEmptyEnum.EMPTY_FOLLOW.getTitle());
                } else {
                    attentionAdapter.loadMoreEnd(true);
                }
            }
        }
    }

    /**
     * A failure leaves `page` unchanged. For example, with page 2 loaded, a failed request for 3
     * keeps page at 2, so the next loadMore asks for page 3 again. A page-1 failure swaps the list
     * for the network error view, whose retry goes through onRetryClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAttentionListFail(AttentionEvent event) {
        if (event.getEvent() == AttentionEvent.EVENT_GET_ATTENTION_LIST_FAIL) {
            int failedPage = event.getPage();
            if (failedPage == 1) {
                swipeRefreshLayout.setRefreshing(false);
                showNetworkError();
            } else {
                attentionAdapter.loadMoreFail();
                toast(event.getMessage());
            }
        }
    }

    /**
     * Built as a field so it exists before setupIntentAndAdapter attaches it to
     * swipeRefreshLayout.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = this::refreshList;

    private void onPurseDialogClick(View v) {
        getDialog().dismiss();
    }

    private void onPurseCancelClick(View v) {
        getDialog().dismiss();
    }

    /**
     * Lowers selectedDays by one only while it stays at least 1, then recomputes remainDays and
     * rebuilds the remaining-days label. The colored span runs from the placeholder offset to the
     * end of the text; the offset is found in the unformatted template, minus two in the VIP case.
     * At 1 the minus button is disabled, and plus is always re-enabled.
     */
    private void decreaseDays(TextView tvGiveDay, int vaildDays, int giveDayProportion, int vipLevel, TextView tvRemainDay,
                              Button btnMinus, Button btnPlus, View v) {
        if (selectedDays - 1 >= 1) {
            selectedDays = selectedDays - 1;
            tvGiveDay.setText(selectedDays + getString(R.string.x_days));
            remainDays = vaildDays - selectedDays * giveDayProportion;
            ForegroundColorSpan orgSpan = new ForegroundColorSpan(Color.parseColor("#AC6E2A"));
            if (vipLevel > 0) {
                // 赠送后，剩余VIP会员 赠送剩余天数设置
                int lpItem = StringResUtil.getRawString(R.string.after_give_vip_remain_days).indexOf("{1}");
                SpannableStringBuilder afterStyle = new SpannableStringBuilder(
                        String.format(StringResUtil.getPrintfString(R.string.after_give_vip_remain_days), vipLevel + "" , remainDays + ""));
                afterStyle.setSpan(
                        orgSpan,
                        lpItem - 2,
                        afterStyle.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRemainDay.setText(afterStyle);
            } else {
                // 赠送后，剩余x天
                int lpItem = StringResUtil.getRawString(R.string.after_give_remain_days).indexOf("{0}");
                SpannableStringBuilder afterStyle = new SpannableStringBuilder(
                        StringResUtil.getFormattedString(R.string.after_give_remain_days, remainDays + ""));
                afterStyle.setSpan(
                        orgSpan,
                        lpItem,
                        afterStyle.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRemainDay.setText(afterStyle);
            }
            if (selectedDays == 1) {
                btnMinus.setEnabled(false);
            }
            btnPlus.setEnabled(true);
        }
    }

    /**
     * Mirror of decreaseDays: raises selectedDays only while it stays at or below canGiveDays.
     * With canGiveDays 3, a step from 2 to 3 disables plus, and each step re-enables minus.
     */
    private void increaseDays(int canGiveDays, TextView tvGiveDay, int vaildDays, int giveDayProportion, int vipLevel, TextView tvRemainDay,
                              Button btnMinus, Button btnPlus, View v) {
        if (selectedDays + 1 <= canGiveDays) {
            selectedDays = selectedDays + 1;
            tvGiveDay.setText(selectedDays + getString(R.string.x_days));
            remainDays = vaildDays - selectedDays * giveDayProportion;
            ForegroundColorSpan orgSpan = new ForegroundColorSpan(Color.parseColor("#AC6E2A"));
            if (vipLevel > 0) {
                // 赠送后，剩余VIP会员 赠送剩余天数设置
                int lpItem = StringResUtil.getRawString(R.string.after_give_vip_remain_days).indexOf("{1}");
                SpannableStringBuilder afterStyle = new SpannableStringBuilder(
                        String.format(StringResUtil.getPrintfString(R.string.after_give_vip_remain_days), vipLevel + "" , remainDays + ""));
                afterStyle.setSpan(
                        orgSpan,
                        lpItem - 2,
                        afterStyle.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRemainDay.setText(afterStyle);
            } else {
                // 赠送后，剩余x天
                int lpItem = StringResUtil.getRawString(R.string.after_give_remain_days).indexOf("{0}");
                SpannableStringBuilder afterStyle = new SpannableStringBuilder(
                        StringResUtil.getFormattedString(R.string.after_give_remain_days, remainDays + ""));
                afterStyle.setSpan(
                        orgSpan,
                        lpItem,
                        afterStyle.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRemainDay.setText(afterStyle);
            }
            btnMinus.setEnabled(true);
            if (selectedDays == canGiveDays) {
                btnPlus.setEnabled(false);
            }
        }
    }

    private void onSendCancelClick(View v) {
        getDialog().dismiss();
    }

    /**
     * Asks AttentionCore for the current user's list at the given page and page size. Nothing is
     * returned here; the data is handled by the AttentionEvent subscribers above.
     */
    private void requestAttentionList(int page) {
        AttentionCore core = CoreDispatcher.getCore(
                AttentionCore.class
        );
        core.getAttentionList(
                CoreDispatcher.getCore(
                        IAuthCore.class
                ).getCurrentUid(), page, pageSize
        );
    }

    /**
     * Missing extras fall back to 0, to 1 for the give proportion and to false for isPurse. The
     * item values become locals captured by the adapter listener below, so each dialog uses the
     * values from the launching intent.
     */
    private void setupIntentAndAdapter() {
        int tabType = getIntent().getIntExtra(KEY_TAB_TYPE, 0);
        long itemId = getIntent().getLongExtra(KEY_ITEM_ID, 0);
        String itemPic = getIntent().getStringExtra(KEY_ITEM_PIC);
        long itemPrice = getIntent().getLongExtra(KEY_ITEM_PRICE, 0);
        int itemDays = getIntent().getIntExtra(KEY_ITEM_DAYS, 0);
        getIntent().getStringExtra(KEY_ITEM_NAME);
        int canGiveDays = getIntent().getIntExtra(KEY_CAN_GIVE_DAYS, 0);
        int giveDayProportion = getIntent().getIntExtra(KEY_GIVE_DAY_PROPORTION, 1);
        int vipLevel = getIntent().getIntExtra(KEY_VIP_LEVEL, 0);
        isPurse = getIntent().getBooleanExtra(KEY_IS_PURSE, false);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        attentionAdapter = new AttentionListAdapter(fansList, true);
        attentionAdapter.setListener(new AttentionListAdapter.AttentionActionListener() {

            @Override
            public void onFindClick(FansInfo fansInfo) {
            }

            @Override
            public void onContainerClick(int position, FansInfo fansInfo) {
                UserNavigator.openUserInfo(activity, fansInfo.getUid());
            }

            // Each purse-mode give helper passes the item id and the recipient uid to its
            // MallModel call; every reply goes to giveCallback.
            private void giveCarGift(long itemId, FansInfo fansInfo, View view) {
                MallModel.getInstance().giveCar(itemId, fansInfo.getUid(), giveCallback);
            }

            private void giveHeadWearGift(long itemId, FansInfo fansInfo, View view) {
                MallModel.getInstance().giveHeadWear(itemId, fansInfo.getUid(), giveCallback);
            }

            private void giveChatBubbleGift(long itemId, FansInfo fansInfo, View view) {
                MallModel.getInstance().giveChatBubble(itemId, fansInfo.getUid(), giveCallback);
            }

            private void giveSoundWaveGift(long itemId, FansInfo fansInfo, View view) {
                MallModel.getInstance().giveSoundWave(itemId, fansInfo.getUid(), giveCallback);
            }

            private void giveFloatingScreenGift(long itemId, FansInfo fansInfo, View view) {
                MallModel.getInstance().giveFloatingScreen(itemId, fansInfo.getUid(), giveCallback);
            }

            private void giveEntranceEffectGift(long itemId, FansInfo fansInfo, View view) {
                MallModel.getInstance().giveEntranceEffect(itemId, fansInfo.getUid(), giveCallback);
            }

            // Stores the recipient before the request so sendCallback can open a chat, sends the
            // current selectedDays, and closes the dialog right away without waiting for the
            // reply.
            private void giveMinePropGift(FansInfo fansInfo, String type, long itemId, View v) {
                targetUid = fansInfo.getUid();
                MallModel.getInstance().mineGiveProp(type, fansInfo.getUid(), itemId, selectedDays, sendCallback);
                getDialog().dismiss();
            }

            @Override
            public void onSendClick(FansInfo fansInfo) {
                if (isPurse) {
                    if (tabType == MallModel.TAB_ENTER) {
                        String greet = StringResUtil.getFormattedString(R.string.send_vehicle, fansInfo.getNick());
                        showPurseDialog(itemPic, itemPrice, itemDays, greet, v -> giveCarGift(itemId, fansInfo, v));
                    } else if (tabType == MallModel.TAB_HEADWEAR) {
                        String greet = StringResUtil.getFormattedString(R.string.send_headwear, fansInfo.getNick());
                        showPurseDialog(itemPic, itemPrice, itemDays, greet, v -> giveHeadWearGift(itemId, fansInfo, v));
                    } else if (tabType == MallModel.TAB_BUBBLE) {
                        String greet = StringResUtil.getFormattedString(R.string.send_bubble, fansInfo.getNick());
                        showPurseDialog(itemPic, itemPrice, itemDays, greet, v -> giveChatBubbleGift(itemId, fansInfo, v));
                    } else if (tabType == MallModel.TAB_SOUNDWAVE) {
                        String greet = StringResUtil.getFormattedString(R.string.send_micwave, fansInfo.getNick());
                        showPurseDialog(itemPic, itemPrice, itemDays, greet, v -> giveSoundWaveGift(itemId, fansInfo, v));
                    } else if (tabType == MallModel.TAB_FLOATINGSCREEN) {
                        String greet = StringResUtil.getFormattedString(R.string.send_floating_screen, fansInfo.getNick());
                        showPurseDialog(itemPic, itemPrice, itemDays, greet, v -> giveFloatingScreenGift(itemId, fansInfo, v));
                    } else if (tabType == MallModel.TAB_ENTRANCE_EFFECT) {
                        String greet = String.format(StringResUtil.toPrintfFormat(StringResUtil.getRawString(R.string.give_to)),
                                StringResUtil.getRawString(R.string.entry_effect), fansInfo.getNick());
                        showPurseDialog(itemPic, itemPrice, itemDays, greet, v -> giveEntranceEffectGift(itemId, fansInfo, v));
                    }
                } else {
                    String type = "";
                    String greet = "";
                    if (tabType == MallModel.TAB_ENTER) {
                        greet = StringResUtil.getFormattedString(R.string.send_vehicle, fansInfo.getNick());
                        type = "car";
                    } else if (tabType == MallModel.TAB_HEADWEAR) {
                        greet = StringResUtil.getFormattedString(R.string.send_headwear, fansInfo.getNick());
                        type = "headwear";
                    } else if (tabType == MallModel.TAB_BUBBLE) {
                        greet = StringResUtil.getFormattedString(R.string.send_bubble, fansInfo.getNick());
                        type = "chat_bubble";
                    } else if (tabType == MallModel.TAB_SOUNDWAVE) {
                        greet = StringResUtil.getFormattedString(R.string.send_micwave, fansInfo.getNick());
                        type = "sound_wave";
                    } else if (tabType == MallModel.TAB_FLOATINGSCREEN) {
                        greet = StringResUtil.getFormattedString(R.string.send_floating_screen, fansInfo.getNick());
                        type = "floating_screen";
                    } else if (tabType == MallModel.TAB_ENTRANCE_EFFECT) {
                        greet = String.format(StringResUtil.toPrintfFormat(StringResUtil.getRawString(R.string.give_to)),
                                StringResUtil.getRawString(R.string.entry_effect), fansInfo.getNick());
                        type = "entrance_effect";
                    } else if (tabType == MallModel.TAB_VIP) {
                        // The VIP greeting names the level below the current one, never less than
                        // 1; for example level 3 gives 2 and level 1 gives 1, the same as
                        // afterGiveLevel in showSendDialog.
                        greet = String.format(StringResUtil.toPrintfFormat(StringResUtil.getRawString(R.string.give_to)),
                                StringResUtil.getRawString(R.string.vip) + (vipLevel > 1 ? (vipLevel - 1) : 1), fansInfo.getNick());
                        type = "vip";
                    }
                    // `type` is reassigned in the branches above, so an effectively final copy is
                    // needed for the lambda to capture it.
                    final String _type = type;
                    showSendDialog(greet, itemPic, itemDays, canGiveDays, giveDayProportion, vipLevel, v -> giveMinePropGift(fansInfo, _type, itemId, v));
                }
            }
        });
        // Load-more calls loadMore, which asks for the page after the last one that loaded.
        attentionAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
    }

    /**
     * Opens the shared dialog with the purse layout and closes it again if either the window or
     * the layout root is missing. The title reads as the formatted price, " / ", then the days;
     * for example price 1000 and 7 days gives formatAmount("1000") + " / 7" plus the days suffix.
     * Confirm only runs the listener; on success it is giveCallback that closes the dialog.
     */
    private void showPurseDialog(String itemPic, long itemPrice, int itemDays, String greet, View.OnClickListener listener) {
        getDialog().showCustomDialog(R.layout.layout_mall_purse_dialog);
        Window window = getDialog().getCurrentDialog().getWindow();
        if (window == null) {
            getDialog().dismiss();
            return;
        }
        View view = window.findViewById(R.id.purse_dialog);
        if (view == null) {
            getDialog().dismiss();
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ImageView imgView = view.findViewById(R.id.img);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvMessage = view.findViewById(R.id.message);
        ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(),
                itemPic, imgView);
        tvTitle.setText(FormatUtils.formatAmount(itemPrice + "") + " / " + itemDays + getString(R.string.x_days));
        tvMessage.setText(greet + "");
        view.setOnClickListener(
                this::onPurseDialogClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onPurseCancelClick);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Opens the give-days dialog. It resets selectedDays to 1 so a choice from an earlier dialog
     * does not carry over, and sets remainDays to match; for example 30 days with proportion 3
     * leaves 27. A positive vipLevel swaps the item image for the current and after-give VIP
     * icons, and the labels use the VIP templates.
     */
    private void showSendDialog(String greet, String itemPic, int itemDays, int canGiveDays, int giveDayProportion, int vipLevel, View.OnClickListener listener) {
        getDialog().showCustomDialog(R.layout.layout_mall_send_dialog);
        Window window = getDialog().getCurrentDialog().getWindow();
        if (window == null) {
            getDialog().dismiss();
            return;
        }
        View view = window.findViewById(R.id.send_dialog);
        if (view == null) {
            getDialog().dismiss();
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ImageView imgView = view.findViewById(R.id.img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvVaildDay = view.findViewById(R.id.tv_vaild_day);
        TextView tvCanGiveDay = view.findViewById(R.id.tv_can_give_day);
        TextView tvGiveDay = view.findViewById(R.id.tv_give_day);
        TextView tvRemainDay = view.findViewById(R.id.tv_remain_day);
        Button btnMinus = view.findViewById(R.id.btn_minus);
        Button btnPlus = view.findViewById(R.id.btn_plus);

        View clVip = view.findViewById(R.id.cl_vip);
        ImageView ivCurVip = view.findViewById(R.id.iv_cur_vip);
        TextView tvVipVaildDay = view.findViewById(R.id.tv_vip_vaild_day);
        ImageView ivAfterGiveVip = view.findViewById(R.id.iv_after_give_vip);

        tvTitle.setText(greet + "");
        tvVaildDay.setText(itemDays + getString(R.string.x_days));
        tvVipVaildDay.setText(itemDays + getString(R.string.x_days));
        selectedDays = 1;
        tvGiveDay.setText(selectedDays + getString(R.string.x_days));
        remainDays = itemDays - selectedDays * giveDayProportion;
        if (vipLevel > 0) {
            imgView.setVisibility(View.INVISIBLE);
            tvVaildDay.setVisibility(View.INVISIBLE);
            clVip.setVisibility(View.VISIBLE);
            ivCurVip.setImageResource(VipResourceUtils.getVipIconRes(vipLevel));
            // The after-give icon uses one level lower with a floor of 1, so level 1 shows level 1
            // on both icons.
            int afterGiveLevel = vipLevel > 1 ? (vipLevel - 1) : 1;
            ivAfterGiveVip.setImageResource(VipResourceUtils.getVipIconRes(afterGiveLevel));
            // 可赠送x天
            int lpItem = StringResUtil.getRawString(R.string.can_give_vip_days).indexOf("{1}");
            SpannableStringBuilder afterStyle = new SpannableStringBuilder(
                    String.format(StringResUtil.getPrintfString(R.string.can_give_vip_days), afterGiveLevel + "" , canGiveDays + ""));
            ForegroundColorSpan orgSpan = new ForegroundColorSpan(Color.parseColor("#AC6E2A"));
            afterStyle.setSpan(
                    orgSpan,
                    lpItem - 2,
                    afterStyle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCanGiveDay.setText(afterStyle);
            // 赠送后，剩余VIP会员 赠送剩余天数设置
            lpItem = StringResUtil.getRawString(R.string.after_give_vip_remain_days).indexOf("{1}");
            afterStyle = new SpannableStringBuilder(
                    String.format(StringResUtil.getPrintfString(R.string.after_give_vip_remain_days), vipLevel + "" , remainDays + ""));
            afterStyle.setSpan(
                    orgSpan,
                    lpItem - 2,
                    afterStyle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRemainDay.setText(afterStyle);
        } else {
            imgView.setVisibility(View.VISIBLE);
            tvVaildDay.setVisibility(View.VISIBLE);
            clVip.setVisibility(View.GONE);
            ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(),
                    itemPic, imgView);
            // 可赠送x天
            int lpItem = StringResUtil.getRawString(R.string.can_give_days).indexOf("{0}");
            SpannableStringBuilder afterStyle = new SpannableStringBuilder(
                    StringResUtil.getFormattedString(R.string.can_give_days, canGiveDays + ""));
            ForegroundColorSpan orgSpan = new ForegroundColorSpan(Color.parseColor("#AC6E2A"));
            afterStyle.setSpan(
                    orgSpan,
                    lpItem,
                    afterStyle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCanGiveDay.setText(afterStyle);
            // 赠送后，剩余x天
            lpItem = StringResUtil.getRawString(R.string.after_give_remain_days).indexOf("{0}");
            afterStyle = new SpannableStringBuilder(
                    StringResUtil.getFormattedString(R.string.after_give_remain_days, remainDays + ""));
            afterStyle.setSpan(
                    orgSpan,
                    lpItem,
                    afterStyle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRemainDay.setText(afterStyle);
        }
        // Minus starts disabled because selectedDays is 1, and plus is enabled only when
        // canGiveDays is above 1, so with 0 or 1 neither button can change the count.
        btnMinus.setEnabled(false);
        btnPlus.setEnabled(canGiveDays > 1);
        // The lambdas capture this dialog's own views, so each step updates only the dialog
        // currently shown.
        btnMinus.setOnClickListener(v -> decreaseDays(tvGiveDay, itemDays, giveDayProportion, vipLevel, tvRemainDay, btnMinus, btnPlus, v));
        btnPlus.setOnClickListener(v -> increaseDays(canGiveDays, tvGiveDay, itemDays, giveDayProportion, vipLevel, tvRemainDay, btnMinus, btnPlus, v));
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onSendCancelClick);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }


    /**
     * Handles replies to the purse-mode give calls; a null response is ignored and errors are only
     * printed. Code 200 shows a toast and closes the dialog. Code 2103 opens the recharge screen
     * and leaves the dialog open, and onResume closes it when the user comes back. Any other code
     * shows the server message.
     */
    private final RxNetClient.ResponseCallback<SafeJsonObject> giveCallback = new RxNetClient.ResponseCallback<SafeJsonObject>() {
        @Override
        public void onError(Exception e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(SafeJsonObject response) {
            if (response != null) {
                if (response.readInt("code") == 200) {
                    toast(getString(R.string.success));
                    getDialog().dismiss();
                } else if (response.readInt("code") == 2103) {
                    NewRechargeActivity.start(SendFriendsActivity.this, "light_theme", 0.0);
                } else {
                    toast(response.readString("message"));
                }
            }
        }
    };

    /**
     * Handles replies to the give-days request, whose dialog giveMinePropGift has already closed.
     * On code 200 it opens a chat with the stored recipient when one is set, posts a GiveEvent for
     * other screens, and finishes this activity. Any other code shows the server message.
     */
    private final RxNetClient.ResponseCallback<SafeJsonObject> sendCallback = new RxNetClient.ResponseCallback<SafeJsonObject>() {
        @Override
        public void onError(Exception e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(SafeJsonObject response) {
            if (response != null) {
                if (response.readInt("code") == 200) {
                    toast(getString(R.string.send_success));
                    if (targetUid > 0) {
                        PrivateChatLauncher.startChat(SendFriendsActivity.this, targetUid);
                    }
                    getDialog().dismiss();
                    EventBus.getDefault().post(new GiveEvent(GiveEvent.EVENT_GIVE_SUCCESS));
                    finish();
                } else {
                    toast(response.readString("message"));
                }
            }
        }
    };

    /**
     * Removes every valid entry whose uid matches the event. The removal goes through the
     * iterator, which avoids ConcurrentModificationException while looping, and the whole list is
     * redrawn afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(PraiseEvent event) {
        if (event.getEvent() == PraiseEvent.EVENT_CANCELED_PRAISE) {
            List<FansInfo> attentionList = attentionAdapter.getData();
            if (!ListUtils.isEmpty(attentionList)) {
                for (ListIterator<FansInfo> iter = attentionList.listIterator(); iter.hasNext(); ) {
                    FansInfo fansInfo = iter.next();
                    if (fansInfo.isValid() && fansInfo.getUid() == event.getUid()) {
                        iter.remove();
                    }
                }
                attentionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The adapter may still be null if onCreate did not finish; the flag set here is redrawn so
     * rows can stop their animations while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (attentionAdapter != null) {
            attentionAdapter.pauseAnimation = true;
            attentionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any dialog still open, such as one left behind by the recharge screen, is closed on return.
     * Animations restart only if onPause actually paused them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDialog().dismiss();
        if (attentionAdapter != null && attentionAdapter.pauseAnimation) {
            attentionAdapter.pauseAnimation = false;
            attentionAdapter.notifyDataSetChanged();
        }
    }
}
