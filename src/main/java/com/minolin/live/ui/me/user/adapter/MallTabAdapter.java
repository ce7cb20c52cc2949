/*
 * Supplies the mall page's tab strip. For each TabInfo it inflates a title view with the tab name
 * and an icon picked by tab id. It swaps text color and background when the navigator reports the
 * tab selected or deselected, and it forwards taps to a TabClickListener. The indicator it returns
 * has zero height and width, so the selected tab shows only through its title background. The
 * adapter never changes pages itself; the listener registered through setOnTabClickListener has to
 * do that from selectTab.
 */
package com.minolin.live.ui.me.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.core.mall.model.MallModel;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * Tabs are read by index on every getTitleView call, so the list must still hold at least
 * getCount() entries while the navigator builds its titles.
 */
public class MallTabAdapter extends CommonNavigatorAdapter {
	private Context context;
	private List<TabInfo> tabs;
	private int position;
	private int normalTextColor = R.color.color_222222;
	private int selectedTextColor = R.color.color_222222;
	private int indicatorColor = R.color.color_F1B677;
	/**
	 * Passed to LinePagerIndicator in getIndicator. Call setIndicatorMode before the navigator
	 * asks for the indicator, because a later change does not reach an indicator that is already
	 * built.
	 */
	private int indicatorMode = 0;
	private int textSize = 18;
	private Typeface typeface = Typeface.DEFAULT;

	public MallTabAdapter(Context context, List<TabInfo> tabs, int position) {
		this.context = context;
		this.tabs = tabs;
		this.position = position;
	}

	@Override
	public int getCount() {
		// A null tab list yields zero titles instead of failing.
		if (tabs == null) {
			return 0;
		}
		return tabs.size();
	}

	@Override
	public IPagerTitleView getTitleView(Context context, int index) {
		CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
		commonPagerTitleView.setContentView(R.layout.ly_indicator_mall_main);
		final View fl_tab = commonPagerTitleView.findViewById(R.id.fl_tab);
		final CircleImageView iv_tab = commonPagerTitleView.findViewById(R.id.iv_tab);
		final TextView tv_tab_name = commonPagerTitleView.findViewById(R.id.tv_tab_name);
		// The icon is chosen by comparing the tab id with the MallModel tab constants in turn. An
		// id that matches none of them leaves whatever image the layout declares.
		tv_tab_name.setText(tabs.get(index).getName());

		// 设置图片
		if (tabs.get(index).getId() == MallModel.TAB_ENTER) {
			iv_tab.setImageResource(R.drawable.tab_car);
		} else if (tabs.get(index).getId() == MallModel.TAB_HEADWEAR) {
			iv_tab.setImageResource(R.drawable.tab_headwear);
		} else if (tabs.get(index).getId() == MallModel.TAB_BUBBLE) {
			iv_tab.setImageResource(R.drawable.tab_bubble);
		} else if (tabs.get(index).getId() == MallModel.TAB_SOUNDWAVE) {
			iv_tab.setImageResource(R.drawable.tab_soundwave);
		} else if (tabs.get(index).getId() == MallModel.TAB_FLOATINGSCREEN) {
			iv_tab.setImageResource(R.drawable.tab_floatingscreen);
		} else if (tabs.get(index).getId() == MallModel.TAB_ENTRANCE_EFFECT) {
			iv_tab.setImageResource(R.drawable.tab_entrance_effect);
		}

		commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
			// selected state
			@Override
			public void onSelected(int index, int totalCount) {
				// Both callbacks set absolute values, so a title that flips between states any
				// number of times ends in the state last reported.
				tv_tab_name.setTextColor(Color.parseColor("#ffffff"));
				fl_tab.setBackgroundResource(R.drawable.bg_tab_mall_main_select);
			}

			// deselected state
			@Override
			public void onDeselected(int index, int totalCount) {
				// #80ffffff is white with alpha 0x80, about half opacity, which dims titles that
				// are not selected.
				tv_tab_name.setTextColor(Color.parseColor("#80ffffff"));
				fl_tab.setBackgroundResource(R.drawable.bg_tab_mall_main);
			}

			@Override
			public void onEnter(int i, int i1, float v, boolean b) {

			}

			@Override
			public void onLeave(int i, int i1, float v, boolean b) {

			}
		});
		// Only indicator_bg_ll takes taps. The captured index goes to dispatchTabClick, which
		// drops it when no listener is set.
		commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(v -> {
			dispatchTabClick(index, v);
		});

		return commonPagerTitleView;
	}

	@Override
	public IPagerIndicator getIndicator(Context context) {
		LinePagerIndicator indicator = new LinePagerIndicator(context);
		indicator.setMode(indicatorMode);
		// With zero line height and zero width, the indicator draws nothing visible.
		float lineHeight = 0f;
		indicator.setLineHeight(lineHeight);
		indicator.setLineWidth(0f);
		return indicator;
	}

	public void setIndicatorMode(int mode) {
		indicatorMode = mode;
	}

	private TabClickListener tabClickListener;

	private void dispatchTabClick(int position, View view) {
		if (tabClickListener != null) {
			tabClickListener.selectTab(position);
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops tap forwarding.
	 */
	public void setOnTabClickListener(TabClickListener onTabClickListener) {
		tabClickListener = onTabClickListener;
	}

	public interface TabClickListener {
		void selectTab(int position);
	}
}
