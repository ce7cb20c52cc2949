// UIKit fork (written from its callers): the adapter of a chat's message list; each message gets the row
// (MsgViewHolderBase) registered in NimUIKit for its kind of attachment.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each row class into a view-type number in the order the classes are first seen: a text row
 * met first gets 0, an image row next gets 1, and a later text row gets 0 again.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.RowHolder> {
    static class RowHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase row;

        RowHolder(MsgViewHolderBase row, ViewGroup parent) {
            // The row builds its own item view from the parent, and the super call must come
            // first, so that view is made before the row is kept.
            super(row.createRow(parent));
            this.row = row;
        }
    }

    private final List<IMMessage> data;
    /**
     * This list only grows, so a number once handed out keeps naming the same class.
     */
    private final List<Class<? extends MsgViewHolderBase>> rowTypes = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data) {
        this.data = data;
    }

    public List<IMMessage> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = NimUIKit.getMsgItemViewHolder(data.get(position));
        // indexOf compares the class objects with equals, so each row class gets one entry however
        // many messages use it.
        int index = rowTypes.indexOf(type);
        if (index < 0) {
            rowTypes.add(type);
            index = rowTypes.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // RecyclerView asks for a view type before creating a holder, so the viewType index is
            // already in rowTypes here. The row class needs a public constructor that takes this
            // adapter; without one the reflective call fails and surfaces as an
            // IllegalStateException.
            MsgViewHolderBase row = rowTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new RowHolder(row, parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make row " + rowTypes.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // A reused holder can be bound to any message whose row class matches.
        holder.row.bind(data.get(position));
    }
}
