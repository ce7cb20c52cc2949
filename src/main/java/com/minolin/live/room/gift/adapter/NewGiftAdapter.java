/*
 * Renders gift cells for a gift panel and tracks which cell is selected. convert sets each cell
 * from its GiftInfo and from the adapter-wide giftType: agency border, room-gift flag and
 * member-level image, game flag, and price or purse count. It also sets the VIP icon, the gift
 * image and feature icons parsed from a comma list, then styles and animates the cell at
 * selectedPosition. selectedPosition is kept as an adapter layout position that includes headers:
 * setSelectedPosition adds the header count and getSelectedPosition subtracts it. Neither setter
 * redraws cells, so callers refresh after setting giftType or the selection.
 */
package com.minolin.live.room.gift.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.gift.GiftInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvipResourceMapper;
import com.minolin.live.utils.VipResourceUtils;

import java.util.List;

public class NewGiftAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {

    //dispatching type
    private int giftType;

    //selected item
    private int selectedPosition;

    /**
     * Every cell uses list_item_gift; the data arrives later through setGifts.
     */
    public NewGiftAdapter() {
        super(R.layout.list_item_gift);

    }

    @Override
    protected void convert(BaseViewHolder helper, GiftInfo info) {

        // A null item binds nothing, so the cell keeps whatever its recycled views last showed.
        if (info != null) {
            TextView giftNameTV = helper.getView(R.id.tvGiftName);
            TextView giftGoldTV = helper.getView(R.id.tvGiftGold);
            TextView freeGiftCountTv = helper.getView(R.id.tvFreeGiftCount);
            ImageView giftImg = helper.getView(R.id.ivGiftImage);
            ImageView svipTV = helper.getView(R.id.iv_vip_logo);
            ImageView ivRoomGift = helper.getView(R.id.iv_room_gift);
            ImageView ivGamifyGift = helper.getView(R.id.iv_gamify_gift);
            ImageView agencyBorderImg = helper.getView(R.id.iv_agency_border);

            //Agency border by level
            if (this.giftType == 10 && info.getAgencyLevel() > 0) {
                // Levels 1 to 4 each pick their own border. Any other positive level clears and
                // hides the border, so a recycled cell never keeps an old one.
                switch (info.getAgencyLevel()) {
                    case 1:
                        agencyBorderImg.setImageResource(R.drawable.agency_border_1);
                        agencyBorderImg.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        agencyBorderImg.setImageResource(R.drawable.agency_border_2);
                        agencyBorderImg.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        agencyBorderImg.setImageResource(R.drawable.agency_border_3);
                        agencyBorderImg.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        agencyBorderImg.setImageResource(R.drawable.agency_border_4);
                        agencyBorderImg.setVisibility(View.VISIBLE);
                        break;
                    default:
                        agencyBorderImg.setImageResource(0);
                        agencyBorderImg.setVisibility(View.GONE);
                        break;
                }
            } else {
                // The reset is needed for recycled holders that showed a border for an earlier
                // item.
                agencyBorderImg.setImageResource(0);
                agencyBorderImg.setVisibility(View.GONE);
            }

            //Room gift flag
            ivRoomGift.setVisibility(info.getRoomGiftFlag() == 0 ? View.GONE : View.VISIBLE);
            // The layout's own image is kept on first bind so a reused holder can restore it.
            if (ivRoomGift.getTag(R.id.iv_room_gift) == null) {
                // Wrapping the drawable in a one-element array keyed by the view's own id makes
                // the tag non-null even when the layout set no drawable, so the original is
                // captured only once.
                ivRoomGift.setTag(R.id.iv_room_gift, new Drawable[]{ivRoomGift.getDrawable()});
            }

            if (!TextUtils.isEmpty(info.getMemberLevelPic())) {
                //set display
                ImageLoader.loadImageNoCache(info.getMemberLevelPic(), ivRoomGift);
            } else {
                // Restoring the saved drawable undoes a member-level image that was loaded into
                // this view for an earlier item.
                ivRoomGift.setImageDrawable(((Drawable[]) ivRoomGift.getTag(R.id.iv_room_gift))[0]);
            }
            //The game gift
            ivGamifyGift.setVisibility(info.getGiftType() == 28 ? View.VISIBLE : View.GONE);

            //Gift name
            giftNameTV.setText(info.getGiftName());
            //Gold coins
            giftGoldTV.setText(info.getGoldPrice() + "");
            // The coin icon is set again on every bind because the free-gift branch below removes
            // it.
            giftGoldTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_mini, 0, 0, 0);

            // Example: giftType 11 with a purse count of 3 shows "X3". If the gift's own type is
            // also 26, the price text becomes the free string with no coin icon. Every other case
            // hides the count.
            if (this.giftType == 11 && info.getUserGiftPurseNum() > 0) {
                freeGiftCountTv.setVisibility(View.VISIBLE);
                freeGiftCountTv.setText("X" + info.getUserGiftPurseNum());
                //Free gifts
                if (info.getGiftType() == 26) {
                    giftGoldTV.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.free));
                    giftGoldTV.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                freeGiftCountTv.setVisibility(View.GONE);
            }

