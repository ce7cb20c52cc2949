/*
 * Bottom-sheet dialog that lists room functions in three groups: a fixed four-column grid of party
 * entries on top, and below it a pager whose pages show settings and tools, each as its own
 * four-column grid. reloadFunctions and updateFunctions fill the lists and may run before
 * onCreate, which then hands the lists to the adapters it creates. Every change goes through
 * refreshTabs, which rebuilds tabTypes (the mapping from pager position to page kind, 0 for
 * settings and 1 for tools) and sizes the views from it. Party entries are built once and then
 * extended asynchronously by a PK game request followed by a Ludo game request. Taps go to the
 * listener as game or function clicks, and most of them close the dialog, which also drops the
 * listener.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.initial.InitModel;
import com.minolin.core.ludo.bean.InteractiveGameInfo;
import com.minolin.core.ludo.model.LudoModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pk.model.PKModel;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.core.room.bean.RoomGameInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RoomFunctionDialog extends Dialog implements View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {

  private PartyFunctionAdapter partyAdapter;
  private RoomFunctionAdapter settingAdapter;
  private RoomFunctionAdapter toolsAdapter;
  private RoomFunctionPagerAdapter pagerAdapter;
  private RecyclerView rvPartyFunction;
  private RecyclerView rvSettingFunction;
  private RecyclerView rvRoomTools;
  private ViewPager2 viewPager;
  private View tabLayout;
  private TextView tvSettingTab;
  private TextView tvRoomToolsTab;
  private View rootView;
  private OnFunctionSelectListener listener;
  /**
   * Raw lists of RoomFunctionBean that stay null until first filled. partyFunctions keeps the same
   * list object across reloads, so asynchronous game results are appended to it.
   */
  private List partyFunctions;
  private List settingFunctions;
  private List toolFunctions;
  private FunctionProvider functionProvider;
  /**
   * Page kinds in pager order, each present only when its list is non-empty. The pager adapter
   * takes both its page count and each page's kind from here.
   */
  private final List<Integer> tabTypes = new ArrayList<>();
  /**
   * Set once Ludo games have been appended, so a later response does not add them to the party
   * list a second time.
   */
  private boolean gameLoaded = false;

  public RoomFunctionDialog(Context context) {
    super(context, R.style.GiftBottomSheetDialog);
  }

  /**
   * Static, so the value is shared by every instance of this dialog and outlives a dismissed one.
   * reloadFunctions reads it to choose the settings and tools lists.
   */
  private static int roomType = -1;


  @Override
  public void dismiss() {
    // Any exception from the base dismiss is printed rather than thrown, and the listener is still
    // cleared afterwards.
    try {
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The listener is released on every dismiss, so a caller that shows this dialog again must
    // call setListener again before taps are reported.
    if (listener != null) {
      listener = null;
    }
  }

  public RoomFunctionAdapter getSettingAdapter() {
    return settingAdapter;
  }

  @Override
  public void onClick(View v) {
    dismiss();
  }

  /**
   * Entries show at once only if the lists were set beforehand. Otherwise they appear when
   * reloadFunctions or updateFunctions later push them to the adapters created here.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_room_function);
    Window dialogWindow = getWindow();
    if (dialogWindow != null) {
      // Full-width, content-height window pinned to the bottom of the screen.
      dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      dialogWindow.setGravity(Gravity.BOTTOM);
    }
    setCanceledOnTouchOutside(true);
    rootView = findViewById(R.id.root_room_function_dialog);
    rvPartyFunction = findViewById(R.id.rv_party_function);
    viewPager = findViewById(R.id.vp_room_function);
    tabLayout = findViewById(R.id.ll_room_function_tab);
    tvSettingTab = findViewById(R.id.tv_setting_tab);
    tvRoomToolsTab = findViewById(R.id.tv_room_tools_tab);
    rvPartyFunction.setLayoutManager(new GridLayoutManager(getContext(), 4));
    partyAdapter = new PartyFunctionAdapter();
    rvPartyFunction.setAdapter(partyAdapter);
    partyAdapter.setOnItemClickListener(this);
    partyAdapter.setNewData(partyFunctions);
    settingAdapter = new RoomFunctionAdapter(getContext());
    settingAdapter.setOnItemClickListener(this);
    settingAdapter.setNewData(settingFunctions);
    toolsAdapter = new RoomFunctionAdapter(getContext());
    toolsAdapter.setOnItemClickListener(this);
    toolsAdapter.setNewData(toolFunctions);
    pagerAdapter = new RoomFunctionPagerAdapter();
    viewPager.setAdapter(pagerAdapter);
    // With at most two pages, this limit keeps both pages alive, so switching tabs does not rebind
    // them.
    viewPager.setOffscreenPageLimit(2);
    // Swipes update the tab highlight through the same position-to-kind mapping that tab clicks
    // use.
    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        selectTab(position);
      }
    });
    // Builds tabTypes from whatever lists were set before onCreate, now that the views exist to be
    // shown, hidden and sized.
    refreshTabs();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Stays null when there is no listener or no data, and the check below then dismisses.
    RoomFunctionEnum functionType = null;
    if (listener != null && adapter != null && !ListUtils.isEmpty(adapter.getData())) {
      RoomFunctionBean item = (RoomFunctionBean) adapter.getData().get(position);
      functionType = item.getFunctionType();
      // Event, lucky bag, lucky wheel, PK and Ludo entries go to onGameClick. Any other type goes
      // to onFunctionClick.
      if (functionType == RoomFunctionEnum.ROOM_EVENT
              || functionType == RoomFunctionEnum.ROOM_LUCKY_BAG
              || functionType == RoomFunctionEnum.ROOM_LUCKY_WHEEL
              || functionType == RoomFunctionEnum.ROOM_TEAM_PK
              || functionType == RoomFunctionEnum.ROOM_CROSS_PK
              || functionType == RoomFunctionEnum.ROOM_LUDO) {
        listener.onGameClick(item);
      } else {
        listener.onFunctionClick(item);
      }
    }
    // These six function types keep the dialog open after a tap. Every other type, and a tap that
    // resolved no type, closes it.
    if (RoomFunctionEnum.ROOM_PLANT_BEAN != functionType
            && RoomFunctionEnum.ROOM_SOUND != functionType
            && RoomFunctionEnum.ROOM_EFFECT != functionType
            && RoomFunctionEnum.ROOM_EFFECT_GIFT != functionType
            && RoomFunctionEnum.ROOM_EFFECT_CAR != functionType
            && RoomFunctionEnum.ROOM_CLEAN_PUBLIC != functionType) {
      dismiss();
    }
  }

  /**
   * Replaces the settings and tools lists with fresh beans for the current roomType. The first
   * call also builds the party list and starts its network requests, and later calls reuse that
   * list. Before onCreate the adapter null checks skip the push, and onCreate picks the lists up
   * instead.
   */
  public void reloadFunctions() {
    if (functionProvider == null) {
      functionProvider = new FunctionProvider();
    }
    FunctionProvider.FunctionGroup functions = functionProvider.getFunctionLists(roomType);
    settingFunctions = new ArrayList<>();
    toolFunctions = new ArrayList<>();
    for (int i = 0; i < functions.primaryFunctions.size(); i++) {
      settingFunctions.add(functionProvider.buildFunctionBean(functions.primaryFunctions.get(i)));
    }
    for (int i = 0; i < functions.secondaryFunctions.size(); i++) {
      toolFunctions.add(functionProvider.buildFunctionBean(functions.secondaryFunctions.get(i)));
    }
    if (settingAdapter != null) {
      settingAdapter.setNewData(settingFunctions);
    }
    if (toolsAdapter != null) {
      toolsAdapter.setNewData(toolFunctions);
    }
    if (partyFunctions == null) {
      initPartyFunctions();
    }
    if (partyAdapter != null) {
      partyAdapter.setNewData(partyFunctions);
    }
    refreshTabs();
  }

  /**
   * The tools page shows the given functions in place of the room type's own tools; the settings
   * and party entries stay.
   */
  public void updateFunctions(List<RoomFunctionEnum> functions) {
    if (functionProvider == null) {
      functionProvider = new FunctionProvider();
    }
    toolFunctions = new ArrayList<>();
    // A null argument throws at this loop. An empty list empties the tools page and removes its
    // tab through refreshTabs.
    for (RoomFunctionEnum function : functions) {
      toolFunctions.add(functionProvider.buildFunctionBean(function));
    }
    if (toolsAdapter != null) {
      toolsAdapter.setNewData(toolFunctions);
    }
    refreshTabs();
  }

  @Override
  public void show() {
    // Exceptions from showing the window are printed rather than thrown.
    try {
      super.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setRoomType(int roomType) {
    this.roomType = roomType;
  }

  /**
   * Highlights the tab whose kind sits at the given pager position. A position outside tabTypes,
   * such as -1, maps to no kind, which dims both tabs.
   */
  private void selectTab(int position) {
    int tabType = position >= 0 && position < tabTypes.size() ? tabTypes.get(position) : -1;
    setTabSelected(tvSettingTab, tabType == 0);
    setTabSelected(tvRoomToolsTab, tabType == 1);
  }

  private void setTabSelected(TextView tab, boolean selected) {
    if (tab == null) {
      return;
    }
    // The selected tab is fully opaque and bold, and the other is half transparent and normal
    // weight.
    tab.setAlpha(selected ? 1.0f : 0.5f);
    tab.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
  }

  private void updateTabVisibility() {
    boolean hasSetting = tabTypes.contains(0);
    boolean hasTools = tabTypes.contains(1);
    if (tabLayout != null) {
      // The tab strip hides only when neither page has entries.
      tabLayout.setVisibility(tabTypes.isEmpty() ? View.GONE : View.VISIBLE);
    }
    if (tvSettingTab != null) {
      tvSettingTab.setVisibility(hasSetting ? View.VISIBLE : View.GONE);
      // A hidden tab also loses its click handler.
      tvSettingTab.setOnClickListener(hasSetting ? view -> onSettingTabClick(view) : null);
    }
    if (tvRoomToolsTab != null) {
      tvRoomToolsTab.setVisibility(hasTools ? View.VISIBLE : View.GONE);
      tvRoomToolsTab.setOnClickListener(hasTools ? view -> onToolsTabClick(view) : null);
    }
  }

  /**
   * Tab clicks go by page kind, not position, because with only tools present the tools page sits
   * at position 0.
   */
  private void onSettingTabClick(View view) {
    selectPage(0, true);
  }

  private void onToolsTabClick(View view) {
    selectPage(1, true);
  }

  /**
   * Rebuilds the page mapping from the current lists, then resizes, rebinds the pager and jumps
   * without animation to the first page. Example: empty settings and three tools give tabTypes
   * [1], so the pager has one page showing tools and the tools tab is highlighted.
   */
  private void refreshTabs() {
    tabTypes.clear();
    if (!ListUtils.isEmpty(settingFunctions)) {
      tabTypes.add(0);
    }
    if (!ListUtils.isEmpty(toolFunctions)) {
      tabTypes.add(1);
    }
    updateTabVisibility();
    updateViewPagerHeight();
    updateRootHeight();
    if (pagerAdapter != null) {
      // Runs after tabTypes is rebuilt, because the pager adapter reads its count and page kinds
      // from it.
      pagerAdapter.notifyDataSetChanged();
    }
    if (viewPager != null && !tabTypes.isEmpty()) {
      viewPager.setCurrentItem(0, false);
      selectTab(0);
    } else {
      selectTab(-1);
    }
  }

  /**
   * Runs only after a PK response arrives, not on a PK error, so Ludo entries land after the PK
   * entries in the party grid. Each game becomes a ROOM_LUDO entry carrying its icon URL, its name
   * and the full game info.
   */
  private void loadLudoGames() {
    LudoModel.getInstance().getInteractiveGameList(new RxNetClient.ResponseCallback<ServiceResult<List<InteractiveGameInfo>>>() {
      @Override
      public void onError(Exception e) {
        e.printStackTrace();
      }

      @Override
      public void onResponse(ServiceResult<List<InteractiveGameInfo>> res) {
        // Returns before touching the adapter when the party list was never created.
        if (partyFunctions == null) {
          return;
        }
        if (res.isSuccess()
                && res.getData() != null
                && res.getData().size() > 0
                && !gameLoaded) {
          for (int i = 0; i < res.getData().size(); i++) {
            RoomFunctionBean functionBean = new RoomFunctionBean();
            functionBean.setFunctionType(RoomFunctionEnum.ROOM_LUDO);
            functionBean.setImgUrl(res.getData().get(i).getGameIcon());
            functionBean.setTitle(res.getData().get(i).getGameName());
            functionBean.setGameInfo(res.getData().get(i));
            partyFunctions.add(functionBean);
          }
          gameLoaded = true;
        }
        if (partyAdapter != null) {
          partyAdapter.setNewData(partyFunctions);
        }
      }
    });
  }

  /**
   * Asks for the current room's PK games and adds only those whose id is team_pk or room_cross_pk,
   * as team or cross-room PK entries, ignoring all other ids. Any response then triggers the Ludo
   * request, while an error ends the chain here.
   */
  private void fetchPkGames() {
    PKModel.getInstance()
        .requestPKGameList(AvRoomDataManager.get().getCurRoomId(), new RxNetClient.ResponseCallback<ServiceResult<List<RoomGameInfo>>>() {
          @Override
          public void onError(Exception e) {
            e.printStackTrace();
          }

          @Override
          public void onResponse(ServiceResult<List<RoomGameInfo>> res) {
            if (partyFunctions == null) {
              return;
            }

            if (res.isSuccess() && res.getData() != null && res.getData().size() > 0) {
              for (int i = 0; i < res.getData().size(); i++) {
                if ("team_pk".equals(res.getData().get(i).getGameId())) {
                  RoomFunctionBean functionBean = new RoomFunctionBean();
                  functionBean.setFunctionType(RoomFunctionEnum.ROOM_TEAM_PK);
                  functionBean.setImgUrl(res.getData().get(i).getGameIcon());
                  functionBean.setTitle(res.getData().get(i).getGameName() + "");
                  partyFunctions.add(functionBean);
                } else if ("room_cross_pk".equals(res.getData().get(i).getGameId())) {
                  RoomFunctionBean functionBean = new RoomFunctionBean();
                  functionBean.setFunctionType(RoomFunctionEnum.ROOM_CROSS_PK);
                  functionBean.setImgUrl(res.getData().get(i).getGameIcon());
                  functionBean.setTitle(res.getData().get(i).getGameName() + "");
                  partyFunctions.add(functionBean);
                }
              }
            }
            if (partyAdapter != null) {
              partyAdapter.setNewData(partyFunctions);
            }
            loadLudoGames();
          }
        });
  }

  /**
   * Starts the party list with the event entry, then adds the lucky bag unless the room uid is in
   * the red-packet blacklist. The lucky wheel is added only for an owner or admin role.
   */
  private void initPartyFunctions() {
    partyFunctions = new ArrayList<>();
    RoomFunctionBean eventFunction = new RoomFunctionBean();
    eventFunction.setFunctionType(RoomFunctionEnum.ROOM_EVENT);
    eventFunction.setImgRes(R.drawable.icon_room_event);
    eventFunction.setTitle(BasicConfig.INSTANCE.getAppContext()
        .getString(R.string.room_event));
    partyFunctions.add(eventFunction);
    if (InitModel.get().redPacketRoomBlackList == null
        || !InitModel.get().redPacketRoomBlackList.contains(AvRoomDataManager.get().getRoomUid())) {
      RoomFunctionBean luckyBagFunction = new RoomFunctionBean();
      luckyBagFunction.setFunctionType(RoomFunctionEnum.ROOM_LUCKY_BAG);
      luckyBagFunction.setImgRes(R.drawable.icon_lucky_bag);
      luckyBagFunction.setTitle(BasicConfig.INSTANCE.getAppContext()
          .getString(R.string.lucky_bag));
      partyFunctions.add(luckyBagFunction);
    }
    // With no owner member known, the list stops at the event and lucky bag entries, and no PK or
    // Ludo request is made.
    if (AvRoomDataManager.get().getMOwnerMember() == null) {
      return;
    }
    if (AvRoomDataManager.get()
        .isRoomOwnerOrAdmin(AvRoomDataManager.get().getMOwnerMember().getRoleType())) {
      RoomFunctionBean luckyWheelFunction = new RoomFunctionBean();
      luckyWheelFunction.setFunctionType(RoomFunctionEnum.ROOM_LUCKY_WHEEL);
      luckyWheelFunction.setImgRes(R.drawable.icon_lucky_wheel);
      luckyWheelFunction.setTitle(BasicConfig.INSTANCE.getAppContext()
          .getString(R.string.lucky_wheel));
      partyFunctions.add(luckyWheelFunction);
    }
    fetchPkGames();
  }

  /**
   * Does nothing when the requested kind has no page, for example a tools click while tabTypes is
   * [0].
   */
  private void selectPage(int tabType, boolean smoothScroll) {
    if (viewPager != null) {
      int position = tabTypes.indexOf(tabType);
      if (position >= 0) {
        viewPager.setCurrentItem(position, smoothScroll);
      }
    }
  }

  /**
   * With two pages the root takes the fixed dp_450 height, and with zero or one it wraps its
   * content. Layout params are reassigned only when the height changes, since setting them
   * requests a new layout.
   */
  private void updateRootHeight() {
    if (rootView != null) {
      ViewGroup.LayoutParams params = rootView.getLayoutParams();
      int height = tabTypes.size() <= 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
          : DisplayUtils.dimenResToPx(R.dimen.dp_450);
      if (params.height != height) {
        params.height = height;
        rootView.setLayoutParams(params);
      }
    }
  }

  /**
   * Two pages use the fixed dp_300 height, and a single page is sized to its own rows through
   * calcPageHeight. With no pages the pager is hidden.
   */
  private void updateViewPagerHeight() {
    if (viewPager != null) {
      viewPager.setVisibility(tabTypes.isEmpty() ? View.GONE : View.VISIBLE);
      ViewGroup.LayoutParams params = viewPager.getLayoutParams();
      int height = DisplayUtils.dimenResToPx(R.dimen.dp_300);
      if (tabTypes.size() == 1) {
        height = calcPageHeight(tabTypes.get(0));
      }
      if (params.height != height) {
        params.height = height;
        viewPager.setLayoutParams(params);
      }
    }
  }

  /**
   * The height is the dp_15 top padding each page gets in onCreateViewHolder, plus one summed row
   * height per grid row. Example: 5 entries give (5 + 3) / 4 = 2 rows and 4 entries give 7 / 4 = 1
   * row, while zero entries return 0.
   */
  private int calcPageHeight(int tabType) {
    int rawSize = tabType == 0
        ? (settingFunctions != null ? settingFunctions.size() : 0)
        : (toolFunctions != null ? toolFunctions.size() : 0);
    if (rawSize <= 0) {
      return 0;
    }
    // Number of grid rows of four, rounded up
    int size = rawSize + 3;
    int rows = size / 4;
    int rowHeight = DisplayUtils.dimenResToPx(R.dimen.dp_40)
        + DisplayUtils.dimenResToPx(R.dimen.dp_2)
        + DisplayUtils.dimenResToPx(R.dimen.dp_28)
        + DisplayUtils.dimenResToPx(R.dimen.dp_20);
    return DisplayUtils.dimenResToPx(R.dimen.dp_15) + rows * rowHeight;
  }

  /**
   * Creates one RecyclerView page per entry in tabTypes. The page kind decides which of the two
   * shared adapters that page shows.
   */
  private class RoomFunctionPagerAdapter extends RecyclerView.Adapter<RoomFunctionPagerAdapter.PageViewHolder> {

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
      int tabType = tabTypes.get(position);
      if (tabType == 0) {
        // A holder can be rebound to the other kind after the mapping changes, so the id, the
        // adapter and the stored field reference are all set on every bind.
        holder.recyclerView.setId(R.id.rv_setting_function);
        holder.recyclerView.setAdapter(settingAdapter);
        rvSettingFunction = holder.recyclerView;
      } else {
        holder.recyclerView.setId(R.id.rv_room_tools);
        holder.recyclerView.setAdapter(toolsAdapter);
        rvRoomTools = holder.recyclerView;
      }
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Pages are built in code as a four-column grid with no overscroll effect. Clipping to
      // padding is turned off, so content scrolls into the side and top padding.
      RecyclerView recyclerView = new RecyclerView(parent.getContext());
      recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
      recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      recyclerView.setClipToPadding(false);
      int horizontalPadding = DisplayUtils.dimenResToPx(R.dimen.dp_10);
      int topPadding = DisplayUtils.dimenResToPx(R.dimen.dp_15);
      recyclerView.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
      return new PageViewHolder(recyclerView);
    }

    @Override
    public int getItemCount() {
      return tabTypes.size();
    }

    class PageViewHolder extends RecyclerView.ViewHolder {
      RecyclerView recyclerView;

      PageViewHolder(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
      }
    }
  }

  /**
   * Shows the remote icon URL when one is set, as for PK and Ludo entries, and otherwise falls
   * back to the drawable resource.
   */
  public class PartyFunctionAdapter extends BaseQuickAdapter<RoomFunctionBean, BaseViewHolder> {
    public PartyFunctionAdapter() {
      super(R.layout.item_room_party_function);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomFunctionBean item) {
      ImageView ivIcon = helper.getView(R.id.iv_img);
      TextView tvName = helper.getView(R.id.tv_name);
      if (TextUtils.isEmpty(item.getImgUrl())) {
        ivIcon.setImageResource(item.getImgRes());
      } else {
        ImageLoader.loadImageNoCache(item.getImgUrl(), ivIcon);
      }
      tvName.setText("" + item.getTitle());
    }
  }

  public void setListener(OnFunctionSelectListener listener) {
    this.listener = listener;
  }

  /**
   * Receives taps forwarded by onItemClick. Party game types arrive at onGameClick, and all other
   * entries arrive at onFunctionClick.
   */
  public interface OnFunctionSelectListener {
    void onFunctionClick(RoomFunctionBean bean);

    /** Game entries; a listener that handles no game on its own takes them as functions. */
    default void onGameClick(RoomFunctionBean bean) {
      onFunctionClick(bean);
    }
  }
}
