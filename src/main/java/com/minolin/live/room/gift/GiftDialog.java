/*
 * Implements a bottom-sheet gift picker for a live room: the user pages through a 2×4 gift grid on
 * a regular or a pack tab, chooses a quantity and one or more on-mic recipients, and the actual
 * send is handed to a SendListener. Views are found in onCreate/initViews, and clicks flow through
 * onClick into sendGift, which chooses between a single-uid send, an all-members send, or one send
 * per selected member. In room type 6 every per-member send also runs a three-second combo
 * countdown, and repeated sends of the same gift raise comboCount. Wallet and gift-core callbacks
 * reach this dialog only while it is registered with CoreManager, from onCreate until it is
 * detached from the window.
 */
package com.minolin.live.room.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.IGiftCoreClient;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.queue.bean.MicMemberInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.gift.adapter.GiftAdapter;
import com.minolin.live.room.gift.adapter.GiftAvatarAdapterNew;
import com.minolin.live.room.gift.widget.PageIndicatorView;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;

import java.util.ArrayList;
import java.util.List;

import com.zyyoona7.lib.EasyPopup;

/**
 * Acts as its own listener for clicks, gift-grid item clicks, grid page changes, avatar selection
 * changes and tab changes, so all UI events funnel into the methods below.
 */
