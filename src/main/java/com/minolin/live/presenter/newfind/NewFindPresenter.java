/*
 * Feeds the discovery screen's mixed list and handles the user actions offered from it.
 * getPublicChatList and getmengxin form a chain: the public-chat request always goes on to the
 * new-user request, both write into the shared Slist, and the whole list then goes to the view's
 * getData. Each entry is a FindItem whose item type picks its row: 1 and 4 for the chat block, 2
 * for the new-user title, 3 for each new user. getWall instead builds its own list of type-6
 * banner items. Greeting, blacklist and report calls forward to the model or NIMNetEaseManager and
 * mostly answer with toasts.
 */
package com.minolin.live.presenter.newfind;

import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.SproutingNewInfo;
import com.minolin.core.find.FindFriendShipInfo;
import com.minolin.core.gift.GiftBannerInfo;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.user.bean.NewUserBean;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.base.BasePresenter;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;
import com.minolin.live.ui.newfind.fragment.NewFindFragment;
import com.minolin.live.ui.newfind.view.GiftBannerView;
import com.minolin.live.utils.StringResUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import feed.UserActionModel;

public class NewFindPresenter extends BasePresenter<GiftBannerView> {

    private UserActionModel newFindModel;

    public NewFindPresenter() {
        if (null == newFindModel) {
            // The field is always null at this point, so the model is always created here.
            newFindModel = new UserActionModel();
        }
    }


