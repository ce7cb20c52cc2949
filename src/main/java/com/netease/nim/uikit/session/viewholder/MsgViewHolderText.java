// UIKit fork: the row of a text message, and of any message whose kind has no row of its own registered.
package com.netease.nim.uikit.session.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return new TextView(parent.getContext());
    }

    @Override
    protected void inflateContentView() {
        text = (TextView) view;
    }

    @Override
    protected void bindContentView() {
        text.setText(message.getContent());
    }
}
