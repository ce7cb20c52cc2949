/*
 * Lists users read from JSON objects. Each row shows avatar, nick, level, and the erbanNo as its
 * ID text, plus a button labelled 赠送 that passes the user's uid and nick to the listener. Views
 * are looked up once in the custom holder that the base adapter creates for each row, and convert
 * only fills them.
 */
package com.minolin.live.ui.me.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.framework.util.util.SafeJsonObject;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.view.LevelView;

import java.util.List;

public class GiveGoodsAdapter extends BaseQuickAdapter<SafeJsonObject, GiveGoodsAdapter.ViewHolder> {

    public interface InviteClickListener {
        void onInvite(String uid, String nick);
    }

    /**
     * The listener is checked on each tap, so taps are ignored while it is null.
     */
    public InviteClickListener listener;

    public GiveGoodsAdapter(List<SafeJsonObject> data) {
        super(R.layout.list_item_share_fans, data);
    }

    private void onUserClick(String uid, String nick, View v) {
        if (listener != null) {
            listener.onInvite(uid, nick);
        }
    }

    @Override
    protected void convert(ViewHolder helper, SafeJsonObject item) {
        // The keys avatar, nick, experLevel, uid and erbanNo are read through SafeJsonObject
        // accessors. erbanNo is read as a long and shown after an "ID: " prefix.
        ImageLoader.loadBitmapNoAnimate(mContext, item.readString("avatar"), helper.avatarView);
        String nick = item.readString("nick");
        helper.nameView.setText(nick);
        helper.levelView.setExperLevel(item.readInt("experLevel"));
        String uid = item.readString("uid");
        helper.idView.setText("ID: " + item.readLong("erbanNo"));
        // uid and nick are captured per row, so the click passes the values bound to that row.
        helper.inviteButton.setOnClickListener(v -> onUserClick(uid, nick, v));
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView shareOptionView;
        DrawableTextView inviteButton;
        LevelView levelView;
        TextView idView;

        public ViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.imageView);
            nameView = view.findViewById(R.id.tv_item_name);
            inviteButton = view.findViewById(R.id.bu_invite);
            // The label is set once when the holder is created, not on every bind.
            inviteButton.setText("赠送");
            shareOptionView = view.findViewById(R.id.iv_share_fans_option);
            levelView = view.findViewById(R.id.level_view_new_user_list);
            idView = view.findViewById(R.id.item_id_tv);
        }
    }
}
