/*
 * View callbacks: show one zone square bean, or an empty state instead.
 */
package com.minolin.live.ui.newfind.view;

import com.minolin.core.find.family.bean.ZoneSquareInfo;
import com.minolin.libcommon.base.BaseView;

public interface ZoneSquareView extends BaseView {

    void showZoneSquare(ZoneSquareInfo mainBean);

    void showEmpty();
}
