/*
 * Renders a sequence of treasure boxes, each showing its opened or unopened image. The box whose
 * level equals selectedLevel gets a visible, spinning background. setSelectedLevel redraws all
 * rows so the highlight moves, and the arrow view is hidden on the last item.
 */
package com.minolin.live.room.avroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bean.BoxListDTO;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class TreasureProgresAdapter extends BaseQuickAdapter<BoxListDTO, BaseViewHolder> {
    /**
     * Starts at 0, so no box is highlighted at first unless one has level 0.
     */
    private int selectedLevel = 0;
    private Context context;

    public TreasureProgresAdapter(List<BoxListDTO> data, Context context) {
        super(R.layout.item_room_treasure_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxListDTO item) {
        if (item == null) {
            return;
        }
        ImageView treasureIv = helper.getView(R.id.iv_icon);
        String treasureIcon = item.isOpenFlag() ? item.getOpenUrl() : item.getUnOpenUrl();
        ImageLoader.loadImage(context, treasureIcon, treasureIv);
        ImageView treasureBgIv = helper.getView(R.id.iv_bg);

        if(selectedLevel==item.getBoxLevel()){
            treasureBgIv.setVisibility(View.VISIBLE);
            //设置动画
            Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_quick_anim);
            //添加匀速转动动画
            rotate.setDuration(3000);//转动的时间
            LinearInterpolator lin = new LinearInterpolator();//设置匀速旋转
            rotate.setInterpolator(lin);
            treasureBgIv.startAnimation(rotate);//开始动画
        }else{
            treasureBgIv.setVisibility(View.INVISIBLE);
            // Clearing stops a spin that a recycled view may still run from an earlier selected
            // row.
            treasureBgIv.clearAnimation();
        }

        helper.setGone(R.id.iv_arrow, helper.getLayoutPosition() != getData().size() - 1);
    }

    public void setSelectedLevel(int level){
        this.selectedLevel = level;
        notifyDataSetChanged();
    }
}
