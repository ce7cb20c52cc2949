/*
 * Supplies title views for a tab strip, one per label. A deselected title shows its label text
 * with no background. The selected title drops its text and shows one of seven background images
 * chosen by tab index. Taps on a title reach the shared TabClickListener as the tab index. No
 * pager indicator is supplied, so the selected tab shows only through its title background.
 */
package com.minolin.live.ui.me.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.home.adpater.TabClickListener;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class SvipTabAdapter extends CommonNavigatorAdapter {
	private Context context;
	private List<String> labels;
	private TabClickListener listener;


	public SvipTabAdapter(Context context, List<String> labels) {
		this.context = context;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// A null label list yields zero titles.
		if (labels == null) {
			return 0;
		}
		return labels.size();
	}

	@Override
	public IPagerTitleView getTitleView(Context context, final int index) {
		final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
		commonPagerTitleView.setContentView(R.layout.ly_indicator_svip);
		final TextView tvNameInd = commonPagerTitleView.findViewById(R.id.tv_name_ind);
		// Concatenating with an empty string turns a null label into the text "null" rather than
		// throwing.
		tvNameInd.setText("" + labels.get(index));
		commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
			// selected state
			@Override
			public void onSelected(int index, int totalCount) {
				// 设置图片
				switch (index) {
					// Indexes 0 to 6 map to the seven tab_svip images in order, and any higher
					// index reuses the first. So a strip of 8 labels shows tab_svip_1 on both the
					// first and the eighth tab.
					case 0:
						tvNameInd.setBackgroundResource(R.drawable.tab_svip_1);
						break;
					case 1:
						tvNameInd.setBackgroundResource(R.drawable.tab_svip_2);
						break;
					case 2:
						tvNameInd.setBackgroundResource(R.drawable.tab_svip_3);
						break;
					case 3:
						tvNameInd.setBackgroundResource(R.drawable.tab_svip_4);
						break;
					case 4:
						tvNameInd.setBackgroundResource(R.drawable.tab_svip_5);
						break;
					case 5:
						tvNameInd.setBackgroundResource(R.drawable.tab_svip_6);
						break;
					case 6:
						tvNameInd.setBackgroundResource(R.drawable.tab_svip_7);
						break;
					default:
						tvNameInd.setBackgroundResource(R.drawable.tab_svip_1);
						break;
				}
				// Clearing the text leaves the background image on its own. onDeselected restores
				// the label from the list, so the list must still hold this index at that point.
				tvNameInd.setText("");
			}

			// deselected state
			@Override
			public void onDeselected(int index, int totalCount) {
				// Resource id 0 removes the background.
				tvNameInd.setBackgroundResource(0);
				tvNameInd.setText("" + labels.get(index));
			}

			@Override
			public void onEnter(int i, int i1, float v, boolean b) {

			}

			@Override
			public void onLeave(int i, int i1, float v, boolean b) {

			}
		});
		// Only view_ind is clickable. Taps reach onTabClick with the tab index, or are dropped
		// when no listener is set.
		commonPagerTitleView.findViewById(R.id.view_ind).setOnClickListener(v -> {
			dispatchItemClick(index, v);
		});
		return commonPagerTitleView;
	}

	@Override
	public IPagerIndicator getIndicator(Context context) {
		// Returning null supplies no indicator line.
		return null;
	}

	private void dispatchItemClick(int position, View view) {
		if (listener != null) {
			listener.onTabClick(position);
		}
	}

	/**
	 * Replaces any earlier listener; null stops tap forwarding.
	 */
	public void setOnItemClickListener(TabClickListener listener) {
		this.listener = listener;
	}
}
