/*
 * Callbacks for a friend list view: show the list, toggle loading and refresh, and end loading or
 * refresh.
 */
package com.minolin.live.ui.newfind.view;

import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface NewFindView extends BaseView {
    void showFriendList(List data);

    void setLoadingState(boolean state);
    void stopLoading();

    void stopRefresh();

    void setRefreshEnabled(boolean state);

}
