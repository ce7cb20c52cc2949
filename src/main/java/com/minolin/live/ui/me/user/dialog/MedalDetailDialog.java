/*
 * Shows the details of one medal type for a user in one of two modes. Title mode uses a vertical
 * list of title levels with validity text and points. Medal mode uses a horizontal level strip
 * paired with a non-swipeable ViewPager2 of BadgeDetailFragment pages. setMedalParams must be
 * called before show, which picks the layout by mode and requests a MedalDetail through MedalModel
 * only when userId is positive. dismiss empties both adapters, hides the pager and resets the
 * loading flag so the next show can rebuild the pages.
 */
package com.minolin.live.ui.me.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.user.MedalModel;
import com.minolin.core.user.bean.MedalDetail;
import com.minolin.core.user.bean.MedalItem;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.fragment.BadgeDetailFragment;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.SvgaUtils;

import java.util.ArrayList;
import java.util.List;

public class MedalDetailDialog extends Dialog implements View.OnClickListener {
    private View medalLayout;
    private View titleLayout;

    private RecyclerView medalLevelList;
    private RecyclerView titleLevelList;
    private TextView pointTitleView;
    private TextView pointView;
    private ViewPager2 viewPager;

    private MedalItemAdapter medalAdapter;
    private TitleItemAdapter titleAdapter;

    /**
     * Supplied by the host and used only to build the FragmentStateAdapter for the medal pages.
     */
    private FragmentManager fragmentManager;
    private Lifecycle lifecycle;
    /**
     * Set when the pages are built and cleared in dismiss, so pages are built at most once per
     * show and dismiss cycle. A second response that arrives before dismiss is ignored.
     */
    private boolean loading = false;

    /**
     * Set by setMedalParams and read by show. A userId of zero or less skips the request.
     */
    private long medalId;
    private long userId;
    private boolean titleMode;

    public MedalDetailDialog(Context context, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(context, R.style.common_dialog_theme);
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
    }

    /**
     * Builds one BadgeDetailFragment per medal level and puts them in the pager. hasMedal is true
     * only for the page whose index equals gear: with gear 1 and three levels, pages 0 and 2 get
     * false and page 1 gets true. days, timeType and point go unchanged to every page.
     */
    private void buildTitleFragments(int gear, int days, int timeType, long point, List medalList) {
        if (loading) {
            return;
        }
        loading = true;

        List fragmentList = new ArrayList();

        for (int i = 0; i < medalList.size(); i++) {
            boolean hasMedal = (gear == i);
            BadgeDetailFragment fragment = BadgeDetailFragment.newInstance(
                    ((MedalItem)medalList.get(i)).getPicUrl(), ((MedalItem)medalList.get(i)).getVggUrl(),
                    hasMedal, days, timeType, ((MedalItem)medalList.get(i)).getMedalName(),
                    ((MedalItem)medalList.get(i)).getMedalDesc(), point);
            fragmentList.add(fragment);
        }

        try {
            // The adapter returns the prebuilt fragments by position instead of creating new ones.
            FragmentStateAdapter fragAdapter = new FragmentStateAdapter(this.fragmentManager, this.lifecycle) {
                @Override
                public Fragment createFragment(int position) {
                    return (Fragment)fragmentList.get(position);
                }
                @Override
                public int getItemCount() {
                    return fragmentList.size();
                }
            };
            // Keeps up to two pages on each side of the current page alive.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(fragAdapter);
            // Opens the first page. show later moves to the current gear when that index is in
            // range. Swiping is then turned off, so the page changes only through the level strip
            // or show.
            viewPager.setCurrentItem(0);
            // 禁止ViewPager滑动
            viewPager.setUserInputEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the selection to the tapped level. Every item is cleared, the tapped one is marked,
     * the strip scrolls to it and the pager goes to the same index, since strip positions and page
     * indices match one to one. notifyDataSetChanged redraws all items, so the light animation
     * leaves the old item and starts on the new one.
     */
    private void onMedalItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i=0; i<medalAdapter.getData().size(); i++) {
            medalAdapter.getData().get(i).setSelect((false));
        }

        // A position past the adapter's count is skipped, leaving every item unselected.
        if (position < medalAdapter.getItemCount()) {
            MedalItem medal = medalAdapter.getItem(position);
            if(null != medal) {
                medal.setSelect(true);
            }
            medalLevelList.scrollToPosition(position);
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        }

        medalAdapter.notifyDataSetChanged();
    }

    /**
     * A tap on a title row's fl_root child closes the dialog. The adapter registers that child for
     * clicks in convert.
     */
    private void onTitleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.fl_root:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Resets state so the next show starts empty. loading is cleared to allow a rebuild, both
     * lists are emptied, and the pager stays hidden until new pages are built.
     */
    @Override
    public void dismiss() {
        loading = false;
        if (titleAdapter != null) {
            titleAdapter.setNewData(null);
        }
        if (medalAdapter != null) {
            // viewPager is assigned in the same onCreate pass as medalAdapter, so it is non-null
            // whenever medalAdapter is.
            viewPager.setVisibility(View.GONE);
            medalAdapter.setNewData(null);
        }
        super.dismiss();
    }

