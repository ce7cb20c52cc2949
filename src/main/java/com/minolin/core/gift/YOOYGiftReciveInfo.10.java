package com.minolin.core.gift;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.b2;
import com.google.protobuf.f2;
import com.google.protobuf.n;
import com.google.protobuf.s2;
import com.google.protobuf.t1;
import com.google.protobuf.z;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class YOOYGiftReciveInfo {
  private static final Descriptors.b_2 internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor =
    getDescriptor().R().get(0);
  private static final
    GeneratedMessageV3.e_2 internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable;

  public static final class GiftReciveInfoObj extends GeneratedMessageV3
      implements
      GiftReciveInfoObjOrBuilder {
    /**
     * Each parse runs the private wire constructor on a new instance.
     */
    private static final t1<GiftReciveInfoObj> PARSER = new com.google.protobuf.c_2<GiftReciveInfoObj>() {
      @Override
      public GiftReciveInfoObj parsePartialFrom(
          n input,
          z extensionRegistry)
          throws InvalidProtocolBufferException {
        return new GiftReciveInfoObj(input, extensionRegistry);
      }
    };

    private volatile Object comboTargetName_;
    private List<YOOYGiftReciveInfo.userInfo> targetUsers_;
    private long roomUid_;
    private boolean sendAll_;
    private long giftNum_;
    private YOOYGiftReciveInfo.userInfo sendUser_;
    private giftInfo gift_;
    private long roomId_;
    private int bitField0_;
    private long comboCount_;
    private long comboIndex_;

    // Reads the message field by field from the wire; unknown tags are kept in unknownFields.
    private GiftReciveInfoObj(
        n input,
        z extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      s2.b_2 unknownFields =
          s2.g();
      int mutable_bitField0_ = 0;
      try {
        boolean done = false;
        while (!done) {
          int tag = input.L();
          switch (tag) {
            // Tag 0 marks the end of input.
            case 0:
              done = true;
              break;
            // Tags are field << 3 | wire type. For example, 8 is field 1 as a varint, and 80 is
            // field 10 as a varint.
            case 8: {
              comboIndex_ = input.A();
              break;
            }
            case 16: {
              comboCount_ = input.A();
              break;
            }
            // Tag 26 is field 3 with wire type 2 (3 << 3 | 2); setting bit 0x1 records that
            // comboTargetName was present, even when the string is empty.
            case 26: {
              String s = input.K();
              bitField0_ |= 0x00000001;
              comboTargetName_ = s;
              break;
            }
            case 32: {
              roomId_ = input.A();
              break;
            }
            case 42: {
              // A second occurrence of field 5 in the same input is merged into the earlier gift
              // rather than replacing it, following protobuf rules for repeated embedded messages.
              giftInfo.Builder subBuilder = null;
              if (gift_ != null) {
                subBuilder = gift_.toBuilder();
              }
              gift_ = input.B(giftInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(gift_);
                gift_ = subBuilder.buildPartial();
              }
              break;
            }
            case 50: {
              // Like gift, a repeated field 6 merges into the sendUser already read.
              YOOYGiftReciveInfo.userInfo.Builder subBuilder = null;
              if (sendUser_ != null) {
                subBuilder = sendUser_.toBuilder();
              }
              sendUser_ = input.B(YOOYGiftReciveInfo.userInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(sendUser_);
                sendUser_ = subBuilder.buildPartial();
              }
              break;
            }
            case 56: {
              giftNum_ = input.A();
              break;
            }
            case 64: {
              sendAll_ = input.r();
              break;
            }
            case 74: {
              // The list is created only when the first tag-74 entry arrives, so later entries
              // append to the same list instead of starting a new one.
              if ((mutable_bitField0_ & 0x00000002) == 0) {
                targetUsers_ = new ArrayList<YOOYGiftReciveInfo.userInfo>();
                mutable_bitField0_ |= 0x00000002;
              }
              targetUsers_.add(
                  input.B(YOOYGiftReciveInfo.userInfo.parser(), extensionRegistry));
              break;
            }
            case 80: {
              roomUid_ = input.A();
              break;
            }
            default: {
              // A false return stops the loop without consuming further fields.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        // Only a list this constructor allocated is wrapped; if no tag 74 was seen, targetUsers_
        // is left as it was.
        if ((mutable_bitField0_ & 0x00000002) != 0) {
          targetUsers_ = Collections.unmodifiableList(targetUsers_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static GiftReciveInfoObj parseFrom(
        InputStream input,
        z extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GiftReciveInfoObj parseFrom(
        n input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static GiftReciveInfoObj parseFrom(
        n input,
        z extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static final class Builder extends
        GeneratedMessageV3.b_2<Builder> implements
        GiftReciveInfoObjOrBuilder {
      private int bitField0_;
      private long comboCount_;
      private long comboIndex_;
      private long giftNum_;
      private long roomId_;
      private long roomUid_;
      private boolean sendAll_;

      private Object comboTargetName_ = "";
      

      private List<YOOYGiftReciveInfo.userInfo> targetUsers_ =
        Collections.emptyList();
      private b2<
          YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder> targetUsersBuilder_;

      
      private giftInfo gift_;
      private f2<
          giftInfo, giftInfo.Builder, giftInfoOrBuilder> giftBuilder_;

      
      private YOOYGiftReciveInfo.userInfo sendUser_;
      private f2<
          YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder> sendUserBuilder_;

      private void maybeForceBuilderInitialization() {
        if (GiftReciveInfoObj.access$400()) {
          getTargetUsersFieldBuilder();
        }
      }
     

      public long getComboCount() {
        return comboCount_;
      }

      /**
       * Scalar fields take any long; clearing resets to 0 and still reports a change.
       */
      public Builder clearComboCount() {
        
        comboCount_ = 0L;
        onChanged();
        return this;
      }
     
      
      /**
       * Bit 0x2 means targetUsers_ is an ArrayList owned by this builder. Without it, the list may
       * be the shared empty list or one taken from a message, so it is copied before the first
       * change.
       */
      private void ensureTargetUsersIsMutable() {
        if ((bitField0_ & 0x00000002) == 0) {
          targetUsers_ = new ArrayList<YOOYGiftReciveInfo.userInfo>(targetUsers_);
          bitField0_ |= 0x00000002;
        }
      }
     

      /**
       * The value lives in exactly one of sendUser_ or sendUserBuilder_, so both are checked.
       */
      public boolean hasSendUser() {
        return sendUserBuilder_ != null || sendUser_ != null;
      }

      public Builder setSendUser(YOOYGiftReciveInfo.userInfo value) {
        if (sendUserBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          sendUser_ = value;
          onChanged();
        } else {
          sendUserBuilder_.j(value);
        }
        return this;
      }

      
      /**
       * Removing copies a shared list first, so the message it came from is not altered.
       */
      public Builder removeTargetUsers(int index) {
        if (targetUsersBuilder_ == null) {
          ensureTargetUsersIsMutable();
          targetUsers_.remove(index);
          onChanged();
        } else {
          targetUsersBuilder_.w(index);
        }
        return this;
      }

      
      public YOOYGiftReciveInfo.userInfo.Builder getTargetUsersBuilder(
          int index) {
        return getTargetUsersFieldBuilder().l(index);
      }

      public List<YOOYGiftReciveInfo.userInfo.Builder>
           getTargetUsersBuilderList() {
        return getTargetUsersFieldBuilder().m();
      }

     
      /**
       * If a sendUser already exists, the two are combined field by field; otherwise the given
       * value is stored as is.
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
          sendUserBuilder_.h(value);
        }
        return this;
      }

      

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
       * Clearing also drops the presence bit, so hasComboTargetName returns false while the getter
       * returns the default instance's value.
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
          return sendUserBuilder_.g();
        } else {
          return sendUser_ == null ?
              YOOYGiftReciveInfo.userInfo.getDefaultInstance() : sendUser_;
        }
      }

      
      public giftInfo getGift() {
        if (giftBuilder_ == null) {
          return gift_ == null ? giftInfo.getDefaultInstance() : gift_;
        } else {
          return giftBuilder_.f();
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
          giftBuilder_.j(value);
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

      public Builder addTargetUsers(YOOYGiftReciveInfo.userInfo value) {
        if (targetUsersBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTargetUsersIsMutable();
          targetUsers_.add(value);
          onChanged();
        } else {
          targetUsersBuilder_.f(value);
        }
        return this;
      }

      public long getRoomId() {
        return roomId_;
      }

      /**
       * Same merge rule as mergeSendUser: combine with an existing gift, else take the value.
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
          giftBuilder_.h(value);
        }
        return this;
      }

      
      public giftInfoOrBuilder getGiftOrBuilder() {
        if (giftBuilder_ != null) {
          return giftBuilder_.g();
        } else {
          return gift_ == null ?
              giftInfo.getDefaultInstance() : gift_;
        }
      }
      

      /**
       * Once created, the repeated-field builder owns the elements and targetUsers_ is set to
       * null. Every list method then takes its builder branch. The ownership bit tells it whether
       * the handed-over list may be changed in place.
       */
      private b2<
          YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder> 
          getTargetUsersFieldBuilder() {
        if (targetUsersBuilder_ == null) {
          targetUsersBuilder_ = new b2<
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
          return sendUserBuilder_.f();
        }
      }

      /**
       * Calling this marks the field as set even if the returned builder is never changed.
       */
      public YOOYGiftReciveInfo.userInfo.Builder getSendUserBuilder() {
        
        onChanged();
        return getSendUserFieldBuilder().e();
      }

      /**
       * Resetting to the shared empty list clears the ownership bit, so the next change copies it
       * again.
       */
      public Builder clearTargetUsers() {
        if (targetUsersBuilder_ == null) {
          targetUsers_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          targetUsersBuilder_.h();
        }
        return this;
      }

      /**
       * The elements are appended after the list is made mutable. A null inside values is handled
       * by the library helper, not here.
       */
      public Builder addAllTargetUsers(
          Iterable<? extends YOOYGiftReciveInfo.userInfo> values) {
        if (targetUsersBuilder_ == null) {
          ensureTargetUsersIsMutable();
          com.google.protobuf.b_2.a_2.addAll(
              values, targetUsers_);
          onChanged();
        } else {
          targetUsersBuilder_.b(values);
        }
        return this;
      }

      

      public static final Descriptors.b_2
          getDescriptor() {
        return internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor;
      }

      
      /**
       * On first use, the current value is moved into the single-field builder and sendUser_ is
       * nulled. This seeds the builder with the default instance when nothing was set, so
       * hasSendUser turns true afterwards.
       */
      private f2<
          YOOYGiftReciveInfo.userInfo, YOOYGiftReciveInfo.userInfo.Builder, YOOYGiftReciveInfo.userInfoOrBuilder> 
          getSendUserFieldBuilder() {
        if (sendUserBuilder_ == null) {
          sendUserBuilder_ = new f2<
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
       * Null is rejected before the presence bit is set, so a failed call leaves the field
       * unchanged.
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
       * Appends a default-valued element and returns its builder for in-place editing.
       */
      public YOOYGiftReciveInfo.userInfo.Builder addTargetUsersBuilder() {
        return getTargetUsersFieldBuilder().d(
            YOOYGiftReciveInfo.userInfo.getDefaultInstance());
      }

      /**
       * The bytes are stored as given. Decoding to a String is deferred until getComboTargetName
       * is called.
       */
      public Builder setComboTargetNameBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        GiftReciveInfoObj.access$2000(value);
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

      /**
       * An index outside 0..count-1 throws from the underlying list or builder.
       */
      public YOOYGiftReciveInfo.userInfo getTargetUsers(int index) {
        if (targetUsersBuilder_ == null) {
          return targetUsers_.get(index);
        } else {
          return targetUsersBuilder_.o(index);
        }
      }

      /**
       * This returns a read-only view, not a copy. A later copy made by ensureTargetUsersIsMutable
       * will not show through it.
       */
      public List<YOOYGiftReciveInfo.userInfo> getTargetUsersList() {
        if (targetUsersBuilder_ == null) {
          return Collections.unmodifiableList(targetUsers_);
        } else {
          return targetUsersBuilder_.q();
        }
      }

      /**
       * Dropping the builder returns the field to plain-value mode, and hasGift then reports
       * false.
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
       * As with sendUser, asking for the builder makes hasGift true from then on.
       */
      public giftInfo.Builder getGiftBuilder() {
        
        onChanged();
        return getGiftFieldBuilder().e();
      }

      /**
       * Both the value and any builder are dropped, so the next access starts again from the
       * default instance.
       */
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
       * Same hand-over as sendUser: gift_ is nulled and giftBuilder_ becomes the only holder of
       * the value.
       */
      private f2<
          giftInfo, giftInfo.Builder, giftInfoOrBuilder> 
          getGiftFieldBuilder() {
        if (giftBuilder_ == null) {
          giftBuilder_ = new f2<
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
          return targetUsersBuilder_.r(index);
        }
      }

      

      public List<? extends YOOYGiftReciveInfo.userInfoOrBuilder>
           getTargetUsersOrBuilderList() {
        if (targetUsersBuilder_ != null) {
          return targetUsersBuilder_.s();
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
       * The field holds either a String or UTF-8 bytes. Whichever form is asked for is cached in
       * place of the other, so repeated calls do not convert again.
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
      /**
       * The reverse of getComboTargetName: a String is encoded once and the bytes are kept.
       */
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

      

      protected GeneratedMessageV3.e_2
          internalGetFieldAccessorTable() {
        return internal_static_com_minolin_core_gift_GiftReciveInfoObj_fieldAccessorTable
            .d(
                GiftReciveInfoObj.class, Builder.class);
      }

     

      public int getTargetUsersCount() {
        if (targetUsersBuilder_ == null) {
          return targetUsers_.size();
        } else {
          return targetUsersBuilder_.n();
        }
      }

      public Descriptors.b_2 getDescriptorForType() {
        return internal_static_com_minolin_core_gift_GiftReciveInfoObj_descriptor;
      }
    }

   
  }
}
