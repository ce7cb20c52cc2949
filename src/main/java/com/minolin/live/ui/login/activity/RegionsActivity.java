/*
 * Shows a full-screen picker of region partitions, with one swipeable page per partition and a tab
 * strip above it. start() launches it with an isNewComer flag. onCreate styles the window, reads
 * the flag, finds the views and requests the partition list from YYHomeModel. On a successful
 * response, showPartitions builds one RegionsFragment per partition, links the tab indicator and
 * ViewPager2, and opens the current group's page. Tapping a tab moves the pager; tapping outside
 * or the close button finishes the activity.
 */
package com.minolin.live.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.core.user.bean.PartitionInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.home.adpater.PartitionIndicatorAdapter;
import com.minolin.live.ui.home.fragment.RegionsFragment;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.ViewPagerHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RegionsActivity extends BaseActivity implements
    PartitionIndicatorAdapter.PartitionClickListener {

  private View outsideView;
  private ImageView closeButton;
  /**
   * Holds the RegionsFragment for each partition in list order. The pager adapter and the
   * page-change callback both index it by position, so it must stay in step with the partition
   * list given to the indicator.
   */
  private List fragments = new ArrayList();
  private MagicIndicator indicator;
  private ViewPager2 viewPager;
  /**
   * Read from the intent extra in onCreate. It selects whether curNewUserGroupId or curGroupId
   * picks the starting page, and it is handed to every fragment.
   */
  private boolean isNewComer;

  private void initData() {
    YYHomeModel.getInstance()
        .getSecondPartitionList(new RxNetClient.ResponseCallback<SafeJsonObject>() {
          @Override
          public void onError(Exception e) {
            e.printStackTrace();
          }

          @Override
          public void onResponse(SafeJsonObject response) {
            // A null response, any code other than 200, or a missing data object is ignored.
            // Errors are only printed, so the pages stay empty on any failure.
            if (response != null && response.readInt("code") == 200) {
              SafeJsonObject data = response.getObjectOrNull("data");
              if (data == null) {
                return;
              }
              // -1 marks an unset group id. A value already stored in YYHomeModel is kept, so the
              // server's curPartitionId only fills it in when nothing was set before.
              if (YYHomeModel.getInstance().curGroupId == -1) {
                YYHomeModel.getInstance().curGroupId = data.optLong("curPartitionId");
              }
              if (YYHomeModel.getInstance().curNewUserGroupId == -1) {
                YYHomeModel.getInstance().curNewUserGroupId = data.optLong("curPartitionId");
              }
              // partitionList arrives as a JSON string inside data and is parsed with Gson into
              // PartitionInfo objects.
              List<PartitionInfo> partitionList =
                  GsonFactory.getSingletonGson()
                      .fromJson(data.readString("partitionList"),
                          new TypeToken<List<PartitionInfo>>() {
                          }.getType());
              showPartitions(partitionList);
            }
          }
        });
  }

  private void initViews() {
    outsideView = findViewById(R.id.out_side);
    outsideView.setOnClickListener(v -> onOutsideClick(v));
    closeButton = (ImageView) findViewById(R.id.btn_close);
    closeButton.setOnClickListener(v -> onCloseClick(v));
    indicator = (MagicIndicator) findViewById(R.id.indicator);
    viewPager = (ViewPager2) findViewById(R.id.vp_page);
    // On API 29 and lower, the pager is padded at the bottom by the navigation bar height.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      int bottomPadding = ScreenUtils.getNavigationBarHeight(this);
      viewPager.setPadding(0, 0, 0, bottomPadding);
    }
  }

  /**
   * Rebuilds pages and tabs from a non-empty list and selects the current one. The starting
   * position is the last partition whose id equals the relevant group id, or 0 when none match.
   * For ids 5, 7, 9 with curGroupId 7 and isNewComer false, curPosition becomes 1.
   */
  private void showPartitions(List<PartitionInfo> partitionList) {
    if (ListUtils.isEmpty(partitionList)) {
      return;
    }
    // Cleared first so a later call replaces the pages instead of appending to them.
    fragments.clear();
    int curPosition = 0;
    for (int i = 0; i < partitionList.size(); i++) {
      if ((isNewComer ? partitionList.get(i).getId()
          == YYHomeModel.getInstance().curNewUserGroupId
          : partitionList.get(i).getId() == YYHomeModel.getInstance().curGroupId)) {
        curPosition = i;
      }
      fragments.add(RegionsFragment.newInstance(partitionList.get(i).getId(),
          partitionList.get(i).getPartitionName(), partitionList.get(i).getAllRegion(),
          isNewComer));
    }
    PartitionIndicatorAdapter partitionIndicatorAdapter =
        new PartitionIndicatorAdapter(this, partitionList, 0);
    partitionIndicatorAdapter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    // Tab clicks come back through onItemClick, which moves the pager.
    partitionIndicatorAdapter.setOnItemClickListener(this);
    // Arabic uses its own indicator mode
    partitionIndicatorAdapter.setMode(
        MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(this), Constants.LANG_AR) ?
            3
            : 2);
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdapter(partitionIndicatorAdapter);
    indicator.setNavigator(commonNavigator);

    LinearLayout titleContainer = commonNavigator.getTitleContainer();
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

    FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(RegionsActivity.this) {
      @Override
      public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
      }

      @Override public int getItemCount() {
        return fragments.size();
      }
    };
    // Keeps every page alive off-screen. The list is non-empty here, so the limit is at least 1.
    viewPager.setOffscreenPageLimit(fragments.size());
    viewPager.setAdapter(pagerAdapter);
    ViewPagerHelper.bind(indicator, viewPager);

    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Reflectively access the adapter's saved states, then refresh the selected fragment
        try {
          // On each page change, clears the FragmentStateAdapter's private map of saved fragment
          // states through reflection, so pages recreated later start without old state. It then
          // asks the selected fragment to refresh. Any failure, such as the field not being found,
          // is logged and skips the refresh.
          Field f = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
          f.setAccessible(true);
          ((LongSparseArray) f.get(pagerAdapter)).clear();
          RegionsFragment regionsFragment = (RegionsFragment) fragments.get(position);
          regionsFragment.refreshAdapter();
        } catch (Exception e) {
          LogUtil2.error("RegionsActivity", "onPageSelected error: " + e.getMessage());
        }
      }
    });

    // Opens the page found in the loop above, after the adapter is attached.
    viewPager.setCurrentItem(curPosition);
  }

  private void onOutsideClick(View view) {
    finish();
  }

  private void onCloseClick(View view) {
    finish();
  }

  public static void start(Activity activity, boolean isNewComer) {
    Intent starter = new Intent(activity, RegionsActivity.class);
    starter.putExtra("isNewComer", isNewComer);
    activity.startActivity(starter);
  }

  @Override
  public void onItemClick(int position) {
    viewPager.setCurrentItem(position);
  }

  protected void initContent() {
    initViews();
    initData();
  }

  /**
   * Window features and attributes are set before super.onCreate and setContentView, because
   * requestWindowFeature has to run before content is added. The window fills the screen with no
   * title bar and no dimming behind it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.dimAmount = 0.0f;
    getWindow().setAttributes(lp);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_regions);
    if (getIntent() != null) {
      isNewComer = getIntent().getBooleanExtra("isNewComer", false);
    }
    initContent();
  }
}
