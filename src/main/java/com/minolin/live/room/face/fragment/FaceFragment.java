/*
 * Shows one page of face items in a grid and sends a face when the user taps one. newInstance
 * packs the items and the page's required room level into arguments. initViews reads them back,
 * shows a waiting toast and stops if there are no items; otherwise it wires a FaceGridAdapter
 * whose taps arrive at onFaceSelected. That handler drops a tap within one second of the last
 * accepted one. It then requires a room, an item, no face already showing and a room level at
 * least the page's level, and sends only when isOwnerOnMic returns true.
 */
package com.minolin.live.room.face.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.GridView;
import android.widget.Toast;

import com.minolin.core.bean.EnjoyListsDTO;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.room.face.IFaceCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseFragment;
import com.minolin.live.room.face.adapter.FaceGridAdapter;
import com.minolin.live.utils.StringResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a grid of room faces.
 */
public class FaceFragment extends BaseFragment implements FaceGridAdapter.OnFaceClickListener {

    private long lastClickTime;
    private int roomLevel;
    private List<EnjoyListsDTO> faceInfos = new ArrayList<>();

    public static FaceFragment newInstance(List faceinfos, int roomLevel) {
        FaceFragment faceFragment = new FaceFragment();
        Bundle bundle = new Bundle();
        // The cast requires an ArrayList, or a ClassCastException is thrown here; its elements
        // must be Parcelable for the bundle to hold them.
        bundle.putParcelableArrayList("faceInfos", (ArrayList<? extends Parcelable>) faceinfos);
        bundle.putInt("roomLevel", roomLevel);
        faceFragment.setArguments(bundle);
        return faceFragment;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            // This replaces the initial empty list; a missing key yields null, which the check
            // below catches.
            faceInfos = getArguments().getParcelableArrayList("faceInfos");
            roomLevel = getArguments().getInt("roomLevel");
        }

        if (faceInfos == null || faceInfos.size() == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.waiting_text), Toast.LENGTH_SHORT).show();
            return;
        }
        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        FaceGridAdapter faceGridAdapter = new FaceGridAdapter(mContext, faceInfos);
        faceGridAdapter.setOnFaceClickListener(this);
        gridView.setAdapter(faceGridAdapter);
        faceGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFaceSelected(EnjoyListsDTO item) {
        long current = System.currentTimeMillis();
        // Example: a tap at 1500 ms after one accepted at 1000 ms is dropped, while one at 2000 ms
        // passes and becomes the new reference. The time is recorded before the later checks, so a
        // tap rejected further down still starts a new one-second window.
        if (current - lastClickTime >= 1000) {
            lastClickTime = current;
        } else {
            return;
        }

        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null)
            return;
        if (item == null)
            return;

        if (CoreManager.getCore(IFaceCore.class).isShowingFace()) {
            return;
        }

        // Without level info the room counts as level 0.
        int roomLevel_this = 0;
        if (roomInfo.getRoomLevelInfo() != null) {
            roomLevel_this = roomInfo.getRoomLevelInfo().getLevelSeq();
        }
        // Example: room level 0 against a page level of 1 shows the limit tip with "1" and sends
        // nothing.
        if (roomLevel_this < roomLevel) {
            SingleToast.showShort(getContext(), StringResUtil.getFormattedString(R.string.room_level_limit_tip, String.valueOf(roomLevel)));
            return;
        }

        if (AvRoomDataManager.get().isOwnerOnMic()) {
            CoreManager.getCore(IFaceCore.class).sendFace(item);
        }
    }
}
