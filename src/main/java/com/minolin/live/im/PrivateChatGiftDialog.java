/*
 * A bottom popup for sending gifts in a private chat, with nine gift pages held in a ViewPager2
 * and picked by a row of radio tabs. The static giftPage code drives almost everything: getPos()
 * turns it into a pager index, getGiftType() into the type requested from IGiftCore, and
 * onPageSelected sets it back from the pager position. EventBus events bring in wallet, level, CP,
 * special, agency and gift-selection updates while the popup is shown; doAfterShow() registers for
 * them and m() unregisters them. The send button checks chat permission, then the selected gift's
 * VIP limits, and finally hands the gift, recipient, count and send mode to GiftSendListener.
 */
package com.minolin.live.im;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.agency.event.AgencyEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.cp.event.CpEvent;
import com.minolin.core.draw.DrawInfo;
import com.minolin.core.firstcharge.FirstChargeResult;
import com.minolin.core.gift.CustomGiftProgInfo;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.event.GiftEvent;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.event.PayEvent;
import com.minolin.core.special.event.SpecialEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserLevelEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.coremanager.IChatCheckCore;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.im.ChatPermissionCallBack;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.gift.adapter.AgencyTop3BannerAdapter;
import com.minolin.live.room.gift.adapter.GiftNumberAdapter;
import com.minolin.live.room.gift.fragment.CustomizedGiftFragment;
import com.minolin.live.room.gift.fragment.GiftFragment;
import com.minolin.live.room.widget.dialog.InputDialog;
import com.minolin.live.ui.me.user.activity.FirstChargeActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeSuccessActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.AgencyInfoView;
import com.minolin.live.ui.widget.CpExpView;
import com.minolin.live.ui.widget.CustomGiftProgView;
import com.minolin.live.ui.widget.LevelExpView;
import com.minolin.live.ui.widget.SpecialExpView;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.SvgaUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import firstcharge.FirstChargeCache;

