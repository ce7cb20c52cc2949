/*
 * Binds the rows of a moment detail list. Each row is one of five kinds: the moment itself, a
 * section header, a comment, a topic card or an empty placeholder, and each kind has its own
 * registered layout. convert sends each row to one bind method. That method fills the views from
 * the row's ZoneInfo or CommentInto. It routes taps to a ZoneActionListener supplied by the host,
 * or opens the topic page or photo viewer itself. All rows share one AudioPlayManager for voice
 * clips, and the player's callbacks redraw only the icon views of the row that last started
 * playback.
 */
package com.minolin.live.ui.find.adapter;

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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.minolin.core.audio.AudioPlayManager;
import com.minolin.core.find.CommentInto;
import com.minolin.core.find.ZoneInfo;
import com.minolin.core.user.bean.UserPhoto;
import com.minolin.framework.util.util.DateUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.find.activity.HotTopicDetailsActivity;
import com.minolin.live.ui.find.activity.ZoneDetailsActivity;
import com.minolin.live.ui.home.view.CollapsibleTextView;
import com.minolin.live.ui.home.view.MedalView;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.RepeatCallGuard;

import java.util.ArrayList;
import java.util.List;

import com.minolin.framework.util.util.ScreenUtils;

public class ZoneDetailsAdapter extends BaseMultiItemQuickAdapter<ZoneDetailsActivity.ZoneDetailItem, BaseViewHolder> {

    /**
     * Receives row taps. Every tap handler checks it for null, so taps do nothing until
     * setListener has been called.
     */
    private ZoneActionListener listener;
    /**
     * Used to convert dp to pixels, load images, read colours and start activities. The topic page
     * and photo viewer are started from it directly.
     */
    private Context context;
    /**
     * Set to false by the completion, interrupt and error callbacks of the shared player.
     */
    private boolean playing;

    /**
     * Null until the first voice tap; togglePlay creates it then and reuses it for every later
     * row. updatePlayIcons treats null as idle and forces the static wave image.
     */
    private AudioPlayManager audioPlayer;
    /**
     * With playingWaveIcon, holds the icon views of the row whose clip was last started. The
     * player callbacks draw into these two fields rather than into the row that was just tapped.
     * Both stay null until the first play.
     */
    private ImageView playingPlayIcon;
    private ImageView playingWaveIcon;

    /**
     * The int position arguments come from getData().indexOf(item). They are therefore -1 when the
     * item is no longer in the adapter's list, and they reflect the list at tap time, not at bind
     * time.
     */
    public interface ZoneActionListener {
        void onAvatarClick(ZoneInfo item, View v, int pos);

        /**
         * Comment rows pass type 2 together with the comment author's nick and the comment id.
         */
        void onCommentClick(String nick, String commentId, int type);

        void onItemClick(CommentInto item, int pos);

        void onLikeClick(String momentId, String commentId, int currentPosition);

        void onMoreClick(CommentInto item, int pos);
    }

    public void setListener(ZoneActionListener listener) {
        this.listener = listener;
    }


