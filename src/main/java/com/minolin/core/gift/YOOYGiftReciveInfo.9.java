package com.minolin.core.gift;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.b1;
import com.google.protobuf.e1;
import com.google.protobuf.h1;
import com.google.protobuf.l0;
import com.google.protobuf.n;
import com.google.protobuf.s2;
import com.google.protobuf.t1;
import com.google.protobuf.z;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YOOYGiftReciveInfo {

    /**
     * The message descriptor is taken by position 0, so this only matches GiftReciveInfoObj while
     * that message comes first in the file's list; the cast fails if that entry is of another
     * type.
     */
    private static final com.google.protobuf.Descriptors.b_2 internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor =
            (Descriptors.b_2) getDescriptor().R().get(0);

    private static final GeneratedMessageV3.e_2 internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable;

    /**
     * Only the URL strings have has- methods. For the numeric and boolean fields, an unset value
     * reads the same as 0 or false.
     */
    public interface giftInfoOrBuilder extends h1 {

        List<String> findInitializationErrors();

        @Override
        Map<Descriptors.FieldDescriptor, Object> getAllFields();

        @Override
        b1 getDefaultInstanceForType();

        @Override
        e1 getDefaultInstanceForType_2();

        @Override
        Descriptors.b_2 getDescriptorForType();

        @Override
        Object getField(Descriptors.FieldDescriptor field);

        String getInitializationErrorString();

        Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.h_2 oneof);

        Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

        int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

        @Override
        s2 getUnknownFields();

        @Override
        boolean hasField(Descriptors.FieldDescriptor field);

        boolean hasOneof(Descriptors.h_2 oneof);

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

    public static final class GiftReciveInfoObj extends GeneratedMessageV3 implements GiftReciveInfoObjOrBuilder {

        private GiftReciveInfoObj(GeneratedMessageV3.b_2<?> builder) {
            super(builder);
        }

        /**
         * Sets the string to "" and the list to an empty list, so getters on a message nobody
         * filled in never return null.
         */
        private GiftReciveInfoObj() {
            comboTargetName_ = "";
            targetUsers_ = Collections.emptyList();
        }

        @Override
        public final s2 getUnknownFields() {
            return unknownFields;
        }

        public static final Descriptors.b_2
        getDescriptor() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor;
        }

        @Override
        protected GeneratedMessageV3.e_2
        internalGetFieldAccessorTable() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable
                    .d(
                            GiftReciveInfoObj.class, Builder.class);
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.f_2 unusedParameter) {
            // Returns a fresh empty message instead of DEFAULT_INSTANCE, so the new message does
            // not share state with the default.
            return new GiftReciveInfoObj();
        }

        /**
         * Each optional string and sub-message is compared only after its presence matches, so an
         * absent gift and a present but empty gift are unequal. Unknown fields take part too, so
         * two messages that differ only in unrecognised fields are unequal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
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
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // 0 marks the hash as not yet computed. A hash that really comes out as 0 is
            // recomputed on every call. The cache assumes the message never changes after it is
            // built.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Each field mixes in its number times 37 and then its value times 53. With comboIndex
            // 0, the step adds (37 * h) + 1, then (53 * that) + the value's hash. Optional fields
            // count only when present and the list only when non-empty, which keeps equal messages
            // hashing equally. Any field added to equals must be added here as well.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + COMBOINDEX_FIELD_NUMBER;
            hash = (53 * hash) + l0.i(getComboIndex());
            hash = (37 * hash) + COMBOCOUNT_FIELD_NUMBER;
            hash = (53 * hash) + l0.i(getComboCount());
            if (hasComboTargetName()) {
                hash = (37 * hash) + COMBOTARGETNAME_FIELD_NUMBER;
                hash = (53 * hash) + getComboTargetName().hashCode();
            }
            hash = (37 * hash) + ROOMID_FIELD_NUMBER;
            hash = (53 * hash) + l0.i(getRoomId());
            if (hasGift()) {
                hash = (37 * hash) + GIFT_FIELD_NUMBER;
                hash = (53 * hash) + getGift().hashCode();
            }
            if (hasSendUser()) {
                hash = (37 * hash) + SENDUSER_FIELD_NUMBER;
                hash = (53 * hash) + getSendUser().hashCode();
            }
            hash = (37 * hash) + GIFTNUM_FIELD_NUMBER;
            hash = (53 * hash) + l0.i(getGiftNum());
            hash = (37 * hash) + SENDALL_FIELD_NUMBER;
            hash = (53 * hash) + l0.d(getSendAll());
            if (getTargetUsersCount() > 0) {
                hash = (37 * hash) + TARGETUSERS_FIELD_NUMBER;
                hash = (53 * hash) + getTargetUsersList().hashCode();
            }
            hash = (37 * hash) + ROOMUID_FIELD_NUMBER;
            hash = (53 * hash) + l0.i(getRoomUid());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static t1<GiftReciveInfoObj> parser() {
            return PARSER;
        }

        @Override
        public t1<GiftReciveInfoObj> getParserForType() {
            return PARSER;
        }

        private int bitField0_;

        // comboIndex = 1;
        public static final int COMBOINDEX_FIELD_NUMBER = 1;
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
         * Holds either a String or a ByteString. Each getter replaces it with the form it returns,
         * and volatile makes that swapped reference visible across threads.
         */
        private volatile Object comboTargetName_;
        @Override
        public boolean hasComboTargetName() {
            // Presence comes from bit 0 of bitField0_, not from the value. An explicitly set ""
            // still counts as present, and writeTo and getSerializedSize test the same bit.
            return ((bitField0_ & 0x00000001) != 0);
        }
        @Override
        public String getComboTargetName() {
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
        private giftInfo gift_;
        @Override
        public boolean hasGift() {
            // Presence is tracked by null. getGift never returns null and falls back to the
            // default instance, so use hasGift to tell absent from empty.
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
            // An index outside 0 to getTargetUsersCount() - 1 throws IndexOutOfBoundsException.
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

        /**
         * -1 means not yet checked, 1 means true and 0 means false. This message has no required
         * fields, so the first call always stores 1.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {


            // Scalars equal to 0 or false are skipped, so on the wire an unset value cannot be
            // told from zero, and both parse back as 0. Fields go out in ascending field-number
            // order.
            if (comboIndex_ != 0) {
                output.I0(1, comboIndex_);
            }
            if (comboCount_ != 0) {
                output.I0(2, comboCount_);
            }
            if (((bitField0_ & 0x00000001) != 0)) {
                GeneratedMessageV3.writeString(output, 3, comboTargetName_);
            }
            if (roomId_ != 0) {
                output.I0(4, roomId_);
            }
            if (gift_ != null) {
                output.K0(5, getGift());
            }
            if (sendUser_ != null) {
                output.K0(6, getSendUser());
            }
            if (giftNum_ != 0) {
                output.I0(7, giftNum_);
            }
            if (sendAll_ != false) {
                output.m0(8, sendAll_);
            }
            // Each target user is written as its own field-9 entry in list order. An empty list
            // writes nothing.
            for (int i = 0; i < targetUsers_.size(); i++) {
                output.K0(9, targetUsers_.get(i));
            }
            if (roomUid_ != 0) {
                output.I0(10, roomUid_);
            }
            // Unknown fields are written last, so fields kept from parsing survive a
            // re-serialisation.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means not yet computed. Every condition here must mirror writeTo exactly, or the
            // size reported will not match the bytes written.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (comboIndex_ != 0) {
                size += CodedOutputStream
                        .z(1, comboIndex_);
            }
            if (comboCount_ != 0) {
                size += CodedOutputStream
                        .z(2, comboCount_);
            }
            if (((bitField0_ & 0x00000001) != 0)) {
                size += GeneratedMessageV3.computeStringSize(3, comboTargetName_);
            }
            if (roomId_ != 0) {
                size += CodedOutputStream
                        .z(4, roomId_);
            }
            if (gift_ != null) {
                size += CodedOutputStream
                        .G(5, getGift());
            }
            if (sendUser_ != null) {
                size += CodedOutputStream
                        .G(6, getSendUser());
            }
            if (giftNum_ != 0) {
                size += CodedOutputStream
                        .z(7, giftNum_);
            }
            if (sendAll_ != false) {
                size += CodedOutputStream
                        .e(8, sendAll_);
            }
            for (int i = 0; i < targetUsers_.size(); i++) {
                size += CodedOutputStream
                        .G(9, targetUsers_.get(i));
            }
            if (roomUid_ != 0) {
                size += CodedOutputStream
                        .z(10, roomUid_);
            }
            // Unknown fields add their own bytes. A message with every field unset and no unknown
            // fields has size 0.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        public static GiftReciveInfoObj parseDelimitedFrom(
                InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GiftReciveInfoObj parseDelimitedFrom(
                InputStream input,
                z extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GiftReciveInfoObj parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GiftReciveInfoObj parseFrom(
                ByteBuffer data,
                z extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GiftReciveInfoObj
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GiftReciveInfoObj prototype) {
            // Starts from an empty builder and merges the prototype in. Fields unset in the
            // prototype stay at their defaults.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public e1.a_2 newBuilderForType_2() {
            return newBuilderForType();
        }

        @Override
        public Builder toBuilder() {
            // The default instance holds nothing to copy, so it skips the merge and gets a plain
            // new builder.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public e1.a_2 toBuilder_2() {
            return toBuilder();
        }


        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.c_2 parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Built with the no-argument constructor: scalars are 0 and false, the name is "", the
         * list is empty, and gift and sendUser are null. getGift and getSendUser depend on this
         * shared instance for their fallback.
         */
        private static final GiftReciveInfoObj DEFAULT_INSTANCE = new GiftReciveInfoObj();

        @Override
        public GiftReciveInfoObj getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public e1 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        private static final t1<GiftReciveInfoObj>
                PARSER = new com.google.protobuf.c_2<GiftReciveInfoObj>() {
            @Override
            public GiftReciveInfoObj parsePartialFrom(
                    n input,
                    z extensionRegistry)
                    throws InvalidProtocolBufferException {
                // parsePartialFrom does not check isInitialized. Here that check would always pass
                // anyway.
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
                z extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GiftReciveInfoObj parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GiftReciveInfoObj parseFrom(
                byte[] data,
                z extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GiftReciveInfoObj parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }
    }

}
