package com.minolin.core.gift;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.e1;
import com.google.protobuf.l0;
import com.google.protobuf.n;
import com.google.protobuf.s2;
import com.google.protobuf.t1;
import com.google.protobuf.z;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YOOYGiftReciveInfo {
    private static final com.google.protobuf.Descriptors.b_2 internal_static_com_minolin_core_gift_userInfo_descriptor;
    private static final GeneratedMessageV3.e_2 internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable;

    public static final class userInfo extends GeneratedMessageV3 implements userInfoOrBuilder {
        private static final userInfo DEFAULT_INSTANCE = new userInfo();
        /**
         * Every parseFrom overload goes through this parser, which builds the message with the
         * parsing constructor below.
         */
        private static final t1<userInfo> PARSER = new com.google.protobuf.c_2<userInfo>() {
            @Override
            public userInfo parsePartialFrom(n input, z extensionRegistry) throws InvalidProtocolBufferException {
                return new userInfo(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private volatile Object avatar_;
        private volatile Object carMp4Url_;
        private volatile Object carUrl_;
        private volatile Object charmLevelPic_;
        private volatile Object experLevelPic_;
        private List<medalInfo> medalList_;
        private volatile Object nick_;
        private byte memoizedIsInitialized;
        private long uid_;
        private VipInfo vipInfo_;

        private userInfo(GeneratedMessageV3.b_2<?> builder) {
            super(builder);
            // -1 marks isInitialized as not yet computed.
            this.memoizedIsInitialized = -1;
        }

        /**
         * Default state: empty strings, no presence bits, null vipInfo, uid 0 and the shared empty
         * medal list. DEFAULT_INSTANCE is built this way and returned by
         * getDefaultInstanceForType.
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
        protected Object newInstance(GeneratedMessageV3.f_2 unused) {
            return new userInfo();
        }

        public final s2 getUnknownFields() {
            return unknownFields;
        }

        // Reads tagged fields until end of input or an unparseable tag; the medal list and unknown
        // fields are sealed even when parsing fails.
        private userInfo(n input, z extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null extension registry is rejected here, before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                int mutable_bitField0_ = 0;
                s2.b_2 unknownFields = s2.g();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.L();
                            if (tag == 0) {
                                done = true;
                            } else if (tag != 10) {
                                if (tag == 18) {
                                    String s = input.K();
                                    // Presence bits are 1 avatar, 2 nick, 4 charmLevelPic, 8
                                    // experLevelPic, 16 carMp4Url, 32 carUrl. A bit is set even
                                    // when the decoded string is empty, so an explicit "" still
                                    // reports has and is written back.
                                    this.bitField0_ |= 2;
                                    this.nick_ = s;
                                } else if (tag == 26) {
                                    // If field 3 appears more than once, the later copy is merged
                                    // into the earlier one rather than replacing it. Its set
                                    // fields override and its repeated fields are appended.
                                    VipInfo.Builder subBuilder = null;
                                    if (this.vipInfo_ != null) {
                                        subBuilder = this.vipInfo_.toBuilder();
                                    }
                                    VipInfo vipInfo = (VipInfo) input.B(VipInfo.parser(), extensionRegistry);
                                    this.vipInfo_ = vipInfo;
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(vipInfo);
                                        this.vipInfo_ = subBuilder.buildPartial();
                                    }
                                } else if (tag == 32) {
                                    // Tag 32 is field 4 with wire type 0 (varint). uid has no
                                    // presence bit, so a decoded 0 cannot be told from an absent
                                    // field, and writeTo leaves 0 out.
                                    this.uid_ = input.A();
                                } else if (tag == 42) {
                                    String s2 = input.K();
                                    this.bitField0_ |= 4;
                                    this.charmLevelPic_ = s2;
                                } else if (tag == 50) {
                                    String s3 = input.K();
                                    this.bitField0_ |= 8;
                                    this.experLevelPic_ = s3;
                                } else if (tag == 58) {
                                    String s4 = input.K();
                                    this.bitField0_ |= 16;
                                    this.carMp4Url_ = s4;
                                } else if (tag == 66) {
                                    String s5 = input.K();
                                    this.bitField0_ |= 32;
                                    this.carUrl_ = s5;
                                } else if (tag == 74) {
                                    // Bit 64 of this local mask is set only once the list has been
                                    // replaced. Until then medalList_ is the shared
                                    // Collections.emptyList(), which cannot be added to. The bit
                                    // is local so it does not mix with the presence bits in
                                    // bitField0_.
                                    if ((mutable_bitField0_ & 64) == 0) {
                                        this.medalList_ = new ArrayList<>();
                                        mutable_bitField0_ |= 64;
                                    }
                                    this.medalList_.add(input.B(medalInfo.parser(), extensionRegistry));
                                } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                String s6 = input.K();
                                this.bitField0_ |= 1;
                                this.avatar_ = s6;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The half-filled message is attached to the exception so callers can
                            // inspect what was read before the error.
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        // Any failure, including unchecked ones, still seals the medal list and
                        // unknown fields before rethrowing. The partial message attached to the
                        // exception therefore exposes no mutable list.
                        if ((mutable_bitField0_ & 64) != 0) {
                            this.medalList_ = Collections.unmodifiableList(this.medalList_);
                        }
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                if ((mutable_bitField0_ & 64) != 0) {
                    this.medalList_ = Collections.unmodifiableList(this.medalList_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.b_2 getDescriptor() {
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_descriptor;
        }

        @Override
        protected GeneratedMessageV3.e_2 internalGetFieldAccessorTable() {
            // Binds the reflective accessors to userInfo and its Builder so descriptor-based
            // access reaches these fields.
            return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable.d(userInfo.class, Builder.class);
        }

        public boolean hasAvatar() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * The field holds either a String or a ByteString and caches whichever form was last asked
         * for. The volatile field makes the swap visible across threads. A race only repeats the
         * conversion.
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
         * Calling this after getAvatar swaps the cached form back to bytes, so alternating calls
         * convert each time.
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
         * Presence of vipInfo is tracked by null, not by a bit in bitField0_.
         */
        public boolean hasVipInfo() {
            return this.vipInfo_ != null;
        }

        /**
         * Never returns null; an absent vipInfo reads as VipInfo's default instance.
         */
        public VipInfo getVipInfo() {
            VipInfo vipInfo = this.vipInfo_;
            return vipInfo == null ? VipInfo.getDefaultInstance() : vipInfo;
        }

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
         * Returns the stored list itself. After parsing it is unmodifiable or the shared empty
         * list, so callers cannot add to it.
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
         * An index outside 0..count-1 throws from List.get.
         */
        public medalInfo getMedalList(int index) {
            return this.medalList_.get(index);
        }

        public medalInfoOrBuilder getMedalListOrBuilder(int index) {
            return this.medalList_.get(index);
        }

        /**
         * No field here is required, so the first call stores 1 and every call returns true. -1
         * means not yet computed, 0 means false.
         */
        public final boolean isInitialized() {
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
         * Fields are written in ascending field number, with unknown fields last.
         * getSerializedSize must count exactly the same fields under the same conditions, or the
         * size it reports will not match the bytes written.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(output, 1, this.avatar_);
            }
            if ((this.bitField0_ & 2) != 0) {
                GeneratedMessageV3.writeString(output, 2, this.nick_);
            }
            if (this.vipInfo_ != null) {
                // Written whenever vipInfo_ is non-null, even if its contents are all defaults.
                // This keeps "present but empty" distinct from absent.
                output.K0(3, getVipInfo());
            }
            // Field 4 is skipped when uid is 0, keeping the encoding of a zero uid identical to an
            // absent one.
            long j = this.uid_;
            if (j != 0) {
                output.I0(4, j);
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
            // Each medal is a separate field 9 entry in list order. Parsing appends in arrival
            // order, so the order round-trips.
            for (int i = 0; i < this.medalList_.size(); i++) {
                output.K0(9, this.medalList_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // memoizedSize of -1 means not computed. The cached value stays valid because the
            // message is not changed after construction.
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
                size2 += CodedOutputStream.G(3, getVipInfo());
            }
            long j = this.uid_;
            if (j != 0) {
                size2 += CodedOutputStream.z(4, j);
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
                size2 += CodedOutputStream.G(9, this.medalList_.get(i));
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        /**
         * Presence is compared before values, so a set "" differs from an unset field. uid is
         * compared by value only. Unknown fields take part in equality.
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
            if ((!hasCarUrl() || getCarUrl().equals(other.getCarUrl())) && getMedalListList().equals(other.getMedalListList()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        /**
         * A cached 0 means not computed, so a message whose hash really is 0 recomputes on every
         * call. Each present field mixes in as (h*37 + fieldNumber)*53 + valueHash. For example,
         * with h = 10 and field 1 the step gives (370 + 1)*53 = 19663 plus the avatar's hash.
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
            // uid is always mixed in, even when 0, matching equals, which compares it
            // unconditionally.
            int hash3 = (((hash2 * 37) + 4) * 53) + l0.i(getUid());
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
            // An empty medal list adds nothing, so it hashes the same as one never set.
            if (getMedalListCount() > 0) {
                hash3 = (((hash3 * 37) + 9) * 53) + getMedalListList().hashCode();
            }
            int hash4 = (hash3 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash4;
            return hash4;
        }

        public static userInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static userInfo parseFrom(ByteBuffer data, z extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static userInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static userInfo parseFrom(ByteString data, z extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static userInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static userInfo parseFrom(byte[] data, z extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static userInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static userInfo parseFrom(InputStream input, z extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Expects a varint length prefix before the message bytes, so several messages can be read
         * one after another from one stream.
         */
        public static userInfo parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static userInfo parseDelimitedFrom(InputStream input, z extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static userInfo parseFrom(n input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static userInfo parseFrom(n input, z extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The prototype is merged into an empty builder, so only its set fields and its list
         * entries are carried over.
         */
        public static Builder newBuilder(userInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance yields a fresh Builder with nothing to merge. Any other instance is
         * copied into the new Builder by mergeFrom.
         */
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.c_2 parent) {
            return new Builder(parent);
        }

        public static t1<userInfo> parser() {
            return PARSER;
        }

        public t1<userInfo> getParserForType() {
            return PARSER;
        }

        public userInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public e1 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        @Override
        public e1.a_2 toBuilder_2() {
            return toBuilder();
        }

        @Override
        public e1.a_2 newBuilderForType_2() {
            return newBuilderForType();
        }
    }
}
