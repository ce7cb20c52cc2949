/*
 * Turns room function identifiers into menu entries and decides which functions a room's menu
 * offers. getFunctionLists picks, by room type, an ordered primary list and a secondary list of
 * RoomFunctionEnum values, the same enum that buildFunctionBean accepts. buildFunctionBean returns
 * a RoomFunctionBean holding an icon and a title. Toggle-style entries read their on/off state
 * when the bean is built, from stored preferences, VipModel.upMicAnimation, the RTC engine's
 * remote mute flag or the current room's public chat switch. A bean therefore shows the state at
 * build time and must be built again to show a later change; neither method keeps state between
 * calls.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.os.Build;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.model.VipModel;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.live.R;
import com.minolin.live.utils.StringResUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionProvider {

    /**
     * Holder for the two menu lists. Both start as empty lists, never null, so a room type that
     * adds nothing to one of them, such as type 4 for the secondary list, leaves it empty.
     */
    public static class FunctionGroup {
        public List<RoomFunctionEnum> primaryFunctions = new ArrayList<>();
        public List<RoomFunctionEnum> secondaryFunctions = new ArrayList<>();
    }

    /**
     * Builds a fresh bean on each call. The room info is read once up front, but only
     * ROOM_PUBLIC_ENABLE uses it. Any enum value without its own case falls through to the default
     * branch, which uses the same icon and title as ROOM_EFFECT. A null functionType throws
     * NullPointerException at the switch, as Java does for any switch on an enum.
     */
    public RoomFunctionBean buildFunctionBean(RoomFunctionEnum functionType) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        RoomFunctionBean roomFunctionBean = new RoomFunctionBean();
        roomFunctionBean.setFunctionType(functionType);

        switch (functionType) {
            case ROOM_EFFECT:
                roomFunctionBean.setImgRes(R.drawable.icon_effect_switch);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.effect));
                break;
            case WIN_SOUND:
                // a missing value counts as enabled
                Object winSoundValue = SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "win_sound_open", true);
                // A null from getSpValue counts as on, so a missing value reads as true. Any
                // stored value that is not a Boolean would fail the cast with ClassCastException.
                boolean winEffect = winSoundValue == null || (Boolean) winSoundValue;
                // Which icon shows depends on the platform level. On API 29 (Q) and below the open
                // icon shows when the stored flag is false; above API 29 it shows when the flag is
                // true. Example: with the flag true, Android 10 gets icon_win_sound_close and
                // Android 12 gets icon_win_sound_open.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q ? !winEffect : winEffect) {
                    roomFunctionBean.setImgRes(R.drawable.icon_win_sound_open);
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_win_sound_close);
                }
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.lucky_sound));
                break;
            case FACE_SOUND:
                Object faceSoundValue = SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "face_sound_open", true);
                // Same null-as-on read as WIN_SOUND, but the icon follows the flag directly on
                // every platform level.
                boolean openFaceSound = faceSoundValue == null || (Boolean) faceSoundValue;
                if (openFaceSound) {
                    roomFunctionBean.setImgRes(R.drawable.icon_face_sound_open);
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_face_sound_close);
                }
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.sound_effect));
                break;
            case MIC_RELATION:
                Object micRelationValue = SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "mic_relation_open", true);
                // Same pattern again: a missing or true value gives the open icon, and only a
                // stored false gives the closed one.
                boolean openMicEmotion = micRelationValue == null || (Boolean) micRelationValue;
                if (openMicEmotion) {
                    roomFunctionBean.setImgRes(R.drawable.icon_mic_relation_open);
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_mic_relation_close);
                }
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.mic_relations));
                break;
            case SPECIAL_MIC:
                // Only the exact value 1 selects the open icon. Any other value, including 0 or a
                // negative number, selects the closed icon.
                if (VipModel.upMicAnimation == 1) {
                    roomFunctionBean.setImgRes(R.drawable.icon_special_mic_open);
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_special_mic_close);
                }
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.speaker_animation));
                break;
            case ROOM_CLEAN_CHARM:
                roomFunctionBean.setImgRes(R.drawable.icon_clear_charm);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.clear_charm));
                break;
            case ROOM_RECORD:
                roomFunctionBean.setImgRes(R.drawable.icon_room_record);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.room_records));
                break;
            case ROOM_MICRO_MODE:
                roomFunctionBean.setImgRes(R.drawable.icon_micro_mode);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.room_type));
                break;
            case ROOM_MIC_MANAGE:
                roomFunctionBean.setImgRes(R.drawable.icon_mic_manage);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.mic_application));
                break;
            case ROOM_MIC_CONTROL:
                roomFunctionBean.setImgRes(R.drawable.icon_mic_control);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.mic_control));
                break;
            case ROOM_PASSWORD:
                roomFunctionBean.setImgRes(R.drawable.icon_room_pwd);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.room_password));
                break;
            case ROOM_SETTING:
                roomFunctionBean.setImgRes(R.drawable.ic_room_setting);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.room_setting));
                break;
            case BANNER_SETTING:
                roomFunctionBean.setImgRes(R.drawable.icon_banner_setting);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.close_banner));
                break;
            case ROOM_SOUND:
                // The local named open holds the RTC engine's remote-mute state. When
                // isRemoteMute() is true, icon_remote_mute_open is chosen.
                boolean open = RtcEngineManager.get().isRemoteMute();
                if (open) {
                    roomFunctionBean.setImgRes(R.drawable.icon_remote_mute_open);
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_remote_mute_close);
                }
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.voice));
                break;
            case ROOM_REWARD:
                roomFunctionBean.setImgRes(R.drawable.icon_room_reward);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.room_reward));
                break;
            case ROOM_CLEAN_PUBLIC:
                roomFunctionBean.setImgRes(R.drawable.ic_room_clean_pub);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.clear_chat));
                break;
            case ROOM_PUBLIC_ENABLE:
                // With no current room info, the off icon is shown. Only a switch value of exactly
                // 1 counts as on. The title is the same in both branches; only the icon changes.
                if (roomInfo != null && roomInfo.getPublicChatSwitch() == 1) {
                    roomFunctionBean.setImgRes(R.drawable.icon_room_pub_on);
                    roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.chat_zone));
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_room_pub_off);
                    roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.chat_zone));
                }
                break;
            case ROOM_TO_EXCHANGE:
                roomFunctionBean.setImgRes(R.drawable.icon_exchange);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.exchange));
                break;
            case ROOM_PIN_TOP:
                roomFunctionBean.setImgRes(R.drawable.icon_pin_top);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.pin_room));
                break;
            case ROOM_EFFECT_GIFT:
                // Unlike the sound toggles, the result is cast straight to a primitive boolean. A
                // null return would throw NullPointerException on unboxing instead of counting as
                // on. The stored default is true.
                boolean effectGift = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", true);
                if (effectGift) {
                    roomFunctionBean.setImgRes(R.drawable.icon_gift_open);
                    roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.effect));
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_gift_close);
                    roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.effect));
                }
                break;
            case ROOM_EFFECT_CAR:
                boolean effectCar = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_car_open", true);
                if (effectCar) {
                    roomFunctionBean.setImgRes(R.drawable.icon_car_open);
                    roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.effect));
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_car_close);
                    roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.effect));
                }
                break;
            case ROOM_EFFECT_FAST:
                // The default here is false, so fast mode shows the off icon until true has been
                // stored under effect_fast_open.
                boolean effectFast = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_fast_open", false);
                if (effectFast) {
                    roomFunctionBean.setImgRes(R.drawable.icon_fast_open);
                    roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.fast_mode));
                } else {
                    roomFunctionBean.setImgRes(R.drawable.icon_fast_close);
                    roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.fast_mode));
                }
                break;
            // Catch-all for enum values with no case above, giving a generic effect entry rather
            // than an empty bean.
            default:
                roomFunctionBean.setImgRes(R.drawable.icon_effect_switch);
                roomFunctionBean.setTitle(StringResUtil.getRawString(R.string.effect));
                break;
        }

        return roomFunctionBean;
    }

    /**
     * Room types 0, 1, 2 and 4 have their own lists; every other value, for example 3 or -1, gets
     * the default lists. Items appear in the order they are added. Where the secondary list allows
     * ROOM_REWARD, it depends on AvRoomDataManager's showRoomReword at call time and is always
     * added first.
     */
    public FunctionGroup getFunctionLists(int roomType) {
        FunctionGroup group = new FunctionGroup();
        switch (roomType) {
            // Types 1 and 2 differ only in that type 1 also offers ROOM_PUBLIC_ENABLE, giving 9
            // primary entries against 8. Both end with ROOM_MIC_CONTROL as their only fixed
            // secondary entry.
            case 1:
                //一级功能区
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT_FAST);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_CLEAN_PUBLIC);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_PUBLIC_ENABLE);
                group.primaryFunctions.add(RoomFunctionEnum.WIN_SOUND);
                group.primaryFunctions.add(RoomFunctionEnum.FACE_SOUND);
                group.primaryFunctions.add(RoomFunctionEnum.MIC_RELATION);
                group.primaryFunctions.add(RoomFunctionEnum.BANNER_SETTING);
                group.primaryFunctions.add(RoomFunctionEnum.SPECIAL_MIC);
                //二级菜单
                if (AvRoomDataManager.get().showRoomReword) {
                    group.secondaryFunctions.add(RoomFunctionEnum.ROOM_REWARD);
                }
                group.secondaryFunctions.add(RoomFunctionEnum.ROOM_MIC_CONTROL);
                break;
            case 2:
                //一级功能区
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT_FAST);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_CLEAN_PUBLIC);
                group.primaryFunctions.add(RoomFunctionEnum.WIN_SOUND);
                group.primaryFunctions.add(RoomFunctionEnum.FACE_SOUND);
                group.primaryFunctions.add(RoomFunctionEnum.MIC_RELATION);
                group.primaryFunctions.add(RoomFunctionEnum.BANNER_SETTING);
                group.primaryFunctions.add(RoomFunctionEnum.SPECIAL_MIC);
                //二级菜单
                if (AvRoomDataManager.get().showRoomReword) {
                    group.secondaryFunctions.add(RoomFunctionEnum.ROOM_REWARD);
                }
                group.secondaryFunctions.add(RoomFunctionEnum.ROOM_MIC_CONTROL);
                break;
            // Type 0 has the largest menu: 11 primary entries, including the only ROOM_CLEAN_CHARM
            // and ROOM_PIN_TOP, plus 6 fixed secondary entries. With the reward flag on, the
            // secondary list holds 7.
            case 0:
                //一级功能区
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT_FAST);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_CLEAN_PUBLIC);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_PUBLIC_ENABLE);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_CLEAN_CHARM);
                group.primaryFunctions.add(RoomFunctionEnum.WIN_SOUND);
                group.primaryFunctions.add(RoomFunctionEnum.FACE_SOUND);
                group.primaryFunctions.add(RoomFunctionEnum.MIC_RELATION);
                group.primaryFunctions.add(RoomFunctionEnum.BANNER_SETTING);
                group.primaryFunctions.add(RoomFunctionEnum.SPECIAL_MIC);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_PIN_TOP);
                //二级菜单
                if (AvRoomDataManager.get().showRoomReword) {
                    group.secondaryFunctions.add(RoomFunctionEnum.ROOM_REWARD);
                }
                group.secondaryFunctions.add(RoomFunctionEnum.ROOM_MICRO_MODE);
                group.secondaryFunctions.add(RoomFunctionEnum.ROOM_MIC_MANAGE);
                group.secondaryFunctions.add(RoomFunctionEnum.ROOM_MIC_CONTROL);
                group.secondaryFunctions.add(RoomFunctionEnum.ROOM_PASSWORD);
                group.secondaryFunctions.add(RoomFunctionEnum.ROOM_SETTING);
                group.secondaryFunctions.add(RoomFunctionEnum.ROOM_RECORD);
                break;
            // Type 4 offers only the gift and car effect toggles. Its secondary list stays empty,
            // and the reward flag is not consulted.
            case 4:
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT_GIFT);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT_CAR);
                break;
            // The fallback has 7 primary entries and no ROOM_CLEAN_PUBLIC or ROOM_PUBLIC_ENABLE.
            // Its secondary list holds at most ROOM_REWARD, so it is empty when showRoomReword is
            // false.
            default:
                //一级功能区
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT_FAST);
                group.primaryFunctions.add(RoomFunctionEnum.ROOM_EFFECT);
                group.primaryFunctions.add(RoomFunctionEnum.WIN_SOUND);
                group.primaryFunctions.add(RoomFunctionEnum.FACE_SOUND);
                group.primaryFunctions.add(RoomFunctionEnum.MIC_RELATION);
                group.primaryFunctions.add(RoomFunctionEnum.BANNER_SETTING);
                group.primaryFunctions.add(RoomFunctionEnum.SPECIAL_MIC);
                //二级菜单
                if (AvRoomDataManager.get().showRoomReword) {
                    group.secondaryFunctions.add(RoomFunctionEnum.ROOM_REWARD);
                }
                break;
        }
        return group;
    }

}
