/*
 * Butter Knife binding for NewFindFragment. The constructor looks up each view in the source
 * layout by id and stores it in the fragment's fields. For clickable views it attaches a
 * debouncing listener that forwards the click to the fragment's onClick. unbind reverses this
 * once: it nulls the fields and removes the listeners. A second unbind throws.
 */
package com.minolin.live.ui.newfind.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewFindFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also guards against a second unbind.
     */
    private NewFindFragment target;

    /**
     * These views are kept here, even those with no field in the fragment, so that unbind can
     * remove their listeners.
     */
    private View viewIvOwn;
    private View viewIvReceived;
    private View viewIvTop;
    private View viewIvActivity;
    private View viewIvStore;
    private View viewTv4;

    public NewFindFragment_ViewBinding(NewFindFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // description string goes into that error message.
        target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        View view;
        // iv_own is both a field and a click target, so it is looked up once, cast for the field
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_own, "field 'ivOwn' and method 'onClick'");
        target.ivOwn = Utils.castView(view, R.id.iv_own, "field 'ivOwn'", ImageView.class);
        viewIvOwn = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOwnName = Utils.findRequiredViewAsType(source, R.id.tv_ownName, "field 'tvOwnName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_received, "field 'ivReceived' and method 'onClick'");
        target.ivReceived = Utils.castView(view, R.id.iv_received, "field 'ivReceived'", ImageView.class);
        viewIvReceived = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvReceivedName = Utils.findRequiredViewAsType(source, R.id.tv_receivedName, "field 'tvReceivedName'", TextView.class);
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_giftNum, "field 'tvGiftNum'", TextView.class);
        // view3 is kept as a plain View because it is only shown or hidden.
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        // iv_top, iv_activity, iv_store and tv_4 only take clicks. Each goes to the same onClick,
        // which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.iv_top, "method 'onClick'");
        viewIvTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_activity, "method 'onClick'");
        viewIvActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_store, "method 'onClick'");
        viewIvStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_4, "method 'onClick'");
        viewTv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewFindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are released, so calling unbind again hits the
        // exception above.
        this.target = null;

        target.receiver = null;
        target.smartRefreshLayout = null;
        target.ivOwn = null;
        target.tvOwnName = null;
        target.ivReceived = null;
        target.tvReceivedName = null;
        target.ivGift = null;
        target.tvGiftNum = null;
        target.view3 = null;

        // Removing each listener drops the captured fragment reference along with the stored view.
        viewIvOwn.setOnClickListener(null);
        viewIvOwn = null;
        viewIvReceived.setOnClickListener(null);
        viewIvReceived = null;
        viewIvTop.setOnClickListener(null);
        viewIvTop = null;
        viewIvActivity.setOnClickListener(null);
        viewIvActivity = null;
        viewIvStore.setOnClickListener(null);
        viewIvStore = null;
        viewTv4.setOnClickListener(null);
        viewTv4 = null;
    }
}