public class PrivateChatGiftDialog extends BottomPopupView implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.iv_first_charge)
    SVGAImageView ivFirstCharge;
    @BindView(R.id.rl_dialog_bottom_gift)
    RelativeLayout rl_dialog_bottom_gift;
    @BindView(R.id.agency_top_banner)
    Banner agencyTopView;
    @BindView(R.id.ll_dialog_gift_layout)
    LinearLayout ll_dialog_gift_layout;
    @BindView(R.id.rl_gift_tab)
    RadioGroup rgIndex;
    @BindView(R.id.rb_gift_tab)
    RadioButton rbGiftTab;
    @BindView(R.id.rb_gift_country)
    RadioButton rbCountryTab;
    @BindView(R.id.rb_gift_customized)
    RadioButton rbGiftCustomized;
    @BindView(R.id.rb_gift_supercustom)
    RadioButton rbGiftSuperCustom;
    @BindView(R.id.rb_gift_cp)
    RadioButton rbGiftCP;
    @BindView(R.id.rb_gift_special)
    RadioButton rbGiftSpecial;
    @BindView(R.id.rb_gift_vip)
    RadioButton rbGiftVip;
    @BindView(R.id.rb_gift_agency)
    RadioButton rbGiftAgency;
    @BindView(R.id.rb_gift_pack_tab)
    RadioButton rbGiftPackTab;
    @BindView(R.id.viewpager)
    ViewPager2 mViewPager;
    @BindView(R.id.gift_level_exp_view)
    LevelExpView levelExpView;
    @BindView(R.id.tv_gold)
    TextView goldText;

    @BindView(R.id.rl_dialog_gift_amount)
    RelativeLayout gift_dialog_amount_layout;

    @BindView(R.id.gift_number_layout)
    View giftNumLayout;

    @BindView(R.id.tv_customgift_number)
    TextView giftNumberText;

    @BindView(R.id.cp_exp_view)
    CpExpView cpExpView;

    @BindView(R.id.special_exp_view)
    SpecialExpView specialExpView;

    @BindView(R.id.custom_gift_prog_view)
    CustomGiftProgView customGiftProgView;

    @BindView(R.id.agency_info_view)
    AgencyInfoView agencyInfoView;

    @BindView(R.id.iv_gift_badge)
    ImageView ivGiftBadge;

    private Context context;

    private FragmentManager fragmentManager;
    private Lifecycle lifecycle;

    /**
     * Number of gifts to send, set only through setGiftCount(); it scales the exp preview and is
     * passed to onGiftSend. Starts at 1.
     */
    private int giftCount = 1;
    /**
     * Receiver of the gift, set by setupView(); sendGift() only calls the listener when it is
     * greater than 0.
     */
    private long recipientUid;
    /**
     * Holds whichever fragment createGiftFragment() built last, so after initPager() it is the
     * page-11 fragment, not the current page.
     */
    private GiftFragment giftFragment;
    /**
     * Cached selection of the current page, refreshed from the current fragment by several methods
     * and by gift-select events; a null value makes the preview methods read the fragment again.
     */
    private GiftInfo selectedGift;
    /**
     * The nine page fragments, in pager order; index i belongs to the giftPage code that getPos()
     * maps to i.
     */
    private List fragments = new ArrayList<>();
    /**
     * Static, so every instance of this dialog shares one current page. initPopupContent() resets it to 0. Valid
     * values are 0 and 4 to 11, which map to pager positions 0 to 8 in getPos().
     */
    private static int giftPage;
    private AgencyTop3BannerAdapter agencyTopAdapter;

    /**
     * Built once in initGiftNumberPopup(); shown by showGiftNumberPopup() and dismissed by
     * setGiftCount().
     */
    private PopupWindow giftNumberPopup;
    private ListView giftNumberList;
    private GiftNumberAdapter giftNumberAdapter;
    private boolean giftListDirty = true;
    private FragmentStateAdapter pagerAdapter;

    /**
     * Labels for the count choices, read from string resources in the constructor; only the first
     * five are paired with drawCounts.
     */
    private String[] drawTypes;
    /**
     * The five local counts; entry i is paired with drawTypes[i] in initGiftNumberPopup(), e.g.
     * "77" goes with drawTypes[2].
     */
    private String[] drawCounts = new String[]{"1", "7", "77", "177", "777"};
    private InputDialog giftNumberDialog;
    /**
     * When set, and the selected gift id is 99999, the count list click reads counts and draw
     * types from this object instead of drawConfBeans.
     */
    private DrawInfo drawInfo;
    /**
     * Backing list of the count popup, filled with five local entries in initGiftNumberPopup().
     */
    private List drawConfBeans = new ArrayList<>();
    /**
     * Passed as the mode to onGiftSend: 2 on page 11, otherwise 1.
     */
    private int sendMode = 1;
    /**
     * Draw type taken from drawInfo on a count click; sendGift() passes null as the draw argument
     * and does not read it.
     */
    private String selectedDrawType;
    /**
     * Set true as soon as initPager() starts building the pages.
     */
    public boolean pagerReady = false;

    /**
     * Receives a send request once the permission check and VIP limits pass; giftDraw is always
     * null from sendGift().
     */
    public interface GiftSendListener {
        void onGiftSend(GiftInfo giftInfo, long peerUid, int giftCount, String giftDraw, int mode);
    }

    private GiftSendListener giftSendListener;

    /**
     * Stores the fragment manager and lifecycle that initPager() hands to the
     * FragmentStateAdapter, so they must belong to the host that owns this popup.
     */
    public PrivateChatGiftDialog(Context context, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(context);

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        // The popup closes on outside touch or back, cannot be dragged, has no shadow and is not
        // destroyed on dismiss, so the same views and fragments are reused on the next show.
        popupInfo = new PopupInfo();
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnTouchOutside = Boolean.TRUE;
        popupInfo.isDismissOnBackPressed = true;
        popupInfo.isDestroyOnDismiss = false;
        popupInfo.hasShadowBg = Boolean.FALSE;
        // Eight labels are loaded, but initGiftNumberPopup() pairs only indices 0 to 4 with the
        // five local counts.
        String[] drawTypes = new String[8];
        drawTypes[0] = context.getResources().getString(R.string.gift_number_text_1);
        drawTypes[1] = context.getResources().getString(R.string.gift_number_text_10);
        drawTypes[2] = context.getResources().getString(R.string.gift_number_text_66);
        drawTypes[3] = context.getResources().getString(R.string.gift_nubmer_text_99);
        drawTypes[4] = context.getResources().getString(R.string.gift_number_text_188);
        drawTypes[5] = context.getResources().getString(R.string.gift_number_text_520);
        drawTypes[6] = context.getResources().getString(R.string.gift_number_text_1314);
        drawTypes[7] = context.getResources().getString(R.string.gift_number_text_0);
        this.drawTypes = drawTypes;
    }

    @Override
    protected void initPopupContent() {
        // Binding must come first, because every later step uses the bound views.
        ButterKnife.bind(this);

        // Bottom padding is applied only when the system-bar inset equals the gesture inset; e.g.
        // bars 48 and gestures 48 pad 48, while bars 0 and gestures 30 pad 0.
        ViewCompat.setOnApplyWindowInsetsListener(rl_dialog_bottom_gift,
                (v, insets) -> {
                    Insets typeBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    int bottomOffset = insets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom;
                    if (typeBars.bottom != bottomOffset) {
                        bottomOffset = 0;
                    }
                    v.setPadding(typeBars.left, 0, typeBars.right, bottomOffset);
                    return insets;
                });

        // The tab is checked before initViews() sets the check listener, so this check does not
        // call onCheckedChanged; the pager starts at position 0 anyway.
        giftPage = 0;
        rgIndex.check(R.id.rb_gift_tab);

        rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sendMode = 1;
        initViews();
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
        // The guard avoids a second registration, which EventBus rejects; m() unregisters so the
        // next show can register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (giftPage == 11) {
            sendMode = 2;
        } else {
            sendMode = 1;
        }

        levelExpView.getLevelExpInfo();

        requestWalletInfo();
        refreshGifts();
        // The animation loop count depends on FirstChargeCache.loopOnce: 1 when set,
        // otherwise -1.
        if (FirstChargeCache.loopOnce) {
            ivFirstCharge.setLoops(1);
        } else {
            ivFirstCharge.setLoops(-1);
        }
        SvgaUtils.INSTANCE.playFirstChargeAnim(ivFirstCharge, null);

        // Pages 7 and 8 reload their own exp panels; pages 5, 6 and 10 need a selected gift, so
        // the selection is taken from the current fragment if none is cached.
        if (giftPage == 7) {
            cpExpView.getCpInfo();
        } else if (giftPage == 8) {
            specialExpView.getSpecialInfo();
        } else if (giftPage == 5 || giftPage == 6) {
            if (selectedGift == null && getCurrentFragment() != null) {
                selectedGift = getCurrentFragment().getSelectedGift();
            }
            if (selectedGift != null) {
                customGiftProgView.loadGiftProg(giftPage, selectedGift.getGiftId());
            }
        } else if (giftPage == 10) {
            if (selectedGift == null && getCurrentFragment() != null) {
                selectedGift = getCurrentFragment().getSelectedGift();
            }
            if (selectedGift != null) {
                agencyInfoView.loadLeaderInfo(selectedGift.getGiftId());
            }
        }
    }

    private void initGiftNumberPopup() {
        // Runs once from initViews(); calling it again would append five more entries to
        // drawConfBeans.
        for (int i = 0; i < drawCounts.length; i++) {
            DrawInfo.DrawConfListBean bean = new DrawInfo.DrawConfListBean();
            bean.setDrawCount(drawCounts[i]);
            bean.setDrawType(drawTypes[i]);
            drawConfBeans.add(bean);
        }
        // The true flag is the same one refreshDrawConfList() passes to updateData().
        giftNumberAdapter = new GiftNumberAdapter(context, true, drawConfBeans);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_gift_number_new, null);
        giftNumberList = v.findViewById(R.id.giftnumber_list);

        int width = (int) context.getResources().getDimension(R.dimen.dp_107);
        // The fourth argument makes the window focusable, so it takes input while shown; width is
        // the dp_107 dimension.
        giftNumberPopup = new PopupWindow(v, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        giftNumberPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        giftNumberList.setAdapter(giftNumberAdapter);
        giftNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the selected gift id is 99999 and drawInfo is set, the count and draw type
                // come from drawInfo's own list. Otherwise they come from the five local entries.
                if (getSelectionGiftId() != 99999 || drawInfo == null) {
                    // A box gift (type 11) always sends a count of 1, as in the room's gift panel.
                    if (selectedGift != null && selectedGift.getGiftType() == 11) {
                        setGiftCount(1);
                    } else {
                        // Compares the clicked entry's label with a fixed literal; on a match the
                        // count comes from a typed-in value in InputDialog instead of the list.
                        if (Objects.equals(((DrawInfo.DrawConfListBean) drawConfBeans.get(position)).getDrawType(), "自定义")) {
                            giftNumberDialog = new InputDialog(getContext());
                            giftNumberDialog.show();
                            giftNumberDialog.setOnConfirmListener(new InputDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The typed text is parsed with Integer.valueOf, so it must be
                                    // a plain integer string.
                                    setGiftCount(Integer.valueOf(giftNumberDialog.getInputText()));
                                    giftNumberDialog.dismiss();
                                }
                            });
                        } else {
                            setGiftCount(Integer.valueOf(((DrawInfo.DrawConfListBean) drawConfBeans.get(position)).getDrawCount()));
                        }
                    }
                } else {
                    // The list position is used as an index into drawInfo's list, so that list
                    // must be at least as long as the one shown.
                    setGiftCount(Integer.valueOf(drawInfo.getDrawConfList().get(position).getDrawCount()));
                    selectedDrawType = drawInfo.getDrawConfList().get(position).getDrawType();
                }
            }
        });
    }

    /**
     * 是否是首次充值
     */
    private void checkFirstCharge() {
        // Requests the first-charge popup data with argument 2; errors are only printed.
        CoreManager.getCore(IUserCore.class).getFirstChargePopup(2,
                new RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<FirstChargeResult> serviceResult) {
                        // Nothing opens unless the call succeeds and the data says to show; then
                        // the result is cached in FirstChargeCache and the success screen or the
                        // first-charge screen is started, chosen by isFirstCharge().
                        if (serviceResult != null && serviceResult.isSuccess()) {
                            if (serviceResult.getData().isShow()) {
                                FirstChargeCache.firstChargeResult = serviceResult.getData();
                                if (serviceResult.getData().isFirstCharge()) {
                                    FirstChargeSuccessActivity.start(context);
                                } else {
                                    FirstChargeActivity.start(context);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_private_chat_gift;
    }

    public int getCurrentPage() {
        return giftPage;
    }

    /**
     * Maps the page code to the gift type sent to requestGiftInfos(); e.g. page 4 requests type
     * 21, and any code not listed gives 0.
     */
    public int getGiftType() {
        switch (giftPage) {
            case 0:
                return 2;
            case 4:
                return 21;
            case 5:
                return 23;
            case 6:
                return 30;
            case 7:
                return 24;
            case 8:
                return 31;
            case 9:
                return 22;
            case 10:
                return 32;
            case 11:
                return 999;
            default:
                return 0;
        }
    }

    /**
     * 获取当前页面礼物id
     */
    public int getSelectionGiftId() {
        // Returns 0 for no selection and for any failure, including an index past the end of
        // fragments, so callers cannot tell these cases apart.
        try {
            if (fragments == null || fragments.get(getPos()) == null || ((GiftFragment) fragments.get(getPos())).getSelectedGift() == null)
                return 0;
            return ((GiftFragment) fragments.get(getPos())).getSelectedGift().getGiftId();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setGiftSelectotBtnClickListener(GiftSendListener sl) {
        giftSendListener = sl;
    }

    public void setupView(long uid) {
        recipientUid = uid;
    }

    /**
     * 刷新当前页礼物
     */
    public void refreshGifts() {
        // Page 11 loads its list with requestPackGiftList(); every other page requests gifts of
        // the type from getGiftType().
        if (giftPage == 11) {
            CoreManager.getCore(IGiftCore.class).requestPackGiftList();
        } else {
            CoreManager.getCore(IGiftCore.class).requestGiftInfos(false, getGiftType());
        }
        refreshFragments();
        // Pages 7 and 8 skip the selection and exp refresh because their panels are CP and special
        // views, reloaded elsewhere.
        if (giftPage != 7 && giftPage != 8) {
            refreshGiftInfo();
            if (giftPage == 5 || giftPage == 6) {
                updateCustomGiftProg();
            } else {
                updateLevelExp();
            }
        }
    }

    /**
     * Fragment handle and update
     */
    public void refreshFragments() {
        // Only fragments already added to a host are refreshed, so pages the pager has not created
        // yet are skipped.
        if (fragments.isEmpty())
            return;
        for (Object fragObj : fragments) {
            Fragment f = (Fragment) fragObj;
            if (f instanceof GiftFragment) {
                if (f.isAdded()) {
                    ((GiftFragment) f).refreshGifts();
                }
            }
        }
    }

    /**
     * Inverse of the position-to-page mapping in onPageSelected and of the order in initPager();
     * e.g. page 9 gives 6. Unknown codes fall back to 0.
     */
    public int getPos() {
        if (giftPage == 0) {
            return 0;
        } else if (giftPage == 4) {
            return 1;
        } else if (giftPage == 5) {
            return 2;
        } else if (giftPage == 6) {
            return 3;
        } else if (giftPage == 7) {
            return 4;
        } else if (giftPage == 8) {
            return 5;
        } else if (giftPage == 9) {
            return 6;
        } else if (giftPage == 10) {
            return 7;
        } else if (giftPage == 11) {
            return 8;
        }
        return 0;
    }

    private GiftFragment getCurrentFragment() {
        if (ListUtils.isEmpty(fragments))
            return null;
        int pos = getPos();
        GiftFragment giftFragment = null;
        // A position past the list gives null, as does an empty list.
        if (pos < fragments.size()) {
            Fragment frag = (Fragment) fragments.get(pos);
            giftFragment = (GiftFragment) frag;
        }
        return giftFragment;
    }


    /**
     * Called for EVENT_REFRESH_GIFT_PAGE; refreshes the fragment at pos, re-reads its selection,
     * then updates whichever panel the current page shows.
     */
    private void refreshPage(List info, int pos) {
        ((GiftFragment) fragments.get(pos)).refreshGifts();
        selectedGift = ((GiftFragment) fragments.get(pos)).getSelectedGift();
        if (giftPage == 5 || giftPage == 6) {
            updateCustomGiftProg();
            if (selectedGift != null) {
                customGiftProgView.loadGiftProg(giftPage, selectedGift.getGiftId());
            }
        } else if (giftPage == 10) {
            if (selectedGift != null) {
                agencyInfoView.loadLeaderInfo(selectedGift.getGiftId());
            }
        } else {
            updateLevelExp();
        }
    }

    /**
     * Event Monitoring
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWalletInfo(PayEvent event) {
        // Only the refresh event triggers a new wallet request; the result comes back as
        // EVENT_WALLET_INFO_UPDATE to onWalletInfoUpdate().
        if (event.getEvent() == PayEvent.EVENT_REFRESH_WALLENT_INFO) {
            requestWalletInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGiftPage(GiftEvent event) {
        if (event.getEvent() == GiftEvent.EVENT_REFRESH_GIFT_PAGE) {
            // Events that arrive before initPager() has filled the list are ignored.
            if (ListUtils.isEmpty(fragments))
                return;
            refreshPage(null, getPos());
        }
    }

    public void requestWalletInfo() {
        // Asks for the logged-in user's wallet; the balance is shown later by
        // onWalletInfoUpdate().
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        CoreManager.getCore(IPayCore.class).getWalletInfo(uid);
    }

    /**
     * 直接事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(PayEvent event) {
        if (event.getEvent() == PayEvent.EVENT_WALLET_INFO_UPDATE) {
            if (event.getWalletInfo() != null) {
                // Zero is shown as "0"; any other value is rounded and passed to
                // FormatUtils.addThousandsSeparators, e.g. 1234567.6 becomes "1234568" before
                // formatting.
                if (event.getWalletInfo().getGoldNum() == 0) {
                    goldText.setText("0");
                } else {
                    goldText.setText(FormatUtils.addThousandsSeparators("" + Math.round((event.getWalletInfo().getGoldNum()))));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLevelExp(UserLevelEvent event) {
        if (event.getEvent() == UserLevelEvent.EVENT_ON_UPDATE_LEVEL_EXP) {
            if (levelExpView != null) {
                // Adds the exp to the view first, so the preview from updateLevelExp() builds on
                // the new total.
                levelExpView.addGold(event.getExp());
                updateLevelExp();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLevelUp(UserLevelEvent event) {
        if (event.getEvent() == UserLevelEvent.EVENT_ON_USER_LEVEL_UP) {
            if (levelExpView != null && event.getLevelExpInfo() != null) {
                levelExpView.setLevelExpInfo(event.getLevelExpInfo());
                updateLevelExp();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomGiftUpdate(GiftEvent event) {
        if (event.getEvent() == GiftEvent.EVENT_ON_CUSTOM_GIFT_UPDATE) {
            // Only applies on pages 5 and 6, and only when the update is for the gift currently
            // selected.
            if (giftPage == 5 || giftPage == 6) {
                if (event.getCustomGiftProgInfo() != null) {
                    if (selectedGift != null && selectedGift.getGiftId() == event.getCustomGiftProgInfo().getGiftId()) {
                        // only apply progress messages newer than the one shown
                        if (event.getCustomGiftProgInfo().getMessageTime() > customGiftProgView.lastMessageTime) {
                            customGiftProgView.updateGiftProg(giftPage, event.getCustomGiftProgInfo(), true);
                        }
                    }
                }
            }
        }
    }

    /**
     * CP经验更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCpExp(CpEvent event) {
        if (event.getEvent() == CpEvent.EVENT_ON_UPDATE_CP_EXP) {
            if (event.getCpInfo() != null) {
                // CP updates are dropped unless page 7 is open.
                if (cpExpView != null && giftPage == 7) {
                    cpExpView.onCpInfoUpdated(event.getCpInfo());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSpecialExp(SpecialEvent event) {
        // Event code 1 is the one handled here; updates are dropped unless page 8 is open.
        if (event.getEvent() == 1) {
            if (event.getInfo() != null) {
                if (specialExpView != null && giftPage == 8) {
                    specialExpView.onSpecialInfoUpdate(event.getInfo());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgencyEvent(AgencyEvent event) {
        if (event.getEvent() == AgencyEvent.EVENT_REFRESH_TOP_DATA) {
            if (agencyInfoView != null) {
                // Rebuilds the top-3 banner from the agency view's current list and starts it;
                // updateBanner() decides whether the banner is visible.
                agencyTopAdapter = new AgencyTop3BannerAdapter(agencyInfoView.getTopList(), context);
                agencyTopView.setAdapter(agencyTopAdapter).addBannerLifecycleObserver(this);
                agencyTopView.start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSelect(GiftEvent event) {
        // Room selections are ignored, as are selections for any page other than the one open.
        if (event.getEvent() == GiftEvent.EVENT_ON_SELECT_GIFT && !event.isInRoom()) {
            if (event.getGiftPage() == giftPage) {
                // On pages 5 and 6 a null gift clears the selection and resets the progress panel;
                // on other pages a null gift is ignored.
                if (event.getGiftPage() == 5 || event.getGiftPage() == 6) {
                    if (event.getGiftInfo() == null) {
                        selectedGift = null;
                        customGiftProgView.setGiftProg(event.getGiftPage(), new CustomGiftProgInfo());
                        customGiftProgView.setExpPreview(0L);
                        return;
                    }
                } else if (event.getGiftInfo() == null) {
                    return;
                }
                // After caching the gift, the badge or banner and the page's panel are refreshed
                // for it.
                selectedGift = event.getGiftInfo();
                updateBanner(event.getGiftInfo());
                if (giftPage == 5 || giftPage == 6) {
                    updateCustomGiftProg();
                    customGiftProgView.loadGiftProg(giftPage, selectedGift.getGiftId());
                } else if (giftPage == 10) {
                    agencyInfoView.loadLeaderInfo(selectedGift.getGiftId());
                } else {
                    updateLevelExp();
                }
            }
        }

    }

    /**
     * 勾选改变
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All tabs are reset to normal weight before the checked one is made bold.
        rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftCustomized.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftSuperCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftCP.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftSpecial.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftAgency.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (checkedId) {
            case R.id.rb_gift_agency:
                giftPage = 10;
                rbGiftAgency.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftAgency.setChecked(false);
                break;
            case R.id.rb_gift_tab:
                giftPage = 0;
                rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftTab.setChecked(false);
                break;
            case R.id.rb_gift_country:
                giftPage = 4;
                rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbCountryTab.setChecked(false);
                break;
            case R.id.rb_gift_customized:
                giftPage = 5;
                rbGiftCustomized.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftCustomized.setChecked(false);
                break;
            case R.id.rb_gift_supercustom:
                giftPage = 6;
                rbGiftSuperCustom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftSuperCustom.setChecked(false);
                break;
            case R.id.rb_gift_cp:
                giftPage = 7;
                rbGiftCP.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftCP.setChecked(false);
                break;
            case R.id.rb_gift_special:
                giftPage = 8;
                rbGiftSpecial.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftSpecial.setChecked(false);
                break;
            case R.id.rb_gift_vip:
                giftPage = 9;
                rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftVip.setChecked(false);
                break;
            case R.id.rb_gift_pack_tab:
                giftPage = 11;
                rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftPackTab.setChecked(false);
                break;
        }
        // Moving the pager also fires onPageSelected, which sets giftPage again from the position
        // and updates the panels.
        mViewPager.setCurrentItem(getPos(), true);
    }

    private GiftFragment createGiftFragment(int giftPage) {
        // Pages 5 and 6 use CustomizedGiftFragment; the rest use a plain GiftFragment with the
        // page code.
        if (giftPage == 5 || giftPage == 6) {
            giftFragment = CustomizedGiftFragment.newInstance(false, giftPage);
        } else {
            giftFragment = GiftFragment.newInstance(false, giftPage);
        }
        return giftFragment;
    }

    private void updateBanner(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }
        // Page 10 shows the agency banner instead of the gift badge; other pages stop and hide the
        // banner and show the gift's own badge.
        if (giftPage == 10) {
            ivGiftBadge.setVisibility(View.GONE);
            agencyTopView.setVisibility(View.VISIBLE);
        } else {
            agencyTopView.stop();
            agencyTopView.setVisibility(View.GONE);
            showGiftBadge(giftInfo.getBannerPic(), giftInfo.getBannerSkipUri());
        }
    }

    /**
     * 跳转到bannerUrl
     */
    private void openBadgeUrl(String url, View v) {
        // An empty or null URL does nothing, so a badge without a link does not open a web page.
        if (!TextUtils.isEmpty(url)) {
            CommonWebViewActivity.start(getContext(), url);
        }
    }

    /**
     * 显示bannerPic
     */
    public void showGiftBadge(String bannerPicUrl, String bannerSkipUri) {
        if (ivGiftBadge != null) {
            // An empty picture URL hides the badge; otherwise the picture is loaded and a click
            // opens the skip URI.
            if (TextUtils.isEmpty(bannerPicUrl)) {
                ivGiftBadge.setVisibility(View.GONE);
            } else {
                ivGiftBadge.setVisibility(View.VISIBLE);
                // 显示banner
                ImageLoader.loadBitmapNoAnimate(context, bannerPicUrl, ivGiftBadge);
                // banner点击监听
                ivGiftBadge.setOnClickListener(v -> openBadgeUrl(bannerSkipUri, v));
            }
        }
    }

    /**
     * 刷新当前礼物数据
     */
    private void refreshGiftInfo() {
        // Does nothing until the current fragment exists; otherwise copies its selection and
        // updates the badge.
        GiftFragment giftFragment = getCurrentFragment();
        if (giftFragment == null) {
            return;
        }
        selectedGift = giftFragment.getSelectedGift();
        updateBanner(selectedGift);
    }


    public void refreshSelectedGift() {
        // Indexes fragments directly, so the list must already be filled.
        GiftFragment giftFragment = (GiftFragment) fragments.get(getPos());
        if (giftFragment != null) {
            // With no selection, index getGiftCount() - 1 is selected on the fragment before
            // refreshing.
            if (giftFragment.getSelectedGift() == null) {
                giftFragment.selectGift(giftFragment.getGiftCount() - 1);
            }
            giftFragment.refreshGifts();
            // The level preview is redone only when the fragment's selection differs from the
            // cached one, compared by reference.
            if (giftFragment.getSelectedGift() != selectedGift) {
                selectedGift = giftFragment.getSelectedGift();
                updateLevelExp();
            }
        }
    }

    private void initViews() {
        // The check listener is set before the pager exists, but tab clicks only happen after the
        // popup is shown, by which time initPager() has run.
        rgIndex.setOnCheckedChangeListener(this);
        initGiftNumberPopup();

        rl_dialog_bottom_gift.setOnClickListener(this);
        ivGiftBadge.setVisibility(View.GONE);

        initPager();
    }

    /**
     * The nine fragments are added in the order of getPos(); changing this order breaks every
     * page-to-position mapping.
     */
    private void initPager() {
        pagerReady = true;
        fragments.add(createGiftFragment(0));
        fragments.add(createGiftFragment(4));
        fragments.add(createGiftFragment(5));
        fragments.add(createGiftFragment(6));
        fragments.add(createGiftFragment(7));
        fragments.add(createGiftFragment(8));
        fragments.add(createGiftFragment(9));
        fragments.add(createGiftFragment(10));
        fragments.add(createGiftFragment(11));
        // The adapter hands back the prebuilt instances rather than new ones, so each page keeps
        // the fragment this popup created.
        pagerAdapter = new FragmentStateAdapter(fragmentManager, lifecycle) {
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page is kept alive once created and
        // refreshFragments() can reach it.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbGiftCustomized.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbGiftSuperCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbGiftCP.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbGiftSpecial.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbGiftAgency.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // The selected state of every tab is cleared before the one for the new position
                // is marked.
                rbGiftTab.setSelected(false);
                rbCountryTab.setSelected(false);
                rbGiftCustomized.setSelected(false);
                rbGiftSuperCustom.setSelected(false);
                rbGiftCP.setSelected(false);
                rbGiftSpecial.setSelected(false);
                rbGiftVip.setSelected(false);
                rbGiftAgency.setSelected(false);
                rbGiftPackTab.setSelected(false);

                // Each position sets giftPage back to its page code; position 8 also requests the
                // pack list right away.
                if (position == 0) {
                    giftPage = 0;
                    rbGiftTab.setSelected(true);
                    rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (position == 1) {
                    giftPage = 4;
                    rbCountryTab.setSelected(true);
                    rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (position == 2) {
                    giftPage = 5;
                    rbGiftCustomized.setSelected(true);
                    rbGiftCustomized.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (position == 3) {
                    giftPage = 6;
                    rbGiftSuperCustom.setSelected(true);
                    rbGiftSuperCustom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (position == 4) {
                    giftPage = 7;
                    rbGiftCP.setSelected(true);
                    rbGiftCP.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (position == 5) {
                    giftPage = 8;
                    rbGiftSpecial.setSelected(true);
                    rbGiftSpecial.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (position == 6) {
                    giftPage = 9;
                    rbGiftVip.setSelected(true);
                    rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (position == 7) {
                    giftPage = 10;
                    rbGiftAgency.setSelected(true);
                    rbGiftAgency.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (position == 8) {
                    giftPage = 11;
                    rbGiftPackTab.setSelected(true);
                    rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    CoreManager.getCore(IGiftCore.class).requestPackGiftList();
                }

                // Exactly one of the five panels is made visible for each page: CP for 7, special
                // for 8, custom progress for 5 and 6, agency for 10, level exp for the rest.
                if (giftPage == 7) {
                    levelExpView.setVisibility(View.GONE);
                    customGiftProgView.setVisibility(View.GONE);
                    specialExpView.setVisibility(View.GONE);
                    agencyInfoView.setVisibility(View.GONE);
                    cpExpView.setVisibility(View.VISIBLE);
                    cpExpView.getCpInfo();
                } else if (giftPage == 8) {
                    levelExpView.setVisibility(View.GONE);
                    customGiftProgView.setVisibility(View.GONE);
                    cpExpView.setVisibility(View.GONE);
                    agencyInfoView.setVisibility(View.GONE);
                    specialExpView.setVisibility(View.VISIBLE);
                    specialExpView.getSpecialInfo();
                } else if (giftPage == 5 || giftPage == 6) {
                    levelExpView.setVisibility(View.GONE);
                    cpExpView.setVisibility(View.GONE);
                    specialExpView.setVisibility(View.GONE);
                    agencyInfoView.setVisibility(View.GONE);
                    customGiftProgView.setVisibility(View.VISIBLE);
                } else if (giftPage == 10) {
                    levelExpView.setVisibility(View.GONE);
                    cpExpView.setVisibility(View.GONE);
                    specialExpView.setVisibility(View.GONE);
                    customGiftProgView.setVisibility(View.GONE);
                    agencyInfoView.setVisibility(View.VISIBLE);
                } else {
                    levelExpView.setVisibility(View.VISIBLE);
                    cpExpView.setVisibility(View.GONE);
                    specialExpView.setVisibility(View.GONE);
                    customGiftProgView.setVisibility(View.GONE);
                    agencyInfoView.setVisibility(View.GONE);
                }

                // Page 11 sends in mode 2. Every other page sends in mode 1. doAfterShow() applies the same
                // rule when the dialog is shown again.
                sendMode = giftPage == 11 ? 2 : 1;
                // A page whose gift list is still empty is asked to refresh now.
                if (ListUtils.isEmpty(getCurrentFragment().getGiftInfos())) {
                    getCurrentFragment().refreshGifts();
                }
                // 刷新礼物数据
                refreshGiftInfo();
                // After refreshGiftInfo() updates selectedGift, the panel of the new page is
                // loaded for it, or reset when pages 5 or 6 have no selection.
                if (giftPage == 5 || giftPage == 6) {
                    if (selectedGift == null) {
                        customGiftProgView.setGiftProg(giftPage, new CustomGiftProgInfo());
                        customGiftProgView.setExpPreview(0L);
                    } else {
                        customGiftProgView.loadGiftProg(giftPage, selectedGift.getGiftId());
                    }
                } else if (giftPage == 10) {
                    if (selectedGift != null) {
                        agencyInfoView.loadLeaderInfo(selectedGift.getGiftId());
                    }
                } else {
                    updateLevelExp();
                }
            }
        });
        refreshGifts();
    }

    @OnClick({R.id.btn_send, R.id.ll_btn_recharge, R.id.gift_number_layout, R.id.iv_first_charge})
    @Override
    public void onClick(View v) {
        // Each click goes to the recharge screen, the send flow, the count popup, the first-charge
        // check, or closes the popup.
        switch (v.getId()) {
            case R.id.ll_btn_recharge:
                NewRechargeActivity.start(context, "dark_theme", 0);
                break;
            case R.id.btn_send:
                // Sending waits for the chat permission check; sendGift() runs only on success and
                // a failure does nothing here.
                CoreManager.getCore(IChatCheckCore.class).checkChatPermission(recipientUid, new ChatPermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        sendGift();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
            case R.id.gift_number_layout:
                // The count list is refreshed before it is shown.
                refreshDrawConfList();
                showGiftNumberPopup();
                break;
            case R.id.rl_dialog_bottom_gift:
                // A tap on the bottom layout runs the same cleanup and close as m().
                m();
                break;
            case R.id.iv_first_charge:
                checkFirstCharge();
                break;
            default:
                break;
        }
    }

    private void sendGift() {
        UserInfo playerUser = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The selection is read again from the current fragment, so a stale cached gift is never
        // sent.
        selectedGift = getCurrentFragment() == null ? null : getCurrentFragment().getSelectedGift();
        if (selectedGift == null) {
            SingleToast.showLong(context.getString(R.string.please_select_gift_of_give));
            return;
        }
        // An svip gift with a limit needs the user's svip level at or above it; e.g. limit 3 and
        // level 2 only shows the unlock message.
        if ("svip".equals(selectedGift.getGiftSubType()) && selectedGift.getVipLimit() > 0) {
            if (playerUser == null || playerUser.getSvipLevel() <= 0) {
                SingleToast.showShort(StringResUtil.getFormattedString(R.string.v_217_need_unlock_svip, String.valueOf(selectedGift.getVipLimit())));
                return;
            } else {
                if (playerUser.getSvipLevel() < selectedGift.getVipLimit()) {
                    SingleToast.showShort(StringResUtil.getFormattedString(R.string.v_217_need_unlock_svip, String.valueOf(selectedGift.getVipLimit())));
                    return;
                }
            }
        } else if (selectedGift.getGiftType() == 22 && selectedGift.getVipLimit() > 0) {
            if (playerUser == null || playerUser.getVipInfo() == null || playerUser.getVipInfo().getVipLevel() <= 0) {
                SingleToast.showShort(String.format(Locale.ENGLISH, context.getString(R.string.vip_gift_send_limit), selectedGift.getVipLimit()));
                return;
            } else {
                if (playerUser.getVipInfo().getVipLevel() < selectedGift.getVipLimit()) {
                    SingleToast.showShort(String.format(Locale.ENGLISH, context.getString(R.string.vip_gift_send_limit), selectedGift.getVipLimit()));
                    return;
                }
            }
        }
        if (giftSendListener != null) {
            // Without a recipient no gift is sent; the message is shown only when the context is
            // one of the two activity base classes.
            if (recipientUid > 0) {
                giftSendListener.onGiftSend(selectedGift, recipientUid, giftCount, null, sendMode);
            } else if (context instanceof BaseActivity) {
                SingleToast.showLong(context.getString(R.string.no_recipients_selected));
            } else if (context instanceof BaseMvpActivity) {
                SingleToast.showLong(context.getString(R.string.no_recipients_selected));
            }
        }
    }

    /**
     * 刷新 更新礼物个数列表数据
     */
    private void refreshDrawConfList() {
        // Nothing changes unless drawInfo is set; then the adapter is reloaded with the local
        // entries.
        if (drawInfo == null) {
            return;
        }
        giftListDirty = true;
        giftNumberAdapter.updateData(true, drawConfBeans);
        giftNumberAdapter.notifyDataSetChanged();
    }

    /**
     * 本地礼物数量弹窗
     */
    private void showGiftNumberPopup() {
        // Shows the count list above the count layout, shifted up by the dp_180 dimension.
        giftNumberPopup.showAsDropDown(giftNumLayout, 0, -(int) getContext().getResources().getDimension(R.dimen.dp_180), Gravity.TOP);
    }

    /**
     * 自定义礼物进度预览
     */
    private void updateCustomGiftProg() {
        if (selectedGift == null && getCurrentFragment() != null)
            selectedGift = getCurrentFragment().getSelectedGift();
        if (selectedGift == null)
            return;
        // The preview is the gift count itself, e.g. 7 gifts preview 7.
        customGiftProgView.setExpPreview(giftCount);
    }

    /**
     * 更新用户等级经验
     */
    private void updateLevelExp() {
        if (selectedGift == null && getCurrentFragment() != null) {
            selectedGift = getCurrentFragment().getSelectedGift();
        }
        if (selectedGift == null || levelExpView == null) {
            return;
        }
        // The preview is price times count, e.g. price 100 and count 7 give 700; svip gifts are
        // also scaled by the view's proportion, so 0.5 gives 350.
        double expPreview;
        if ("svip".equals(selectedGift.getGiftSubType())) {
            double svipExpProportion = levelExpView.getSvipGiftGoldProportion();
            expPreview = selectedGift.getGoldPrice() * svipExpProportion * giftCount * 1.0;
        } else {
            expPreview = selectedGift.getGoldPrice() * giftCount * 1.0;
        }
        levelExpView.setExpPreview(expPreview);
    }

    /**
     * Updates the shown count, closes the count popup, then redoes the preview for the page:
     * custom progress on 5 and 6, level exp otherwise.
     */
    private void setGiftCount(int count) {
        giftCount = count;
        giftNumberText.setText(giftCount + "");
        giftNumberPopup.dismiss();

        if (giftPage == 5 || giftPage == 6) {
            updateCustomGiftProg();
        } else {
            updateLevelExp();
        }
    }

    @Override
    public void m() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (cpExpView != null) {
            cpExpView.cancelRefresh();
        }
        if (specialExpView != null) {
            specialExpView.clearSpecialInfo();
        }
        if (customGiftProgView != null) {
            customGiftProgView.release();
        }
        if (agencyTopView != null) {
            agencyTopView.destroy();
        }
        // Only CustomizedGiftFragment pages have their search reset.
        fragments.forEach(fragment -> {
            if (fragment instanceof CustomizedGiftFragment) {
                ((CustomizedGiftFragment) fragment).resetSearch();
            }
        });
        super.m();
    }
}
