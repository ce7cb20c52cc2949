package com.minolin.core.gift;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.b1;
import com.google.protobuf.b2;
import com.google.protobuf.e1;
import com.google.protobuf.f2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Outer holder for the userInfo message type, its builder, and the shared descriptor and field
 * accessor table that both of them return.
 */
public final class YOOYGiftReciveInfo {
    private static final Descriptors.b_2 internal_static_com_minolin_core_gift_userInfo_descriptor;
    private static final GeneratedMessageV3.e_2 internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable;

    public static final class userInfo extends GeneratedMessageV3 implements userInfoOrBuilder {
        private volatile Object avatar_;
        private int bitField0_;
        private volatile Object carMp4Url_;
        private volatile Object carUrl_;
        private volatile Object charmLevelPic_;
        private volatile Object experLevelPic_;
        private List<medalInfo> medalList_;
        private volatile Object nick_;
        private long uid_;
        private VipInfo vipInfo_;

        public static final class Builder extends GeneratedMessageV3.b_2<Builder> implements userInfoOrBuilder {
            private Object avatar_ = "";
            private int bitField0_;
            private Object carMp4Url_ = "";
            private Object carUrl_ = "";
            private Object charmLevelPic_ = "";
            private Object experLevelPic_ = "";
            private b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_;
            private List<medalInfo> medalList_ = Collections.emptyList();
            private Object nick_ = "";
            private long uid_;
            private f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder_;
            private VipInfo vipInfo_;

            /**
             * Copy-on-write for the medal list. Bit 64 means medalList_ is a private ArrayList
             * this builder may change. Without the copy, a write would hit the shared
             * Collections.emptyList() and throw UnsupportedOperationException, or would change a
             * list shared with another holder.
             */
            private void ensureMedalListIsMutable() {
                if ((this.bitField0_ & 64) == 0) {
                    this.medalList_ = new ArrayList<>(this.medalList_);
                    this.bitField0_ |= 64;
                }
            }

            public static final Descriptors.b_2 getDescriptor() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_descriptor;
            }

            /**
             * After the first call, medalListBuilder_ is the only store for medals and medalList_
             * is null. Every list accessor therefore branches on medalListBuilder_ being null, and
             * none may read medalList_ once it is set. The bit 64 test tells it whether the list
             * handed over is already a private copy.
             */
            private b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> getMedalListFieldBuilder() {
                if (this.medalListBuilder_ == null) {
                    this.medalListBuilder_ = new b2<>(this.medalList_, (this.bitField0_ & 64) != 0, getParentForChildren(), isClean());
                    this.medalList_ = null;
                }
                return this.medalListBuilder_;
            }

            /**
             * It is seeded from getVipInfo(), so an unset field starts from
             * VipInfo.getDefaultInstance(). Once vipInfoBuilder_ exists, hasVipInfo() is true even
             * if nothing was set. Calling getVipInfoBuilder() alone therefore marks the field
             * present.
             */
            private f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> getVipInfoFieldBuilder() {
                if (this.vipInfoBuilder_ == null) {
                    this.vipInfoBuilder_ = new f2<>(getVipInfo(), getParentForChildren(), isClean());
                    this.vipInfo_ = null;
                }
                return this.vipInfoBuilder_;
            }

            /**
             * Only when the userInfo flag is set is the medal list field builder made up front.
             * Otherwise it is made lazily on first builder-style access.
             */
            private void maybeForceBuilderInitialization() {
                if (userInfo.access$5400()) {
                    getMedalListFieldBuilder();
                }
            }

            public Builder addAllMedalList(Iterable<? extends medalInfo> iterable) {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    ensureMedalListIsMutable();
                    com.google.protobuf.b_2.a_2.addAll(iterable, this.medalList_);
                    onChanged();
                } else {
                    medalListBuilder.b(iterable);
                }
                return this;
            }

