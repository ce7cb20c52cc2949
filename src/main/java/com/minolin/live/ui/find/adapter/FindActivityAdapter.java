/*
 * Binds FindInfo items to item_find rows in a BaseQuickAdapter list; each row gets a fixed height
 * and a rounded image loaded from the item's getAdvIcon.
 */
package com.minolin.live.ui.find.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minolin.core.find.FindInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class FindActivityAdapter extends BaseQuickAdapter<FindInfo, BaseViewHolder> {

    /**
     * Computed once per adapter as 80 dp in pixels. convert forces it onto every bound row, so
     * recycled rows keep the same height whatever the layout says.
     */
    private final int itemHeight = ScreenUtil.dip2px(80);

    public FindActivityAdapter() {
        super(R.layout.item_find);
    }

    @Override
    protected void convert(BaseViewHolder holder, FindInfo item) {
        LinearLayout rootLayout = holder.getView(R.id.rootView);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.height = itemHeight;
        rootLayout.setLayoutParams(params);

        ImageView ivActivity = holder.getView(R.id.iv_activity);
        // The dimension resource id itself is passed, not a pixel value.
        ImageLoader.loadRoundedImage(ivActivity.getContext(), item.getAdvIcon(),
                ivActivity, R.dimen.dp_10);
    }
}
