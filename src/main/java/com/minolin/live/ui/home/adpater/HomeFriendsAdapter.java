/*
 * Binds the home friends list, whose items each carry a type. Type 3 rows are a ViewFlipper
 * cycling through pages of two square-loop entries. Type 2 rows show a chat room with title, ID,
 * online count, tag and badge images and a looping SVGA wave. Types 0 and 1 show their layouts
 * unchanged. Tag and badge images load through Glide at original size and are resized to their own
 * aspect ratio.
 */
package com.minolin.live.ui.home.adpater;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.bean.HomeFriendsInfo;
import com.minolin.core.bean.HomeYuChatListInfo;
import com.minolin.core.bean.SquareLoopInfo;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.ui.widget.avatarStack.AvatarStackView;
import com.minolin.live.ui.widget.avatarStack.WhiteAvatarStackAdapter;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.view.htmlTextView.HtmlTextView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HomeFriendsAdapter extends BaseMultiItemQuickAdapter<HomeFriendsInfo, BaseViewHolder> {

    public HomeFriendsAdapter(List<HomeFriendsInfo> data) {
        super(data);
        addItemType(3, R.layout.item_home_friends_square);
        addItemType(0, R.layout.item_home_friends_enter_room);
        addItemType(1, R.layout.item_empty_room);
        addItemType(2, R.layout.item_home_friends_item);
    }

    /**
     * Expects at least two entries: the top line reads index 0 and the bottom line index 1, and
     * any further entries only add avatars.
     */
    private View createSquareFlipperView(List<SquareLoopInfo> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.laytout_home_friends_square_flipper, null);
        AvatarStackView avatarStackView = view.findViewById(R.id.asv_user);
        avatarStackView.setAdapter(new WhiteAvatarStackAdapter());
        // No scheduler is given, so every member avatar is collected synchronously before the view
        // is returned.
        Observable.fromIterable(list)
                .map(info -> info.getMember().getAvatar())
                .toList()
                .subscribe((avatarList, throwable) -> avatarStackView.setAvatarList(avatarList));
        HtmlTextView tvTop = view.findViewById(R.id.tv_content_top);
        tvTop.setHtmlText(list.get(0).getCustom().getData().getLoopHtml());
        HtmlTextView tvBottom = view.findViewById(R.id.tv_content_bottom);
        tvBottom.setHtmlText(list.get(1).getCustom().getData().getLoopHtml());
        return view;
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        // SIZE_ORIGINAL asks Glide for the full-size image, so its intrinsic size gives the true
        // aspect ratio.
        GlideApp.with(mContext).load(imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                    Target<Drawable> target,
                    boolean isFirstResource) {
                // Returning false lets Glide handle the failure on the target as usual. The view
                // keeps whatever visibility it had.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource,
                    boolean isFirstResource) {
                setAspectRatioImage(resource, imageView);
                // Returning true tells Glide the resource was handled, so Glide does not set it on
                // the target; setAspectRatioImage does that instead.
                return true;
            }

        }).into(imageView);
    }

    private void setAspectRatioImage(Drawable resource, ImageView imageView) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // ConstraintLayout reads a plain number as width divided by height, so a 120×40 image
        // yields "3.0".
        lp.dimensionRatio = String.valueOf((float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight());
        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(resource);
        // Undoes the GONE that bindChatListItem sets when a holder that was hidden before now has
        // an image.
        imageView.setVisibility(View.VISIBLE);
    }

    private void bindChatListItem(BaseViewHolder helper, HomeYuChatListInfo info) {
        String creator = StringUtils.formatCount(info.getOnlineNum());
        // Uses the title, falling back to the nickname when the title is null or empty. The online
        // count is formatted and followed by a fixed suffix.
        helper.setText(R.id.tv_gift_name, !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : info.getNick())
                .setText(R.id.tv_id, "ID:" + info.getErbanNo())
                .setText(R.id.tv_num, creator + "人");
        ImageLoader.loadAvatarStyled(mContext, info.getAvatar(), helper.getView(R.id.riv_avatar), true);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        // An empty URL hides the view. Otherwise the view becomes visible only once the image has
        // loaded.
        if (TextUtils.isEmpty(info.getTagPict())) {
            ivTag.setVisibility(View.GONE);
        } else {
            loadImage(ivTag, info.getTagPict());
        }
        ImageView ivBadge = helper.getView(R.id.iv_badge);
        if (TextUtils.isEmpty(info.getBadge())) {
            ivBadge.setVisibility(View.GONE);
        } else {
            loadImage(ivBadge, info.getBadge());
        }

        SVGAImageView waveView = helper.getView(R.id.svga_wave);
        // A drawable means an earlier bind already decoded the wave into this view, so it is only
        // restarted.
        if (waveView.getDrawable() != null) {
            if (!waveView.isAnimating()) {
                waveView.startAnimation();
            }
        } else {
            // 创建解析对象
            SVGAParser ssPaSer = new SVGAParser(mContext);
            ssPaSer.decodeFromAssets("microredwave.svga", new SVGAParser.ParseCompletion() {
                // 设置加载动画
                @Override public void onComplete(SVGAVideoEntity videoItem) {
                    waveView.setVideoItem(videoItem);
                    if (!waveView.isAnimating()) {
                        waveView.startAnimation();
                    }
                }

                // A decode failure leaves the wave view without animation.
                @Override public void onError() {

                }
            });
        }
    }

    private void bindSquareFlipper(BaseViewHolder helper, List<SquareLoopInfo> list) {
        ViewFlipper viewFlipper = helper.getView(R.id.vf_square);
        // Cleared first because holders are recycled, and pages from an earlier bind would
        // otherwise remain.
        viewFlipper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Pages are built from pairs starting at even indices. With 5 entries the pages are
            // (0,1) and (2,3), and entry 4 gets no page because it has no partner.
            if (i % 2 == 0) {
                List<SquareLoopInfo> pair = new ArrayList<>();
                pair.add(list.get(i));
                if (i + 1 < list.size()) {
                    pair.add(list.get(i + 1));
                    viewFlipper.addView(createSquareFlipperView(pair));
                }
            }
        }
        // Called even when no pages were added, in which case the flipper stays empty.
        viewFlipper.startFlipping();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFriendsInfo item) {
        // A null item leaves the holder as it was last bound.
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case 3:
                bindSquareFlipper(helper, item.getSquareLoopInfoList());
                break;
            case 2:
                bindChatListItem(helper, item.getHomeYuChatListInfo());
                break;
        }
    }
}
