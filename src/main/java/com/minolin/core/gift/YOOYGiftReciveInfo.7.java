package com.minolin.core.gift;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.l0;
import com.google.protobuf.n;
import com.google.protobuf.p0;
import com.google.protobuf.q0;
import com.google.protobuf.s2;
import com.google.protobuf.t1;
import com.google.protobuf.y1;
import com.google.protobuf.z;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class YOOYGiftReciveInfo {

  private static final GeneratedMessageV3.e_2
    internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable;

  /**
   * Protobuf type {@code com.minolin.core.gift.giftInfo}
   */
  public static final class giftInfo extends
      GeneratedMessageV3 implements
      giftInfoOrBuilder {
    private static final giftInfo DEFAULT_INSTANCE;
    private static final t1<giftInfo>
        PARSER = new com.google.protobuf.c_2<giftInfo>() {
      @Override
      public giftInfo parsePartialFrom(
          n input,
          z extensionRegistry)
          throws InvalidProtocolBufferException {
        // This builds the message straight from the stream through the parsing constructor.
        return new giftInfo(input, extensionRegistry);
      }
    };

    static {
      DEFAULT_INSTANCE = new giftInfo();
    }

    private giftInfo(GeneratedMessageV3.b_2<?> builder) {
      super(builder);
    }

    private giftInfo() {
      // These initial values make up DEFAULT_INSTANCE, so every getter returns "" or an empty list
      // instead of null when nothing is parsed.
      giftUrl_ = "";
      mp4Url_ = "";
      imageKey_ = p0.c;
      textKey_ = p0.c;
      picUrl_ = "";
      vggUrl_ = "";
    }

    @Override
    protected Object newInstance(
        GeneratedMessageV3.f_2 unused) {
      return new giftInfo();
    }

    @Override
    public final s2
        getUnknownFields() {
      return this.unknownFields;
    }

    private giftInfo(
        n input,
        z extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry fails here, before any input is read.
      Objects.requireNonNull(extensionRegistry);
      int mutable_bitField0_ = 0;
      s2.b_2 unknownFieldsBuilder = s2.g();
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number shifted left by three, OR'd with the wire type. For
          // example, 18 is (2 << 3) | 2, a length-delimited field 2, and 8 is (1 << 3) | 0, a
          // varint field 1. A tag of 0 means the input has ended.
          int tag = input.L();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              giftId_ = input.A();
              break;
            }
            case 18: {
              String s = input.K();
              // Setting the bit records that giftUrl appeared on the wire, so hasGiftUrl() is true
              // even when the value is "".
              bitField0_ |= 0x00000001;
              giftUrl_ = s;
              break;
            }
            case 24: {
              hasMp4Pic_ = input.r();
              break;
            }
            case 34: {
              String s = input.K();
              bitField0_ |= 0x00000002;
              mp4Url_ = s;
              break;
            }
            case 40: {
              hasVggPic_ = input.r();
              break;
            }
            case 50: {
              String s = input.K();
              // mutable_bitField0_ is separate from bitField0_ and its bits mean something else
              // here: 0x4 and 0x8 mark that this parse replaced imageKey_ or textKey_ with a new
              // p0. In bitField0_ the same bits mark picUrl and vggUrl presence. Do not merge the
              // two masks.
              if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                imageKey_ = new p0();
                mutable_bitField0_ |= 0x00000004;
              }
              imageKey_.add(s);
              break;
            }
            case 58: {
              String s = input.K();
              if (!((mutable_bitField0_ & 0x00000008) != 0)) {
                textKey_ = new p0();
                mutable_bitField0_ |= 0x00000008;
              }
              textKey_.add(s);
              break;
            }
            case 66: {
              String s = input.K();
              bitField0_ |= 0x00000004;
              picUrl_ = s;
              break;
            }
            case 72: {
              goldPrice_ = input.A();
              break;
            }
            case 82: {
              String s = input.K();
              bitField0_ |= 0x00000008;
              vggUrl_ = s;
              break;
            }
            case 88: {
              isDoubleHit_ = input.r();
              break;
            }
            case 96: {
              giftType_ = input.A();
              break;
            }
            default: {
              // parseUnknownField keeps fields with unrecognised tags so they are written back out
              // later. A false result ends the loop without consuming further input.
              if (!parseUnknownField(
                  input, unknownFieldsBuilder, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception so callers can inspect what was
        // read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other IOException from the input is wrapped so callers only need to catch
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Freeze the repeated lists that were filled while parsing
        if (((mutable_bitField0_ & 0x00000004) != 0)) {
          imageKey_ = imageKey_.q();
        }
        if (((mutable_bitField0_ & 0x00000008) != 0)) {
          textKey_ = textKey_.q();
        }
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    protected GeneratedMessageV3.e_2
        internalGetFieldAccessorTable() {
      return YOOYGiftReciveInfo.internal_static_com_minolin_core_gift_giftInfo_fieldAccessorTable
          .d(giftInfo.class, Builder.class);
    }

    private int bitField0_;

    private long giftId_;

    private volatile Object giftUrl_;
    /**
     * @return Whether the giftUrl field is set.
     */
    @Override
    public boolean hasGiftUrl() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The giftUrl.
     */
    @Override
    public String getGiftUrl() {
      // String fields hold either a String or a ByteString. The first call in each direction
      // converts the value and stores the result, and the field is volatile so the stored value is
      // seen by other threads.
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

    private boolean hasMp4Pic_;
    /**
     * @return The hasMp4Pic.
     */
    @Override
    public boolean getHasMp4Pic() {
      return hasMp4Pic_;
    }

    private volatile Object mp4Url_;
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

    private boolean hasVggPic_;
    /**
     * @return The hasVggPic.
     */
    @Override
    public boolean getHasVggPic() {
      return hasVggPic_;
    }

    private q0 imageKey_;
    /**
     * @return A list containing the imageKey.
     */
    @Override
    public y1
        getImageKeyList() {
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
      // index must be in the range 0 to getImageKeyCount() - 1.
      return imageKey_.get(index);
    }
    /**
     * @param index The index of the value to return.
     * @return The bytes of the imageKey at the given index.
     */
    @Override
    public ByteString
        getImageKeyBytes(int index) {
      return imageKey_.p(index);
    }

    private q0 textKey_;
    /**
     * @return A list containing the textKey.
     */
    @Override
    public y1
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
      // index must be in the range 0 to getTextKeyCount() - 1.
      return textKey_.get(index);
    }
    /**
     * @param index The index of the value to return.
     * @return The bytes of the textKey at the given index.
     */
    @Override
    public ByteString
        getTextKeyBytes(int index) {
      return textKey_.p(index);
    }

    private volatile Object picUrl_;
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

    private long goldPrice_;
    /**
     * @return The goldPrice.
     */
    @Override
    public long getGoldPrice() {
      return goldPrice_;
    }

    private volatile Object vggUrl_;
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

    private boolean isDoubleHit_;
    /**
     * @return The isDoubleHit.
     */
    @Override
    public boolean getIsDoubleHit() {
      return isDoubleHit_;
    }

    private long giftType_;

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      // The memo holds -1 for unknown, 0 for false and 1 for true. No branch sets it to 0, so this
      // always returns true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Numeric and boolean fields are written only when they differ from 0 or false. String
      // fields 2, 4, 8 and 10 are written whenever their presence bit is set, even if the value is
      // empty. Fields go out in ascending number, and the same conditions must hold in
      // getSerializedSize or the computed size will not match the output.
      if (giftId_ != 0L) {
        output.I0(1, giftId_);
      }
      if (((bitField0_ & 0x00000001) != 0)) {
        GeneratedMessageV3.writeString(output, 2, giftUrl_);
      }
      if (hasMp4Pic_ != false) {
        output.m0(3, hasMp4Pic_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 4, mp4Url_);
      }
      if (hasVggPic_ != false) {
        output.m0(5, hasVggPic_);
      }
      for (int i = 0; i < imageKey_.size(); i++) {
        GeneratedMessageV3.writeString(output, 6, imageKey_.r(i));
      }
      for (int i = 0; i < textKey_.size(); i++) {
        GeneratedMessageV3.writeString(output, 7, textKey_.r(i));
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        GeneratedMessageV3.writeString(output, 8, picUrl_);
      }
      if (goldPrice_ != 0L) {
        output.I0(9, goldPrice_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        GeneratedMessageV3.writeString(output, 10, vggUrl_);
      }
      if (isDoubleHit_ != false) {
        output.m0(11, isDoubleHit_);
      }
      if (giftType_ != 0L) {
        output.I0(12, giftType_);
      }
      // Unknown fields are written last, after all known fields.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The value -1 means not yet computed. Memoizing the size is valid because a built message
      // never changes.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (giftId_ != 0L) {
        size += CodedOutputStream
          .z(1, giftId_);
      }
      if (((bitField0_ & 0x00000001) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, giftUrl_);
      }
      if (hasMp4Pic_ != false) {
        size += CodedOutputStream
          .e(3, hasMp4Pic_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(4, mp4Url_);
      }
      if (hasVggPic_ != false) {
        size += CodedOutputStream
          .e(5, hasVggPic_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < imageKey_.size(); i++) {
          dataSize += computeStringSizeNoTag(imageKey_.r(i));
        }
        size += dataSize;
        // Fields 6 and 7 are below 16, so each tag fits in one byte. For example, image keys "ab",
        // "c" and "" take 3 + 2 + 1 = 6 bytes of length and data, plus 3 tag bytes, for 9 in
        // total.
        size += 1 * getImageKeyList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < textKey_.size(); i++) {
          dataSize += computeStringSizeNoTag(textKey_.r(i));
        }
        size += dataSize;
        size += 1 * getTextKeyList().size();
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += GeneratedMessageV3.computeStringSize(8, picUrl_);
      }
      if (goldPrice_ != 0L) {
        size += CodedOutputStream
          .z(9, goldPrice_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += GeneratedMessageV3.computeStringSize(10, vggUrl_);
      }
      if (isDoubleHit_ != false) {
        size += CodedOutputStream
          .e(11, isDoubleHit_);
      }
      if (giftType_ != 0L) {
        size += CodedOutputStream
          .z(12, giftType_);
      }
      // This must match what unknownFields.writeTo adds in writeTo.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public int hashCode() {
      // The value 0 means not yet computed, so a hash that works out to 0 is recomputed on every
      // call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // The field number is mixed in before each value, so equal values in different fields change
      // the hash differently.
      hash = (37 * hash) + 1;
      hash = (53 * hash) + l0.i(
          getGiftId());
      // Strings with a presence bit hash only when set, so an unset field and one set to "" give
      // different hashes. Repeated fields hash only when they are non-empty.
      if (hasGiftUrl()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getGiftUrl().hashCode();
      }
      hash = (37 * hash) + 3;
      hash = (53 * hash) + l0.d(
          getHasMp4Pic());
      if (hasMp4Url()) {
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getMp4Url().hashCode();
      }
      hash = (37 * hash) + 5;
      hash = (53 * hash) + l0.d(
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
      hash = (53 * hash) + l0.i(
          getGoldPrice());
      if (hasVggUrl()) {
        hash = (37 * hash) + 10;
        hash = (53 * hash) + getVggUrl().hashCode();
      }
      hash = (37 * hash) + 11;
      hash = (53 * hash) + l0.d(
          getIsDoubleHit());
      hash = (37 * hash) + 12;
      hash = (53 * hash) + l0.i(
          getGiftType());
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static giftInfo parseFrom(
        ByteBuffer data,
        z extensionRegistry)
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
        z extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static giftInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static giftInfo parseFrom(
        byte[] data,
        z extensionRegistry)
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
        z extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static giftInfo parseDelimitedFrom(
        InputStream input,
        z extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static giftInfo parseFrom(
        n input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static giftInfo parseFrom(
        n input,
        z extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(giftInfo prototype) {
      // The prototype is merged onto an empty builder, so fields it does not set keep their
      // initial values.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance holds only initial values, so a fresh builder is used and the merge
      // is skipped.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        GeneratedMessageV3.c_2 parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    @Override
    public t1<giftInfo> getParserForType() {
      return PARSER;
    }

    @Override
    public giftInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
  }

}
