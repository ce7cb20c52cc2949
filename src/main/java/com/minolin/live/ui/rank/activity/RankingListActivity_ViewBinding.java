/*
 * Fills RankingListActivity's view fields from the layout and makes the back arrow call
 * onClickBack. Every lookup is required, so a missing id or a view of another type makes the
 * constructor throw, and the message names the field. unbind nulls the fields, removes the back
 * arrow's listener, and can run only once.
 */
package com.minolin.live.ui.rank.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;

public class RankingListActivity_ViewBinding implements Unbinder {
  private RankingListActivity target;

  private View arrowBackView;

  public RankingListActivity_ViewBinding(final RankingListActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is both a field and a click target: it is looked up once as a View and cast
    // for the field, and the listener goes on the same instance, which arrowBackView keeps for
    // unbind.
    view = Utils.findRequiredView(source, R.id.arrow_back, "field 'mArrowBackIv' and method 'onClickBack'");
    target.mArrowBackIv = Utils.castView(view, R.id.arrow_back, "field 'mArrowBackIv'", ImageView.class);
    arrowBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    target.mBgRl = Utils.findRequiredViewAsType(source, R.id.bg_rl, "field 'mBgRl'", RelativeLayout.class);
    target.mTitleBgRl = Utils.findRequiredViewAsType(source, R.id.title_bg_rl, "field 'mTitleBgRl'", RelativeLayout.class);
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mTitleNameTv'", TextView.class);
    target.mContentEmptyLl = Utils.findRequiredViewAsType(source, R.id.ranking_content_empty_ll, "field 'mContentEmptyLl'", LinearLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RankingListActivity target = this.target;
    // target doubles as the bound marker; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowBackIv = null;
    target.mBgRl = null;
    target.mTitleBgRl = null;
    target.mTitleNameTv = null;
    target.mContentEmptyLl = null;
    target.mIndicator = null;
    target.mViewPager = null;

    // The listener references the activity, so it is removed along with the field references.
    arrowBackView.setOnClickListener(null);
    arrowBackView = null;
  }
}
