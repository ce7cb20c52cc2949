// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): OnRefreshLoadMoreListener, one listener for both.
package com.scwang.smartrefresh.layout.f;

public interface d_2 extends c_2, a_2 {
}
