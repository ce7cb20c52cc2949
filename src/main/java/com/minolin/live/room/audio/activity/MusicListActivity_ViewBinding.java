package com.minolin.live.room.audio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.minolin.live.R;

import o0.b_2;
import o0.c_2;

/**
 * Binds the views of MusicListActivity and routes five clicks to its onClickView, which tells them
 * apart by view id.
 */
public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  private View musicPlayPauseBtnView;

  private View addMusicBtnView;

  private View backBtnView;

  private View emptyLayoutMusicAddView;

  private View musicAdjustVoiceView;

  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = c_2.c(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.musicBoxLayout = c_2.b(source, R.id.music_box_layout, "field 'musicBoxLayout'");
    target.emptyBg = c_2.b(source, R.id.empty_bg, "field 'emptyBg'");
    target.llSearchEmpty = c_2.b(source, R.id.ll_search_empty, "field 'llSearchEmpty'");
    target.songName = c_2.c(source, R.id.song_name, "field 'songName'", TextView.class);
    target.artistName = c_2.c(source, R.id.artist_name, "field 'artistName'", TextView.class);
    // One lookup serves both the field and the click listener. The reference is kept so unbind can
    // detach the listener.
    view = c_2.b(source, R.id.music_play_pause_btn, "field 'musicPlayPauseBtn' and method 'onClickView'");
    target.musicPlayPauseBtn = c_2.a(view, R.id.music_play_pause_btn, "field 'musicPlayPauseBtn'", ImageView.class);
    musicPlayPauseBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivManage = c_2.c(source, R.id.iv_manage, "field 'ivManage'", ImageView.class);
    view = c_2.b(source, R.id.add_music_btn, "method 'onClickView'");
    addMusicBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClickView(p0);
      }
    });
    view = c_2.b(source, R.id.back_btn, "method 'onClickView'");
    backBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClickView(p0);
      }
    });
    view = c_2.b(source, R.id.empty_layout_music_add, "method 'onClickView'");
    emptyLayoutMusicAddView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClickView(p0);
      }
    });
    view = c_2.b(source, R.id.music_adjust_voice, "method 'onClickView'");
    musicAdjustVoiceView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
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

    // Each listener is detached before its reference is dropped, so these views stop calling back
    // into the activity after unbind.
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
