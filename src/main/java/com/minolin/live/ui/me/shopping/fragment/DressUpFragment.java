/*
 * Reads only the type argument, builds a list with DressUpListAdapter, and fills it with one
 * request for up to fifty items. The type picks the headwear or the car endpoint. Taps in the list
 * come back through the DressUpListener methods. These pass previews and headwear pictures to the
 * host activity only when it implements DressUpView, and do nothing otherwise.
 */
package com.minolin.live.ui.me.shopping.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.UriProvider;
import com.minolin.core.user.bean.DressUpBean;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.shopping.adapter.DressUpListAdapter;

import java.util.List;
import java.util.Map;

import dressupview.DressUpView;
import params.RequestParams;

/**
 * One page of the dress-up mall: the mall's cars (type 1) or headwear (type 0); the arguments also
 * name whose mall it is. A car's preview plays on the mall screen, a chosen headwear shows on its avatar.
 */
public class DressUpFragment extends BaseFragment implements DressUpListAdapter.DressUpListener {

    private int type;
    private DressUpListAdapter adapter;

    /**
     * The three values travel in the fragment's argument Bundle, so they survive recreation; only
     * type is read back by this class.
     */
    public static DressUpFragment newInstance(int type, boolean isMySelf, long targetUid) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isMySelf", isMySelf);
        bundle.putLong("targetUid", targetUid);
        DressUpFragment fragment = new DressUpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // With no arguments, type stays 0, so the page acts as the headwear list.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {
        RecyclerView recyclerView = mView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created before the request starts, so the callback finds it set.
        adapter = new DressUpListAdapter(type, false);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The mall's own list (mall type 0), first page.
        Map<String, String> params = RequestParams.create();
        params.put("type", "0");
        params.put("pageNum", "1");
        params.put("pageSize", "50");
        // Type 0 picks the headwear endpoint and any other value picks the car endpoint. The
        // request's own type parameter stays 0 either way.
        RxNetClient.getInstance().post(type == 0 ? UriProvider.getMallHeadwearList() : UriProvider.getMallCarList(), params,
                new RxNetClient.ResponseCallback<ServiceResult<List<DressUpBean>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<DressUpBean>> response) {
                        // A failed result leaves the list as it was and shows no message; only a
                        // transport error below shows a toast.
                        if (response.isSuccess() && adapter != null) {
                            adapter.setNewData(response.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onPreview(String url) {
        if (getActivity() instanceof DressUpView) {
            ((DressUpView) getActivity()).playCarTry(url);
        }
    }

    @Override
    public void onSelect(DressUpBean bean) {
        // Only the headwear page (type 0) reacts to a selection; on the car page a selection
        // changes nothing here.
        if (type == 0 && bean != null && getActivity() instanceof DressUpView) {
            ((DressUpView) getActivity()).showHeadwear(bean.getPicUrl());
        }
    }
}
