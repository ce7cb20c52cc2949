/*
 * Supplies ViewPager2 with pages from a fragment list given at construction. Position i shows the
 * i-th fragment, and the list size sets the page count. The raw List field is cast back to
 * Fragment on each lookup.
 */
package com.minolin.live.room.face.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FacePagerAdapter extends FragmentStateAdapter {
    private List fragments;

    public FacePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
