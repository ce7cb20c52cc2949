/*
 * Turns a VIP level into display assets and text styling. The switch lookups map levels 1 to 8 to
 * their own drawable or PAG asset path and send every other level, 0 and negatives included, to
 * the level-9 asset. Two predicates decide VIP qualification as level 5 or above with positive use
 * days, one of them reading the cached login user. The text-styling methods first reset an
 * AnimatedGradientTextView to a plain colour through applyTextColorAndGradient, then overlay a
 * per-level colour and gradient; the public wrappers funnel into applyVipTextStyleFull or
 * applyVipNameStyle.
 */
package com.minolin.live.utils;

import android.content.res.Resources;
import android.view.Gravity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;

public class VipResourceUtils {

    public static String getVipPagPath(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return "assets://pag/vip1.pag";
            case 2:
                return "assets://pag/vip2.pag";
            case 3:
                return "assets://pag/vip3.pag";
            case 4:
                return "assets://pag/vip4.pag";
            case 5:
                return "assets://pag/vip5.pag";
            case 6:
                return "assets://pag/vip6.pag";
            case 7:
                return "assets://pag/vip7.pag";
            case 8:
                return "assets://pag/vip8.pag";
            default:
                return "assets://pag/vip9.pag";
        }
    }

    /**
     * Same shape as the other lookups: cases 1 to 8 are explicit and default returns the level-9
     * drawable, e.g. getPetShopItemRes(0) yields pet_shop_item_vip9.
     */
    public static int getPetShopItemRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.pet_shop_item_vip1;
            case 2:
                return R.drawable.pet_shop_item_vip2;
            case 3:
                return R.drawable.pet_shop_item_vip3;
            case 4:
                return R.drawable.pet_shop_item_vip4;
            case 5:
                return R.drawable.pet_shop_item_vip5;
            case 6:
                return R.drawable.pet_shop_item_vip6;
            case 7:
                return R.drawable.pet_shop_item_vip7;
            case 8:
                return R.drawable.pet_shop_item_vip8;
            default:
                return R.drawable.pet_shop_item_vip9;
        }
    }

    /**
     * Level 0 still maps to vip_bubbles_9; this lookup has no result meaning no asset, so any
     * hiding for non-VIP users happens before the call.
     */
    public static int getVipBubbleRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.vip_bubbles_1;
            case 2:
                return R.drawable.vip_bubbles_2;
            case 3:
                return R.drawable.vip_bubbles_3;
            case 4:
                return R.drawable.vip_bubbles_4;
            case 5:
                return R.drawable.vip_bubbles_5;
            case 6:
                return R.drawable.vip_bubbles_6;
            case 7:
                return R.drawable.vip_bubbles_7;
            case 8:
                return R.drawable.vip_bubbles_8;
            default:
                return R.drawable.vip_bubbles_9;
        }
    }

    /**
     * Effect drawable per level; the default arm covers 9 and every out-of-range value, e.g. -1
     * yields vip_effects_9.
     */
    public static int getVipEffectRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.vip_effects_1;
            case 2:
                return R.drawable.vip_effects_2;
            case 3:
                return R.drawable.vip_effects_3;
            case 4:
                return R.drawable.vip_effects_4;
            case 5:
                return R.drawable.vip_effects_5;
            case 6:
                return R.drawable.vip_effects_6;
            case 7:
                return R.drawable.vip_effects_7;
            case 8:
                return R.drawable.vip_effects_8;
            default:
                return R.drawable.vip_effects_9;
        }
    }

    /**
     * Headwear drawable per level, with the same fallback to vip_headwear_9 for 9 and any value
     * outside 1 to 8.
     */
    public static int getVipHeadwearRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.vip_headwear_1;
            case 2:
                return R.drawable.vip_headwear_2;
            case 3:
                return R.drawable.vip_headwear_3;
            case 4:
                return R.drawable.vip_headwear_4;
            case 5:
                return R.drawable.vip_headwear_5;
            case 6:
                return R.drawable.vip_headwear_6;
            case 7:
                return R.drawable.vip_headwear_7;
            case 8:
                return R.drawable.vip_headwear_8;
            default:
                return R.drawable.vip_headwear_9;
        }
    }

    /**
     * Maps to the ic_vip_ family; getIconVipRes further down maps to the separate icon_vip_ family
     * under the same level rules, so the two return different drawables.
     */
    public static int getVipIconRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.ic_vip_1;
            case 2:
                return R.drawable.ic_vip_2;
            case 3:
                return R.drawable.ic_vip_3;
            case 4:
                return R.drawable.ic_vip_4;
            case 5:
                return R.drawable.ic_vip_5;
            case 6:
                return R.drawable.ic_vip_6;
            case 7:
                return R.drawable.ic_vip_7;
            case 8:
                return R.drawable.ic_vip_8;
            default:
                return R.drawable.ic_vip_9;
        }
    }

    /**
     * ID badge drawable; applyVipTextStyleFull uses it as the compound drawable when the VipInfo
     * extra JSON has id style 1, so a level outside 1 to 8 shows ic_vip_id_9 there.
     */
    public static int getVipIdRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.ic_vip_id_1;
            case 2:
                return R.drawable.ic_vip_id_2;
            case 3:
                return R.drawable.ic_vip_id_3;
            case 4:
                return R.drawable.ic_vip_id_4;
            case 5:
                return R.drawable.ic_vip_id_5;
            case 6:
                return R.drawable.ic_vip_id_6;
            case 7:
                return R.drawable.ic_vip_id_7;
            case 8:
                return R.drawable.ic_vip_id_8;
            default:
                return R.drawable.ic_vip_id_9;
        }
    }

    /**
     * Identity drawable per level, falling back to vip_identity_9 for 9 and any unmatched level.
     */
    public static int getVipIdentityRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.vip_identity_1;
            case 2:
                return R.drawable.vip_identity_2;
            case 3:
                return R.drawable.vip_identity_3;
            case 4:
                return R.drawable.vip_identity_4;
            case 5:
                return R.drawable.vip_identity_5;
            case 6:
                return R.drawable.vip_identity_6;
            case 7:
                return R.drawable.vip_identity_7;
            case 8:
                return R.drawable.vip_identity_8;
            default:
                return R.drawable.vip_identity_9;
        }
    }

    /**
     * Info background drawable per level; e.g. level 4 gives bg_vip_info_bg_4 and level 20 gives
     * bg_vip_info_bg_9.
     */
    public static int getVipInfoBgRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.bg_vip_info_bg_1;
            case 2:
                return R.drawable.bg_vip_info_bg_2;
            case 3:
                return R.drawable.bg_vip_info_bg_3;
            case 4:
                return R.drawable.bg_vip_info_bg_4;
            case 5:
                return R.drawable.bg_vip_info_bg_5;
            case 6:
                return R.drawable.bg_vip_info_bg_6;
            case 7:
                return R.drawable.bg_vip_info_bg_7;
            case 8:
                return R.drawable.bg_vip_info_bg_8;
            default:
                return R.drawable.bg_vip_info_bg_9;
        }
    }

    /**
     * Level drawable per level, with vip_lv_9 for 9 and any value outside 1 to 8.
     */
    public static int getVipLvRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.vip_lv_1;
            case 2:
                return R.drawable.vip_lv_2;
            case 3:
                return R.drawable.vip_lv_3;
            case 4:
                return R.drawable.vip_lv_4;
            case 5:
                return R.drawable.vip_lv_5;
            case 6:
                return R.drawable.vip_lv_6;
            case 7:
                return R.drawable.vip_lv_7;
            case 8:
                return R.drawable.vip_lv_8;
            default:
                return R.drawable.vip_lv_9;
        }
    }

    /**
     * Room card drawable per level, with vip_room_card_9 as the fallback for every unmatched
     * level.
     */
    public static int getVipRoomCardRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.vip_room_card_1;
            case 2:
                return R.drawable.vip_room_card_2;
            case 3:
                return R.drawable.vip_room_card_3;
            case 4:
                return R.drawable.vip_room_card_4;
            case 5:
                return R.drawable.vip_room_card_5;
            case 6:
                return R.drawable.vip_room_card_6;
            case 7:
                return R.drawable.vip_room_card_7;
            case 8:
                return R.drawable.vip_room_card_8;
            default:
                return R.drawable.vip_room_card_9;
        }
    }

    /**
     * Sound wave drawable per level, with vip_sound_wave_9 for 9 and any value outside 1 to 8.
     */
    public static int getVipSoundWaveRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.vip_sound_wave_1;
            case 2:
                return R.drawable.vip_sound_wave_2;
            case 3:
                return R.drawable.vip_sound_wave_3;
            case 4:
                return R.drawable.vip_sound_wave_4;
            case 5:
                return R.drawable.vip_sound_wave_5;
            case 6:
                return R.drawable.vip_sound_wave_6;
            case 7:
                return R.drawable.vip_sound_wave_7;
            case 8:
                return R.drawable.vip_sound_wave_8;
            default:
                return R.drawable.vip_sound_wave_9;
        }
    }

    /**
     * icon_vip_ family, distinct from the ic_vip_ drawables of getVipIconRes; unmatched levels
     * give icon_vip_9.
     */
    public static int getIconVipRes(int vipLevel) {
        switch (vipLevel) {
            case 1:
                return R.drawable.icon_vip_1;
            case 2:
                return R.drawable.icon_vip_2;
            case 3:
                return R.drawable.icon_vip_3;
            case 4:
                return R.drawable.icon_vip_4;
            case 5:
                return R.drawable.icon_vip_5;
            case 6:
                return R.drawable.icon_vip_6;
            case 7:
                return R.drawable.icon_vip_7;
            case 8:
                return R.drawable.icon_vip_8;
            default:
                return R.drawable.icon_vip_9;
        }
    }


    // VIP称号
    public static int getVipTitleRes(int vipLevel) {
        // Falls to vip_title_9 for any level outside 1 to 8, including 0.
        switch (vipLevel) {
            case 1:
                return R.drawable.vip_title_1;
            case 2:
                return R.drawable.vip_title_2;
            case 3:
                return R.drawable.vip_title_3;
            case 4:
                return R.drawable.vip_title_4;
            case 5:
                return R.drawable.vip_title_5;
            case 6:
                return R.drawable.vip_title_6;
            case 7:
                return R.drawable.vip_title_7;
            case 8:
                return R.drawable.vip_title_8;
            default:
                return R.drawable.vip_title_9;
        }
    }

    /**
     * 判断当前缓存的用户是否拥有 VIP 权限。
     * <p>
     * 该方法从缓存中获取当前登录用户的信息，并检查用户的 VIP 等级和有效天数是否满足条件。
     * </p>
     *
     * @return 如果用户拥有有效的 VIP 权限返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean isCacheUserVip() {
        // Takes the login user from the IUserCore cache; a null user or a null VipInfo answers
        // false instead of throwing.
        UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Same rule as isVipQualified: level 5 or above and at least one use day; e.g. level 6
        // with 0 days gives false, level 5 with 3 days gives true.
        return cacheLoginUserInfo != null && cacheLoginUserInfo.getVipInfo() != null && cacheLoginUserInfo.getVipInfo().getVipLevel() >= 5 && cacheLoginUserInfo.getVipInfo().getUseDays() > 0;
    }


    /**
     * Shared qualification test behind getVipResource and getAvatarBorder; levels 1 to 4 never
     * qualify however many days remain, and a null VipInfo gives false.
     */
    public static boolean isVipQualified(VipInfo vipInfo) {
        return vipInfo != null && vipInfo.getVipLevel() >= 5 && vipInfo.getUseDays() > 0;
    }

    /**
     * 应用 VIP 名称样式到 TextView
     * @param nickNameTV TextView 组件
     * @param vipLevel VIP 等级
     * @param micHeartColor 默认颜色
     * @param text 文本内容
     */
    public static void applyVipNameStyle(AnimatedGradientTextView nickNameTV, int vipLevel, int micHeartColor, String text) {
        // A null view is ignored. The reset passes true, so it sets the text, the plain colour and
        // a flat gradient but keeps any compound drawables already on the view.
        if (nickNameTV == null) return;
        applyTextColorAndGradient(nickNameTV, text, micHeartColor, true);

        // When StringUtils.isEmpty(text) is true the method stops after the reset, so no level style is
        // applied.
        if (StringUtils.isEmpty(text)) return;

        Resources resources = nickNameTV.getContext().getResources();
        nickNameTV.setText(text);

        // Levels 0 and below keep the plain reset style; positive levels get a fixed colour plus a
        // gradient array read from resources.
        if (vipLevel > 0) {
            switch (vipLevel) {
                case 9:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_FF0000));
                    nickNameTV.setColors(false, resources.getIntArray(R.array.tv_vip9));
                    break;
                case 8:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_FF600A));
                    nickNameTV.setColors(false, resources.getIntArray(R.array.tv_vip8));

                    break;
                case 7:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_A50602));
                    nickNameTV.setColors(false, resources.getIntArray(R.array.tv_vip7));

                    break;
                case 6:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_720AFF));
                    nickNameTV.setColors(false, resources.getIntArray(R.array.tv_vip6));

                    break;
                case 5:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_ff5b0a));
                    nickNameTV.setColors(false, resources.getIntArray(R.array.tv_vip5));

                    break;
                case 4:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_c02ceb));
                    // Levels 1 to 4 pass true as the first setColors argument, while 5 and above
                    // pass false.
                    nickNameTV.setColors(true, resources.getIntArray(R.array.tv_vip4));
                    break;
                case 3:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_00cc52));
                    nickNameTV.setColors(true, resources.getIntArray(R.array.tv_vip3));
                    break;
                case 2:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_37d1ff));
                    nickNameTV.setColors(true, resources.getIntArray(R.array.tv_vip2));

                    break;
                case 1:
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_e9af62));
                    nickNameTV.setColors(true, resources.getIntArray(R.array.tv_vip1));
                    break;
                default:
                    //超出9级的样式
                    nickNameTV.setTextColor(ColorUtils.getColor(R.color.color_FF0000));
                    // Reached only for levels above 9, because the outer check excludes 0 and
                    // below; e.g. level 12 reuses the level-9 colour and gradient.
                    nickNameTV.setColors(false, resources.getIntArray(R.array.tv_vip9));
            }
        }
    }

    //设置VIP名字或ID的样式
    public static void applyVipTextStyle(AnimatedGradientTextView rtvVip, int style, VipInfo vipInfo, boolean isNickname, int micHeartColor, String text) {
        // Wrapper with checkIsToday false, so the level-9 updateGradient call always receives 0 as
        // its last argument.
        applyVipTextStyleFull(rtvVip, style, vipInfo, isNickname, micHeartColor, text, false);
    }

    /**
     * 应用 VIP 样式到文本视图，支持更丰富的样式选项。
     * <p>
     * 该方法根据 VIP 等级和用户的 ID 样式，更新文本视图的文本内容及 VIP 图标等。
     * </p>
     *
     * @param rtvVip      {@link AnimatedGradientTextView} 实例，用于显示格式化后的 VIP 名称和图标。
     * @param style       ID 图标样式：1 使用 ic_sid，2 使用 ic_ssid，其他按 VIP 信息决定。
     * @param vipInfo     包含用户 VIP 信息的对象，类型为 {@link VipInfo}。
     * @param isNickname  指示是否为昵称：如为 {@code true}，则为昵称；为 {@code false} 时，在 {@code text} 前拼接 {@code "ID:"}。
     * @param micHeartColor 默认文字颜色的资源 ID。
     * @param text        要设置的文本字符串。
     */
    public static void applyVipTextStyleFull(AnimatedGradientTextView rtvVip, final int style, VipInfo vipInfo, boolean isNickname, int micHeartColor, String text, boolean checkIsToday) {
        // A null view is ignored; vertical-centre gravity is set on every call, before any text or
        // icon changes.
        if (rtvVip == null) return;
        rtvVip.setGravity(Gravity.CENTER_VERTICAL);

        // The prefix is added before the reset, so the plain style first shows "ID:" plus the
        // text; a null text becomes "ID:null", which is not empty, so the method continues.
        if (!isNickname) text = "ID:" + text;
        // Passing isNickname as shouldSetDrawables means an ID reset clears compound drawables,
        // while a nickname keeps whatever drawables the view already had.
        applyTextColorAndGradient(rtvVip, text, micHeartColor, isNickname);

        // Only a nickname with empty or null text stops here, because IDs were already prefixed
        // and can never be empty.
        if (StringUtils.isEmpty(text)) return;

        Resources resources = rtvVip.getContext().getResources();

        // ID icon choice, first match wins: style 1 gives ic_sid, style 2 gives ic_ssid, else a
        // VipInfo whose extra JSON id style is 1 gives the level badge, else no icon; e.g. style 1
        // with "1234" shows ic_sid then "1234".
        if (!isNickname) {
            if (style == 1) {
                // When ViewUtils.isLayoutRtl() is true the icon goes in the end slot, otherwise in the start
                // slot.
                if (ViewUtils.isLayoutRtl())
                    rtvVip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sid, 0);
                else
                    rtvVip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sid, 0, 0, 0);
                // The icon replaces the prefix; replace strips every occurrence, so an "ID:"
                // inside the original text is removed too.
                text = text.replace("ID:", "");
            } else if (style == 2) {
                if (ViewUtils.isLayoutRtl())
                    rtvVip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_ssid, 0);
                else
                    rtvVip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_ssid, 0, 0, 0);
                text = text.replace("ID:", "");
            } else if (vipInfo != null && vipInfo.getExtraJson() != null && vipInfo.getExtraJson().getIdStyle() == 1) {
                // Reached only when style is neither 1 nor 2; the badge comes from getVipIdRes for
                // the VipInfo level.
                if (ViewUtils.isLayoutRtl())
                    rtvVip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getVipIdRes(vipInfo.getVipLevel()), 0);
                else
                    rtvVip.setCompoundDrawablesRelativeWithIntrinsicBounds(getVipIdRes(vipInfo.getVipLevel()), 0, 0, 0);
                text = text.replace("ID:", "");
            } else {
                // No icon case: the text keeps its "ID:" prefix and the start and end drawable
                // slots stay empty.
                rtvVip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // Sets the text again after the reset already showed the prefixed form, so the
        // icon-stripped version replaces it.
        rtvVip.setText(text);

        // A null VipInfo leaves the plain reset style; otherwise the level picks a colour and
        // gradient that match applyVipNameStyle except at level 9 and above.
        if (vipInfo != null) {
            switch (vipInfo.getVipLevel()) {
                case 9:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_FF0000));
                    // Level 9 calls updateGradient instead of setColors; its last argument is 9
                    // only for a nickname with checkIsToday set, else 0, so an ID at level 9
                    // always passes 0.
                    rtvVip.updateGradient(false, resources.getIntArray(R.array.tv_vip9), (isNickname && checkIsToday) ? 9 : 0);
                    break;
                case 8:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_FF600A));
                    rtvVip.setColors(false, resources.getIntArray(R.array.tv_vip8));

                    break;
                case 7:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_A50602));
                    rtvVip.setColors(false, resources.getIntArray(R.array.tv_vip7));

                    break;
                case 6:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_720AFF));
                    rtvVip.setColors(false, resources.getIntArray(R.array.tv_vip6));

                    break;
                case 5:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_ff5b0a));
                    rtvVip.setColors(false, resources.getIntArray(R.array.tv_vip5));

                    break;
                case 4:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_c02ceb));
                    rtvVip.setColors(true, resources.getIntArray(R.array.tv_vip4));
                    break;
                case 3:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_00cc52));
                    rtvVip.setColors(true, resources.getIntArray(R.array.tv_vip3));
                    break;
                case 2:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_37d1ff));
                    rtvVip.setColors(true, resources.getIntArray(R.array.tv_vip2));

                    break;
                case 1:
                    rtvVip.setTextColor(ColorUtils.getColor(R.color.color_e9af62));
                    rtvVip.setColors(true, resources.getIntArray(R.array.tv_vip1));

                    break;
                default:
                    //超出9级的样式
                    if (vipInfo.getVipLevel() > 9) {
                        // Levels above 9 copy the level-9 styling, including the same checkIsToday
                        // rule for the last updateGradient argument.
                        rtvVip.setTextColor(ColorUtils.getColor(R.color.color_FF0000));
                        rtvVip.updateGradient(false, resources.getIntArray(R.array.tv_vip9), (isNickname && checkIsToday) ? 9 : 0);
                    } else {
                        // Levels 0 and below re-run the reset with the final text and true, which
                        // sets the plain colour again but keeps any ID icon chosen above.
                        applyTextColorAndGradient(rtvVip, text, micHeartColor, true);
                    }
            }
        }
    }

    /** Whether the VIP's avatar style shows (isVipQualified), under the names the PK and pet screens use. */
    public static boolean getVipResource(VipInfo vipInfo) {
        return isVipQualified(vipInfo);
    }

    /**
     * Avatar border follows the same qualification: level 5 or above with positive use days.
     */
    public static boolean getAvatarBorder(VipInfo vipInfo) {
        return isVipQualified(vipInfo);
    }

    /**
     * Forwards to applyVipNickStyle with its arguments unchanged; color is the colour resource id
     * handed on to the reset step.
     */
    public static void setVipText(AnimatedGradientTextView view, VipInfo vipInfo, boolean isNickname, int color, String text) {
        applyVipNickStyle(view, vipInfo, isNickname, color, text);
    }

    /**
     * Forwards to applyVipNameStyle, which takes a bare level instead of a VipInfo and never sets
     * an ID icon.
     */
    public static void setVipNickStyle(AnimatedGradientTextView view, int vipLevel, int color, String text) {
        applyVipNameStyle(view, vipLevel, color, text);
    }

    //设置VIP名字样式
    public static void applyVipNickStyle(AnimatedGradientTextView rtvVip, VipInfo vipInfo, boolean isNickname, int micHeartColor, String text) {
        // checkIsToday is false here, so nicknames at level 9 and above get 0 as the
        // updateGradient argument.
        applyVipNickStyleFull(rtvVip, vipInfo, isNickname, micHeartColor, text, false);
    }

    public static void applyVipNickStyleFull(AnimatedGradientTextView rtvVip, VipInfo vipInfo, boolean isNickname, int micHeartColor, String text, boolean checkIsToday) {
        // Style 0 matches neither icon case, so an ID's icon can come only from the VipInfo extra
        // JSON id style.
        applyVipTextStyleFull(rtvVip, 0, vipInfo, isNickname, micHeartColor, text, checkIsToday);
    }

    //设置颜色和渐变效果
    private static void applyTextColorAndGradient(AnimatedGradientTextView rtvVip, String text, int colorId, boolean shouldSetDrawables) {
        // Only callers passing false clear the compound drawables; nickname paths pass true and
        // leave them in place.
        if (!shouldSetDrawables) {
            rtvVip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        rtvVip.setText(text);
        // colorId is a colour resource id resolved through ColorUtils, not a packed colour value.
        int color = ColorUtils.getColor(colorId);
        rtvVip.setTextColor(color);
        // Both gradient stops use the same colour, so the view shows one flat colour and any
        // earlier level gradient is replaced.
        rtvVip.setColors(true, new int[]{color, color});
    }
}
