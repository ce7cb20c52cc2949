/*
 * Binds a ranking layout rooted at a ConstraintLayout: avatar, headwear and rank images; nickname,
 * id, value and rank texts; separate day, hour, minute and second text views; a RecyclerView list;
 * and a no-data text. inflate creates the view tree from fragment_family_member_rank and passes
 * its root to bind. bind resolves fifteen children by id in a fixed order and gives them to the
 * private constructor. Any missing child stops bind with a NullPointerException naming that id, so
 * every public field is non-null once a binding exists.
 */
package com.minolin.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.minolin.live.R;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;

public final class FamilyMemberRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.bg and typed ImageView, unlike BannerTabBinding's field of the same name. The bg
   * view in this layout must therefore be an ImageView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHeadwear;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final RecyclerView listView;

  /**
   * tvDay, tvHour, tvMinute and tvSecond are SuperTextView instances, so their layout counterparts
   * must be of that class or the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final SuperTextView tvDay;

  @NonNull
  public final SuperTextView tvHour;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final SuperTextView tvMinute;

  /**
   * Typed as the app's AnimatedGradientTextView, so the layout's tv_nick must be that class or a
   * subclass.
   */
  @NonNull
  public final AnimatedGradientTextView tvNick;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final SuperTextView tvSecond;

  @NonNull
  public final TextView tvValue;

  private FamilyMemberRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView ivAvatar, @NonNull ImageView ivHeadwear,
      @NonNull ImageView ivRank, @NonNull RecyclerView listView, @NonNull SuperTextView tvDay,
      @NonNull SuperTextView tvHour, @NonNull TextView tvIcon, @NonNull TextView tvId,
      @NonNull SuperTextView tvMinute, @NonNull AnimatedGradientTextView tvNick,
      @NonNull TextView tvNoData, @NonNull TextView tvRank, @NonNull SuperTextView tvSecond,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.background = background;
    this.ivAvatar = ivAvatar;
    this.ivHeadwear = ivHeadwear;
    this.ivRank = ivRank;
    this.listView = listView;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvIcon = tvIcon;
    this.tvId = tvId;
    this.tvMinute = tvMinute;
    this.tvNick = tvNick;
    this.tvNoData = tvNoData;
    this.tvRank = tvRank;
    this.tvSecond = tvSecond;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout params on the XML root are not resolved
   * against any parent.
   */
  @NonNull
  public static FamilyMemberRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards only when attachToParent is
    // true. bind therefore always receives the layout's own root rather than the parent, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_family_member_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order of the constructor arguments. For example, if tv_hour and tv_value
   * are both absent, the exception names tv_hour, because it is checked seventh of fifteen, well
   * before tv_value.
   */
  @NonNull
  public static FamilyMemberRankBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its id.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_headwear;
      ImageView ivHeadwear = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadwear == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_day;
      SuperTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      SuperTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      SuperTextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AnimatedGradientTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_second;
      SuperTextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new FamilyMemberRankBinding((ConstraintLayout) rootView, background, ivAvatar,
          ivHeadwear, ivRank, listView, tvDay, tvHour, tvIcon, tvId, tvMinute, tvNick, tvNoData,
          tvRank, tvSecond, tvValue);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry
    // before it goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
