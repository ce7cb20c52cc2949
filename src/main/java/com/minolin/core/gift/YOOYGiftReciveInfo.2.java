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
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holder for the VipInfo message type, its descriptor and its field accessor table, which every
 * VipInfo and Builder reflection call reads.
 */
public final class YOOYGiftReciveInfo {

    private static final Descriptors.b_2
            internal_static_com_minolin_core_gift_VipInfo_descriptor;
    private static final GeneratedMessageV3.e_2
            internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable;

    /**
     * Protobuf type {@code com.minolin.core.gift.VipInfo}
     */
    public static final class VipInfo extends
            GeneratedMessageV3 implements
            VipInfoOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Field numbers must match the parse tags (8 and 16), the writeTo and getSerializedSize
         * calls, and hashCode. Changing one without the others breaks wire compatibility.
         */
        public static final int USEDAYS_FIELD_NUMBER = 1;
        private long useDays_;
        public static final int VIPLEVEL_FIELD_NUMBER = 2;
        private long vipLevel_;

        /**
         * Memo states: -1 not yet computed, 1 initialized, 0 not initialized. The shown code only
         * ever stores 1.
         */
        private byte memoizedIsInitialized = -1;

        // Use VipInfo.newBuilder() to construct.
        private VipInfo(GeneratedMessageV3.b_2<?> builder) {
            super(builder);
        }

        private VipInfo() {
        }

        @SuppressWarnings({"unused"})
        @Override
        protected Object newInstance(
                GeneratedMessageV3.f_2 unused) {
            return new VipInfo();
        }

