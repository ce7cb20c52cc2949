/*
 * Bottom gift panel for a live room: it inflates the panel layout, hosts a pager of GiftFragment
 * tabs, a horizontal avatar list of recipients, a quantity popup and a gold balance label, and
 * hands the final send to an OnGiftSendListener. The host must call setupPager with a Fragment to
 * create the six tab fragments and load gift data; showPanel then rebuilds the recipient list and
 * requests the wallet. Recipients come either from one uid given to setupView or from the mic
 * queue through buildMemberList, and sendGift reads the shared fields micMembers, selectedGift,
 * giftCount, currentTabIndex, sendMode and drawType. initView registers the view with CoreManager
 * and onDetachedFromWindow removes it, so the CoreClientBinding methods get gift, pay and praise
 * events only while it is attached.
 */
package com.minolin.live.room.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGACallback;
import com.minolin.core.DemoCache;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.draw.DrawInfo;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftSendInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.IGiftCoreClient;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.praise.IPraiseClient;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.room.queue.bean.MicMemberInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.gift.adapter.GiftAvatarAdapterNew;
import com.minolin.live.room.gift.fragment.GiftFragment;
import com.minolin.live.room.widget.dialog.InputDialog;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the listener for its own avatar adapter, the tab radio group, every gift fragment it
 * creates and an SVGA animation callback, so all of those events land on this one object and share
 * its fields.
 */
