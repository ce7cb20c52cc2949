/*
 * Shows one VIP level's page: an animated badge, a level-specific center image, a grid of
 * identification items styled for the level, a grid of privileges chosen by flags in the VIP
 * info's extra data, and the price, remaining-days and buy, renew or get controls. The host hands
 * data in through setVipInfo, while initView looks up the views, sets up two three-column grids
 * and marks the view as ready; whichever of the two runs second calls refreshVipView, so the page
 * fills in whatever their order. Tapping a grid item opens a description dialog with that item's
 * picture and text. The activate button asks for confirmation before passing the VIP info to the
 * user core's purchase call.
 */
package com.minolin.live.ui.me.user.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.initial.InitModel;
import com.minolin.core.room.bean.VipIdentificationBean;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.VipExtraInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.me.user.adapter.VipIdentificationAdapter;
import com.minolin.live.ui.me.user.adapter.VipPrivilegeAdapter;
import com.minolin.live.ui.me.user.dialog.VipDescDialog;
import com.minolin.live.utils.JumpUtils;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.VipResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.libpag.PAGView;

/**
 * Fragment for a single VIP level; all text and images are chosen from vipInfo and vipLevel once
 * both the data and the views are present.
 */
@SuppressLint("SetTextI18n")
public class VipFragment extends BaseFragment implements View.OnClickListener {

    private ImageView centerImage;
    private TextView identificationTitle;
    private ImageView goldIcon;
    private View goldLayout;
    private TextView goldNumText;
    private TextView remainingDaysText;
    private TextView activateText;
    private TextView toGetText;
    private TextView privilegeTitle;
    /**
     * Badge animation view; refreshVipView also uses it as a sign that initView has run, and
     * returns early while it is still null.
     */
    private PAGView badgeLogo;
    /**
     * Both adapters are created in initView, so the list builders and click handlers need initView
     * to have run first.
     */
    private VipIdentificationAdapter identificationAdapter;
    private VipPrivilegeAdapter privilegeAdapter;
    /**
     * Last info passed to setVipInfo; while it is null, refreshVipView draws nothing and both
     * click actions do nothing.
     */
    private VipInfo vipInfo;
    /**
     * Level that picks every level-dependent icon, string and image; stays 1 until setVipInfo gets
     * non-null info, then copies that info's level.
     */
    private int vipLevel=1;
    /**
     * Set at the end of initView; setVipInfo redraws only when this is true, because before then
     * the view fields are still null.
     */
    private boolean viewCreated = false;




