/*
 * Binds feed posts to rows: author details and badges, the text, a picture grid, a topic tag, like
 * and comment counts, and a voice clip control. Most taps in a row go to
 * OnZoneActionListener.onItemClick with the tapped view, so the listener tells them apart by view.
 * A tap on the like count goes to onLikeClick. Audio playback runs on shared state. playAudio sets
 * playingZone, playingPosition and playing, the player callbacks update playing and refresh every
 * row, and convert redraws each row's voice icons from that state. release stops playback and
 * drops the player.
 */
package com.minolin.live.ui.newfind.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.minolin.core.audio.AudioPlayManager;
import com.minolin.core.find.ZoneInfo;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.find.adapter.ZoneIMGAdapter;
import com.minolin.live.ui.home.view.CollapsibleTextView;
import com.minolin.live.ui.home.view.MedalView;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.RepeatCallGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows posts. One AudioPlayManager serves every row. It is created on the first play tap and then
 * reused until release.
 */
public class TaoTaoFindZoneListAdapter extends BaseQuickAdapter<ZoneInfo, BaseViewHolder> {
    private Context context;

    private AudioPlayManager audioPlayManager;

    /**
     * The post whose clip was started last. It stays set after a stop or completion, and rows are
     * matched to it by id, not by reference.
     */
    private ZoneInfo playingZone;
    /**
     * True from the player's onPrepared until its next completion, interrupt or error, and cleared
     * at every play tap before the player reports back.
     */
    private boolean playing;
    /**
     * Adapter position of the row started last, or -1 before any play. It is used to refresh that
     * row when another post starts.
     */
    private int playingPosition = -1;

    private OnZoneActionListener listener;

    public interface OnZoneActionListener {
        /**
         * item被点击回调
         */
        void onItemClick(ZoneInfo zoneInfo, View view, int position);

        /**
         * 点赞事件
         */
        void onLikeClick(String dynamicId, int position);
    }