public class GiftSelector extends RelativeLayout
    implements View.OnClickListener,
        GiftAvatarAdapterNew.OnAvatarSelectListener,
        RadioGroup.OnCheckedChangeListener,
        GiftFragment.GiftSelectListener,
        GiftAvatarAdapterNew.OnAvatarCheckListener,
        SVGACallback {

  /**
   * Implemented by the host to perform the actual send; this view only gathers the gift,
   * recipients, quantity and mode and passes them on.
   */
  public interface OnGiftSendListener {
    /**
     * When isAllMic is true, members carries the whole recipient list and singleUid is 0;
     * otherwise singleUid names the recipient. dropLotteryDrawType is null for normal sends and
     * the chosen draw type for draw-style sends, and senModle carries sendMode.
     */
    void sendSingleGift(
        GiftInfo gift,
        boolean isAllMic,
        List<MicMemberInfo> members,
        long singleUid,
        int count,
        String dropLotteryDrawType,
        int senModle);

    /**
     * Called only in single-target mode when the room info type equals 6; bonusId, luckyMin and
     * luckyMax come from this view's fields.
     */
    void sendRandomGift(
        GiftInfo gift,
        boolean isAllMic,
        List<MicMemberInfo> members,
        long singleUid,
        int  count,
        int senModle,
        long bonusId,
        long isLuckyMin,
        long isLuckyMax);

    /**
     * Fired from the record text tap, just before the panel hides.
     */
    void onRecordClicked();
  }

  /**
   * Gold balance label, written by onGetWalletInfo and onWalletInfoUpdate.
   */
  @BindView(R.id.btn_dialog_bottom_left)
  TextView goldText;

  @BindView(R.id.rv_bottom_gift_avatar)
  RecyclerView avatarList;

  /**
   * Select-all toggle; sendGift reads its visibility and selected state to choose an all-mic send.
   */
  @BindView(R.id.tv_gift_all)
  TextView tvGiftAll;

  /**
   * Hidden in initView and shown only when giftBadgeRefresh receives a non-empty image url.
   */
  @BindView(R.id.iv_gift_badge)
  ImageView ivGiftBadge;

  /**
   * Above 0 this switches the panel to single-target mode for that uid; setupView sets it and
   * buildMemberList resets it to 0.
   */
  private long singleUid;
  private Context mContext;
  private GiftAvatarAdapterNew avatarAdapter;
  private OnGiftSendListener sendListener;

  @BindView(R.id.rb_gift_tab)
  RadioButton rbGiftTab;

  @BindView(R.id.rb_gift_random_box)
  RadioButton rbLuckyGiftTab;

  @BindView(R.id.rb_gift_country)
  RadioButton rbCountryTab;

  @BindView(R.id.rl_gift_tip)
  RelativeLayout rlGiftTip;

  @BindView(R.id.rb_gift_vip)
  RadioButton rbGiftVip;

  @BindView(R.id.rb_gift_pack_tab)
  RadioButton rbGiftPackTab;

  @BindView(R.id.tv_gift_tip)
  TextView tvGiftTip;

  /**
   * Shows the nickname of the default member, or of the first member when there is no default.
   */
  @BindView(R.id.selectAll)
  TextView giftManText;

  /**
   * Mirrors giftCount; every place that changes giftCount also rewrites this text.
   */
  @BindView(R.id.tv_gift_number)
  TextView giftNumberText;

  /**
   * Tab radio group; a check change runs onCheckedChanged, which moves the pager to the matching
   * page.
   */
  @BindView(R.id.rg_index)
  RadioGroup rgIndex;

  @BindView(R.id.gift_number_layout)
  View giftNumLayout;

  @BindView(R.id.gift_dialog_amount_layout)
  RelativeLayout gift_dialog_amount_layout;

  @BindView(R.id.ll_dialog_gift_layout)
  LinearLayout ll_dialog_gift_layout;

  @BindView(R.id.vp_gift_list)
  ViewPager2 mViewPager;

  @BindView(R.id.rl_dialog_bottom_gift)
  RelativeLayout rl_dialog_bottom_gift;

  /**
   * Holds the most recently created tab fragment; tabFragments keeps the full set.
   */
  private GiftFragment tabFragment;
  private FragmentStateAdapter pagerAdapter;
  /**
   * Built once by initNumberPopup; showNumberPopup and setGiftNumber use it directly, so it exists
   * only after initView passed its room-info check.
   */
  private PopupWindow numberPopup;
  private ListView numberList;
  private com.minolin.live.room.gift.adapter.GiftNumberAdapter numberAdapter;
  /**
   * Quantity to send; reset to 1 when a gift is chosen and when the pager page changes.
   */
  private int giftCount = 1;
  /**
   * Index into tabFragments. Values 0 to 6 are assigned, while setupPager creates six fragments,
   * so getCurrentFragment returns null for 6.
   */
  private int currentTabIndex = 0;
  /**
   * bonusId, luckyMin and luckyMax are forwarded unchanged to sendRandomGift.
   */
  private long bonusId = 0;
  private long luckyMin = 1;
  private long luckyMax = 1;
  private GiftInfo selectedGift;
  private String selectedNick;
  /**
   * The recipient shown as preselected: built from cached user info in single-target mode, or
   * picked from the mic queue by buildMemberList when its account matches the uid passed there.
   */
  private MicMemberInfo defaultMember;

  private List<Fragment> tabFragments = new ArrayList<>();
  /**
   * True for ordinary gifts. It becomes false when gift id 99999, or gift type 11, is chosen while
   * drawInfo is set; sendGift then passes a drawType and the number popup shows drawInfo's list.
   */
  private boolean isNormalSend = true;

  /**
   * Quantities for the default number popup, paired by index with drawNames in initNumberPopup;
   * the loop runs over drawCounts, so it reads only the first five names.
   */
  private String[] drawCounts = {"1", "7", "77", "177", "777"};
  /**
   * Field initializers run after the RelativeLayout super constructor, so getResources is usable
   * here.
   */
  private String[] drawNames = {
    getResources().getString(R.string.gift_number_text_1),
    getResources().getString(R.string.gift_number_text_10),
    getResources().getString(R.string.gift_number_text_66),
    getResources().getString(R.string.gift_nubmer_text_99),
    getResources().getString(R.string.gift_number_text_188),
    getResources().getString(R.string.gift_number_text_520),
    getResources().getString(R.string.gift_number_text_1314),
    getResources().getString(R.string.gift_number_text_0)
  };

  /**
   * Default popup entries built by initNumberPopup from the two arrays above; each entry's
   * drawType holds a display name and its drawCount a numeric string.
   */
  private List<DrawInfo.DrawConfListBean> drawConfigs = new ArrayList<>();

  private String drawType;
  /**
   * When non-null, supplies the draw configuration list used for gift id 99999 and type 11; most
   * draw branches check it for null first.
   */
  private DrawInfo drawInfo;

  /**
   * Send mode passed to the listener: 2 on tab 5, 1 on every other tab.
   */
  private int sendMode = 1;

  /**
   * XML inflation constructor; all setup happens in initView.
   */
  public GiftSelector(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Opens the badge target in the in-app web activity; a null or empty url does nothing.
   */
  private void openBadgeUrl(String skipUrl, View view) {
    if (!TextUtils.isEmpty(skipUrl)) {
      CommonWebViewActivity.start(getContext(), skipUrl);
    }
  }

  /**
   * Runs after a tab change: it reads the new tab's selected gift, copies the tip text into
   * tvGiftTip only for lucky gifts (otherwise the old tip stays), and refreshes the badge.
   */
  private void updateSelectedGift() {
    GiftFragment current = getCurrentFragment();
    GiftInfo gift =
        current == null || current.getAdapter() == null ? null : current.getSelectedGift();
    if (gift != null && gift.isLuckyGift()) {
      this.tvGiftTip.setText(gift.getLuckyGiftTips());
    }
    this.refreshBadge(gift);
  }

  /**
   * Broadcasts through CoreManager to registered IGiftCoreClient clients by method name, which
   * reaches giftBadgeRefresh below; a null gift leaves the badge unchanged.
   */
  private void refreshBadge(GiftInfo gift) {
    if (gift != null) {
      CoreManager.notifyClients(IGiftCoreClient.class, "giftBadgeRefresh", gift.getBannerPic(), gift.getBannerSkipUri());
    }
  }

  /**
   * Validates the selection and the VIP limit, then picks one of several send paths by
   * single-target or mic mode, the select-all state and isNormalSend. Each refused path ends in a
   * toast and no listener call.
   */
  private void sendGift() {
    GiftFragment current = getCurrentFragment();
    selectedGift =
        current == null ? null : current.getSelectedGift();
    if (selectedGift == null) {
      SingleToast.showShort(mContext.getString(R.string.please_select_gift_of_give));
      return;
    }

    // For gift type 22 with a VIP limit, the sender's VIP level must be at least the limit. For
    // example, with limit 3, level 2 fails the second check, and a missing user, missing VIP info
    // or level 0 fails the first.
    if (selectedGift.getGiftType() == 22 && selectedGift.getVipLimit() > 0) {
      UserInfo user = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
      boolean limited = user == null || user.getVipInfo() == null || user.getVipInfo().getVipLevel() <= 0;
      if (limited) {
        SingleToast.showShort(
            String.format(Locale.ENGLISH, mContext.getString(R.string.vip_gift_send_limit), selectedGift.getVipLimit()));
        return;
      }
      // Reached only with a non-null user and VIP info, because limited already covers those
      // cases.
      if (user.getVipInfo().getVipLevel() < selectedGift.getVipLimit()) {
        SingleToast.showShort(
            String.format(Locale.ENGLISH, mContext.getString(R.string.vip_gift_send_limit), selectedGift.getVipLimit()));
        return;
      }
    }

    // ------ 判断谁送给谁
    micMembers = avatarAdapter.getData();
    if (sendListener != null) {
      // Single-target mode: the recipient is always singleUid. In a room whose type is 6 it sends
      // a random gift without checking avatar selection.
      if (singleUid > 0) {
        if (AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().getRoomInfo().getType() == 6) {
          sendListener.sendRandomGift(selectedGift, false, null, singleUid, giftCount, sendMode, bonusId, luckyMin, luckyMax);
        } else {
          // Otherwise at least one avatar must be selected. Draw-style sends fall back to the
          // first drawInfo entry's type when none was picked from the popup.
          if (avatarAdapter.getSelectedCount() > 0) {
            if (isNormalSend) {
              sendListener.sendSingleGift(selectedGift, false, null, singleUid, giftCount, null, sendMode);
            } else {
              new HashMap<String, String>().put("room_random_gift", giftCount + "个");
              if (drawType == null && drawInfo != null && drawInfo.getDrawConfList() != null) {
                drawType = drawInfo.getDrawConfList().get(0).getDrawType();
              }
              sendListener.sendSingleGift(selectedGift, false, null, singleUid, giftCount, drawType, sendMode);
            }
          } else if (micMembers.size() < 1 && defaultMember == null) {
            SingleToast.showShort(mContext.getString(R.string.no_recipients_selected));
          } else {
            SingleToast.showShort(mContext.getString(R.string.no_recipients_selected));
          }
        }
      } else {
        // Mic mode: an empty recipient list shows the toast only when the context is a
        // BaseActivity or a BaseMvpActivity.
        if (avatarAdapter == null || ListUtils.isEmpty(avatarAdapter.getData())) {
          if (mContext instanceof BaseActivity) {
            SingleToast.showShort(mContext.getString(R.string.no_recipients_selected));
          } else if (mContext instanceof BaseMvpActivity) {
            SingleToast.showShort(mContext.getString(R.string.no_recipients_selected));
          }
        } else {
          // All-mic send: normal gifts go to the whole list with uid 0, while draw-style gifts go
          // to the first member only, as a single send.
          if (tvGiftAll.getVisibility() == View.VISIBLE && tvGiftAll.isSelected()) {
            if (isNormalSend) {
              sendListener.sendSingleGift(selectedGift, true, micMembers, 0, giftCount, null, sendMode);
            } else {
              if (micMembers.size() > 0) {
                if (drawType == null && drawInfo != null && drawInfo.getDrawConfList() != null) {
                  drawType = drawInfo.getDrawConfList().get(0).getDrawType();
                }
                sendListener.sendSingleGift(selectedGift, false, null, micMembers.get(0).getUid(), giftCount, drawType, sendMode);
              } else {
                SingleToast.showShort(mContext.getString(R.string.no_recipients_selected));
              }
            }
          } else {
            // isSelectAdd stays true only when no member is selected, which refuses the send.
            boolean isSelectAdd = true;
            for (int i = 0; i < micMembers.size(); ++i) {
              if (micMembers.get(i).isSelect()) {
                isSelectAdd = false;
              }
            }
            if (isSelectAdd) {
              if (mContext instanceof BaseActivity) {
                SingleToast.showShort(mContext.getString(R.string.no_recipients_selected));
              } else if (mContext instanceof BaseMvpActivity) {
                SingleToast.showShort(mContext.getString(R.string.no_recipients_selected));
              }
            } else {
              // Passes the full list, each entry carrying its select flag, together with the uid
              // at index 0.
              sendListener.sendSingleGift(selectedGift, false, micMembers, micMembers.get(0).getUid(), giftCount, null, sendMode);
            }
          }
        }
      }
    }
  }

  /**
   * Latch set by onGiftSent and read by onFinished.
   */
  private boolean giftSent;

  /**
   * Anchors the popup to the window bottom, 30 px from the left edge and 80 dp up; initNumberPopup
   * must have run.
   */
  private void showNumberPopup() {
    numberPopup.showAtLocation(
        giftNumLayout, Gravity.BOTTOM, 30, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(80.0f));
  }

  /**
   * For a tab other than the first, the selection resets to position 0 when the new list is empty
   * or shorter than the one the fragment holds. For example, if 5 gifts are shown and 3 arrive,
   * the selection moves to 0 so it does not point past the list. The fragment then reloads.
   */
  private void refreshGiftPage(List<GiftInfo> gifts, int index) {
    if (index != 0) {
      if (ListUtils.isEmpty(gifts)) {
        GiftFragment fragment = (GiftFragment) tabFragments.get(index);
        fragment.getAdapter().setSelectedPosition(0);
      } else {
        List<GiftInfo> giftInfos = ((GiftFragment) tabFragments.get(index)).getGiftList();
        if (giftInfos != null && gifts.size() < giftInfos.size()) {
          GiftFragment fragment = (GiftFragment) tabFragments.get(index);
          fragment.getAdapter().setSelectedPosition(0);
        }
      }
    }
    ((GiftFragment) tabFragments.get(index)).refreshList();
  }

  /**
   * Single setter for the quantity: stores it, updates the label and closes the popup.
   */
  private void setGiftNumber(int count) {
    giftCount = count;
    giftNumberText.setText("" + giftCount);
    numberPopup.dismiss();
  }

  /**
   * Builds the default entries, the adapter and a popup 107 dp wide. The popup is focusable and
   * has a background drawable, so an outside touch dismisses it; it is called once, from initView.
   */
  private void initNumberPopup() {
    for (int i = 0; i < drawCounts.length; i++) {
      DrawInfo.DrawConfListBean drawConfListBean = new DrawInfo.DrawConfListBean();
      drawConfListBean.setDrawCount(drawCounts[i]);
      drawConfListBean.setDrawType(drawNames[i]);
      drawConfigs.add(drawConfListBean);
    }

    numberAdapter =
        new com.minolin.live.room.gift.adapter.GiftNumberAdapter(mContext, true, drawConfigs);

    View contentView =
        LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_gift_number_new, null);
    numberList = contentView.findViewById(R.id.giftnumber_list);
    int width = (int) getResources().getDimension(R.dimen.dp_107);
    numberPopup = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    numberPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    numberList.setAdapter(numberAdapter);
    numberList.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Ordinary gifts (id not 99999, or no drawInfo) use drawConfigs: type 11 forces a
            // count of 1, the entry whose drawType equals one fixed label opens an InputDialog for
            // a typed count, and any other entry uses its drawCount. With id 99999 and drawInfo
            // set, both count and drawType come from drawInfo at the clicked position.
            if (getSelectionGiftId() != 99999 || drawInfo == null) {
              if (getGiftType() == 11) {
                setGiftNumber(1);
              } else {
                if (drawConfigs.get(position).getDrawType().equals("自定义")) {
                  customNumberDialog = new InputDialog(getContext());
                  customNumberDialog.show();
                  customNumberDialog.setOnConfirmListener(
                      new InputDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                          // The typed text is parsed with Integer.valueOf, so empty or non-numeric
                          // input throws instead of setting a count.
                          setGiftNumber(
                              Integer.valueOf(customNumberDialog.getInputText()));
                          customNumberDialog.dismiss();
                        }
                      });
                } else {
                  setGiftNumber(
                      Integer.valueOf(
                          drawConfigs.get(position).getDrawCount()));
                }
              }
            } else {
              setGiftNumber(
                  Integer.valueOf(
                      drawInfo.getDrawConfList().get(position).getDrawCount()));
              drawType = drawInfo.getDrawConfList().get(position).getDrawType();
            }
          }
        });
  }

  /**
   * Returns null when no tabs exist yet or currentTabIndex is past the list, for example index 6
   * with six fragments.
   */
  private GiftFragment getCurrentFragment() {
    if (ListUtils.isEmpty(tabFragments)) {
      return null;
    }
    return (GiftFragment)
        (currentTabIndex < tabFragments.size() ? tabFragments.get(currentTabIndex) : null);
  }

  private List<MicMemberInfo> micMembers;
  private InputDialog customNumberDialog;

  /**
   * Does nothing on a null or empty list; otherwise sets the toggle and every member's select flag
   * to isSelect, then tells the adapter the all-selected state.
   */
  private void selectAllMembers(boolean isSelect) {
    if (avatarAdapter == null
        || avatarAdapter.getData() == null
        || !(avatarAdapter.getData().size() > 0)) {
      return;
    }
    tvGiftAll.setSelected(isSelect);
    if (null != avatarAdapter && !ListUtils.isEmpty(avatarAdapter.getData())) {
      for (int i = 0; i < avatarAdapter.getData().size(); i++) {
        avatarAdapter.getData().get(i).setSelect(isSelect);
        avatarAdapter.notifyDataSetChanged();
      }
      avatarAdapter.setAllSelected(isSelect);
    }
  }

  /**
   * Called by a GiftFragment when the user picks a gift. With recipients present, the number
   * options are refreshed; gift id 99999 or type 11 with drawInfo set enters draw mode, recounts
   * selected avatars and clears every selection when more than one is selected. The quantity then
   * always returns to 1 and the badge follows the new gift.
   */
  @Override
  public void onGiftSelected(int type, int mic, GiftInfo giftInfo) {

    this.selectedGift = giftInfo;

    if (micMembers.size() > 0) {
      updateNumberOptions();
      if (selectedGift.getGiftId() == 99999) {
        if (drawInfo != null) {
          isNormalSend = false;
          drawType = drawInfo.getDrawConfList().get(0).getDrawType();
          avatarAdapter.notifyDataSetChanged();
          if (micMembers.size() > 1) {
            int k = 0;
            for (int i = 0; i < micMembers.size(); i++) {
              if (micMembers.get(i).isSelect()) {
                k++;
              }
            }
            avatarAdapter.setSelectedCount(k);
            if (k > 1) {
              selectAllMembers(false);
            }
          }
        }
      } else if (selectedGift.getGiftType() == 11) {
        if (drawInfo != null) {
          isNormalSend = false;
          drawType = drawInfo.getDrawConfList().get(0).getDrawType();
          avatarAdapter.notifyDataSetChanged();
          if (micMembers.size() > 1) {
            int k = 0;
            for (int i = 0; i < micMembers.size(); i++) {
              if (micMembers.get(i).isSelect()) {
                k++;
              }
            }
            avatarAdapter.setSelectedCount(k);
            if (k > 1) {
              selectAllMembers(false);
            }
          }
        }
      } else {
        isNormalSend = true;
        avatarAdapter.notifyDataSetChanged();
      }
    } else {
      if (null != avatarAdapter) {
        avatarAdapter.notifyDataSetChanged();
      }
    }
    giftCount = 1;
    giftNumberText.setText("" + giftCount);
    this.refreshBadge(giftInfo);
  }

  /**
   * Returns the current tab's selected gift id, or 0 when the fragment, its adapter or its
   * selection is missing. Any exception, such as currentTabIndex past the list, is caught and also
   * gives 0.
   */
  @Override
  public int getSelectionGiftId() {
    try {
      return tabFragments == null || tabFragments.get(currentTabIndex) == null || ((GiftFragment) tabFragments.get(currentTabIndex)).getAdapter() == null
          || ((GiftFragment) tabFragments.get(currentTabIndex)).getSelectedGift() == null ? 0
              : ((GiftFragment) tabFragments.get(currentTabIndex)).getSelectedGift().getGiftId();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Handles the broadcast from refreshBadge: an empty url hides the badge; otherwise the image
   * loads and a tap opens skipUrl.
   */
  @CoreClientBinding(
      coreClientClass = IGiftCoreClient.class
  )
  public void giftBadgeRefresh(String url, String skipUrl) {
    if (ivGiftBadge != null) {
      if (TextUtils.isEmpty(url)) {
        ivGiftBadge.setVisibility(View.GONE);
      } else {
        ivGiftBadge.setVisibility(View.VISIBLE);
        ImageLoader.load(mContext, url, ivGiftBadge);
        ivGiftBadge.setOnClickListener((it) -> {
          openBadgeUrl(skipUrl, it);
        });
      }
    }
  }

  @CoreClientBinding(
      coreClientClass = IPraiseClient.class
  )
  public void onBlacklisted(String msg) {
    SingleToast.showShort(msg);
  }

  /**
   * The single selected recipient, captured by onAvatarSelectChanged when exactly one avatar is
   * selected.
   */
  private MicMemberInfo selectedMember;

  private void notifyRecordClicked() {
    if (sendListener != null) {
      sendListener.onRecordClicked();
    }
  }

  /**
   * The type argument tells the fragment which tab it serves, and registering this view as
   * listener routes its picks to onGiftSelected.
   */
  private GiftFragment createTabFragment(int type) {
    tabFragment = new GiftFragment();
    Bundle args = new Bundle();
    args.putInt("type", type);
    tabFragment.setArguments(args);
    tabFragment.setGiftSelectListener(this);
    return tabFragment;
  }

  /**
   * Registers as a core client first, inflates the layout attached to this view, binds the views
   * and sets a horizontal avatar list with 1 px side gaps. The tab listener, number popup, empty
   * micMembers list and outside-tap handler are set up only when the room manager has room info;
   * without it the method returns before them.
   */
  private void initView(Context context) {
    CoreManager.addClient(this);
    mContext = context;
    View root =
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_yiya_bottom_gift, this, true);
    ButterKnife.bind(this, root);
    LinearLayoutManager avatarLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    avatarList.setLayoutManager(avatarLayoutManager);
    avatarList.addItemDecoration(
        new RecyclerView.ItemDecoration() {
          @Override
          public void getItemOffsets(
              @NonNull Rect outRect,
              @NonNull View view,
              @NonNull RecyclerView parent,
              @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 1;
            outRect.right = 1;
          }
        });
    if (AvRoomDataManager.get().getRoomInfo() == null) {
      return;
    }
    rgIndex.setOnCheckedChangeListener(this);
    initNumberPopup();
    if (micMembers == null) {
      micMembers = new ArrayList<>();
    }
    // A tap on the bottom layout reaches onClick, which hides the panel.
    rl_dialog_bottom_gift.setOnClickListener(this);
    ivGiftBadge.setVisibility(View.GONE);
  }


  /**
   * Only when drawInfo is set: gift id 99999 switches the popup to drawInfo's list with
   * isNormalSend false, and any other id restores the default drawConfigs with isNormalSend true.
   * Both adapters redraw.
   */
  private void updateNumberOptions() {
    if (getSelectionGiftId() != 99999) {
      if (drawInfo != null) {
        isNormalSend = true;
        if (getGiftType() == 11) {
          numberAdapter.updateData(
              isNormalSend, drawConfigs);
        } else {
          numberAdapter.updateData(
              isNormalSend, drawConfigs);
        }
        numberAdapter.notifyDataSetChanged();
        avatarAdapter.notifyDataSetChanged();
      }
    } else {
      if (drawInfo != null) {
        isNormalSend = false;
        numberAdapter.updateData(
            isNormalSend, drawInfo.getDrawConfList());
        numberAdapter.notifyDataSetChanged();
        avatarAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Set once setupPager has created the tabs.
   */
  public boolean tabsInitialized = false;

  /**
   * Needs the host Fragment because FragmentStateAdapter ties pages to that fragment's lifecycle.
   * It creates tab types 0 to 5 and keeps all of them offscreen so refreshFragments can reach each
   * one, then loads gift data.
   */
  public void setupPager(Fragment gifkKit) {
    tabsInitialized = true;
    tabFragments.add(createTabFragment(0));
    tabFragments.add(createTabFragment(1));
    tabFragments.add(createTabFragment(2));
    tabFragments.add(createTabFragment(3));
    tabFragments.add(createTabFragment(4));
    tabFragments.add(createTabFragment(5));

    pagerAdapter =
        new FragmentStateAdapter(gifkKit) {
          @NonNull
          @Override
          public Fragment createFragment(int position) {
            // Returns the instance already built, so pager pages and tabFragments are the same
            // objects that this view indexes.
            return tabFragments.get(position);
          }

          @Override
          public int getItemCount() {
            return tabFragments.size();
          }
        };

    mViewPager.setAdapter(pagerAdapter);
    mViewPager.setOffscreenPageLimit(tabFragments.size());

    mViewPager.registerOnPageChangeCallback(
        new ViewPager2.OnPageChangeCallback() {
          // Clears bold on every tab, then syncs currentTabIndex, the checked radio button and the
          // bold label to the new page; tab 5 uses sendMode 2 and the rest use 1. When the checked
          // button changes, onCheckedChanged also fires and sets the same index. The quantity
          // resets to 1 on every page change.
          @Override
          public void onPageSelected(int position) {
            rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rbLuckyGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (position == 0) {
              currentTabIndex = 0;
              rgIndex.check(R.id.rb_gift_tab);
              rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
              sendMode = 1;
            } else if (position == 1) {
              currentTabIndex = 1;
              rgIndex.check(R.id.rb_gift_random_box);
              rbLuckyGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
              sendMode = 1;
            } else if (position == 6) {
              currentTabIndex = 6;
              rgIndex.check(R.id.rb_gift_bosom_friend);
              if (avatarAdapter.getSelectedCount() > 1) {
                selectAllMembers(false);
              }
              sendMode = 1;
            } else if (position == 2) {
              currentTabIndex = 2;
              rgIndex.check(R.id.rb_gift_country);
              rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
              sendMode = 1;
            } else if (position == 3) {
              currentTabIndex = 3;
              rgIndex.check(R.id.rb_gift_customized);
              rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
              sendMode = 1;
            } else if (position == 4) {
              currentTabIndex = 4;
              rgIndex.check(R.id.rb_gift_vip);
              rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
              sendMode = 1;
            } else if (position == 5) {
              currentTabIndex = 5;
              rgIndex.check(R.id.rb_gift_pack_tab);
              rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
              sendMode = 2;
            }

            giftCount = 1;
            giftNumberText.setText("" + giftCount);
          }
        });

    loadGiftData();
  }

  /**
   * The panel counts as showing only when it is VISIBLE, not when INVISIBLE or GONE.
   */
  public boolean isGiftPanelShowing() {
    return getVisibility() == View.VISIBLE;
  }

  /**
   * Asks IGiftCore for gifts only when the cache has none, then refreshes the tabs from what is
   * present and rebuilds the recipients.
   */
  public void loadGiftData() {
    if (DemoCache.readGiftList() == null) {
      CoreManager.getCore(IGiftCore.class).requestGiftInfos();
    }
    refreshFragments();

    refreshMemberList();
  }

  /**
   * Skips fragments not yet added to the pager. It then preselects the first gift of the current
   * tab; with an empty list, selectedGift keeps its previous value.
   */
  public void refreshFragments() {
    if (tabFragments.size() > 0) {
      for (Fragment frag : tabFragments) {
        if (frag instanceof GiftFragment && frag.isAdded()) {
          ((GiftFragment) frag).refreshList();
        }
      }
      GiftFragment fragment = (GiftFragment) tabFragments.get(currentTabIndex);
      if (fragment.getGiftList() != null && fragment.getGiftList().size() > 0) {
        selectedGift = fragment.getGiftList().get(0);
      }
    }
  }

  /**
   * The result arrives through onGetWalletInfo.
   */
  public void requestWalletInfo() {
    long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
    CoreManager.getCore(IPayCore.class).getWalletInfo(uid);
  }

  /**
   * Single-target mode replaces the list with one selected member built from cached user info,
   * using an empty UserInfo when none is cached, in a single-select adapter. Mic mode wraps the
   * current micMembers in a multi-select adapter, marks the default member selected and shows a
   * nickname. Both paths end by recounting selections and calling onAvatarSelectChanged.
   */
  public void refreshMemberList() {
    if (singleUid > 0) {
      if (micMembers == null) {
        micMembers = new ArrayList<>();
      }
      micMembers.clear();

      UserInfo userInfo =
          CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(singleUid,
              false);
      if (userInfo == null) {
        userInfo = new UserInfo();
      }

      defaultMember = new MicMemberInfo();
      defaultMember.setAvatar(userInfo.getAvatar());
      defaultMember.setNick(userInfo.getNick());
      defaultMember.setUid(singleUid);
      defaultMember.setSelect(true);
      micMembers.add(defaultMember);

      // A new adapter is created on every refresh, so listeners and the selected count are set
      // again each time.
      avatarAdapter = new GiftAvatarAdapterNew(getContext());
      avatarList.setAdapter(avatarAdapter);
      avatarAdapter.setOnAvatarSelectListener(this);
      avatarAdapter.setOnAvatarCheckListener(this);
      avatarAdapter.setMultiSelect(false);
      avatarAdapter.setSelectedCount(1);
      avatarAdapter.setNewData(micMembers);
    } else {
      if (micMembers != null) {
        avatarAdapter = new GiftAvatarAdapterNew(getContext());
        avatarList.setAdapter(avatarAdapter);
        avatarAdapter.setOnAvatarSelectListener(this);
        avatarAdapter.setOnAvatarCheckListener(this);
        avatarAdapter.setMultiSelect(true);
        if (micMembers.size() > 0) {
          if (defaultMember != null) {
            // indexOf compares with equals, so defaultMember is found when it is the object
            // buildMemberList put into the list.
            int index = micMembers.indexOf(defaultMember);
            if (index >= 0) {
              avatarAdapter.setSelectedCount(0);
              micMembers.get(index).setSelect(true);
              giftManText.setText(micMembers.get(index).getNick());
            } else {
              Log.e("giftdialog", "init: default mic member info not in mic member info list");
            }
          } else {
            avatarAdapter.setSelectedCount(0);
            if (micMembers.size() > 0) {
              if (null != micMembers.get(0) && null != micMembers.get(0).getNick()) {
                giftManText.setText(micMembers.get(0).getNick());
              }
            }
          }
          int selectNum = 0;
          for (int i = 0; i < micMembers.size(); ++i) {
            if (micMembers.get(i).isSelect()) {
              selectNum++;
            }
          }
          // For example, three members all selected turns select-all on; one member selected out
          // of one does not, since more than one is needed.
          if (micMembers.size() == selectNum && selectNum > 1) {
            tvGiftAll.setSelected(true);
          } else {
            tvGiftAll.setSelected(false);
          }
          avatarAdapter.setSelectedCount(selectNum);
        }
        avatarAdapter.setNewData(micMembers);
      }
    }

    // checkAble is true only when every listed avatar is selected: 2 of 2 gives true, 1 of 2
    // false, and an empty list gives true with selectNum 0.
    boolean checkAble = false;
    int selectNum = 0;
    if (avatarAdapter != null && null != avatarAdapter.getData()) {
      for (int i = 0; i < avatarAdapter.getData().size(); ++i) {
        if (avatarAdapter.getData().get(i).isSelect()) {
          selectNum++;
        }
      }
      checkAble = selectNum == avatarAdapter.getData().size();
    }
    onAvatarSelectChanged(checkAble, selectNum, "");
  }

  /**
   * Rebuilds from the room manager's mic queue while keeping earlier selections, because
   * sendOnMicSwitched is false.
   */
  public void refreshMicMembers() {
    buildMemberList(AvRoomDataManager.get().mMicQueueMemberMap, singleUid, false);
  }

  /**
   * Turns the mic queue into MicMemberInfo entries, skipping empty seats, members without account,
   * nick or avatar, and accounts for which isOwner is true; the seat key becomes the mic position.
   * It resets this.singleUid to 0 so refreshMemberList uses mic mode, while the parameter only
   * picks defaultMember. Unless sendOnMicSwitched is set, select flags carry over from an old
   * entry with the same uid and position: uid 100 selected on seat 2 stays selected there but
   * comes back unselected on seat 3.
   */
  public void buildMemberList(SparseArray<RoomQueueInfo> micQueueMemberMap, long singleUid, boolean sendOnMicSwitched) {
    this.singleUid = 0;
    List<MicMemberInfo> infos = new ArrayList<>();
    for (int i = 0; i < micQueueMemberMap.size(); ++i) {
      MicMemberInfo micMemberInfo = new MicMemberInfo();
      IMChatRoomMember chatRoomMember =
          micQueueMemberMap.get(micQueueMemberMap.keyAt(i)).mChatRoomMember;
      if (null != chatRoomMember) {
        String account = chatRoomMember.getAccount();
        if (!TextUtils.isEmpty(account)
            && !TextUtils.isEmpty(chatRoomMember.getNick())
            && !TextUtils.isEmpty(chatRoomMember.getAvatar())
            && !AvRoomDataManager.get().isOwner(account)) {
          if (singleUid != 0 && String.valueOf(singleUid).equals(account)) {
            defaultMember = micMemberInfo;
          }
          if (AvRoomDataManager.get().isRoomOwner(account)) {
            micMemberInfo.setRoomOwnner(true);
          }
          micMemberInfo.setNick(chatRoomMember.getNick());
          micMemberInfo.setAvatar(chatRoomMember.getAvatar());
          micMemberInfo.setMicPosition(micQueueMemberMap.keyAt(i));
          micMemberInfo.setUid(AccountUtils.toLong(account));
          infos.add(micMemberInfo);
        }
      }
    }
    if (micMembers != null && micMembers.size() > 0) {
      if (!sendOnMicSwitched) {
        for (int i = 0; i < infos.size(); i++) {
          for (int j = 0; j < micMembers.size(); j++) {
            if ((infos.get(i).getUid() == micMembers.get(j).getUid())
                && (infos.get(i).getMicPosition() == micMembers.get(j).getMicPosition())) {
              infos.get(i).setSelect(micMembers.get(j).isSelect());
            }
          }
        }
      }
    }
    // The old list is replaced, not merged.
    micMembers = infos;
  }

  /**
   * Shows the panel, picks sendMode for the current tab (2 only for tab 5), rebuilds recipients
   * and requests the wallet.
   */
  public void showPanel() {
    setVisibility(View.VISIBLE);
    if (currentTabIndex == 0) {
      sendMode = 1;
    } else if (currentTabIndex == 1) {
      sendMode = 1;
    } else if (currentTabIndex == 6) {
      sendMode = 1;
    } else if (currentTabIndex == 2) {
      sendMode = 1;
    } else if (currentTabIndex == 3) {
      sendMode = 1;
    } else if (currentTabIndex == 4) {
      sendMode = 1;
    } else if (currentTabIndex == 5) {
      sendMode = 2;
    }
    refreshMemberList();
    requestWalletInfo();
  }

  @Override
  public void onFinished() {
    // After onGiftSent() has set giftSent, onFinished() no longer sends.
    if (!giftSent) {
      sendGift();
    }
  }

  /**
   * onRepeat and onStep are animation callbacks with no action here.
   */
  @Override
  public void onRepeat() {

  }

  @Override
  public void onStep(int giftId, double weiboNum) {

  }

  /**
   * Called by the avatar adapter and by refreshMemberList. When all are selected and there are at
   * least two, the toggle is shown and selected; when all are selected but fewer than two, it is
   * left as it was; otherwise it is deselected and made visible except on tab 6. With exactly one
   * selection, that member is stored and IPraiseCore is asked whether the current user has praised
   * them.
   */
  @Override
  public void onAvatarSelectChanged(boolean checkAble, int selectNum, String drawType) {
    if (checkAble) {
      if (selectNum >= 2) {
        tvGiftAll.setVisibility(View.VISIBLE);
        tvGiftAll.setSelected(true);
      }
    } else {
      if (currentTabIndex != 6) {
        tvGiftAll.setVisibility(View.VISIBLE);
        tvGiftAll.setSelected(false);
      } else {
        tvGiftAll.setSelected(false);
      }
    }

    if (selectNum == 1) { // 只有一个选中的
      if (avatarAdapter != null && null != avatarAdapter.getData() && avatarAdapter.getData().size() > 0) {
        for (int i = 0; i < avatarAdapter.getData().size(); ++i) {
          if (avatarAdapter.getData().get(i).isSelect()) {
            selectedMember = avatarAdapter.getData().get(i);
            selectedNick = selectedMember.getNick();
            CoreManager.getCore(IPraiseCore.class)
                .isPraised(CoreManager.getCore(IAuthCore.class).getCurrentUid(), selectedMember.getUid());
          }
        }
      }
    }
  }

  /**
   * Same lookup as getSelectionGiftId but returns the gift type, with 0 for a missing selection or
   * any exception.
   */
  @Override
  public int getGiftType() {
    try {
      return tabFragments == null || tabFragments.get(currentTabIndex) == null || ((GiftFragment) tabFragments.get(currentTabIndex)).getAdapter() == null
          || ((GiftFragment) tabFragments.get(currentTabIndex)).getSelectedGift() == null ? 0
              : ((GiftFragment) tabFragments.get(currentTabIndex)).getSelectedGift().getGiftType();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  @CoreClientBinding(
      coreClientClass = IPraiseClient.class
  )
  public void onIsLiked(boolean isLiked, long targetUid) {

  }

  /**
   * Pairs with addClient in initView so core events stop reaching the view once it leaves the
   * window.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    CoreManager.removeClient(this);
  }

  @CoreClientBinding(
      coreClientClass = IPraiseClient.class
  )
  public void onDialogTips(String tag) {
    // Reacts only to the tag "GiftSelector".
    if ("GiftSelector".equals(tag)) {
      SingleToast.showShort(mContext.getString(R.string.toast_add_black));
    }
  }

  @CoreClientBinding(
      coreClientClass = IPraiseClient.class
  )
  public void onPraiseFaith(String msg) {
    SingleToast.showShort(msg);
  }

  @CoreClientBinding(
      coreClientClass = IPraiseClient.class
  )
  public void onPraise(long userId) {

  }

  /**
   * Zero shows as "0"; other amounts are rounded to a whole number before formatting, so 1234.6 is
   * passed to NumberFormatUtils as "1235".
   */
  @CoreClientBinding(
      coreClientClass = IPayCoreClient.class
  )
  public void onGetWalletInfo(WalletInfo walletInfo) {
    if (walletInfo != null) {
      if (walletInfo.getGoldNum() == 0) {
        goldText.setText("0");
      } else {
        goldText.setText(NumberFormatUtils.format("" + Math.round(walletInfo.getGoldNum())));
      }
    }
  }

  /**
   * Host lifecycle hook with no action.
   */
  public void onPause() {

  }

  @CoreClientBinding(
      coreClientClass = IPayCoreClient.class
  )
  public void refreshWalletInfo() {
    requestWalletInfo();
  }

  @CoreClientBinding(
      coreClientClass = IPayCoreClient.class
  )
  public void onWalletInfoUpdate(WalletInfo walletInfo) {
    if (walletInfo != null) {
      if (walletInfo.getGoldNum() == 0) {
        goldText.setText("0");
      } else {
        goldText.setText(NumberFormatUtils.format("" + Math.round(walletInfo.getGoldNum())));
      }
    }
  }

  @CoreClientBinding(
      coreClientClass = IGiftCoreClient.class
  )
  public void refreshFreeGift() {
    if (ListUtils.isEmpty(tabFragments)) {
      return;
    }
    int index = currentTabIndex == 0 ? 0 : currentTabIndex;
    List<GiftInfo> giftInfos = null;
    if (index != 0) {
      if (index == 1) {
        giftInfos = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(true, 20);
      }
    }
    refreshGiftPage(giftInfos, index);
    rgIndex.check(R.id.rb_gift_tab);
  }

  /**
   * Without a listener, sendGift validates the gift but sends nothing.
   */
  public void setGiftSelectotBtnClickListener(OnGiftSendListener sendListener) {
    this.sendListener = sendListener;
  }

  /**
   * Must be called before showPanel for single-target mode; buildMemberList sets it back to 0.
   */
  public void setupView(long singleUid) {
    this.singleUid = singleUid;
  }

  @CoreClientBinding(
      coreClientClass = IGiftCoreClient.class
  )
  public void onSendGiftFail(int code, String errorStr) {
    SingleToast.showShort(errorStr);
  }

  @CoreClientBinding(
      coreClientClass = IGiftCoreClient.class
  )
  public void onGiftPastDue() {
    ((BaseActivity) getContext()).toast(getContext().getString(R.string.gift_has_expired));
  }

  @CoreClientBinding(
      coreClientClass = IGiftCoreClient.class
  )
  public void onGiftMysteryNotEnough() {
    SingleToast.showShort("您的神秘礼物数量不够哦！");
  }

  /**
   * Called by the host after a send; reads the current tab's selection again.
   */
  public void onGiftSent(GiftSendInfo param) {
    GiftFragment current = getCurrentFragment();
    selectedGift =
        current == null ? null : current.getSelectedGift();
    if (selectedGift != null) {
      // Only set when a gift is selected. Once set, onFinished() stops sending.
      giftSent = true;
    }
  }

  /**
   * Maps the checked radio id to a tab index and bolds its label; rb_gift_customized and
   * rb_gift_vip both bold rbGiftVip, and an unknown id keeps the old index. The pager then scrolls
   * to that page and the tip and badge update.
   */
  @Override
  public void onCheckedChanged(RadioGroup g, int id) {
    rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    rbLuckyGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    switch (id) {
      case R.id.rb_gift_tab:
        currentTabIndex = 0;
        rbGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      case R.id.rb_gift_random_box:
        currentTabIndex = 1;
        rbLuckyGiftTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      case R.id.rb_gift_bosom_friend:
        currentTabIndex = 6;
        break;
      case R.id.rb_gift_country:
        currentTabIndex = 2;
        rbCountryTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      case R.id.rb_gift_customized:
        currentTabIndex = 3;
        rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      case R.id.rb_gift_vip:
        currentTabIndex = 4;
        rbGiftVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      case R.id.rb_gift_pack_tab:
        currentTabIndex = 5;
        rbGiftPackTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
    }
    mViewPager.setCurrentItem(currentTabIndex, true);
    updateSelectedGift();
  }

  /**
   * ButterKnife routes the listed ids here; rl_dialog_bottom_gift arrives through the
   * setOnClickListener call in initView.
   */
  @Override
  @OnClick({R.id.gift_number_layout, R.id.tv_gift_all, R.id.ll_btn_recharge, R.id.btn_send, R.id.gift_dialog_record_text, R.id.gift_dialog_to_man_layout})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_dialog_bottom_gift:
        hidePanel();
        break;
      // Select-all is refused with a toast for gift id 99999 and for types 11 and 14; otherwise it
      // flips the current toggle state when there are recipients.
      case R.id.tv_gift_all:
        if (getSelectionGiftId() != 99999) {
          if (getGiftType() == 11) {
            SingleToast.showShort(mContext, "盒子只能赠送给个人");
          } else if (getGiftType() == 14) {
            SingleToast.showShort(mContext, "挚友礼物只能赠送给个人");
          } else {
            if (micMembers.size() > 0) {
              selectAllMembers(!tvGiftAll.isSelected());
            }
          }
        } else {
          SingleToast.showShort(mContext, "随机礼物只能赠送给个人");
        }
        break;
      // Gift types 11 and 14 are fixed at one item and get no popup; other gifts refresh the
      // options before the popup opens.
      case R.id.gift_number_layout:
        if (getGiftType() == 11) {
          SingleToast.showShort("盒子,一次只可送一个");
        } else {
          if (getGiftType() == 14) {
            SingleToast.showShort("挚友礼物,一次只可送一个");
          } else {
            updateNumberOptions();
            showNumberPopup();
          }
        }
        break;
      case R.id.btn_send:
        sendGift();
        break;
      case R.id.gift_dialog_record_text:
        notifyRecordClicked();
        hidePanel();
        break;

      // Opens the wallet screen and hides the panel.
      case R.id.ll_btn_recharge:
        mContext.startActivity(new Intent(mContext, MyWalleOriginActivity.class));
        hidePanel();
        break;
    }
  }

  /**
   * Only hides the view; selections, quantity and tab stay as they are for the next showPanel.
   */
  public void hidePanel() {
    setVisibility(View.GONE);
  }
}
