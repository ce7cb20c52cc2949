package com.minolin.live.room.widget.dialog;

import com.minolin.core.room.bean.LianMicroStatusInfo;
import com.minolin.live.base.fragment.BaseDialogFragment;

/**
 * Picks the LianMicro bottom sheet for a status: the message when LianMicro is closed, the audio or
 * video choice when there is no connection, and the cancel sheet while connecting or connected.
 */
public class LianMicroStatusDialog {

    public interface OnActionListener {
        void onApplyVideo();

        void onCancel();

        void onApplyAudio();
    }

    public static BaseDialogFragment newInstance(LianMicroStatusInfo status, OnActionListener listener) {
        switch (status.getStatus()) {
            case LianMicroStatusInfo.STATUS_CLOSE:
                return LianMicroCloseDialog.newInstance(status.getMessage());
            case LianMicroStatusInfo.STATUS_NO_CONNECTION:
                return LianMicroApplyDialog.newInstance(status, listener);
            default:
                return LianMicroWaitDialog.newInstance(status, listener);
        }
    }
}
