/*
 * Builds the ActionSheetItem entries of the in-room member menu, each with a label from string
 * resources and an action that runs only when tapped. Blacklisting and kicking first open a
 * confirmation dialog and leave the request to BlackListConfirmListener or KickMemberCallback. Mic
 * and manager actions call NIMNetEaseManager directly, reading mic positions and room info at tap
 * time. reportUser is a separate helper that posts a user report.
 */
package com.minolin.live.room.avroom.other;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import actionsheet.ActionSheetItem;
import callback.ResultCallback;
import params.RequestParams;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;
import com.minolin.live.utils.StringResUtil;

import java.util.Map;

/**
 * 房间内菜单选项
 */
public class RoomMenuItems {

    /**
     * isBlack only picks the dialog title: true uses add_black_list_title and false uses
     * add_room_black_list_title. The same BlackListConfirmListener runs either way.
     */
    public static ActionSheetItem createBlackListItem(FragmentManager fragmentManager,
                                                      IMChatRoomMember member,
                                                      boolean isBlack,
                                                      ResultCallback callback) {
        String str;
        if (isBlack) {
            str = StringResUtil.getRawString(R.string.add_black_list_title);
        } else {
            str = StringResUtil.getRawString(R.string.add_room_black_list_title);
        }
        AvRoomDataManager.get().getRoomInfo().getRoomId();
        String account = member.getAccount();
        String finalStr = str;
        return new ActionSheetItem(str, () -> {
            // OKCancelDialog is a shared instance, so a tap while it is showing is ignored instead
            // of stacking a second dialog.
            if (OKCancelDialog.getInstance().getShown()) {
                return;
            }
            // Each tap sets a new title and a new listener on the shared dialog before showing it,
            // so an earlier item's listener is not reused.
            OKCancelDialog.getInstance()
                    .setTitle(finalStr)
                    .setListener(new BlackListConfirmListener(account, callback))
                    .show(fragmentManager, null);
        });
    }

    /**
     * The current user's mic position is looked up when the item is tapped, and the user leaves
     * that mic through the SDK with no callback.
     */
    public static ActionSheetItem createDownMicItem() {
        return new ActionSheetItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.down_mic_text), () -> {
            IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
            long currentUid = authCore.getCurrentUid();
            int micPosition = AvRoomDataManager.get().getMicPosition(currentUid);
            NIMNetEaseManager.get().downMicroPhoneBySdk(micPosition, null);
        });
    }

    /**
     * Only the label is set here; the caller's action decides what unmuting does.
     */
    public static ActionSheetItem createUnmuteMicItem(int index, ActionSheetItem.ClickAction action) {
        return new ActionSheetItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.unmute_mic), action);
    }

    /**
     * 抱下麦
     *
     * @param account userId
     * @return 菜单项
     */
    public static ActionSheetItem createEmbraceDownMicItem(String account) {
        return new ActionSheetItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.embrace_down_mic), () -> {
            // Nothing happens unless the target is on a mic when tapped; the mic index and room
            // info are read at that moment.
            if (AvRoomDataManager.get().isOnMic(AccountUtils.toLong(account))) {
                int index = AvRoomDataManager.get().getMicPosition(AccountUtils.toLong(account));
                RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                // If no room info is loaded, the member stays on the mic.
                if (roomInfo != null) {
                    NIMNetEaseManager.get().kickMicroPhoneBySdk(index, AccountUtils.toLong(account), roomInfo.getRoomId());
                }
            }
        });
    }

    public static ActionSheetItem createKickOutItem(Context context, IMChatRoomMember member, String roomId, String account) {
        return new ActionSheetItem(context.getString(R.string.kick_out_room), () -> {
            // A null member makes the tap do nothing.
            if (member != null) {
                CommonDialog dialog;
                // BaseActivity and BaseMvpActivity supply their own shared dialog; any other
                // context gets a new dialog that cannot be cancelled with the back key.
                if (context instanceof BaseActivity) {
                    dialog = ((BaseActivity) context).getDialog();
                } else if (context instanceof BaseMvpActivity) {
                    dialog = ((BaseMvpActivity) context).getDialog();
                } else {
                    dialog = new CommonDialog(context);
                    dialog.setCancelable(false);
                }
                // The question reads as the nickname followed by the kick label and a full-width
                // question mark. KickMemberCallback runs if the user confirms.
                dialog.setContent(member.getNick() + context.getString(R.string.kick_out_room) + "？", true,
                        new KickMemberCallback(member, roomId, context));
            }
        });
    }

    /**
     * Only the label is set here; the caller's action decides what muting does.
     */
    public static ActionSheetItem createMuteMicItem(int index, ActionSheetItem.ClickAction action) {
        return new ActionSheetItem(BasicConfig.INSTANCE.getAppContext().getString(R.string.mute_mic), action);
    }

    /**
     * 设置管理员
     *
     * @param isNow  是否已是管理员
     * @param action 点击事件
     * @return 菜单选项
     */
    public static ActionSheetItem createManagerItem(boolean isNow, ActionSheetItem.ClickAction action) {
        String text;
        // isNow true shows remove_manager and false shows set_manager.
        if (isNow) {
            text = BasicConfig.INSTANCE.getAppContext().getString(R.string.remove_manager);
        } else {
            text = BasicConfig.INSTANCE.getAppContext().getString(R.string.set_manager);
        }
        return new ActionSheetItem(text, action);
    }

    /**
     * 设置或取消管理员：isSet true makes the account an admin of the room, false removes it.
     */
    public static ActionSheetItem createManagerItem(String roomId, String account, boolean isSet) {
        // The label follows the opposite of isSet: isSet true gives isNow false, so the item reads
        // set_manager and calls markManager with true. The room id string is converted with
        // AccountUtils.toLong, and no result callback is passed.
        return createManagerItem(!isSet, () -> NIMNetEaseManager.get().markManager(AccountUtils.toLong(roomId), account, isSet, null));
    }

    /**
     * 私信: opens the private chat with the account.
     */
    public static ActionSheetItem createPrivateChatItem(String account) {
        // The application context is captured when the item is built and used to start the chat
        // screen, so no activity has to stay alive until the tap.
        Context context = BasicConfig.INSTANCE.getAppContext();
        return new ActionSheetItem(context.getString(R.string.chat), () -> AppP2PMessageActivity.start(context, account, null));
    }

    public static void reportUser(Context context, int type, int reportType, long uid) {
        // The success toast is shown before the request is posted, and the post passes a null
        // callback, so the toast does not depend on the server's response.
        SingleToast.showLong(StringResUtil.getRawString(R.string.report_success));
        // The report fields are added on top of the default request parameters.
        Map<String, String> map = RequestParams.getDefaultParams();
        map.put("reportType", "" + reportType);
        map.put("type", type + "");
        // phoneNo is empty when no login user info is cached; otherwise it is the cached phone.
        map.put("phoneNo", null == CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo() ? ""
                : CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getPhone());
        //举报人uid
        map.put("reportUid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        //被举报人uid
        map.put("uid", uid + "");
        RxNetClient.getInstance().post(UriProvider.reportUserUrl(), map, null);
    }

}
