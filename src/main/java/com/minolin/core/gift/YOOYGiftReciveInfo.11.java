package com.minolin.core.gift;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.b1;
import com.google.protobuf.b2;
import com.google.protobuf.e1;
import com.google.protobuf.f2;
import com.google.protobuf.h1;
import com.google.protobuf.n;
import com.google.protobuf.s2;
import com.google.protobuf.t1;
import com.google.protobuf.z;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holder for the gift-receive message type; it has no state of its own.
 */
public final class YOOYGiftReciveInfo {
    /**
     * Message built by Builder. Bit 0 of bitField0_ and a non-null gift_ or sendUser_ are what
     * separate set fields from defaults.
     */
    public static final class GiftReciveInfoObj extends GeneratedMessageV3 implements GiftReciveInfoObjOrBuilder {
        /**
         * Each parse constructs a new message from the stream; mergeFrom_11 relies on this for
         * both full and partial parses.
         */
        private static final t1<GiftReciveInfoObj> PARSER = new com.google.protobuf.c_2<GiftReciveInfoObj>() {
            @Override
            public GiftReciveInfoObj parsePartialFrom(n input, z extensionRegistry) throws InvalidProtocolBufferException {
                return new GiftReciveInfoObj(input, extensionRegistry);
            }
        };

        private long comboIndex_;

        private long comboCount_;

        /**
         * Kept as Object, so mergeFrom copies whatever form the source message held without
         * converting it.
         */
        private volatile Object comboTargetName_;

        private long roomId_;

        private giftInfo gift_;

        private userInfo sendUser_;

        private long giftNum_;

        private boolean sendAll_;

        /**
         * This list may be the same instance a builder handed over or took from another message,
         * so it must not be changed in place.
         */
        private List<userInfo> targetUsers_;

        private long roomUid_;

        // Bit 0 marks that comboTargetName is set.
        private int bitField0_;

        /**
         * A field uses its plain member until its field builder (giftBuilder_, sendUserBuilder_,
         * targetUsersBuilder_) exists. From then on every read and write goes through that
         * builder.
         */
        public static final class Builder extends GeneratedMessageV3.b_2<Builder> implements GiftReciveInfoObjOrBuilder {
            // Bit 0: comboTargetName is set; bit 1: targetUsers_ is a private mutable copy.
            private int bitField0_;
            private long comboIndex_;
            private long comboCount_;
            private Object comboTargetName_ = "";
            private long roomId_;
            private giftInfo gift_;
            private com.google.protobuf.f2<giftInfo, giftInfo.Builder, giftInfoOrBuilder> giftBuilder_;
            private userInfo sendUser_;
            private com.google.protobuf.f2<userInfo, userInfo.Builder, userInfoOrBuilder> sendUserBuilder_;
            private long giftNum_;
            private boolean sendAll_;
            private List<userInfo> targetUsers_ = Collections.emptyList();
            private com.google.protobuf.b2<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_;
            private long roomUid_;

            /**
             * On the plain-list path a null value throws at once, and index must be within the
             * current size.
             */
            public Builder setTargetUsers(int index, userInfo value) {
                b2<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    Objects.requireNonNull(value);
                    // The list may be shared with a built message or another message, so it is
                    // copied before the write.
                    ensureTargetUsersIsMutable();
                    targetUsers_.set(index, value);
                    onChanged();
                } else {
                    targetUsersBuilder_.x(index, value);
                }
                return this;
            }

            /**
             * These overrides only forward to one implementation, so every base-type entry point
             * behaves the same.
             */
            @Override
            public com.google.protobuf.b_2.a_2 clone_2() {
                return clone_4();
            }

            @Override
            public e1 getDefaultInstanceForType_2() {
                return getDefaultInstanceForType();
            }

