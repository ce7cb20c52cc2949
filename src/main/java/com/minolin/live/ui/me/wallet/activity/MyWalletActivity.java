/*
 * A wallet screen whose pages depend on the "count" intent extra: 1 shows only the gold recharge
 * page, 2 shows only the diamond earnings page, and any other value shows both, recharge first.
 * Two indicator TextViews act as tabs. Tapping one calls highlightTab, which recolours the tabs
 * and moves the ViewPager; swiping the pager calls highlightTab through the page-change listener.
 * This keeps the tabs and the pager in step in both directions. The toolbar's right button opens a
 * bills screen that also depends on count.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.content.Intent;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.bills.activity.BillActivity;
import com.minolin.live.ui.me.bills.activity.WithdrawBillsActivity;
import com.minolin.live.ui.me.wallet.fragment.EarningsFragment;
import com.minolin.live.ui.me.wallet.fragment.RechargeFragment;

import java.util.ArrayList;
import java.util.List;

import com.minolin.live.base.adapter.TabFragmentAdapter;

public class MyWalletActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	AppToolBar mToolBar;

	@BindView(R.id.viewpager)
	ViewPager mViewPager;

	/**
	 * The list order follows this id order: recharge at index 0 and earnings at index 1. Both tab
	 * taps and pager positions rely on that order.
	 */
	@BindViews({
		R.id.indicator_recharge_tv, R.id.indicator_earnings_tv
	})
	List<TextView> mIndicatorTvs;

	private List<Fragment> fragments;

	/**
	 * The page mode read from the intent in onCreate; the toolbar's right button also checks it.
	 */
	private int count;

	/**
	 * The tab is matched by view id: the chosen tab gets white text and the selector background,
	 * and the others get pale pink text and no background. The pager moves only if v itself is in
	 * the list, and indexOf gives the page, so the earnings tab moves to page 1.
	 */
	private void highlightTab(View v) {
		for (TextView t : mIndicatorTvs) {
			if (t.getId() == v.getId()) {
				t.setTextColor(Color.parseColor("#FFFFFF"));
				t.setBackgroundResource(R.drawable.bg_wallet_my_selector);
			} else {
				t.setTextColor(Color.parseColor("#FFDEE2"));
				t.setBackground(null);
			}
		}
		int index = mIndicatorTvs.indexOf(v);
		if (index >= 0) {
			mViewPager.setCurrentItem(index, true);
		}
	}

	/** count 1 shows the gold (recharge) page, 2 the diamond (earnings) page, any other both. */
	public static void start(Context context, int count) {
		context.startActivity(new Intent(context, MyWalletActivity.class).putExtra("count", count));
	}

	private void onBackClicked(View v) {
		finish();
	}

	@OnClick(R.id.indicator_earnings_tv)
	void onClickEarnings(View v) {
		highlightTab(v);
	}

	@OnClick(R.id.indicator_recharge_tv)
	void onClickRecharge(View v) {
		highlightTab(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_layout);
		ButterKnife.bind(this);

		// When the extra is missing, the default is 0, which falls into the both-pages branch.
		count = getIntent().getIntExtra("count",0);
		mToolBar.setOnBackBtnListener(this::onBackClicked);
		mToolBar.setOnRightImgBtnClickListener(new AppToolBar.OnRightImgBtnClickListener() {
			@Override
			public void onRightImgBtnClick() {
				// For any count other than 1 or 2, including the two-page case, the right button
				// opens nothing.
				if(count==1){
					startActivity(new Intent(MyWalletActivity.this, BillActivity.class));
				}else if(count==2){
					startActivity(new Intent(MyWalletActivity.this, WithdrawBillsActivity.class));
				}

			}
		});
		fragments = new ArrayList<>();

		if(count == 1){
			fragments.add(new RechargeFragment());
			mToolBar.setTitle("我的金币");
		}else if(count == 2){
			fragments.add(new EarningsFragment());
			mToolBar.setTitle("我的钻石");
		}else {
			// In the two-page case the title stays "gold" whichever page is showing.
			fragments.add(new RechargeFragment());
			mToolBar.setTitle("我的金币");
			fragments.add(new EarningsFragment());
		}
		mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {
			}

			@Override
			public void onPageSelected(int position) {
				// The page position is used as an index into mIndicatorTvs, so page 0 highlights
				// the recharge tab and page 1 the earnings tab.
				highlightTab(mIndicatorTvs.get(position));
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}
}
