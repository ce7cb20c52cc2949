/*
 * Dialog that shows a received red packet: the sender's avatar and shortened nick, the amount this
 * user got, a line of text from client configuration, and a list of receive records. onCreate
 * reads the packet info from the arguments, onCreateView gives the window a transparent background
 * and inflates the layout, and onViewCreated binds the views, fills them and wires the close
 * button, in that order. show adds the dialog to the back stack so back navigation pops it.
 */
package com.minolin.live.ui.find.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minolin.core.DemoCache;
import com.minolin.core.bean.ReceiveRedPackageInfo;
import com.minolin.core.bean.SendRedPackageInfo;
import com.minolin.core.initial.ClientConfigure;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.ui.find.adapter.PublicRedPackageAdapter;
import com.minolin.live.utils.ImageLoader;

/**
 * 公开红包dialog
 */
public class PublicRedPackageDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Null when no "sendRedPackageInfo" argument was given; the avatar, nick, amount and records
     * are then left as the layout defines them.
     */
    private SendRedPackageInfo redPackageInfo;
    @BindView(value = R.id.iv_send_rp_avatar)
    ImageView ivAvatar;
    @BindView(value = R.id.tv_send_rp_nick)
    TextView tvNick;
    @BindView(value = R.id.tv_send_rp_gold_num)
    TextView tvGoldNum;
    @BindView(value = R.id.rv_receive_rp_record)
    RecyclerView rvRecord;
    @BindView(value = R.id.iv_receive_rp_close)
    ImageView ivClose;
    @BindView(value = R.id.tvRedPacketText)
    TextView tvRedPacketText;

    private void initRecordList(View view) {
        rvRecord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<ReceiveRedPackageInfo, BaseViewHolder> redPackageAdapter = new PublicRedPackageAdapter();
        rvRecord.setAdapter(redPackageAdapter);
        // When no configuration is cached, the text view keeps whatever the layout sets.
        ClientConfigure config = DemoCache.readClientConfigure();
        if (config != null) {
            String lishi_show_text = config.getLishi_show_text();
            tvRedPacketText.setText(lishi_show_text);
        }
        if (redPackageInfo != null) {
            if (StringUtils.isNotEmpty(redPackageInfo.getSenderAvatar())) {
                ImageLoader.loadCircleImage(getContext(), redPackageInfo.getSenderAvatar(), ivAvatar, R.drawable.nim_avatar_default);
            }
            String senderNick = redPackageInfo.getSenderNick();
            if (StringUtils.isNotEmpty(senderNick)) {
                String nick = senderNick;
                // Nicks longer than five characters are cut: "ABCDEFGH" becomes "ABCDE...", shown
                // as "ABCDE...的红包"; five characters or fewer pass unchanged.
                if (!TextUtils.isEmpty(nick) && nick.length() > 5) {
                    nick = nick.substring(0, 5) + "...";
                }
                tvNick.setText(nick + "的红包");
            }
            // Amount and unit are joined with no separator, and Java string concatenation prints a
            // null unit as "null".
            tvGoldNum.setText("我抢到" + redPackageInfo.getGetCoin() + redPackageInfo.getShowUnit());
            if (redPackageInfo.getHisList() != null && redPackageInfo.getHisList().size() > 0) {
                for (ReceiveRedPackageInfo info : redPackageInfo.getHisList()) {
                    // Every record gets the same display unit as the header, so the adapter can
                    // show it from the record alone.
                    info.setShowUnit(redPackageInfo.getShowUnit());
                }
            }
            if (!ListUtils.isEmpty(redPackageInfo.getHisList())) {
                // On a null or empty history the adapter keeps the empty data it was created with.
                redPackageAdapter.setNewData(redPackageInfo.getHisList());
            }
        }
    }

    private void initListeners() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view registered with this listener, so any call here
        // dismisses the dialog.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            redPackageInfo = (SendRedPackageInfo) getArguments().getSerializable("sendRedPackageInfo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                // background is visible around the content.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        return inflater.inflate(R.layout.dialog_public_red_package, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initRecordList and initListeners, which read the bound fields and would
        // hit null views otherwise.
        ButterKnife.bind(this, view);
        initRecordList(view);
        initListeners();
    }

    @Override
    public int show(@NonNull FragmentTransaction fragmentTransaction, @NonNull String tag) {
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // With the transaction on the back stack, pressing back pops it and removes the dialog;
        // the return value is the commit id from the base class.
        fragmentTransaction.addToBackStack(null);
        return super.show(fragmentTransaction, tag);
    }
}
