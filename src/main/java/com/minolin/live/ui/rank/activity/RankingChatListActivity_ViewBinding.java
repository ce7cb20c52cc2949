/*
 * Connects RankingChatListActivity to its layout by storing the pager and the two ranking buttons
 * in the activity's fields and routing clicks to its handlers. Both ranking buttons go to
 * onClickTitleIndicator and the back arrow goes to onClickBack. unbind drops the fields and
 * detaches the three listeners, and it throws if called a second time.
 */
package com.minolin.live.ui.rank.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class RankingChatListActivity_ViewBinding implements Unbinder {
  private RankingChatListActivity target;

  private View topRankingView;
  private View charmRankingView;
  private View arrowBackView;

  public RankingChatListActivity_ViewBinding(final RankingChatListActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The ranking buttons are looked up once here for their listeners and again below for the list
    // field; both lookups return the same views.
    view = Utils.findRequiredView(source, R.id.top_ranking_bt, "method 'onClickTitleIndicator'");
    topRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleIndicator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charm_ranking_bt, "method 'onClickTitleIndicator'");
    charmRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleIndicator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow_back, "method 'onClickBack'");
    arrowBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    // The list keeps the order of the ids given, top ranking first and then charm, which selectTab
    // relies on to turn a button into a page index; listFilteringNull leaves out null entries.
    target.mRankingBtns = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.top_ranking_bt, "field 'mRankingBtns'", Button.class), Utils.findRequiredViewAsType(source, R.id.charm_ranking_bt, "field 'mRankingBtns'", Button.class));
  }

  @Override
  public void unbind() {
    RankingChatListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRankingBtns = null;

    // The anonymous listeners reference the activity, so they are removed along with the field
    // references.
    topRankingView.setOnClickListener(null);
    topRankingView = null;
    charmRankingView.setOnClickListener(null);
    charmRankingView = null;
    arrowBackView.setOnClickListener(null);
    arrowBackView = null;
  }
}
