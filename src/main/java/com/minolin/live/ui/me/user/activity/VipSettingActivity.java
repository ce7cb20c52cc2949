/*
 * Shows the signed-in user's VIP privacy and effect switches, each locked until the user's VIP
 * level reaches its threshold (4, 6, 7, 8 or 9). onCreate binds the views, labels each row with
 * its required level, and queries the server for the current switch values, which fill the int
 * fields and set the switch positions. It then requests user info. The UserEvent for the current
 * uid locks everything, unlocks by level, attaches the toggle listeners, and refreshes the
 * room-pinning tag, which pin-room VipEvents also refresh. Each toggle flips its stored int and
 * sends the new value through FocusMsgSwitchUtil.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.core.user.event.VipEvent;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.me.user.dialog.RoomPinTopDialog;
import com.minolin.live.ui.me.user.dialog.VipBannerSettingDialog;
import com.minolin.live.utils.FocusMsgSwitchUtil;
import com.minolin.live.utils.StringResUtil;

import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP设置页面
 */
public class VipSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and must not be used before that
     * call.
     */
    @BindView(R.id.sb_go_after)
    SwitchButton sbGoAfter;
    @BindView(R.id.sb_put_chat)
    SwitchButton sbP2pChat;
    @BindView(R.id.sb_hide_level)
    SwitchButton sbHideLevel;
    @BindView(R.id.sb_hide_identity)
    SwitchButton sbHideIdentity;
    @BindView(R.id.sb_hide_access)
    SwitchButton sbHideAccess;
    @BindView(R.id.sb_hide_online)
    SwitchButton sbHideOnline;
    @BindView(R.id.sb_hide_entry)
    SwitchButton sbHideEntry;
    @BindView(R.id.sb_special_mic)
    SwitchButton sbSpecialMic;
    @BindView(R.id.tv_do_not_follow_limit)
    TextView tvDoNotFollowLimit;
    @BindView(R.id.tv_do_not_chat_limit)
    TextView tvDoNotChatLimit;
    @BindView(R.id.tv_hide_level_limit)
    TextView tvHideLevelLimit;
    @BindView(R.id.tv_hide_identity_limit)
    TextView tvHideIdentityLimit;
    @BindView(R.id.tv_hide_access_limit)
    TextView tvHideAccessLimit;
    @BindView(R.id.tv_hide_online_limit)
    TextView tvHideOnlineLimit;
    @BindView(R.id.tv_hide_entry_limit)
    TextView tvHideEntryLimit;
    @BindView(R.id.tv_special_mic_limit)
    TextView tvSpecialMicLimit;
    @BindView(R.id.tv_banner_setting_limit)
    TextView tvBannerSettingLimit;
    @BindView(R.id.ll_banner_setting)
    View llBannerSetting;
    @BindView(R.id.tv_pin_top_setting_limit)
    TextView tvPinTopSettingLimit;
    @BindView(R.id.ll_pin_top_setting)
    View llPinTopSetting;
    @BindView(R.id.tv_pinning)
    TextView tvPinning;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_pin_top_right)
    ImageView ivPinTopRight;
    //0-不禁止；1-禁止
    private int disableFollowRoom = -1; //不跟随
    /**
     * Like disableFollowRoom above, each field stays -1 until the query fills it. Each toggle
     * turns 1 into 0 and any other value, -1 included, into 1.
     */
    private int chatPermission = -1; //禁止消息
    private int hideLevelSwitch = -1; //隐藏等级
    private int rankHideSwitch = -1; //隐藏身份
    private int hideAccessSwitch = -1; //隐藏访问
    private int hideOnlineSwitch = -1; //隐藏在线状态
    private int hideEnterRoomSwitch = -1; //隐藏入房特效
    /**
     * This switch is drawn as on only for values above 0, while the other switches are on for any
     * nonzero value.
     */
    private int upMicAnimation = -1; //上麦特效

    public static void start(Context context) {
        Intent intent = new Intent(context, VipSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_setting);
        // Binding must come before loadSettings, which writes to the bound views right away.
        ButterKnife.bind(this);
        loadSettings();
    }

    private void loadSettings(){
        findViewById(R.id.arrow_back).setOnClickListener(this);
        // The levels in these labels match the thresholds checked in applyVipPermissions.
        tvDoNotFollowLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "4"));
        tvDoNotChatLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "4"));
        tvHideLevelLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "6"));
        tvHideIdentityLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "6"));
        tvHideAccessLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "7"));
        tvHideOnlineLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "7"));
        tvHideEntryLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "7"));
        tvSpecialMicLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "8"));
        tvBannerSettingLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "6"));
        tvPinTopSettingLimit.setText(StringResUtil.getFormattedString(R.string.need_vip, "9"));
        CoreManager.getCore(IUserCore.class).getBannerSwitchByUidAndType();
        // Reads the current switch values for the signed-in uid.
        FocusMsgSwitchUtil.queryFocusMsgSwitch(CoreManager.getCore(IAuthCore.class).getCurrentUid(), new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                // Concatenating with "" turns a null exception message into the text "null"
                // instead of passing null to the toast.
                SingleToast.showLong(""+e.getMessage());
            }

            @Override
            public void onResponse(SafeJsonObject json) {
                // Values are only applied when the code is 200 and a data object is present.
                // Otherwise the fields stay as they were and a failure toast is shown.
                if(json != null && json.readInt("code")==200){
                    SafeJsonObject data = json.getObjectOrNull("data");
                    if(data != null ){
                        disableFollowRoom = data.readInt("disableFollowRoom");
                        chatPermission = data.readInt("chatPermission");
                        hideLevelSwitch = data.readInt("hideLevelSwitch");
                        rankHideSwitch = data.readInt("rankHideSwitch");
                        hideAccessSwitch = data.readInt("hideAccessSwitch");
                        hideOnlineSwitch = data.readInt("hideOnlineSwitch");
                        hideEnterRoomSwitch = data.readInt("hideEnterRoomSwitch");
                        upMicAnimation = data.readInt("upMicAnimation");

                        // Positions are set without animation. Listeners are only attached by the
                        // init methods, which run from the user-info event requested after this.
                        sbGoAfter.setCheckedImmediately(disableFollowRoom != 0);
                        sbP2pChat.setCheckedImmediately(chatPermission != 0);
                        sbHideLevel.setCheckedImmediately(hideLevelSwitch != 0);
                        sbHideIdentity.setCheckedImmediately(rankHideSwitch != 0);
                        sbHideAccess.setCheckedImmediately(hideAccessSwitch != 0);
                        sbHideOnline.setCheckedImmediately(hideOnlineSwitch != 0);
                        sbHideEntry.setCheckedImmediately(hideEnterRoomSwitch != 0);
                        sbSpecialMic.setCheckedImmediately(upMicAnimation > 0);
                    }
                }else{
                    SingleToast.showLong("request fail！");
                }
                // User info is requested after both success and failure, so the lock state is
                // still applied when the switch query fails.
                CoreManager.getCore(IUserCore.class).requestUserInfo((CoreManager.getCore(IAuthCore.class).getCurrentUid()));
            }
        });
    }

    /**
     * The banner and pin rows only get this listener once the init methods unlock them, at levels
     * 6 and 9.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.arrow_back) {
            finish();
        } else if (id == R.id.ll_banner_setting) {
            VipBannerSettingDialog.Companion.show(this);
        } else if(id == R.id.ll_pin_top_setting){
            RoomPinTopDialog.Companion.show(this);
        }
    }

    /**
     * Unlocked from VIP 4: the follow and chat switches.
     */
    private void initChatSwitches(){
        setSwitchUnlocked(sbGoAfter);
        setSwitchUnlocked(sbP2pChat);
        sbGoAfter.setEnabled(true);
        sbGoAfter.setOnCheckedChangeListener((buttonView, isChecked) -> VipSettingActivity.this.toggleGoAfter(buttonView, isChecked));
        sbP2pChat.setEnabled(true);
        sbP2pChat.setOnCheckedChangeListener((buttonView, isChecked) -> VipSettingActivity.this.toggleChatPermission(buttonView, isChecked));
    }

    /**
     * Unlocked from VIP 6. Besides the two switches, this unlocks the banner row, swapping its
     * lock icon for an arrow and making it clickable.
     */
    private void initLevelSwitches(){
        setSwitchUnlocked(sbHideLevel);
        setSwitchUnlocked(sbHideIdentity);
        sbHideLevel.setEnabled(true);
        sbHideLevel.setOnCheckedChangeListener((buttonView, isChecked) -> VipSettingActivity.this.toggleHideLevel(buttonView, isChecked));
        sbHideIdentity.setEnabled(true);
        sbHideIdentity.setOnCheckedChangeListener((buttonView, isChecked) -> VipSettingActivity.this.toggleHideIdentity(buttonView, isChecked));
        llBannerSetting.setEnabled(true);
        ivRight.setImageResource(R.drawable.ic_arrow_gray);
        llBannerSetting.setOnClickListener(this);
    }

    /**
     * Unlocked from VIP 7: the three hide switches for access, online status and room entry.
     */
    private void initAccessSwitches(){
        setSwitchUnlocked(sbHideAccess);
        setSwitchUnlocked(sbHideOnline);
        setSwitchUnlocked(sbHideEntry);
        sbHideAccess.setEnabled(true);
        sbHideAccess.setOnCheckedChangeListener((buttonView, isChecked) -> VipSettingActivity.this.toggleHideAccess(buttonView, isChecked));
        sbHideOnline.setEnabled(true);
        sbHideOnline.setOnCheckedChangeListener((buttonView, isChecked) -> VipSettingActivity.this.toggleHideOnline(buttonView, isChecked));
        sbHideEntry.setEnabled(true);
        sbHideEntry.setOnCheckedChangeListener((buttonView, isChecked) -> VipSettingActivity.this.toggleHideEntry(buttonView, isChecked));
    }

    /**
     * Unlocked from VIP 8.
     */
    private void initSpecialMicSwitch(){
        setSwitchUnlocked(sbSpecialMic);
        sbSpecialMic.setEnabled(true);
        sbSpecialMic.setOnCheckedChangeListener((buttonView, isChecked) -> VipSettingActivity.this.toggleSpecialMic(buttonView, isChecked));
    }

    /**
     * Unlocked from VIP 9. It has no switch, only the pin-top row, which opens RoomPinTopDialog.
     */
    private void initPinTopSetting(){
        llPinTopSetting.setEnabled(true);
        ivPinTopRight.setImageResource(R.drawable.ic_arrow_gray);
        llPinTopSetting.setOnClickListener(this);
    }

    // 根据当前置顶状态显示/隐藏标签
    private void refreshPinningVisibility() {
        // Called after each user-info event and each pin-room event. The tag is only touched when
        // the reply has code 200 and a data object.
        FocusMsgSwitchUtil.fetchVipRoomRecommend(new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SafeJsonObject data) {

                if(data != null && data.readInt("code")==200){
                    SafeJsonObject dataObj = data.getObjectOrNull("data");
                    if(dataObj != null && tvPinning != null){
                        long endTime = 0;
                        int status = 0;
                        // When recommend is missing or null, endTime and status stay 0, so the tag
                        // is hidden.
                        if(dataObj.has("recommend")) {
                            SafeJsonObject recommend = dataObj.getObjectOrNull("recommend");
                            if (recommend != null) {
                                endTime = recommend.readLong("endTime");
                                status = recommend.readInt("status");
                            }
                        }

                        // The tag shows only while endTime is after BasicConfig.serverCurTime and
                        // status is positive. For example, endTime 5000, serverCurTime 4000 and
                        // status 1 give 1000 > 0, so it is shown; the same endTime at
                        // serverCurTime 6000 hides it.
                        if(endTime-BasicConfig.serverCurTime>0 && status > 0){
                            tvPinning.setVisibility(View.VISIBLE);
                        }else{
                            tvPinning.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserEvent event) {
        if (event.getEvent() == UserEvent.EVENT_REQUEST_USER_INFO) {
            if (event.getUserInfo() != null) {
                // Events carrying another user's info are ignored.
                if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == event.getUserInfo().getUid()) {
                    UserInfo userInfo = event.getUserInfo();
                    applyVipPermissions(userInfo);
                    refreshPinningVisibility();
                }
            }
        }
    }

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(VipEvent event) {
        // Only the pin-room event matters here. It re-reads the pin state so the tag follows
        // changes made in RoomPinTopDialog.
        if (event.getEvent() == VipEvent.EVENT_PIN_ROOM) {
            refreshPinningVisibility();
        }
    }

    /**
     * Everything is locked first, then unlocked cumulatively. For example, level 7 runs the chat,
     * level and access init methods but not the mic or pin ones. Null user info or null VIP info
     * leaves every item locked. Running this again replaces the listeners instead of stacking
     * them.
     */
    private void applyVipPermissions(UserInfo userInfo){
        //先全部设置为锁定状态
        lockAllSwitches();
        if(userInfo != null ){
            if(userInfo.getVipInfo() != null){
                int vipId = userInfo.getVipInfo().getVipLevel();
                if(vipId >= 4){
                    initChatSwitches();
                }
                if(vipId >= 6) {
                    initLevelSwitches();
                }
                if(vipId >= 7){
                    initAccessSwitches();
                }
                if(vipId >= 8) {
                    initSpecialMicSwitch();
                }
                if(vipId >= 9){
                    initPinTopSetting();
                }
            }
        }

    }
    /**
     * 跟随我去
     */
    private void toggleGoAfter(CompoundButton compoundButton, boolean b){
        // The new value comes from the stored int, not from isChecked. For example, 1 becomes 0,
        // and 0 or -1 becomes 1, before the value is sent.
        disableFollowRoom = disableFollowRoom==1?0:1;
        FocusMsgSwitchUtil.setDisableFollowRoom(disableFollowRoom);
    }

    /**
     * 私聊权限
     */
    private void toggleChatPermission(CompoundButton compoundButton, boolean b){
        // The same flip-and-send as toggleGoAfter, for chatPermission.
        chatPermission = chatPermission==1?0:1;
        FocusMsgSwitchUtil.setChatPermission(chatPermission);
    }

    /**
     * 隐藏等级
     */
    private void toggleHideLevel(CompoundButton compoundButton, boolean b){
        // The same flip-and-send, for hideLevelSwitch.
        hideLevelSwitch = hideLevelSwitch==1?0:1;
        FocusMsgSwitchUtil.setHideLevelSwitch(hideLevelSwitch);
    }
    /**
     * 隐藏身份
     */
    private void toggleHideIdentity(CompoundButton compoundButton, boolean b){
        // The same flip-and-send, for rankHideSwitch.
        rankHideSwitch = rankHideSwitch==1?0:1;
        FocusMsgSwitchUtil.setRankHideSwitch(rankHideSwitch);
    }

    /**
     * 隐藏访问
     */
    private void toggleHideAccess(CompoundButton compoundButton, boolean b){
        // The same flip-and-send, for hideAccessSwitch.
        hideAccessSwitch = hideAccessSwitch==1?0:1;
        FocusMsgSwitchUtil.setHideAccessSwitch(hideAccessSwitch);
    }

    /**
     * 隐藏上线状态
     */
    private void toggleHideOnline(CompoundButton compoundButton, boolean b){
        // The same flip-and-send, for hideOnlineSwitch.
        hideOnlineSwitch = hideOnlineSwitch==1?0:1;
        FocusMsgSwitchUtil.setHideOnlineSwitch(hideOnlineSwitch);
    }

    /**
     * 隐藏入房
     */
    private void toggleHideEntry(CompoundButton compoundButton, boolean b){
        // The same flip-and-send, for hideEnterRoomSwitch.
        hideEnterRoomSwitch = hideEnterRoomSwitch==1?0:1;
        FocusMsgSwitchUtil.setHideEnterRoomSwitch(hideEnterRoomSwitch);
    }

    /**
     * VIP特殊麦位特效
     */
    private void toggleSpecialMic(CompoundButton compoundButton, boolean b){
        upMicAnimation = upMicAnimation==1?0:1;
        // Sends the flipped upMicAnimation value to the server.
        FocusMsgSwitchUtil.setUpMicAnimation(upMicAnimation);
    }

    /**
     * 锁定所有开关和设置项，防止点击
     */
    private void lockAllSwitches(){
        //将所有开关设为锁定样式（无滑块）
        setSwitchLocked(sbGoAfter);
        setSwitchLocked(sbP2pChat);
        setSwitchLocked(sbHideLevel);
        setSwitchLocked(sbHideIdentity);
        setSwitchLocked(sbHideAccess);
        setSwitchLocked(sbHideOnline);
        setSwitchLocked(sbHideEntry);
        setSwitchLocked(sbSpecialMic);
        //禁用开关
        sbGoAfter.setEnabled(false);
        // Disabled switches ignore touches, so a listener attached by an earlier unlock cannot
        // fire while the switch is locked.
        sbP2pChat.setEnabled(false);
        sbHideLevel.setEnabled(false);
        sbHideIdentity.setEnabled(false);
        sbHideAccess.setEnabled(false);
        sbHideOnline.setEnabled(false);
        sbHideEntry.setEnabled(false);
        sbSpecialMic.setEnabled(false);
        //禁用横幅设置项
        llBannerSetting.setEnabled(false);
        // The lock icon replaces the arrow. initLevelSwitches and initPinTopSetting put
        // ic_arrow_gray back when the level allows.
        ivRight.setImageResource(R.drawable.ic_lock_setting);
        //禁用置顶设置项
        llPinTopSetting.setEnabled(false);
        ivPinTopRight.setImageResource(R.drawable.ic_lock_setting);
    }

    /**
     * 设置开关为锁定样式
     */
    private void setSwitchLocked(SwitchButton switchButton) {
        // setSwitchUnlocked reverses both settings, restoring the selector background and a white
        // thumb.
        switchButton.setBackDrawableRes(R.drawable.bg_switch_button_lock);
        switchButton.setThumbColorRes(R.color.transparent);
    }

    /**
     * 设置开关为解锁样式
     */
    private void setSwitchUnlocked(SwitchButton switchButton) {
        switchButton.setBackDrawableRes(R.drawable.seletor_switch_button);
        switchButton.setThumbColorRes(R.color.color_white);
    }

}
