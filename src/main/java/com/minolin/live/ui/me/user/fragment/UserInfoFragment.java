/*
 * Backs the inner profile card with the fragment_user_info layout, whose medal list, contributor
 * list, signature and contribution views are filled in by UserInfoFragment_ViewBinding.
 * InnerUserInfoPresenter is attached through the RequiresPresenter annotation, and this fragment
 * serves as its IInnerUserInfoView.
 */
package com.minolin.live.ui.me.user.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.minolin.core.bean.RankingXCInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.presenter.user.IInnerUserInfoView;
import com.minolin.live.presenter.user.InnerUserInfoPresenter;

import mvp.RequiresPresenter;

/**
 * <p> 个人资料卡-内部
 *
 */
@RequiresPresenter(InnerUserInfoPresenter.class)
public class UserInfoFragment extends BaseMvpFragment<IInnerUserInfoView, InnerUserInfoPresenter> implements IInnerUserInfoView {

    /**
     * Set by the binding class, and set back to null by its unbind.
     */
    @BindView(R.id.rv_medal)
    RecyclerView rvMedal;
    @BindView(R.id.rv_contributors)
    RecyclerView rvContributors;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_contribution)
    TextView tvContribution;

    /** The user under "KEY_USER_INFO" (as UserPhotoFragment keeps it) and the uid under "userId". */
    public static UserInfoFragment newInstance(UserInfo userInfo, long userId) {
        Bundle args = new Bundle();
        // Arguments set on a fragment are kept with it, so the user and uid are restored when the
        // fragment is recreated.
        args.putSerializable("KEY_USER_INFO", userInfo);
        args.putLong("userId", userId);
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void showGiftRankingList(RankingXCInfo giftRankList) {
    }
}
