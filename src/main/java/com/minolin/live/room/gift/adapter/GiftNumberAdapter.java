/*
 * Lists draw-count options for a gift number picker as a ListView-style adapter backed by a list
 * of DrawConfListBean entries. getView reuses recycled rows through a view holder kept in the
 * row's tag and shows each entry's draw count. updateData swaps the list and the flag in place.
 */
package com.minolin.live.room.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minolin.core.draw.DrawInfo;
import com.minolin.live.R;

import java.util.List;

public class GiftNumberAdapter extends BaseAdapter {

    private Context context;
    private boolean showDrawType;
    /**
     * A raw list, cast to DrawConfListBean on every read, so any other element type fails at bind
     * time with ClassCastException.
     */
    private List drawConfList;

    public GiftNumberAdapter(Context context, boolean showDrawType, List<DrawInfo.DrawConfListBean> drawConfList) {
        this.context = context;
        this.showDrawType = showDrawType;
        this.drawConfList = drawConfList;
    }

    /**
     * Replaces the fields without calling notifyDataSetChanged, so rows already on screen keep
     * their old content until the list view is refreshed.
     */
    public void updateData(boolean showDrawType, List drawConfList){
            this.showDrawType = showDrawType;
            this.drawConfList = drawConfList;
    }

    @Override
    public int getCount() {
        // drawConfList must be non-null before the adapter is attached, since its size is read
        // directly here.
        return drawConfList.size();
    }

    @Override
    public Object getItem(int position) {
        return drawConfList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever updateData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        GiftNumberViewHolder holder;

        // A row is inflated only when nothing can be recycled, and the holder stored as its tag
        // saves repeated findViewById calls on reuse.
        if (convertView == null) {
            holder = new GiftNumberViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_number_new_item, null);
            holder.countView = convertView.findViewById(R.id.tv);
            holder.typeView = convertView.findViewById(R.id.tv_con);
            convertView.setTag(holder);
        } else {
            holder = (GiftNumberViewHolder) convertView.getTag();
        }

        if(showDrawType){
            holder.countView.setText(((DrawInfo.DrawConfListBean) drawConfList.get(position)).getDrawCount());
            holder.typeView.setText(((DrawInfo.DrawConfListBean) drawConfList.get(position)).getDrawType());
            holder.typeView.setVisibility(View.GONE);
        }else{
            holder.countView.setText(((DrawInfo.DrawConfListBean) drawConfList.get(position)).getDrawCount());
            holder.typeView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class GiftNumberViewHolder{
        TextView countView;
        TextView typeView;
    }
}
