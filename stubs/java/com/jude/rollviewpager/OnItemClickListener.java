// Stand-in for RollViewPager (com.jude; not served by Maven Central): told which page was tapped.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
