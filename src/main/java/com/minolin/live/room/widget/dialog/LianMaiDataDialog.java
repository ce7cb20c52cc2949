/*
 * Shows a centred dialog with two tabs and a checkable list of RoomConsumeInfo rows, and reports
 * the user's choice through a SelectionListener. Tab changes come from the buttons' click
 * listeners or from the RadioGroup callback, and all go through selectTab. selectTab notifies the
 * listener and calls loadData for the new tab. Tapping a row's child view toggles its checked
 * flag, and tapping the row opens a user info dialog. Confirm gathers the checked rows, passes
 * them with the current tab number to onConfirm, and then dismisses.
 */
package com.minolin.live.room.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.queue.bean.RoomConsumeInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.room.avroom.adapter.RoomLianMaiListAdapter;
import params.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LianMaiDataDialog extends BaseDialogFragment implements
    BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
  Unbinder unbinder;
  @BindView(R.id.user_rank)
  RadioGroup userRank;
  @BindView(R.id.rb_tab_lian_mai)
  RadioButton rbTabLianMai;
  @BindView(R.id.rb_tab_enter_room)
  RadioButton rbTabEnterRoom;
  @BindView(R.id.rv_pay_income_list)
  RecyclerView rvPayIncomeList;
  @BindView(R.id.dt_cancel)
  DrawableTextView dtCancel;
  @BindView(R.id.dt_confirm)
  DrawableTextView dtConfirm;
  /**
   * Current tab: 1 for rbTabLianMai and 2 for rbTabEnterRoom. It starts at 1 to match the button
   * selected in initListeners, and it is the type passed to onConfirm.
   */
  private int tabType = 1;
  private long roomId;
  private RoomLianMaiListAdapter adapter;
  /**
   * Created on first use by getSelectedList and then reused; getCheckedItems clears and refills
   * this same list on every call.
   */
  private List selectedList;

  private SelectionListener listener;

  private View noDataView;
  private int gender;

  /**
   * Rebuilds the selection in list order from the adapter rows whose checked flag is set; with no
   * adapter or no rows it returns an empty list. The result is the shared field, so a later call
   * overwrites what an earlier caller received.
   */
  private List getCheckedItems() {
    getSelectedList().clear();
    if (adapter != null && ListUtils.isNotEmpty(adapter.getData())) {
      for (RoomConsumeInfo pkInfo : adapter.getData()) {
        if (pkInfo.isChecked()) {
          getSelectedList().add(pkInfo);
        }
      }
    }
    return selectedList;
  }

  private void selectTab(int type) {
    // A tap on a tab button can reach here through both its click listener and the RadioGroup's
    // checked-change callback. Whichever call arrives second finds the tab already set and
    // returns, so the listener and loadData run once per change.
    if (type == tabType) {
      return;
    }

    tabType = type;
    if (listener != null) {
      listener.onTabChanged();
    }

    loadData(tabType);
    tabType = type;
    rbTabLianMai.setSelected(type == 1);
    rbTabEnterRoom.setSelected(type == 2);
  }

  private void loadData(int tabType) {
    final Map<String, String> params = RequestParams.create();
    // Asks for the other gender: 1 gives 2, and any other value gives 1, including the field's
    // default of 0 when no arguments were passed.
    int genderWant = this.gender == 1 ? 2 : 1;
    params.put("gender", String.valueOf(genderWant));
    params.put("roomid", String.valueOf(roomId));
    params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
    params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
  }

  private List getSelectedList() {
    if (selectedList == null) {
      selectedList = new ArrayList();
    }
    return selectedList;
  }

  private void initList() {
    rvPayIncomeList.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new RoomLianMaiListAdapter(getContext());
    adapter.setOnItemChildClickListener(LianMaiDataDialog.this);
    adapter.setOnItemClickListener(LianMaiDataDialog.this);
    rvPayIncomeList.setAdapter(adapter);
    loadData(1);
  }

  /**
   * 初始化监听
   */
  private void initListeners() {
    rbTabLianMai.setSelected(true);
    rbTabLianMai.setOnClickListener(view -> onTabLianMaiClick(view));
    rbTabEnterRoom.setOnClickListener(view -> onTabEnterRoomClick(view));
    userRank.setOnCheckedChangeListener(this);
    dtConfirm.setOnClickListener(this);
    dtCancel.setOnClickListener(this);
  }

  private void onTabLianMaiClick(View view) {
    selectTab(1);
  }

  private void onTabEnterRoomClick(View view) {
    selectTab(2);
  }

  private void confirmSelection() {
    List<RoomConsumeInfo> selectedItems = getCheckedItems();
    // With nothing checked, a toast is shown, the dialog stays open and the listener is not
    // called.
    if (ListUtils.isEmpty(selectedItems)) {
      SingleToast.showLong("未选择任何用户哦！");
      return;
    }
    if (listener != null) {
      listener.onConfirm(selectedItems, tabType);
    }
    dismiss();
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    switch (i) {
      case R.id.rb_tab_lian_mai: {
        selectTab(1);
      }
      break;
      case R.id.rb_tab_enter_room: {
        selectTab(2);
      }
      break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.dt_cancel: {
        if (listener != null) {
          listener.onCancel();
        }
        dismiss();
      }
      break;
      case R.id.dt_confirm: {
        confirmSelection();
      }
      break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing key falls back to 1; with no argument bundle at all, the field keeps 0.
      gender = bundle.getInt("gender", 1);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Window window = getDialog().getWindow();
    View view = inflater.inflate(R.layout.dialog_lian_mai_data,
        (ViewGroup) window.findViewById(android.R.id.content), false);
    unbinder = ButterKnife.bind(this, view);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The width is the screen width less 32 dp, which leaves 16 dp on each side once centred; the
    // height follows the content.
    window.setLayout(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(32.0f),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
    setCancelable(true);
    // When there is no current room, roomId stays 0, and that 0 goes into the request map.
    RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
    if (roomInfo != null) {
      roomId = roomInfo.getRoomId();
    }
    noDataView = view.findViewById(R.id.tv_no_data);
    unbinder = ButterKnife.bind(this, view);
    initListeners();
    initList();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (this.adapter != null && ListUtils.isNotEmpty(this.adapter.getData())) {
      // position indexes the adapter's own data. Only the model's flag changes here, and
      // getCheckedItems reads that flag on confirm.
      RoomConsumeInfo pkInfo = this.adapter.getData().get(position);
      pkInfo.setChecked(!pkInfo.isChecked());
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    List<RoomConsumeInfo> data = this.adapter.getData();
    if (ListUtils.isEmpty(data)) {
      return;
    }
    RoomConsumeInfo pkInfo = data.get(position);
    // Shown through the child fragment manager, so the profile dialog is tied to this dialog's
    // fragment lifetime.
    YiYaUserInfoDialog.newInstance(pkInfo.getUid()).show(getChildFragmentManager(), null);
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    // 4097: fragment open transition
    transaction.setTransition(4097);
    transaction.add(this, tag).addToBackStack(null);
    // commitAllowingStateLoss lets the show go through even after the host has saved its state,
    // though the transaction is lost if that state is restored. The commit id is returned to the
    // caller.
    return transaction.commitAllowingStateLoss();
  }

  /**
   * Only onConfirm has to be implemented; onCancel and onTabChanged do nothing by default.
   */
  public static abstract class SelectionListener {
    /**
     * 确定选择
     */
    public abstract void onConfirm(List<RoomConsumeInfo> checks, int type);

    /**
     * 取消选择
     */
    public void onCancel() {
    }

    /**
     * 标签切换
     */
    public void onTabChanged() {
    }
  }
}
