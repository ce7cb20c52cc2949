/*
 * Shows a horizontal row of recommendation labels. setData copies the given list into the view's
 * own guides list and refreshes the private GuideAdapter. The adapter colours and titles each item
 * from its bean. A tap on an item's title reports the view, the bean and the adapter position to
 * the OnGuideClickListener, if one is set.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.DrawableTextView;
import com.minolin.core.bean.RecommendWorldsInfo;
import com.minolin.live.R;

import java.util.ArrayList;
import java.util.List;

public class MessageGuideView extends LinearLayout {
    private Context context;

    private RecyclerView recyclerView;

    private GuideAdapter guideAdapter;

    /**
     * Owned by this view and never replaced; setData copies into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<RecommendWorldsInfo.RecommendWorldsBean> guides;

    private OnGuideClickListener clickListener;

    public MessageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        guides = new ArrayList<>();
        // The RecyclerView is built in code, scrolls horizontally and is this layout's only child.
        recyclerView = new RecyclerView(this.context);
        FrameLayout.LayoutParams recyclerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(recyclerLayoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addView(recyclerView);
        guideAdapter = new GuideAdapter();
        recyclerView.setAdapter(guideAdapter);
        guideAdapter.notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current items but still refreshes; an empty list clears them.
     */
    public void setData(List<RecommendWorldsInfo.RecommendWorldsBean> guides) {
        if (guides != null) {
            this.guides.clear();
            this.guides.addAll(guides);
        }

        guideAdapter.notifyDataSetChanged();
    }

    public void setMGuideClickListener(OnGuideClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnGuideClickListener {
        void onItemClick(View view, RecommendWorldsInfo.RecommendWorldsBean guideInfo, int position);
    }

    private class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return guides.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecommendWorldsInfo.RecommendWorldsBean guideInfo = guides.get(position);
            GuideViewHolder viewHolder = (GuideViewHolder) holder;
            // The bean's colour must be a string Color.parseColor accepts, such as "#FF8800";
            // otherwise binding throws.
            viewHolder.titleView.setTextColor(Color.parseColor(guideInfo.getColor()));
            viewHolder.titleView.setText(guideInfo.getText());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the layout params of the item's XML root are not
            // applied.
            return new GuideViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_room_message_guide, null));
        }

        private class GuideViewHolder extends RecyclerView.ViewHolder {
            private DrawableTextView titleView;
            public GuideViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.dtv_item_title);
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns -1 (NO_POSITION) while the item is being
                        // removed or before layout, so the check drops such taps rather than
                        // indexing guides with -1.
                        int position = GuideViewHolder.this.getAdapterPosition();
                        if (position >= 0 && clickListener != null) {
                            clickListener.onItemClick(view, guides.get(position), position);
                        }
                    }
                });
            }
        }
    }
}
