/*
 * Connects the app to the NIM UI kit: a lazily created singleton whose constructor registers the
 * kit's listeners, the input panel actions and the custom message view holders. The listeners
 * route avatar and contact taps to profile screens, chats or an EventBus event, and they send
 * typed text and outgoing images through server checks made by this same instance. They also hand
 * follow and blacklist checks to the praise core. The public request methods each build a
 * parameter map, most with the current uid and ticket from the auth core, and send it through
 * RxNetClient to an endpoint from UriProvider. Registration happens only when the first
 * getInstance call runs the constructor.
 */
package com.minolin.live.model.message;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.OnCheckAttentionListener;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nim.uikit.session.CheckSendImageListener;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.panl.InputPanelListener;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderJoinAgency;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderJoinSuperadmin;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.family.event.FamilyEvent;
import com.minolin.core.im.custom.bean.BosomFriendAttachment;
import com.minolin.core.im.custom.bean.FamilyApplyAttachment;
import com.minolin.core.im.custom.bean.JoinAgencyAttachment;
import com.minolin.core.im.custom.bean.JoinSuperadminAttachment;
import com.minolin.core.im.custom.bean.NewUserWelfareAttachment;
import com.minolin.core.im.custom.bean.NoticeAttachment;
import com.minolin.core.im.custom.bean.OpenRoomNotiAttachment;
import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.im.custom.bean.RedPacketAttachment;
import com.minolin.core.im.custom.bean.SendItemAttachment;
import com.minolin.core.im.custom.bean.ShareFamilyAttachment;
import com.minolin.core.im.custom.bean.ShareFansAttachment;
import com.minolin.core.im.custom.bean.SharePictureAttachment;
import com.minolin.core.im.custom.bean.StarMarkAttachment;
import com.minolin.core.im.custom.bean.nim.SysMsgNewFansAttachment;
import com.minolin.core.manager.BaseMvpModel;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.im.actions.ImageAction;
import com.minolin.live.im.actions.ScreenShotAction;
import com.minolin.live.im.holder.MsgViewHolderContent;
import com.minolin.live.im.holder.MsgViewHolderFamilyApply;
import com.minolin.live.im.holder.MsgViewHolderGift;
import com.minolin.live.im.holder.MsgViewHolderInvitationFans;
import com.minolin.live.im.holder.MsgViewHolderBosomFriend;
import com.minolin.live.im.holder.MsgViewHolderNewFans;
import com.minolin.live.im.holder.MsgViewHolderNewUserWelfare;
import com.minolin.live.im.holder.MsgViewHolderOnline;
import com.minolin.live.im.holder.MsgViewHolderRedPacket;
import com.minolin.live.im.holder.MsgViewHolderSendItem;
import com.minolin.live.im.holder.MsgViewHolderShareFamily;
import com.minolin.live.im.holder.MsgViewHolderSharePicture;
import com.minolin.live.im.holder.MsgViewHolderStarMarkOnline;
import com.minolin.live.ui.widget.dialog.UserInfoDialog;
import com.minolin.live.utils.UserNavigator;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import params.RequestParams;

public class ImSessionModel extends BaseMvpModel {

    /**
     * Stays null until the first getInstance call, which creates the instance and with it
     * registers every kit listener and view holder.
     */
    private static ImSessionModel instance = null;

    /**
     * Creates the instance on first use and returns that same object afterwards, so the
     * constructor, and with it the kit setup, runs only on that first call.
     */
    public static ImSessionModel getInstance() {
        if (instance == null) {
            instance = new ImSessionModel();
        }
        return instance;
    }

    /**
     * Private so that only getInstance builds the object; each construction runs the full kit
     * registration.
     */
    private ImSessionModel() {
        initSessionConfig();
    }

