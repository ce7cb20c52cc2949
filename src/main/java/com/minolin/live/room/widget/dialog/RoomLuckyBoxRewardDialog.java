/*
 * Centered dialog that shows the prizes of a lucky box and a congratulation line. onCreateView
 * styles the window and binds the annotated fields. onViewCreated reads the reward info and an
 * event code from the arguments, writes the tip text and fills up to three prize slots, each with
 * an endlessly rotating light behind it. The animators are collected so onDestroyView can cancel
 * them before the bindings are released, and the confirm button only dismisses.
 */
package com.minolin.live.room.widget.dialog;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.minolin.core.room.bean.RoomLuckyRewardInfo;
import com.minolin.live.R;
import com.minolin.live.base.fragment.BaseDialogFragment;
import com.minolin.live.utils.ImageLoader;
import com.minolin.libcommon.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomLuckyBoxRewardDialog extends BaseDialogFragment {


    @BindView(R.id.iv_reward_first)
    ImageView ivRewardFirst;
    @BindView(R.id.iv_reward_second)
    ImageView ivRewardSecond;
    @BindView(R.id.iv_reward_third)
    ImageView ivRewardThird;

    @BindView(R.id.tv_reward_tips)
    TextView tvRewardTips;

    @BindView(R.id.tv_reward_first)
    TextView tvRewardFirst;
    @BindView(R.id.tv_reward_second)
    TextView tvRewardSecond;
    @BindView(R.id.tv_reward_third)
    TextView tvRewardThird;

    @BindView(R.id.group_reward_first)
    Group groupRewardFirst;
    @BindView(R.id.group_reward_second)
    Group groupRewardSecond;
    @BindView(R.id.group_reward_third)
    Group groupRewardThird;

    @BindView(R.id.iv_reward_first_bg_light)
    ImageView ivRewardFirstLight;
    @BindView(R.id.iv_reward_second_bg_light)
    ImageView ivRewardSecondLight;
    @BindView(R.id.iv_reward_third_bg_light)
    ImageView ivRewardThirdLight;


    private Unbinder unbinder;

    /**
     * One animator per shown prize slot; filled in onViewCreated and emptied in onDestroyView.
     */
    private final List<ObjectAnimator> lightAnimators = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside touches do not dismiss; only the confirm button's dismiss is wired here.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        if (null != window) {
            View view = inflater.inflate(R.layout.dialog_lucky_box_reward, (ViewGroup) window.findViewById(android.R.id.content), false);
            //设置背景色
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Binding happens only on this path; when the window is null the super view is
            // returned, unbinder stays null and onDestroyView skips the unbind.
            unbinder = ButterKnife.bind(this, view);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Infinite animators keep running until cancelled, so each one is stopped here and the
        // list is cleared before the views are unbound.
        for (ObjectAnimator animator : lightAnimators) {
            animator.cancel();
        }
        lightAnimators.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @OnClick(R.id.tv_reward_confirm)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            RoomLuckyRewardInfo rewardInfo = arguments.getParcelable("roomLuckyRewardInfo");
            // getInt gives 0 if the key is absent, which takes the else branch below.
            int eventType = arguments.getInt("EVENT");
            if (rewardInfo == null) {
                return;
            }
            ImageView[] imageViews = {ivRewardFirst, ivRewardSecond, ivRewardThird};
            ImageView[] lightViews = {ivRewardFirstLight, ivRewardSecondLight, ivRewardThirdLight};
            TextView[] textViews = {tvRewardFirst, tvRewardSecond, tvRewardThird};
            Group[] groups = {groupRewardFirst, groupRewardSecond, groupRewardThird};

            // Event 80 shows a fixed line; any other value builds a line naming the reward's nick.
            if (80 == eventType) {
                tvRewardTips.setText("恭喜你成为探险者");
            } else {
                String nickName = rewardInfo.getNick();
                // Nicks longer than 6 characters are cut to 6 and get three dots, so a
                // 10-character "abcdefghij" becomes the 9-character "abcdef...".
                if (nickName.length() > 6) {
                    nickName = nickName.substring(0, 6).concat("...");
                }
                SpannableStringBuilder stringBuilder = new
                        SpannableStringBuilder(String.format("恭喜你成为探险主播\n%s是本次探险者", nickName));
                // The nick starts at index 10 because the fixed prefix is nine characters plus the
                // newline; the span covers the whole shortened nick, so for "abcdef..." it colors
                // indices 10 up to 19.
                stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FFC90D)), 10, nickName.length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRewardTips.setText(stringBuilder);
            }
            List<RoomLuckyRewardInfo.Prize> prizeList = rewardInfo.getPrizeList();
            if (ListUtils.isNotEmpty(prizeList)) {
                // Fills only as many slots as there are prizes, capped at three: five prizes fill
                // all three slots, while two leave the third group as the layout sets it.
                for (int i = 0; i < Math.min(prizeList.size(), groups.length); i++) {
                    RoomLuckyRewardInfo.Prize prize = prizeList.get(i);
                    groups[i].setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(getContext(), prize.getPic(), imageViews[i]);
                    textViews[i].setText(prize.getDesc());
                    // Turns the light from 0 to 359 degrees over 2000 ms at constant speed,
                    // repeating without end until onDestroyView cancels it.
                    ObjectAnimator animAlpha = ObjectAnimator.ofFloat(lightViews[i], "rotation", 0F, 359F).setDuration(2000);
                    LinearInterpolator lin = new LinearInterpolator();
                    animAlpha.setInterpolator(lin);
                    animAlpha.setRepeatCount(ObjectAnimator.INFINITE);
                    animAlpha.start();
                    lightAnimators.add(animAlpha);
                }
            }
        }
    }
}
