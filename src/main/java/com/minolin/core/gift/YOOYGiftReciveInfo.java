/*
 * Defines and serializes five proto3 message types. GiftReciveInfoObj holds one giftInfo, one
 * sending userInfo and a list of target userInfo, and each userInfo may carry a VipInfo and a list
 * of medalInfo. buildDescriptor builds the schema from text lines when the class loads, and the
 * static block picks each message's descriptor out by position and wraps it in a reflection
 * accessor table. A Builder collects values and buildPartial copies them into an immutable
 * message. Each parse constructor reads tags from the wire, keeps tags it does not recognize, and
 * attaches the partly read message to any error so Builder.mergeFrom keeps what was read.
 */
package com.minolin.core.gift;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holder for the gift-receive message types (VipInfo, medalInfo, userInfo, giftInfo and
 * GiftReciveInfoObj), their descriptors and their field accessor tables, which every message and
 * Builder reflection call reads; it has no state of its own.
 */
public final class YOOYGiftReciveInfo {

    /**
     * Descriptor of the first message in the built file, GiftReciveInfoObj. Like the other
     * descriptor and table fields below, it is final and is assigned exactly once in the static
     * block. Both the message and its Builder return it from getDescriptor and
     * getDescriptorForType, so it must be set before either class does any reflection or parsing
     * by descriptor.
     */
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor;
    /**
     * Reflection table for GiftReciveInfoObj. getField, setField, hasField and getAllFields on the
     * message or the Builder find their accessor methods through it, using the camel-case names
     * listed in the static block. A renamed getter or setter therefore breaks reflection the first
     * time it is used, not at compile time.
     */
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable;
    /**
     * Descriptor at index 4 of the file, the last line passed to buildDescriptor.
     */
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_VipInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable;
    /**
     * Descriptor at index 1, the second line passed to buildDescriptor; GiftReciveInfoObj refers
     * to it for field 5.
     */
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_giftInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable;
    /**
     * Descriptor at index 3; userInfo refers to it for its repeated field 9.
     */
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_medalInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable;
    /**
     * Descriptor at index 2; GiftReciveInfoObj refers to it for sendUser and targetUsers.
     */
    private static final Descriptors.Descriptor internal_static_com_minolin_core_gift_userInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable;
    /**
     * This field is declared before the static block, so Java's textual initialization order
     * builds the schema before that block calls getDescriptor(). Moving the declaration below the
     * block would leave it null there. The five lines list messages in the order the block indexes
     * them: 0 GiftReciveInfoObj, 1 giftInfo, 2 userInfo, 3 medalInfo, 4 VipInfo. Message-typed
     * fields resolve within this one file, so a line may name a message that is declared on a
     * later line.
     */
    private static Descriptors.FileDescriptor descriptor = buildDescriptor(
            "GiftReciveInfoObj: comboIndex=1 int64, comboCount=2 int64, comboTargetName=3 optional string, roomId=4 int64, gift=5 giftInfo, sendUser=6 userInfo, giftNum=7 int64, sendAll=8 bool, targetUsers=9 repeated userInfo, roomUid=10 int64, poolGold=11 int64, timestamp=12 int64, "
                    + "cpIds=13 repeated string, cpVaule=14 int64, hasSelf=15 bool, versionCode=16 int64, agencyLevel=17 int64, laborUnionId=18 int64, laborName=19 string",
            "giftInfo: giftId=1 int64, giftUrl=2 optional string, hasMp4Pic=3 bool, mp4Url=4 optional string, hasVggPic=5 bool, imageKey=6 repeated string, textKey=7 repeated string, picUrl=8 optional string, goldPrice=9 int64, vggUrl=10 optional string, isDoubleHit=11 bool, giftType=12 int64",
            "userInfo: avatar=1 optional string, nick=2 optional string, vipInfo=3 VipInfo, uid=4 int64, charmLevelPic=5 optional string, experLevelPic=6 optional string, carMp4Url=7 optional string, carUrl=8 optional string, medalList=9 repeated medalInfo, chatBubbleUrl=10 string, memberLevelPic=11 string, hideLevelSwitch=12 int64, charmLevelHidePic=13 string, experLevelHidePic=14 string, svipLevel=15 int64, svipIcon=16 string, cpFlag=17 bool, relationType=18 int64",
            "medalInfo: picUrl=1 optional string",
            "VipInfo: useDays=1 int64, vipLevel=2 int64");

