/*
 * Renders a user profile page as one multi-type list. The constructor maps each ProfileItem type
 * (1 to 10) to a layout, and convert dispatches on that type to a binder for the header card,
 * personality tags, section headers, photos, gift-wall entries, empty-state placeholders or
 * bosom-friend cards. Actions the page must decide on are forwarded to one optional
 * ItemChildClickListener with the item type, a view or null, and a position. Room entry, ID
 * copying and one web page are handled directly here. Photo cells and friend cards are sized from
 * avatarWidth and cardWidth, which only the (Context, List) constructor computes.
 */
package com.minolin.live.ui.me.user.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.netease.nim.uikit.glide.GlideApp;
import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.MultiInfo;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.home.view.MedalView;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.ui.me.user.activity.TiaoTiaoUserInfoActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;
import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TiaoTiaoUserInfoAdapter extends BaseMultiItemQuickAdapter<TiaoTiaoUserInfoActivity.ProfileItem, BaseViewHolder> {

    /**
     * Side length in px of a square photo cell. It stays 0 unless the two-argument constructor
     * ran.
     */
    private int avatarWidth = 0;
    /**
     * Width in px of a bosom-friend card. Like avatarWidth, it is computed only by the
     * two-argument constructor.
     */
    private int cardWidth = 0;
    /**
     * Optional; every forwarding site checks it for null and drops the click when it is unset.
     */
    private ItemChildClickListener clickListener;


    /**
     * Receives the item type so one callback can tell the sections apart. view is null for header
     * buttons and the friend card. position is the item's index in getData(), except for photo
     * taps, which pass item.getRoomIndex().
     */
    public interface ItemChildClickListener {
        void onChildClick(int itemType, View view, int position);
    }

    public void setClickListener(ItemChildClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Types 2, 4, 6 and 9 share the item_home_live_room_hot header layout. convert tells them
     * apart by passing a different number to convertTabHeader.
     */
    public TiaoTiaoUserInfoAdapter(List<TiaoTiaoUserInfoActivity.ProfileItem> data) {
        super(data);
        addItemType(1, R.layout.item_me_userinfo_top);
        addItemType(2, R.layout.item_home_live_room_hot);//个人介绍标题行
        addItemType(3, R.layout.item_me_userinfo_introduce);
        addItemType(4, R.layout.item_home_live_room_hot);//相册标题行
        addItemType(5, R.layout.item_me_userinfo_img);//照片
        addItemType(6, R.layout.item_home_live_room_hot);//礼物墙标题行
        addItemType(7, R.layout.item_gift_wall);//礼物墙

        addItemType(8, R.layout.item_me_userinfo_occupying);//占位背景item
        addItemType(9, R.layout.item_home_live_room_hot);
        addItemType(10, R.layout.item_me_userinfo_bosomfriend);//密友
    }

    @Override
    protected void convert(BaseViewHolder helper, TiaoTiaoUserInfoActivity.ProfileItem item) {
        // Header types 2, 4, 6 and 9 map to convertTabHeader numbers 1, 2, 3 and 4. A type with no
        // case binds nothing.
        switch (item.getItemType()) {
            case 1:
                convertUserInfo(helper, item);
                break;
            case 3:
                convertPersonality(helper, item);
                break;
            case 5:
                //照片
                convertPhoto(helper, item);
                break;
            case 4:
                //相册标题行
                convertTabHeader(helper, 2, item);
                break;
            case 6:
                convertTabHeader(helper, 3, item);//礼物墙
                break;
            case 9:
                convertTabHeader(helper, 4, item);//密友
                break;
            case 2:
                //个人介绍标题行
                convertTabHeader(helper, 1, item);
                break;
            case 7:
                //礼物
                convertGiftWall(helper, item);
                break;
            case 8:
                //占位背景item
                convertOccupying(helper, item);
                break;
            case 10:
                convertBosomFriend(helper, item);//密友
                break;

        }
    }

    private void convertUserInfo(BaseViewHolder helper, TiaoTiaoUserInfoActivity.ProfileItem item) {
        // The same avatar URL is loaded twice, into the iv_bg background and the iv_user_img
        // foreground, with the last flag differing between the two calls.
        ImageLoader.loadAvatarStyled(mContext, item.getUserInfo().getAvatar(), helper.getView(R.id.iv_bg), false);
        ImageLoader.loadAvatarStyled(mContext, item.getUserInfo().getAvatar(), helper.getView(R.id.iv_user_img), true);
        helper.setText(R.id.tv_name, item.getUserInfo().getNick());//姓名
        helper.setText(R.id.tv_id, "ID : " + item.getUserInfo().getErbanNo());//ID
        helper.setText(R.id.tv_follow_num, "" + item.getUserInfo().getFollowNum() + "");//关注
        helper.setText(R.id.tv_fans_num, "" + item.getUserInfo().getFansNum() + "");//粉丝
        // The medal view is shown only for a non-empty custom medal name, and then gets both the
        // name and the picture URL.
        if (item.getUserInfo().getCustomMedalName() != null && item.getUserInfo().getCustomMedalName().length() > 0) {//徽章
            helper.getView(R.id.medalview).setVisibility(View.VISIBLE);
            ((MedalView) helper.getView(R.id.medalview)).setTextCotent(item.getUserInfo().getCustomMedalName());
            ((MedalView) helper.getView(R.id.medalview)).setImageUrl(item.getUserInfo().getCustomMedalPicUrl());
        } else {
            helper.getView(R.id.medalview).setVisibility(View.GONE);
        }

        //性别
        helper.setImageResource(R.id.iv_sex, item.getUserInfo().getGender() == 1 ? R.drawable.ic_user_male : R.drawable.ic_user_female);
        //标签(等级、勋章)
        RecyclerView rvLabel = helper.getView(R.id.rv_medal);
        // Each bind creates a new FlexboxLayoutManager and OldMedalAdapter, so tags wrap across
        // lines. The list holds the experience level, charm level and medal pictures in that
        // order, each added only when its URL is non-empty.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        rvLabel.setLayoutManager(layoutManager);
        BaseQuickAdapter adapter = new OldMedalAdapter();
        List<MultiInfo> list = new ArrayList<>();
        if (item.getUserInfo() != null) {
            if (item.getUserInfo().getExperLevelPic() != null && !TextUtils.isEmpty(item.getUserInfo().getExperLevelPic())) {
                list.add(new MultiInfo(0).setPicUrl(item.getUserInfo().getExperLevelPic()));
            }
            if (item.getUserInfo().getCharmLevelPic() != null && !TextUtils.isEmpty(item.getUserInfo().getCharmLevelPic())) {
                list.add(new MultiInfo(0).setPicUrl(item.getUserInfo().getCharmLevelPic()));
            }
            if (item.getUserInfo().getMedal() != null) {
                Medal medal = item.getUserInfo().getMedal();
                if (medal != null && !TextUtils.isEmpty(medal.getPicUrl())) {
                    list.add(new MultiInfo(0).setPicUrl(medal.getPicUrl()));
                }
            }

        }
        rvLabel.setAdapter(adapter);
        adapter.setNewData(list);
        // Opens the live room of the profile's uid; the throttled listener limits repeated taps.
        helper.getView(R.id.iv_room).setOnClickListener(new ThrottledClickListener() {//进房间
            @Override
            public void onThrottledClick(View view) {
                LiveRoomActivity.openRoom(mContext, item.getUserInfo().getUid());
            }
        });

        helper.getView(R.id.tv_copy).setOnClickListener(new ThrottledClickListener() {//复制
            @Override
            public void onThrottledClick(View view) {
                String id = "ID:" + item.getUserInfo().getErbanNo();
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the part after the first colon. For example, erbanNo 12345
                // gives "ID:12345", and "12345" goes to the clipboard.
                ClipData mClipData = ClipData.newPlainText("Labeid", id.substring(id.indexOf(":") + 1));
                cm.setPrimaryClip(mClipData);
                SingleToast.showLong("ID已复制到剪贴板");
            }
        });
        // While the user is in a room, iv_user_img spins using rotate_anim_user with a linear
        // interpolator, so the speed is constant, and the room-finder views are shown. Otherwise
        // all three views are hidden.
        if (item.getUserInfo().isInProgress()) {//是否在房间进行中
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.rotate_anim_user);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            helper.getView(R.id.iv_user_img).startAnimation(animation);
            helper.getView(R.id.iv_user_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.cl_find_room).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_user_img).setVisibility(View.GONE);
            helper.getView(R.id.cl_find_room).setVisibility(View.GONE);
            helper.getView(R.id.tv_2).setVisibility(View.GONE);
        }


        helper.getView(R.id.cl_find_room).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
            }
        });

        // Close and more taps forward the tapped view and the item's index in getData() to the
        // listener.
        helper.getView(R.id.iv_close).setOnClickListener(view -> {//关闭
            onCloseClick(item, helper, view);
        });
        helper.getView(R.id.iv_more).setOnClickListener(view -> {//更多
            onMoreClick(item, helper, view);
        });
        // iv_more shows the edit icon when isHeOrMe is true and the blacklist icon otherwise. The
        // click is forwarded the same way in both cases, so the listener must pick the action
        // itself.
        if (item.isHeOrMe()) {
            ((ImageView) helper.getView(R.id.iv_more)).setImageResource(R.drawable.bg_edit_info);
        } else {
            ((ImageView) helper.getView(R.id.iv_more)).setImageResource(R.mipmap.ic_blacklist);
        }
    }

    /**
     * 个性
     */
    private void convertPersonality(BaseViewHolder helper, TiaoTiaoUserInfoActivity.ProfileItem item) {

        // Tags are added in the order constellation, timbre, interest, and any empty value is
        // skipped.
        RecyclerView rvLabel = helper.getView(R.id.rv_medal);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        rvLabel.setLayoutManager(layoutManager);
        BaseQuickAdapter adapter = new PersonalityAdapter();
        List<String> list = new ArrayList<>();
        if (item.getUserInfo() != null) {
            if (!TextUtils.isEmpty(item.getUserInfo().getConstellation())) {
                list.add(item.getUserInfo().getConstellation());
            }
            if (!TextUtils.isEmpty(item.getUserInfo().getTimbre())) {
                list.add(item.getUserInfo().getTimbre());
            }
            if (!TextUtils.isEmpty(item.getUserInfo().getInterest())) {
                list.add(item.getUserInfo().getInterest());
            }
        }


        rvLabel.setAdapter(adapter);
        adapter.setNewData(list);


        // tv_signature is written only for a non-empty description; otherwise its current text is
        // left as is.
        if (!TextUtils.isEmpty(item.getUserInfo().getUserDesc())) {
            helper.setText(R.id.tv_signature, item.getUserInfo().getUserDesc());
        }


    }

    /**
     * 占位item
     */
    private void convertOccupying(BaseViewHolder helper, TiaoTiaoUserInfoActivity.ProfileItem item) {
        // notType 1, 2 and 3 select the album, gift-wall and friend messages, and isHeOrMe picks
        // the owner or visitor wording. Any other value leaves tv unchanged.
        if (item.getNotType() == 1) {//相册
            if (item.isHeOrMe()) {
                helper.setText(R.id.tv, "别那么高冷，赶紧去上传照片");
            } else {
                helper.setText(R.id.tv, "TA还没有上传照片哦~");
            }

        } else if (item.getNotType() == 2) {//礼物墙

            if (item.isHeOrMe()) {
                helper.setText(R.id.tv, "还没有人给你送礼，快去施展魅力");
            } else {
                helper.setText(R.id.tv, "TA还没有收到礼物哦~");
            }
        } else if (item.getNotType() == 3) {//密友
            if (item.isHeOrMe()) {
                helper.setText(R.id.tv, "你还没有挚友，快去寻找那个TA吧");
            } else {
                helper.setText(R.id.tv, "TA还没有挚友哦~");
            }

        }
    }

    /**
     * 密友
     */
    private void convertBosomFriend(BaseViewHolder helper, TiaoTiaoUserInfoActivity.ProfileItem item) {

        // The card width is forced to cardWidth, so three cards fit across the screen.
        ViewGroup.LayoutParams ivBgContentXmlPhotoLayoutParams = helper.getView(R.id.constraintlayout).getLayoutParams();
        ivBgContentXmlPhotoLayoutParams.width = cardWidth;
        helper.getView(R.id.constraintlayout).setLayoutParams(ivBgContentXmlPhotoLayoutParams);

        // Background and avatar images load only for non-empty URLs. The title joins the level
        // name and gf title with a space, and the time text puts the duration and the day count on
        // two lines.
        if (item.getGreatFriendVOSBean() != null) {
            if (item.getGreatFriendVOSBean().getBackPicUrl() != null && item.getGreatFriendVOSBean().getBackPicUrl().length() > 0)
                ImageLoader.loadBitmapNoAnimate(mContext, item.getGreatFriendVOSBean().getBackPicUrl(), (ImageView) helper.getView(R.id.iv_bg));
            if (item.getGreatFriendVOSBean().getAvatar() != null && item.getGreatFriendVOSBean().getAvatar().length() > 0)
                ImageLoader.loadBitmapNoAnimate(mContext, item.getGreatFriendVOSBean().getAvatar(), (ImageView) helper.getView(R.id.avatar));
            //tv_title
            ((TextView) helper.getView(R.id.tv_title)).setText(item.getGreatFriendVOSBean().getLevelName() + " " + item.getGreatFriendVOSBean().getGfTitle());
            ((TextView) helper.getView(R.id.tv_bfnick)).setText(item.getGreatFriendVOSBean().getNick());
            ((TextView) helper.getView(R.id.tv_bftime)).setText(item.getGreatFriendVOSBean().getDuration() + "\n" + item.getGreatFriendVOSBean().getDays() + " 天");

        }
        // A card tap forwards a null view and the item's index in getData().
        helper.getView(R.id.constraintlayout).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (clickListener != null) {
                    clickListener.onChildClick(item.getItemType(), null, getData().indexOf(item));
                }
            }
        });
    }

    private void convertPhoto(BaseViewHolder helper, TiaoTiaoUserInfoActivity.ProfileItem item) {
        // The photo cell is made square, avatarWidth by avatarWidth, giving four cells per row.
        ViewGroup.LayoutParams ivBgContentXmlPhotoLayoutParams = helper.getView(R.id.cardview).getLayoutParams();
        ivBgContentXmlPhotoLayoutParams.width = avatarWidth;
        ivBgContentXmlPhotoLayoutParams.height = avatarWidth;
        helper.getView(R.id.cardview).setLayoutParams(ivBgContentXmlPhotoLayoutParams);
        ImageLoader.loadCenterCropBitmap(mContext, item.getUserPhoto().getPhotoUrl(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.nim_avatar_default);
        helper.getView(R.id.iv_avatar).setOnClickListener(view -> {
            onAvatarClick(item, helper, view);
        });
    }

    /**
     * Unlike the other forwards, this passes item.getRoomIndex() as the position rather than the
     * index in getData().
     */
    private void onAvatarClick(TiaoTiaoUserInfoActivity.ProfileItem item, BaseViewHolder helper, View view) {
        if (clickListener != null) {
            clickListener.onChildClick(item.getItemType(), helper.getView(R.id.iv_avatar), item.getRoomIndex());
        }
    }

    private void onCloseClick(TiaoTiaoUserInfoActivity.ProfileItem item, BaseViewHolder helper, View view) {
        if (clickListener != null) {
            clickListener.onChildClick(item.getItemType(), helper.getView(R.id.iv_close), getData().indexOf(item));
        }
    }

    private void onMoreClick(TiaoTiaoUserInfoActivity.ProfileItem item, BaseViewHolder helper, View view) {
        if (clickListener != null) {
            clickListener.onChildClick(item.getItemType(), helper.getView(R.id.iv_more), getData().indexOf(item));
        }
    }

    /**
     * number 1 to 4 selects the intro, album, gift wall or bosom friend header. iv_shopping is
     * hidden with INVISIBLE so it keeps its space, and iv_shop is shown only for number 4.
     */
    private void convertTabHeader(BaseViewHolder helper, int number, TiaoTiaoUserInfoActivity.ProfileItem item) {

        if (number == 1) {
            ((TextView) helper.getView(R.id.tv)).setText("个人介绍");
            ((ImageView) helper.getView(R.id.iv)).setImageResource(R.drawable.ic_user_introduction);

            ((ImageView) helper.getView(R.id.iv_shopping)).setVisibility(View.INVISIBLE);

            ((ImageView) helper.getView(R.id.iv_shop)).setVisibility(View.GONE);

        } else if (number == 2) {
            ((TextView) helper.getView(R.id.tv)).setText("相册");
            ((ImageView) helper.getView(R.id.iv)).setImageResource(R.mipmap.ic_tupian);
            ((ImageView) helper.getView(R.id.iv_shopping)).setImageResource(R.mipmap.btn_bianji);
            ((ImageView) helper.getView(R.id.iv_shop)).setVisibility(View.GONE);
            // The album edit button is visible only when isHeOrMe is true. Its listener is
            // attached in both cases, but Android does not deliver touches to an INVISIBLE view.
            if (item.isHeOrMe()) {
                ((ImageView) helper.getView(R.id.iv_shopping)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) helper.getView(R.id.iv_shopping)).setVisibility(View.INVISIBLE);
            }
            // Forwards a null view and the header's index, so the listener tells the album edit
            // tap apart by item type 4.
            helper.getView(R.id.iv_shopping).setOnClickListener(new ThrottledClickListener() {//编辑
                @Override
                public void onThrottledClick(View view) {
                    if (clickListener != null) {
                        clickListener.onChildClick(item.getItemType(), null, getData().indexOf(item));
                    }
                }
            });
        } else if (number == 3) {
            ((TextView) helper.getView(R.id.tv)).setText("礼物墙");
            ((ImageView) helper.getView(R.id.iv)).setImageResource(R.mipmap.ic_gif);
            ((ImageView) helper.getView(R.id.iv_shopping)).setVisibility(View.INVISIBLE);

            ((ImageView) helper.getView(R.id.iv_shop)).setVisibility(View.GONE);
        } else if (number == 4) {
            ((TextView) helper.getView(R.id.tv)).setText("挚友");
            ((ImageView) helper.getView(R.id.iv)).setImageResource(R.mipmap.ic_bosomfriend);
            ((ImageView) helper.getView(R.id.iv_shopping)).setImageResource(R.mipmap.btn_bfmore);
            ((ImageView) helper.getView(R.id.iv_shop)).setVisibility(View.VISIBLE);
            if (item.isHeOrMe()) {
                ((ImageView) helper.getView(R.id.iv_shopping)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) helper.getView(R.id.iv_shopping)).setVisibility(View.INVISIBLE);
            }
            // The friends-section more button follows the same visibility rule and forwards the
            // header's index with item type 9.
            helper.getView(R.id.iv_shopping).setOnClickListener(new ThrottledClickListener() {//更多
                @Override
                public void onThrottledClick(View view) {
                    if (clickListener != null) {
                        clickListener.onChildClick(item.getItemType(), null, getData().indexOf(item));
                    }
                }
            });
            // This button opens the web page directly and is not forwarded to the listener.
            helper.getView(R.id.iv_shop).setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    UserNavigator.openWebPageTypeFour(mContext);
                }
            });
        }
    }

    private void convertGiftWall(BaseViewHolder helper, TiaoTiaoUserInfoActivity.ProfileItem item) {
        // Glide loads the gift picture without a fade and shows the default avatar both while
        // loading and on error.
        GlideApp.with(mContext)
                .load(item.getGiftWallInfo().getPicUrl())
                .dontAnimate()
                .placeholder(R.drawable.nim_avatar_default)
                .error(R.drawable.nim_avatar_default)
                .into((ImageView) helper.getView(R.id.iv_gift));
        // The count is prefixed with "x"; for example, a receive count of 5 shows "x5".
        helper.setText(R.id.tv_name, item.getGiftWallInfo().getGiftName())
                .setText(R.id.tv_num, "x" + String.valueOf(item.getGiftWallInfo().getReciveCount()));
    }

    /**
     * Chains to the list constructor for the type map, then sets mContext before measuring the
     * screen, because the size helpers need it.
     */
    public TiaoTiaoUserInfoAdapter(Context context, List<TiaoTiaoUserInfoActivity.ProfileItem> data) {
        this(data);
        mContext = context;
        // The screen width less 60dp, divided by 4 with integer truncation. For example, 1080px at
        // density 3 gives (1080 - 90 - 90) / 4 = 225px.
        avatarWidth = (ScreenUtils.getScreenWidth(mContext) -
                ScreenUtils.dip2px(mContext, 30) -
                ScreenUtils.dip2px(mContext, 30)) / 4;
        // The screen width less 50dp, divided by 3. For example, 1080px at density 3 gives (1080 -
        // 90 - 60) / 3 = 310px.
        cardWidth = (ScreenUtils.getScreenWidth(mContext) -
                ScreenUtils.dip2px(mContext, 30) -
                ScreenUtils.dip2px(mContext, 20)) / 3;
    }
}
