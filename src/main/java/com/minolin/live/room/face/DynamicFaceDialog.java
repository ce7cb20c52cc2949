/*
 * A bottom-sheet dialog for picking animated faces, with two tab rows. The main row is fixed at
 * three groups (0 to 2). Choosing one sets roomLevel and reloads the face list from IRoomCore.
 * Each returned CommonFaceInfo becomes one FaceFragment page and one TabInfo in the second row,
 * which follows the pager. The page-change callback moves the second indicator and records
 * currentPage, which is restored after every reload. The dialog is registered with EventBus from
 * onCreate to onDestroy for room events.
 */
package com.minolin.live.room.face;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DisplayUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.minolin.core.bean.CommonFaceInfo;
import com.minolin.core.home.TabInfo;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.IRoomCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.room.face.adapter.FacePagerAdapter;
import com.minolin.live.room.face.adapter.FaceTabAdapter;
import com.minolin.live.room.face.fragment.FaceFragment;
import com.minolin.live.ui.home.adpater.TabClickListener;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFaceDialog extends BaseDialogFragment implements TabClickListener {

    private View rootView;
    private ViewPager2 viewPager;
    private MagicIndicator indicator;
    private MagicIndicator mainIndicator;
    private FaceTabAdapter faceTabAdapter;
    private FacePagerAdapter pagerAdapter;
    /**
     * Backing list of faceTabAdapter; it is cleared and refilled in place, so notifyDataSetChanged
     * shows the new tabs.
     */
    private final List<TabInfo> tabInfos = new ArrayList<>();
    /**
     * One page per face group, in the same order as tabInfos; handed to every FacePagerAdapter
     * built here.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Last page selected in the pager; kept across reloads, so switching the main tab reopens the
     * pager at the same index.
     */
    private int currentPage = 0;
    /**
     * Last successful response; onRoomEvent redraws only when this is non-empty.
     */
    private List<CommonFaceInfo> faceList = new ArrayList<>();
    /**
     * Index of the selected main tab, also sent as the group argument to getFacialAnimationList.
     */
    private int roomLevel = 0;//默认是普通分组

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // faceTabAdapter is first built in setupTabs during onCreateView, so this matters only
        // when an instance that already has views attaches again after onDetach cleared the
        // listener.
        if (faceTabAdapter != null) {
            faceTabAdapter.setOnTabClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_bottom_face, container, false);
        // getDialog is already non-null here, because onCreateDialog runs before onCreateView.
        getDialog().setCancelable(true);
        initViews();
        // The first fetch uses the current roomLevel, which is 0 on a new instance.
        loadFaces();
        return rootView;
    }

    private void initViews() {
        mainIndicator = rootView.findViewById(R.id.main_indicator);
        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.viewpager);
        // The pager neither saves nor restores its own state, so after recreation its pages come
        // only from the next fetch.
        viewPager.setSaveEnabled(false); 
        disableSwipeForDevice(); 
        setupTabs();
    }

    private void onTabClicked(int position) {
        // The main indicator is not attached to the pager, so it is moved by hand.
        mainIndicator.onPageSelected(position);
        roomLevel = position;
        loadFaces();
    }

    private void loadFaces() {
        IRoomCore roomCore = CoreManager.getCore(IRoomCore.class);
        roomCore.getFacialAnimationList(roomLevel, new RxNetClient.ResponseCallback<ServiceResult<List<CommonFaceInfo>>>() {
            @Override
            public void onResponse(ServiceResult<List<CommonFaceInfo>> response) {
                // A failed response or null data leaves the current pages as they are; onError
                // only prints the error.
                if (response.isSuccess() && response.getData() != null) {
                    faceList = response.getData();

                    // pagerAdapter is set in setupTabs before loadFaces runs, so this holds once
                    // the views exist.
                    if (pagerAdapter != null) {
                        // An empty list keeps the old tabs and pages.
                        if (!faceList.isEmpty()) {
                            tabInfos.clear();
                            fragments.clear();
                            for (int i = 0; i < faceList.size(); i++) {
                                CommonFaceInfo face = faceList.get(i);
                                FaceFragment faceFragment = FaceFragment.newInstance(face.getEnjoyLists(), face.getRoomLevel());
                                fragments.add(faceFragment);
                                TabInfo tabInfo = new TabInfo(face.getImgUrl(), face.getSelectedImgUrl(),
                                        face.getRoomLevelPic(), face.getRoomLevel());
                                tabInfos.add(tabInfo);
                            }
                            if (fragments.size() > 0) {
                                // The offscreen limit equals the page count, so every face page
                                // stays created; for example, 4 groups give a limit of 4.
                                viewPager.setOffscreenPageLimit(fragments.size());
                            }
                            faceTabAdapter.notifyDataSetChanged();
                            // A fresh adapter over the refilled list replaces the old one, so the
                            // pager builds every page again.
                            pagerAdapter = new FacePagerAdapter(getChildFragmentManager(), getLifecycle(), fragments);
                            viewPager.setAdapter(pagerAdapter);
                            // The saved index is reused: the indicator moves first, then the pager
                            // jumps without animation.
                            indicator.onPageSelected(currentPage);
                            viewPager.setCurrentItem(currentPage, false);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void disableSwipeForDevice() {
        // Swipe is turned off only for this exact model string. Tab clicks still change pages
        // through onTabClick.
        if ("vivo Z1i".equals(Build.MODEL)) { 
            viewPager.setUserInputEnabled(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), R.style.FaceBottomDialog);
    }

    public void setupTabs() {
        List<TabInfo> tabList = new ArrayList<>();
        // Tab ids 0, 1 and 2 match the click positions that onTabClicked stores as roomLevel.
        tabList.add(new TabInfo(0, BasicConfig.INSTANCE.getAppContext().getString(R.string.normal)));
        tabList.add(new TabInfo(1, BasicConfig.INSTANCE.getAppContext().getString(R.string.sound_effect)));
        tabList.add(new TabInfo(2, BasicConfig.INSTANCE.getAppContext().getString(R.string.room_level)));

        // Fully qualified because the imported FaceTabAdapter with the same simple name drives the
        // second row.
        com.minolin.live.ui.home.adpater.FaceTabAdapter adapter = new com.minolin.live.ui.home.adpater.FaceTabAdapter(tabList);
        CommonNavigator commonNavigator = new CommonNavigator(BasicConfig.INSTANCE.getAppContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setLeftPadding(DisplayUtils.dimenResToPx(R.dimen.dp_15));
        commonNavigator.setRightPadding(DisplayUtils.dimenResToPx(R.dimen.dp_15));
        commonNavigator.setAdapter(adapter);
        mainIndicator.setNavigator(commonNavigator);
        // Main-row clicks go through onTabClicked; second-row clicks arrive through onTabClick.
        adapter.setOnTabClickListener(position -> {
            onTabClicked(position);
        });

        // Built only once, so tabInfos stays bound to the same adapter when views are created
        // again.
        if (faceTabAdapter == null) {
            faceTabAdapter = new FaceTabAdapter(tabInfos);
            faceTabAdapter.setOnTabClickListener(this);
        }

        CommonNavigator commonNavigator2 = new CommonNavigator(BasicConfig.INSTANCE.getAppContext());
        commonNavigator2.setAdjustMode(false);
        commonNavigator2.setEnablePivotScroll(true);
        commonNavigator2.setLeftPadding(DisplayUtils.dimenResToPx(R.dimen.dp_15));
        commonNavigator2.setRightPadding(DisplayUtils.dimenResToPx(R.dimen.dp_15));
        commonNavigator2.setAdapter(faceTabAdapter);
        indicator.setNavigator(commonNavigator2);

        // The first adapter may wrap an empty fragment list; loadFaces replaces it when data
        // arrives.
        pagerAdapter = new FacePagerAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Unregistered in onDetach.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setCurrentItem(currentPage, false);
        // The main indicator starts on roomLevel, which survives view recreation on the same
        // instance.
        mainIndicator.onPageSelected(roomLevel);
    }

    @Override
    public void onTabClick(int position) {
        // Jumps without animation; pageChangeCallback then updates the indicator and currentPage.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is printed and swallowed, so callers never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Clears the listener and the callback so that neither keeps pointing into this dialog
        // after it detaches.
        if (faceTabAdapter != null) {
            faceTabAdapter.setOnTabClickListener(null);
        }
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDetach();
    }

    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            indicator.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            // Drop the pager adapter's saved fragment states
            try {
                // Reads FragmentStateAdapter's private mSavedStates by reflection and empties it
                // on each selection, so recreated pages start without earlier saved state.
                Field field = FragmentStateAdapter.class.getDeclaredField("mSavedStates");
                field.setAccessible(true);
                LongSparseArray<?> mSavedStates = (LongSparseArray<?>) field.get(pagerAdapter);
                mSavedStates.clear();
            } catch (Exception e) {
                // If the field cannot be read, the error is logged and the indicator still
                // updates.
                LogUtil2.error("DynamicFaceDialog", "onPageSelected error: " + e.getMessage());
            }
            indicator.onPageSelected(position);
            currentPage = position;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEvent(RoomEvent roomEvent) {
        if (null != roomEvent) {
            // Only event code 1015 is handled, and it redraws the second tab row only after a list
            // has loaded and the adapter exists.
            if (roomEvent.getEvent() == 1015) {
                if (!ListUtils.isEmpty(faceList) && faceTabAdapter != null) {
                    faceTabAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
