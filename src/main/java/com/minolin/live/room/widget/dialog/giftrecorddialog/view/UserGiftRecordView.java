package com.minolin.live.room.widget.dialog.giftrecorddialog.view;

import com.minolin.core.gift.GiftRecordInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface UserGiftRecordView extends BaseView {

    void showRecords(List<GiftRecordInfo> data);

    void StopLoading();
}
