/*
 * Shows a dialog at the bottom of the screen with records in two horizontal rows. newInstance puts
 * the list into the arguments. onViewCreated reads the list back, splits it by position and gives
 * each half its own RecyclerView through setupRecyclerView. The close click, wired by the binding
 * class, dismisses the dialog.
 */
package com.minolin.live.room.pigfight.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minolin.framework.util.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.room.bean.PigRecordInfo;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseTransparentDialogFragment;
import com.minolin.live.room.pigfight.adapter.PigFightRecordAdapter;
import com.minolin.live.ui.widget.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PigFightRecordDialog extends BaseTransparentDialogFragment {

    /**
     * The cast requires the caller to pass an ArrayList; any other List type throws
     * ClassCastException. Each PigRecordInfo must be Parcelable to be stored this way.
     */
    public static PigFightRecordDialog newInstance(List<PigRecordInfo> list) {
        PigFightRecordDialog dialog = new PigFightRecordDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList) list);
        dialog.setArguments(args);
        return dialog;
    }

    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.rv_bottom)
    RecyclerView rvBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pig_fight_record;
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.WindowBottomAnimationStyle;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        List<PigRecordInfo> list = getArguments().getParcelableArrayList("list");
        // A null or empty list returns early and leaves both rows without adapters.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        List<PigRecordInfo> listTop = new LinkedList<>();
        List<PigRecordInfo> listBottom = new LinkedList<>();
        // Even positions go to the bottom row and odd positions to the top. With five records,
        // indices 0, 2 and 4 go to the bottom and 1 and 3 go to the top.
        for (int i = 0; i < list.size(); i++) {
            if (i % 2 == 0) {
                listBottom.add(list.get(i));
            } else {
                listTop.add(list.get(i));
            }
        }

        setupRecyclerView(rvTop, listTop);
        setupRecyclerView(rvBottom, listBottom);
    }

    /**
     * Called once per row. It sets a horizontal LinearLayoutManager, a 25 dp transparent gap
     * between items and a new PigFightRecordAdapter that holds that row's sublist.
     */
    private void setupRecyclerView(RecyclerView rv, List<PigRecordInfo> list) {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv.addItemDecoration(new SpaceItemDecoration(getContext(), RecyclerView.HORIZONTAL, ScreenUtils.dip2px(getContext(), 25.0F), R.color.transparent));
        BaseQuickAdapter<PigRecordInfo, BaseViewHolder> adapter = new PigFightRecordAdapter();
        adapter.setNewData(list);
        rv.setAdapter(adapter);
    }
}
