/*
 * Shows a bottom sheet where the room's seat layout is picked from three modes, each tied to a
 * fixed seat count (9, 10 or 15). show() reads the room's current count, preselects the matching
 * mode and tells the listener. Tapping a tile updates the adapter's selection and the listener,
 * and enables the use button only when that count differs from the current one. The use button may
 * first ask for confirmation and take people off seats that will no longer exist, then
 * changeMicMode() sends the update and dismisses on success. dismiss() reports onCancel only when
 * no change succeeded.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.room.model.RoomRequestService;
import com.minolin.live.ui.common.widget.dialog.ConfirmDialog;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RoomMicroModeDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private ImageView backButton;
    private ImageView previewImage;
    private RecyclerView modeList;
    private TextView useButton;
    private ModeChangeListener modeListener;
    private RoomMicroModeAdapter modeAdapter;
    /**
     * Seat count read from the room when the dialog is shown; onItemClick compares each picked
     * mode against it, and it keeps its old value if no room info is available at show time.
     */
    private int currentMicNum;

    /**
     * Fixed lookup from mode key to seat count; the keys must match the strings added to the
     * adapter in onCreate and the cases in the adapter's convert.
     */
    private Map<String, Integer> modeMicNumMap = new HashMap<>();
    /**
     * Set only when the server accepts a new seat count, so dismiss() can skip onCancel; show()
     * resets it for each opening.
     */
    private boolean micModeChanged = false;
    private RoomRequestService roomRequestService = new RoomRequestService();
    /**
     * Created once and reused for every confirmation; dismiss() hides it so it does not outlive
     * this dialog.
     */
    private ConfirmDialog confirmDialog;

    public RoomMicroModeDialog(Context context) {
        super(context, R.style.GiftBottomSheetDialog);
        modeMicNumMap.put("host", 9);
        modeMicNumMap.put("party", 10);
        modeMicNumMap.put("carnaval", 15);

        confirmDialog = new ConfirmDialog(context);
    }

    /**
     * Sends the selected mode's seat count for the current room; nothing is sent when there is no
     * room info, and the dialog stays open on error or on an empty result.
     */
    private void changeMicMode() {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo != null) {
            roomRequestService.updateRoomMicNum(roomInfo.getRoomId(),
                    modeMicNumMap.get(modeAdapter.selectedMode),
                    new RxNetClient.ResponseCallback<ServiceResult<RoomInfo>>() {
                        @Override
                        public void onError(Exception e) {
                            // The error text is shown as given, with string concatenation turning
                            // a null message into visible text instead of failing.
                            SingleToast.showShort("" + e.getMessage());
                        }

                        @Override
                        public void onResponse(ServiceResult<RoomInfo> pResult) {
                            RoomInfo data = pResult.getData();
                            if (data != null) {
                                // The local room info is updated from the server's answer rather
                                // than from the requested value, so it reflects what was actually
                                // applied.
                                roomInfo.setMicNum(data.getMicNum());
                                micModeChanged = true;
                                // Each accepted count posts the same text both as a local chat tip
                                // and as a toast; a count other than 9, 10 or 15 shows nothing but
                                // still dismisses.
                                switch (data.getMicNum()) {
                                    case 9:
                                        NIMNetEaseManager.get().addLocalTipMessage(getContext().getString(R.string.room_type_toast1));
                                        SingleToast.showShort(getContext().getString(R.string.room_type_toast1));
                                        break;
                                    case 10:
                                        NIMNetEaseManager.get().addLocalTipMessage(getContext().getString(R.string.room_type_toast3));
                                        SingleToast.showShort(getContext().getString(R.string.room_type_toast3));
                                        break;
                                    case 15:
                                        NIMNetEaseManager.get().addLocalTipMessage(getContext().getString(R.string.room_type_toast5));
                                        SingleToast.showShort(getContext().getString(R.string.room_type_toast5));
                                        break;
                                }
                                dismiss();
                            }

                        }
                    });
        }

    }

    /**
     * Closes the confirmation and this dialog, then notifies the listener once: onCancel if the
     * mode was not changed, and the listener is cleared so later dismiss calls report nothing
     * until setModeListener is called again.
     */
    @Override
    public void dismiss() {
        // A failure while closing is only logged, so the listener step below still runs.
        try {
            confirmDialog.hideDialog();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (modeListener != null) {
            if (!micModeChanged) {
                this.modeListener.onCancel();
            }
            modeListener = null;
        }
    }

    /**
     * previewImage is assigned in onCreate, which runs on the first show, so this must be called
     * after that; a null bitmap leaves the current image in place.
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap previewBitmap = bitmap;
            previewImage.setImageBitmap(previewBitmap);
        }
    }

    public void setModeListener(ModeChangeListener listener) {
        modeListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use:
                //show confirm dialog
                String msg = "";
                boolean needConfirm = false;
                // A confirmation is required only when moving to fewer seats: host from 10, party
                // from 15, or host from 15; growing, keeping the same count or missing room info
                // goes straight to the update.
                RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
                if (roomInfo != null) {
                    int micNum = roomInfo.getMicNum();
                    if ("host".equals(modeAdapter.selectedMode) && micNum == 10) {
                        msg = getContext().getString(R.string.room_type_exchange_tips1);
                        needConfirm = true;
                    } else if ("party".equals(modeAdapter.selectedMode) && micNum == 15) {
                        msg = getContext().getString(R.string.room_type_exchange_tips2);
                        needConfirm = true;
                    } else if ("host".equals(modeAdapter.selectedMode) && micNum == 15) {
                        msg = getContext().getString(R.string.room_type_exchange_tips3);
                        needConfirm = true;
                    }
                }
                if (needConfirm) {
                    confirmDialog
                            .showOkCancelDialog(getContext().getString(R.string.tip_tips), msg,
                                    getContext().getString(R.string.confirm),
                                    getContext().getString(R.string.cancel), new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onOk() {
                                            // Seat count of the mode chosen, e.g. 9 for host.
                                            int micNum = modeMicNumMap.get(modeAdapter.selectedMode);
                                            // take members on seats beyond the new mic count off the mic
                                            if (micNum < AvRoomDataManager.get().mMicQueueMemberMap.size()) {
                                                JSONArray jsonArray = new JSONArray();
                                                // Walks from the top index down to the new count and
                                                // reads entry i - 1; for a map of 15 entries and a
                                                // target of 10, i runs 14 to 10, so entries 13
                                                // through 9 are read.
                                                for (int i = AvRoomDataManager.get().mMicQueueMemberMap.size() - 1; i >= micNum; i--) {
                                                    RoomQueueInfo roomQueueInfo = AvRoomDataManager
                                                            .get().mMicQueueMemberMap.get(i - 1);
                                                    // Empty seats or missing entries need no action.
                                                    if (roomQueueInfo == null
                                                            || roomQueueInfo.mChatRoomMember == null) {
                                                        continue;
                                                    }
                                                    jsonArray.put(roomQueueInfo.mRoomMicInfo.getPosition());
                                                    NIMNetEaseManager.get()
                                                            .downMicroPhoneBySdk(roomQueueInfo.mRoomMicInfo.getPosition(), null);
                                                }
                                            }
                                            // The seat-count update is sent right after the
                                            // take-off calls are issued, without waiting for their
                                            // results.
                                            changeMicMode();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                } else {
                    changeMicMode();
                }
                break;
            // Backing out dismisses without a change, which makes dismiss() report onCancel.
            case R.id.btn_back:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_micro_mode);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);

        backButton = findViewById(R.id.btn_back);
        previewImage = findViewById(R.id.iv_preview);
        modeList = findViewById(R.id.rv_mode);
        useButton = findViewById(R.id.tv_use);

        useButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        int itemSpacing = ScreenUtils.dip2px(getContext(), 10.0f);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        modeList.setLayoutManager(layoutManager);
        modeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only vertical spacing of 10dp is added above and below each tile; horizontal
                // spacing comes from the layout.
                outRect.top = outRect.bottom = itemSpacing;
            }
        });

        modeAdapter = new RoomMicroModeAdapter();
        modeList.setAdapter(modeAdapter);
        modeAdapter.setOnItemClickListener(this);

        // The list order sets tile positions, and onItemClick maps a tapped position back to one
        // of these keys.
        List<String> items = new ArrayList<>();
        items.add("host");
        items.add("party");
        items.add("carnaval");
        modeAdapter.setNewData(items);
    }

    /**
     * Picking a different tile moves the highlight and reports its seat count; the use button
     * state is then updated even when the same tile is tapped again.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String selected = modeAdapter.getItem(position);
        if (!modeAdapter.selectedMode.equals(selected)) {
            modeAdapter.selectedMode = selected;
            modeAdapter.notifyDataSetChanged();
            if (modeListener != null) {
                modeListener.onModeSelected(modeMicNumMap.get(selected));
            }
        }

        // The boxed map value is unboxed for the comparison; with a current count of 10, tapping
        // host gives 9, so the button reads use and becomes clickable, while tapping party shows
        // the using state.
        if (modeMicNumMap.get(selected) == currentMicNum) {
            useButton.setText(getContext().getString(R.string.room_type_using));
            useButton.setClickable(false);
        } else {
            useButton.setText(getContext().getString(R.string.room_type_use));
            useButton.setClickable(true);
        }
    }

    /**
     * Resets the selection to the room's current mode each time the dialog opens and reports that
     * mode's seat count.
     */
    @Override
    public void show() {
        try {
            // On the first show the superclass runs onCreate, so the adapter and button used below
            // already exist when this code runs.
            super.show();

            micModeChanged = false;
            RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
            if (roomInfo != null) {
                currentMicNum = roomInfo.getMicNum();
            }
            // Any count other than 15 or 10, such as 9 or an unset 0, selects host.
            if (currentMicNum == 15) {
                modeAdapter.selectedMode = "carnaval";
            } else if (currentMicNum == 10) {
                modeAdapter.selectedMode = "party";
            } else {
                modeAdapter.selectedMode = "host";
            }
            modeAdapter.notifyDataSetChanged();

            // The preselected mode is always the current one, so the use button starts disabled.
            useButton.setText(getContext().getString(R.string.room_type_using));
            useButton.setClickable(false);

            if (modeListener != null) {
                modeListener.onModeSelected(modeMicNumMap.get(modeAdapter.selectedMode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter whose only state is the selected mode key; the dialog changes that key directly
     * and then refreshes the whole list.
     */
    public static class RoomMicroModeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Default until show() sets it from the room's current count.
         */
        public String selectedMode = "party";

        public RoomMicroModeAdapter() {
            super(R.layout.item_room_mirco_mode);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView image = helper.getView(R.id.iv_bg);
            ImageView icon = helper.getView(R.id.iv_select);
            TextView text = helper.getView(R.id.tv_type);
            text.setTextColor(Color.parseColor("#ffffff"));
            icon.setVisibility(View.GONE);
            // A key not listed here keeps the reset color and hidden icon, but its image and label
            // are left as they were.
            switch (item) {
                case "host":
                    image.setImageResource(R.drawable.item_nine_mic_bg);
                    text.setText(mContext.getString(R.string.room_type_host));
                    if (selectedMode.equals(item)) {
                        icon.setVisibility(View.VISIBLE);
                        text.setTextColor(Color.parseColor("#FFC938"));
                    }
                    break;
                case "party":
                    image.setImageResource(R.drawable.item_ten_mic_bg);
                    text.setText(mContext.getString(R.string.room_type_party));
                    if (selectedMode.equals(item)) {
                        icon.setVisibility(View.VISIBLE);
                        text.setTextColor(Color.parseColor("#FFC938"));
                    }
                    break;
                case "carnaval":
                    image.setImageResource(R.drawable.item_fifteen_mic_bg);
                    text.setText(mContext.getString(R.string.room_type_carnaval));
                    if (selectedMode.equals(item)) {
                        icon.setVisibility(View.VISIBLE);
                        text.setTextColor(Color.parseColor("#FFC938"));
                    }
                    break;
            }
        }
    }

    /**
     * onModeSelected receives the seat count of the shown or picked mode; onCancel fires on
     * dismiss when no change was accepted.
     */
    public interface ModeChangeListener {
        void onModeSelected(int modeValue);
        void onCancel();
    }
}
