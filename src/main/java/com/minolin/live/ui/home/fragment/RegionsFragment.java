/*
 * Shows a three-column grid of regions for one partition and lets the user pick one. The factory
 * packs a partition id, group name, all-region flag and newcomer flag into the arguments. initView
 * builds the grid, and loadRegions reads those arguments, fetches the regions through YYHomeModel
 * and fills the adapter. A click writes the chosen group, code and region into YYHomeModel's
 * newcomer or regular selection fields, posts a HomeEvent and closes the host activity. The
 * adapter reads those same shared fields to highlight the selected cell, so model state and
 * redraws tie the two together.
 */
package com.minolin.live.ui.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.bean.RegionCountryInfo;
import com.minolin.core.home.event.HomeEvent;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegionsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Chooses which pair of YYHomeModel selection fields a click writes and the adapter compares
     * against: the newcomer pair or the regular pair.
     */
    private boolean newComer;
    private CountryRegionAdapter adapter;
    /**
     * When 1, loadRegions puts a synthetic "all" entry in front of the fetched regions.
     */
    private int allRegion;

    /**
     * loadRegions reads these values back under the same keys, so the key strings here and there
     * must match.
     */
    public static RegionsFragment newInstance(long secondPartitionId, String groupName, int allRegion, boolean newComer) {
        RegionsFragment fragment = new RegionsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("secondPartitionId", secondPartitionId);
        bundle.putString("groupName", groupName);
        bundle.putInt("allRegion", allRegion);
        bundle.putBoolean("isNewComer", newComer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.region_list);
        // The adapter starts with no data; loadRegions fills it later when the asynchronous
        // response arrives.
        adapter = new CountryRegionAdapter(null);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);
        // The handler ignores the adapter passed in and lets onRegionClick read items from the
        // field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onRegionClick(adapter, view, position);
        });
        // Runs after the adapter exists, because loadRegions sets adapter.newUser and later calls
        // setNewData on it.
        loadRegions();
    }

    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_regions;
    }

    private void loadRegions() {
        // Without arguments nothing is requested and the grid stays empty.
        if (getArguments() != null) {
            long secondPartitionId = getArguments().getLong("secondPartitionId");
            String groupName = getArguments().getString("groupName");
            allRegion = getArguments().getInt("allRegion");
            newComer = getArguments().getBoolean("isNewComer");
            // Set before any data is bound, so convert highlights against the right pair of
            // selection fields from the first draw.
            adapter.newUser = newComer;

            YYHomeModel.getInstance().getRegionBySecondPartition(secondPartitionId, new RxNetClient.ResponseCallback<SafeJsonObject>() {
                @Override
                public void onResponse(SafeJsonObject safeJsonObject) {
                    if (safeJsonObject != null) {
                        // Only a non-null response with code 200 fills the grid; any other code
                        // leaves it unchanged.
                        int code = safeJsonObject.readInt("code");
                        if (code == 200) {
                            String data = safeJsonObject.readString("data");
                            // The data field is a JSON array string, parsed through Gson with a
                            // TypeToken so the generic list type is kept.
                            List<RegionCountryInfo> regions = GsonFactory.getSingletonGson().fromJson(data, new TypeToken<List<RegionCountryInfo>>() {
                            }.getType());
                            // For example, three fetched regions with allRegion 1 give four cells,
                            // the first being the synthetic entry. That entry carries only the
                            // partition id, group name and allRegion 1, and convert draws it with
                            // the "all" icon and text.
                            if (allRegion == 1) {
                                RegionCountryInfo countryInfo = new RegionCountryInfo();
                                countryInfo.setSecondPartitionId(secondPartitionId);
                                countryInfo.setRegionGroupName(groupName);
                                countryInfo.setAllRegion(1);
                                regions.add(0, countryInfo);
                            }
                            adapter.setNewData(regions);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Failures are only logged; the grid stays empty and no retry is made.
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Reads the item through the field adapter; a null item from an out-of-range position is
     * ignored.
     */
    private void onRegionClick(BaseQuickAdapter adapter, View view, int position) {
        RegionCountryInfo item = this.adapter.getItem(position);
        if (item != null) {
            // A selection counts as new when either the partition id or the region id differs from
            // the stored pair. Tapping the already selected cell does nothing, and the activity
            // stays open.
            if (newComer) {
                // 新用户
                if (YYHomeModel.getInstance().curNewUserGroupId != item.getSecondPartitionId() || YYHomeModel.getInstance().curNewUserRegionId != item.getRegionId()) {
                    YYHomeModel.getInstance().curNewUserGroupId = item.getSecondPartitionId();
                    YYHomeModel.getInstance().curNewUserSimpleCode = item.getSimpleCode();
                    YYHomeModel.getInstance().curNewUserRegionId = item.getRegionId();
                    // Redraws this grid so the highlight moves to the new pair before the event
                    // goes out.
                    RegionsFragment.this.adapter.notifyDataSetChanged();

                    // Event 9 carries the newcomer group id and code just stored; the home list on
                    // tab "7" reloads page 1 with them.
                    EventBus.getDefault().post(new HomeEvent(9, YYHomeModel.getInstance().curNewUserGroupId, item.getRegionGroupName(), YYHomeModel.getInstance().curNewUserSimpleCode, item.getImgFileUrl() + ""));

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } else {
                // Mirrors the newcomer path with the regular selection fields and event 3, which
                // the home list on tab "2" answers.
                if (YYHomeModel.getInstance().curGroupId != item.getSecondPartitionId() || YYHomeModel.getInstance().curRegionId != item.getRegionId()) {
                    YYHomeModel.getInstance().curGroupId = item.getSecondPartitionId();
                    YYHomeModel.getInstance().curSimpleCode = item.getSimpleCode();
                    YYHomeModel.getInstance().curRegionId = item.getRegionId();
                    RegionsFragment.this.adapter.notifyDataSetChanged();

                    EventBus.getDefault().post(new HomeEvent(3, YYHomeModel.getInstance().curGroupId, item.getRegionGroupName(), YYHomeModel.getInstance().curSimpleCode, item.getImgFileUrl() + ""));

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

            }
        }

    }

    /**
     * Rebinds every cell so highlights follow selection changes made elsewhere in YYHomeModel;
     * does nothing before initView has created the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // adapter
    public static class CountryRegionAdapter extends BaseQuickAdapter<RegionCountryInfo, BaseViewHolder> {
        /**
         * Copied from the fragment's newcomer flag in loadRegions; it picks which stored pair
         * marks the selected cell.
         */
        public boolean newUser;

        public CountryRegionAdapter(List<RegionCountryInfo> data) {
            super(R.layout.item_country_region, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegionCountryInfo item) {
            // Null items are skipped without binding.
            if (item == null) {
                return;
            }
            View rootView = helper.getView(R.id.root_view);
            ImageView pic = helper.getView(R.id.pic);
            TextView name = helper.getView(R.id.name);
            // The synthetic entry uses a fixed icon and the "all" string; real regions load their
            // image URL and show their simple code.
            if (item.getAllRegion() == 1) {
                pic.setImageResource(R.drawable.ic_all_region);
                name.setText(mContext.getString(R.string.all));
            } else {
                ImageLoader.loadBitmapNoAnimate(mContext, item.getImgFileUrl(), pic);
                name.setText(item.getSimpleCode());
            }

            // A cell is selected only when both its partition id and region id equal the stored
            // pair. Because views are recycled, both branches set the selected state and text
            // color so no stale highlight remains.
            if (newUser) {
                if (item.getSecondPartitionId() == YYHomeModel.getInstance().curNewUserGroupId && item.getRegionId() == YYHomeModel.getInstance().curNewUserRegionId) {
                    rootView.setSelected(true);
                    name.setTextColor(Color.parseColor("#055B30"));
                } else {
                    rootView.setSelected(false);
                    name.setTextColor(Color.parseColor("#444444"));
                }
            } else {
                if (item.getSecondPartitionId() == YYHomeModel.getInstance().curGroupId && item.getRegionId() == YYHomeModel.getInstance().curRegionId) {
                    rootView.setSelected(true);
                    name.setTextColor(Color.parseColor("#055B30"));
                } else {
                    rootView.setSelected(false);
                    name.setTextColor(Color.parseColor("#444444"));
                }
            }

        }
    }
}
