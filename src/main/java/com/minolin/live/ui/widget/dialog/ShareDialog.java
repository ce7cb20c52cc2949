/*
 * Bottom sheet for sharing either a page described by JSON share data or, when no data is set, the
 * current room. After show it loads up to four recent one-to-one chat contacts kept by the user
 * service; tapping contacts toggles their selection and swaps the cancel button for a share button
 * with a count. Sharing to picked contacts sends a custom IM message to each (page mode) or hands
 * their uids to ShareRoomDialog (room mode), under a limit of 200 shares in a 60-second window
 * kept in static fields of AttentionCoreImpl. The other entries send a link to WhatsApp, copy a
 * link, open the fans picker or open a poster page after a permission check; room mode first
 * fetches the link text from the server, and most page-mode shares post a ShareFansEvent.
 */
package com.minolin.live.ui.widget.dialog;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nim.uikit.session.module.ShareFansEvent;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.minolin.core.im.custom.bean.SharePictureAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.user.AttentionCoreImpl;
import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.avroom.activity.ShareToFansActivity;
import com.minolin.live.ui.common.permission.PermissionActivity;
import com.minolin.live.ui.common.permission.PermissionHelper;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.ImageLoader;

import app.urls.WebUrls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShareDialog extends BottomSheetDialog implements View.OnClickListener, PermissionHelper.PermissionCallbacks {

    /**
     * Created lazily by getTipDialog; null until that is first called.
     */
    private CommonDialog mTipDialog;
    /**
     * 最近聊天联系人列表Adapter
     */
    private RecentContactAdapter recentContactAdapter = new RecentContactAdapter();
    private RecyclerView recentContactView;
    private TextView titleView;
    private SuperTextView cancelButton;
    private SuperTextView shareButton;
    /**
     * Page share data; null means room mode, in which every action shares the current room
     * instead. A JSON parse failure in setShareData leaves the previous value in place.
     */
    private JSONObject shareInfo;
    /**
     * Kept for the permission settings prompt, the tip dialog and the BaseActivity check in
     * requestPermissionsWithCallback.
     */
    private Context context;
    /**
     * Number of contacts whose tag is 1; decides whether the share button or the cancel button
     * shows.
     */
    private int selectedCount = 0;
    /**
     * Stored by requestPermissionsWithCallback and run by onAllPermissionsGranted.
     */
    private PermissionActivity.PermissionCallback permissionCallback;
    private OnShareListener shareListener;
    /**
     * The other channels report fixed types: 2 for WhatsApp, 3 for copy link, 4 for the poster.
     */
    private int shareType = 1;

    /**
     * Permission requests go through this context only when it is a BaseActivity.
     */
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    public ShareDialog(@NonNull Context context, boolean inRoom) {
        this(context);
        setInRoom(inRoom);
    }

    /** In the room the sheet shares the room itself: no page data, the picked fans go to ShareRoomDialog. */
    public void setInRoom(boolean inRoom) {
        if (inRoom) {
            shareInfo = null;
        }
    }

    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /** The share type the fans-share event reports (1 by default). */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /** A screen that opens the share sheet. */
    public interface OnShareListener {
    }

    /**
     * Partial grants do nothing; only onAllPermissionsGranted runs the pending callback.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onAllPermissionsGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows a prompt leading to settings for the denied permissions; its cancel button closes
        // the whole share sheet.
        PermissionHelper.showPermissionSettingsDialog(context,
                BasicConfig.INSTANCE.getAppContext().getString(R.string.perm_tip),
                R.string.setting,
                R.string.cancel,
                (dialog, which) -> {
                    onPermissionDeniedCancel(dialog, which);
                },
                perms);
    }

    public void requestPermissionsWithCallback(@NonNull PermissionActivity.PermissionCallback callback, int showRationaleResId, @NonNull String... perms) {
        // If every permission is already held, the callback runs at once and no prompt appears.
        // Otherwise the host screen asks for them and runs it once all are granted.
        permissionCallback = callback;
        //检查权限
        if (PermissionHelper.hasPermissions(getContext(), perms)) {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
            return;
        }
        // With any other context nothing is requested and the callback never runs.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).requestPermissionsWithCallback(callback, showRationaleResId, perms);
        }
    }

    /**
     * 拒绝后提示框点击取消回调
     */
    private void onPermissionRationaleCancel(DialogInterface dialog, int which) {
        dismiss();
    }

    private void onPermissionDeniedCancel(DialogInterface dialog, int which) {
        dismiss();
    }

    private void requestStoragePermissions(PermissionActivity.PermissionCallback callback) {
        // Android 13 and later ask for the media read permissions in place of the external storage
        // ones; both branches also ask for microphone and camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsWithCallback(callback, R.string.ask_again,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA);
        } else {
            requestPermissionsWithCallback(callback, R.string.ask_again,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA);
        }
    }

    /**
     * Creates one tip dialog on first use that back cannot cancel, and reuses it for every later
     * tip.
     */
    public CommonDialog getTipDialog() {
        if (mTipDialog == null) {
            mTipDialog = new CommonDialog(context);
            mTipDialog.setCancelable(false);
        }
        return mTipDialog;
    }

    @Override
    public void dismiss() {
        // Checks the field rather than calling getTipDialog, so closing the sheet never creates a
        // tip dialog only to dismiss it.
        if (mTipDialog != null) {
            getTipDialog().dismissDialog();
        }
        super.dismiss();
    }

    /**
     * The buttons are reset at once and again after the contact query succeeds.
     */
    public void loadRecentContacts() {
        cancelButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        // The query is asynchronous; on a code other than 200 or a null list nothing changes and
        // the list keeps whatever data it had.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recentContacts, Throwable exception) {
                if (code == 200 && recentContacts != null) {
                    try {
                        ArrayList<RecentContact> contacts = new ArrayList<>();
                        List<Long> uidList = new ArrayList<>();
                        for (RecentContact recent : recentContacts) {
                            // Official accounts and group sessions are skipped and do not count
                            // toward the limit of 10.
                            if (ContactHelper.getOfficialAccountInfo(recent.getContactId()) != null ||
                                    recent.getSessionType() != SessionTypeEnum.P2P)
                                continue; // 忽略官方账号和群组
                            contacts.add(recent);
                            uidList.add(AccountUtils.toLong(recent.getContactId()));
                            // At most 10 uids go to the filter, so later contacts never appear
                            // even if some of the first 10 are dropped.
                            if (uidList.size() >= 10) {
                                break;
                            }
                        }
                        // Also asynchronous: the adapter is refilled only when the response
                        // succeeds with a non-empty list, so an error or empty result leaves the
                        // list as it was.
                        CoreDispatcher.getCore(IUserCore.class).filterBlacklist(uidList, new RxNetClient.ResponseCallback<ServiceResult<List<Long>>>() {
                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(ServiceResult<List<Long>> response) {
                                if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
                                    ArrayList<RecentContact> recentContacts1 = new ArrayList<>();
                                    for (RecentContact contact : contacts) {
                                        // Keeps contacts whose uid is in the returned list, in
                                        // recent order, stopping at 4; with 10 candidates and 6
                                        // returned uids, the first 4 matches are shown.
                                        if (response.getData().contains(AccountUtils.toLong(contact.getContactId()))) {
                                            recentContacts1.add(contact);
                                        }
                                        if (recentContacts1.size() >= 4) {
                                            break;
                                        }
                                    }
                                    recentContactAdapter.setNewData(recentContacts1);
                                }
                            }
                        });
                        // Runs as soon as the filter request is sent, before its response arrives.
                        selectedCount = 0;
                        cancelButton.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Keys read later are title, picUrl, skipUri, landingUrl, saveUrl and actId, all through opt
     * methods, so a missing key gives an empty string or 0.
     */
    public void setShareData(String shareJson) {
        try {
            shareInfo = new JSONObject(shareJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        // Stretches the window to the full width and height of the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        titleView = findViewById(R.id.tv_title);
        recentContactView = findViewById(R.id.recent_contact_view);
        // Contacts scroll in a single horizontal row.
        recentContactView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recentContactView.setAdapter(recentContactAdapter);
        recentContactAdapter.setOnItemClickListener((adapter, view, position) -> {
            onContactItemClick(adapter, view, position);
        });
        cancelButton = findViewById(R.id.btn_cancel);
        shareButton = findViewById(R.id.btn_share);
        // Buttons and share entries all go to onClick; contact taps go to onContactItemClick.
        shareButton.setOnClickListener(this);
        findViewById(R.id.ll_whatsapp).setOnClickListener(this);
        findViewById(R.id.ll_friends).setOnClickListener(this);
        findViewById(R.id.ll_copy_link).setOnClickListener(this);
        findViewById(R.id.ll_picture).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show creates the dialog on first use, so the views that loadRecentContacts touches
        // exist by now; calling it earlier would reach null buttons.
        super.show();
        loadRecentContacts();
        // In room mode the title view is left unchanged.
        if (shareInfo != null) {
            titleView.setText(shareInfo.optString("title"));
        }
    }

    /**
     * Flips the contact's tag between 0 and 1 and keeps selectedCount in step; picking two
     * contacts shows the share button with (2), and unpicking both brings back the cancel button.
     */
    private void onContactItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Skips a tap whose position no longer matches the adapter data.
        if (position < recentContactAdapter.getItemCount() && recentContactAdapter.getItem(position) != null) {
            recentContactAdapter.getItem(position).setTag(recentContactAdapter.getItem(position).getTag() == 1 ? 0 : 1);
            recentContactAdapter.notifyItemChanged(position);
            if (recentContactAdapter.getItem(position).getTag() == 1) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            if (selectedCount > 0) {
                cancelButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.share) + "(" + selectedCount + ")");
            } else {
                // Clamps the count back to 0 should it ever go below.
                selectedCount = 0;
                cancelButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_share:
                // Collects the uid of every contact whose tag is 1, in list order.
                List<Long> shareUids = new ArrayList<>();
                for (int i = 0; i < recentContactAdapter.getData().size(); i++) {
                    if (recentContactAdapter.getData().get(i).getTag() == 1) {
                        shareUids.add(AccountUtils.toLong(recentContactAdapter.getData().get(i).getContactId()));
                    }
                }
                long currentTime = System.currentTimeMillis();
                // Within 60000 ms of shareTime a send is refused if it would push shareCount past
                // 200; with 195 counted and 6 selected, 201 > 200 shows the frequent-operations
                // tip and the sheet stays open.
                if (currentTime - AttentionCoreImpl.shareTime <= 60000) {
                    if (AttentionCoreImpl.shareCount + shareUids.size() > 200) {
                        getTipDialog().showOkDialog("", BasicConfig.INSTANCE.getAppContext().getString(R.string.frequent_operations), null);
                        return;
                    }
                } else {
                    // Outside the window a new window starts now with a count of 0.
                    AttentionCoreImpl.shareTime = currentTime;
                    AttentionCoreImpl.shareCount = 0;
                }
                if (shareInfo != null) {
                    // One custom P2P message per selected contact.
                    for (int i = 0; i < shareUids.size(); i++) {
                        sendShareMessage(shareUids.get(i));
                    }
                    // Stamping the time again restarts the 60-second window from this send, and
                    // the count grows by the number of contacts.
                    AttentionCoreImpl.shareTime = System.currentTimeMillis();
                    AttentionCoreImpl.shareCount = AttentionCoreImpl.shareCount + shareUids.size();
                    EventBus.getDefault().post(new ShareFansEvent(3)
                            .setActId(shareInfo.optInt("actId"))
                            .setShareNum(shareUids.size())
                            .setShareType(shareType));
                } else {
                    // Room mode hands the uids to ShareRoomDialog; this path does not add to
                    // shareCount.
                    ShareRoomDialog.Companion.show(getContext(), shareUids);
                }
                dismiss();
                break;
            case R.id.ll_whatsapp:
                if (shareInfo != null) {
                    // Page mode sends landingUrl as plain text straight to the WhatsApp package
                    // found.
                    String whatsAppPkg = findWhatsAppPackage();
                    if (!TextUtils.isEmpty(whatsAppPkg)) {
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.optString("landingUrl"));
                            sendIntent.setType("text/plain");
                            sendIntent.setPackage(whatsAppPkg);
                            getContext().startActivity(sendIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posted whenever a package was found, even if starting the activity
                        // threw; the break skips the not-installed toast below.
                        EventBus.getDefault().post(new ShareFansEvent(3)
                                .setActId(shareInfo.optInt("actId"))
                                .setShareNum(1)
                                .setShareType(2));
                        break;
                    }
                    SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.app_not_install_tips));
                } else {
                    // Room mode first asks the server for the share text of the room owner's room;
                    // a code of 200 means the data field is the text, any other code shows the
                    // reply's message, and errors are only logged.
                    CoreDispatcher.getCore(IUserCore.class).getRoomShareData(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(SafeJsonObject response) {
                            if (response != null) {
                                if (response.readInt("code") == 200) {
                                    String whatsAppPkg = findWhatsAppPackage();
                                    if (!TextUtils.isEmpty(whatsAppPkg)) {
                                        // The room share is reported before the send is attempted.
                                        CoreDispatcher.getCore(IUserCore.class).shareRoomReport(AvRoomDataManager.get().getRoomOwnerUid(), null);
                                        try {
                                            Intent sendIntent = new Intent();
                                            sendIntent.setAction(Intent.ACTION_SEND);
                                            sendIntent.putExtra(Intent.EXTRA_TEXT, response.readString("data"));
                                            sendIntent.setType("text/plain");
                                            sendIntent.setPackage(whatsAppPkg);
                                            getContext().startActivity(sendIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.app_not_install_tips));
                                    }
                                } else {
                                    SingleToast.showLong(response.readString("message"));
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.ll_friends:
                // Opens the fans picker; the share extras are added only in page mode, so in room
                // mode the screen starts with none.
                Intent intent = new Intent(getContext(), ShareToFansActivity.class);
                if (shareInfo != null) {
                    intent.putExtra("actId", shareInfo.optInt("actId"));
                    intent.putExtra("title", shareInfo.optString("title"));
                    intent.putExtra("picUrl", shareInfo.optString("picUrl"));
                    intent.putExtra("skipUri", shareInfo.optString("skipUri"));
                }
                getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.ll_copy_link:
                // Page mode copies landingUrl directly; room mode fetches the text as the WhatsApp
                // branch does and copies its data field.
                if (shareInfo != null) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("h5Share", shareInfo.optString("landingUrl"));
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.copy_link_success));
                    dismiss();
                    // Posted after dismiss, which leaves shareInfo in place.
                    EventBus.getDefault().post(new ShareFansEvent(3)
                            .setActId(shareInfo.optInt("actId"))
                            .setShareNum(1)
                            .setShareType(3));
                } else {
                    CoreDispatcher.getCore(IUserCore.class).getRoomShareData(AvRoomDataManager.get().getRoomOwnerUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(SafeJsonObject response) {
                            if (response != null) {
                                if (response.readInt("code") == 200) {
                                    CoreDispatcher.getCore(IUserCore.class).shareRoomReport(AvRoomDataManager.get().getRoomOwnerUid(), null);
                                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 创建普通字符型ClipData
                                    ClipData mClipData = ClipData.newPlainText("shareRoom", response.readString("data"));
                                    // 将ClipData内容放到系统剪贴板里。
                                    cm.setPrimaryClip(mClipData);
                                    SingleToast.showLong(BasicConfig.INSTANCE.getAppContext().getString(R.string.copy_link_success));
                                    dismiss();
                                } else {
                                    SingleToast.showLong(response.readString("message"));
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.ll_picture:
                // The poster opens only once the permissions are held; the permission-denied
                // prompt's cancel button closes the sheet instead.
                requestStoragePermissions(() ->
                        sharePoster());
                break;
        }
    }

    /**
     * Page mode opens saveUrl in the web view and reports type 4; room mode reports the share for
     * the room owner and opens the room share page for the current room uid. The sheet closes in
     * both cases.
     */
    private void sharePoster() {
        if (shareInfo != null) {
            CommonWebViewActivity.startWithSize(getContext(), 5, 0, shareInfo.optString("saveUrl"));
            EventBus.getDefault().post(new ShareFansEvent(3)
                    .setActId(shareInfo.optInt("actId"))
                    .setShareNum(1)
                    .setShareType(4));
        } else {
            CoreDispatcher.getCore(IUserCore.class).shareRoomReport(AvRoomDataManager.get().getRoomOwnerUid(), null);
            CommonWebViewActivity.startWithSize(getContext(), 5, 0, WebUrls.ROOM_SHARE + "?roomUid=" + AvRoomDataManager.get().getRoomUid());
        }
        dismiss();
    }

    /**
     * Returns com.whatsapp if installed, else com.whatsapp.w4b, else null; callers treat null or
     * empty as not installed.
     */
    private String findWhatsAppPackage() {
        PackageManager pm = getContext().getPackageManager();
        String whatsAppPkg = "com.whatsapp";
        try {
            pm.getPackageInfo(whatsAppPkg, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            whatsAppPkg = "com.whatsapp.w4b";
            try {
                pm.getPackageInfo(whatsAppPkg, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
                whatsAppPkg = null;
            }
        }
        return whatsAppPkg;
    }

    /**
     * The send result is not observed.
     */
    private void sendShareMessage(long uid) {
        IMMessage message = createShareMessage(uid);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Title, picture and skip link come from shareInfo; the session id is the uid as a decimal
     * string, so uid 1024 gives "1024".
     */
    private IMMessage createShareMessage(long uid) {
        SharePictureAttachment attachment = new SharePictureAttachment(21, 21);
        if (shareInfo != null) {
            attachment.setTitle(shareInfo.optString("title"));
            attachment.setPicUrl(shareInfo.optString("picUrl"));
            attachment.setSkipUri(shareInfo.optString("skipUri"));
        }
        return MessageBuilder.createCustomMessage("" + uid, SessionTypeEnum.P2P, attachment);
    }

    /**
     * 最近聊天联系人列表Adapter
     */
    public class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
        public RecentContactAdapter() {
            super(R.layout.item_recent_contact);
        }

        /**
         * Takes the name and avatar from the IM toolkit when it has an avatar for a non-official
         * account; otherwise uses the app's cached user info, which also replaces the name. The
         * check mark shows only for tag 1, the selection state that onContactItemClick flips.
         */
        @Override
        protected void convert(BaseViewHolder helper, RecentContact item) {
            ImageView imageView = helper.getView(R.id.iv_avatar);
            ImageView check = helper.getView(R.id.iv_check);
            String user = UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType());
            helper.setText(R.id.tv_nick, user);
            UserInfo user1 = NimUIKit.getUserInfoProvider().getUserInfo(item.getContactId());
            if (user1 != null && !TextUtils.isEmpty(user1.getAvatar()) && ContactHelper.getOfficialAccountInfo(user1.getAccount()) == null) {
                ImageLoader.loadImage(user1.getAvatar(), imageView, false);
            } else {
                // Long.parseLong throws on a contact id that is not a number.
                com.minolin.core.user.bean.UserInfo userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheUserInfoByUid(Long.parseLong(item.getContactId()));
                if (userInfo != null) {
                    //加载头像
                    ImageLoader.loadImage(userInfo.getAvatar(), imageView, false);
                    //加载昵称
                    helper.setText(R.id.tv_nick, userInfo.getNick());
                }
            }
            check.setVisibility(item.getTag() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
