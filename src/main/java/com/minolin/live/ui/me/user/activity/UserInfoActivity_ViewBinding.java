/*
 * Binds UserInfoActivity's view fields to views found by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument
 * constructor searches any given root. Each lookup goes through butterknife's Utils, which fails
 * when a required id is missing or the view has the wrong type, and puts the quoted field
 * description in the error message. unbind may be called only once; afterwards the activity's
 * bound fields are all null.
 */
package com.minolin.live.ui.me.user.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.kaisengao.likeview.like.KsgLikeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;
import com.minolin.live.ui.home.view.HomeContainerLayout;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.youth.banner.indicator.CircleIndicator;

import butterknife.internal.Utils;

import org.libpag.PAGView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Delegates with the decor view as the search root, so every id must exist somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        // Keeps the target so unbind can null the same fields later.
        this.target = target;

        // Typed lookups cast the found view to the given class, while untyped ones store a plain
        // View. Ids and field names differ in places, e.g. icon_vip binds to ivVip and hw_iv to
        // headWearImageView, so the layout ids and this list have to change together.
        target.mHomeContainerLayout = Utils.findRequiredViewAsType(source, R.id.home_container_cl, "field 'mHomeContainerLayout'", HomeContainerLayout.class);
        target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.observable_scroll_view, "field 'mObservableScrollView'", CoordinatorLayout.class);
        target.mTitleFl = Utils.findRequiredViewAsType(source, R.id.title_fl, "field 'mTitleFl'", FrameLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        // These container and divider fields are bound as plain Views, so no cast is checked for
        // them.
        target.llFollow = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow'");
        target.llFans = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans'");
        target.llVisitors = Utils.findRequiredView(source, R.id.ll_visitors, "field 'llVisitors'");
        target.llLike = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike'");
        target.spaceLine = Utils.findRequiredView(source, R.id.space_line, "field 'spaceLine'");
        target.shadeView = Utils.findRequiredView(source, R.id.shade_view, "field 'shadeView'");
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", SVGAImageView.class);
        target.likeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", KsgLikeView.class);
        target.fansRedDot = Utils.findRequiredView(source, R.id.fans_red_dot, "field 'fansRedDot'");
        target.tvFollowTitle = Utils.findRequiredViewAsType(source, R.id.tv_follow_title, "field 'tvFollowTitle'", TextView.class);
        target.tvFansTitle = Utils.findRequiredViewAsType(source, R.id.tv_fans_title, "field 'tvFansTitle'", TextView.class);
        target.tvVisitors = Utils.findRequiredViewAsType(source, R.id.tv_visitors, "field 'tvVisitors'", TextView.class);
        target.tvVisitorsTitle = Utils.findRequiredViewAsType(source, R.id.tv_visitors_title, "field 'tvVisitorsTitle'", TextView.class);
        target.visitorRedDot = Utils.findRequiredView(source, R.id.visitor_red_dot, "field 'visitorRedDot'");
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvLikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_like_title, "field 'tvLikeTitle'", TextView.class);
        target.likeRedDot = Utils.findRequiredView(source, R.id.like_red_dot, "field 'likeRedDot'");
        target.headWearImageView = Utils.findRequiredViewAsType(source, R.id.hw_iv, "field 'headWearImageView'", HeadWearImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'ivVip'", ImageView.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", AnimatedGradientTextView.class);
        target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'mUserIdTv'", AnimatedGradientTextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
        target.svipTag = Utils.findRequiredViewAsType(source, R.id.svip_tag, "field 'svipTag'", ImageView.class);
        target.rvTagView = Utils.findRequiredViewAsType(source, R.id.rv_tag_view, "field 'rvTagView'", RecyclerView.class);
        // Two separate PAGView fields, petView from pet_view and petPag from pet_pag, are both
        // required to be in the layout.
        target.petView = Utils.findRequiredViewAsType(source, R.id.pet_view, "field 'petView'", PAGView.class);
        target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
        // flPet and petClickArea are plain Views; the click area is bound apart from the PAG views
        // it sits with.
        target.flPet = Utils.findRequiredView(source, R.id.fl_pet, "field 'flPet'");
        target.petPag = Utils.findRequiredViewAsType(source, R.id.pet_pag, "field 'petPag'", PAGView.class);
        target.petClickArea = Utils.findRequiredView(source, R.id.pet_click_area, "field 'petClickArea'");
    }

    @Override
    public void unbind() {
        // The target is read and the field cleared first, so a second unbind call hits the null
        // check and throws IllegalStateException.
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is nulled here, which releases the views. When a
        // binding is added or removed, this list and the constructor's list must be changed
        // together.
        target.mHomeContainerLayout = null;
        target.mObservableScrollView = null;
        target.mTitleFl = null;
        target.mTitleTv = null;
        target.ivMore = null;
        target.llFollow = null;
        target.llFans = null;
        target.llVisitors = null;
        target.llLike = null;
        target.spaceLine = null;
        target.shadeView = null;
        target.circleIndicator = null;
        target.ivLike = null;
        target.likeView = null;
        target.fansRedDot = null;
        target.tvFollowTitle = null;
        target.tvFansTitle = null;
        target.tvVisitors = null;
        target.tvVisitorsTitle = null;
        target.visitorRedDot = null;
        target.tvLike = null;
        target.tvLikeTitle = null;
        target.likeRedDot = null;
        target.headWearImageView = null;
        target.ivVip = null;
        target.mUserNameTv = null;
        target.mUserIdTv = null;
        target.llBottom = null;
        target.ivVipTag = null;
        target.svipTag = null;
        target.rvTagView = null;
        target.petView = null;
        target.ivCopy = null;
        target.flPet = null;
        target.petPag = null;
        target.petClickArea = null;
    }
}
