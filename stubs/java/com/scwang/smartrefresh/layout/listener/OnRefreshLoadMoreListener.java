// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): OnRefreshLoadMoreListener, one listener for both.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
