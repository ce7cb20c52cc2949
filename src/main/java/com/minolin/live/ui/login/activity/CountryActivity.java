/*
 * Shows a searchable country picker that loads hot and all countries from the region-country
 * endpoint, lists them in a RecyclerView under sticky group headers, and returns the tapped
 * CountryInfo to the caller. startForResult launches it with a "type" extra that loadCountries
 * forwards as a request parameter; onCreate sets up the window, then initPage binds views before
 * the request starts. The search watcher swaps the adapter between countryList and filteredList,
 * and the header decoration reads whichever of those two lists has items, so both must stay in
 * step with the adapter. A tap sets RESULT_OK with the item under "data" and finishes.
 */
package com.minolin.live.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.UriProvider;
import com.minolin.core.bean.CountryInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.widget.itemdecotion.DecorationCallback;
import com.minolin.live.ui.widget.itemdecotion.GroupItemDecoration;
import com.minolin.live.utils.ImageLoader;

import params.RequestParams;
import app.util.LanguageUtils;



import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryActivity extends BaseActivity {

    private View outsideView;

    private TextView cancelBtn;
    private EditText searchEdt;
    private RecyclerView contentRv;
    private CountryAdapter adapter;

    /**
     * Full list in server order, hot entries first and then all entries; filled by loadCountries
     * and not cleared anywhere here.
     */
    private List countryList = new ArrayList<>();
    /**
     * Search results, created in bindViews and refilled on every text change; when it is empty the
     * header decoration falls back to countryList.
     */
    private ArrayList filteredList;

    /**
     * Filters after each edit; registered in bindViews and removed in onDestroy.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Cleared first so results never pile up across keystrokes; an empty query leaves it
            // empty, which the header decoration treats as no filter.
            filteredList.clear();
            if (editable.length() > 0) {
                String inputStr = editable.toString();
                for (CountryInfo countryInfo : (List<CountryInfo>) countryList) {
                    // A country matches when its name contains the query ignoring case, or its
                    // region number as text contains the query; for example "86" matches an entry
                    // with region number 86, and "ch" matches a name containing "Ch".
                    if (countryInfo.getCountryName().toLowerCase().contains(inputStr.toLowerCase())
                            || (countryInfo.getRegionNo() + "").contains(inputStr)) {
                        filteredList.add(countryInfo);
                    }
                }

                adapter.setNewData(filteredList);
                adapter.notifyDataSetChanged();
            } else {
                // Clearing the query restores the full list rather than showing the now-empty
                // filteredList.
                adapter.setNewData(countryList);
                adapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Opens the picker with type 0, which loadCountries sends as the "type" parameter.
     */
    public static void start(Activity mContext) {
        startForResult(mContext, 0);
    }

    public static void startForResult(Activity actContext, int type) {
        Intent i = new Intent(actContext, CountryActivity.class);
        i.putExtra("type", type);
        // Request code 11001 is the value ForgetPswActivity.onActivityResult checks for.
        actContext.startActivityForResult(i, 11001);
    }

    /**
     * Views must be bound first because the network callback writes to the adapter created in
     * bindViews.
     */
    protected void initPage() {
        bindViews();
        initData();
    }

    private void initData() {
        loadCountries();
    }

    private void bindViews() {
        // Created before the watcher and decoration that read it are attached, so neither sees
        // null.
        filteredList = new ArrayList();
        outsideView = findViewById(R.id.out_side);
        outsideView.setOnClickListener(view -> onOutsideClick(view));

        searchEdt = findViewById(R.id.edt_search);
        searchEdt.addTextChangedListener(searchWatcher);

        cancelBtn = findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(view -> onCancelClick(view));

        contentRv = findViewById(R.id.rv_content);
        // On API level 29 and below the list gets bottom padding equal to the navigation bar
        // height so the last rows are not covered.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            contentRv.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
        }
        // Starts empty; loadCountries fills it once the response arrives.
        adapter = new CountryAdapter(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(layoutManager);
        // Each item's header is its key, the hot or all label set in loadCountries, so consecutive
        // items sharing a key form one group; headers are 50dp high, sticky and white.
        GroupItemDecoration decoration = GroupItemDecoration.Builder.create(new DecorationCallback() {
            @Override
            public String getGroupName(int i) {
                // Reads the same list the adapter shows: filteredList when a search has results,
                // otherwise countryList; positions out of range yield null.
                if (ListUtils.isEmpty(filteredList)) {
                    if (countryList.size() > i && i >= 0) {
                        return ((CountryInfo) countryList.get(i)).getKey();
                    } else {
                        return null;
                    }
                } else {
                    if (filteredList.size() > i && i >= 0) {
                        return ((CountryInfo) filteredList.get(i)).getKey();
                    } else {
                        return null;
                    }
                }
            }

            @Override
            public View getGroupView(int i) {
                // Inflates a new header view on each call, showing the key of the item at the
                // given position.
                View inflate = getLayoutInflater().inflate(R.layout.item_country_decoration, null, false);
                if (ListUtils.isEmpty(filteredList)) {
                    ((TextView) inflate.findViewById(R.id.key)).setText(((CountryInfo) countryList.get(i)).getKey());
                } else {
                    ((TextView) inflate.findViewById(R.id.key)).setText(((CountryInfo) filteredList.get(i)).getKey());
                }

                return inflate;
            }
        }).setHeight(ScreenUtils.dip2px(this, 50.0)).setSticky(true).setBackground(getResources().getColor(R.color.white)).build();

        contentRv.addItemDecoration(decoration);
        contentRv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onOutsideClick(View v) {
        finish();
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Ignores positions outside the adapter's current data, which may be the filtered list.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null == this.adapter ||
                position < 0 ||
                position >= this.adapter.getItemCount()) {
            return;
        }

        CountryInfo countryInfo = this.adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("data", countryInfo);
        // The caller reads the CountryInfo back from the "data" extra.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 获取国家列表
     */
    private void loadCountries() {
        // 获取国家列表
        Map<String, String> params = RequestParams.create();
        // The "type" extra defaults to 0 when absent.
        if (getIntent() != null) {
            params.put("type", getIntent().getIntExtra("type", 0) + "");
        }

        RxNetClient.getInstance().post(UriProvider.getRegionCountry(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                // A missing response or any code other than 200 leaves the list empty.
                if (response == null || response.readInt("code") != 200) {
                    return;
                }
                try {
                    JSONObject obj = response.getObjectOrNull("data");
                    // Hot countries are appended before all countries, so the hot group is listed
                    // first.
                    if (obj.has("hotCountries")) {
                        JSONArray jsonArray = obj.getJSONArray("hotCountries");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);
                            CountryInfo countryInfo = new CountryInfo();
                            countryInfo.setCountryId(itemObj.optInt("regionId"));
                            countryInfo.setSimpleCode(itemObj.optString("simpleCode"));
                            // The displayed name is read from the JSON field that LanguageUtils
                            // picks for this context.
                            countryInfo.setCountryName(itemObj.optString(LanguageUtils.getNameKey(CountryActivity.this)));
                            // A regionCode that is not an integer throws NumberFormatException,
                            // caught below, which stops parsing and skips handing the list to the
                            // adapter.
                            countryInfo.setRegionNo(Integer.parseInt(itemObj.optString("regionCode")));
                            countryInfo.setCountryPic(itemObj.optString("imgFileUrl"));
                            countryInfo.setKey(getString(R.string.hot));
                            countryList.add(countryInfo);

                        }
                    }

                    if (obj.has("allCountries")) {
                        JSONArray jsonArray = obj.getJSONArray("allCountries");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);
                            CountryInfo countryInfo = new CountryInfo();
                            countryInfo.setCountryId(itemObj.optInt("regionId"));
                            countryInfo.setSimpleCode(itemObj.optString("simpleCode"));
                            countryInfo.setCountryName(itemObj.optString(LanguageUtils.getNameKey(CountryActivity.this)));
                            countryInfo.setRegionNo(Integer.parseInt(itemObj.optString("regionCode")));
                            countryInfo.setCountryPic(itemObj.optString("imgFileUrl"));
                            countryInfo.setKey(getString(R.string.all));
                            countryList.add(countryInfo);

                        }
                    }

                    // Hands the full list to the adapter only after both arrays are parsed.
                    adapter.setNewData(countryList);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so the full-screen,
        // match-parent window is set up ahead of super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        initPage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog held by the base activity before the search watcher is detached.
        if (getDialog() != null) {
            getDialog().dismissDialog();
        }
        searchEdt.removeTextChangedListener(searchWatcher);
    }

    /**
     * Binds each CountryInfo to item_country as flag image, name and region number; null items are
     * skipped.
     */
    public static class CountryAdapter extends BaseQuickAdapter<CountryInfo, BaseViewHolder> {

        public CountryAdapter(@Nullable List<CountryInfo> data) {
            super(R.layout.item_country, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CountryInfo countryInfo) {
            if (null == countryInfo) {
                return;
            }

            ImageLoader.loadBitmapNoAnimate(mContext, countryInfo.getCountryPic(), (ImageView) helper.getView(R.id.pic));
            ((TextView) helper.getView(R.id.name)).setText(countryInfo.getCountryName());
            ((TextView) helper.getView(R.id.number)).setText(countryInfo.getRegionNo() + "");
        }
    }
}
