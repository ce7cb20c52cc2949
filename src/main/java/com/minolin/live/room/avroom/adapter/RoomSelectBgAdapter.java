/*
 * Displays selectable room backgrounds and tracks the chosen one by id. Each card shows its name,
 * a check mark when its id equals selectedBgId, and either an add tile (id "-1") or a preview with
 * VIP, room level and remaining-days badges. Taps on a preview are checked against the logged-in
 * user's VIP level or the current room's level before the selection moves and the listener is
 * told. Taps on the add tile skip those checks and only notify the listener.
 */
package com.minolin.live.room.avroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.ChatSelectBgBean;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.VipResourceUtils;

import java.util.Locale;
import java.util.Objects;

public class RoomSelectBgAdapter extends BaseQuickAdapter<ChatSelectBgBean, BaseViewHolder> {

    OnBgSelectListener listener;

    /**
     * Compared with each item's id through Objects.equals. The default "0" selects the item whose
     * id is "0", and callers can preset the field because it is public.
     */
    public String selectedBgId = "0";

    public RoomSelectBgAdapter() {
        super(R.layout.item_select_chat_room_bg);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatSelectBgBean item) {
        RelativeLayout rlContainer = helper.getView(R.id.rl_container);
        ImageView ivAddBg = helper.getView(R.id.iv_add_bg);
        ImageView ivSelectBg = helper.getView(R.id.iv_select_bg);
        TextView tvSelectBgName = helper.getView(R.id.tv_select_bg_name);
        ImageView ivVip = helper.getView(R.id.iv_vip_logo);
        ImageView ivRoomLv = helper.getView(R.id.iv_room_lv);
        TextView tvDay = helper.getView(R.id.tv_day);

        // Concatenating with an empty string turns a null name into the text "null".
        tvSelectBgName.setText("" + item.getBackName());
        helper.getView(R.id.iv_select_icon).setVisibility(Objects.equals(selectedBgId, item.id) ? View.VISIBLE : View.GONE);

        // The "-1" item is the add tile: only the add icon and the name with a coin drawable are
        // shown.
        if ("-1".equals(item.id)) {
            ivAddBg.setVisibility(View.VISIBLE);
            ivSelectBg.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
            tvDay.setVisibility(View.GONE);
            ivRoomLv.setVisibility(View.GONE);
            ivAddBg.setOnClickListener(view -> onAddBgClick(item, view));
            // The start drawable is set here and cleared in the other branch because rows are
            // recycled between the add tile and normal items.
            tvSelectBgName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_small, 0, 0, 0);
        } else {
            tvSelectBgName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            ivAddBg.setVisibility(View.GONE);
            ivSelectBg.setVisibility(View.VISIBLE);
            ivSelectBg.setOnClickListener(view -> onBgItemClick(item, view));
            ImageLoader.loadImageWithPlaceholder(BasicConfig.INSTANCE.getAppContext(), item.picUrl, ivSelectBg, R.drawable.shape_ffdcdcdc_r_10);

            // A VIP limit takes precedence. When both limits are positive, only the VIP badge
            // shows and the room level icon is hidden.
            if (item.getVipLimit() > 0) {
                ivVip.setVisibility(View.VISIBLE);
                ivVip.setImageResource(VipResourceUtils.getVipIconRes(item.getVipLimit()));
                ivRoomLv.setVisibility(View.GONE);
            } else {
                ivVip.setVisibility(View.GONE);

                if (item.getRoomLevelLimit() > 0) {
                    ImageLoader.loadIcon(item.getRoomLevelPic(), ivRoomLv);
                    ivRoomLv.setVisibility(View.VISIBLE);
                } else {
                    ivRoomLv.setVisibility(View.GONE);
                }
            }

            if (item.getLeftTime() > 0) {
                // Dividing by 24, 60 and 60 converts seconds to days, rounded up. For example,
                // 90000 gives 1.04 and is shown as 2.
                tvDay.setText(((int) Math.ceil(item.getLeftTime() / 24d / 60d / 60d)) + " " + mContext.getString(R.string.days));
                tvDay.setVisibility(View.VISIBLE);
            } else {
                tvDay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The add tile leaves selectedBgId unchanged, and the listener receives the "-1" item and has
     * to tell it apart by id.
     */
    private void onAddBgClick(ChatSelectBgBean item, View view) {
        if (listener != null) {
            listener.onBgSelected(item);
        }
    }

    private void onBgItemClick(ChatSelectBgBean item, View view) {
        // A missing cached user, missing VIP info or a level of 0 or below is rejected with a
        // toast. Otherwise the user's level must reach the limit, so level 2 against limit 3 is
        // rejected.
        if (item.getVipLimit() > 0) {
            UserInfo cacheLoginUserInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (cacheLoginUserInfo == null
                    || cacheLoginUserInfo.getVipInfo() == null
                    || cacheLoginUserInfo.getVipInfo().getVipLevel() <= 0) {
                SingleToast.showShort(String.format(Locale.ENGLISH,
                        mContext.getString(R.string.vip_select_roombg_limit), item.getVipLimit()));
                return;
            }

            if (cacheLoginUserInfo.getVipInfo().getVipLevel() < item.getVipLimit()) {
                SingleToast.showShort(String.format(Locale.ENGLISH,
                        mContext.getString(R.string.vip_select_roombg_limit), item.getVipLimit()));
                return;
            }
        } else if (item.getRoomLevelLimit() > 0) {
            // This check rejects only when room info and level info are both present and the level
            // is below the limit; if either is null, the selection goes through.
            if (AvRoomDataManager.get().getRoomInfo() != null
                    && AvRoomDataManager.get().getRoomInfo().getRoomLevelInfo() != null
                    && AvRoomDataManager.get().getRoomInfo().getRoomLevelInfo().getLevelSeq() < item.getRoomLevelLimit()) {
                SingleToast.showShort(String.format(Locale.ENGLISH,
                        mContext.getString(R.string.need_upgrade_room_level), item.getRoomLevelLimit()));
                return;
            }
        }


        // Selection updates before the listener is called, and the full refresh redraws every
        // check mark so the previous one disappears.
        selectedBgId = item.id;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onBgSelected(item);
        }
    }

    public interface OnBgSelectListener {
        void onBgSelected(ChatSelectBgBean item);
    }

    public void setOnBgSelectListener(OnBgSelectListener listener) {
        this.listener = listener;
    }
}
