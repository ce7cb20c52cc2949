/*
 * Shows each TagInfo as a TextView built in code, with 4dp side padding and no vertical padding.
 */
package com.minolin.live.ui.me.user.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.user.bean.TagInfo;

/**
 * The user's tags in a row: an agency tag shows its agency (labor) name, an identity tag its id.
 */
public class UserTagAdapter extends BaseQuickAdapter<TagInfo, BaseViewHolder> {

    public UserTagAdapter() {
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        TextView tag = new TextView(parent.getContext());
        // Converted to whole pixels; at density 2.5 this is 10px.
        int pad = (int) (4 * parent.getResources().getDisplayMetrics().density);
        tag.setPadding(pad, 0, pad, 0);
        return createBaseViewHolder(tag);
    }

    /**
     * A null or empty labor name falls back to the tag id behind a "#", so tag id 12 shows as #12.
     */
    @Override
    protected void convert(BaseViewHolder helper, TagInfo item) {
        ((TextView) helper.itemView).setText(TextUtils.isEmpty(item.getLaborName()) ? "#" + item.getTagId() : item.getLaborName());
    }
}
