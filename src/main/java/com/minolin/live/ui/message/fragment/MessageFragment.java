/*
 * Hosts two child fragments in its layout and sends taps on three links to other screens.
 */
package com.minolin.live.ui.message.fragment;

import android.view.View;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.me.user.activity.RelationShipActivity;
import com.minolin.live.ui.message.activity.BlackFriendActivity;

/**
 * The main screen's Messages tab: the notices (NoticeFragment) and the recent conversations
 * (RecentListFragment) under links to the people followed, the fans and the black list.
 */
public class MessageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onFindViews() {
        // The check on fragment_container stops the children being added twice when the view is
        // rebuilt after the fragment manager has restored them.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.notice_container, new NoticeFragment())
                    .replace(R.id.fragment_container, new RecentListFragment()).commit();
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_attention:
                // RelationShipActivity gets tab 0 for the people followed and tab 1 for the fans,
                // both with the two flags false.
                RelationShipActivity.start(getContext(), 0, false, false);
                break;
            case R.id.tv_fans:
                RelationShipActivity.start(getContext(), 1, false, false);
                break;
            case R.id.tv_black_list:
                BlackFriendActivity.start(getContext());
                break;
        }
    }
}
