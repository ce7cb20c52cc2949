/*
 * Starts the user, settings and web screens from a Context. Web pages go through
 * CommonWebViewActivity with a URL that is either a WebUrls constant or a UriProvider base plus a
 * fixed path. Native screens get an explicit Intent carrying any id or data they need as extras.
 * The later methods forward to the earlier ones without adding anything of their own.
 */
package com.minolin.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minolin.core.UriProvider;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.live.ui.login.activity.ForgetPswActivity;
import com.minolin.live.ui.me.setting.activity.SettingActivity;
import com.minolin.live.ui.me.user.activity.ModifyInfoActivity;
import com.minolin.live.ui.me.user.activity.ShowPhotoActivity;
import com.minolin.live.ui.me.user.activity.UserInfoActivity;
import com.minolin.live.ui.me.user.activity.UserInfoModifyActivity;
import com.minolin.live.ui.me.user.activity.UserModifyPhotosActivity;
import com.minolin.live.ui.me.user.activity.VipActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;

import app.urls.WebUrls;

/**
 * 用户相关的导航工具类，封装用户信息页跳转、个人资料编辑、相册管理等操作
 */
public class UserNavigator {

    public static void openAgreementPage(Context context) {
        // This URL is built at call time from the JAVA_WEB_URL base and a fixed path, while most
        // pages here use a ready-made WebUrls constant.
        CommonWebViewActivity.start(context, UriProvider.JAVA_WEB_URL + "/front/agreement_hb/index.html");
    }

    public static void openFeaturedFirst(Context context) {
        CommonWebViewActivity.start(context, WebUrls.FEATURED_FIRST);
    }

    public static void openForgetPassword(Context context) {
        Intent intent = new Intent(context, ForgetPswActivity.class);
        context.startActivity(intent);
    }

    public static void openInvitations(Context context) {
        CommonWebViewActivity.start(context, WebUrls.INVITATIONS);
    }

    public static void openService(Context context) {
        // startWithTitleType passes a numeric title type along with the URL; this class uses 2 for
        // the service, ranks and mall pages and 4 for privacy.
        CommonWebViewActivity.startWithTitleType(context, 2, WebUrls.SERVICE);
    }

    public static void openPrivacy(Context context) {
        CommonWebViewActivity.startWithTitleType(context, 4, WebUrls.PRIVACY);
    }

    public static void openActivityList(Context context) {
        CommonWebViewActivity.start(context, WebUrls.ACTIVITY_LIST);
    }

    public static void openAllRanks(Context context) {
        CommonWebViewActivity.startWithTitleType(context, 2, WebUrls.ALL_RANKS);
    }

    public static void openDressMall(Context context) {
        CommonWebViewActivity.startWithTitleType(context, 2, WebUrls.DRESS_MALL);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openVip(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    public static void openUserInfo(Context context, long userId) {
        // A zero or negative id returns without starting anything.
        if (userId <= 0) {
             return;
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        // The user id goes in under "KEY_USER_ID", while the photo and info-modify screens use
        // "userId"; each key must match what its target activity reads.
        intent.putExtra("KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    public static void openUserInfoWithDetails(Context context, long userId, long details, String title, boolean msg) {
        if (userId <= 0) {
             return;
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    public static void openUserPhotos(Context context, long userId) {
        Intent intent = new Intent(context, UserModifyPhotosActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void openUserPhotosFromActivity(Activity activity, long userId) {
        Intent intent = new Intent(activity, UserModifyPhotosActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    public static void openUserInfoModify(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoModifyActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void openModifyInfoForResult(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        // type is both an extra and the request code, so the caller's onActivityResult can match a
        // result to this call by checking that requestCode equals the type it passed.
        activity.startActivityForResult(intent, type);
    }

    public static void openPhotoViewer(Context context, int position, SafeJsonObject photoJson) {
        if (photoJson == null) {
             return;
        }
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        // The JSON is passed as its toString text, since the extra is a String. A null photoJson
        // has already returned, so toString is never called on null here.
        intent.putExtra("photoJsonData", photoJson.toString());
        context.startActivity(intent);
    }

    /** A vacant (background) recommended slot opens the page where the slot is taken: the featured page. */
    public static void openBgPage(Context context) {
        openFeaturedFirst(context);
    }

    /** The store button's page. */
    public static void openWebPageTypeFour(Context context) {
        openDressMall(context);
    }

    /** The rankings button's page. */
    public static void openWebPageTypeTwo(Context context) {
        openAllRanks(context);
    }

    /** The activities button's page. */
    public static void openWebPage(Context context) {
        openActivityList(context);
    }

    public static void openServiceAgreement(Context context) {
        openService(context);
    }

    public static void openPrivacyAgreement(Context context) {
        openPrivacy(context);
    }

    /**
     * Forwards to openUserInfo, so the guard against non-positive ids applies.
     */
    public static void openUserPage(Context context, long userId) {
        openUserInfo(context, userId);
    }

    public static void openEditUserInfo(Context context, long userId) {
        // Forwards to openUserInfoModify, which has no id guard, so any id, including 0, is passed
        // on.
        openUserInfoModify(context, userId);
    }

    public static void openLinksPage(Context context) {
        // Uses the IM_SERVER_URL base instead of JAVA_WEB_URL, so this page follows that server's
        // address.
        CommonWebViewActivity.start(context, UriProvider.IM_SERVER_URL + "/mm/links/links.html");
    }
}