            // vip Access
            if ("svip".equals(info.getGiftSubType()) && info.getVipLimit() > 0) {
                // The svip subtype wins over type 22 when both apply; each branch maps vipLimit
                // through its own icon lookup.
                svipTV.setImageResource(SvipResourceMapper.getIconRes(info.getVipLimit()));
                svipTV.setVisibility(View.VISIBLE);
            } else if (info.getGiftType() == 22 && info.getVipLimit() > 0) {
                svipTV.setImageResource(VipResourceUtils.getVipIconRes(info.getVipLimit()));
                svipTV.setVisibility(View.VISIBLE);
            } else {
                svipTV.setVisibility(View.GONE);
            }

            //gift picture
            if (!TextUtils.isEmpty(info.getGiftUrl()))
                ImageLoader.loadImageSized(info.getGiftUrl(), giftImg, 130, 130);


            //Select status
            if (helper.getLayoutPosition() == selectedPosition) {
                //gift name Bold and Select
                giftNameTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Selection is compared against the layout position, so header rows are counted in
                // selectedPosition.
                giftNameTV.setSelected(true);
                //background for selected
                helper.itemView.setBackgroundResource(R.drawable.gift_select_border);
                //repeating scale animation
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_gift);
                // INFINITE keeps the selected gift pulsing until clearAnimation in the unselected
                // branch stops it on a later bind.
                animation.setRepeatCount(Animation.INFINITE);
                giftImg.startAnimation(animation);
                //animate the agency border as well
                if (this.giftType == 10 && info.getAgencyLevel() > 0) {
                    // The same Animation object drives both views, so the border pulses in step
                    // with the image.
                    agencyBorderImg.startAnimation(animation);
                }
            } else {
                //Unselected states
                giftNameTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                giftNameTV.setSelected(false);
                helper.itemView.setBackgroundResource(0);
                // Both animations are cleared, because a recycled holder may still carry either
                // one.
                giftImg.clearAnimation();
                agencyBorderImg.clearAnimation();
            }
            //gold coins
            giftGoldTV.setSelected(helper.getLayoutPosition() == selectedPosition);


            String giftIconStr = info.getGiftIconUrls();
            // All feature icons are hidden first, then only the ones named in the list are shown;
            // here setGone's flag means visible.
            helper.setGone(R.id.iv_music, false);
            helper.setGone(R.id.iv_3d, false);
            helper.setGone(R.id.iv_full_server, false);
            helper.setGone(R.id.iv_combo, false);
            helper.setGone(R.id.iv_effect, false);
            if (!TextUtils.isEmpty(giftIconStr)) {
                // Example: "music,combo" shows the music and combo icons. Tokens must match
                // exactly, so unknown ones are ignored and a space after a comma keeps that icon
                // hidden.
                String[] giftIconArray = giftIconStr.split(",");
                for (int i = 0; i < giftIconArray.length; i++) {
                    if ("music".equals(giftIconArray[i])) {
                        helper.setGone(R.id.iv_music, true);
                    } else if ("three".equals(giftIconArray[i])) {
                        helper.setGone(R.id.iv_3d, true);
                    } else if ("full_server".equals(giftIconArray[i])) {
                        helper.setGone(R.id.iv_full_server, true);
                    } else if ("combo".equals(giftIconArray[i])) {
                        helper.setGone(R.id.iv_combo, true);
                    } else if ("effect".equals(giftIconArray[i])) {
                        helper.setGone(R.id.iv_effect, true);
                    }
                }
            }
        }
    }

    /**
     * Gift object for selected
     *
     * @return
     */
    public GiftInfo getGiftAt(boolean isGiftPackage) {
        int index;

        // A package list shifts the index back by one, so a stored position of 3 reads data index
        // 2.
        if (isGiftPackage) {
            index = selectedPosition - 1;
        } else {
            index = selectedPosition;
        }
        // A null list or any out-of-range index returns null, including -1 when position 0 is
        // selected in a package list.
        if (mData != null && mData.size() > index && index >= 0) {
            return mData.get(index);
        } else {
            return null;
        }
    }

    /**
     * The selected gift of a gift list (no package offset).
     */
    public GiftInfo getSelectedGift() {
        // Uses the stored position unshifted, the same as a non-package lookup.
        return getGiftAt(false);
    }

    /**
     * set up a list of gifts
     *
     * @param data
     */
    public void setGifts(List data) {
        // setNewData replaces the list and refreshes it, but leaves the stored selection as it is.
        // If that selection now points past the new data, getGiftAt returns null.
        setNewData(data);
    }

    /**
     * @param giftType giftType
     */
    public void setGiftType(int giftType) {
        // The new type affects only cells bound afterwards; visible cells keep their old badges
        // until they are refreshed.
        this.giftType = giftType;
    }

    /**
     * Set selected index items
     *
     * @param positon
     */
    public int getSelectedPosition() {
        // Example: with one header, a stored position of 4 is reported as 3.
        return selectedPosition - getHeaderLayoutCount();
    }

    public void setSelectedPosition(int positon) {
        // Example: with one header, positon 2 is stored as 3, the layout position that convert
        // compares against; no cells are redrawn here.
        this.selectedPosition = getHeaderLayoutCount() + positon;
    }
}
