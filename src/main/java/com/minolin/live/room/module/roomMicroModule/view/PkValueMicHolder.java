/*
 * Adds PK battle visuals to a mic seat: a per-seat PK score fed by a LiveData on the seat's queue
 * info, a floating "+N" gain label, team-colored seat images and headwear, and a looping smog PAG
 * animation. bindSeat is the entry point. It resets the score, moves the observer from the
 * previously held queue info to the new one, and picks red or blue resources from getMicTeamType.
 * It then decides smog visibility from the room's current PK round data. setPosition should run
 * before binding, because position2 feeds every team lookup. clearSeat undoes the observer, smog
 * and label state before delegating to the parent.
 */
package com.minolin.live.room.module.roomMicroModule.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.util.DisplayUtils;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pk.bean.PKTeamValueInfo;
import com.minolin.core.pk.bean.SmogPropInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.R;
import com.minolin.live.room.avroom.holder.RoomMicViewHolder;
import com.minolin.live.utils.SvgaUtils;

import java.util.List;
import java.util.Objects;

import org.libpag.PAGView;

public class PkValueMicHolder extends RoomMicViewHolder {
    protected View pkValueLayout;
    protected TextView pkValueText;
    protected TextView addValueText;
    protected PAGView smogView;
    /**
     * Second index handed to getMicTeamType together with the seat position; it stays 0 until
     * setPosition is called.
     */
    protected int position2;
    /**
     * Stays false while the first value is delivered, so the replayed score is shown without a
     * "+N" animation; it becomes true only once a seat with mic info is bound.
     */
    private boolean hasPkValue = false;


