/*
 * Binds the home room list, a multi-type RecyclerView list of a banner row (type 1), official
 * rooms (type 2) and regular square rooms (type 4), each with its own layout. When the
 * home_list_style preference is 1, both room types use the rectangle layout instead. convert
 * dispatches by item type, and the room binders detect which layout is in use by checking for
 * views such as item_bg, then pick corner sizes, badges and backgrounds from that. A shared paused
 * flag, set by pauseBanner and cleared by resumeBanner, stops the banner and, after a full rebind,
 * stops live animations and loads covers without GIF animation. Room taps are reported to the
 * OnRoomActionListener with the item type and the item's current index.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.language.MultiLanguages;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.Constants;
import com.minolin.core.bean.HomeHotRoom;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.ui.home.fragment.YYHomeFragment;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.PreferenceStore;
import com.minolin.live.utils.TreasureResourceMapper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * 广场Adapter
 */
public class YYHomeAdapter extends BaseMultiItemQuickAdapter<YYHomeFragment.HomeRoomItem, BaseViewHolder> {

    private OnRoomActionListener listener;
    /**
     * The banner view last bound by convertBanner; pauseBanner and resumeBanner use it to stop and
     * start the banner.
     */
    private Banner bannerView;
    /**
     * Only the value "0" enables the rank backgrounds in convertSquareRoom.
     */
    private String sourceType;

    /**
     * When true, rows bind with GIF covers off and live animations stopped, and
     * onViewAttachedToWindow does not restart them.
     */
    private boolean paused;
    /**
     * Computed once at construction from the app language; it decides which corners of the theme
     * label are rounded.
     */
    private boolean isArabic = false;

