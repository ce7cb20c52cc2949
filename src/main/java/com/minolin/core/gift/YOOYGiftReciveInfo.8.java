package com.minolin.core.gift;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.b1;
import com.google.protobuf.e1;
import com.google.protobuf.n;
import com.google.protobuf.p0;
import com.google.protobuf.q0;
import com.google.protobuf.s2;
import com.google.protobuf.t1;
import com.google.protobuf.y1;
import com.google.protobuf.z;

import java.io.IOException;

public final class YOOYGiftReciveInfo {
    /**
     * This is the descriptor for giftInfo, used by both the message and its builder for
     * reflection. The accessor table maps descriptor fields onto the getters and setters here.
     */
    private static final Descriptors.b_2 internal_static_com_minolin_core_gift_giftInfo_descriptor;
    private static final GeneratedMessageV3.e_2 internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable;

    public static final class giftInfo extends GeneratedMessageV3 implements giftInfoOrBuilder {
        /**
         * Each message is built through the parsing constructor. parsePartialFrom does not call
         * isInitialized on the result.
         */
        private static final t1<giftInfo> PARSER = new com.google.protobuf.c_2<giftInfo>() {
            @Override
            public giftInfo parsePartialFrom(n input, z extensionRegistry) throws InvalidProtocolBufferException {
                return new giftInfo(input, extensionRegistry);
            }
        };
        /**
         * These are presence bits for the string fields only: 1 giftUrl, 2 mp4Url, 4 picUrl and 8
         * vggUrl, as assigned by Builder.buildPartial.
         */
        private int bitField0_;
        /**
         * This holds either a String or a ByteString. It is volatile, so a swap between the two
         * forms done on one thread is seen whole by other threads.
         */
        private volatile Object giftUrl_;
        private long giftId_;
        private long giftType_;
        private long goldPrice_;
        private boolean hasMp4Pic_;
        private boolean hasVggPic_;
        private boolean isDoubleHit_;
        private volatile Object mp4Url_;
        private q0 imageKey_;
        private q0 textKey_;
        private volatile Object picUrl_;
        private volatile Object vggUrl_;

        /**
         * Each buildPartial result gets the current scalars and strings. The lists stay shared
         * with this builder only until its next edit to them.
         */
        public static final class Builder extends GeneratedMessageV3.b_2<Builder> implements giftInfoOrBuilder {
            /**
             * The bits mean: 1 giftUrl, 2 mp4Url, 16 picUrl and 32 vggUrl are set, while 4 and 8
             * mark imageKey_ and textKey_ as owned by this builder. The message numbers its string
             * bits differently; see buildPartial.
             */
            private int bitField0_;
            private long giftId_;
            private long goldPrice_;
            private Object giftUrl_;
            private boolean hasMp4Pic_;
            private boolean hasVggPic_;
            private boolean isDoubleHit_;
            private q0 imageKey_;
            private q0 textKey_;
            private long giftType_;
            private Object mp4Url_;
            private Object picUrl_;
            private Object vggUrl_;

            public static final Descriptors.b_2 getDescriptor() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_descriptor;
            }

            /**
             * Strings start as empty text with no presence bit, and both lists start unowned, so
             * the first add makes a fresh list.
             */
            private Builder() {
                this.giftUrl_ = "";
                this.mp4Url_ = "";
                this.imageKey_ = p0.c;
                this.textKey_ = p0.c;
                this.picUrl_ = "";
                this.vggUrl_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.c_2 parent) {
                super(parent);
                this.giftUrl_ = "";
                this.mp4Url_ = "";
                this.imageKey_ = p0.c;
                this.textKey_ = p0.c;
                this.picUrl_ = "";
                this.vggUrl_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                giftInfo.access$2600();
            }

