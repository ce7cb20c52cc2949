/*
 * Shows another user's profile page, with header fields, a three-tab pager and a row of level and
 * medal badges, for subclasses that supply the layout. onCreate inflates getLayoutId(), binds the
 * views, then runs initData. initData reads the uid from the intent, fills the header from the
 * cached UserInfo, and builds the tabs, pages and badge list. The two IUserClient callbacks later
 * replace userInfo and rebind the header, but only when the incoming uid equals userId. Tapping a
 * tab moves the pager through selectTab.
 */
package com.minolin.live.ui.me.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.minolin.core.home.TabInfo;
import com.minolin.core.user.IUserClient;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.MultiInfo;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.user.IUserInfoView;
import com.minolin.live.presenter.user.UserInfoPresenter;
import com.minolin.live.ui.home.adpater.TabIndicatorAdapter;
import com.minolin.live.ui.me.user.adapter.OldMedalAdapter;
import com.minolin.live.ui.me.user.fragment.GiftWallFragment;
import com.minolin.live.ui.me.user.fragment.UserInfoFragment;
import com.minolin.live.ui.me.user.fragment.UserPhotoFragment;
import com.minolin.live.ui.widget.EnableScrollViewPager;
import com.minolin.live.ui.widget.magicindicator.MagicIndicator;
import com.minolin.live.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mvp.RequiresPresenter;
import com.minolin.live.base.adapter.TabFragmentAdapter;

/**
 * 别人主页
 *
 */