    /**
     * Builds the proto3 schema of the messages below, in the order the static block takes them,
     * from lines of the form "Message: name=number [optional|repeated] type, ...". An optional
     * field gets its synthetic oneof, as protoc gives it.
     */
    private static Descriptors.FileDescriptor buildDescriptor(String... messages) {
        // The package set here is read back below through getPackage to qualify every
        // message-typed field, so references such as giftInfo resolve inside this package. The
        // file name only labels the descriptor and is never opened.
        DescriptorProtos.FileDescriptorProto.Builder file = DescriptorProtos.FileDescriptorProto.newBuilder()
                .setName("com/minolin/core/gift/YOOYGiftReciveInfo.proto").setPackage("com.minolin.core.gift").setSyntax("proto3");
        // Each string becomes one message, in array order. That order fixes the indexes the static
        // block later passes to getMessageTypes().
        for (String message : messages) {
            // Splitting on colon-space gives the message name and its field list. A line without
            // that separator leaves index 1 missing and throws ArrayIndexOutOfBoundsException
            // while the class initializes.
            String[] nameAndFields = message.split(": ");
            DescriptorProtos.DescriptorProto.Builder type = file.addMessageTypeBuilder().setName(nameAndFields[0]);
            // Fields are separated by comma-space. A stray separator would produce an empty or
            // malformed part that fails to parse on the next lines.
            for (String field : nameAndFields[1].split(", ")) {
                // Each part is split on '=' or a space. 'comboTargetName=3 optional string' gives
                // [comboTargetName, 3, optional, string], and 'roomId=4 int64' gives [roomId, 4,
                // int64]. The type is always the last part, so parts[2] is a label word only when
                // four parts appear; otherwise it is the type word and matches neither label test.
                String[] parts = field.split("[= ]");
                String kind = parts[parts.length - 1];
                // Only 'repeated' yields LABEL_REPEATED. Plain and 'optional' fields both get
                // LABEL_OPTIONAL, which is the label proto3 uses for every singular field;
                // 'optional' is marked further down by proto3Optional and a synthetic oneof. A
                // number part that is not an integer throws NumberFormatException during class
                // initialization.
                DescriptorProtos.FieldDescriptorProto.Builder f = type.addFieldBuilder().setName(parts[0])
                        .setNumber(Integer.parseInt(parts[1])).setLabel("repeated".equals(parts[2])
                                ? DescriptorProtos.FieldDescriptorProto.Label.LABEL_REPEATED
                                : DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL);
                // Three scalar type words are recognized. Every other word is taken as a message
                // in this package, so 'giftInfo' becomes '.com.minolin.core.gift.giftInfo'. A
                // misspelled name is caught only when buildFrom resolves references.
                if ("int64".equals(kind)) {
                    f.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT64);
                } else if ("bool".equals(kind)) {
                    f.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_BOOL);
                } else if ("string".equals(kind)) {
                    f.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING);
                } else {
                    f.setType(DescriptorProtos.FieldDescriptorProto.Type.TYPE_MESSAGE).setTypeName("." + file.getPackage() + "." + kind);
                }
                // The oneof index is read before the oneof is added, so it equals the new oneof's
                // position. In giftInfo, giftUrl gets 0 (_giftUrl), mp4Url 1, picUrl 2 and vggUrl
                // 3. These synthetic oneofs are why each accessor table in the static block lists
                // extra names after the field names.
                if ("optional".equals(parts[2])) {
                    f.setProto3Optional(true).setOneofIndex(type.getOneofDeclCount());
                    type.addOneofDeclBuilder().setName("_" + parts[0]);
                }
            }
        }
        // buildFrom checks the whole file with no dependencies. A duplicate field number,
        // duplicate name or unresolved type raises DescriptorValidationException. It is rethrown
        // unchecked, so it fails class initialization the first time any class here is used.
        try {
            return Descriptors.FileDescriptor.buildFrom(file.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The schema declares no extensions, so there is nothing to register. The full registry is
     * widened and passed to the lite overload, whose body is empty.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    static {
        // Index 0 must match the first line passed to buildDescriptor. Reordering those lines
        // without changing these indexes would pair each message class with another type's
        // descriptor, breaking reflection and any code that reads fields by descriptor.
        Descriptors.Descriptor descriptor2 = getDescriptor().getMessageTypes().get(0);
        internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor = descriptor2;
        // Nineteen field names in field-number order, then one name for each synthetic oneof in
        // declaration order. GiftReciveInfoObj has a single optional field, so ComboTargetName
        // appears a second time at the end.
        internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor2, new String[]{"ComboIndex", "ComboCount", "ComboTargetName", "RoomId", "Gift", "SendUser", "GiftNum", "SendAll", "TargetUsers", "RoomUid", "PoolGold", "Timestamp", "CpIds", "CpVaule", "HasSelf", "VersionCode", "AgencyLevel", "LaborUnionId", "LaborName", "ComboTargetName"});
        Descriptors.Descriptor descriptor3 = getDescriptor().getMessageTypes().get(1);
        internal_static_com_minolin_core_gift_giftInfo_descriptor = descriptor3;
        // Twelve field names, then the four oneof names for the optional strings giftUrl, mp4Url,
        // picUrl and vggUrl.
        internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor3, new String[]{"GiftId", "GiftUrl", "HasMp4Pic", "Mp4Url", "HasVggPic", "ImageKey", "TextKey", "PicUrl", "GoldPrice", "VggUrl", "IsDoubleHit", "GiftType", "GiftUrl", "Mp4Url", "PicUrl", "VggUrl"});
        Descriptors.Descriptor descriptor4 = getDescriptor().getMessageTypes().get(2);
        internal_static_com_minolin_core_gift_userInfo_descriptor = descriptor4;
        // Eighteen field names, then six oneof names for the optional strings avatar, nick,
        // charmLevelPic, experLevelPic, carMp4Url and carUrl.
        internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor4, new String[]{"Avatar", "Nick", "VipInfo", "Uid", "CharmLevelPic", "ExperLevelPic", "CarMp4Url", "CarUrl", "MedalList", "ChatBubbleUrl", "MemberLevelPic", "HideLevelSwitch", "CharmLevelHidePic", "ExperLevelHidePic", "SvipLevel", "SvipIcon", "CpFlag", "RelationType", "Avatar", "Nick", "CharmLevelPic", "ExperLevelPic", "CarMp4Url", "CarUrl"});
        Descriptors.Descriptor descriptor5 = getDescriptor().getMessageTypes().get(3);
        internal_static_com_minolin_core_gift_medalInfo_descriptor = descriptor5;
        // One field plus the oneof of that same optional field, hence PicUrl twice.
        internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor5, new String[]{"PicUrl", "PicUrl"});
        Descriptors.Descriptor descriptor6 = getDescriptor().getMessageTypes().get(4);
        internal_static_com_minolin_core_gift_VipInfo_descriptor = descriptor6;
        // Both VipInfo fields are plain int64 without an optional marker, so no oneof names
        // follow.
        internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor6, new String[]{"UseDays", "VipLevel"});
    }

    /**
     * Returns the file built at class load. The nested classes read this class's descriptor fields
     * directly, and that read initializes this outer class on first touch.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * No instances are made; the class holds only the schema and the nested message types.
     */
    private YOOYGiftReciveInfo() {
    }

    /**
     * Protobuf type {@code com.minolin.core.gift.VipInfo}
     */
    public static final class VipInfo extends
            GeneratedMessageV3 implements
            VipInfoOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int USEDAYS_FIELD_NUMBER = 1;
        /**
         * Field 1, a plain proto3 int64 with no presence bit. 0 means not sent and is never
         * written.
         */
        private long useDays_;
        public static final int VIPLEVEL_FIELD_NUMBER = 2;
        /**
         * Field 2, under the same rules as useDays.
         */
        private long vipLevel_;

        /**
         * Cached result of isInitialized: -1 means not yet computed, 1 means computed as true.
         */
        private byte memoizedIsInitialized = -1;

        // Use VipInfo.newBuilder() to construct.
        private VipInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Both fields keep Java's default 0. This is the state of DEFAULT_INSTANCE and the
         * starting state of the parse constructor.
         */
        private VipInfo() {
        }

        /**
         * Gives library code a new, empty VipInfo when it needs a fresh instance of this type.
         */
        @SuppressWarnings({"unused"})
        @Override
        protected Object newInstance(
                GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new VipInfo();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads one tag after another until readTag returns 0 or parseUnknownField reports an
         * end-group tag. readTag returns 0 at the end of the input, or at the end of the enclosing
         * length limit when this message is nested. A repeated tag overwrites the earlier value,
         * so the last useDays or vipLevel read wins.
         */
        private VipInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // The registry is required even though VipInfo has no extensions. A null argument
            // fails here before any byte is read.
            Objects.requireNonNull(extensionRegistry);

            // Tags this schema does not know are collected here and written back out by writeTo,
            // so parsing and re-serializing keeps them.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Field 1 with wire type 0 (varint): 1 << 3 | 0 = 8.
                        case 8: {

                            useDays_ = input.readInt64();
                            break;
                        }
                        // Field 2 as a varint: 2 << 3 | 0 = 16.
                        case 16: {

                            vipLevel_ = input.readInt64();
                            break;
                        }
                        // Every other tag goes to the unknown set, including field 1 or 2 sent
                        // with another wire type. parseUnknownField returns false for an end-group
                        // tag, which ends this message.
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // setUnfinishedMessage hands the fields read so far to whoever catches the error.
                // The finally block below runs first, so that partial message already has its
                // unknown fields sealed.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Lower-level read failures are wrapped, so every failure leaves the constructor
                // as an InvalidProtocolBufferException that carries the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so no VipInfo, complete or partial, leaves
                // with unknownFields unset.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Static, so the schema can be read without an instance; the Builder's
            // getDescriptorForType returns the same object.
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized binds the accessor methods of this class and its
            // Builder on the first call, then returns the same table on later calls.
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            VipInfo.class, Builder.class);
        }

        @Override
        public long getUseDays() {
            return useDays_;
        }

        @Override
        public long getVipLevel() {
            return vipLevel_;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so the first call records 1 and every later call returns true
            // from the cache.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in number order and zeros are skipped, as proto3 does for fields
            // without presence; unknown fields come last. Example: useDays 30 and vipLevel 0
            // produce only the two bytes 08 1E.
            if (useDays_ != 0L) {
                output.writeInt64(1, useDays_);
            }
            if (vipLevel_ != 0L) {
                output.writeInt64(2, vipLevel_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1 and is filled on the first call. The message does not
            // change after construction, so the stored total stays valid for callers that write a
            // length prefix.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // A nonzero int64 costs one tag byte plus 1 to 10 varint bytes. useDays 30 adds 2
            // bytes; useDays -1 adds 11, because a negative int64 always takes ten varint bytes.
            if (useDays_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, useDays_);
            }
            if (vipLevel_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, vipLevel_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Any other message type goes to the superclass's reflective comparison.
            if (!(obj instanceof VipInfo)) {
                return super.equals(obj);
            }
            VipInfo other = (VipInfo) obj;

            if (getUseDays()
                    != other.getUseDays()) {
                return false;
            }
            if (getVipLevel()
                    != other.getVipLevel()) {
                return false;
            }
            // Unknown fields are compared too. A VipInfo that carried an unrecognized tag is not
            // equal to one with the same two values and no extra tag.
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // 0 in memoizedHashCode means the hash has not been computed yet.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts from 41 and folds in the descriptor. Each field then applies hash = 53 * (37
            // * hash + fieldNumber) + valueHash, and the result ends as 29 * hash + the
            // unknown-field hash. Both fields contribute even when they are 0.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + USEDAYS_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getUseDays());
            hash = (37 * hash) + VIPLEVEL_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getVipLevel());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static VipInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // The byte-array, ByteString and ByteBuffer overloads parse through PARSER. Malformed
            // or truncated input throws InvalidProtocolBufferException.
            return PARSER.parseFrom(data);
        }

        public static VipInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VipInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VipInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VipInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VipInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VipInfo parseFrom(InputStream input)
                throws IOException {
            // Stream overloads go through parseWithIOException. It turns a parse error that wraps
            // an IOException back into that IOException, so stream failures and malformed data can
            // be told apart.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static VipInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static VipInfo
        parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length first and then exactly that many bytes, so several messages
            // can sit back to back in one stream. A stream already at its end yields null instead
            // of an exception.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static VipInfo
        parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static VipInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static VipInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            // Every new builder starts from DEFAULT_INSTANCE.toBuilder(), which returns an empty
            // Builder without merging.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(VipInfo prototype) {
            // Copies the prototype's nonzero fields and unknown fields into a fresh builder; the
            // prototype is not changed.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // Merging the default instance would copy nothing, so that merge is skipped.
            return this == DEFAULT_INSTANCE
                    ? new Builder()
                    : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            // A builder with a parent reports its edits upward. This is how a VipInfo builder
            // obtained from a userInfo builder marks that outer builder as changed.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.minolin.core.gift.VipInfo}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<
                        Builder> implements
                VipInfoOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                VipInfo.class,
                                Builder.class);
            }

            // Construct using com.minolin.core.gift.YOOYGiftReciveInfo.VipInfo.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                // super.clear drops unknown fields. With both fields back at 0, the next build
                // equals the default instance.
                useDays_ = 0L;

                vipLevel_ = 0L;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_descriptor;
            }

            @Override
            public VipInfo getDefaultInstanceForType() {
                return VipInfo.getDefaultInstance();
            }

            @Override
            public VipInfo build() {
                // isInitialized is always true for VipInfo, so build never throws here and returns
                // what buildPartial returns.
                VipInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder
                            .newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public VipInfo buildPartial() {
                // Copies the values into a new message and keeps them in the builder, so the
                // builder can be edited and built again without touching earlier results. onBuilt
                // marks the builder clean for its parent.
                VipInfo result = new VipInfo(this);
                result.useDays_ = useDays_;
                result.vipLevel_ = vipLevel_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // This and the other reflection overrides here only narrow the return type to this
                // Builder so calls can chain; the superclass does the work.
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(
                    Message other) {
                // The same type takes the typed merge below. Any other Message is merged through
                // reflection in the superclass, which throws IllegalArgumentException when the
                // descriptors differ.
                if (other instanceof VipInfo) {
                    return mergeFrom((VipInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(VipInfo other) {
                // Proto3 merge: only nonzero values overwrite. Merging {useDays 0, vipLevel 3}
                // into {useDays 7, vipLevel 1} gives {7, 3}, so a zero never clears a field this
                // way. The default instance returns early because merging it would change nothing.
                if (other == VipInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.getUseDays() != 0L) {
                    setUseDays(other.getUseDays());
                }
                if (other.getVipLevel() != 0L) {
                    setVipLevel(other.getVipLevel());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Whatever the outcome, the finally block merges what was parsed before any
                // exception propagates, including the partial message taken from the error.
                // unwrapIOException rethrows the original IOException when the parse error wrapped
                // one.
                VipInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (VipInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private long useDays_;

            /**
             * <code>useDays = 1;</code>
             *
             * @return The useDays.
             */
            @Override
            public long getUseDays() {
                return useDays_;
            }

            /**
             * <code>useDays = 1;</code>
             *
             * @param value The useDays to set.
             * @return This builder for chaining.
             */
            public Builder setUseDays(long value) {

                // Any long is accepted. Setting 0 has the same effect as clearUseDays, because
                // zeros are not written.
                useDays_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>useDays = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearUseDays() {

                useDays_ = 0L;
                onChanged();
                return this;
            }

            private long vipLevel_;

            /**
             * <code>vipLevel = 2;</code>
             *
             * @return The vipLevel.
             */
            @Override
            public long getVipLevel() {
                return vipLevel_;
            }

            /**
             * <code>vipLevel = 2;</code>
             *
             * @param value The vipLevel to set.
             * @return This builder for chaining.
             */
            public Builder setVipLevel(long value) {

                vipLevel_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>vipLevel = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearVipLevel() {

                vipLevel_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared empty message. newBuilder starts from it, toBuilder and mergeFrom compare against
         * it by identity, and userInfo returns it from getVipInfo when no VipInfo is set.
         */
        private static final VipInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new VipInfo();
        }

        public static VipInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Each call builds a new VipInfo through the parse constructor. parseFrom,
         * parseDelimitedFrom and the Builder's stream merge all go through it.
         */
        private static final Parser<VipInfo> PARSER =
                new AbstractParser<VipInfo>() {
                    @Override
                    public VipInfo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new VipInfo(input, extensionRegistry);
                    }
                };

        public static Parser<VipInfo> parser() {
            return PARSER;
        }

        @Override
        public Parser<VipInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public VipInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Read-only view shared by VipInfo and its Builder, so a method such as userInfo's
     * getVipInfoOrBuilder can hand out either one without building.
     */
    public interface VipInfoOrBuilder extends
            MessageOrBuilder {

        List<String> findInitializationErrors();

        @Override
        Map<Descriptors.FieldDescriptor, Object> getAllFields();

        @Override
        Message getDefaultInstanceForType();

        @Override
        Descriptors.Descriptor getDescriptorForType();

        @Override
        Object getField(Descriptors.FieldDescriptor field);

        String getInitializationErrorString();

        Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

        Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

        int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

        @Override
        UnknownFieldSet getUnknownFields();

        /**
         * <code>useDays = 1;</code>
         *
         * @return The useDays.
         */
        long getUseDays();

        /**
         * <code>vipLevel = 2;</code>
         *
         * @return The vipLevel.
         */
        long getVipLevel();

        @Override
        boolean hasField(Descriptors.FieldDescriptor field);

        boolean hasOneof(Descriptors.OneofDescriptor oneof);

        @Override
        boolean isInitialized();
    }

    /**
     * Holds one optional string, picUrl, whose presence is bit 1 of bitField0_. An explicitly set
     * empty string is therefore still written and still reported by hasPicUrl.
     */
    public static final class medalInfo extends GeneratedMessageV3 implements medalInfoOrBuilder {
        public static final int PICURL_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        /**
         * Created during class initialization, before PARSER. Its constructor sets picUrl_ to the
         * empty string with the presence bit clear.
         */
        private static final medalInfo DEFAULT_INSTANCE = new medalInfo();
        /**
         * Each call builds a new medalInfo through the parse constructor further down.
         */
        private static final Parser<medalInfo> PARSER = new AbstractParser<medalInfo>() {
            @Override
            public medalInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new medalInfo(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        /**
         * Holds a String or a UTF-8 ByteString. The getters replace it with whichever form was
         * asked for last, and volatile makes that replacement visible to other threads.
         */
        private volatile Object picUrl_;
        /**
         * Bit 1 marks picUrl as present. It is set by parsing field 1 or copied from the builder's
         * matching bit.
         */
        private int bitField0_;

        static boolean access$8000() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * Throws IllegalArgumentException for bytes that are not valid UTF-8. The Builder's
         * setPicUrlBytes calls it before storing anything.
         */
        static void access$8600(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        public static medalInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static medalInfo parseDelimitedFrom(InputStream stream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, stream);
        }

        public static medalInfo parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(buffer);
        }

        public static Parser<medalInfo> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof medalInfo)) {
                return super.equals(o);
            }
            medalInfo info = (medalInfo) o;
            // Presence is compared first. A medal with picUrl set to the empty string is not equal
            // to one with picUrl unset, even though both return an empty getPicUrl.
            if (hasPicUrl() != info.hasPicUrl()) {
                return false;
            }
            if (hasPicUrl() && !getPicUrl().equals(info.getPicUrl())) {
                return false;
            }
            if (!unknownFields.equals(info.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public Parser<medalInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public String getPicUrl() {
            // A ByteString reaches this field through the Builder's setPicUrlBytes or after
            // getPicUrlBytes; parsing stores a String.
            Object picUrl_ = this.picUrl_;
            if (picUrl_ instanceof String) {
                return (String) picUrl_;
            }
            // Decode lazily and cache the decoded string
            String value = ((ByteString) picUrl_).toStringUtf8();
            this.picUrl_ = value;
            return value;
        }

        @Override
        public ByteString getPicUrlBytes() {
            // Encodes once and stores the bytes in place of the String, so later serialization
            // reuses them. A later getPicUrl decodes again and swaps back.
            Object picUrl_ = this.picUrl_;
            if (picUrl_ instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) picUrl_);
                this.picUrl_ = bytes;
                return bytes;
            }
            return (ByteString) picUrl_;
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // Field 1 counts only when its bit is set. picUrl 'abc' costs 1 tag byte + 1 length
            // byte + 3 = 5, and a set empty picUrl costs 2. The total, plus the unknown fields, is
            // stored in memoizedSize.
            return this.memoizedSize = ((bitField0_ & 1) != 0 ? 0 + GeneratedMessageV3.computeStringSize(1, picUrl_) : 0)
                    + unknownFields.getSerializedSize();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public boolean hasPicUrl() {
            return (bitField0_ & 1) != 0;
        }

        @Override
        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // 779 is 19 * 41, the starting point VipInfo reaches in two steps. picUrl adds (hash *
            // 37 + 1) * 53 + its string hash only when present, and 29 * hash + the unknown-field
            // hash closes the sum.
            int hash = 779 + getDescriptor().hashCode();
            return this.memoizedHashCode = (hasPicUrl() ? (hash * 37 + 1) * 53 + getPicUrl().hashCode() : hash) * 29
                    + unknownFields.hashCode();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(medalInfo.class,
                    Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized == 1) {
                return true;
            }
            if (memoizedIsInitialized == 0) {
                return false;
            }
            // No field is required; the first call stores 1 and later calls return true from the
            // cache.
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new medalInfo();
        }

        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // writeString takes picUrl_ in whichever form is stored, String or ByteString.
            if ((bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(stream, 1, picUrl_);
            }
            unknownFields.writeTo(stream);
        }

        public static Builder newBuilder(medalInfo info) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(info);
        }

        public static medalInfo parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(buffer, extensionRegistry);
        }

        @Override
        public medalInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to merge, so it gets a plain new Builder.
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        private medalInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static medalInfo parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, stream, extensionRegistry);
        }

        public static medalInfo parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static medalInfo parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistry);
        }

        private medalInfo() {
            // Empty default with the presence bit clear. This is DEFAULT_INSTANCE's state and the
            // starting state of a parse.
            picUrl_ = "";
        }

        public static medalInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static medalInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static medalInfo parseFrom(InputStream stream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, stream);
        }

        /**
         * Tag 10 is field 1 with wire type 2 (1 << 3 | 2). readStringRequireUtf8 rejects invalid
         * UTF-8 with InvalidProtocolBufferException, and a second tag 10 replaces the first value.
         * The loop ends when readTag returns 0 or parseUnknownField returns false.
         */
        private medalInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Field 1 (picUrl), length-delimited
                            if (tag == 10) {
                                String value = input.readStringRequireUtf8();
                                bitField0_ = 1 | bitField0_;
                                picUrl_ = value;
                                continue;
                            }
                            // Other tags are kept as unknown fields. A false return means an
                            // end-group tag and ends the message.
                            if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this lets mergeFrom recover the fields read before the
                        // error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    // The outer catch seals unknownFields before any exception, checked or
                    // unchecked, leaves the constructor. This matches the normal exit after the
                    // loop.
                    unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        public static medalInfo parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, stream, extensionRegistry);
        }

        public static medalInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static medalInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Mirrors the message: bit 1 of bitField0_ is the same presence bit, and picUrl_ holds a
         * String or a ByteString.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements medalInfoOrBuilder {
            private int bitField0_;
            private Object picUrl_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                medalInfo.access$8000();
            }

            public Builder clearPicUrl() {
                // Masking with ~1 clears presence, and the default restores the empty string, so
                // hasPicUrl turns false and field 1 is no longer written.
                bitField0_ &= ~1;
                picUrl_ = medalInfo.getDefaultInstance().getPicUrl();
                onChanged();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_descriptor;
            }

            @Override
            public String getPicUrl() {
                Object picUrl_ = this.picUrl_;
                if (!(picUrl_ instanceof String)) {
                    String value = ((ByteString) picUrl_).toStringUtf8();
                    this.picUrl_ = value;
                    return value;
                }
                return (String) picUrl_;
            }

            @Override
            public ByteString getPicUrlBytes() {
                Object picUrl_ = this.picUrl_;
                if (picUrl_ instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) picUrl_);
                    this.picUrl_ = bytes;
                    return bytes;
                }
                return (ByteString) picUrl_;
            }

            @Override
            public boolean hasPicUrl() {
                return (bitField0_ & 1) != 0;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(medalInfo.class,
                        Builder.class);
            }

            public Builder setPicUrl(String picUrl_) {
                // Null throws NullPointerException before any state changes. An empty string still
                // sets the presence bit.
                Objects.requireNonNull(picUrl_);
                bitField0_ |= 1;
                this.picUrl_ = picUrl_;
                onChanged();
                return this;
            }

            public Builder setPicUrlBytes(ByteString picUrl_) {
                Objects.requireNonNull(picUrl_);
                // Invalid UTF-8 throws IllegalArgumentException before any state changes. Valid
                // bytes are stored as given and decoded only when getPicUrl is called.
                medalInfo.access$8600(picUrl_);
                bitField0_ |= 1;
                this.picUrl_ = picUrl_;
                onChanged();
                return this;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public medalInfo getDefaultInstanceForType() {
                return medalInfo.getDefaultInstance();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                return super.setRepeatedField(descriptor, index, value);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object value) {
                return super.addRepeatedField(descriptor, value);
            }

            @Override
            public medalInfo build() {
                medalInfo info = buildPartial();
                if (!info.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(info);
                }
                return info;
            }

            @Override
            public medalInfo buildPartial() {
                medalInfo info = new medalInfo(this);
                // Only bit 1 exists, so the builder's bit carries over as 0 or 1. The value is
                // shared in its stored form.
                int presentBits = (bitField0_ & 1) == 0 ? 0 : 1;
                info.picUrl_ = picUrl_;
                info.bitField0_ = presentBits;
                onBuilt();
                return info;
            }

            @Override
            public Builder clear() {
                super.clear();
                // super.clear drops unknown fields; the presence bit is cleared together with the
                // value.
                picUrl_ = "";
                bitField0_ &= ~1;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // On success only the parsed message is merged. On failure only the unfinished one
                // taken from the error is merged, and then the exception is rethrown.
                medalInfo unfinished = null;
                medalInfo parsed;
                try {
                    try {
                        parsed = (medalInfo) medalInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (medalInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Keep whatever was parsed before the failure
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor descriptor, Object value) {
                return super.setField(descriptor, value);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof medalInfo) {
                    return mergeFrom((medalInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(medalInfo info) {
                if (info == medalInfo.getDefaultInstance()) {
                    return this;
                }
                // Copies picUrl only when the other message marks it present, including a present
                // empty string. The stored form is copied, so no UTF-8 conversion happens here.
                if (info.hasPicUrl()) {
                    bitField0_ |= 1;
                    picUrl_ = info.picUrl_;
                    onChanged();
                }
                mergeUnknownFields(info.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }

    /**
     * Read view shared by medalInfo and its Builder. userInfo's getMedalListOrBuilder methods hand
     * it out.
     */
    public interface medalInfoOrBuilder extends MessageOrBuilder {
        List<String> findInitializationErrors();

        @Override
        Map<Descriptors.FieldDescriptor, Object> getAllFields();

        @Override
        Message getDefaultInstanceForType();

        @Override
        Descriptors.Descriptor getDescriptorForType();

        @Override
        Object getField(Descriptors.FieldDescriptor field);

        String getInitializationErrorString();

        Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

        String getPicUrl();

        ByteString getPicUrlBytes();

        Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

        int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

        @Override
        UnknownFieldSet getUnknownFields();

        @Override
        boolean hasField(Descriptors.FieldDescriptor field);

        boolean hasOneof(Descriptors.OneofDescriptor oneof);

        boolean hasPicUrl();

        @Override
        boolean isInitialized();
    }

    /**
     * Describes one user. Fields 1 to 9 use presence rules: six optional strings on bits 1, 2, 4,
     * 8, 16 and 32 of bitField0_, and a VipInfo that is null when absent. Fields 10 to 18 live in
     * plain String, long and boolean fields that count as absent when empty, zero or false.
     */
    public static final class userInfo extends GeneratedMessageV3 implements userInfoOrBuilder {
        public static final int CHATBUBBLEURL_FIELD_NUMBER = 10;
        /**
         * Field 10, a plain String with no presence bit: the empty string is both the default and
         * "not sent". Fields 11, 13, 14 and 16 below follow the same rule.
         */
        private String chatBubbleUrl_ = "";

        @Override
        public String getChatBubbleUrl() {
            return chatBubbleUrl_;
        }

        @Override
        public ByteString getChatBubbleUrlBytes() {
            // Encodes on every call and keeps nothing, unlike the optional strings, which swap
            // their stored form.
            return ByteString.copyFromUtf8(chatBubbleUrl_);
        }

        public static final int MEMBERLEVELPIC_FIELD_NUMBER = 11;
        private String memberLevelPic_ = "";

        @Override
        public String getMemberLevelPic() {
            return memberLevelPic_;
        }

        @Override
        public ByteString getMemberLevelPicBytes() {
            return ByteString.copyFromUtf8(memberLevelPic_);
        }

        public static final int HIDELEVELSWITCH_FIELD_NUMBER = 12;
        /**
         * Field 12, a plain int64 that is not written when 0. svipLevel and relationType below
         * work the same way.
         */
        private long hideLevelSwitch_ = 0L;

        @Override
        public long getHideLevelSwitch() {
            return hideLevelSwitch_;
        }

        public static final int CHARMLEVELHIDEPIC_FIELD_NUMBER = 13;
        private String charmLevelHidePic_ = "";

        @Override
        public String getCharmLevelHidePic() {
            return charmLevelHidePic_;
        }

        @Override
        public ByteString getCharmLevelHidePicBytes() {
            return ByteString.copyFromUtf8(charmLevelHidePic_);
        }

        public static final int EXPERLEVELHIDEPIC_FIELD_NUMBER = 14;
        private String experLevelHidePic_ = "";

        @Override
        public String getExperLevelHidePic() {
            return experLevelHidePic_;
        }

        @Override
        public ByteString getExperLevelHidePicBytes() {
            return ByteString.copyFromUtf8(experLevelHidePic_);
        }

        public static final int SVIPLEVEL_FIELD_NUMBER = 15;
        private long svipLevel_ = 0L;

        @Override
        public long getSvipLevel() {
            return svipLevel_;
        }

        public static final int SVIPICON_FIELD_NUMBER = 16;
        private String svipIcon_ = "";

        @Override
        public String getSvipIcon() {
            return svipIcon_;
        }

        @Override
        public ByteString getSvipIconBytes() {
            return ByteString.copyFromUtf8(svipIcon_);
        }

        public static final int CPFLAG_FIELD_NUMBER = 17;
        /**
         * Field 17; only true is written.
         */
        private boolean cpFlag_ = false;

        @Override
        public boolean getCpFlag() {
            return cpFlag_;
        }

        public static final int RELATIONTYPE_FIELD_NUMBER = 18;
        private long relationType_ = 0L;

        @Override
        public long getRelationType() {
            return relationType_;
        }


        public static final int AVATAR_FIELD_NUMBER = 1;
        public static final int CARMP4URL_FIELD_NUMBER = 7;
        public static final int CARURL_FIELD_NUMBER = 8;
        public static final int CHARMLEVELPIC_FIELD_NUMBER = 5;
        public static final int EXPERLEVELPIC_FIELD_NUMBER = 6;
        public static final int MEDALLIST_FIELD_NUMBER = 9;
        public static final int NICK_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 4;
        public static final int VIPINFO_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        /**
         * Created before PARSER during class initialization. The no-argument constructor gives the
         * six optional strings empty values and the medal list the immutable empty list.
         */
        private static final userInfo DEFAULT_INSTANCE = new userInfo();
        /**
         * Each call builds a new userInfo through the parse constructor.
         */
        private static final Parser<userInfo> PARSER = new AbstractParser<userInfo>() {
            @Override
            public userInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new userInfo(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        /**
         * Each of the six optional strings holds a String or a UTF-8 ByteString, and the getters
         * swap it between the two forms.
         */
        private volatile Object avatar_;
        private volatile Object nick_;
        private volatile Object charmLevelPic_;
        private volatile Object experLevelPic_;
        private volatile Object carMp4Url_;
        private volatile Object carUrl_;
        /**
         * Either the immutable empty list or an unmodifiable list produced by parsing,
         * buildPartial or a merge. Nothing in the message adds to it.
         */
        private List<medalInfo> medalList_;
        /**
         * Presence bits: avatar 1, nick 2, charmLevelPic 4, experLevelPic 8, carMp4Url 16, carUrl
         * 32.
         */
        private int bitField0_;
        /**
         * Field 4, a plain int64 without presence, written only when nonzero.
         */
        private long uid_;
        /**
         * Null means no VipInfo. getVipInfo then returns VipInfo's default instance, and
         * hasVipInfo is false.
         */
        private VipInfo vipInfo_;

        static boolean access$5400() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        static boolean access$6600() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * Each of the six helpers from here to access$7400 throws IllegalArgumentException for
         * bytes that are not valid UTF-8. The Builder's byte setters call them before changing any
         * state.
         */
        static void access$6900(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$7000(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$7100(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$7200(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$7300(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$7400(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        public static userInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Used by buildPartial. Fields 10 to 18 keep their declared initial values until
         * buildPartial overwrites them.
         */
        private userInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * The six optional strings start empty with no presence bits, and the medal list starts as
         * the immutable empty list. Fields 10 to 18 take their declared initial values.
         */
        private userInfo() {
            this.memoizedIsInitialized = -1;
            this.avatar_ = "";
            this.nick_ = "";
            this.charmLevelPic_ = "";
            this.experLevelPic_ = "";
            this.carMp4Url_ = "";
            this.carUrl_ = "";
            this.medalList_ = Collections.emptyList();
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new userInfo();
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        // Reads tagged fields until end of input or an unparseable tag; the medal list and unknown
        // fields are sealed even when parsing fails.
        private userInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry is rejected before reading, as in the other types, here by an
            // explicit check.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                // Bit 64 of this local mask records that medalList_ was replaced by a fresh
                // ArrayList during this parse. It is kept apart from bitField0_, whose bits mean
                // field presence.
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // Tag 10 (field 1, avatar) is handled by the else branch of the tag !=
                            // 10 test at the bottom; every other tag is checked in this chain.
                            if (tag == 0) {
                                done = true;
                            } else if (tag != 10) {
                                if (tag == 18) {
                                    String s = input.readStringRequireUtf8();
                                    this.bitField0_ |= 2;
                                    this.nick_ = s;
                                } else if (tag == 26) {
                                    VipInfo.Builder subBuilder = null;
                                    if (this.vipInfo_ != null) {
                                        subBuilder = this.vipInfo_.toBuilder();
                                    }
                                    VipInfo vipInfo = (VipInfo) input.readMessage(VipInfo.parser(), extensionRegistry);
                                    this.vipInfo_ = vipInfo;
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(vipInfo);
                                        this.vipInfo_ = subBuilder.buildPartial();
                                    }
                                } else if (tag == 32) {
                                    this.uid_ = input.readInt64();
                                } else if (tag == 42) {
                                    String UnknownFieldSet = input.readStringRequireUtf8();
                                    this.bitField0_ |= 4;
                                    this.charmLevelPic_ = UnknownFieldSet;
                                } else if (tag == 50) {
                                    String s3 = input.readStringRequireUtf8();
                                    this.bitField0_ |= 8;
                                    this.experLevelPic_ = s3;
                                } else if (tag == 58) {
                                    String s4 = input.readStringRequireUtf8();
                                    this.bitField0_ |= 16;
                                    this.carMp4Url_ = s4;
                                } else if (tag == 66) {
                                    String s5 = input.readStringRequireUtf8();
                                    this.bitField0_ |= 32;
                                    this.carUrl_ = s5;
                                } else if (tag == 82) {
                                    chatBubbleUrl_ = input.readStringRequireUtf8();
                                } else if (tag == 90) {
                                    memberLevelPic_ = input.readStringRequireUtf8();
                                } else if (tag == 96) {
                                    hideLevelSwitch_ = input.readInt64();
                                } else if (tag == 106) {
                                    charmLevelHidePic_ = input.readStringRequireUtf8();
                                } else if (tag == 114) {
                                    experLevelHidePic_ = input.readStringRequireUtf8();
                                } else if (tag == 120) {
                                    svipLevel_ = input.readInt64();
                                } else if (tag == 130) {
                                    svipIcon_ = input.readStringRequireUtf8();
                                } else if (tag == 136) {
                                    cpFlag_ = input.readBool();
                                } else if (tag == 144) {
                                    relationType_ = input.readInt64();
                                } else if (tag == 74) {
                                    if ((mutable_bitField0_ & 64) == 0) {
                                        this.medalList_ = new ArrayList<>();
                                        mutable_bitField0_ |= 64;
                                    }
                                    this.medalList_.add(input.readMessage(medalInfo.parser(), extensionRegistry));
                                } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                String s6 = input.readStringRequireUtf8();
                                this.bitField0_ |= 1;
                                this.avatar_ = s6;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        if ((mutable_bitField0_ & 64) != 0) {
                            this.medalList_ = Collections.unmodifiableList(this.medalList_);
                        }
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                // Normal exit seals the list and the unknown fields the same way the catch block
                // does.
                if ((mutable_bitField0_ & 64) != 0) {
                    this.medalList_ = Collections.unmodifiableList(this.medalList_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(userInfo.class, Builder.class);
        }

        /**
         * True once avatar has been read or set, even when the value is the empty string. The
         * other has methods for strings test bits 2, 4, 8, 16 and 32 the same way.
         */
        public boolean hasAvatar() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Converts a stored ByteString to a String once and keeps the String. The same pattern
         * repeats for every optional string below.
         */
        public String getAvatar() {
            Object ref = this.avatar_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.avatar_ = s;
            return s;
        }

        /**
         * Encodes once and keeps the bytes in the field, so writeTo can reuse them.
         */
        public ByteString getAvatarBytes() {
            Object ref = this.avatar_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.avatar_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasNick() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getNick() {
            Object ref = this.nick_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.nick_ = s;
            return s;
        }

        public ByteString getNickBytes() {
            Object ref = this.nick_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.nick_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Presence of a message field is a null test, not a bit.
         */
        public boolean hasVipInfo() {
            return this.vipInfo_ != null;
        }

        public VipInfo getVipInfo() {
            VipInfo vipInfo = this.vipInfo_;
            return vipInfo == null ? VipInfo.getDefaultInstance() : vipInfo;
        }

        /**
         * Returns the message itself, since a built message has no nested builder.
         */
        public VipInfoOrBuilder getVipInfoOrBuilder() {
            return getVipInfo();
        }

        public long getUid() {
            return this.uid_;
        }

        public boolean hasCharmLevelPic() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getCharmLevelPic() {
            Object ref = this.charmLevelPic_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.charmLevelPic_ = s;
            return s;
        }

        public ByteString getCharmLevelPicBytes() {
            Object ref = this.charmLevelPic_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.charmLevelPic_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasExperLevelPic() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getExperLevelPic() {
            Object ref = this.experLevelPic_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.experLevelPic_ = s;
            return s;
        }

        public ByteString getExperLevelPicBytes() {
            Object ref = this.experLevelPic_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.experLevelPic_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasCarMp4Url() {
            return (this.bitField0_ & 16) != 0;
        }

        public String getCarMp4Url() {
            Object ref = this.carMp4Url_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.carMp4Url_ = s;
            return s;
        }

        public ByteString getCarMp4UrlBytes() {
            Object ref = this.carMp4Url_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.carMp4Url_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasCarUrl() {
            return (this.bitField0_ & 32) != 0;
        }

        public String getCarUrl() {
            Object ref = this.carUrl_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.carUrl_ = s;
            return s;
        }

        public ByteString getCarUrlBytes() {
            Object ref = this.carUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.carUrl_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Returns the internal list directly. It is unmodifiable or the immutable empty list, so
         * callers cannot change the message through it.
         */
        public List<medalInfo> getMedalListList() {
            return this.medalList_;
        }

        public List<? extends medalInfoOrBuilder> getMedalListOrBuilderList() {
            return this.medalList_;
        }

        public int getMedalListCount() {
            return this.medalList_.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getMedalListCount() - 1.
         */
        public medalInfo getMedalList(int index) {
            return this.medalList_.get(index);
        }

        public medalInfoOrBuilder getMedalListOrBuilder(int index) {
            return this.medalList_.get(index);
        }

        public final boolean isInitialized() {
            // No field is required; the first call stores 1 and later calls return true from the
            // cache.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending number order: the optional strings by presence bit, VipInfo
         * when not null, uid when nonzero, each medal as its own field-9 entry, then fields 10 to
         * 18 only when non-empty, nonzero or true. Unknown fields go last.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(output, 1, this.avatar_);
            }
            if ((this.bitField0_ & 2) != 0) {
                GeneratedMessageV3.writeString(output, 2, this.nick_);
            }
            // vipInfo_ is not null here, so getVipInfo returns it. writeMessage writes its length,
            // taken from its cached getSerializedSize, before its bytes.
            if (this.vipInfo_ != null) {
                output.writeMessage(3, getVipInfo());
            }
            long j = this.uid_;
            if (j != 0) {
                output.writeInt64(4, j);
            }
            if ((this.bitField0_ & 4) != 0) {
                GeneratedMessageV3.writeString(output, 5, this.charmLevelPic_);
            }
            if ((this.bitField0_ & 8) != 0) {
                GeneratedMessageV3.writeString(output, 6, this.experLevelPic_);
            }
            if ((this.bitField0_ & 16) != 0) {
                GeneratedMessageV3.writeString(output, 7, this.carMp4Url_);
            }
            if ((this.bitField0_ & 32) != 0) {
                GeneratedMessageV3.writeString(output, 8, this.carUrl_);
            }
            // Each medal becomes a separate field-9 entry, in list order.
            for (int i = 0; i < this.medalList_.size(); i++) {
                output.writeMessage(9, this.medalList_.get(i));
            }
            if (!chatBubbleUrl_.isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, chatBubbleUrl_);
            }
            if (!memberLevelPic_.isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, memberLevelPic_);
            }
            if (hideLevelSwitch_ != 0L) {
                output.writeInt64(12, hideLevelSwitch_);
            }
            if (!charmLevelHidePic_.isEmpty()) {
                GeneratedMessageV3.writeString(output, 13, charmLevelHidePic_);
            }
            if (!experLevelHidePic_.isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, experLevelHidePic_);
            }
            if (svipLevel_ != 0L) {
                output.writeInt64(15, svipLevel_);
            }
            if (!svipIcon_.isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, svipIcon_);
            }
            if (cpFlag_) {
                output.writeBool(17, cpFlag_);
            }
            if (relationType_ != 0L) {
                output.writeInt64(18, relationType_);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Mirrors writeTo term by term. A field added to one method but not the other makes the
         * length prefix of an enclosing message disagree with the bytes. Example: a user with only
         * nick 'ab' and uid 7 costs (1 + 1 + 2) + (1 + 1) = 6 bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) != 0) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.avatar_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.nick_);
            }
            if (this.vipInfo_ != null) {
                size2 += CodedOutputStream.computeMessageSize(3, getVipInfo());
            }
            long j = this.uid_;
            if (j != 0) {
                size2 += CodedOutputStream.computeInt64Size(4, j);
            }
            if ((this.bitField0_ & 4) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(5, this.charmLevelPic_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(6, this.experLevelPic_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(7, this.carMp4Url_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(8, this.carUrl_);
            }
            for (int i = 0; i < this.medalList_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(9, this.medalList_.get(i));
            }
            if (!chatBubbleUrl_.isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(10, chatBubbleUrl_);
            }
            if (!memberLevelPic_.isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(11, memberLevelPic_);
            }
            if (hideLevelSwitch_ != 0L) {
                size2 += CodedOutputStream.computeInt64Size(12, hideLevelSwitch_);
            }
            if (!charmLevelHidePic_.isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(13, charmLevelHidePic_);
            }
            if (!experLevelHidePic_.isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(14, experLevelHidePic_);
            }
            if (svipLevel_ != 0L) {
                size2 += CodedOutputStream.computeInt64Size(15, svipLevel_);
            }
            if (!svipIcon_.isEmpty()) {
                // Field 16 and above have two-byte tags, which computeStringSize counts: svipIcon
                // 'x' costs 2 + 1 + 1 = 4.
                size2 += GeneratedMessageV3.computeStringSize(16, svipIcon_);
            }
            if (cpFlag_) {
                size2 += CodedOutputStream.computeBoolSize(17, cpFlag_);
            }
            if (relationType_ != 0L) {
                size2 += CodedOutputStream.computeInt64Size(18, relationType_);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        /**
         * The optional strings and VipInfo compare presence before value. Fields 10 to 18 and uid
         * compare values only, medals compare as ordered lists, and unknown fields must match too.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof userInfo)) {
                return super.equals(obj);
            }
            userInfo other = (userInfo) obj;
            if (hasAvatar() != other.hasAvatar()) {
                return false;
            }
            if ((hasAvatar() && !getAvatar().equals(other.getAvatar())) || hasNick() != other.hasNick()) {
                return false;
            }
            if ((hasNick() && !getNick().equals(other.getNick())) || hasVipInfo() != other.hasVipInfo()) {
                return false;
            }
            if ((hasVipInfo() && !getVipInfo().equals(other.getVipInfo())) || getUid() != other.getUid() || hasCharmLevelPic() != other.hasCharmLevelPic()) {
                return false;
            }
            if ((hasCharmLevelPic() && !getCharmLevelPic().equals(other.getCharmLevelPic())) || hasExperLevelPic() != other.hasExperLevelPic()) {
                return false;
            }
            if ((hasExperLevelPic() && !getExperLevelPic().equals(other.getExperLevelPic())) || hasCarMp4Url() != other.hasCarMp4Url()) {
                return false;
            }
            if ((hasCarMp4Url() && !getCarMp4Url().equals(other.getCarMp4Url())) || hasCarUrl() != other.hasCarUrl()) {
                return false;
            }
            if (!getChatBubbleUrl().equals(other.getChatBubbleUrl())
                    || !getMemberLevelPic().equals(other.getMemberLevelPic())
                    || getHideLevelSwitch() != other.getHideLevelSwitch()
                    || !getCharmLevelHidePic().equals(other.getCharmLevelHidePic())
                    || !getExperLevelHidePic().equals(other.getExperLevelHidePic())
                    || getSvipLevel() != other.getSvipLevel()
                    || !getSvipIcon().equals(other.getSvipIcon())
                    || getCpFlag() != other.getCpFlag()
                    || getRelationType() != other.getRelationType()) {
                return false;
            }
            // carUrl's value, the medal list in order and the unknown fields are checked last.
            if ((!hasCarUrl() || getCarUrl().equals(other.getCarUrl())) && getMedalListList().equals(other.getMedalListList()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        /**
         * Optional strings, VipInfo and the medal list contribute only when present or non-empty.
         * uid and fields 10 to 18 always contribute, so equal messages still hash alike. Each step
         * applies ((hash * 37) + fieldNumber) * 53 + valueHash.
         */
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = 779 + getDescriptor().hashCode();
            if (hasAvatar()) {
                hash2 = (((hash2 * 37) + 1) * 53) + getAvatar().hashCode();
            }
            if (hasNick()) {
                hash2 = (((hash2 * 37) + 2) * 53) + getNick().hashCode();
            }
            if (hasVipInfo()) {
                hash2 = (((hash2 * 37) + 3) * 53) + getVipInfo().hashCode();
            }
            int hash3 = (((hash2 * 37) + 4) * 53) + Internal.hashLong(getUid());
            if (hasCharmLevelPic()) {
                hash3 = (((hash3 * 37) + 5) * 53) + getCharmLevelPic().hashCode();
            }
            if (hasExperLevelPic()) {
                hash3 = (((hash3 * 37) + 6) * 53) + getExperLevelPic().hashCode();
            }
            if (hasCarMp4Url()) {
                hash3 = (((hash3 * 37) + 7) * 53) + getCarMp4Url().hashCode();
            }
            if (hasCarUrl()) {
                hash3 = (((hash3 * 37) + 8) * 53) + getCarUrl().hashCode();
            }
            if (getMedalListCount() > 0) {
                hash3 = (((hash3 * 37) + 9) * 53) + getMedalListList().hashCode();
            }
            hash3 = (((hash3 * 37) + 10) * 53) + getChatBubbleUrl().hashCode();
            hash3 = (((hash3 * 37) + 11) * 53) + getMemberLevelPic().hashCode();
            hash3 = (((hash3 * 37) + 12) * 53) + Internal.hashLong(getHideLevelSwitch());
            hash3 = (((hash3 * 37) + 13) * 53) + getCharmLevelHidePic().hashCode();
            hash3 = (((hash3 * 37) + 14) * 53) + getExperLevelHidePic().hashCode();
            hash3 = (((hash3 * 37) + 15) * 53) + Internal.hashLong(getSvipLevel());
            hash3 = (((hash3 * 37) + 16) * 53) + getSvipIcon().hashCode();
            hash3 = (((hash3 * 37) + 17) * 53) + Internal.hashBoolean(getCpFlag());
            hash3 = (((hash3 * 37) + 18) * 53) + Internal.hashLong(getRelationType());
            int hash4 = (hash3 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash4;
            return hash4;
        }

        /**
         * Parses a whole userInfo. The overloads below differ only in input type and registry,
         * with the same exception rules as VipInfo's.
         */
        public static userInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static userInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static userInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static userInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static userInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static userInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static userInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static userInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then the message; a stream already at its end yields null.
         */
        public static userInfo parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static userInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static userInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static userInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(userInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            // The default instance has nothing to copy, so it gets a plain new Builder.
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // A builder with a parent reports edits upward, which is how a sendUser or targetUsers
            // builder marks its GiftReciveInfoObj builder as changed.
            return new Builder(parent);
        }

        public static Parser<userInfo> parser() {
            return PARSER;
        }

        public Parser<userInfo> getParserForType() {
            return PARSER;
        }

        public userInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Collects a userInfo. Presence bits 1 to 32 match the message's, and bit 64 marks that
         * medalList_ is a private ArrayList this builder may write to. VipInfo and the medal list
         * may each move into a field builder, after which the plain field is null and every
         * accessor goes through the field builder.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements userInfoOrBuilder {
            private String chatBubbleUrl_ = "";

            @Override
            public String getChatBubbleUrl() {
                return chatBubbleUrl_;
            }

            /**
             * requireNonNull throws NullPointerException before the field changes. Clearing just
             * sets the empty string, which is also the "not sent" value.
             */
            public Builder setChatBubbleUrl(String value) {
                chatBubbleUrl_ = Objects.requireNonNull(value);
                onChanged();
                return this;
            }

            public Builder clearChatBubbleUrl() {
                return setChatBubbleUrl("");
            }

            @Override
            public ByteString getChatBubbleUrlBytes() {
                return ByteString.copyFromUtf8(chatBubbleUrl_);
            }

            /**
             * Invalid UTF-8 throws IllegalArgumentException from checkByteStringIsUtf8. Valid
             * bytes are decoded and stored as a String, so this field never holds a ByteString.
             */
            public Builder setChatBubbleUrlBytes(ByteString value) {
                checkByteStringIsUtf8(value);
                return setChatBubbleUrl(value.toStringUtf8());
            }

            private String memberLevelPic_ = "";

            @Override
            public String getMemberLevelPic() {
                return memberLevelPic_;
            }

            public Builder setMemberLevelPic(String value) {
                memberLevelPic_ = Objects.requireNonNull(value);
                onChanged();
                return this;
            }

            public Builder clearMemberLevelPic() {
                return setMemberLevelPic("");
            }

            @Override
            public ByteString getMemberLevelPicBytes() {
                return ByteString.copyFromUtf8(memberLevelPic_);
            }

            public Builder setMemberLevelPicBytes(ByteString value) {
                checkByteStringIsUtf8(value);
                return setMemberLevelPic(value.toStringUtf8());
            }

            private long hideLevelSwitch_ = 0L;

            @Override
            public long getHideLevelSwitch() {
                return hideLevelSwitch_;
            }

            /**
             * Any long is accepted; 0 equals clearing, because zero is not written.
             */
            public Builder setHideLevelSwitch(long value) {
                hideLevelSwitch_ = value;
                onChanged();
                return this;
            }

            public Builder clearHideLevelSwitch() {
                return setHideLevelSwitch(0L);
            }

            private String charmLevelHidePic_ = "";

            @Override
            public String getCharmLevelHidePic() {
                return charmLevelHidePic_;
            }

            public Builder setCharmLevelHidePic(String value) {
                charmLevelHidePic_ = Objects.requireNonNull(value);
                onChanged();
                return this;
            }

            public Builder clearCharmLevelHidePic() {
                return setCharmLevelHidePic("");
            }

            @Override
            public ByteString getCharmLevelHidePicBytes() {
                return ByteString.copyFromUtf8(charmLevelHidePic_);
            }

            public Builder setCharmLevelHidePicBytes(ByteString value) {
                checkByteStringIsUtf8(value);
                return setCharmLevelHidePic(value.toStringUtf8());
            }

            private String experLevelHidePic_ = "";

            @Override
            public String getExperLevelHidePic() {
                return experLevelHidePic_;
            }

            public Builder setExperLevelHidePic(String value) {
                experLevelHidePic_ = Objects.requireNonNull(value);
                onChanged();
                return this;
            }

            public Builder clearExperLevelHidePic() {
                return setExperLevelHidePic("");
            }

            @Override
            public ByteString getExperLevelHidePicBytes() {
                return ByteString.copyFromUtf8(experLevelHidePic_);
            }

            public Builder setExperLevelHidePicBytes(ByteString value) {
                checkByteStringIsUtf8(value);
                return setExperLevelHidePic(value.toStringUtf8());
            }

            private long svipLevel_ = 0L;

            @Override
            public long getSvipLevel() {
                return svipLevel_;
            }

            public Builder setSvipLevel(long value) {
                svipLevel_ = value;
                onChanged();
                return this;
            }

            public Builder clearSvipLevel() {
                return setSvipLevel(0L);
            }

            private String svipIcon_ = "";

            @Override
            public String getSvipIcon() {
                return svipIcon_;
            }

            public Builder setSvipIcon(String value) {
                svipIcon_ = Objects.requireNonNull(value);
                onChanged();
                return this;
            }

            public Builder clearSvipIcon() {
                return setSvipIcon("");
            }

            @Override
            public ByteString getSvipIconBytes() {
                return ByteString.copyFromUtf8(svipIcon_);
            }

            public Builder setSvipIconBytes(ByteString value) {
                checkByteStringIsUtf8(value);
                return setSvipIcon(value.toStringUtf8());
            }

            private boolean cpFlag_ = false;

            @Override
            public boolean getCpFlag() {
                return cpFlag_;
            }

            /**
             * false equals clearing, because only true is written.
             */
            public Builder setCpFlag(boolean value) {
                cpFlag_ = value;
                onChanged();
                return this;
            }

            public Builder clearCpFlag() {
                return setCpFlag(false);
            }

            private long relationType_ = 0L;

            @Override
            public long getRelationType() {
                return relationType_;
            }

            public Builder setRelationType(long value) {
                relationType_ = value;
                onChanged();
                return this;
            }

            public Builder clearRelationType() {
                return setRelationType(0L);
            }


            private Object avatar_ = "";
            private int bitField0_;
            private Object carMp4Url_ = "";
            private Object carUrl_ = "";
            private Object charmLevelPic_ = "";
            private Object experLevelPic_ = "";
            private RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_;
            private List<medalInfo> medalList_ = Collections.emptyList();
            private Object nick_ = "";
            private long uid_;
            private SingleFieldBuilderV3<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder_;
            private VipInfo vipInfo_;

            /**
             * Copy-on-write. Without bit 64 the list may be the immutable empty list, one taken
             * from another message by mergeFrom, or one already handed to a built message, so it
             * is copied into a new ArrayList before the first write.
             */
            private void ensureMedalListIsMutable() {
                if ((this.bitField0_ & 64) == 0) {
                    this.medalList_ = new ArrayList<>(this.medalList_);
                    this.bitField0_ |= 64;
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_descriptor;
            }

            /**
             * Moves the list into a RepeatedFieldBuilderV3 once; the bit tells it whether the list
             * is already private. Afterwards medalList_ is null, so any code that touches
             * medalList_ must check medalListBuilder_ first.
             */
            private RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> getMedalListFieldBuilder() {
                if (this.medalListBuilder_ == null) {
                    this.medalListBuilder_ = new RepeatedFieldBuilderV3<>(this.medalList_, (this.bitField0_ & 64) != 0, getParentForChildren(), isClean());
                    this.medalList_ = null;
                }
                return this.medalListBuilder_;
            }

            /**
             * Seeds the field builder with the current value, or VipInfo's default instance when
             * none is set, and nulls vipInfo_. From then on hasVipInfo is true because a field
             * builder exists.
             */
            private SingleFieldBuilderV3<VipInfo, VipInfo.Builder, VipInfoOrBuilder> getVipInfoFieldBuilder() {
                if (this.vipInfoBuilder_ == null) {
                    this.vipInfoBuilder_ = new SingleFieldBuilderV3<>(getVipInfo(), getParentForChildren(), isClean());
                    this.vipInfo_ = null;
                }
                return this.vipInfoBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                // Field builders are created eagerly only when alwaysUseFieldBuilders, which
                // access$5400 returns, is set.
                if (userInfo.access$5400()) {
                    getMedalListFieldBuilder();
                }
            }

            /**
             * Without a field builder the elements are appended to a private copy of the list;
             * with one, they go to the field builder.
             */
            public Builder addAllMedalList(Iterable<? extends medalInfo> iterable) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    ensureMedalListIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.medalList_);
                    onChanged();
                } else {
                    medalListBuilder.addAllMessages(iterable);
                }
                return this;
            }

            /**
             * Null throws NullPointerException before the list is copied or changed.
             */
            public Builder addMedalList(medalInfo medalinfo) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    Objects.requireNonNull(medalinfo);
                    ensureMedalListIsMutable();
                    this.medalList_.add(medalinfo);
                    onChanged();
                } else {
                    medalListBuilder.addMessage(medalinfo);
                }
                return this;
            }

            /**
             * Appends an empty medalInfo and returns its builder, whose edits show up in this
             * builder. The first call moves the whole list into a field builder, where it stays.
             */
            public medalInfo.Builder addMedalListBuilder() {
                return getMedalListFieldBuilder().addBuilder(medalInfo.getDefaultInstance());
            }

            /**
             * -2 is ~1: it clears the avatar bit and restores the empty default. The clear methods
             * below use -17 (~16), -33 (~32), -5 (~4), -9 (~8) and -3 (~2) for their own bits.
             */
            public Builder clearAvatar() {
                this.bitField0_ &= -2;
                this.avatar_ = userInfo.getDefaultInstance().getAvatar();
                onChanged();
                return this;
            }

            public Builder clearCarMp4Url() {
                this.bitField0_ &= -17;
                this.carMp4Url_ = userInfo.getDefaultInstance().getCarMp4Url();
                onChanged();
                return this;
            }

            public Builder clearCarUrl() {
                this.bitField0_ &= -33;
                this.carUrl_ = userInfo.getDefaultInstance().getCarUrl();
                onChanged();
                return this;
            }

            public Builder clearCharmLevelPic() {
                this.bitField0_ &= -5;
                this.charmLevelPic_ = userInfo.getDefaultInstance().getCharmLevelPic();
                onChanged();
                return this;
            }

            public Builder clearExperLevelPic() {
                this.bitField0_ &= -9;
                this.experLevelPic_ = userInfo.getDefaultInstance().getExperLevelPic();
                onChanged();
                return this;
            }

            /**
             * Falls back to the immutable empty list and clears bit 64, so the next add copies
             * into a fresh list. With a field builder, the field builder empties itself.
             */
            public Builder clearMedalList() {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    this.medalList_ = Collections.emptyList();
                    this.bitField0_ &= -65;
                    onChanged();
                } else {
                    medalListBuilder.clear();
                }
                return this;
            }

            public Builder clearNick() {
                this.bitField0_ &= -3;
                this.nick_ = userInfo.getDefaultInstance().getNick();
                onChanged();
                return this;
            }

            public Builder clearUid() {
                this.uid_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Dropping the field builder as well makes hasVipInfo false afterwards.
             */
            public Builder clearVipInfo() {
                if (this.vipInfoBuilder_ == null) {
                    this.vipInfo_ = null;
                    onChanged();
                } else {
                    this.vipInfo_ = null;
                    this.vipInfoBuilder_ = null;
                }
                return this;
            }

            /**
             * Decodes a ByteString stored by setAvatarBytes or mergeFrom once, and keeps the
             * String.
             */
            public String getAvatar() {
                Object value = this.avatar_;
                if (!(value instanceof String)) {
                    String stringUtf8 = ((ByteString) value).toStringUtf8();
                    this.avatar_ = stringUtf8;
                    return stringUtf8;
                }
                return (String) value;
            }

            public ByteString getAvatarBytes() {
                Object value = this.avatar_;
                if (value instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) value);
                    this.avatar_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) value;
            }

            public String getCarMp4Url() {
                Object value = this.carMp4Url_;
                if (!(value instanceof String)) {
                    String stringUtf8 = ((ByteString) value).toStringUtf8();
                    this.carMp4Url_ = stringUtf8;
                    return stringUtf8;
                }
                return (String) value;
            }

            public ByteString getCarMp4UrlBytes() {
                Object value = this.carMp4Url_;
                if (value instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) value);
                    this.carMp4Url_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) value;
            }

            public String getCarUrl() {
                Object value = this.carUrl_;
                if (!(value instanceof String)) {
                    String stringUtf8 = ((ByteString) value).toStringUtf8();
                    this.carUrl_ = stringUtf8;
                    return stringUtf8;
                }
                return (String) value;
            }

            public ByteString getCarUrlBytes() {
                Object value = this.carUrl_;
                if (value instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) value);
                    this.carUrl_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) value;
            }

            public String getCharmLevelPic() {
                Object value = this.charmLevelPic_;
                if (!(value instanceof String)) {
                    String stringUtf8 = ((ByteString) value).toStringUtf8();
                    this.charmLevelPic_ = stringUtf8;
                    return stringUtf8;
                }
                return (String) value;
            }

            public ByteString getCharmLevelPicBytes() {
                Object value = this.charmLevelPic_;
                if (value instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) value);
                    this.charmLevelPic_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) value;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_descriptor;
            }

            public String getExperLevelPic() {
                Object value = this.experLevelPic_;
                if (!(value instanceof String)) {
                    String stringUtf8 = ((ByteString) value).toStringUtf8();
                    this.experLevelPic_ = stringUtf8;
                    return stringUtf8;
                }
                return (String) value;
            }

            public ByteString getExperLevelPicBytes() {
                Object value = this.experLevelPic_;
                if (value instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) value);
                    this.experLevelPic_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) value;
            }

            /**
             * Reads from the field builder when one exists, otherwise from the plain list. A bad
             * index throws IndexOutOfBoundsException.
             */
            public medalInfo getMedalList(int i) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder == null ? this.medalList_.get(i) : medalListBuilder.getMessage(i);
            }

            /**
             * Moves the list into a field builder if needed and returns the builder of element i;
             * edits through it show up in this builder.
             */
            public medalInfo.Builder getMedalListBuilder(int i) {
                return getMedalListFieldBuilder().getBuilder(i);
            }

            public List<medalInfo.Builder> getMedalListBuilderList() {
                return getMedalListFieldBuilder().getBuilderList();
            }

            public int getMedalListCount() {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder == null ? this.medalList_.size() : medalListBuilder.getCount();
            }

            /**
             * Wraps the live list in an unmodifiable view, so the result reflects later edits made
             * in place through this builder rather than being a snapshot.
             */
            public List<medalInfo> getMedalListList() {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder == null ? Collections.unmodifiableList(this.medalList_) : medalListBuilder.getMessageList();
            }

            public medalInfoOrBuilder getMedalListOrBuilder(int i) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder == null ? this.medalList_.get(i) : medalListBuilder.getMessageOrBuilder(i);
            }

            public List<? extends medalInfoOrBuilder> getMedalListOrBuilderList() {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder != null ? medalListBuilder.getMessageOrBuilderList() : Collections.unmodifiableList(this.medalList_);
            }

            public String getNick() {
                Object value = this.nick_;
                if (!(value instanceof String)) {
                    String stringUtf8 = ((ByteString) value).toStringUtf8();
                    this.nick_ = stringUtf8;
                    return stringUtf8;
                }
                return (String) value;
            }

            public ByteString getNickBytes() {
                Object value = this.nick_;
                if (value instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) value);
                    this.nick_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) value;
            }

            public long getUid() {
                return this.uid_;
            }

            /**
             * Reads from the field builder when one exists, otherwise from vipInfo_, falling back
             * to the default instance.
             */
            public VipInfo getVipInfo() {
                SingleFieldBuilderV3<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder = this.vipInfoBuilder_;
                if (vipInfoBuilder == null) {
                    VipInfo vipInfo = this.vipInfo_;
                    return vipInfo == null ? VipInfo.getDefaultInstance() : vipInfo;
                }
                return vipInfoBuilder.getMessage();
            }

            /**
             * onChanged runs before the nested builder is handed out, because edits through it
             * change this builder. The first call creates the field builder.
             */
            public VipInfo.Builder getVipInfoBuilder() {
                onChanged();
                return getVipInfoFieldBuilder().getBuilder();
            }

            /**
             * Returns the field builder's current message or builder when one exists, otherwise
             * the stored message or the default instance.
             */
            public VipInfoOrBuilder getVipInfoOrBuilder() {
                SingleFieldBuilderV3<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder = this.vipInfoBuilder_;
                if (vipInfoBuilder != null) {
                    return vipInfoBuilder.getMessageOrBuilder();
                }
                VipInfo vipInfo = this.vipInfo_;
                return vipInfo == null ? VipInfo.getDefaultInstance() : vipInfo;
            }

            public boolean hasAvatar() {
                return (this.bitField0_ & 1) != 0;
            }

            public boolean hasCarMp4Url() {
                return (this.bitField0_ & 16) != 0;
            }

            public boolean hasCarUrl() {
                return (this.bitField0_ & 32) != 0;
            }

            public boolean hasCharmLevelPic() {
                return (this.bitField0_ & 4) != 0;
            }

            public boolean hasExperLevelPic() {
                return (this.bitField0_ & 8) != 0;
            }

            public boolean hasNick() {
                return (this.bitField0_ & 2) != 0;
            }

            /**
             * True while a field builder exists, even one created by getVipInfoBuilder with no
             * value set.
             */
            public boolean hasVipInfo() {
                return (this.vipInfoBuilder_ == null && this.vipInfo_ == null) ? false : true;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(userInfo.class, Builder.class);
            }

            /**
             * Merges into the existing VipInfo using VipInfo's nonzero-wins rule, or takes the
             * argument as is when none is set. Existing {useDays 3, vipLevel 1} merged with
             * {vipLevel 4} gives {3, 4}.
             */
            public Builder mergeVipInfo(VipInfo vipInfo) {
                SingleFieldBuilderV3<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder = this.vipInfoBuilder_;
                if (vipInfoBuilder == null) {
                    VipInfo currentVipInfo = this.vipInfo_;
                    if (currentVipInfo != null) {
                        this.vipInfo_ = VipInfo.newBuilder(currentVipInfo).mergeFrom(vipInfo).buildPartial();
                    } else {
                        this.vipInfo_ = vipInfo;
                    }
                    onChanged();
                } else {
                    vipInfoBuilder.mergeFrom(vipInfo);
                }
                return this;
            }

            /**
             * Makes the list private before removing, so a list shared with a built message is
             * never changed. A bad index throws IndexOutOfBoundsException.
             */
            public Builder removeMedalList(int i) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    ensureMedalListIsMutable();
                    this.medalList_.remove(i);
                    onChanged();
                } else {
                    medalListBuilder.remove(i);
                }
                return this;
            }

            /**
             * An empty string is accepted and still marks avatar present, so it is written on the
             * wire.
             */
            public Builder setAvatar(String str) {
                Objects.requireNonNull(str);
                this.bitField0_ |= 1;
                this.avatar_ = str;
                onChanged();
                return this;
            }

            /**
             * Checks UTF-8 through access$6900 before touching state and stores the ByteString
             * itself; getAvatar decodes it later.
             */
            public Builder setAvatarBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                userInfo.access$6900(byteString);
                this.bitField0_ |= 1;
                this.avatar_ = byteString;
                onChanged();
                return this;
            }

            public Builder setCarMp4Url(String str) {
                Objects.requireNonNull(str);
                this.bitField0_ |= 16;
                this.carMp4Url_ = str;
                onChanged();
                return this;
            }

            public Builder setCarMp4UrlBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                userInfo.access$7300(byteString);
                this.bitField0_ |= 16;
                this.carMp4Url_ = byteString;
                onChanged();
                return this;
            }

            public Builder setCarUrl(String str) {
                Objects.requireNonNull(str);
                this.bitField0_ |= 32;
                this.carUrl_ = str;
                onChanged();
                return this;
            }

            public Builder setCarUrlBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                userInfo.access$7400(byteString);
                this.bitField0_ |= 32;
                this.carUrl_ = byteString;
                onChanged();
                return this;
            }

            public Builder setCharmLevelPic(String str) {
                Objects.requireNonNull(str);
                this.bitField0_ |= 4;
                this.charmLevelPic_ = str;
                onChanged();
                return this;
            }

            public Builder setCharmLevelPicBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                userInfo.access$7100(byteString);
                this.bitField0_ |= 4;
                this.charmLevelPic_ = byteString;
                onChanged();
                return this;
            }

            public Builder setExperLevelPic(String str) {
                Objects.requireNonNull(str);
                this.bitField0_ |= 8;
                this.experLevelPic_ = str;
                onChanged();
                return this;
            }

            public Builder setExperLevelPicBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                userInfo.access$7200(byteString);
                this.bitField0_ |= 8;
                this.experLevelPic_ = byteString;
                onChanged();
                return this;
            }

            /**
             * Replaces position i. An index outside the list throws IndexOutOfBoundsException
             * after the list has been made private.
             */
            public Builder setMedalList(int i, medalInfo medalinfo) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    Objects.requireNonNull(medalinfo);
                    ensureMedalListIsMutable();
                    this.medalList_.set(i, medalinfo);
                    onChanged();
                } else {
                    medalListBuilder.setMessage(i, medalinfo);
                }
                return this;
            }

            public Builder setNick(String str) {
                Objects.requireNonNull(str);
                this.bitField0_ |= 2;
                this.nick_ = str;
                onChanged();
                return this;
            }

            public Builder setNickBytes(ByteString byteString) {
                Objects.requireNonNull(byteString);
                userInfo.access$7000(byteString);
                this.bitField0_ |= 2;
                this.nick_ = byteString;
                onChanged();
                return this;
            }

            /**
             * Any long is accepted; 0 equals clearUid, because uid is written only when nonzero.
             */
            public Builder setUid(long uid) {
                this.uid_ = uid;
                onChanged();
                return this;
            }

            /**
             * On the plain path a null argument throws before vipInfo_ changes. With a field
             * builder, the value replaces the field builder's message.
             */
            public Builder setVipInfo(VipInfo vipInfo) {
                SingleFieldBuilderV3<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder = this.vipInfoBuilder_;
                if (vipInfoBuilder == null) {
                    Objects.requireNonNull(vipInfo);
                    this.vipInfo_ = vipInfo;
                    onChanged();
                } else {
                    vipInfoBuilder.setMessage(vipInfo);
                }
                return this;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public userInfo getDefaultInstanceForType() {
                return userInfo.getDefaultInstance();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public userInfo build() {
                // isInitialized is always true for userInfo, so this returns what buildPartial
                // returns.
                userInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public userInfo buildPartial() {
                userInfo info = new userInfo(this);
                int bitField0_ = this.bitField0_;
                // Presence bits of the builder map one to one onto the message's bits.
                int toBitField0_;
                if ((bitField0_ & 1) != 0) {
                    toBitField0_ = 1;
                } else {
                    toBitField0_ = 0;
                }
                info.avatar_ = avatar_;
                if ((bitField0_ & 2) != 0) {
                    toBitField0_ |= 2;
                }
                info.nick_ = nick_;
                // The nested VipInfo comes from the field builder when one exists; build() on it
                // produces the nested message.
                SingleFieldBuilderV3<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder_ = this.vipInfoBuilder_;
                if (vipInfoBuilder_ == null) {
                    info.vipInfo_ = vipInfo_;
                } else {
                    info.vipInfo_ = vipInfoBuilder_.build();
                }
                info.uid_ = uid_;
                if ((bitField0_ & 4) != 0) {
                    toBitField0_ |= 4;
                }
                info.charmLevelPic_ = charmLevelPic_;
                if ((bitField0_ & 8) != 0) {
                    toBitField0_ |= 8;
                }
                info.experLevelPic_ = experLevelPic_;
                if ((bitField0_ & 0x10) != 0) {
                    toBitField0_ |= 0x10;
                }
                info.carMp4Url_ = carMp4Url_;
                if ((bitField0_ & 0x20) != 0) {
                    toBitField0_ |= 0x20;
                }
                info.carUrl_ = carUrl_;
                // Hands medalList_ to the message as an unmodifiable view and clears bit 64. The
                // builder gives up write access, so its next medal edit copies first and the
                // message never sees later edits.
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
                if (medalListBuilder_ == null) {
                    if ((this.bitField0_ & 0x40) != 0) {
                        medalList_ = Collections.unmodifiableList(medalList_);
                        this.bitField0_ &= ~0x40;
                    }
                    info.medalList_ = medalList_;
                } else {
                    info.medalList_ = medalListBuilder_.build();
                }
                info.bitField0_ = toBitField0_;
                // Fields 10 to 18 are copied without presence bits. Strings are immutable, so the
                // builder and the message can share them.
                info.chatBubbleUrl_ = chatBubbleUrl_;
                info.memberLevelPic_ = memberLevelPic_;
                info.hideLevelSwitch_ = hideLevelSwitch_;
                info.charmLevelHidePic_ = charmLevelHidePic_;
                info.experLevelHidePic_ = experLevelHidePic_;
                info.svipLevel_ = svipLevel_;
                info.svipIcon_ = svipIcon_;
                info.cpFlag_ = cpFlag_;
                info.relationType_ = relationType_;
                onBuilt();
                return info;
            }

            @Override
            public Builder clear() {
                // Each chained assignment clears one presence bit, starting from the previous
                // result, so bits 1, 2, 4, 8, 16 and 32 all end up clear. Bit 64 is cleared only
                // on the plain-list path, because a field builder keeps its own state.
                super.clear();
                avatar_ = "";
                int afterAvatar = bitField0_ &= ~1;
                nick_ = "";
                int afterNick = bitField0_ = afterAvatar & ~2;
                if (vipInfoBuilder_ == null) {
                    vipInfo_ = null;
                } else {
                    vipInfo_ = null;
                    vipInfoBuilder_ = null;
                }
                uid_ = 0L;
                charmLevelPic_ = "";
                int afterCharmLevelPic = bitField0_ = afterNick & ~4;
                experLevelPic_ = "";
                int afterExperLevelPic = bitField0_ = afterCharmLevelPic & ~8;
                carMp4Url_ = "";
                int afterCarMp4Url = bitField0_ = afterExperLevelPic & ~0x10;
                carUrl_ = "";
                bitField0_ = afterCarMp4Url & ~0x20;
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
                if (medalListBuilder_ == null) {
                    medalList_ = Collections.emptyList();
                    bitField0_ &= ~0x40;
                } else {
                    medalListBuilder_.clear();
                }
                chatBubbleUrl_ = "";
                memberLevelPic_ = "";
                hideLevelSwitch_ = 0L;
                charmLevelHidePic_ = "";
                experLevelHidePic_ = "";
                svipLevel_ = 0L;
                svipIcon_ = "";
                cpFlag_ = false;
                relationType_ = 0L;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            /**
             * Parses a complete userInfo first and then merges it. The builder therefore changes
             * only after parsing ends, either with the whole message or with the partial one
             * attached to the error.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                userInfo unfinished = null;
                userInfo parsed;
                try {
                    try {
                        parsed = (userInfo) userInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (userInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Keep whatever was parsed before the failure.
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw e;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet fields) {
                return super.mergeUnknownFields(fields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet fields) {
                return super.setUnknownFields(fields);
            }

            public medalInfo.Builder addMedalListBuilder(int index) {
                // Inserts an empty medalInfo at index and returns its builder, moving the list
                // into a field builder for good.
                return (medalInfo.Builder) getMedalListFieldBuilder().addBuilder(index, medalInfo.getDefaultInstance());
            }

            /**
             * build() on the argument always succeeds, because VipInfo has no required fields; the
             * built copy is stored, so later edits to the argument do not show here.
             */
            public Builder setVipInfo(VipInfo.Builder builder) {
                SingleFieldBuilderV3<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder_ = this.vipInfoBuilder_;
                if (vipInfoBuilder_ == null) {
                    vipInfo_ = builder.build();
                    onChanged();
                } else {
                    vipInfoBuilder_.setMessage(builder.build());
                }
                return this;
            }

            /**
             * Inserts at index and shifts later medals right; an index above the count throws
             * IndexOutOfBoundsException.
             */
            public Builder addMedalList(int index, medalInfo info) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
                if (medalListBuilder_ == null) {
                    Objects.requireNonNull(info);
                    ensureMedalListIsMutable();
                    medalList_.add(index, info);
                    onChanged();
                } else {
                    medalListBuilder_.addMessage(index, info);
                }
                return this;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof userInfo) {
                    return mergeFrom((userInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Stores a built copy of the argument at index, so later edits to that builder do not
             * reach this list.
             */
            public Builder setMedalList(int index, medalInfo.Builder builder) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
                if (medalListBuilder_ == null) {
                    ensureMedalListIsMutable();
                    medalList_.set(index, builder.build());
                    onChanged();
                } else {
                    medalListBuilder_.setMessage(index, builder.build());
                }
                return this;
            }

            /**
             * Optional strings are copied when the other has them present, VipInfo is merged
             * recursively, and scalars and plain strings only when non-default; medals are
             * appended. Merging a user with nick 'b' and uid 0 into one with nick 'a' and uid 9
             * gives nick 'b' and uid 9.
             */
            public Builder mergeFrom(userInfo info) {
                if (info == userInfo.getDefaultInstance()) {
                    return this;
                }
                if (info.hasAvatar()) {
                    bitField0_ |= 1;
                    avatar_ = info.avatar_;
                    onChanged();
                }
                if (info.hasNick()) {
                    bitField0_ |= 2;
                    nick_ = info.nick_;
                    onChanged();
                }
                if (info.hasVipInfo()) {
                    mergeVipInfo(info.getVipInfo());
                }
                if (info.getUid() != 0L) {
                    setUid(info.getUid());
                }
                if (info.hasCharmLevelPic()) {
                    bitField0_ |= 4;
                    charmLevelPic_ = info.charmLevelPic_;
                    onChanged();
                }
                if (info.hasExperLevelPic()) {
                    bitField0_ |= 8;
                    experLevelPic_ = info.experLevelPic_;
                    onChanged();
                }
                if (info.hasCarMp4Url()) {
                    bitField0_ |= 0x10;
                    carMp4Url_ = info.carMp4Url_;
                    onChanged();
                }
                if (info.hasCarUrl()) {
                    bitField0_ |= 0x20;
                    carUrl_ = info.carUrl_;
                    onChanged();
                }
                // Plain-list path: an empty list here simply takes the other's unmodifiable list
                // and clears bit 64 to mark it shared. Otherwise the list is made private and the
                // other medals are appended after the existing ones.
                if (medalListBuilder_ == null) {
                    if (!info.medalList_.isEmpty()) {
                        if (medalList_.isEmpty()) {
                            medalList_ = info.medalList_;
                            bitField0_ &= ~0x40;
                        } else {
                            ensureMedalListIsMutable();
                            medalList_.addAll(info.medalList_);
                        }
                        onChanged();
                    }
                } else if (!info.medalList_.isEmpty()) {
                    if (medalListBuilder_.isEmpty()) {
                        medalListBuilder_.dispose();
                        medalListBuilder_ = null;
                        medalList_ = info.medalList_;
                        bitField0_ &= ~0x40;
                        medalListBuilder_ = userInfo.access$6600() ? getMedalListFieldBuilder() : null;
                    } else {
                        medalListBuilder_.addAllMessages(info.medalList_);
                    }
                }
                // Fields 10 to 18 follow proto3 merge rules through their setters: empty, zero or
                // false values in the other message never overwrite.
                if (!info.getChatBubbleUrl().isEmpty()) {
                    setChatBubbleUrl(info.getChatBubbleUrl());
                }
                if (!info.getMemberLevelPic().isEmpty()) {
                    setMemberLevelPic(info.getMemberLevelPic());
                }
                if (info.getHideLevelSwitch() != 0L) {
                    setHideLevelSwitch(info.getHideLevelSwitch());
                }
                if (!info.getCharmLevelHidePic().isEmpty()) {
                    setCharmLevelHidePic(info.getCharmLevelHidePic());
                }
                if (!info.getExperLevelHidePic().isEmpty()) {
                    setExperLevelHidePic(info.getExperLevelHidePic());
                }
                if (info.getSvipLevel() != 0L) {
                    setSvipLevel(info.getSvipLevel());
                }
                if (!info.getSvipIcon().isEmpty()) {
                    setSvipIcon(info.getSvipIcon());
                }
                if (info.getCpFlag()) {
                    setCpFlag(info.getCpFlag());
                }
                if (info.getRelationType() != 0L) {
                    setRelationType(info.getRelationType());
                }
                // Unknown fields from both sides are combined; the trailing onChanged runs even
                // when nothing above changed.
                mergeUnknownFields(info.unknownFields);
                onChanged();
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Appends a built copy of the argument, so later edits to that builder do not reach
             * this list.
             */
            public Builder addMedalList(medalInfo.Builder builder) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
                if (medalListBuilder_ == null) {
                    ensureMedalListIsMutable();
                    medalList_.add(builder.build());
                    onChanged();
                } else {
                    medalListBuilder_.addMessage(builder.build());
                }
                return this;
            }

            public Builder addMedalList(int index, medalInfo.Builder builder) {
                RepeatedFieldBuilderV3<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
                if (medalListBuilder_ == null) {
                    ensureMedalListIsMutable();
                    medalList_.add(index, builder.build());
                    onChanged();
                } else {
                    medalListBuilder_.addMessage(index, builder.build());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }

    /**
     * Read view shared by userInfo and its Builder. GiftReciveInfoObj's sendUser and targetUsers
     * accessors return it, so callers can read either form.
     */
    public interface userInfoOrBuilder extends MessageOrBuilder {
        String getChatBubbleUrl();

        ByteString getChatBubbleUrlBytes();

        String getMemberLevelPic();

        ByteString getMemberLevelPicBytes();

        long getHideLevelSwitch();

        String getCharmLevelHidePic();

        ByteString getCharmLevelHidePicBytes();

        String getExperLevelHidePic();

        ByteString getExperLevelHidePicBytes();

        long getSvipLevel();

        String getSvipIcon();

        ByteString getSvipIconBytes();

        boolean getCpFlag();

        long getRelationType();

        List<String> findInitializationErrors();

        @Override
        Map<Descriptors.FieldDescriptor, Object> getAllFields();

        String getAvatar();

        ByteString getAvatarBytes();

        String getCarMp4Url();

        ByteString getCarMp4UrlBytes();

        String getCarUrl();

        ByteString getCarUrlBytes();

        String getCharmLevelPic();

        ByteString getCharmLevelPicBytes();

        @Override
        Message getDefaultInstanceForType();

        @Override
        Descriptors.Descriptor getDescriptorForType();

        String getExperLevelPic();

        ByteString getExperLevelPicBytes();

        @Override
        Object getField(Descriptors.FieldDescriptor field);

        String getInitializationErrorString();

        medalInfo getMedalList(int index);

        int getMedalListCount();

        List<medalInfo> getMedalListList();

        medalInfoOrBuilder getMedalListOrBuilder(int index);

        List<? extends medalInfoOrBuilder> getMedalListOrBuilderList();

        String getNick();

        ByteString getNickBytes();

        Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

        Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

        int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

        long getUid();

        @Override
        UnknownFieldSet getUnknownFields();

        VipInfo getVipInfo();

        VipInfoOrBuilder getVipInfoOrBuilder();

        boolean hasAvatar();

        boolean hasCarMp4Url();

        boolean hasCarUrl();

        boolean hasCharmLevelPic();

        boolean hasExperLevelPic();

        @Override
        boolean hasField(Descriptors.FieldDescriptor field);

        boolean hasNick();

        boolean hasOneof(Descriptors.OneofDescriptor oneof);

        boolean hasVipInfo();

        @Override
        boolean isInitialized();
    }

    /**
     * Protobuf type {@code com.minolin.core.gift.giftInfo}
     */
    public static final class giftInfo extends com.google.protobuf.GeneratedMessageV3
            implements giftInfoOrBuilder {
        /**
         * Field-number constants. Each wire tag is number << 3 | wire type, so GIFTURL 2 as a
         * length-delimited string gives tag 18, and GIFTTYPE 12 as a varint gives 96.
         */
        public static final int GIFTID_FIELD_NUMBER = 1;
        public static final int GIFTTYPE_FIELD_NUMBER = 12;
        public static final int GIFTURL_FIELD_NUMBER = 2;
        public static final int GOLDPRICE_FIELD_NUMBER = 9;
        public static final int HASMP4PIC_FIELD_NUMBER = 3;
        public static final int HASVGGPIC_FIELD_NUMBER = 5;
        public static final int IMAGEKEY_FIELD_NUMBER = 6;
        public static final int ISDOUBLEHIT_FIELD_NUMBER = 11;
        public static final int MP4URL_FIELD_NUMBER = 4;
        public static final int PICURL_FIELD_NUMBER = 8;
        public static final int TEXTKEY_FIELD_NUMBER = 7;
        public static final int VGGURL_FIELD_NUMBER = 10;
        private static final long serialVersionUID = 0L;
        private static final giftInfo DEFAULT_INSTANCE = new giftInfo();
        private static final Parser<giftInfo>
                PARSER = new AbstractParser<giftInfo>() {
            @Override
            public giftInfo parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new giftInfo(input, extensionRegistry);
            }
        };
        /**
         * Cached result of isInitialized: -1 means not yet computed, 1 means computed as true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * giftUrl_, mp4Url_, picUrl_ and vggUrl_ are the optional strings, with presence bits 1,
         * 2, 4 and 8 of bitField0_. Each holds a String or a UTF-8 ByteString.
         */
        private volatile Object giftUrl_;
        private volatile Object mp4Url_;
        /**
         * Repeated strings held in a LazyStringList, which keeps each element as a String or a
         * ByteString. After parsing or building it is either the shared EMPTY list or an
         * unmodifiable view.
         */
        private LazyStringList imageKey_;
        private LazyStringList textKey_;
        private volatile Object picUrl_;
        private volatile Object vggUrl_;
        /**
         * giftType, goldPrice, giftId and the three booleans have no presence; zero or false means
         * not sent.
         */
        private long giftType_;
        private boolean isDoubleHit_;
        private int bitField0_;
        private long goldPrice_;
        private boolean hasVggPic_;
        private boolean hasMp4Pic_;
        private long giftId_;

        static boolean access$2600() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * Each of these six helpers throws IllegalArgumentException for bytes that are not valid
         * UTF-8. The Builder's byte setters and the byte adders for imageKey and textKey call them
         * before changing any state.
         */
        static void access$4300(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$4400(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$4500(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$4600(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$4700(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        static void access$4800(ByteString bytes) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        public static giftInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor
                getDescriptor() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static giftInfo parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static giftInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Parser<giftInfo> parser() {
            return PARSER;
        }

        /**
         * giftId, goldPrice, giftType and the three booleans compare by value. The four optional
         * strings compare presence first, imageKey and textKey compare as ordered lists, and
         * unknown fields are compared last.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof giftInfo)) {
                return super.equals(obj);
            }
            giftInfo other = (giftInfo) obj;
            if (getGiftId() != other.getGiftId()) {
                return false;
            }
            if (hasGiftUrl() != other.hasGiftUrl()) {
                return false;
            }
            if (hasGiftUrl() && !getGiftUrl().equals(other.getGiftUrl())) {
                return false;
            }
            if (getHasMp4Pic() != other.getHasMp4Pic()) {
                return false;
            }
            if (hasMp4Url() != other.hasMp4Url()) {
                return false;
            }
            if (hasMp4Url() && !getMp4Url().equals(other.getMp4Url())) {
                return false;
            }
            if (getHasVggPic() != other.getHasVggPic()) {
                return false;
            }
            if (!getImageKeyList().equals(other.getImageKeyList())) {
                return false;
            }
            if (!getTextKeyList().equals(other.getTextKeyList())) {
                return false;
            }
            if (hasPicUrl() != other.hasPicUrl()) {
                return false;
            }
            if (hasPicUrl() && !getPicUrl().equals(other.getPicUrl())) {
                return false;
            }
            if (getGoldPrice() != other.getGoldPrice()) {
                return false;
            }
            if (hasVggUrl() != other.hasVggUrl()) {
                return false;
            }
            if (hasVggUrl() && !getVggUrl().equals(other.getVggUrl())) {
                return false;
            }
            if (getIsDoubleHit() != other.getIsDoubleHit()) {
                return false;
            }
            if (getGiftType() != other.getGiftType()) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public long getGiftId() {
            return giftId_;
        }

        @Override
        public long getGiftType() {
            return giftType_;
        }

        private giftInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Both lists start as LazyStringArrayList.EMPTY, a shared immutable instance. A parse
         * replaces it before adding, and the builder copies it before writing.
         */
        private giftInfo() {
            giftUrl_ = "";
            mp4Url_ = "";
            imageKey_ = LazyStringArrayList.EMPTY;
            textKey_ = LazyStringArrayList.EMPTY;
            picUrl_ = "";
            vggUrl_ = "";
        }

        @Override
        protected Object newInstance(
                GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new giftInfo();
        }

        @Override
        public final UnknownFieldSet
                getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Tags are number << 3 | wire type: 8, 24, 40, 72, 88 and 96 are varints for fields 1, 3,
         * 5, 9, 11 and 12, and the rest are length-delimited strings. Each imageKey or textKey
         * element arrives under its own tag 50 or 58 and is appended in order; scalars and
         * optional strings keep the last value read.
         */
        private giftInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            giftId_ = input.readInt64();
                            break;
                        }
                        // Field 2, wire type 2: 2 << 3 | 2 = 18. Bit 1 is set even for an empty
                        // string, so a sender's explicit empty giftUrl survives a round trip.
                        case 18: {
                            String s = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            giftUrl_ = s;
                            break;
                        }
                        // Field 3 as a varint; readBool treats any nonzero varint as true.
                        case 24: {
                            hasMp4Pic_ = input.readBool();
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            mp4Url_ = s;
                            break;
                        }
                        case 40: {
                            hasVggPic_ = input.readBool();
                            break;
                        }
                        case 50: {
                            String s = input.readStringRequireUtf8();
                            // mutable_bitField0_ is separate from bitField0_ and its bits mean something else
                            // here: 0x4 and 0x8 mark that this parse replaced imageKey_ or textKey_ with a new
                            // LazyStringArrayList. In bitField0_ the same bits mark picUrl and vggUrl presence. Do not merge the
                            // two masks.
                            if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                                imageKey_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            imageKey_.add(s);
                            break;
                        }
                        case 58: {
                            String s = input.readStringRequireUtf8();
                            if (!((mutable_bitField0_ & 0x00000008) != 0)) {
                                textKey_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            textKey_.add(s);
                            break;
                        }
                        case 66: {
                            String s = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            picUrl_ = s;
                            break;
                        }
                        // Field 9, a varint int64; a negative price arrives as a ten-byte varint.
                        case 72: {
                            goldPrice_ = input.readInt64();
                            break;
                        }
                        case 82: {
                            String s = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            vggUrl_ = s;
                            break;
                        }
                        case 88: {
                            isDoubleHit_ = input.readBool();
                            break;
                        }
                        case 96: {
                            giftType_ = input.readInt64();
                            break;
                        }
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Freeze the repeated lists that were filled while parsing
                if (((mutable_bitField0_ & 0x00000004) != 0)) {
                    imageKey_ = imageKey_.getUnmodifiableView();
                }
                if (((mutable_bitField0_ & 0x00000008) != 0)) {
                    textKey_ = textKey_.getUnmodifiableView();
                }
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(giftInfo.class, Builder.class);
        }
        /**
         * @return Whether the giftUrl field is set.
         */
        @Override
        public boolean hasGiftUrl() {
            // Bit 1 is set by parsing field 2 or by a builder whose bit 1 was set.
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * @return The giftUrl.
         */
        @Override
        public String getGiftUrl() {
            // Parsing stores a String; a ByteString arrives through the Builder's setGiftUrlBytes
            // or after getGiftUrlBytes. The same holds for mp4Url, picUrl and vggUrl below.
            Object ref = giftUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                giftUrl_ = s;
                return s;
            }
        }
        /**
         * @return The bytes for giftUrl.
         */
        @Override
        public ByteString
                getGiftUrlBytes() {
            // Encodes once and keeps the bytes, so writeTo can reuse them.
            Object ref = giftUrl_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                giftUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * @return The hasMp4Pic.
         */
        @Override
        public boolean getHasMp4Pic() {
            return hasMp4Pic_;
        }
        /**
         * @return Whether the mp4Url field is set.
         */
        @Override
        public boolean hasMp4Url() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * @return The mp4Url.
         */
        @Override
        public String getMp4Url() {
            Object ref = mp4Url_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                mp4Url_ = s;
                return s;
            }
        }
        /**
         * @return The bytes for mp4Url.
         */
        @Override
        public ByteString
                getMp4UrlBytes() {
            Object ref = mp4Url_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                mp4Url_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * @return The hasVggPic.
         */
        @Override
        public boolean getHasVggPic() {
            return hasVggPic_;
        }
        /**
         * @return A list containing the imageKey.
         */
        @Override
        public ProtocolStringList
                getImageKeyList() {
            // Returns the stored list itself. It is unmodifiable or EMPTY after parsing or
            // building, so callers cannot change the message through it.
            return imageKey_;
        }
        /**
         * @return The count of imageKey.
         */
        @Override
        public int getImageKeyCount() {
            return imageKey_.size();
        }
        /**
         * @param index The index of the element to return.
         * @return The imageKey at the given index.
         */
        @Override
        public String getImageKey(int index) {
            return imageKey_.get(index);
        }
        /**
         * @param index The index of the value to return.
         * @return The bytes of the imageKey at the given index.
         */
        @Override
        public ByteString
                getImageKeyBytes(int index) {
            // Returns the element as UTF-8 bytes; the LazyStringList converts and keeps whichever
            // form is asked for.
            return imageKey_.getByteString(index);
        }
        /**
         * @return A list containing the textKey.
         */
        @Override
        public ProtocolStringList
                getTextKeyList() {
            return textKey_;
        }
        /**
         * @return The count of textKey.
         */
        @Override
        public int getTextKeyCount() {
            return textKey_.size();
        }
        /**
         * @param index The index of the element to return.
         * @return The textKey at the given index.
         */
        @Override
        public String getTextKey(int index) {
            return textKey_.get(index);
        }
        /**
         * @param index The index of the value to return.
         * @return The bytes of the textKey at the given index.
         */
        @Override
        public ByteString
                getTextKeyBytes(int index) {
            return textKey_.getByteString(index);
        }
        /**
         * @return Whether the picUrl field is set.
         */
        @Override
        public boolean hasPicUrl() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * @return The picUrl.
         */
        @Override
        public String getPicUrl() {
            Object ref = picUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                picUrl_ = s;
                return s;
            }
        }
        /**
         * @return The bytes for picUrl.
         */
        @Override
        public ByteString
                getPicUrlBytes() {
            Object ref = picUrl_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                picUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * @return The goldPrice.
         */
        @Override
        public long getGoldPrice() {
            return goldPrice_;
        }
        /**
         * @return Whether the vggUrl field is set.
         */
        @Override
        public boolean hasVggUrl() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * @return The vggUrl.
         */
        @Override
        public String getVggUrl() {
            Object ref = vggUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                vggUrl_ = s;
                return s;
            }
        }
        /**
         * @return The bytes for vggUrl.
         */
        @Override
        public ByteString
                getVggUrlBytes() {
            Object ref = vggUrl_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                vggUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * @return The isDoubleHit.
         */
        @Override
        public boolean getIsDoubleHit() {
            return isDoubleHit_;
        }
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // No field is required; the first call stores 1 and later calls return true from the
            // cache.
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                                                throws IOException {
            // Fields are written in number order. Scalars and booleans are skipped at their
            // defaults, and optional strings are written whenever their bit is set.
            if (giftId_ != 0L) {
                output.writeInt64(1, giftId_);
            }
            if (((bitField0_ & 0x00000001) != 0)) {
                GeneratedMessageV3.writeString(output, 2, giftUrl_);
            }
            if (hasMp4Pic_ != false) {
                output.writeBool(3, hasMp4Pic_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                GeneratedMessageV3.writeString(output, 4, mp4Url_);
            }
            if (hasVggPic_ != false) {
                output.writeBool(5, hasVggPic_);
            }
            // Each element is its own field-6 entry; getRaw passes the stored String or ByteString
            // on without converting it.
            for (int i = 0; i < imageKey_.size(); i++) {
                GeneratedMessageV3.writeString(output, 6, imageKey_.getRaw(i));
            }
            for (int i = 0; i < textKey_.size(); i++) {
                GeneratedMessageV3.writeString(output, 7, textKey_.getRaw(i));
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                GeneratedMessageV3.writeString(output, 8, picUrl_);
            }
            if (goldPrice_ != 0L) {
                output.writeInt64(9, goldPrice_);
            }
            if (((bitField0_ & 0x00000008) != 0)) {
                GeneratedMessageV3.writeString(output, 10, vggUrl_);
            }
            if (isDoubleHit_ != false) {
                output.writeBool(11, isDoubleHit_);
            }
            if (giftType_ != 0L) {
                output.writeInt64(12, giftType_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1 and is filled on the first call. It must agree with
            // writeTo, because an enclosing GiftReciveInfoObj writes this value as the length
            // prefix of field 5.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (giftId_ != 0L) {
                size += CodedOutputStream
                    .computeInt64Size(1, giftId_);
            }
            if (((bitField0_ & 0x00000001) != 0)) {
                size += GeneratedMessageV3.computeStringSize(2, giftUrl_);
            }
            if (hasMp4Pic_ != false) {
                size += CodedOutputStream
                    .computeBoolSize(3, hasMp4Pic_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                size += GeneratedMessageV3.computeStringSize(4, mp4Url_);
            }
            if (hasVggPic_ != false) {
                size += CodedOutputStream
                    .computeBoolSize(5, hasVggPic_);
            }
            {
                // Tags 50 and 58 fit in one byte, hence 1 * count. Two image keys 'a' and 'bc'
                // cost (1 + 1) + (1 + 2) for lengths and data plus 2 tag bytes, 7 in all.
                int dataSize = 0;
                for (int i = 0; i < imageKey_.size(); i++) {
                    dataSize += computeStringSizeNoTag(imageKey_.getRaw(i));
                }
                size += dataSize;
                size += 1 * getImageKeyList().size();
            }
            {
                int dataSize = 0;
                for (int i = 0; i < textKey_.size(); i++) {
                    dataSize += computeStringSizeNoTag(textKey_.getRaw(i));
                }
                size += dataSize;
                size += 1 * getTextKeyList().size();
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                size += GeneratedMessageV3.computeStringSize(8, picUrl_);
            }
            if (goldPrice_ != 0L) {
                size += CodedOutputStream
                    .computeInt64Size(9, goldPrice_);
            }
            if (((bitField0_ & 0x00000008) != 0)) {
                size += GeneratedMessageV3.computeStringSize(10, vggUrl_);
            }
            if (isDoubleHit_ != false) {
                size += CodedOutputStream
                    .computeBoolSize(11, isDoubleHit_);
            }
            if (giftType_ != 0L) {
                size += CodedOutputStream
                    .computeInt64Size(12, giftType_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts from 41 and folds in the descriptor. Scalars and booleans always contribute,
            // optional strings only when present, and lists only when non-empty. Each step applies
            // hash = 53 * (37 * hash + fieldNumber) + valueHash, and the hash closes with the
            // unknown fields.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + 1;
            hash = (53 * hash) + Internal.hashLong(
                    getGiftId());
            if (hasGiftUrl()) {
                hash = (37 * hash) + 2;
                hash = (53 * hash) + getGiftUrl().hashCode();
            }
            hash = (37 * hash) + 3;
            hash = (53 * hash) + Internal.hashBoolean(
                    getHasMp4Pic());
            if (hasMp4Url()) {
                hash = (37 * hash) + 4;
                hash = (53 * hash) + getMp4Url().hashCode();
            }
            hash = (37 * hash) + 5;
            hash = (53 * hash) + Internal.hashBoolean(
                    getHasVggPic());
            if (getImageKeyCount() > 0) {
                hash = (37 * hash) + 6;
                hash = (53 * hash) + getImageKeyList().hashCode();
            }
            if (getTextKeyCount() > 0) {
                hash = (37 * hash) + 7;
                hash = (53 * hash) + getTextKeyList().hashCode();
            }
            if (hasPicUrl()) {
                hash = (37 * hash) + 8;
                hash = (53 * hash) + getPicUrl().hashCode();
            }
            hash = (37 * hash) + 9;
            hash = (53 * hash) + Internal.hashLong(
                    getGoldPrice());
            if (hasVggUrl()) {
                hash = (37 * hash) + 10;
                hash = (53 * hash) + getVggUrl().hashCode();
            }
            hash = (37 * hash) + 11;
            hash = (53 * hash) + Internal.hashBoolean(
                    getIsDoubleHit());
            hash = (37 * hash) + 12;
            hash = (53 * hash) + Internal.hashLong(
                    getGiftType());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static giftInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static giftInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static giftInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static giftInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static giftInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static giftInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static giftInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static giftInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static giftInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static giftInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(giftInfo prototype) {
            // Copies the prototype's present and non-default values into a fresh builder; its
            // lists are shared rather than copied, as mergeFrom does.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // The default instance has nothing to merge, so it gets a plain new Builder.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public Parser<giftInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public giftInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Builder bits differ from the message's: 1 giftUrl, 2 mp4Url, 4 imageKey owned, 8 textKey
         * owned, 16 picUrl, 32 vggUrl. buildPartial maps 16 and 32 down to the message's 4 and 8.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements giftInfoOrBuilder {
            private int bitField0_;
            private long giftId_;
            private long goldPrice_;
            private Object giftUrl_;
            private boolean hasMp4Pic_;
            private boolean hasVggPic_;
            private boolean isDoubleHit_;
            private LazyStringList imageKey_;
            private LazyStringList textKey_;
            private long giftType_;
            private Object mp4Url_;
            private Object picUrl_;
            private Object vggUrl_;

            public static final Descriptors.Descriptor getDescriptor() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_descriptor;
            }

            /**
             * Both constructors set the same defaults. The lists start as the shared EMPTY with
             * ownership bits clear, so the first add copies into a new list.
             */
            private Builder() {
                this.giftUrl_ = "";
                this.mp4Url_ = "";
                this.imageKey_ = LazyStringArrayList.EMPTY;
                this.textKey_ = LazyStringArrayList.EMPTY;
                this.picUrl_ = "";
                this.vggUrl_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.giftUrl_ = "";
                this.mp4Url_ = "";
                this.imageKey_ = LazyStringArrayList.EMPTY;
                this.textKey_ = LazyStringArrayList.EMPTY;
                this.picUrl_ = "";
                this.vggUrl_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                giftInfo.access$2600();
            }

            @Override
            public Builder clear() {
                // -2, -3, -5, -9, -17 and -33 are ~1, ~2, ~4, ~8, ~16 and ~32, clearing every bit
                // in the builder's layout. The lists return to EMPTY with ownership dropped.
                super.clear();
                this.giftId_ = 0;
                this.giftUrl_ = "";
                this.bitField0_ &= -2;
                this.hasMp4Pic_ = false;
                this.mp4Url_ = "";
                this.bitField0_ &= -3;
                this.hasVggPic_ = false;
                this.imageKey_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -5;
                this.textKey_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -9;
                this.picUrl_ = "";
                this.bitField0_ &= -17;
                this.goldPrice_ = 0;
                this.vggUrl_ = "";
                this.bitField0_ &= -33;
                this.isDoubleHit_ = false;
                this.giftType_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_descriptor;
            }

            @Override
            public giftInfo getDefaultInstanceForType() {
                return giftInfo.getDefaultInstance();
            }

            @Override
            public giftInfo build() {
                // isInitialized is always true for giftInfo, so this returns what buildPartial
                // returns.
                giftInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public giftInfo buildPartial() {
                giftInfo giftinfo = new giftInfo(this);
                // i is a snapshot of the bits taken before the list steps clear bits 4 and 8; only
                // bits 1, 2, 16 and 32 are read from it.
                int i = this.bitField0_;
                giftinfo.giftId_ = this.giftId_;
                // The message keeps presence bits only for the four string fields, so builder bits 0x10/0x20 become 4/8
                int i2 = 0;
                if ((i & 1) != 0) {
                    i2 = 0 | 1;
                }
                giftinfo.giftUrl_ = this.giftUrl_;
                giftinfo.hasMp4Pic_ = this.hasMp4Pic_;
                if ((i & 2) != 0) {
                    i2 |= 2;
                }
                giftinfo.mp4Url_ = this.mp4Url_;
                giftinfo.hasVggPic_ = this.hasVggPic_;
                // The list is handed to the message as it stands and bit 4 is cleared, so this
                // builder no longer owns it. The next edit goes through ensureImageKeyIsMutable
                // and writes to a new LazyStringArrayList instead of the list the built message now holds.
                if ((this.bitField0_ & 4) != 0) {
                    this.imageKey_ = this.imageKey_.getUnmodifiableView();
                    this.bitField0_ &= -5;
                }
                giftinfo.imageKey_ = this.imageKey_;
                if ((this.bitField0_ & 8) != 0) {
                    this.textKey_ = this.textKey_.getUnmodifiableView();
                    this.bitField0_ &= -9;
                }
                giftinfo.textKey_ = this.textKey_;
                if ((i & 16) != 0) {
                    i2 |= 4;
                }
                giftinfo.picUrl_ = this.picUrl_;
                giftinfo.goldPrice_ = this.goldPrice_;
                if ((i & 32) != 0) {
                    i2 |= 8;
                }
                giftinfo.vggUrl_ = this.vggUrl_;
                giftinfo.isDoubleHit_ = this.isDoubleHit_;
                giftinfo.giftType_ = this.giftType_;
                giftinfo.bitField0_ = i2;
                onBuilt();
                return giftinfo;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder mergeFrom(Message other) {
                // The same type takes the typed merge; any other Message is merged through
                // reflection, which throws IllegalArgumentException for a different descriptor.
                if (other instanceof giftInfo) {
                    return mergeFrom((giftInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Worked case: the builder lists are empty and the other has imageKey [a, b]. The
             * builder takes the other's unmodifiable list and clears bit 4, so a later addImageKey
             * first copies [a, b] into a new list. If the builder already held [x], the result is
             * [x, a, b].
             */
            public Builder mergeFrom(giftInfo giftinfo) {
                if (giftinfo == giftInfo.getDefaultInstance()) {
                    return this;
                }
                // Scalars merge only when nonzero, so the other's 0 never clears a value here.
                if (giftinfo.getGiftId() != 0) {
                    setGiftId(giftinfo.getGiftId());
                }
                if (giftinfo.hasGiftUrl()) {
                    this.bitField0_ |= 1;
                    this.giftUrl_ = giftinfo.giftUrl_;
                    onChanged();
                }
                // Booleans merge only when true, so a false in the other message never turns a
                // true off.
                if (giftinfo.getHasMp4Pic()) {
                    setHasMp4Pic(giftinfo.getHasMp4Pic());
                }
                if (giftinfo.hasMp4Url()) {
                    this.bitField0_ |= 2;
                    this.mp4Url_ = giftinfo.mp4Url_;
                    onChanged();
                }
                if (giftinfo.getHasVggPic()) {
                    setHasVggPic(giftinfo.getHasVggPic());
                }
                if (!giftinfo.imageKey_.isEmpty()) {
                    if (this.imageKey_.isEmpty()) {
                        this.imageKey_ = giftinfo.imageKey_;
                        this.bitField0_ &= -5;
                    } else {
                        ensureImageKeyIsMutable();
                        this.imageKey_.addAll(giftinfo.imageKey_);
                    }
                    onChanged();
                }
                if (!giftinfo.textKey_.isEmpty()) {
                    if (this.textKey_.isEmpty()) {
                        this.textKey_ = giftinfo.textKey_;
                        this.bitField0_ &= -9;
                    } else {
                        ensureTextKeyIsMutable();
                        this.textKey_.addAll(giftinfo.textKey_);
                    }
                    onChanged();
                }
                // Message bit 4 maps back to builder bit 16 for picUrl, and message bit 8 to
                // builder bit 32 for vggUrl below.
                if (giftinfo.hasPicUrl()) {
                    this.bitField0_ |= 16;
                    this.picUrl_ = giftinfo.picUrl_;
                    onChanged();
                }
                if (giftinfo.getGoldPrice() != 0) {
                    setGoldPrice(giftinfo.getGoldPrice());
                }
                if (giftinfo.hasVggUrl()) {
                    this.bitField0_ |= 32;
                    this.vggUrl_ = giftinfo.vggUrl_;
                    onChanged();
                }
                if (giftinfo.getIsDoubleHit()) {
                    setIsDoubleHit(giftinfo.getIsDoubleHit());
                }
                if (giftinfo.getGiftType() != 0) {
                    setGiftType(giftinfo.getGiftType());
                }
                // Unknown fields from both sides are combined; onChanged runs once more at the
                // end, even if nothing above changed.
                mergeUnknownFields(giftinfo.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // On success only the parsed message is merged. On failure only the unfinished one
                // from the error is merged, then the exception is rethrown.
                giftInfo giftinfo = null;
                giftInfo parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = giftInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        giftinfo = (giftInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Keep whatever was parsed before the failure
                    if (giftinfo != null) {
                        mergeFrom(giftinfo);
                    }
                    throw th;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            private void ensureImageKeyIsMutable() {
                // Bit 4 means this builder owns imageKey_ and may write to it. Without the bit,
                // the list may be the starting value or one shared with a built or merged message.
                // In that case it is first replaced by a new LazyStringArrayList made from the current contents.
                if ((this.bitField0_ & 4) == 0) {
                    this.imageKey_ = new LazyStringArrayList(this.imageKey_);
                    this.bitField0_ |= 4;
                }
            }

            @Override
            public ProtocolStringList getImageKeyList() {
                // Returns a read-only view of the current list, not a copy. It follows later edits
                // only until the builder swaps in a new list.
                return this.imageKey_.getUnmodifiableView();
            }

            @Override
            public int getImageKeyCount() {
                return this.imageKey_.size();
            }

            @Override
            public String getImageKey(int i) {
                return this.imageKey_.get(i);
            }

            @Override
            public ByteString getImageKeyBytes(int i) {
                return this.imageKey_.getByteString(i);
            }

            /**
             * Null throws NullPointerException before the list is copied. An index outside the
             * list throws IndexOutOfBoundsException after the copy.
             */
            public Builder setImageKey(int i, String value) {
                if (value != null) {
                    ensureImageKeyIsMutable();
                    this.imageKey_.set(i, value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addImageKey(String value) {
                if (value != null) {
                    ensureImageKeyIsMutable();
                    this.imageKey_.add(value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Makes the list private, then appends every element of the iterable through the
             * library's addAll helper.
             */
            public Builder addAllImageKey(Iterable<String> iterable) {
                ensureImageKeyIsMutable();
                AbstractMessageLite.Builder.addAll(iterable, this.imageKey_);
                onChanged();
                return this;
            }

            public Builder clearImageKey() {
                // Returns to the shared EMPTY list and drops ownership, so the next add starts a
                // fresh list instead of writing to EMPTY.
                this.imageKey_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -5;
                onChanged();
                return this;
            }

            /**
             * The element is stored as bytes after the UTF-8 check; getImageKey decodes it when
             * asked.
             */
            public Builder addImageKeyBytes(ByteString byteString) {
                if (byteString != null) {
                    giftInfo.access$4500(byteString);
                    ensureImageKeyIsMutable();
                    this.imageKey_.add(byteString);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Same copy-on-write scheme as ensureImageKeyIsMutable, on bit 8 for textKey.
             */
            private void ensureTextKeyIsMutable() {
                if ((this.bitField0_ & 8) == 0) {
                    this.textKey_ = new LazyStringArrayList(this.textKey_);
                    this.bitField0_ |= 8;
                }
            }

            @Override
            public ProtocolStringList getTextKeyList() {
                return this.textKey_.getUnmodifiableView();
            }

            @Override
            public int getTextKeyCount() {
                return this.textKey_.size();
            }

            @Override
            public String getTextKey(int i) {
                return this.textKey_.get(i);
            }

            @Override
            public ByteString getTextKeyBytes(int i) {
                return this.textKey_.getByteString(i);
            }

            public Builder setTextKey(int i, String value) {
                if (value != null) {
                    ensureTextKeyIsMutable();
                    this.textKey_.set(i, value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addTextKey(String value) {
                if (value != null) {
                    ensureTextKeyIsMutable();
                    this.textKey_.add(value);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addAllTextKey(Iterable<String> iterable) {
                ensureTextKeyIsMutable();
                AbstractMessageLite.Builder.addAll(iterable, this.textKey_);
                onChanged();
                return this;
            }

            public Builder clearTextKey() {
                // Same as clearImageKey, on bit 8 for textKey.
                this.textKey_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -9;
                onChanged();
                return this;
            }

            public Builder addTextKeyBytes(ByteString byteString) {
                if (byteString != null) {
                    giftInfo.access$4600(byteString);
                    ensureTextKeyIsMutable();
                    this.textKey_.add(byteString);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public long getGiftId() {
                return this.giftId_;
            }

            /**
             * Any long is accepted; 0 equals clearGiftId, because giftId is written only when
             * nonzero.
             */
            public Builder setGiftId(long giftId) {
                this.giftId_ = giftId;
                onChanged();
                return this;
            }

            public Builder clearGiftId() {
                this.giftId_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getGiftUrl() {
                Object obj = this.giftUrl_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String byteString = ((ByteString) obj).toStringUtf8();
                this.giftUrl_ = byteString;
                return byteString;
            }

            @Override
            public ByteString getGiftUrlBytes() {
                Object obj = this.giftUrl_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.giftUrl_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public boolean hasGiftUrl() {
                return (this.bitField0_ & 1) != 0;
            }

            /**
             * Null throws NullPointerException before any change; an empty string still sets bit 1
             * and is written.
             */
            public Builder setGiftUrl(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.giftUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearGiftUrl() {
                this.bitField0_ &= -2;
                // The default comes from giftInfo's default instance, which holds the empty
                // string.
                this.giftUrl_ = giftInfo.getDefaultInstance().getGiftUrl();
                onChanged();
                return this;
            }

            public Builder setGiftUrlBytes(ByteString byteString) {
                if (byteString != null) {
                    // Checks UTF-8 through access$4300 before any change, then stores the
                    // ByteString as given.
                    giftInfo.access$4300(byteString);
                    this.bitField0_ |= 1;
                    this.giftUrl_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean getHasMp4Pic() {
                return this.hasMp4Pic_;
            }

            public Builder setHasMp4Pic(boolean hasMp4Pic) {
                this.hasMp4Pic_ = hasMp4Pic;
                onChanged();
                return this;
            }

            public Builder clearHasMp4Pic() {
                this.hasMp4Pic_ = false;
                onChanged();
                return this;
            }

            @Override
            public String getMp4Url() {
                Object obj = this.mp4Url_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String byteString = ((ByteString) obj).toStringUtf8();
                this.mp4Url_ = byteString;
                return byteString;
            }

            @Override
            public ByteString getMp4UrlBytes() {
                Object obj = this.mp4Url_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.mp4Url_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public boolean hasMp4Url() {
                return (this.bitField0_ & 2) != 0;
            }

            public Builder setMp4Url(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.mp4Url_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMp4Url() {
                this.bitField0_ &= -3;
                this.mp4Url_ = giftInfo.getDefaultInstance().getMp4Url();
                onChanged();
                return this;
            }

            public Builder setMp4UrlBytes(ByteString byteString) {
                if (byteString != null) {
                    giftInfo.access$4400(byteString);
                    this.bitField0_ |= 2;
                    this.mp4Url_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean getHasVggPic() {
                return this.hasVggPic_;
            }

            public Builder setHasVggPic(boolean hasVggPic) {
                this.hasVggPic_ = hasVggPic;
                onChanged();
                return this;
            }

            public Builder clearHasVggPic() {
                this.hasVggPic_ = false;
                onChanged();
                return this;
            }

            @Override
            public String getPicUrl() {
                Object obj = this.picUrl_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String byteString = ((ByteString) obj).toStringUtf8();
                this.picUrl_ = byteString;
                return byteString;
            }

            @Override
            public ByteString getPicUrlBytes() {
                Object obj = this.picUrl_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.picUrl_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public boolean hasPicUrl() {
                // Builder bit 16 is picUrl presence; the message uses bit 4 for the same field.
                return (this.bitField0_ & 16) != 0;
            }

            public Builder setPicUrl(String value) {
                if (value != null) {
                    this.bitField0_ |= 16;
                    this.picUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearPicUrl() {
                this.bitField0_ &= -17;
                this.picUrl_ = giftInfo.getDefaultInstance().getPicUrl();
                onChanged();
                return this;
            }

            public Builder setPicUrlBytes(ByteString byteString) {
                if (byteString != null) {
                    giftInfo.access$4700(byteString);
                    this.bitField0_ |= 16;
                    this.picUrl_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public long getGoldPrice() {
                return this.goldPrice_;
            }

            public Builder setGoldPrice(long goldPrice) {
                this.goldPrice_ = goldPrice;
                onChanged();
                return this;
            }

            public Builder clearGoldPrice() {
                this.goldPrice_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getVggUrl() {
                Object obj = this.vggUrl_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String byteString = ((ByteString) obj).toStringUtf8();
                this.vggUrl_ = byteString;
                return byteString;
            }

            @Override
            public ByteString getVggUrlBytes() {
                Object obj = this.vggUrl_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.vggUrl_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public boolean hasVggUrl() {
                // Builder bit 32 is vggUrl presence; the message uses bit 8.
                return (this.bitField0_ & 32) != 0;
            }

            public Builder setVggUrl(String value) {
                if (value != null) {
                    this.bitField0_ |= 32;
                    this.vggUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearVggUrl() {
                this.bitField0_ &= -33;
                this.vggUrl_ = giftInfo.getDefaultInstance().getVggUrl();
                onChanged();
                return this;
            }

            public Builder setVggUrlBytes(ByteString byteString) {
                if (byteString != null) {
                    giftInfo.access$4800(byteString);
                    this.bitField0_ |= 32;
                    this.vggUrl_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean getIsDoubleHit() {
                return this.isDoubleHit_;
            }

            public Builder setIsDoubleHit(boolean isDoubleHit) {
                this.isDoubleHit_ = isDoubleHit;
                onChanged();
                return this;
            }

            public Builder clearIsDoubleHit() {
                this.isDoubleHit_ = false;
                onChanged();
                return this;
            }

            @Override
            public long getGiftType() {
                return this.giftType_;
            }

            public Builder setGiftType(long giftType) {
                this.giftType_ = giftType;
                onChanged();
                return this;
            }

            public Builder clearGiftType() {
                this.giftType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet fields) {
                return super.setUnknownFields(fields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet fields) {
                return super.mergeUnknownFields(fields);
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(giftInfo.class,
                        Builder.class);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }

    /**
     * Read view shared by giftInfo and its Builder; GiftReciveInfoObj's getGiftOrBuilder methods
     * return it.
     */
    public interface giftInfoOrBuilder extends MessageOrBuilder {

        List<String> findInitializationErrors();

        @Override
        Map<Descriptors.FieldDescriptor, Object> getAllFields();

        @Override
        Message getDefaultInstanceForType();

        @Override
        Descriptors.Descriptor getDescriptorForType();

        @Override
        Object getField(Descriptors.FieldDescriptor field);

        String getInitializationErrorString();

        Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

        Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

        int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

        @Override
        UnknownFieldSet getUnknownFields();

        @Override
        boolean hasField(Descriptors.FieldDescriptor field);

        boolean hasOneof(Descriptors.OneofDescriptor oneof);

        @Override
        boolean isInitialized();

        long getGiftId();// giftId礼物id

        long getGiftType();

        boolean hasGiftUrl();

        String getGiftUrl();

        ByteString getGiftUrlBytes();

        long getGoldPrice();

        List<String> getTextKeyList();

        int getTextKeyCount();

        String getTextKey(int index);

        ByteString getTextKeyBytes(int index);

        List<String> getImageKeyList();

        int getImageKeyCount();

        String getImageKey(int index);

        ByteString getImageKeyBytes(int index);

        boolean hasPicUrl();

        String getPicUrl();

        ByteString getPicUrlBytes();

        boolean hasMp4Url();

        String getMp4Url();

        ByteString getMp4UrlBytes();

        boolean getIsDoubleHit();

        boolean getHasVggPic();

        boolean getHasMp4Pic();

        boolean hasVggUrl();

        String getVggUrl();

        ByteString getVggUrlBytes();
    }
    /**
     * The top-level message. comboTargetName keeps presence in bit 1, gift and sendUser are null
     * when absent, and targetUsers is an ordered list. Fields 11 to 19 sit in plain Java fields
     * with initializers and carry no presence, so zero, false, empty and the empty list all mean
     * not sent.
     */
    public static final class GiftReciveInfoObj extends GeneratedMessageV3 implements GiftReciveInfoObjOrBuilder {
        public static final int CPIDS_FIELD_NUMBER = 13;
        /**
         * Starts as the immutable empty list. Parsing swaps in an ArrayList at the first field-13
         * entry, and buildPartial always gives a fresh ArrayList copy, so the builder's later
         * edits never reach this list.
         */
        private List<String> cpIds_ = Collections.emptyList();

        @Override
        public List<String> getCpIdsList() {
            // Wraps the list on every call, so callers cannot add to the internal ArrayList.
            return Collections.unmodifiableList(cpIds_);
        }

        @Override
        public int getCpIdsCount() {
            return cpIds_.size();
        }

        @Override
        public String getCpIds(int index) {
            // A bad index throws IndexOutOfBoundsException.
            return cpIds_.get(index);
        }

        public static final int CPVAULE_FIELD_NUMBER = 14;
        private long cpVaule_ = 0L;

        @Override
        public long getCpVaule() {
            return cpVaule_;
        }

        public static final int HASSELF_FIELD_NUMBER = 15;
        private boolean hasSelf_ = false;

        @Override
        public boolean getHasSelf() {
            return hasSelf_;
        }

        public static final int VERSIONCODE_FIELD_NUMBER = 16;
        private long versionCode_ = 0L;

        @Override
        public long getVersionCode() {
            return versionCode_;
        }

        public static final int AGENCYLEVEL_FIELD_NUMBER = 17;
        private long agencyLevel_ = 0L;

        @Override
        public long getAgencyLevel() {
            return agencyLevel_;
        }

        public static final int LABORUNIONID_FIELD_NUMBER = 18;
        private long laborUnionId_ = 0L;

        @Override
        public long getLaborUnionId() {
            return laborUnionId_;
        }

        public static final int LABORNAME_FIELD_NUMBER = 19;
        private String laborName_ = "";

        @Override
        public String getLaborName() {
            return laborName_;
        }

        @Override
        public ByteString getLaborNameBytes() {
            // Encodes on every call and keeps nothing, since laborName_ is always a String.
            return ByteString.copyFromUtf8(laborName_);
        }


        public static final int POOLGOLD_FIELD_NUMBER = 11;
        private long poolGold_ = 0L;

        @Override
        public long getPoolGold() {
            return poolGold_;
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 12;
        private long timestamp_ = 0L;

        @Override
        public long getTimestamp() {
            return timestamp_;
        }



        /**
         * Used only by buildPartial, which fills every field afterwards.
         */
        private GiftReciveInfoObj(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * comboTargetName_ and targetUsers_ have no initializer and need non-null defaults. The
         * other uninitialized fields rely on Java's 0, false and null.
         */
        private GiftReciveInfoObj() {
            comboTargetName_ = "";
            targetUsers_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GiftReciveInfoObj.class, Builder.class);
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedParameter) {
            return new GiftReciveInfoObj();
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Any other message type goes to the superclass's reflective comparison.
            if (!(obj instanceof GiftReciveInfoObj)) {
                return super.equals(obj);
            }
            GiftReciveInfoObj other = (GiftReciveInfoObj) obj;

            if (getComboIndex()
                    != other.getComboIndex()) return false;
            if (getComboCount()
                    != other.getComboCount()) return false;
            if (hasComboTargetName() != other.hasComboTargetName()) return false;
            if (hasComboTargetName()) {
                if (!getComboTargetName()
                        .equals(other.getComboTargetName())) return false;
            }
            if (getRoomId()
                    != other.getRoomId()) return false;
            // gift and sendUser compare presence before content, so an explicitly set empty
            // giftInfo is not equal to no gift at all.
            if (hasGift() != other.hasGift()) return false;
            if (hasGift()) {
                if (!getGift()
                        .equals(other.getGift())) return false;
            }
            if (hasSendUser() != other.hasSendUser()) return false;
            if (hasSendUser()) {
                if (!getSendUser()
                        .equals(other.getSendUser())) return false;
            }
            if (getGiftNum()
                    != other.getGiftNum()) return false;
            if (getSendAll()
                    != other.getSendAll()) return false;
            if (!getTargetUsersList()
                    .equals(other.getTargetUsersList())) return false;
            if (getRoomUid()
                    != other.getRoomUid()) return false;
            if (getPoolGold() != other.getPoolGold()
                    || getTimestamp() != other.getTimestamp()) {
                return false;
            }
            // cpIds and targetUsers compare as ordered lists, so the same entries in another order
            // are not equal.
            if (!getCpIdsList().equals(other.getCpIdsList())
                    || getCpVaule() != other.getCpVaule()
                    || getHasSelf() != other.getHasSelf()
                    || getVersionCode() != other.getVersionCode()
                    || getAgencyLevel() != other.getAgencyLevel()
                    || getLaborUnionId() != other.getLaborUnionId()
                    || !getLaborName().equals(other.getLaborName())) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts from 41 and folds in the descriptor, then each field in number order with
            // ((hash * 37) + fieldNumber) * 53 + valueHash. targetUsers contributes only when
            // non-empty, while cpIds always contributes; either way equal messages get equal
            // hashes.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + COMBOINDEX_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getComboIndex());
            hash = (37 * hash) + COMBOCOUNT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getComboCount());
            if (hasComboTargetName()) {
                hash = (37 * hash) + COMBOTARGETNAME_FIELD_NUMBER;
                hash = (53 * hash) + getComboTargetName().hashCode();
            }
            hash = (37 * hash) + ROOMID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getRoomId());
            if (hasGift()) {
                hash = (37 * hash) + GIFT_FIELD_NUMBER;
                hash = (53 * hash) + getGift().hashCode();
            }
            if (hasSendUser()) {
                hash = (37 * hash) + SENDUSER_FIELD_NUMBER;
                hash = (53 * hash) + getSendUser().hashCode();
            }
            hash = (37 * hash) + GIFTNUM_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getGiftNum());
            hash = (37 * hash) + SENDALL_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(getSendAll());
            if (getTargetUsersCount() > 0) {
                hash = (37 * hash) + TARGETUSERS_FIELD_NUMBER;
                hash = (53 * hash) + getTargetUsersList().hashCode();
            }
            hash = (37 * hash) + ROOMUID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getRoomUid());
            hash = (((hash * 37) + 11) * 53) + Internal.hashLong(getPoolGold());
            hash = (((hash * 37) + 12) * 53) + Internal.hashLong(getTimestamp());
            hash = (((hash * 37) + 13) * 53) + getCpIdsList().hashCode();
            hash = (((hash * 37) + 14) * 53) + Internal.hashLong(getCpVaule());
            hash = (((hash * 37) + 15) * 53) + Internal.hashBoolean(getHasSelf());
            hash = (((hash * 37) + 16) * 53) + Internal.hashLong(getVersionCode());
            hash = (((hash * 37) + 17) * 53) + Internal.hashLong(getAgencyLevel());
            hash = (((hash * 37) + 18) * 53) + Internal.hashLong(getLaborUnionId());
            hash = (((hash * 37) + 19) * 53) + getLaborName().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static Parser<GiftReciveInfoObj> parser() {
            return PARSER;
        }

        @Override
        public Parser<GiftReciveInfoObj> getParserForType() {
            return PARSER;
        }

        // Bit 0 marks that comboTargetName is set.
        private int bitField0_;

        // comboIndex = 1;
        public static final int COMBOINDEX_FIELD_NUMBER = 1;
        /**
         * Field 1, a plain int64 with no presence.
         */
        private long comboIndex_;
        @Override
        public long getComboIndex() {
            return comboIndex_;
        }

        // comboCount = 2;
        public static final int COMBOCOUNT_FIELD_NUMBER = 2;
        private long comboCount_;
        @Override
        public long getComboCount() {
            return comboCount_;
        }

        public static final int COMBOTARGETNAME_FIELD_NUMBER = 3;

        /**
         * String or ByteString, converted on demand by the two getters below; presence is bit 1 of
         * bitField0_.
         */
        private volatile Object comboTargetName_;
        @Override
        public boolean hasComboTargetName() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        @Override
        public String getComboTargetName() {
            // Parsing stores a String; a ByteString arrives from the Builder's
            // setComboTargetNameBytes or after getComboTargetNameBytes.
            Object ref = comboTargetName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                comboTargetName_ = s;
                return s;
            }
        }
        @Override
        public ByteString
        getComboTargetNameBytes() {
            Object ref = comboTargetName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                comboTargetName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // roomId = 4;
        public static final int ROOMID_FIELD_NUMBER = 4;
        private long roomId_;
        @Override
        public long getRoomId() {
            return roomId_;
        }


        public static final int GIFT_FIELD_NUMBER = 5;
        /**
         * Null means no gift; getGift then returns giftInfo's default instance.
         */
        private giftInfo gift_;
        @Override
        public boolean hasGift() {
            return gift_ != null;
        }
        @Override
        public giftInfo getGift() {
            return gift_ == null ? giftInfo.getDefaultInstance() : gift_;
        }
        @Override
        public giftInfoOrBuilder getGiftOrBuilder() {
            return getGift();
        }

        public static final int SENDUSER_FIELD_NUMBER = 6;
        /**
         * Null means no sending user; getSendUser then returns userInfo's default instance.
         */
        private userInfo sendUser_;
        @Override
        public boolean hasSendUser() {
            return sendUser_ != null;
        }
        @Override
        public userInfo getSendUser() {
            return sendUser_ == null ? userInfo.getDefaultInstance() : sendUser_;
        }
        @Override
        public userInfoOrBuilder getSendUserOrBuilder() {
            return getSendUser();
        }

        // giftNum = 7;
        public static final int GIFTNUM_FIELD_NUMBER = 7;
        private long giftNum_;
        @Override
        public long getGiftNum() {
            return giftNum_;
        }

        // sendAll = 8;
        public static final int SENDALL_FIELD_NUMBER = 8;
        private boolean sendAll_;
        @Override
        public boolean getSendAll() {
            return sendAll_;
        }

        // repeated userInfo targetUsers = 9;
        public static final int TARGETUSERS_FIELD_NUMBER = 9;

        /**
         * Unmodifiable after parsing or building, or the immutable empty list, and returned to
         * callers directly.
         */
        private List<userInfo> targetUsers_;
        @Override
        public List<userInfo> getTargetUsersList() {
            return targetUsers_;
        }
        @Override
        public List<? extends userInfoOrBuilder >
        getTargetUsersOrBuilderList() {
            return targetUsers_;
        }
        @Override
        public int getTargetUsersCount() {
            return targetUsers_.size();
        }
        @Override
        public userInfo getTargetUsers(int index) {
            // A bad index throws IndexOutOfBoundsException.
            return targetUsers_.get(index);
        }
        @Override
        public userInfoOrBuilder getTargetUsersOrBuilder(
                int index) {
            return targetUsers_.get(index);
        }

        // roomUid = 10;
        public static final int ROOMUID_FIELD_NUMBER = 10;
        private long roomUid_;
        @Override
        public long getRoomUid() {
            return roomUid_;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            // No field is required; the first call stores 1 and later calls return true from the
            // cache.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {


            // Fields are written in number order, skipping zero, false and empty values.
            // comboTargetName is written whenever its bit is set, and gift and sendUser whenever
            // they are not null.
            if (comboIndex_ != 0) {
                output.writeInt64(1, comboIndex_);
            }
            if (comboCount_ != 0) {
                output.writeInt64(2, comboCount_);
            }
            if (((bitField0_ & 0x00000001) != 0)) {
                GeneratedMessageV3.writeString(output, 3, comboTargetName_);
            }
            if (roomId_ != 0) {
                output.writeInt64(4, roomId_);
            }
            if (gift_ != null) {
                output.writeMessage(5, getGift());
            }
            if (sendUser_ != null) {
                output.writeMessage(6, getSendUser());
            }
            if (giftNum_ != 0) {
                output.writeInt64(7, giftNum_);
            }
            if (sendAll_ != false) {
                output.writeBool(8, sendAll_);
            }
            // Each target user is its own field-9 entry. writeMessage writes that user's cached
            // size as a length prefix, then its fields.
            for (int i = 0; i < targetUsers_.size(); i++) {
                output.writeMessage(9, targetUsers_.get(i));
            }
            if (roomUid_ != 0) {
                output.writeInt64(10, roomUid_);
            }
            if (poolGold_ != 0L) {
                output.writeInt64(11, poolGold_);
            }
            if (timestamp_ != 0L) {
                output.writeInt64(12, timestamp_);
            }
            // Each cpIds entry is its own field-13 entry, in list order; fields 16 to 19 below
            // have two-byte tags.
            for (String value : cpIds_) {
                GeneratedMessageV3.writeString(output, 13, value);
            }
            if (cpVaule_ != 0L) {
                output.writeInt64(14, cpVaule_);
            }
            if (hasSelf_) {
                output.writeBool(15, hasSelf_);
            }
            if (versionCode_ != 0L) {
                output.writeInt64(16, versionCode_);
            }
            if (agencyLevel_ != 0L) {
                output.writeInt64(17, agencyLevel_);
            }
            if (laborUnionId_ != 0L) {
                output.writeInt64(18, laborUnionId_);
            }
            if (!laborName_.isEmpty()) {
                GeneratedMessageV3.writeString(output, 19, laborName_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1 and is filled on the first call. It must match writeTo
            // term for term. Example: only roomId 100 and sendAll true gives roomId 1 tag + 1
            // varint (100 < 128) = 2, sendAll 1 + 1 = 2, total 4.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (comboIndex_ != 0) {
                size += CodedOutputStream
                        .computeInt64Size(1, comboIndex_);
            }
            if (comboCount_ != 0) {
                size += CodedOutputStream
                        .computeInt64Size(2, comboCount_);
            }
            if (((bitField0_ & 0x00000001) != 0)) {
                size += GeneratedMessageV3.computeStringSize(3, comboTargetName_);
            }
            if (roomId_ != 0) {
                size += CodedOutputStream
                        .computeInt64Size(4, roomId_);
            }
            if (gift_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(5, getGift());
            }
            if (sendUser_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(6, getSendUser());
            }
            if (giftNum_ != 0) {
                size += CodedOutputStream
                        .computeInt64Size(7, giftNum_);
            }
            if (sendAll_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(8, sendAll_);
            }
            for (int i = 0; i < targetUsers_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(9, targetUsers_.get(i));
            }
            if (roomUid_ != 0) {
                size += CodedOutputStream
                        .computeInt64Size(10, roomUid_);
            }
            if (poolGold_ != 0L) {
                size += CodedOutputStream.computeInt64Size(11, poolGold_);
            }
            if (timestamp_ != 0L) {
                size += CodedOutputStream.computeInt64Size(12, timestamp_);
            }
            // computeStringSize includes the one-byte tag of field 13: an entry 'ab' costs 1 + 1 +
            // 2 = 4.
            for (String value : cpIds_) {
                size += GeneratedMessageV3.computeStringSize(13, value);
            }
            if (cpVaule_ != 0L) {
                size += CodedOutputStream.computeInt64Size(14, cpVaule_);
            }
            if (hasSelf_) {
                size += CodedOutputStream.computeBoolSize(15, hasSelf_);
            }
            if (versionCode_ != 0L) {
                size += CodedOutputStream.computeInt64Size(16, versionCode_);
            }
            if (agencyLevel_ != 0L) {
                size += CodedOutputStream.computeInt64Size(17, agencyLevel_);
            }
            if (laborUnionId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(18, laborUnionId_);
            }
            // Field 19 has a two-byte tag: laborName 'x' costs 2 + 1 + 1 = 4.
            if (!laborName_.isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(19, laborName_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        public static GiftReciveInfoObj parseDelimitedFrom(
                InputStream input)
                throws IOException {
            // Reads a varint length prefix, then the message; a stream already at its end yields
            // null.
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GiftReciveInfoObj parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GiftReciveInfoObj parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Parses a whole message; malformed or truncated input throws
            // InvalidProtocolBufferException.
            return PARSER.parseFrom(data);
        }
        public static GiftReciveInfoObj parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GiftReciveInfoObj
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            // Every new builder starts from DEFAULT_INSTANCE.toBuilder(), which returns an empty
            // Builder without merging.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GiftReciveInfoObj prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to merge, so it gets a plain new Builder.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }


        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            // A builder with a parent reports its edits to that parent through onChanged.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Declared before PARSER. Static initializers run in textual order, and the no-argument
         * constructor reads nothing that PARSER provides.
         */
        private static final GiftReciveInfoObj DEFAULT_INSTANCE = new GiftReciveInfoObj();

        @Override
        public GiftReciveInfoObj getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
        /**
         * Each parse constructs a new message from the stream; mergeFrom relies on this for
         * both full and partial parses.
         */
        private static final Parser<GiftReciveInfoObj>
                PARSER = new AbstractParser<GiftReciveInfoObj>() {
            @Override
            public GiftReciveInfoObj parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new GiftReciveInfoObj(input, extensionRegistry);
            }
        };

        public static GiftReciveInfoObj parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GiftReciveInfoObj parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GiftReciveInfoObj parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GiftReciveInfoObj parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GiftReciveInfoObj parseFrom(InputStream input)
                throws IOException {
            // Stream overloads go through parseWithIOException, which turns a parse error wrapping
            // an IOException back into that IOException.
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        // Reads the message field by field from the wire; unknown tags are kept in unknownFields.
        private GiftReciveInfoObj(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // The registry is required even though no extensions exist; a null argument fails
            // before any byte is read.
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            // Only bit 2 of this local mask is used. It records that targetUsers_ was replaced by
            // an ArrayList during this parse, so the finally block seals it.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            comboIndex_ = input.readInt64();
                            break;
                        }
                        case 16: {
                            comboCount_ = input.readInt64();
                            break;
                        }
                        // Tag 26 is field 3; bit 1 is set even for an empty string, so explicit
                        // emptiness survives a round trip.
                        case 26: {
                            String s = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            comboTargetName_ = s;
                            break;
                        }
                        case 32: {
                            roomId_ = input.readInt64();
                            break;
                        }
                        // Field 5 as a length-delimited message. A second occurrence is merged
                        // into the first through giftInfo's builder, so lists inside gift
                        // accumulate and its scalars take the later nonzero values.
                        case 42: {
                            giftInfo.Builder subBuilder = null;
                            if (gift_ != null) {
                                subBuilder = gift_.toBuilder();
                            }
                            gift_ = input.readMessage(giftInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(gift_);
                                gift_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        // Field 6, merged the same way as gift: nick 'a' followed by a copy with
                        // nick 'b' and uid 9 yields nick 'b' and uid 9.
                        case 50: {
                            YOOYGiftReciveInfo.userInfo.Builder subBuilder = null;
                            if (sendUser_ != null) {
                                subBuilder = sendUser_.toBuilder();
                            }
                            sendUser_ = input.readMessage(YOOYGiftReciveInfo.userInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(sendUser_);
                                sendUser_ = subBuilder.buildPartial();
                            }
                            break;
                        }
                        case 56: {
                            giftNum_ = input.readInt64();
                            break;
                        }
                        case 64: {
                            sendAll_ = input.readBool();
                            break;
                        }
                        // Field 9: each target user is a separate entry, appended in wire order to
                        // a list created at the first one.
                        case 74: {
                            if ((mutable_bitField0_ & 0x00000002) == 0) {
                                targetUsers_ = new ArrayList<YOOYGiftReciveInfo.userInfo>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            targetUsers_.add(
                                    input.readMessage(YOOYGiftReciveInfo.userInfo.parser(), extensionRegistry));
                            break;
                        }
                        case 80: {
                            roomUid_ = input.readInt64();
                            break;
                        }
                        case 88: {
                            poolGold_ = input.readInt64();
                            break;
                        }
                        case 96: {
                            timestamp_ = input.readInt64();
                            break;
                        }
                        // Field 13. The instanceof test replaces the immutable default with an
                        // ArrayList the first time. The list stays an ArrayList inside the message
                        // and is reached only through the unmodifiable wrapper, the index getter
                        // and the Builder's copying merge.
                        case 106: {
                            if (!(cpIds_ instanceof ArrayList)) {
                                cpIds_ = new ArrayList<>();
                            }
                            cpIds_.add(input.readStringRequireUtf8());
                            break;
                        }
                        case 112: {
                            cpVaule_ = input.readInt64();
                            break;
                        }
                        case 120: {
                            hasSelf_ = input.readBool();
                            break;
                        }
                        // Tags 128 to 154 are fields 16 to 19, whose tags take two bytes on the
                        // wire.
                        case 128: {
                            versionCode_ = input.readInt64();
                            break;
                        }
                        case 136: {
                            agencyLevel_ = input.readInt64();
                            break;
                        }
                        case 144: {
                            laborUnionId_ = input.readInt64();
                            break;
                        }
                        case 154: {
                            laborName_ = input.readStringRequireUtf8();
                            break;
                        }
                        // Other tags are kept as unknown fields. A false return means an end-group
                        // tag and ends the loop.
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message is attached so Builder.mergeFrom can keep the fields read so
                // far; the finally block seals it first.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Seals targetUsers_ whether or not parsing failed, so a partial message attached
                // to an exception also holds an unmodifiable list. cpIds_ is not wrapped here,
                // because getCpIdsList wraps it on every call.
                if ((mutable_bitField0_ & 0x00000002) != 0) {
                    targetUsers_ = Collections.unmodifiableList(targetUsers_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static GiftReciveInfoObj parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GiftReciveInfoObj parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static GiftReciveInfoObj parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Collects a GiftReciveInfoObj. bitField0_ bit 1 is comboTargetName presence, and bit 2 is
         * ownership of targetUsers_. gift, sendUser and targetUsers can each move into a field
         * builder, after which the plain field is null and accessors go through the field builder;
         * fields 11 to 19 are plain Java fields.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                GiftReciveInfoObjOrBuilder {
            /**
             * Always an ArrayList owned by this builder. buildPartial copies it, so the builder
             * can keep editing it in place after a build.
             */
            private List<String> cpIds_ = new ArrayList<>();

            @Override
            public List<String> getCpIdsList() {
                return Collections.unmodifiableList(cpIds_);
            }

            @Override
            public int getCpIdsCount() {
                return cpIds_.size();
            }

            @Override
            public String getCpIds(int index) {
                return cpIds_.get(index);
            }

            /**
             * Null throws NullPointerException before the list changes; a bad index throws
             * IndexOutOfBoundsException.
             */
            public Builder setCpIds(int index, String value) {
                cpIds_.set(index, Objects.requireNonNull(value));
                onChanged();
                return this;
            }

            public Builder addCpIds(String value) {
                cpIds_.add(Objects.requireNonNull(value));
                onChanged();
                return this;
            }

            /**
             * Adds one element at a time through addCpIds. A null element throws after the earlier
             * elements were already added, and onChanged runs once per element.
             */
            public Builder addAllCpIds(Iterable<String> values) {
                for (String value : values) {
                    addCpIds(value);
                }
                return this;
            }

            /**
             * Swaps in a new empty ArrayList; a list returned earlier by getCpIdsList keeps
             * showing the old contents.
             */
            public Builder clearCpIds() {
                cpIds_ = new ArrayList<>();
                onChanged();
                return this;
            }

            private long cpVaule_ = 0L;

            @Override
            public long getCpVaule() {
                return cpVaule_;
            }

            public Builder setCpVaule(long value) {
                cpVaule_ = value;
                onChanged();
                return this;
            }

            public Builder clearCpVaule() {
                return setCpVaule(0L);
            }

            private boolean hasSelf_ = false;

            @Override
            public boolean getHasSelf() {
                return hasSelf_;
            }

            public Builder setHasSelf(boolean value) {
                hasSelf_ = value;
                onChanged();
                return this;
            }

            public Builder clearHasSelf() {
                return setHasSelf(false);
            }

            private long versionCode_ = 0L;

            @Override
            public long getVersionCode() {
                return versionCode_;
            }

            public Builder setVersionCode(long value) {
                versionCode_ = value;
                onChanged();
                return this;
            }

            public Builder clearVersionCode() {
                return setVersionCode(0L);
            }

            private long agencyLevel_ = 0L;

            @Override
            public long getAgencyLevel() {
                return agencyLevel_;
            }

            public Builder setAgencyLevel(long value) {
                agencyLevel_ = value;
                onChanged();
                return this;
            }

            public Builder clearAgencyLevel() {
                return setAgencyLevel(0L);
            }

            private long laborUnionId_ = 0L;

            @Override
            public long getLaborUnionId() {
                return laborUnionId_;
            }

            public Builder setLaborUnionId(long value) {
                laborUnionId_ = value;
                onChanged();
                return this;
            }

            public Builder clearLaborUnionId() {
                return setLaborUnionId(0L);
            }

            private String laborName_ = "";

            @Override
            public String getLaborName() {
                return laborName_;
            }

            public Builder setLaborName(String value) {
                laborName_ = Objects.requireNonNull(value);
                onChanged();
                return this;
            }

            public Builder clearLaborName() {
                return setLaborName("");
            }

            @Override
            public ByteString getLaborNameBytes() {
                return ByteString.copyFromUtf8(laborName_);
            }

            /**
             * Invalid UTF-8 throws IllegalArgumentException; valid bytes are decoded and stored as
             * a String.
             */
            public Builder setLaborNameBytes(ByteString value) {
                checkByteStringIsUtf8(value);
                return setLaborName(value.toStringUtf8());
            }


            private long poolGold_ = 0L;

            @Override
            public long getPoolGold() {
                return poolGold_;
            }

            public Builder setPoolGold(long value) {
                poolGold_ = value;
                onChanged();
                return this;
            }

            public Builder clearPoolGold() {
                return setPoolGold(0L);
            }

            private long timestamp_ = 0L;

            @Override
            public long getTimestamp() {
                return timestamp_;
            }

            public Builder setTimestamp(long value) {
                timestamp_ = value;
                onChanged();
                return this;
            }

            public Builder clearTimestamp() {
                return setTimestamp(0L);
            }


            // Bit 0: comboTargetName is set; bit 1: targetUsers_ is a private mutable copy.
            private int bitField0_;
            private long comboCount_;
            private long comboIndex_;
            private long giftNum_;
            private long roomId_;
            private long roomUid_;
            private boolean sendAll_;

            private Object comboTargetName_ = "";
            

            /**
             * The immutable empty list until the first edit; shared with a built or merged message
             * whenever bit 2 is clear.
             */
            private List<YOOYGiftReciveInfo.userInfo> targetUsers_ =
                Collections.emptyList();
            private RepeatedFieldBuilderV3<
                    YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder> targetUsersBuilder_;

            
            private giftInfo gift_;
            private SingleFieldBuilderV3<
                    giftInfo, giftInfo.Builder, giftInfoOrBuilder> giftBuilder_;

            
            private YOOYGiftReciveInfo.userInfo sendUser_;
            private SingleFieldBuilderV3<
                    YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder> sendUserBuilder_;

            private void maybeForceBuilderInitialization() {
                // Field builders are created eagerly only when alwaysUseFieldBuilders is set.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getTargetUsersFieldBuilder();
                }
            }
         

            public long getComboCount() {
                return comboCount_;
            }

            public Builder clearComboCount() {
                
                comboCount_ = 0L;
                onChanged();
                return this;
            }
         
            
            /**
             * Copy-on-write for targetUsers_, the same scheme as the medal list in userInfo's
             * builder, but on bit 2.
             */
            private void ensureTargetUsersIsMutable() {
                if ((bitField0_ & 0x00000002) == 0) {
                    targetUsers_ = new ArrayList<YOOYGiftReciveInfo.userInfo>(targetUsers_);
                    bitField0_ |= 0x00000002;
                }
            }
         

            /**
             * True while a field builder exists even if nothing was set, since getSendUserBuilder
             * creates one seeded with the default user.
             */
            public boolean hasSendUser() {
                return sendUserBuilder_ != null || sendUser_ != null;
            }

            /**
             * On the plain path a null argument throws before sendUser_ changes; with a field
             * builder the value replaces its message.
             */
            public Builder setSendUser(YOOYGiftReciveInfo.userInfo value) {
                if (sendUserBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    sendUser_ = value;
                    onChanged();
                } else {
                    sendUserBuilder_.setMessage(value);
                }
                return this;
            }

            
            /**
             * Makes the list private before removing, so a list shared with a built message is
             * never changed.
             */
            public Builder removeTargetUsers(int index) {
                if (targetUsersBuilder_ == null) {
                    ensureTargetUsersIsMutable();
                    targetUsers_.remove(index);
                    onChanged();
                } else {
                    targetUsersBuilder_.remove(index);
                }
                return this;
            }

            
            /**
             * Moves the list into a field builder if needed and returns the builder of element
             * index; edits through it show up here.
             */
            public YOOYGiftReciveInfo.userInfo.Builder getTargetUsersBuilder(
                    int index) {
                return getTargetUsersFieldBuilder().getBuilder(index);
            }

            public List<YOOYGiftReciveInfo.userInfo.Builder>
                     getTargetUsersBuilderList() {
                return getTargetUsersFieldBuilder().getBuilderList();
            }

         
            /**
             * Merges with userInfo's rules when a user is already set, so nick 'a' with uid 9
             * merged with nick 'b' gives nick 'b' and uid 9. Otherwise it stores the argument as
             * is.
             */
            public Builder mergeSendUser(YOOYGiftReciveInfo.userInfo value) {
                if (sendUserBuilder_ == null) {
                    if (sendUser_ != null) {
                        sendUser_ =
                            YOOYGiftReciveInfo.userInfo.newBuilder(sendUser_).mergeFrom(value).buildPartial();
                    } else {
                        sendUser_ = value;
                    }
                    onChanged();
                } else {
                    sendUserBuilder_.mergeFrom(value);
                }
                return this;
            }

            

            /**
             * True while a field builder exists, even one created by getGiftBuilder with nothing
             * set.
             */
            public boolean hasGift() {
                return giftBuilder_ != null || gift_ != null;
            }

            public boolean getSendAll() {
                return sendAll_;
            }

            public Builder clearSendAll() {
                
                sendAll_ = false;
                onChanged();
                return this;
            }

            /**
             * Clears presence and restores the empty default, so field 3 is no longer written;
             * setting the empty string instead would still write it.
             */
            public Builder clearComboTargetName() {
                bitField0_ = (bitField0_ & ~0x00000001);
                comboTargetName_ = GiftReciveInfoObj.getDefaultInstance().getComboTargetName();
                onChanged();
                return this;
            }

            public boolean hasComboTargetName() {
                return (bitField0_ & 0x00000001) != 0;
            }

            
            public YOOYGiftReciveInfo.userInfoOrBuilder getSendUserOrBuilder() {
                if (sendUserBuilder_ != null) {
                    return sendUserBuilder_.getMessageOrBuilder();
                } else {
                    return sendUser_ == null ?
                            YOOYGiftReciveInfo.userInfo.getDefaultInstance() : sendUser_;
                }
            }

            
            /**
             * Reads the field builder's message when one exists, otherwise gift_ or giftInfo's
             * default instance.
             */
            public giftInfo getGift() {
                if (giftBuilder_ == null) {
                    return gift_ == null ? giftInfo.getDefaultInstance() : gift_;
                } else {
                    return giftBuilder_.getMessage();
                }
            }
            public Builder setGift(giftInfo value) {
                if (giftBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    gift_ = value;
                    onChanged();
                } else {
                    giftBuilder_.setMessage(value);
                }

                return this;
            }
            

            public long getRoomUid() {
                return roomUid_;
            }

         

            public Builder setComboIndex(long value) {
                
                comboIndex_ = value;
                onChanged();
                return this;
            }

            public Builder setRoomUid(long value) {
                
                roomUid_ = value;
                onChanged();
                return this;
            }

            /**
             * Null throws NullPointerException before the list is copied.
             */
            public Builder addTargetUsers(YOOYGiftReciveInfo.userInfo value) {
                if (targetUsersBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTargetUsersIsMutable();
                    targetUsers_.add(value);
                    onChanged();
                } else {
                    targetUsersBuilder_.addMessage(value);
                }
                return this;
            }

            public long getRoomId() {
                return roomId_;
            }

            /**
             * Merges into the existing gift with giftInfo's rules, which append lists and take
             * nonzero scalars, or stores the argument when none is set.
             */
            public Builder mergeGift(giftInfo value) {
                if (giftBuilder_ == null) {
                    if (gift_ != null) {
                        gift_ =
                            giftInfo.newBuilder(gift_).mergeFrom(value).buildPartial();
                    } else {
                        gift_ = value;
                    }
                    onChanged();
                } else {
                    giftBuilder_.mergeFrom(value);
                }
                return this;
            }

            
            public giftInfoOrBuilder getGiftOrBuilder() {
                if (giftBuilder_ != null) {
                    return giftBuilder_.getMessageOrBuilder();
                } else {
                    return gift_ == null ?
                            giftInfo.getDefaultInstance() : gift_;
                }
            }
            

            /**
             * Hands targetUsers_ to a RepeatedFieldBuilderV3, passing whether the list is already
             * private, and nulls the field. From then on every target-user accessor reads the
             * field builder.
             */
            private RepeatedFieldBuilderV3<
                    YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder> 
                    getTargetUsersFieldBuilder() {
                if (targetUsersBuilder_ == null) {
                    targetUsersBuilder_ = new RepeatedFieldBuilderV3<
                            YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder>(
                                    targetUsers_,
                                    ((bitField0_ & 0x00000002) != 0),
                                    getParentForChildren(),
                                    isClean());
                    targetUsers_ = null;
                }
                return targetUsersBuilder_;
            }

            

            public Builder setComboCount(long value) {
                
                comboCount_ = value;
                onChanged();
                return this;
            }

            
            public YOOYGiftReciveInfo.userInfo getSendUser() {
                if (sendUserBuilder_ == null) {
                    return sendUser_ == null ? YOOYGiftReciveInfo.userInfo.getDefaultInstance() : sendUser_;
                } else {
                    return sendUserBuilder_.getMessage();
                }
            }

            /**
             * onChanged runs before handing out the nested builder, because edits through it
             * change this builder; the first call creates the field builder.
             */
            public YOOYGiftReciveInfo.userInfo.Builder getSendUserBuilder() {
                
                onChanged();
                return getSendUserFieldBuilder().getBuilder();
            }

            /**
             * Falls back to the immutable empty list and drops bit 2; with a field builder, the
             * field builder empties itself.
             */
            public Builder clearTargetUsers() {
                if (targetUsersBuilder_ == null) {
                    targetUsers_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    targetUsersBuilder_.clear();
                }
                return this;
            }

            /**
             * Without a field builder the users are appended to a private copy of the list; with
             * one, they go to the field builder.
             */
            public Builder addAllTargetUsers(
                    Iterable<? extends YOOYGiftReciveInfo.userInfo> values) {
                if (targetUsersBuilder_ == null) {
                    ensureTargetUsersIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, targetUsers_);
                    onChanged();
                } else {
                    targetUsersBuilder_.addAllMessages(values);
                }
                return this;
            }

            

            public static final Descriptors.Descriptor
                    getDescriptor() {
                return internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor;
            }

            
            /**
             * Seeds the field builder with the current user, or the default instance when none is
             * set, and nulls sendUser_.
             */
            private SingleFieldBuilderV3<
                    YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder> 
                    getSendUserFieldBuilder() {
                if (sendUserBuilder_ == null) {
                    sendUserBuilder_ = new SingleFieldBuilderV3<
                            YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder>(
                                    getSendUser(),
                                    getParentForChildren(),
                                    isClean());
                    sendUser_ = null;
                }
                return sendUserBuilder_;
            }

            
            public Builder setGiftNum(long value) {
                
                giftNum_ = value;
                onChanged();
                return this;
            }

            public Builder setRoomId(long value) {
                
                roomId_ = value;
                onChanged();
                return this;
            }

            /**
             * Null throws NullPointerException before any change; an empty string still sets bit 1
             * and is written.
             */
            public Builder setComboTargetName(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                bitField0_ |= 0x00000001;
                comboTargetName_ = value;
                onChanged();
                return this;
            }

            
            /**
             * Appends an empty userInfo and returns its builder, moving the whole list into a
             * field builder for good.
             */
            public YOOYGiftReciveInfo.userInfo.Builder addTargetUsersBuilder() {
                return getTargetUsersFieldBuilder().addBuilder(
                        YOOYGiftReciveInfo.userInfo.getDefaultInstance());
            }

            /**
             * Checks UTF-8 before changing state, then stores the bytes; getComboTargetName
             * decodes them when first asked.
             */
            public Builder setComboTargetNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                bitField0_ |= 0x00000001;
                comboTargetName_ = value;
                onChanged();
                return this;
            }

            public Builder clearComboIndex() {
                
                comboIndex_ = 0L;
                onChanged();
                return this;
            }

            

            public Builder clearGiftNum() {
                
                giftNum_ = 0L;
                onChanged();
                return this;
            }

            public YOOYGiftReciveInfo.userInfo getTargetUsers(int index) {
                if (targetUsersBuilder_ == null) {
                    return targetUsers_.get(index);
                } else {
                    return targetUsersBuilder_.getMessage(index);
                }
            }

            /**
             * Wraps the live list, so the result shows later in-place edits; with a field builder
             * it returns the field builder's list.
             */
            public List<YOOYGiftReciveInfo.userInfo> getTargetUsersList() {
                if (targetUsersBuilder_ == null) {
                    return Collections.unmodifiableList(targetUsers_);
                } else {
                    return targetUsersBuilder_.getMessageList();
                }
            }

            /**
             * Dropping the field builder as well makes hasGift false afterwards.
             */
            public Builder clearGift() {
                if (giftBuilder_ == null) {
                    gift_ = null;
                    onChanged();
                } else {
                    gift_ = null;
                    giftBuilder_ = null;
                }

                return this;
            }

            
            public Builder setSendAll(boolean value) {
                
                sendAll_ = value;
                onChanged();
                return this;
            }

            
            /**
             * onChanged runs first because edits through the returned builder change this one; the
             * first call creates the field builder.
             */
            public giftInfo.Builder getGiftBuilder() {
                
                onChanged();
                return getGiftFieldBuilder().getBuilder();
            }

            public Builder clearSendUser() {
                if (sendUserBuilder_ == null) {
                    sendUser_ = null;
                    onChanged();
                } else {
                    sendUser_ = null;
                    sendUserBuilder_ = null;
                }

                return this;
            }

            public long getComboIndex() {
                return comboIndex_;
            }

            /**
             * Seeds the field builder with the current gift, or the default instance, and nulls
             * gift_; accessors check giftBuilder_ first from then on.
             */
            private SingleFieldBuilderV3<
                    giftInfo, giftInfo.Builder, giftInfoOrBuilder> 
                    getGiftFieldBuilder() {
                if (giftBuilder_ == null) {
                    giftBuilder_ = new SingleFieldBuilderV3<
                            giftInfo, giftInfo.Builder, giftInfoOrBuilder>(
                                    getGift(),
                                    getParentForChildren(),
                                    isClean());
                    gift_ = null;
                }
                return giftBuilder_;
            }

            public YOOYGiftReciveInfo.userInfoOrBuilder getTargetUsersOrBuilder(
                    int index) {
                if (targetUsersBuilder_ == null) {
                    return targetUsers_.get(index);
                } else {
                    return targetUsersBuilder_.getMessageOrBuilder(index);
                }
            }

            

            public List<? extends YOOYGiftReciveInfo.userInfoOrBuilder>
                     getTargetUsersOrBuilderList() {
                if (targetUsersBuilder_ != null) {
                    return targetUsersBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(targetUsers_);
                }
            }

            

            public Builder clearRoomId() {
                
                roomId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Decodes a stored ByteString once and keeps the String.
             */
            public String getComboTargetName() {
                Object ref = comboTargetName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    comboTargetName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public ByteString
                    getComboTargetNameBytes() {
                Object ref = comboTargetName_;
                if (ref instanceof String) {
                    ByteString b = 
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    comboTargetName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public long getGiftNum() {
                return giftNum_;
            }

            public Builder clearRoomUid() {
                
                roomUid_ = 0L;
                onChanged();
                return this;
            }

            

            protected GeneratedMessageV3.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GiftReciveInfoObj.class, Builder.class);
            }

         

            public int getTargetUsersCount() {
                if (targetUsersBuilder_ == null) {
                    return targetUsers_.size();
                } else {
                    return targetUsersBuilder_.getCount();
                }
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor;
            }

            /**
             * Null throws NullPointerException before the list is copied; a bad index throws
             * IndexOutOfBoundsException after it.
             */
            public Builder setTargetUsers(int index, userInfo value) {
                RepeatedFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    Objects.requireNonNull(value);
                    ensureTargetUsersIsMutable();
                    targetUsers_.set(index, value);
                    onChanged();
                } else {
                    targetUsersBuilder_.setMessage(index, value);
                }
                return this;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public GiftReciveInfoObj getDefaultInstanceForType() {
                return GiftReciveInfoObj.getDefaultInstance();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public GiftReciveInfoObj build() {
                // isInitialized is always true for this type, so build returns what buildPartial
                // returns.
                GiftReciveInfoObj result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public GiftReciveInfoObj buildPartial() {
                GiftReciveInfoObj result = new GiftReciveInfoObj(this);
                int bitField0_ = this.bitField0_;
                result.comboIndex_ = comboIndex_;
                result.comboCount_ = comboCount_;
                // resultBitField0 is 1 when comboTargetName is present and 0 otherwise; bit 2, the
                // builder's list ownership, does not carry over.
                int resultBitField0 = 1;
                if ((bitField0_ & 1) == 0) {
                    resultBitField0 = 0;
                }
                result.comboTargetName_ = comboTargetName_;
                result.roomId_ = roomId_;
                // gift and sendUser come from their field builders when these exist, otherwise
                // from the plain fields, which may be null.
                SingleFieldBuilderV3<giftInfo, giftInfo.Builder, giftInfoOrBuilder> giftBuilder_ = this.giftBuilder_;
                if (giftBuilder_ == null) {
                    result.gift_ = gift_;
                } else {
                    result.gift_ = giftBuilder_.build();
                }
                SingleFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> sendUserBuilder_ = this.sendUserBuilder_;
                if (sendUserBuilder_ == null) {
                    result.sendUser_ = sendUser_;
                } else {
                    result.sendUser_ = sendUserBuilder_.build();
                }
                result.giftNum_ = giftNum_;
                result.sendAll_ = sendAll_;
                // The list goes to the message as an unmodifiable view, and the builder drops bit
                // 2, so its next target-user edit copies first.
                RepeatedFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    if ((this.bitField0_ & 2) != 0) {
                        targetUsers_ = Collections.unmodifiableList(targetUsers_);
                        this.bitField0_ &= ~2;
                    }
                    result.targetUsers_ = targetUsers_;
                } else {
                    result.targetUsers_ = targetUsersBuilder_.build();
                }
                result.roomUid_ = roomUid_;
                result.bitField0_ = resultBitField0;
                result.poolGold_ = poolGold_;
                result.timestamp_ = timestamp_;
                // cpIds gets a fresh ArrayList copy, because the builder keeps writing to its own
                // list in place.
                result.cpIds_ = new ArrayList<>(cpIds_);
                result.cpVaule_ = cpVaule_;
                result.hasSelf_ = hasSelf_;
                result.versionCode_ = versionCode_;
                result.agencyLevel_ = agencyLevel_;
                result.laborUnionId_ = laborUnionId_;
                result.laborName_ = laborName_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clear() {
                // Resets every field and drops the gift and sendUser field builders. A target-user
                // field builder is emptied rather than dropped, and cpIds gets a new list.
                super.clear();
                comboIndex_ = 0L;
                comboCount_ = 0L;
                comboTargetName_ = "";
                bitField0_ &= ~1;
                roomId_ = 0L;
                if (giftBuilder_ == null) {
                    gift_ = null;
                } else {
                    gift_ = null;
                    giftBuilder_ = null;
                }
                if (sendUserBuilder_ == null) {
                    sendUser_ = null;
                } else {
                    sendUser_ = null;
                    sendUserBuilder_ = null;
                }
                giftNum_ = 0L;
                sendAll_ = false;
                RepeatedFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    targetUsers_ = Collections.emptyList();
                    bitField0_ &= ~2;
                } else {
                    targetUsersBuilder_.clear();
                }
                roomUid_ = 0L;
                poolGold_ = 0L;
                timestamp_ = 0L;
                cpIds_ = new ArrayList<>();
                cpVaule_ = 0L;
                hasSelf_ = false;
                versionCode_ = 0L;
                agencyLevel_ = 0L;
                laborUnionId_ = 0L;
                laborName_ = "";
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Parses a complete message first and then merges it. On failure only the partial
                // message from the error is merged, and then the exception is rethrown.
                GiftReciveInfoObj unfinishedMessage = null;
                GiftReciveInfoObj parsedMessage;
                try {
                    try {
                        parsedMessage = (GiftReciveInfoObj) GiftReciveInfoObj.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (GiftReciveInfoObj) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    // Keep whatever was parsed before the failure.
                    if (unfinishedMessage != null) {
                        mergeFrom(unfinishedMessage);
                    }
                    throw e;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public userInfo.Builder addTargetUsersBuilder(int index) {
                return (userInfo.Builder) getTargetUsersFieldBuilder().addBuilder(index, userInfo.getDefaultInstance());
            }

            /**
             * Stores a built copy of the argument, so later edits to that builder do not reach
             * this one.
             */
            public Builder setGift(giftInfo.Builder builderForValue) {
                SingleFieldBuilderV3<giftInfo, giftInfo.Builder, giftInfoOrBuilder> giftBuilder_ = this.giftBuilder_;
                if (giftBuilder_ == null) {
                    gift_ = builderForValue.build();
                    onChanged();
                } else {
                    giftBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder setSendUser(userInfo.Builder builderForValue) {
                SingleFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> sendUserBuilder_ = this.sendUserBuilder_;
                if (sendUserBuilder_ == null) {
                    sendUser_ = builderForValue.build();
                    onChanged();
                } else {
                    sendUserBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Inserts at index and shifts later users right; an index above the count throws
             * IndexOutOfBoundsException.
             */
            public Builder addTargetUsers(int index, userInfo value) {
                RepeatedFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    Objects.requireNonNull(value);
                    ensureTargetUsersIsMutable();
                    targetUsers_.add(index, value);
                    onChanged();
                } else {
                    targetUsersBuilder_.addMessage(index, value);
                }
                return this;
            }

            @Override
            public Builder mergeFrom(Message other) {
                // The same type takes the typed merge; any other Message is merged through
                // reflection, which throws for a different descriptor.
                if (other instanceof GiftReciveInfoObj) {
                    return mergeFrom((GiftReciveInfoObj) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder setTargetUsers(int index, userInfo.Builder builderForValue) {
                RepeatedFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    ensureTargetUsersIsMutable();
                    targetUsers_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    targetUsersBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Applies proto3 merge rules: nonzero scalars and true booleans overwrite,
             * comboTargetName is copied when present, gift and sendUser merge recursively, and
             * targetUsers and cpIds append in order. A builder with roomId 5 and cpIds [a], merged
             * with roomId 0 and cpIds [b], gives roomId 5 and cpIds [a, b].
             */
            public Builder mergeFrom(GiftReciveInfoObj other) {
                if (other == GiftReciveInfoObj.getDefaultInstance()) {
                    return this;
                }
                if (other.getComboIndex() != 0L) {
                    setComboIndex(other.getComboIndex());
                }
                if (other.getComboCount() != 0L) {
                    setComboCount(other.getComboCount());
                }
                if (other.hasComboTargetName()) {
                    bitField0_ |= 1;
                    comboTargetName_ = other.comboTargetName_;
                    onChanged();
                }
                if (other.getRoomId() != 0L) {
                    setRoomId(other.getRoomId());
                }
                if (other.hasGift()) {
                    mergeGift(other.getGift());
                }
                if (other.hasSendUser()) {
                    mergeSendUser(other.getSendUser());
                }
                if (other.getGiftNum() != 0L) {
                    setGiftNum(other.getGiftNum());
                }
                if (other.getSendAll()) {
                    setSendAll(other.getSendAll());
                }
                // Target users share the other message's list when this builder's list is empty,
                // and are otherwise appended to a private copy. The field-builder branch does the
                // same through the field builder.
                if (targetUsersBuilder_ == null) {
                    if (!other.targetUsers_.isEmpty()) {
                        if (targetUsers_.isEmpty()) {
                            targetUsers_ = other.targetUsers_;
                            bitField0_ &= ~2;
                        } else {
                            ensureTargetUsersIsMutable();
                            targetUsers_.addAll(other.targetUsers_);
                        }
                        onChanged();
                    }
                } else if (!other.targetUsers_.isEmpty()) {
                    if (targetUsersBuilder_.isEmpty()) {
                        // The field builder is empty: drop it and share the other message's list.
                        targetUsersBuilder_.dispose();
                        targetUsersBuilder_ = null;
                        targetUsers_ = other.targetUsers_;
                        bitField0_ &= ~2;
                        targetUsersBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getTargetUsersFieldBuilder() : null;
                    } else {
                        targetUsersBuilder_.addAllMessages(other.targetUsers_);
                    }
                }
                if (other.getRoomUid() != 0L) {
                    setRoomUid(other.getRoomUid());
                }
                if (other.getPoolGold() != 0L) {
                    setPoolGold(other.getPoolGold());
                }
                if (other.getTimestamp() != 0L) {
                    setTimestamp(other.getTimestamp());
                }
                // cpIds are copied element by element into the builder's own list and never
                // shared.
                if (!other.cpIds_.isEmpty()) {
                    addAllCpIds(other.cpIds_);
                }
                if (other.getCpVaule() != 0L) {
                    setCpVaule(other.getCpVaule());
                }
                if (other.getHasSelf()) {
                    setHasSelf(other.getHasSelf());
                }
                if (other.getVersionCode() != 0L) {
                    setVersionCode(other.getVersionCode());
                }
                if (other.getAgencyLevel() != 0L) {
                    setAgencyLevel(other.getAgencyLevel());
                }
                if (other.getLaborUnionId() != 0L) {
                    setLaborUnionId(other.getLaborUnionId());
                }
                if (!other.getLaborName().isEmpty()) {
                    setLaborName(other.getLaborName());
                }
                // Unknown fields from both sides are combined; the trailing onChanged runs even
                // when nothing above changed.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Appends a built copy of the argument, so later edits to that builder do not reach
             * this list.
             */
            public Builder addTargetUsers(userInfo.Builder builderForValue) {
                RepeatedFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    ensureTargetUsersIsMutable();
                    targetUsers_.add(builderForValue.build());
                    onChanged();
                } else {
                    targetUsersBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addTargetUsers(int index, userInfo.Builder builderForValue) {
                RepeatedFieldBuilderV3<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    ensureTargetUsersIsMutable();
                    targetUsers_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    targetUsersBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }

    /**
     * Read view shared by GiftReciveInfoObj and its Builder. The accessors for fields 11 to 19 are
     * listed first, and those for fields 1 to 10 after the MessageOrBuilder methods.
     */
    public interface GiftReciveInfoObjOrBuilder extends MessageOrBuilder {
        List<String> getCpIdsList();

        int getCpIdsCount();

        String getCpIds(int index);

        long getCpVaule();

        boolean getHasSelf();

        long getVersionCode();

        long getAgencyLevel();

        long getLaborUnionId();

        String getLaborName();

        ByteString getLaborNameBytes();

        long getPoolGold();

        long getTimestamp();


        public List<String> findInitializationErrors();

        public Descriptors.Descriptor getDescriptorForType();

        public Map<Descriptors.FieldDescriptor,
                Object> getAllFields();

        public boolean hasField(Descriptors.FieldDescriptor field);

        public Object getField(Descriptors.FieldDescriptor field);

        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

        public Object getRepeatedField(Descriptors.FieldDescriptor field,
                                       int index);

        public UnknownFieldSet getUnknownFields();

        public boolean hasOneof(Descriptors.OneofDescriptor oneof);

        public Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

        public String getInitializationErrorString();

        public boolean isInitialized();

        public long getComboIndex();

        public long getComboCount();

        public boolean hasComboTargetName();

        public String getComboTargetName();

        public ByteString getComboTargetNameBytes();

        public long getRoomId();

        public boolean hasGift();

        public giftInfo getGift();

        public giftInfoOrBuilder getGiftOrBuilder();

        public boolean hasSendUser();

        public userInfo getSendUser();

        public userInfoOrBuilder getSendUserOrBuilder();

        public long getGiftNum();

        public boolean getSendAll();

        public List<userInfo> getTargetUsersList();

        public userInfo getTargetUsers(int index);

        public int getTargetUsersCount();

        public List<? extends userInfoOrBuilder> getTargetUsersOrBuilderList();

        public userInfoOrBuilder getTargetUsersOrBuilder(int index);

        public long getRoomUid();
    }
}
