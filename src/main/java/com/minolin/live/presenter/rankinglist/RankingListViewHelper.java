package com.minolin.live.presenter.rankinglist;

import com.minolin.core.bean.UserLevelInfo;

/**
 * What a ranking page does with the user-level answers: a failure is shown as a toast; a level
 * adds nothing to the page, which shows the contributions only.
 */
public final class RankingListViewHelper {

    private RankingListViewHelper() {
    }

    public static void getUserLevelFail(IRankingListView view, String message) {
        view.toast(message);
    }

    public static void getUserLevelSuccess(IRankingListView view, UserLevelInfo userLevelInfo) {
    }
}
