// UIKit fork (written from its callers): the UIKit's settings. The app sets its listeners, the chat screens'
// customizations and the rows of its custom messages here; the chat screens read them.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.session.CheckSendImageListener;
import com.netease.nim.uikit.session.SendGiftListener;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.panl.CheckUserBlacklistListener;
import com.netease.nim.uikit.session.panl.InputPanelListener;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NimUIKit {
    /** The team chat screen of the app, started by startTeamSession. */
    private static final String TEAM_SESSION_ACTIVITY = "com.minolin.live.im.AppTeamMessageActivity";

    /**
     * This holds the application context from init. It stays null until init runs, and
     * UserPreferences dereferences it, so init must come first.
     */
    private static Context context;
    /**
     * This stays null until setAccount runs, and isMySelf answers false while it is null.
     */
    private static String account;
    /**
     * Keys are exact attachment classes, because the lookup uses getClass(): a subclass of a
     * registered attachment finds no entry.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> msgItemViewHolders = new HashMap<>();
    /**
     * With a copy-on-write list, adding or removing a listener never disturbs a pass over the list
     * that is already running. Adding the same listener twice stores it twice, and each remove
     * drops one copy.
     */
    private static final List<OnlineStateChangeListener> onlineStateChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Each call goes to NimUserInfoCache's local lookup; fetching from the server is left to
     * getUserInfoFromRemote.
     */
    private static final UserInfoProvider userInfoProvider = account -> NimUserInfoCache.getInstance().getUserInfo(account);
    /**
     * Each listener slot below holds one listener: a setter replaces the previous one, passing
     * null clears it, and a getter returns null until its setter runs, so callers must check.
     */
    private static SessionEventListener sessionListener;
    private static ContactEventListener contactEventListener;
    private static InputPanelListener inputPanelListener;
    private static CheckUserBlacklistListener checkUserBlacklistListener;
    private static CheckSendImageListener checkSendImageListener;
    private static CheckImageResultListener checkImageResultListener;
    private static OnCheckAttentionListener onCheckAttentionListener;
    private static OnCheckResultAttentionListener onCheckResultAttentionListener;
    private static SendGiftListener sendGiftListener;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;

    public static void init(Context appContext) {
        // Only the application context is kept, so the static field never holds on to an activity.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The IM account logged in; the app sets it when its IM login succeeds. */
    public static void setAccount(String loggedIn) {
        account = loggedIn;
    }

    public static String getAccount() {
        return account;
    }

    public static boolean isMySelf(String other) {
        // account goes first in the comparison, so a null account or a null other gives false
        // instead of throwing.
        return account != null && account.equals(other);
    }

    /** Robot accounts are set up on the IM's server; the in-memory IM has none. */
    public static boolean isRobotUid(String other) {
        return false;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        msgItemViewHolders.put(attach, viewHolder);
    }

    /** The row registered for the message's attachment, the picture row for a picture, or the text row. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        // A null attachment skips the registry.
        Class<? extends MsgViewHolderBase> row = attachment == null ? null : msgItemViewHolders.get(attachment.getClass());
        // The registry is checked first, so registering a row for ImageAttachment overrides this
        // picture default. For example, an unregistered ImageAttachment gives the picture row,
        // while a null or other unregistered attachment falls through to the text row.
        if (row == null && attachment instanceof ImageAttachment) return MsgViewHolderPicture.class;
        return row == null ? MsgViewHolderText.class : row;
    }

    public static void startTeamSession(Context from, String teamId) {
        // The target is named by a string, so a missing class surfaces only when startActivity
        // runs. The customization extra is null unless setCommonTeamSessionCustomization was
        // called. SINGLE_TOP with CLEAR_TOP reuses a team screen already in the stack, clearing
        // the screens above it, instead of stacking a second one.
        Intent intent = new Intent().setClassName(from, TEAM_SESSION_ACTIVITY)
                .putExtra("account", teamId)
                .putExtra("customization", commonTeamSessionCustomization)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so from should be an Activity.
        from.startActivity(intent);
    }

    /** Online-state subscription needs the IM's event service, which the in-memory IM does not have. */
    public static boolean enableOnlineState() {
        return false;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        // This null goes with enableOnlineState being false, so callers must handle having no
        // provider.
        return null;
    }

    public static void addOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        onlineStateChangeListeners.add(listener);
    }

    public static void removeOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        onlineStateChangeListeners.remove(listener);
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static InputPanelListener getInputPanelListener() {
        return inputPanelListener;
    }

    public static void setInputPanelListener(InputPanelListener listener) {
        inputPanelListener = listener;
    }

    public static CheckUserBlacklistListener getCheckUserBlacklistListener() {
        return checkUserBlacklistListener;
    }

    public static void setCheckUserBlacklistListener(CheckUserBlacklistListener listener) {
        checkUserBlacklistListener = listener;
    }

    public static CheckSendImageListener getCheckSendImageListener() {
        return checkSendImageListener;
    }

    public static void setCheckSendImageListener(CheckSendImageListener listener) {
        checkSendImageListener = listener;
    }

    public static CheckImageResultListener getCheckImageResultListener() {
        return checkImageResultListener;
    }

    public static void setCheckImageResultListener(CheckImageResultListener listener) {
        checkImageResultListener = listener;
    }

    public static OnCheckAttentionListener getOnCheckAttenttionListener() {
        return onCheckAttentionListener;
    }

    public static void setOnCheckAttentionListener(OnCheckAttentionListener listener) {
        onCheckAttentionListener = listener;
    }

    public static OnCheckResultAttentionListener getOnCheckResultAttentionListener() {
        return onCheckResultAttentionListener;
    }

    public static void setOnCheckResultAttentionListener(OnCheckResultAttentionListener listener) {
        onCheckResultAttentionListener = listener;
    }

    public static SendGiftListener getSendGiftListener() {
        return sendGiftListener;
    }

    public static void setSendGiftListener(SendGiftListener listener) {
        sendGiftListener = listener;
    }

    /**
     * These return null until the app sets a customization.
     */
    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return commonTeamSessionCustomization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }
}
