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
import com.google.protobuf.q0;
import com.google.protobuf.s2;
import com.google.protobuf.t1;
import com.google.protobuf.z;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class YOOYGiftReciveInfo {
  private static final Descriptors.b_2 internal_static_com_minolin_core_gift_giftInfo_descriptor;

  /**
   * Message holding one user's profile for a gift event; the six string fields and vipInfo carry
   * presence bits, while uid does not, so a uid of 0 reads the same as an unset one.
   */
  public static final class userInfo extends com.google.protobuf.GeneratedMessageV3
      implements userInfoOrBuilder {
    private static final t1<userInfo> PARSER = new com.google.protobuf.c_2<userInfo>() {
      @Override
      public userInfo parsePartialFrom(n input, z extensionRegistry)
          throws InvalidProtocolBufferException {
        return new userInfo(input, extensionRegistry);
      }
    };
    /**
     * String fields are held as Object so they can carry either a String or its ByteString form.
     */
    private volatile Object avatar_;
    private volatile Object nick_;
    private volatile Object charmLevelPic_;
    private volatile Object experLevelPic_;
    private volatile Object carMp4Url_;
    private volatile Object carUrl_;
    private List<medalInfo> medalList_;
    private int bitField0_;
    private long uid_;
    private VipInfo vipInfo_;

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.b_2<Builder> implements userInfoOrBuilder {
      private int bitField0_;
      private b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_;
      private long uid_;
      private f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder_;
      private VipInfo vipInfo_;
      /**
       * String fields start as "" so a cleared or new builder never returns null from a getter.
       */
      private Object avatar_ = "";
      private Object nick_ = "";
      private Object charmLevelPic_ = "";
      private Object experLevelPic_ = "";
      private Object carMp4Url_ = "";
      private Object carUrl_ = "";
      private List<medalInfo> medalList_ = Collections.emptyList();

      @Override
      public userInfo buildPartial() {
        // Only bits 1 to 0x20 reach the message; 0x40 is the builder's own flag saying medalList_
        // is a private mutable copy.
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
        f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder_ = this.vipInfoBuilder_;
        if (vipInfoBuilder_ == null) {
          info.vipInfo_ = vipInfo_;
        } else {
          info.vipInfo_ = vipInfoBuilder_.b();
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
        // When the builder owns a mutable medal list, it is frozen and the flag dropped, so the
        // message and builder share one unmodifiable list and the next edit copies it again.
        b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
        if (medalListBuilder_ == null) {
          if ((this.bitField0_ & 0x40) != 0) {
            medalList_ = Collections.unmodifiableList(medalList_);
            this.bitField0_ &= ~0x40;
          }
          info.medalList_ = medalList_;
        } else {
          info.medalList_ = medalListBuilder_.g();
        }
        info.bitField0_ = toBitField0_;
        onBuilt();
        return info;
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
      public userInfo getDefaultInstanceForType() {
        return userInfo.getDefaultInstance();
      }

      @Override
      public com.google.protobuf.b_2.a_2 mergeFrom_7(n input, z extensionRegistry) throws IOException {
        return mergeFrom_11(input, extensionRegistry);
      }

      @Override
      public b1.a_2 mergeUnknownFields(s2 fields) {
        return mergeUnknownFields_2(fields);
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
      public final Builder setUnknownFields(s2 fields) {
        return super.setUnknownFields(fields);
      }

      public medalInfo.Builder addMedalListBuilder(int index) {
        return (medalInfo.Builder) getMedalListFieldBuilder().c(index, medalInfo.getDefaultInstance());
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
      public final Builder mergeUnknownFields_2(s2 fields) {
        return super.mergeUnknownFields_2(fields);
      }

      /**
       * Each string is reset to "" and its presence bit cleared, so has* reports false afterwards.
       * vipInfoBuilder_ is dropped outright, while a medal-list field builder is kept and emptied
       * in place.
       */
      @Override
      public Builder clear_3() {
        super.clear_3();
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
        b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
        if (medalListBuilder_ == null) {
          medalList_ = Collections.emptyList();
          bitField0_ &= ~0x40;
        } else {
          medalListBuilder_.h();
        }
        return this;
      }

      @Override
      public e1.a_2 clone_3() {
        return clone_4();
      }

      public Builder setVipInfo(VipInfo.Builder builder) {
        f2<VipInfo, VipInfo.Builder, VipInfoOrBuilder> vipInfoBuilder_ = this.vipInfoBuilder_;
        if (vipInfoBuilder_ == null) {
          // The VipInfo is built here, so later edits to the passed builder are not seen by this
          // one.
          vipInfo_ = builder.build();
          onChanged();
        } else {
          vipInfoBuilder_.j(builder.build());
        }
        return this;
      }

      public Builder addMedalList(int index, medalInfo info) {
        b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
        if (medalListBuilder_ == null) {
          // A null medal only fails here on the plain-list path; the field-builder path passes it
          // on as is. An out-of-range index throws IndexOutOfBoundsException from List.add.
          Objects.requireNonNull(info);
          // medalList_ may be an unmodifiable list shared with a built message or with another
          // message, so it is copied before any change.
          ensureMedalListIsMutable();
          medalList_.add(index, info);
          onChanged();
        } else {
          medalListBuilder_.e(index, info);
        }
        return this;
      }

      @Override
      public Builder clone_4() {
        return super.clone_4();
      }

      @Override
      public Builder mergeFrom(b1 other) {
        // A userInfo takes the typed, field-by-field merge below; any other message goes through
        // the descriptor-based merge of the superclass.
        if (other instanceof userInfo) {
          return mergeFrom((userInfo) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder setMedalList(int index, medalInfo.Builder builder) {
        b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
        if (medalListBuilder_ == null) {
          ensureMedalListIsMutable();
          medalList_.set(index, builder.build());
          onChanged();
        } else {
          medalListBuilder_.x(index, builder.build());
        }
        return this;
      }

      public Builder mergeFrom(userInfo info) {
        // Merging the shared default instance changes nothing, so it returns at once.
        if (info == userInfo.getDefaultInstance()) {
          return this;
        }
        if (info.hasAvatar()) {
          bitField0_ |= 1;
          // The raw field is copied, whether String or ByteString, so no UTF-8 conversion happens
          // during the merge.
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
        // uid has no presence bit, so a value of 0 in the other message is never merged and cannot
        // overwrite a uid set here.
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
        if (medalListBuilder_ == null) {
          if (!info.medalList_.isEmpty()) {
            // With no medals of its own the builder shares the other message's list and clears
            // 0x40, so the first later edit copies it; otherwise the other message's medals are
            // appended after the existing ones.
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
          // In this branch the field builder is discarded and replaced by the other message's
          // list; a new one is created only when access$6600() returns true.
          if (medalListBuilder_.u()) {
            medalListBuilder_.i();
            medalListBuilder_ = null;
            medalList_ = info.medalList_;
            bitField0_ &= ~0x40;
            medalListBuilder_ = userInfo.access$6600() ? getMedalListFieldBuilder() : null;
          } else {
            medalListBuilder_.b(info.medalList_);
          }
        }
        // Unknown fields from the other message are kept, so round-tripping does not lose fields
        // this version does not know.
        mergeUnknownFields_2(info.unknownFields);
        onChanged();
        return this;
      }

      private Builder(GeneratedMessageV3.c_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      public Builder addMedalList(medalInfo.Builder builder) {
        b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
        if (medalListBuilder_ == null) {
          ensureMedalListIsMutable();
          medalList_.add(builder.build());
          onChanged();
        } else {
          medalListBuilder_.f(builder.build());
        }
        return this;
      }

      public Builder addMedalList(int index, medalInfo.Builder builder) {
        b2<medalInfo, medalInfo.Builder, medalInfoOrBuilder> medalListBuilder_ = this.medalListBuilder_;
        if (medalListBuilder_ == null) {
          ensureMedalListIsMutable();
          medalList_.add(index, builder.build());
          onChanged();
        } else {
          medalListBuilder_.e(index, builder.build());
        }
        return this;
      }

      @Override
      public Builder mergeFrom_11(n input, z extensionRegistry) throws IOException {
        // On a parse error the partially read message is merged before the exception is rethrown,
        // so fields read up to the failure remain in this builder.
        userInfo unfinished = null;
        userInfo parsed;
        try {
          try {
            parsed = (userInfo) userInfo.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            unfinished = (userInfo) e.getUnfinishedMessage();
            // The IOException behind a parse failure is rethrown as itself rather than wrapped.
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
      public final boolean isInitialized() {
        // There are no required fields, so any builder state counts as initialized.
        return true;
      }
    }
  }

  public interface userInfoOrBuilder extends h1 {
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
    b1 getDefaultInstanceForType();

    @Override
    e1 getDefaultInstanceForType_2();

    @Override
    Descriptors.b_2 getDescriptorForType();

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

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.h_2 oneof);

    Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

    long getUid();

    @Override
    s2 getUnknownFields();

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

    boolean hasOneof(Descriptors.h_2 oneof);

    boolean hasVipInfo();

    @Override
    boolean isInitialized();
  }

  /**
   * Field numbers do not follow declaration order; for example giftType is field 12 and goldPrice
   * is field 9, and only these numbers matter on the wire.
   */
  public static final class giftInfo extends com.google.protobuf.GeneratedMessageV3
      implements giftInfoOrBuilder {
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
    /**
     * Shared immutable default that newBuilder starts from and getDefaultInstance returns.
     */
    private static final giftInfo DEFAULT_INSTANCE = new giftInfo();
    private static final t1<giftInfo> PARSER = new com.google.protobuf.c_2<giftInfo>() {
      @Override
      public giftInfo parsePartialFrom(n input, z extensionRegistry)
          throws InvalidProtocolBufferException {
        return new giftInfo(input, extensionRegistry);
      }
    };
    /**
     * -1 means the initialization check has not been computed yet; it is cached after the first
     * call.
     */
    private byte memoizedIsInitialized = -1;
    private volatile Object giftUrl_;
    private volatile Object mp4Url_;
    private q0 imageKey_;
    private q0 textKey_;
    private volatile Object picUrl_;
    private volatile Object vggUrl_;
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
     * Each of these rejects a ByteString that is not valid UTF-8 by throwing
     * IllegalArgumentException.
     */
    static void access$4300(ByteString bytes) throws IllegalArgumentException {
      com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
    }

    static void access$4400(ByteString bytes) throws IllegalArgumentException {
      com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
    }

    static void access$4500(ByteString bytes) throws IllegalArgumentException {
      com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
    }

    static void access$4600(ByteString bytes) throws IllegalArgumentException {
      com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
    }

    static void access$4700(ByteString bytes) throws IllegalArgumentException {
      com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
    }

    static void access$4800(ByteString bytes) throws IllegalArgumentException {
      com.google.protobuf.b_2.checkByteStringIsUtf8(bytes);
    }

    public static giftInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final Descriptors.b_2
        getDescriptor() {
      return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_descriptor;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads one length-prefixed message; per the protobuf library it returns null when the stream
     * is already at its end.
     */
    public static giftInfo parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static giftInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static t1<giftInfo> parser() {
      return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
      // String fields compare presence first and then value, so an unset field differs from one
      // set to "". Numbers and booleans compare by value alone, and unknown fields also count
      // toward equality.
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof giftInfo)) {
        // Anything that is not a giftInfo falls back to the superclass comparison instead of
        // returning false directly.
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
  }
}