            @Override
            public b1.a_2 setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return setRepeatedField_2(field, index, value);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Throws if the result reports itself uninitialized; buildPartial skips that check.
             */
            @Override
            public GiftReciveInfoObj build() {
                GiftReciveInfoObj result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public GiftReciveInfoObj buildPartial() {
                GiftReciveInfoObj result = new GiftReciveInfoObj(this);
                // Only bit 0 carries over. For example, builder bits 3 (name set, private list)
                // give result bits 1.
                int bitField0_ = this.bitField0_;
                result.comboIndex_ = comboIndex_;
                result.comboCount_ = comboCount_;
                int resultBitField0 = 1;
                if ((bitField0_ & 1) == 0) {
                    resultBitField0 = 0;
                }
                result.comboTargetName_ = comboTargetName_;
                result.roomId_ = roomId_;
                f2<giftInfo, giftInfo.Builder, giftInfoOrBuilder> giftBuilder_ = this.giftBuilder_;
                if (giftBuilder_ == null) {
                    result.gift_ = gift_;
                } else {
                    result.gift_ = giftBuilder_.b();
                }
                f2<userInfo, userInfo.Builder, userInfoOrBuilder> sendUserBuilder_ = this.sendUserBuilder_;
                if (sendUserBuilder_ == null) {
                    result.sendUser_ = sendUser_;
                } else {
                    result.sendUser_ = sendUserBuilder_.b();
                }
                result.giftNum_ = giftNum_;
                result.sendAll_ = sendAll_;
                b2<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    // Wrapping the list and clearing bit 1 hands it to the result. The next edit
                    // here then copies first, so the built message never sees later changes.
                    if ((this.bitField0_ & 2) != 0) {
                        targetUsers_ = Collections.unmodifiableList(targetUsers_);
                        this.bitField0_ &= ~2;
                    }
                    result.targetUsers_ = targetUsers_;
                } else {
                    result.targetUsers_ = targetUsersBuilder_.g();
                }
                result.roomUid_ = roomUid_;
                // Set last, after every field is copied.
                result.bitField0_ = resultBitField0;
                onBuilt();
                return result;
            }

