/*
 * Binds room entries for a single-layout home list: the name (title, else nick), the ID, a
 * formatted online count and the avatar. Two optional images, the tag and the badge, are sized to
 * their own aspect ratio once they load. loadImage and applyAspectRatio work as a pair: the Glide
 * listener passes the decoded drawable to applyAspectRatio, which sets the ConstraintLayout ratio,
 * the image and the visibility itself. Each bind also keeps a wave SVGA animation running and
 * decodes it from assets only when the view has no drawable yet.
 */
package com.minolin.live.ui.home.adpater;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.juxiao.library_utils.log.LogUtil;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.bean.HomeYuChatListInfo;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

public class HomeYuChatListAdapter extends BaseQuickAdapter<HomeYuChatListInfo, BaseViewHolder> {

    public HomeYuChatListAdapter() {
        super(R.layout.item_home_friends_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeYuChatListInfo item) {
        // formatCount turns the raw online number into display text before the 人 suffix is
        // appended.
        String online = StringUtils.formatCount(item.getOnlineNum());

        helper.setText(R.id.tv_gift_name, !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : item.getNick())
                .setText(R.id.tv_id, "ID:" + item.getErbanNo())
                .setText(R.id.tv_num, online + "人");

        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.riv_avatar), true);

        ImageView ivTag = (ImageView) helper.getView(R.id.iv_tag);
        // An empty URL hides the view. Otherwise the view becomes VISIBLE only inside
        // applyAspectRatio, after a successful load. A failed load hides the view.
        if (TextUtils.isEmpty(item.getTagPict())) {
            ivTag.setVisibility(View.GONE);
        } else {
            loadImage(ivTag,item.getTagPict());
        }
        // The badge follows the same rule as the tag: an empty URL hides it, otherwise its
        // visibility depends on the load result.
        ImageView ivBadge = (ImageView) helper.getView(R.id.iv_badge);

        if (TextUtils.isEmpty(item.getBadge())) {
            ivBadge.setVisibility(View.GONE);
        } else {
            loadImage(ivBadge,item.getBadge());
        }



        SVGAImageView svga_wave = helper.getView(R.id.svga_wave);
        // A drawable already present means this holder was bound before. Restarting only when the
        // animation is stopped avoids decoding the asset again on every bind.
        if(svga_wave.getDrawable() != null){
            if (!svga_wave.isAnimating()){
                svga_wave.startAnimation();
            }
        }else {
            // First bind of this view: the asset is decoded asynchronously, and the callback sets
            // the video item and starts it. On a decode error only a debug line is logged and the
            // view stays empty.
            SVGAParser parser = new SVGAParser(mContext);
            parser.decodeFromAssets("microredwave.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svga_wave.setVideoItem(videoItem);
                    if (!svga_wave.isAnimating()){
                        svga_wave.startAnimation();
                    }

                }
                @Override
                public void onError() {
                    LogUtil.d("svgaWave onError");
                }
            }, null);
        }

    }
    private void loadImage(final ImageView imageView,String imageUrl){
        // SIZE_ORIGINAL asks Glide for the image at its source pixel size, so the drawable's
        // intrinsic width and height carry the source aspect ratio into applyAspectRatio.
        GlideApp.with(mContext)
                .load(imageUrl)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        applyAspectRatio(resource,imageView);
                        // Returning true tells Glide the resource is handled, so Glide does not
                        // set it on the target. applyAspectRatio has already set the image and
                        // visibility.
                        return true;
                    }
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageView.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal failure handling after
                        // the view is hidden.
                        return false;
                    }
                }).into(imageView);

    }

    private void applyAspectRatio(Drawable resource, ImageView imageView) {
        // The ratio is width over height as a float; for example, a 120x40 image gives 3.0, which
        // is stored as the string "3.0". A drawable with no intrinsic size reports -1 for both,
        // which gives 1.0.
        float aspectRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
        // The cast needs the ImageView's direct parent to be a ConstraintLayout; any other parent
        // throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.dimensionRatio = String.valueOf(aspectRatio);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(resource);
        imageView.setVisibility(View.VISIBLE);
    }
}
