/*
 * Invite-a-friend screen for the logged-in user. It shows the user's own code (their erbanNo) plus
 * the invite count and reward from the presenter. From it the user can copy the code, share, open
 * the count and reward web pages, enter an inviter's code, or withdraw. onCreate finds the views,
 * attaches listeners, then shows the code. Each onResume asks UserInvitePresenter for red-packet
 * info, which comes back through onUserInviteRedPacketSuc. Withdraw asks the presenter whether a
 * phone is bound and continues in isBindPhoneSuc or isBindPhomeFail. The fill-code row stops being
 * clickable once a code is known, whether from a save, an activity result or a non-zero shareUid.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.redpacket.bean.RedPacketInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.log.LogUtil2;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.user.IUserInviteView;
import com.minolin.live.presenter.user.UserInvitePresenter;
import com.minolin.live.ui.me.user.dialog.InputCodeDialog;
import com.minolin.live.ui.me.wallet.activity.BinderPhoneActivity;
import com.minolin.live.ui.me.withdraw.RedPacketWithdrawActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.dialog.ShareDialog;

import app.urls.WebUrls;
import mvp.RequiresPresenter;
import request.InviteCodeRequest;

/**
 * 邀请好友
 *
 */
@RequiresPresenter(UserInvitePresenter.class)
public class InviteFriendActivity extends BaseMvpActivity<IUserInviteView, UserInvitePresenter>
    implements IUserInviteView, View.OnClickListener, ShareDialog.OnShareListener {
  private LinearLayout inviteNumLayout;
  private TextView hasInviteNumText;
  private LinearLayout inviteRewardLayout;
  private TextView hasInviteRewardText;
  private LinearLayout fillInviteCodeLayout;
  private TextView filledInviteCodeText;
  private ImageView inviteCodeCopyView;
  private TextView myInviteCodeText;
  private DrawableTextView withdrawText;
  private DrawableTextView inviteFriendsText;
  private AppToolBar toolbar;

  /**
   * 保存邀请码
   */
  private void saveInviteCode(final String code) {
    // Empty or null input is rejected with a toast before any progress dialog appears.
    if (TextUtils.isEmpty(code)) {
      SingleToast.showShort("邀请码不能为空哦！");
      return;
    }
    getDialogManager().showProgressDialog(this, "正在保存...");

    // The request is sent only when a logged-in user is cached.
    if (CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo() != null) {
      InviteCodeRequest inviteCodeRequest = new InviteCodeRequest();
      inviteCodeRequest.submit(code, new RxNetClient.ResponseCallback<ServiceResult<UserInfo>>() {
        @Override
        public void onResponse(ServiceResult<UserInfo> result) {
          // On success the entered code is shown and the row locked so it cannot be submitted
          // again. On failure or error the row is re-enabled for a retry, and a null result shows
          // a generic message.
          if (result != null && result.isSuccess()) {
            getDialogManager().dismissDialog();
            filledInviteCodeText.setText(code);
            fillInviteCodeLayout.setClickable(false);
          } else {
            getDialogManager().dismissDialog();
            String s = result == null ? "数据异常" : result.getMessage();
            toast(s);
            fillInviteCodeLayout.setClickable(true);
          }
        }

        @Override
        public void onError(Exception e) {
          getDialogManager().dismissDialog();
          toast(e.getMessage());
          fillInviteCodeLayout.setClickable(true);
        }
      });
    }
  }

  /**
   * Must run after initViews, which assigns these fields; every tap is handled by onClick.
   */
  private void setClickListeners() {
    inviteCodeCopyView.setOnClickListener(this);
    inviteNumLayout.setOnClickListener(this);
    inviteRewardLayout.setOnClickListener(this);
    fillInviteCodeLayout.setOnClickListener(this);
    withdrawText.setOnClickListener(this);
    inviteFriendsText.setOnClickListener(this);
  }

  private void showMyInviteCode() {
    UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
    if (cacheLoginUserInfo != null) {
      // Concatenating with "" turns the numeric erbanNo into text.
      myInviteCodeText.setText(cacheLoginUserInfo.getErbanNo() + "");
    }
  }

  private void initViews() {
    inviteNumLayout = findViewById(R.id.rl_invite_num);
    hasInviteNumText = findViewById(R.id.tv_has_invite_num);
    inviteRewardLayout = findViewById(R.id.rl_invite_reward);
    hasInviteRewardText = findViewById(R.id.tv_has_invite_reward);
    fillInviteCodeLayout = findViewById(R.id.rl_fill_invite_code);
    filledInviteCodeText = findViewById(R.id.tv_filled_invite_code);
    inviteCodeCopyView = findViewById(R.id.tv_invite_code_copy);
    myInviteCodeText = findViewById(R.id.tv_my_invite_code);
    withdrawText = findViewById(R.id.dtv_withdraw);
    inviteFriendsText = findViewById(R.id.dtv_invite_friends);
    toolbar = findViewById(R.id.toolbar);
    toolbar.setOnBackBtnListener(view -> closeActivity(view));
  }

  private void closeActivity(View view) {
    finish();
  }

  /**
   * Opens the URL in the in-app web view under the "url" extra; an empty URL does nothing.
   */
  private void openWebUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(this, CommonWebViewActivity.class);
    intent.putExtra("url", url);
    startActivity(intent);
  }

  @Override
  public void isBindPhomeFail() {
    startActivity(new Intent(this, BinderPhoneActivity.class));
  }

  @Override
  public void isBindPhoneSuc() {
    startActivity(new Intent(this, RedPacketWithdrawActivity.class));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK is only logged.
    if (resultCode != RESULT_OK) {
      LogUtil2.printLog(this, "return is not ok,resultCode=%d", resultCode);
      return;
    }
    switch (requestCode) {
      // Request code 0 carries the chosen code in "inviteCode". The row is locked whenever data is
      // present, even if the code itself is empty.
      case 0:
        if (data != null) {
          String inviteCode = data.getStringExtra("inviteCode");
          if (StringUtils.isNotEmpty(inviteCode)) {
            filledInviteCodeText.setText(inviteCode);
          }
          fillInviteCodeLayout.setClickable(false);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dtv_withdraw:
        // The uid is passed as a string, and the answer comes back through isBindPhoneSuc or
        // isBindPhomeFail.
        getMvpPresenter().isBindPhone(
            CoreManager.getCore(IAuthCore.class).getCurrentUid() + ""
        );
        break;
      case R.id.dtv_invite_friends:
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setOnShareListener(this);
        shareDialog.setShareType(1);
        shareDialog.show();
        break;
      case R.id.rl_invite_num:
        // Appends the current uid as a query, giving for example inviteNumUrl + "?uid=1001".
        openWebUrl(WebUrls.inviteNumUrl + "?uid=" +
            CoreManager.getCore(IAuthCore.class).getCurrentUid());
        break;
      case R.id.rl_invite_reward:
        openWebUrl(WebUrls.inviteRewardUrl + "?uid=" +
            CoreManager.getCore(IAuthCore.class).getCurrentUid());
        break;
      case R.id.rl_fill_invite_code:
        InputCodeDialog inputCodeDialog = new InputCodeDialog();
        inputCodeDialog.showDialog(getSupportFragmentManager());
        // When a code is entered, the dialog closes and saveInviteCode validates and submits it.
        inputCodeDialog.setListener(new InputCodeDialog.InputCodeListener() {
          @Override
          public void onCodeEntered(String code) {
            inputCodeDialog.dismiss();
            saveInviteCode(code);
          }
        });
        break;

      case R.id.tv_invite_code_copy:
        // Copies only when the code text is non-empty.
        if (StringUtils.isNotEmpty(myInviteCodeText.getText())) {
          ClipboardUtil.clipboardCopyText(this, myInviteCodeText.getText());
          SingleToast.showShort("复制成功");
        }
        break;
      default:
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friend_invite);
    initViews();
    setClickListeners();
    showMyInviteCode();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the counts, withdraw state and row lock refresh after returning
    // from sharing, withdrawal or the web pages.
    getMvpPresenter().getInviteRedPacketInfo();
  }

  @Override
  public void onUserInviteRedPacketSuc(RedPacketInfo redPacketInfo) {
    if (redPacketInfo != null) {
      hasInviteNumText.setText(getString(R.string.invite_reward_people, redPacketInfo.getRegisterCout()));
      double packetNum = redPacketInfo.getPacketNum();
      hasInviteRewardText.setText(getString(R.string.invite_reward_money, packetNum));
      // Withdraw is enabled from 100 upward: 99.5 disables it and 100 enables it.
      if (packetNum >= 100) {
        withdrawText.setEnabled(true);
      } else {
        withdrawText.setEnabled(false);
      }
      // A non-zero shareUid means an inviter is already recorded, so its uid is shown as the
      // filled code and the row locked. Zero makes the row clickable again.
      if (redPacketInfo.getShareUid() != 0) {
        filledInviteCodeText.setText(String.valueOf(redPacketInfo.getShareUid()));
        fillInviteCodeLayout.setClickable(false);
      } else {
        fillInviteCodeLayout.setClickable(true);
      }
    }
  }
}
