package com.minolin.live.presenter.find;

import com.minolin.libcommon.base.BasePresenter;

/** Presenter of the room's chat square screen; its lists load through the IM kit. */
public class FindSquarePresenter extends BasePresenter<IFindSquareView> {
}
