/*
 * Uses ButterKnife to bind the dialog's layout views into its fields and wires the five control
 * buttons to onViewClicked through debouncing click listeners. The constructor looks up each view
 * in source by id and fails if it is absent or of the wrong class. unbind reverses this: it nulls
 * every bound field on the dialog and detaches the listeners from the views held in the view*
 * fields. A binding can be unbound once; a second unbind throws.
 */
package com.minolin.live.room.audio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public class YiYaMusicPlayerDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private YiYaMusicPlayerDialog target;

  /**
   * The clickable views are kept here apart from the dialog's fields, so their listeners can still
   * be removed after unbind nulls those fields.
   */
  private View viewPackUp;

  private View viewMusicListMore;

  private View viewMusicPlayPause;

  private View viewMusicPlayNext;

  private View viewMusicPlayPro;

  public YiYaMusicPlayerDialog_ViewBinding(final YiYaMusicPlayerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.pack_up, "field 'packUp' and method 'onViewClicked'");
    target.packUp = Utils.castView(view, R.id.pack_up, "field 'packUp'", ImageView.class);
    viewPackUp = view;
    // The debouncing listener ignores a click that arrives right after another handled click, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are looked up and cast in one step, which throws when the view
    // is not of the given class.
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.music_list_more, "field 'musicListMore' and method 'onViewClicked'");
    target.musicListMore = Utils.castView(view, R.id.music_list_more, "field 'musicListMore'", ImageView.class);
    viewMusicListMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_pause, "field 'musicPlayPause' and method 'onViewClicked'");
    target.musicPlayPause = Utils.castView(view, R.id.music_play_pause, "field 'musicPlayPause'", ImageView.class);
    viewMusicPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_next, "field 'musicPlayNext' and method 'onViewClicked'");
    target.musicPlayNext = Utils.castView(view, R.id.music_play_next, "field 'musicPlayNext'", ImageView.class);
    viewMusicPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_pro, "field 'musicPlayPro' and method 'onViewClicked'");
    target.musicPlayPro = Utils.castView(view, R.id.music_play_pro, "field 'musicPlayPro'", ImageView.class);
    viewMusicPlayPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.voice_seek, "field 'volumeSeekBar'", SeekBar.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.musicBoxLayout = Utils.findRequiredViewAsType(source, R.id.music_box_layout, "field 'musicBoxLayout'", ConstraintLayout.class);
    target.tvTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_time_current, "field 'tvTimeCurrent'", TextView.class);
    target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
    target.musicPlayMode = Utils.findRequiredViewAsType(source, R.id.music_play_mode, "field 'musicPlayMode'", ImageView.class);
    target.seekTime = Utils.findRequiredViewAsType(source, R.id.seek_time, "field 'seekTime'", SeekBar.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.svgaMusic = Utils.findRequiredViewAsType(source, R.id.svga_music, "field 'svgaMusic'", SVGAImageView.class);
    // viewBg is typed only as View, so it needs no cast.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
  }

  @Override
  public void unbind() {
    YiYaMusicPlayerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above.
    this.target = null;

    target.packUp = null;
    target.ivVoice = null;
    target.musicListMore = null;
    target.musicPlayPause = null;
    target.musicPlayNext = null;
    target.musicPlayPro = null;
    target.volumeSeekBar = null;
    target.musicName = null;
    target.musicBoxLayout = null;
    target.tvTimeCurrent = null;
    target.tvTimeTotal = null;
    target.musicPlayMode = null;
    target.seekTime = null;
    target.ivClose = null;
    target.svgaMusic = null;
    target.viewBg = null;

    // Detaching the listeners drops each view's reference to its listener, and each listener holds
    // the dialog.
    viewPackUp.setOnClickListener(null);
    viewPackUp = null;
    viewMusicListMore.setOnClickListener(null);
    viewMusicListMore = null;
    viewMusicPlayPause.setOnClickListener(null);
    viewMusicPlayPause = null;
    viewMusicPlayNext.setOnClickListener(null);
    viewMusicPlayNext = null;
    viewMusicPlayPro.setOnClickListener(null);
    viewMusicPlayPro = null;
  }
}
