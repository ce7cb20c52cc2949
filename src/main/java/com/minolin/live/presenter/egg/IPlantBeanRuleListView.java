/*
 * View contract that receives the gacha rule texts in a result wrapper, or null when loading
 * fails.
 */
package com.minolin.live.presenter.egg;

import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.base.BaseView;

import java.util.List;

/**
 * 幸运扭蛋,扭蛋玩法规则列表
 */
public interface IPlantBeanRuleListView extends BaseView {

    void showRuleList(ServiceResult<List<String>> serviceResult);
}