    public PkValueMicHolder(Context context, View view) {
        super(context, view);
        this.context = context;

        // 找到 PK 相关的 UI
        pkValueLayout = view.findViewById(R.id.fl_pk_value);
        pkValueText = view.findViewById(R.id.tv_pk_value);
        addValueText = view.findViewById(R.id.tv_pk_add_value); // +数值控件
        smogView = view.findViewById(R.id.smog_view);
        // The smog view may be absent from the layout, so every later use checks it for null.
        if (smogView != null) {
            // 设置 PAG 播放模式（3：缩放填充）
            smogView.setScaleMode(3);
            // 设置无限循环
            smogView.setRepeatCount(-1);
            smogView.setPath("assets://pag/pk_prop_smog.pag");

            // 添加监听器，处理动画结束事件
            smogView.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationStart(PAGView pagView) {

                }

                @Override
                public void onAnimationEnd(PAGView pagView) {
                    // Hiding on end matters because showSmog only plays when the view is not
                    // VISIBLE, so a finished animation can be started again by a later bind.
                    smogView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(PAGView pagView) {

                }

                @Override
                public void onAnimationRepeat(PAGView pagView) {
                    // 每次循环都从 0.4 进度处开始
                    smogView.setProgress(0.4);
                }

                @Override
                public void onAnimationUpdate(PAGView pagView) {

                }
            });
        }
    }


    /**
     * 隐藏 PAG 烟雾效果
     */
    private void hideSmog() {
        // The visibility check makes repeated calls from each bindSeat a no-op once the smog is
        // already gone.
        if (smogView != null && smogView.getVisibility() == View.VISIBLE) {
            smogView.stop();
            smogView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindHeadWear(IMChatRoomMember chatRoomMember, int position) {

        // 判断房间是否在PK中，在PK中使用pk专用的头饰文件显示: 红/蓝
        if (AvRoomDataManager.get().isPkBattleMode()) {
            // In cross-room PK, seats with position above 7 keep the normal headwear instead of
            // the team file.
            if (AvRoomDataManager.get().isInCrossPk() && position > 7) {
                super.bindHeadWear(chatRoomMember, position);
                return;
            }

            if (headWearView != null) {
                // 根据 PK 队伍方向镜像头饰
                int roomPKTeamType = AvRoomDataManager.get().getRoomPKTeamType();
                // Room team type 2 mirrors the headwear, and RTL inverts the choice; for example
                // type 2 in LTR gives scaleX -1, and type 1 in RTL also gives -1.
                if (roomPKTeamType == 2) {
                    headWearView.setScaleX(isRtl ? 1f : -1f);
                } else {
                    headWearView.setScaleX(!isRtl ? 1f : -1f);
                }
                if (chatRoomMember == null) {
                    // Clearing the tag ensures the next member bound here reloads the file instead
                    // of matching a stale tag.
                    headWearView.setTag(null);
                    SvgaUtils.INSTANCE.releaseView(headWearView);
                    return;
                }
                headWearView.setVisibility(View.VISIBLE);
                try {
                    // Team type 1 maps to the red file; any other value, including 0, falls
                    // through to blue.
                    String path = (getMicTeamType(position2, position) == 1) ? "pk_headwear_red.svga" : "pk_headwear_blue.svga";
                    // Rebinding the same seat with the same team would otherwise restart an
                    // animation that is already playing.
                    if (path.equals(headWearView.getTag()) && headWearView.isAnimating()) {
                        return;
                    }
                    headWearView.setTag(path);
                    SvgaUtils.INSTANCE.playFromAssets(
                            headWearView,
                            path,
                            false,
                            (code, msg) -> {
                                // On a load error the view is released so no partial headwear
                                // remains.
                                SvgaUtils.INSTANCE.releaseView(headWearView);
                                return null;
                            },

                            entity -> {
                                // 加载完成时若标记已变化（如已下麦），则释放，避免显示错误的头饰
                                if (!Objects.equals(path, headWearView.getTag())) {
                                    SvgaUtils.INSTANCE.releaseView(headWearView);
                                }
                                return null;
                            },
                            true
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // In PK mode the parent's headwear is never applied here, even when headWearView is
            // null.
            return;
        }
        super.bindHeadWear(chatRoomMember, position);
    }

    public void setPosition(int position) {
        this.position2 = position;
    }

    protected int getMicTeamType(int position2, int position) {
        // Callers treat 1 as the red team and 2 as the blue team; any other result leaves the seat
        // images unchanged.
        return AvRoomDataManager.get().getMicTeamType(position2, position);
    }

    /**
     * Kept as one final instance because removeObserver matches by identity; a fresh method
     * reference per call would never be found and removed.
     */
    protected final Observer<PKTeamValueInfo> pkValueObserver = this::onPkValueChanged;

    protected void onPkValueChanged(PKTeamValueInfo pkValueInfo) {
        if (pkValueText != null) {
            if (pkValueInfo != null) {
                // A null value resets the text to "0" instead of keeping the old score.
                pkValueText.setText(String.valueOf(pkValueInfo.getValue()));


                // 如果有增加的 PK 值，显示并播放一个上浮渐隐的动画
                if (hasPkValue && addValueText != null && pkValueInfo.getAddValue() > 0) {
                    // The label only appears for positive gains after the initial replay; a zero
                    // or negative addValue updates the score silently.
                    addValueText.setText("+" + pkValueInfo.getAddValue());
                    // Team type 1 gets one tint and every other team type gets the other.
                    addValueText.setTextColor(Color.parseColor(pkValueInfo.getTeamType() == 1 ? "#fff2c6" : "#b1f7e6"));
                    addValueText.setVisibility(View.VISIBLE);

                    // 1. 初始化参数
                    addValueText.setTranslationY(0f);
                    // Resetting position and alpha lets a new gain restart from the bottom at full
                    // opacity, even mid-animation.
                    addValueText.setAlpha(1f);

                    // 2. 清除可能存在的旧动画
                    addValueText.animate().cancel();

                    // 3. 动画：飘起 50dp，同时渐隐消失
                    addValueText.animate()
                            .translationY(DisplayUtils.dimenResToPx(R.dimen._dp_50)) // 向上飘出距离
                            .alpha(0f)
                            .setDuration(2000) // 动画总时长 (ms)
                            .withEndAction(() -> {
                                // 动画结束后隐藏
                                hideAddValue();
                            });
                }
            } else {
                pkValueText.setText("0");
            }

        }
    }

    /**
     * Called only from the animation's end action, which does not run when the animation is
     * cancelled, so a quick second gain is not hidden by the first one's ending.
     */
    private void hideAddValue() {
        if (addValueText != null) {
            addValueText.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindSeat(RoomQueueInfo info, int position, boolean usePartView, List pArray) {
        // The reset runs before the new info is observed, so a recycled view never shows the
        // previous seat's score.
        hasPkValue = false;
        if (pkValueText != null) {
            pkValueText.setText("0");
        }

        if (queueInfo != null) {
            // queueInfo is read before super.bindSeat runs, so this detaches the observer from the
            // info previously bound to this view.
            queueInfo.pkValueData.removeObserver(pkValueObserver);
        }

        super.bindSeat(info, position, usePartView, pArray);
        if (info != null) {

            // Removing first keeps a single registration when the same info is bound again.
            info.pkValueData.removeObserver(pkValueObserver);
            info.pkValueData.observeForever(pkValueObserver);

            // Without mic info the seat keeps default images and hasPkValue stays false, so no
            // gain animation is ever played for it.
            if (info.mRoomMicInfo != null) {
                hasPkValue = true;
                if (getMicTeamType(position2, position) == 1) {
                    upImage.setImageResource(R.drawable.pk_up_mic_red);
                    lockImage.setImageResource(R.drawable.pk_lock_mic_red);
                    if (pkValueText != null) {
                        pkValueText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pk_value_red, 0, 0, 0);
                    }
                    if (smogView != null) {
                        // The red team's smog is mirrored opposite to the blue team's; for
                        // example, with room type 1 in LTR, red gets scaleX 1 and blue gets -1,
                        // and room type 2 swaps both.
                        if (AvRoomDataManager.get().getRoomPKTeamType() == 2) {
                            smogView.setScaleX(isRtl ? 1f : -1f);
                        } else {
                            smogView.setScaleX(!isRtl ? 1f : -1f);
                        }
                    }
                } else if (getMicTeamType(position2, position) == 2) {
                    upImage.setImageResource(R.drawable.pk_up_mic_blue);
                    lockImage.setImageResource(R.drawable.pk_lock_mic_blue);
                    if (pkValueText != null) {
                        pkValueText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pk_value_blue, 0, 0, 0);

                    }
                    if (smogView != null) {
                        if (AvRoomDataManager.get().getRoomPKTeamType() == 2) {
                            smogView.setScaleX(!isRtl ? 1f : -1f);
                        } else {
                            smogView.setScaleX(isRtl ? 1f : -1f);
                        }
                    }
                }
                if (info.mChatRoomMember != null) {
                    if (pkValueLayout != null) {
                        // The PK value is shown only when a member sits on the seat; INVISIBLE
                        // keeps its space in the layout.
                        pkValueLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (pkValueLayout != null) {
                        pkValueLayout.setVisibility(View.INVISIBLE);
                    }
                }

                // 获取当前 PK 数据
                if (AvRoomDataManager.get().getPkInfo() == null ||
                        AvRoomDataManager.get().getPkInfo().getPkMode() != 1 ||
                        AvRoomDataManager.get().getPkInfo().getRoundInfoDTO() == null) {
                    // Smog is considered only in PK mode 1 with round info present; any other
                    // state hides it.
                    hideSmog();
                    return;
                }

                SmogPropInfo info1 = AvRoomDataManager.get().getPkInfo().getRoundInfoDTO().getSmogPropInfo();
                // Smog also requires round status 0, smog status 1 and an occupied seat.
                if (AvRoomDataManager.get().getPkInfo().getRoundInfoDTO().getRoundStatus() != 0 || info1 == null || info1.getSmogStatus() != 1 || info.mChatRoomMember == null) {
                    hideSmog();
                    return;
                }
                // This compares the message time with the expiry for the whole round; for example,
                // 1000 minus 900 is 100, which is above 0, so the smog is hidden. Equal times
                // still count as active.
                if (AvRoomDataManager.get().getPkInfo().getMessageTime() - info1.getSmogExpireTime() > 0) {
                    // 整局过期
                    hideSmog();
                } else {
                    if (info1.getSmogUidExpireMap() != null) {
                        // The map is looked up by the current user's uid, not the seat occupant's,
                        // so this choice is the same for every seat on this device.
                        Long uidExpire = info1.getSmogUidExpireMap().get(
                                CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
                        // A uid expiry at or after the message time exempts the user; for example,
                        // 1000 minus 1200 is -200, so the smog stays hidden.
                        if (uidExpire != null && AvRoomDataManager.get().getPkInfo().getMessageTime() - uidExpire <= 0) {
                            // 当前用户仍在豁免期内
                            hideSmog();
                        } else {
                            // 未被豁免，展示烟雾
                            showSmog();
                        }
                    } else {
                        // Without the map RoomPKView posts EventPKProp(2), so the seat smog is
                        // hidden too.
                        hideSmog();
                    }
                }
            }
        }
    }

    /**
     * 显示 PAG 烟雾效果
     */
    private void showSmog() {
        // Skipping when already visible keeps a rebind from restarting smog that is already
        // playing.
        if (smogView != null && smogView.getVisibility() != View.VISIBLE) {
            smogView.setVisibility(View.VISIBLE);
            smogView.setProgress(0.4);
            smogView.play();
        }
    }

    @Override
    public void clearSeat() {
        // 👇 移除观察者
        if (queueInfo != null) {
            // This runs before super.clearSeat, so the observer is removed from the queue info
            // still held by this view.
            queueInfo.pkValueData.removeObserver(pkValueObserver);
        }

        if (smogView != null) {
            smogView.stop();
            smogView.setVisibility(View.GONE);
        }


        // 重置和隐藏增加值
        if (addValueText != null) {
            // Cancelling drops the pending end action; the visibility is therefore set to GONE
            // directly.
            addValueText.animate().cancel();
            addValueText.setVisibility(View.GONE);
        }

        super.clearSeat();

    }
}