    /**
     * Builds seven identification entries in a fixed order. Each takes its icon from
     * VipResourceUtils for the current vipLevel and a fixed picture for the description dialog, so
     * only the grid icons change from one level to the next.
     */
    private void buildIdentificationList() {
        List<VipIdentificationBean> identificationList = new ArrayList<>();
        identificationList.add(new VipIdentificationBean(getString(R.string.vip_identification_identity_title), getString(R.string.vip_identification_identity_desc),
                getString(R.string.vip_identification_identity_dialog_title), getString(R.string.vip_identification_identity_dialog_desc),
                VipResourceUtils.getVipIdentityRes(vipLevel), R.drawable.vip_identity_desc_pic));
        identificationList.add(new VipIdentificationBean(getString(R.string.vip_identification_headwear_title), getString(R.string.vip_identification_headwear_desc),
                getString(R.string.vip_identification_headwear_dialog_title), getString(R.string.vip_identification_headwear_dialog_desc),
                VipResourceUtils.getVipHeadwearRes(vipLevel), R.drawable.vip_headwear_desc_pic));
        identificationList.add(new VipIdentificationBean(getString(R.string.vip_identification_effects_title), getString(R.string.vip_identification_effects_desc),
                getString(R.string.vip_identification_effects_dialog_title), getString(R.string.vip_identification_effects_dialog_desc),
                VipResourceUtils.getVipEffectRes(vipLevel), R.drawable.vip_effects_desc_pic));
        identificationList.add(new VipIdentificationBean(getString(R.string.vip_identification_sound_wave_title), getString(R.string.vip_identification_sound_wave_desc),
                getString(R.string.vip_identification_sound_wave_dialog_title), getString(R.string.vip_identification_sound_wave_dialog_desc),
                VipResourceUtils.getVipSoundWaveRes(vipLevel), R.drawable.vip_sound_wave_desc_pic));
        identificationList.add(new VipIdentificationBean(getString(R.string.vip_identification_bubbles_title), getString(R.string.vip_identification_bubbles_desc),
                getString(R.string.vip_identification_bubbles_dialog_title), getString(R.string.vip_identification_bubbles_dialog_desc),
                VipResourceUtils.getVipBubbleRes(vipLevel), R.drawable.vip_bubbles_desc_pic));
        identificationList.add(new VipIdentificationBean(getString(R.string.vip_identification_room_card_title), getString(R.string.vip_identification_room_card_desc),
                getString(R.string.vip_identification_room_card_dialog_title), getString(R.string.vip_identification_room_card_dialog_desc),
                VipResourceUtils.getVipRoomCardRes(vipLevel), R.drawable.vip_room_card_desc_pic));
        // The title entry uses vip_title_identification both as its item title and as its dialog
        // title, with the exclusive-title string as its second text.
        identificationList.add(new VipIdentificationBean(getString(R.string.vip_title_identification), getString(R.string.vip_exclusive_title),
                getString(R.string.vip_title_identification), getString(R.string.vip_title_desc),
                VipResourceUtils.getVipTitleRes(vipLevel), R.drawable.vip_title_desc_pic));
        // addData adds the list to whatever the adapter already holds, and the section heading is
        // then set to a fixed string.
        identificationAdapter.addData(identificationList);
        identificationTitle.setText(getString(R.string.vip_Identification));
    }

