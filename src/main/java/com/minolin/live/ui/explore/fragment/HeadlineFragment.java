/*
 * Shows a pull-to-refresh, paged list of headline records of one category, and draws each record
 * with a layout chosen by its item type. newInstance packs a category number and an own-records
 * flag into the arguments. initViews builds the list and adapter, then readArguments turns the
 * category into a request code and sends the first request. requestHeadlines uses lastRecordId as
 * a paging cursor shared by every entry point: refresh paths set it to 0 so the response replaces
 * the list, while load-more keeps it so new records are appended. The nested adapter maps item
 * types to layouts and falls back to an empty layout for unknown types; each row's binder reads
 * the record's raw data, mostly by turning it into a typed bean through Gson.
 */
package com.minolin.live.ui.explore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.crazyegg.bean.CrazyEggBannerVo;
import com.minolin.core.explore.bean.HeadLineInfo;
import com.minolin.core.explore.model.ExploreModel;
import com.minolin.core.gift.BroadcastMultipleGiftVo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.core.plantbean.bean.PlantbeanBannerVo;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.TreasureResourceMapper;

import java.util.ArrayList;
import java.util.List;

import params.RequestParams;

/**
 * Holds the list, the request parameters and the paging cursor for one category. Callbacks from
 * requestHeadlines touch refreshLayout and adapter, so both must be set before any request is
 * sent.
 */
