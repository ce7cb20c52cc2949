/*
 * Hosts two ranking pages in a ViewPager behind two title buttons and keeps the button highlight
 * and the shown page in step. A click on a button calls selectTab, which highlights that button
 * and moves the pager. A swipe calls onPageSelected, which maps the position back to a button id
 * and also calls selectTab. The user id and room id come from the extras written by start, and
 * each page fragment is built with a type of 1 or 2 and those ids.
 */
package com.minolin.live.ui.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.adapter.TabFragmentAdapter;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.rank.fragment.RankingChatListFragment;

import java.util.ArrayList;
import java.util.List;

public class RankingChatListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Writes both extras under the keys that onCreate reads; uid and roomUid are passed through as
     * given, null included.
     */
    public static void start(Context context,String uid,String roomUid) {
        Intent intent = new Intent(context, RankingChatListActivity.class);
        Bundle data = new Bundle();
        data.putString("bundle_room_id", roomUid);
        data.putString("bundle_uid", uid);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    private TabFragmentAdapter pagerAdapter;
    List<Fragment> fragments;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindViews({R.id.top_ranking_bt,R.id.charm_ranking_bt})
    List<Button> mRankingBtns;

    /**
     * Starts as the current uid from the auth core; onCreate overwrites it with the extra, which
     * is null if that extra is missing.
     */
    private String uid= CoreManager.getCore(IAuthCore.class).getCurrentUid()+"";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_chat_list);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        uid = bundle.getString("bundle_uid");
        String rid= bundle.getString("bundle_room_id");
        fragments = new ArrayList<>();
        // The fragment order must match the button order in mRankingBtns: index 0 is the top
        // ranking and index 1 the charm ranking.
        fragments.add(RankingChatListFragment.newInstance(1,uid,rid));
        fragments.add(RankingChatListFragment.newInstance(2,uid,rid));
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while switching between them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
        // Highlights the first button and shows page 0 at startup.
        selectTab(R.id.top_ranking_bt);
    }

    @OnClick(R.id.arrow_back)
    void onClickBack(View view){
        finish();
    }


    @OnClick({R.id.top_ranking_bt, R.id.charm_ranking_bt})
    void onClickTitleIndicator(View view) {
        selectTab(view.getId());
    }

    /**
     * Scans the buttons for the id. The matching button gets the selected background and supplies
     * the page index, and every other button loses its background. If no button matches, index
     * stays 0, so the first page is shown with no button highlighted. Example: the charm button id
     * matches at i = 1, so page 1 is shown.
     */
    private void selectTab(int id) {
        int index = 0;
        for (int i = 0; i < mRankingBtns.size(); i++) {
            if (mRankingBtns.get(i).getId() == id) {
                index = i;
                // background resource of the selected tab
                mRankingBtns.get(i).setBackgroundResource(R.drawable.bg_headline_tab_select);
            } else {
                mRankingBtns.get(i).setBackground(null);
            }
        }
        // When this is reached from onPageSelected, the item is already current, so the pager does
        // not report a new selection and the two callbacks do not loop.
        mViewPager.setCurrentItem(index, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int id;
        // Positions map to button ids in the same order as the fragments; any other position falls
        // back to the first button.
        switch (position) {
            case 0:
                id = R.id.top_ranking_bt;
                break;
            case 1:
                id = R.id.charm_ranking_bt;
                break;
            default:
                id = R.id.top_ranking_bt;
                break;
        }

        selectTab(id);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
