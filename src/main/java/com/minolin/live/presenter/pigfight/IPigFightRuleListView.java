/*
 * Receives the pig fight rules as the whole service reply, or null on error.
 */
package com.minolin.live.presenter.pigfight;

import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

public interface IPigFightRuleListView extends BaseView {

    void showRuleList(ServiceResult<List<String>> result);
}
