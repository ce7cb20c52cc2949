package com.minolin.live.ui.message.fragment;

import params.RequestParams;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.im.custom.bean.NoticeInfo;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.im.event.IMMessageEvent;
import com.minolin.core.im.event.NoticeEvent;
import com.minolin.core.im.message.IIMMessageCore;
import com.minolin.core.initial.InitModel;
import com.minolin.core.user.VersionsCore;
import com.minolin.core.user.event.VersionEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpFragment;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.model.message.ImSessionModel;
import com.minolin.live.presenter.message.PrivateChatListPresenter;
import com.minolin.live.presenter.message.PrivateChatListView;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.message.activity.NoticeActivity;
import com.minolin.live.ui.message.adapter.PrivateChatListAdapter;
import com.minolin.live.utils.ImageLoader;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@RequiresPresenter(PrivateChatListPresenter.class)
public class NoticeFragment extends BaseMvpFragment<PrivateChatListView, PrivateChatListPresenter> implements PrivateChatListView {

    private NoticeAdapter noticeAdapter = new NoticeAdapter(null);
    private RecyclerView noticeListView;
    public static List<RecentContact> recentContactList;
    private List<RecentContact> pendingRecentContacts;
    
    //最近联系列表适配器
    private PrivateChatListAdapter chatListAdapter;
    //最近联系列表控件
    private RecyclerView chatListView;

    private RecentContactsCallback recentContactsCallback;
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    //未读总数量
    private int unreadCount = 0;
    private boolean requestStarted = false;
    public boolean loaded = false;

    private void openContactSession(RecentContact contact) {
        if (contact.getSessionType() == SessionTypeEnum.Team) {
            NimUIKit.startTeamSession(getActivity(), contact.getContactId());
        } else if (contact.getSessionType() == SessionTypeEnum.P2P) {
            AppP2PMessageActivity.start(getActivity(), contact.getContactId(), null);
        }
    }

