/*
 * Attaches click listeners to the three views with ids tv_attention, tv_fans and tv_black_list in
 * a MessageFragment layout. Each listener forwards the clicked view to the fragment's
 * onViewClicked, so that method must tell the views apart by the view it receives. The views are
 * held in fields only so that unbind can detach those listeners again. unbind may run once: a
 * second call throws because target is already null.
 */
package com.minolin.live.ui.message.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View viewAttention;
    private View viewFans;
    private View viewBlackList;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

      View view;
        view = Utils.findRequiredView(source, R.id.tv_attention, "method 'onViewClicked'");
        viewAttention = view;
        // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
        // fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans, "method 'onViewClicked'");
        viewFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_black_list, "method 'onViewClicked'");
        viewBlackList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes, and with them their captured
        // reference to the fragment.
        viewAttention.setOnClickListener(null);
        viewAttention = null;
        viewFans.setOnClickListener(null);
        viewFans = null;
        viewBlackList.setOnClickListener(null);
        viewBlackList = null;
    }
}
