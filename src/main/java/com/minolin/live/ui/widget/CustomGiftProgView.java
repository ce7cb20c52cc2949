package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minolin.core.gift.CustomGiftProgInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

/**
 * Progress of a custom gift towards its target count on a gift panel page, with the count the
 * pending send would add (secondary progress) and "progress/target" text.
 */
public class CustomGiftProgView extends LinearLayout {
    /** Message time of the progress shown; older updates are ignored by the gift dialogs. */
    public long lastMessageTime;

    private final ProgressBar progressBar;
    private final TextView progText;
    private CustomGiftProgInfo progInfo;
    private int giftPage;
    private long expPreview;
    /** Counts the progress asked for or shown: an answer shows only if none was asked for or shown since its request. */
    private int version;

    public CustomGiftProgView(Context context) {
        this(context, null);
    }

    public CustomGiftProgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progText = new TextView(context);
        addView(progText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Asks the server for the gift's progress and shows it for the given panel page. */
    public void loadGiftProg(int giftPage, long giftId) {
        this.giftPage = giftPage;
        int asked = ++version;
        CoreManager.getCore(IGiftCore.class).getCustomGiftProgress(giftId,
                new RxNetClient.ResponseCallback<ServiceResult<CustomGiftProgInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<CustomGiftProgInfo> result) {
                        if (result != null && result.isSuccess() && result.getData() != null
                                && giftPage == CustomGiftProgView.this.giftPage && asked == version) {
                            setGiftProg(giftPage, result.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (giftPage == CustomGiftProgView.this.giftPage && asked == version) {
                            progInfo = null;
                            lastMessageTime = 0;
                            progressBar.setProgress(0);
                            progressBar.setSecondaryProgress(0);
                            progText.setText("");
                        }
                    }
                });
    }

    public void setGiftProg(int giftPage, CustomGiftProgInfo progInfo) {
        version++;
        this.giftPage = giftPage;
        this.progInfo = progInfo;
        lastMessageTime = progInfo.getMessageTime();
        refresh();
    }

    /** Takes a pushed progress update when it is for the page shown (or always when forced). */
    public void updateGiftProg(int giftPage, CustomGiftProgInfo progInfo, boolean force) {
        if (force || giftPage == this.giftPage) {
            setGiftProg(giftPage, progInfo);
        }
    }

    /** Count the gifts about to be sent would add. */
    public void setExpPreview(long expPreview) {
        this.expPreview = expPreview;
        refresh();
    }

    /** Forgets the progress shown, so a late reply or update for the closed panel is not applied. */
    public void release() {
        progInfo = null;
        giftPage = -1;
        lastMessageTime = 0;
    }

    private void refresh() {
        if (progInfo == null) {
            return;
        }
        long target = Math.max(1, progInfo.getTargetNum());
        long prog = progInfo.getProgressNum();
        progressBar.setMax((int) Math.min(Integer.MAX_VALUE, target));
        progressBar.setProgress((int) Math.max(0, Math.min(target, prog)));
        progressBar.setSecondaryProgress((int) Math.max(0, Math.min(target, prog + expPreview)));
        progText.setText(prog + "/" + progInfo.getTargetNum());
    }
}
