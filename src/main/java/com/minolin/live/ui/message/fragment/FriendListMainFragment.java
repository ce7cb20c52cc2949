/*
 * Shows the user's friends in a list with an empty-state background, and opens a private chat with
 * a tapped friend once a blacklist check passes. The list is filled in two ways. One is a delayed
 * message to RefreshHandler, posted 500 ms after initiate and after each current-user update,
 * which reads the friends from the friend core. The other is the friend-list callback, which
 * pushes a list straight in. Both end in showFriendList. A tap stores the friend's account in
 * mCheckingAccount and asks the presenter to check it. The presenter answers through
 * onCheckBlacklist or onCheckBlacklistFailed, and either one clears the account.
 */
package com.minolin.live.ui.message.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minolin.core.im.friend.IIMFriendCore;
import com.minolin.core.im.friend.IIMFriendCoreClient;
import com.minolin.core.user.IUserClient;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.presenter.message.MessageFriendListPresenter;
import com.minolin.live.presenter.message.MessageFriendListView;
import com.minolin.live.ui.message.adapter.FriendListAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import mvp.RequiresPresenter;

@RequiresPresenter(MessageFriendListPresenter.class)
public class FriendListMainFragment extends BaseMvpFragment<MessageFriendListView, MessageFriendListPresenter>
        implements MessageFriendListView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyBg)
    LinearLayout mEmptyBgLl;

    private FriendListAdapter mAdapter;
    /**
     * Created with the fragment, so it exists before initiate posts to it; it reaches the fragment
     * only through a WeakReference.
     */
    private RefreshHandler mHandler = new RefreshHandler(this);
    /**
     * Account whose blacklist check is pending. An empty or null value means no check is running,
     * which is the only state in which onItemClick starts a new one.
     */
    private String mCheckingAccount;

    // Reloads the friend list whenever a message arrives, while the fragment is still alive.
    static class RefreshHandler extends Handler {

        private WeakReference<FriendListMainFragment> mFragmentRef;

        RefreshHandler(FriendListMainFragment fragment) {
            mFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Once the fragment has been garbage collected, the reference returns null and the
            // message is dropped without touching any views.
            if (mFragmentRef != null && mFragmentRef.get() != null) {
                // The message carries no data; the current friends are read from the core when it
                // is handled, not when it is posted.
                List<NimUserInfo> myFriends = CoreManager.getCore(IIMFriendCore.class).getMyFriends();
                applyFriendList(mFragmentRef.get(), myFriends);
            }
        }
    }

    /**
     * A null list keeps the adapter's current rows; null and empty both show the empty background.
     * The loading view that a user info update shows is taken away.
     */
    private void showFriendList(List<NimUserInfo> myFriends) {
        removeStatusFragment();
        if (null != myFriends) {
            mAdapter.setNewData(myFriends);
        }
        // Example: an empty list replaces the rows with none and shows the background. A null list
        // also shows the background, but the previous rows stay in the adapter.
        if (myFriends == null || myFriends.size() == 0) {
            mEmptyBgLl.setVisibility(View.VISIBLE);
        } else {
            mEmptyBgLl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_friend_list_main;
    }

    @Override
    public void initiate() {
        mAdapter = new FriendListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // The first load is posted rather than run directly; it lands roughly 500 ms after the
        // views are set up.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(), 500);
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void onCheckBlacklist(boolean isBlack) {
        if (isBlack) {
            toast("已拉黑，无法聊天");
        } else {
            AppP2PMessageActivity.start(mContext, mCheckingAccount, null);
        }
        // Cleared after either answer so that the next tap can start a new check.
        mCheckingAccount = "";
    }

    @Override
    public void onCheckBlacklistFailed(String errorStr) {
        toast(errorStr);
        mCheckingAccount = "";
    }

    @CoreClientBinding(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // The loading view stays until the delayed reload reaches showFriendList, which removes
        // it.
        showLoading();
        mHandler.sendMessageDelayed(mHandler.obtainMessage(), 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mHandler != null) {
            // A null token removes every pending reload, so none runs after the view is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @CoreClientBinding(coreClientClass = IIMFriendCoreClient.class)
    public void onFriendListUpdate(List<NimUserInfo> myFriends) {
        showFriendList(myFriends);
    }

    @Override
    public void onFindViews() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Refuses taps when there is no adapter or it holds no rows.
        if (mAdapter == null || ListUtils.isEmpty(mAdapter.getData())) {
            toast("数据异常请稍后重试");
            return;
        }
        // While a check is pending, further taps are ignored, so at most one check runs at a time.
        if (TextUtils.isEmpty(mCheckingAccount)) {
            mCheckingAccount = mAdapter.getData().get(position).getAccount();
            getMvpPresenter().checkBlackList(mCheckingAccount);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Relay that lets the static RefreshHandler reach the instance method through the fragment it
     * holds.
     */
    static void applyFriendList(FriendListMainFragment fragment, List<NimUserInfo> myFriends) {
        fragment.showFriendList(myFriends);
    }
}
