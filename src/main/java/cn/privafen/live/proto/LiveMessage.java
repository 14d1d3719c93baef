/*
 * Defines the LiveStateChange protobuf message, which carries a 64-bit live id, an int state and
 * an int online count, together with the code to build, parse and serialize it. A static block
 * rebuilds the file descriptor from an embedded serialized form, and the message descriptor and
 * its reflection accessor table are taken from that descriptor, so every other member depends on
 * that block having run. Immutable LiveStateChange instances come either from the parsing
 * constructor, which reads wire tags into fields and keeps unrecognised ones, or from
 * Builder.buildPartial, which copies a builder's fields. Both sides record which fields are
 * present in bitField0_, and isInitialized accepts a message only when live id and state are both
 * present.
 */
package cn.privafen.live.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * 直播状态变更通知
 */
public final class LiveMessage {
    /**
     * Descriptor of the first message type in the file descriptor; it is assigned once, in the
     * static block, after the file descriptor exists.
     */
    private static final Descriptors.Descriptor internal_static_DJ_LiveStateChange_descriptor;
    /**
     * Reflection table that maps the descriptor's fields to the accessor methods of
     * LiveStateChange and its Builder; it resolves those methods lazily on first use.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_DJ_LiveStateChange_fieldAccessorTable;
    /**
     * Filled by the assigner callback while the file descriptor is being built, and null until
     * then.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized file descriptor, held as string chunks that the library turns back into bytes
        // when it builds the descriptor.
        String[] descriptorData = {
                "\n\021LiveMessage.proto\022\002DJ\"@\n\017LiveStateChan"
                        + "ge\022\016\n\006liveId\030\001 \002(\006\022\r\n\005state\030\002 \002(\005\022\016\n\006onl"
                        + "ine\030\003 \001(\005B$\n\026cn.privafen.live.protoZ\nlive"
                        + "/proto"
        };
        // The callback only stores the built root; returning null tells the library that no
        // extension registry needs to be populated.
        Descriptors.FileDescriptor
                .InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty dependency array means the descriptor is built without reference to any other
        // file descriptor; the assigner above runs during this call.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {
                }, assigner);
        // Must follow the build call, since getDescriptor() returns null until the assigner has
        // stored the root.
        internal_static_DJ_LiveStateChange_descriptor = getDescriptor().getMessageTypes().get(0);
        // The camel-case names, in field order, let the table find hasLiveId, getLiveId, setLiveId
        // and so on by reflection; renaming an accessor without updating this list breaks
        // reflective access.
        internal_static_DJ_LiveStateChange_fieldAccessorTable =
                new GeneratedMessage.FieldAccessorTable(
                        internal_static_DJ_LiveStateChange_descriptor,
                        new String[] {
                                "LiveId", "State", "Online",
                        });
    }

    /**
     * Holder of static descriptors and nested types only, so it is never instantiated.
     */
    private LiveMessage() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Adds nothing to the registry; the method exists so callers can register extensions
     * uniformly.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Immutable message; all of its field values and presence bits are fixed once construction
     * returns.
     */
    public static final class LiveStateChange extends GeneratedMessage
            implements LiveStateChangeOrBuilder {
        /**
         * Field numbers used on the wire, where the tag is the number shifted left by three and
         * combined with the wire type.
         */
        public static final int LIVEID_FIELD_NUMBER = 1;
        public static final int STATE_FIELD_NUMBER = 2;
        public static final int ONLINE_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        /**
         * Delegates to the parsing constructor; the inherited parseFrom methods of AbstractParser
         * then check isInitialized and throw if live id or state is absent, whereas
         * parsePartialFrom skips that check.
         */
        public static Parser<LiveStateChange> PARSER =
                new AbstractParser<LiveStateChange>() {
                    public LiveMessage.LiveStateChange parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new LiveMessage.LiveStateChange(input, extensionRegistry);
                    }
                };
        private static final LiveStateChange defaultInstance;

        static {
            // Built through the no-init constructor, so bitField0_ stays 0: every has method is
            // false, every getter returns 0, and isInitialized is false.
            defaultInstance = new LiveStateChange(true);
            defaultInstance.initFields();
        }

        /**
         * Fields seen on the wire but not known here; writeTo emits them again so they survive a
         * parse and re-serialize round trip.
         */
        private final UnknownFieldSet unknownFields;
        /**
         * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
         * Caching is sound because the message cannot change.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cached wire size, -1 until getSerializedSize first computes it.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits: 1 for liveId, 2 for state and 4 for online.
         */
        private int bitField0_;
        private long liveId_;
        private int state_;
        private int online_;

