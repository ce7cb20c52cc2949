/*
 * Shows up to five featured gifts in a fixed layout and lets the user pick one of them. Each
 * constructor inflates the layout into this view, finds every slot's container, image, name, price
 * and badge row, and attaches click handlers that report the slot index, 0 to 4, to a
 * TopSelectListener. setTopListData fills the slots from the first five entries of a list and
 * blanks or hides the remaining slots. setTopSelect highlights one slot with a bold name, a border
 * and a looping scale animation, after clearSelection has removed the previous highlight. The
 * animations are also stopped when the view leaves the window.
 */
package com.minolin.live.room.gift.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DisplayUtils;

import com.minolin.core.gift.GiftInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class CustomGiftTopView extends ConstraintLayout {
    //榜首 1 2 3 4 5
    private View giftItem1;
    /**
     * Slot n, for n from 1 to 5, is the group of giftItemN, giftImageN, giftNameN, goldPriceN and
     * giftIconsN. It shows list entry n-1 and reports select index n-1.
     */
    private View giftItem2;
    private View giftItem3;
    private View giftItem4;
    private View giftItem5;
    private ImageView giftImage1;
    private ImageView giftImage2;
    private ImageView giftImage3;
    private ImageView giftImage4;
    private ImageView giftImage5;
    private TextView giftName1;
    private TextView giftName2;
    private TextView giftName3;
    private TextView giftName4;
    private TextView giftName5;
    private TextView goldPrice1;
    private TextView goldPrice2;
    private TextView goldPrice3;
    private TextView goldPrice4;
    private TextView goldPrice5;
    private LinearLayout giftIcons1;
    private LinearLayout giftIcons2;
    private LinearLayout giftIcons3;
    private LinearLayout giftIcons4;
    private LinearLayout giftIcons5;

    /**
     * Replaced only when topType is 5 or 6. For any other value, the image set in the layout
     * stays.
     */
    private ImageView backgroundImage;

    private ViewGroup rootView;
    /**
     * One animation object is shared by all five images, and it repeats forever. setTopSelect
     * clears the old highlight before starting it on the new image, so only one slot runs it at a
     * time.
     */
    private Animation scaleAnim;

    /**
     * Set only by the two-argument constructor. The attribute-set constructors force it to 0, so
     * views built that way always keep the default background.
     */
    private int topType = 0;

    private TopSelectListener selectListener;

    /**
     * Receives the slot index from 0 to 4. This is the same index the slot's gift has in the list
     * given to setTopListData, so the caller can look up the tapped gift.
     */
    public interface TopSelectListener {
        void onSelect(int index);
    }

    public CustomGiftTopView(Context context, int topType) {
        super(context);
        // Must be assigned before initView runs, because initView reads it to choose the
        // background.
        this.topType = topType;
        initView(context);
    }

    public CustomGiftTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topType = 0;
        initView(context);
    }

    public CustomGiftTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topType = 0;
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself. The next line therefore gives
        // this whole view full width and a height of dp_209, and every lookup below searches its
        // children.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_customize_gift_top, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dimenResToPx(R.dimen.dp_209));
        rootView.setLayoutParams(layoutParams);
        scaleAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_scale_gift);
        // Looping forever keeps the selected image pulsing until clearAnimation is called on it.
        scaleAnim.setRepeatCount(Animation.INFINITE);
        backgroundImage = (ImageView) rootView.findViewById(R.id.bg_customize_top1);
        giftItem1 = rootView.findViewById(R.id.rl_gift_top1);
        giftItem2 = rootView.findViewById(R.id.rl_gift_top2);
        giftItem3 = rootView.findViewById(R.id.rl_gift_top3);
        giftItem4 = rootView.findViewById(R.id.rl_gift_top4);
        giftItem5 = rootView.findViewById(R.id.rl_gift_top5);
        giftImage1 = rootView.findViewById(R.id.gift_img_top1);
        giftName1 = rootView.findViewById(R.id.gift_name_top1);
        goldPrice1 = rootView.findViewById(R.id.tv_gold_top1);
        giftIcons1 = rootView.findViewById(R.id.ll_gift_icon_top1);
        giftImage2 = rootView.findViewById(R.id.gift_img_top2);
        giftName2 = rootView.findViewById(R.id.gift_name_top2);
        goldPrice2 = rootView.findViewById(R.id.tv_gold_top2);
        giftIcons2 = rootView.findViewById(R.id.ll_gift_icon_top2);
        giftImage3 = rootView.findViewById(R.id.gift_img_top3);
        giftName3 = rootView.findViewById(R.id.gift_name_top3);
        goldPrice3 = rootView.findViewById(R.id.tv_gold_top3);
        giftIcons3 = rootView.findViewById(R.id.ll_gift_icon_top3);
        giftImage4 = rootView.findViewById(R.id.gift_img_top4);
        giftName4 = rootView.findViewById(R.id.gift_name_top4);
        goldPrice4 = rootView.findViewById(R.id.tv_gold_top4);
        giftIcons4 = rootView.findViewById(R.id.ll_gift_icon_top4);
        giftImage5 = rootView.findViewById(R.id.gift_img_top5);
        giftName5 = rootView.findViewById(R.id.gift_name_top5);
        goldPrice5 = rootView.findViewById(R.id.tv_gold_top5);
        giftIcons5 = rootView.findViewById(R.id.ll_gift_icon_top5);


        if (topType == 5) {
            backgroundImage.setImageResource(R.drawable.bg_customize_honor);
        } else if (topType == 6) {
            backgroundImage.setImageResource(R.drawable.bg_customize_supreme);
        }
        // Slot 1 reports index 0, slot 2 reports index 1, and so on up to slot 5, which reports
        // index 4.
        giftItem1.setOnClickListener(view -> onFirstItemClick(view));
        giftItem2.setOnClickListener(view -> onSecondItemClick(view));
        giftItem3.setOnClickListener(view -> onThirdItemClick(view));
        giftItem4.setOnClickListener(view -> onFourthItemClick(view));
        giftItem5.setOnClickListener(view -> onFifthItemClick(view));
    }

    /**
     * Each handler ignores the clicked view and does nothing while no listener is set.
     */
    private void onFirstItemClick(View view) {
        if (selectListener != null) {
            selectListener.onSelect(0);
        }
    }

    private void onSecondItemClick(View view) {
        if (selectListener != null) {
            selectListener.onSelect(1);
        }
    }

    private void onThirdItemClick(View view) {
        if (selectListener != null) {
            selectListener.onSelect(2);
        }
    }

    private void onFourthItemClick(View view) {
        if (selectListener != null) {
            selectListener.onSelect(3);
        }
    }

    private void onFifthItemClick(View view) {
        if (selectListener != null) {
            selectListener.onSelect(4);
        }
    }

    /**
     * 角标
     */
    private void addGiftIcons(ViewGroup parent, String iconsUrlString) {
        // Splits the string on commas. Each known token ("music", "three", "full_server", "combo"
        // or "effect") appends one dp_13 square icon with a dp_1 top margin, in the order the
        // tokens appear. Tokens are not trimmed, so " combo" matches nothing, and unknown or empty
        // tokens are skipped. For example, "combo,,x" adds one icon and "combo,combo" adds two. A
        // null parent or an empty string adds nothing. Icons are appended, so the caller clears
        // the row first.
        if (parent != null && !TextUtils.isEmpty(iconsUrlString)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dimenResToPx(R.dimen.dp_13),
                    DisplayUtils.dimenResToPx(R.dimen.dp_13));
            params.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_1);
            String[] icons = iconsUrlString.split(",");
            for (int i = 0; i < icons.length; i++) {
                if ("music".equals(icons[i])) {
                    ImageView musicIcon = new ImageView(getContext());
                    musicIcon.setImageResource(R.drawable.icon_gift_music);
                    parent.addView(musicIcon, params);
                } else if ("three".equals(icons[i])) {
                    ImageView threeIcon = new ImageView(getContext());
                    threeIcon.setImageResource(R.drawable.icon_gift_3d);
                    parent.addView(threeIcon, params);
                } else if ("full_server".equals(icons[i])) {
                    ImageView full_server = new ImageView(getContext());
                    full_server.setImageResource(R.drawable.icon_gift_full_server);
                    parent.addView(full_server, params);
                } else if ("combo".equals(icons[i])) {
                    ImageView combo = new ImageView(getContext());
                    combo.setImageResource(R.drawable.icon_gift_combo);
                    parent.addView(combo, params);
                } else if ("effect".equals(icons[i])) {
                    ImageView effect = new ImageView(getContext());
                    effect.setImageResource(R.drawable.icon_gift_effect);
                    parent.addView(effect, params);
                }
            }
        }
    }

    public void clearSelection() {
        // The selected state of a slot's name marks the highlighted slot. Only slots marked that
        // way are reset: normal typeface, no background and no animation. Nothing happens if
        // giftName1 is null.
        if (giftName1 != null) {
            if (giftName1.isSelected()) {
                giftName1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                giftName1.setSelected(false);
                giftItem1.setBackgroundResource(0);
                giftImage1.clearAnimation();
            }
            if (giftName2.isSelected()) {
                giftName2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                giftName2.setSelected(false);
                giftItem2.setBackgroundResource(0);
                giftImage2.clearAnimation();
            }
            if (giftName3.isSelected()) {
                giftName3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                giftName3.setSelected(false);
                giftItem3.setBackgroundResource(0);
                giftImage3.clearAnimation();
            }
            if (giftName4.isSelected()) {
                giftName4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                giftName4.setSelected(false);
                giftItem4.setBackgroundResource(0);
                giftImage4.clearAnimation();
            }
            if (giftName5.isSelected()) {
                giftName5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                giftName5.setSelected(false);
                giftItem5.setBackgroundResource(0);
                giftImage5.clearAnimation();
            }
        }
    }

    public void clearAnimations() {
        // Stops all five images whether they are selected or not. The bold names, the selected
        // flags and the borders stay as they are, so a later clearSelection still finds the
        // highlighted slot.
        if (giftImage1 != null) {
            giftImage1.clearAnimation();
            giftImage2.clearAnimation();
            giftImage3.clearAnimation();
            giftImage4.clearAnimation();
            giftImage5.clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The shared animation loops forever, so it is stopped whenever the view leaves the
        // window.
        clearAnimations();
        super.onDetachedFromWindow();
    }

    public void setSelectListener(TopSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTopListData(List<GiftInfo> giftInfoList) {
        // Returns early if giftIcons1 is null. Otherwise the list must not be null, because its
        // size is read right away.
        if (giftIcons1 == null) {
            return;
        }
        // The badge rows are emptied first because addGiftIcons only appends. Without this, each
        // call would add the same badges again.
        giftIcons1.removeAllViews();
        giftIcons2.removeAllViews();
        giftIcons3.removeAllViews();
        giftIcons4.removeAllViews();
        giftIcons5.removeAllViews();
        // Slot n is filled from entry n-1 when the list has more than n-1 entries, and is blanked
        // otherwise. Slots 1 to 3 stay visible even when blank, while slots 4 and 5 are set to
        // GONE. For example, three gifts with ids 7, 0 and 9 give slot 1 a coin price, slot 2 an
        // image and name with no price, slot 3 a price, and leave slots 4 and 5 hidden. The
        // current highlight is not changed here.
        if (giftInfoList.size() > 0) {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), giftInfoList.get(0).getGiftUrl(), giftImage1);
            giftName1.setText(giftInfoList.get(0).getGiftName());
            // In slots 1 to 3, the price and coin icon are shown only for a gift id above 0.
            // Otherwise the text and the drawable are cleared.
            if (giftInfoList.get(0).getGiftId() > 0) {
                goldPrice1.setText("" + giftInfoList.get(0).getGoldPrice());
                goldPrice1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_mini, 0, 0, 0);
            } else {
                goldPrice1.setText("");
                goldPrice1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            addGiftIcons(giftIcons1, giftInfoList.get(0).getGiftIconUrls());
        } else {
            // A resource id of 0 removes the image, so an empty slot does not keep the previous
            // gift's picture.
            giftImage1.setImageResource(0);
            giftName1.setText("");
            goldPrice1.setText("");
            goldPrice1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (giftInfoList.size() > 1) {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), giftInfoList.get(1).getGiftUrl(), giftImage2);
            giftName2.setText(giftInfoList.get(1).getGiftName());
            if (giftInfoList.get(1).getGiftId() > 0) {
                goldPrice2.setText("" + giftInfoList.get(1).getGoldPrice());
                goldPrice2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_mini, 0, 0, 0);
            } else {
                goldPrice2.setText("");
                goldPrice2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            addGiftIcons(giftIcons2, giftInfoList.get(1).getGiftIconUrls());
        } else {
            giftImage2.setImageResource(0);
            giftName2.setText("");
            goldPrice2.setText("");
            goldPrice2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (giftInfoList.size() > 2) {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), giftInfoList.get(2).getGiftUrl(), giftImage3);
            giftName3.setText(giftInfoList.get(2).getGiftName());
            if (giftInfoList.get(2).getGiftId() > 0) {
                goldPrice3.setText("" + giftInfoList.get(2).getGoldPrice());
                goldPrice3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_mini, 0, 0, 0);
            } else {
                goldPrice3.setText("");
                goldPrice3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            addGiftIcons(giftIcons3, giftInfoList.get(2).getGiftIconUrls());
        } else {
            giftImage3.setImageResource(0);
            giftName3.setText("");
            goldPrice3.setText("");
            goldPrice3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (giftInfoList.size() > 3) {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), giftInfoList.get(3).getGiftUrl(), giftImage4);
            giftName4.setText(giftInfoList.get(3).getGiftName());
            // Slots 4 and 5 show the coin price without the gift-id check that slots 1 to 3 use.
            goldPrice4.setText("" + giftInfoList.get(3).getGoldPrice());
            goldPrice4.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_mini, 0, 0, 0);
            // Made visible again because an earlier call with a shorter list may have hidden this
            // slot.
            giftItem4.setVisibility(View.VISIBLE);
            addGiftIcons(giftIcons4, giftInfoList.get(3).getGiftIconUrls());
        } else {
            giftImage4.setImageResource(0);
            giftName4.setText("");
            goldPrice4.setText("");
            goldPrice4.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            giftItem4.setVisibility(View.GONE);
        }
        if (giftInfoList.size() > 4) {
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), giftInfoList.get(4).getGiftUrl(), giftImage5);
            giftName5.setText(giftInfoList.get(4).getGiftName());
            goldPrice5.setText("" + giftInfoList.get(4).getGoldPrice());
            goldPrice5.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_mini, 0, 0, 0);
            giftItem5.setVisibility(View.VISIBLE);
            addGiftIcons(giftIcons5, giftInfoList.get(4).getGiftIconUrls());
        } else {
            giftImage5.setImageResource(0);
            giftName5.setText("");
            goldPrice5.setText("");
            goldPrice5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            giftItem5.setVisibility(View.GONE);
        }
    }

    public void setTopSelect(int position) {
        // clearSelection runs first, so at most one slot is highlighted at a time. A position
        // outside 0 to 4 only clears the highlight. The indices are the same ones the listener
        // reports, so passing the value from onSelect back here highlights the tapped slot.
        // Nothing happens if giftName1 is null.
        if (giftName1 != null) {
            clearSelection();
            if (position == 0) {
                giftName1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                giftName1.setSelected(true);
                giftItem1.setBackgroundResource(R.drawable.gift_select_border);
                // The shared looping animation starts here. The previous image was already cleared
                // above, so only this image pulses.
                giftImage1.startAnimation(scaleAnim);
            } else if (position == 1) {
                giftName2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                giftName2.setSelected(true);
                giftItem2.setBackgroundResource(R.drawable.gift_select_border);
                giftImage2.startAnimation(scaleAnim);
            } else if (position == 2) {
                giftName3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                giftName3.setSelected(true);
                giftItem3.setBackgroundResource(R.drawable.gift_select_border);
                giftImage3.startAnimation(scaleAnim);
            } else if (position == 3) {
                giftName4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                giftName4.setSelected(true);
                giftItem4.setBackgroundResource(R.drawable.gift_select_border);
                giftImage4.startAnimation(scaleAnim);
            } else if (position == 4) {
                giftName5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                giftName5.setSelected(true);
                giftItem5.setBackgroundResource(R.drawable.gift_select_border);
                giftImage5.startAnimation(scaleAnim);
            }
        }

    }
}
