/*
 * Shows a user's avatar, nickname and numeric uid for a room that has finished. It also declares a
 * RecyclerView field for ButterKnife binding and holds a click listener set by callers.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.minolin.core.user.bean.UserInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class RoomFinishedView extends RelativeLayout {

    private TextView nickView;
    private TextView uidView;
    private ImageView avatarView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Set through setOnViewClickListener. ViewClickListener declares no methods.
     */
    private ViewClickListener listener;

    protected RoomFinishedView() {
        super(null);
    }

    public RoomFinishedView(Context context) {
        super(context);
    }

    public RoomFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ViewClickListener {
    }

    public void setOnViewClickListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void setupView(UserInfo userInfo) {
        // A null user returns early, leaving the views as they were.
        if (userInfo == null) {
            return;
        }

        // Passes nim_avatar_default to the loader as the default image for this avatar.
        ImageLoader.loadAvatarWithDefault(getContext(), userInfo.getAvatar(), avatarView, R.drawable.nim_avatar_default);
        nickView.setText(userInfo.getNick());
        // The uid is converted to text with String.valueOf before it is shown.
        uidView.setText(String.valueOf(userInfo.getUid()));

    }
}
