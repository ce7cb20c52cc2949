package com.minolin.live.ui.square.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.ui.find.view.PublicMessageView;
import com.minolin.live.ui.home.view.MedalView;

/**
 * The square's page (SquareActivity's one page): the public messages, the input with its send
 * button and countdown, and the headline holder's card; SquareFragment_ViewBinding binds them.
 */
public class SquareFragment extends BaseFragment {

    PublicMessageView mMessageView;
    EditText mInputEdit;
    ImageView mInputSend;
    TextView mTvCountDown;
    CircleImageView Avatar;
    ImageView iv1;
    ImageView ivGoldLive;
    ImageView ivMeiliLive;
    ImageView ivToRob;
    TextView tvName;
    TextView tvContent;
    TextView tvGlod;
    ImageView ivShangTouTiao;
    ImageView ivNewUser;
    MedalView medalView;

    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_square;
    }
}
