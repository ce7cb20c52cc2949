/*
 * Shows the current room's games as a grid in a bottom sheet and launches the one tapped. On
 * create, the dialog fills its window and hands AvRoomDataManager.roomGameList to a GameAdapter.
 * Each cell's click goes to handleUriGame when the game has a gameUri, or to handleUrlGame when it
 * has only a gameUrl. Both handlers first compare the cached login user's level with the game's
 * level and require a room id above zero. They then open a web page or an in-room dialog and
 * dismiss the sheet. One gameUri prefix first fetches a code from the server and opens its page
 * only from the response callback, after the sheet has already been dismissed.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomGameInfo;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.web.bean.BaiShunConfigData;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import params.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GameListDialog extends BottomSheetDialog {
    private Context context;
    private GridView gameGridView;

    /**
     * The login user is read once, when the adapter is built, so every level check uses that
     * snapshot. The games list belongs to the adapter and is replaced as a whole by updateGames.
     */
    public class GameAdapter extends BaseAdapter {
        private Context context;
        private UserInfo currentUser;
        private List<RoomGameInfo> games = new ArrayList();

        public GameAdapter(Context context, List<RoomGameInfo> list) {
            this.context = context;
            currentUser = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (list != null) {
                updateGames(list);
            }
        }

        /**
         * A null cached user skips the level check. Equal levels pass, and only a strictly lower
         * level shows the toast. A gameUri whose prefix matches no branch launches nothing but
         * still dismisses the sheet.
         */
        private void handleUriGame(RoomGameInfo roomGameInfo, View view) {
            UserInfo userInfo = currentUser;
            if (userInfo != null && userInfo.getExperLevel() < roomGameInfo.getGameLevel()) {
                SingleToast.showLong(StringResUtil.getFormattedString(R.string.requires_wealth_lv, roomGameInfo.getGameLevel() + ""));
                return;
            }
            long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
            long curRoomId = AvRoomDataManager.get().getCurRoomId();
            // This handler takes the room id from getCurRoomId, while handleUrlGame reads it from
            // the room info. Zero or a negative id closes the sheet with no message.
            if (curRoomId <= 0) {
                GameListDialog.this.dismiss();
                return;
            }
            // The two specific "web/..." prefixes must be tested before the bare "web" branch,
            // because both also start with "web". Reordering them would send these games through
            // the "uri=" branch.
            if (roomGameInfo.getGameUri().startsWith("web/baishunGame")) {
                postGameRequest(new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    public void onError(Exception exc) {
                        exc.printStackTrace();
                        String message = exc.getMessage();
                        SingleToast.showLong(TextUtils.isEmpty(message) ? exc.toString() : message);
                    }

                    public void onResponse(SafeJsonObject response) {
                        if (response != null) {
                            // Only code 200 counts as success, and its "data" string becomes the
                            // config's code. Any other code shows the server's message. A null
                            // response does nothing.
                            if (response.readInt("code") == 200) {
                                String code = response.readString("data");
                                int sizeType = roomGameInfo.getSizeType();
                                // Everything after "url=" is taken. Example: for
                                // "web/game?url=a/b?sizeType=2", "url=" sits at index 9, so the
                                // url starts at 13 and is "a/b?sizeType=2". Without "url=",
                                // indexOf gives -1 and the substring starts at index 3.
                                int indexOf = roomGameInfo.getGameUri().indexOf("url=") + 4;
                                String url = ("" + roomGameInfo.getGameUri().substring(indexOf));
                                try {
                                    // Appending "" turns a missing parameter into "null". parseInt
                                    // then throws, the exception is caught, and the game's own
                                    // sizeType is kept. With sizeType=2 in the query, 2 wins.
                                    sizeType = Integer.parseInt(Uri.parse(url).getQueryParameter("sizeType") + "");
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                }
                                BaiShunConfigData baiShunConfigData = new BaiShunConfigData();
                                BaiShunConfigData.GameConfig gameConfig = new BaiShunConfigData.GameConfig();
                                gameConfig.setSceneMode(roomGameInfo.getSceneMode());
                                gameConfig.setSafeHeight(roomGameInfo.getSafeHeight());
                                baiShunConfigData.setGameConfig(gameConfig);
                                baiShunConfigData.setAppId(roomGameInfo.getAppId());
                                baiShunConfigData.setAppChannel(roomGameInfo.getAppChannel());
                                baiShunConfigData.setCode(code);
                                baiShunConfigData.setRoomId("" + curRoomId);
                                baiShunConfigData.setUserId("" + currentUid);
                                baiShunConfigData.setGameMode(roomGameInfo.getGameMode());
                                baiShunConfigData.setGsp(roomGameInfo.getGsp());
                                baiShunConfigData.setLanguage(getLanguage());
                                CommonWebViewActivity.startWithConfig(GameAdapter.this.context, 5, sizeType, url, baiShunConfigData);
                            } else {
                                SingleToast.showLong(response.readString("message"));
                            }
                        }
                    }
                });
            } else if (roomGameInfo.getGameUri().startsWith("web/game")) {
                int indexOf = roomGameInfo.getGameUri().indexOf("url=") + 4;
                String url = ("" + roomGameInfo.getGameUri().substring(indexOf));
                int sizeType = roomGameInfo.getSizeType();
                try {
                    Uri uri = Uri.parse(url);
                    sizeType = Integer.parseInt(uri.getQueryParameter("sizeType") + "");
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                // The user id, ticket and room id are added as extra query parameters. "&" is used
                // when the url already has a query, otherwise "?".
                if (url.contains("?")) {
                    url = url + "&uid=" + currentUid + "&token=" + ticket + "&roomid=" + curRoomId;
                } else {
                    url = url + "?uid=" + currentUid + "&token=" + ticket + "&roomid=" + curRoomId;
                }
                CommonWebViewActivity.startWithSize(this.context, 5, sizeType, url);
            } else if (roomGameInfo.getGameUri().startsWith("web")) {
                // This branch searches for "uri=", not "url=". It passes 1 instead of 5 as the
                // second argument, and uses the game's sizeType without reading any override from
                // the query.
                int indexOf = roomGameInfo.getGameUri().indexOf("uri=") + 4;
                String url = ("" + roomGameInfo.getGameUri().substring(indexOf));
                if (url.contains("?")) {
                    url = url + "&uid=" + currentUid + "&token=" + ticket + "&roomid=" + curRoomId;
                } else {
                    url = url + "?uid=" + currentUid + "&token=" + ticket + "&roomid=" + curRoomId;
                }
                CommonWebViewActivity.startWithSize(this.context, 1, roomGameInfo.getSizeType(), url);
            } else if (roomGameInfo.getGameUri().startsWith("audioRoom/beanPlanting")) {
                // The two audioRoom games open dialogs on the hosting LiveRoomActivity. Under any
                // other context nothing is shown, but the sheet is still dismissed below.
                Context hostContext = this.context;
                if (hostContext instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) hostContext).showPlantBeanDialog();
                }
            } else if (roomGameInfo.getGameUri().startsWith("audioRoom/crazyEgg")) {
                Context hostContext = this.context;
                if (hostContext instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) hostContext).showCrazyEggDialog();
                }
            }
            GameListDialog.this.dismiss();
        }

        /**
         * getView routes here only when gameUrl is non-empty. With no room info, roomId stays 0
         * and the sheet closes with no message.
         */
        private void handleUrlGame(RoomGameInfo roomGameInfo, View view) {
            UserInfo userInfo = currentUser;
            if (userInfo != null && userInfo.getExperLevel() < roomGameInfo.getGameLevel()) {
                SingleToast.showLong(StringResUtil.getFormattedString(R.string.requires_wealth_lv, roomGameInfo.getGameLevel() + ""));
                return;
            }
            long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
            long roomId = 0;
            if (AvRoomDataManager.get().getRoomInfo() != null) {
                RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                roomId = roomInfo.getRoomId();
            }
            if (roomId <= 0) {
                GameListDialog.this.dismiss();
                return;
            }
            String gameUrl = roomGameInfo.getGameUrl();
            if (gameUrl.contains("?")) {
                gameUrl = gameUrl + "&uid=" + currentUid + "&token=" + ticket + "&roomid=" + roomId;
            } else {
                gameUrl = gameUrl + "?uid=" + currentUid + "&token=" + ticket + "&roomid=" + roomId;
            }
            CommonWebViewActivity.startWithSize(this.context, 5, roomGameInfo.getSizeType(), gameUrl);
            GameListDialog.this.dismiss();
        }

        private void postGameRequest(RxNetClient.ResponseCallback<SafeJsonObject> responseCallback) {
            RxNetClient.getInstance().post(UriProvider.getGameCode(), RequestParams.create(), responseCallback);
        }

        /**
         * Maps the request language tag to the code string used in the game config. The literal is
         * the receiver of equals, so a null tag is handled and, like any unlisted tag, returns
         * "2".
         */
        private String getLanguage() {
            if ("ar-AE".equals(RequestParams.language)) {
                return "7";
            } else if ("es-ES".equals(RequestParams.language)) {
                return "13";
            } else if ("id-ID".equals(RequestParams.language)) {
                return "3";
            } else if ("pt-BR".equals(RequestParams.language)) {
                return "9";
            } else if ("tr-TR".equals(RequestParams.language)) {
                return "10";
            } else {
                return "2";
            }
        }

        /**
         * Returns null past the end instead of throwing; getView skips binding when it gets null.
         */
        public RoomGameInfo getItem(int i) {
            return i < games.size() ? games.get(i) : null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public int getCount() {
            return games.size();
        }

        /**
         * Reuses the recycled row when one is given. A gameUri takes precedence over a gameUrl
         * when choosing the click handler.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            if (view == null) {
                itemView = LayoutInflater.from(this.context).inflate(R.layout.item_room_game, (ViewGroup) null);
            } else {
                itemView = view;
            }
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_game);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_name);
            RoomGameInfo item = getItem(i);
            if (item != null) {
                ImageLoader.loadCenterCropBitmap(this.context, item.getGameIcon(), imageView, R.drawable.nim_avatar_default);
                textView.setText(item.getGameName() + "");
                if (!TextUtils.isEmpty(item.getGameUri())) {
                    itemView.setOnClickListener(clickedView -> handleUriGame(item, clickedView));
                } else if (!TextUtils.isEmpty(item.getGameUrl())) {
                    itemView.setOnClickListener(clickedView -> handleUrlGame(item, clickedView));
                }
            }
            return itemView;
        }

        /**
         * A null list is ignored and the current items stay. Otherwise the contents are replaced
         * and the grid is told to redraw.
         */
        public void updateGames(List<RoomGameInfo> list) {
            if (list != null) {
                games.clear();
                games.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    public GameListDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    /**
     * The adapter starts empty and is then filled from the shared roomGameList. If that list is
     * null, the grid stays empty.
     */
    private void initGameGrid() {
        gameGridView = (GridView) findViewById(R.id.grid_view);
        GameAdapter gameAdapter = new GameAdapter(context, null);
        gameGridView.setAdapter(gameAdapter);
        if (AvRoomDataManager.get().roomGameList != null) {
            gameAdapter.updateGames(AvRoomDataManager.get().roomGameList);
            gameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any exception from the base dismiss is printed and not rethrown, so the click handlers that
     * call this after launching a game carry on.
     */
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setContentView must come before initGameGrid, because the grid is looked up in the inflated
     * layout. The window is then set to fill the screen with no dimming behind it.
     */
    protected void onCreate(Bundle bundle) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_bottom_room_game);
        initGameGrid();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.0f;
        getWindow().setAttributes(attributes);
    }

    /**
     * Only delegates to the base class.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