    /**
     * Types 1 and 3 share one layout, so a comment row reuses the moment layout and
     * bindCommentItem restyles it with padding, background and label.
     */
    public ZoneDetailsAdapter(List<ZoneDetailsActivity.ZoneDetailItem> data, Context context) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_taotaofindzonelist_layout);
        addItemType(2, R.layout.item_home_live_room_hot);
        addItemType(3, R.layout.item_taotaofindzonelist_layout);
        addItemType(4, R.layout.item_hottopic_layout);
        addItemType(5, R.layout.item_nodata);

    }

    /**
     * Each known type goes to exactly one bind method. A type outside 1 to 5 binds nothing, and
     * its view keeps whatever it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZoneDetailsActivity.ZoneDetailItem item) {
        switch (item.getItemType()) {
            case 1:
                bindZoneItem(helper, item);
                break;
            case 2:
                bindTabItem(helper, item);
                break;
            case 3:
                bindCommentItem(helper, item);
                break;
            case 4:
                bindTopicItem(helper, item);
                break;
            case 5:
                bindEmptyItem(helper, item);
                break;
        }
    }


    /**
     * Draws the playing pair when isPlaying is true and the paused pair otherwise. The last check
     * resets the wave to the static image whenever no player has been created.
     */
    private void updatePlayIcons(boolean isPlaying, ImageView ivPlayVoice, ImageView ivAudioNomal) {
        ivPlayVoice.setImageResource(isPlaying ? R.mipmap.ic_voice_bofang : R.mipmap.ic_voice_zanting);
        if (isPlaying) {
            ImageLoader.loadGifResource(context, R.mipmap.voice_dynamic, ivAudioNomal);
        } else {
            ivAudioNomal.setImageResource(R.mipmap.ic_voice_bai);
        }
        if (audioPlayer == null) {
            ivAudioNomal.setImageResource(R.mipmap.ic_voice_bai);
        }
    }
    /**
     * Play button shows its playing image while the wave view loads the animated GIF resource.
     */
    private void showPlayingIcons(ImageView ivPlayVoice, ImageView ivAudioNomal) {
        ivPlayVoice.setImageResource(R.mipmap.ic_voice_bofang);
        ImageLoader.loadGifResource(context, R.mipmap.voice_dynamic, ivAudioNomal);
    }
    /**
     * Resets both views to the still images used when nothing is playing.
     */
    private void showPausedIcons(ImageView ivPlayVoice, ImageView ivAudioNomal) {
        ivPlayVoice.setImageResource(R.mipmap.ic_voice_zanting);
        ivAudioNomal.setImageResource(R.mipmap.ic_voice_bai);
    }

    /**
     * 初始化AudioPlayManager
     */
    private void createAudioPlayer(ZoneInfo item, ImageView iv_play_voice, ImageView iv_audio_nomal, TextView tv_audio_time, int position) {
        // Only item's tape is read here. The callbacks capture no row views and always use
        // playingPlayIcon and playingWaveIcon, so one listener serves whichever row played last.
        audioPlayer = new AudioPlayManager(context, item.getTape(), new OnPlayListener() {
            @Override
            public void onPrepared() {
                // The icons switch to playing only once the player reports it is prepared, not at
                // the moment of the tap.
                showPlayingIcons(playingPlayIcon, playingWaveIcon);
            }

            @Override
            public void onCompletion() {
                // Completion resets the row that started playback to the paused icons.
                playing = false;
                showPausedIcons(playingPlayIcon, playingWaveIcon);
            }

            @Override
            public void onInterrupt() {
                playing = false;
                // Icons follow the player's own isPlaying state, so if it still reports playing
                // after an interrupt, the playing icons remain.
                updatePlayIcons(audioPlayer.isPlaying(), playingPlayIcon, playingWaveIcon);
            }

            @Override
            public void onError(String s) {
                playing = false;
                // Handled the same way as an interrupt; the error text is not used.
                updatePlayIcons(audioPlayer.isPlaying(), playingPlayIcon, playingWaveIcon);
            }

            @Override
            public void onPlaying(long l) {

            }
        });
    }

    /**
     * 播放/停止
     */
    private void togglePlay(ZoneInfo item, ImageView iv_play_voice,
                                   ImageView iv_audio_nomal, TextView tv_audio_time, int position) {
        // The player is created once, on the first tap. Later taps on any row reuse it, swap the
        // data source and point its callbacks at the icon views of the row that starts playing.
        if (audioPlayer == null) {
            createAudioPlayer(item, iv_play_voice, iv_audio_nomal, tv_audio_time, position);
        }
        // A tap while anything is playing only stops playback, even when the tap comes from a
        // different row. Starting this row's clip then takes a second tap.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stopPlay();
        } else {
            // Before the icon fields are repointed, the previous row's icons go back to paused, so
            // two rows do not show playing at once. A repeat tap on the same row skips this reset.
            if (playingPlayIcon != null && playingPlayIcon != iv_play_voice) {
                showPausedIcons(playingPlayIcon, playingWaveIcon);
            }
            playingPlayIcon = iv_play_voice;
            playingWaveIcon = iv_audio_nomal;
            // Set on every start, so each row plays its own tape even though the constructor was
            // given the first tapped row's tape.
            audioPlayer.setDataSource(item.getTape());
            audioPlayer.play();
        }
    }

    /**
     * Sends the avatar view and the row's current index. The view argument is not read.
     */
    private void onAvatarClick(ZoneDetailsActivity.ZoneDetailItem item, BaseViewHolder helper, View view) {
        if (listener != null) {
            listener.onAvatarClick(item.getZoneInfo(), helper.getView(R.id.avatar), getData().indexOf(item));
        }
    }

    /**
     * Wired only when the moment has a non-null topic, which bindTopicItem checks before setting
     * the click.
     */
    private void openHotTopic(ZoneDetailsActivity.ZoneDetailItem item, View view) {
        HotTopicDetailsActivity.start(context, item.getZoneInfo().getTopic());
    }

    /**
     * Wired to the avatar of comment rows. It hands over the comment and its current list index.
     */
    private void onItemClick(ZoneDetailsActivity.ZoneDetailItem item, View view) {
        if (listener != null) {
            listener.onItemClick(item.getComment(), getData().indexOf(item));
        }
    }

    /**
     * Restyles the shared moment layout as a comment: inset padding, grey background, the reply
     * label, and the comment author's avatar, nick, gender and badges.
     */
    private void bindCommentItem(BaseViewHolder helper, ZoneDetailsActivity.ZoneDetailItem item) {
        // Padding of 15, 5, 15 and 10 dp for left, top, right and bottom, converted to pixels for
        // the current screen density. It is applied on every bind because the view may be
        // recycled.
        helper.getView(R.id.layout).setPadding(ScreenUtils.dip2px(context, 15f), ScreenUtils.dip2px(context, 5f), ScreenUtils.dip2px(context, 15f), ScreenUtils.dip2px(context, 10f));
        helper.getView(R.id.layout).setBackgroundResource(R.color.color_FFF9F9F9);
        ((TextView) helper.getView(R.id.tv_pinlun)).setText("回复");
        ((CollapsibleTextView) helper.getView(R.id.colltext)).showText(item.getComment().getContent(), null);
        // Avatar, nick and gender icon come from the comment author. Gender 1 shows the boy icon
        // and any other value shows the girl icon.
        ImageLoader.loadAvatar(context, item.getComment().getAvatar(), helper.getView(R.id.avatar));
        ((TextView) helper.getView(R.id.tv_nick)).setText(item.getComment().getNick());
        ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(item.getComment().getGender() == 1 ? R.mipmap.ic_boy : R
                .mipmap.ic_girl);
        // The star is shown only when isPrettyErbanNo() is true for the comment author.
        helper.getView(R.id.iv_star).setVisibility(item.getComment().isPrettyErbanNo() ? View.VISIBLE : View.GONE);

        // The medal is shown only when the medal name is non-empty. The picture URL alone does not
        // make it visible.
        if (!TextUtils.isEmpty(item.getComment().getCustomMedalName())) {
            helper.getView(R.id.medalview).setVisibility(View.VISIBLE);
            ((MedalView) helper.getView(R.id.medalview)).setImageUrl(item.getComment().getCustomMedalPicUrl());
            ((MedalView) helper.getView(R.id.medalview)).setTextCotent(item.getComment().getCustomMedalName());
        } else {
            helper.getView(R.id.medalview).setVisibility(View.GONE);
        }

        // When both badge URLs are empty, both views are hidden. Otherwise each badge is shown or
        // hidden on its own, and every branch sets visibility explicitly so a recycled view shows
        // nothing stale.
        if (TextUtils.isEmpty(item.getComment().getExperLevelPic()) && TextUtils.isEmpty(item.getComment().getCharmLevelPic())) {
            helper.getView(R.id.iv_exper_level).setVisibility(View.GONE);
            helper.getView(R.id.iv_charm_level).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.getComment().getExperLevelPic())) {
                ImageLoader.loadBitmapNoAnimate(context, item.getComment().getExperLevelPic(), helper.getView(R.id
                        .iv_exper_level));
                helper.getView(R.id.iv_exper_level).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_exper_level).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getComment().getCharmLevelPic())) {
                ImageLoader.loadBitmapNoAnimate(context, item.getComment().getCharmLevelPic(), helper.getView(R.id
                        .iv_charm_level));
                helper.getView(R.id.iv_charm_level).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_charm_level).setVisibility(View.GONE);
            }
        }

        // Comment types 1, 2 and 3 all hide the picture list. The block below then decides its
        // final visibility anyway.
        if (item.getComment().getType() == 1) {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        } else if (item.getComment().getType() == 2) {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        } else if (item.getComment().getType() == 3) {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        }

        // Final visibility follows the parent moment's pictures, not the comment's. A null
        // ZoneInfo or an empty or null picture list hides it.
        if (item.getZoneInfo() != null && item.getZoneInfo().getMomentsPics() != null && item.getZoneInfo().getMomentsPics().size() > 0) {
            helper.getView(R.id.receiver).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.getRelativeTime(context, item.getComment().getCreateTime(), true, false));
        ((TextView) helper.getView(R.id.tv_dianzan)).setText(String.valueOf(item.getComment().getLikeNum()));
        ((TextView) helper.getView(R.id.tv_dianzan)).setSelected(item.getComment().isLikeFlag());
        ((TextView) helper.getView(R.id.tv_dianzan)).setTextColor(item.getComment().isLikeFlag() ?
                context.getResources().getColor(R.color.color_FFEC98FC) : context.getResources().getColor(R.color
                .color_FF212121));
        // The go icon is always hidden on comment rows.
        helper.getView(R.id.iv_go).setVisibility(View.GONE);

        // The like tap sends the comment's moment id and comment id as strings, plus the row index
        // taken when the tap happens.
        helper.getView(R.id.tv_dianzan).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(String.valueOf(item.getComment().getMomentsId()), String.valueOf(item
                            .getComment().getId()), getData().indexOf(item));
                }
            }
        });

        // The reply tap passes the author's nick and the comment id with type 2.
        helper.getView(R.id.tv_pinlun).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(item.getComment().getNick(), String.valueOf(item.getComment().getId()), 2);
                }
            }
        });

        helper.getView(R.id.iv_more).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(item.getComment(), getData().indexOf(item));
                }
            }
        });

        // Tapping a comment's avatar reports an item click, not an avatar click.
        helper.getView(R.id.avatar).setOnClickListener(v -> onItemClick(item, v));
    }

    /**
     * Draws the topic card and hides the whole layout when the moment has no topic.
     * item.getZoneInfo() must not be null, because it is dereferenced before the topic check.
     */
    private void bindTopicItem(BaseViewHolder helper, ZoneDetailsActivity.ZoneDetailItem item) {
        helper.getView(R.id.layout).setPadding(ScreenUtils.dip2px(context, 15f), ScreenUtils.dip2px(context, 5f), ScreenUtils.dip2px(context, 15f), ScreenUtils.dip2px(context, 10f));
        if (item.getZoneInfo().getTopic() != null) {
            helper.getView(R.id.layout).setVisibility(View.VISIBLE);
            ImageLoader.loadAvatar(context, item.getZoneInfo().getTopic().getPic(), helper.getView(R.id.avatar));
            ((TextView) helper.getView(R.id.tv_topic)).setText(item.getZoneInfo().getTopic().getTitle());
            ((TextView) helper.getView(R.id.tv_hot)).setText(String.valueOf(item.getZoneInfo().getTopic().getExamine()));
            ((TextView) helper.getView(R.id.tv_content)).setText(item.getZoneInfo().getTopic().getLead());
            // Tapping the card opens the topic page.
            helper.getView(R.id.layout).setOnClickListener(v -> openHotTopic(item, v));
        } else {
            helper.getView(R.id.layout).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new ZoneIMGAdapter on every bind from the pic values of momentsPics. Callers must
     * make sure getMomentsPics() is non-null, because the loop reads its size.
     */
    private void bindPictures(BaseViewHolder helper, ZoneInfo info) {
        // The list's rows are laid out inside this row, and nested scrolling is turned off on it.
        RecyclerView recycler = helper.getView(R.id.receiver);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setItemViewCacheSize(600);

        List<String> pics = new ArrayList<>();
        for (int i = 0; i < info.getMomentsPics().size(); i++) {
            pics.add(info.getMomentsPics().get(i).getPic() + "");
        }
        ZoneIMGAdapter adapter = new ZoneIMGAdapter(R.layout.item_img_list, pics, context);
        // 设置layoutmanager
        if (!ListUtils.isEmpty(pics)) {
            // Column count depends on picture count. One picture uses a vertical list. Two or four
            // pictures use two columns, so four form a 2 by 2 grid. Three, or five and more, use
            // three columns, so seven pictures fill rows of 3, 3 and 1. With no pictures, no
            // layout manager is set here.
            if (pics.size() == 1) {
                recycler.setLayoutManager(new LinearLayoutManager(context));
            } else if (pics.size() == 2) {
                recycler.setLayoutManager(new GridLayoutManager(context, 2));
            } else if (pics.size() == 3) {
                recycler.setLayoutManager(new GridLayoutManager(context, 3));
            } else if (pics.size() == 4) {
                recycler.setLayoutManager(new GridLayoutManager(context, 2));
            } else if (pics.size() >= 5) {
                recycler.setLayoutManager(new GridLayoutManager(context, 3));
            }
        }
        recycler.setAdapter(adapter);
        // Tapping a picture wraps every URL in a UserPhoto and opens the viewer at the tapped
        // index, so the viewer can page through the whole set.
        adapter.setListener(new ZoneIMGAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(int position) {
                ArrayList<UserPhoto> photoList = new ArrayList<>();
                for (int i = 0; i < pics.size(); i++) {
                    UserPhoto p = new UserPhoto();
                    p.setPhotoUrl(pics.get(i));
                    photoList.add(p);
                }
                Intent intent = new Intent(context, ShowPhotoActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("photoList", photoList);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Placeholder row shown when there are no comments. It only sets its text.
     */
    private void bindEmptyItem(BaseViewHolder helper, ZoneDetailsActivity.ZoneDetailItem item) {
        ((TextView) helper.getView(R.id.tv)).setText("暂未有评论!");
    }

    /**
     * subType 1 gives the comments header and subType 2 the topic header. Any other subType keeps
     * the recycled icon and text, but the grey background is still applied.
     */
    private void bindTabItem(BaseViewHolder helper, ZoneDetailsActivity.ZoneDetailItem item) {
        if (item.getSubType() == 1) {
            ((ImageView) helper.getView(R.id.iv)).setImageResource(R.mipmap.ic_zonedetails_pinglun);
            ((TextView) helper.getView(R.id.tv)).setText("全部评论");
            helper.getView(R.id.iv_shopping).setVisibility(View.GONE);
        } else if (item.getSubType() == 2) {
            ((ImageView) helper.getView(R.id.iv)).setImageResource(R.mipmap.ic_huati_find);
            ((TextView) helper.getView(R.id.tv)).setText("查看话题");
            helper.getView(R.id.iv_shopping).setVisibility(View.GONE);
        }
        helper.getView(R.id.layout).setBackgroundResource(R.color.color_FFF9F9F9);
    }

    /**
     * Binds the main moment row: author details, badges, pictures, topic, counts and the voice
     * clip. It then hides the more, like and comment controls.
     */
    private void bindZoneItem(BaseViewHolder helper, ZoneDetailsActivity.ZoneDetailItem item) {
        helper.getView(R.id.layout).setPadding(ScreenUtils.dip2px(context, 15f), ScreenUtils.dip2px(context, 5f), ScreenUtils.dip2px(context, 15f), ScreenUtils.dip2px(context, 10f));
        ((CollapsibleTextView) helper.getView(R.id.colltext)).showContent("" + item.getZoneInfo().getContent(), null);
        // Author avatar, nick and gender come from the moment. Gender 1 shows the boy icon and any
        // other value shows the girl icon.
        ImageLoader.loadAvatar(context, item.getZoneInfo().getAvatar(), helper.getView(R.id.avatar));
        ((TextView) helper.getView(R.id.tv_nick)).setText(item.getZoneInfo().getNick());
        ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(item.getZoneInfo().getGender() == 1 ? R.mipmap.ic_boy : R
                .mipmap.ic_girl);
        // Shown only when isIsPrettyErbanNo() returns true.
        helper.getView(R.id.iv_star).setVisibility(item.getZoneInfo().isIsPrettyErbanNo() ? View.VISIBLE : View.GONE);

        // As for comments, the medal appears only when its name is non-empty.
        if (!TextUtils.isEmpty(item.getZoneInfo().getCustomMedalName())) {
            helper.getView(R.id.medalview).setVisibility(View.VISIBLE);
            ((MedalView) helper.getView(R.id.medalview)).setImageUrl(item.getZoneInfo().getCustomMedalPicUrl());
            ((MedalView) helper.getView(R.id.medalview)).setTextCotent(item.getZoneInfo().getCustomMedalName());
        } else {
            helper.getView(R.id.medalview).setVisibility(View.GONE);
        }

        // Both badges are hidden when both URLs are empty. Otherwise each badge with a URL is
        // loaded and made visible.
        if (TextUtils.isEmpty(item.getZoneInfo().getExperLevelPic()) && TextUtils.isEmpty(item.getZoneInfo().getCharmLevelPic())) {
            helper.getView(R.id.iv_exper_level).setVisibility(View.GONE);
            helper.getView(R.id.iv_charm_level).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.getZoneInfo().getExperLevelPic())) {
                ImageLoader.loadBitmapNoAnimate(context, item.getZoneInfo().getExperLevelPic(), helper.getView(R.id
                        .iv_exper_level));
                helper.getView(R.id.iv_exper_level).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getZoneInfo().getCharmLevelPic())) {
                ImageLoader.loadBitmapNoAnimate(context, item.getZoneInfo().getCharmLevelPic(), helper.getView(R.id
                        .iv_charm_level));
                helper.getView(R.id.iv_charm_level).setVisibility(View.VISIBLE);
            }
        }

        // Types 2 and 4 bind the picture list, and types 1 and 3 hide it. The next block then sets
        // the final visibility from the picture list alone, so a type 1 moment with pictures ends
        // up visible, though without a freshly bound adapter.
        if (item.getZoneInfo().getType() == 1) {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        } else if (item.getZoneInfo().getType() == 2) {
            helper.getView(R.id.receiver).setVisibility(View.VISIBLE);
            bindPictures(helper, item.getZoneInfo());
        } else if (item.getZoneInfo().getType() == 3) {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        } else if (item.getZoneInfo().getType() == 4) {
            helper.getView(R.id.receiver).setVisibility(View.VISIBLE);
            bindPictures(helper, item.getZoneInfo());
        }

        // This check overrides the type-based visibility set above.
        if (item.getZoneInfo().getMomentsPics() != null && item.getZoneInfo().getMomentsPics().size() > 0) {
            helper.getView(R.id.receiver).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.receiver).setVisibility(View.GONE);
        }

        // The topic label shows the topic title only when a topic exists.
        if (item.getZoneInfo().getTopic() != null) {
            helper.getView(R.id.tv_huati).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_huati)).setText(item.getZoneInfo().getTopic().getTitle());
        } else {
            helper.getView(R.id.tv_huati).setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.getRelativeTime(context, item.getZoneInfo().getCreateTime(), true, false));
        ((TextView) helper.getView(R.id.tv_dianzan)).setText(String.valueOf(item.getZoneInfo().getLikes()));
        ((TextView) helper.getView(R.id.tv_dianzan)).setSelected(item.getZoneInfo().isLikeFlag());
        ((TextView) helper.getView(R.id.tv_dianzan)).setTextColor(item.getZoneInfo().isLikeFlag() ? context
                .getResources().getColor(R.color.color_FFEC98FC) : context.getResources().getColor(R.color.color_FF212121));
        ((TextView) helper.getView(R.id.tv_pinlun)).setText(String.valueOf(item.getZoneInfo().getComments()));
        // The go icon appears only when the moment carries a RoomUserinDTO.
        helper.getView(R.id.iv_go).setVisibility(item.getZoneInfo().getRoomUserinDTO() != null ? View.VISIBLE : View.GONE);

        // Taps on the like text, the go icon and the topic label all call onAvatarClick with the
        // tapped view, so the host tells them apart by that view.
        helper.getView(R.id.tv_dianzan).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(item.getZoneInfo(), helper.getView(R.id.tv_dianzan), getData().indexOf(item));
                }
            }
        });

        helper.getView(R.id.iv_go).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(item.getZoneInfo(), helper.getView(R.id.iv_go), getData().indexOf(item));
                }
            }
        });

        helper.getView(R.id.tv_huati).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(item.getZoneInfo(), helper.getView(R.id.tv_huati), getData().indexOf(item));
                }
            }
        });

        // The avatar tap passes the avatar view and the row's current index.
        helper.getView(R.id.avatar).setOnClickListener(v -> onAvatarClick(item, helper, v));

        /** 语音时长以及语音播放 **/
        LinearLayout ll_voice = helper.getView(R.id.ll_voice);
        // The voice strip is shown only for a non-empty tape. The duration string is parsed as
        // seconds and multiplied by 1000 for formatTime, so "12" becomes 12000. An empty duration
        // shows formatTime(0), and a non-numeric one makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(item.getZoneInfo().getTape())) {
            ll_voice.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getZoneInfo().getTapeDuration())) {
                helper.setText(R.id.tv_audio_time, FormatUtils.formatTime(Long.valueOf(Long.valueOf(item.getZoneInfo().getTapeDuration()) * 1000)));
            } else {
                helper.setText(R.id.tv_audio_time, FormatUtils.formatTime(Long.valueOf(0)));
            }
        } else {
            ll_voice.setVisibility(View.GONE);
        }
        // Views are looked up once per bind and captured by the click handler, so the handler acts
        // on this holder's views.
        TextView tv_audio_time = helper.getView(R.id.tv_audio_time);
        ImageView iv_play_voice = helper.getView(R.id.iv_play_voice);
        ImageView iv_audio_nomal = helper.getView(R.id.iv_audio_nomal);
        // The play click is bound even when the voice strip is hidden.
        helper.getView(R.id.iv_play_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is dropped whenever RepeatCallGuard.isRepeatedCallDefault() returns
                // true.
                if (RepeatCallGuard.isRepeatedCallDefault()) {
                    return;
                }

                // getAdapterPosition is read at tap time, not bind time. togglePlay passes it on
                // to createAudioPlayer, which does not read it.
                togglePlay(item.getZoneInfo(), iv_play_voice, iv_audio_nomal, tv_audio_time, helper.getAdapterPosition());
            }
        });

        //隐藏功能
        helper.getView(R.id.iv_more).setVisibility(View.GONE);
        // The like and comment controls are hidden after their listeners were set, so those
        // listeners fire only if these views become visible again.
        helper.getView(R.id.tv_dianzan).setVisibility(View.GONE);
        helper.getView(R.id.tv_pinlun).setVisibility(View.GONE);
    }
}
