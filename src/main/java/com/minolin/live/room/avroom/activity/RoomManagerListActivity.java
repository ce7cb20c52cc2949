/*
 * Lists the administrators of the current room and lets the user promote them, change their role
 * or remove them. onCreate shows a loading state and asks RoomManagerPresenter for the list, which
 * comes back through queryManagerListSuccess or queryManagerListFail. Setting a role first fetches
 * the current and maximum counts for both kinds of admin, shows them in a two-option dialog, and
 * sends the choice through NIMNetEaseManager.updateRoomManager. Removing a member sends role type
 * 3 after a confirm dialog. Each server reply to an update is shown as a toast and triggers a
 * reload of the list.
 */
package com.minolin.live.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.presenter.RoomManagerPresenter;
import com.minolin.core.room.view.IRoomManagerView;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.room.avroom.adapter.RoomManagerAdapter;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;
import com.minolin.live.ui.widget.emptyView.DefaultEmptyEnum;
import com.minolin.live.utils.ResUtil;
import com.minolin.live.utils.UIHelper;

import mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(RoomManagerPresenter.class)
public class RoomManagerListActivity extends BaseMvpActivity<IRoomManagerView, RoomManagerPresenter>
        implements RoomManagerAdapter.OnManagerItemClickListener, IRoomManagerView {

    private TextView countTv;
    private RecyclerView recyclerView;
    private RoomManagerAdapter managerAdapter;

    /**
     * Starts the screen with no extras; the room is taken from the current room in
     * AvRoomDataManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RoomManagerListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_room_manager_list);
        initTitleBar(getString(R.string.set_manager));
        initViews();
        // The loading state stays visible until the presenter answers through one of the view
        // callbacks.
        showLoading();
        loadData();
    }

    private void loadData() {
        // Requests page 1 with a page size of 1000 in a single call and no further paging. When
        // there is no current room id (0 or less), nothing is requested.
        if (AvRoomDataManager.get().getCurRoomId() > 0) {
            getMvpPresenter()
                    .queryManagerList(1, 1000, AvRoomDataManager.get().getCurRoomId());
        }
    }

    private void initViews() {
        countTv = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        managerAdapter = new RoomManagerAdapter(this);
        // This activity receives the adapter's row clicks through OnManagerItemClickListener.
        managerAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(managerAdapter);
    }

    @Override
    public void openUserInfo(IMChatRoomMember member) {
        if (member == null) {
            return;
        }
        UIHelper.showUserInfo(this, member.getUid());
    }

    @Override
    public void onSetAdminClick(IMChatRoomMember member) {
        if (member == null) {
            return;
        }
        // The member's account must be a numeric string, because it is parsed as the target uid.
        // The current role type is passed on so the dialog can preselect an option.
        showSetAdminDialog(Long.parseLong(member.getAccount()), member.getRoleType());
    }

    private void showSetAdminDialog(long uid, int roleType) {
        // Without a current room there are no counts to fetch, so no dialog opens.
        if (AvRoomDataManager.get().getCurRoomId() <= 0) {
            return;
        }
        NIMNetEaseManager.get()
                .getMemberRoleCount(AvRoomDataManager.get().getCurRoomId(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
                    @Override
                    public void onResponse(SafeJsonObject response) {
                        // Only a code of 200 opens the dialog; any other code shows nothing.
                        if (response.readInt("code") == 200) {
                            SafeJsonObject data = response.getObjectOrEmpty("data");
                            int curSeniorNum = data.readInt("curSuperManagerNum");
                            int maxSeniorNum = data.readInt("maxSuperManagerNum");
                            int curRegularAdminNum = data.readInt("curNormalManagerNum");
                            int maxRegularAdminNum = data.readInt("maxNormalManagerNum");
                            // The dialog is shown before its views are looked up. If the window or
                            // the admin_dialog view is missing, the dialog is dismissed again.
                            getDialogManager().showCustomDialog(R.layout.layout_set_admin_dialog);
                            Window window = getDialogManager().getDialog().getWindow();
                            if (window == null) {
                                getDialogManager().dismissDialog();
                                return;
                            }
                            View adminView = window.findViewById(R.id.admin_dialog);
                            if (adminView == null) {
                                getDialogManager().dismissDialog();
                                return;
                            }
                            RadioButton rb1 = (RadioButton) adminView.findViewById(R.id.rb_1);
                            RadioButton rb2 = (RadioButton) adminView.findViewById(R.id.rb_2);
                            // Each option shows its usage after the label: for example, a current
                            // count of 2 and a maximum of 5 gives "(2/5)".
                            rb1.setText(getString(R.string.senior_admin)
                                    + " ("
                                    + curSeniorNum
                                    + "/"
                                    + maxSeniorNum
                                    + ")");
                            rb2.setText(getString(R.string.ordinary_admin)
                                    + " ("
                                    + curRegularAdminNum
                                    + "/"
                                    + maxRegularAdminNum
                                    + ")");
                            // Preselects the option that matches the member's present role; a role
                            // that matches neither leaves both options unchecked.
                            if (AvRoomDataManager.get().isRoomSeniorAdmin(roleType)) {
                                rb1.setChecked(true);
                            } else if (AvRoomDataManager.get().isRoomRegularAdmin(roleType)) {
                                rb2.setChecked(true);
                            }
                            // rb1, rb2 and uid are captured here, so OK reads the choice at the
                            // moment it is pressed.
                            adminView.findViewById(R.id.btn_ok)
                                    .setOnClickListener(v -> onOkClick(rb1, rb2, uid, v));
                        }
                    }

                    // 2 为高级管理员，其余为普通管理员 4
                    private void onOkClick(RadioButton rb1, RadioButton rb2, long uid, View v) {
                        int roleType;
                        // When neither option is checked the code also falls through to 4, so OK
                        // always sends a role.
                        if (rb1.isChecked()) {
                            roleType = 2;
                        } else if (rb2.isChecked()) {
                            roleType = 4;
                        } else {
                            roleType = 4;
                        }
                        updateRoomManager(uid, roleType);
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void showCancelAdminDialog(IMChatRoomMember member) {
        if (member == null) {
            return;
        }
        // The title is empty; the message names the member through the cancel_admin format string.
        getDialogManager().showOkCancelDialog("", ResUtil.getString(R.string.cancel_admin, member.getNick()), getString(R.string.confirm),
                getString(R.string.cancel), new CommonDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        // Removal reuses updateRoomManager with role type 3 for the member's
                        // account, which must also parse as a long.
                        updateRoomManager(Long.parseLong(member.getAccount()), 3);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void updateRoomManager(final long uid, final int roleType) {
        // The request needs the room owner's uid. When there is none (0 or less), the change is
        // dropped and any open dialog stays.
        if (AvRoomDataManager.get().getRoomOwnerUid() <= 0) {
            return;
        }
        NIMNetEaseManager.get()
                .updateRoomManager(
                        CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                        roleType,
                        AvRoomDataManager.get().getRoomOwnerUid(),
                        uid,
                        new RxNetClient.ResponseCallback<SafeJsonObject>() {
                            @Override
                            public void onResponse(SafeJsonObject response) {
                                // Every reply code is handled the same way: the message is shown
                                // as a toast, the list is reloaded and the dialog is closed, so a
                                // refused change still refreshes the list.
                                toast(response.readString("message"));
                                loadData();
                                getDialogManager().dismissDialog();
                            }

                            @Override
                            public void onError(Exception e) {
                                // On a transport error the dialog stays open and the list is not
                                // reloaded.
                                e.printStackTrace();
                            }
                        });
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        return v -> {
            // Retry from the error view repeats the onCreate sequence: the loading state first,
            // then a fresh query.
            onRefreshClick(v);
        };
    }

    private void onRefreshClick(View v) {
        showLoading();
        loadData();
    }

    @Override
    public void queryManagerListFail() {
        showNetworkErr();
    }

    @Override
    public void queryManagerListSuccess(
            int totalIndex, List<IMChatRoomMember> managerList, int curNum, int total) {
        hideStatus();
        // Shows the counts after the label; for example, curNum 3 and total 10 give "(3/10)".
        countTv.setText(getString(R.string.administrator) + "  (" + curNum + "/" + total + ")");
        managerAdapter.setList(managerList);
        managerAdapter.notifyDataSetChanged();
        // An empty or null list still goes to the adapter, and then the room-manager empty state
        // is shown.
        if (managerList == null || managerList.size() == 0) {
            DefaultEmptyEnum defaultEmptyEnum = DefaultEmptyEnum.EMPTY_ROOM_MANAGER;
            showNoData(defaultEmptyEnum.getResId(), defaultEmptyEnum.getTitle());
        }
    }

    @Override
    public void markManagerListSuccess(String message, int type) {
    }

    @Override
    public void markManagerListFail(String message) {
        // Failures only show a toast; the list is not reloaded.
        toast(message);
    }
}
