/*
 * Binds each track of a playlist to a row that shows its name, artists and length, and highlights
 * the track that the player core reports as current. In edit mode the row shows add/ok toggles
 * instead of the delete button. Row buttons carry their track as the view tag. The add and ok
 * buttons call onClick, which flips the track's select flag, redraws every row and then passes the
 * view to the outside listener. The delete button opens a confirm dialog that hands the track to
 * DeleteMusicCallback, and tapping the row plays the track.
 */
package com.minolin.live.room.audio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.player.bean.LocalMusicInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.utils.StringResUtil;

import java.util.List;

public class AddMusicListAdapter extends RecyclerView.Adapter<AddMusicListAdapter.AddMusicViewHolder> implements View.OnClickListener {
    /**
     * Raw list whose items are cast to LocalMusicInfo on bind; a null list counts as empty in
     * getItemCount.
     */
    private List musicList;

    private final Context context;

    /**
     * When true, rows show the add/ok selection toggles instead of delete; it changes only through
     * setEditMode, which redraws all rows.
     */
    private boolean editMode = false;

    private View.OnClickListener itemClickListener;

    public AddMusicListAdapter(Context context) {
        this.context = context;
    }

    public List getMusicList() {
        return musicList;
    }

    static class AddMusicViewHolder extends RecyclerView.ViewHolder {

        ImageView okButton;

        ImageView addButton;

        RelativeLayout container;

        ImageView deleteButton;

        TextView musicName;

        TextView artistName;

        TextView duration;

        public AddMusicViewHolder(View itemView) {
            super(itemView);

            okButton = itemView.findViewById(R.id.ok_btn);
            addButton = itemView.findViewById(R.id.add_btn);
            container = itemView.findViewById(R.id.container);
            deleteButton = itemView.findViewById(R.id.delete_btn);
            musicName = itemView.findViewById(R.id.music_name);
            artistName = itemView.findViewById(R.id.artist_name);
            duration = itemView.findViewById(R.id.duration);
        }
    }

    @Override
    public void onBindViewHolder(AddMusicViewHolder holder, int position) {
        try {
            // The whole bind sits in one try, so any exception, such as a failed cast, stops this
            // row's binding part way through and only prints the stack trace.
            LocalMusicInfo musicInfo = (LocalMusicInfo) musicList.get(position);
            LocalMusicInfo currentMusicInfo = CoreDispatcher.getCore(IPlayerCore.class).getCurrent();
            holder.musicName.setText(musicInfo.getSongName());
            // Tracks are compared by localId, so a different object for the same track still gets
            // the highlight color; with no current track every row gets the plain color.
            if (currentMusicInfo != null && currentMusicInfo.getLocalId() == musicInfo.getLocalId()) {
                holder.musicName.setTextColor(Color.parseColor("#FFDE00"));
            } else {
                holder.musicName.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // Duration is in milliseconds and integer division gives whole seconds, e.g. 185400 ms
            // becomes 185 s before formatting.
            holder.duration.setText(TimeUtil.secToTimeMinute((int) (musicInfo.getDuration() / 1000)));
            if (musicInfo.getArtistNames() != null && musicInfo.getArtistNames().size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < musicInfo.getArtistNames().size(); i++) {
                    buffer.append(musicInfo.getArtistNames().get(i));
                    buffer.append(",");
                }

                // Every name is followed by a comma, so the last character is always a trailing
                // comma and is dropped: names A and B build "A,B," and show "A,B".
                buffer.deleteCharAt(buffer.length() - 1);
                holder.artistName.setText(buffer.toString());
            } else {
                holder.artistName.setText("");
            }

            // In edit mode exactly one of add/ok is visible, following isSelect; outside edit mode
            // both are hidden and only delete shows.
            if (editMode) {
                if (musicInfo.isSelect()) {
                    holder.addButton.setVisibility(View.GONE);
                    holder.okButton.setVisibility(View.VISIBLE);
                } else {
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.okButton.setVisibility(View.GONE);
                }

                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);

                holder.okButton.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.GONE);
            }

            // The tag is the only link from a clicked button back to its track, and onClick reads
            // it, so it must be set on every bind because holders are reused.
            holder.addButton.setTag(musicInfo);
            holder.addButton.setOnClickListener(this);

            holder.okButton.setTag(musicInfo);
            holder.okButton.setOnClickListener(this);

            holder.deleteButton.setTag(musicInfo);
            holder.deleteButton.setOnClickListener(v -> showDeleteDialog(musicInfo, v));

            holder.container.setOnClickListener(v -> {
                //播放
                try {
                    LocalMusicInfo temp = CoreDispatcher.getCore(IPlayerCore.class).getCurrent();
                    // Starting a different track first resets the stored position to 0; tapping
                    // the track that is already current keeps its position, so play continues from
                    // there.
                    if (temp == null || temp.getLocalId() != musicInfo.getLocalId()) {
                        CoreDispatcher.getCore(IPlayerCore.class).setCurrentPos(0);
                    }

                    CoreDispatcher.getCore(IPlayerCore.class).play(musicInfo);
                } catch (Exception e) {
                    LogUtil2.error("AddMusicListAdapter", e.getMessage());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDeleteDialog(LocalMusicInfo localMusicInfo, View view) {
        CommonDialog dialog = new CommonDialog(context);
        // The count argument is always "1" because this dialog deletes only this row's track.
        dialog.show(context.getString(R.string.tips),
            StringResUtil.getFormattedString(R.string.delete_music_list_tip, "1"),
            new DeleteMusicCallback(this, localMusicInfo));
    }

    @Override
    public AddMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.list_item_add_music, parent, false);
        AddMusicViewHolder viewHolder = new AddMusicViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        if (musicList == null) {
            return 0;
        }

        return musicList.size();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the reference only and does not notify, so the rows change on the next redraw, such
     * as one from setEditMode or onClick.
     */
    public void setMusicList(List musicList) {
        this.musicList = musicList;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the add and ok buttons use this listener, and both carry a LocalMusicInfo tag set
        // in onBindViewHolder.
        LocalMusicInfo info = (LocalMusicInfo) v.getTag();
        info.setSelect(!info.isSelect());

        // A full redraw refreshes the toggled row's add/ok visibility; the outside listener runs
        // after the flag has changed, so it reads the new state from the tag.
        notifyDataSetChanged();

        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }
}
