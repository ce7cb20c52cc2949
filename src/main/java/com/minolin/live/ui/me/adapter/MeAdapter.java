/*
 * Binds the rows of a multi-type "me" page list. The item type of each MeInfo picks one of several
 * layouts, and several types share a layout. convert applies the icon and title common to every
 * row, then dispatches to a per-type binder. The type 0 header gets counts from the user core's
 * cached extension info, tag and badge spans, and VIP-styled nickname and ID text. The public
 * animating flag is applied to the nickname and ID animations both when the header binds and when
 * any holder is attached to the window.
 */
package com.minolin.live.ui.me.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.MeInfo;
import com.minolin.core.user.bean.UserExtInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.UserTagUtils;
import com.minolin.live.utils.VipResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SetTextI18n")
public class MeAdapter extends BaseMultiItemQuickAdapter<MeInfo, BaseViewHolder> {

    // 为 true 时暂停昵称与 ID 的动画，否则恢复
    public boolean animating = false;

    public MeAdapter(List<MeInfo> data) {
        super(data);
        // Types 2 to 6 share the common row layout. Types 1, 8 to 11 and 13 share the gift layout,
        // 7 is a divider and 12 is a plain text row.
        addItemType(0, R.layout.item_me_main_top);
        addItemType(1, R.layout.item_me_main_gift);
        addItemType(2, R.layout.item_me_main_common);
        addItemType(3, R.layout.item_me_main_common);
        addItemType(7, R.layout.item_line);
        addItemType(4, R.layout.item_me_main_common);
        addItemType(5, R.layout.item_me_main_common);
        addItemType(6, R.layout.item_me_main_common);
        addItemType(8, R.layout.item_me_main_gift);
        addItemType(9, R.layout.item_me_main_gift);
        addItemType(10, R.layout.item_me_main_gift);
        addItemType(11, R.layout.item_me_main_gift);
        addItemType(12, R.layout.item_txt);
        addItemType(13, R.layout.item_me_main_gift);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MeInfo info) {
        if (info == null) {
            return;
        }
        // 用户信息（控制可见性）
        if (info.getUserInfo() != null && info.getItemType() == 8) {
            // Only type 8 rows are hidden this way: they show when the attached user is a model
            // user and collapse to GONE otherwise. With no user info, the row's visibility is left
            // as it was.
            viewHolder.getConvertView().setVisibility(info.getUserInfo().isModelUser() ? View.VISIBLE : View.GONE);
        }
        // 图标（避免替换-1的无效资源）
        if (info.getResDrawable() != -1) {
            viewHolder.setImageResource(R.id.iv_icon, info.getResDrawable());
        }
        // 标题
        if (!TextUtils.isEmpty(info.getTitle())) {
            viewHolder.setText(R.id.tv_title, info.getTitle());
        }
        // 分类型处理
        switch (info.getItemType()) {
            case 0: bindUserStats(viewHolder, info); break; // 用户信息
            case 6: bindAuthStatus(viewHolder, info); break; // 认证状态
            case 12: bindVersion(viewHolder); break;        // 版本号
        }
    }

