/*
 * Connects MusicListActivity's annotated fields and its onClickView method to the views in its
 * layout. The constructor looks up each required view by id, assigns it to the activity, and gives
 * the five clickable views a DebouncingOnClickListener that calls onClickView. Those clickable
 * views are kept in fields so unbind can later detach their listeners. unbind nulls the activity's
 * fields and may run only once.
 */
package com.minolin.live.room.audio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  private View musicPlayPauseBtnView;

  private View addMusicBtnView;

  private View backBtnView;

  private View emptyLayoutMusicAddView;

  private View musicAdjustVoiceView;

  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.musicBoxLayout = Utils.findRequiredView(source, R.id.music_box_layout, "field 'musicBoxLayout'");
    target.emptyBg = Utils.findRequiredView(source, R.id.empty_bg, "field 'emptyBg'");
    target.llSearchEmpty = Utils.findRequiredView(source, R.id.ll_search_empty, "field 'llSearchEmpty'");
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'artistName'", TextView.class);
    // This view is both a bound field and a click target, so it is looked up once, cast to
    // ImageView, and then given its listener.
    view = Utils.findRequiredView(source, R.id.music_play_pause_btn, "field 'musicPlayPauseBtn' and method 'onClickView'");
    target.musicPlayPauseBtn = Utils.castView(view, R.id.music_play_pause_btn, "field 'musicPlayPauseBtn'", ImageView.class);
    musicPlayPauseBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivManage = Utils.findRequiredViewAsType(source, R.id.iv_manage, "field 'ivManage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_music_btn, "method 'onClickView'");
    addMusicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickView'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_layout_music_add, "method 'onClickView'");
    emptyLayoutMusicAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_adjust_voice, "method 'onClickView'");
    musicAdjustVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.musicBoxLayout = null;
    target.emptyBg = null;
    target.llSearchEmpty = null;
    target.songName = null;
    target.artistName = null;
    target.musicPlayPauseBtn = null;
    target.ivManage = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    musicPlayPauseBtnView.setOnClickListener(null);
    musicPlayPauseBtnView = null;
    addMusicBtnView.setOnClickListener(null);
    addMusicBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    emptyLayoutMusicAddView.setOnClickListener(null);
    emptyLayoutMusicAddView = null;
    musicAdjustVoiceView.setOnClickListener(null);
    musicAdjustVoiceView = null;
  }
}
