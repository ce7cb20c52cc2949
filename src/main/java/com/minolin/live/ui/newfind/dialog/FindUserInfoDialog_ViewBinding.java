/*
 * Connects FindUserInfoDialog's view fields and its single click handler to the inflated layout.
 * The constructor finds each view by id through ButterKnife's Utils, casting it to the field's
 * type, and for seven clickable views installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked. It keeps those seven views in its own fields so that unbind can detach
 * their listeners. unbind may run once: it clears target first, then nulls the dialog's view
 * fields and removes every listener.
 */
package com.minolin.live.ui.newfind.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.minolin.live.R;
import com.minolin.live.ui.home.view.MedalView;
import com.minolin.live.ui.widget.FlexUserInfoView;
import com.minolin.live.ui.widget.HeadWearImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindUserInfoDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as the sign that bindings were already cleared.
     */
    private FindUserInfoDialog target;

    /**
     * Held only so unbind can remove the click listeners it installed.
     */
    private View ivMoreView;
    private View nickView;
    private View erbanIdView;
    private View tvHomeView;
    private View privateMsgView;
    private View followView;
    private View photoAlbumView;

    public FindUserInfoDialog_ViewBinding(FindUserInfoDialog target, View source) {
        this.target = target;

        // The avatar is bound without a click listener, so tapping it does not reach
        // onViewClicked.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", HeadWearImageView.class);
        View view;
        // 更多按钮
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        // The same view serves both as the field and as the click source; castView checks it is an
        // ImageView.
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        // Rapid repeat taps are debounced before reaching onViewClicked, which then switches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // 昵称文本
        view = Utils.findRequiredView(source, R.id.nick, "field 'nick' and method 'onViewClicked'");
        target.nick = Utils.castView(view, R.id.nick, "field 'nick'", TextView.class);
        nickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // ERBan ID 文本
        view = Utils.findRequiredView(source, R.id.tv_erban_id, "field 'erbanId' and method 'onViewClicked'");
        target.erbanId = Utils.castView(view, R.id.tv_erban_id, "field 'erbanId'", TextView.class);
        erbanIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // 主页标签
        view = Utils.findRequiredView(source, R.id.tv_home, "field 'tv_home' and method 'onViewClicked'");
        target.tv_home = Utils.castView(view, R.id.tv_home, "field 'tv_home'", TextView.class);
        tvHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // 私信按钮
        view = Utils.findRequiredView(source, R.id.iv_private_msg, "field 'iv_private_msg' and method 'onViewClicked'");
        target.iv_private_msg = Utils.castView(view, R.id.iv_private_msg, "field 'iv_private_msg'", ImageView.class);
        privateMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // 关注按钮
        view = Utils.findRequiredView(source, R.id.iv_follow, "field 'iv_follow' and method 'onViewClicked'");
        target.iv_follow = Utils.castView(view, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // 底部容器
        target.groupBottom = Utils.findRequiredViewAsType(source, R.id.group_bottom, "field 'groupBottom'", Group.class);
        // 灵活信息视图
        target.flexUserView = Utils.findRequiredViewAsType(source, R.id.flex_user_view, "field 'flexUserView'", FlexUserInfoView.class);
        // 勋章视图
        target.medalView = Utils.findRequiredViewAsType(source, R.id.medalview, "field 'medalView'", MedalView.class);

        // 相册按钮
        view = Utils.findRequiredView(source, R.id.iv_photo_album, "method 'onViewClicked'");
        // The album button gets a listener but no field, so the dialog holds no reference to it.
        photoAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target was already set to null.
     */
    @Override
    public void unbind() {
        FindUserInfoDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        dialog.avatar = null;
        dialog.ivMore = null;
        dialog.nick = null;
        dialog.erbanId = null;
        dialog.tv_home = null;
        dialog.iv_private_msg = null;
        dialog.iv_follow = null;
        dialog.groupBottom = null;
        dialog.flexUserView = null;
        dialog.medalView = null;

        // Removing each listener drops the anonymous listener's hold on this binding and, through
        // it, on the dialog.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;

        nickView.setOnClickListener(null);
        nickView = null;

        erbanIdView.setOnClickListener(null);
        erbanIdView = null;

        tvHomeView.setOnClickListener(null);
        tvHomeView = null;

        privateMsgView.setOnClickListener(null);
        privateMsgView = null;

        followView.setOnClickListener(null);
        followView = null;

        photoAlbumView.setOnClickListener(null);
        photoAlbumView = null;
    }
}
