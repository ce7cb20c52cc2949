/*
 * Shows the room's blacklist in a RecyclerView fed by RoomBlackPresenter; the activity is both the
 * presenter's IRoomBlackView and the adapter's listener. The list loads once, in onCreate. After
 * that, a removal goes to the presenter, and the adapter drops the row only when
 * makeBlackListSuccess comes back with its account. So a failed removal leaves the list as it was
 * and only toasts the message.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.presenter.RoomBlackPresenter;
import com.minolin.core.room.view.IRoomBlackView;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.avroom.adapter.RoomBlackAdapter;
import com.minolin.live.utils.UIHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import mvp.RequiresPresenter;

/**
 * The current room's blacklist: a tap on an avatar opens the user, the delete button takes the
 * member off the list.
 */
@RequiresPresenter(RoomBlackPresenter.class)
public class RoomBlackListActivity extends BaseMvpActivity<IRoomBlackView, RoomBlackPresenter>
        implements IRoomBlackView, RoomBlackAdapter.BlackListListener {

    private RoomBlackAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomBlackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the query below, since queryNormalListSuccess writes into
        // it.
        adapter = new RoomBlackAdapter(R.layout.item_room_black);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The whole list in one page, as the manager list does.
        getMvpPresenter().queryNormalListFromIm(1, 1000);
    }

    @Override
    public void queryNormalListSuccess(int mode, List<IMChatRoomMember> data, int count, int maxOnlineNumber) {
        // Replaces all rows with the members from the reply.
        adapter.setNewData(data);
    }

    @Override
    public void queryNormalListFail() {
        toast(R.string.network_error_reload);
    }

    @Override
    public void makeBlackListSuccess(String account, boolean isKick) {
        // Removes every row whose account equals the removed one, duplicates included, and
        // Objects.equals lets a null account compare without an exception. The iterator's own
        // remove is used because removing from the list inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<IMChatRoomMember> it = adapter.getData().iterator();
        while (it.hasNext()) {
            if (Objects.equals(it.next().getAccount(), account)) {
                it.remove();
            }
        }
        // A full refresh, because rows may have gone from any positions.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void makeBlackListFail(String s) {
        toast(s);
    }

    @Override
    public void onRemove(IMChatRoomMember item) {
        // Sends the current room id from AvRoomDataManager and the member's account converted to a
        // long; the adapter is left untouched until the reply.
        getMvpPresenter().operateRoomBlackList(AvRoomDataManager.get().getCurRoomId(), AccountUtils.toLong(item.getAccount()), false);
    }

    @Override
    public void onItemClick(IMChatRoomMember item) {
        UIHelper.showUserInfo(this, item.getUid());
    }
}
