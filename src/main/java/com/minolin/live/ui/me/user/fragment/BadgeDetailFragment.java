/*
 * Displays the details of one badge: its picture or animation, a validity line, its name,
 * description and points. newInstance stores every value in the arguments. initView copies them
 * into fields, looks up the views and fills them in one pass. When an animation URL is given, an
 * SVGA animation plays, and onDestroy stops it and releases the sound manager.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGASoundManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.SvgaUtils;

public class BadgeDetailFragment extends BaseFragment {

    /**
     * timeType and days feed the validity line only when showDays is true; an integral above 0
     * shows the points row.
     */
    public static BadgeDetailFragment newInstance(String medalPic, String vggUrl,
                             boolean showDays, int days, int timeType, String medalName, String desc, long integral) {
        BadgeDetailFragment fragment = new BadgeDetailFragment();
        Bundle bundle= new Bundle();
        bundle.putString("medalPic", medalPic);
        bundle.putString("vggUrl", vggUrl);
        bundle.putBoolean("showDays", showDays);
        bundle.putInt("days", days);
        bundle.putInt("timeType", timeType);
        bundle.putString("medalName", medalName);
        bundle.putString("desc", desc);
        bundle.putLong("integral", integral);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String medalPic;
    private String vggUrl;
    private boolean showDays;
    private int days;
    private int timeType;
    private String medalName;
    private String desc;
    private long integral;

    /**
     * Set only when an animation URL is given, which lets onDestroy tell whether there is anything
     * to stop.
     */
    private SVGAImageView svgaView;

    @Override
    public void initView() {
        // Without arguments, every field keeps its default: null strings, false and zero.
        if(getArguments() != null){
            medalPic = getArguments().getString("medalPic");
            vggUrl = getArguments().getString("vggUrl");
            showDays = getArguments().getBoolean("showDays");
            days = getArguments().getInt("days");
            timeType = getArguments().getInt("timeType");
            medalName = getArguments().getString("medalName");
            desc = getArguments().getString("desc");
            integral = getArguments().getLong("integral");
        }

        ImageView ivBigPic = mView.findViewById(R.id.iv_big_pic);
        TextView tvDays = mView.findViewById(R.id.tv_days);
        TextView tvName = mView.findViewById(R.id.tv_name);
        TextView tvDesc = mView.findViewById(R.id.tv_desc);
        TextView tvPointTitle = mView.findViewById(R.id.tv_point_title);
        TextView tvPoint = mView.findViewById(R.id.tv_point);
        // Failures in loading the picture or starting the animation are printed and skipped, so
        // the text fields below are still filled.
        try {
            // A null or empty animation URL falls back to loading medalPic as a still image.
            if (TextUtils.isEmpty(vggUrl)) {
                ImageLoader.loadImage(BasicConfig.INSTANCE.getAppContext(), medalPic, ivBigPic);
            } else {
                // Paths that do not start with "http" are resolved against UrlUtils.DEFAULT_ENCODING.
                // "https" addresses also pass unchanged.
                vggUrl = vggUrl.startsWith("http") ? vggUrl : UrlUtils.encodeUrl(vggUrl, UrlUtils.DEFAULT_ENCODING);
                // Clearing after a stop or a detach removes the last frame instead of leaving it
                // on screen.
                svgaView = mView.findViewById(R.id.svga_effect);
                svgaView.setClearsAfterStop(true);
                svgaView.setClearsAfterDetached(true);
                // This call runs only when an animation is started. The matching SVGASoundManager.INSTANCE.release() in
                // onDestroy runs only in that case too.
                SVGASoundManager.INSTANCE.init();
                SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaView, vggUrl,
                        false, null, null, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-zero timeType means no expiry and wins over days; otherwise, days above 0 shows
        // the valid_date text, formatted with "30" for days 30. With days 0 or less, or showDays
        // false, the line is hidden.
        if (showDays) {
            if (timeType != 0) {
                tvDays.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.valid_date_unlimit));
                tvDays.setVisibility(View.VISIBLE);
            } else if (days > 0) {
                tvDays.setText(StringResUtil.getFormattedString(R.string.valid_date, days + ""));
                tvDays.setVisibility(View.VISIBLE);
            } else {
                tvDays.setVisibility(View.GONE);
            }
        } else {
            tvDays.setVisibility(View.GONE);
        }
        tvName.setText(medalName + "");
        tvDesc.setText(desc + "");
        // Example: integral 50 shows "*50"; at 0 or below, the points views keep the layout's
        // visibility.
        if (integral > 0) {
            tvPointTitle.setVisibility(View.VISIBLE);
            tvPoint.setVisibility(View.VISIBLE);
            tvPoint.setText("*" + integral);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_badge_detail;
    }

    public void onRetry() {

    }

    public void onDismiss() {

    }

    @Override
    public void onDestroy() {
        if (svgaView != null) {
            SVGASoundManager.INSTANCE.release();
            // stopAnimation(true) also clears the current frame; the reference is then dropped so
            // the fragment no longer holds the view.
            svgaView.stopAnimation(true);
            svgaView = null;
        }
        super.onDestroy();
    }
}
