/*
 * Wraps the inflated fragment_family_detail layout, whose root is a ConstraintLayout, in an object
 * with one typed, non-null field per child the class looks up: header buttons, family name,
 * description, rank and ID texts, a cover, a member area, and three numbered sets of border, crown
 * and head images inside a top-three group. There are two ways in: inflate or inflateWithParent
 * build the view tree and pass its root to bind, or a caller that already has the tree calls bind
 * directly. bind resolves all 27 children by ID, fails on the first one absent, and otherwise
 * hands them to the private constructor. After that the object only holds references and does not
 * touch the views' contents.
 */
package com.minolin.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;
import com.minolin.live.ui.widget.MarqueeTextView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;

public final class FamilyDetailBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept as ConstraintLayout because bind casts it to
   * that type; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ConstraintLayout clRankTop3;

  @NonNull
  public final FrameLayout flMembers;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCountry;

  /**
   * Declared as the library's RoundedImageView rather than a plain ImageView, so the view at
   * iv_cover must be of that class or bind fails with ClassCastException when assigning it.
   */
  @NonNull
  public final RoundedImageView ivCover;

  /**
   * The border, crown and head fields are numbered 1 to 3 and looked up separately; nothing in
   * this class ties a number in one set to the same number in another.
   */
  @NonNull
  public final ImageView ivFamilyBorder1;

  @NonNull
  public final ImageView ivFamilyBorder2;

  @NonNull
  public final ImageView ivFamilyBorder3;

  @NonNull
  public final ImageView ivFamilyCrown1;

  @NonNull
  public final ImageView ivFamilyCrown2;

  @NonNull
  public final ImageView ivFamilyCrown3;

  @NonNull
  public final ImageView ivFamilyHead1;

  @NonNull
  public final ImageView ivFamilyHead2;

  @NonNull
  public final ImageView ivFamilyHead3;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final ConstraintLayout llDetail;

  @NonNull
  public final TextView tvFamilyDesc;

  /**
   * MarqueeTextView and, below, AnimatedGradientTextView are the app's own widget classes; as with
   * the cover, a view of another type at tv_family_name or tv_nick makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MarqueeTextView tvFamilyName;

  @NonNull
  public final TextView tvFamilyRank;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final AnimatedGradientTextView tvNick;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  private FamilyDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView btnBack,
      @NonNull TextView btnJoin, @NonNull ImageView btnMore, @NonNull ConstraintLayout clRankTop3,
      @NonNull FrameLayout flMembers, @NonNull ImageView ivAvatar, @NonNull ImageView ivCountry,
      @NonNull RoundedImageView ivCover, @NonNull ImageView ivFamilyBorder1,
      @NonNull ImageView ivFamilyBorder2, @NonNull ImageView ivFamilyBorder3,
      @NonNull ImageView ivFamilyCrown1, @NonNull ImageView ivFamilyCrown2,
      @NonNull ImageView ivFamilyCrown3, @NonNull ImageView ivFamilyHead1,
      @NonNull ImageView ivFamilyHead2, @NonNull ImageView ivFamilyHead3, @NonNull ImageView ivRule,
      @NonNull ConstraintLayout llDetail, @NonNull TextView tvFamilyDesc,
      @NonNull MarqueeTextView tvFamilyName, @NonNull TextView tvFamilyRank,
      @NonNull TextView tvId, @NonNull TextView tvMembers,
      @NonNull AnimatedGradientTextView tvNick, @NonNull TextView tvRank,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnBack = btnBack;
    this.btnJoin = btnJoin;
    this.btnMore = btnMore;
    this.clRankTop3 = clRankTop3;
    this.flMembers = flMembers;
    this.ivAvatar = ivAvatar;
    this.ivCountry = ivCountry;
    this.ivCover = ivCover;
    this.ivFamilyBorder1 = ivFamilyBorder1;
    this.ivFamilyBorder2 = ivFamilyBorder2;
    this.ivFamilyBorder3 = ivFamilyBorder3;
    this.ivFamilyCrown1 = ivFamilyCrown1;
    this.ivFamilyCrown2 = ivFamilyCrown2;
    this.ivFamilyCrown3 = ivFamilyCrown3;
    this.ivFamilyHead1 = ivFamilyHead1;
    this.ivFamilyHead2 = ivFamilyHead2;
    this.ivFamilyHead3 = ivFamilyHead3;
    this.ivRule = ivRule;
    this.llDetail = llDetail;
    this.tvFamilyDesc = tvFamilyDesc;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyRank = tvFamilyRank;
    this.tvId = tvId;
    this.tvMembers = tvMembers;
    this.tvNick = tvNick;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the inflater has nothing to build the root's LayoutParams from and
   * the root's layout_ attributes are ignored; use inflateWithParent with a parent when those
   * matter.
   */
  @NonNull
  public static FamilyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it; with
   * false, parent only supplies LayoutParams and may be null.
   */
  @NonNull
  public static FamilyDetailBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always turned off here, because with it on LayoutInflater returns the parent
    // instead of the new root and bind's cast to ConstraintLayout would fail; the root is added to
    // parent separately below.
    View root = inflater.inflate(R.layout.fragment_family_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 27 IDs in a fixed order inside the labeled block. The first lookup that returns
   * null breaks out past the return, so later IDs are never checked; for example, with btn_back
   * and btn_join present but btn_more absent, the third check breaks out and the error names
   * btn_more.
   */
  @NonNull
  public static FamilyDetailBinding bind(@NonNull View rootView) {
    // Declared outside the block and reassigned before every lookup, so after a break it still
    // holds the ID that failed.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_join;
      TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cl_rank_top3;
      ConstraintLayout clRankTop3 = ViewBindings.findChildViewById(rootView, id);
      if (clRankTop3 == null) {
        break missingId;
      }

      id = R.id.fl_members;
      FrameLayout flMembers = ViewBindings.findChildViewById(rootView, id);
      if (flMembers == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_family_border_1;
      ImageView ivFamilyBorder1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyBorder1 == null) {
        break missingId;
      }

      id = R.id.iv_family_border_2;
      ImageView ivFamilyBorder2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyBorder2 == null) {
        break missingId;
      }

      id = R.id.iv_family_border_3;
      ImageView ivFamilyBorder3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyBorder3 == null) {
        break missingId;
      }

      id = R.id.iv_family_crown_1;
      ImageView ivFamilyCrown1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCrown1 == null) {
        break missingId;
      }

      id = R.id.iv_family_crown_2;
      ImageView ivFamilyCrown2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCrown2 == null) {
        break missingId;
      }

      id = R.id.iv_family_crown_3;
      ImageView ivFamilyCrown3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCrown3 == null) {
        break missingId;
      }

      id = R.id.iv_family_head_1;
      ImageView ivFamilyHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyHead1 == null) {
        break missingId;
      }

      id = R.id.iv_family_head_2;
      ImageView ivFamilyHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyHead2 == null) {
        break missingId;
      }

      id = R.id.iv_family_head_3;
      ImageView ivFamilyHead3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyHead3 == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      ConstraintLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.tv_family_desc;
      TextView tvFamilyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyDesc == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      MarqueeTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_family_rank;
      TextView tvFamilyRank = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyRank == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_members;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AnimatedGradientTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 27 views were found; the cast of rootView throws ClassCastException
      // if the root passed in is not a ConstraintLayout.
      return new FamilyDetailBinding((ConstraintLayout) rootView, btnBack, btnJoin, btnMore,
          clRankTop3, flMembers, ivAvatar, ivCountry, ivCover, ivFamilyBorder1, ivFamilyBorder2,
          ivFamilyBorder3, ivFamilyCrown1, ivFamilyCrown2, ivFamilyCrown3, ivFamilyHead1,
          ivFamilyHead2, ivFamilyHead3, ivRule, llDetail, tvFamilyDesc, tvFamilyName, tvFamilyRank,
          tvId, tvMembers, tvNick, tvRank, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing entry, such as btn_more, rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
