/*
 * Shows a 50dp strip with the selected couple's level progress, both partners' avatars and a
 * dropdown list of the user's couples. The selected couple id is kept in the static
 * CpModel.curCpId and shared with other code: getCpInfo fetches by that id, or fetches the top
 * couple when it is 0, and both routes end in setCpInfo. A tap on the head area loads the list
 * into a popup, and picking an entry stores its id and fetches that couple. onCpInfoUpdated
 * applies outside updates only when the logged-in user is a partner and the id matches the
 * selection or none is selected.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.cp.bean.CpInfo;
import com.minolin.core.cp.bean.SimpleCpInfo;
import com.minolin.core.cp.model.CpModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import app.urls.WebUrls;

public class CpExpView extends ConstraintLayout implements View.OnClickListener {

	private ViewGroup rootView;
	private TextView curLevelText;
	private TextView nextLevelText;
	private View bgProgressView;
	private ImageView progressImage;
	private TextView progressText;
	private double curLevelValue;
	/**
	 * Rounded target value for the next level; together with curLevelValue it sets the bar width.
	 */
	private long nextLevelNeedValue;
	/**
	 * Overwritten with the measured background width on setCpInfo once the background is measured.
	 */
	private int progressWidth = DensityUtil.dp2px(144);
	/**
	 * English symbols keep "." as the decimal separator in every app language.
	 */
	private DecimalFormat progressFormat;
	private View cpHeadView;
	/**
	 * Built once in initView and reused; each head tap refills its adapter before showing it.
	 */
	private PopupWindow cpListPopup;
	private CpAdapter cpAdapter;
	/**
	 * Set from the right partner on each setCpInfo.
	 */
	private long rightUid;
	private CircleImageView leftUserHead;
	private CircleImageView rightUserHead;

	public CpExpView(Context context) {
		super(context);
		initView(context);
	}

	public CpExpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CpExpView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Inflates the layout, wires the popup list and the click listeners, and shows the cached
	 * login user's avatar on the left until pair data replaces it.
	 */
	private void initView(Context context) {
		progressFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		// With attachToRoot true the inflater returns this view itself, so the next lines give
		// this view a full-width, 50dp-high layout.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cp_exp_view, this,
				true);
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams
				.MATCH_PARENT, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50));
		rootView.setLayoutParams(layoutParams);
		curLevelText = rootView.findViewById(R.id.tv_cur_level);
		bgProgressView = rootView.findViewById(R.id.iv_bg_progress);
		progressImage = rootView.findViewById(R.id.iv_progress);
		progressText = rootView.findViewById(R.id.tv_progress);
		nextLevelText = rootView.findViewById(R.id.tv_next_level);
		cpHeadView = rootView.findViewById(R.id.fl_cp_head);
		leftUserHead = rootView.findViewById(R.id.left_user_head);
		rightUserHead = rootView.findViewById(R.id.right_user_head);

		UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
		if (userInfo != null) {
			ImageLoader.loadAvatar(context, userInfo.getAvatar(), leftUserHead);
		}

		View popupContainer = LayoutInflater.from(context).inflate(R.layout.dialog_cp_list, null);
		RecyclerView listView = popupContainer.findViewById(R.id.cp_list);
		listView.setLayoutManager(new LinearLayoutManager(context));
		listView.setAdapter(cpAdapter = new CpAdapter());
		cpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int
					position) {
				// Guards against a stale position after the list has been replaced.
				if (position < cpAdapter.getItemCount()) {
					SimpleCpInfo cpInfo = cpAdapter.getItem(position);
					if (cpInfo != null) {
						// The choice is stored statically so later getCpInfo and onCpInfoUpdated
						// calls follow the selected couple.
						CpModel.curCpId = cpInfo.getCpId();
						fetchCpInfoById(CpModel.curCpId);
						cpListPopup.dismiss();
					}
				}
			}
		});
		int popupWidth = DensityUtil.dp2px(78);
		// A 78dp-wide, content-high, focusable popup.
		cpListPopup = new PopupWindow(popupContainer, popupWidth, ViewGroup.LayoutParams
				.WRAP_CONTENT,
				true);
		// A tap on the popup container outside the list rows closes it.
		popupContainer.setOnClickListener(v -> dismissPopup(v));
		bgProgressView.setOnClickListener(this);
		progressImage.setOnClickListener(this);
		progressText.setOnClickListener(this);
		cpHeadView.setOnClickListener(this);
	}

	private void dismissPopup(View view) {
		cpListPopup.dismiss();
	}

	/**
	 * Each row shows only the two avatars of a couple, loaded without cache; row clicks are
	 * handled in initView.
	 */
	public static class CpAdapter extends BaseQuickAdapter<SimpleCpInfo, BaseViewHolder> {


		public CpAdapter() {
			super(R.layout.item_cp);
		}

		@Override
		protected void convert(BaseViewHolder helper, SimpleCpInfo item) {
			ImageView leftHead = helper.getView(R.id.left_user_head);
			ImageView rightHead = helper.getView(R.id.right_user_head);
			ImageLoader.loadImageNoCache(item.getLeftAvatar(), leftHead);
			ImageLoader.loadImageNoCache(item.getRightAvatar(), rightHead);
		}
	}

	/**
	 * Fetches the couple list on every head tap; the popup opens under the head view only after a
	 * successful, non-null reply, and errors are only printed.
	 */
	private void getPanelCpList() {
		CpModel.getInstance().getPanelCpList(new RxNetClient.ResponseCallback<ServiceResult<List<SimpleCpInfo>>>() {
			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(ServiceResult result) {
				if (result != null && result.isSuccess()) {
					if (result.getData() != null && cpListPopup != null) {
						// The callback gets a raw ServiceResult, so the data is cast to the list
						// type.
						cpAdapter.setNewData((List<SimpleCpInfo>) result.getData());
						cpListPopup.showAsDropDown(cpHeadView, 0, DensityUtil.dp2px(0),
								Gravity.TOP);
					}
				}
			}
		});
	}

	private void getTopCpInfo() {
		CpModel.getInstance().getPanelTopCp(new RxNetClient.ResponseCallback<ServiceResult<CpInfo>>() {
			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(ServiceResult result) {
				if (result != null && result.isSuccess()) {
					setCpInfo((CpInfo) result.getData());
				}
			}
		});
	}

	private void fetchCpInfoById(long cpId) {
		CpModel.getInstance().getPanelCpById(cpId, new RxNetClient.ResponseCallback<ServiceResult<CpInfo>>() {
			@Override
			public void onError(Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(ServiceResult result) {
				if (result != null && result.isSuccess()) {
					setCpInfo((CpInfo) result.getData());
				}
			}
		});
	}

	/**
	 * Refreshes through getCpInfo; cancelRefresh removes any pending post of it from this view's
	 * queue.
	 */
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			getCpInfo();
		}
	};

	/**
	 * Ignores null data and calls that come before initView has run. Example: cur 30, next 120 and
	 * a 400px background give a 100px bar; when the current and next levels are equal only the
	 * current value is shown, the next label is hidden and the bar is full.
	 */
	public void setCpInfo(CpInfo cpInfo) {
		if (cpInfo == null || bgProgressView == null) {
			return;
		}
		// Writes the shown couple back as the selection, so a top-couple result becomes the id
		// used by later refreshes.
		CpModel.curCpId = cpInfo.getCpId();
		curLevelText.setText("Lv." + cpInfo.getCurCpLevel());
		nextLevelText.setText("Lv." + cpInfo.getNextCpLevel());
		curLevelValue = cpInfo.getCurLevelValue() < 0 ? 0 : cpInfo.getCurLevelValue();
		nextLevelNeedValue = cpInfo.getNextLevelNeedValue() < 0 ? 0 :
				Math.round(cpInfo.getNextLevelNeedValue());
		String curStr = progressFormat.format(curLevelValue);
		if (cpInfo.getCurCpLevel() == cpInfo.getNextCpLevel()) {
			progressText.setText(curStr);
			nextLevelText.setVisibility(View.INVISIBLE);
		} else {
			progressText.setText(curStr + "/" + FormatUtils.formatCount(nextLevelNeedValue));
			nextLevelText.setVisibility(View.VISIBLE);
		}
		// The bar takes the background's measured width, which is 0 before the first layout pass,
		// so the last known width is kept until then.
		int measuredWidth = bgProgressView.getMeasuredWidth();
		// Keeps the last known width, starting at 144dp, when the background has not been measured
		// yet.
		if (measuredWidth > 0) {
			progressWidth = measuredWidth;
		}
		LayoutParams params = (LayoutParams) progressImage.getLayoutParams();
		if (curLevelValue >= nextLevelNeedValue || cpInfo.getCurCpLevel() == cpInfo
				.getNextCpLevel()) {
			params.width = progressWidth;
		} else if (nextLevelNeedValue > 0) {
			params.width = (int) (curLevelValue / nextLevelNeedValue * progressWidth);
		}
		progressImage.setLayoutParams(params);
		// A missing partner leaves the previous avatar, and for the right side also the previous
		// rightUid.
		if (cpInfo.getLeftUser() != null) {
			ImageLoader.loadImageNoCache(cpInfo.getLeftUser().getAvatar(), leftUserHead);
		}
		if (cpInfo.getRightUser() != null) {
			rightUid = cpInfo.getRightUser().getUid();
			ImageLoader.loadImageNoCache(cpInfo.getRightUser().getAvatar(), rightUserHead);
		}
	}

	public void cancelRefresh() {
		this.removeCallbacks(refreshRunnable);
	}

	/**
	 * Drops updates that lack either partner, that are not about the logged-in user, or that are
	 * about a couple other than the one selected.
	 */
	public void onCpInfoUpdated(CpInfo cpInfo) {
		if (cpInfo != null && cpInfo.getLeftUser() != null && cpInfo.getRightUser() != null) {
			if (cpInfo.getLeftUser().getUid() == CoreManager.getCore(IAuthCore.class)
					.getCurrentUid() || cpInfo.getRightUser().getUid() ==
					CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
				if (CpModel.curCpId == 0 || CpModel.curCpId == cpInfo.getCpId()) {
					setCpInfo(cpInfo);
				}
			}
		}
	}

	/**
	 * Fetches by the selected id, or the top couple when nothing is selected yet.
	 */
	public void getCpInfo() {
		if (CpModel.curCpId > 0) {
			fetchCpInfoById(CpModel.curCpId);
		} else {
			getTopCpInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_bg_progress:
			case R.id.iv_progress:
			case R.id.tv_progress:
				// Any of the three progress views opens the garden page for the selected couple
				// with the logged-in uid as targetUid, or the rules page when nothing is selected.
				if (CpModel.curCpId > 0) {
					CommonWebViewActivity.start(getContext(), WebUrls.CP_GARDEN + "?cpId=" +
							CpModel.curCpId + "&targetUid=" +
							CoreManager.getCore(IAuthCore.class).getCurrentUid());
				} else {
					CommonWebViewActivity.start(getContext(), WebUrls.CP_GARDEN_RULE);
				}
				break;
			case R.id.fl_cp_head:
				getPanelCpList();
				break;
		}
	}
}
