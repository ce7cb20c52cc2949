package com.minolin.live.room;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.avroom.adapter.OnlineUserAdapter;
import com.minolin.live.room.avroom.widget.dialog.RoomFunctionDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

/** Steps the room tests take as a user does: a seat's views, an action sheet's item, a view by its text. */
public final class RoomSteps {
    private RoomSteps() {
    }

    /** The logged-in user opens a room of its own ("My room", unless it has one) and enters it from its start method. */
    public static LiveRoomActivity enterOwnRoom(LoggedInSession session) {
        if (session.backend.room(session.uid) == null) {
            session.backend.openRoom(session.uid, "My room");
        }
        Application app = RuntimeEnvironment.getApplication();
        LiveRoomActivity.openRoom(app, session.uid);
        Intent[] next = new Intent[1];
        LoggedInSession.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && LiveRoomActivity.class.getName().equals(next[0].getComponent().getClassName()));
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, next[0]).setup().get();
        LoggedInSession.await(() -> AvRoomDataManager.get().getRoomInfo() != null);
        return room;
    }

    /** The activity is the top task, as the platform reports it for the screen in front. */
    public static void onTop(android.app.Activity activity) {
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        shadowOf(activity.getSystemService(android.app.ActivityManager.class)).setTasks(java.util.List.of(top));
    }

    /** The user granted the app the media and camera permissions that user cards and photos ask for. */
    public static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA);
    }

    /** Opens the room's menu from the toolbar and taps its entry of that function. */
    public static void menu(LiveRoomActivity room, RoomFunctionEnum function) {
        onTop(room);
        room.findViewById(R.id.iv_room_operate).performClick();
        LoggedInSession.await(() -> ShadowDialog.getLatestDialog() instanceof RoomFunctionDialog && ShadowDialog.getLatestDialog().isShowing());
        entry(function);
    }

    /** Taps the entry of that function in the room's menu in front. */
    public static void entry(RoomFunctionEnum function) {
        Dialog menu = ShadowDialog.getLatestDialog();
        for (RecyclerView list : all(menu.getWindow().getDecorView(), RecyclerView.class, new java.util.ArrayList<>())) {
            if (!(list.getAdapter() instanceof BaseQuickAdapter)) {
                continue;
            }
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (((RoomFunctionBean) adapter.getData().get(i)).getFunctionType() == function) {
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + function);
    }

    private static <T> java.util.List<T> all(View v, Class<T> type, java.util.List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The view id of the seat at adapter position (0 the owner's seat, 1 the first guest seat). */
    public static View seat(LiveRoomActivity room, int position, int id) {
        RecyclerView seats = find(room.findViewById(R.id.room_micro_view), RecyclerView.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = seats.findViewHolderForAdapterPosition(position);
        assertNotNull("seat " + position, holder);
        return holder.itemView.findViewById(id);
    }

    /** Taps the item whose text is text of the latest action sheet, once one holding it shows (it may wait for an answer). */
    public static void choose(String text) {
        LoggedInSession.await(() -> itemOf(text) >= 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(itemOf(text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the item whose text is text in the latest action sheet, or -1. */
    public static int itemOf(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : null;
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** The first view of the type in the activity or in a dialog shown over it, the latest dialog first. */
    public static <T> T findShown(android.app.Activity activity, Class<T> type) {
        java.util.List<Dialog> dialogs = new java.util.ArrayList<>(ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            T found = d.isShowing() && d.getWindow() != null ? find(d.getWindow().getDecorView(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The view of the id in the activity or in a dialog shown over it, the latest dialog first. */
    public static View findShown(android.app.Activity activity, int id) {
        java.util.List<Dialog> dialogs = new java.util.ArrayList<>(ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            View found = d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
            if (found != null) {
                return found;
            }
        }
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** Confirms the latest alert (its positive button). */
    public static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under v of the type that shows text (a popup shown again is a new view). */
    public static <T extends View> T findWith(View v, Class<T> type, String text) {
        for (T found : all(v, type, new java.util.ArrayList<>())) {
            if (withText(found, text) != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of the member named nick in the room's online list once it shows. */
    public static void tapMember(LiveRoomActivity room, String nick) {
        RecyclerView[] list = new RecyclerView[1];
        int[] at = new int[1];
        LoggedInSession.await(() -> (list[0] = (RecyclerView) findShown(room, R.id.rv_list_data)) != null
                && (at[0] = positionOf((OnlineUserAdapter) list[0].getAdapter(), nick)) >= 0);
        list[0].scrollToPosition(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
        list[0].findViewHolderForAdapterPosition(at[0]).itemView.performClick();
    }

    private static int positionOf(OnlineUserAdapter adapter, String nick) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (nick.equals(adapter.getData().get(i).chatRoomMember.getNick())) {
                return i;
            }
        }
        return -1;
    }

    /** The first view under v of the type. */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under v showing text (in part). */
    public static TextView withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps, once it shows, the entry under root that a user sees showing exactly text (the tappable view around it). */
    public static void tapText(View root, String text) {
        tapSeen(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps, once it shows, the entry under root that a user sees showing the picture of the drawable resource. */
    public static void tapPicture(View root, int drawable) {
        tapSeen(root, v -> v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null
                && shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId() == drawable);
    }

    private static void tapSeen(View root, java.util.function.Predicate<View> shows) {
        View[] entry = new View[1];
        LoggedInSession.await(() -> (entry[0] = seen(root, shows)) != null);
        entry[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tappable view around the first view under v that shows as asked, is shown and has a size inside the window. */
    private static View seen(View v, java.util.function.Predicate<View> shows) {
        if (shows.test(v) && v.isShown() && inWindow(v)) {
            View tapped = v;
            while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
                tapped = (View) tapped.getParent();
            }
            if (tapped.hasOnClickListeners() && inWindow(tapped)) {
                return tapped;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = seen(((ViewGroup) v).getChildAt(i), shows);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view has a size and lies inside its window. */
    public static boolean inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        return v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight();
    }
}
