/*
 * Abstract data binding base for a user row layout, holding a container, an image, a divider and a
 * text view, plus a nullable UserInfo for subclasses to bind. The constructor forwards the binding
 * component, root and observable-field count to ViewDataBinding.
 */
package com.minolin.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class UserItemBinding extends ViewDataBinding {
    public final RelativeLayout layout;
    public final ImageView ivImage;
    public final View viewDivider;
    public final TextView tvText;
    @Nullable
    protected UserInfo userInfo;
    protected UserItemBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
            , RelativeLayout layout
            , ImageView ivImage
            , View viewDivider
            , TextView tvText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.ivImage = ivImage;
        this.viewDivider = viewDivider;
        this.tvText = tvText;
    }

}