    /**
     * Must be called before show, which reads all three values. isUserTitle selects title mode.
     */
    public void setMedalParams(long userId, long medalTypeId, boolean isUserTitle) {
        this.medalId = medalTypeId;
        this.userId = userId;
        this.titleMode = isUserTitle;
    }

    @Override
    @OnClick(R.id.out_side)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.out_side:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setContentView(R.layout.dialog_medal_detail);

        if (getWindow() == null) {
            return;
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8F;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        // Binding runs after setContentView so the out_side view can be found.
        ButterKnife.bind(this);

        medalLayout = this.findViewById(R.id.medal_layout);
        titleLayout = this.findViewById(R.id.title_layout);

        medalLevelList = this.findViewById(R.id.medal_level_list);
        titleLevelList = this.findViewById(R.id.title_level_list);
        pointTitleView = this.findViewById(R.id.tv_point_title);
        pointView = this.findViewById(R.id.tv_point);
        viewPager = this.findViewById(R.id.vp);

        medalAdapter = new MedalItemAdapter();
        medalLevelList.setLayoutManager(new LinearLayoutManager(this.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        medalLevelList.setAdapter(medalAdapter);
        // Item clicks in the level strip drive both the selection and the paging.
        medalAdapter.setOnItemClickListener((adapter, view, position) ->
                onMedalItemClick(adapter, view, position));

        titleAdapter = new TitleItemAdapter();
        titleLevelList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        titleLevelList.setAdapter(titleAdapter);
        // Title rows use child clicks, matching the addOnClickListener call in
        // TitleItemAdapter.convert.
        titleAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onTitleItemChildClick(adapter, view, position));
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the layouts and adapters exist before
        // they are used below.
        super.show();
        if (userId > 0) {
            // Only one of the two layouts is visible at a time, chosen by the mode from
            // setMedalParams.
            if (titleMode) {
                // 隐藏勋章显示
                medalLayout.setVisibility(View.GONE);
                // 显示称号显示隐藏
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                // 显示勋章
                medalLayout.setVisibility(View.VISIBLE);
                // 隐藏称号
                titleLayout.setVisibility(View.GONE);
            }

            // Fetches the detail for this user and medal type. Errors are only printed, which
            // leaves the dialog as it was.
            MedalModel.getInstance().getMedalDetail(userId, medalId,
                    new RxNetClient.ResponseCallback<ServiceResult<MedalDetail>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(ServiceResult<MedalDetail> rsp) {
                    if (rsp != null && rsp.isSuccess()) {
                        MedalDetail data = rsp.getData();
                        // An empty level list leaves both modes blank. The viewPager check applies
                        // in title mode too, even though only medal mode uses the pager.
                        if (ListUtils.isNotEmpty(data.getMedalItemList()) && viewPager != null) {
                            if (titleMode) {
                                // gear, days and timeType are set before setNewData because
                                // convert reads them while binding the rows.
                                titleAdapter.gear = data.getGear();
                                titleAdapter.days = data.getDays();
                                titleAdapter.timeType = data.getTimeType();
                                titleAdapter.setNewData(data.getMedalItemList());

                                // The points row appears only for a positive value, prefixed with
                                // "*": 50 shows "*50".
                                if (data.getIntegral() > 0) {
                                    pointTitleView.setVisibility(View.VISIBLE);
                                    pointView.setVisibility(View.VISIBLE);
                                    pointView.setText("*" + data.getIntegral());
                                } else {
                                    pointTitleView.setVisibility(View.GONE);
                                    pointView.setVisibility(View.GONE);
                                }
                            } else {
                                // The pages are built first and the pager is shown afterwards, so
                                // it never appears with an empty adapter.
                                buildTitleFragments(data.getGear(), data.getDays(), data.getTimeType(),
                                        data.getIntegral(), data.getMedalItemList());
                                // 放在数据加载完毕后显示
                                viewPager.setVisibility(View.VISIBLE);
                                // 选中当前等级，需要数据加载成功后
                                if (data.getMedalItemList().size() > 1) {
                                    // The strip and the selection appear only when there is more
                                    // than one level, and gear must be a valid index to be
                                    // selected and paged to. With gear 2 and four levels, item 2
                                    // is marked and page 2 opens without animation. With gear -1
                                    // or 4, the pager stays on page 0 and nothing is marked.
                                    if (data.getGear() >= 0 && data.getGear() < data.getMedalItemList().size()) {
                                        data.getMedalItemList().get(data.getGear()).setSelect(true);
                                        viewPager.setCurrentItem(data.getGear(), false);
                                    }

                                    medalAdapter.setNewData(data.getMedalItemList());
                                    // Scrolls the strip so the current level is in view.
                                    if (data.getGear() < data.getMedalItemList().size()) {
                                        // 滚动至当前勋章
                                        medalLevelList.scrollToPosition(data.getGear());
                                    }
                                } else {
                                    // With a single level the strip is emptied, and only the one
                                    // page is shown.
                                    medalAdapter.setNewData(null);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Rows of the vertical title list. gear marks the row of the held title, and days and timeType
     * decide that row's validity text.
     */
    public static class TitleItemAdapter extends BaseQuickAdapter<MedalItem, BaseViewHolder> {
        public int gear;
        public int days;
        public int timeType;

        public TitleItemAdapter() {
            super(R.layout.item_user_title);
        }

        @Override
        protected void convert(BaseViewHolder holder, MedalItem item) {
            ImageView ivPic = holder.getView(R.id.iv_pic);
            SVGAImageView svgaImageView = holder.getView(R.id.svga_effect);
            TextView tvDays = holder.getView(R.id.tv_days);
            TextView tvTitle = holder.getView(R.id.tv_name);
            TextView tvDesc = holder.getView(R.id.tv_desc);
            ImageView arrow = holder.getView(R.id.arrow);

            try {
                // A row with an SVGA URL clears the static image and plays the animation.
                // Otherwise the static picture loads and any running animation is stopped and
                // hidden. Failures are printed, and the rest of the row still binds.
                if (TextUtils.isEmpty(item.getVggUrl())) {
                    // svga隐藏，显示静态图像
                    ImageLoader.displayImage(BasicConfig.INSTANCE.getAppContext(), item.getPicUrl(), ivPic);
                    svgaImageView.stopAnimation();
                    svgaImageView.setVisibility(View.GONE);
                } else {
                    // 静态图像隐藏，显示svga
                    ivPic.setImageDrawable(null);
                    // svga在线播放兼容处理
                    String url = null;
                    // Values starting with "http" are used as given. All others go through
                    // UrlUtils.encodeUrl with UrlUtils.DEFAULT_ENCODING.
                    if (item.getVggUrl().startsWith("http")) {
                        url = item.getVggUrl();
                    } else {
                        url = UrlUtils.encodeUrl(item.getVggUrl(), UrlUtils.DEFAULT_ENCODING);
                    }
                    SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaImageView, url,
                            false, null, null, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the row at position gear shows a validity. A non-zero timeType gives the
            // unlimited text. Otherwise a positive days count fills valid_date, so days 30 passes
            // "30". Zero or negative days hides the text.
            if (gear == holder.getBindingAdapterPosition()) {
                // 当前拥有的称号
                if (timeType != 0) {
                    // 永久
                    tvDays.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.valid_date_unlimit));
                    tvDays.setVisibility(View.VISIBLE);
                } else if (days > 0) {
                    tvDays.setText(StringResUtil.getFormattedString(R.string.valid_date, days + ""));
                    tvDays.setVisibility(View.VISIBLE);
                } else {
                    tvDays.setVisibility(View.GONE);
                }
            } else {
                tvDays.setVisibility(View.GONE);
            }

            // Appending "" turns a null name or description into the text "null" instead of
            // passing null to setText.
            tvTitle.setText(item.getMedalName() + "");
            tvDesc.setText(item.getMedalDesc() + "");

            // 隐藏最后一个item的箭头
            if (holder.getBindingAdapterPosition() == getItemCount() - 1) {
                // The last row hides its arrow, so arrows appear only between levels.
                arrow.setVisibility(View.GONE);
            } else {
                arrow.setVisibility(View.VISIBLE);
            }
            // Registers fl_root for child clicks, which the dialog handles in
            // onTitleItemChildClick.
            holder.addOnClickListener(R.id.fl_root);
        }
    }

    /**
     * Items of the horizontal level strip. The selected item shows a rotating light behind its
     * picture.
     */
    public static class MedalItemAdapter extends BaseQuickAdapter<MedalItem, BaseViewHolder> {
        public MedalItemAdapter() {
            super(R.layout.item_medal);
        }

        @Override
        protected void convert(BaseViewHolder holder, MedalItem item) {
            ImageView ivLight = holder.getView(R.id.iv_light);
            ImageView ivPic = holder.getView(R.id.iv_pic);
            ImageView arrow = holder.getView(R.id.arrow);

            ImageLoader.displayImage(BasicConfig.INSTANCE.getAppContext(), item.getPicUrl(), ivPic);

            if (item.isSelect()) {
                ivLight.setVisibility(View.VISIBLE);
                // The light rotates at a steady speed, using the loaded animation with its
                // duration set to 6000 ms.
                Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_quick_anim);
                operatingAnim.setDuration(6 * 1000);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                ivLight.startAnimation(operatingAnim);
            } else {
                // 清除旧的动画设置
                ivLight.clearAnimation();
                // The animation is cleared first so a recycled view does not keep an earlier
                // item's rotation.
                ivLight.setVisibility(View.INVISIBLE);
            }

            // As in the title list, the last item hides its arrow.
            if (holder.getBindingAdapterPosition() == getItemCount() - 1) {
                arrow.setVisibility(View.GONE);
            } else {
                arrow.setVisibility(View.VISIBLE);
            }
        }
    }

}
