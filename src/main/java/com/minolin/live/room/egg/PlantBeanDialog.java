/*
 * Runs a bottom-anchored draw screen where the user spends gold or free chances on single or batch
 * draws and then sees the rewards. A click picks a draw type, draw() asks the presenter, and the
 * presenter answers through showPoundEggReward or showPoundEggErrorAndToast. A reward reply may
 * first play the seed SVGA animation and then opens or refreshes one PlantResultDialog. drawBusy
 * is set before a request and cleared once its result, error or empty reply is handled, so
 * overlapping draws are refused. Gold comes from the pay core through the bound wallet callbacks
 * and is lowered locally by refreshGold, and the animation choice is saved to shared preferences
 * when the view is destroyed.
 */
package com.minolin.live.room.egg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.gift.EggGiftInfo;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.room.bean.DrawCfg;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.SpUtils;
import mvp.RequiresPresenter;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseMvpDialogFragment;
import com.minolin.live.presenter.egg.IPlantBeanView;
import com.minolin.live.presenter.egg.PlantBeanPresenter;
import com.minolin.live.room.egg.dialog.PlantCommonListDialog;
import com.minolin.live.room.egg.dialog.PlantResultDialog;
import com.minolin.live.ui.me.wallet.activity.MyWalletActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(PlantBeanPresenter.class)
public class PlantBeanDialog extends BaseMvpDialogFragment<IPlantBeanView, PlantBeanPresenter>
    implements IPlantBeanView {
  @BindView(R.id.iv_home_bg) ImageView ivHomeBg;
  @BindView(R.id.iv_recharge_bg) ImageView ivRechargeBg;
  @BindView(R.id.tv_gold) TextView tvGold;
  @BindView(R.id.iv_nutrition_free) ImageView ivNutritionFree;
  @BindView(R.id.iv_nutrition_once) ImageView ivNutritionOnce;
  @BindView(R.id.iv_nutrition_10_times) ImageView ivNutrition10Times;
  @BindView(R.id.tv_free_times) TextView tvFreeTimes;
  @BindView(R.id.iv_seed) ImageView ivSeed;
  @BindView(R.id.iv_rule) ImageView ivRule;
  @BindView(R.id.iv_rank) ImageView ivRank;
  @BindView(R.id.iv_reward) ImageView ivReward;
  @BindView(R.id.iv_nutrition_50_times) ImageView ivNutrition50Times;
  @BindView(R.id.iv_nutrition_100_times) ImageView ivNutrition100Times;
  @BindView(R.id.iv_close) ImageView ivClose;
  @BindView(R.id.svga_seed) SVGAImageView svgaSeed;
  @BindView(R.id.svga_reward) SVGAImageView svgaReward;
  @BindView(R.id.iv_record) ImageView ivRecord;
  @BindView(R.id.tv_anim_setting) TextView tvAnimSetting;

  @BindView(R.id.group_free_times) Group groupFreeTimes;
  @BindView(R.id.group_50_times) Group group50Times;
  @BindView(R.id.group_100_times) Group group100Times;

  private Unbinder unbinder;

  /**
   * Price of one draw. refreshGold multiplies it by 1, 10, 50 or 100, depending on the draw type.
   */
  private double unitPrice = 20;
  /**
   * Balance shown in tvGold. It is set from wallet info and lowered locally after a paid draw.
   */
  private double gold;
  /**
   * Free draws left. The free button starts a draw only while this is above zero.
   */
  private int freeTimes = 0;
  /**
   * Last requested draw type, mapped in onViewClicked: 1 once, 2 ten, 3 free, 4 fifty, 5 hundred.
   * refreshGold, showPoundEggReward, the seed animation and draw-again read it later.
   */
  private int drawType = 0;
  private PlantResultDialog resultDialog;
  private boolean animEnabled;
  /**
   * True from the moment a draw is requested until its outcome is handled. While it is true, new
   * draws are refused.
   */
  private boolean drawBusy = false;

  /**
   * Loads the gold and the animation preference, then asks the presenter for the draw config,
   * which refreshCfg applies.
   */
  @Override
  public void initiate() {
    loadWalletGold();
    loadAnimSetting();
    getMvpPresenter().getPoundCfg();
  }

  private void loadWalletGold() {
    long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
    CoreManager.getCore(IPayCore.class).getWalletInfo(uid);
    // Reads whatever wallet the pay core holds right after asking for a refresh. When none is
    // held, the gold label keeps its layout text.
    WalletInfo walletInfo = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo();
    if (walletInfo != null) {
      gold = walletInfo.getGoldNum();
      tvGold.setText(getContext().getString(R.string.gold_num_text, gold));
    }
  }

  private void loadAnimSetting() {
    // The preference defaults to true, so animation is on the first time. A selected tvAnimSetting
    // means animation is off, hence the negation.
    boolean savedAnim =
        (Boolean)
            SpUtils.getSpValue(getContext(), "KEY_PLANT_BEAN_ANIM", Boolean.TRUE);
    animEnabled = savedAnim;
    tvAnimSetting.setSelected(!savedAnim);
  }

  private void clearDrawBusy() {
    this.drawBusy = false;
  }

  /**
   * Clearing the callbacks also keeps onStep handlers from running against views that unbind is
   * about to null.
   */
  private void stopSvgaAnims() {
    if (svgaSeed != null) {
      svgaSeed.stopAnimation();
      svgaSeed.setCallback(null);
    }
    if (svgaReward != null) {
      svgaReward.stopAnimation();
      svgaReward.setCallback(null);
    }
  }

  @CoreClientBinding(coreClientClass = IPayCoreClient.class)
  public void onGetWalletInfo(WalletInfo walletInfo) {
    updateGold(walletInfo);
  }

  /**
   * Asks for wallet info again each time the dialog resumes, for example after returning from the
   * wallet screen; the wallet callbacks then update the label.
   */
  @Override
  public void onResume() {
    super.onResume();
    long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
    CoreManager.getCore(IPayCore.class).getWalletInfo(uid);
  }

  @OnClick({
    R.id.iv_recharge_bg,
    R.id.iv_nutrition_free,
    R.id.iv_nutrition_once,
    R.id.iv_nutrition_10_times,
    R.id.iv_seed,
    R.id.iv_rule,
    R.id.iv_rank,
    R.id.iv_reward,
    R.id.iv_nutrition_50_times,
    R.id.iv_nutrition_100_times,
    R.id.iv_close,
    R.id.iv_record,
    R.id.space_50_times,
    R.id.space_100_times,
    R.id.tv_free_times,
    R.id.tv_anim_setting,
  })
  public void onViewClicked(View view) {
    // iv_seed, tv_free_times and the 50 and 100 nutrition images fall to default. The 50 and 100
    // draws start from the space views instead.
    switch (view.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.iv_nutrition_free:
        if (freeTimes > 0) {
          draw(3);
        } else {
          SingleToast.showShort("免费次数不足，请先完成任务");
        }
        break;
      case R.id.iv_nutrition_once:
        draw(1);
        break;
      case R.id.iv_nutrition_10_times:
        draw(2);
        break;
      case R.id.space_50_times:
        draw(4);
        break;
      case R.id.space_100_times:
        draw(5);
        break;
      case R.id.iv_recharge_bg:
        MyWalletActivity.start(getContext(), 1);
        // Opening the wallet also releases drawBusy, so a pending draw no longer blocks new ones
        // when the user comes back.
        clearDrawBusy();
        break;
      case R.id.tv_anim_setting:
        tvAnimSetting.setSelected(!tvAnimSetting.isSelected());
        // Keeps animEnabled the inverse of the selected state. onDestroyView persists the value.
        animEnabled = !tvAnimSetting.isSelected();
        break;
      case R.id.iv_rank:
        showRankList(1);
        break;
      case R.id.iv_record:
        showRankList(2);
        break;
      case R.id.iv_reward:
        showRankList(0);
        break;
      case R.id.iv_rule:
        showRankList(3);
        break;
      default:
        break;
    }
  }

  /**
   * cfgType picks the list to show, per the click mapping: 0 reward, 1 rank, 2 record, 3 rule.
   */
  private void showRankList(int cfgType) {
    PlantCommonListDialog.newInstance(cfgType).show(getChildFragmentManager(), null);
  }

  // Type 3 is the free draw; the other types are paid draws.
  private void draw(int type) {
    // Clicks made while a draw is pending are dropped without feedback.
    if (drawBusy) {
      return;
    }
    this.drawType = type;
    drawBusy = true;
    // Free and paid draws use different presenter calls. Both pass the current animation choice.
    if (type == 3) {
      getMvpPresenter().poundEggFree(animEnabled);
    } else {
      getMvpPresenter().getPoundEggFreeReward(type, animEnabled);
    }
  }

  private void showResultDialog(List<EggGiftInfo> rewardList) {
    clearDrawBusy();
    // Only one result dialog exists at a time. While it is open, new rewards replace its contents
    // through updateRewards. Its onDismiss clears the reference, so the next result creates a
    // fresh dialog, which takes the drawType of that moment.
    if (resultDialog == null) {
      resultDialog =
          PlantResultDialog.newInstance(rewardList, drawType)
              .setOnResultListener(
                  new PlantResultDialog.OnResultListener() {
                    @Override
                    public void onDrawAgain() {
                      startDraw();
                    }

                    @Override
                    public void onDismiss() {
                      resultDialog = null;
                    }
                  });
      resultDialog.show(getChildFragmentManager(), null);
    } else {
      resultDialog.updateRewards(rewardList);
    }
  }

  /**
   * Draw-again repeats the last drawType with animation off and shows a toast when busy. Even for
   * drawType 3 it calls getPoundEggFreeReward, not poundEggFree.
   */
  private void startDraw() {
    if (drawBusy) {
      SingleToast.showShort("请稍候");
      return;
    }
    drawBusy = true;
    getMvpPresenter().getPoundEggFreeReward(drawType, false);
  }

  @Override
  public int getRootLayoutId() {
    // Returns 0 because the layout is inflated directly in onCreateView.
    return 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Window window = getDialog().getWindow();
    // The window content is passed as parent with attachToRoot false, so the root's layout params
    // resolve without the view being attached here.
    View view =
        inflater.inflate(
            R.layout.dialog_plant_bean,
            (ViewGroup) window.findViewById(android.R.id.content),
            false);
    // Full width, wrap height, transparent background, anchored to the bottom with a slide
    // animation style.
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
    window.setGravity(Gravity.BOTTOM);

    // unbinder is kept so onDestroyView can release the bound fields.
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The animation choice is saved before unbinding. Stopping the animations first removes their
    // callbacks, so no step runs against nulled views.
    SpUtils.putSpValue(getContext(), "KEY_PLANT_BEAN_ANIM", animEnabled);
    stopSvgaAnims();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void finish() {}

  @Override
  public void dismissDialog() {}

  private void resetSeedView() {
    // After unbind svgaSeed is null, and this returns without clearing drawBusy.
    if (svgaSeed == null) {
      return;
    }
    // Restores the full seed image that onStep swapped for the empty one at frame 0, then releases
    // the draw.
    svgaSeed.stopAnimation(true);
    ivSeed.setImageResource(R.drawable.bg_plant_bean_seed);
    clearDrawBusy();
  }

  @CoreClientBinding(coreClientClass = IPayCoreClient.class)
  public void onWalletInfoUpdate(WalletInfo walletInfo) {
    updateGold(walletInfo);
  }

  private void updateGold(WalletInfo walletInfo) {
    // Null wallet info is ignored. tvGold is checked because it is null after unbind.
    if (walletInfo != null) {
      gold = walletInfo.getGoldNum();
      if (tvGold != null) {
        tvGold.setText(getContext().getString(R.string.gold_num_text, gold));
      }
    }
  }

  @Override
  public void refreshGold() {
    double money = 0;
    // Example with unitPrice 20: type 2 deducts 200 and type 5 deducts 2000. Free type 3, or any
    // other type, deducts 0. The same amount goes to minusGold on the pay core.
    switch (drawType) {
      case 1:
        money = unitPrice;
        break;
      case 2:
        money = unitPrice * 10;
        break;
      case 4:
        money = unitPrice * 50;
        break;
      case 5:
        money = unitPrice * 100;
        break;
      default:
        break;
    }
    gold -= money;
    CoreManager.getCore(IPayCore.class).minusGold(money);
    if (tvGold != null) {
      tvGold.setText(getContext().getString(R.string.gold_num_text, gold));
    }
  }

  @Override
  public void showPoundEggReward(List<EggGiftInfo> eggGiftInfoList, boolean isSvgaAnim) {
    // With no context, the reply is dropped and drawBusy stays set.
    if (getContext() == null) {
      return;
    }
    if (ListUtils.isEmpty(eggGiftInfoList)) {
      clearDrawBusy();
      return;
    }
    // Animated replies run the seed animation first. Otherwise single draws (free and once) show
    // only the first gift, and batch draws show the whole list.
    if (isSvgaAnim) {
      playSeedAnimation(eggGiftInfoList);
    } else if (drawType == 3 || drawType == 1) {
      handleFreeGift(eggGiftInfoList.get(0), false);
    } else {
      showResultDialog(eggGiftInfoList);
    }
  }

  @Override
  public void showPoundEggErrorAndToast(String message) {
    clearDrawBusy();
    if (getContext() != null) {
      SingleToast.showShort(message);
    }
  }

  @Override
  public void showPoundEggFreeBtn(boolean isShow) {
    // isShow toggles the whole free-draw group at once.
    groupFreeTimes.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showPoundEggFreeTimes(int times) {
    // Stores the raw count but displays negatives as 0. A negative count also fails the freeTimes
    // > 0 check on click.
    freeTimes = times;
    tvFreeTimes.setText(
        getString(R.string.txt_pound_egg_free_time, times <= 0 ? 0 : times));
  }

  private void playSeedAnimation(List<EggGiftInfo> eggGiftInfoList) {
    // Keeps drawBusy set for the whole animation. On the last frame, handleFreeGift, resetSeedView
    // or showResultDialog release it.
    drawBusy = true;
    svgaSeed.setCallback(
        new SVGACallback() {
          @Override
          public void onFinished() {}

          @Override
          public void onStep(int frame, double percentage) {
            // Frame 0 swaps in the empty seed image, and percentage 1 marks the final step, where
            // the rewards are handed out. The null check covers a view unbound mid-animation.
            if (frame == 0) {
              ivSeed.setImageResource(R.drawable.bg_plant_bean_seed_empty);
            } else if (percentage == 1) {
              if (svgaSeed == null) {
                return;
              }
              // Same split as showPoundEggReward: single draws use only the first gift of the
              // list.
              if (drawType == 3 || drawType == 1) {
                handleFreeGift(eggGiftInfoList.get(0), true);
              } else {
                resetSeedView();
                showResultDialog(eggGiftInfoList);
              }
            }
          }

          @Override
          public void onPause() {}

          @Override
          public void onRepeat() {}
        });
    svgaSeed.startAnimation();
  }

  /**
   * showSvga is true when called after the seed animation, so the seed image is restored before
   * the result is shown.
   */
  private void handleFreeGift(EggGiftInfo eggGiftInfo, boolean showSvga) {
    // A gift id of 0 only releases drawBusy; any other gift is shown in the result dialog.
    if (eggGiftInfo.getGiftId() == 0) {
      clearDrawBusy();
      return;
    }
    if (showSvga) {
      resetSeedView();
    }
    // The single gift is wrapped in a list because the result dialog takes a list.
    List<EggGiftInfo> rewardList = new ArrayList<>();
    rewardList.add(eggGiftInfo);
    showResultDialog(rewardList);
  }

  @Override
  public void onFindViews() {
    // When the reward animation reaches its last step, the seed view is reset, which also releases
    // drawBusy unless svgaSeed is already null.
    svgaReward.setCallback(
        new SVGACallback() {
          @Override
          public void onFinished() {}

          @Override
          public void onStep(int frame, double percentage) {
            if (percentage != 1) {
              return;
            }
            if (svgaReward == null) {
              return;
            }
            resetSeedView();
          }

          @Override
          public void onRepeat() {}

          @Override
          public void onPause() {}
        });
  }

  @Override
  public void onSetListener() {}

  @Override
  public void refreshCfg(DrawCfg cfg) {
    // A null config leaves every view at its layout state.
    if (cfg == null) {
      return;
    }
    // The free group is shown only when the config flag equals FREE_DRAW_ENABLE. The free count is
    // stored raw and displayed clamped to 0.
    groupFreeTimes.setVisibility(
        cfg.getFreeDrawEnable() == DrawCfg.FREE_DRAW_ENABLE ? View.VISIBLE : View.GONE);
    freeTimes = cfg.getFreeDrawTimes();
    tvFreeTimes.setText(
        getString(
            R.string.txt_pound_egg_free_time,
            cfg.getFreeDrawTimes() > 0 ? cfg.getFreeDrawTimes() : 0));
    // Each listed draw type makes its button visible; buttons for unlisted types keep their layout
    // visibility. A null entry ends the whole method and skips any later entries.
    List<DrawCfg.DrawConfList> list = cfg.getDrawConfList();
    if (ListUtils.isNotEmpty(list)) {
      for (DrawCfg.DrawConfList drawConf : list) {
        if (drawConf == null) {
          return;
        }
        switch (drawConf.getDrawType()) {
          case 1:
            ivNutritionOnce.setVisibility(View.VISIBLE);
            break;
          case 2:
            ivNutrition10Times.setVisibility(View.VISIBLE);
            break;
          case 4:
            group50Times.setVisibility(View.VISIBLE);
            break;
          case 5:
            group100Times.setVisibility(View.VISIBLE);
            break;
          default:
            break;
        }
      }
    }
  }
}
