/*
 * Builds its screen in code: a balance line, a list of withdrawal options filling the remaining
 * height, and a withdraw button. On creation it asks IRedPacketCore for the packet balance and the
 * option list. The answers arrive in the @CoreClientBinding methods, which update the balance text
 * and replace the list. The button sends the selected index with the current uid to
 * getRedWithdraw.
 */
package com.minolin.live.ui.me.withdraw;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.redpacket.IRedPacketCore;
import com.minolin.core.redpacket.IRedPacketCoreClient;
import com.minolin.core.redpacket.bean.RedPacketInfo;
import com.minolin.core.redpacket.bean.WithdrawRedListInfo;
import com.minolin.core.redpacket.bean.WithdrawRedSucceedInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.wallet.adapter.WithdrawRedListAdapter;

import java.util.List;

/**
 * Red packet withdrawal: the packet balance, the withdrawal amounts the server offers (one
 * selected at a time) and a button that withdraws the selected one; the results come back through
 * IRedPacketCoreClient.
 */
public class RedPacketWithdrawActivity extends BaseActivity {
    private TextView tvBalance;
    private final WithdrawRedListAdapter adapter = new WithdrawRedListAdapter();
    /**
     * -1 means nothing is selected, and the button ignores taps until an option is chosen.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvBalance = new TextView(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        Button btnWithdraw = new Button(this);
        btnWithdraw.setText(R.string.withdraw);
        root.addView(tvBalance);
        // A height of 0 with a weight of 1 makes the list take all the vertical space left between
        // the balance and the button.
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(btnWithdraw);
        setContentView(root);
        adapter.setOnItemClickListener((a, view, position) -> {
            List<WithdrawRedListInfo> data = adapter.getData();
            // Marks only the tapped option: tapping position 1 of 3 leaves items 0 and 2
            // unselected.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).isSelected = i == position;
            }
            selected = position;
            adapter.notifyDataSetChanged();
        });
        // The options carry no id of their own: the selected option's index is the packetId.
        btnWithdraw.setOnClickListener(v -> {
            if (selected >= 0) {
                CoreManager.getCore(IRedPacketCore.class).getRedWithdraw(CoreManager.getCore(IAuthCore.class).getCurrentUid(), selected);
            }
        });
        CoreManager.getCore(IRedPacketCore.class).getRedPacketInfo();
        CoreManager.getCore(IRedPacketCore.class).getRedList();
    }

    @CoreClientBinding(coreClientClass = IRedPacketCoreClient.class)
    public void onGetRedInfo(RedPacketInfo info) {
        // The balance is prefixed with a yuan sign and printed exactly as getPacketNum returns it.
        tvBalance.setText("¥" + info.getPacketNum());
    }

    @CoreClientBinding(coreClientClass = IRedPacketCoreClient.class)
    public void onGetRedList(List<WithdrawRedListInfo> list) {
        // A fresh list invalidates the old index, so the selection is cleared before the data is
        // replaced.
        selected = -1;
        adapter.setNewData(list);
    }

    @CoreClientBinding(coreClientClass = IRedPacketCoreClient.class)
    public void onGetWithdraw(WithdrawRedSucceedInfo info) {
        // A successful withdrawal updates the balance from the response itself, without fetching
        // it again.
        tvBalance.setText("¥" + info.getPacketNum());
    }

    @CoreClientBinding(coreClientClass = IRedPacketCoreClient.class)
    public void onGetWithdrawError(String error) {
        toast(error);
    }
}
