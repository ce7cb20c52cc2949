/*
 * A full-screen bottom dialog where the user picks a gift, a quantity and the recipients in a live
 * audio room, then hands the send request to a GiftSendListener. Nine GiftFragment pages sit in a
 * ViewPager2 and are switched by a RadioGroup of tabs. The static tabIndex records the active page
 * and maps to the gift type code used in requests and rules. Recipients come from loadMicMembers
 * or setTargetUid, and refreshAvatarList turns them into the avatar adapter; the selection count
 * and quantity drive one of three experience previews. Between show and dismiss the dialog is
 * registered with CoreManager, so its CoreClientBinding methods receive wallet, level, CP,
 * gift-upgrade and prize-pool events.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.cp.bean.CpInfo;
import com.minolin.core.draw.DrawInfo;
import com.minolin.core.firstcharge.FirstChargeResult;
import com.minolin.core.gift.BroadcastMultipleGiftVo;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.IGiftCoreClient;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.gift.UpgradeGiftLevelDownVo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.praise.IPraiseClient;
import com.minolin.core.room.IRoomCoreClient;
import com.minolin.core.room.queue.bean.MicMemberInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.LevelExpInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.gift.adapter.GiftAvatarAdapterNew;
import com.minolin.live.room.gift.adapter.NewGiftAdapter;
import com.minolin.live.room.gift.adapter.GiftNumberAdapter;
import com.minolin.live.room.gift.fragment.GiftFragment;
import com.minolin.live.room.widget.dialog.CustomNumberDialog;
import com.minolin.live.ui.me.user.activity.FirstChargeActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeSuccessActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.CpExpView;
import com.minolin.live.ui.widget.GamifyExpView;
import com.minolin.live.ui.widget.LevelExpView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.NumberFormatter;
import com.minolin.live.utils.ResUtils;
import com.minolin.live.utils.SvgaUtils;
import com.minolin.live.utils.UriRouter;

import firstcharge.FirstChargeCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click and tab listener for its own views, as the avatar adapter's selection callback
 * and gift-id/type provider, and as the selection callback of every GiftFragment it creates.
 */