    private void bindUserStats(BaseViewHolder viewHolder, MeInfo info) {
        UserInfo userInfo = info.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // 扩展信息
        UserExtInfo userExtInfo = CoreDispatcher.getCore(IUserCore.class).getExtInfoCache(userInfo.getUid());
        // 关注、粉丝、访客、获赞数
        String followNum = userExtInfo != null ? String.valueOf(userExtInfo.getFollowNum()) : "0";
        String fansNum = userExtInfo != null ? String.valueOf(userExtInfo.getFansNum()) : "0";
        String visitorNum = userExtInfo != null ? FormatUtils.formatCount(userExtInfo.getVisitorNum()) : "0";
        String charNum = userExtInfo != null ? FormatUtils.formatCount(userExtInfo.getLikeNum()) : "0";
        // 用户标签（性别、地区、等级）
        List<String> keys = new ArrayList<>();
        keys.add("gender");
        keys.add("country");
        if (!TextUtils.isEmpty(userInfo.getSvipIcon())) {
            keys.add("sv");
        }
        keys.add("level");
        HashMap<String, Object> map = new HashMap<>();
        map.put("gender", userInfo.getGender());
        // 地区标签
        UserTagUtils.CountryTagInfo country = new UserTagUtils.CountryTagInfo();
        country.region = userInfo.getRegionInfoVO();
        country.width = DensityUtil.dp2px(22.0f);
        country.height = DensityUtil.dp2px(22.0f);
        map.put("country", country);
        // 等级标签
        UserTagUtils.LevelTagInfo level = new UserTagUtils.LevelTagInfo();
        // Two images form the level tag: the experience level picture first, then the charm level
        // picture, each sized 33 by 15 dp.
        level.items = new ArrayList<>();
        level.items.add(userInfo.getExperLevelPic());
        level.items.add(userInfo.getCharmLevelPic());
        level.width = DensityUtil.dp2px(33.0f);
        level.height = DensityUtil.dp2px(15.0f);
        map.put("level", level);
        // 渲染标签
        TextView tvIcon = viewHolder.getView(R.id.tv_icon);
        tvIcon.setText(UserTagUtils.appendUserTags(tvIcon, new SpannableStringBuilder(), keys, map));
        // 红点（空安全）
        viewHolder.setGone(R.id.fans_red_dot, userExtInfo != null && userExtInfo.isNewFans());
        viewHolder.setGone(R.id.visitor_red_dot, userExtInfo != null && userExtInfo.isNewVisitor());
        viewHolder.setGone(R.id.like_red_dot, userExtInfo != null && userExtInfo.isNewLike());
        // Child click listeners are registered for the avatar, the four counts and their labels,
        // the shortcut entries, and the edit and copy icons. The click handling is attached to
        // this adapter elsewhere.
        viewHolder.setText(R.id.tv_attentions, followNum)
            .setText(R.id.tv_fans, fansNum)
            .setText(R.id.tv_visitors, visitorNum)
            .setText(R.id.tv_like, charNum)
            .addOnClickListener(R.id.iv_avatar)
            .addOnClickListener(R.id.tv_attentions)
            .addOnClickListener(R.id.tv_1)
            .addOnClickListener(R.id.tv_fans)
            .addOnClickListener(R.id.tv_2)
            .addOnClickListener(R.id.tv_visitors)
            .addOnClickListener(R.id.tv_3)
            .addOnClickListener(R.id.tv_like)
            .addOnClickListener(R.id.tv_4)
            .addOnClickListener(R.id.tv_home)
            .addOnClickListener(R.id.tv_qianbao)
            .addOnClickListener(R.id.tv_shop)
            .addOnClickListener(R.id.tv_level)
            .addOnClickListener(R.id.tv_mission)
            .addOnClickListener(R.id.iv_edit)
            .addOnClickListener(R.id.iv_copy);
        // 勋章处理
        List<String> keys2 = new ArrayList<>();
        keys2.add("badge");
        HashMap<String, Object> map2 = new HashMap<>();
        UserTagUtils.BadgeTagInfo badge = new UserTagUtils.BadgeTagInfo();
        badge.medals = userInfo.getMedalList();
        badge.width = DensityUtil.dp2px(22.0f);
        badge.height = DensityUtil.dp2px(22.0f);
        map2.put("badge", badge);
        TextView tvBadge = viewHolder.getView(R.id.badge_view);
        tvBadge.setText(UserTagUtils.appendUserTags(tvBadge, new SpannableStringBuilder(), keys2, map2));
        // Vip样式
        AnimatedGradientTextView tvName = viewHolder.getView(R.id.tv_nick_name);
        VipResourceUtils.applyVipNickStyle(tvName, userInfo.getVipInfo(), true, R.color.color_white,userInfo.getNick());
        AnimatedGradientTextView tvPrettyUid = viewHolder.getView(R.id.tv_id);
        VipResourceUtils.applyVipTextStyle(tvPrettyUid, userInfo.getPrettyNoLevel(), userInfo.getVipInfo(), false, R.color.color_white,userInfo.getAppNoStr());
        // 同步动画状态
        if (animating) {
            tvName.pauseAnimation();
            tvPrettyUid.pauseAnimation();
        } else {
            tvName.resumeAnimation();
            tvPrettyUid.resumeAnimation();
        }
    }

    /**
     * An audit status of 1 shows "verified", 0 shows "under review", and any other value,
     * including -1 or a missing user, shows "not verified". All three use the same color.
     */
    private void bindAuthStatus(BaseViewHolder viewHolder, MeInfo info) {
        // 认证状态
        UserInfo userInfo = info.getUserInfo();
        if (userInfo == null) {
            setAuthStatus(viewHolder, "未认证", R.color.color_ff6a99);
            return;
        }
        switch (userInfo.getAuditStatus()) {
            case 1:
                setAuthStatus(viewHolder, "已认证", R.color.color_ff6a99);
                break;
            case 0:
                setAuthStatus(viewHolder, "审核中", R.color.color_ff6a99);
                break;
            case -1:
            default:
                setAuthStatus(viewHolder, "未认证", R.color.color_ff6a99);
                break;
        }
    }

    private void bindVersion(BaseViewHolder viewHolder) {
        TextView tvVersion = viewHolder.getView(R.id.tv_txt);
        // The app's local version name is prefixed with "V", so a version name of 2.3.1 is shown
        // as "V2.3.1".
        String version = "V" + BasicConfig.getLocalVersionName(mContext);
        tvVersion.setText(version);
    }

    // 视图重新附加时同步动画状态
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 同步动画状态到新复用的视图
        AnimatedGradientTextView tvName = holder.getView(R.id.tv_nick_name);
        AnimatedGradientTextView tvPrettyUid = holder.getView(R.id.tv_id);
        // Only holders whose layout has tv_nick_name, which is the type 0 header, pass this check.
        // Other rows are left untouched.
        if (tvName != null) {
            if (animating) {
                tvName.pauseAnimation();
                tvPrettyUid.pauseAnimation();
            } else {
                tvName.resumeAnimation();
                tvPrettyUid.resumeAnimation();
            }
        }
    }

    // 设置认证状态文案与颜色
    private void setAuthStatus(BaseViewHolder viewHolder, String text, int colorRes) {
        // setGone with true makes tv_tips visible before its text and color are set.
        viewHolder.setGone(R.id.tv_tips, true)
            .setText(R.id.tv_tips, text)
            .setTextColor(R.id.tv_tips, ContextCompat.getColor(mContext, colorRes));
    }
}