@RequiresPresenter(UserInfoPresenter.class)
public abstract class BaseUserInfoActivity extends BaseMvpActivity<IUserInfoView, UserInfoPresenter>
    implements IUserInfoView, TabIndicatorAdapter.OnTabSelectListener {

  @BindView(R.id.view_pager)
  EnableScrollViewPager viewPager;

  @BindView(R.id.indicator)
  MagicIndicator indicator;

  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;

  @BindView(R.id.tv_id)
  TextView tvId;

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.tv_follow_num)
  TextView tvFollowNum;

  @BindView(R.id.tv_fans_num)
  TextView tvFansNum;

  @BindView(R.id.iv_user_img)
  ImageView ivUserImg;

  @BindView(R.id.tv_2)
  TextView tv2;

  @BindView(R.id.cl_find_room)
  ImageView clFindRoom;

  @BindView(R.id.rv_medal)
  RecyclerView rvMedal;

  @BindView(R.id.iv_sex)
  ImageView ivSex;

  protected UserInfo userInfo; // 用户信息
  /**
   * Uid of the profile being shown, read from the "KEY_USER_ID" extra, or 0 when the extra is
   * absent. Both update callbacks compare against it, so info for any other user is ignored.
   */
  protected long userId;
  private UserInfoFragment userInfoFragment;// 用户信息fragment

  protected void initData() {
    userId = getIntent().getLongExtra("KEY_USER_ID", 0);
    // The cached info may be null. Then bindUserInfo leaves the header as laid out, the badge row
    // gets an empty list and the gender icon is not set.
    userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true);
    bindUserInfo(userInfo);
    // Tab order must match fragmentList below, because selectTab passes the tab position straight
    // to the pager: 0 is info, 1 is photos and 2 is the gift wall.
    List<TabInfo> tabs = new ArrayList<>();
    tabs.add(new TabInfo(0, "资料"));
    tabs.add(new TabInfo(1, "相册"));
    tabs.add(new TabInfo(2, "礼物墙"));
    TabIndicatorAdapter indicatorAdapter = new TabIndicatorAdapter(this, tabs);
    indicatorAdapter.setOnTabSelectListener(this);

    userInfoFragment = UserInfoFragment.newInstance(userInfo, userId);// 用户信息

    List<Fragment> fragmentList = new ArrayList<Fragment>();
    fragmentList.add(userInfoFragment);
    fragmentList.add(UserPhotoFragment.newInstance(userInfo));
    fragmentList.add(GiftWallFragment.newInstance(userId));
    TabFragmentAdapter pagerAdapter =
        new TabFragmentAdapter(getSupportFragmentManager(), fragmentList);
    viewPager.setAdapter(pagerAdapter);

    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(indicatorAdapter);
    indicator.setNavigator(commonNavigator);
    MagicIndicatorHelper.bind(indicator, viewPager);

    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
    rvMedal.setLayoutManager(flexboxLayoutManager);
    OldMedalAdapter adapter = new OldMedalAdapter();

    // Badges are added in a fixed order: experience level, then charm level, then medal. Each is
    // added only when its picture URL is non-empty. These badges and the gender icon are set once
    // here, and the update callbacks do not refresh them.
    List<MultiInfo> multiInfolist = new ArrayList<>();
    if (userInfo != null) {
      if (userInfo.getExperLevelPic() != null && !TextUtils.isEmpty(userInfo.getExperLevelPic())) {
        multiInfolist.add(new MultiInfo(0).setPicUrl(userInfo.getExperLevelPic()));
      }
      if (userInfo.getCharmLevelPic() != null && !TextUtils.isEmpty(userInfo.getCharmLevelPic())) {
        multiInfolist.add(new MultiInfo(0).setPicUrl(userInfo.getCharmLevelPic()));
      }

      // 勋章信息
      if (userInfo.getMedal() != null) {
        Medal medal = userInfo.getMedal();
        if (medal != null && !TextUtils.isEmpty(medal.getPicUrl())) {
          multiInfolist.add(new MultiInfo(0).setPicUrl(medal.getPicUrl()));
        }
      }
    }
    rvMedal.setAdapter(adapter);
    adapter.setNewData(multiInfolist);
    if (userInfo != null) {
      // Gender 1 shows the male icon; any other value, including 0, shows the female icon.
      ivSex.setImageResource(
          userInfo.getGender() == 1 ? R.drawable.ic_user_male : R.drawable.ic_user_female);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: the layout must be inflated before ButterKnife.bind looks up views, and
    // initData uses the bound fields.
    setContentView(getLayoutId());
    ButterKnife.bind(this);
    initData();
  }

  /**
   * The returned layout must contain every id bound in BaseUserInfoActivity_ViewBinding, including
   * tv_copy, because each one is looked up as required.
   */
  protected abstract int getLayoutId();

  /**
   * Loads the avatar into both image views. The ID text gets the prefix "ID:", which the copy
   * handler strips by its fixed length.
   */
  private void bindUserInfo(UserInfo userInfo) {
    if (userInfo == null) return;
    ImageLoader.loadImage(this, userInfo.getAvatar(), ivAvatar, true);
    ImageLoader.loadImage(this, userInfo.getAvatar(), ivUserImg, true);
    tvName.setText(userInfo.getNick());
    tvId.setText("ID:" + userInfo.getErbanNo());
    tvFollowNum.setText(String.valueOf(userInfo.getFollowNum()));
    tvFansNum.setText(String.valueOf(userInfo.getFansNum()));
  }

  /**
   * Accepts a fresh UserInfo only for the uid being shown, stores it and rebinds the header.
   * onCurrentUserInfoUpdate below does the same for current-user updates.
   */
  @CoreClientBinding(coreClientClass = IUserClient.class)
  public void onRequestUserInfo(UserInfo userInfo) {
    if (userInfo.getUid() == userId) {
      this.userInfo = userInfo;
      bindUserInfo(userInfo);
    }
  }

  @CoreClientBinding(coreClientClass = IUserClient.class)
  public void onCurrentUserInfoUpdate(UserInfo userInfo) {
    if (userInfo.getUid() == userId) {
      this.userInfo = userInfo;
      bindUserInfo(userInfo);
    }
  }

  @Override
  public void selectTab(int position) {
    viewPager.setCurrentItem(position);
  }

  @OnClick(R.id.tv_copy)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_copy:
        CharSequence idStr = tvId.getText();
        if (!TextUtils.isEmpty(idStr)) {
          // 去掉前缀 "ID:"
          ClipboardUtil.clipboardCopyText(this, idStr.subSequence(3, idStr.length()));
          toast("复制成功");
        }
        break;
      default:
    }
  }
}
