/*
 * Shows the user's wallet as a list of rows and turns taps on their buttons into navigation.
 * initViews builds the gold and diamond rows and starts loadWalletInfo. That fetch's response
 * stores the wallet in the pay core for the adapter to read, adds the red packet row once a
 * balance is reported, and redraws. Wallet update notices reach onWalletInfoUpdate and fetch
 * again, except the one this screen's own store causes, which storingWalletInfo masks. The diamond
 * withdraw tap first checks with the server for a bound phone.
 */
package com.minolin.live.ui.me.mywallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.bills.activity.BillActivity;
import com.minolin.live.ui.me.mywallet.adapter.WalletRecyclerViewAdapter;
import com.minolin.live.ui.me.wallet.activity.BinderPhoneActivity;
import com.minolin.live.ui.me.wallet.activity.ExchangeGoldActivity;
import com.minolin.live.ui.me.wallet.activity.MyWalletActivity;
import com.minolin.live.ui.me.withdraw.WithdrawActivity;
import com.minolin.live.ui.widget.ClickExtra;
import com.minolin.live.ui.widget.dialog.InviteRuleDialog;
import com.minolin.live.utils.FindNavigator;

import params.RequestParams;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalletActivity extends BaseActivity {

    RecyclerView walletRecycler;
    /**
     * Row models carrying only an item type; the balances shown come from the pay core and from
     * the adapter's walletNumber. Holds types 1 and 2, then at most one type 3.
     */
    private List<WalletInfo> walletInfos = new ArrayList<>();
    private WalletRecyclerViewAdapter walletAdapter;
    /** Static: the notice reaches every wallet screen alive, and none may fetch again for it. */
    private static boolean storingWalletInfo;

    private void initViews() {
        walletRecycler = findViewById(R.id.wallet_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        walletAdapter = new WalletRecyclerViewAdapter(null, this);
        walletRecycler.setLayoutManager(layoutManager);
        walletRecycler.setAdapter(walletAdapter);

        // The gold (type 1) and diamond (type 2) rows are placed before any fetch, so they show
        // without numbers until the wallet arrives.
        WalletInfo walletInfo = new WalletInfo();
        walletInfo.setItemType(1);
        WalletInfo walletInfo2 = new WalletInfo();
        walletInfo2.setItemType(2);
        walletInfos.add(walletInfo);
        walletInfos.add(walletInfo2);
        walletAdapter.setData(walletInfos);
        // Every button tap in a row comes back here as the item type plus a position code, which
        // onWalletItemClick decodes.
        walletAdapter.setItemClickListener((int itemType, View view, int position, ClickExtra clickExtra) -> {
            onWalletItemClick(itemType, view, position, clickExtra);
        });

        loadWalletInfo();
    }

    private void loadWalletInfo() {
        Map<String, String> params = RequestParams.getDefaultParams();
        // The request is made for the signed-in user, with the auth core's current uid and ticket
        // added to the default parameters.
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getWalletInfos(), params, new RxNetClient.ResponseCallback<ServiceResult<WalletInfo>>() {
            @Override
            public void onError(Exception e) {
                LogUtil2.error("getWallet",e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<WalletInfo> response) {
                if (response != null && response.getData() != null) {
                    WalletInfo walletInfo = response.getData();
                    // The stored wallet info, which the gold and diamond rows read, is
                    // replaced here on every response. Its update notice comes straight back to
                    // onWalletInfoUpdate, which must not fetch again for it.
                    storingWalletInfo = true;
                    CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(walletInfo);
                    storingWalletInfo = false;
                    if (walletInfo.getPacketNum() > 0) {
                        // a red packet row is only shown when there is a red packet balance
                        if (walletInfos.size() < 3) {
                            WalletInfo walletInfo2 = new WalletInfo();
                            walletInfo2.setItemType(3);
                            walletInfos.add(walletInfo2);
                        }
                        // Besides setting the red packet text, this redraws every row, so the gold
                        // and diamond rows also pick up the wallet just stored.
                        walletAdapter.setWalletNumber(String.valueOf(walletInfo.getPacketNum()));
                    } else {
                        // With no red packet balance nothing is added, but the rows are still
                        // redrawn to show the new gold and diamond numbers; a red packet row from
                        // an earlier fetch is not removed.
                        walletAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * The annotation registers this method as a handler for the pay core client's wallet update
     * notice.
     */
    @CoreClientBinding(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        // A null update is ignored, and so is the one a wallet screen's own fetch stores. Any other
        // update fetches the wallet again rather than using the passed object.
        if (walletInfo != null && !storingWalletInfo) {
            loadWalletInfo();
        }
    }

    // itemType: 1 gold, 2 diamond, 3 red packet; position tells a row's buttons apart (3 is a record or rule button)
    private void onWalletItemClick(int itemType, View view, int position, ClickExtra clickExtra) {
        switch (itemType) {
            case 1:
                // 3 is the record button (the gold bills); the recharge button sends the row's index.
                if (position == 3) {
                    startActivity(new Intent(this, BillActivity.class));
                } else {
                    // Gold stays at index 0, so its recharge tap always lands here and never
                    // matches the record code 3.
                    MyWalletActivity.start(this, 1);
                }
                break;
            case 2:
                // Diamond row: 1 is withdraw, allowed only after the phone check, and 2 opens
                // ExchangeGoldActivity. The record button's 3 falls through to MyWalletActivity
                // opened with 2, as gold opens it with 1.
                if (position == 1) {
                    hasBindPhone();
                } else if (position == 2) {
                    startActivity(new Intent(this, ExchangeGoldActivity.class));
                } else {
                    MyWalletActivity.start(this, 2);
                }
                break;
            case 3:
                // 3 is the rule button; the extract button sends the row's index.
                if (position == 3) {
                    new InviteRuleDialog(this).show();
                } else {
                    // The red packet row is only ever appended as the third entry, at index 2, so
                    // its extract tap never matches the rule code 3.
                    FindNavigator.openRedPacket(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens WithdrawActivity when the server reports success, or BinderPhoneActivity on any other
     * non-null result. A failed request or a null response opens nothing.
     */
    public void hasBindPhone() {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance().request(UriProvider.isPhones(), params, new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (response != null && response.isSuccess()) {
                    startActivity(new Intent(WalletActivity.this, WithdrawActivity.class));
                } else if (response != null) {
                    startActivity(new Intent(WalletActivity.this, BinderPhoneActivity.class));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up the recycler view in it.
        setContentView(R.layout.activity_wallet_layout);
        initViews();
    }
}
