/*
 * Defines one message with a fixed32 service code, a string seq and a bytes payload, plus a
 * three-value enum, and the Java classes that parse, write and build them through the protobuf
 * runtime. The static block builds the file descriptor from embedded bytes, then looks up the
 * message descriptor and the reflection accessor table that the message and its Builder both use.
 * Messages come from the wire through PARSER, which runs the streaming constructor, or from a
 * Builder, whose buildPartial copies values and presence bits into a new instance. A bit mask
 * records which fields are present, and writeTo and getSerializedSize emit only those fields.
 */
package cn.privafen.order.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class OrderBase {
    /**
     * Null until the assigner callback in the static block stores the built descriptor; every
     * descriptor lookup below goes through it.
     */
    private static Descriptors.FileDescriptor descriptor;
    /**
     * The first message type of the file descriptor, assigned once in the static block and
     * returned by both getDescriptor methods of the message and the Builder.
     */
    private static final Descriptors.Descriptor internal_static_DJ_OrderHead_descriptor;
    /**
     * Maps the field names to getter and setter methods for reflective access;
     * ensureFieldAccessorsInitialized binds it to the concrete classes on first use.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_DJ_OrderHead_fieldAccessorTable;

    private OrderBase() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Adds nothing to the registry, because nothing in this class declares an extension.
     */
    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    static {
        // The serialized descriptor held as Java string escapes; the field numbers, wire types and
        // enum numbers used by the classes below come from these bytes, so the two must change
        // together.
        String[] ss = new String[] { "\n\017OrderBase.proto\022\002DJ\"=\n\tOrderHead\022\017\n\007serv" + "ice\030\001 \002(\007\022\013\n\003seq\030\002 \002(\t\022\022\n\nserialized\030\003 \001(" + "\014*a\n\020OrderServiceType\022\032\n\026MYAUCTION_REDSPO" + "T_PUSH\020\001\022\027\n\023MYSHOP_REDSPOT_PUSH\020\002\022\030\n\024MYOR" + "DER_REDSPOT_PUSH\020\003B&\n\027cn.privafen.order." + "protoZ\013order/proto" };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner;
        // internalBuildGeneratedFileFrom calls this with the finished descriptor; returning null
        // tells the runtime that no extension registry needs filling.
        assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                descriptor = fileDescriptor;
                return null;
            }
        };
        // The empty array means the file depends on no other descriptor; once this returns,
        // descriptor is set and the next two lines can read it.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(ss, new Descriptors.FileDescriptor[0], assigner);
        // Index 0 is taken because OrderHead is the first message type listed in the descriptor.
        internal_static_DJ_OrderHead_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        // The names are the camel-case field names; the table finds methods such as getService and
        // hasSeq by them, so they must match the accessors below.
        internal_static_DJ_OrderHead_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_DJ_OrderHead_descriptor, new String[] { "Service", "Seq", "Serialized" });
    }

    /**
     * Instances come from the streaming constructor, from Builder.buildPartial, or the shared
     * default instance; the class itself offers no setters.
     */
    public static final class OrderHead extends GeneratedMessage implements OrderHeadOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Presence mask: bit 1 is service, bit 2 is seq, bit 4 is serialized; the has methods,
         * writeTo and getSerializedSize test it.
         */
        private int bitField0_;
        public static final int SERVICE_FIELD_NUMBER = 1;
        private int service_;
        public static final int SEQ_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a UTF-8 ByteString; getSeq and getSeqBytes convert between the
         * two on demand and cache the result here.
         */
        private Object seq_;
        public static final int SERIALIZED_FIELD_NUMBER = 3;
        private ByteString serialized_;
        /**
         * Three-state cache for isInitialized: -1 not yet checked, 0 false, 1 true.
         */
        private byte memoizedIsInitialized;
        /**
         * -1 means the size has not been computed yet.
         */
        private int memoizedSerializedSize;
        /**
         * parsePartialFrom skips the required-field check; the parseFrom methods of AbstractParser
         * add that check and throw when service or seq is missing.
         */
        public static Parser<OrderBase.OrderHead> PARSER = new AbstractParser<OrderBase.OrderHead>() {
            public OrderBase.OrderHead parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new OrderBase.OrderHead(input, extensionRegistry);
            }
        };
        /**
         * Built without field defaults; the static block near the end of the class fills them in
         * once this field is set.
         */
        private static final OrderBase.OrderHead defaultInstance = new OrderBase.OrderHead(true);
        private final UnknownFieldSet unknownFields;

        /**
         * Reads tags until the end of input or an end-group tag, filling fields and presence bits
         * as they arrive; a field seen twice keeps its last value.
         */
        private OrderHead(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            // Defaults are set first so fields absent from the input read as 0, the empty string
            // and ByteString.EMPTY.
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                    // readTag returns 0 when the input is exhausted.
                    case 0:
                        done = true;
                        break;
                    // 13 is (1 << 3) | 5: field 1 with wire type 5, four little-endian bytes read
                    // as an int.
                    case 13:
                        bitField0_ |= 1;
                        service_ = input.readFixed32();
                        break;
                    // 18 is (2 << 3) | 2, a length-delimited field; the bytes are kept raw and
                    // only decoded by getSeq, so invalid UTF-8 does not fail the parse.
                    case 18:
                        ByteString bytes = input.readBytes();
                        bitField0_ |= 2;
                        seq_ = bytes;
                        break;
                    // 26 is (3 << 3) | 2, field 3 as length-delimited bytes.
                    case 26:
                        bitField0_ |= 4;
                        serialized_ = input.readBytes();
                        break;
                    // Any other tag, including a known field number with another wire type such as
                    // tag 8 for field 1 as a varint, goes into unknownFields; a false result marks
                    // an end-group tag and stops the loop.
                    default:
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching this partly filled message lets Builder.mergeFrom recover the fields
                // read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Runs in finally so the final unknownFields is assigned even when the constructor
                // throws, keeping the unfinished message usable.
                unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }

        }

        /**
         * Field values and bitField0_ are assigned afterwards by Builder.buildPartial; only
         * unknown fields come from the builder here.
         */
        private OrderHead(GeneratedMessage.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        /**
         * The flag only selects this overload; the default instance gets empty unknown fields and
         * leaves bitField0_ at 0, so none of its has methods return true.
         */
        private OrderHead(boolean noInit) {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static OrderBase.OrderHead getDefaultInstance() {
            return defaultInstance;
        }

        public OrderBase.OrderHead getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return OrderBase.internal_static_DJ_OrderHead_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds the shared table to this class and its Builder on first call; later calls
            // reuse the binding.
            return OrderBase.internal_static_DJ_OrderHead_fieldAccessorTable.ensureFieldAccessorsInitialized(OrderBase.OrderHead.class, OrderBase.OrderHead.Builder.class);
        }

        public Parser<OrderBase.OrderHead> getParserForType() {
            return PARSER;
        }

        public boolean hasService() {
            return (bitField0_ & 1) == 1;
        }

        public int getService() {
            return service_;
        }

        public boolean hasSeq() {
            return (bitField0_ & 2) == 2;
        }

        /**
         * When seq_ holds bytes, decodes them as UTF-8 and caches the String only if the bytes are
         * valid, so invalid input is decoded again each call while getSeqBytes still returns the
         * exact received bytes.
         */
        public String getSeq() {
            Object ref = seq_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String s = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    seq_ = s;
                }

                return s;
            }
        }

        /**
         * Encodes a cached String to UTF-8 once and stores the ByteString; writeTo and
         * getSerializedSize call this, so after serializing, seq_ holds bytes.
         */
        public ByteString getSeqBytes() {
            Object ref = seq_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                seq_ = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasSerialized() {
            return (bitField0_ & 4) == 4;
        }

        public ByteString getSerialized() {
            return serialized_;
        }

        private void initFields() {
            service_ = 0;
            seq_ = "";
            serialized_ = ByteString.EMPTY;
        }

        /**
         * Only service and seq are checked, so a message without serialized still passes; the
         * answer is cached in memoizedIsInitialized.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!hasService()) {
                memoizedIsInitialized = 0;
                return false;
            } else if (!hasSeq()) {
                memoizedIsInitialized = 0;
                return false;
            } else {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Called so memoizedSerializedSize is filled before the fields are written.
            getSerializedSize();
            // Fields go out in field-number order, each only when its presence bit is set, with
            // unknown fields written last.
            if ((bitField0_ & 1) == 1) {
                output.writeFixed32(1, service_);
            }

            if ((bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getSeqBytes());
            }

            if ((bitField0_ & 4) == 4) {
                output.writeBytes(3, serialized_);
            }

            this.getUnknownFields().writeTo(output);
        }

        /**
         * Example: service set and seq "abc" gives 1 tag byte plus 4 bytes for the fixed32, plus 1
         * tag byte, 1 length byte and 3 data bytes for seq, 10 in total before unknown fields.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeFixed32Size(1, service_);
                }

                if ((bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getSeqBytes());
                }

                if ((bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, serialized_);
                }

                size += this.getUnknownFields().getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Hands Java serialization to the superclass replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Every parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException
         * when service or seq is absent from the input.
         */
        public static OrderBase.OrderHead parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OrderBase.OrderHead parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static OrderBase.OrderHead parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OrderBase.OrderHead parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static OrderBase.OrderHead parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static OrderBase.OrderHead parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then parses exactly that many bytes as one message.
         */
        public static OrderBase.OrderHead parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static OrderBase.OrderHead parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static OrderBase.OrderHead parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static OrderBase.OrderHead parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static OrderBase.OrderHead.Builder newBuilder() {
            return OrderBase.OrderHead.Builder.create();
        }

        public OrderBase.OrderHead.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts an empty Builder and merges the prototype, so only its set fields and unknown
         * fields are copied.
         */
        public static OrderBase.OrderHead.Builder newBuilder(OrderBase.OrderHead prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public OrderBase.OrderHead.Builder toBuilder() {
            return newBuilder(this);
        }

        protected OrderBase.OrderHead.Builder newBuilderForType(BuilderParent parent) {
            return new OrderBase.OrderHead.Builder(parent);
        }

        static {
            // Runs after defaultInstance is created, so its getters return 0, the empty string and
            // ByteString.EMPTY instead of null.
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart of OrderHead using the same field layout and presence bits; build,
         * buildPartial and clone create messages from it.
         */
        public static final class Builder extends GeneratedMessage.Builder<OrderBase.OrderHead.Builder> implements OrderBase.OrderHeadOrBuilder {
            private int bitField0_;
            private int service_;
            private Object seq_;
            private ByteString serialized_;

            public static final Descriptors.Descriptor getDescriptor() {
                return OrderBase.internal_static_DJ_OrderHead_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return OrderBase.internal_static_DJ_OrderHead_fieldAccessorTable.ensureFieldAccessorsInitialized(OrderBase.OrderHead.class, OrderBase.OrderHead.Builder.class);
            }

            /**
             * service_ starts at Java's int default of 0, so only seq_ and serialized_ need
             * explicit defaults.
             */
            private Builder() {
                seq_ = "";
                serialized_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                seq_ = "";
                serialized_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = OrderBase.OrderHead.alwaysUseFieldBuilders;
            }

            private static OrderBase.OrderHead.Builder create() {
                return new OrderBase.OrderHead.Builder();
            }

            /**
             * Each mask clears one presence bit: -2 is ~1 for service, -3 is ~2 for seq and -5 is
             * ~4 for serialized.
             */
            public OrderBase.OrderHead.Builder clear() {
                super.clear();
                service_ = 0;
                bitField0_ &= -2;
                seq_ = "";
                bitField0_ &= -3;
                serialized_ = ByteString.EMPTY;
                bitField0_ &= -5;
                return this;
            }

            /**
             * Goes through buildPartial so a builder still lacking required fields can be cloned
             * without an exception.
             */
            public OrderBase.OrderHead.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return OrderBase.internal_static_DJ_OrderHead_descriptor;
            }

            public OrderBase.OrderHead getDefaultInstanceForType() {
                return OrderBase.OrderHead.getDefaultInstance();
            }

            /**
             * Unlike buildPartial, rejects a result with service or seq unset by throwing an
             * UninitializedMessageException.
             */
            public OrderBase.OrderHead build() {
                OrderBase.OrderHead result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * All three values are copied whether set or not; only the copied presence bits decide
             * what has methods report and what gets serialized.
             */
            public OrderBase.OrderHead buildPartial() {
                OrderBase.OrderHead result = new OrderBase.OrderHead(this);
                int fromBitField0_ = bitField0_;
                int toBitField0_ = 0;
                if ((bitField0_ & 1) == 1) {
                    toBitField0_ |= 1;
                }

                result.service_ = service_;
                if ((fromBitField0_ & 2) == 2) {
                    toBitField0_ |= 2;
                }

                result.seq_ = seq_;
                if ((fromBitField0_ & 4) == 4) {
                    toBitField0_ |= 4;
                }

                result.serialized_ = serialized_;
                result.bitField0_ = toBitField0_;
                this.onBuilt();
                return result;
            }

            /**
             * A different message type is merged by the superclass through field descriptors.
             */
            public OrderBase.OrderHead.Builder mergeFrom(Message other) {
                if (other instanceof OrderBase.OrderHead) {
                    return this.mergeFrom((OrderBase.OrderHead)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public OrderBase.OrderHead.Builder mergeFrom(OrderBase.OrderHead other) {
                // The default instance has no fields set, so merging it would change nothing and
                // is skipped.
                if (other == OrderBase.OrderHead.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasService()) {
                        this.setService(other.getService());
                    }

                    if (other.hasSeq()) {
                        bitField0_ |= 2;
                        // Copies the raw seq_ object so a ByteString value is carried over without
                        // decoding; fields unset in other leave this builder's values as they are.
                        seq_ = other.seq_;
                        this.onChanged();
                    }

                    if (other.hasSerialized()) {
                        this.setSerialized(other.getSerialized());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            /**
             * Not cached, because the builder's fields can still change between calls.
             */
            public final boolean isInitialized() {
                if (!hasService()) {
                    return false;
                } else {
                    return this.hasSeq();
                }
            }

            /**
             * Fields parsed before an error are still merged by the finally block, and the
             * exception is then rethrown.
             */
            public OrderBase.OrderHead.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                OrderBase.OrderHead parsedMessage = null;

                try {
                    parsedMessage = OrderBase.OrderHead.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (OrderBase.OrderHead)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasService() {
                return (bitField0_ & 1) == 1;
            }

            public int getService() {
                return service_;
            }

            /**
             * Any value, 0 included, marks service as present.
             */
            public OrderBase.OrderHead.Builder setService(int value) {
                bitField0_ |= 1;
                service_ = value;
                onChanged();
                return this;
            }

            public OrderBase.OrderHead.Builder clearService() {
                bitField0_ &= -2;
                service_ = 0;
                this.onChanged();
                return this;
            }

            public boolean hasSeq() {
                return (bitField0_ & 2) == 2;
            }

            public String getSeq() {
                Object ref = seq_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String s = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        seq_ = s;
                    }

                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSeqBytes() {
                Object ref = seq_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    seq_ = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected with NullPointerException before any state changes.
             */
            public OrderBase.OrderHead.Builder setSeq(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ |= 2;
                    seq_ = value;
                    onChanged();
                    return this;
                }
            }

            public OrderBase.OrderHead.Builder clearSeq() {
                bitField0_ &= -3;
                // The default instance's getSeq returns the empty string set by initFields.
                seq_ = OrderBase.OrderHead.getDefaultInstance().getSeq();
                this.onChanged();
                return this;
            }

            /**
             * The bytes are stored without a UTF-8 check; getSeq decodes them later.
             */
            public OrderBase.OrderHead.Builder setSeqBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ |= 2;
                    seq_ = value;
                    onChanged();
                    return this;
                }
            }

            public boolean hasSerialized() {
                return (bitField0_ & 4) == 4;
            }

            public ByteString getSerialized() {
                return serialized_;
            }

            public OrderBase.OrderHead.Builder setSerialized(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ |= 4;
                    serialized_ = value;
                    onChanged();
                    return this;
                }
            }

            public OrderBase.OrderHead.Builder clearSerialized() {
                bitField0_ &= -5;
                // Resets to the default's ByteString.EMPTY.
                serialized_ = OrderBase.OrderHead.getDefaultInstance().getSerialized();
                this.onChanged();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the message and its Builder, so callers can read fields from
     * either.
     */
    public interface OrderHeadOrBuilder extends MessageOrBuilder {
        boolean hasService();

        int getService();

        boolean hasSeq();

        String getSeq();

        ByteString getSeqBytes();

        boolean hasSerialized();

        ByteString getSerialized();
    }

    /**
     * Each constant carries its position in the descriptor's value list (index) and its wire
     * number (value).
     */
    public static enum OrderServiceType implements ProtocolMessageEnum {
        /**
         * Index 0, wire number 1.
         */
        MYAUCTION_REDSPOT_PUSH(0, 1),
        MYSHOP_REDSPOT_PUSH(1, 2),
        MYORDER_REDSPOT_PUSH(2, 3);

        public static final int MYAUCTION_REDSPOT_PUSH_VALUE = 1;
        public static final int MYSHOP_REDSPOT_PUSH_VALUE = 2;
        public static final int MYORDER_REDSPOT_PUSH_VALUE = 3;
        /**
         * Number-to-constant lookup handed to the runtime through internalGetValueMap.
         */
        private static Internal.EnumLiteMap<OrderBase.OrderServiceType> internalValueMap;
        private static final OrderBase.OrderServiceType[] VALUES;
        private final int index;
        private final int value;

        public final int getNumber() {
            return value;
        }

        /**
         * Returns null for any number other than 1, 2 or 3, for example 0 or 4, so callers must
         * check the result.
         */
        public static OrderBase.OrderServiceType valueOf(int value) {
            switch(value) {
            case 1:
                return MYAUCTION_REDSPOT_PUSH;
            case 2:
                return MYSHOP_REDSPOT_PUSH;
            case 3:
                return MYORDER_REDSPOT_PUSH;
            default:
                return null;
            }
        }

        public static Internal.EnumLiteMap<OrderBase.OrderServiceType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Looks up by index, not by wire number: MYSHOP_REDSPOT_PUSH has index 1 and gets the
         * second value descriptor, whose number is 2.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * The first enum type in the file descriptor.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor)OrderBase.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Accepts only value descriptors of this enum and maps them through their index into
         * VALUES.
         */
        public static OrderBase.OrderServiceType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return VALUES[desc.getIndex()];
            }
        }

        private OrderServiceType(int index, int value) {
            this.index = index;
            this.value = value;
        }

        static {
            // Delegates to valueOf(int), so an unknown number yields null here too.
            internalValueMap = new Internal.EnumLiteMap<OrderBase.OrderServiceType>() {
                public OrderBase.OrderServiceType findValueByNumber(int number) {
                    return OrderBase.OrderServiceType.valueOf(number);
                }
            };
            // values() returns a fresh array on every call; caching it once avoids that copy on
            // each descriptor lookup.
            VALUES = values();
        }
    }
}
