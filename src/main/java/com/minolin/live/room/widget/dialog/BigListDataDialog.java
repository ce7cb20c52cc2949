/*
 * A bottom-anchored dialog fragment that lists a room's consumption records. `type` picks spending
 * (1) or income (2), and `dataType` picks the period: day (1), week (2) or all (3). Tab clicks go
 * through `selectTab` and radio changes go through `onCheckedChanged`; both update those two
 * fields and end in `changeDataType`, which shows loading and calls `loadData`. `loadData` posts
 * `uid`, `type` and `dataType` to the queryByType endpoint and applies the reply only if both
 * fields still match the values at request time. `onCreateView` must read `uid` from the current
 * room before `initRecyclerView` issues the first request, and tapping a row opens a user info
 * dialog for that row's uid.
 */
package com.minolin.live.room.widget.dialog;

import params.RequestParams;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.UriProvider;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.queue.bean.RoomConsumeInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.room.avroom.adapter.RoomConsumeListAdapter;

import java.util.List;
import java.util.Map;

public class BigListDataDialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.user_rank)
    RadioGroup userRank;

    @BindView(R.id.bu_pay_tab)
    TextView buPayTab;
    @BindView(R.id.bu_imcome_tab)
    TextView buImcomeTab;
    @BindView(R.id.iv_close_dialog)
    ImageView ivCloseDialog;
    @BindView(R.id.rv_pay_income_list)
    RecyclerView rvPayIncomeList;

    /**
     * Owner uid from the current `RoomInfo`; it stays 0 when no room info exists at view creation,
     * and that 0 is then sent as the request uid.
     */
    private long uid;
    //1:支出，2:收入
    private int type = 1;
    //1:本日，2:本周，3:全部
    private int dataType = 1;
    private View emptyView;
    private LoadingListener loadingListener;
    private RoomConsumeListAdapter adapter;
    Unbinder unbinder;

    /**
     * Optional loading hooks: each `showLoading` from `changeDataType` is matched by `hideLoading`
     * on either response or error, and a null listener skips both.
     */
    public interface LoadingListener {
        void showLoading();

        void hideLoading();
    }

    /**
     * When `isTypeChange` is false, a repeat of the current period is ignored; when true, the
     * reload goes ahead even with an unchanged `dataType`, because `selectTab` has already reset
     * it to 1. For example, on the week period tapping income sets `dataType` to 1, and
     * `changeDataType(1, true)` still reloads.
     */
    private void changeDataType(int dataType, boolean isTypeChange) {
        if (isTypeChange) {
        } else {
            if (dataType == this.dataType) {
                return;
            }
        }
        this.dataType = dataType;
        if (loadingListener != null) {
            loadingListener.showLoading();
        }
        loadData();
    }

    private void loadData() {
        // Captured so the callback can drop stale replies: if a spending/day request is pending
        // and the user switches to income, `reqType` 1 no longer equals `type` 2 and the reply is
        // ignored.
        final int reqType = type;
        final int reqDataType = dataType;
        Map<String, String> param = RequestParams.create();
        param.put("uid", String.valueOf(uid));
        param.put("dataType", String.valueOf(dataType));
        param.put("type", String.valueOf(type));
        String url = UriProvider.JAVA_WEB_URL + "/roomctrb/queryByType";
        RxNetClient.getInstance().request(url, param, new RxNetClient.ResponseCallback<ServiceResult<List<RoomConsumeInfo>>>() {
            @Override
            public void onError(Exception error) {
                if (loadingListener != null) {
                    loadingListener.hideLoading();
                }
            }

            @Override
            public void onResponse(ServiceResult<List<RoomConsumeInfo>> result) {
                if (loadingListener != null) {
                    loadingListener.hideLoading();
                }
                // A failed call or null data leaves the previous list and empty view as they were;
                // a successful empty list shows the empty view.
                if (reqType == type && reqDataType == dataType && result.isSuccess() && result.getData() != null) {
                    emptyView.setVisibility(result.getData().size() > 0 ? View.GONE : View.VISIBLE);
                    adapter.setNewData(result.getData());
                }
            }
        });
    }


    private void initRecyclerView() {
        rvPayIncomeList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RoomConsumeListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        rvPayIncomeList.setAdapter(adapter);
        // The first load uses the defaults, spending and day.
        loadData();
    }

    private void initTabs() {
        // Pre-selects the pay tab to match the default `type` of 1.
        buPayTab.setSelected(true);
        buPayTab.setOnClickListener(this::onPayTabClick);
        buImcomeTab.setOnClickListener(this::onIncomeTabClick);
        userRank.setOnCheckedChangeListener(this);
    }

    private void onPayTabClick(View v) {
        selectTab(1);
    }

    private void onIncomeTabClick(View v) {
        selectTab(2);
    }

    /**
     * Tapping the current tab returns early. Otherwise the adapter's `showType` is set to 0 for
     * spending and 1 for income, and the period goes back to day.
     */
    private void selectTab(int type) {
        if (type == this.type) {
            return;
        } else {
            if (adapter != null) {
                if (type == 1) {
                    adapter.showType = 0;
                } else {
                    adapter.showType = 1;
                }
            }
            this.dataType = 1;

        }

        this.type = type;
        buPayTab.setSelected(type == 1);
        buImcomeTab.setSelected(type == 2);
        // If day was not already checked, this fires `onCheckedChanged`, which calls
        // `changeDataType(1, false)`. That call returns early because `dataType` is already 1, so
        // the forced call on the next line issues the only request per tab switch.
        userRank.check(R.id.rb_tab_day);
        changeDataType(dataType, true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the three period buttons are ignored.
        switch (checkedId) {
            case R.id.rb_tab_day: {
                //本日
                changeDataType(1, false);

                break;
            }
            case R.id.rb_tab_week: {
                //本周
                changeDataType(2, false);

                break;
            }
            case R.id.rb_tab_all: {
                //所有
                changeDataType(3, false);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dialog: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window content view is passed only to build layout params; the layout is not
        // attached to it here.
        View view = inflater.inflate(R.layout.dialog_big_list_data, (ViewGroup) window.findViewById(android.R.id.content), false);
        unbinder = ButterKnife.bind(this, view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            this.uid = roomInfo.getUid();
        }
        // The close button gets its click listener here.
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        emptyView = view.findViewById(R.id.tv_no_data);
        unbinder = ButterKnife.bind(this, view);
        initTabs();
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commit();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the list from the dialog's own adapter and returns on an empty list; `position`
        // indexes into that list.
        List<RoomConsumeInfo> data = this.adapter.getData();
        if (ListUtils.isEmpty(data)) {
            return;
        }
        YiYaUserInfoDialog.newInstance(data.get(position).getUid()).show(getChildFragmentManager(), null);
    }
}
