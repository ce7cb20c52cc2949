/*
 * Hosts a FriendBlackFragment under a toolbar whose bold-titled back button closes the activity,
 * and start launches it from any Context with no extras. The fragment is added once in onCreate,
 * tagged with its simple class name, so the activity itself keeps no list state.
 */
package com.minolin.live.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.message.fragment.FriendBlackFragment;

public class BlackFriendActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BlackFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_friend);
        AppToolBar toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setOnBackBtnListener(view -> onBackClick(view));
        toolbar.getTvTitle().getPaint().setFakeBoldText(true);

        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the transaction possibly not being restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, FriendBlackFragment.newInstance(), FriendBlackFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void onBackClick(View view) {
        finish();
    }
}
