/*
 * Invite-reward screen whose layout is filled through data binding. It makes two requests on open:
 * the current user's red packet info, which is bound only on success, and a list of recent
 * withdrawals shown in a marquee. The built-in messages replace the withdrawal list when that
 * request fails or returns nothing. The withdraw button starts a phone-binding check on IAuthCore,
 * and the answer comes back through the CoreClientBinding callbacks, which open either the
 * withdraw page or the phone-binding page. The rule overlay is shown by a click and hidden again
 * when a touch on it ends.
 */
package com.minolin.live.ui.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthClient;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.redpacket.bean.RedDrawListInfo;
import com.minolin.core.redpacket.bean.RedPacketInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.databinding.ActivityInviteAwardBinding;
import com.minolin.live.ui.me.wallet.activity.BinderPhoneActivity;
import com.minolin.live.ui.me.withdraw.RedPacketWithdrawActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.dialog.InviteRuleDialog;

import androidx.databinding.DataBindingUtil;

import params.RequestParams;

import app.urls.WebUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InviteAwardActivity extends BaseActivity
    implements InviteRuleDialog.RuleListener, View.OnTouchListener {

    private ActivityInviteAwardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_invite_award);
        initListeners();
        initData();
    }

    private void initListeners() {
        binding.setLifecycleOwner(this);
        // Touches on the rule overlay go to onTouch, which hides it when the finger is lifted.
        binding.ruleLayout.setOnTouchListener(this);
        binding.titleBar.setOnBackBtnListener(this::onBackClick);
        binding.titleBar.setOnRightBtnClickListener(this::showInviteRuleDialog);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showInviteRuleDialog(View view) {
        new InviteRuleDialog(this).show();
    }

    /**
     * A null or empty url is ignored; otherwise the address goes to the web page under the "url"
     * extra.
     */
    private void openWebPage(String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Fallback marquee content: a fixed set of 18 messages, used when the withdrawal list request
     * errors, is unsuccessful or returns no items.
     */
    private void showWithdrawNotices() {
        List<String> list = new ArrayList<>();
        list.add("article一分钟前提现了200");
        list.add("木马一分钟前提现了200");
        list.add("此乳胸险一分钟前提现了100");
        list.add("xiaoshihou一分钟前提现了100");
        list.add("夜袭寡妇一分钟前提现了200");
        list.add("玮哥一分钟前提现了200");
        list.add("xiaoSeSe一分钟前提现了400");
        list.add("一生懵逼一分钟前提现了600");
        list.add("小可爱一分钟前提现了100");
        list.add("ai人一分钟前提现了200");
        list.add("大叔一分钟前提现了400");
        list.add("小凳子一分钟前提现了800");
        list.add("小逍遥一分钟前提现了300");
        list.add("清新一分钟前提现了100");
        list.add("荔枝一分钟前提现了200");
        list.add("小明哥哥一分钟前提现了100");
        list.add("薇薇一分钟前提现了300");
        list.add("红高粱一分钟前提现了400");
        binding.marqueeView.setNotices(list);
    }

    private void initData() {
        Map<String, String> params = RequestParams.create();
        // The red packet request is scoped to the signed-in user by sending their uid as a string.
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        RxNetClient.getInstance()
            .request(
                UriProvider.getRedPacket(),
                params,
                new RxNetClient.ResponseCallback<ServiceResult<RedPacketInfo>>() {

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onResponse(ServiceResult<RedPacketInfo> response) {
                        // Only a successful response with data is bound; anything else leaves the
                        // layout as it was.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            binding.setRedPacketInfo(response.getData());
                        }
                    }
                });

        // The withdrawal list request adds no fields of its own to the parameter map.
        Map<String, String> params2 = RequestParams.create();
        RxNetClient.getInstance()
            .request(
                UriProvider.getRedDrawList(),
                params2,
                new RxNetClient.ResponseCallback<ServiceResult<List<RedDrawListInfo>>>() {

                    @Override
                    public void onError(Exception e) {
                        showWithdrawNotices();
                    }

                    @Override
                    public void onResponse(ServiceResult<List<RedDrawListInfo>> response) {
                        // A null or failed response falls back to the fixed messages; a successful
                        // one with null or empty data falls back too, through showWithdrawList.
                        if (response == null || !response.isSuccess()) {
                            showWithdrawNotices();
                            return;
                        }
                        showWithdrawList(response.getData());
                    }
                });
    }

    /**
     * Builds one line per item as nick + "刚刚提现了" + packetNum; for example, nick "A" with 200 gives
     * "A刚刚提现了200". A null or empty list shows the fixed messages instead.
     */
    public void showWithdrawList(List<RedDrawListInfo> items) {
        if (items != null && items.size() > 0) {
            List<String> messages = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                messages.add(items.get(i).getNick() + "刚刚提现了" + items.get(i).getPacketNum());
            }
            binding.marqueeView.setNotices(messages);
        } else {
            showWithdrawNotices();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the share-bonus case sets url, so it is the only click that ends in a web page;
        // every other case returns at the empty check.
        String url = null;
        switch (view.getId()) {
            case R.id.rly_share_bonus:
                // The user's uid is added as a query parameter, e.g. SHARE_BONUS_URL + "?uid=123".
                url = WebUrls.SHARE_BONUS_URL + "?uid=" + CoreManager.getCore(IAuthCore.class).getCurrentUid();
                break;

            case R.id.img_withdraw:

                // The result is not returned here; it arrives later through onIsPhone or
                // onIsphoneFail.
                CoreManager.getCore(IAuthCore.class).isPhone(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                break;
            case R.id.rly_red_rule:
                binding.ruleLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(url)) return;
        openWebPage(url);
    }

    @CoreClientBinding(coreClientClass = IAuthClient.class)
    public void onIsPhone() {
        Intent intent = new Intent(this, RedPacketWithdrawActivity.class);
        startActivity(intent);
    }

    @CoreClientBinding(coreClientClass = IAuthClient.class)
    public void onIsphoneFail(String error) {
        Intent intent = new Intent(this, BinderPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A finished touch hides the overlay and is consumed; every other action returns false so
        // it is not consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            binding.ruleLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
