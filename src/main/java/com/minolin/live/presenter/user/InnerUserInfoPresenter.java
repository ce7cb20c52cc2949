package com.minolin.live.presenter.user;

import com.minolin.libcommon.base.BasePresenter;

/** Presenter of the profile's info tab. */
public class InnerUserInfoPresenter extends BasePresenter<IInnerUserInfoView> {
}
