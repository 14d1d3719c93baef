/*
 * Defines three protocol-buffer lite messages: IMHeartBeat with no declared fields, IMKickUserReq
 * carrying one user id, and IMKickUserResp carrying a user id and a return code. Each message is
 * built either by its Builder or by its PARSER, whose parsing constructor reads tags until end of
 * input and keeps unrecognised fields as raw bytes so writeTo emits them again unchanged. A
 * bitField0_ word holds one presence bit per field, and isInitialized, getSerializedSize, writeTo
 * and the builders all read it. Size and the required-field check are memoized per instance, which
 * holds only because a message is not changed once a builder or the parser has produced it.
 */
package com.brivazo.tt.utils.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Holder class only: the private constructor stops instances, and the message types are nested
 * static classes.
 */
public final class IMOther {
  private IMOther() {}
  /**
   * The body is empty, so passing a registry here adds nothing to it.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * With no declared fields, a heartbeat's whole content is whatever unknown fields were parsed or
   * merged into it, so a freshly built one serializes to zero bytes.
   */
  public static final class IMHeartBeat extends
      GeneratedMessageLite
      implements IMHeartBeatOrBuilder {
    // Use IMHeartBeat.newBuilder() to construct.
    private IMHeartBeat(GeneratedMessageLite.Builder builder) {
      super(builder);
      // Only the unknown fields come from the builder here; messages with fields get their values
      // and presence bits from buildPartialImpl after this constructor returns.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used by the static initializer to create the default instance, with no unknown bytes.
     */
    private IMHeartBeat(boolean noInit) { this.unknownFields = ByteString.EMPTY; }
    
    /**
     * Shared empty instance; Builder.mergeFrom compares against it by identity to skip work.
     */
    private static final IMHeartBeat defaultInstance;
    public static IMHeartBeat getDefaultInstance() {
      return defaultInstance;
    }
    
    public IMHeartBeat getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final ByteString unknownFields;
    private IMHeartBeat(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Fields are set to their defaults before any tag is read, so absent fields read as zero.
      initFields();
      // This local shadows the field of the same name; bytes of unrecognised fields are copied
      // into it as they are met and stored in the field in the finally block.
      ByteString.Output unknownFields =
          ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput =
          CodedOutputStream.newInstance(
              unknownFields);
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at end of input, which is the normal way out of the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField copies the unrecognised field into the buffer and returns false
              // when the tag ends a group, which also stops the loop.
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception so a caller such as
        // Builder.mergeFrom can still merge the fields read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O errors are wrapped so the constructor throws one exception type, still
        // carrying the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          // The CodedOutputStream buffers writes, so it must be flushed before toByteString or the
          // last unknown bytes would be lost; a failing flush is ignored and whatever reached the
          // buffer is still stored.
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
        } finally {
          this.unknownFields = unknownFields.toByteString();
        }
        // Runs on success and failure alike, after the unknown fields are stored.
        makeExtensionsImmutable();
      }
    }
    
