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

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.R;

import org.robolectric.shadows.ShadowDialog;

/** Steps the room tests take as a user does: a seat's views, an action sheet's item, a view by its text. */
public final class RoomSteps {
    private RoomSteps() {
    }

    /** The view id of the seat at adapter position (0 the owner's seat, 1 the first guest seat). */
    public static View seat(LiveRoomActivity room, int position, int id) {
        RecyclerView seats = find(room.findViewById(R.id.room_micro_view), RecyclerView.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = seats.findViewHolderForAdapterPosition(position);
        assertNotNull("seat " + position, holder);
        return holder.itemView.findViewById(id);
    }

    /** Taps the item of the latest action sheet whose text is text. */
    public static void choose(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) d).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                shadowOf((AlertDialog) d).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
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
}
