/*
 * Defines two wire messages and their builders: Remind, with a 32-bit fixed-width type, a 64-bit
 * fixed-width endTm and a list of addr strings, and HomePageRemindPush, which holds a list of
 * Remind. Data enters in one of two ways. Through a Builder, build() checks that type and endTm
 * are set and returns an immutable message. Through PARSER, a private constructor reads tags one
 * at a time. Messages write themselves out through getSerializedSize and writeTo, which share a
 * memoized size. Reflection and getDescriptor depend on the outer class's static block, which
 * fills in the descriptors and accessor tables before any of them are used.
 */
package cn.privafen.proto.homepage;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the two message types and the file-level descriptor; the private constructor below
 * keeps it from being instantiated.
 */
public final class HomePage {
  private HomePage() {}
  /**
   * The body is empty, so the given registry is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by Remind and Remind.Builder, so reading code works on either a built
   * message or one still being built. The has methods report presence for the two scalar fields;
   * the addr list has no presence bit and is simply empty when nothing was set.
   */
  public interface RemindOrBuilder extends
      // @@protoc_insertion_point(interface_extends:cn.privafen.proto.homepage.Remind)
      MessageOrBuilder {

    /**
     * <code>required fixed32 type = 1;</code>
     */
    boolean hasType();
    /**
     * <code>required fixed32 type = 1;</code>
     */
    int getType();

    /**
     * <code>required fixed64 endTm = 2;</code>
     */
    boolean hasEndTm();
    /**
     * <code>required fixed64 endTm = 2;</code>
     */
    long getEndTm();

    /**
     * <code>repeated string addr = 3;</code>
     */
    ProtocolStringList
        getAddrList();
    /**
     * <code>repeated string addr = 3;</code>
     */
    int getAddrCount();
    /**
     * <code>repeated string addr = 3;</code>
     */
    String getAddr(int index);
    /**
     * <code>repeated string addr = 3;</code>
     */
    com.google.protobuf.ByteString
        getAddrBytes(int index);
  }
  /**
   * Protobuf type {@code cn.privafen.proto.homepage.Remind}
   */
  public static final class Remind extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:cn.privafen.proto.homepage.Remind)
      RemindOrBuilder {
    // Use Remind.newBuilder() to construct.
    private Remind(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // The builder's unknown fields are carried over, so fields this type does not recognise
      // survive a rebuild and are written back out by writeTo.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used for the default instance in the static block; the boolean is ignored, and field values
     * are set afterwards by initFields.
     */
    private Remind(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared instance with no field present and an empty addr list; mergeFrom compares against it
     * by identity to skip merging.
     */
    private static final Remind defaultInstance;
    public static Remind getDefaultInstance() {
      return defaultInstance;
    }

    public Remind getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Fields read from the wire that matched no known tag, kept so writeTo can emit them again
     * unchanged.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor, reached only through PARSER; it fills fields straight from the stream
     * without checking that required ones are present.
     */
    private Remind(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from defaults, so absent fields read as 0 and an empty list rather than null.
      initFields();
      // Bit 0x4 here records that addr_ was swapped for a fresh growable list during this parse;
      // it is separate from bitField0_, which records field presence.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at end of input, which ends the loop through case 0.
          int tag = input.readTag();
          // Each tag is (field number << 3) | wire type. A known field number that arrives with a
          // different wire type matches no case, falls to default and is kept as an unknown field.
          // Placing default first does not change matching.
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField stores the field in unknownFields and returns false on an
              // end-group tag, which also ends this message.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 13 = (1 << 3) | 5, so this is field 1 as four fixed bytes. Setting bit 0x1 marks
            // type present even when the value read is 0.
            case 13: {
              bitField0_ |= 0x00000001;
              type_ = input.readFixed32();
              break;
            }
            // 17 = (2 << 3) | 1, so this is field 2 as eight fixed bytes; bit 0x2 marks endTm
            // present.
            case 17: {
              bitField0_ |= 0x00000002;
              endTm_ = input.readFixed64();
              break;
            }
            // 26 = (3 << 3) | 2, so this is field 3 as a length-prefixed byte string. Each
            // occurrence appends one entry, so the list keeps wire order and duplicate values are
            // kept.
            case 26: {
              // Entries are kept as raw bytes; the list turns one into a String only when it is
              // read as text.
              ByteString bs = input.readBytes();
              // The first addr seen replaces the shared empty list set by initFields, which must
              // not be appended to; later entries reuse the new list.
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                addr_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x00000004;
              }
              addr_.add(bs);
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so a caller such as Builder.mergeFrom can still merge
        // whatever was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O errors are rewrapped so this constructor only throws
        // InvalidProtocolBufferException, still carrying the unfinished message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, freezing addr_ so neither a complete nor an unfinished
        // message can be altered through getAddrList.
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          addr_ = addr_.getUnmodifiableView();
        }
        // The collected unknown fields are frozen into the final field, which is why it is
        // assigned here rather than at declaration.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Reads a static field of the outer class; touching it triggers the outer static block, so
      // the descriptor is set by the time this returns.
      return HomePage.internal_static_cn_privafen_proto_homepage_Remind_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Table that maps descriptor fields to this class's accessor methods for reflective access;
      // ensureFieldAccessorsInitialized resolves the methods on first use.
      return HomePage.internal_static_cn_privafen_proto_homepage_Remind_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Remind.class, Builder.class);
    }

    /**
     * Used by every static parseFrom overload and by HomePageRemindPush for nested entries.
     * parsePartialFrom skips the required-field check; the AbstractParser parseFrom methods run
     * isInitialized afterwards and throw if type or endTm is missing.
     */
    public static Parser<Remind> PARSER =
        new AbstractParser<Remind>() {
      public Remind parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Remind(input, extensionRegistry);
      }
    };

    @Override
    public Parser<Remind> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 for type, 0x2 for endTm.
     */
    private int bitField0_;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    /**
     * <code>required fixed32 type = 1;</code>
     */
    public boolean hasType() {
      // True only if type was set or parsed, even when its value is 0.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required fixed32 type = 1;</code>
     */
    public int getType() {
      // Returns 0 when absent; hasType tells an absent field from an explicit 0.
      return type_;
    }

    public static final int ENDTM_FIELD_NUMBER = 2;
    private long endTm_;
    /**
     * <code>required fixed64 endTm = 2;</code>
     */
    public boolean hasEndTm() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required fixed64 endTm = 2;</code>
     */
    public long getEndTm() {
      return endTm_;
    }

    public static final int ADDR_FIELD_NUMBER = 3;
    /**
     * Either the shared empty list or an unmodifiable view, so callers of getAddrList cannot
     * change the message.
     */
    private LazyStringList addr_;
    /**
     * <code>repeated string addr = 3;</code>
     */
    public ProtocolStringList
        getAddrList() {
      return addr_;
    }
    /**
     * <code>repeated string addr = 3;</code>
     */
    public int getAddrCount() {
      return addr_.size();
    }
    /**
     * <code>repeated string addr = 3;</code>
     */
    public String getAddr(int index) {
      return addr_.get(index);
    }
    /**
     * <code>repeated string addr = 3;</code>
     */
    public com.google.protobuf.ByteString
        getAddrBytes(int index) {
      // Returns the entry as bytes without converting it to a String.
      return addr_.getByteString(index);
    }

    /**
     * Defaults shared by the parsing constructor and the default instance: zero scalars and the
     * shared empty list.
     */
    private void initFields() {
      type_ = 0;
      endTm_ = 0L;
      addr_ = LazyStringArrayList.EMPTY;
    }
    /**
     * Cache for isInitialized: -1 not yet computed, 0 a required field is missing, 1 complete.
     * Caching works because a built message never changes.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Both type and endTm must be present; addr may be empty.
      if (!hasType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasEndTm()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the encoded size before writing; the returned value itself is not used
      // here.
      getSerializedSize();
      // Only present scalars are written, in field-number order, then each addr entry, then the
      // stored unknown fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeFixed32(1, type_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeFixed64(2, endTm_);
      }
      for (int i = 0; i < addr_.size(); i++) {
        // Each entry becomes its own tag-3 record, matching how the parser appends one entry per
        // tag.
        output.writeBytes(3, addr_.getByteString(i));
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Total encoded length, cached in memoizedSerializedSize since the message cannot change after
     * build.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // One tag byte plus four value bytes, so 5 whenever type is present.
        size += CodedOutputStream
          .computeFixed32Size(1, type_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // One tag byte plus eight value bytes, so 9 whenever endTm is present.
        size += CodedOutputStream
          .computeFixed64Size(2, endTm_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < addr_.size(); i++) {
          // Counts each entry's length prefix plus its bytes, without the tag.
          dataSize += CodedOutputStream
            .computeBytesSizeNoTag(addr_.getByteString(i));
        }
        size += dataSize;
        // Adds one tag byte per entry, since tag 26 fits in a single byte. Example: type and endTm
        // present, addr "ab" and "xyz": 5 + 9 + (1 + 2) + (1 + 3) + 2 = 23 bytes.
        size += 1 * getAddrList().size();
      }
      // Unknown fields kept from parsing count toward the size, because writeTo writes them too.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * All parseFrom overloads delegate to PARSER, so each one rejects input that lacks type or
     * endTm with InvalidProtocolBufferException.
     */
    public static cn.privafen.proto.homepage.HomePage.Remind parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static cn.privafen.proto.homepage.HomePage.Remind parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static cn.privafen.proto.homepage.HomePage.Remind parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static cn.privafen.proto.homepage.HomePage.Remind parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static cn.privafen.proto.homepage.HomePage.Remind parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static cn.privafen.proto.homepage.HomePage.Remind parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then parses exactly that many bytes; returns null if the
     * stream is already at its end.
     */
    public static cn.privafen.proto.homepage.HomePage.Remind parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static cn.privafen.proto.homepage.HomePage.Remind parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static cn.privafen.proto.homepage.HomePage.Remind parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static cn.privafen.proto.homepage.HomePage.Remind parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's present fields and its addr entries into a fresh builder through
     * mergeFrom.
     */
    public static Builder newBuilder(cn.privafen.proto.homepage.HomePage.Remind prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The new builder starts from this message's values; later changes to it leave this message
     * untouched.
     */
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Builder attached to a parent builder, used when a Remind is edited inside an enclosing
      // builder, so its changes are reported to that parent.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code cn.privafen.proto.homepage.Remind}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:cn.privafen.proto.homepage.Remind)
        cn.privafen.proto.homepage.HomePage.RemindOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return HomePage.internal_static_cn_privafen_proto_homepage_Remind_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return HomePage.internal_static_cn_privafen_proto_homepage_Remind_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                cn.privafen.proto.homepage.HomePage.Remind.class, Builder.class);
      }

      // Construct using cn.privafen.proto.homepage.HomePage.Remind.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // Remind has no message-typed fields, so there is no nested builder to create and the
        // branch is empty.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all three fields; dropping bit 0x4 along with the shared empty list makes the next
       * addr change copy first.
       */
      public Builder clear() {
        super.clear();
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        endTm_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        addr_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Builder clone() {
        // Goes through buildPartial, so a builder still missing type or endTm can be copied
        // without throwing.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return HomePage.internal_static_cn_privafen_proto_homepage_Remind_descriptor;
      }

      public cn.privafen.proto.homepage.HomePage.Remind getDefaultInstanceForType() {
        return cn.privafen.proto.homepage.HomePage.Remind.getDefaultInstance();
      }

      /**
       * Throws an uninitialized-message exception if type or endTm is unset; for example,
       * newBuilder().setType(1).build() fails because endTm was never set.
       */
      public cn.privafen.proto.homepage.HomePage.Remind build() {
        cn.privafen.proto.homepage.HomePage.Remind result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public cn.privafen.proto.homepage.HomePage.Remind buildPartial() {
        cn.privafen.proto.homepage.HomePage.Remind result = new cn.privafen.proto.homepage.HomePage.Remind(this);
        // Builder bits 0x1 and 0x2 carry over as message presence bits; 0x4 only tracks list
        // ownership and is never copied.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // Values are copied even when unset; without the presence bit, the message's getters
        // return them but hasType and hasEndTm report false.
        result.type_ = type_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.endTm_ = endTm_;
        // If the builder owns a mutable list, the list is frozen and handed to the message, and
        // bit 0x4 is cleared, so the builder's next change copies it instead of altering the built
        // message.
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          addr_ = addr_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.addr_ = addr_;
        result.bitField0_ = to_bitField0_;
        // onBuilt lets the base builder record that a message was produced, so later edits notify
        // a parent through onChanged.
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        // Fast path for another Remind; any other Message type goes through the base class's
        // descriptor-based merge.
        if (other instanceof cn.privafen.proto.homepage.HomePage.Remind) {
          return mergeFrom((cn.privafen.proto.homepage.HomePage.Remind)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(cn.privafen.proto.homepage.HomePage.Remind other) {
        // The default instance has nothing set, so merging it would change nothing.
        if (other == cn.privafen.proto.homepage.HomePage.Remind.getDefaultInstance()) return this;
        // Scalars present in other overwrite this builder's values; absent ones leave them as they
        // are.
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasEndTm()) {
          setEndTm(other.getEndTm());
        }
        // Entries are appended, not replaced. If this builder has none, it shares other's
        // immutable list and clears bit 0x4, so any later edit copies that list first.
        if (!other.addr_.isEmpty()) {
          if (addr_.isEmpty()) {
            addr_ = other.addr_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureAddrIsMutable();
            addr_.addAll(other.addr_);
          }
          onChanged();
        }
        // Unknown fields from other are merged in, so they are not lost through toBuilder or
        // newBuilder(prototype).
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Recomputed on each call, unlike the message's cached result, because a builder's fields
       * can still change.
       */
      public final boolean isInitialized() {
        if (!hasType()) {
          
          return false;
        }
        if (!hasEndTm()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses a whole Remind from the stream, then merges it in, so its fields overwrite or
       * append as in mergeFrom(Remind).
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        cn.privafen.proto.homepage.HomePage.Remind parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error, the partly read message is taken from the exception. The finally
          // block merges it before the exception propagates, so the builder keeps what was read.
          parsedMessage = (cn.privafen.proto.homepage.HomePage.Remind) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bits: 0x1 type present, 0x2 endTm present, 0x4 addr_ is this builder's own mutable list.
       */
      private int bitField0_;

      private int type_;
      /**
       * <code>required fixed32 type = 1;</code>
       */
      public boolean hasType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required fixed32 type = 1;</code>
       */
      public int getType() {
        return type_;
      }
      /**
       * <code>required fixed32 type = 1;</code>
       */
      public Builder setType(int value) {
        // Marks type present even for 0; onChanged notifies a parent builder if there is one.
        bitField0_ |= 0x00000001;
        type_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required fixed32 type = 1;</code>
       */
      public Builder clearType() {
        // Clears presence and resets the value to 0, so hasType is false until setType is called
        // again.
        bitField0_ = (bitField0_ & ~0x00000001);
        type_ = 0;
        onChanged();
        return this;
      }

      private long endTm_ ;
      /**
       * <code>required fixed64 endTm = 2;</code>
       */
      public boolean hasEndTm() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required fixed64 endTm = 2;</code>
       */
      public long getEndTm() {
        return endTm_;
      }
      /**
       * <code>required fixed64 endTm = 2;</code>
       */
      public Builder setEndTm(long value) {
        bitField0_ |= 0x00000002;
        endTm_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required fixed64 endTm = 2;</code>
       */
      public Builder clearEndTm() {
        // Clears presence and resets endTm to 0; build() will then fail until setEndTm is called.
        bitField0_ = (bitField0_ & ~0x00000002);
        endTm_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Begins as the shared empty list, which must be copied before any write; see
       * ensureAddrIsMutable.
       */
      private LazyStringList addr_ = LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write: the first write after creation, after clear, after mergeFrom shares a list,
       * or after buildPartial copies the current entries into a new list owned by this builder.
       */
      private void ensureAddrIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          addr_ = new LazyStringArrayList(addr_);
          bitField0_ |= 0x00000004;
         }
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public ProtocolStringList
          getAddrList() {
        // Read-only view, so callers cannot change entries without the builder's ownership
        // bookkeeping.
        return addr_.getUnmodifiableView();
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public int getAddrCount() {
        return addr_.size();
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public String getAddr(int index) {
        return addr_.get(index);
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public com.google.protobuf.ByteString
          getAddrBytes(int index) {
        return addr_.getByteString(index);
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public Builder setAddr(
          int index, String value) {
        // A null value throws NullPointerException before the list is copied or changed.
        if (value == null) {
    throw new NullPointerException();
  }
  ensureAddrIsMutable();
        // index must lie in 0 to getAddrCount() - 1; otherwise the list throws.
        addr_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public Builder addAddr(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureAddrIsMutable();
        addr_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public Builder addAllAddr(
          Iterable<String> values) {
        // The list is made mutable first, because the helper appends straight into addr_.
        ensureAddrIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, addr_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public Builder clearAddr() {
        // Back to the shared empty list, with bit 0x4 cleared, so the next add copies again.
        addr_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string addr = 3;</code>
       */
      public Builder addAddrBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureAddrIsMutable();
        // Stores the bytes as given; they become a String only when read through getAddr.
        addr_.add(value);
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:cn.privafen.proto.homepage.Remind)
    }

    static {
      // Built when the class initializes: the no-init constructor, then initFields, leaving no
      // presence bits set.
      defaultInstance = new Remind(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:cn.privafen.proto.homepage.Remind)
  }

  /**
   * Read-only view shared by HomePageRemindPush and its builder. The OrBuilder list accessors let
   * callers read entries that, inside a builder, may still be nested builders.
   */
  public interface HomePageRemindPushOrBuilder extends
      // @@protoc_insertion_point(interface_extends:cn.privafen.proto.homepage.HomePageRemindPush)
      MessageOrBuilder {

    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    java.util.List<cn.privafen.proto.homepage.HomePage.Remind> 
        getRemindList();
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    cn.privafen.proto.homepage.HomePage.Remind getRemind(int index);
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    int getRemindCount();
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    java.util.List<? extends cn.privafen.proto.homepage.HomePage.RemindOrBuilder> 
        getRemindOrBuilderList();
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    cn.privafen.proto.homepage.HomePage.RemindOrBuilder getRemindOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code cn.privafen.proto.homepage.HomePageRemindPush}
   */
  public static final class HomePageRemindPush extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:cn.privafen.proto.homepage.HomePageRemindPush)
      HomePageRemindPushOrBuilder {
    // Use HomePageRemindPush.newBuilder() to construct.
    private HomePageRemindPush(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // Keeps the builder's unknown fields so they are written out again by writeTo.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used for the default instance in the static block; initFields runs afterwards to set the
     * empty list.
     */
    private HomePageRemindPush(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared instance with an empty remind list, used as the identity shortcut in mergeFrom.
     */
    private static final HomePageRemindPush defaultInstance;
    public static HomePageRemindPush getDefaultInstance() {
      return defaultInstance;
    }

    public HomePageRemindPush getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor, reached only through PARSER; nested reminders are read without checking
     * their required fields.
     */
    private HomePageRemindPush(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      // Bit 0x1 records that remind_ was replaced by a new ArrayList during this parse.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 10 = (1 << 3) | 2: each tag-1 record is a length-prefixed Remind, parsed by
            // Remind.PARSER and appended. Nested parsing is partial, so a Remind missing type or
            // endTm can land here; isInitialized catches it when parseFrom checks the result.
            case 10: {
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                remind_ = new ArrayList<cn.privafen.proto.homepage.HomePage.Remind>();
                mutable_bitField0_ |= 0x00000001;
              }
              remind_.add(input.readMessage(cn.privafen.proto.homepage.HomePage.Remind.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so Builder.mergeFrom can keep the reminders read
        // before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, wrapping the list so getRemindList never lets callers
        // change a message.
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          remind_ = Collections.unmodifiableList(remind_);
        }
        // Unknown fields seen during the loop are frozen into the final field here.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return HomePage.internal_static_cn_privafen_proto_homepage_HomePageRemindPush_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return HomePage.internal_static_cn_privafen_proto_homepage_HomePageRemindPush_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              HomePageRemindPush.class, Builder.class);
    }

    /**
     * Used by every static parseFrom overload; the non-partial ones throw if any Remind lacks type
     * or endTm.
     */
    public static Parser<HomePageRemindPush> PARSER =
        new AbstractParser<HomePageRemindPush>() {
      public HomePageRemindPush parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new HomePageRemindPush(input, extensionRegistry);
      }
    };

    @Override
    public Parser<HomePageRemindPush> getParserForType() {
      return PARSER;
    }

    public static final int REMIND_FIELD_NUMBER = 1;
    /**
     * Either the shared empty list or an unmodifiable list, so it is never null in a message.
     */
    private List<cn.privafen.proto.homepage.HomePage.Remind> remind_;
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    public java.util.List<cn.privafen.proto.homepage.HomePage.Remind> getRemindList() {
      return remind_;
    }
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    public java.util.List<? extends cn.privafen.proto.homepage.HomePage.RemindOrBuilder> 
        getRemindOrBuilderList() {
      // The same list is returned typed as RemindOrBuilder; in a built message, every entry is a
      // finished Remind.
      return remind_;
    }
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    public int getRemindCount() {
      return remind_.size();
    }
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    public cn.privafen.proto.homepage.HomePage.Remind getRemind(int index) {
      return remind_.get(index);
    }
    /**
     * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
     */
    public cn.privafen.proto.homepage.HomePage.RemindOrBuilder getRemindOrBuilder(
        int index) {
      return remind_.get(index);
    }

    private void initFields() {
      // An empty immutable list, so the default instance and parses with no tag 10 report zero
      // reminders.
      remind_ = Collections.emptyList();
    }
    /**
     * Same cache convention as Remind: -1 unknown, 0 incomplete, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Every Remind must have type and endTm; an empty list counts as complete. Example: two
      // reminders where the second lacks endTm gives false, cached as 0.
      for (int i = 0; i < getRemindCount(); i++) {
        if (!getRemind(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches sizes for this message and, through computeMessageSize, for each
      // Remind, whose cached size writeMessage uses for the length prefix.
      getSerializedSize();
      for (int i = 0; i < remind_.size(); i++) {
        // Each Remind is written as tag 10, a varint length, then its bytes.
        output.writeMessage(1, remind_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Per entry: one tag byte, a varint length, then the body. A 23-byte Remind therefore costs
      // 1 + 1 + 23 = 25 bytes.
      for (int i = 0; i < remind_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, remind_.get(i));
      }
      // Unknown fields count toward the size, since writeTo emits them after the reminders.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then parses that many bytes; returns null if the stream is
     * already at its end.
     */
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static cn.privafen.proto.homepage.HomePage.HomePageRemindPush parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Seeds a fresh builder with the prototype's reminders and unknown fields through mergeFrom.
     */
    public static Builder newBuilder(cn.privafen.proto.homepage.HomePage.HomePageRemindPush prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Builder attached to a parent, so edits made inside an enclosing builder are reported to
      // that parent.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code cn.privafen.proto.homepage.HomePageRemindPush}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:cn.privafen.proto.homepage.HomePageRemindPush)
        cn.privafen.proto.homepage.HomePage.HomePageRemindPushOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return HomePage.internal_static_cn_privafen_proto_homepage_HomePageRemindPush_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return HomePage.internal_static_cn_privafen_proto_homepage_HomePageRemindPush_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                cn.privafen.proto.homepage.HomePage.HomePageRemindPush.class, Builder.class);
      }

      // Construct using cn.privafen.proto.homepage.HomePage.HomePageRemindPush.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // When the library-wide alwaysUseFieldBuilders flag is on, switches to field-builder mode
        // at once instead of waiting for a nested builder to be requested.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getRemindFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears whichever storage is active: the plain list with its ownership bit, or the field
       * builder's contents.
       */
      public Builder clear() {
        super.clear();
        if (remindBuilder_ == null) {
          remind_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          remindBuilder_.clear();
        }
        return this;
      }

      public Builder clone() {
        // Goes through buildPartial, so incomplete nested reminders do not stop the copy.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return HomePage.internal_static_cn_privafen_proto_homepage_HomePageRemindPush_descriptor;
      }

      public cn.privafen.proto.homepage.HomePage.HomePageRemindPush getDefaultInstanceForType() {
        return cn.privafen.proto.homepage.HomePage.HomePageRemindPush.getDefaultInstance();
      }

      /**
       * Throws if any Remind in the list lacks type or endTm; an empty list builds successfully.
       */
      public cn.privafen.proto.homepage.HomePage.HomePageRemindPush build() {
        cn.privafen.proto.homepage.HomePage.HomePageRemindPush result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public cn.privafen.proto.homepage.HomePage.HomePageRemindPush buildPartial() {
        cn.privafen.proto.homepage.HomePage.HomePageRemindPush result = new cn.privafen.proto.homepage.HomePage.HomePageRemindPush(this);
        int from_bitField0_ = bitField0_;
        // Plain-list mode: a list the builder owns is frozen and shared with the message, and bit
        // 0x1 is cleared, so later edits copy it. Field-builder mode: the field builder builds
        // each nested entry into a Remind list.
        if (remindBuilder_ == null) {
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            remind_ = Collections.unmodifiableList(remind_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.remind_ = remind_;
        } else {
          result.remind_ = remindBuilder_.build();
        }
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof cn.privafen.proto.homepage.HomePage.HomePageRemindPush) {
          return mergeFrom((cn.privafen.proto.homepage.HomePage.HomePageRemindPush)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(cn.privafen.proto.homepage.HomePage.HomePageRemindPush other) {
        // The default instance has no reminders, so merging it changes nothing.
        if (other == cn.privafen.proto.homepage.HomePage.HomePageRemindPush.getDefaultInstance()) return this;
        if (remindBuilder_ == null) {
          if (!other.remind_.isEmpty()) {
            // With no entries of its own, the builder shares other's immutable list and clears bit
            // 0x1; otherwise it copies its list if needed and appends.
            if (remind_.isEmpty()) {
              remind_ = other.remind_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureRemindIsMutable();
              remind_.addAll(other.remind_);
            }
            onChanged();
          }
        } else {
          if (!other.remind_.isEmpty()) {
            // A field builder that holds nothing is disposed and replaced by other's list
            // directly, so each entry is not wrapped in a builder; a new field builder is made
            // only if the library flag requires one.
            if (remindBuilder_.isEmpty()) {
              remindBuilder_.dispose();
              remindBuilder_ = null;
              remind_ = other.remind_;
              bitField0_ = (bitField0_ & ~0x00000001);
              remindBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getRemindFieldBuilder() : null;
            } else {
              // Appends other's reminders after the existing ones, kept in field-builder mode.
              remindBuilder_.addAllMessages(other.remind_);
            }
          }
        }
        // Unknown fields from other are merged, so they survive toBuilder and
        // newBuilder(prototype).
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Recomputed on each call, because the builder's list can still change; true for an empty
       * list.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getRemindCount(); i++) {
          if (!getRemind(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        cn.privafen.proto.homepage.HomePage.HomePageRemindPush parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error, the partly read message is taken from the exception; the finally
          // block merges its reminders before the exception propagates.
          parsedMessage = (cn.privafen.proto.homepage.HomePage.HomePageRemindPush) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x1 means remind_ is this builder's own ArrayList and may be changed in place.
       */
      private int bitField0_;

      /**
       * Storage used only while remindBuilder_ is null; getRemindFieldBuilder hands it over and
       * sets it to null.
       */
      private List<cn.privafen.proto.homepage.HomePage.Remind> remind_ =
        Collections.emptyList();
      /**
       * Copy-on-write: the first change after a share, clear or buildPartial copies the entries
       * into a new ArrayList owned by this builder.
       */
      private void ensureRemindIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          remind_ = new ArrayList<cn.privafen.proto.homepage.HomePage.Remind>(remind_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Null until a nested builder is requested through getRemindBuilder, addRemindBuilder or
       * getRemindBuilderList, or until the library flag forces it. While it is set, every accessor
       * reads and writes through it instead of remind_.
       */
      private RepeatedFieldBuilder<
          cn.privafen.proto.homepage.HomePage.Remind, cn.privafen.proto.homepage.HomePage.Remind.Builder, cn.privafen.proto.homepage.HomePage.RemindOrBuilder> remindBuilder_;

      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public java.util.List<cn.privafen.proto.homepage.HomePage.Remind> getRemindList() {
        if (remindBuilder_ == null) {
          // Wraps the list as read-only, so callers cannot skip the ownership bookkeeping.
          return Collections.unmodifiableList(remind_);
        } else {
          return remindBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public int getRemindCount() {
        if (remindBuilder_ == null) {
          return remind_.size();
        } else {
          return remindBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public cn.privafen.proto.homepage.HomePage.Remind getRemind(int index) {
        if (remindBuilder_ == null) {
          return remind_.get(index);
        } else {
          return remindBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder setRemind(
          int index, cn.privafen.proto.homepage.HomePage.Remind value) {
        // In plain-list mode, a null value throws NullPointerException before the list is copied;
        // the index must already exist.
        if (remindBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRemindIsMutable();
          remind_.set(index, value);
          onChanged();
        } else {
          remindBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder setRemind(
          int index, cn.privafen.proto.homepage.HomePage.Remind.Builder builderForValue) {
        // builderForValue.build() throws if that Remind builder lacks type or endTm, so this
        // overload only stores complete reminders.
        if (remindBuilder_ == null) {
          ensureRemindIsMutable();
          remind_.set(index, builderForValue.build());
          onChanged();
        } else {
          remindBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder addRemind(cn.privafen.proto.homepage.HomePage.Remind value) {
        // In plain-list mode, a null value throws before anything changes; the new Remind goes at
        // the end of the list.
        if (remindBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRemindIsMutable();
          remind_.add(value);
          onChanged();
        } else {
          remindBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder addRemind(
          int index, cn.privafen.proto.homepage.HomePage.Remind value) {
        // index may range from 0 to getRemindCount(); using the count appends at the end.
        if (remindBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRemindIsMutable();
          remind_.add(index, value);
          onChanged();
        } else {
          remindBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder addRemind(
          cn.privafen.proto.homepage.HomePage.Remind.Builder builderForValue) {
        // Builds the given Remind builder right away, so later edits to that builder do not reach
        // this list.
        if (remindBuilder_ == null) {
          ensureRemindIsMutable();
          remind_.add(builderForValue.build());
          onChanged();
        } else {
          remindBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder addRemind(
          int index, cn.privafen.proto.homepage.HomePage.Remind.Builder builderForValue) {
        if (remindBuilder_ == null) {
          ensureRemindIsMutable();
          remind_.add(index, builderForValue.build());
          onChanged();
        } else {
          remindBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder addAllRemind(
          Iterable<? extends cn.privafen.proto.homepage.HomePage.Remind> values) {
        // The list is made mutable first, because the helper appends straight into remind_.
        if (remindBuilder_ == null) {
          ensureRemindIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, remind_);
          onChanged();
        } else {
          remindBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder clearRemind() {
        // Plain-list mode returns to the shared empty list with the ownership bit cleared;
        // field-builder mode stays in that mode and only empties it.
        if (remindBuilder_ == null) {
          remind_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          remindBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public Builder removeRemind(int index) {
        // An index outside the list throws; in plain-list mode, the list is copied first if it is
        // shared.
        if (remindBuilder_ == null) {
          ensureRemindIsMutable();
          remind_.remove(index);
          onChanged();
        } else {
          remindBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public cn.privafen.proto.homepage.HomePage.Remind.Builder getRemindBuilder(
          int index) {
        // Switches to field-builder mode if needed and returns a live builder for an existing
        // entry; its changes appear in the next build.
        return getRemindFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public cn.privafen.proto.homepage.HomePage.RemindOrBuilder getRemindOrBuilder(
          int index) {
        if (remindBuilder_ == null) {
          // Plain-list mode returns the stored Remind itself; field-builder mode may return a
          // builder for the entry.
          return remind_.get(index);  } else {
          return remindBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public java.util.List<? extends cn.privafen.proto.homepage.HomePage.RemindOrBuilder> 
           getRemindOrBuilderList() {
        if (remindBuilder_ != null) {
          // Field-builder mode returns its own mixed view of messages and builders; plain-list
          // mode returns a read-only wrapper.
          return remindBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(remind_);
        }
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public cn.privafen.proto.homepage.HomePage.Remind.Builder addRemindBuilder() {
        // Appends a builder seeded from the empty default Remind; it needs type and endTm set
        // before the outer build() succeeds.
        return getRemindFieldBuilder().addBuilder(
            cn.privafen.proto.homepage.HomePage.Remind.getDefaultInstance());
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public cn.privafen.proto.homepage.HomePage.Remind.Builder addRemindBuilder(
          int index) {
        // Inserts a default-seeded Remind builder at index, which may equal the current count.
        return getRemindFieldBuilder().addBuilder(
            index, cn.privafen.proto.homepage.HomePage.Remind.getDefaultInstance());
      }
      /**
       * <code>repeated .cn.privafen.proto.homepage.Remind remind = 1;</code>
       */
      public java.util.List<cn.privafen.proto.homepage.HomePage.Remind.Builder> 
           getRemindBuilderList() {
        // Forces field-builder mode and returns the builders for all entries, in list order.
        return getRemindFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilder<
          cn.privafen.proto.homepage.HomePage.Remind, cn.privafen.proto.homepage.HomePage.Remind.Builder, cn.privafen.proto.homepage.HomePage.RemindOrBuilder> 
          getRemindFieldBuilder() {
        // The switch happens once: the current list, whether this builder owns it (bit 0x1), the
        // parent hook and isClean() go to RepeatedFieldBuilder. Then remind_ is set to null so the
        // stale list is not used.
        if (remindBuilder_ == null) {
          remindBuilder_ = new RepeatedFieldBuilder<
              cn.privafen.proto.homepage.HomePage.Remind, cn.privafen.proto.homepage.HomePage.Remind.Builder, cn.privafen.proto.homepage.HomePage.RemindOrBuilder>(
                  remind_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          remind_ = null;
        }
        return remindBuilder_;
      }

      // @@protoc_insertion_point(builder_scope:cn.privafen.proto.homepage.HomePageRemindPush)
    }

    static {
      // Built when the class initializes: the no-init constructor, then initFields sets the empty
      // reminder list.
      defaultInstance = new HomePageRemindPush(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:cn.privafen.proto.homepage.HomePageRemindPush)
  }

  /**
   * Descriptor for Remind, assigned in the static block below; all reflective access to Remind
   * reads it.
   */
  private static final Descriptors.Descriptor
    internal_static_cn_privafen_proto_homepage_Remind_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_cn_privafen_proto_homepage_Remind_fieldAccessorTable;
  /**
   * Descriptor for HomePageRemindPush, assigned in the static block below.
   */
  private static final Descriptors.Descriptor
    internal_static_cn_privafen_proto_homepage_HomePageRemindPush_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_cn_privafen_proto_homepage_HomePageRemindPush_fieldAccessorTable;

  /**
   * Returns the whole file's descriptor, set by the assigner callback in the static block.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor for this file, which the library parses into a FileDescriptor. The
    // message classes above depend on its field numbers and types staying as they are.
    String[] descriptorData = {
      "\n\016HomePage.proto\022\032cn.privafen.proto.home" +
      "page\"3\n\006Remind\022\014\n\004type\030\001 \002(\007\022\r\n\005endTm\030\002 \002" +
      "(\006\022\014\n\004addr\030\003 \003(\t\"H\n\022HomePageRemindPush" +
      "\0222\n\006remind\030\001 \003(\0132\".cn.privafen.proto.ho" +
      "mepage.Remind"
    };
    // Callback through which the library returns the built FileDescriptor; it stores it in
    // descriptor and returns null, so no extension registry is supplied.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // The empty array means this descriptor depends on no other file descriptors.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are looked up by position: index 0 must be Remind and index 1
    // HomePageRemindPush, in the order the descriptor lists them.
    internal_static_cn_privafen_proto_homepage_Remind_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are camel-cased field names, in field order. The table resolves each one to the
    // matching get, set and has methods by reflection, so they must match the accessor names
    // above.
    internal_static_cn_privafen_proto_homepage_Remind_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_cn_privafen_proto_homepage_Remind_descriptor,
        new String[] { "Type", "EndTm", "Addr", });
    internal_static_cn_privafen_proto_homepage_HomePageRemindPush_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // One entry, matching the single repeated field's getRemindList-style accessors.
    internal_static_cn_privafen_proto_homepage_HomePageRemindPush_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_cn_privafen_proto_homepage_HomePageRemindPush_descriptor,
        new String[] { "Remind", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
