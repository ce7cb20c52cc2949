package com.minolin.core.gift;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class YOOYGiftReciveInfo {
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_VipInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_giftInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_medalInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_userInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new Descriptors.FileDescriptor[0]);

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    static {
        Descriptors.Descriptor descriptor2 = getDescriptor().getMessageTypes().get(0);
        internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor = descriptor2;
        internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor2, new String[]{"ComboIndex", "ComboCount", "ComboTargetName", "RoomId", "Gift", "SendUser", "GiftNum", "SendAll", "TargetUsers", "RoomUid", "ComboTargetName"});
        Descriptors.Descriptor descriptor3 = getDescriptor().getMessageTypes().get(1);
        internal_static_com_minolin_core_gift_giftInfo_descriptor = descriptor3;
        internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor3, new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
        Descriptors.Descriptor descriptor4 = getDescriptor().getMessageTypes().get(2);
        internal_static_com_minolin_core_gift_userInfo_descriptor = descriptor4;
        internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor4, new String[]{"Avatar", "Nick", "VipInfo", "Uid", "CharmLevelPic", "ExperLevelPic", "", "", "MedalList", "Avatar", "Nick", "CharmLevelPic", "ExperLevelPic", "", ""});
        Descriptors.Descriptor descriptor5 = getDescriptor().getMessageTypes().get(3);
        internal_static_com_minolin_core_gift_medalInfo_descriptor = descriptor5;
        internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor5, new String[]{"", ""});
        Descriptors.Descriptor descriptor6 = getDescriptor().getMessageTypes().get(4);
        internal_static_com_minolin_core_gift_VipInfo_descriptor = descriptor6;
        internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor6, new String[]{"UseDays", "VipLevel"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private YOOYGiftReciveInfo() {
    }
}