    public void getKing() {
        // Network errors are ignored here; only a server reply reaches the view, as the banner or
        // as a toast of the server message.
        newFindModel.fetchKingInfo(new RxNetClient.ResponseCallback<ServiceResult<GiftBannerInfo>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<GiftBannerInfo> response) {
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        getMvpView().showGiftBanner(response.getData());
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().toast(response.getMessage());
                    }
                }
            }
        });
    }

    public void getWall(int page, int pageSize) {
        // Both the error path and the reply path end by calling stopLoading, so the spinner stops
        // whatever the outcome.
        newFindModel.loadWallList(page, pageSize, new RxNetClient.ResponseCallback<ServiceResult<List<GiftBannerInfo>>>() {
            @Override
            public void onError(Exception e) {
                stopLoading(page);
            }

            @Override
            public void onResponse(ServiceResult<List<GiftBannerInfo>> response) {
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        List<NewFindFragment.FindItem> slist = new ArrayList<>();
                        if (page == 1 && slist.size() > 0) {
                            slist.clear();
                        }
                        // Each banner is wrapped in a type-6 item; the list is built fresh on
                        // every call, so the view receives only this page's items, e.g. 3 banners
                        // give a 3-item list.
                        for (int i = 0; i < response.getData().size(); i++) {
                            NewFindFragment.FindItem findItem = new NewFindFragment.FindItem();
                            findItem.setGiftBanner(response.getData().get(i));
                            findItem.setItemType(6);
                            slist.add(findItem);
                        }
                        getMvpView().getData(slist);
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().toast(response.getMessage());
                    }
                }

                stopLoading(page);
            }
        });
    }

    public void getmengxin(int page, int pageSize) {
        // Works on the shared Slist, which getPublicChatList may already have filled, so on page 1
        // the new-user rows are appended after the chat block.
        newFindModel.loadMengXinList(page, pageSize, new RxNetClient.ResponseCallback<ServiceResult<SproutingNewInfo>>() {
            @Override
            public void onError(Exception e) {
                stopLoading(page);
            }

            @Override
            public void onResponse(ServiceResult<SproutingNewInfo> response) {
                // A null response or null data skips the view update entirely; stopLoading still
                // runs below.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    SproutingNewInfo data = response.getData();
                    if (data.getNewUsers().size() > 0) {
                        NewFindFragment.FindItem itemTitle;
                        // Page 1 adds a type-2 title before the users; a later page clears Slist
                        // first, so the view gets only that page's users. Example: page 1 after a
                        // chat block, with 3 new users, gives [1, 4, 2, 3, 3, 3], six items.
                        if (page == 1) {
                            itemTitle = new NewFindFragment.FindItem();
                            itemTitle.setItemType(2);
                            Slist.add(itemTitle);

                        } else {
                            if (Slist.size() > 0) {
                                Slist.clear();
                            }
                        }
                        for (NewUserBean item : data.getNewUsers()) {
                            NewFindFragment.FindItem findItem = new NewFindFragment.FindItem();
                            findItem.setItemType(3);
                            findItem.setUserBean(item);
                            Slist.add(findItem);
                        }
                    } else {
                        // With no new users, a later page empties Slist, so the view gets an empty
                        // list; page 1 keeps whatever Slist holds.
                        if (page != 1 && Slist.size() > 0) {
                            Slist.clear();
                        }
                    }

                    if (getMvpView() != null) {
                        getMvpView().getData(Slist);
                    }
                }

                stopLoading(page);
            }
        });
    }

    public boolean isMyself(String uid) {
        // Compares strings, so the current uid 1001 matches "1001" but not "01001"; a null uid
        // never matches.
        return Objects.equals(uid, String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
    }

    /**
     * Shared between getPublicChatList and getmengxin; it is cleared only on a 200 chat reply or a
     * later-page new-user reply, otherwise new rows are appended to what it already holds.
     */
    private List<NewFindFragment.FindItem> Slist = new ArrayList<>();

    public void getPublicChatList(int page, int pageSize) {
        // The reply arrives as a raw string and is parsed by hand: top-level code, then
        // data.his_list, each entry holding custom.data.msg and a member object.
        newFindModel.getpublicChat(4L, new RxNetClient.ResponseCallback<String>() {
            @Override
            public void onError(Exception e) {
                getmengxin(page, pageSize);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject res = new JSONObject(response);
                    int code = res.getInt("code");
                    if (code == 200) {
                        // Slist is cleared only for a 200 reply; any other code leaves it as it
                        // was before getmengxin appends.
                        if (Slist.size() > 0) {
                            Slist.clear();
                        }
                        JSONObject data = res.getJSONObject("data");
                        JSONArray onlist = data.getJSONArray("his_list");
                        if (onlist.length() > 0) {
                            List<FindFriendShipInfo> infoList = new ArrayList<>();
                            // infoList is filled completely before anything is added to Slist, so
                            // a missing key in any entry throws to the catch and leaves Slist
                            // empty after the clear.
                            for (int i = 0; i < onlist.length(); i++) {
                                JSONObject custom = onlist.getJSONObject(i).getJSONObject("custom");
                                JSONObject content1 = custom.getJSONObject("data");
                                // The member object goes through the shared Gson instance to
                                // become a UserInfo.
                                String string = GsonFactory.getSingletonGson().toJson(onlist.getJSONObject(i).getJSONObject("member"));
                                UserInfo userInfo = GsonFactory.getSingletonGson().fromJson(string, UserInfo.class);
                                FindFriendShipInfo findFriendShipInfo = new FindFriendShipInfo();
                                findFriendShipInfo.setMsg(content1.getString("msg"));
                                findFriendShipInfo.setParams(userInfo);
                                infoList.add(findFriendShipInfo);
                            }
                            // The chat block is two rows, a type-1 item followed by a type-4 item
                            // carrying every parsed message, and is added only when his_list has
                            // entries.
                            NewFindFragment.FindItem findItem = new NewFindFragment.FindItem();
                            findItem.setItemType(1);
                            NewFindFragment.FindItem findItem1 = new NewFindFragment.FindItem();
                            findItem1.setItemType(4);
                            findItem1.setList(infoList);
                            Slist.add(findItem);
                            Slist.add(findItem1);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after any parsed or unparsed reply, whether code 200 or not, so the
                // new-user section still loads. onError chains the same way.
                getmengxin(page, pageSize);
            }

        });
    }

    public void newUserGreeting(final String targetUid) {
        // Errors are ignored; on success the view is handed the target uid through showMessage.
        newFindModel.sendGreeting(targetUid, new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        getMvpView().showMessage(targetUid);
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().toast(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 检查个人黑名单
     *
     * @param targetUid 目标用户uid
     */
    public void checkUserBlacklist(long targetUid, RequestCallback2<SafeJsonObject> requestCallback2) {
        // The result goes straight to the caller's callback; the presenter never touches the view
        // here.
        NIMNetEaseManager.get().checkUserBlacklist(targetUid, requestCallback2);
    }

    /**
     * 操作个人黑名单
     *
     * @param addOrRemove true 加入黑名单 false 从黑名单中移除
     * @param uid         目标用户uid
     */
    public void operateUserBlackList(final boolean addOrRemove, long uid) {
        // Adding toasts a fixed success text or the server message, and toasts network errors too;
        // removing ignores both the reply and errors.
        if (addOrRemove) {
            NIMNetEaseManager.get().addUserBlackList(String.valueOf(uid), new RxNetClient.ResponseCallback<ServiceResult>() {
                @Override
                public void onError(Exception e) {
                    if (getMvpView() != null) {
                        getMvpView().toast(e.getMessage());
                    }
                }

                @Override
                public void onResponse(ServiceResult response) {
                    if (getMvpView() != null) {
                        getMvpView().toast(response.isSuccess() ? "加入个人黑名单成功，他将无法与你私聊" : response.getMessage());
                    }
                }
            });
        } else {
            NIMNetEaseManager.get().removeUserBlackList(uid, new RxNetClient.ResponseCallback<ServiceResult>() {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onResponse(ServiceResult response) {

                }
            });
        }
    }

    public void commitReport(int targetType, final long uid, int resourceId) {
        // Success toasts the report_success string resource; failure toasts the message the server
        // returned.
        newFindModel.reportUser(targetType, uid, resourceId, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object code) {
                if (getMvpView() != null) {
                    getMvpView().toast(StringResUtil.getRawString(R.string.report_success));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    /** Ends the list's spinner: the refresh for page 1, the load-more for later pages. */
    private void stopLoading(int page) {
        if (getMvpView() != null) {
            if (page == 1) {
                getMvpView().StopRefresh();
            } else {
                getMvpView().StopLoading();
            }
        }
    }
}
