// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): OnRefreshListener, told when the layout starts refreshing.
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface c_2 {
    void f0(RefreshLayout refreshLayout);
}