        @Override
        public final s2
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses one message from the stream until tag 0 arrives or an unknown field asks to stop.
         * Fields not listed are kept as unknown fields, so they survive a re-serialize. A repeated
         * tag overwrites, so the last value read wins.
         */
        private VipInfo(
                n input,
                z extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // A null registry fails here, before any input is consumed.
            Objects.requireNonNull(extensionRegistry);

            s2.b_2 unknownFields =
                    s2.g();
            try {
                boolean done = false;
                while (!done) {
                    // A protobuf tag is (field number << 3) | wire type. Field numbers start at 1,
                    // so 0 is never a real tag.
                    int tag = input.L();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 8 = (1 << 3) | 0, which is field 1 (useDays) with varint wire type 0.
                        case 8: {

                            useDays_ = input.A();
                            break;
                        }
                        // 16 = (2 << 3) | 0, which is field 2 (vipLevel) with varint wire type 0.
                        case 16: {

                            vipLevel_ = input.A();
                            break;
                        }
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
                // The partially filled message goes with the exception so callers can recover what
                // was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are rewrapped so every parse failure reaches callers as
                // InvalidProtocolBufferException carrying the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even an unfinished message has its unknown
                // fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.b_2
        getDescriptor() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_descriptor;
        }

        @Override
        protected GeneratedMessageV3.e_2
        internalGetFieldAccessorTable() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable
                    .d(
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

        /**
         * VipInfo has no required fields, so the first call stores 1 and every later call returns
         * true.
         */
        @Override
        public final boolean isInitialized() {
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

        /**
         * Zero-valued fields are skipped, so the default instance serializes to zero bytes plus
         * any unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (useDays_ != 0L) {
                output.I0(1, useDays_);
            }
            if (vipLevel_ != 0L) {
                output.I0(2, vipLevel_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * The size is cached in memoizedSize, with -1 meaning not computed. The skip conditions
         * must stay identical to writeTo, or the cached size will not match the bytes written.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (useDays_ != 0L) {
                size += CodedOutputStream
                        .z(1, useDays_);
            }
            if (vipLevel_ != 0L) {
                size += CodedOutputStream
                        .z(2, vipLevel_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two messages are equal when both fields and the unknown fields match. Any other type is
         * handed to the superclass comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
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
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Mixes the descriptor, each field number and each value, so the same values in different
         * fields hash differently. It must cover the same fields as equals. A result of 0 is
         * indistinguishable from not yet computed, so that hash is recomputed on every call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + USEDAYS_FIELD_NUMBER;
            hash = (53 * hash) + l0.i(
                    getUseDays());
            hash = (37 * hash) + VIPLEVEL_FIELD_NUMBER;
            hash = (53 * hash) + l0.i(
                    getVipLevel());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static VipInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VipInfo parseFrom(
                ByteBuffer data,
                z extensionRegistry)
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
                z extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VipInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VipInfo parseFrom(
                byte[] data,
                z extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VipInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static VipInfo parseFrom(
                InputStream input,
                z extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static VipInfo
        parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static VipInfo
        parseDelimitedFrom(
                InputStream input,
                z extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static VipInfo parseFrom(
                n input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static VipInfo parseFrom(
                n input,
                z extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public e1.a_2 newBuilderForType_2() {
            return newBuilderForType();
        }

        /**
         * Every new builder starts from the all-zero default instance.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(VipInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance has nothing to copy, so it gets a fresh builder and skips the
         * merge.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder()
                    : new Builder().mergeFrom(this);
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
         * Protobuf type {@code com.minolin.core.gift.VipInfo}
         */
        public static final class Builder extends
                GeneratedMessageV3.b_2<
                        Builder> implements
                VipInfoOrBuilder {
            public static final Descriptors.b_2
            getDescriptor() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_descriptor;
            }

            @Override
            protected GeneratedMessageV3.e_2
            internalGetFieldAccessorTable() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_fieldAccessorTable
                        .d(
                                VipInfo.class,
                                Builder.class);
            }

            // Construct using com.minolin.core.gift.YOOYGiftReciveInfo.VipInfo.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.c_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets both fields to 0 after the superclass clears its own state, leaving the
             * builder equal to a new one.
             */
            @Override
            public Builder clear_3() {
                super.clear_3();
                useDays_ = 0L;

                vipLevel_ = 0L;

                return this;
            }

            @Override
            public b1.a_2 clear() {
                return clear_3();
            }

            @Override
            public e1.a_2 clear_2() {
                return clear_3();
            }

            @Override
            public Descriptors.b_2
            getDescriptorForType() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_VipInfo_descriptor;
            }

            @Override
            public VipInfo getDefaultInstanceForType() {
                return VipInfo.getDefaultInstance();
            }

            @Override
            public e1 getDefaultInstanceForType_2() {
                return getDefaultInstanceForType();
            }

            /**
             * Fails only if the result is not initialized. VipInfo always reports initialized, so
             * in practice this returns the same as buildPartial.
             */
            @Override
            public VipInfo build() {
                VipInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3
                            .newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the current values into a new message, so later builder changes do not affect
             * it.
             */
            @Override
            public VipInfo buildPartial() {
                VipInfo result = new VipInfo(this);
                result.useDays_ = useDays_;
                result.vipLevel_ = vipLevel_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone_4() {
                return super.clone_4();
            }

            @Override
            public b1.a_2 clone() {
                return clone_4();
            }

            @Override
            public com.google.protobuf.b_2.a_2 clone_2() {
                return clone_4();
            }

            @Override
            public e1.a_2 clone_3() {
                return clone_4();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof_2(
                    Descriptors.h_2 oneof) {
                return super.clearOneof_2(oneof);
            }

            @Override
            public b1.a_2 clearOneof(
                    Descriptors.h_2 oneof) {
                return clearOneof_2(oneof);
            }

            @Override
            public Builder setRepeatedField_2(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField_2(field, index, value);
            }

            @Override
            public b1.a_2 setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return setRepeatedField_2(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A VipInfo takes the typed merge path below. Any other message goes through the
             * superclass's descriptor-based merge.
             */
            @Override
            public Builder mergeFrom(
                    b1 other) {
                if (other instanceof VipInfo) {
                    return mergeFrom((VipInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Nonzero fields in other overwrite this builder's values, and zero fields leave them
             * alone. So a merge can never reset a field to 0; use clearUseDays or clearVipLevel
             * for that. Unknown fields are appended.
             */
            public Builder mergeFrom(VipInfo other) {
                // The default instance has all zero fields and no unknown fields, so merging it
                // would change nothing.
                if (other == VipInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.getUseDays() != 0L) {
                    setUseDays(other.getUseDays());
                }
                if (other.getVipLevel() != 0L) {
                    setVipLevel(other.getVipLevel());
                }
                this.mergeUnknownFields_2(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses from the stream and merges the result into this builder.
             */
            @Override
            public Builder mergeFrom_11(
                    n input,
                    z extensionRegistry)
                    throws IOException {
                VipInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error, the partial message is kept so the finally block still
                    // merges what was read before the exception propagates.
                    parsedMessage = (VipInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Null only when parsing failed without a partial message.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public b1.a_2 mergeFrom(
                    n input,
                    z extensionRegistry)
                    throws IOException {
                return mergeFrom_11(input, extensionRegistry);
            }

            @Override
            public com.google.protobuf.b_2.a_2 mergeFrom_7(
                    n input,
                    z extensionRegistry)
                    throws IOException {
                return mergeFrom_11(input, extensionRegistry);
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
                    final s2 unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields_2(
                    final s2 unknownFields) {
                return super.mergeUnknownFields_2(unknownFields);
            }

            @Override
            public b1.a_2 mergeUnknownFields(
                    final s2 unknownFields) {
                return mergeUnknownFields_2(unknownFields);
            }

        }

        /**
         * The shared all-zero instance. It backs newBuilder, getDefaultInstance and the
         * default-instance shortcut in mergeFrom.
         */
        private static final VipInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new VipInfo();
        }

        public static VipInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Single parser instance shared by all parseFrom overloads. Each call builds a new message
         * through the parsing constructor.
         */
        private static final t1<VipInfo> PARSER =
                new com.google.protobuf.c_2<VipInfo>() {
                    @Override
                    public VipInfo parsePartialFrom(
                            n input,
                            z extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new VipInfo(input, extensionRegistry);
                    }
                };

        public static t1<VipInfo> parser() {
            return PARSER;
        }

        @Override
        public t1<VipInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public VipInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public e1 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

    }

    /**
     * Read-side view shared by VipInfo and its Builder, so code that only reads fields can accept
     * either.
     */
    public interface VipInfoOrBuilder extends
            h1 {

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

        boolean hasOneof(Descriptors.h_2 oneof);

        @Override
        boolean isInitialized();
    }
}
