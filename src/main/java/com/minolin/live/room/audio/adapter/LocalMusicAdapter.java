/*
 * Shows a list of MusicInfo tracks with name, artists and length, and gives each row an add/ok
 * pair that follows the track's select flag. Both buttons carry their track as the view tag and
 * call onClick, which flips the flag, redraws all rows and then forwards the view to the outside
 * listener. Selection lives on the track objects themselves, so getMusicList returns the same
 * items with their current flags.
 */
package com.minolin.live.room.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.minolin.core.player.bean.MusicInfo;
import com.minolin.live.R;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalMusicViewHolder> implements View.OnClickListener {
    /**
     * Items are cast to MusicInfo on bind; a null list counts as empty.
     */
    private List musicList;

    private Context context;

    private View.OnClickListener itemClickListener;

    public LocalMusicAdapter(Context context) {
        this.context = context;
    }

    public List getMusicList() {
        return musicList;
    }

    static class LocalMusicViewHolder extends RecyclerView.ViewHolder {

        ImageView okButton;

        ImageView addButton;

        TextView musicName;

        TextView artistName;

        TextView duration;

        public LocalMusicViewHolder(View itemView) {
            super(itemView);

            okButton = itemView.findViewById(R.id.ok_btn);
            addButton = itemView.findViewById(R.id.add_btn);
            musicName = itemView.findViewById(R.id.music_name);
            artistName = itemView.findViewById(R.id.artist_name);
            duration = itemView.findViewById(R.id.duration);
        }
    }

    @Override
    public void onBindViewHolder(LocalMusicViewHolder holder, int position) {
        MusicInfo musicInfo = (MusicInfo) musicList.get(position);

        holder.musicName.setText(musicInfo.getSongName());
        // Milliseconds become whole seconds before formatting; the integer division truncates, so
        // 62999 ms gives 62 s.
        holder.duration.setText(TimeUtil.secToTimeMinute((int) (musicInfo.getDuration() / 1000)));
        if (musicInfo.getArtistNames() != null && musicInfo.getArtistNames().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < musicInfo.getArtistNames().size(); i++) {
                buffer.append(musicInfo.getArtistNames().get(i));
                buffer.append(",");
            }

            // Removes the comma appended after the last name; this branch runs only with at least
            // one name, so the buffer is never empty here.
            buffer.deleteCharAt(buffer.length() - 1);
            holder.artistName.setText(buffer.toString());
        } else {
            holder.artistName.setText("");
        }

        // Exactly one of add and ok is visible: ok for a selected track, add otherwise.
        if (musicInfo.isSelect()) {
            holder.addButton.setVisibility(View.GONE);
            holder.okButton.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.okButton.setVisibility(View.GONE);
        }

        // Set on each bind because holders are recycled, and onClick depends on the tag matching
        // the row's current track.
        holder.addButton.setTag(musicInfo);
        holder.addButton.setOnClickListener(this);

        holder.okButton.setTag(musicInfo);
        holder.okButton.setOnClickListener(this);
    }

    @Override
    public LocalMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.list_item_local_music, parent, false);
        return new LocalMusicViewHolder(contactView);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the reference without notifying, so rows update on the next redraw.
     */
    public void setMusicList(List musicList) {
        this.musicList = musicList;
    }

    @Override
    public int getItemCount() {
        if (musicList == null) {
            return 0;
        }

        return musicList.size();
    }

    @Override
    public void onClick(View v) {
        MusicInfo info = (MusicInfo) v.getTag();
        info.setSelect(!info.isSelect());

        // The whole list is redrawn so the clicked row swaps its add/ok icons; the listener runs
        // afterwards and sees the flipped flag.
        notifyDataSetChanged();

        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }
}