            @Override
            public b1.a_2 clear() {
                return clear_3();
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public b1.a_2 clearOneof(Descriptors.h_2 oneof) {
                return clearOneof_2(oneof);
            }

            @Override
            public GiftReciveInfoObj getDefaultInstanceForType() {
                return GiftReciveInfoObj.getDefaultInstance();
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
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder setRepeatedField_2(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField_2(field, index, value);
            }

            @Override
            public final Builder setUnknownFields(s2 unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public userInfo.Builder addTargetUsersBuilder(int index) {
                return (userInfo.Builder) getTargetUsersFieldBuilder().c(index, userInfo.getDefaultInstance());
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

            /**
             * Resets every field to its default. The gift and sendUser field builders are dropped,
             * but the targetUsers field builder is kept.
             */
            @Override
            public Builder clear_3() {
                super.clear_3();
                comboIndex_ = 0L;
                comboCount_ = 0L;
                comboTargetName_ = "";
                // The name-set bit is cleared together with the value, so hasComboTargetName turns
                // false again.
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
                b2<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    targetUsers_ = Collections.emptyList();
                    // emptyList cannot be modified, and clearing bit 1 makes the next add copy it
                    // first.
                    bitField0_ &= ~2;
                } else {
                    targetUsersBuilder_.h();
                }
                roomUid_ = 0L;
                return this;
            }

            @Override
            public e1.a_2 clone_3() {
                return clone_4();
            }

            /**
             * Takes the builder's state at this call; later edits to builderForValue are not seen.
             */
            public Builder setGift(giftInfo.Builder builderForValue) {
                f2<giftInfo, giftInfo.Builder, giftInfoOrBuilder> giftBuilder_ = this.giftBuilder_;
                if (giftBuilder_ == null) {
                    gift_ = builderForValue.build();
                    onChanged();
                } else {
                    giftBuilder_.j(builderForValue.build());
                }
                return this;
            }

            public Builder setSendUser(userInfo.Builder builderForValue) {
                f2<userInfo, userInfo.Builder, userInfoOrBuilder> sendUserBuilder_ = this.sendUserBuilder_;
                if (sendUserBuilder_ == null) {
                    sendUser_ = builderForValue.build();
                    onChanged();
                } else {
                    sendUserBuilder_.j(builderForValue.build());
                }
                return this;
            }

            private Builder(GeneratedMessageV3.c_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * On the plain-list path a null value throws, and index may be anything from 0 to the
             * current size.
             */
            public Builder addTargetUsers(int index, userInfo value) {
                b2<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    Objects.requireNonNull(value);
                    ensureTargetUsersIsMutable();
                    targetUsers_.add(index, value);
                    onChanged();
                } else {
                    targetUsersBuilder_.e(index, value);
                }
                return this;
            }

            @Override
            public Builder clone_4() {
                return super.clone_4();
            }

            /**
             * Same-type messages take the typed merge; any other message goes through the base
             * reflective merge.
             */
            @Override
            public Builder mergeFrom(b1 other) {
                if (other instanceof GiftReciveInfoObj) {
                    return mergeFrom((GiftReciveInfoObj) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder setTargetUsers(int index, userInfo.Builder builderForValue) {
                b2<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    ensureTargetUsersIsMutable();
                    targetUsers_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    targetUsersBuilder_.x(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Merges with zero-means-unset rules. A scalar is copied only when other holds a
             * non-zero or true value, so a merge can never reset a field to 0 or false. For
             * example, this comboCount 5 and other 0 leave 5. Gift and sendUser are merged into,
             * not replaced, and target users are appended.
             */
            public Builder mergeFrom(GiftReciveInfoObj other) {
                // The default instance holds nothing to merge.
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
                    // Copies the raw field and its set bit, so an empty name that was explicitly
                    // set still transfers.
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
                if (targetUsersBuilder_ == null) {
                    if (!other.targetUsers_.isEmpty()) {
                        if (targetUsers_.isEmpty()) {
                            // The other message's list is shared without a copy. Bit 1 is cleared
                            // so the next write here copies it first.
                            targetUsers_ = other.targetUsers_;
                            bitField0_ &= ~2;
                        } else {
                            ensureTargetUsersIsMutable();
                            targetUsers_.addAll(other.targetUsers_);
                        }
                        onChanged();
                    }
                } else if (!other.targetUsers_.isEmpty()) {
                    if (targetUsersBuilder_.u()) {
                        // The field builder is empty: drop it and share the other message's list.
                        targetUsersBuilder_.i();
                        targetUsersBuilder_ = null;
                        targetUsers_ = other.targetUsers_;
                        bitField0_ &= ~2;
                        // The field builder is re-created only when access$1700() returns true;
                        // otherwise the shared plain list stays in use.
                        targetUsersBuilder_ = GiftReciveInfoObj.access$1700() ? getTargetUsersFieldBuilder() : null;
                    } else {
                        targetUsersBuilder_.b(other.targetUsers_);
                    }
                }
                if (other.getRoomUid() != 0L) {
                    setRoomUid(other.getRoomUid());
                }
                // Unknown fields from other are kept as well.
                mergeUnknownFields_2(other.unknownFields);
                onChanged();
                return this;
            }

            public Builder addTargetUsers(userInfo.Builder builderForValue) {
                b2<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    ensureTargetUsersIsMutable();
                    targetUsers_.add(builderForValue.build());
                    onChanged();
                } else {
                    targetUsersBuilder_.f(builderForValue.build());
                }
                return this;
            }

            public Builder addTargetUsers(int index, userInfo.Builder builderForValue) {
                b2<userInfo, userInfo.Builder, userInfoOrBuilder> targetUsersBuilder_ = this.targetUsersBuilder_;
                if (targetUsersBuilder_ == null) {
                    ensureTargetUsersIsMutable();
                    targetUsers_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    targetUsersBuilder_.e(index, builderForValue.build());
                }
                return this;
            }

            /**
             * On a parse failure, whatever was read before it is merged and the error is rethrown,
             * so the builder can be left holding partial data.
             */
            @Override
            public Builder mergeFrom_11(n input, z extensionRegistry) throws IOException {
                GiftReciveInfoObj unfinishedMessage = null;
                GiftReciveInfoObj parsedMessage;
                try {
                    try {
                        parsedMessage = (GiftReciveInfoObj) GiftReciveInfoObj.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        unfinishedMessage = (GiftReciveInfoObj) e.getUnfinishedMessage();
                        // Rethrows the underlying IOException when that caused the failure.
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

            /**
             * No field is required, so the builder always counts as initialized.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }

    /**
     * Read accessors shared by the message and its Builder.
     */
    public interface GiftReciveInfoObjOrBuilder extends h1 {

        public List<String> findInitializationErrors();

        public Descriptors.b_2 getDescriptorForType();

        public Map<Descriptors.FieldDescriptor,
                Object> getAllFields();

        public e1 getDefaultInstanceForType_2();

        public boolean hasField(Descriptors.FieldDescriptor field);

        public Object getField(Descriptors.FieldDescriptor field);

        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

        public Object getRepeatedField(Descriptors.FieldDescriptor field,
                                       int index);

        public b1 getDefaultInstanceForType();

        public s2 getUnknownFields();

        public boolean hasOneof(Descriptors.h_2 oneof);

        public Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.h_2 oneof);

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
