/*
 * Holds its own copy of the users and serves one TextView per user, showing the nickname.
 */
package com.minolin.live.ui.me.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minolin.core.user.bean.SimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-charge page's ticker of users who recently got the prize: one line per user, flipped
 * through by VerticalScrollLayout.
 */
public class RecentPrizeAdapter extends BaseAdapter {
    private final List<SimpleUserInfo> list = new ArrayList<>();

    /**
     * Replaces the contents rather than the list object, so the adapter's reference never changes,
     * then tells observers to redraw.
     */
    public void setList(List<SimpleUserInfo> users) {
        list.clear();
        list.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SimpleUserInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The user's uid serves as the row id.
        return list.get(position).getUid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other or missing view is replaced by a new TextView.
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        line.setText(getItem(position).getNick());
        return line;
    }
}