        /**
         * Used only by buildPartial, which assigns the field values and presence bits after this
         * returns.
         */
        private LiveStateChange(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * The boolean only gives this constructor a distinct signature; it leaves all fields at
         * their zero values.
         */
        private LiveStateChange(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static LiveStateChange getDefaultInstance() {
            return defaultInstance;
        }

        public LiveStateChange getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads fields until the end of input or an end-group tag, overwriting the zero values set
         * by initFields.
         */
        private LiveStateChange(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Stores any field not matched below in the unknown set; a false
                            // result signals an end-group tag, which ends this message.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        // Tag 9 is field 1 with wire type 1, a fixed 8-byte value. A repeated
                        // occurrence overwrites the earlier one, so the last value wins.
                        case 9:
                            this.bitField0_ |= 1;
                            this.liveId_ = input.readFixed64();
                            break;
                        // Tag 16 is field 2 with wire type 0, a varint. If field 2 arrives with
                        // any other wire type the tag does not match, and the value goes to the
                        // unknown fields.
                        case 16:
                            this.bitField0_ |= 2;
                            this.state_ = input.readInt32();
                            break;
                        // Tag 24 is field 3 as a varint; it sets presence bit 4.
                        case 24:
                            this.bitField0_ |= 4;
                            this.online_ = input.readInt32();
                    }

                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read message so that callers such as Builder.mergeFrom can
                // still use the fields read so far.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rethrown as a protobuf parse error that also carries the
                // partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so the final unknownFields field is always
                // set before the partial message escapes.
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return LiveMessage.internal_static_DJ_LiveStateChange_descriptor;
        }

        /**
         * Resolves the accessor methods against this class and its Builder the first time
         * reflection needs them.
         */
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_DJ_LiveStateChange_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(LiveMessage.LiveStateChange.class, Builder.class);
        }

        public Parser<LiveStateChange> getParserForType() {
            return PARSER;
        }

        /**
         * Tests the presence bit rather than the value, so an explicitly sent 0 still counts as
         * present.
         */
        public boolean hasLiveId() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Returns 0 when the field is absent; use hasLiveId to tell "absent" apart from "zero".
         */
        public long getLiveId() {
            return this.liveId_;
        }

        public boolean hasState() {
            return (this.bitField0_ & 2) == 2;
        }

        public int getState() {
            return this.state_;
        }

        public boolean hasOnline() {
            return (this.bitField0_ & 4) == 4;
        }

        public int getOnline() {
            return this.online_;
        }

        private void initFields() {
            this.liveId_ = 0L;
            this.state_ = 0;
            this.online_ = 0;
        }