    /**
     * Fills the privilege grid from the extra info. Each flag equal to 1 adds one entry, in the
     * order checked below; publicScreen must equal 2, and starLikeNum and roomRecommend only need
     * to be above 0. If the info or its extra data is null, nothing is added and the heading text
     * is left as it was.
     */
    private void buildPrivilegeList() {

        List<VipIdentificationBean> privilegeList = new ArrayList<>();
        if (vipInfo == null || vipInfo.getExtraJson() == null) {
            return;
        }
        VipExtraInfo vipExtraInfo = vipInfo.getExtraJson();
        // A nickStyle of 1 adds two entries, the name highlight here and the ID highlight below.
        // From level 5 upward both use the animated-highlight strings: level 4 shows
        // vip_privilege_name_title, level 5 shows anim_high_light_name. One string serves as both
        // titles.
        if (vipExtraInfo.getNickStyle() == 1) {
            String dialogTitle = getString(vipLevel >= 5 ? R.string.anim_high_light_name : R.string.vip_privilege_name_title);
            String dialogDesc = getString(vipLevel >= 5 ? R.string.anim_high_light_name_desc : R.string.vip_privilege_name_dialog_desc);
            privilegeList.add(new VipIdentificationBean(dialogTitle, dialogTitle, dialogDesc,
                    R.drawable.vip_privilege_name, R.drawable.vip_privilege_name_pic));
        }
        if (vipExtraInfo.getNickStyle() == 1) {
            String dialogTitle = getString(vipLevel >= 5 ? R.string.anim_high_light_id : R.string.high_light_id);
            String dialogDesc = getString(vipLevel >= 5 ? R.string.anim_high_light_id_desc : R.string.high_light_id_desc);
            privilegeList.add(new VipIdentificationBean(dialogTitle, dialogTitle, dialogDesc,
                    R.drawable.vip_privilege_id, R.drawable.vip_privilege_id_pic));
        }
        // idStyle adds its own special-ID entry. It shares the vip_privilege_id icon with the ID
        // highlight above but has a different dialog picture.
        if (vipExtraInfo.getIdStyle() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_id_title), getString(R.string.vip_privilege_id_dialog_title),
                    getString(R.string.vip_privilege_id_dialog_desc), R.drawable.vip_privilege_id, R.drawable.vip_privilege_special_id_pic));
        }
        if (vipExtraInfo.getVipGift() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_gift_title), getString(R.string.vip_privilege_gift_dialog_title),
                    getString(R.string.vip_privilege_gift_dialog_desc), R.drawable.vip_privilege_gift, R.drawable.vip_privilege_gift_pic));
        }
        // Unlike the other flags, public screen only counts when the value is 2.
        if (vipExtraInfo.getPublicScreen() == 2) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_screen_title), getString(R.string.vip_privilege_screen_dialog_title),
                    getString(R.string.vip_privilege_screen_dialog_desc), R.drawable.vip_privilege_screen, R.drawable.vip_privilege_screen_pic));
        }
        if (vipExtraInfo.getRoomBg() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_theme_title), getString(R.string.vip_privilege_theme_dialog_title),
                    getString(R.string.vip_privilege_theme_dialog_desc), R.drawable.vip_privilege_theme, R.drawable.vip_privilege_theme_pic));
        }
        if (vipExtraInfo.getDisableFollowRoom() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_forbid_title), getString(R.string.vip_privilege_forbid_dialog_title),
                    getString(R.string.vip_privilege_forbid_dialog_desc), R.drawable.vip_privilege_kicked, R.drawable.vip_privilege_forbid_pic));
        }
        if (vipExtraInfo.getPreventDisableMic() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_muted_title), getString(R.string.vip_privilege_muted_dialog_title),
                    getString(R.string.vip_privilege_muted_dialog_desc), R.drawable.vip_privilege_muted, R.drawable.vip_privilege_muted_pic));
        }
        if (vipExtraInfo.getPreventRoomBlack() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_kicked_title), getString(R.string.vip_privilege_kicked_dialog_title),
                    getString(R.string.vip_privilege_kicked_dialog_desc), R.drawable.vip_privilege_forbid, R.drawable.vip_privilege_kicked_pic));
        }
        if (vipExtraInfo.getChatPermission() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_disturb_title), getString(R.string.vip_privilege_disturb_dialog_title),
                    getString(R.string.vip_privilege_disturb_dialog_desc), R.drawable.vip_privilege_disturb, R.drawable.vip_privilege_disturb_pic));
        }
        // Banner art starts as the level-8 resources, and only levels 5, 6, 7 and 9 replace it. So
        // level 8, level 3 or level 10 all get the level-8 banner icon and dialog picture.
        if (vipExtraInfo.getVipGiftBanner() == 1) {
            int pagImageRes = R.drawable.vip_privilege_gift_banner_vip8;
            int dialogBackground = R.drawable.vip_privilege_banner_vip8_pic;
            switch (vipLevel) {
                case 5:
                    pagImageRes = R.drawable.vip_privilege_gift_banner_vip5;
                    dialogBackground = R.drawable.vip_privilege_banner_vip5_pic;
                    break;
                case 6:
                    pagImageRes = R.drawable.vip_privilege_gift_banner_vip6;
                    dialogBackground = R.drawable.vip_privilege_banner_vip6_pic;
                    break;
                case 7:
                    pagImageRes = R.drawable.vip_privilege_gift_banner_vip7;
                    dialogBackground = R.drawable.vip_privilege_banner_vip7_pic;
                    break;
                // case 8 falls into default, which keeps the level-8 values set above.
                case 8:
                default:
                    break;
                case 9:
                    pagImageRes = R.drawable.vip_privilege_gift_banner_vip9;
                    dialogBackground = R.drawable.vip_privilege_banner_vip9_pic;
                    break;
            }
            privilegeList.add(new VipIdentificationBean(getString(R.string.gift_banner_effect), getString(R.string.gift_banner_effect),
                    getString(R.string.gift_banner_effect_description), pagImageRes, dialogBackground));
        }
        if (vipExtraInfo.getDynamicAvatar() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.dynamic_avatar), getString(R.string.dynamic_avatar),
                    getString(R.string.dynamic_avatar_description), R.drawable.vip_privilege_dynamic_head, R.drawable.vip_privilege_dynamic_head_pic));
        }
        if (vipExtraInfo.getSendProp() == 1) {
            // The send-decoration dialog text is formatted with the highest VIP level from
            // InitModel, not the level on show. If maxVipLevel is 9, the text gets "9" even on a
            // level-6 page.
            String dialogTitle = StringResUtil.getFormattedString(R.string.send_decoration_desc,InitModel.get().maxVipLevel+"");
            privilegeList.add(new VipIdentificationBean(getString(R.string.send_decoration), getString(R.string.send_decoration),
                    dialogTitle, R.drawable.vip_privilege_send_prop, R.drawable.vip_privilege_send_prop_pic));
        }
        if (vipExtraInfo.getHideLevel() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.hide_level), getString(R.string.hide_level),
                    getString(R.string.hide_level_desc), R.drawable.vip_privilege_hide_level, R.drawable.vip_privilege_hide_level_pic));
        }
        if (vipExtraInfo.getRankHide() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.hide_identity), getString(R.string.hide_identity),
                    getString(R.string.hide_identity_desc), R.drawable.vip_privilege_hide_identity, R.drawable.vip_privilege_hide_identity_pic));
        }
        if (vipExtraInfo.getHideAccess() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.visit_incognito), getString(R.string.visit_incognito),
                    getString(R.string.visit_incognito_desc), R.drawable.vip_privilege_hide_access, R.drawable.vip_privilege_hide_access_pic));
        }
        if (vipExtraInfo.getHideOnline() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.hide_online), getString(R.string.hide_online),
                    getString(R.string.hide_online_desc), R.drawable.vip_privilege_hide_online, R.drawable.vip_privilege_hide_online_pic));
        }
        if (vipExtraInfo.getHideEnterRoom() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.hide_entry), getString(R.string.hide_entry),
                    getString(R.string.hide_entry_desc), R.drawable.vip_privilege_hide_entry, R.drawable.vip_privilege_hide_entry_pic));
        }
        // Level 8 gets text formatted with "8" and the level-8 upgrade art. Every other level,
        // lower ones included, gets "9" and the level-9 art.
        if (vipExtraInfo.getUpgradeNotify() == 1) {
            if (this.vipLevel == 8) {
                privilegeList.add(new VipIdentificationBean(getString(R.string.upgrade_notification), getString(R.string.upgrade_notification),
                        StringResUtil.getFormattedString(R.string.upgrade_notification_desc, "8"),
                        R.drawable.vip_privilege_vip8_upgrade, R.drawable.vip_privilege_vip8_upgrade_pic));
            } else {
                privilegeList.add(new VipIdentificationBean(getString(R.string.upgrade_notification), getString(R.string.upgrade_notification),
                        StringResUtil.getFormattedString(R.string.upgrade_notification_desc, "9"),
                        R.drawable.vip_privilege_vip9_upgrade, R.drawable.vip_privilege_vip9_upgrade_pic));
            }

        }
        if (vipExtraInfo.getNotifyBannerSwitch() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.close_banner), getString(R.string.close_banner),
                    getString(R.string.close_banner_desc), R.drawable.vip_privilege_banner_switch, R.drawable.vip_privilege_banner_switch_pic));
        }
        // Star mark and room recommend hold counts, not switches, so any positive value adds their
        // entry.
        if (vipExtraInfo.getStarLikeNum() > 0) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.star_mark), getString(R.string.star_mark),
                    getString(R.string.star_mark_desc), R.drawable.vip_privilege_star_mark, R.drawable.vip_privilege_star_mark_pic));
        }
        if (vipExtraInfo.getUpMicAnimation() == 1) {
            // Speaker animation text embeds the level on show, so level 5 is formatted with "5".
            String dialogDesc = StringResUtil.getFormattedString(R.string.special_mic_desc, "" + vipLevel);
            privilegeList.add(new VipIdentificationBean(getString(R.string.speaker_animation), getString(R.string.speaker_animation),
                    dialogDesc, R.drawable.vip_privilege_special_mic, R.drawable.vip_privilege_special_mic_pic));
        }
        if (vipExtraInfo.getCardEffect() == 1) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.dynamic_profile_card), getString(R.string.dynamic_profile_card),
                    getString(R.string.dynamic_profile_card_desc), R.drawable.vip_privilege_dynamic_card, R.drawable.vip_privilege_dynamic_card_pic));
        }
        if (vipExtraInfo.getRoomRecommend() > 0) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.pin_room), getString(R.string.pin_room),
                    getString(R.string.pin_room_desc), R.drawable.vip_privilege_hold_top, R.drawable.vip_privilege_hold_top_pic));
        }
        // Reads the level straight from vipInfo, which setVipInfo also copied into vipLevel. At
        // level 9 and above, a coming-soon entry is added last.
        if (this.vipInfo.getVipLevel() >= 9) {
            privilegeList.add(new VipIdentificationBean(getString(R.string.vip_privilege_comeing_soon_title), getString(R.string.vip_privilege_comeing_soon_dialog_title),
                    getString(R.string.vip_privilege_comeing_soon_dialog_desc), R.drawable.vip_privilege_coming_soon, R.drawable.vip_privilege_coming_soon_pic));
        }
        privilegeAdapter.addData(privilegeList);
        // The heading gets the entry count over a fixed 25 on a new line; 12 entries give
        // "\n(12/25)". Locale.ENGLISH keeps the digits ASCII under any app language.
        privilegeTitle.setText(getString(R.string.vip_exclusive_privilege) + String.format(Locale.ENGLISH, "\n(%d/25)", privilegeList.size()));

    }

    /**
     * Vip1(Lv.1)
     */
    private void setCenterImageVip1() {
        centerImage.setImageResource(R.drawable.ic_vip1_cen);
    }

    /**
     * Vip2(Lv.2)
     */
    private void setCenterImageVip2() {
        centerImage.setImageResource(R.drawable.ic_vip2_cen);
    }

    /**
     * Vip3(Lv.3)
     */
    private void setCenterImageVip3() {
        centerImage.setImageResource(R.drawable.ic_vip3_cen);
    }

    /**
     * Vip4(Lv.4)
     */
    private void setCenterImageVip4() {
        centerImage.setImageResource(R.drawable.ic_vip4_cen);
    }

    /**
     * Vip5(Lv.5)
     */
    private void setCenterImageVip5() {
        centerImage.setImageResource(R.drawable.ic_vip5_cen);
    }

    /**
     * Vip6(Lv.6)
     */
    private void setCenterImageVip6() {
        centerImage.setImageResource(R.drawable.ic_vip6_cen);
    }

    /**
     * Vip7(Lv.7)
     */
    private void setCenterImageVip7() {
        centerImage.setImageResource(R.drawable.ic_vip7_cen);
    }

    /**
     * Vip8(Lv.8)
     */
    private void setCenterImageVip8() {
        centerImage.setImageResource(R.drawable.ic_vip8_cen);
    }

    /**
     * Vip9(Lv.9)
     */
    private void setCenterImageVip9() {
        centerImage.setImageResource(R.drawable.ic_vip9_cen);
        // Only level 9 changes the layout. The image is set to 130dp tall with a 140dp top margin,
        // converted to pixels for the device. The cast expects the image's parent to be a
        // ConstraintLayout. The other level methods only swap the drawable and keep whatever
        // params the view already has.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) centerImage.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(130f);
        layoutParams.topMargin = DisplayUtils.dpToPx(140f);
        centerImage.setLayoutParams(layoutParams);
    }

    /**
     * Identification taps always open the dialog, using the tapped entry's dialog picture, title
     * and text.
     */
    private void onIdentificationItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        VipIdentificationBean vipIdentificationBean = identificationAdapter.getData().get(position);
        showVipDescDialog(vipIdentificationBean.getDialogPic(),vipIdentificationBean.getDialogTitle(),vipIdentificationBean.getDialogDesc());
    }

    private void onPrivilegeItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        VipIdentificationBean vipIdentificationBean = privilegeAdapter.getData().get(position);
        // Privilege entries open the dialog only when they carry a dialog title.
        if(vipIdentificationBean.getDialogTitle()!=null) {
            showVipDescDialog(vipIdentificationBean.getDialogPic(), vipIdentificationBean.getDialogTitle(), vipIdentificationBean.getDialogDesc());
        }
    }

    /**
     * Needs initView to have assigned toGetText already. The activate button is found by id again;
     * activateText points to the view with the same id.
     */
    private void bindClickListeners() {
        rootView.findViewById(R.id.tv_activate).setOnClickListener(this);
        toGetText.setOnClickListener(this);
    }

    private void showVipDescDialog(int pic,String title,String desc) {
        // The boolean passed to the dialog is true only when the title equals the
        // dynamic_profile_card string, so that privilege is the only one that sets the flag.
        // getActivity() needs the fragment to be attached when an item is tapped.
        VipDescDialog.newInstance(pic,getString(R.string.dynamic_profile_card).equals(title),title,desc).showSafely(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Redraws the whole page from vipInfo and vipLevel. It does nothing until both the info and
     * the badge view exist, which lets either setVipInfo or initView call it.
     */
    private void refreshVipView() {
        if (vipInfo == null) {
            return;
        }
        if (badgeLogo == null) {
            return;
        }
        // Sets the repeat count, loads the PAG file for the level and starts playback, on each
        // redraw.
        badgeLogo.setRepeatCount(-1);
        badgeLogo.setPath(VipResourceUtils.getVipPagPath(vipLevel));
        badgeLogo.play();
        buildIdentificationList();
        buildPrivilegeList();
        // A canPurse of 1 hides the gold icon, price and activate button and shows the get link.
        // Any other value does the reverse.
        if (vipInfo.getCanPurse() == 1) {
            goldIcon.setVisibility(View.GONE);
            goldNumText.setVisibility(View.GONE);
            activateText.setVisibility(View.GONE);
            toGetText.setVisibility(View.VISIBLE);
        } else {
            goldIcon.setVisibility(View.VISIBLE);
            goldNumText.setVisibility(View.VISIBLE);
            activateText.setVisibility(View.VISIBLE);
            toGetText.setVisibility(View.GONE);
        }
        // For Arabic, the day count comes first and vip_cycle is formatted with the gold amount.
        // For other languages, the gold amount comes first and vip_cycle is formatted with the
        // days. With 300 gold for 30 days, the non-Arabic text is "300" plus vip_cycle filled with
        // 30, then vip_day. The gold value is cast to int in both branches.
        if (MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(context), Constants.LANG_AR)) {
            goldNumText.setText(vipInfo.getDays() + String.format(Locale.ENGLISH, getString(R.string.vip_cycle), (int) vipInfo.getGoldNum()) + getString(R.string.vip_day));
        } else {
            goldNumText.setText((int) vipInfo.getGoldNum() + String.format(Locale.ENGLISH, getString(R.string.vip_cycle), vipInfo.getDays()) + getString(R.string.vip_day));
        }
        // A use-days value of zero or less counts as not active: the remaining-days line is hidden
        // and the button reads activate. Otherwise the remaining days are shown and the button
        // reads renew.
        if (vipInfo.getUseDays() <= 0) {
            remainingDaysText.setVisibility(View.GONE);
            activateText.setText(getString(R.string.vip_activate));
        } else {
            remainingDaysText.setVisibility(View.VISIBLE);
            remainingDaysText.setText(getString(R.string.vip_remaining) + String.format(Locale.ENGLISH, getString(R.string.vip_remaining_day), vipInfo.getUseDays()) + getString(R.string.vip_day));
            activateText.setText(getString(R.string.vip_renew));
        }
        // Levels 1 to 9 pick the matching center image. Any other value, such as 0 or 10, falls to
        // default and gets the level-9 image along with its size and margin change.
        switch (vipLevel) {
            case 1:
                setCenterImageVip1();
                break;
            case 2:
                setCenterImageVip2();
                break;
            case 3:
                setCenterImageVip3();
                break;
            case 4:
                setCenterImageVip4();
                break;
            case 5:
                setCenterImageVip5();
                break;
            case 6:
                setCenterImageVip6();
                break;
            case 7:
                setCenterImageVip7();
                break;
            case 8:
                setCenterImageVip8();
                break;
            case 9:
                setCenterImageVip9();
                break;
            default:
                setCenterImageVip9();
                break;

        }
    }

    /**
     * Left empty; the page is filled by initView and setVipInfo instead.
     */
    @Override
    public void onLazyLoad() {
    }


    /**
     * Data entry point; it may be called before or after initView. A null argument only clears
     * vipInfo, and leaves vipLevel and the views showing the previous data.
     */
    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
        if (vipInfo != null) {
            this.vipLevel = vipInfo.getVipLevel();
            // Before the views exist, only the fields are stored, and initView draws them later
            // through its own refreshVipView call.
            if (viewCreated) {
                refreshVipView();
            }
        }

    }

    @Override
    public void initView() {
        // Every view reference is assigned here, before any list or text code touches it.
        centerImage = rootView.findViewById(R.id.iv_cen);
        identificationTitle = rootView.findViewById(R.id.tv_identification);
        RecyclerView identificationListView = rootView.findViewById(R.id.rv_identification);
        RecyclerView privilegeListView = rootView.findViewById(R.id.rv_privilege);
        goldIcon = rootView.findViewById(R.id.iv_gold);
        goldLayout = rootView.findViewById(R.id.ll_gold);
        goldNumText = rootView.findViewById(R.id.tv_gold_num);
        remainingDaysText = rootView.findViewById(R.id.tv_remaining_days);
        activateText = rootView.findViewById(R.id.tv_activate);
        toGetText = rootView.findViewById(R.id.tv_to_get);
        privilegeTitle = rootView.findViewById(R.id.tv_privilege);
        badgeLogo = rootView.findViewById(R.id.badge_logo);

        // Both grids use three columns, and each adapter is created inline so the field is set
        // before its click listener is attached.
        identificationListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        identificationListView.setAdapter(identificationAdapter = new VipIdentificationAdapter());
        identificationAdapter.setOnItemClickListener((adapter, view, position) -> onIdentificationItemClick(adapter, view, position));

        privilegeListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        privilegeListView.setAdapter(privilegeAdapter = new VipPrivilegeAdapter());
        privilegeAdapter.setOnItemClickListener((adapter, view, position) -> onPrivilegeItemClick(adapter, view, position));

        // Setting the flag lets later setVipInfo calls redraw straight away. The refresh that
        // follows draws any info that arrived earlier, and does nothing if none has.
        viewCreated = true;
        refreshVipView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    public void initData() {
        // Listener setup happens here rather than in initView and uses toGetText, so it depends on
        // initView having run first.
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activate:
                if (vipInfo != null) {
                    // The confirmation text is chosen by use days: activate wording when zero or
                    // less, renew wording otherwise. It is filled with the level, so level 3 puts
                    // 3 in the message.
                    String confirmMessage = String.format(Locale.ENGLISH, getString(vipInfo.getUseDays() <= 0 ? R.string.vip_buy_confirm_active : R.string.vip_buy_confirm_renew), vipInfo.getVipLevel());
                    getCommonDialog().show(confirmMessage, true, new CommonDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming passes the whole vipInfo to vipBuy; cancelling does
                            // nothing.
                            CoreManager.getCore(IUserCore.class).vipBuy(vipInfo);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.tv_to_get:
                // The get link only navigates when the info has a non-empty skip URI.
                if (vipInfo != null && !TextUtils.isEmpty(vipInfo.getSkipUri())) {
                    JumpUtils.jumpByUrl(context, vipInfo.getSkipUri());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the badge animation and dismisses the shared dialog before the base class teardown
        // runs.
        badgeLogo.stop();
        getCommonDialog().dismiss();
        super.onDestroy();
    }
}
