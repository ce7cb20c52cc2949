/*
 * Builds a full-screen dialog where the user picks occupants of the room's mic seats and a
 * duration, then sends both in one request through CpkModel. Tapping the join-in row reads the
 * current seat queue from AvRoomDataManager and rebuilds a popup with up to eight seat rows. A
 * tapped row is added to selectedList, which feeds the horizontal RecyclerView through CPKAdapter.
 * The time popup is built once alongside the recycler and sets joinMinutes. Every change to the
 * selection or to joinMinutes goes through updateConfirmState, which enables the confirm button
 * only when both are set; confirming builds a comma-joined account string and dismisses the
 * dialog.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.room.model.CpkModel;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class LaunchCPKDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.rl_contain)
    RelativeLayout rlContain;
    @BindView(R.id.rl_join_in)
    RelativeLayout rlJoinIn;
    @BindView(R.id.rv_join_in)
    RecyclerView rvJoinJn;
    @BindView(R.id.rl_time_sel)
    RelativeLayout rlTimeSel;
    @BindView(R.id.tv_join_time)
    TextView tvJoinTime;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private CPKAdapter adapter;

    private EasyPopup personPopup;
    private EasyPopup timePopup;

    /**
     * Seats picked so far, in pick order, with at most one entry per mic position because
     * addSelected rejects a position that is already present; it is handed to the adapter on each
     * add or cancel.
     */
    private ArrayList<RoomQueueInfo> selectedList = new ArrayList<>();

    /**
     * Chosen duration in minutes; 0 means none has been chosen yet, which keeps confirm disabled
     * and makes submitCpk return without sending.
     */
    private int joinMinutes = 0;

    private CpkModel cpkModel = new CpkModel();

    /**
     * Shows each selected seat as a chip with the member's nick and a cancel icon that removes
     * that seat from selectedList by its mic position.
     */
    public class CPKAdapter extends BaseQuickAdapter<RoomQueueInfo, BaseViewHolder> {

        CPKAdapter() {
            super(R.layout.list_item_cpk_sel);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomQueueInfo item) {
            // Items lacking a member or mic info get neither nick text nor a cancel listener set
            // on their row.
            if (item == null || item.mChatRoomMember == null || item.getMRoomMicInfo() == null) return;
            String nick = item.mChatRoomMember.getNick();
            TextView textView = helper.getView(R.id.tv_nick);
            ImageView ivCancel = helper.getView(R.id.iv_cancel);
            ivCancel.setOnClickListener(v -> {
                //去除选中的麦位信息
                for (int i = 0; selectedList != null && i < selectedList.size(); i++) {
                    RoomQueueInfo roomQueueInfo = selectedList.get(i);
                    if (roomQueueInfo == null || roomQueueInfo.mChatRoomMember == null || roomQueueInfo.getMRoomMicInfo() == null)
                        continue;
                    // Matching is by mic position, not by object identity, so a different
                    // RoomQueueInfo instance for the same seat still matches.
                    if (roomQueueInfo.getMRoomMicInfo().getPosition() == item.getMRoomMicInfo().getPosition()) {
                        selectedList.remove(i);
                    }
                }

                // Re-pushing the list refreshes the chips, and the confirm state is recomputed
                // because the list may now be empty.
                adapter.setNewData(selectedList);
                //判断是否更新确定按钮
                updateConfirmState();
            });

            // Nicks longer than five characters are cut to five plus an ellipsis: "abcdefg"
            // becomes "abcde...", while "abcde" is shown unchanged.
            if(nick!=null)
                textView.setText(nick.length() > 5 ? nick.substring(0, 5).concat("...") : nick);
        }
    }


    /**
     * Sends the request only when a room is open, at least one seat is selected and a time is
     * chosen; otherwise it returns silently and the dialog stays open.
     */
    private void submitCpk() {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        List<RoomQueueInfo> list = adapter.getData();
        if (roomInfo == null || ListUtils.isEmpty(list) || joinMinutes <= 0) return;

        StringBuilder sb = new StringBuilder();
        // Any selected entry whose member or account is null aborts the whole submit with a toast,
        // so nothing is sent for a partial list.
        for (RoomQueueInfo info : adapter.getData()) {
            if (info.mChatRoomMember == null || info.mChatRoomMember.getAccount() == null) {
                SingleToast.show(getContext(), "存在用户不在麦上，请重新选择", Toast.LENGTH_SHORT);
                return;
            }
            sb.append(info.mChatRoomMember.getAccount()).append(",");
        }

        // Each account adds a trailing comma, so a built string is at least two characters long;
        // trimming the last character turns "101,202," into "101,202".
        if (StringUtils.isEmpty(sb) || sb.length() < 2) return;
        //去除结尾的逗号
        sb.deleteCharAt(sb.length() - 1);

        // The duration is sent in seconds, so a 3-minute choice sends 180. Only failures are
        // reported, as a toast showing the server message.
        cpkModel.launchCpk(joinMinutes * 60, CoreManager.getCore(IAuthCore.class).getCurrentUid(),
                roomInfo.getRoomId(), sb.toString(), new RequestCallback2<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        SingleToast.showShort(msg);
                    }
                });
        // The dialog closes right after the request is issued, without waiting for its result.
        dismiss();
    }


    /**
     * 显示麦位成员选择弹窗
     */
    private void showPersonPopup(ArrayList<RoomQueueInfo> list) {
        // The popup is rebuilt from scratch on each open, so it reflects the seat queue passed in
        // rather than an earlier one.
        personPopup = new EasyPopup(getContext())
                .setContentView(R.layout.dialog_cpk_sel_person)
                .setWidth(ScreenUtils.dip2px(getContext(), 225.0F))
                .setFocusAndOutsideEnable(true)
                .apply();
        // Only the first eight queue entries, at indexes 0 to 7, get a row; any later entries are
        // ignored.
        for(int i=0;i<list.size();i++) {
            RoomQueueInfo item = list.get(i);
            switch (i){
                case 0:
                    LinearLayout ll0 = (LinearLayout) personPopup.findViewById(R.id.pup_0);
                    TextView tv0 = (TextView) personPopup.findViewById(R.id.tv_0);
                    bindSeatItem(ll0,tv0,item);
                    break;
                case 1:
                    LinearLayout ll1 = (LinearLayout) personPopup.findViewById(R.id.pup_1);
                    TextView tv1 = (TextView) personPopup.findViewById(R.id.tv_1);
                    bindSeatItem(ll1,tv1,item);
                    break;
                case 2:
                    LinearLayout ll2 = (LinearLayout) personPopup.findViewById(R.id.pup_2);
                    TextView tv2 = (TextView) personPopup.findViewById(R.id.tv_2);
                    bindSeatItem(ll2,tv2,item);
                    break;
                case 3:
                    LinearLayout ll3 = (LinearLayout) personPopup.findViewById(R.id.pup_3);
                    TextView tv3 = (TextView) personPopup.findViewById(R.id.tv_3);
                    bindSeatItem(ll3,tv3,item);
                    break;
                case 4:
                    LinearLayout ll4 = (LinearLayout) personPopup.findViewById(R.id.pup_4);
                    TextView tv4 = (TextView) personPopup.findViewById(R.id.tv_4);
                    bindSeatItem(ll4,tv4,item);
                    break;
                case 5:
                    LinearLayout ll5 = (LinearLayout) personPopup.findViewById(R.id.pup_5);
                    TextView tv5 = (TextView) personPopup.findViewById(R.id.tv_5);
                    bindSeatItem(ll5,tv5,item);
                    break;
                case 6:
                    LinearLayout ll6 = (LinearLayout) personPopup.findViewById(R.id.pup_6);
                    TextView tv6 = (TextView) personPopup.findViewById(R.id.tv_6);
                    bindSeatItem(ll6,tv6,item);
                    break;
                case 7:
                    LinearLayout ll7 = (LinearLayout) personPopup.findViewById(R.id.pup_7);
                    TextView tv7 = (TextView) personPopup.findViewById(R.id.tv_7);
                    bindSeatItem(ll7,tv7,item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built once per view creation; each of the four rows maps to a fixed duration through
     * applyTimeSelection.
     */
    private void initTimePopup() {
        timePopup = new EasyPopup(getContext())
                .setContentView(R.layout.dialog_cpk_sel_time)
                .setWidth(ScreenUtils.dip2px(getContext(), 225.0F))
                .setFocusAndOutsideEnable(true)
                .apply();

        timePopup.findViewById(R.id.ll_time_1).setOnClickListener(this::selectOneMinute);
        timePopup.findViewById(R.id.ll_time_2).setOnClickListener(this::selectThreeMinutes);
        timePopup.findViewById(R.id.ll_time_3).setOnClickListener(this::selectFiveMinutes);
        timePopup.findViewById(R.id.ll_time_4).setOnClickListener(this::selectTenMinutes);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置布局管理器显示方向
        rvJoinJn.setLayoutManager(linearLayoutManager);
        adapter = new CPKAdapter();
        rvJoinJn.setAdapter(adapter);

        // The time popup is created here so that it exists before the time row can be tapped.
        initTimePopup();
    }

    private void selectOneMinute(View view) {
        applyTimeSelection(1, "1分钟");
    }

    private void selectThreeMinutes(View view) {
        applyTimeSelection(3, "3分钟");
    }

    private void selectFiveMinutes(View view) {
        applyTimeSelection(5, "5分钟");
    }

    private void selectTenMinutes(View view) {
        applyTimeSelection(10, "10分钟");
    }

    private void onJoinInClick(View view) {
        // The seat list is read fresh on each tap; an empty queue shows a toast and opens no
        // popup.
        ArrayList<RoomQueueInfo> list = AvRoomDataManager.get().getRoomQueueMemberInfos();
        if (ListUtils.isEmpty(list)) {
            SingleToast.show(getContext(), "当前麦位上没人", Toast.LENGTH_SHORT);
            return;
        }

        showPersonPopup(list);
        // showPersonPopup must run first, since it assigns the personPopup shown here.
        personPopup.showAtAnchorView(rlJoinIn, 2, 0, 0, 10);
    }

    private void onTimeSelClick(View view) {
        timePopup.showAtAnchorView(rlTimeSel, 2, 0, 0, 10);
    }

    private void onConfirmClick(View view) {
        submitCpk();
    }

    private void onContainClick(View view) {
        dismiss();
    }

    //邀请列表不为空，且选择了时间才能确认
    private void updateConfirmState() {
        // The background image and clickability change together, so a disabled button cannot
        // trigger submitCpk.
        if (ListUtils.isEmpty(adapter.getData()) || joinMinutes == 0) {
            tvConfirm.setBackgroundResource(R.mipmap.ic_cpk_confirm_disable);
            tvConfirm.setClickable(false);
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.ic_cpk_confirm_enable);
            tvConfirm.setClickable(true);
        }
    }

    /**
     * Ignores null and any seat whose mic position is already selected, so tapping the same seat
     * twice leaves a single entry.
     */
    private void addSelected(RoomQueueInfo selected) {
        if (selected == null) return;

        for (RoomQueueInfo roomQueueInfo : selectedList) {
            if (roomQueueInfo.mRoomMicInfo.getPosition() == selected.mRoomMicInfo.getPosition()) {
                return;
            }
        }
        selectedList.add(selected);
        adapter.setNewData(selectedList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no title and a transparent full-screen theme; the style has to be set here in
        // onCreate, before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transFullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cpk_launch, container);
        // Binding must happen before initRecycler and setupListeners, because both use the bound
        // views.
        ButterKnife.bind(this, view);

        initRecycler();
        setupListeners();

        return view;
    }

    /**
     * Makes the popup row visible and tappable and tags it with its queue entry, which onClick
     * reads back; a seat without a member keeps its row text unchanged but can still be picked.
     */
    private void bindSeatItem(LinearLayout item, TextView tv, RoomQueueInfo positionInfo) {
        item.setOnClickListener(this);
        item.setVisibility(View.VISIBLE);
        item.setTag(positionInfo);

        IMChatRoomMember chatRoomMember = positionInfo.mChatRoomMember;
        if(chatRoomMember == null) {
            return;
        }
        tv.setText(chatRoomMember.getNick());
    }

    @Override
    public void onClick(View v) {
        // Any of the eight seat rows closes the popup, adds the tagged entry and recomputes the
        // confirm state; all other ids are ignored.
        switch (v.getId()) {
            case R.id.pup_0:
            case R.id.pup_1:
            case R.id.pup_2:
            case R.id.pup_3:
            case R.id.pup_4:
            case R.id.pup_5:
            case R.id.pup_6:
            case R.id.pup_7:
                personPopup.dismiss();
                addSelected((RoomQueueInfo) v.getTag());
                updateConfirmState();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the time popup first, then shows the label in the selected text color and stores the
     * minutes; for example, ll_time_3 sets "5分钟" and joinMinutes to 5.
     */
    private void applyTimeSelection(int minutes, String label) {
        timePopup.dismiss();
        Context context = getContext();
        if (context == null) {
            SingleToast.show(getContext(), "出现异常情况", Toast.LENGTH_SHORT);
            return;
        }

        tvJoinTime.setTextColor(context.getResources().getColor(R.color.color_383950));
        tvJoinTime.setText(label);
        joinMinutes = minutes;
        updateConfirmState();
    }

    private void setupListeners() {
        rlJoinIn.setOnClickListener(this::onJoinInClick);
        rlTimeSel.setOnClickListener(this::onTimeSelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        // setOnClickListener makes a view clickable, so disabling has to come after it to keep
        // confirm off until updateConfirmState enables it.
        tvConfirm.setClickable(false);
        // Tapping the outer container closes the dialog.
        rlContain.setOnClickListener(this::onContainClick);
    }
}
