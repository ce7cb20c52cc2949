package com.minolin.core.gift;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.b1;
import com.google.protobuf.e1;
import com.google.protobuf.h1;
import com.google.protobuf.n;
import com.google.protobuf.s2;
import com.google.protobuf.t1;
import com.google.protobuf.z;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class YOOYGiftReciveInfo {
    private static final Descriptors.b_2 internal_static_com_minolin_core_gift_medalInfo_descriptor;
    private static final GeneratedMessageV3.e_2 internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable;

    public static final class medalInfo extends GeneratedMessageV3 implements medalInfoOrBuilder {
        public static final int PICURL_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final medalInfo DEFAULT_INSTANCE = new medalInfo();
        /**
         * parsePartialFrom skips the initialization check. That makes no difference for medalInfo,
         * because it has no required fields.
         */
        private static final t1<medalInfo> PARSER = new com.google.protobuf.c_2<medalInfo>() {
            @Override
            public medalInfo parsePartialFrom(n input, z extensionRegistry) throws InvalidProtocolBufferException {
                return new medalInfo(input, extensionRegistry);
            }
        };
        /**
         * -1 means unknown, 1 means initialized.
         */
        private byte memoizedIsInitialized = -1;
        private volatile Object picUrl_;
        private int bitField0_;

        static boolean access$8000() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        static void access$8600(ByteString bytes) throws IllegalArgumentException {
            com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
        }

        public static medalInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.b_2 getDescriptor() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as one message. This
         * allows several messages to share one stream.
         */
        public static medalInfo parseDelimitedFrom(InputStream stream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, stream);
        }

        public static medalInfo parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(buffer);
        }

        public static t1<medalInfo> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof medalInfo)) {
                // Other message types go to the generic comparison in the superclass.
                return super.equals(o);
            }
            medalInfo info = (medalInfo) o;
            // Presence is compared before the value, so a message with picUrl explicitly set
            // differs from one where it was never set, even when getPicUrl returns the same text.
            if (hasPicUrl() != info.hasPicUrl()) {
                return false;
            }
            if (hasPicUrl() && !getPicUrl().equals(info.getPicUrl())) {
                return false;
            }
            // Unknown fields count toward equality, so two messages with equal picUrl but
            // different unrecognised data are not equal.
            if (!unknownFields.equals(info.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public t1<medalInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public String getPicUrl() {
            // picUrl_ holds either a String or a ByteString. Each getter converts and stores its
            // own form. Concurrent callers may each do the conversion, but every stored form holds
            // the same text.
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
            // Stores the UTF-8 bytes so repeated serialization does not re-encode. A later
            // getPicUrl call then decodes again and swaps back to a String.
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
            // A cached value of -1 means not yet computed. Only a set has-bit adds the picUrl
            // bytes, matching the condition in writeTo so the size and the bytes written always
            // agree.
            return this.memoizedSize = ((bitField0_ & 1) != 0 ? 0 + GeneratedMessageV3.computeStringSize(1, picUrl_) : 0)
                    + unknownFields.getSerializedSize();
        }

        @Override
        public final s2 getUnknownFields() {
            return unknownFields;
        }

        @Override
        public boolean hasPicUrl() {
            return (bitField0_ & 1) != 0;
        }

        @Override
        public int hashCode() {
            int memoizedHashCode = this.memoizedHashCode;
            // 0 marks "not computed", so a message whose real hash is 0 is recomputed on every
            // call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            // The field number (1) is mixed in only when picUrl is set, so unset and
            // set-to-default hash differently, as equals also requires.
            return this.memoizedHashCode = (hasPicUrl() ? (hash * 37 + 1) * 53 + getPicUrl().hashCode() : hash) * 29
                    + unknownFields.hashCode();
        }

        @Override
        protected GeneratedMessageV3.e_2 internalGetFieldAccessorTable() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable.d(medalInfo.class,
                    Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // medalInfo has no required fields, so the first call always caches 1 and this method
            // always returns true.
            byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized == 1) {
                return true;
            }
            if (memoizedIsInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.f_2 unused) {
            return new medalInfo();
        }

        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // Field 1 is written before the unknown fields. An unset field writes nothing even if
            // picUrl_ holds a value.
            if ((bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(stream, 1, picUrl_);
            }
            unknownFields.writeTo(stream);
        }

        public static Builder newBuilder(medalInfo info) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(info);
        }

        public static medalInfo parseFrom(ByteBuffer buffer, z extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(buffer, extensionRegistry);
        }

        @Override
        public e1 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        @Override
        public e1.a_2 toBuilder_2() {
            return toBuilder();
        }

        private medalInfo(GeneratedMessageV3.b_2<?> builder) {
            super(builder);
        }

        public static medalInfo parseDelimitedFrom(InputStream stream, z extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, stream, extensionRegistry);
        }

        public static medalInfo parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        @Override
        public medalInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public e1.a_2 newBuilderForType_2() {
            return newBuilderForType();
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to merge, so a fresh builder is returned directly.
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public static medalInfo parseFrom(ByteString bytes, z extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        private medalInfo() {
            picUrl_ = "";
        }

        public static medalInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.c_2 parent) {
            return new Builder(parent);
        }

        public static medalInfo parseFrom(byte[] data, z extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static medalInfo parseFrom(InputStream stream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, stream);
        }

        private medalInfo(n input, z extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            s2.b_2 unknownFieldsBuilder = s2.g();
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        int tag = input.L();
                        // A tag of 0 means the input has ended, so the loop stops with done = 1.
                        if (tag != 0) {
                            // Field 1 (picUrl), length-delimited
                            if (tag == 10) {
                                String value = input.K();
                                bitField0_ = 1 | bitField0_;
                                picUrl_ = value;
                                continue;
                            }
                            // Tags other than 10 are kept in unknownFieldsBuilder so they are
                            // written back out by writeTo. A false return also ends the loop.
                            if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this lets mergeFrom_11 recover the fields read before the
                        // error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        public static medalInfo parseFrom(InputStream stream, z extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, stream, extensionRegistry);
        }

        public static medalInfo parseFrom(n input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static medalInfo parseFrom(n input, z extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageV3.b_2<Builder> implements medalInfoOrBuilder {
            private int bitField0_;
            private Object picUrl_ = "";

            public static final Descriptors.b_2 getDescriptor() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                medalInfo.access$8000();
            }

            public Builder clearPicUrl() {
                bitField0_ &= ~1;
                // Restores the default instance's value and clears the has-bit, so hasPicUrl
                // returns false afterwards.
                picUrl_ = medalInfo.getDefaultInstance().getPicUrl();
                onChanged();
                return this;
            }

            @Override
            public Descriptors.b_2 getDescriptorForType() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_descriptor;
            }

            @Override
            public String getPicUrl() {
                // Same String/ByteString caching as the message getter, but on the builder's own
                // field.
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
            protected GeneratedMessageV3.e_2 internalGetFieldAccessorTable() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_medalInfo_fieldAccessorTable.d(medalInfo.class,
                        Builder.class);
            }

            public Builder setPicUrl(String picUrl_) {
                // Null is rejected up front, so picUrl_ is never null.
                Objects.requireNonNull(picUrl_);
                bitField0_ |= 1;
                this.picUrl_ = picUrl_;
                onChanged();
                return this;
            }

            public Builder setPicUrlBytes(ByteString picUrl_) {
                Objects.requireNonNull(picUrl_);
                // Validates the bytes as UTF-8 before storing, so invalid input fails here with
                // IllegalArgumentException rather than later in getPicUrl. Nothing is changed if
                // the check throws.
                medalInfo.access$8600(picUrl_);
                bitField0_ |= 1;
                this.picUrl_ = picUrl_;
                onChanged();
                return this;
            }

            @Override
            public com.google.protobuf.b_2.a_2 clone_2() {
                return clone_4();
            }

            @Override
            public e1 getDefaultInstanceForType_2() {
                return getDefaultInstanceForType();
            }

            @Override
            public b1.a_2 setRepeatedField(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                return setRepeatedField_2(descriptor, index, value);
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
                // isInitialized always returns true for medalInfo, so this never throws here.
                if (!info.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(info);
                }
                return info;
            }

            @Override
            public medalInfo buildPartial() {
                medalInfo info = new medalInfo(this);
                // Only bit 1 is carried over. The picUrl_ reference is shared rather than copied,
                // which works because both String and ByteString are immutable.
                int presentBits = (bitField0_ & 1) == 0 ? 0 : 1;
                info.picUrl_ = picUrl_;
                info.bitField0_ = presentBits;
                onBuilt();
                return info;
            }

            @Override
            public b1.a_2 clear() {
                return clear_3();
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public b1.a_2 clearOneof(Descriptors.h_2 oneof) {
                return clearOneof_2(oneof);
            }

            @Override
            public medalInfo getDefaultInstanceForType() {
                return medalInfo.getDefaultInstance();
            }

            @Override
            public com.google.protobuf.b_2.a_2 mergeFrom_7(n input, z extensionRegistry) throws IOException {
                return mergeFrom_11(input, extensionRegistry);
            }

            @Override
            public b1.a_2 mergeUnknownFields(s2 unknownFields) {
                return mergeUnknownFields_2(unknownFields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor descriptor, Object value) {
                return super.setField(descriptor, value);
            }

            @Override
            public Builder setRepeatedField_2(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                return super.setRepeatedField_2(descriptor, index, value);
            }

            @Override
            public final Builder setUnknownFields(s2 unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public e1.a_2 clear_2() {
                return clear_3();
            }

            @Override
            public Builder clearOneof_2(Descriptors.h_2 oneof) {
                return super.clearOneof_2(oneof);
            }

            @Override
            public b1.a_2 clone() {
                return clone_4();
            }

            @Override
            public b1.a_2 mergeFrom(n input, z extensionRegistry) throws IOException {
                return mergeFrom_11(input, extensionRegistry);
            }

            @Override
            public final Builder mergeUnknownFields_2(s2 unknownFields) {
                return super.mergeUnknownFields_2(unknownFields);
            }

            @Override
            public Builder clear_3() {
                super.clear_3();
                // Resets the value and the has-bit together, so the builder matches a fresh one
                // for this field.
                picUrl_ = "";
                bitField0_ &= ~1;
                return this;
            }

            @Override
            public e1.a_2 clone_3() {
                return clone_4();
            }

            private Builder(GeneratedMessageV3.c_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            @Override
            public Builder clone_4() {
                return super.clone_4();
            }

            @Override
            public Builder mergeFrom(b1 other) {
                // A medalInfo takes the typed, field-by-field merge. Any other message goes
                // through the generic descriptor-based merge.
                if (other instanceof medalInfo) {
                    return mergeFrom((medalInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(medalInfo info) {
                // Merging the shared default instance is a no-op. The identity check skips the
                // work.
                if (info == medalInfo.getDefaultInstance()) {
                    return this;
                }
                // An unset source field never overwrites a value already set in this builder.
                if (info.hasPicUrl()) {
                    bitField0_ |= 1;
                    picUrl_ = info.picUrl_;
                    onChanged();
                }
                // Unknown fields from the source are combined with this builder's, not replaced.
                mergeUnknownFields_2(info.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom_11(n input, z extensionRegistry) throws IOException {
                medalInfo unfinished = null;
                medalInfo parsed;
                try {
                    try {
                        parsed = (medalInfo) medalInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The unfinished message is captured before unwrapping, because the
                        // unwrapped IOException no longer carries it.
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
                // If parsing throws, this point is never reached. The partial result was already
                // merged in the catch block above.
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }

    public interface medalInfoOrBuilder extends h1 {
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

        String getPicUrl();

        ByteString getPicUrlBytes();

        Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

        int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

        @Override
        s2 getUnknownFields();

        @Override
        boolean hasField(Descriptors.FieldDescriptor field);

        boolean hasOneof(Descriptors.h_2 oneof);

        boolean hasPicUrl();

        @Override
        boolean isInitialized();
    }

    /**
     * Field numbers do not follow declaration order. For example, uid is 4 and vipInfo is 3.
     * Serialization order follows the field numbers, not the order of the Java fields.
     */
    public static final class userInfo extends GeneratedMessageV3 implements userInfoOrBuilder {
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
        private static final userInfo DEFAULT_INSTANCE = new userInfo();
        private static final t1<userInfo> PARSER = new com.google.protobuf.c_2<userInfo>() {
            @Override
            public userInfo parsePartialFrom(n input, z extensionRegistry) throws InvalidProtocolBufferException {
                return new userInfo(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private volatile Object avatar_;
        private volatile Object nick_;
        private volatile Object charmLevelPic_;
        private volatile Object experLevelPic_;
        private volatile Object carMp4Url_;
        private volatile Object carUrl_;
        /**
         * Holds the repeated field 9 entries. Each element is a full medalInfo message.
         */
        private List<medalInfo> medalList_;
        private int bitField0_;
        /**
         * Field 4 is held as a long, so its default when unset is 0.
         */
        private long uid_;
        private VipInfo vipInfo_;

        static boolean access$5400() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        static boolean access$6600() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * One UTF-8 check for each string field of userInfo (six in all). Each check throws
         * IllegalArgumentException on invalid bytes.
         */
        static void access$6900(ByteString bytes) throws IllegalArgumentException {
            com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
        }

        static void access$7000(ByteString bytes) throws IllegalArgumentException {
            com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
        }

        static void access$7100(ByteString bytes) throws IllegalArgumentException {
            com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
        }

        static void access$7200(ByteString bytes) throws IllegalArgumentException {
            com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
        }

        static void access$7300(ByteString bytes) throws IllegalArgumentException {
            com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
        }

        static void access$7400(ByteString bytes) throws IllegalArgumentException {
            com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
        }

        public static userInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
