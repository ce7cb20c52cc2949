package com.minolin.live.ui.me.bills.adapter;

import androidx.fragment.app.FragmentManager;

import com.minolin.live.ui.me.bills.fragment.BillIncomeFragment;
import com.minolin.live.ui.me.bills.fragment.WithdrawBillsFragment;

import java.util.Arrays;

/**
 * The withdrawal bills' two pages, in the order of bill_withdraw_titles: the diamonds received
 * (gift income) and the diamonds withdrawn.
 */
public class WithdrawBillsPagerAdapter extends BillsFragmentPagerAdapter {

    public WithdrawBillsPagerAdapter(FragmentManager fm) {
        super(fm);
        setFragments(Arrays.asList(new BillIncomeFragment(), new WithdrawBillsFragment()));
    }
}