public class GiftDialog extends BottomSheetDialog implements View.OnClickListener, GiftAdapter.OnItemClickListener,
        PagerGridLayoutManager.PageListener, GiftAvatarAdapterNew.OnSelectChangeListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.gift_dialog_amount_layout)
    RelativeLayout gift_dialog_amount_layout;
    @BindView(R.id.llGiftTimeTick)
    LinearLayout llGiftTimeTick;
    @BindView(R.id.tvTimeTick)
    TextView tvTimeTick;

    /**
     * Created in initViews, so resetGiftState and startComboTimer may only run after onCreate has
     * built the views.
     */
    CountDownTimer countDownTimer;

    private Context context;
    private DrawableTextView infoText;
    private List<GiftInfo> giftList;
    private List<GiftInfo> packGiftList;
    private RecyclerView avatarList;
    private TextView numberText;
    private TextView goldText;
    private SendListener sendListener;
    private EasyPopup numberPopup;
    private GiftAdapter giftAdapter;
    /**
     * 0 means the regular tab (giftList) and 1 the pack tab (packGiftList); refreshFreeGift also
     * uses it to decide which list to reload.
     */
    private int tabIndex;
    private PageIndicatorView pageIndicator;
    private LinearLayout emptyLayout;
    private RelativeLayout giftContainer;
    private RelativeLayout headerLayout;

    private View numberView;
    private RelativeLayout allMicLayout;
    private TextView allMicText;
    private GiftAvatarAdapterNew avatarAdapter;
    /**
     * When true, the info text is made invisible and toggleMicList always hides the all-mic
     * toggle.
     */
    private boolean singleTarget;
    private List<MicMemberInfo> micMembers;
    private MicMemberInfo selfMember;

    /**
     * Quantity sent with each gift; selectGiftNumber sets it from the popup, and sendGift checks
     * it against the owned count of type-3 gifts.
     */
    private int giftNumber = 1;

    /**
     * A positive value fixes a single recipient: sendGift sends straight to it, and initViews adds
     * it to the avatar list as selfMember.
     */
    private long targetUid;
    private GiftInfo selectedGift;
    /**
     * The combo fields describe the running combo: start time (0 = none), number of sends so far,
     * the gift being sent now, and the gift the combo belongs to.
     */
    private long comboStartTime;
    private long comboCount;
    private long currentGiftId;
    private long comboGiftId;

    protected GiftDialog(Context context) {
        super(context, 0);
        this.context = context;
    }

    /**
     * Ends any combo by hiding the countdown, showing the amount selector again and clearing the
     * combo fields, so the next combo send starts at count 1 with a new start time.
     */
    private void resetGiftState() {
        llGiftTimeTick.setVisibility(View.INVISIBLE);
        gift_dialog_amount_layout.setVisibility(View.VISIBLE);
        countDownTimer.cancel();
        comboStartTime = 0;
        comboCount = 1;
        currentGiftId = 0;
        comboGiftId = 0;
    }

    /**
     * 调用{@link SendListener#onTargetSelected(long)}方法
     */
    private void dispatchTargetUid() {
        // Picks the recipient in priority order: a positive targetUid, then selfMember's uid, then
        // the first mic member's uid.
        long targetUid = this.targetUid > 0 ? this.targetUid : (selfMember == null ? this.micMembers.get(0).getUid() : selfMember.getUid());
        if (this.sendListener != null)
            this.sendListener.onTargetSelected(targetUid);
    }

    private void initViews(View view) {
        giftContainer = (RelativeLayout) this.findViewById(R.id.rl_gift_container);
        emptyLayout = (LinearLayout) this.findViewById(R.id.ll_gift_empty);
        // The combo's countdown: each combo send restarts it, and its end closes the combo.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, e.g. 2999 ms → (2999+999)/1000 =
                // 3 and 1 ms → 1, so the display never shows 0 while time is left.
                tvTimeTick.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                resetGiftState();
            }
        };

        this.findViewById(R.id.ll_btn_recharge).setOnClickListener(this);
        this.findViewById(R.id.btn_send).setOnClickListener(this);
        this.findViewById(R.id.gift_number_layout).setOnClickListener(this);
        this.findViewById(R.id.gift_dialog_to_man_layout).setOnClickListener(this);
        RadioGroup radioGroup = view.findViewById(R.id.rg_gift_indicator);
        radioGroup.setOnCheckedChangeListener(this);
        // Checking the default tab calls onCheckedChanged, which returns at once because tabIndex
        // is already 0 and giftAdapter is still null; the grid is filled further down.
        radioGroup.check(R.id.rb_gift_tab);//默认选择普通礼物
        giftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(true, 2);
        packGiftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(true, 3);
        numberView = this.findViewById(R.id.gift_number_layout);
        RecyclerView gridView = this.findViewById(R.id.gridView);
        pageIndicator = (PageIndicatorView) this.findViewById(R.id.gift_page_indicator);
        PagerGridSnapHelper helper = new PagerGridSnapHelper();
        helper.attachToRecyclerView(gridView);

        goldText = (TextView) this.findViewById(R.id.text_gold);
        numberText = (TextView) this.findViewById(R.id.gift_number_text);
        TextView manText = (TextView) this.findViewById(R.id.gift_man_text);
        //对赠送礼物的麦上成员进行赋值
        avatarList = this.findViewById(R.id.avatar_list);
        infoText = (DrawableTextView) this.findViewById(R.id.gift_dialog_info_text);
        infoText.setOnClickListener(this);
        giftAdapter = new GiftAdapter(this.getContext());
        gridView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(this);
        allMicLayout = (RelativeLayout) this.findViewById(R.id.rl_all_mic);
        allMicText = (TextView) this.findViewById(R.id.cb_gift_all);
        allMicText.setOnClickListener(this);
        allMicLayout.setOnClickListener(this);
        // The grid starts on the regular list, and its first gift is taken as the initial
        // selectedGift.
        if (this.giftList != null && this.giftList.size() > 0) {
            this.giftAdapter.setGiftInfoList(giftList);
            this.giftAdapter.notifyDataSetChanged();
            // Two rows by four columns gives eight gifts per page, which matches the divisor used
            // for the page count below.
            PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                    2, 4, 1);
            layoutManager.setPageListener(this);
            gridView.setLayoutManager(layoutManager);
            // Page count is rounded up, e.g. 17 gifts → ceil(17/8.0) = 3 pages.
            pageIndicator.setPageCount((int) Math.ceil(giftList.size() / 8.0f));
            this.selectedGift = giftList.get(0);
        }

        // Shows the cached balance at once, if there is one, before the fresh request below.
        WalletInfo walletInfo = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            goldText.setText(this.getContext().getString(R.string.gold_num_text, walletInfo.getGoldNum()));
        }
        // Asks the pay core for the current user's wallet; onGetWalletInfo and onWalletInfoUpdate
        // rewrite goldText whenever a WalletInfo arrives.
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        CoreManager.getCore(IPayCore.class).getWalletInfo(uid);

        this.initNumberPopup();

        //对指定的用户id进行赋值
        if (this.singleTarget) {
            this.infoText.setVisibility(View.INVISIBLE);
        }
        // Turns the fixed recipient into a MicMemberInfo appended to micMembers, creating the list
        // if needed, so it shows in the avatar row.
        if (targetUid > 0) {
            if (this.micMembers == null) {
                this.micMembers = new ArrayList<>();
            }
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(targetUid, false);
            // A user missing from the cache falls back to an empty UserInfo, so the avatar and
            // nick calls below run on a real object.
            if (userInfo == null) userInfo = new UserInfo();

            this.selfMember = new MicMemberInfo();
            //设置头像
            this.selfMember.setAvatar(userInfo.getAvatar());
            this.selfMember.setNick(userInfo.getNick());
            this.selfMember.setUid(targetUid);
            this.micMembers.add(this.selfMember);
        }
        // With no members the avatar row gets no adapter, and the info text is removed from
        // layout.
        if (this.micMembers != null && this.micMembers.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
            avatarList.setLayoutManager(layoutManager);
            avatarList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // 10 px on each side, so neighbouring avatars end up 20 px apart.
                    outRect.left = 10;
                    outRect.right = 10;
                }
            });

            this.avatarAdapter = new GiftAvatarAdapterNew(this.getContext());
            avatarList.setAdapter(avatarAdapter);
            avatarAdapter.setOnSelectChangeListener(this);
            // Preselects selfMember when it exists, otherwise the first member, and marks one
            // selection on the adapter; indexOf relies on selfMember being the same object added
            // above.
            if (this.selfMember != null) {
                int memberIndex = this.micMembers.indexOf(selfMember);
                if (memberIndex >= 0) {
                    //默认选中
                    avatarAdapter.setSelectedCount(1);
                    this.micMembers.get(memberIndex).setSelect(true);
                    manText.setText(this.micMembers.get(memberIndex).getNick());
                } else {
                    Log.e("giftdialog", "init: default mic member info not in mic member info list");
                }
            } else {
                //默认选中
                avatarAdapter.setSelectedCount(1);
                this.micMembers.get(0).setSelect(true);
                manText.setText(this.micMembers.get(0).getNick());
            }
            //设置赠送对象列表
            avatarAdapter.setNewData(this.micMembers);
        } else {
            this.infoText.setVisibility(View.GONE);
        }

        headerLayout = view.findViewById(R.id.gift_dialog_header);

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        // Without room info the header stays in its default visibility.
        if (AvRoomDataManager.get().getRoomInfo() == null) {
            return;
        }
        // Room type 6 hides the header; sendGift also uses this room type to pick the combo send
        // path.
        if (roomInfo.getType() == 6) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The popup's seven number buttons all route to onClick, which maps each id to its quantity
     * through selectGiftNumber.
     */
    private void initNumberPopup() {
        this.numberPopup = new EasyPopup(this.getContext())
                .setContentView(R.layout.dialog_gift_number)
                .setOutsideTouchable(true).apply();

        this.numberPopup.findViewById(R.id.number_1).setOnClickListener(this);
        this.numberPopup.findViewById(R.id.number_10).setOnClickListener(this);
        this.numberPopup.findViewById(R.id.number_99).setOnClickListener(this);
        this.numberPopup.findViewById(R.id.number_66).setOnClickListener(this);
        this.numberPopup.findViewById(R.id.number_188).setOnClickListener(this);
        this.numberPopup.findViewById(R.id.number_520).setOnClickListener(this);
        this.numberPopup.findViewById(R.id.number_1314).setOnClickListener(this);
    }

    /**
     * Reads the selection from the adapter rather than the field, so the grid's current highlight
     * is what gets sent; nothing is sent if no SendListener is set.
     */
    private void sendGift() {
        if (this.giftAdapter == null) {
            return;
        }
        this.selectedGift = this.giftAdapter.getSelectedGift();
        if (this.selectedGift == null) {
            SingleToast.showShort("请选择您需要赠送的礼物哦！");
            return;
        }

        // Type-3 gifts can only be sent when the owned count (getUserGiftPurseNum) is at least
        // giftNumber, e.g. 5 owned with quantity 10 is refused.
        if (selectedGift.getGiftType() == 3 && selectedGift.getUserGiftPurseNum() < giftNumber) {
            SingleToast.showShort("您的神秘礼物数量不够哦！");
            return;
        }
        if (this.sendListener != null) {
            // A fixed recipient bypasses member selection entirely: null member list, the uid
            // passed directly.
            if (targetUid > 0) {
                this.sendListener.sendGift(this.selectedGift, null, targetUid, this.giftNumber);
            } else {
                if (this.avatarAdapter != null && !ListUtils.isEmpty(this.avatarAdapter.getData())) {
                    // All-mic mode needs the toggle both visible and selected; it then passes the
                    // whole micMembers list with uid 0.
                    boolean isAllMic = allMicLayout != null && allMicLayout.getVisibility() == View.VISIBLE &&
                            this.allMicText.isSelected();
                    if (isAllMic) {
                        this.sendListener.sendGift(this.selectedGift, this.micMembers, 0,
                                this.giftNumber);
                    } else {
                        boolean memberListNull = true;
                        // Sends once per selected member, so three selected members give three
                        // separate listener calls with the same gift and quantity.
                        for (int i = 0; i < micMembers.size(); i++) {
                            if (micMembers.get(i).isSelect()) {
                                currentGiftId = selectedGift.getGiftId();
                                // In room type 6 each send first advances the combo, then passes
                                // the updated comboStartTime and comboCount along.
                                if (AvRoomDataManager.get().getRoomInfo().getType() == 6) {
                                    startComboTimer();
                                    this.sendListener.sendComboGift(this.selectedGift, null,
                                            micMembers.get(i).getUid(), this.giftNumber, comboStartTime, comboCount);
                                } else {
                                    this.sendListener.sendGift(this.selectedGift, null,
                                            micMembers.get(i).getUid(), this.giftNumber);
                                }
                                memberListNull = false;
                            }
                        }
                        // When no member was selected the dialog shows a toast (only for
                        // BaseActivity or BaseMvpActivity contexts) and closes.
                        if (memberListNull) {
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).toast("暂无成员在麦上");
                            } else if (context instanceof BaseMvpActivity) {
                                ((BaseMvpActivity) context).toast("暂无成员在麦上");
                            }
                            this.dismiss();
                        }
                    }
                } else {
                    // Same toast-and-close path when the avatar adapter is missing or has no
                    // members.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).toast("暂无成员在麦上");
                    } else if (context instanceof BaseMvpActivity) {
                        ((BaseMvpActivity) context).toast("暂无成员在麦上");
                    }
                    this.dismiss();
                }
            }
        }
    }

    /**
     * 显示麦上列表
     */
    private void toggleMicList() {
        // With exactly one avatar the all-mic toggle is hidden, with no avatar data it is shown,
        // and with two or more its visibility is left as it was.
        this.avatarList.setVisibility(View.VISIBLE);
        if (allMicLayout != null) {
            if (singleTarget) {
                allMicLayout.setVisibility(View.GONE);
            } else if (this.avatarAdapter != null && !ListUtils.isEmpty(this.avatarAdapter.getData())) {
                if (this.avatarAdapter.getData().size() == 1) {
                    this.allMicLayout.setVisibility(View.GONE);
                }
            } else {
                this.allMicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showNumberPopup() {
        // Anchors the quantity popup to the number selector; the remaining arguments are EasyPopup
        // gravity and offset values.
        this.numberPopup.showAtAnchorView(this.numberView, 1, 0, 50, 10);
    }

    /**
     * Called per combo send: swaps the amount selector for the countdown and restarts the
     * three-second timer, whose finish calls resetGiftState.
     */
    private void startComboTimer() {
        llGiftTimeTick.setVisibility(View.VISIBLE);
        gift_dialog_amount_layout.setVisibility(View.INVISIBLE);
        // Cancelling before start makes every send restart the full three seconds instead of
        // continuing the old countdown.
        countDownTimer.cancel();
        countDownTimer.start();
        //同一礼物连续赠送时累加连击次数，否则重新开始计数
        if (comboStartTime == 0 || currentGiftId != comboGiftId) {
            // A new combo begins when none is running or the gift changed, e.g. A, A, B gives
            // counts 1, 2, then 1 with a new start time.
            comboGiftId = currentGiftId;
            comboCount = 1;
            comboStartTime = System.currentTimeMillis();
        } else if (currentGiftId == comboGiftId) {
            // The same gift sent again within the countdown adds one to the count.
            comboCount++;
        }
    }

    /**
     * Stores the quantity for later sends, shows it on the selector and closes the popup.
     */
    private void selectGiftNumber(int number) {
        this.giftNumber = number;
        this.numberText.setText("" + this.giftNumber);
        this.numberPopup.dismiss();
    }

    @Override
    public void onPageSelect(int page) {
        this.pageIndicator.setSelectedPage(page);
    }

    /**
     * Mirrors the adapter's all-selected state onto the toggle: selected shows no label,
     * unselected shows "全"; count and nick are not used here.
     */
    @Override
    public void onSelectChanged(boolean enable, int count, String nick) {
        if (enable) {
            allMicText.setSelected(true);
            allMicText.setText("");
        } else {
            allMicText.setSelected(false);
            allMicText.setText("全");
        }
    }

    @Override
    public void onPageSizeChanged(int giftCounts) {

    }

    @Override
    public void dismiss() {
        // Clears the combo after closing, and catches any exception from either step so that
        // dismissing never throws.
        try {
            super.dismiss();
            resetGiftState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs swaps the adapter's list, selects index 0 and shows the empty layout
        // instead of the grid when the new list is empty; tabIndex blocks reapplying the tab
        // already shown.
        switch (checkedId) {
            case R.id.rb_gift_tab:
                //避免重复设置相同数据
                if (tabIndex == 0) return;
                if (giftAdapter == null) return;
                tabIndex = 0;
                if (ListUtils.isEmpty(giftList)) {
                    if (emptyLayout.getVisibility() == View.GONE) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (giftContainer.getVisibility() == View.VISIBLE) {
                        giftContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (giftContainer.getVisibility() == View.GONE) {
                        giftContainer.setVisibility(View.VISIBLE);
                    }
                    if (emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
                // Selection is reset before the list is swapped, so an index from the other tab is
                // not carried over.
                giftAdapter.setSelectIndex(0);
                giftAdapter.setGiftInfoList(giftList);
                giftAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_gift_pack_tab:
                //避免重复设置相同数据
                if (tabIndex == 1) return;
                if (giftAdapter == null) return;
                tabIndex = 1;
                if (ListUtils.isEmpty(packGiftList)) {
                    if (emptyLayout.getVisibility() == View.GONE) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (giftContainer.getVisibility() == View.VISIBLE) {
                        giftContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (giftContainer.getVisibility() == View.GONE) {
                        giftContainer.setVisibility(View.VISIBLE);
                    }
                    if (emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
                giftAdapter.setSelectIndex(0);
                giftAdapter.setGiftInfoList(packGiftList);
                giftAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick(R.id.llGiftTimeTick)
    @Override
    public void onClick(View v) {
        // Besides the listeners set in initViews, the ViewBinding class routes countdown-area
        // clicks here through a debouncing listener.
        switch (v.getId()) {
            case R.id.number_1:
                this.selectGiftNumber(1);
                break;
            case R.id.number_10:
                this.selectGiftNumber(10);
                break;
            case R.id.number_66:
                selectGiftNumber(66);
                break;
            case R.id.number_99:
                selectGiftNumber(99);
                break;
            case R.id.number_188:
                selectGiftNumber(188);
                break;
            case R.id.number_520:
                selectGiftNumber(520);
                break;
            case R.id.number_1314:
                selectGiftNumber(1314);
                break;
            case R.id.gift_number_layout:
                this.showNumberPopup();
                break;
            case R.id.gift_dialog_info_text:
                // Reports the chosen recipient to the listener and closes without sending a gift.
                this.dispatchTargetUid();
                this.dismiss();
                break;
            case R.id.btn_send:
            // Tapping the countdown area sends the current gift again, which continues the combo
            // while the timer runs.
            case R.id.llGiftTimeTick:
                this.sendGift();
                break;
            case R.id.gift_dialog_to_man_layout:
                //展示麦序里面的成员
                toggleMicList();
                break;
            case R.id.rl_all_mic:
                // Disabled while all avatars are updated, then enabled again; toggling sets every
                // member's select flag to match and tells the adapter it is all or none.
                allMicLayout.setEnabled(false);
                boolean isChecked = !allMicText.isSelected();
                //设置逻辑反转
                allMicText.setSelected(isChecked);
                allMicText.setText(isChecked ? "" : "全");
                if (this.avatarAdapter != null && !ListUtils.isEmpty(this.avatarAdapter.getData())) {
                    for (int i = 0; i < this.avatarAdapter.getData().size(); i++) {
                        this.avatarAdapter.getData().get(i).setSelect(isChecked);
                        avatarAdapter.notifyDataSetChanged();
                    }
                    this.avatarAdapter.setAllSelected(isChecked);
                }
                allMicLayout.setEnabled(true);
                break;
            case R.id.ll_btn_recharge:
                // Opens the wallet screen and closes the dialog.
                this.context.startActivity(new Intent(this.context, MyWalleOriginActivity.class));
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @CoreClientBinding methods below for pay and gift callbacks;
        // onDetachedFromWindow removes the registration.
        CoreManager.addClient(this);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_gift);
        // Binding must follow setContentView so the countdown views exist; initViews then creates
        // the timer that uses them.
        ButterKnife.bind(this);
        View view = this.findViewById(R.id.rl_dialog_bottom_gift);
        this.initViews(view);
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getRealMetrics(metrics);

        // Stretches the dialog window to full width and height.
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;

        p.height = ViewGroup.LayoutParams.MATCH_PARENT;

        this.getWindow().setAttributes(p);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration from onCreate so core callbacks stop reaching this dialog.
        CoreManager.removeClient(this);

    }

    @CoreClientBinding(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        // The same balance update runs for both the fetched and the updated wallet info.
        if (walletInfo != null) {
            goldText.setText(this.getContext().getString(R.string.gold_num_text, walletInfo.getGoldNum()));
        }
    }

    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onGiftMysteryNotEnough() {
        SingleToast.showShort("您的神秘礼物数量不够哦！");
    }

    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onGiftPastDue() {
        SingleToast.showShort("该礼物已过期");
    }

    @Override
    public void onItemClick(View view, int position) {
        if (this.giftAdapter == null) {
            return;
        }
        // Only moves the highlight; sendGift reads it later through getSelectedGift.
        this.giftAdapter.setSelectIndex(position);
        this.giftAdapter.notifyDataSetChanged();
    }

    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void onSendGiftFail(int errno, String errmsg) {
        SingleToast.showShort(errmsg);
    }

    @CoreClientBinding(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        if (walletInfo != null) {
            goldText.setText(this.getContext().getString(R.string.gold_num_text, walletInfo.getGoldNum()));
        }
    }

    @CoreClientBinding(coreClientClass = IGiftCoreClient.class)
    public void refreshFreeGift() {
        // Reloads the list for the visible tab from the gift core; the regular tab keeps its
        // current selection index.
        if (this.giftAdapter == null) {
            return;
        }
        if (tabIndex == 0) {
            giftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(true, 2);
            giftAdapter.setGiftInfoList(giftList);
        } else if (tabIndex == 1) {
            // The pack list is fetched into a local first so its size can be compared with the old
            // list.
            List<GiftInfo> liveGiftInfos = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(true, 3);
            if (ListUtils.isEmpty(liveGiftInfos)) {
                if (emptyLayout.getVisibility() == View.GONE) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                if (giftContainer.getVisibility() == View.VISIBLE) {
                    giftContainer.setVisibility(View.GONE);
                }
                giftAdapter.setSelectIndex(0);
            } else {
                emptyLayout.setVisibility(View.GONE);
                giftContainer.setVisibility(View.VISIBLE);
                // If the pack list shrank, e.g. from 5 to 4 with index 4 selected, selection moves
                // to index 0 so it does not point past the end.
                if (packGiftList != null && liveGiftInfos.size() < packGiftList.size()) {
                    giftAdapter.setSelectIndex(0);
                }
            }
            // The new pack list replaces the old one even when empty, so a later tab switch shows
            // the current data.
            packGiftList = liveGiftInfos;
            giftAdapter.setGiftInfoList(packGiftList);
        }

        giftAdapter.notifyDataSetChanged();
    }


    @Override
    public void show() {
        try {
            // Any exception while showing is printed and swallowed, so callers never get it.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sendGift gets either a member list with uid 0 or a null list with one uid; sendComboGift
     * adds the combo start time and count; onTargetSelected reports the uid chosen in
     * dispatchTargetUid.
     */
    public interface SendListener {
        void sendGift(GiftInfo giftInfo, List<MicMemberInfo> targetUsers, long targetUidSingle,
                      final int giftNum);

        void sendComboGift(GiftInfo giftInfo, List<MicMemberInfo> targetUsers, long targetUidSingle,
                           final int giftNum, long comboStartTime, long comboCount);

        void onTargetSelected(long targetUidSingle);
    }
}
