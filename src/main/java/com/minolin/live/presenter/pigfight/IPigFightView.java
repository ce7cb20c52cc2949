/*
 * View contract for the pig fight: its record list, plus a play's success data or failure message.
 */
package com.minolin.live.presenter.pigfight;

import com.minolin.core.room.bean.PigRecordInfo;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IPigFightView extends BaseView {

    void showPigFightRecord(List<PigRecordInfo> data);

    void showPlaySuccess(List<?> data);

    void showPlayFail(String message);
}
