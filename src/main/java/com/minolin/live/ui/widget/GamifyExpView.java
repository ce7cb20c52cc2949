package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minolin.core.UriProvider;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * Experience bar of an upgrade gift: the gift's experience inside its current level, the
 * experience the pending send would add (secondary progress), and "experience/next level" text.
 */
public class GamifyExpView extends LinearLayout {
    /** Message time of the progress shown; older updates are ignored by the gift dialog. */
    public long lastMessageTime;

    private final ProgressBar progressBar;
    private final TextView expText;
    private UpgradeGiftInfo upgradeGiftInfo;
    private long expPreview;
    /** Counts the progress asked for or shown: an answer shows only if none was asked for or shown since its request. */
    private int version;

    public GamifyExpView(Context context) {
        this(context, null);
    }

    public GamifyExpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        expText = new TextView(context);
        addView(expText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Asks the server for the gift's upgrade progress and shows it. */
    public void loadGiftExp(long giftId) {
        Map<String, String> params = RequestParams.create();
        params.put("giftId", String.valueOf(giftId));
        int asked = ++version;
        RxNetClient.getInstance().get(UriProvider.getUpgradeGiftProgress(), params,
                new RxNetClient.ResponseCallback<ServiceResult<UpgradeGiftInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<UpgradeGiftInfo> result) {
                        if (result != null && result.isSuccess() && result.getData() != null && asked == version) {
                            setUpgradeGiftInfo(result.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    public void setUpgradeGiftInfo(UpgradeGiftInfo upgradeGiftInfo) {
        version++;
        this.upgradeGiftInfo = upgradeGiftInfo;
        lastMessageTime = upgradeGiftInfo.getMessageTime();
        refresh();
    }

    /** Experience the gifts about to be sent would add. */
    public void setExpPreview(long expPreview) {
        this.expPreview = expPreview;
        refresh();
    }

    private void refresh() {
        if (upgradeGiftInfo == null || upgradeGiftInfo.getGiftLevelInfo() == null) {
            return;
        }
        UpgradeGiftInfo.LevelInfo level = upgradeGiftInfo.getGiftLevelInfo();
        long span = Math.max(1, level.getNeedMax() - level.getNeedMin());
        long exp = upgradeGiftInfo.getExperience() - level.getNeedMin();
        progressBar.setMax((int) Math.min(Integer.MAX_VALUE, span));
        progressBar.setProgress((int) Math.max(0, Math.min(span, exp)));
        progressBar.setSecondaryProgress((int) Math.max(0, Math.min(span, exp + expPreview)));
        expText.setText(upgradeGiftInfo.getExperience() + "/" + level.getNeedMax());
    }
}