            public Builder addMedalList(medalInfo medalinfo) {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    Objects.requireNonNull(medalinfo);
                    ensureMedalListIsMutable();
                    this.medalList_.add(medalinfo);
                    onChanged();
                } else {
                    medalListBuilder.f(medalinfo);
                }
                return this;
            }

            public medalInfo.Builder addMedalListBuilder() {
                return getMedalListFieldBuilder().d(medalInfo.getDefaultInstance());
            }

            /**
             * Each string field has a presence bit in bitField0_: avatar 1, nick 2, charmLevelPic
             * 4, experLevelPic 8, carMp4Url 16, carUrl 32. The clear masks are their complements,
             * for example -2 is ~1 and -17 is ~16. Clearing drops the bit and restores the default
             * instance's value.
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
             * Once the field builder exists, clearing goes through it. Without the builder the
             * list goes back to the shared empty list, and bit 64 is dropped so the next write
             * copies again.
             */
            public Builder clearMedalList() {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    this.medalList_ = Collections.emptyList();
                    this.bitField0_ &= -65;
                    onChanged();
                } else {
                    medalListBuilder.h();
                }
                return this;
            }

            public Builder clearNick() {
                this.bitField0_ &= -3;
                this.nick_ = userInfo.getDefaultInstance().getNick();
                onChanged();
                return this;
            }

            /**
             * uid has no presence bit, so a cleared uid and one set to 0 look the same.
             */
            public Builder clearUid() {
                this.uid_ = 0L;
                onChanged();
                return this;
            }

            /**
             * With a field builder in place, both references are dropped, so hasVipInfo() becomes
             * false and the next builder access starts over from the default instance.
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
             * Each string field holds either a String or a ByteString. Each getter converts to the
             * form asked for and caches it in the field, so repeated calls of one kind do not
             * convert again. Mixing getAvatar and getAvatarBytes swaps the stored form each time.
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
            public Descriptors.b_2 getDescriptorForType() {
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
             * Both paths throw on an index outside 0 to getMedalListCount() - 1.
             */
            public medalInfo getMedalList(int i) {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder == null ? this.medalList_.get(i) : medalListBuilder.o(i);
            }

            public medalInfo.Builder getMedalListBuilder(int i) {
                return getMedalListFieldBuilder().l(i);
            }

            public List<medalInfo.Builder> getMedalListBuilderList() {
                return getMedalListFieldBuilder().m();
            }

            public int getMedalListCount() {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder == null ? this.medalList_.size() : medalListBuilder.n();
            }

            /**
             * Without the field builder this is a read-only view, so callers cannot add through
             * it. Changes go through the builder methods.
             */
            public List<medalInfo> getMedalListList() {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder == null ? Collections.unmodifiableList(this.medalList_) : medalListBuilder.q();
            }

            public medalInfoOrBuilder getMedalListOrBuilder(int i) {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder == null ? this.medalList_.get(i) : medalListBuilder.r(i);
            }

            public List<? extends medalInfoOrBuilder> getMedalListOrBuilderList() {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                return medalListBuilder != null ? medalListBuilder.s() : Collections.unmodifiableList(this.medalList_);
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
             * Never returns null. An unset field reads as VipInfo.getDefaultInstance(), so use
             * hasVipInfo() to tell unset from default.
             */
            public VipInfo getVipInfo() {
                f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder = this.vipInfoBuilder_;
                if (vipInfoBuilder == null) {
                    VipInfo vipInfo = this.vipInfo_;
                    return vipInfo == null ? VipInfo.getDefaultInstance() : vipInfo;
                }
                return vipInfoBuilder.f();
            }

            /**
             * onChanged() runs before the field builder is made, so a parent sees the change even
             * if the returned builder is never edited.
             */
            public VipInfo.Builder getVipInfoBuilder() {
                onChanged();
                return getVipInfoFieldBuilder().e();
            }

            public VipInfoOrBuilder getVipInfoOrBuilder() {
                f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder = this.vipInfoBuilder_;
                if (vipInfoBuilder != null) {
                    return vipInfoBuilder.g();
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
             * Presence for vipInfo comes from a non-null message or field builder, not from a bit
             * in bitField0_.
             */
            public boolean hasVipInfo() {
                return (this.vipInfoBuilder_ == null && this.vipInfo_ == null) ? false : true;
            }

            @Override
            protected GeneratedMessageV3.e_2 internalGetFieldAccessorTable() {
                return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_userInfo_fieldAccessorTable.d(userInfo.class, Builder.class);
            }

            /**
             * With an existing value, the new one is merged into a copy, and buildPartial() skips
             * the initialization check. With no existing value, the argument is stored as it is.
             */
            public Builder mergeVipInfo(VipInfo vipInfo) {
                f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder = this.vipInfoBuilder_;
                if (vipInfoBuilder == null) {
                    VipInfo currentVipInfo = this.vipInfo_;
                    if (currentVipInfo != null) {
                        this.vipInfo_ = VipInfo.newBuilder(currentVipInfo).mergeFrom(vipInfo).buildPartial();
                    } else {
                        this.vipInfo_ = vipInfo;
                    }
                    onChanged();
                } else {
                    vipInfoBuilder.h(vipInfo);
                }
                return this;
            }

            /**
             * Copies the list first if needed, so removal never touches a shared list. An index
             * out of range throws IndexOutOfBoundsException.
             */
            public Builder removeMedalList(int i) {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    ensureMedalListIsMutable();
                    this.medalList_.remove(i);
                    onChanged();
                } else {
                    medalListBuilder.w(i);
                }
                return this;
            }

            /**
             * A null argument throws before any state changes. Setting "" still sets the presence
             * bit, so hasAvatar() is true.
             */
            public Builder setAvatar(String str) {
                Objects.requireNonNull(str);
                this.bitField0_ |= 1;
                this.avatar_ = str;
                onChanged();
                return this;
            }

            /**
             * The userInfo check runs before the bit and the field are set. If it throws, the
             * builder is left as it was.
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
             * The null check is only on the path without a field builder. The replaced index must
             * already exist, or ArrayList.set throws.
             */
            public Builder setMedalList(int i, medalInfo medalinfo) {
                b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder = this.medalListBuilder_;
                if (medalListBuilder == null) {
                    Objects.requireNonNull(medalinfo);
                    ensureMedalListIsMutable();
                    this.medalList_.set(i, medalinfo);
                    onChanged();
                } else {
                    medalListBuilder.x(i, medalinfo);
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
             * Any long, including 0 and negative values, is stored as given.
             */
            public Builder setUid(long uid) {
                this.uid_ = uid;
                onChanged();
                return this;
            }

            /**
             * A null argument throws on the plain path before vipInfo_ is replaced.
             */
            public Builder setVipInfo(VipInfo vipInfo) {
                f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder = this.vipInfoBuilder_;
                if (vipInfoBuilder == null) {
                    Objects.requireNonNull(vipInfo);
                    this.vipInfo_ = vipInfo;
                    onChanged();
                } else {
                    vipInfoBuilder.j(vipInfo);
                }
                return this;
            }

            /**
             * The bridge overrides below only forward to the typed methods, so callers through the
             * base types get the same behaviour.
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
            public b1.a_2 setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return setRepeatedField_2(fieldDescriptor, i, obj);
            }

            /**
             * Private constructor. The builder starts with every string field at "", the medal
             * list as the shared empty list, and vipInfo unset.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            /**
             * buildPartial() never fails on missing fields. build() adds the isInitialized() check
             * and throws the uninitialized-message exception instead of returning an incomplete
             * message.
             */
            @Override
            public userInfo build() {
                userInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(buildPartial);
            }
        }
    }
}