    public TaoTaoFindZoneListAdapter(int layoutResId, List<ZoneInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * This runs once per player. The callbacks keep the icon views and the position passed on that
     * first call, even when later plays come from other rows.
     */
    private void createAudioPlayer(ZoneInfo zoneInfo, ImageView playVoiceIcon,
                                   ImageView audioNormalIcon, TextView audioTimeView, int position) {

        // Each callback also refreshes every row through notifyItemRangeChanged, so convert
        // redraws all visible icons from playing and playingZone, even where the views held here
        // now show another post.
        audioPlayManager = new AudioPlayManager(context, zoneInfo.getTape(), new OnPlayListener() {
            @Override
            public void onPrepared() {
                playing = true;
                notifyItemChanged(position);
                notifyItemRangeChanged(0, getData().size());
                showPlayIcon(playVoiceIcon, audioNormalIcon);
            }

            @Override
            public void onCompletion() {
                playing = false;
                notifyItemChanged(position);
                notifyItemRangeChanged(0, getData().size());
                showStopIcon(playVoiceIcon, audioNormalIcon);
            }

            @Override
            public void onInterrupt() {
                playing = false;
                notifyItemChanged(position);
                notifyItemRangeChanged(0, getData().size());
                // Unlike onCompletion, this sets the icons from the player's own isPlaying rather
                // than from the flag just cleared.
                setVoiceIcons(audioPlayManager.isPlaying(), playVoiceIcon, audioNormalIcon);
            }

            @Override
            public void onError(String error) {
                playing = false;
                notifyItemChanged(position);
                notifyItemRangeChanged(0, getData().size());
                setVoiceIcons(audioPlayManager.isPlaying(), playVoiceIcon, audioNormalIcon);
            }

            // Progress is ignored, so the time text does not change during playback.
            @Override
            public void onPlaying(long curPosition) {
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ZoneInfo item) {
        LinearLayout llVoice = (LinearLayout) helper.getView(R.id.ll_voice);

        ((CollapsibleTextView) helper.getView(R.id.colltext)).setContent(item.getContent(), null);
        ImageLoader.loadAvatar(context, item.getAvatar(), helper.getView(R.id.avatar));
        ((TextView) helper.getView(R.id.tv_nick)).setText(item.getNick());

        ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(item.getGender() == 1 ? R.mipmap.ic_boy : R.mipmap.ic_girl);

        helper.getView(R.id.iv_star).setVisibility(item.isIsPrettyErbanNo() ? View.VISIBLE : View.GONE);
        // The medal is shown only when its name is non-empty; the picture URL is not checked.
        if (!TextUtils.isEmpty(item.getCustomMedalName())) {
            helper.getView(R.id.medalview).setVisibility(View.VISIBLE);
            ((MedalView) helper.getView(R.id.medalview)).setImageUrl(item.getCustomMedalPicUrl());
            ((MedalView) helper.getView(R.id.medalview)).setTextCotent(item.getCustomMedalName());
        } else {
            helper.getView(R.id.medalview).setVisibility(View.GONE);
        }
        // Each level icon is shown only when its picture URL is non-empty. Every branch sets
        // visibility, because a recycled row keeps the state from the post it showed before.
        if (TextUtils.isEmpty(item.getExperLevelPic()) && TextUtils.isEmpty(item.getCharmLevelPic())) {
            helper.getView(R.id.iv_exper_level).setVisibility(View.GONE);
            helper.getView(R.id.iv_charm_level).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.getExperLevelPic())) {
                ImageLoader.loadBitmapNoAnimate(context, item.getExperLevelPic(), ((ImageView) helper.getView(R.id.iv_exper_level)));
                helper.getView(R.id.iv_exper_level).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_exper_level).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getCharmLevelPic())) {
                ImageLoader.loadBitmapNoAnimate(context, item.getCharmLevelPic(), ((ImageView) helper.getView(R.id.iv_charm_level)));
                helper.getView(R.id.iv_charm_level).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_charm_level).setVisibility(View.GONE);
            }
        }
        // Types 2 and 4 build the picture grid and types 1 and 3 hide it. Other types leave it
        // alone until the check below.
        if (item.getType() == 1) {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        } else if (item.getType() == 2) {
            helper.getView(R.id.receiver).setVisibility(View.VISIBLE);
            setupPicList(helper, item);
        } else if (item.getType() == 3) {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        } else if (item.getType() == 4) {
            helper.getView(R.id.receiver).setVisibility(View.VISIBLE);
            setupPicList(helper, item);
        }
        // This check runs last and decides the grid's visibility for every post. For example, a
        // type 2 post with no pictures ends up hidden, and a type 1 post with pictures ends up
        // shown, even though setupPicList runs only for types 2 and 4.
        if (item.getMomentsPics() != null && item.getMomentsPics().size() > 0) {
            helper.getView(R.id.receiver).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        }
        if (item.getTopic() != null) {
            helper.getView(R.id.tv_huati).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_huati)).setText(item.getTopic().getTitle());
        } else {
            helper.getView(R.id.tv_huati).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.getRelativeTime(context, item.getCreateTime(), true, false));
        ((TextView) helper.getView(R.id.tv_dianzan)).setText(String.valueOf(item.getLikes()));
        ((TextView) helper.getView(R.id.tv_dianzan)).setSelected(item.isLikeFlag());
        ((TextView) helper.getView(R.id.tv_dianzan)).setTextColor(item.isLikeFlag() ? context.getResources()
                .getColor(R.color.color_FFEC98FC) : context.getResources().getColor(R.color.color_FF212121));
        ((TextView) helper.getView(R.id.tv_pinlun)).setText(String.valueOf(item.getComments()));

        // The go arrow appears only when the post has a room user entry. Its tap goes to
        // onItemClick like the row's own tap.
        helper.getView(R.id.iv_go).setVisibility(item.getRoomUserinDTO() != null ? View.VISIBLE : View.GONE);
        // Positions come from indexOf when the tap happens, so a post removed since binding
        // reports -1.
        helper.getView(R.id.layout).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getView(R.id.layout), getData().indexOf(item));
                }
            }
        });
        // The adapter does not change likeFlag or the count. The row changes only when its data is
        // updated and bound again.
        helper.getView(R.id.tv_dianzan).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(item.getId(), getData().indexOf(item));
                }
            }
        });
        helper.getView(R.id.iv_go).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getView(R.id.iv_go), getData().indexOf(item));
                }
            }
        });
        helper.getView(R.id.tv_pinlun).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getView(R.id.tv_pinlun), getData().indexOf(item));
                }
            }
        });
        helper.getView(R.id.tv_huati).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getView(R.id.tv_huati), getData().indexOf(item));
                }
            }
        });

        // The duration is a string in seconds: "15" becomes 15000 ms for formatTime. A non-numeric
        // string makes Long.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getTape())) {
            llVoice.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getTapeDuration())) {
                helper.setText(R.id.tv_audio_time, FormatUtils.formatTime(Long.valueOf(Long.valueOf(item.getTapeDuration()) * 1000)));
            } else {
                helper.setText(R.id.tv_audio_time, FormatUtils.formatTime(0L));
            }
        } else {
            llVoice.setVisibility(View.GONE);
        }
        TextView audioTimeView = helper.getView(R.id.tv_audio_time);
        ImageView playVoiceIcon = helper.getView(R.id.iv_play_voice);
        ImageView audioNormalIcon = helper.getView(R.id.iv_audio_nomal);
        // The bound post's id is compared with playingZone's id. Rows whose audio is not
        // current always show the stopped icons.
        if (playingZone != null && TextUtils.equals(playingZone.getId(), item.getId())) {
            setVoiceIcons(playing, playVoiceIcon, audioNormalIcon);
        } else {
            setVoiceIcons(false, playVoiceIcon, audioNormalIcon);
        }
        // Guarded by RepeatCallGuard rather than ThrottledClickListener, so taps it flags as
        // repeats are dropped. getAdapterPosition is read when the tap happens, so the position
        // passed on is the row's current one.
        helper.getView(R.id.iv_play_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RepeatCallGuard.isRepeatedCallDefault()) {
                    playAudio(item, playVoiceIcon, audioNormalIcon, audioTimeView, helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.iv_more).setOnClickListener(v -> {
            onMoreClick(item, helper, v);
        });
        helper.getView(R.id.avatar).setOnClickListener(v -> {
            onAvatarClick(item, helper, v);
        });
    }

    private void onMoreClick(ZoneInfo item, BaseViewHolder helper, View v) {
        if (listener != null) {
            listener.onItemClick(item, helper.getView(R.id.iv_more), getData().indexOf(item));
        }
    }

    private void onAvatarClick(ZoneInfo item, BaseViewHolder helper, View v) {
        if (listener != null) {
            listener.onItemClick(item, helper.getView(R.id.avatar), getData().indexOf(item));
        }
    }


    /**
     * Handles three cases: no post started yet, a post other than playingZone, or the same post,
     * where the tap toggles. Example: a tap on A creates the player and plays A. A tap on B stops
     * A, refreshes A's row and plays B. Another tap on B while it plays stops it, and the next one
     * sets the source again and restarts it.
     */
    private void playAudio(ZoneInfo zoneInfo, ImageView playVoiceIcon, ImageView audioNormalIcon, TextView audioTimeView, int position) {
        // Cleared before any branch, so rows show stopped icons until onPrepared sets it again.
        playing = false;

        if (audioPlayManager == null) {
            createAudioPlayer(zoneInfo, playVoiceIcon, audioNormalIcon, audioTimeView, position);
        }

        // Taken only before any post has been played, because playingZone is set here and neither
        // this method nor release clears it.
        if (playingZone == null) {
            playingZone = zoneInfo;
            if (playingPosition != -1) {
                notifyItemChanged(playingPosition);
                notifyItemRangeChanged(0, getData().size());
            }
            playingPosition = position;
            audioPlayManager.setDataSource(zoneInfo.getTape());
            audioPlayManager.play();
        } else {
            // Posts are compared by id, so a new ZoneInfo object for the same post counts as the
            // same post.
            if (!TextUtils.equals(zoneInfo.getId(), playingZone.getId())) {
                playingZone = zoneInfo;
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlay();
                }
                // Refreshes the previous row so that convert switches its icons to stopped.
                notifyItemChanged(playingPosition);
                notifyItemRangeChanged(0, getData().size());
                playingPosition = position;
                audioPlayManager.setDataSource(zoneInfo.getTape());
                audioPlayManager.play();
            } else {
                playingZone = zoneInfo;
                playingPosition = position;
                // A second tap on the current post stops it if it is playing; otherwise it starts
                // from the beginning.
                if (audioPlayManager.isPlaying()) {
                    audioPlayManager.stopPlay();
                } else {
                    audioPlayManager.setDataSource(zoneInfo.getTape());
                    audioPlayManager.play();
                }
            }
        }
    }

    /**
     * Runs on every bind and gives the grid a new ZoneIMGAdapter and layout manager each time.
     * Columns by picture count: 1 gives a single-column list, 2 gives 2, 3 gives 3, 4 gives 2 (a 2
     * by 2 grid), and 5 or more gives 3.
     */
    private void setupPicList(BaseViewHolder helper, ZoneInfo item) {

        RecyclerView recyclerView = helper.getView(R.id.receiver);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(600);
        List<String> picUrls = new ArrayList<>();
        for (int i = 0; i < item.getMomentsPics().size(); i++) {
            // Adding to "" turns a null picture URL into the text "null" rather than a null entry.
            picUrls.add("" + item.getMomentsPics().get(i).getPic());
        }
        ZoneIMGAdapter IMGRecordAdapter = new ZoneIMGAdapter(R.layout.item_img_list, picUrls, context);
        // With no pictures, no layout manager is set, and the recycler keeps whatever it had
        // before.
        if (!ListUtils.isEmpty(picUrls)) {
            if (picUrls.size() == 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else if (picUrls.size() == 2) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            } else if (picUrls.size() == 3) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            } else if (picUrls.size() == 4) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            } else if (picUrls.size() >= 5) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            }
        }
        recyclerView.setAdapter(IMGRecordAdapter);
        IMGRecordAdapter.setListener(new ZoneIMGAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(int position) {

                // The photo list is rebuilt from picUrls when the tap happens. ShowPhotoActivity
                // receives it and the tapped index as the "photoList" and "position" extras.
                ArrayList<UserPhoto> list = new ArrayList<>();
                for (int i = 0; i < picUrls.size(); i++) {
                    UserPhoto photo = new UserPhoto();
                    photo.setPhotoUrl(picUrls.get(i));
                    list.add(photo);
                }
                Intent intent = new Intent(context, ShowPhotoActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("photoList", list);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Only the play button changes. The animated icon stays as it is until convert redraws the row
     * through setVoiceIcons.
     */
    private void showStopIcon(ImageView playVoiceIcon, ImageView audioNormalIcon) {
        playVoiceIcon.setImageResource(R.mipmap.ic_voice_zanting);

    }

    /**
     * When there is no player, the second icon shows the still image even if isplaying is true.
     */
    private void setVoiceIcons(boolean isplaying, ImageView playVoiceIcon, ImageView audioNormalIcon) {
        playVoiceIcon.setImageResource(isplaying ? R.mipmap.ic_voice_bofang : R.mipmap.ic_voice_zanting);
        if (isplaying) {
            ImageLoader.loadGifResource(context, R.mipmap.voice_dynamic, audioNormalIcon);
        } else {
            audioNormalIcon.setImageResource(R.mipmap.ic_voice_bai);
        }
        if (audioPlayManager == null) {
            audioNormalIcon.setImageResource(R.mipmap.ic_voice_bai);
        }
    }

    /**
     * Shows the playing button and loads the animated voice image into the second icon.
     */
    private void showPlayIcon(ImageView playVoiceIcon, ImageView audioNormalIcon) {
        playVoiceIcon.setImageResource(R.mipmap.ic_voice_bofang);
        ImageLoader.loadGifResource(context, R.mipmap.voice_dynamic, audioNormalIcon);
    }

    /**
     * Stops a post's audio, playing or still preparing, and drops the player, whose callbacks hold
     * the rows' views. A later play tap makes a new one.
     */
    public void release() {
        // After this, playingZone and playingPosition keep their values. The next play tap builds
        // a new player from the row that was tapped.
        if (audioPlayManager != null) {
            audioPlayManager.stopPlay();
            audioPlayManager = null;
        }
    }

    /**
     * Can be set or replaced at any time, because each tap reads the field when it fires.
     */
    public void setListener(OnZoneActionListener listener) {
        this.listener = listener;
    }
}
