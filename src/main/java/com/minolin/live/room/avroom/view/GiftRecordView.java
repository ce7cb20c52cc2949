/*
 * View contract for GiftRecordPresenter: it receives the loaded gift records and is told when
 * loading ends.
 */
package com.minolin.live.room.avroom.view;

import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface GiftRecordView extends BaseView {

    void showGiftRecords(List<GiftRecordInfo> records);

    void StopLoading();
}
