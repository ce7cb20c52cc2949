package com.minolin.live.presenter.shopping;

import com.minolin.core.home.TabInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.base.BaseView;
import com.minolin.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dress-up mall's presenter: its tabs, in the order of DressUpMallActivity's pages (cars, then
 * headwear).
 */
public class DressUpPresenter extends BasePresenter<BaseView> {

    public List<TabInfo> getTabInfos() {
        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(1, BasicConfig.INSTANCE.getAppContext().getString(R.string.mall_vehicle)));
        tabs.add(new TabInfo(0, BasicConfig.INSTANCE.getAppContext().getString(R.string.mall_headwear)));
        return tabs;
    }
}
