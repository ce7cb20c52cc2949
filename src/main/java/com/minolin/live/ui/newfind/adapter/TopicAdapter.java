/*
 * Supplies the rows of a ListView-style list from a list of TopicsBean, held by reference and
 * never copied. Each row is inflated once from item_find_topic and reused. Every time a row is
 * shown, its picture is loaded through ImageLoader and its title and moment count are rewritten.
 */
package com.minolin.live.ui.newfind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.find.TopicsBean;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * Rows of the find page's hot topics: the topic's picture, title and number of moments.
 */
public class TopicAdapter extends BaseAdapter {

    private final List<TopicsBean> topics;
    private final Context context;

    public TopicAdapter(List<TopicsBean> topics, Context context) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the right layout and is only refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_topic, parent, false);
        }
        TopicsBean topic = topics.get(position);
        // The views are looked up on every bind because the row keeps no holder. The moment count
        // goes through String.valueOf because TextView.setText(int) would read the int as a string
        // resource id.
        ImageLoader.loadImage(context, topic.getPic(), (ImageView) convertView.findViewById(R.id.avatar));
        ((TextView) convertView.findViewById(R.id.tv_topic)).setText(topic.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_hot)).setText(String.valueOf(topic.getMomentsNum()));
        return convertView;
    }
}