public class NewGiftDialog extends Dialog implements View.OnClickListener, GiftAvatarAdapterNew.SelectListener,
        RadioGroup.OnCheckedChangeListener, GiftFragment.GiftSelectListener, GiftAvatarAdapterNew.GiftProvider {

    @BindView(R.id.avatar_list)
    RecyclerView avatarList;

    @BindView(R.id.rl_dialog_bottom_gift)
    RelativeLayout rl_dialog_bottom_gift;

    @BindView(R.id.iv_first_charge)
    SVGAImageView ivFirstCharge;

    @BindView(R.id.text_gold)
    TextView goldText;

    @BindView(R.id.tv_times)
    TextView tvTimes;

    @BindView(R.id.tv_lucky_gift_tips)
    TextView tvLuckyGiftTips;

    @BindView(R.id.cl_lucky_gift_tips)
    View clLuckyGiftTips;

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;

    @BindView(R.id.gift_dialog_amount_layout)
    RelativeLayout gift_dialog_amount_layout;

    @BindView(R.id.rb_gift_tab)
    RadioButton rbGiftTab;
    @BindView(R.id.rb_gamify_tab)
    RadioButton rbGamifyTab;
    @BindView(R.id.rb_gift_random_box)
    RadioButton rbLuckyGiftTab;
    @BindView(R.id.rb_multiple_gift)
    RadioButton rbMultipleGift;
    @BindView(R.id.rb_gift_country)
    RadioButton rbCountryTab;
    @BindView(R.id.rb_gift_customized)
    RadioButton rbGiftCustomized;
    @BindView(R.id.rb_gift_cp)
    RadioButton rbGiftCP;
    @BindView(R.id.rb_gift_vip)
    RadioButton rbGiftVip;
    @BindView(R.id.rb_gift_pack_tab)
    RadioButton rbGiftPackTab;

    @BindView(R.id.rg_gift_indicator)
    RadioGroup rgIndex;

    @BindView(R.id.ll_dialog_gift_layout)
    LinearLayout ll_dialog_gift_layout;

    @BindView(R.id.level_exp_view)
    LevelExpView levelExpView;

    @BindView(R.id.gamify_exp_view)
    GamifyExpView gamifyExpView;

    @BindView(R.id.cp_exp_view)
    CpExpView cpExpView;

    @BindView(R.id.tv_pool_gold)
    TextView tvPoolGold;

    @BindView(R.id.gift_number_layout)
    View giftNumLayout;

    @BindView(R.id.tv_gift_all)
    TextView tvGiftAll;

    @BindView(R.id.select_all_tips)
    TextView tvAllInRoomTips;

    @BindView(R.id.gift_number_text)
    TextView giftNumberText;

    @BindView(R.id.iv_gift_badge)
    ImageView ivGiftBadge;

    /**
     * Quantity sent to each recipient; it is reset to 1 on every page change and gift selection,
     * and it multiplies both experience previews.
     */
    private int giftCount = 1;
    private FragmentStateAdapter pagerAdapter;

    private Context context;

    private List<Fragment> fragments;

    /**
     * Current recipient list, shared by loadMicMembers (which rebuilds it), refreshAvatarList
     * (which may drop the user's own entry from it) and sendGift (which replaces it with the
     * adapter's data).
     */
    private List<MicMemberInfo> micMembers;

    /**
     * The two rows of the recipient-mode popup: everyone on mic, or everyone online in the room.
     */
    private TextView allMicText, allInRoomText;

    private PopupWindow numberPopup;

    private PopupWindow allMicPopup;

    private ListView numberList;

    private GiftNumberAdapter numberAdapter;

    private boolean countEnabled = true;

    private CustomNumberDialog customNumberDialog;

    /**
     * When non-null and the selected gift has id 99999, quantities and the draw type come from
     * this object's draw config list instead of the fixed rows.
     */
    private DrawInfo drawInfo;

    /**
     * Paired by index with numberLabels to build the quantity popup rows, so only the first five
     * of the eight labels are used.
     */
    private String[] drawCounts = {"1", "7", "77", "177", "777"};

    private List<DrawInfo.DrawConfListBean> drawConfs = new ArrayList<>();

    /**
     * Passed unchanged to the send listener: 2 while the pack tab (index 8) is active, 1 on every
     * other tab.
     */
    private int sendMode = 1;

    private String skipUri;

    private GiftSendListener sendListener;

    private GiftAvatarAdapterNew avatarAdapter;

    /**
     * Set to true once the nine gift pages have been created in setupViewPager.
     */
    public boolean fragmentsReady = false;

    public boolean includeSelf = false; // 送礼是否包括自己，true 包括 false 不包括

    /**
     * A value above zero puts the dialog in single-recipient mode: the avatar list holds only this
     * user and sends go to this uid.
     */
    private long targetUid; // 点击头像弹出的礼物对话框选中的成员id

    /**
     * Built by refreshAvatarList in single-recipient mode, or pointed at the matching entry by
     * loadMicMembers so its selection can be restored.
     */
    private MicMemberInfo targetMember; // 点击头像弹出的礼物对话框选中的成员

    /**
     * Timestamp of the last prize-pool value shown; updatePoolGold ignores any update that is not
     * newer.
     */
    private long lastPoolGoldTime = 0;

    /**
     * True while "everyone in the room" is chosen: the avatar list is hidden, sends use type 4,
     * and previews count the room's online number.
     */
    private boolean allInRoom = false;

    private FragmentManager fragmentManager;

    private Lifecycle lifecycle;

    /**
     * Static, so it is shared by every instance and survives between dialogs; onCreate resets it
     * to 0, and most branches read it to decide which page, gift type and preview apply.
     */
    private static int tabIndex;

    /**
     * Cached gift choice. It is re-read from the current page's adapter at many points, so between
     * those points it can lag behind the page.
     */
    private GiftInfo selectedGift;

    private String drawType;

    /**
     * Labels for the quantity rows, in the same order as the resource names below.
     */
    private String[] numberLabels;

    /**
     * Overwritten by every createGiftFragment call, so after setupViewPager it holds the last page
     * created (type 8), not the page on screen.
     */
    private GiftFragment currentFragment;

    /**
     * Time of the last accepted tap on the send button, used for the 500 ms debounce in sendGift.
     */
    private long lastSendTime = 0L;

    public NewGiftDialog(
            Context context, FragmentManager fragmentManager, Lifecycle lifecycle) {
        // Only plain state is set here; the views are bound and built in onCreate, which the
        // Dialog runs on the first show.
        super(context, R.style.GiftBottomSheetDialog);
        fragments = new ArrayList<>();
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        // Label strings are loaded from resources once, so they follow the context's locale at
        // construction time.
        numberLabels = new String[]{
                context.getResources().getString(R.string.gift_number_text_1),
                context.getResources().getString(R.string.gift_number_text_10),
                context.getResources().getString(R.string.gift_number_text_66),
                context.getResources().getString(R.string.gift_nubmer_text_99),
                context.getResources().getString(R.string.gift_number_text_188),
                context.getResources().getString(R.string.gift_number_text_520),
                context.getResources().getString(R.string.gift_number_text_1314),
                context.getResources().getString(R.string.gift_number_text_0)
        };
    }

    /**
     * Asks the user core for the first-charge popup, passing the literal 2, when the first-charge
     * animation is tapped.
     */
    private void requestFirstCharge() {
        CoreManager.getCore(IUserCore.class)
                .getFirstChargePopup(
                        2,
                        new RxNetClient.ResponseCallback<ServiceResult<FirstChargeResult>>() {
                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(ServiceResult<FirstChargeResult> response) {
                                // Errors are only printed and a null response is ignored, so a
                                // failed request just leaves the dialog unchanged.
                                if (response == null) {
                                    return;
                                }
                                // Only a successful response whose data has the show flag set is
                                // acted on; the result is cached in FirstChargeCache before either
                                // screen opens.
                                if (response.isSuccess() && response.getData().isShow()) {
                                    FirstChargeCache.firstChargeResult = response.getData();
                                    // A user who has already made the first charge goes to the
                                    // success screen; otherwise the first-charge offer screen
                                    // opens.
                                    if (FirstChargeCache.firstChargeResult.isFirstCharge()) {
                                        FirstChargeSuccessActivity.start(context);
                                    } else {
                                        FirstChargeActivity.start(context);
                                    }
                                }
                            }
                        });
    }

    /**
     * Returns null when there are no pages or tabIndex is past the list; with nine pages (0 to 8),
     * tabIndex 9 gives null.
     */
    private GiftFragment getCurrentFragment() {
        if (ListUtils.isEmpty(fragments)) return null;
        // The cast holds because setupViewPager only ever adds GiftFragment instances.
        return tabIndex < fragments.size() ? (GiftFragment) fragments.get(tabIndex) : null;
    }

    /**
     * The type argument equals the page position, 0 to 8, and each page reports selections back to
     * this dialog.
     */
    private GiftFragment createGiftFragment(int type) {
        currentFragment = GiftFragment.newInstance(true, type);
        currentFragment.setGiftSelectListener(this);
        return currentFragment;
    }

    /**
     * Builds the quantity popup once, from initViews; numberAdapter must exist before
     * refreshDrawConfig or showNumberPopup runs.
     */
    private void initNumberPopup() {
        DrawInfo.DrawConfListBean listBean;
        // Five rows: the count comes from drawCounts[i] and the row label, used as its draw type,
        // from numberLabels[i].
        for (int i = 0; i < drawCounts.length; i++) {
            listBean = new DrawInfo.DrawConfListBean();
            listBean.setDrawCount(drawCounts[i]);
            listBean.setDrawType(numberLabels[i]);
            drawConfs.add(listBean);
        }

        // The adapter receives drawConfs itself, so refreshDrawConfig can later push this same
        // list back into it.
        numberAdapter = new GiftNumberAdapter(context, true, drawConfs);

        View numberView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_number_new, null);
        numberList = (ListView) numberView.findViewById(R.id.giftnumber_list);
        int width = (int) context.getResources().getDimension(R.dimen.dp_107);
        // Width is fixed to the dp_107 dimension and height wraps the list; focusable true lets
        // the popup take input while it is open.
        numberPopup = new PopupWindow(numberView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        numberPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));

        numberList.setAdapter(numberAdapter);
        numberList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Unless the selected gift is the one with id 99999 and drawInfo is
                        // loaded, the fixed rows apply; getSelectedGiftId returns 0 when nothing
                        // is selected, which also takes this branch.
                        if (getSelectedGiftId() != 99999 || drawInfo == null) {
                            // Gifts of type 11 are always sent one at a time, whatever row is
                            // tapped.
                            if (getGiftType() == 11) {
                                setGiftNumber(1);
                                return;
                            } else {
                                // Any row not labelled with the custom-input text sets its count
                                // directly, e.g. the third row sets giftCount to 77.
                                if (!drawConfs.get(position).getDrawType().equals("自定义")) {
                                    setGiftNumber(Integer.valueOf(drawConfs.get(position).getDrawCount()));
                                } else {
                                    // The custom row opens a number dialog; the quantity changes
                                    // only when the user confirms, using the parsed input.
                                    customNumberDialog = new CustomNumberDialog(getContext());
                                    customNumberDialog.show();
                                    customNumberDialog.setOnConfirmListener(
                                            new CustomNumberDialog.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    setGiftNumber(Integer.valueOf(customNumberDialog.getInput()));
                                                    customNumberDialog.dismiss();
                                                }
                                            });
                                }
                            }
                        } else {
                            // Draw gifts read count and type from drawInfo's list at the tapped
                            // position, so its entries must line up index for index with the popup
                            // rows.
                            setGiftNumber(Integer.valueOf(drawInfo.getDrawConfList().get(position).getDrawCount()));
                            drawType = drawInfo.getDrawConfList().get(position).getDrawType();
                        }
                        return;
                    }
                });
    }

    private void initViews() {
        // Recipients scroll horizontally, one avatar per item.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        avatarList.setLayoutManager(mLayoutManager);
        // 选中头像离边框留的位移
        avatarList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // One pixel on each side leaves room for the selected-avatar outline.
                outRect.left = 1;
                outRect.right = 1;
            }
        });


        // Recipient-mode popup; its two rows are wired to this dialog's onClick by hand, not
        // through the OnClick binding.
        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_select_all, null);
        allMicText = (TextView) popView.findViewById(R.id.tv_all_mic);
        allInRoomText = (TextView) popView.findViewById(R.id.tv_all_in_room);
        allMicText.setOnClickListener(this);
        allInRoomText.setOnClickListener(this);

        // Focusable, wrap-content popup shown under the all-recipients button.
        allMicPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Must run before setupViewPager, whose refreshGiftData path can reach refreshDrawConfig
        // and the number adapter.
        initNumberPopup();

        // Guarantees a non-null list for onGiftSelected's size check and for refreshAvatarList
        // when nothing has been loaded yet.
        if (micMembers == null) {
            micMembers = new ArrayList<>();
        }
        // Tapping the area outside the panel reaches onClick and closes the dialog.
        rl_dialog_bottom_gift.setOnClickListener(this);

        ivGiftBadge.setVisibility(View.GONE);

        // Runs last because it ends in refreshGiftData, which builds the avatar adapter and
        // touches the views set up above.
        setupViewPager();
    }

    /**
     * Puts the fixed quantity rows back into the popup and re-enables counting, but only while
     * drawInfo is loaded; it assumes the avatar adapter already exists.
     */
    private void refreshDrawConfig() {
        if (drawInfo != null) {
            countEnabled = true;
            numberAdapter.updateData(true, drawConfs);
            numberAdapter.notifyDataSetChanged();
            avatarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates all nine pages up front, position n holding a GiftFragment of type n, and shows them
     * through a pager.
     */
    private void setupViewPager() {
        fragmentsReady = true;
        fragments.add(createGiftFragment(0));
        fragments.add(createGiftFragment(1));
        fragments.add(createGiftFragment(2));
        fragments.add(createGiftFragment(3));
        fragments.add(createGiftFragment(4));
        fragments.add(createGiftFragment(5));
        fragments.add(createGiftFragment(6));
        fragments.add(createGiftFragment(7));
        fragments.add(createGiftFragment(8));
        // The adapter hands out the prebuilt fragments instead of creating new ones, so each page
        // keeps its own adapter and selection.
        pagerAdapter =
                new FragmentStateAdapter(fragmentManager, lifecycle) {
                    @Override
                    public Fragment createFragment(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getItemCount() {
                        return fragments.size();
                    }
                };
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page stays alive and keeps its list
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Keeps the tab strip, recipient mode, quantity, send mode and the visible experience view
        // in line with the page that ends up selected, whether reached by swipe or by tab tap.
        mViewPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // Every tab is reset to normal weight and unselected first, so exactly one
                        // tab is highlighted below.
                        rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbGamifyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbLuckyGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbMultipleGift.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbGiftCustomized.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbGiftCP.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//礼包
                        rbGiftTab.setSelected(false);
                        rbGamifyTab.setSelected(false);
                        rbLuckyGiftTab.setSelected(false);
                        rbMultipleGift.setSelected(false);
                        rbCountryTab.setSelected(false);
                        rbGiftCustomized.setSelected(false);
                        rbGiftCP.setSelected(false);
                        rbGiftVip.setSelected(false);
                        rbGiftPackTab.setSelected(false);
                        // The "everyone in room" option is shown again by default; the lucky,
                        // multiple and CP pages hide it.
                        allInRoomText.setVisibility(View.VISIBLE);
                        if (position == 0) {
                            tabIndex = 0;
                            rbGiftTab.setSelected(true);
                            rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else if (position == 1) {
                            tabIndex = 1;
                            rbGamifyTab.setSelected(true);
                            rbGamifyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            // Opening the game page asks the gift core for the type 28 list.
                            CoreManager.getCore(IGiftCore.class).requestGiftInfos(true, 28);
                        } else if (position == 2) {
                            tabIndex = 2;
                            rbLuckyGiftTab.setSelected(true);
                            rbLuckyGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.selector_ic_all_mic, 0, R.drawable.ic_down_white, 0);
                            // On lucky, multiple and CP pages room-wide mode is dropped: coming
                            // from all-on-mic mode the select-all state is kept, but coming from
                            // all-in-room mode every avatar is cleared.
                            if (!allInRoom && tvGiftAll.isSelected()) {
                                selectAllMembers(true);
                            } else {
                                selectAllMembers(false);
                            }
                            avatarList.setVisibility(View.VISIBLE);
                            allInRoomText.setVisibility(View.GONE);
                            tvAllInRoomTips.setVisibility(View.GONE);
                            // Set only after the check above, which needs the old value to know
                            // whether room-wide mode was on.
                            allInRoom = false;
                        } else if (position == 3) {
                            tabIndex = 3;
                            rbMultipleGift.setSelected(true);
                            rbMultipleGift.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.selector_ic_all_mic, 0, R.drawable.ic_down_white, 0);
                            if (!allInRoom && tvGiftAll.isSelected()) {
                                selectAllMembers(true);
                            } else {
                                selectAllMembers(false);
                            }
                            avatarList.setVisibility(View.VISIBLE);
                            allInRoomText.setVisibility(View.GONE);
                            tvAllInRoomTips.setVisibility(View.GONE);
                            allInRoom = false;
                        } else if (position == 9) {
                            tabIndex = 9;
                            rgIndex.check(R.id.rb_gift_bosom_friend);
                            // With several avatars selected, switching to this tab clears the
                            // whole selection.
                            if (avatarAdapter.getSelectedCount() > 1) {
                                selectAllMembers(false);
                            }
                        } else if (position == 4) {
                            tabIndex = 4;
                            rbCountryTab.setSelected(true);
                            rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else if (position == 5) {
                            tabIndex = 5;
                            rbGiftCustomized.setSelected(true);
                            rbGiftCustomized.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else if (position == 6) {
                            tabIndex = 6;
                            rbGiftCP.setSelected(true);
                            rbGiftCP.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.selector_ic_all_mic, 0, R.drawable.ic_down_white, 0);
                            if (!allInRoom && tvGiftAll.isSelected()) {
                                selectAllMembers(true);
                            } else {
                                selectAllMembers(false);
                            }
                            avatarList.setVisibility(View.VISIBLE);
                            allInRoomText.setVisibility(View.GONE);
                            tvAllInRoomTips.setVisibility(View.GONE);
                            allInRoom = false;
                        } else if (position == 7) {
                            tabIndex = 7;
                            rbGiftVip.setSelected(true);
                            rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else if (position == 8) {
                            tabIndex = 8;
                            rbGiftPackTab.setSelected(true);
                            rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                            // Opening the pack page asks the gift core for the pack gift list.
                            CoreManager.getCore(IGiftCore.class).requestPackGiftList();
                        }
                        // Every page switch resets the quantity to 1 and recomputes sendMode, e.g.
                        // the pack page (8) gives mode 2 and the others give 1.
                        sendMode = tabIndex == 8 ? 2 : 1;
                        giftCount = 1;
                        giftNumberText.setText(giftCount + "");
                        // A page whose list is still empty is asked to reload, so a tab opened
                        // before its data arrived fills in.
                        if (ListUtils.isEmpty(getCurrentFragment().getGiftList())) {
                            getCurrentFragment().refreshList();
                        }
                        // Must run before the preview below so the preview uses the new page's
                        // selected gift.
                        syncSelectedGift();

                        // Game page shows gift upgrade progress, CP page shows CP progress, all
                        // others show the user level preview.
                        if (tabIndex == 1) {
                            levelExpView.setVisibility(View.GONE);
                            gamifyExpView.setVisibility(View.VISIBLE);
                            cpExpView.setVisibility(View.GONE);
                            if (selectedGift != null) {
                                gamifyExpView.loadGiftExp(selectedGift.getGiftId());
                            }
                            updateGamifyExpPreview();
                        } else if (tabIndex == 6) {
                            levelExpView.setVisibility(View.GONE);
                            gamifyExpView.setVisibility(View.GONE);
                            cpExpView.setVisibility(View.VISIBLE);
                            cpExpView.getCpInfo();
                        } else {
                            levelExpView.setVisibility(View.VISIBLE);
                            gamifyExpView.setVisibility(View.GONE);
                            cpExpView.setVisibility(View.GONE);
                            refreshLevelExpPreview();
                        }
                    }
                });

        refreshGiftData();
    }

    /**
     * Opens a web view for the badge link; an empty or null link does nothing.
     */
    private void openSkipUri(String uri, View v) {
        if (!TextUtils.isEmpty(uri)) {
            CommonWebViewActivity.start(getContext(), uri);
        }
    }

    /**
     * Runs on the UI thread through onBroadcastMultipleGift's post; updatePoolGold decides whether
     * the value is shown.
     */
    private void handleMultipleGiftBroadcast(final BroadcastMultipleGiftVo info) {
        updatePoolGold(info.getPoolGold(), info.getTime());
    }

    private void updateCpExp(final CpInfo cpInfo) {
        cpExpView.setCpInfo(cpInfo);
    }

    private void updateLevelExp(final long exp) {
        levelExpView.addGold(exp);
        refreshLevelExpPreview();
    }

    /**
     * Level-down updates the game progress view and reloads the game page (index 1), guarded by
     * the page count.
     */
    private void handleGiftLevelDown(UpgradeGiftInfo upgradeGiftInfo) {
        gamifyExpView.setUpgradeGiftInfo(upgradeGiftInfo);
        if (1 < fragments.size()) {
            ((GiftFragment) fragments.get(1)).refreshList();
        }
    }

    /**
     * Level-up does the same as level-down: new progress for the game view and a reload of page 1.
     */
    private void handleGiftLevelUp(UpgradeGiftInfo upgradeGiftInfo) {
        gamifyExpView.setUpgradeGiftInfo(upgradeGiftInfo);
        if (1 < fragments.size()) {
            ((GiftFragment) fragments.get(1)).refreshList();
        }
    }

    /**
     * A null event is ignored.
     */
    private void handleGiftLevelUpdate(final UpgradeGiftInfo upgradeGiftInfo) {
        if (upgradeGiftInfo == null) {
            return;
        }

        long messageTime = upgradeGiftInfo.getMessageTime();
        // Only an event newer than the last one the game view applied is shown, so events arriving
        // out of order cannot roll progress back.
        if (messageTime > gamifyExpView.lastMessageTime) {
            gamifyExpView.setUpgradeGiftInfo(upgradeGiftInfo);
        }
    }

    /**
     * Stores the new level info, then redoes the preview against it.
     */
    private void handleUserLevelUp(final LevelExpInfo levelExpInfo) {
        levelExpView.setLevelExpInfo(levelExpInfo);
        refreshLevelExpPreview();
    }

    /**
     * 同步当前选中的礼物
     */
    private void syncSelectedGift() {
        // Does nothing when there is no current page (tabIndex past the pages) or its adapter is
        // not ready, leaving selectedGift unchanged.
        GiftFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.getAdapter() != null) {
            selectedGift = fragment.getAdapter().getSelectedGift();
            refreshGiftBadge(selectedGift);
        }
    }

    /**
     * Fetches the lucky-gift banner: prize pool, multiplier and the link followed when the banner
     * is tapped.
     */
    private void requestLuckyBannerInfo() {
        CoreManager.getCore(IGiftCore.class).getLuckyBannerInfo(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject json) {
                if (json != null) {
                    int code = json.readInt("code");
                    // Only code 200 updates the banner; errors and other codes leave it as it was.
                    if (code == 200) {
                        SafeJsonObject jData = json.getObjectOrEmpty("data");
                        if (jData != null) {
                            long poolGold = jData.readLong("poolGold");
                            skipUri = jData.readString("skipUri");
                            long multiple = jData.readLong("multiple");
                            tvTimes.setText(multiple + "");
                            tvPoolGold.setText(poolGold + "");
                            // Page 2 (lucky) and page 3 (multiple) show different tip texts with
                            // the same numbers.
                            if (tabIndex == 2) {
                                tvLuckyGiftTips.setText(R.string.chance_to_win_1000_times);
                            } else {
                                tvLuckyGiftTips.setText(R.string.get_multiple_once);
                            }
                            clLuckyGiftTips.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据礼物的uri设置徽标
     */
    private void refreshGiftBadge(GiftInfo giftInfo) {
        // On the lucky and multiple pages the badge is hidden and the pool banner fetched instead;
        // elsewhere the gift's banner is broadcast to IGiftCoreClient, which this dialog receives
        // in giftBadgeRefresh while registered.
        if (tabIndex == 2 || tabIndex == 3) {
            ivGiftBadge.setVisibility(View.GONE);
            requestLuckyBannerInfo();
        } else {
            if (giftInfo != null) {
                // A null gift sends no broadcast, so the badge keeps its previous state.
                CoreManager.notifyClients(IGiftCoreClient.class, "giftBadgeRefresh", giftInfo.getBannerPic(),
                        giftInfo.getBannerSkipUri());
            }
        }
    }

    // 发送礼物
    private void sendGift() {
        // 防止连续疯狂点击 送礼物按钮
        long nowTime = System.currentTimeMillis();
        // Taps within 500 ms of the last accepted one are dropped, e.g. taps at 1000 and 1400 ms
        // send once, while one at 1600 ms counts again.
        if (nowTime - lastSendTime <= 500) {
            return;
        }
        // The time is recorded before validation, so a tap rejected below still starts a new 500
        // ms window.
        lastSendTime = nowTime;
        // 发送礼物
        selectedGift = getCurrentFragment() == null ? null : getCurrentFragment().getAdapter().getSelectedGift();
        if (selectedGift == null) {
            SingleToast.showShort(context.getString(R.string.please_select_gift_of_give));
            return;
        }
        // Room gifts (non-zero flag) need the user to have joined the room and to meet the gift's
        // member level.
        if (selectedGift.getRoomGiftFlag() != 0) {
            IMChatRoomMember mOwnerMember = AvRoomDataManager.get().getMOwnerMember();
            if (mOwnerMember == null || !mOwnerMember.isJoinRoomMemberFlag()) {
                SingleToast.showShort(context.getString(R.string.join_room_first));
                return;
            }

            // The level check is skipped when the member has no level info; otherwise level 2
            // against a limit of 3 is refused.
            if (mOwnerMember.getMemberLevelInfo() != null && mOwnerMember.getMemberLevelInfo().getLevelSeq() < selectedGift.getMemberLevelLimit()) {
                SingleToast.showShort(ResUtils.formatString(R.string.toast_member_level_limit, String.valueOf(selectedGift.getMemberLevelLimit())));
                return;
            }
        }

        // VIP gifts (type 22) with a limit need a VIP level at least equal to it; missing user or
        // VIP info, or level 0, is refused with the same message.
        if (selectedGift.getGiftType() == 22 && selectedGift.getVipLimit() > 0) {
            UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (cacheLoginUserInfo != null && cacheLoginUserInfo.getVipInfo() != null) {
                if (cacheLoginUserInfo.getVipInfo().getVipLevel() <= 0) {
                    SingleToast.showShort(String.format(Locale.ENGLISH, context.getString(R.string.vip_gift_send_limit), selectedGift.getVipLimit()));
                    return;
                }

                if (cacheLoginUserInfo.getVipInfo().getVipLevel() < selectedGift.getVipLimit()) {
                    SingleToast.showShort(String.format(Locale.ENGLISH, context.getString(R.string.vip_gift_send_limit), selectedGift.getVipLimit()));
                    return;
                }
            } else {
                SingleToast.showShort(String.format(Locale.ENGLISH, context.getString(R.string.vip_gift_send_limit), selectedGift.getVipLimit()));
                return;
            }
        }

        // The adapter's data becomes the shared recipient list, so select flags changed in the
        // adapter are what is sent.
        List<MicMemberInfo> selMiceList = micMembers = avatarAdapter.getData(); // 麦位用户
        if (sendListener != null) {
            // Nothing is sent without a listener. Room-wide mode sends type 4 with toUid 0 and the
            // mic list.
            if (allInRoom) {
                //全体在线
                sendListener.sendGift(selectedGift, true, selMiceList, 0, giftCount, 4, sendMode);
            } else {
                // Single-recipient mode sends type 3 to targetUid only while the adapter reports
                // at least one selected avatar.
                if (targetUid > 0) {
                    if (avatarAdapter.getSelectedCount() > 0) {
                        sendListener.sendGift(selectedGift, false, null, targetUid, giftCount, 3, sendMode);
                    } else if (selMiceList.size() < 1 && targetMember == null) {
                        SingleToast.showShort(context.getString(R.string.no_recipients_selected));
                        return;
                    } else {
                        SingleToast.showShort(context.getString(R.string.no_recipients_selected));
                    }
                } else {
                    // The toast is shown only when the dialog's context is one of the two base
                    // activity types; any other context returns silently.
                    if (avatarAdapter == null || ListUtils.isEmpty(avatarAdapter.getData())) {
                        if (context instanceof BaseActivity) {
                            SingleToast.showShort(context.getString(R.string.no_recipients_selected));
                        } else if (context instanceof BaseMvpActivity) {
                            SingleToast.showShort(context.getString(R.string.no_recipients_selected));
                        }
                        return;
                    }
                    // With select-all on, isAllMic is true and the whole mic list goes out with
                    // toUid 0.
                    if (tvGiftAll.getVisibility() == View.VISIBLE && tvGiftAll.isSelected()) {
                        sendListener.sendGift(selectedGift, true, selMiceList, 0, giftCount, 3, sendMode);
                    } else {
                        // Looks for at least one selected avatar; the loop does not stop early.
                        boolean none = true;
                        for (int i = 0; i < selMiceList.size(); i++) {
                            if (selMiceList.get(i).isSelect()) {
                                none = false;
                            }
                        }
                        if (none) {
                            if (context instanceof BaseActivity) {
                                SingleToast.showShort(context.getString(R.string.no_recipients_selected));
                            } else if (context instanceof BaseMvpActivity) {
                                SingleToast.showShort(context.getString(R.string.no_recipients_selected));
                            }
                        } else {
                            // The listener gets the full list with its select flags, and toUid is
                            // the uid of the list's first entry.
                            sendListener.sendGift(selectedGift, false, selMiceList, selMiceList.get(0).getUid(), giftCount, 3, sendMode);
                        }
                    }
                }
            }
        }
    }

    // 打开数字弹窗
    private void showNumberPopup() {
        // The negative y offset of dp_180 places the popup above the quantity field.
        numberPopup.showAsDropDown(giftNumLayout, 0, -(int) context.getResources().getDimension(R.dimen.dp_180), Gravity.TOP);
    }

    /**
     * Game-page preview: experience equals quantity times the number of recipients.
     */
    private void updateGamifyExpPreview() {
        if (selectedGift == null && getCurrentFragment() != null) {
            selectedGift = getCurrentFragment().getAdapter().getSelectedGift();
        }
        if (selectedGift == null || gamifyExpView == null) {
            return;
        }
        // Single-recipient mode counts 1; otherwise the adapter's selected count is used.
        long audienceCount = 1;
        if (targetUid > 0) {
            audienceCount = 1;
        } else {
            audienceCount = avatarAdapter.getSelectedCount();
        }
        // Room-wide mode counts everyone online, minus the sender unless includeSelf, e.g. 20
        // online gives 19.
        if (allInRoom) {
            audienceCount = includeSelf ? AvRoomDataManager.get().getOnlineNum() : (AvRoomDataManager.get().getOnlineNum() - 1);
        }
        // For example, quantity 10 to 3 selected avatars previews 30; the same quantity in
        // room-wide mode with 19 recipients previews 190.
        gamifyExpView.setExpPreview(giftCount * audienceCount);
    }

    /**
     * Handles a gift-list refresh for a page: the list passed in is only used to decide whether to
     * reset the page's selection, after which the page reloads itself.
     */
    private void onGiftListRefreshed(List<GiftInfo> giftInfos, int tab) {
        // Page 0 keeps its selection; other pages jump to the first item when the new list is
        // empty or shorter than the shown one, e.g. 3 new gifts against 5 shown.
        if (tab != 0) {
            if (ListUtils.isEmpty(giftInfos)) {
                ((GiftFragment) fragments.get(tab)).getAdapter().setSelectedPosition(0);
                selectedGift = ((GiftFragment) fragments.get(tab)).getAdapter().getSelectedGift();
            } else if (((GiftFragment) fragments.get(tab)).getGiftList() != null
                    && (giftInfos.size() < ((GiftFragment) fragments.get(tab)).getGiftList().size())) {
                ((GiftFragment) fragments.get(tab)).getAdapter().setSelectedPosition(0);
                selectedGift = ((GiftFragment) fragments.get(tab)).getAdapter().getSelectedGift();
            }
        }

        ((GiftFragment) fragments.get(tab)).refreshList();
        // After the reload, the preview matching the page is redone; the game page also reloads
        // the selected gift's upgrade progress.
        if (tabIndex == 1) {
            updateGamifyExpPreview();
            gamifyExpView.loadGiftExp(selectedGift.getGiftId());
        } else {
            refreshLevelExpPreview();
        }
    }

    /**
     * Applies a quantity from the popup or the custom dialog, closes the popup and redoes the
     * preview.
     */
    private void setGiftNumber(int number) {
        this.giftCount = number;
        giftNumberText.setText("" + giftCount);
        numberPopup.dismiss();
        if (tabIndex == 1) {
            updateGamifyExpPreview();
        } else {
            refreshLevelExpPreview();
        }
    }

    /**
     * Sets or clears the select flag on every avatar and the select-all button; the preview is
     * redone only when the list is non-empty.
     */
    private void selectAllMembers(boolean isAll) {
        tvGiftAll.setSelected(isAll);
        // The button state changes even when the list is empty, but no avatar or preview changes
        // then.
        if (avatarAdapter != null && avatarAdapter.getData() != null && avatarAdapter.getData().size() > 0) {
            if (avatarAdapter != null && !ListUtils.isEmpty(avatarAdapter.getData())) {
                for (int i = 0; i < avatarAdapter.getData().size(); i++) {
                    avatarAdapter.getData().get(i).setSelect(isAll);
                    avatarAdapter.notifyDataSetChanged();
                }
                // Tells the adapter the list is now all selected or all cleared.
                avatarAdapter.setAllSelected(isAll);
            }

            if (tabIndex == 1) {
                updateGamifyExpPreview();
            } else {
                refreshLevelExpPreview();
            }
        }
    }

    /**
     * Called by the avatar adapter when its selection changes, and at the end of
     * refreshAvatarList; the button shows whether everyone is selected, and the preview is redone.
     */
    @Override
    public void onAvatarSelectionChanged(boolean isAll, int selectedCount, String price) {
        tvGiftAll.setSelected(isAll);
        tvGiftAll.setVisibility(View.VISIBLE);
        if (tabIndex == 1) {
            updateGamifyExpPreview();
        } else {
            refreshLevelExpPreview();
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Requests the current tab's gift list by its type code, syncs page selections, then rebuilds
     * the recipients; also the last step of setupViewPager.
     */
    public void refreshGiftData() {
        CoreManager.getCore(IGiftCore.class).getGiftInfosByType(true, getGiftType());
        syncFragmentSelection();
        refreshAvatarList();
    }

    /**
     * Called by a GiftFragment when the user picks a gift; a null gift is ignored and changes
     * nothing.
     */
    @Override
    public void onGiftSelected(int tab, int position, GiftInfo selGift) {
        if (selGift == null) {
            return;
        }
        selectedGift = selGift;
        // Recipient rules change only when there are mic members; otherwise the avatar list is
        // just redrawn.
        if (micMembers.size() > 0) {
            refreshDrawConfig();
            // The draw gift (id 99999) and type 11 gifts behave the same way here, and only while
            // drawInfo is loaded.
            if (selectedGift.getGiftId() == 99999) {
                if (drawInfo != null) {
                    countEnabled = false;
                    drawType = drawInfo.getDrawConfList().get(0).getDrawType();
                    avatarAdapter.notifyDataSetChanged();
                    // With more than one avatar the selection is counted; if two or more are
                    // selected, all are cleared, e.g. 3 selected becomes 0.
                    if (micMembers.size() > 1) {
                        int selectedCount = 0;
                        for (int i = 0; i < micMembers.size(); i++) {
                            if (micMembers.get(i).isSelect()) {
                                selectedCount++;
                            }
                        }
                        avatarAdapter.setSelectedCount(selectedCount);
                        // A single selected avatar is kept as it is.
                        if (selectedCount > 1) {
                            selectAllMembers(false);
                        }
                    }
                }
            } else if (selectedGift.getGiftType() == 11) {
                if (drawInfo != null) {
                    countEnabled = false;
                    drawType = drawInfo.getDrawConfList().get(0).getDrawType();
                    avatarAdapter.notifyDataSetChanged();
                    if (micMembers.size() > 1) {
                        int selectedCount = 0;
                        for (int i = 0; i < micMembers.size(); i++) {
                            if (micMembers.get(i).isSelect()) {
                                selectedCount++;
                            }
                        }
                        avatarAdapter.setSelectedCount(selectedCount);
                        if (selectedCount > 1) {
                            selectAllMembers(false);
                        }
                    }
                }
            } else {
                // Any other gift switches counting back on.
                countEnabled = true;
                avatarAdapter.notifyDataSetChanged();
            }
        } else {
            if (avatarAdapter != null) {
                avatarAdapter.notifyDataSetChanged();
            }
        }
        // Every new gift starts at quantity 1 and refreshes its badge and the preview.
        giftCount = 1;
        giftNumberText.setText("" + giftCount);
        refreshGiftBadge(selGift);
        if (tabIndex == 1) {
            updateGamifyExpPreview();
            gamifyExpView.loadGiftExp(selectedGift.getGiftId());
        } else {
            refreshLevelExpPreview();
        }
    }

    /**
     * Reports the visible page's selected gift id to the quantity popup and the avatar adapter; 0
     * means none.
     */
    @Override
    public int getSelectedGiftId() {
        int selectedGiftId = 0;
        // Any failure in the lookup falls back to 0, e.g. tabIndex 9 past the nine pages raises an
        // index error that is caught here.
        try {
            if (fragments != null && fragments.get(tabIndex) != null
                    && ((GiftFragment)
                    fragments.get(tabIndex)).getAdapter() != null
                    && ((GiftFragment)
                    fragments.get(tabIndex)).getAdapter().getSelectedGift() != null) {
                selectedGiftId =
                        ((GiftFragment)
                                fragments.get(tabIndex)).getAdapter().getSelectedGift().getGiftId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedGiftId;
    }

    /**
     * Maps the tab index to the gift type code used in requests and rules, e.g. tab 2 gives 20 and
     * tab 8 gives 999; an unknown index gives 0.
     */
    @Override
    public int getGiftType() {
        int type = 0;
        // The page order here must match the order of the pages built in setupViewPager and the
        // tab mapping in onCheckedChanged.
        switch (tabIndex) {
            case 0:
                type = 2; // 礼物
                break;
            case 1:
                type = 28; // 游戏
                break;
            case 2:
                type = 20; // 幸运礼物
                break;
            case 3:
                type = 27; // 多倍礼物
                break;
            case 4:
                type = 21; // 国家礼物
                break;
            case 5:
                type = 23; // 自定义礼物
                break;
            case 6:
                type = 24; // CP礼物
                break;
            case 7:
                type = 22; // vip礼物
                break;
            case 8:
                type = 999; // 礼包
                break;
            case 9:
                type = 14; // 铁杆好友礼物
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 发送礼物接口回调
     */
    public interface GiftSendListener {

        /**
         * As sendGift uses it: isAllMic marks select-all or room-wide sends, toUid is 0 for those,
         * and type is 4 in room-wide mode and 3 otherwise.
         */
        void sendGift(GiftInfo giftInfo, boolean isAllMic, List<MicMemberInfo> selMiceList, long toUid,
                             int giftNum, int type, int sendMode);
    }

    /**
     * 把当前选中的Fragment同步到GiftInfo
     */
    public void syncFragmentSelection() {
        // Only pages already attached are reloaded; pages not yet added are skipped.
        if (!fragments.isEmpty()) {
            for (Fragment f : fragments) {
                if (f instanceof GiftFragment) {
                    if (f.isAdded()) {
                        ((GiftFragment) f).refreshList();
                    }
                }
            }
            // The cached gift is replaced only when the current page actually has a selection.
            GiftFragment fragment = (GiftFragment) fragments.get(tabIndex);
            if (fragment != null && fragment.getAdapter() != null && fragment.getAdapter().getSelectedGift() != null) {
                selectedGift = fragment.getAdapter().getSelectedGift();
            }
        }
    }

    /**
     * Asks for the current user's wallet; the balance arrives later in onGetWalletInfo.
     */
    public void refreshWallet() {
        CoreManager.getCore(IPayCore.class).getWalletInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * Undoes show's registration before closing, so core events stop reaching a hidden dialog.
     */
    @Override
    public void dismiss() {
        // Adapter callbacks are cleared too, so the adapter no longer calls back into this dialog.
        CoreManager.removeClient(this);
        if (avatarAdapter != null) {
            avatarAdapter.setSelectListener(null);
            avatarAdapter.setGiftProvider(null);
        }
        if (cpExpView != null) {
            cpExpView.cancelRefresh();
        }
        // The parent dismiss runs last, after the cleanup above.
        super.dismiss();
    }

    /**
     * Prize-pool updates apply only on the lucky and multiple pages.
     */
    public void updatePoolGold(long poolGold, long time) {
        // Updates with a non-positive or not-newer time are dropped, e.g. after time 100 an update
        // stamped 90 is ignored.
        if (tabIndex == 2 || tabIndex == 3) {
            // 更新奖池金币
            if (time <= 0 || time <= lastPoolGoldTime || tvPoolGold == null) return;
            lastPoolGoldTime = time;
            tvPoolGold.setText("" + poolGold);
        }
    }

    /**
     * 生成麦上在线用户列表及头像
     */
    public void refreshAvatarList() {
        // Builds the avatar list in one of two modes: a single preselected target, or the mic list
        // with multi-select.
        if (targetUid > 0) {
            //点击头像送礼
            // 点击了头像进入，给该位置上人送礼
            if (micMembers == null) {
                micMembers = new ArrayList<>();
            }
            // Single mode starts from an empty list, whatever was loaded before.
            micMembers.clear();

            // Tapping one's own avatar without includeSelf drops single mode by zeroing targetUid,
            // and the adapter is given the empty list.
            if (includeSelf == false && targetUid == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                // 点击自己的头像，跳过
                targetUid = 0;
            } else {
                // A target not in the user cache still gets an entry, with an empty avatar and
                // nick.
                UserInfo info = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUid, false);
                if (info == null) {
                    info = new UserInfo();
                }
                // The target is preselected, and the new adapter allows one selection only, with a
                // count of 1.
                targetMember = new MicMemberInfo();
                targetMember.setAvatar(info.getAvatar());
                targetMember.setNick(info.getNick());
                targetMember.setUid(targetUid);
                targetMember.setSelect(true);
                micMembers.add(targetMember);
                // A fresh adapter is made each time, so any selection held only in the old adapter
                // is lost.
                avatarAdapter = new GiftAvatarAdapterNew(getContext());
                avatarList.setAdapter(avatarAdapter);
                avatarAdapter.setSelectListener(this);
                avatarAdapter.setGiftProvider(this);
                avatarAdapter.setMultiSelect(false);
                avatarAdapter.setSelectedCount(1);
            }
            // Both single-mode paths end here with the same list.
            avatarAdapter.setNewData(micMembers);
        } else if (micMembers != null) {
            // Multi mode also makes a fresh adapter and relies on the select flags stored in
            // micMembers.
            avatarAdapter = new GiftAvatarAdapterNew(getContext());
            avatarList.setAdapter(avatarAdapter);
            avatarAdapter.setSelectListener(this);
            avatarAdapter.setGiftProvider(this);
            avatarAdapter.setMultiSelect(true);
            // An empty list skips the counting and just gives the adapter no data.
            if (!micMembers.isEmpty()) {
                if (targetMember != null) {
                    // The target's entry is found when targetMember is the instance loadMicMembers
                    // added, and it is marked selected again.
                    int index = micMembers.indexOf(targetMember);
                    if (index >= 0) {
                        avatarAdapter.setSelectedCount(0);
                        micMembers.get(index).setSelect(true);
                    }
                } else {
                    avatarAdapter.setSelectedCount(0);
                }
                // index keeps the position of the user's own entry (the last one found) so it can
                // be removed after the loop; self is never counted.
                int index = -1;
                int selectedCount = 0; // 选中个数
                for (int i = 0; i < micMembers.size(); i++) {
                    if (includeSelf == false && micMembers.get(i).getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                        // 不包括自己，记下自己的位置
                        index = i;
                    } else {
                        if (micMembers.get(i).isSelect()) {
                            selectedCount++;
                        }
                    }
                }
                // Removing self after the loop keeps the loop indexes valid.
                if (index > -1) { // 不包括自己，把自己从列表中移除
                    micMembers.remove(index);
                }
                // The select-all button is on when every remaining avatar is selected and there
                // are at least two, or in room-wide mode; e.g. 3 of 3 selected turns it on, 1 of 1
                // does not.
                tvGiftAll.setSelected((micMembers.size() == selectedCount) && selectedCount > 1 || allInRoom);
                avatarAdapter.setSelectedCount(selectedCount);
            }
            avatarAdapter.setNewData(micMembers);
        }
        // The adapter's final data is recounted, and the result is reported through
        // onAvatarSelectionChanged.
        int selectedCount = 0;
        boolean selected = false;
        if (avatarAdapter != null) {
            for (int i = 0; i < avatarAdapter.getData().size(); i++) {
                if (avatarAdapter.getData().get(i).isSelect()) {
                    selectedCount++;
                }
            }
            // All avatars selected in a non-empty list counts as select-all; room-wide mode always
            // does.
            selected = selectedCount > 0 && selectedCount == avatarAdapter.getData().size();
            if (allInRoom) {
                selected = true;
            }
        }

        onAvatarSelectionChanged(selected, selectedCount, "");
    }

    /**
     * Makes sure the visible page has a selection, then refreshes it.
     */
    public void syncFragmentGift() {
        GiftFragment fragment = (GiftFragment) fragments.get(tabIndex);
        if (fragment != null) {
            NewGiftAdapter adapter = fragment.getAdapter();
            // With nothing selected the last item is chosen, e.g. item 11 of 12.
            if (adapter.getSelectedGift() == null) {
                // 没有选中项时选中最后一个
                adapter.setSelectedPosition(adapter.getItemCount() - 1);
            }
            fragment.refreshList();
            // Compared by reference; the preview is redone only when the page's gift object
            // differs from the cached one.
            if (adapter.getSelectedGift() != selectedGift) {
                selectedGift = adapter.getSelectedGift();
                refreshLevelExpPreview();
            }
        }
    }

    /**
     * User level preview: gift price times quantity times recipients, scaled for lucky and
     * multiple gifts.
     */
    private void refreshLevelExpPreview() {
        if (selectedGift == null && getCurrentFragment() != null) {
            selectedGift = getCurrentFragment().getAdapter().getSelectedGift();
        }
        if (selectedGift == null || levelExpView == null) {
            return;
        }
        // The recipient count follows the same rules as in updateGamifyExpPreview.
        double onLineNumber = 1;
        if (targetUid > 0) {
            onLineNumber = 1;
        } else {
            onLineNumber = avatarAdapter.getSelectedCount();
        }
        // Room-wide mode counts the online number, minus the sender unless includeSelf.
        if (allInRoom) {
            onLineNumber = includeSelf ? AvRoomDataManager.get().getOnlineNum() : (AvRoomDataManager.get().getOnlineNum() - 1);
        }
        // The scale factor comes from the level view; it applies only on pages 2 and 3.
        double proportion = levelExpView.getLuckGiftGoldProportion();
        if (tabIndex == 2 || tabIndex == 3) {//幸运礼物、多倍礼物
            levelExpView.setExpPreview(selectedGift.getGoldPrice() * proportion * giftCount * onLineNumber);
        } else {
            levelExpView.setExpPreview((double) selectedGift.getGoldPrice() * giftCount * onLineNumber);
        }
    }

    /**
     * Receives the badge broadcast sent by refreshGiftBadge: no picture hides the badge, otherwise
     * it loads and links to the given address.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void giftBadgeRefresh(String bannerPic, String bannerSkipUri) {
        if (ivGiftBadge != null) {
            if (TextUtils.isEmpty(bannerPic)) {
                ivGiftBadge.setVisibility(View.GONE);
            } else {
                ivGiftBadge.setVisibility(View.VISIBLE);

                ImageLoader.loadImage(context, bannerPic, ivGiftBadge);

                // The click handler is replaced on every broadcast, so it always follows the
                // latest link.
                ivGiftBadge.setOnClickListener(v -> {
                    openSkipUri(bannerSkipUri, v);
                });
            }
        }
        // The lucky banner is hidden every time, so badge and banner never show together.
        if (clLuckyGiftTips != null) {
            clLuckyGiftTips.setVisibility(View.GONE);
        }
    }

    /**
     * A zero balance shows "0"; any other value is rounded and passed through NumberFormatter.
     */
    @CoreClientBinding(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        if (walletInfo != null) {
            if (walletInfo.getGoldNum() == 0) {
                goldText.setText("0" );
            } else {
                goldText.setText(NumberFormatter.format("" + Math.round(walletInfo.getGoldNum())));
            }
        }
    }

    /**
     * The update is posted to the pool view, so handleMultipleGiftBroadcast runs on the UI thread.
     */
    @CoreClientBinding(coreClientClass = IRoomCoreClient.class)
    public void onBroadcastMultipleGift(BroadcastMultipleGiftVo info) {
        if (info != null && tvPoolGold != null) {
            tvPoolGold.post(() -> handleMultipleGiftBroadcast(info));
        }
    }

    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onUpdateLevelExp(final long exp) {
        if (levelExpView != null) {
            levelExpView.post(() -> updateLevelExp(exp));
        }
    }

    /**
     * CP progress is applied only while the CP page (6) is open.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onUpdateCpExp(final CpInfo cpInfo) {
        if (cpExpView != null && tabIndex == 6) {
            cpExpView.post(() -> updateCpExp(cpInfo));
        }
    }

    /**
     * Level-up events are applied only while the game page (1) is open.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onUpgradeGiftLevelUp(final UpgradeGiftInfo upgradeGiftInfo) {
        if (gamifyExpView != null && tabIndex == 1) {
            gamifyExpView.post(() -> handleGiftLevelUp(upgradeGiftInfo));
        }
    }

    /**
     * Among the level-down entries, only the first one for the selected gift is turned into an
     * UpgradeGiftInfo; the others are ignored.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onUpgradeGiftLevelDown(final List<UpgradeGiftLevelDownVo> upgradeGiftInfoList) {
        if (gamifyExpView != null && tabIndex == 1) {
            if (upgradeGiftInfoList != null) {
                for (int i = 0; i < upgradeGiftInfoList.size(); i++) {
                    // Only id, experience and current/next level info are copied into the new
                    // object.
                    if (selectedGift != null && selectedGift.getGiftId() == upgradeGiftInfoList.get(i).getGiftId()) {
                        UpgradeGiftInfo upgradeGiftInfo = new UpgradeGiftInfo();
                        upgradeGiftInfo.setGiftId(upgradeGiftInfoList.get(i).getGiftId());
                        upgradeGiftInfo.setExperience(upgradeGiftInfoList.get(i).getExperience());
                        upgradeGiftInfo.setGiftLevelInfo(upgradeGiftInfoList.get(i).getGiftLevelInfo());
                        upgradeGiftInfo.setNextGiftLevelInfo(upgradeGiftInfoList.get(i).getNextGiftLevelInfo());
                        gamifyExpView.post(() -> handleGiftLevelDown(upgradeGiftInfo));
                        break;
                    }
                }

            }
        }
    }

    /**
     * Progress updates reach the game view only while page 1 is open, and handleGiftLevelUpdate
     * drops stale ones.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onUpgradeGiftUpdate(final UpgradeGiftInfo upgradeGiftInfo) {
        if (gamifyExpView != null && tabIndex == 1) {
            gamifyExpView.post(() -> handleGiftLevelUpdate(upgradeGiftInfo));
        }
    }

    /**
     * Level-ups reach the level view whatever the current page.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onUserLevelUp(final LevelExpInfo userLevelInfo) {
        if (levelExpView != null) {
            levelExpView.post(() -> handleUserLevelUp(userLevelInfo));
        }
    }

    public void setSendListener(GiftSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Reloads recipients from the room's mic queue, keeping earlier selections; loadMicMembers
     * clears targetUid even though it is passed in.
     */
    public void refreshMicMembers() {
        loadMicMembers(AvRoomDataManager.get().mMicQueueMemberMap, targetUid, false);
    }

    /**
     * Call after loadMicMembers, which zeroes targetUid; the value takes effect at the next
     * refreshAvatarList.
     */
    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    /**
     * 载入在麦上用户列表，它包含已经选择了的
     */
    public void loadMicMembers(SparseArray<RoomQueueInfo> mapMicQueueMember, long tid, boolean allInRoom) {
        // Loading the mic list always leaves single-recipient mode.
        targetUid = 0;
        List<MicMemberInfo> tmpMicMembers = new ArrayList<>();
        RoomQueueInfo roomQueueInfo;
        String account;
        MicMemberInfo micMemberInfo;
        // Each mic position becomes a new entry, keyed by its position in the sparse array.
        for (int i = 0; i < mapMicQueueMember.size(); i++) {
            micMemberInfo = new MicMemberInfo();
            roomQueueInfo = mapMicQueueMember.get(mapMicQueueMember.keyAt(i));
            IMChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
            if (chatRoomMember != null) {
                account = chatRoomMember.getAccount();
                // Entries without an account, nick or avatar are skipped, and so are accounts
                // isOwner accepts unless includeSelf is set.
                if (TextUtils.isEmpty(account)
                        || TextUtils.isEmpty(chatRoomMember.getNick())
                        || TextUtils.isEmpty(chatRoomMember.getAvatar())
                        || (includeSelf == false && AvRoomDataManager.get().isOwner(account))) {
                    continue;
                }
                // The member whose account text equals tid is remembered as targetMember, so
                // refreshAvatarList can reselect it.
                if (tid != 0 && String.valueOf(tid).equals(account)) {
                    targetMember = micMemberInfo;
                }
                if (AvRoomDataManager.get().isRoomOwner(account)) {
                    micMemberInfo.setRoomOwnner(true);
                }
                micMemberInfo.setNick(chatRoomMember.getNick());
                micMemberInfo.setAvatar(chatRoomMember.getAvatar());
                micMemberInfo.setMicPosition(mapMicQueueMember.keyAt(i));
                // The uid comes from the account string through AccountUtils.
                micMemberInfo.setUid(AccountUtils.toLong(account));
                tmpMicMembers.add(micMemberInfo);
            }
        }
        // 记录已选的用户信息
        if (micMembers != null && micMembers.size() > 0 && allInRoom == false) {
            // Earlier select flags carry over only when both uid and mic position match, e.g. a
            // selected member who moves from position 2 to 3 comes back unselected; passing
            // allInRoom true skips this step.
            for (int i = 0; i < tmpMicMembers.size(); i++) {
                for (int j = 0; j < micMembers.size(); j++) {
                    if (tmpMicMembers.get(i).getUid() == micMembers.get(j).getUid()
                            && tmpMicMembers.get(i).getMicPosition() == micMembers.get(j).getMicPosition()) {
                        tmpMicMembers.get(i).setSelect(micMembers.get(j).isSelect());
                    }
                }
            }
        }
        // The new list replaces the old one only after the flags have been copied.
        micMembers = tmpMicMembers;
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onBlacklisted(String toast) {
        SingleToast.showShort(toast);
    }

    /**
     * Maps the tapped tab to its page index and moves the pager; onPageSelected then applies the
     * full per-page state.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGamifyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbLuckyGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbMultipleGift.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftCustomized.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftCP.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The ids below map to the same indexes getGiftType uses, e.g. the VIP tab gives 7.
        switch (checkedId) {
            case R.id.rb_gift_tab:
                tabIndex = 0; // 礼物
                // 头部礼物tab的选中
                rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftTab.setChecked(false);
                break;
            case R.id.rb_gamify_tab:
                tabIndex = 1; // 游戏
                // 头部游戏tab选中
                rbGamifyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGamifyTab.setChecked(false);
                break;
            case R.id.rb_gift_pack_tab:
                tabIndex = 8; // 礼包
                // 头部礼包tab选中
                rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftPackTab.setChecked(false);
                break;
            case R.id.rb_gift_random_box:
                tabIndex = 2; // 幸运礼物
                // 头部幸运礼物tab选中
                rbLuckyGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbLuckyGiftTab.setChecked(false);
                break;
            case R.id.rb_multiple_gift:
                tabIndex = 3; // 多倍礼物
                // 头部多倍礼物tab选中
                rbMultipleGift.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbMultipleGift.setChecked(false);
                break;
            case R.id.rb_gift_cp:
                tabIndex = 6; // CP礼物
                // 头部CP礼物tab选中
                rbGiftCP.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftCP.setChecked(false);
                break;
            case R.id.rb_gift_country:
                tabIndex = 4; // 国家礼物
                // 头部国家礼物tab选中
                rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbCountryTab.setChecked(false);
                break;
            case R.id.rb_gift_vip:
                tabIndex = 7; // VIP礼物
                // 头部VIP礼物tab选中
                rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftVip.setChecked(false);
                break;
            case R.id.rb_gift_customized:
                tabIndex = 5; // 自定义礼物
                // 头部自定义礼物tab选中
                rbGiftCustomized.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbGiftCustomized.setChecked(false);
                break;
            case R.id.rb_gift_bosom_friend:
                tabIndex = 9; // 铁杆好友
                break;
        }
        // The move is animated, and it is what triggers onPageSelected.
        mViewPager.setCurrentItem(tabIndex, true);
    }

    /**
     * Shows a toast when the core reports an expired gift.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onGiftPastDue() {
        SingleToast.showShort(getContext().getString(R.string.gift_has_expired));
    }

    /**
     * Shows the server's failure message as given.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onSendGiftFail(int code, String msg) {
        SingleToast.showShort(msg);
    }

    /**
     * Same balance display as onWalletInfoUpdate, for the reply to refreshWallet.
     */
    @CoreClientBinding(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        if (walletInfo != null) {
            if (walletInfo.getGoldNum() == 0) {
                goldText.setText("0" );
            } else {
                goldText.setText(NumberFormatter.format("" + Math.round(walletInfo.getGoldNum())));
            }
        }
    }

    /**
     * Bound by ButterKnife for the listed ids; the backdrop and the two recipient-mode rows reach
     * it through listeners set in initViews.
     */
    @Override
    @OnClick({R.id.gift_number_layout, R.id.tv_gift_all, R.id.cl_lucky_gift_tips, R.id.iv_first_charge, R.id.ll_btn_recharge, R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_number_layout:
                refreshDrawConfig();
                showNumberPopup();
                break;
            case R.id.iv_first_charge:
                requestFirstCharge();
                break;
            case R.id.btn_send://发送礼物
                sendGift();
                break;
            case R.id.rl_dialog_bottom_gift:
                dismiss();
                break;
            case R.id.ll_btn_recharge:
                // Opens the recharge screen with a dark theme and an amount of 0.
                NewRechargeActivity.start(context, "dark_theme", 0.0d);
                break;
            case R.id.tv_gift_all:
                // Shows the recipient-mode popup 10 pixels below the button.
                allMicPopup.showAsDropDown(tvGiftAll, 0, 10, Gravity.TOP);
                break;
            // All-on-mic mode: the avatar list returns and every avatar is selected when there is
            // at least one; then the popup closes and the preview is redone.
            case R.id.tv_all_mic:
                allInRoom = false;
                tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.selector_ic_all_mic, 0, R.drawable.ic_down_white, 0);
                // 不论是全部选中，还是不选中，都需要更新选中样式。
                selectAllMembers(micMembers.size() > 0);
                avatarList.setVisibility(View.VISIBLE);
                tvAllInRoomTips.setVisibility(View.GONE);
                allMicPopup.dismiss();
                if (tabIndex == 1) {
                    updateGamifyExpPreview();
                } else {
                    refreshLevelExpPreview();
                }
                break;
            // Room-wide mode hides the avatar list and counts the whole room; the avatars' own
            // select flags are left unchanged.
            case R.id.tv_all_in_room:
                allInRoom = true;
                tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_all_in_room, 0, R.drawable.ic_down_white, 0);
                tvGiftAll.setSelected(true);
                avatarList.setVisibility(View.GONE);
                tvAllInRoomTips.setVisibility(View.VISIBLE);
                allMicPopup.dismiss();
                if (tabIndex == 1) {
                    updateGamifyExpPreview();
                } else {
                    refreshLevelExpPreview();
                }
                break;
            // Opens the banner's link through UriRouter, then fetches the banner again.
            case R.id.cl_lucky_gift_tips:
                //点中奖提示直接跳转
                UriRouter.route(context, skipUri);
                requestLuckyBannerInfo();
                break;
        }
    }

    /**
     * Runs on the first show: window setup, view binding, tab state, then view building.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside and the back key both close the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_gift);
        if (getWindow() == null) {
            return;
        }
        // A full-screen, undimmed window anchored to the bottom, so the room underneath stays
        // visible.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0;//去背景遮盖
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
        // Views must be bound before any of the view calls below.
        ButterKnife.bind(this);
        // tabIndex is static, so it is reset here or a value left by an earlier dialog would pick
        // the page.
        tabIndex = 0;
        rgIndex.check(R.id.rb_gift_tab);
        // The listener is attached after the initial check, so that first check does not move the
        // pager.
        rgIndex.setOnCheckedChangeListener(this);
        rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sendMode = 1;
        // Builds the popups, recipient list and pages, which need the bound views.
        initViews();
    }

    /**
     * On a gift-list refresh event, the lucky and multiple pages pass their new list; every other
     * page passes null.
     */
    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void refreshFreeGift() {
        if (ListUtils.isEmpty(fragments)) {
            return;
        }
        // For pages other than 0, null counts as empty, so the page jumps back to its first item,
        // e.g. page 5 resets; page 0 just reloads.
        onGiftListRefreshed(
                tabIndex == 2 ?
                        CoreManager.getCore(IGiftCore.class).getGiftInfosByType(true, 20) :
                        tabIndex == 3 ? CoreManager.getCore(IGiftCore.class).getGiftInfosByType(true, 27) : null,
                tabIndex);
    }

    /**
     * A wallet change event triggers a fresh balance request.
     */
    @CoreClientBinding(coreClientClass = IPayCoreClient.class)
    public void refreshWalletInfo() {
        refreshWallet();
    }

    /**
     * Each show resets the recipient mode and refreshes data.
     */
    @Override
    public void show() {
        // The parent show runs onCreate on the first call, so views exist before the calls below.
        super.show();
        // Registration lasts until dismiss removes it.
        CoreManager.addClient(this);
        // The send mode is restored from the static tab index, which may still hold a previous
        // page.
        sendMode = tabIndex == 8 ? 2 : 1;
        tvGiftAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.selector_ic_all_mic, 0, R.drawable.ic_down_white, 0);
        // Every show starts in all-on-mic mode with all avatars cleared.
        selectAllMembers(false);
        avatarList.setVisibility(View.VISIBLE);
        tvAllInRoomTips.setVisibility(View.GONE);
        allInRoom = false;
        // Reloads the level, recipients and balance each time the dialog opens.
        levelExpView.getLevelExpInfo();
        refreshAvatarList();
        refreshWallet();
        // On the lucky and multiple pages a null gift leads straight to a banner fetch.
        if (tabIndex == 2 || tabIndex == 3) {
            refreshGiftBadge(null);
        }
        //首充
        if (FirstChargeCache.loopOnce) {
            // With FirstChargeCache.loopOnce the first-charge animation plays a single time.
            ivFirstCharge.setLoops(1);
        } else {
            ivFirstCharge.setLoops(-1);
        }

        // Starts the first-charge animation with no extra callback.
        SvgaUtils.INSTANCE.playFirstChargeAnim(ivFirstCharge, null);
        // The CP page reloads CP progress, and the game page reloads upgrade progress for its
        // selected gift.
        if (tabIndex == 6) {
            cpExpView.getCpInfo();
        } else if (tabIndex == 1) {
            if (selectedGift == null && getCurrentFragment() != null) {
                selectedGift = getCurrentFragment().getAdapter().getSelectedGift();
            }
            if (selectedGift != null) {
                gamifyExpView.loadGiftExp(selectedGift.getGiftId());
            }
        }
    }
}
