/*
 * Offers a bottom sheet with a beauty tab of four adjustable levels and a filter tab, forwarding
 * each change to a face-effect listener and recording it in an FUConfigure. onCreate reads the
 * stored configuration and builds the seek bar and filter list. It then copies stored levels into
 * fields and selects the first check box. The chosen check box decides which level the seek bar
 * drives, and user drags are scaled from percent to a fraction and routed through
 * applyBeautyLevel. Dismissal saves the configuration, and the static applyConfig pushes a stored
 * or default configuration to a renderer without the dialog.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.faceunity.OnFaceUnityControlListener;
import com.minolin.core.DemoCache;
import com.minolin.core.room.bean.FUConfigure;
import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.FaceuCheckBox;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomFaceuDialog extends Dialog {
    @BindView(R.id.beauty_bg_ll)
    LinearLayout mBeautyLl;
    @BindView(R.id.filter_recycle_view)
    RecyclerView mFilterRecyclerView;
    @BindView(R.id.beauty_bar_value_tv)
    TextView mBeautyBarValueTv;
    @BindView(R.id.beauty_seek_bar)
    SeekBar mBeautySeekBar;
    @BindViews({R.id.beauty_tv, R.id.filter_tv})
    List<TextView> mIndicatorTitleList;
    @BindViews({R.id.beauty_iv, R.id.filter_iv})
    List<ImageView> mIndicatorList;
    @BindViews({R.id.beauty_skin_fcb, R.id.beauty_buffing_fcb, R.id.beauty_face_lift_fcb, R.id.beauty_big_eyes_fcb})
    List<FaceuCheckBox> mFaceuCheckBoxList;
    private FilterRecyclerAdapter adapter;
    private OnFaceUnityControlListener faceUnity;
    /**
     * Id of the check box the seek bar currently drives; it is -1 until onClickCheckBox runs, and
     * while it is -1 user drags only update the percent label.
     */
    private int selectedCheckBoxId = -1;

    //    美颜级别
    private float skinLevel;
    private float blurLevel;
    private float cheekThinLevel;
    private float enlargeEyeLevel;
    /**
     * Starts at 4.0, the same value applyConfig passes for this setting; unlike the other levels
     * it is never read from or written to the configuration.
     */
    private float intensityLevel;

    /**
     * Null until onCreate reads it, and still null there if nothing was stored; onCreate replaces
     * a null with a fresh instance only after the views are loaded.
     */
    private FUConfigure config;

    private Context context;

    public LiveRoomFaceuDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
        skinLevel = 0;
        blurLevel = 0;
        cheekThinLevel = 0;
        enlargeEyeLevel = 0;
        intensityLevel = 4.0f;
        this.context = context;
    }

    /**
     * Stores val in the field matching the check box id, hands it to the listener when one is set,
     * and records it in the configuration when present, so either may be absent without failing.
     * Example: id beauty_buffing_fcb with 0.42 sets blurLevel and the configuration's blur level
     * to 0.42.
     */
    private void applyBeautyLevel(int id, float val) {
        // Any value of 1000 or more is replaced by 0 before it is stored or applied.
        if (val >= 1000) val = 0;
        if (id == R.id.beauty_skin_fcb) {
            skinLevel = val;
            if (faceUnity != null) {
                faceUnity.f(skinLevel);
            }
            if (config != null) {
                config.setMBeautyColorLevel(skinLevel);
            }
        } else if (id == R.id.beauty_buffing_fcb) {
            blurLevel = val;
            if (faceUnity != null) {
                faceUnity.c(blurLevel);
            }
            if (config != null) {
                config.setMBeautyBlurLevel(blurLevel);
            }
        } else if (id == R.id.beauty_face_lift_fcb) {
            cheekThinLevel = val;
            if (faceUnity != null) {
                faceUnity.d(cheekThinLevel);
            }
            if (config != null) {
                config.setMBeautyCheekThin(cheekThinLevel);
            }
        } else if (id == R.id.beauty_big_eyes_fcb) {
            enlargeEyeLevel = val;
            if (faceUnity != null) {
                faceUnity.a(enlargeEyeLevel);
            }
            if (config != null) {
                config.setMBeautyEnlargeEye(enlargeEyeLevel);
            }
        } else if (id == 4) {
            intensityLevel = val;
            if (faceUnity != null) {
                faceUnity.g(intensityLevel);
            }
        }
    }

    /**
     * Hides both panels, then colours the chosen tab's title white and shows its marker while
     * greying and hiding the other. Index 0 is beauty and 1 is filter, matching the order of the
     * bound lists; any other index leaves both panels hidden.
     */
    private void showIndicator(int index) {
        mBeautyLl.setVisibility(View.GONE);
        mFilterRecyclerView.setVisibility(View.GONE);
        for (int i = 0; i < mIndicatorTitleList.size(); i++) {
            if (i == index) {
                mIndicatorTitleList.get(i).setTextColor(context.getResources().getColor(R.color.white));
                mIndicatorList.get(i).setVisibility(View.VISIBLE);
            } else {
                mIndicatorList.get(i).setVisibility(View.INVISIBLE);
                mIndicatorTitleList.get(i).setTextColor(Color.parseColor("#A19F9F"));
            }
        }

        if (index == 0) {
            //美颜
            mBeautyLl.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            //滤镜
            mFilterRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private int findFilterIndex(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
        }
        return -1;
    }

    /**
     * Must run after initViews, since it uses the adapter and the bound check box list. With no
     * configuration the fields keep their constructor zeros and filter index 0 is selected.
     */
    private void loadConfigValues() {
        int filterIndex = 0;
        if (config != null) {
            skinLevel = config.getMBeautyColorLevel();
            blurLevel = config.getMBeautyBlurLevel();
            cheekThinLevel = config.getMBeautyCheekThin();
            enlargeEyeLevel = config.getMBeautyEnlargeEye();
            filterIndex = findFilterIndex(config.getFilterName());
            // A negative result from findFilterIndex falls back to the first filter.
            filterIndex = filterIndex >= 0 ? filterIndex : 0;
        }
        // Selecting the first check box makes the seek bar show the skin level just loaded.
        onClickCheckBox(mFaceuCheckBoxList.get(0));
        // needCallback false marks the item without reapplying the filter to the listener.
        adapter.selectItem(filterIndex, false);
    }

    /**
     * Used without the dialog. A null configuration is replaced by one with every level at 0.5,
     * which is saved. Each level, a fixed 4 for the remaining setting, and any stored filter are
     * then pushed to the renderer; a null renderer only gets the defaults saved.
     */
    public static void applyConfig(FUConfigure config, com.faceunity.FURenderer faceUnity) {
        if (config == null) {
            config = new FUConfigure();
            config.setMBeautyColorLevel(0.5f);
            config.setMBeautyBlurLevel(0.5f);
            config.setMBeautyCheekThin(0.5f);
            config.setMBeautyEnlargeEye(0.5f);
            DemoCache.saveFUConfigure(config);
        }

        if (faceUnity != null) {
            faceUnity.f(config.getMBeautyColorLevel());
            faceUnity.c(config.getMBeautyBlurLevel());
            faceUnity.d(config.getMBeautyCheekThin());
            faceUnity.a(config.getMBeautyEnlargeEye());
            faceUnity.g(4f);
            if (!TextUtils.isEmpty(config.getFilterName())) {
                // The filter is built from the stored name, and its level comes separately from
                // the configuration; an empty name skips both calls.
                com.faceunity.entity.Filter filterBeauty = new com.faceunity.entity.Filter(config.getFilterName(), -1, "", 0);
                faceUnity.b(config.getFilterLevel());
                faceUnity.e(filterBeauty);
            }
        }
    }

    private void initViews() {
        mBeautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, including setProgress from onClickCheckBox, but
                // only user drags with a chosen check box reach applyBeautyLevel. Example:
                // progress 35 becomes 0.35.
                mBeautyBarValueTv.setText(progress + "%");
                if (!fromUser)
                    return;
                if (selectedCheckBoxId == -1)
                    return;
                applyBeautyLevel(selectedCheckBoxId, (float) progress * 1.0f / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ArrayList<com.faceunity.entity.Filter> filterBeauties = new ArrayList<>();

        adapter = new FilterRecyclerAdapter(R.layout.item_beauty_filter);
        adapter.setNewData(filterBeauties);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mFilterRecyclerView.setAdapter(adapter);
        // Without an item animator, notifyItemChanged redraws a row in place instead of
        // cross-fading it.
        mFilterRecyclerView.setItemAnimator(null);
        adapter.setOnItemClickListener(new FilterRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, com.faceunity.entity.Filter filterBeauty, int position) {
                // The filter is applied and recorded only when a listener is set, so picks made
                // without one are neither shown nor saved.
                if (faceUnity != null) {
                    faceUnity.b(filterBeauty.c());
                    faceUnity.e(filterBeauty);
                    if (config != null) {
                        config.setFilterName(filterBeauty.b());
                        config.setFilterLevel(filterBeauty.c());
                    }
                }
            }
        });

        showIndicator(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setFaceUnity(OnFaceUnityControlListener unity) {
        this.faceUnity = unity;
    }

    @OnClick(value = {R.id.beauty_skin_fcb, R.id.beauty_buffing_fcb, R.id.beauty_face_lift_fcb, R.id.beauty_big_eyes_fcb})
    void onClickCheckBox(FaceuCheckBox fcb) {
        // Checks only the tapped box, then loads its stored level into the seek bar; setProgress
        // reports fromUser false, so the level is shown without being reapplied.
        selectedCheckBoxId = fcb.getId();
        for (FaceuCheckBox it : mFaceuCheckBoxList) {
            if (selectedCheckBoxId == it.getId()) {
                it.setCheck(true);
            } else {
                it.setCheck(false);
            }
        }

        float lastValue = 0;
        int id = selectedCheckBoxId;
        if (id == R.id.beauty_skin_fcb) {
            // 美白
            lastValue = skinLevel;
        } else if (id == R.id.beauty_buffing_fcb) {
            // 磨皮
            lastValue = blurLevel;
        } else if (id == R.id.beauty_face_lift_fcb) {
            // 瘦脸
            lastValue = cheekThinLevel;
        } else if (id == R.id.beauty_big_eyes_fcb) {
            // 大眼
            lastValue = enlargeEyeLevel;
        }
        // Fractions become whole percents by truncation: 0.357 gives 35, and 0.5 gives 50.
        int progress = (int) (lastValue * 100);
        mBeautyBarValueTv.setText(progress + "%");
        mBeautySeekBar.setProgress(progress);
    }

    @OnClick(value = {R.id.beauty_ll, R.id.filter_ll})
    void onClickIndicator(View view) {
        int viewId = view.getId();
        int index = -1;
        if (viewId == R.id.beauty_ll) {
            // 美颜标签
            index = 0;
        } else if (viewId == R.id.filter_ll) {
            // 滤镜标签
            index = 1;
        }
        if (index >= 0)
            showIndicator(index);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_room_faceu);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
        }
        this.setCanceledOnTouchOutside(true);
        // Read before initViews and loadConfigValues so both see the stored values.
        config = DemoCache.readFUConfigure();
        initViews();
        loadConfigValues();
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (config != null) {
                    DemoCache.saveFUConfigure(config);
                }
            }
        });
        // Created only after loading, so the fields keep their defaults, yet later edits still
        // have a configuration to record into and save on dismiss.
        if (config == null) {
            config = new FUConfigure();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public static class FilterRecyclerAdapter extends BaseQuickAdapter<com.faceunity.entity.Filter, BaseViewHolder> {
        public FilterRecyclerAdapter(int layoutResId) {
            super(layoutResId);
        }

        private int selectedPosition = 0;

        /**
         * Calls f(false) on the previously selected item and f(true) on the tapped one, refreshes
         * both rows, records the new position and reports the tap with the item's index in the
         * data.
         */
        private void onItemSelected(com.faceunity.entity.Filter filterBeauty, View view) {
            if (selectedPosition >= 0) {
                getData().get(selectedPosition).f(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = getData().indexOf(filterBeauty);
            filterBeauty.f(true);
            notifyItemChanged(selectedPosition);

            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, filterBeauty, getData().indexOf(filterBeauty));
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, com.faceunity.entity.Filter item) {
            TextView nameTv = helper.getView(R.id.item_name_tv);
            nameTv.setText(item.a());

            ImageView avatarRIV = helper.getView(R.id.item_avatar_riv);
            avatarRIV.setImageResource(item.e());
            avatarRIV.setOnClickListener(v -> onItemSelected(item, v));

            ImageView imageView = helper.getView(R.id.item_avatar_select_iv);
            imageView.setVisibility(item.d() ? View.VISIBLE : View.INVISIBLE);
        }

        private OnItemClickListener itemClickListener;

        private interface OnItemClickListener {
            void onItemClick(View view, com.faceunity.entity.Filter filterBeauty, int position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        /**
         * Calls f with true only for index, redraws every row and records index as selected. With
         * needCallback true, index must lie within the data or get throws, and the listener
         * receives a null view.
         */
        public void selectItem(int index, boolean needCallback) {
            if (getData() != null) {
                for (int i = 0; i < getData().size(); i++) {
                    getData().get(i).f(i == index);
                }
                notifyDataSetChanged();
                selectedPosition = index;
                if (needCallback && itemClickListener != null) {
                    com.faceunity.entity.Filter filterBeauty = getData().get(index);
                    itemClickListener.onItemClick(null, filterBeauty, index);
                }
            }
        }
    }
}