            @Override
            public Builder clear_3() {
                super.clear_3();
                // This returns every field and bit to the state the constructors leave, after the
                // base class has cleared its own state.
                this.giftId_ = 0;
                this.giftUrl_ = "";
                // Each string reset also drops its presence bit: -2, -3, -17 and -33 are ~1, ~2,
                // ~16 and ~32. The -5 and -9 steps give up list ownership, because the lists go
                // back to the constructors' starting value.
                this.bitField0_ &= -2;
                this.hasMp4Pic_ = false;
                this.mp4Url_ = "";
                this.bitField0_ &= -3;
                this.hasVggPic_ = false;
                this.imageKey_ = p0.c;
                this.bitField0_ &= -5;
                this.textKey_ = p0.c;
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
            public Builder clone_4() {
                return super.clone_4();
            }

            @Override
            public Descriptors.b_2 getDescriptorForType() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_descriptor;
            }

            @Override
            public giftInfo getDefaultInstanceForType() {
                return giftInfo.getDefaultInstance();
            }

            @Override
            public giftInfo build() {
                // build adds a completeness check that buildPartial skips; the exception below is
                // reached only if the built message reports itself incomplete.
                giftInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(buildPartial);
            }

            @Override
            public giftInfo buildPartial() {
                giftInfo giftinfo = new giftInfo(this);
                int i = this.bitField0_;
                // giftId, goldPrice, giftType and the three flags have no presence bit, so zero
                // and false cannot be told apart from unset.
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
                // and writes to a new p0 instead of the list the built message now holds.
                if ((this.bitField0_ & 4) != 0) {
                    this.imageKey_ = this.imageKey_.q();
                    this.bitField0_ &= -5;
                }
                giftinfo.imageKey_ = this.imageKey_;
                // This is the same hand-off for textKey_, using bit 8.
                if ((this.bitField0_ & 8) != 0) {
                    this.textKey_ = this.textKey_.q();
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
            public Builder clearOneof_2(Descriptors.h_2 oneof) {
                return super.clearOneof_2(oneof);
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
            public Builder mergeFrom(b1 other) {
                // Only another giftInfo takes the typed field-by-field path; any other message
                // goes through the base class's generic merge.
                if (other instanceof giftInfo) {
                    return mergeFrom((giftInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(giftInfo giftinfo) {
                // Merging the shared default instance changes nothing, so this returns early and
                // skips onChanged.
                if (giftinfo == giftInfo.getDefaultInstance()) {
                    return this;
                }
                // Scalars are copied only when they differ from their default. Merging a message
                // whose giftId, goldPrice or giftType is 0, or whose flags are false, never resets
                // a value already set here.
                if (giftinfo.getGiftId() != 0) {
                    setGiftId(giftinfo.getGiftId());
                }
                // The four strings are merged by presence bit, not by content, so a string
                // explicitly set in the other message overwrites this one even if it is empty. The
                // raw field is copied, in whichever String or ByteString form it holds.
                if (giftinfo.hasGiftUrl()) {
                    this.bitField0_ |= 1;
                    this.giftUrl_ = giftinfo.giftUrl_;
                    onChanged();
                }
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
                // Repeated fields append rather than replace. For example, a builder holding ["a"]
                // merged with ["b", "c"] ends with ["a", "b", "c"]. When this builder's list is
                // empty, it takes the other message's list as is and drops bit 4. A later edit
                // then copies before writing, so the other message's list is never changed.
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
                mergeUnknownFields_2(giftinfo.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom_11(n input, z extensionRegistry) throws IOException {
                giftInfo giftinfo = null;
                giftInfo parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = giftInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // The unfinished message is taken before the exception is turned back into
                        // its IOException, so the outer catch can still merge it.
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
                // On success the parsed message is merged field by field under the
                // mergeFrom(giftInfo) rules. Fields already set here are kept unless the parsed
                // message carries a non-default or present value for them.
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            private void ensureImageKeyIsMutable() {
                // Bit 4 means this builder owns imageKey_ and may write to it. Without the bit,
                // the list may be the starting value or one shared with a built or merged message.
                // In that case it is first replaced by a new p0 made from the current contents.
                if ((this.bitField0_ & 4) == 0) {
                    this.imageKey_ = new p0(this.imageKey_);
                    this.bitField0_ |= 4;
                }
            }

            @Override
            public y1 getImageKeyList() {
                return this.imageKey_.q();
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
                return this.imageKey_.p(i);
            }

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

            public Builder addAllImageKey(Iterable<String> iterable) {
                ensureImageKeyIsMutable();
                // Ownership is taken even when the iterable is empty, so an empty call still swaps
                // a shared list for an owned one.
                com.google.protobuf.b_2.a_2.addAll(iterable, this.imageKey_);
                onChanged();
                return this;
            }

            public Builder clearImageKey() {
                // This goes back to the constructors' starting value and gives up ownership, so
                // the next add builds a new list first.
                this.imageKey_ = p0.c;
                this.bitField0_ &= -5;
                onChanged();
                return this;
            }

            public Builder addImageKeyBytes(ByteString byteString) {
                if (byteString != null) {
                    giftInfo.access$4500(byteString);
                    ensureImageKeyIsMutable();
                    this.imageKey_.j(byteString);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            private void ensureTextKeyIsMutable() {
                if ((this.bitField0_ & 8) == 0) {
                    this.textKey_ = new p0(this.textKey_);
                    this.bitField0_ |= 8;
                }
            }

            @Override
            public y1 getTextKeyList() {
                return this.textKey_.q();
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
                return this.textKey_.p(i);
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
                com.google.protobuf.b_2.a_2.addAll(iterable, this.textKey_);
                onChanged();
                return this;
            }

            public Builder clearTextKey() {
                this.textKey_ = p0.c;
                this.bitField0_ &= -9;
                onChanged();
                return this;
            }

            public Builder addTextKeyBytes(ByteString byteString) {
                if (byteString != null) {
                    giftInfo.access$4600(byteString);
                    ensureTextKeyIsMutable();
                    this.textKey_.j(byteString);
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public long getGiftId() {
                return this.giftId_;
            }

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
                // The field holds a String or a ByteString. Reading it as a String decodes the
                // bytes as UTF-8 once and stores the result, so later calls skip the decode;
                // getGiftUrlBytes does the reverse. Both forms stand for the same text, so callers
                // never see the swap.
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
             * A null value is refused with NullPointerException before any state changes.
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
                // Clearing drops the presence bit and restores the default instance's value, so
                // hasGiftUrl returns false afterwards.
                this.bitField0_ &= -2;
                this.giftUrl_ = giftInfo.getDefaultInstance().getGiftUrl();
                onChanged();
                return this;
            }

            public Builder setGiftUrlBytes(ByteString byteString) {
                if (byteString != null) {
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
            public final Builder setUnknownFields(s2 fields) {
                return super.setUnknownFields(fields);
            }

            @Override
            public final Builder mergeUnknownFields_2(s2 fields) {
                return super.mergeUnknownFields_2(fields);
            }

            @Override
            protected GeneratedMessageV3.e_2 internalGetFieldAccessorTable() {
                // This binds the shared accessor table to giftInfo and Builder, so reflective get
                // and set reach these accessors.
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable.d(giftInfo.class,
                        Builder.class);
            }

            @Override
            public Builder setRepeatedField_2(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return super.setRepeatedField_2(fieldDescriptor, i, obj);
            }

            /**
             * The untyped overrides from here on only forward to their typed versions, so each
             * base interface gets the same behaviour.
             */
            @Override
            public b1.a_2 setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return setRepeatedField_2(fieldDescriptor, i, obj);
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
            public b1.a_2 clone() {
                return clone_4();
            }

            @Override
            public e1 getDefaultInstanceForType_2() {
                return getDefaultInstanceForType();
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
            public b1.a_2 clearOneof(Descriptors.h_2 oneof) {
                return clearOneof_2(oneof);
            }

            @Override
            public com.google.protobuf.b_2.a_2 mergeFrom_7(n input, z extensionRegistry) throws IOException {
                return mergeFrom_11(input, extensionRegistry);
            }

            @Override
            public b1.a_2 mergeFrom(n input, z extensionRegistry) throws IOException {
                return mergeFrom_11(input, extensionRegistry);
            }

            @Override
            public b1.a_2 mergeUnknownFields(s2 fields) {
                return mergeUnknownFields_2(fields);
            }

            /**
             * No field must be set before building, so the builder always reports itself complete.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }
}