    /**
     * parsePartialFrom does no required-field check; the parseFrom methods of AbstractParser run
     * isInitialized on the result and throw if it fails.
     */
    public static Parser<IMHeartBeat> PARSER =
        new com.google.protobuf.AbstractParser() {
      @java.lang.Override
      public Object parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new IMHeartBeat(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public Parser<IMHeartBeat> getParserForType() {
      return PARSER;
    }
    
    private void initFields() {
    }
    /**
     * Cache of the required-field check: -1 not yet computed, 0 a required field is missing, 1
     * complete.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
      
      // Nothing is required here, so the first call stores 1 and every later call returns from the
      // cache.
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Called for its side effect of filling memoizedSerializedSize; the returned size is not
      // needed here.
      getSerializedSize();
      // Unknown fields go out raw after any known fields, so they round-trip byte for byte.
      output.writeRawBytes(unknownFields);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // The size is just the unknown bytes, for example 0 for a heartbeat built from an empty
      // builder.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Java serialization is handed to the library's writeReplace.
      return super.writeReplace();
    }
    

    /**
     * Each parseFrom overload goes through PARSER; the overloads with a registry pass it on to the
     * parsing constructor, where it reaches parseUnknownField.
     */
    public static IMHeartBeat parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static IMHeartBeat parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IMHeartBeat parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static IMHeartBeat parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IMHeartBeat parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static IMHeartBeat parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * The delimited forms first read a varint length prefix and then parse exactly that many
     * bytes, so several messages can share one stream; the library returns null when the stream is
     * already at its end.
     */
    public static IMHeartBeat parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static IMHeartBeat parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static IMHeartBeat parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static IMHeartBeat parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * newBuilder(prototype) and toBuilder both start from an empty builder and merge the given
     * message into it.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(IMHeartBeat prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Mutable counterpart of the message: it collects unknown fields and any field values until
     * buildChecked or buildPartialImpl copies them into a new immutable message.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements IMHeartBeatOrBuilder {
      // Library builder members, delegating to the typed methods below.
      @java.lang.Override
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
        // The cast means merging a message of another type throws ClassCastException.
        return mergeFrom((IMHeartBeat) message);
      }

      @java.lang.Override
      public MessageLite build() {
        // build checks required fields through buildChecked, while buildPartial skips the check.
        return buildChecked();
      }

      @java.lang.Override
      public MessageLite buildPartial() {
        return buildPartialImpl();
      }

      @java.lang.Override
      public GeneratedMessageLite.Builder clear() {
        // Routes the library clear to the typed clearFields.
        return clearFields();
      }

      @java.lang.Override
      public GeneratedMessageLite.Builder clone() {
        // Routes the library clone to copy.
        return copy();
      }

      @java.lang.Override
      public GeneratedMessageLite getDefaultInstanceForType() {
        return getDefaultMessage();
      }

      private Builder() {
        // The hook is empty, so construction does nothing beyond creating the object.
        maybeForceBuilderInitialization();
      }
    
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clearFields() {
        // Resets the state held by the library base class; this message has no field values of its
        // own to reset.
        super.clear();
        return this;
      }
    
      public Builder copy() {
        // The copy goes through a partial build and a merge, so the new builder shares no mutable
        // state with this one.
        return create().mergeFrom(buildPartialImpl());
      }
    
      public IMHeartBeat getDefaultMessage() {
        return IMHeartBeat.getDefaultInstance();
      }
      
      public IMHeartBeat buildChecked() {
        IMHeartBeat result = buildPartialImpl();
        if (!result.isInitialized()) {
          // For this message the check never fails, because the builder's isInitialized returns
          // true.
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public IMHeartBeat buildPartialImpl() {
        // Only unknown fields are carried over, via the message constructor.
        IMHeartBeat result = new IMHeartBeat(this);
        return result;
      }
      
      public Builder mergeFrom(IMHeartBeat other) {
        // Only the exact default instance is skipped; another empty instance still goes through
        // the concat, which then adds no bytes.
        if (other == IMHeartBeat.getDefaultInstance()) return this;
        // Unknown bytes are appended, so merging the same message twice keeps two copies of them.
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }
    
      public final boolean isInitialized() {
        return true;
      }
    
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        IMHeartBeat parsedMessage = null;
        try {
          // On success the parsed message is merged in the finally block.
          parsedMessage = IMHeartBeat.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error the partly parsed message is still merged before the exception
          // leaves, so the builder keeps every field read before the error.
          parsedMessage = (IMHeartBeat) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
    }
    
    static {
      // The default instance is created once, when the class is loaded, before any builder or
      // parser can compare against it.
      defaultInstance = new IMHeartBeat(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Adds no accessors beyond the base interface, because the message declares no fields.
   */
  public interface IMHeartBeatOrBuilder
      extends MessageLiteOrBuilder {
  }
  /**
   * The request has a single uint32 field, number 1, holding the user id, and isInitialized treats
   * it as required.
   */
  public static final class IMKickUserReq extends
      GeneratedMessageLite
      implements IMKickUserReqOrBuilder {
    // Use IMKickUserReq.newBuilder() to construct.
    private IMKickUserReq(GeneratedMessageLite.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Creates the default instance with empty unknown fields; initFields then sets userId_ to 0.
     */
    private IMKickUserReq(boolean noInit) { this.unknownFields = ByteString.EMPTY; }
    
    private static final IMKickUserReq defaultInstance;
    public static IMKickUserReq getDefaultInstance() {
      return defaultInstance;
    }
    
    public IMKickUserReq getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final ByteString unknownFields;
    private IMKickUserReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // userId_ starts at 0 and its presence bit stays clear until tag 8 is seen.
      initFields();
      ByteString.Output unknownFields =
          ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput =
          CodedOutputStream.newInstance(
              unknownFields);
      try {
        boolean done = false;
        while (!done) {
          // A zero tag means end of input; any tag other than 8 goes to the default branch.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Tags for other field numbers or wire types land here and are kept as unknown
              // bytes, not dropped.
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field number 1 shifted left by 3 with wire type 0, a varint; Java matches
            // case labels regardless of their order, so placing it after default changes nothing.
            case 8: {
              // The bit is set even when the value read is 0, so an explicit zero is told apart
              // from an absent field; if field 1 occurs twice, the later value replaces the
              // earlier one.
              bitField0_ |= 0x00000001;
              userId_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partial message attached here carries whatever userId_ and presence bit were set
        // before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
        } finally {
          this.unknownFields = unknownFields.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    
    public static Parser<IMKickUserReq> PARSER =
        new com.google.protobuf.AbstractParser() {
      @java.lang.Override
      public Object parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new IMKickUserReq(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public Parser<IMKickUserReq> getParserForType() {
      return PARSER;
    }
    
    /**
     * Bit 0x1 records whether userId_ was set; buildPartialImpl fills it from the builder's bits.
     */
    private int bitField0_;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    /**
     * Presence comes from the bit, not the value: getUserId returns 0 both for an absent field and
     * for an explicit zero.
     */
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getUserId() {
      return userId_;
    }
    
    private void initFields() {
      // Resets the value only; presence is tracked separately in bitField0_.
      userId_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
    
      // A missing user id stores 0, so later calls answer false at once without repeating the
      // test.
      if (!hasUserId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      // Written only when the bit is set, so a message without a user id emits only its unknown
      // bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      output.writeRawBytes(unknownFields);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Counts the one-byte tag plus the varint length of the value, for example 300 takes 2
        // varint bytes for 3 in all; a negative int is treated as unsigned and takes 5 varint
        // bytes for 6 in all.
        size += CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    

    public static IMKickUserReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // The parseFrom methods of AbstractParser throw if the parsed data has no field 1, because
      // isInitialized then returns false.
      return PARSER.parseFrom(data);
    }
    public static IMKickUserReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IMKickUserReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static IMKickUserReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IMKickUserReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static IMKickUserReq parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static IMKickUserReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static IMKickUserReq parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static IMKickUserReq parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static IMKickUserReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(IMKickUserReq prototype) {
      // Used by toBuilder, so the new builder starts with the message's user id and unknown bytes.
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements IMKickUserReqOrBuilder {
      // Library builder members, delegating to the typed methods below.
      @java.lang.Override
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
        // Routes the library merge to the typed mergeFrom below.
        return mergeFrom((IMKickUserReq) message);
      }

      @java.lang.Override
      public MessageLite build() {
        // build throws when no user id was set, since buildChecked checks isInitialized.
        return buildChecked();
      }

      @java.lang.Override
      public MessageLite buildPartial() {
        // buildPartial returns the message even when the user id is missing.
        return buildPartialImpl();
      }

      @java.lang.Override
      public GeneratedMessageLite.Builder clear() {
        return clearFields();
      }

      @java.lang.Override
      public GeneratedMessageLite.Builder clone() {
        return copy();
      }

      @java.lang.Override
      public GeneratedMessageLite getDefaultInstanceForType() {
        return getDefaultMessage();
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }
    
      /**
       * Builder-side presence word; only bit 0x1 is used, for the user id.
       */
      private int bitField0_;
      private int userId_ ;
      public boolean hasUserId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getUserId() {
        return userId_;
      }
      /**
       * Sets the bit even for 0, so an explicit zero still satisfies isInitialized and is written
       * out.
       */
      public Builder setUserId(int value) {
        bitField0_ |= 0x00000001;
        userId_ = value;
        
        return this;
      }
      public Builder clearUserId() {
        // Clearing drops both the bit and the value, so hasUserId turns false and getUserId
        // returns 0.
        bitField0_ = (bitField0_ & ~0x00000001);
        userId_ = 0;
        
        return this;
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clearFields() {
        // Base-class state is reset first, then the user id value and its bit.
        super.clear();
        userId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
    
      public Builder copy() {
        // The partial build skips the required check, so a builder without a user id can still be
        // copied.
        return create().mergeFrom(buildPartialImpl());
      }
    
      public IMKickUserReq getDefaultMessage() {
        return IMKickUserReq.getDefaultInstance();
      }
      
      public IMKickUserReq buildChecked() {
        IMKickUserReq result = buildPartialImpl();
        if (!result.isInitialized()) {
          // The library exception is built from the incomplete message and thrown instead of
          // returning it.
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public IMKickUserReq buildPartialImpl() {
        IMKickUserReq result = new IMKickUserReq(this);
        // Bits are copied one at a time into a fresh word, so only the user id bit can reach the
        // message.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The value is copied whether or not its bit is set; a cleared builder holds 0, which
        // matches the default.
        result.userId_ = userId_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      public Builder mergeFrom(IMKickUserReq other) {
        if (other == IMKickUserReq.getDefaultInstance()) return this;
        // Only a present user id overrides the builder's; an absent one leaves the builder's
        // current value in place.
        if (other.hasUserId()) {
          setUserId(other.getUserId());
        }
        // The other message's unknown bytes are appended after the builder's own.
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }
    
      public final boolean isInitialized() {
        // Not memoized, because the builder's fields can still change between calls.
        if (!hasUserId()) {
          return false;
        }
        return true;
      }
    
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        IMKickUserReq parsedMessage = null;
        try {
          // The partial parse skips the required check, so input without field 1 merges without an
          // error.
          parsedMessage = IMKickUserReq.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The unfinished message from the exception is merged in the finally block before the
          // error is rethrown.
          parsedMessage = (IMKickUserReq) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
    }
    
    static {
      // Default instance: user id 0 with its bit clear, so hasUserId is false.
      defaultInstance = new IMKickUserReq(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read accessors shared by IMKickUserReq and its Builder.
   */
  public interface IMKickUserReqOrBuilder
      extends MessageLiteOrBuilder {
    
    boolean hasUserId();
    int getUserId();
  }
  /**
   * The response holds two uint32 fields, user id as number 1 and return code as number 2, and
   * both are required by isInitialized.
   */
  public static final class IMKickUserResp extends
      GeneratedMessageLite
      implements IMKickUserRespOrBuilder {
    // Use IMKickUserResp.newBuilder() to construct.
    private IMKickUserResp(GeneratedMessageLite.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private IMKickUserResp(boolean noInit) { this.unknownFields = ByteString.EMPTY; }
    
    private static final IMKickUserResp defaultInstance;
    public static IMKickUserResp getDefaultInstance() {
      return defaultInstance;
    }
    
    public IMKickUserResp getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final ByteString unknownFields;
    private IMKickUserResp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      ByteString.Output unknownFields =
          ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput =
          CodedOutputStream.newInstance(
              unknownFields);
      try {
        boolean done = false;
        while (!done) {
          // Field 1 arrives as tag 8 and field 2 as tag 16, each a varint; the fields may arrive
          // in any order.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFieldsCodedOutput,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              userId_ = input.readUInt32();
              break;
            }
            // Tag 16 is field number 2 shifted left by 3 with wire type 0; it sets bit 0x2 even
            // for a zero return code.
            case 16: {
              bitField0_ |= 0x00000002;
              returnCode_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          unknownFieldsCodedOutput.flush();
        } catch (java.io.IOException e) {
        } finally {
          this.unknownFields = unknownFields.toByteString();
        }
        makeExtensionsImmutable();
      }
    }
    
    public static Parser<IMKickUserResp> PARSER =
        new com.google.protobuf.AbstractParser() {
      @java.lang.Override
      public Object parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new IMKickUserResp(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public Parser<IMKickUserResp> getParserForType() {
      return PARSER;
    }
    
    /**
     * Bit 0x1 marks the user id and bit 0x2 the return code.
     */
    private int bitField0_;
    public static final int USER_ID_FIELD_NUMBER = 1;
    private int userId_;
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getUserId() {
      return userId_;
    }
    
    public static final int RETURN_CODE_FIELD_NUMBER = 2;
    private int returnCode_;
    /**
     * Like hasUserId, this reads only the bit, so a return code of 0 that was set still counts as
     * present.
     */
    public boolean hasReturnCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getReturnCode() {
      return returnCode_;
    }
    
    private void initFields() {
      userId_ = 0;
      returnCode_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
    
      // Both fields must be present; the first one found missing stores 0 in the cache and returns
      // false.
      if (!hasUserId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasReturnCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      // Fields are written in field-number order, user id first, then unknown bytes last.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, returnCode_);
      }
      output.writeRawBytes(unknownFields);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      // For example user id 5 and a return code of 0 that was set give 2 bytes each, 4 in all,
      // plus any unknown bytes.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, userId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, returnCode_);
      }
      size += unknownFields.size();
      // Cached for the message's lifetime; nothing resets it, because the fields do not change
      // after construction.
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    

    public static IMKickUserResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parsing fails if either field is missing from the data, since the library's check uses
      // isInitialized.
      return PARSER.parseFrom(data);
    }
    public static IMKickUserResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IMKickUserResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static IMKickUserResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static IMKickUserResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static IMKickUserResp parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static IMKickUserResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static IMKickUserResp parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static IMKickUserResp parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static IMKickUserResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(IMKickUserResp prototype) {
      // toBuilder also goes through this method and carries over both fields and the unknown
      // bytes.
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements IMKickUserRespOrBuilder {
      // Library builder members, delegating to the typed methods below.
      @java.lang.Override
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
        return mergeFrom((IMKickUserResp) message);
      }

      @java.lang.Override
      public MessageLite build() {
        return buildChecked();
      }

      @java.lang.Override
      public MessageLite buildPartial() {
        return buildPartialImpl();
      }

      @java.lang.Override
      public GeneratedMessageLite.Builder clear() {
        return clearFields();
      }

      @java.lang.Override
      public GeneratedMessageLite.Builder clone() {
        return copy();
      }

      @java.lang.Override
      public GeneratedMessageLite getDefaultInstanceForType() {
        return getDefaultMessage();
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }
    
      /**
       * Builder presence word, with the same bit layout as the message: 0x1 for user id, 0x2 for
       * return code.
       */
      private int bitField0_;
      private int userId_ ;
      public boolean hasUserId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getUserId() {
        return userId_;
      }
      public Builder setUserId(int value) {
        bitField0_ |= 0x00000001;
        userId_ = value;
        
        return this;
      }
      public Builder clearUserId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        userId_ = 0;
        
        return this;
      }
      
      private int returnCode_ ;
      public boolean hasReturnCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getReturnCode() {
        return returnCode_;
      }
      /**
       * Marks the return code present; without calling this, build fails even if the user id is
       * set.
       */
      public Builder setReturnCode(int value) {
        bitField0_ |= 0x00000002;
        returnCode_ = value;
        
        return this;
      }
      public Builder clearReturnCode() {
        // Clears only bit 0x2; the user id bit is left as it was.
        bitField0_ = (bitField0_ & ~0x00000002);
        returnCode_ = 0;
        
        return this;
      }
      
      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }
      
      public Builder clearFields() {
        // Each field's value and bit are reset in turn, leaving bitField0_ with both low bits
        // clear.
        super.clear();
        userId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        returnCode_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
    
      public Builder copy() {
        return create().mergeFrom(buildPartialImpl());
      }
    
      public IMKickUserResp getDefaultMessage() {
        return IMKickUserResp.getDefaultInstance();
      }
      
      public IMKickUserResp buildChecked() {
        IMKickUserResp result = buildPartialImpl();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public IMKickUserResp buildPartialImpl() {
        // The message is created first, then its fields and bits are filled before the caller sees
        // it.
        IMKickUserResp result = new IMKickUserResp(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.userId_ = userId_;
        // Bit 0x2 carries over only if setReturnCode was called and not later cleared.
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.returnCode_ = returnCode_;
        // The assembled word has at most bits 0x1 and 0x2 set.
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      public Builder mergeFrom(IMKickUserResp other) {
        if (other == IMKickUserResp.getDefaultInstance()) return this;
        // Present fields win, one by one: a builder with user id 7 and return code 1 merged with a
        // message holding only return code 2 ends with user id 7 and return code 2.
        if (other.hasUserId()) {
          setUserId(other.getUserId());
        }
        if (other.hasReturnCode()) {
          setReturnCode(other.getReturnCode());
        }
        // Unknown bytes from the other message are appended to the builder's own.
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
      }
    
      public final boolean isInitialized() {
        // Both fields are required; either one missing makes buildChecked throw.
        if (!hasUserId()) {
          return false;
        }
        if (!hasReturnCode()) {
          return false;
        }
        return true;
      }
    
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        IMKickUserResp parsedMessage = null;
        try {
          parsedMessage = IMKickUserResp.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // What was read before the error, such as a user id without a return code, is still
          // merged into the builder.
          parsedMessage = (IMKickUserResp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
    }
    
    static {
      // Default instance: both fields 0 and both bits clear, so it fails isInitialized.
      defaultInstance = new IMKickUserResp(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read accessors shared by IMKickUserResp and its Builder.
   */
  public interface IMKickUserRespOrBuilder
      extends MessageLiteOrBuilder {
    
    boolean hasUserId();
    int getUserId();
    
    boolean hasReturnCode();
    int getReturnCode();
  }
}
