package com.minolin.live.room.widget.dialog.giftrecorddialog.view;

import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/**
 * Shows the gift records of a room over a date range.
 */
public interface RoomRecordView extends BaseView {
    void showRecords(List<GiftRecordInfo> records);

    void StopLoading();
}
