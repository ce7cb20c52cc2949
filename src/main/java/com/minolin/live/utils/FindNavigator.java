package com.minolin.live.utils;

import android.content.Context;
import android.content.Intent;

import com.minolin.live.ui.find.activity.InviteAwardActivity;
import com.minolin.live.ui.login.activity.VerificationLoginActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;

import app.urls.WebUrls;

/**
 * Where the discovery and home entries lead: users' pages, the home list's ranking, draw and shop
 * buttons, the discovery tab's weekly star, guild, events and ranking pages, sign-up and red packets.
 */
public class FindNavigator {

    public static void openUserInfo(Context context, long userId, long roomUid, boolean fromRoom) {
        UserNavigator.openUserInfo(context, userId);
    }

    public static void openUserInfoPage(Context context, long userId) {
        UserNavigator.openUserInfo(context, userId);
    }

    /** A vacant recommended slot: the page where the slot is taken. */
    public static void openVacantSlot(Context context) {
        UserNavigator.openFeaturedFirst(context);
    }

    /** The home list's ranking button. */
    public static void openFirstMenu(Context context) {
        UserNavigator.openAllRanks(context);
    }

    /** The home list's lucky draw button. */
    public static void openSecondMenu(Context context) {
        CommonWebViewActivity.start(context, WebUrls.DRAW);
    }

    /** The home list's shop button. */
    public static void openThirdMenu(Context context) {
        UserNavigator.openDressMall(context);
    }

    public static void openWeeklyStar(Context context) {
        CommonWebViewActivity.start(context, WebUrls.ACT_WEEK_STAR_ALT);
    }

    public static void openGuild(Context context) {
        CommonWebViewActivity.start(context, WebUrls.GUILD);
    }

    public static void openEvents(Context context) {
        UserNavigator.openActivityList(context);
    }

    public static void openArray(Context context) {
        UserNavigator.openAllRanks(context);
    }

    public static void openForgetPassword(Context context) {
        UserNavigator.openForgetPassword(context);
    }

    /** Signing up is the SMS code login, which makes the account. */
    public static void openRegister(Context context, String validateStr) {
        VerificationLoginActivity.start(context, validateStr);
    }

    /** The invite rewards, where the red packets are. */
    public static void openRedPacket(Context context) {
        context.startActivity(new Intent(context, InviteAwardActivity.class));
    }
}