    /**
     * The listeners set up here capture this instance and call its checkTextOperation and
     * checkSendPicOperation methods, so those requests use the uid and ticket current at the
     * moment of sending, not at setup.
     */
    private void initSessionConfig() {

        // 设置会话中点击事件响应处理
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 点击头像事件 message.getFromAccount()
                final String account = message.getFromAccount();
                // Official accounts and robot accounts never open a profile or dialog; the tap is
                // swallowed.
                if (ContactHelper.getOfficialAccountInfo(account) != null || NimUIKit.isRobotUid(account)) {
                    return;
                }

                // In a team session any sender, the current user included, opens the user info
                // dialog in default mode. In other sessions a profile page opens only for someone
                // other than the current user.
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    UserInfoDialog.Companion.show(context, AccountUtils.toLong(account),
                            UserInfoDialog.Companion.getModeDefault(), null);
                } else {
                    if (!NimUIKit.isMySelf(account)) {
                        UserNavigator.openUserInfo(context, AccountUtils.toLong(account));
                    }
                }
            }

            // A long press does not open anything; it posts a FamilyEvent of type EVENT_AIT_MEMBER
            // carrying the sender's numeric uid and nick for EventBus subscribers.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                // 长按头像事件
                EventBus.getDefault().post(new FamilyEvent(FamilyEvent.EVENT_AIT_MEMBER)
                        .setTargetUid(AccountUtils.toLong(message.getFromAccount()))
                        .setTargetNick(message.getFromNick()));
            }

            // Opens the profile for the given uid directly, without the official-account, robot or
            // self checks used for avatar taps.
            @Override
            public void onCustomClicked(Context context, long toUid) {
                UserNavigator.openUserInfo(context, toUid);
            }
        });

        // 设置会话列表中点击事件响应处理
        NimUIKit.setContactEventListener(new ContactEventListener() {
            // Tapping a contact row opens the one-to-one chat activity for that account, with null
            // as the third argument.
            @Override
            public void onItemClick(Context context, String account) {
                AppP2PMessageActivity.start(context, account, null);
            }

            // Long-pressing a contact row is accepted and ignored.
            @Override
            public void onItemLongClick(Context context, String account) {
            }

            // The account string is turned into a numeric uid with AccountUtils.toLong before the
            // profile opens.
            @Override
            public void onAvatarClick(Context context, String account) {
                long uid = AccountUtils.toLong(account);
                UserNavigator.openUserInfo(context, uid);
            }
        });

        // 设置输入检测监听
        NimUIKit.setInputPanelListener(new InputPanelListener() {
            @Override
            public void onTxtOperation(View view, String tgUid, String content) {
                // The server decides whether typed text may go out. Only code 200 passes the
                // content to the blacklist listener so sending continues. Any other code shows the
                // server's message and drops the content. On a network error the stack trace is
                // printed and a toast reports the network error, so the user may send it again.
                checkTextOperation(tgUid, content, "send_text", new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    @Override
                    public void onError(Exception e) {
                        // The text is not sent on this path; the user has to send it again after
                        // the toast.
                        e.printStackTrace();
                        SingleToast.showLong(view.getContext().getString(R.string.network_error_reload));
                    }

                    @Override
                    public void onResponse(SafeJsonObject response) {
                        // The outcome is read from the code field in the response body, not from
                        // the transport status.
                        int code = response.readInt("code");
                        switch (code) {
                            case 200:
                                // 操作成功，可以继续操作
                                if (NimUIKit.getCheckUserBlacklistListener() != null) {
                                    NimUIKit.getCheckUserBlacklistListener().onTxtOperationResult(view, content);
                                }
                                break;
                            // Code 1450 has its own case but behaves exactly like the default
                            // branch.
                            case 1450:
                                SingleToast.showLong(response.readString("message"));
                                break;
                            default:
                                SingleToast.showLong(response.readString("message"));
                                break;
                        }
                    }
                });
            }

            // Panel input events are received but not acted on.
            @Override
            public void onInputPanel(View view, String content) {
                // 输入面板
            }

        });

        // 发送图片开关
        NimUIKit.setCheckSendImageListener(new CheckSendImageListener() {
            @Override
            public void onCheckSendImage(int what, long toUid) {
                // The image check runs before the image result listener is told anything. Only a
                // successful response notifies it, with result 1 and the caller's what value
                // passed back unchanged.
                checkSendPicOperation(toUid, new RequestCallback2<SafeJsonObject>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure that still carries code 200 shows no toast and does not notify
                        // the image listener either.
                        if (code != 200) {
                            SingleToast.showLong(msg);
                        }
                    }

                    @Override
                    public void onSuccess(String callbackTag, SafeJsonObject response) {
                        // 操作成功，可以继续操作
                        if (NimUIKit.getCheckImageResultListener() != null) {
                            NimUIKit.getCheckImageResultListener().onCheckImageResult(1, what);
                        }
                    }

                });
            }
        });

        // check user fans relationship and black
        NimUIKit.setOnCheckAttentionListener(new OnCheckAttentionListener() {
            @Override
            public void onCheckAttention(long toUid) {
                // The relation check is sent from the current user to toUid through the praise
                // core; no result comes back here.
                CoreManager.getCore(IPraiseCore.class).checkUserFansAndBlack(CoreManager.getCore(IAuthCore.class).getCurrentUid(), toUid);
            }

            @Override
            public void onDoAttention(long toUid) {
                // The follow request is tagged with the string AppP2PMessageActivity as its
                // source.
                CoreManager.getCore(IPraiseCore.class).praise(toUid, "AppP2PMessageActivity");
            }
        });

        // 自定义单聊界面的输入面板Action
        SessionCustomization customization = new SessionCustomization();
        // One-to-one chats get the image and screenshot actions plus stickers in the input panel.
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new ScreenShotAction());
        customization.actions = actions;
        customization.withSticker = true;
        NimUIKit.setCommonP2PSessionCustomization(customization);

        // 自定义群聊界面
        SessionCustomization customization1 = new SessionCustomization();
        // The team customization builds its own list rather than reusing the one-to-one list, so
        // the two customizations never share a mutable action list.
        ArrayList<BaseAction> actions1 = new ArrayList<>();
        actions1.add(new ImageAction());
        actions1.add(new ScreenShotAction());
        customization1.actions = actions1;
        customization1.withSticker = true;
        NimUIKit.setCommonTeamSessionCustomization(customization1);

        /*
         * 设置自定义消息
         */
        // 开播自定义通知
        NimUIKit.registerMsgItemViewHolder(OpenRoomNotiAttachment.class, MsgViewHolderOnline.class);
        // 通知自定义消息
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);
        // 红包自定义消息
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        // 邀请粉丝自定义消息
        NimUIKit.registerMsgItemViewHolder(ShareFansAttachment.class, MsgViewHolderInvitationFans.class);
        // 分享图片消息
        NimUIKit.registerMsgItemViewHolder(SharePictureAttachment.class, MsgViewHolderSharePicture.class);
        // 代理入驻
        NimUIKit.registerMsgItemViewHolder(JoinAgencyAttachment.class, MsgViewHolderJoinAgency.class);
        // 超管入驻
        NimUIKit.registerMsgItemViewHolder(JoinSuperadminAttachment.class, MsgViewHolderJoinSuperadmin.class);
        // 系统通知新增关注
        NimUIKit.registerMsgItemViewHolder(SysMsgNewFansAttachment.class, MsgViewHolderNewFans.class);
        // 开播星标自定义通知
        NimUIKit.registerMsgItemViewHolder(StarMarkAttachment.class, MsgViewHolderStarMarkOnline.class);
        // 新人福利
        NimUIKit.registerMsgItemViewHolder(NewUserWelfareAttachment.class, MsgViewHolderNewUserWelfare.class);
        // 礼物
        NimUIKit.registerMsgItemViewHolder(ProtobufGiftAttachment.class, MsgViewHolderGift.class);
        // 赠送物品
        NimUIKit.registerMsgItemViewHolder(SendItemAttachment.class, MsgViewHolderSendItem.class);
        // 家族申请
        NimUIKit.registerMsgItemViewHolder(FamilyApplyAttachment.class, MsgViewHolderFamilyApply.class);
        // 分享家族
        NimUIKit.registerMsgItemViewHolder(ShareFamilyAttachment.class, MsgViewHolderShareFamily.class);
        // Each attachment class maps to one holder class, so messages carrying these attachments
        // render with the app's own views instead of the kit defaults.
        NimUIKit.registerMsgItemViewHolder(BosomFriendAttachment.class, MsgViewHolderBosomFriend.class);
    }

    // 添加用户到黑名单
    /*
     * uid:用户id
     * tgUid:目标用户id
     * synRoomBlackList:是否同步到房间黑名单
     * */
    public void addUserBlacklist(String tgUid, int synRoomBlackList,
                                 RxNetClient.ResponseCallback callback) {
        // Sent as a form post. synRoomBlackList travels as its decimal text, so passing 1 sends
        // "1".
        Map<String, String> param = RequestParams.create();
        param.put("tgUid", tgUid);
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        param.put("synRoomBlackList", "" + synRoomBlackList);
        RxNetClient.getInstance().post(UriProvider.addUserBlackList(), param, callback);
    }

    /*
     * 检查发送图片
     * uid:用户id
     * tgUid:目标用户id
     **/
    public void checkSendPicOperation(long toUid, RequestCallback2 callback) {
        // Uses the same endpoint as checkTextOperation with operation fixed to send_pic, but goes
        // through postJson. The long uid is converted to text, so 10086 becomes "10086".
        Map<String, String> param = RequestParams.create();
        param.put("tgUid", "" + toUid);
        param.put("operation", "send_pic");
        param.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().postJson(UriProvider.checkUserOperation(), param, callback);
    }

    // 通过uid检测是否被对方拉黑
    public void checkBlacklist(String dstUid, RequestCallback2 callback) {
        // A GET with query parameters; whether the other side has blocked the current user is left
        // for the callback to read from the response.
        Map<String, String> param = RequestParams.create();
        param.put("tgUid", dstUid);
        param.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().getWithParams(UriProvider.getCheckBlacklist(), param, callback);
    }

    /*
     * 检查发送文字
     * uid:用户id
     * tgUid:目标用户id
     * operation:操作类型，如send_text
     * content:消息内容
     **/
    public void checkTextOperation(String tgUid, String content, String operation,
                                   RxNetClient.ResponseCallback callback) {
        // Operation and content are sent unchanged. Prefixing an empty string means a null tgUid
        // is sent as the text null rather than failing at the map.
        Map<String, String> param = RequestParams.create();
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        param.put("operation", operation);
        param.put("content", content);
        param.put("tgUid", "" + tgUid);
        RxNetClient.getInstance().post(UriProvider.checkUserOperation(), param, callback);
    }

    /*
     * 通知列表
     **/
    public void getNoticeList(RxNetClient.ResponseCallback callback) {
        // Only what RequestParams.create supplies is sent; no uid or ticket is added for this
        // request.
        Map<String, String> param = RequestParams.create();
        RxNetClient.getInstance().post(UriProvider.getNoticeList(), param, callback);
    }

    /*
     * 通知列表详情
     **/
    public void getNoticeListDetail(int noticeType,
                                    int pageNum, int pageSize,
                                    RxNetClient.ResponseCallback callback) {
        // The paging values are sent as text, for example noticeType 2, page 1 and size 20 become
        // "2", "1" and "20". The request uses get, not getWithParams.
        Map<String, String> param = RequestParams.create();
        param.put("noticeType", "" + noticeType);
        param.put("pageNum", "" + pageNum);
        param.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().get(UriProvider.getNoticeListDetail(), param, callback);
    }

    /*
     * 获取用户拉黑列表
     * pageNum:页码
     * pageSize:每页数量
     **/
    public void getUserBlacklist(int pageNum, int pageSize,
                                 RequestCallback2 callback) {
        // Pages through the current user's blacklist, identified by the uid and ticket from the
        // auth core; pageNum and pageSize are sent as text.
        Map<String, String> param = RequestParams.create();
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        param.put("pageNum", "" + pageNum);
        param.put("pageSize", "" + pageSize);
        RxNetClient.getInstance().getWithParams(UriProvider.getUserBlacklist(), param, callback);
    }

    /*
     * 移除用户拉黑列表
     * tgUid:目标用户id
     **/
    public void removeUserBlacklist(String tgUid,
                                    RequestCallback2 callback) {
        // Sent as JSON through postJson, unlike addUserBlacklist, which posts the same uid, ticket
        // and tgUid keys as a form.
        Map<String, String> param = RequestParams.create();
        param.put("tgUid", tgUid);
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        RxNetClient.getInstance().postJson(UriProvider.removeUserBlacklist(), param, callback);
    }
}
