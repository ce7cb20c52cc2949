package com.minolin.live.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * TabPagerAdapter under the name the rank screens use.
 */
public class TabFragmentAdapter extends TabPagerAdapter {

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
