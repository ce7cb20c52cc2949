/*
 * Shows the pig fight game as a bottom-sheet dialog with four image buttons: close, play, rules
 * and enter. onCreateView inflates the view, and ButterKnife binds the buttons to it. The
 * presenter named in RequiresPresenter receives the play and enter requests. It reports back
 * through the IPigFightView methods, which open the record list or show a failure toast. The play
 * button is visible only to the room owner or a room admin.
 */
package com.minolin.live.room.pigfight;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.PigRecordInfo;
import mvp.RequiresPresenter;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpDialogFragment;
import com.minolin.live.presenter.pigfight.IPigFightView;
import com.minolin.live.room.presenter.PigFightPresenter;
import com.minolin.live.room.pigfight.dialog.PigFightCommonListDialog;
import com.minolin.live.room.pigfight.dialog.PigFightRecordDialog;

import java.util.List;

@RequiresPresenter(PigFightPresenter.class)
public class PigFightDialog extends BaseMvpDialogFragment<IPigFightView, PigFightPresenter> implements IPigFightView {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.iv_enter)
    ImageView ivEnter;

    private Unbinder unbinder;


    @Override
    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void initiate() {
        // INVISIBLE rather than GONE keeps the play button's space, so the layout does not shift
        // for other users.
        if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() must be non-null here. Before the view is returned, the window is sized to
        // full width, made transparent, given the bottom animation and anchored to the bottom.
        final Window window = getDialog().getWindow();
        // attachToRoot is false: the dialog attaches the returned view itself, and the content
        // view only supplies layout parameters.
        View view = inflater.inflate(R.layout.dialog_pig_fight, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only after onCreateView has run, so the check skips unbinding when no
        // view was ever bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSetListener() {
        ivClose.setOnClickListener(v -> onCloseClick(v));
        ivPlay.setOnClickListener(v -> onPlayClick(v));
        ivRule.setOnClickListener(v -> onRuleClick(v));
        ivEnter.setOnClickListener(v -> onEnterClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onPlayClick(View v) {
        // The dialog is dismissed without waiting for the presenter's result.
        getMvpPresenter().play();
        dismiss();
    }

    private void onRuleClick(View v) {
        // The rules dialog is opened through the child fragment manager, so it is removed together
        // with this dialog.
        PigFightCommonListDialog.newInstance(0).show(getChildFragmentManager(), null);
    }

    private void onEnterClick(View v) {
        getMvpPresenter().enter();
    }


    public static PigFightDialog newInstance() {
        return new PigFightDialog();
    }

    @Override
    public void showPigFightRecord(List<PigRecordInfo> data) {
        PigFightRecordDialog.newInstance(data).show(getChildFragmentManager(), null);
    }

    @Override
    public void showPlaySuccess(List<?> data) {

    }

    @Override
    public void showPlayFail(String message) {
        toast(message);
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void finish() {

    }
}
