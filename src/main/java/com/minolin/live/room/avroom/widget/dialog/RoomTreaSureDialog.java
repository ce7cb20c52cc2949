/*
 * Shows a room's treasure box panel as a full-window bottom sheet: a strip of box levels, the
 * selected box's picture and fill progress, and either its prize pools or, once the box is opened,
 * its top-five rank board. On every start the dialog registers for EventBus events and calls
 * loadBoxInfo. loadBoxInfo fetches the room's box info and fills the level strip. It then either
 * shows the info's own prize list or calls queryBoxItem for the current level. queryBoxItem also
 * runs when a level is tapped, and it only acts once boxInfo is loaded. Live TreasureEvent updates
 * refresh the progress and reload everything when the level changes, while dismiss unregisters and
 * resets the content to the treasure page.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.language.MultiLanguages;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.core.bean.BoxListDTO;
import com.minolin.core.bean.BoxPrizeListDTO;
import com.minolin.core.bean.RankListDTO;
import com.minolin.core.bean.RoomBoxInfoBean;
import com.minolin.core.bean.RoomBoxItemBean;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.IRoomCore;
import com.minolin.core.room.event.TreasureEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.room.avroom.adapter.TreasureProgresAdapter;
import com.minolin.live.room.avroom.widget.GradientProgressBar;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;
import com.minolin.live.utils.VipResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomTreaSureDialog extends BottomSheetDialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private TextView processText;
    private TreasureProgresAdapter progressAdapter;
    private RoomBoxInfoBean boxInfo;
    private RecyclerView treasureList;
    private ConstraintLayout questionContent;
    private ConstraintLayout treasureContent;
    /**
     * Live level of the room's box, 1-based. loadBoxInfo and every update event set it, and
     * onBoxUpdate compares against it to decide whether a full reload is needed.
     */
    private int boxLevel = 1;
    private long roomUid;         //房间uid
    /**
     * Read once in the constructor from the app language. onClick uses it to flip the arrow scroll
     * step.
     */
    private boolean isRtl;                 //是否从右向左
    private ImageView currentBoxIcon;  //当前宝箱图片
    private ImageView prizeLeftArrow;  //普通奖励左箭头
    private ImageView prizeRightArrow; //普通奖励右箭头
    private RecyclerView top1PrizeList;
    private Top1PrizeAdapter top1Adapter;
    private ImageView top1LeftArrow;   //top1奖励左箭头
    private ImageView top1RightArrow;  //top1奖励右箭头
    private RecyclerView prizeList;
    private TreasurePrizeAdapter prizeAdapter;
    private LinearLayout awardLayout;
    private ConstraintLayout rankLayout;
    private ImageView rankHead1;
    private ImageView rankHead2;
    private ImageView rankHead3;
    private ImageView rankHead4;
    private ImageView rankHead5;
    private TextView rankNick1;
    private TextView rankNick2;
    private TextView rankNick3;
    private TextView rankNick4;
    private TextView rankNick5;
    private TextView awardResult1;
    private TextView awardResult2;
    private TextView awardResult3;
    private TextView awardResult4;
    private TextView awardResult5;
    private GradientProgressBar progressBar;
    /**
     * Level the user is viewing, 1-based. It is set to the live level on load and to the tapped
     * level in onItemClick, and it scrolls the strip to index level - 1.
     */
    private int selectedBoxLevel;
    private final Context context;

    /**
     * 宝箱奖品的adapter
     */
    public static class TreasurePrizeAdapter extends BaseQuickAdapter<BoxPrizeListDTO, BaseViewHolder> {
        public TreasurePrizeAdapter() {
            super(R.layout.item_treasure_prize);
        }

        @Override
        protected void convert(BaseViewHolder helper, BoxPrizeListDTO item) {
            ImageView awardImage = helper.getView(R.id.iv_award);
            TextView awardResult = helper.getView(R.id.tv_award);
            TextView tvTypeName = helper.getView(R.id.tv_type_name);
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), item.getPrizeImgUrl(), awardImage);
            awardImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Type 1 shows the value followed by the vip_day string with no icon. Every other type
            // shows the bare number with the coin icon at the start edge, so the icon side follows
            // layout direction.
            if (item.getType() == 1) {
                awardResult.setText(item.getValue() + BasicConfig.INSTANCE.getAppContext().getString(R.string.vip_day));
                // Drawables are cleared explicitly because rows are recycled; a row that last
                // showed a coin prize would otherwise keep the coin.
                awardResult.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                awardResult.setText(String.valueOf(item.getValue()));
                awardResult.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_mini, 0, 0, 0);
            }
            // The empty-string concatenation turns the name into text. Setting selected lets the
            // TextView run a marquee if its layout asks for one.
            tvTypeName.setText("" + item.getWinnerTypeName());
            tvTypeName.setSelected(true);
        }
    }

    // Top1奖池的Adapter
    public static class Top1PrizeAdapter extends BaseQuickAdapter<BoxPrizeListDTO, BaseViewHolder> {
        public Top1PrizeAdapter() {
            super(R.layout.item_treasure_top1_prize);
        }

        @Override
        protected void convert(BaseViewHolder helper, BoxPrizeListDTO item) {
            ImageView awardImage = helper.getView(R.id.iv_award);
            TextView awardResult = helper.getView(R.id.tv_award);
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), item.getPrizeImgUrl(), awardImage);
            awardImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (item.getType() == 1) {
                awardResult.setText(item.getValue() + BasicConfig.INSTANCE.getAppContext().getString(R.string.vip_day));
                awardResult.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                awardResult.setText(String.valueOf(item.getValue()));
                awardResult.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_mini, 0, 0, 0);
            }
        }
    }

    public RoomTreaSureDialog(Context context) {
        // isRtl is taken from the app language matching Constants.LANG_AR, not from the view's
        // layout direction.
        super(context, R.style.ErbanBottomSheetPeekHeightDialog);
        this.context = context;
        java.util.Locale lang = MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext());
        isRtl = MultiLanguages.equalsLanguage(lang, Constants.LANG_AR);
    }

    // 初始化控件、列表和进度条
    private void bindViews() {
        // Must run after setContentView, since every lookup here searches the dialog's content
        // view.
        ImageView question = findViewById(R.id.iv_question);
        treasureList = findViewById(R.id.rv_treasures);
        treasureContent = findViewById(R.id.content_treasure);

        questionContent = findViewById(R.id.content_question);
        ImageView ivBack = findViewById(R.id.iv_back);
        currentBoxIcon = findViewById(R.id.iv_curBox);

        processText = findViewById(R.id.tv_process);
        TextView top1Title = findViewById(R.id.tv_top1_title);
        // Paints the title text with a vertical gradient over the first 16dp from the view's top;
        // CLAMP keeps the end color below that.
        LinearGradient shader = new LinearGradient(
                0, 0, 0, DensityUtil.dp2px(16), // 渐变的起始和结束坐标
                Color.parseColor("#F6ED5A"),  // 渐变的起始颜色
                Color.parseColor("#F4A70C"),  // 渐变的结束颜色
                Shader.TileMode.CLAMP// 渐变的模式
        );
        top1Title.getPaint().setShader(shader);
        top1PrizeList = findViewById(R.id.top1_prize_list);
        top1Adapter = new Top1PrizeAdapter();
        top1PrizeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // A gap goes before every item but the first; see ItemSpacingDecoration.
        top1PrizeList.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dp2px(6)));
        top1PrizeList.setAdapter(top1Adapter);

        prizeList = findViewById(R.id.prize_list);
        prizeAdapter = new TreasurePrizeAdapter();
        prizeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        prizeList.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dp2px(10)));
        prizeList.setAdapter(prizeAdapter);

        top1LeftArrow = findViewById(R.id.top1_left_arrow);
        top1RightArrow = findViewById(R.id.top1_right_arrow);
        prizeLeftArrow = findViewById(R.id.prize_left_arrow);
        prizeRightArrow = findViewById(R.id.prize_right_arrow);
        // All four arrows share onClick, which scrolls their row by a fixed 20dp step.
        top1LeftArrow.setOnClickListener(this);
        top1RightArrow.setOnClickListener(this);
        prizeLeftArrow.setOnClickListener(this);
        prizeRightArrow.setOnClickListener(this);

        awardLayout = findViewById(R.id.ll_award);
        rankLayout = findViewById(R.id.cl_rank);

        rankHead1 = findViewById(R.id.iv_rank_head_1);
        rankHead2 = findViewById(R.id.iv_rank_head_2);
        rankHead3 = findViewById(R.id.iv_rank_head_3);
        rankHead4 = findViewById(R.id.iv_rank_head_4);
        rankHead5 = findViewById(R.id.iv_rank_head_5);
        rankNick1 = findViewById(R.id.tv_rank_nick_1);
        rankNick2 = findViewById(R.id.tv_rank_nick_2);
        rankNick3 = findViewById(R.id.tv_rank_nick_3);
        rankNick4 = findViewById(R.id.tv_rank_nick_4);
        rankNick5 = findViewById(R.id.tv_rank_nick_5);
        awardResult1 = findViewById(R.id.tv_award_result_1);
        awardResult2 = findViewById(R.id.tv_award_result_2);
        awardResult3 = findViewById(R.id.tv_award_result_3);
        awardResult4 = findViewById(R.id.tv_award_result_4);
        awardResult5 = findViewById(R.id.tv_award_result_5);

        progressBar = findViewById(R.id.gradientProgress);

        question.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // A head click opens the user whose uid showRankList stored in that view's tag.
        rankHead1.setOnClickListener(this);
        rankHead2.setOnClickListener(this);
        rankHead3.setOnClickListener(this);
        rankHead4.setOnClickListener(this);
        rankHead5.setOnClickListener(this);

        treasureList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Starts empty; loadBoxInfo supplies the box list.
        progressAdapter = new TreasureProgresAdapter(new ArrayList<>(), getContext());
        treasureList.setAdapter(progressAdapter);
        progressAdapter.setOnItemClickListener(this);

        List<String> colorTypes = new ArrayList<>();
        colorTypes.add("#f0ff3afd");
        colorTypes.add("#f0fff953");
        // The bar stays at 0 until a load or an event sets a percentage.
        progressBar.setProgress(0);
        progressBar.setBackgroundColor(Color.parseColor("#991A0932"));
        progressBar.setGradientColors(colorTypes);

        boolean isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        // In Arabic the back icon and the progress bar are mirrored by a 180 degree Y rotation, so
        // the bar fills from the right.
        if (isRtl) {
            ivBack.setRotationY(isRtl ? 180 : 0);
            progressBar.setRotationY(isRtl ? 180 : 0);
        }
    }

    /**
     * Fetches the room's box info and rebuilds the panel from it. With no room uid it sends
     * nothing; the uid stays 0 when onCreate found no room info. Network errors are ignored, so
     * the current display stays as it was.
     */
    private void loadBoxInfo() {
        if (roomUid <= 0) return;
        IRoomCore roomCore = CoreDispatcher.getCore(IRoomCore.class);
        roomCore.queryRoomBoxInfo(roomUid, new RxNetClient.ResponseCallback<ServiceResult<RoomBoxInfoBean>>() {
            @Override
            public void onResponse(ServiceResult response) {
                // The result is only applied once bindViews has created the adapter.
                if (progressAdapter != null) {
                    if (response.isSuccess() && null != response.getData()) {
                        boxInfo = (RoomBoxInfoBean) response.getData();
                        // Both levels are reset to the server's current level, so a level the user
                        // had tapped is replaced by the live one.
                        selectedBoxLevel = boxInfo.getCurBoxLevel();
                        boxLevel = boxInfo.getCurBoxLevel();
                        // Levels are 1-based: level 3 is boxList index 2.
                        BoxListDTO curBox = boxInfo.getBoxList().get(selectedBoxLevel - 1);
                        if (curBox != null) {
                            String url;
                            // An opened box shows its open image, any other box the unopened one;
                            // onItemClick uses the same rule.
                            if (curBox.isOpenFlag()) {
                                url = curBox.getOpenUrl();
                            } else {
                                url = curBox.getUnOpenUrl();
                            }
                            ImageLoader.loadBitmapNoAnimate(getContext(), url, currentBoxIcon);
                        }
                        // The highlight is set before the data, so the rebuilt rows draw the
                        // current level as selected. The strip then scrolls to bring that level
                        // into view.
                        progressAdapter.setSelectedLevel(boxInfo.getCurBoxLevel());
                        progressAdapter.setNewData(boxInfo.getBoxList());
                        treasureList.scrollToPosition(boxInfo.getCurBoxLevel() - 1);

                        //更新奖池进度
                        if (boxInfo.getCurBoxMaxValue() > 0) {
                            processText.setText(boxInfo.getCurBoxValue() + "/" + boxInfo.getCurBoxMaxValue());
                            // Percent is rounded up: value 37 of max 150 gives 3700/150 = 24.67,
                            // shown as 25. Any value above 0 shows at least 1.
                            int precent = (int) Math.ceil(boxInfo.getCurBoxValue() * 100f / boxInfo.getCurBoxMaxValue());
                            progressBar.setProgress(precent);
                        }
                        // For status 1 a second request decides between rank board and prize list.
                        // Otherwise the prize list from this response is shown directly.
                        if (boxInfo.getBoxStatus() == 1) {//宝箱打开
                            queryBoxItem(boxInfo.getCurBoxLevel());
                        } else {//宝箱未打开
                            showPrizeList(boxInfo.getBoxPrizeList());
                        }
                    } else {
                        // A failed response shows a toast only when it carries a message.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            SingleToast.showLong(response.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Exception error) {

            }
        });
    }

    /**
     * Fetches one level's items and shows either the rank board, for an opened box, or that
     * level's prizes and progress. Results are dropped while boxInfo is null, so it acts only
     * after loadBoxInfo has succeeded. Errors are ignored.
     */
    private void queryBoxItem(int boxLevel) {
        IRoomCore core = CoreDispatcher.getCore(IRoomCore.class);
        core.queryRoomBoxItem(roomUid, boxLevel, new RxNetClient.ResponseCallback<ServiceResult<RoomBoxItemBean>>() {
            @Override
            public void onResponse(ServiceResult response) {
                if (response.isSuccess() && null != response.getData() && null != boxInfo) {
                    RoomBoxItemBean itemData = (RoomBoxItemBean) response.getData();
                    // For an opened box only the rank board changes; the progress text and bar
                    // keep their previous values.
                    if (itemData.isOpenFlag()) {//打开
                        if (null != itemData.getRankList()) {//排行榜
                            showRankList(itemData.getRankList());
                        }
                    } else {
                        //普通奖励
                        if (null != itemData.getPrizeList()) {
                            showPrizeList(itemData.getPrizeList());
                        }

                        //更新进度
                        if (itemData.getCurBoxMaxValue() > 0) {
                            processText.setText(itemData.getCurBoxValue() + "/" + itemData.getCurBoxMaxValue());
                            // Same rounding as in loadBoxInfo: value 1 of max 3 gives ceil(33.3) =
                            // 34.
                            int precent = (int) Math.ceil(itemData.getCurBoxValue() * 100f / itemData.getCurBoxMaxValue());
                            progressBar.setProgress(precent);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception error) {

            }
        });
    }

    /**
     * Puts all five rank slots back to placeholders: question-mark nickname, award 0 and a null
     * tag, so a head click does nothing. Heads 1 to 3 are left blank, while heads 4 and 5 show the
     * default avatar.
     */
    private void resetRankViews() {
        rankNick1.setText("？？？");
        awardResult1.setText("0");
        rankHead1.setImageDrawable(null);
        rankHead1.setTag(null);
        rankNick2.setText("？？？");
        awardResult2.setText("0");
        rankHead2.setImageDrawable(null);
        rankHead2.setTag(null);
        rankNick3.setText("？？？");
        awardResult3.setText("0");
        rankHead3.setImageDrawable(null);
        rankHead3.setTag(null);
        rankNick4.setText("？？？");
        awardResult4.setText("0");
        rankHead4.setImageResource(R.drawable.nim_avatar_default_circle);
        rankHead4.setTag(null);
        rankNick5.setText("？？？");
        awardResult5.setText("0");
        rankHead5.setImageResource(R.drawable.nim_avatar_default_circle);
        rankHead5.setTag(null);
    }

    /**
     * Switches to the prize view and splits the list by winner type, keeping input order. Type 1
     * goes to the top1 row and every other type to the normal row. For example, types 1, 2, 1, 3
     * give two top1 prizes and two normal ones. An empty list empties both rows, and the list must
     * not be null since its size is read.
     */
    private void showPrizeList(List<BoxPrizeListDTO> prizeList) {
        awardLayout.setVisibility(View.VISIBLE);
        rankLayout.setVisibility(View.GONE);
        List<BoxPrizeListDTO> prizeList1 = new ArrayList<>();
        List<BoxPrizeListDTO> prizeList2 = new ArrayList<>();
        for (int i = 0; i < prizeList.size(); i++) {
            if (prizeList.get(i).getWinnerType() == 1) {
                prizeList1.add(prizeList.get(i));
            } else {
                prizeList2.add(prizeList.get(i));
            }
        }
        top1Adapter.setNewData(prizeList1);
        prizeAdapter.setNewData(prizeList2);
    }

    /**
     * Switches to the rank view and fills slots by each entry's rank field, not by list position.
     * Slots are reset first, so a rank missing from this list does not keep the previous level's
     * player. Ranks outside 1 to 5 are skipped.
     */
    private void showRankList(List<RankListDTO> rankList) {
        awardLayout.setVisibility(View.GONE);
        rankLayout.setVisibility(View.VISIBLE);
        resetRankViews();
        for (int i = 0; i < rankList.size(); i++) {
            RankListDTO item = rankList.get(i);
            switch (item.getRank()) {
                case 1:
                    rankNick1.setText(item.getNick());
                    awardResult1.setText(FormatUtils.formatCount(item.getTotal()));
                    ImageLoader.loadImage(item.getAvatar(), rankHead1, VipResourceUtils.isVipQualified(item.getUserVipInfoDTO()));
                    // onClick reads this tag back as a long uid to open the profile.
                    rankHead1.setTag(item.getUid());
                    break;
                case 2:
                    rankNick2.setText(item.getNick());
                    awardResult2.setText(FormatUtils.formatCount(item.getTotal()));
                    ImageLoader.loadImage(item.getAvatar(), rankHead2, VipResourceUtils.isVipQualified(item.getUserVipInfoDTO()));
                    rankHead2.setTag(item.getUid());
                    break;
                case 3:
                    rankNick3.setText(item.getNick());
                    awardResult3.setText(FormatUtils.formatCount(item.getTotal()));
                    ImageLoader.loadImage(item.getAvatar(), rankHead3, VipResourceUtils.isVipQualified(item.getUserVipInfoDTO()));
                    rankHead3.setTag(item.getUid());
                    break;
                case 4:
                    rankNick4.setText(item.getNick());
                    awardResult4.setText(FormatUtils.formatCount(item.getTotal()));
                    ImageLoader.loadImage(item.getAvatar(), rankHead4, VipResourceUtils.isVipQualified(item.getUserVipInfoDTO()));
                    rankHead4.setTag(item.getUid());
                    break;
                case 5:
                    rankNick5.setText(item.getNick());
                    awardResult5.setText(FormatUtils.formatCount(item.getTotal()));
                    ImageLoader.loadImage(item.getAvatar(), rankHead5, VipResourceUtils.isVipQualified(item.getUserVipInfoDTO()));
                    rankHead5.setTag(item.getUid());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unregisters from EventBus, the counterpart of onStart's register, so a hidden dialog stops
     * handling updates. The content goes back to the treasure page so the next show does not open
     * on the question page. Any exception from dismissing is caught and printed.
     */
    @Override
    public void dismiss() {
        //关闭事件的监听
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            if (treasureContent != null) {
                treasureContent.setVisibility(View.VISIBLE);
            }
            if (questionContent != null) {
                questionContent.setVisibility(View.GONE);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用于数据更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxUpdate(TreasureEvent event) {
        if (event.getEvent() == TreasureEvent.EVENT_TREASURE_UPDATE && event.getUpdateAttachment() != null) {
            int newBoxLevel = event.getUpdateAttachment().getCurBoxLevel();
            long newBoxValue = event.getUpdateAttachment().getCurBoxValue();
            long newBoxMaxValue = event.getUpdateAttachment().getCurBoxMaxValue();
            if (boxLevel != newBoxLevel) {
                loadBoxInfo();
            }

            //更新奖池进度
            if (newBoxMaxValue > 0) {
                processText.setText(newBoxValue + "/" + newBoxMaxValue);
                int precent = (int) Math.ceil(newBoxValue * 100f / newBoxMaxValue);
                progressBar.setProgress(precent);
            } else {
                processText.setText("0/0");
                progressBar.setProgress(0);
            }
            // Stored after the comparison so the next event is compared against this level.
            boxLevel = newBoxLevel;
        }
    }


    @Override
    public void onClick(View v) {
        // The step is -20dp in left-to-right and +20dp in Arabic. Each left arrow scrolls its row
        // by the step and each right arrow by its negation.
        int dirLeft = (isRtl ? 1 : -1) * DensityUtil.dp2px(20);
        // The back and question icons switch between the treasure page and the question page.
        switch (v.getId()) {
            case R.id.iv_back:
                treasureContent.setVisibility(View.VISIBLE);
                questionContent.setVisibility(View.GONE);
                break;
            case R.id.iv_question:
                treasureContent.setVisibility(View.GONE);
                questionContent.setVisibility(View.VISIBLE);
                break;
            case R.id.top1_left_arrow:
                top1PrizeList.smoothScrollBy(dirLeft, 0);
                break;
            case R.id.top1_right_arrow:
                top1PrizeList.smoothScrollBy(-dirLeft, 0);
                break;
            case R.id.prize_left_arrow:
                prizeList.smoothScrollBy(dirLeft, 0);
                break;
            case R.id.prize_right_arrow:
                prizeList.smoothScrollBy(-dirLeft, 0);
                break;
            case R.id.iv_rank_head_1:
            case R.id.iv_rank_head_2:
            case R.id.iv_rank_head_3:
            case R.id.iv_rank_head_4:
            case R.id.iv_rank_head_5:
                // Tags are null for empty slots and hold uids set by showRankList; only a positive
                // uid opens a profile.
                if (v.getTag() != null) {
                    long uid = (long) v.getTag();
                    if (uid > 0) {
                        UserNavigator.openUserInfo(getContext(), uid);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tapping outside or pressing back closes the sheet.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_bottom_room_treasure);

        // Without room info roomUid stays 0, and loadBoxInfo then returns without a request.
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            roomUid = AvRoomDataManager.get().getRoomInfo().getUid();
        }
        // Must follow setContentView, because bindViews looks views up in that content.
        bindViews();

        // The window fills the screen with no dimming behind it.
        Window view = getWindow();
        WindowManager.LayoutParams layoutParams = view.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.0f;
        view.setAttributes(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is guarded so a repeated start does not register twice. Box info is
        // reloaded on every show.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadBoxInfo();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BoxListDTO boxInfo = progressAdapter.getData().get(position);
        if (boxInfo != null) {
            selectedBoxLevel = boxInfo.getBoxLevel();
            String url;
            if (boxInfo.isOpenFlag()) {
                url = boxInfo.getOpenUrl();
            } else {
                url = boxInfo.getUnOpenUrl();
            }
            ImageLoader.loadBitmapNoAnimate(getContext(), url, currentBoxIcon);
            queryBoxItem(boxInfo.getBoxLevel());
            progressAdapter.setSelectedLevel(boxInfo.getBoxLevel());
            treasureList.smoothScrollToPosition(selectedBoxLevel - 1);
            // Both prize rows return to their first item, so the new level's lists start from the
            // beginning.
            top1PrizeList.scrollToPosition(0);
            prizeList.scrollToPosition(0);
        }
    }

    /**
     * Adds a gap before each item except the one at layout position 0, on the left in
     * left-to-right and on the right in Arabic. With 10dp spacing, item 0 sits flush and items 1,
     * 2 and onward each sit 10dp from the item before. isRtl is read once from the app language.
     */
    public static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing; // 间距大小（单位：px）
        private boolean isRtl; //是否从右向左布局

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
            java.util.Locale lang = MultiLanguages.getAppLanguage(BasicConfig.INSTANCE.getAppContext());
            isRtl = MultiLanguages.equalsLanguage(lang, Constants.LANG_AR);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (isRtl) {
                outRect.right = spacing;
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.right = 0;
                }
            } else {
                outRect.left = spacing;
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 0;
                }

            }
        }
    }
}
