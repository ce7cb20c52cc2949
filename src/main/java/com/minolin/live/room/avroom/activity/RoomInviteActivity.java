/*
 * Takes the seat number from the starting intent and fills a list with the members that
 * RoomInviteModel returns for that seat and the room uid from AvRoomDataManager. A tap sends the
 * mic invitation through NIMNetEaseManager and closes the page. The seat number is the only state
 * carried from start to the click.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.model.RoomInviteModel;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.room.avroom.adapter.RoomInviteAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Picks a room member to invite onto a mic seat: the members RoomInviteModel lists for the seat;
 * a tap sends the invitation and closes the page.
 */
public class RoomInviteActivity extends BaseActivity implements RoomInviteAdapter.OnInviteClickListener {
    /**
     * Intent extra key that start writes and onCreate reads; the two must match.
     */
    private static final String KEY_MIC_POSITION = "micPosition";

    private int micPosition;
    private RoomInviteAdapter adapter;

    public static void start(Context context, int micPosition) {
        Intent intent = new Intent(context, RoomInviteActivity.class);
        intent.putExtra(KEY_MIC_POSITION, micPosition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_invite);
        // Falls back to seat 0 when the extra is missing, for example when the activity is
        // launched without start.
        micPosition = getIntent().getIntExtra(KEY_MIC_POSITION, 0);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomInviteAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // The member query is registered with addDisposable, and its results are moved to the main
        // thread before they touch the adapter. An error shows only its message as a toast.
        addDisposable(new RoomInviteModel().getPageMembers(micPosition, AvRoomDataManager.get().getRoomUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> adapter.setNewData(members), error -> toast(error.getMessage())));
    }

    @Override
    public void onInviteClick(IMChatRoomMember member) {
        // The member's account is converted to a long and sent with the seat number and the
        // current user's uid.
        NIMNetEaseManager.get().inviteMicroPhoneBySdk(AccountUtils.toLong(member.getAccount()), micPosition,
                CoreManager.getCore(IAuthCore.class).getCurrentUid());
        // Closes at once after sending, without waiting for any answer to the invitation.
        finish();
    }
}
