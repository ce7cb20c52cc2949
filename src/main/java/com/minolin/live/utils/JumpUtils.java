/*
 * Routes taps on messages and links to app screens. jumpByType picks the target from a numeric
 * type and a content string. jumpByUrl matches a link against a fixed list of path prefixes and
 * reads its query parameters with Uri, catching every exception so that a bad link only prints a
 * stack trace. Both methods return at once on a null context and start at most one activity.
 */
package com.minolin.live.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.me.user.activity.NewBadgeActivity;
import com.minolin.live.ui.me.user.activity.SVipHonorActivity;
import com.minolin.live.ui.me.user.activity.VipActivity;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;

public class JumpUtils {

    /**
     * 根据消息类型跳转
     */
    public static void jumpByType(Context context, int msgType, String msgContent) {
        // Types 1 to 4 are handled; any other type falls through the switch and does nothing.
        if (context == null) {
            return;
        }

        switch (msgType) {
            case 1: { // 应用内页面
                try {
                    if (msgContent.startsWith("user/svipHallHonor")) {
                        String url = "https://" + msgContent;
                        Uri data = Uri.parse(url);
                        Intent intent = new Intent(context, SVipHonorActivity.class);
                        try {
                            intent.putExtra("year", "" + data.getQueryParameter("year"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                    } else if (msgContent.startsWith("user/honourShipHome")) {
                        Intent intent = new Intent(context, NewBadgeActivity.class);
                        // The badge screen receives the current uid from IAuthCore.
                        intent.putExtra("userId", CoreManager.getCore(IAuthCore.class).getCurrentUid());
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 2: { // 房间
                LiveRoomActivity.openRoom(context, AccountUtils.toLong(msgContent));
            }
            break;
            case 3: { // 网页
                LogUtil2.info("jumpTo", "分享链接：" + msgContent);
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("url", msgContent);
                context.startActivity(intent);
            }
            break;
            case 4: { // 按 Uri 打开
                // The intent carries only data and no component, so the system picks the handler.
                // When nothing matches, startActivity throws and the error is dropped.
                Intent intent = new Intent();
                intent.setData(Uri.parse(msgContent));
                try {
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
            break;
        }
    }

    /**
     * 根据链接跳转
     */
    public static void jumpByUrl(Context context, String url) {
        // Prefixes are tested in order and the first match wins. "web/game" must therefore stay
        // before the broader "web" check, and "http" also matches "https" links.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (url.startsWith("audioRoom/room")) {//房间
                String roomtUrl = "" + url;
                Uri uri2 = Uri.parse(roomtUrl);
                // A missing roomUid becomes the text "null", which Long.parseLong rejects. The
                // outer catch then ends the jump without opening a room.
                String roomParam = "" + uri2.getQueryParameter("roomUid");
                LiveRoomActivity.openRoom(context, Long.parseLong(roomParam));
            } else if (url.startsWith("user/userPurse")) {//我的钱包
                Intent intent = new Intent(context, MyWalleOriginActivity.class);
                context.startActivity(intent);
            } else if (url.startsWith("pay/cardPay")) {//充值
                NewRechargeActivity.start(context, "light_theme", 0.0);
            } else if (url.startsWith("user/vipHome")) {//VIP
                String jumpUrl = "https://" + url;
                Uri uri = Uri.parse(jumpUrl);
                int defaultIndex = 0;
                try {
                    // Index 0 is kept when defaultIndex is absent or not a number.
                    defaultIndex = Integer.parseInt("" + uri.getQueryParameter("defaultIndex"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, VipActivity.class);
                intent.putExtra("defaultIndex", defaultIndex);
                context.startActivity(intent);
            } else if (url.startsWith("web/game")) {//游戏//web/game?url=
                String allUrl = "" + url.substring(url.indexOf("url=") + 4);
                Uri uri = Uri.parse(allUrl);
                int sizeType = 1;
                try {
                    sizeType = Integer.parseInt("" + uri.getQueryParameter("sizeType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
                String userTransferCode = CoreManager.getCore(IAuthCore.class).getTicket();
                long roomId = AvRoomDataManager.get().getCurRoomId();
                String newUrl = "";
                if (!TextUtils.equals(uri.getHost(), Uri.parse(UriProvider.JAVA_WEB_URL).getHost())) {
                    newUrl = allUrl; // uid and ticket go to the app's own host only
                } else if (allUrl.contains("?")) {
                    newUrl = allUrl.concat("&uid=" + uid + "&token=" + userTransferCode + "&roomid=" + roomId);
                } else {
                    newUrl = allUrl.concat("?uid=" + uid + "&token=" + userTransferCode + "&roomid=" + roomId);
                }
                CommonWebViewActivity.startWithSize(context, 5, sizeType, newUrl);
            } else if (url.startsWith("web")) {//WEB/web?uri=
                int targetType = 0;
                int sizeType = 1;
                // Two forms are read here. With a "?" in the target, its own query holds type and
                // sizeType; without one, those parameters follow the first "&" of the whole link.
                String allUrl = "" + url.substring(url.indexOf("uri=") + 4);
                if (allUrl.contains("?")) {
                    Uri uri = Uri.parse(allUrl.replaceAll("#", "/"));
                    try {
                        // An absent type keeps 0, type 1 becomes 3, and sizeType defaults to 1.
                        // Because type is read first, a non-numeric type also skips reading
                        // sizeType.
                        String targetTypeStr = uri.getQueryParameter("type");
                        if (!TextUtils.isEmpty(targetTypeStr)) {
                            targetType = Integer.parseInt(targetTypeStr);
                            if (targetType == 1) {//app内web的转换
                                targetType = 3;
                            }
                        }
                        sizeType = Integer.parseInt("" + uri.getQueryParameter("sizeType"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String urlInfo = "";
                    int numIndex = url.indexOf("&");
                    if (numIndex == -1) {
                        allUrl = "" + url.substring(url.indexOf("uri=") + 4);
                    } else {
                        allUrl = "" + url.substring(url.indexOf("uri=") + 4, numIndex);
                        urlInfo = "" + url.substring(numIndex + 1);
                    }

                    if (!TextUtils.isEmpty(urlInfo)) {
                        // The target's host only serves as a base for a parseable query. The
                        // example gives "h?type=1&sizeType=2", so targetType is 3 and sizeType is
                        // 2. With no "&", the defaults 0 and 1 stay.
                        String jumpUrl = Uri.parse(allUrl.replaceAll("#", "/")).getHost() + "?" + urlInfo;
                        Uri uri = Uri.parse(jumpUrl);
                        try {
                            String targetTypeStr = uri.getQueryParameter("type");
                            if (!TextUtils.isEmpty(targetTypeStr)) {
                                targetType = Integer.parseInt(targetTypeStr);
                                if (targetType == 1) {
                                    targetType = 3;
                                }
                            }
                            sizeType = Integer.parseInt("" + uri.getQueryParameter("sizeType"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // In the form without "?", the url passed on no longer carries the type and size
                // parameters.
                CommonWebViewActivity.startWithSize(context, targetType, sizeType, allUrl);
            } else if (url.startsWith("http")) {//http
                // A plain web link opens as given, with no session values added.
                CommonWebViewActivity.start(context, url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
