/*
 * Connects the ten @BindView fields of RoomFinishedActivity to views looked up by id;
 * ButterKnife.bind(this) in that activity triggers this. unbind clears the fields again. Each
 * lookup requires the view to exist with the stated type, so a layout that lacks one of these ids
 * fails at bind time instead of later.
 */
package com.minolin.live.room.avroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.Utils;

public class RoomFinishedActivity_ViewBinding implements Unbinder {
    private RoomFinishedActivity target;

    public RoomFinishedActivity_ViewBinding(RoomFinishedActivity target) {
        // The one-argument form searches the activity's whole window through its decor view, so
        // setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public RoomFinishedActivity_ViewBinding(RoomFinishedActivity target, View source) {
        this.target = target;

        // The quoted field name only labels the error raised when the id is missing or the view
        // has another type.
        target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nickTv'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarIv'", ImageView.class);
        target.live_finish_layout = Utils.findRequiredViewAsType(source, R.id.live_finish_layout, "field 'live_finish_layout'", ScrollView.class);
        target.home_page_btn = Utils.findRequiredViewAsType(source, R.id.home_page_btn, "field 'home_page_btn'", RelativeLayout.class);
        target.mAttentionsIv = Utils.findRequiredViewAsType(source, R.id.attention_iv, "field 'mAttentionsIv'", ImageView.class);
        target.mAttentionsTv = Utils.findRequiredViewAsType(source, R.id.attentions_tv, "field 'mAttentionsTv'", TextView.class);
        target.mOpenUserInfoTv = Utils.findRequiredViewAsType(source, R.id.open_user_info_tv, "field 'mOpenUserInfoTv'", TextView.class);
        target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'mCloseTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rlMore, "field 'rlMore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RoomFinishedActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the activity's references to its views.
        target.nickTv = null;
        target.avatarIv = null;
        target.live_finish_layout = null;
        target.home_page_btn = null;
        target.mAttentionsIv = null;
        target.mAttentionsTv = null;
        target.mOpenUserInfoTv = null;
        target.mCloseTv = null;
        target.mRecyclerView = null;
        target.rlMore = null;
    }
}
