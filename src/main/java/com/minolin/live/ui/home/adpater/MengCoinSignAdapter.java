/*
 * Shows a row of daily sign-in reward cells, each with a state image, a received label and a coin
 * amount. The cell at adapter position 6 is handled differently: it loads its image from the
 * bean's URL and hides both label and amount. It opens the shop on click only while its mission
 * status is 3. The status check that follows then applies to every cell, including position 6:
 * status 3 selects the image and amount and shows the received label, any other status clears
 * them.
 */
package com.minolin.live.ui.home.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.mengcoin.MengCoinBean;
import com.minolin.live.R;
import com.minolin.live.ui.me.shopping.activity.ShopActivity;
import com.minolin.live.utils.ImageLoader;

public class MengCoinSignAdapter extends BaseQuickAdapter<MengCoinBean, BaseViewHolder> {
    public MengCoinSignAdapter() {
        super(R.layout.item_rv_meng_coin_sign);
    }

    @Override
    protected void convert(BaseViewHolder helper, MengCoinBean item) {
        // The position comes from the holder, so the special case follows the cell's slot in the
        // list, not anything in the bean.
        int currentPosition = helper.getAdapterPosition();

        RelativeLayout llContent = (RelativeLayout) helper.getView(R.id.ll_mb_sign_content);

        //签到状态
        ImageView iv_state = (ImageView) helper.getView(R.id.iv_mb_sign_state);
        // 已领取
        TextView tv_have_received = helper.getView(R.id.tv_mb_sign_have_received);
        //蒙豆数量
        TextView tv_count = helper.getView(R.id.tv_mb_sign_received_coin_count);

        // 兑换附加判断，只针对第七天
        if (currentPosition == 6) {
            if (item.getMissionStatus() == 3) {
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopActivity.start(mContext, true, 0L);
                    }
                });
            } else {
                // Holders are recycled, so the listener is cleared explicitly; otherwise a cell
                // bound earlier with status 3 would keep its shop click.
                llContent.setOnClickListener(null);
            }
            if (tv_have_received.getVisibility() == View.VISIBLE) {
                tv_have_received.setVisibility(View.GONE);
            }
            if (tv_count.getVisibility() == View.VISIBLE) {
                tv_count.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(mContext, item.getPicUrl(), iv_state);
        } else {
            if (tv_have_received.getVisibility() == View.GONE) {
                tv_have_received.setVisibility(View.VISIBLE);
            }
            if (tv_count.getVisibility() == View.GONE) {
                tv_count.setVisibility(View.VISIBLE);
            }
            // Cells other than position 6 use a selector drawable, so the setSelected call below
            // switches its state.
            iv_state.setImageResource(R.drawable.selector_meng_coin_sign);
        }

        helper.setText(R.id.tv_mb_sign_received_coin_count, item.getMcoinAmount() + "");

        // Status 3 is the received state. For example, position 6 with status 3 ends with the
        // label visible again, the amount hidden and the image selected.
        if (item.getMissionStatus() == 3) {
            iv_state.setSelected(true);
            // 已领取，显示标签
            if (tv_have_received.getVisibility() == View.GONE) {
                tv_have_received.setVisibility(View.VISIBLE);
            }
            // 数量高亮
            tv_count.setSelected(true);
        } else {
            iv_state.setSelected(false);
            if (tv_have_received.getVisibility() == View.VISIBLE) {
                tv_have_received.setVisibility(View.GONE);
            }
            tv_count.setSelected(false);
        }
    }
}
