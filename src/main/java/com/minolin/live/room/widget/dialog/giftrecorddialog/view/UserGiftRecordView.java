package com.minolin.live.room.widget.dialog.giftrecorddialog.view;

import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/**
 * Shows the user's received or sent gift records, page by page.
 */
public interface UserGiftRecordView extends BaseView {
    void showRecords(List<GiftRecordInfo> records);

    void StopLoading();
}
