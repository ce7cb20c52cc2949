/*
 * A custom ConstraintLayout for a room's top bar that inflates its own layout. It shows the
 * viewer's gift contribution, the network delay, the online count and a horizontal row of member
 * avatars, and forwards taps to an OnlineTopController. Every click path checks the controller for
 * null, so taps do nothing until setController is called. updateOnlineNum and setOnlineMembers
 * receive the fetched data, refreshContribution reads the gift count from AvRoomDataManager, and
 * setNetworkDelay takes its values as arguments.
 */
package com.minolin.live.room.module.roomOnlineTopModule.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.R;
import com.minolin.live.room.module.roomOnlineTopModule.controller.OnlineTopController;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.VipResourceUtils;

import java.util.List;

/**
 * 在线用户布局
 */
public class RoomOnlineTopView extends ConstraintLayout implements View.OnClickListener {
    private ConstraintLayout contributorsLayout;//贡献榜布局
    private TextView contributionText;//贡献值
    private TextView networkDelayText;//网络延迟
    private TextView onlineNumText;//在线人数
    private RecyclerView onlineList;//在线用户头像列表

    private OnlineTopController controller;
    private OnlineAvatarAdapter onlineAdapter;

    public RoomOnlineTopView(Context context) {
        super(context);
        initViews();
    }

    public RoomOnlineTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoomOnlineTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each of the three constructors calls this, so inflation and the click wiring happen however
     * the view is created.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_online_top_view, this, true);
        contributorsLayout = findViewById(R.id.cl_contributors);
        contributionText = findViewById(R.id.tv_contribution);
        networkDelayText = findViewById(R.id.tv_network_delay);
        onlineNumText = findViewById(R.id.tv_online_num);
        onlineList = findViewById(R.id.online_list);

        contributorsLayout.setOnClickListener(this);
        onlineNumText.setOnClickListener(this);

        onlineAdapter = new OnlineAvatarAdapter();
        onlineList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        onlineList.setAdapter(onlineAdapter);

        onlineAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    /**
     * 在线用户头像点击跳转个人信息
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IMChatRoomMember member = onlineAdapter.getItem(position);
        if (member != null) {
            // The member's account is a string, parsed here into the long id that openUserInfo
            // takes.
            if(controller != null) controller.openUserInfo(Long.parseLong(member.getAccount()));
        }
    }

    /**
     * 刷新个人贡献值
     */
    public void refreshContribution() {
        if (contributionText != null) {
            // Only a positive gift count updates the text; a count of zero leaves whatever was
            // shown before.
            if (AvRoomDataManager.get().sendGiftNum > 0)
                contributionText.setText(FormatUtils.formatCount(AvRoomDataManager.get().sendGiftNum));
        }
    }

    /**
     * 设置网络延迟
     * @param lag 延迟毫秒
     * @param quality  网络质量等级 1、2：绿色  3、4：橙色  0、5：红色  6：红色并显示 999ms
     */
    public void setNetworkDelay(long lag, int quality) {
        if (networkDelayText != null) {
            // 显示实时延迟
            networkDelayText.setText(lag + "ms");

            // 根据网络等级设置颜色
            switch (quality) {
                // 红色提示
                case 0:
                case 5:
                    networkDelayText.setTextColor(android.graphics.Color.parseColor("#FF3A3A"));
                    break;

                // 橙色警示
                case 3:
                case 4:
                    networkDelayText.setTextColor(android.graphics.Color.parseColor("#FFCC31"));
                    break;

                // 绿色
                case 1:
                case 2:
                    networkDelayText.setTextColor(android.graphics.Color.parseColor("#47DF1F"));
                    break;

                // Quality 6 shows red and overrides the real lag with 999ms. Values outside 0 to 6
                // keep the new lag text but leave the previous color.
                case 6:
                    networkDelayText.setTextColor(android.graphics.Color.parseColor("#FF3A3A"));
                    networkDelayText.setText(999 + "ms");
                    break;
            }
        }
    }

    /**
     * 设置在线用户头像
     */
    public void setOnlineMembers(List<IMChatRoomMember> onlineMembers) {
        if (onlineAdapter != null) {
            // Replaces the whole avatar list instead of appending to it.
            onlineAdapter.setNewData(onlineMembers);
        }
    }

    /**
     * 设置在线人数
     */
    public void updateOnlineNum(int onlineNum) {
        // A count of zero or less is ignored: it is neither stored in AvRoomDataManager nor
        // displayed.
        if (onlineNum > 0) {
            AvRoomDataManager.get().setOnlineNum(onlineNum);
            String num = "";
            // Counts below 1000 show as plain digits, for example 999 shows as "999"; 1000 and
            // above go through FormatUtils.formatCount.
            if (onlineNum < 1000) {
                num = onlineNum + "";
            } else {
                num = FormatUtils.formatCount(onlineNum);
            }
            onlineNumText.setText(num);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the contributors area opens the rank screen, and tapping the online count
        // reloads and opens the online list.
        if (id == R.id.cl_contributors) {//点击贡献榜布局
            if(controller != null) controller.openRank();
        } else if (id == R.id.tv_online_num) {//点击在线人数
            if(controller != null) controller.refresh();
        }
    }

    /**
     * 设置控制器
     */
    public void setController(OnlineTopController controller) {
        this.controller = controller;
    }

    /**
     * 房间在线用户头像适配器
     */
    private static class OnlineAvatarAdapter extends BaseQuickAdapter<IMChatRoomMember, BaseViewHolder> {
        /**
         * Each row is inflated from the avatar item layout.
         */
        public OnlineAvatarAdapter() {
            super(R.layout.item_online_user_avatar);
        }

        @Override
        protected void convert(BaseViewHolder helper, IMChatRoomMember member) {
            if (member == null) return;

            ImageView avatarView =  helper.getView(R.id.avatar);
            // Clearing the drawable for an empty avatar keeps a recycled row from showing the
            // previous member's picture.
            if (!TextUtils.isEmpty(member.getAvatar())) {
                boolean isVip = VipResourceUtils.isVipQualified(member.getVipInfo());
                // The VIP flag and the fixed 60 by 60 size are both passed to the circle loader.
                ImageLoader.loadCircleImage(member.getAvatar(), avatarView, isVip, 60, 60);
            } else {
                avatarView.setImageDrawable(null);
            }

            ImageView vipIcon = helper.getView(R.id.iv_vip);
            // The VIP badge is hidden when there is no VIP info or the level is 0 or below;
            // otherwise it shows the icon for that level.
            if (member.getVipInfo() == null || member.getVipInfo().getVipLevel() <= 0) {
                vipIcon.setVisibility(GONE);
            } else {
                vipIcon.setImageResource(VipResourceUtils.getVipIconRes(member.getVipInfo().getVipLevel()));
                vipIcon.setVisibility(VISIBLE);
            }
        }
    }
}
