package com.minolin.live.room.games;

import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/** The room games tests' shared steps. */
public final class GameRooms {

    private GameRooms() {
    }

    /** The screen is the top task, as the platform reports it for the screen in front (the room's dialogs ask before they open). */
    public static <T extends Activity> T inFront(T screen) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = screen.getComponentName();
        shadowOf(screen.getSystemService(ActivityManager.class)).setTasks(List.of(top));
        return screen;
    }

    /** The next activity a screen started. */
    public static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The dialog shown after this one, once it shows. */
    public static Dialog dialogAfter(Dialog before) {
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the room's menu (its bottom bar's operate button) as the room does once the server has
     * answered the caller's role (queryRoleAndShowFunctionMenu, whose route the room area serves): 1 the owner,
     * anything else a member.
     */
    public static Dialog openRoomMenu(LiveRoomActivity room, int role) {
        inFront(room);
        try {
            Method show = LiveRoomActivity.class.getDeclaredMethod("showRoomFunctions", int.class);
            show.setAccessible(true);
            show.invoke(room, role);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return dialogAfter(null);
    }

    /** Opens the room's games grid from its sidebar, and the game at this place in it. */
    public static Dialog openGame(LiveRoomActivity room, int position) {
        inFront(room);
        await(() -> room.findViewById(R.id.icon_game).isShown());
        room.findViewById(R.id.icon_game).performClick();
        Dialog grid = dialogAfter(null);
        GridView games = grid.findViewById(R.id.grid_view);
        await(() -> games.getChildCount() > position);
        games.getChildAt(position).performClick();
        return dialogAfter(grid);
    }
}