    private YYHomeAdapter(List<YYHomeFragment.HomeRoomItem> roomList) {
        super(roomList);
        addItemType(1, R.layout.item_home_middle_banner);
        addItemType(2, R.layout.item_official_room);
        addItemType(4, R.layout.item_square_room);

        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext()), Constants.LANG_AR);
    }

    public YYHomeAdapter(Context context, List<YYHomeFragment.HomeRoomItem> roomList, String sourceType) {
        this(roomList);
        // mContext is the base adapter's context field; the banner and its indicator are built
        // with it.
        this.mContext = context;
        this.sourceType = sourceType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The list style preference is read for each new holder, so a change applies only to
        // holders created afterwards; banner rows always keep their own layout.
        if ((viewType == 2 || viewType == 4)
                && PreferenceStore.getInt("home_list_style", 0) == 1) {
            return createBaseViewHolder(parent, R.layout.item_rectangle_room);
        }

        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, YYHomeFragment.HomeRoomItem item) {
        // Item types other than 1, 2 and 4 bind nothing.
        switch (item.getItemType()) {
            case 1:
                convertBanner(helper, item);
                break;
            case 2:
                convertOfficialRoom(helper, item);
                break;
            case 4:
                convertSquareRoom(helper, item);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Rows whose live animation is visible restart it when they scroll back in while the
        // adapter is not paused. getView
        // finds no live_animation in the banner layout and returns null, hence the check.
        super.onViewAttachedToWindow(holder);
        SVGAImageView liveAnimation = holder.getView(R.id.live_animation);
        if (!paused && liveAnimation != null && liveAnimation.getVisibility() == View.VISIBLE) {
            liveAnimation.startAnimation();
        }
    }

    private void convertBanner(BaseViewHolder helper, YYHomeFragment.HomeRoomItem item) {
        bannerView = helper.getView(R.id.item_banner);
        // The banner adapter is created on the first bind only, with the arguments 700 and 200.
        // Later binds just replace its data, so the banner keeps its adapter and indicator.
        if (bannerView.getAdapter() == null) {
            bannerView.setAdapter(new BannerSkipAdapter(mContext, item.getChildren(),
                    700, 200))
                    .setIndicator(new CircleIndicator(mContext));
        } else {
            bannerView.getAdapter().setDatas(item.getChildren());
        }
    }

    private void convertSquareRoom(BaseViewHolder helper, YYHomeFragment.HomeRoomItem item) {
        HomeHotRoom data = item.getRoom();

        ImageView ivPin = helper.getView(R.id.iv_pin_top);
        if (ivPin != null) {
            // The pin shows for any positive VIP recommend score.
            ivPin.setVisibility(data.getVipRecommendScore() > 0 ? View.VISIBLE : View.GONE);
        }
        // 隐藏官方标签
        ImageView ivOfficial = helper.getView(R.id.iv_official);
        if (ivOfficial != null) {
            ivOfficial.setVisibility(View.GONE);
        }
        // 隐藏欢迎标签
        TextView tvWelcome = helper.getView(R.id.tv_welcome);
        if (tvWelcome != null) {
            tvWelcome.setVisibility(View.GONE);
        }

        TextView tvRoomName = helper.getView(R.id.tv_title);
        SuperTextView tvTheme = helper.getView(R.id.tv_room_theme);

        SVGAImageView liveAnimationImageView = helper.getView(R.id.live_animation);
        liveAnimationImageView.setVisibility(View.VISIBLE);
        boolean showGif = data.isHasRoomCoverGif();

        // While paused, the cover loads without GIF animation and the live animation stops;
        // otherwise the animation starts unless it is already running.
        if (paused) {
            showGif = false;
            liveAnimationImageView.stopAnimation();
        } else {
            if (!liveAnimationImageView.isAnimating()) {
                liveAnimationImageView.startAnimation();
            }
        }
        View itemBg = helper.getView(R.id.item_bg);
        // item_bg exists only in some layouts, and its presence picks the layout-specific styling.
        // When present, the cover gets 15dp corners and the theme corners depend on language. When
        // absent, the cover gets 10dp corners at 500x500 and all four theme corners are rounded.
        if (itemBg != null) {
            itemBg.setBackgroundResource(R.drawable.shape_white_r_20);
            ImageLoader.loadCornerImage(helper.getView(R.id.iv_cover),
                    data.getFrontCover(), R.dimen.dp_15, showGif);
            // For Arabic the theme label rounds its right-top and left-bottom corners, mirroring
            // the left-top and right-bottom used otherwise.
            if (isArabic) {
                tvTheme.setRightTopCornerEnable(true);
                tvTheme.setLeftTopCornerEnable(false);
                tvTheme.setRightBottomCornerEnable(false);
                tvTheme.setLeftBottomCornerEnable(true);
            } else {
                tvTheme.setRightTopCornerEnable(false);
                tvTheme.setLeftTopCornerEnable(true);
                tvTheme.setRightBottomCornerEnable(true);
                tvTheme.setLeftBottomCornerEnable(false);
            }
        } else {
            ImageLoader.loadCornerImageSized(helper.getView(R.id.iv_cover),
                    data.getFrontCover(), R.dimen.dp_10, showGif, 500, 500);
            tvTheme.setRightTopCornerEnable(true);
            tvTheme.setLeftTopCornerEnable(true);
            tvTheme.setRightBottomCornerEnable(true);
            tvTheme.setLeftBottomCornerEnable(true);
        }
        tvRoomName.setText(data.getTitle() + "");
        // Badges follow a priority. A room with an interactive game shows the game icon; otherwise
        // a non-zero PK status shows the PK icon; otherwise the theme label may show. The theme
        // label is hidden in both of the first two cases.
        if (data.isHasInteractiveGame()) { //显示小游戏
            if (PreferenceStore.getInt("home_list_style", 0) == 1) { //列表样式 1 用 icon2 图标
                if (isArabic) {
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), data.getInteractiveGameCoverIconAR(),
                            (ImageView) helper.getView(R.id.iv_ludo));
                } else {
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), data.getInteractiveGameCoverIcon2(),
                            (ImageView) helper.getView(R.id.iv_ludo));
                }
            } else {
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), data.getInteractiveGameCoverIcon1(),
                        (ImageView) helper.getView(R.id.iv_ludo));
            }
            // setGone's boolean is the visible flag here: true shows the view, and false sets it
            // GONE.
            helper.setGone(R.id.iv_ludo, true);
            helper.setGone(R.id.iv_pk, false);
            tvTheme.setVisibility(View.GONE);
        } else if (data.getPkStatus() != 0) { //PK icon显示
            helper.setGone(R.id.iv_ludo, false);
            helper.setGone(R.id.iv_pk, true);
            tvTheme.setVisibility(View.GONE);
        } else {
            // The label starts hidden and is shown only when the theme name and both colors are
            // non-empty and parse. Color.parseColor throws IllegalArgumentException on a malformed
            // value, which is caught and leaves the label hidden. For example, color1 "#FF0000"
            // with an empty color2 keeps it hidden.
            tvTheme.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getThemeName())) {
                tvTheme.setText(data.getThemeName());
                try {
                    if (!TextUtils.isEmpty(data.getThemeIconColor1())
                            && !TextUtils.isEmpty(data.getThemeIconColor2())) {
                        tvTheme.setShaderStartColor(Color.parseColor(data.getThemeIconColor1()));
                        tvTheme.setShaderEndColor(Color.parseColor(data.getThemeIconColor2()));
                        tvTheme.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            helper.setGone(R.id.iv_ludo, false);
            helper.setGone(R.id.iv_pk, false);
        }

        ImageLoader.loadImageSized(data.getCountryIcon(), helper.getView(R.id.iv_country), 50, 50);

        TextView tvDegree = helper.getView(R.id.tv_degree);
        tvDegree.setText(FormatUtils.formatCount(data.getDegree()));
        tvDegree.setVisibility(View.VISIBLE);

        helper.getView(R.id.layout).setOnClickListener(view -> onRoomClick(item, view));

        ImageView ivWheel = helper.getView(R.id.iv_lucky_wheel);

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.simpleDraweeView);
        int level = data.getBoxLevel();
        // A positive box level shows the treasure effect asset for that level and hides the lucky
        // wheel; otherwise the wheel shows only when the room has one.
        if (level > 0) {
            simpleDraweeView.setVisibility(View.VISIBLE);
            ImageLoader.loadAssetImage(simpleDraweeView, TreasureResourceMapper.getTreasureEffectName(level),
                    new com.facebook.drawee.controller.BaseControllerListener<>());
            ivWheel.setVisibility(View.GONE);
        } else {
            simpleDraweeView.setVisibility(View.GONE);
            ivWheel.setVisibility(data.isHasWheel() ? View.VISIBLE : View.GONE);
        }

        ImageView ivRoomLevel = helper.getView(R.id.iv_room_level);
        if (!TextUtils.isEmpty(data.getRoomLevelPic())) {
            ivRoomLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSized(data.getRoomLevelPic(), ivRoomLevel, 72, 72);
        } else {
            ivRoomLevel.setVisibility(View.GONE);
        }
        // Rank backgrounds apply only for source type "0". item.getPosition() is 1-based, so
        // positions 1 to 4 get a background and any other position hides the view.
        if ("0".equals(sourceType)) {
            ImageView ivRoomBg = helper.getView(R.id.iv_room_bg);
            // For example, position 2 in a layout with item_bg gives bg_room_hot_rect_top2, and
            // position 2 without it gives bg_room_hot_top2.
            int bgResId = getRoomBackgroundRes(item.getPosition(), itemBg != null ? true : false);
            ivRoomBg.setImageResource(bgResId);
            ivRoomBg.setVisibility(bgResId != 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void convertOfficialRoom(BaseViewHolder helper, YYHomeFragment.HomeRoomItem item) {
        HomeHotRoom data = item.getRoom();
        helper.<TextView>getView(R.id.tv_title).setText(data.getTitle() + "");
        boolean showGif = data.isHasRoomCoverGif();
        // Official rooms never run the live animation, but the paused flag still turns off GIF
        // covers.
        if (paused) {
            showGif = false;
        }
        // 显示官方标签
        ImageView ivOfficial = helper.getView(R.id.iv_official);
        if (ivOfficial != null) {
            ivOfficial.setVisibility(View.VISIBLE);
        }
        // 显示欢迎标签
        TextView tvWelcome = helper.getView(R.id.tv_welcome);
        if (tvWelcome != null) {
            tvWelcome.setVisibility(View.VISIBLE);
        }
        View itemBg = helper.getView(R.id.item_bg);
        // Same layout check as for square rooms: with item_bg the cover gets 15dp corners, and
        // without it 10dp corners at 500x500.
        if (itemBg != null) {
            itemBg.setBackgroundResource(R.drawable.bg_ffedc7_ffffff_corner20);
            ImageLoader.loadCornerImage(helper.getView(R.id.iv_cover),
                    data.getFrontCover(), R.dimen.dp_15, showGif);
        } else {
            ImageLoader.loadCornerImageSized(helper.getView(R.id.iv_cover),
                    data.getFrontCover(), R.dimen.dp_10, showGif, 500, 500);

        }
        SVGAImageView liveAnimationImageView = helper.getView(R.id.live_animation);
        TextView tvDegree = helper.getView(R.id.tv_degree);
        // Only when both views exist is the live animation stopped and hidden together with the
        // degree count.
        if (liveAnimationImageView != null && tvDegree != null) {
            liveAnimationImageView.stopAnimation();
            liveAnimationImageView.setVisibility(View.GONE);
            tvDegree.setVisibility(View.GONE);
        }

        ImageLoader.loadImageSized(data.getCountryIcon(), helper.getView(R.id.iv_country), 50, 50);

        helper.getView(R.id.layout).setOnClickListener(view -> onOfficialRoomClick(item, view));
    }

    private void onRoomClick(YYHomeFragment.HomeRoomItem item, View view) {
        // The position is looked up at click time, so it reflects the current list. It is -1 if
        // the item is no longer in the data. setOnRoomClickListener must have been called before
        // any click.
        listener.onItemClick(item.getItemType(), null, getData().indexOf(item));
    }

    private void onOfficialRoomClick(YYHomeFragment.HomeRoomItem item, View view) {
        // Reported the same way as square room taps; the item type, 2, lets the listener tell the
        // two apart.
        listener.onItemClick(item.getItemType(), null, getData().indexOf(item));
    }

    public void resumeBanner() {
        // Acts only when paused; the full rebind restarts live animations and lets covers load as
        // GIFs again.
        if (paused) {
            paused = false;
            if (bannerView != null) {
                bannerView.start();
            }
            notifyDataSetChanged();
        }
    }

    public void pauseBanner() {
        // Unlike resumeBanner, this runs on every call, so each call stops the banner and rebinds
        // all rows; bannerView is null until a banner row has been bound.
        if (bannerView != null) {
            bannerView.stop();
        }
        paused = true;
        notifyDataSetChanged();
    }

    public void setOnRoomClickListener(OnRoomActionListener listener) {
        this.listener = listener;
    }

    /**
     * 根据排名位置获取对应的背景图资源
     *
     * @param position 位置 (1-based)
     * @param isTwoColumn 是否使用矩形背景
     * @return 对应的背景图资源ID，无对应时为0
     */
    private int getRoomBackgroundRes(int position, boolean isTwoColumn) {
        // Positions outside 1 to 4 fall through both switches and return 0, which hides the
        // background view; the rectangle set applies only when isTwoColumn is true.
        if (isTwoColumn) {
            switch (position) {
                case 1:
                    return R.drawable.bg_room_hot_rect_top1;
                case 2:
                    return R.drawable.bg_room_hot_rect_top2;
                case 3:
                    return R.drawable.bg_room_hot_rect_top3;
                case 4:
                    return R.drawable.bg_room_hot_rect_top4;
            }
        }
        switch (position) {
            case 1:
                return R.drawable.bg_room_hot_top1;
            case 2:
                return R.drawable.bg_room_hot_top2;
            case 3:
                return R.drawable.bg_room_hot_top3;
            case 4:
                return R.drawable.bg_room_hot_top4;
        }
        return 0;
    }

    /**
     * This adapter always passes null for view; groupPosition is the list index described at
     * onRoomClick.
     */
    public interface OnRoomActionListener {
        void onItemClick(int viewType, View view,
                         int groupPosition);
    }

}
