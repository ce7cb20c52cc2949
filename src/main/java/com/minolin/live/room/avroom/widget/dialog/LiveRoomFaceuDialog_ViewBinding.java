/*
 * Wires the beauty dialog's views. The constructor looks up each required view in the source
 * layout and stores it in the dialog's fields. It also routes the two tab views to
 * onClickIndicator and the four check boxes to onClickCheckBox through debouncing click listeners.
 * The clicked views are kept here so unbind can detach their listeners and clear every field the
 * constructor set; a binder can be unbound once, and a second call throws.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.FaceuCheckBox;

public class LiveRoomFaceuDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a repeat unbind is detected.
   */
  private LiveRoomFaceuDialog target;

  /**
   * Clickable views are held so unbind can remove their listeners.
   */
  private View beautyIndicatorView;

  private View filterIndicatorView;

  private View beautySkinView;

  private View beautyBuffingView;

  private View beautyFaceLiftView;

  private View beautyBigEyesView;

  public LiveRoomFaceuDialog_ViewBinding(LiveRoomFaceuDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change fails here rather than later with a null field.
    target.mBeautyLl = Utils.findRequiredViewAsType(source, R.id.beauty_bg_ll, "field 'mBeautyLl'", LinearLayout.class);
    target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_recycle_view, "field 'mFilterRecyclerView'", RecyclerView.class);
    target.mBeautyBarValueTv = Utils.findRequiredViewAsType(source, R.id.beauty_bar_value_tv, "field 'mBeautyBarValueTv'", TextView.class);
    target.mBeautySeekBar = Utils.findRequiredViewAsType(source, R.id.beauty_seek_bar, "field 'mBeautySeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.beauty_ll, "method 'onClickIndicator'");
    beautyIndicatorView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on a tab switches
    // it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIndicator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_ll, "method 'onClickIndicator'");
    filterIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIndicator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_skin_fcb, "method 'onClickCheckBox'");
    beautySkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to FaceuCheckBox and throws, naming the method, if the
        // view is another type.
        target.onClickCheckBox(Utils.castParam(v, "doClick", 0, "onClickCheckBox", 0, FaceuCheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_buffing_fcb, "method 'onClickCheckBox'");
    beautyBuffingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckBox(Utils.castParam(v, "doClick", 0, "onClickCheckBox", 0, FaceuCheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_face_lift_fcb, "method 'onClickCheckBox'");
    beautyFaceLiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckBox(Utils.castParam(v, "doClick", 0, "onClickCheckBox", 0, FaceuCheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_big_eyes_fcb, "method 'onClickCheckBox'");
    beautyBigEyesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckBox(Utils.castParam(v, "doClick", 0, "onClickCheckBox", 0, FaceuCheckBox.class));
      }
    });
    // Both lists keep the declared order, beauty then filter, which is the index order
    // showIndicator uses.
    target.mIndicatorTitleList = Utils.listFilteringNull(new TextView[] {Utils.findRequiredViewAsType(source, R.id.beauty_tv, "field 'mIndicatorTitleList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mIndicatorTitleList'", TextView.class)});
    target.mIndicatorList = Utils.listFilteringNull(new ImageView[] {Utils.findRequiredViewAsType(source, R.id.beauty_iv, "field 'mIndicatorList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'mIndicatorList'", ImageView.class)});
    // Order is skin, buffing, face lift, big eyes; loadConfigValues selects element 0, the skin
    // check box.
    target.mFaceuCheckBoxList = Utils.listFilteringNull(new FaceuCheckBox[] {Utils.findRequiredViewAsType(source, R.id.beauty_skin_fcb, "field 'mFaceuCheckBoxList'", FaceuCheckBox.class), Utils.findRequiredViewAsType(source, R.id.beauty_buffing_fcb, "field 'mFaceuCheckBoxList'", FaceuCheckBox.class), Utils.findRequiredViewAsType(source, R.id.beauty_face_lift_fcb, "field 'mFaceuCheckBoxList'", FaceuCheckBox.class), Utils.findRequiredViewAsType(source, R.id.beauty_big_eyes_fcb, "field 'mFaceuCheckBoxList'", FaceuCheckBox.class)});
  }

  @Override
  public void unbind() {
    LiveRoomFaceuDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeautyLl = null;
    target.mFilterRecyclerView = null;
    target.mBeautyBarValueTv = null;
    target.mBeautySeekBar = null;
    target.mIndicatorTitleList = null;
    target.mIndicatorList = null;
    target.mFaceuCheckBoxList = null;

    // Removing the listeners stops these views from calling into the dialog after unbind.
    beautyIndicatorView.setOnClickListener(null);
    beautyIndicatorView = null;
    filterIndicatorView.setOnClickListener(null);
    filterIndicatorView = null;
    beautySkinView.setOnClickListener(null);
    beautySkinView = null;
    beautyBuffingView.setOnClickListener(null);
    beautyBuffingView = null;
    beautyFaceLiftView.setOnClickListener(null);
    beautyFaceLiftView = null;
    beautyBigEyesView.setOnClickListener(null);
    beautyBigEyesView = null;
  }
}
