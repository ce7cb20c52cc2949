/*
 * Shows a one-to-one chat panel inside a room. It hosts the IM kit's MessageFragment set up for
 * P2P with an image action and stickers, and titles it with the peer's display name. It shows a
 * follow button and an online wave, driven by an IPraiseCore query whose reply comes back through
 * onCheckUserFansAndBlack. onCreate resolves the peer account and registers the fragment as a core
 * client and a user-info observer. onDestroy undoes both registrations. initViews parses the
 * account as a long, so it relies on the account already being set to a numeric id.
 */
package com.minolin.live.room.avroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.minolin.live.im.actions.ImageAction;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.praise.IPraiseClient;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.avroom.activity.RoomChatActivity;
import com.minolin.live.utils.WaveHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 私聊界面 </p>
 *
 */
public class PrivateChatFragment extends BaseFragment implements View.OnClickListener {
    private TextView titleView;
    private ImageView closeView;
    private LinearLayout attentionLayout;
    private ImageView attentionView;
    private SVGAImageView waveView;

    private ImageView waveIconView;
    private MessageFragment messageFragment;
    protected String account; // p2p对方Uid

    /**
     * Kept as a field so onActivityResult can pass results on to the same customization that was
     * handed to the message fragment.
     */
    private SessionCustomization customization;


    /**
     * Created once and reused, so that unregistering removes the same instance that was
     * registered.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    private void updateTitle() {
        // The observer can call this, so titleView is checked in case the views have not been
        // bound yet.
        String title = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Other users' info changes are ignored; only a change to this peer refreshes
                    // the title.
                    if (accounts.contains(account)) {
                        updateTitle();
                    }
                }
            };
        }
        // Registration happens on every call; the null check above only prevents a second observer
        // object from being built.
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreAccount(savedInstanceState);
        registerCoreEvents();
        registerObservers(true);
    }

    private void restoreAccount(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A saved value takes priority; without one it falls back to the "account" argument,
            // or to the current field when there are no arguments.
            account = savedInstanceState.getString("account",
                    getArguments() != null ? getArguments().getString("account", "") : account);
        } else {
            if (getArguments() != null) {
                account = getArguments().getString("account", "");
            }
        }
    }

    public void registerCoreEvents() {
        CoreManager.addClient(this);
    }

    @Override
    public void initListeners() {
        closeView.setOnClickListener(this);
        attentionView.setOnClickListener(this::onClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the child message fragment and to the session
        // customization, each only if it has been created.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onBlacklisted(String toast) {
        toast(toast);
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onCheckUserFansAndBlack(long myUid, String userFansAndBlack) {
        try {
            // Any parse or read failure lands in the catch block, which hides the follow layout.
            SafeJsonObject jsonM = SafeJsonObject.parse(userFansAndBlack);
            SafeJsonObject data = jsonM.getObjectOrEmpty("data");
            if (data.readBoolean("like")) {
                //已关注
                attentionLayout.setVisibility(View.GONE);
            } else {
                //未关注
                attentionLayout.setVisibility(View.VISIBLE);
            }

            // This account always hides the follow button; the check runs after the "like" branch
            // so it overrides it.
            if("1000004".equals(account)){
                attentionLayout.setVisibility(View.GONE);
            }
            // Online peers get the animated wave and the static icon is hidden; offline peers get
            // the reverse.
            if (data.readBoolean("online")) {
                //用户已在线
                WaveHelper.INSTANCE.startWave(waveView);
                waveIconView.setVisibility(View.GONE);
            } else {
                //用户已下线
                WaveHelper.INSTANCE.stopWave(waveView);
                waveIconView.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            attentionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Following parses the account as a long and calls praise; success comes back through
        // onPraise, which hides the layout.
        if (v.getId() == R.id.attention_iv) {
            //关注
            CoreManager.getCore(IPraiseCore.class)
                    .praise(Long.parseLong(account), "PrivateChatFragment");
        }else {
            // Any other clicked view, which here means the close button, asks the hosting activity
            // to close the panel, but only when it is a RoomChatActivity.
            if (context != null && context instanceof RoomChatActivity) {
                ((RoomChatActivity) context).closePrivateChat();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The user-info observer is removed first, then the fragment is detached from core
        // callbacks.
        registerObservers(false);
        CoreManager.removeClient(this);

    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onDialogTips(String toast) {
    }

    @CoreClientBinding(coreClientClass = IPraiseClient.class)
    public void onPraise(long likedUid) {
        // The layout is hidden whatever likedUid is reported.
        attentionLayout.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        titleView = rootView.findViewById(R.id.tv_list_data_title);
        closeView = rootView.findViewById(R.id.iv_private_chat_close);
        attentionLayout = rootView.findViewById(R.id.attention_layout_ll);
        attentionView = rootView.findViewById(R.id.attention_iv);
        waveView = rootView.findViewById(R.id.svga_wave);
        waveIconView = rootView.findViewById(R.id.svga_wave_iv);
        messageFragment = new MessageFragment();
        Bundle arguments = getArguments();
        customization = new SessionCustomization();
        ArrayList<BaseAction> baseActions = new ArrayList<>();

        baseActions.add(new ImageAction());
        customization.actions = baseActions;
        customization.withSticker = true;
        // The fragment's own argument bundle, which already carries "account", is changed in place
        // to add the customization and the P2P type, then reused as the message fragment's
        // arguments.
        arguments.putSerializable("customization", customization);
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.msg_fragment_container);

        // commitAllowingStateLoss lets the transaction go through even if the fragment state has
        // already been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_room_msg_container, messageFragment)
                .commitAllowingStateLoss();

        updateTitle();

        // The follow and online query is skipped for robot peers, so the follow layout and wave
        // keep whatever state the layout file gives them.
        if(!NimUIKit.isRobotUid(account)){
            //初始化关注
            CoreManager.getCore(IPraiseCore.class).checkUserFansAndBlack(
                    CoreManager.getCore(IAuthCore.class).getCurrentUid(),Long.parseLong(account));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_private_chat;
    }
}
