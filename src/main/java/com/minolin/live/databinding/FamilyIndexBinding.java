/*
 * Wraps the inflated fragment_family_index layout, rooted in a ConstraintLayout, with a typed
 * non-null field for each child the class looks up: back and more buttons, family name,
 * description, rank and ID texts, a cover, three numbered border, crown and head images in a
 * top-three group, a family chat entrance view, a red dot, a tab indicator and a ViewPager2.
 * inflate and inflateWithParent create the view tree and then call bind on its root; bind can also
 * be called on a tree built elsewhere. bind finds all 27 children by ID, throws on the first
 * absent one, and passes the rest to the private constructor. The binding then only holds these
 * references and changes nothing in the views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.view.FamilyChatEntranceView;
import com.minolin.live.ui.widget.MarqueeTextView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public final class FamilyIndexBinding implements ViewBinding {
  /**
   * Set once from the root handed to bind, already cast to ConstraintLayout; getRoot returns this
   * object.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ConstraintLayout clRankTop3;

  /**
   * Typed as the app's FamilyChatEntranceView, so the view found at family_chat_entrance must be
   * that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final FamilyChatEntranceView familyChatEntrance;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final RoundedImageView ivCover;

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
  public final ConstraintLayout llDetail;

  /**
   * Declared as plain View, so any view type at red_dot passes bind; callers get no
   * widget-specific methods through this field.
   */
  @NonNull
  public final View redDot;

  /**
   * The MagicIndicator here and the ViewPager2 in vpContent are only stored; this class never
   * connects the indicator to the pager.
   */
  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final TextView tvFamilyDesc;

  @NonNull
  public final MarqueeTextView tvFamilyName;

  @NonNull
  public final TextView tvFamilyRank;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final AnimatedGradientTextView tvNick;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Only bind calls this, and only after all 27 lookups succeeded; the constructor stores the
   * references without checking them.
   */
  private FamilyIndexBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView btnBack,
      @NonNull ImageView btnMore, @NonNull ConstraintLayout clRankTop3,
      @NonNull FamilyChatEntranceView familyChatEntrance, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCountry, @NonNull RoundedImageView ivCover,
      @NonNull ImageView ivFamilyBorder1, @NonNull ImageView ivFamilyBorder2,
      @NonNull ImageView ivFamilyBorder3, @NonNull ImageView ivFamilyCrown1,
      @NonNull ImageView ivFamilyCrown2, @NonNull ImageView ivFamilyCrown3,
      @NonNull ImageView ivFamilyHead1, @NonNull ImageView ivFamilyHead2,
      @NonNull ImageView ivFamilyHead3, @NonNull ConstraintLayout llDetail, @NonNull View redDot,
      @NonNull MagicIndicator tabIndicator, @NonNull TextView tvFamilyDesc,
      @NonNull MarqueeTextView tvFamilyName, @NonNull TextView tvFamilyRank, @NonNull TextView tvId,
      @NonNull AnimatedGradientTextView tvNick, @NonNull TextView tvRank,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vpContent) {
    this.rootLayout = rootLayout;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.clRankTop3 = clRankTop3;
    this.familyChatEntrance = familyChatEntrance;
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
    this.llDetail = llDetail;
    this.redDot = redDot;
    this.tabIndicator = tabIndicator;
    this.tvFamilyDesc = tvFamilyDesc;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyRank = tvFamilyRank;
    this.tvId = tvId;
    this.tvNick = tvNick;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflateWithParent with no parent and no attachment; without a parent the root's
   * layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static FamilyIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Precondition: parent is non-null whenever attachToParent is true, or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static FamilyIndexBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: attaching inside inflate would make it return parent, not the
    // layout root, and bind would then search and cast the wrong view. Attaching afterwards with
    // addView keeps root as the layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_family_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id, looks up that ID under rootView and leaves the labeled block on null, so
   * lookups stop at the first missing view. Example: if every view up to tab_indicator exists but
   * tv_family_desc does not, 19 lookups succeed, the 20th breaks out, and the exception names
   * tv_family_desc. A found view of the wrong class fails at its assignment with
   * ClassCastException.
   */
  @NonNull
  public static FamilyIndexBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing ID survives the break.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.family_chat_entrance;
      FamilyChatEntranceView familyChatEntrance = ViewBindings.findChildViewById(rootView, id);
      if (familyChatEntrance == null) {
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

      id = R.id.ll_detail;
      ConstraintLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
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

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded; casting rootView throws ClassCastException if the
      // caller bound a root that is not a ConstraintLayout.
      return new FamilyIndexBinding((ConstraintLayout) rootView, btnBack, btnMore, clRankTop3,
          familyChatEntrance, ivAvatar, ivCountry, ivCover, ivFamilyBorder1, ivFamilyBorder2,
          ivFamilyBorder3, ivFamilyCrown1, ivFamilyCrown2, ivFamilyCrown3, ivFamilyHead1,
          ivFamilyHead2, ivFamilyHead3, llDetail, redDot, tabIndicator, tvFamilyDesc, tvFamilyName,
          tvFamilyRank, tvId, tvNick, tvRank, tvTitle, vpContent);
    }
    // Converts the ID to its resource name for the message; only the first missing ID is reported
    // even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
