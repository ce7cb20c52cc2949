/*
 * Binds each hot topic to a row showing its avatar image, title, examine count as text and lead
 * text, and sends throttled taps on the row's view1 area to an optional listener.
 */
package com.minolin.live.ui.newfind.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.find.HotTopicInfo;
import com.minolin.live.R;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

/**
 * @Description 热门话题adapter
 */
public class HotTopicAdapter extends BaseQuickAdapter<HotTopicInfo, BaseViewHolder> {

    private Context context;

    /**
     * May stay null, in which case taps on view1 are ignored.
     */
    private OnTopicClickListener listener;

    public interface OnTopicClickListener {

        /**
         * This adapter always passes type 1 and op 0, together with the tapped topic.
         */
        void onTopicClick(int type, HotTopicInfo hotTopicInfo, int op);
    }

    public HotTopicAdapter(int layoutResId, List<HotTopicInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopicInfo item) {
        // Uses the context given to the constructor rather than the base adapter's own.
        ImageLoader.loadAvatar(context, item.getPic(), helper.getView(R.id.avatar));
        ((TextView) helper.getView(R.id.tv_topic)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_hot)).setText(String.valueOf(item.getExamine()));
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getLead());

        // A new throttled listener is set on every bind and replaces the old one, so a recycled
        // row always reports the topic it shows now.
        helper.getView(R.id.view1).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onTopicClick(1, item, 0);
                }
            }
        });
    }
}
