/*
 * Shows a transparent dialog that lays out check-in missions in a four-column grid backed by
 * SignInMissionAdapter. The missions come as a parcelable list under "KEY_LIST". Both the confirm
 * button and any other way of closing end in onDismiss. The dismissed flag makes sure a listener
 * hears onConfirm for the button and onDismiss only for other closes.
 */
package com.minolin.live.ui.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minolin.core.home.mission.Missions;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.ui.home.adpater.SignInMissionAdapter;

import java.util.ArrayList;

public class SignInMissionDialog extends BaseTransparentDialogFragment {

    @BindView(R.id.rv_mission)
    RecyclerView rvMission;

    private MissionDialogListener listener;
    private boolean dismissed;

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_sign_in_mission;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the confirm handler sets dismissed, so a close by back press or outside touch
        // reaches listener.onDismiss, while a confirmed close does not.
        if (listener != null && !dismissed) {
            listener.onDismiss();
        }
    }

    @OnClick(R.id.dtv_confirm)
    public void onViewClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
        // Set before dismiss() so the onDismiss callback that follows sees it. The flag is never
        // cleared, so once confirmed this instance reports no further onDismiss.
        dismissed = true;
        this.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the grid gets no layout manager or adapter and stays empty.
        if (getArguments() != null) {
            ArrayList<Missions.CheckInMissions> missions =
                    getArguments().getParcelableArrayList("KEY_LIST");
            rvMission.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rvMission.setHasFixedSize(true);
            // The adapter receives whatever list is stored under the key, which may be absent.
            SignInMissionAdapter adapter = new SignInMissionAdapter(missions);
            rvMission.setAdapter(adapter);
        }
    }

    public interface MissionDialogListener {
        void onConfirm();

        void onDismiss();
    }
}
