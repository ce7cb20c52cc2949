/*
 * Checks that RoomInviteAdapter.updateMembers adds rows instead of replacing them. Two members are
 * set and the first row's view holder is kept; one more member is passed, and the test asserts
 * that the same holder still sits at position 0, with a third row for the new member.
 */
package com.minolin.live.room.avroom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The invite list: a member added to the listed ones shows in a row of its own after them, the listed rows kept. */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteAdapterTest {

    @Test
    public void anAddedMemberShowsAfterTheListedOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The click callback does nothing; the test only looks at rows.
        RoomInviteAdapter adapter = new RoomInviteAdapter(activity, member -> { });
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setNewData(new ArrayList<>(List.of(member("1", "Ann"), member("2", "Bob"))));
        shadowOf(Looper.getMainLooper()).idle();
        // Kept so that identity can be compared after the update; assertSame fails if position 0
        // gets a different holder.
        RecyclerView.ViewHolder ann = list.findViewHolderForAdapterPosition(0);

        // Only the new member is passed; the two listed ones are not passed again.
        adapter.updateMembers(new ArrayList<>(List.of(member("3", "Cat"))));
        shadowOf(Looper.getMainLooper()).idle();

        // The listed rows stay as they are; only the new one is added.
        assertSame(ann, list.findViewHolderForAdapterPosition(0));
        // Three children: the two kept rows and the new one.
        assertEquals(3, list.getChildCount());
        assertEquals("Cat", ((TextView) list.getChildAt(2).findViewById(R.id.tv_member_name)).getText().toString());
    }

    private static IMChatRoomMember member(String account, String nick) {
        // Only account and nick are set, with a different account for each member.
        IMChatRoomMember member = new IMChatRoomMember();
        member.setAccount(account);
        member.setNick(nick);
        return member;
    }
}