        /**
         * Requires live id and state but not online. For example, a message with only liveId set
         * caches 0 and returns false.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasLiveId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasState()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes the present fields in ascending field-number order and then the unknown fields.
         * The first call fills the size cache before anything is written.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeFixed64(1, this.liveId_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeInt32(2, this.state_);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeInt32(3, this.online_);
            }

            this.getUnknownFields().writeTo(output);
        }

        /**
         * Example: liveId present is 1 tag byte plus 8 bytes, 9 in all; state 1 is 1 tag byte plus
         * 1 varint byte, 2 in all; total 11. A negative int32 takes a 10-byte varint, so state -1
         * costs 11 bytes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeFixed64Size(1, this.liveId_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeInt32Size(2, this.state_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeInt32Size(3, this.online_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Java serialization goes through the replacement object provided by GeneratedMessage, not
         * through these fields directly.
         */
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All the static parseFrom overloads reject a message that lacks live id or state; the
         * overloads differ only in the input source and in the extension registry passed along.
         */
        public static LiveMessage.LiveStateChange parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveMessage.LiveStateChange parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveMessage.LiveStateChange parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveMessage.LiveStateChange parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveMessage.LiveStateChange parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LiveMessage.LiveStateChange parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes, so several messages can share one
         * stream; it returns null if the stream is already at its end.
         */
        public static LiveMessage.LiveStateChange parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static LiveMessage.LiveStateChange parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static LiveMessage.LiveStateChange parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static LiveMessage.LiveStateChange parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static LiveMessage.LiveStateChange.Builder newBuilder() {
            return LiveMessage.LiveStateChange.Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the prototype's present fields and its unknown fields into a fresh builder.
         */
        public static LiveMessage.LiveStateChange.Builder newBuilder(LiveMessage.LiveStateChange prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public LiveMessage.LiveStateChange.Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * A builder created with a parent reports its changes to that parent through onChanged.
         */
        protected LiveMessage.LiveStateChange.Builder newBuilderForType(BuilderParent parent) {
            LiveMessage.LiveStateChange.Builder builder = new LiveMessage.LiveStateChange.Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of the message, which keeps its own values and presence bits until
         * buildPartial copies them out.
         */
        public static final class Builder extends GeneratedMessage.Builder<LiveMessage
                .LiveStateChange.Builder> implements LiveMessage.LiveStateChangeOrBuilder {
            private int bitField0_;
            private long liveId_;
            private int state_;
            private int online_;

            public static final Descriptors.Descriptor getDescriptor() {
                return LiveMessage.internal_static_DJ_LiveStateChange_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return LiveMessage.internal_static_DJ_LiveStateChange_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(LiveStateChange.class, LiveStateChange.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (LiveMessage.LiveStateChange.alwaysUseFieldBuilders) {}
            }

            private static LiveMessage.LiveStateChange.Builder create() {
                return new LiveMessage.LiveStateChange.Builder();
            }

            /**
             * Clears through bit masks: -2 is ~1, so it clears liveId's bit; -3 is ~2 and clears
             * state's bit; -5 is ~4 and clears online's bit.
             */
            public LiveMessage.LiveStateChange.Builder clear() {
                super.clear();
                this.liveId_ = 0L;
                this.bitField0_ &= -2;
                this.state_ = 0;
                this.bitField0_ &= -3;
                this.online_ = 0;
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Goes through buildPartial, so a builder that is still missing live id or state can
             * be cloned without throwing.
             */
            public LiveMessage.LiveStateChange.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return LiveMessage.internal_static_DJ_LiveStateChange_descriptor;
            }

            public LiveMessage.LiveStateChange getDefaultInstanceForType() {
                return LiveMessage.LiveStateChange.getDefaultInstance();
            }

            /**
             * Throws an UninitializedMessageException when live id or state has not been set; use
             * buildPartial to get the message anyway.
             */
            public LiveMessage.LiveStateChange build() {
                LiveMessage.LiveStateChange result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies all three values but only the presence bits that are set. Example: with only
             * setLiveId(7), the result has liveId_ 7, state_ 0 and bitField0_ 1.
             */
            public LiveMessage.LiveStateChange buildPartial() {
                LiveMessage.LiveStateChange result = new LiveMessage.LiveStateChange(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.liveId_ = this.liveId_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.state_ = this.state_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.online_ = this.online_;
                result.bitField0_ = to_bitField0_;
                // Informs the superclass that a message was built, so later changes through
                // onChanged can be reported to a parent builder.
                this.onBuilt();
                return result;
            }

            /**
             * Messages of any other type are merged field by field through the superclass's
             * descriptor-based reflection.
             */
            public LiveMessage.LiveStateChange.Builder mergeFrom(Message other) {
                if (other instanceof LiveStateChange) {
                    return this.mergeFrom(
                            (LiveMessage.LiveStateChange) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public LiveMessage.LiveStateChange.Builder mergeFrom(LiveMessage.LiveStateChange other) {
                // Comparing by identity lets a merge from the empty default instance return at
                // once, since there would be nothing to copy.
                if (other == LiveMessage.LiveStateChange.getDefaultInstance()) {
                    return this;
                } else {
                    // Only fields present in other overwrite this builder. Example: a builder with
                    // state 3, merged with a message holding only liveId 5, ends with liveId 5 and
                    // state 3.
                    if (other.hasLiveId()) {
                        this.setLiveId(other.getLiveId());
                    }

                    if (other.hasState()) {
                        this.setState(other.getState());
                    }

                    if (other.hasOnline()) {
                        this.setOnline(other.getOnline());
                    }

                    // Unknown fields from other are added to this builder's unknown fields; they
                    // do not replace them.
                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                // Same rule as the message's isInitialized: live id and state must both be set,
                // while online is optional.
                return !this.hasLiveId() ? false : this.hasState();
            }

            /**
             * Parses without the initialization check. If parsing fails, the fields read so far
             * are still merged in the finally block before the exception is rethrown.
             */
            public LiveMessage.LiveStateChange.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LiveMessage.LiveStateChange parsedMessage = null;

                try {
                    parsedMessage = LiveMessage.LiveStateChange.PARSER
                            .parsePartialFrom(input,
                                    extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LiveMessage.LiveStateChange) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasLiveId() {
                return (this.bitField0_ & 1) == 1;
            }

            public long getLiveId() {
                return this.liveId_;
            }

            /**
             * Each setter marks the field present and calls onChanged, so a parent builder sees
             * the change.
             */
            public LiveMessage.LiveStateChange.Builder setLiveId(long value) {
                this.bitField0_ |= 1;
                this.liveId_ = value;
                this.onChanged();
                return this;
            }

            /**
             * Clears bit 1 with the mask -2 and resets the value, so hasLiveId becomes false and
             * build would then throw.
             */
            public LiveMessage.LiveStateChange.Builder clearLiveId() {
                this.bitField0_ &= -2;
                this.liveId_ = 0L;
                this.onChanged();
                return this;
            }

            public boolean hasState() {
                return (this.bitField0_ & 2) == 2;
            }

            public int getState() {
                return this.state_;
            }

            public LiveMessage.LiveStateChange.Builder setState(int value) {
                this.bitField0_ |= 2;
                this.state_ = value;
                this.onChanged();
                return this;
            }

            public LiveMessage.LiveStateChange.Builder clearState() {
                this.bitField0_ &= -3;
                this.state_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasOnline() {
                return (this.bitField0_ & 4) == 4;
            }

            public int getOnline() {
                return this.online_;
            }

            public LiveMessage.LiveStateChange.Builder setOnline(int value) {
                this.bitField0_ |= 4;
                this.online_ = value;
                this.onChanged();
                return this;
            }

            public LiveMessage.LiveStateChange.Builder clearOnline() {
                this.bitField0_ &= -5;
                this.online_ = 0;
                this.onChanged();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the message and its Builder, so code that only reads fields can
     * accept either one.
     */
    public interface LiveStateChangeOrBuilder extends MessageOrBuilder {
        boolean hasLiveId();

        long getLiveId();

        boolean hasState();

        int getState();

        boolean hasOnline();

        int getOnline();
    }
}