    private void checkPermissionThen(PermissionActivity.PermissionCallback permissionCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(permissionCallback, R.string.ask_again,
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.RECORD_AUDIO);
        } else {
            requestPermissionsWithCallback(permissionCallback, R.string.ask_again,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.RECORD_AUDIO);
        }
    }

    private void openSessionWithPermission(RecentContact recentContact) {
        checkPermissionThen(() -> openContactSession(recentContact));
    }

    private void findViews() {
        noticeListView = rootView.findViewById(R.id.notice_list_view);
        chatListView = rootView.findViewById(R.id.recycler_view);
        noticeListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeListView.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener(this::onNoticeItemClick);
    }

    private void initMessageList() {
        loadNoticeList();
        try {
            recentContactList = new ArrayList<>();
            chatListAdapter = new PrivateChatListAdapter(recentContactList);
            chatListAdapter.setOnItemClickListener(this::onChatItemClick);
            chatListView.setAdapter(chatListAdapter);
            chatListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            chatListView.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyDataSetChanged() {
        if (!chatListView.isComputingLayout()) {
            chatListAdapter.notifyDataSetChanged();
        } else {
            try {
                new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void onRecentContactsLoaded() {
        recentContactList.clear();
        if (pendingRecentContacts != null) {
            recentContactList.addAll(pendingRecentContacts);
            pendingRecentContacts = null;
        }
        refreshMessages(true);

        if (recentContactsCallback != null) {
            recentContactsCallback.onRecentContactsLoaded();
        }
    }

    static List<RecentContact> getPendingRecentContacts(NoticeFragment fragment) {
        return fragment.pendingRecentContacts;
    }

    static void setPendingRecentContacts(NoticeFragment fragment, List<RecentContact> list) {
        fragment.pendingRecentContacts = list;
    }

    static void notifyRecentContactsLoaded(NoticeFragment fragment) {
        fragment.onRecentContactsLoaded();
    }

    private void refreshMessages(boolean unreadChanged) {
        try {
            sortRecentContacts(recentContactList);

            List<RecentContact> lists = new ArrayList<>();
            for (int i = 0; i < recentContactList.size(); i++) {
                if (ContactHelper.getOfficialAccountInfo(recentContactList.get(i).getContactId()) != null) {
                    if (CoreDispatcher.getCore(VersionsCore.class).getCheckStatus()
                            == 2 && InitModel.get().sysMsgUid == AccountUtils.toLong(
                            recentContactList.get(i).getContactId())) {
                        continue;
                    }
                    lists.add(recentContactList.get(i));
                }
            }
            chatListAdapter.setNewData(lists);
            recentContactList = lists;

            if (unreadChanged) {

                // update unread count
                unreadCount = 0;
                for (RecentContact r : lists) {
                    unreadCount += r.getUnreadCount();
                }

                if (recentContactsCallback != null) {
                    recentContactsCallback.onUnreadCountChange(unreadCount);
                }

                Badger.updateBadgerCount(unreadCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询指定位置消息的索引
     *
     * @return -1表示未找到
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < recentContactList.size(); i++) {
            RecentContact item = recentContactList.get(i);
            if (TextUtils.equals(item.getRecentMessageId(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * ************************ 观察者 ***************************
     */

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(receiveMessageObserver, register);
        service.observeRecentContact(recentContactObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeRecentContactDeleted(recentContactDeletedObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, register);
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    // 更新@信息
    static void updateAitState(NoticeFragment fragment, RecentContact recentContact) {
        fragment.updateOfflineContactAited(recentContact);
    }

    // 接收消息
    private final Observer<List<IMMessage>> receiveMessageObserver = this::onReceiveMessages;

    private final Observer<List<RecentContact>> recentContactObserver = this::onRecentContactChanged;

    // 消息状态变化
    Observer messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            try {
                int index = getItemIndex(imMessage.getUuid());
                if (index >= 0 && index < recentContactList.size()) {
                    RecentContact item = recentContactList.get(index);
                    item.setMsgStatus(imMessage.getStatus());

                    refreshViewHolderByIndex(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 会话删除
    Observer recentContactDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            if (recentContact != null) {
                return;
            } else {
                try {
                    // 删除全部回话
                    recentContactList.clear();
                    triggerRefresh(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 好友资料变更
    FriendDataCache.FriendDataChangedObserver friendDataObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            triggerRefresh(false);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            triggerRefresh(false);
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            triggerRefresh(false);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            triggerRefresh(false);
        }
    };

    /**
     * 触发刷新
     */
    private void triggerRefresh(final boolean unreadChanged) {
        refreshMessages(unreadChanged);
    }

    public void setCallback(RecentContactsCallback callback) {
        recentContactsCallback = callback;
    }

    /**
     * 用户资料变更监听
     */

    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = this::onUserInfoChanged;
        }

        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void onUserInfoChanged(List<String> accounts) {
        refreshMessages(false);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    /**
     * 查询最近联系人列表数据
     */

    private void loadRecentContacts(Long delayTime) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsQueryCallback(this));
    }

    /**
     * 更新最近联系人@标识
     */

    private void updateOfflineContactAited(final RecentContact contact) {
        try {
            if (contact == null || contact.getSessionType() != SessionTypeEnum.Team || contact.getUnreadCount() <= 0) {
                return;
            }
            // 锚点
            List<String> uuids = new ArrayList<>(1);
            uuids.add(contact.getRecentMessageId());
            List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // 查未读消息
            final IMMessage anchor = messages.get(0);
            NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD,
                    contact.getUnreadCount() - 1, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                            if (code != 200 || messages == null) {
                                return;
                            }
                            messages.add(0, anchor);
                            Set<IMMessage> messageSet = null;
                            for (IMMessage msg : messages) {
                                if (TeamMemberAitHelper.isAitMessage(msg)) {
                                    if (messageSet == null) {
                                        messageSet = new HashSet<>();
                                    }
                                    messageSet.add(msg);
                                }
                            }
                            if (messageSet != null) {
                                TeamMemberAitHelper.setRecentContactAited(contact, messageSet);
                                notifyChatListChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyChatListChanged() {
        notifyDataSetChanged();
    }

    /**
     * ***************************** 排序 ***********************************
     */

    private void sortRecentContacts(List<RecentContact> list) {
        if (list.isEmpty()) {
            return;
        }
        Collections.sort(list, recentContactComparator);
    }

    private static final Comparator<RecentContact> recentContactComparator = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // 先比较置顶tag
            long sticky = (o1.getTag() & 1L) - (o2.getTag() & 1L);
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        initMessageList();
        requestMessages(true);
        registerObservers(true);
    }
    
    private Runnable refreshRunnable = this::onRefreshTick;

    private void onRefreshTick() {
        requestMessages(true);
    }

    private final Map<String, Set<IMMessage>> contactAitSets = new HashMap<>();

    /**
     * 请求最近联系人列表数据
     */
    public void requestMessages(boolean delay) {
        if (CoreDispatcher.getCore(VersionsCore.class).getCheckStatus() == -1) {
            return;
        }
        addDisposable(io.reactivex.Observable.timer(delay ? 250 : 0, TimeUnit.MILLISECONDS)
                .subscribe(this::loadRecentContacts));
    }

    protected void refreshViewHolderByIndex(final int index) {
        getActivity().runOnUiThread(() -> refreshViewHolder(index));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    chatListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void refreshViewHolder(int index) {
        chatListAdapter.notifyItemChanged(index);
    }

    public void initData() {
        
    }

    @Override
    public void onCheckBlacklist(boolean isInBlackList, RecentContact recent) {
        if (isInBlackList) {
            toast("لقد تم حظرك من قبل الطرف الآخر");
        } else {
            if (recent != null) {
                openSessionWithPermission(recent);
            }
        }
    }

    @Override
    public void onCheckBlacklistFailed(String error) {
        if (!TextUtils.isEmpty(error)) {
            toast(error);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        if (null != chatListView) {
            // 删除Runnable对象，防止内存泄漏
            chatListView.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * 收到消息
     */
    private void onReceiveMessages(List<IMMessage> messages) {
        if (messages != null) {
            try {
                for (IMMessage imMessage : messages) {
                    if (imMessage.getAttachment() instanceof ProtobufGiftAttachment) {
                        //礼物消息延时刷新，避免频繁更新
                        if (chatListView != null) {
                            chatListView.removeCallbacks(refreshRunnable);
                            chatListView.postDelayed(refreshRunnable, 300);
                        }
                    }
                    // 缓存@信息
                    if (TeamMemberAitHelper.isAitMessage(imMessage)) {
                        Set<IMMessage> set = contactAitSets.get(imMessage.getSessionId());
                        if (set == null) {
                            set = new HashSet<>();
                            contactAitSets.put(imMessage.getSessionId(), set);
                        }
                        set.add(imMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 最近联系人列表发生变化
     */
    private void onRecentContactChanged(List<RecentContact> messages) {
        try {
            for (RecentContact recentContact : messages) {
                int index;
                // 此处如果是增加或者更新操作，需要先删除，在添加。
                for (index = 0; index < recentContactList.size(); index++) {
                    if (Objects.equals(recentContact.getContactId(), recentContactList.get(index).getContactId()) && recentContact.getSessionType() == recentContactList.get(index).getSessionType()) {
                        break;
                    }
                }
                if (index < recentContactList.size()) {
                    recentContactList.remove(index);
                }
                recentContactList.add(recentContact);

                // 此条最近联系人记录是否来自未读群消息
                if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                    if (contactAitSets.get(recentContact.getContactId()) != null) {
                        TeamMemberAitHelper.setRecentContactAited(recentContact, contactAitSets.get(recentContact.getContactId()));
                    }
                }
            }
            contactAitSets.clear();
            refreshMessages(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        
    }

    public void initListeners() {
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }

    public void loadNoticeList() {
        if (CoreDispatcher.getCore(VersionsCore.class).getCheckStatus() == -1) {
            return;
        }
        requestStarted = true;
        if (CoreDispatcher.getCore(VersionsCore.class).getCheckStatus() == 2) {
            return;
        }
        ImSessionModel.getInstance().getNoticeList(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject response) {
                if (response != null && response.readInt("code") == 200) {
                    List<NoticeInfo> list = GsonFactory.getSingletonGson().fromJson(
                            response.readString("data"), new com.google.gson.reflect.TypeToken<List<NoticeInfo>>(){}.getType());
                    if (ListUtils.isNotEmpty(list)) {
                        noticeAdapter.setNewData(list);
                    }
                }
            }
        });
    }

    public static class NoticeAdapter extends BaseMultiItemQuickAdapter<NoticeInfo, BaseViewHolder> {

        public NoticeAdapter(List<NoticeInfo> data) {
            super(data);
            addItemType(0, R.layout.item_notice_empty);
            addItemType(1, R.layout.item_notice_honor);
            addItemType(2, R.layout.item_notice_common);
            addItemType(3, R.layout.item_notice_common);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeInfo item) {
            if (item == null) {
                return;
            }
            if (item.getItemType() == 1) {
                bindBannerNotice(helper, item);
            } else if (item.getItemType() > 1) {
                bindCommonNotice(helper, item);
            }
        }

        private void bindCommonNotice(BaseViewHolder helper, NoticeInfo item) {
            ImageView avatar = helper.getView(R.id.iv_avatar);
            TextView title = helper.getView(R.id.tv_title);
            TextView name = helper.getView(R.id.tv_name);
            TextView tvTime = helper.getView(R.id.tv_time);
            ImageView ivRedDot = helper.getView(R.id.iv_red_dot);

            ImageLoader.loadCircleImage(item.getNoticeIconUrl(), avatar, false, 100, 100);
            String titleStr = TextUtils.isEmpty(item.getNoticeTitle()) ? "" : item.getNoticeTitle();
            JSONObject i18nTitle = GsonFactory.getSingletonGson().fromJson(item.getNoticeTitleJson(), JSONObject.class);
            title.setText(i18nTitle != null && !TextUtils.isEmpty(i18nTitle.optString(RequestParams.language))
                    ? i18nTitle.optString(RequestParams.language) : titleStr);
            String nameStr = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            JSONObject i18n = GsonFactory.getSingletonGson().fromJson(item.getI18nJson(), JSONObject.class);
            JSONObject i18nName = i18n != null ? i18n.optJSONObject(RequestParams.language) : null;
            name.setText(i18nName != null && !TextUtils.isEmpty(i18nName.optString("name"))
                    ? i18nName.optString("name") : nameStr);
            tvTime.setText(TimeUtil
                    .getTimeShowString(item.getStartTime(), false, BasicConfig.INSTANCE.getAppContext()));
            ivRedDot.setVisibility(CoreDispatcher.getCore(IIMMessageCore.class)
                    .getNoticeCount(item.getNoticeType()) > 0 ? View.VISIBLE : View.GONE);
        }

        private void bindBannerNotice(BaseViewHolder helper, NoticeInfo item) {
            ImageView avatar = helper.getView(R.id.iv_avatar);
            TextView title = helper.getView(R.id.tv_title);
            ImageView banner = helper.getView(R.id.iv_banner);
            TextView name = helper.getView(R.id.tv_name);
            TextView tvTime = helper.getView(R.id.tv_time);
            ImageView ivRedDot = helper.getView(R.id.iv_red_dot);

            ImageLoader.loadCircleImage(item.getNoticeIconUrl(), avatar, false, 100, 100);
            String titleStr = TextUtils.isEmpty(item.getNoticeTitle()) ? "" : item.getNoticeTitle();
            JSONObject i18nTitle = GsonFactory.getSingletonGson().fromJson(item.getNoticeTitleJson(), JSONObject.class);
            title.setText(i18nTitle != null && !TextUtils.isEmpty(i18nTitle.optString(RequestParams.language))
                    ? i18nTitle.optString(RequestParams.language) : titleStr);
            ImageLoader.loadImageNoCache(item.getBannerUrl(), banner);
            String nameStr = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            JSONObject i18n = GsonFactory.getSingletonGson().fromJson(item.getI18nJson(), JSONObject.class);
            JSONObject i18nName = i18n != null ? i18n.optJSONObject(RequestParams.language) : null;
            name.setText(i18nName != null && !TextUtils.isEmpty(i18nName.optString("name"))
                    ? i18nName.optString("name") : nameStr);
            tvTime.setText(TimeUtil
                    .getTimeShowString(item.getStartTime(), false, BasicConfig.INSTANCE.getAppContext()));
            ivRedDot.setVisibility(CoreDispatcher.getCore(IIMMessageCore.class)
                    .getNoticeCount(item.getNoticeType()) > 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * 获取默认数据类型
         */
        @Override protected int getDefItemViewType(int position) {
            NoticeInfo iMultiItem = mData.get(position);
            if(iMultiItem!=null){
                if(iMultiItem.getItemType() < 0){
                    return 0;
                }else if(iMultiItem.getItemType() > 3){
                    return 2;
                }

            }
            return super.getDefItemViewType(position);
        }
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess() {
        requestMessages(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AuthEvent event) {
        if (event.getEvent() == AuthEvent.EVENT_LOGIN) {
            onLoginSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        if (CoreDispatcher.getCore(VersionsCore.class).getCheckStatus() == 2) {
            return;
        }
        if (event.getEvent() == 1 && event.getNoticeInfo() != null) {
            //更新消息列表
            NoticeInfo res = null;
            List<NoticeInfo> finalList = noticeAdapter.getData();
            for (int i = 0; i < finalList.size(); i++) {
                if (finalList.get(i).getNoticeType() == event.getNoticeInfo().getNoticeType()) {
                    finalList.get(i).setData(event.getNoticeInfo());
                    res = finalList.get(i);
                }
            }
            if (res == null) {
                finalList.add(event.getNoticeInfo());
            }
            finalList.sort(Comparator.comparingInt(NoticeInfo::getNoticeType));
            noticeAdapter.setNewData(finalList);
        } else if (event.getEvent() == 2) {

            noticeAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new IMMessageEvent(2)
                    .setNoticeUnreadCount(
                            unreadCount + CoreDispatcher.getCore(IIMMessageCore.class).getNoticeCount()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionEvent(VersionEvent event) {
        if (event.getEvent() == VersionEvent.EVENT_VERSION_UPGRADE_DIALOG && !requestStarted) {
            loadNoticeList();
            requestMessages(true);
        }
    }

    private void onNoticeItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (i < (noticeAdapter.getItemCount())) {
            NoticeInfo info = noticeAdapter.getItem(i);
            if (info == null) {
                return;
            }
            CoreDispatcher.getCore(IIMMessageCore.class).setNoticeCount(info.getNoticeType(), 0);
            noticeAdapter.notifyItemChanged(i);

            String titleStr = TextUtils.isEmpty(info.getNoticeTitle()) ? "" : info.getNoticeTitle();
            JSONObject i18n = GsonFactory.getSingletonGson().fromJson(info.getNoticeTitleJson(), JSONObject.class);
            String resultTitle = i18n != null && !TextUtils.isEmpty(i18n.optString(RequestParams.language)) ? i18n.optString(
                    RequestParams.language) : titleStr;

            NoticeActivity.start(context, info.getNoticeType(), resultTitle,
                    info.getNoticeIconUrl());
            EventBus.getDefault().post(new IMMessageEvent(2)
                    .setNoticeUnreadCount(
                            unreadCount + CoreDispatcher.getCore(IIMMessageCore.class).getNoticeCount()));
        }
    }

    private void onChatItemClick(BaseQuickAdapter adapter, View view, int i) {
        RecentContact recentContact = (RecentContact) adapter.getData().get(i);
        if (recentContact != null) {
            openSessionWithPermission(recentContact);
        }
    }
}
