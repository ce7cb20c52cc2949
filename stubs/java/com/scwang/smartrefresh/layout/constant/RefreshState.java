// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the layout's states, as told to headers and footers.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, Refreshing, Loading, RefreshFinish, LoadFinish
}