public class HeadlineFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HeadLineAdapter adapter;
    /**
     * Category number from the arguments. It is only used to pick the request code in
     * readArguments.
     */
    private int bannerType;
    /**
     * When true, the request is filtered to the current user's uid; otherwise an empty uid is
     * sent.
     */
    private boolean isSelf;

    /**
     * Request codes sent as the type parameter. A category with no case in readArguments keeps the
     * empty default.
     */
    private final String defaultType = "";
    private final String type1Code = "1";
    private final String type2Code = "2";
    private final String type3Code = "3";
    private final String type4Code = "4";
    private final String type5Code = "5";
    private final String type6Code = "6";

    /**
     * Current request code. It starts empty and stays empty when the arguments are missing or the
     * category is unmapped.
     */
    private String type = defaultType;

    private int pageIndex = 1;
    /**
     * Paging cursor: the recordId of the last record shown. A value of 0 marks the next response
     * as a first page that replaces the list instead of extending it.
     */
    private long lastRecordId = 0L;
    /**
     * Page size sent to the server. It is also the threshold for a short first page: fewer than 10
     * records turns load-more off.
     */
    private int pageSize = 10;


    /**
     * Reads the arguments written by newInstance; the key strings must match. It then sends the
     * first request even when no arguments were set.
     */
    private void readArguments() {
        if (getArguments() != null) {
            bannerType = getArguments().getInt("bannerType");
            isSelf = getArguments().getBoolean("isSelf");

            // Categories 3, 4 and 5 share code "3", 6 becomes "4", 8 becomes "5" and 9 becomes
            // "6". For example, bannerType 7 has no case, so type stays "".
            switch (bannerType) {
                case 1:
                    type = type1Code;
                    break;
                case 2:
                    type = type2Code;
                    break;
                case 3:
                case 4:
                case 5:
                    type = type3Code;
                    break;
                case 6:
                    type = type4Code;
                    break;
                case 8:
                    type = type5Code;
                    break;
                case 9:
                    type = type6Code;
                    break;
            }
        }

        // Runs as the last step of initViews, so the refresh layout and adapter already exist when
        // the callback arrives.
        requestHeadlines();
    }

    /**
     * Pull-to-refresh handler. Clearing the cursor makes the response take the replace branch in
     * onResponse, so the list is rebuilt from the newest page.
     */
    private void reload() {
        lastRecordId = 0L;
        requestHeadlines();
    }

    /**
     * Load-more handler. It keeps the cursor, so the server continues after the last record shown
     * and the response takes the append branch.
     */
    private void loadMore() {
        requestHeadlines();
    }

    /**
     * Sends one page request built from the current type, uid, cursor and page size. The response
     * decides between replacing the list, appending to it, showing the empty tip or ending
     * load-more. Only a page that ends on a new record moves the cursor.
     */
    private void requestHeadlines() {
        String uid = "";
        // The uid goes out as text: the current uid converted to a string, or empty when not
        // filtering by user.
        if (isSelf) {
            uid = "" + CoreDispatcher.getCore(IAuthCore.class).getCurrentUid();
        }

        // 获得最后一条的recordId，下次读取接着执行
        ExploreModel.getInstance().getHeadLinesV2(type, uid, lastRecordId, pageSize, new RxNetClient.ResponseCallback<ServiceResult<List<HeadLineInfo>>>() {
            @Override
            public void onError(Exception e) {
                // On failure the refresh indicator and a pending load-more are stopped. The cursor
                // is left unchanged, so the next refresh or load-more asks for the same page again.
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(ServiceResult<List<HeadLineInfo>> result) {
                // The refresh spinner is stopped first, whatever the response holds, so it cannot
                // stay visible after a reply.
                refreshLayout.setRefreshing(false);

                if (result != null && result.isSuccess()) {
                    if (result.getData() != null
                            && result.getData().size() > 0) {

                        // The last record of the page becomes the next cursor. This relies on the
                        // server returning records in the order it continues from.
                        long myLastRecordId = result.getData().get(result.getData().size() - 1).getRecordId();

                        // If the page ends on the record the cursor already points to, the
                        // response counts as already shown. The list, the load-more state and the
                        // cursor are then left as they are.
                        if (lastRecordId != myLastRecordId) {
                            // A zero cursor means a first page, from the initial load, a
                            // pull-to-refresh or refresh(). The whole list is replaced. Example:
                            // with pageSize 10, a first page of 7 records also turns load-more off
                            // because no further page is expected.
                            if (lastRecordId == 0L) {
                                adapter.setNewData(result.getData());
                                //判断数据是否足够
                                if (result.getData().size() < pageSize) {
                                    adapter.setEnableLoadMore(false);
                                }


                            } else {
                                // Builds the records to append, dropping any incoming record whose
                                // createTime equals that of a record already in the adapter.
                                // Example: the list holds times 100 and 90 and the page brings 90
                                // and 80, so only 80 is appended. Each incoming record is compared
                                // with the whole list.
                                List<HeadLineInfo> list = new ArrayList<>();
                                for (int i = 0; i < result.getData().size(); i++) {
                                    boolean isRepeat = false;
                                    for (int j = 0; j < adapter.getData().size(); j++) {
                                        if (result.getData().get(i).getCreateTime() == adapter.getData().get(j).getCreateTime()) {
                                            isRepeat = true;
                                        }
                                    }
                                    if (!isRepeat) {
                                        list.add(result.getData().get(i));
                                    }
                                }

                                adapter.addData(list);
                            }

                            // Ends the load-more footer's loading state after both the replace and
                            // the append path.
                            adapter.loadMoreComplete();

                            // The cursor moves only after the data is applied, so a later
                            // load-more continues from this page's last record.
                            lastRecordId = myLastRecordId;
                        }
                    } else {
                        // An empty or missing page on a first load clears the list and shows the
                        // no-data tip. On a later page it means there is nothing more, and
                        // load-more is ended.
                        if (lastRecordId == 0L) {
                            adapter.setNewData(null);
                            showNoData();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }
                } else {
                    // A null or unsuccessful result marks load-more as failed, even on a first
                    // load. The cursor is untouched, so a retry asks for the same page.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Creates the fragment with its arguments in a Bundle rather than in fields, so readArguments
     * can read them back from getArguments under the same keys.
     */
    public static HeadlineFragment newInstance(int bannerType, boolean isSelf) {
        HeadlineFragment fragment = new HeadlineFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("bannerType", bannerType);
        bundle.putBoolean("isSelf", isSelf);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The order matters: the views and adapter are assigned before readArguments sends the first
     * request, because the response callbacks use both.
     */
    @Override
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // A pull gesture goes through reload, which clears the cursor before requesting.
        refreshLayout.setOnRefreshListener(this::reload);

        recyclerView = rootView.findViewById(R.id.headline_list);

        // Starts with no data; the first response fills it through setNewData.
        adapter = new HeadLineAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Load-more is attached to this RecyclerView, and its callback keeps the current cursor.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);

        readArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_headline;
    }

    @Override
    public void onLazyLoad() {

    }

    public void onInvisible() {

    }

    /**
     * Public refresh entry point. It does nothing until initViews has assigned refreshLayout. It
     * turns the spinner on itself and calls requestHeadlines directly, because setRefreshing(true)
     * from code does not invoke the refresh listener.
     */
    public void refresh() {
        if (refreshLayout == null) return;

        refreshLayout.setRefreshing(true);
        lastRecordId = 0L;
        requestHeadlines();
    }

    /**
     * Shows the base fragment's no-data tip with the search-empty text. It is called when a first
     * page comes back empty.
     */
    public void showNoData() {
        super.showNoDataTip(getString(R.string.search_no_data));
    }

    /**
     * Multi-type adapter for headline records. Each record's item type selects a layout and a
     * binder method. The language flags and the direction mark are read once at construction and
     * apply to every row this adapter binds.
     */
    public static class HeadLineAdapter extends BaseMultiItemQuickAdapter<HeadLineInfo, BaseViewHolder> {
        /**
         * Maps item type to layout. A SparseIntArray returns 0 for a missing key, and
         * getDefItemViewType uses this to send unknown types to the empty layout.
         */
        private SparseIntArray itemLayouts = new SparseIntArray();
        /**
         * Set when the app language is Arabic. It flips the multiplier marker from "x5" to "5x"
         * and chooses the right-to-left mark.
         */
        private boolean isArabic;
        /**
         * Set when the app language is Portuguese. The lucky and multiple gift binders then use
         * bindLuckyGiftTextRtl instead of bindLuckyGiftText.
         */
        private boolean isPortuguese;
        /**
         * Invisible Unicode direction mark placed before the formatted lucky and multiple gift
         * text: right-to-left for Arabic, left-to-right otherwise.
         */
        private String directionMark;

        public HeadLineAdapter(List<HeadLineInfo> data) {
            super(data);

            // Types 1 to 9 each get their own layout; convert dispatches the same numbers to their
            // binders.
            itemLayouts.put(1, R.layout.item_headline_big_gift);
            itemLayouts.put(2, R.layout.item_headline_lucky_gift);
            itemLayouts.put(3, R.layout.item_headline_lucky_wheel);
            itemLayouts.put(4, R.layout.item_headline_lucky_bag);
            itemLayouts.put(5, R.layout.item_headline_plant_bean);
            itemLayouts.put(6, R.layout.item_headline_treasure);
            itemLayouts.put(7, R.layout.item_headline_crazy_egg);
            itemLayouts.put(8, R.layout.item_headline_multiple_gift);
            itemLayouts.put(9, R.layout.item_headline_upgrade_gift);

            // 0: 未知类型使用的空布局
            addItemType(0, R.layout.item_headline_empty);
            // Registers every entry of itemLayouts with the base adapter. Adding a new type
            // therefore needs an itemLayouts entry here and a case in convert.
            for (int i = 0; i < itemLayouts.size(); i++) {
                addItemType(itemLayouts.keyAt(i), itemLayouts.valueAt(i));
            }

            // The language is checked once here. A later change of app language only affects rows
            // after a new adapter is created.
            isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext()), Constants.LANG_AR);
             isPortuguese = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext()), Constants.LANG_PT);
            // 使用Unicode的RLM/LRM控制文字方向
            directionMark = isArabic?"\u200F":"\u200E";
        }

        /**
         * Converts a dimension resource to whole pixels by truncation. Example: 50.6 px becomes
         * 50.
         */
        private int getDimenPixels(int id) {
            return (int) mContext.getResources().getDimension(id);
        }

        /**
         * Binds a big-gift row. Title and date are always set; the body is bound only when the
         * record carries data, which is converted to GiftReceiveInfo by serializing it to JSON and
         * parsing it back.
         */
        private void convertBigGift(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);

            typeName.setText(mContext.getString(R.string.big_gifts));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {

                ImageView bgImage = (ImageView) holder.getView(R.id.img_bg);

                ImageView vip5Avatar = (ImageView) holder.getView(R.id.vip5_avatar);
                View benefactorInfoContainer = holder.getView(R.id.benefactor_container);

                ImageView avatar2 = (ImageView) holder.getView(R.id.benefactor_avatar_cp);
                ImageView avatar = (ImageView) holder.getView(R.id.benefactor_avatar);
                ImageView iconHeart = (ImageView) holder.getView(R.id.iv_heart);

                ImageView giftImage = (ImageView) holder.getView(R.id.gift_img);

                TextView benefactorNick = (TextView) holder.getView(R.id.benefactor_nick);
                ImageView levelImage = (ImageView) holder.getView(R.id.iv_level);
                ImageView vip5Tag = (ImageView) holder.getView(R.id.tag_vip5);

                TextView giftNum = (TextView) holder.getView(R.id.gift_number);
                TextView receiverNick = (TextView) holder.getView(R.id.receiver_nick);

                ImageView giftLightBg = (ImageView) holder.getView(R.id.gift_light_bg);


                // The Gson round trip turns the record's generic data object into a typed bean
                // without mapping fields by hand.
                Gson gson = GsonFactory.getSingletonGson();
                String json = gson.toJson(entity.getData());
                GiftReceiveInfo giftReceiveInfo = gson.fromJson(json, GiftReceiveInfo.class);

                boolean isCp = false;
                int relationType = -1;

                boolean isVip = false;
                // The VIP layout is used when the sender has VIP info with level 5 or higher.
                if (giftReceiveInfo.getSendUser() != null && (giftReceiveInfo.getSendUser().getVipInfo() != null && giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() >= 5)) {
                    isVip = true;
                }

                // VIP path: the large avatar replaces the normal one, and the sender block moves
                // to a 50dp start margin and 38dp top margin to fit it.
                if (isVip) {
                    ImageLoader.loadAvatar(giftReceiveInfo.getAvatar(), vip5Avatar);
                    vip5Avatar.setVisibility(View.VISIBLE);
                    avatar.setVisibility(View.INVISIBLE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) benefactorInfoContainer.getLayoutParams();
                    layoutParams.setMarginStart(getDimenPixels(R.dimen.dp_50));
                    layoutParams.topMargin = getDimenPixels(R.dimen.dp_38);
                    benefactorInfoContainer.setLayoutParams(layoutParams);

                    // Levels 5 to 8 each get their own background and tag. Any higher level falls
                    // to the last branch. Example: level 12 shows the level-9 drawables.
                    if (giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() == 5) {
                        bgImage.setImageResource(R.drawable.bg_vip5_gift_banner);
                        vip5Tag.setImageResource(R.drawable.tag_vip5);

                    } else if (giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() == 6) {
                        bgImage.setImageResource(R.drawable.bg_vip6_gift_banner);
                        vip5Tag.setImageResource(R.drawable.tag_vip6);

                    } else if (giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() == 7) {
                        bgImage.setImageResource(R.drawable.bg_vip7_gift_banner);
                        vip5Tag.setImageResource(R.drawable.tag_vip7);

                    } else if (giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() == 8) {
                        bgImage.setImageResource(R.drawable.bg_vip8_gift_banner);
                        vip5Tag.setImageResource(R.drawable.tag_vip8);

                    } else {
                        bgImage.setImageResource(R.drawable.bg_vip9_gift_banner);
                        vip5Tag.setImageResource(R.drawable.tag_vip9);

                    }

                    // The VIP layout shows no partner avatar or heart, whatever the receivers are.
                    vip5Tag.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.GONE);
                    iconHeart.setVisibility(View.GONE);

                } else {
                    // A relation background is considered only for a gift to exactly one receiver.
                    // With zero or several receivers, isCp stays false and the common background
                    // is set further down.
                    if (giftReceiveInfo.getTargetUsers() != null
                            && giftReceiveInfo.getTargetUsers().size() == 1) {

                        // A CP-flagged receiver sets relationType to 0, which is the only case
                        // that shows the heart icon below.
                        if (giftReceiveInfo.getTargetUsers().get(0).isCpFlag()) { //CP
                            isCp = true;
                            relationType = 0;
                            bgImage.setImageResource(R.drawable.bg_cp_gift_banner);

                        } else {
                            // Relation 0 is turned into -1 and leaves isCp false, so it ends on
                            // the common background. Relations 1 to 4 set isCp and their own
                            // background but never show the heart. Any other value sets the common
                            // background here, also with isCp false.
                            relationType = giftReceiveInfo.getTargetUsers().get(0).getRelationType();
                            //background
                            int relation = giftReceiveInfo.getTargetUsers().get(0).getRelationType();
                            switch (relation) {
                                case 0:
                                    relationType = -1;
                                    break;

                                case 1:
                                    isCp = true;
                                    bgImage.setImageResource(R.drawable.bg_soulmate_gift_banner);
                                    break;

                                case 2:
                                    isCp = true;
                                    bgImage.setImageResource(R.drawable.bg_bff_gift_banner);
                                    break;

                                case 3:
                                    isCp = true;
                                    bgImage.setImageResource(R.drawable.bg_bestie_gift_banner);
                                    break;

                                case 4:
                                    isCp = true;
                                    bgImage.setImageResource(R.drawable.bg_buddy_gift_banner);
                                    break;
                                default:
                                    bgImage.setImageResource(R.drawable.bg_common_gift_banner);
                                    break;
                            }
                        }
                    }

                    vip5Avatar.setVisibility(View.GONE);

                    ImageLoader.loadAvatar(giftReceiveInfo.getAvatar(), avatar);
                    avatar.setVisibility(View.VISIBLE);
                    vip5Tag.setVisibility(View.GONE);

                    // When isCp is set, the first receiver's avatar is shown beside the sender's.
                    // The heart appears only for the CP-flag case, where relationType is 0.
                    if (isCp) {
                        if (giftReceiveInfo.getTargetUsers() != null && giftReceiveInfo.getTargetUsers().size() > 0) {
                            ImageLoader.loadAvatar(giftReceiveInfo.getTargetUsers().get(0).getAvatar(), avatar2);
                        }
                        avatar2.setVisibility(View.VISIBLE);
                        if (relationType == 0) { //cp
                            iconHeart.setVisibility(View.VISIBLE);
                        } else {
                            iconHeart.setVisibility(View.GONE);
                        }
                    } else {
                        avatar2.setVisibility(View.GONE);
                        iconHeart.setVisibility(View.GONE);

                        // Non-relation gifts reset the background to the common banner. This also
                        // overrides what a reused row showed before.
                        bgImage.setImageResource(R.drawable.bg_common_gift_banner);
                    }

                }

                // The gift picture is loaded through the avatar loader, like the other images in
                // this row.
                ImageLoader.loadAvatar(giftReceiveInfo.getGift().getGiftUrl(), giftImage);

                //Benefactor Info
                benefactorNick.setMaxWidth(getDimenPixels(R.dimen.dp_60));
                // The sender nick is capped to 60dp wide before its text is set.
                benefactorNick.setText(giftReceiveInfo.getNick());
                // The level badge shows only when the sender has a level picture. Other users who
                // turned on level hiding (switch value 1) show the hidden-level picture, while the
                // current user always sees their own real badge.
                if (giftReceiveInfo.getSendUser() != null
                        && !TextUtils.isEmpty(giftReceiveInfo.getSendUser().getExperLevelPic())) {
                    if (giftReceiveInfo.getSendUser().getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()
                            && giftReceiveInfo.getSendUser().getHideLevelSwitch() == 1) {
                        ImageLoader.loadAvatar(giftReceiveInfo.getSendUser().getExperLevelHidePic(), levelImage);
                    } else {
                        ImageLoader.loadAvatar(giftReceiveInfo.getSendUser().getExperLevelPic(), levelImage);
                    }
                    levelImage.setVisibility(View.VISIBLE);
                } else {
                    levelImage.setVisibility(View.GONE);
                }


                // The multiplier marker sits on the reading side of the number. Example: 3 gifts
                // show as "x3 " normally and " 3x" in Arabic.
                if(!isArabic) {
                    giftNum.setText("x" + giftReceiveInfo.getGiftNum() + " ");
                }else {
                    giftNum.setText(" "+giftReceiveInfo.getGiftNum()+ "x");
                }

                // Receiver text: the all-in-room string for room-wide gifts. For a gift with
                // receivers, the all-mic string is shown when the target avatar or nick is empty,
                // and the target nick otherwise.
                if (giftReceiveInfo.isAllInRoom()) {
                    receiverNick.setText(mContext.getString(R.string.all_in_room));

                } else if (giftReceiveInfo.getTargetUsers() != null && giftReceiveInfo.getTargetUsers().size() != 0) {
                    if (StringUtil.isEmpty(giftReceiveInfo.getTargetAvatar()) || StringUtil.isEmpty(giftReceiveInfo.getTargetNick())) {
                        receiverNick.setText(mContext.getString(R.string.all_mic));
                    } else {
                        receiverNick.setText(giftReceiveInfo.getTargetNick());
                    }

                }

                // The receiver name is always drawn in the highlight yellow, whichever of the
                // three texts was chosen.
                receiverNick.setTextColor(Color.parseColor("#FFE467"));
            }
        }

        /**
         * Binds a crazy-egg game row from a CrazyEggBannerVo. Its type picks the egg icon: 1 shows
         * the silver egg, 2 the golden egg, and any other value leaves both icons as they were.
         */
        private void convertCrazyEgg(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);
            ImageView typeSilverEgg = (ImageView) holder.getView(R.id.iv_silver_egg);
            ImageView typeGoldenEgg = (ImageView) holder.getView(R.id.iv_golden_egg);

            typeName.setText(mContext.getString(R.string.games));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {
                ImageView avatar = (ImageView) holder.getView(R.id.benefactor_avatar);
                TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
                ImageView prizeImageView = (ImageView) holder.getView(R.id.iv_prize);
                TextView tvCoin = (TextView) holder.getView(R.id.tv_coin);

                Gson gson = GsonFactory.getSingletonGson();

                // Any exception while parsing or binding is only logged, so the row keeps whatever
                // was bound before the failure.
                try {
                    String json = gson.toJson(entity.getData());
                    CrazyEggBannerVo infoData = gson.fromJson(json, CrazyEggBannerVo.class);

                    ImageLoader.loadAvatar(infoData.getAvatar(),avatar);
                    // Concatenating with "" turns the nick into a String even when it is not one,
                    // and shows a null nick as the text null.
                    tvNick.setText(""+infoData.getNick());
                    ImageLoader.loadAvatar(infoData.getPrizeImgUrl(),prizeImageView);
                    if(!isArabic) {
                        tvCoin.setText("x"+infoData.getGiftGold());
                    } else {
                        tvCoin.setText(infoData.getGiftGold()+"x");
                    }
                    if(infoData.getType() == 1) {
                        typeSilverEgg.setVisibility(View.VISIBLE);
                        typeGoldenEgg.setVisibility(View.GONE);
                    }else if(infoData.getType() == 2) {
                        typeSilverEgg.setVisibility(View.GONE);
                        typeGoldenEgg.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Binds a lucky-bag row from LuckyBagInfo. A gift bag shows the gift picture and its
         * count, and a coin bag shows the coin amount. Each branch sets the visibility of all
         * three views, so a reused row cannot keep the other kind's views.
         */
        private void convertLuckyBag(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);

            typeName.setText(mContext.getString(R.string.games));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {
                CircleImageView avatar = (CircleImageView) holder.getView(R.id.iv_avatar);
                TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
                ImageView levelImage = (ImageView) holder.getView(R.id.iv_level);
                TextView tvBlessing = (TextView) holder.getView(R.id.tv_blessing);
                TextView tvCoin = (TextView) holder.getView(R.id.tv_coin);
                ImageView giftImage = (ImageView) holder.getView(R.id.iv_gift);
                TextView tvGiftNum = (TextView) holder.getView(R.id.tv_gift_num);


                Gson gson = GsonFactory.getSingletonGson();

                try {
                    String json = gson.toJson(entity.getData());
                    LuckyBagInfo infoData = gson.fromJson(json, LuckyBagInfo.class);

                    ImageLoader.loadAvatar(infoData.getAvatar(), avatar);
                    tvNick.setText("" + infoData.getNick());

                    // Same level-badge rule as the big-gift row: other users with level hiding
                    // show the hidden-level picture.
                    if (!TextUtils.isEmpty(infoData.getExperLevelPic())) {
                        if (infoData.getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()
                                && infoData.getHideLevelSwitch() == 1) {
                            ImageLoader.loadAvatar(infoData.getExperLevelHidePic(), levelImage);
                        } else {
                            ImageLoader.loadAvatar(infoData.getExperLevelPic(), levelImage);
                        }
                        levelImage.setVisibility(View.VISIBLE);
                    } else {
                        levelImage.setVisibility(View.GONE);
                    }
                    if (infoData.getType() == 2) { // 礼物福袋，否则为金币福袋
                        tvCoin.setVisibility(View.GONE);
                        giftImage.setVisibility(View.VISIBLE);
                        tvGiftNum.setVisibility(View.VISIBLE);

                        // The gift picture is requested at 80 by 80.
                        ImageLoader.loadImageSized(infoData.getGiftUrl(), giftImage, 80, 80);
                        if(!isArabic) {
                            tvGiftNum.setText("x" + infoData.getGiftNum());
                        } else {
                            tvGiftNum.setText( infoData.getGiftNum() +"x");
                        }
                        tvBlessing.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.sent_gift_lucky_bag));
                    } else {
                        tvCoin.setText("" + infoData.getAmount());
                        tvCoin.setVisibility(View.VISIBLE);
                        giftImage.setVisibility(View.GONE);
                        tvGiftNum.setVisibility(View.GONE);

                        tvBlessing.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.sent_coins_lucky_bag));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Splits a formatted lucky-gift sentence into two lines and colors the nick, gift name,
         * multiplier and amount. The first line ends right after the gift name; the second line
         * starts with directionMark again, so its direction matches the first.
         */
        private void bindLuckyGiftText(
                @StringRes int stringRes, String directionMark, String nick, String giftName, String multiple, String amount, TextView firstText, TextView secondText) {
            // Long values are shortened before formatting. Example: nick AlexanderTheGreat becomes
            // AlexanderT..., and gift Diamond Ring becomes Diamon....
            if (nick.length() > 10) {
                nick = nick.substring(0, 10) + "...";
            }
            if (giftName.length() > 6) {
                giftName = giftName.substring(0, 6) + "...";
            }
            // The direction mark is placed before the template, and the arguments go in the order
            // nick, gift name, multiplier, amount.
            String arabicStr = String.format(directionMark + StringResUtil.getPrintfString(stringRes), nick, giftName, multiple, amount);
            int nickIndex = arabicStr.indexOf(nick);
            int giftNameIndex = arabicStr.indexOf(giftName);

            // Example: if the formatted text were mark + "Sam sent Rose and won 5 times, 500
            // coins", line one is mark + "Sam sent Rose" and line two is mark + " and won 5 times,
            // 500 coins".
            String text1 = arabicStr.substring(0, giftNameIndex + giftName.length());
            String text2 = directionMark + arabicStr.substring(giftNameIndex + giftName.length());

            // Positions of the multiplier and amount are looked up in the second line only,
            // because the spans for that line are set on text2.
            int multipleIndex = text2.indexOf(multiple);
            int coinIndex = text2.indexOf(amount);

            //第一行字段设置
            SpannableString saved1 = new SpannableString(text1);
            // Each colored range needs its own span object, because setting the same span instance
            // again on a Spannable moves it instead of adding a second range.
            ForegroundColorSpan foregroundColorSpan0 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFE467));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFE467));
            // The nick span runs from 0 over the mark and the nick. This relies on the nick being
            // the first thing in the template.
            if (nick.length() < text1.length()) {//如果utf-8符号替换时需要增加额外长度
                saved1.setSpan(foregroundColorSpan0,
                        0,
                        directionMark.length() + nick.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The gift name span is placed at its indexOf position, which lies inside text1
            // because text1 ends right after the gift name.
            saved1.setSpan(foregroundColorSpan1,
                    giftNameIndex,
                    giftName.length() + giftNameIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            firstText.setText(saved1);

            //第二行字段设置

            SpannableString saved2 = new SpannableString(text2);
            ForegroundColorSpan hightLightColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFE467));
            ForegroundColorSpan normalColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFE467));
            saved2.setSpan(hightLightColorSpan2,
                    multipleIndex,
                    multiple.length() + multipleIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            saved2.setSpan(normalColorSpan2,
                    coinIndex,
                    amount.length() + coinIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            secondText.setText(saved2);
        }

        /**
         * Two-line variant used for Portuguese. The split falls just before the gift name, so the
         * second line starts with it. No direction mark is added to the second line.
         */
        private void bindLuckyGiftTextRtl(
                @StringRes int stringRes, String directionMark, String nick, String giftName, String multiple, String amount, TextView firstText, TextView secondText) {
            if (nick.length() > 10) {
                nick = nick.substring(0, 10) + "...";
            }
            if (giftName.length() > 6) {
                giftName = giftName.substring(0, 6) + "...";
            }
            String arabicStr = String.format(directionMark + StringResUtil.getPrintfString(stringRes), nick, giftName, multiple, amount);
            int nickIndex = arabicStr.indexOf(nick);
            int giftNameIndex = arabicStr.indexOf(giftName);

            // Example: for the formatted text mark + "Sam sent Rose and won 5 times", line one is
            // mark + "Sam sent " and line two is "Rose and won 5 times".
            String text1 = arabicStr.substring(0, giftNameIndex);
            String text2 = arabicStr.substring(giftNameIndex);

            int multipleIndex = text2.indexOf(multiple);
            int coinIndex = text2.indexOf(amount);

            //第一行字段设置
            SpannableString saved1 = new SpannableString(text1);
            ForegroundColorSpan foregroundColorSpan0 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFE467));
            // The first line colors only the mark and the nick, since the gift name has moved to
            // line two.
            if (nick.length() < text1.length()) {//如果utf-8符号替换时需要增加额外长度
                saved1.setSpan(foregroundColorSpan0,
                        0,
                        directionMark.length() + nick.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            firstText.setText(saved1);

            //第二行字段设置

            SpannableString saved2 = new SpannableString(text2);
            ForegroundColorSpan hightLightColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFE467));
            ForegroundColorSpan normalColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFE467));
            ForegroundColorSpan nameC = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFE467));
            // The gift name now starts line two, so its span starts at index 0.
            saved2.setSpan(nameC,
                    0,
                    giftName.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            saved2.setSpan(hightLightColorSpan2,
                    multipleIndex,
                    multiple.length() + multipleIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            saved2.setSpan(normalColorSpan2,
                    coinIndex,
                    amount.length() + coinIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            secondText.setText(saved2);
        }

        /**
         * Binds a lucky-gift row. It parses the raw data into a NewLuckyGiftAttachment and passes
         * the nick, localized gift name, multiplier and gold to one of the two-line text binders.
         */
        private void convertLuckyGift(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);

            typeName.setText(mContext.getString(R.string.lucky));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {
                ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tvTimesALl = (TextView) holder.getView(R.id.tv_times_all);
                TextView tvTimesALl1 = (TextView) holder.getView(R.id.tv_times_all_small1);
                TextView tvTimesALl2 = (TextView) holder.getView(R.id.tv_times_all_small2);

                // 自定义消息的类型与子类型
                NewLuckyGiftAttachment attachment = new NewLuckyGiftAttachment(
                        45,
                        452
                );
                // The attachment fills its fields from the record's data object, rather than
                // through the Gson round trip used by the other binders.
                attachment.fromJson(entity.getData());

                // Gold and proportion are cut to whole numbers before use as text. Example: 12.9
                // becomes "12".
                String amountGold = (int) attachment.getOutputGold() + "";
                String multiple = (int) attachment.getProportion() + "";

                ImageLoader.loadAvatar(attachment.getAvatar(), avatar);

                // The large multiplier view shows the same whole-number proportion that the second
                // text line colors.
                tvTimesALl.setText(multiple + "");

                // Appending "" gives the text binders a non-null String, which they need for their
                // length and indexOf calls.
                String name = attachment.getNick() + "";
                // The gift name is looked up for the current request language. The plain gift name
                // is used when that lookup is empty.
                String giftName = attachment.getGiftNameI18n().getString(RequestParams.language);
                if (TextUtils.isEmpty(giftName)) {
                    giftName = attachment.getGiftName() + "";
                }

                // Portuguese uses the variant that breaks before the gift name; every other
                // language breaks after it.
                if(isPortuguese) {
                    bindLuckyGiftTextRtl(R.string.lucky_gift_banner,directionMark, name, giftName, multiple, amountGold, tvTimesALl1, tvTimesALl2);
                } else {
                    bindLuckyGiftText(R.string.lucky_gift_banner,directionMark, name, giftName, multiple, amountGold, tvTimesALl1, tvTimesALl2);
                }
            }

        }

        /**
         * Binds a lucky-wheel row from LuckyWheelMember. The formatted win text is split right
         * after the coin amount and the character that follows it. The sender nick goes in front
         * of the first part.
         */
        private void convertLuckyWheel(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);

            typeName.setText(mContext.getString(R.string.games));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {
                ImageView avatar = (ImageView) holder.getView(R.id.benefactor_avatar);
                TextView content1 = (TextView) holder.getView(R.id.tv_content1);
                TextView content2 = (TextView) holder.getView(R.id.tv_content2);

                Gson gson = GsonFactory.getSingletonGson();

                try {
                    String json = gson.toJson(entity.getData());
                    LuckyWheelMember infoData = gson.fromJson(json, LuckyWheelMember.class);

                    ImageLoader.loadAvatar(infoData.getAvatar(), avatar);

                    String coin = infoData.getWinGold() + "";

                    String textAll = String.format(StringResUtil.getPrintfString(R.string.win_coins_in_the_turnable), coin);
                    int coinIndex = textAll.indexOf(coin);
                    // Example: if textAll were "won 500 coins today" with coin "500" at index 4,
                    // text1 is "won 500 " (up to index 8) and text2 is "coins today".
                    String text1 = textAll.substring(0, coinIndex + coin.length() + 1);
                    String text2 = textAll.substring(coinIndex + coin.length() + 1);

                    String name = infoData.getNick() + "";
                    // Nicks longer than 15 characters are cut to 15 plus "...".
                    if (name.length() > 15) {
                        name = name.substring(0, 15) + "...";
                    }

                    content1.setText(name + " " + text1);
                    content2.setText(text2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Binds a multiple-gift row from BroadcastMultipleGiftVo. The layout and text splitting
         * are the same as for the lucky-gift row, with the multiple-gift template.
         */
        private void convertMultipleGift(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);

            typeName.setText(mContext.getString(R.string.multiple));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {
                ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tvTimesALl = (TextView) holder.getView(R.id.tv_times_all);
                TextView tvTimesALl1 = (TextView) holder.getView(R.id.tv_times_all_small1);
                TextView tvTimesALl2 = (TextView) holder.getView(R.id.tv_times_all_small2);

                Gson gson = GsonFactory.getSingletonGson();
                try {
                    String json = gson.toJson(entity.getData());
                    BroadcastMultipleGiftVo infoData = gson.fromJson(json, BroadcastMultipleGiftVo.class);
                    // Total gold is cut to an int before use as text.
                    String amountGold = (int) infoData.getTotalGoldNum() + "";
                    // The text lines use getProportions, while the large number below shows
                    // getProportion cut to a long; they are separate fields of the bean.
                    String multiple = infoData.getProportions() + "";
                    ImageLoader.loadAvatar(infoData.getAvatar(), avatar);
                    tvTimesALl.setText((long) infoData.getProportion() + "");

                    String name = infoData.getNick() + "";
                    // Same localized-name lookup with fallback as the lucky-gift row. The nick and
                    // fallback name are made non-null Strings for the text binders.
                    String giftName = infoData.getGiftNameI18n().getString(RequestParams.language);
                    if (TextUtils.isEmpty(giftName)) {
                        giftName = infoData.getGiftName() + "";
                    }

                    if(isPortuguese) {
                        bindLuckyGiftTextRtl(R.string.multiple_gift_banner,directionMark, name, giftName, multiple, amountGold, tvTimesALl1, tvTimesALl2);
                    } else {
                        bindLuckyGiftText(R.string.multiple_gift_banner,directionMark, name, giftName, multiple, amountGold, tvTimesALl1, tvTimesALl2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Binds a plant-bean game row from PlantbeanBannerVo: avatar, nick, prize picture and the
         * gold amount with a multiplier marker that flips for Arabic.
         */
        private void convertPlantBean(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);

            typeName.setText(mContext.getString(R.string.games));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {
                ImageView avatar = (ImageView) holder.getView(R.id.benefactor_avatar);
                TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
                ImageView prizeImage = (ImageView) holder.getView(R.id.iv_prize);
                TextView tvCoin = (TextView) holder.getView(R.id.tv_coin);

                Gson gson = GsonFactory.getSingletonGson();
                try {
                    String json = gson.toJson(entity.getData());
                    PlantbeanBannerVo info = gson.fromJson(json, PlantbeanBannerVo.class);
                    ImageLoader.loadAvatar(info.getAvatar(), avatar);
                    tvNick.setText("" + info.getNick());
                    ImageLoader.loadAvatar(info.getPrizeImgUrl(), prizeImage);
                    if(!isArabic) {
                        tvCoin.setText("x" + info.getGiftGold());
                    }else {
                        tvCoin.setText(info.getGiftGold()+"x" );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Binds a treasure-chest row by reading fields straight from the record's data object,
         * with no bean conversion. The box level picks the background through
         * TreasureResourceMapper, and the avatar comes from lastStrawUidAvatar.
         */
        private void convertTreasure(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);

            typeName.setText(mContext.getString(R.string.treasure_chest));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {
                ImageView bgImage = (ImageView) holder.getView(R.id.img_bg);
                ImageView avatar = (ImageView) holder.getView(R.id.benefactor_avatar);

                bgImage.setImageResource(TreasureResourceMapper.getBoxBackgroundRes(entity.getData().getIntValue("boxLevel")));
                ImageLoader.loadAvatar(entity.getData().getString("lastStrawUidAvatar"), avatar);
            }
        }

        /**
         * Binds an upgrade-gift row from UpgradeGiftInfo. It shows the sender, the level badge,
         * the gift level as "LV." plus its number, and the localized gift name with its level
         * picture.
         */
        private void convertUpgradeGift(BaseViewHolder holder, HeadLineInfo entity) {
            TextView typeName = (TextView) holder.getView(R.id.tv_type_name);
            TextView dateText = (TextView) holder.getView(R.id.tv_date);

            typeName.setText(mContext.getString(R.string.gamify));
            dateText.setText(DateUtils.formatDate(entity.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

            if (entity.getData() != null) {
                ImageView avatar = (ImageView) holder.getView(R.id.benefactor_avatar);
                TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
                ImageView levelImg = (ImageView) holder.getView(R.id.iv_level);
                TextView tvLv = (TextView) holder.getView(R.id.tv_lv);
                TextView tvGiftName = (TextView) holder.getView(R.id.tv_gift_name);
                ImageView ivGift = (ImageView) holder.getView(R.id.iv_gift);

                Gson gson = GsonFactory.getSingletonGson();
                try {
                    String json = gson.toJson(entity.getData());
                    UpgradeGiftInfo info = gson.fromJson(json, UpgradeGiftInfo.class);
                    ImageLoader.loadAvatar(info.getAvatar(), avatar);
                    tvNick.setText("" + info.getNick());

                    // A missing level picture hides the badge. Otherwise the same rule applies as
                    // in the other rows: other users with level hiding show the hidden-level
                    // picture.
                    if (TextUtils.isEmpty(info.getExperLevelPic())) {
                        levelImg.setVisibility(View.GONE);
                    } else {
                        if (info.getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid()
                                && info.getHideLevelSwitch() == 1) {
                            ImageLoader.loadAvatar(info.getExperLevelHidePic(), levelImg);
                        } else {
                            ImageLoader.loadAvatar(info.getExperLevelPic(), levelImg);
                        }
                        levelImg.setVisibility(View.VISIBLE);
                    }

                    tvLv.setText("LV." + info.getGiftLevelInfo().getLevel());

                    // Localized name for the request language, with the plain gift name as
                    // fallback when it is empty.
                    String giftName = info.getGiftNameI18n().getString(RequestParams.language);

                    if (TextUtils.isEmpty(giftName)) {
                        giftName = info.getGiftName() + "";
                    }
                    tvGiftName.setText(giftName);
                    ImageLoader.loadAvatar(info.getGiftLevelInfo().getPicUrl(), ivGift);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sends each row to the binder for its item type. Type 0 and unknown types fall to default
         * and bind nothing, leaving the empty layout chosen by getDefItemViewType.
         */
        @Override
        protected void convert(BaseViewHolder helper, HeadLineInfo item) {
            if (item == null) {
                return;
            }

            switch (item.getItemType()) {
                case 1:
                    convertBigGift(helper, item);
                    break;
                case 2:
                    convertLuckyGift(helper, item);
                    break;
                case 3:
                    convertLuckyWheel(helper, item);
                    break;
                case 4:
                    convertLuckyBag(helper, item);
                    break;
                case 5:
                    convertPlantBean(helper, item);
                    break;
                case 6:
                    convertTreasure(helper, item);
                    break;
                case 7:// egg
                    convertCrazyEgg(helper, item);
                    break;
                case 8:
                    convertMultipleGift(helper, item);
                    break;
                case 9:
                    convertUpgradeGift(helper, item);
                    break;
                default:
                    break;
            }

        }

        /**
         * Overrides the view type so that a record whose type has no entry in itemLayouts is shown
         * with the empty type-0 layout, rather than a view type with no registered layout. Items
         * that are not MultiItemEntity go to the base behaviour.
         */
        @Override
        protected int getDefItemViewType(int position) {
            Object item = mData.get(position);
            if (item instanceof MultiItemEntity) {
                if (itemLayouts.get(((MultiItemEntity) item).getItemType()) == 0) { //错误空布局，则渲染为空
                    return 0;
                }
            }
            return super.getDefItemViewType(position);
        }
    }
}
