// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): how a header or footer moves; Translate moves it with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
