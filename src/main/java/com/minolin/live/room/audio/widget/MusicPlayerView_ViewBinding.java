/*
 * Binds a MusicPlayerView's child views to its fields and sends clicks from five of them to the
 * view's onViewClicked method. The constructor finds each id under the source view, casts it to
 * the field's type and stores it on the target. The views that get listeners are also kept in the
 * viewSource fields. unbind undoes all of this and may run only once per binding.
 */
package com.minolin.live.room.audio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.live.R;

public class MusicPlayerView_ViewBinding implements Unbinder {
  private MusicPlayerView target;

  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  /**
   * Uses the player view itself as the root in which every id is looked up.
   */
  public MusicPlayerView_ViewBinding(MusicPlayerView target) {
    this(target, target);
  }

  public MusicPlayerView_ViewBinding(final MusicPlayerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so every id bound here
    // must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.music_play_pause, "field 'musicPlayPause' and method 'onViewClicked'");
    target.musicPlayPause = Utils.castView(view, R.id.music_play_pause, "field 'musicPlayPause'", ImageView.class);
    viewSource = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread has run
    // again after a handled click, so a fast double tap does not toggle play twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only assigned to fields, and no listener is attached to them here.
    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.voice_seek, "field 'volumeSeekBar'", SeekBar.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.tvTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_time_current, "field 'tvTimeCurrent'", TextView.class);
    target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
    target.musicPlayMode = Utils.findRequiredViewAsType(source, R.id.music_play_mode, "field 'musicPlayMode'", ImageView.class);
    target.seekTime = Utils.findRequiredViewAsType(source, R.id.seek_time, "field 'seekTime'", SeekBar.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.svgaMusic = Utils.findRequiredViewAsType(source, R.id.svga_music, "field 'svgaMusic'", SVGAImageView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    // The next four views are looked up only for clicks and get no field on the target. Each is
    // kept in its own viewSource slot so unbind can detach it. All four share the one
    // onViewClicked handler, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.pack_up, "method 'onViewClicked'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_list_more, "method 'onViewClicked'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_next, "method 'onViewClicked'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_pro, "method 'onViewClicked'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target before clearing it, so a second unbind sees null and throws instead of
    // touching released views.
    MusicPlayerView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.musicPlayPause = null;
    target.volumeSeekBar = null;
    target.musicName = null;
    target.tvTimeCurrent = null;
    target.tvTimeTotal = null;
    target.musicPlayMode = null;
    target.seekTime = null;
    target.ivClose = null;
    target.svgaMusic = null;
    target.viewBg = null;

    // Removing the listeners drops their hold on the target, so nothing here keeps the view alive
    // after unbinding.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
  }
}
