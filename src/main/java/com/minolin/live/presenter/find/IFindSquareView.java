package com.minolin.live.presenter.find;

import com.minolin.libcommon.base.BaseView;

/** The room's chat square screen. */
public interface IFindSquareView extends BaseView {
}
