/*
 * A RecyclerView adapter for room mic seats whose item count, view types and layout manager follow
 * four values: theme, mic count, PK status and PK team size. Those values come from the room info
 * when the adapter is attached and are replaced by update(), which recomputes the span count,
 * chooses the layout manager and refreshes every item. The layout is either a grid or an
 * XmlLayoutManager built from a layout resource for that theme or PK mode. The view type picks
 * both the item layout and the holder class, and onBindViewHolder fetches seat data by mapping the
 * adapter position to a mic position. Item ids are the positions themselves.
 */
package com.minolin.live.room.module.roomMicroModule.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.live.R;
import com.minolin.live.room.avroom.holder.RoomMicViewHolder;
import com.minolin.live.room.avroom.other.MicActionListener;

import java.util.Collections;
import java.util.List;

public class MicroSeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected MicActionListener listener;
    protected boolean editable;
    /**
     * These defaults are used only until the room info or update() supplies real values.
     */
    protected int micCount = 9;
    protected int spanCount;
    protected int themeId = 1;
    protected int pkTeamSize = -1;
    protected int pkStatus = 0;
    /**
     * -1 means the grid is in use. Any other value is the layout resource currently behind
     * XmlLayoutManager, and it is kept so the same layout is not inflated again.
     */
    protected int layoutResId = -1;
    protected RecyclerView recyclerView;

    public MicroSeatAdapter(Context context, int spanCount) {
        this.spanCount = spanCount;
        this.context = context;
        setHasStableIds(true);
    }

    public MicActionListener getListener() {
        return listener;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public int getPkTeamSize() {
        return pkTeamSize;
    }

    public long getThemeId() {
        return themeId;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Reuses an existing GridLayoutManager and creates one only when another type is installed.
     * With 9 mics the view type 1 item, position 0 in the default theme, spans a full row. For
     * example, with 4 spans item 0 fills the first row and the other 8 form two rows of 4.
     */
    protected void applySpanLayout() {
        recyclerView.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            recyclerView.setLayoutManager(layoutManager = new GridLayoutManager(context, spanCount));
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
        gridLayoutManager.setSpanCount(spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads micCount and spanCount each time layout runs, so values changed
                // later by update() take effect.
                if (micCount == 9 && getItemViewType(position) == 1) {
                    return spanCount;
                }
                return 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no PK the count is the mic count, cross PK (status 2) is always 10 items, and
        // otherwise it is 2 * team size + 1. For example, team size 4 gives 9 items, and the last
        // one (type 5) is bound as a host seat.
        if (pkStatus == 0) {
            return micCount;
        }
        if (pkStatus == 2) {
            return 10;
        }
        return 2 * pkTeamSize + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // In themes 2, 3, 4 and 6 the first item is type 100 and the rest are 70. Theme 5 uses 110
        // for every item with 2 mics and 70 otherwise. The default theme uses 60 for every item
        // with 30 mics, otherwise 1 for the first item and 0 for the rest.
        if (pkStatus == 0) {
            switch (themeId) {
                case 2: // music
                case 3: // birthday
                case 4: // poetry
                case 6: // boss
                    return position == 0 ? 100 : 70;
                case 5: // cp
                    return micCount == 2 ? 110 : 70;
                case 1: // default
                    return micCount == 30 ? 60 : position == 0 ? 1 : 0;
            }
            return position == 0 ? 1 : 0;
        }
        if (pkStatus == 2) {
            // Cross PK: position 4 is type 6 (host holder), 5 to 8 are type 9 and 9 is type 7
            // (both lock holders), and positions 0 to 3 are type 8 (PK value holder).
            switch (position) {
                case 4: return 6;
                case 5:
                case 6:
                case 7:
                case 8:
                    return 9;
                case 9: return 7;
            }
            return 8;
        }
        // Team PK: the last position, 2 * team size, is type 5, a host holder. Every other
        // position uses 4, 3 or 2 for team sizes 1, 2 and 4; any other size gets 2.
        switch (pkTeamSize) {
            case 1: return position == 2 ? 5 : 4;
            case 2: return position == 4 ? 5 : 3;
            case 4: return position == 8 ? 5 : 2;
        }
        return 2;
    }

    protected void updateLayout() {
        if (recyclerView == null) {
            return;
        }
        // 0 means no themed or PK layout matched. For example, the music theme with 8 mics ends
        // here and falls back to the grid.
        int newLayoutResId = 0;
        if (pkStatus == 0) {
            switch (themeId) {
                case 2: // music
                    if (micCount == 6) {
                        newLayoutResId = R.layout.layout_micro_music_6;
                    } else if (micCount == 11) {
                        newLayoutResId = R.layout.layout_micro_music_11;
                    }
                    break;
                case 3: // birthday
                    if (micCount == 5) {
                        newLayoutResId = R.layout.layout_micro_birthday_5;
                    } else if (micCount == 11) {
                        newLayoutResId = R.layout.layout_micro_birthday_11;
                    } else if (micCount == 15) {
                        newLayoutResId = R.layout.layout_micro_birthday_15;
                    }
                    break;
                case 4: // poetry
                    if (micCount == 5) {
                        newLayoutResId = R.layout.layout_micro_poetry_5;
                    } else if (micCount == 10) {
                        newLayoutResId = R.layout.layout_micro_poetry_10;
                    }
                    break;
                case 5: // cp
                    if (micCount == 2) {
                        newLayoutResId = R.layout.layout_micro_cp_2;
                    } else if (micCount == 8) {
                        newLayoutResId = R.layout.layout_micro_cp_8;
                    } else if (micCount == 14) {
                        newLayoutResId = R.layout.layout_micro_cp_14;
                    }
                    break;
                case 6: // boss
                    if (micCount == 6) {
                        newLayoutResId = R.layout.layout_micro_boss_6;
                    } else if (micCount == 11) {
                        newLayoutResId = R.layout.layout_micro_boss_11;
                    }
                    break;
                default: // default theme
                    if (themeId <= 1) {
                        applySpanLayout();
                    }
                    break;
            }
        } else if (pkStatus == 2) {
            newLayoutResId = R.layout.layout_micro_pk_cross;
        } else if (pkStatus == 1) {
            if (pkTeamSize == 4) {
                newLayoutResId = R.layout.layout_micro_pk_9;
            } else if (pkTeamSize == 2) {
                newLayoutResId = R.layout.layout_micro_pk_5;
            } else if (pkTeamSize == 1) {
                newLayoutResId = R.layout.layout_micro_pk_3;
            }
        }
        if (newLayoutResId == 0) {
            layoutResId = -1;
            applySpanLayout();
            return;
        } else if (layoutResId == newLayoutResId) {
            return;
        }
        layoutResId = newLayoutResId;
        // Padding is removed because the slot positions come from the layout measured at full
        // screen width.
        recyclerView.setPadding(0, 0, 0, 0);

        // Inflated without a parent and never added to the screen; it is used only to measure
        // where each slot sits.
        ViewGroup host = (ViewGroup) LayoutInflater.from(context).inflate(newLayoutResId, null);
        // LayoutManager that takes the item positions from the inflated layout
        XmlLayoutManager lm = new XmlLayoutManager(host);
        recyclerView.setLayoutManager(lm);
    }

    public void update(long themeId, int micCount, int pkStatus, int pkTeamSize) {
        this.pkStatus = pkStatus;
        this.pkTeamSize = pkTeamSize;
        this.micCount = micCount;
        this.themeId = (int)themeId;
        // 10, 15 or 20 mics use 5 columns, 30 use 6, and any other count uses 4.
        if (micCount == 10 || micCount == 15 || micCount == 20) {
            this.spanCount = 5;
        } else if (micCount == 30) {
            this.spanCount = 6;
        } else {
            this.spanCount = 4;
        }
        // The layout manager is settled before the refresh, so the rebind uses the new count and
        // view types.
        updateLayout();
        notifyDataSetChanged();
    }

    public void setListener(MicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Until this point recyclerView is null and updateLayout returns early. The room info
        // values replace the defaults here; without room info the defaults are kept.
        this.recyclerView = recyclerView;
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            themeId = roomInfo.getThemeId();
            micCount = roomInfo.getMicNum();
            pkStatus = roomInfo.getPkStatus();
            pkTeamSize = roomInfo.getPkTeamSize();
        }
        updateLayout();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The adapter position is mapped to a mic position by AvRoomDataManager, but bindSeat
        // receives position - 1, so the first item is bound as -1.
        RoomQueueInfo queueInfo = AvRoomDataManager.get()
            .getRoomQueueMemberInfoByMicPosition(AvRoomDataManager.getMicPositionByMicroViewPosition(position));
        RoomMicViewHolder rmvh = (RoomMicViewHolder)holder;
        // A new forwarding listener is made on every bind. It reads the adapter's listener at
        // click time, so a later setListener still applies and a null listener is ignored.
        rmvh.setListener(new MicActionListener() {
            @Override public void onMicClick(int micPosition, IMChatRoomMember member) {
                if (listener != null) listener.onMicClick(micPosition, member); }
            @Override public void onMicLongPress(int micPosition) {
                if (listener != null) listener.onMicLongPress(micPosition); }
            @Override public void onMicLockClick(int micPosition) {
                if (listener != null) listener.onMicLockClick(micPosition); }
            @Override public void onMicAvatarClick(int micPosition) {
                if (listener != null) listener.onMicAvatarClick(micPosition); }
            @Override public void onUserCharmClick(long uid) {
                if (listener != null) listener.onUserCharmClick(uid); }
            });
        if (holder instanceof PkValueMicHolder) {
            ((PkValueMicHolder)holder).setPosition(pkTeamSize);
        }
        // The editable flag is passed in bindSeat's isHost parameter.
        rmvh.bindSeat(queueInfo, position - 1, editable, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This local variable hides the layoutResId field; it only chooses the item layout.
        int layoutResId;
        switch (viewType) {
        case 2:
        case 8:
        case 9:
            layoutResId = R.layout.item_pk_mic_width_65;
            break;
        case 3:
            layoutResId = R.layout.item_pk_mic_width_81;
            break;
        case 4:
            layoutResId = R.layout.item_pk_mic_width_100;
            break;
        case 5:
        case 6:
        case 7:
            layoutResId = R.layout.item_pk_mic_width_host;
            break;
        case 60:
            layoutResId = R.layout.item_audio_room_small;
            break;
        case 70:
            layoutResId = R.layout.item_audio_room_mic_width_70;
            break;
        case 100:
            layoutResId = R.layout.item_audio_room_mic_width_100;
            break;
        case 110:
            layoutResId = R.layout.item_audio_room_mic_width_110;
            break;
        default:
            layoutResId = R.layout.item_audio_room_guest;
        }

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        RecyclerView.ViewHolder holder;
        // Types 2, 3, 4 and 8 get PK value holders, 5 and 6 get host holders, and 7 and 9 get lock
        // holders. Every other type, including 0, 1, 60, 70, 100 and 110, gets a charm seat
        // holder.
        switch (viewType) {
        case 2:
        case 3:
        case 4:
        case 8:
            holder = new PkValueMicHolder(context, view);
            break;
        case 5:
        case 6:
            holder = new HostSeatViewHolder(context, view);
            break;
        case 7:
        case 9:
            holder = new LockSeatViewHolder(context, view);
            break;
        default:
            holder = new CharmSeatViewHolder(context, view);
            break;
        }
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof RoomMicViewHolder) {
            ((RoomMicViewHolder)holder).clearSeat();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // A bind without payloads goes through the payload variant with an empty list.
        onBindViewHolder(holder, pos, Collections.EMPTY_LIST);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, which matches setHasStableIds(true) in the
        // constructor.
        return position;
    }
}
