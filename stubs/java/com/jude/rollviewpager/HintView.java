// Stand-in for RollViewPager (com.jude; not served by Maven Central): the page indicator a RollPagerView shows.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
