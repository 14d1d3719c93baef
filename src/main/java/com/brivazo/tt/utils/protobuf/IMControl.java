/*
 * Defines two protocol buffer lite messages, a user check request and its response, each paired
 * with a mutable Builder. Incoming bytes go through each type's PARSER into a private stream
 * constructor. That constructor fills the fields and sets presence bits in bitField0_, and keeps
 * any unrecognised fields as raw bytes. Outgoing data goes through Builder setters, then build(),
 * which rejects messages missing a required field, then writeTo and getSerializedSize. Both sides
 * share one bit layout for presence, and the built messages cache their serialized size and their
 * required-field check. Each type keeps a default instance, created in a static block, that serves
 * as the empty prototype.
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

import java.io.InputStream;

/**
 * Only a container for the nested message types; the private constructor below keeps it from being
 * instantiated.
 */
public final class IMControl {

	private IMControl() {
	}

	/**
	 * The body is empty, so passing any registry, null included, changes nothing.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	/**
	 * Read-only view shared by IMUserCheckReq and its Builder, so callers can read fields from
	 * either one without knowing which they hold.
	 */
	public interface IMUserCheckReqOrBuilder extends MessageLiteOrBuilder {

		boolean hasUserId();

		int getUserId();

		boolean hasSessionId();

		int getSessionId();

		boolean hasType();

		int getType();

		// optional bytes attach_data = 20;
		/**
		 * <code>optional bytes attach_data = 20;</code>
		 */
		boolean hasAttachData();

		/**
		 * <code>optional bytes attach_data = 20;</code>
		 */
		ByteString getAttachData();
	}

	/**
	 * Immutable once built; its four fields each have a presence bit, and isInitialized treats
	 * userId and sessionId as required.
	 */
	public static final class IMUserCheckReq extends GeneratedMessageLite
			implements IMUserCheckReqOrBuilder {
		// Use IMUserCheckReq.newBuilder() to construct.
		private IMUserCheckReq(GeneratedMessageLite.Builder builder) {
			super(builder);
			// Only the builder's unknown fields are taken here; buildUnchecked copies the field
			// values and presence bits onto the new object afterwards.
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Used only by the static block to make the default instance; its field values are filled
		 * in there by initFields.
		 */
		private IMUserCheckReq(boolean noInit) {
			this.unknownFields = ByteString.EMPTY;
		}

		/**
		 * Single shared empty instance; mergeFromMessage compares against it by identity to skip
		 * merging.
		 */
		private static final IMUserCheckReq defaultInstance;

		public static IMUserCheckReq getDefaultInstance() {
			return defaultInstance;
		}

		public IMUserCheckReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Encoded bytes of every field whose tag the parser did not recognise; writeTo emits them
		 * again after the known fields, so they survive a parse and re-serialise round trip.
		 */
		private final ByteString unknownFields;

		private IMUserCheckReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Sets defaults first, so any field absent from the input reads as 0 or
			// ByteString.EMPTY rather than null.
			initFields();
			// Unrecognised fields are copied through a CodedOutputStream into this in-memory
			// buffer, which becomes unknownFields in the finally block.
			ByteString.Output unknownFields = ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(unknownFields);
			try {
				boolean done = false;
				while (!done) {
					// a tag is (field number << 3) | wire type; 0 marks the end of input
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					// Any tag not listed below is copied into the unknown-field buffer;
					// parseUnknownField returns false on an end-group tag, which stops the loop as
					// well.
					default: {
						if (!parseUnknownField(input, unknownFieldsCodedOutput,
								extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						// A field that appears more than once simply overwrites the earlier value,
						// so the last occurrence wins. readUInt32 returns a Java int, so values
						// above 2^31-1 read as negative.
						bitField0_ |= 0x00000001;
						userId_ = input.readUInt32();
						break;
					}
					case 16: {
						bitField0_ |= 0x00000002;
						sessionId_ = input.readUInt32();
						break;
					}
					case 24: {
						bitField0_ |= 0x00000004;
						type_ = input.readUInt32();
						break;
					}
					// 162 is (20 << 3) | 2: field 20 with the length-delimited wire type. On the
					// wire it takes two varint bytes, 0xA2 0x01, then a length, then the data.
					case 162: {
						bitField0_ |= 0x00000008;
						attachData_ = input.readBytes();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches the partly filled message so Builder.mergeFrom can still merge the
				// fields read before the error.
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				// Any other I/O failure from the stream is rethrown as the protobuf exception
				// type, again carrying the partial message.
				throw new InvalidProtocolBufferException(e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				// Runs on success and failure alike, so unknownFields is always assigned, even on
				// an unfinished message. A failed flush is swallowed and only leaves the buffer
				// with what it already held.
				try {
					unknownFieldsCodedOutput.flush();
				} catch (java.io.IOException e) {
				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		/**
		 * Every static parseFrom and Builder.mergeFrom route through this parser. parsePartialFrom
		 * builds the message without checking required fields, whereas AbstractParser's parseFrom
		 * variants add that check.
		 */
		public static Parser<IMUserCheckReq> PARSER = new AbstractParser<IMUserCheckReq>() {
			@Override
			public IMUserCheckReq parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMUserCheckReq(input, extensionRegistry);
			}
		};

		@Override
		public Parser<IMUserCheckReq> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits: 0x1 userId, 0x2 sessionId, 0x4 type, 0x8 attachData. A field explicitly
		 * set to 0 still counts as present, because only the bit is tested.
		 */
		private int bitField0_;
		public static final int USER_ID_FIELD_NUMBER = 1;
		private int userId_;

		public boolean hasUserId() {
			// Example: bitField0_ = 0b0101 means userId and type are present, so this returns true
			// and hasSessionId returns false.
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		public static final int SESSION_ID_FIELD_NUMBER = 2;
		private int sessionId_;

		public boolean hasSessionId() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public int getSessionId() {
			return sessionId_;
		}

		public static final int TYPE_FIELD_NUMBER = 3;
		private int type_;

		public boolean hasType() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		public int getType() {
			return type_;
		}

		// optional bytes attach_data = 20;
		public static final int ATTACH_DATA_FIELD_NUMBER = 20;
		private ByteString attachData_;

		/**
		 * <code>optional bytes attach_data = 20;</code>
		 */
		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * <code>optional bytes attach_data = 20;</code>
		 */
		public ByteString getAttachData() {
			return attachData_;
		}

		/**
		 * Default values for every field; called before parsing and once on the default instance.
		 */
		private void initFields() {
			userId_ = 0;
			sessionId_ = 0;
			type_ = 0;
			attachData_ = ByteString.EMPTY;
		}

		/**
		 * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true. The cache holds
		 * because the fields do not change once the message is built.
		 */
		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			// Only userId and sessionId are required; type and attachData may be absent.
			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasSessionId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes only the present fields, in field-number order, and then the unknown-field bytes
		 * unchanged. The getSerializedSize call fills the size cache before writing.
		 */
		public void writeTo(CodedOutputStream output) throws java.io.IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, sessionId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, type_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Example: userId = 300 and sessionId = 1 present gives 1 tag byte + 2 varint bytes + 1
		 * tag byte + 1 varint byte = 5. A 5-byte attachData adds 2 tag bytes + 1 length byte + 5 =
		 * 8.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeUInt32Size(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeUInt32Size(2, sessionId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeUInt32Size(3, type_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBytesSize(20, attachData_);
			}
			// The unknown fields are already encoded with their own tags, so their raw length is
			// added as is.
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		/**
		 * Leaves the Java serialization form to GeneratedMessageLite.
		 */
		@Override
		protected Object writeReplace()
				throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Throws InvalidProtocolBufferException when userId or sessionId is absent from the bytes,
		 * because the parser's parseFrom checks isInitialized.
		 */
		public static IMUserCheckReq parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static IMUserCheckReq parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static IMUserCheckReq parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static IMUserCheckReq parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static IMUserCheckReq parseFrom(InputStream input)
				throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static IMUserCheckReq parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix and then exactly that many bytes. It returns null if the
		 * stream is already at its end.
		 */
		public static IMUserCheckReq parseDelimitedFrom(InputStream input)
				throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static IMUserCheckReq parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static IMUserCheckReq parseFrom(CodedInputStream input)
				throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static IMUserCheckReq parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Starts from an empty builder with no presence bits set.
		 */
		public static Builder newBuilder() {
			return Builder.newBuilderInstance();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies only the prototype's present fields, plus its unknown fields; absent fields keep
		 * the builder defaults.
		 */
		public static Builder newBuilder(IMUserCheckReq prototype) {
			return newBuilder().mergeFromMessage(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * Protobuf type {@code IMUserCheckReq}
		 */
		public static final class Builder extends GeneratedMessageLite.Builder implements
				IMUserCheckReqOrBuilder {
			/**
			 * Mutable counterpart of the message, with its own bitField0_ using the same bit
			 * layout.
			 */
			private Builder() {
				init();
			}

			private void init() {
			}

			private static Builder newBuilderInstance() {
				return new Builder();
			}

			/**
			 * Resets all four fields to their defaults and clears every presence bit.
			 */
			public Builder clear() {
				super.clear();
				userId_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				sessionId_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				type_ = 0;
				bitField0_ = (bitField0_ & ~0x00000004);
				attachData_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000008);
				return this;
			}


			/**
			 * Takes a snapshot through buildUnchecked, so it can copy a builder whose required
			 * fields are still unset without throwing.
			 */
			public Builder cloneBuilder() {
				return newBuilderInstance().mergeFromMessage(buildUnchecked());
			}

			@Override
			public Builder clone() {
				return cloneBuilder();
			}

			public IMUserCheckReq getDefaultMessage() {
				return IMUserCheckReq.getDefaultInstance();
			}


			@Override
			public GeneratedMessageLite getDefaultInstanceForType() {
				return getDefaultMessage();
			}

			/**
			 * Throws when userId or sessionId was never set; use buildPartial or buildUnchecked to
			 * obtain an incomplete message.
			 */
			public IMUserCheckReq build() {
				IMUserCheckReq result = buildUnchecked();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public MessageLite buildPartial() {
				return buildUnchecked();
			}

			/**
			 * Field values are copied whether or not their bit is set, but the result only reports
			 * a field as present if the builder's bit was set. Later setter calls on this builder
			 * do not reach the result: ints are copied by value and the ByteString reference is
			 * replaced, not mutated.
			 */
			public IMUserCheckReq buildUnchecked() {
				IMUserCheckReq result = new IMUserCheckReq(
						this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.sessionId_ = sessionId_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.type_ = type_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Present fields of other overwrite this builder's values, absent ones leave them
			 * untouched, and unknown fields are appended. Example: a builder holding userId 5,
			 * merged with a message holding only sessionId 9, ends with userId 5 and sessionId 9.
			 */
			public Builder mergeFromMessage(IMUserCheckReq other) {
				if (other == IMUserCheckReq.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (other.hasSessionId()) {
					setSessionId(other.getSessionId());
				}
				if (other.hasType()) {
					setType(other.getType());
				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				setUnknownFields(getUnknownFields().concat(other.unknownFields));
				return this;
			}

			@Override
			public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
				return mergeFromMessage((IMUserCheckReq) message);
			}

			/**
			 * Computed fresh on every call, with no cache, because the builder's fields can change
			 * between calls.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				if (!hasSessionId()) {

					return false;
				}
				return true;
			}

			/**
			 * The finally block merges whatever was parsed, including the unfinished message taken
			 * from the exception, before the exception propagates. The builder therefore keeps the
			 * fields read before a parse error.
			 */
			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				IMUserCheckReq parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMUserCheckReq) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFromMessage(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Same presence-bit layout as the message's bitField0_.
			 */
			private int bitField0_;

			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public int getUserId() {
				return userId_;
			}

			/**
			 * Marks the field present even when value is 0, so it is written out and satisfies the
			 * required check.
			 */
			public Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			/**
			 * Clears the bit, so the field is neither serialised nor counted by isInitialized.
			 */
			public Builder clearUserId() {
				bitField0_ = (bitField0_ & ~0x00000001);
				userId_ = 0;

				return this;
			}

			private int sessionId_;

			public boolean hasSessionId() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			public int getSessionId() {
				return sessionId_;
			}

			public Builder setSessionId(int value) {
				bitField0_ |= 0x00000002;
				sessionId_ = value;

				return this;
			}

			public Builder clearSessionId() {
				bitField0_ = (bitField0_ & ~0x00000002);
				sessionId_ = 0;

				return this;
			}

			private int type_;

			public boolean hasType() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			public int getType() {
				return type_;
			}

			public Builder setType(int value) {
				bitField0_ |= 0x00000004;
				type_ = value;

				return this;
			}

			public Builder clearType() {
				bitField0_ = (bitField0_ & ~0x00000004);
				type_ = 0;

				return this;
			}

			// optional bytes attach_data = 20;
			private ByteString attachData_ = ByteString.EMPTY;

			/**
			 * <code>optional bytes attach_data = 20;</code>
			 */
			public boolean hasAttachData() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * <code>optional bytes attach_data = 20;</code>
			 */
			public ByteString getAttachData() {
				return attachData_;
			}

			/**
			 * <code>optional bytes attach_data = 20;</code>
			 */
			public Builder setAttachData(ByteString value) {
				// Null is rejected; use clearAttachData to remove the value.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				attachData_ = value;

				return this;
			}

			/**
			 * <code>optional bytes attach_data = 20;</code>
			 */
			public Builder clearAttachData() {
				bitField0_ = (bitField0_ & ~0x00000008);
				// The default instance's attachData is ByteString.EMPTY once the static block has
				// run.
				attachData_ = getDefaultInstance().getAttachData();

				return this;
			}
		}

		static {
			// Runs at class initialisation. initFields gives the default instance its zero values
			// and an empty attachData, and its bitField0_ stays 0, so every has method returns
			// false.
			defaultInstance = new IMUserCheckReq(true);
			defaultInstance.initFields();
		}
	}
	
	/**
	 * Read-only view shared by IMUserCheckRsp and its Builder.
	 */
	public interface IMUserCheckRspOrBuilder extends MessageLiteOrBuilder {
		
	    boolean hasUserId();
	    int getUserId();
	    
	    boolean hasResultCode();
	    int getResultCode();
	    
	    // optional bytes result_msg = 3;
	    /**
	     * <code>optional bytes result_msg = 3;</code>
	     */
	    boolean hasResultMsg();
	    /**
	     * <code>optional bytes result_msg = 3;</code>
	     */
	    ByteString getResultMsg();
	    
	    // optional bytes attach_data = 20;
	    /**
	     * <code>optional bytes attach_data = 20;</code>
	     */
	    boolean hasAttachData();
	    /**
	     * <code>optional bytes attach_data = 20;</code>
	     */
	    ByteString getAttachData();
	    
	  }
	
	/**
	 * Response message with userId (1), resultCode (2), resultMsg (3, bytes) and attachData (20,
	 * bytes). isInitialized requires userId and resultCode.
	 */
	public static final class IMUserCheckRsp extends
    GeneratedMessageLite implements IMUserCheckRspOrBuilder{
	// Use IMUserCheckRsp.newBuilder() to construct.
	  private IMUserCheckRsp(GeneratedMessageLite.Builder builder) {
	    super(builder);
	    this.unknownFields = builder.getUnknownFields();
	  }
	  /**
	   * Used only by the static block for the default instance.
	   */
	  private IMUserCheckRsp(boolean noInit) { this.unknownFields = ByteString.EMPTY; }
	
	  private static final IMUserCheckRsp defaultInstance;
	  public static IMUserCheckRsp getDefaultInstance() {
	    return defaultInstance;
	  }
	
	  public IMUserCheckRsp getDefaultInstanceForType() {
	    return defaultInstance;
	  }
	
	  private final ByteString unknownFields;
	  /**
	   * Same tag loop as the request; it differs only in field 2 being resultCode and field 3
	   * being a length-delimited resultMsg.
	   */
	  private IMUserCheckRsp(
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
	        // a tag is (field number << 3) | wire type; 0 marks the end of input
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
	          case 16: {
	            bitField0_ |= 0x00000002;
	            resultCode_ = input.readUInt32();
	            break;
	          }
	          // 26 is (3 << 3) | 2: field 3 with the length-delimited wire type, read as raw bytes
	          // without any text decoding.
	          case 26: {
	            bitField0_ |= 0x00000004;
	            resultMsg_ = input.readBytes();
	            break;
	          }
	          // Field 20 again: the same attachData tag as in the request.
	          case 162: {
	            bitField0_ |= 0x00000008;
	            attachData_ = input.readBytes();
	            break;
	          }
	        }
	      }
	    } catch (InvalidProtocolBufferException e) {
	      // The partly filled response travels with the exception so Builder.mergeFrom can recover
	      // what was read.
	      throw e.setUnfinishedMessage(this);
	    } catch (java.io.IOException e) {
	      throw new InvalidProtocolBufferException(
	          e.getMessage()).setUnfinishedMessage(this);
	    } finally {
	      // unknownFields is assigned whether parsing succeeded or not; a flush failure is
	      // ignored.
	      try {
	        unknownFieldsCodedOutput.flush();
	      } catch (java.io.IOException e) {
	      } finally {
	        this.unknownFields = unknownFields.toByteString();
	      }
	      makeExtensionsImmutable();
	    }
	  }
	  
	  /**
	   * Entry point for all static parse methods and Builder.mergeFrom of the response.
	   */
	  public static Parser<IMUserCheckRsp> PARSER =
	      new AbstractParser<IMUserCheckRsp>() {
	    @Override
	    public IMUserCheckRsp parsePartialFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return new IMUserCheckRsp(input, extensionRegistry);
	    }
	  };
	  
	  @Override
	  public Parser<IMUserCheckRsp> getParserForType() {
	    return PARSER;
	  }
	  
	  /**
	   * Presence bits: 0x1 userId, 0x2 resultCode, 0x4 resultMsg, 0x8 attachData.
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
	  
	  public static final int RESULT_CODE_FIELD_NUMBER = 2;
	  private int resultCode_;
	  public boolean hasResultCode() {
	    return ((bitField0_ & 0x00000002) == 0x00000002);
	  }
	  public int getResultCode() {
	    return resultCode_;
	  }
	  
	  // optional bytes result_msg = 3;
	  public static final int RESULT_MSG_FIELD_NUMBER = 3;
	  private ByteString resultMsg_;
	  /**
	   * <code>optional bytes result_msg = 3;</code>
	   */
	  public boolean hasResultMsg() {
	    return ((bitField0_ & 0x00000004) == 0x00000004);
	  }
	  /**
	   * <code>optional bytes result_msg = 3;</code>
	   */
	  public ByteString getResultMsg() {
	    return resultMsg_;
	  }
	  
	  // optional bytes attach_data = 20;
	  public static final int ATTACH_DATA_FIELD_NUMBER = 20;
	  private ByteString attachData_;
	  /**
	   * <code>optional bytes attach_data = 20;</code>
	   */
	  public boolean hasAttachData() {
	    return ((bitField0_ & 0x00000008) == 0x00000008);
	  }
	  /**
	   * <code>optional bytes attach_data = 20;</code>
	   */
	  public ByteString getAttachData() {
	    return attachData_;
	  }
	  
	  /**
	   * Zero ints and empty byte strings, so absent fields never read as null.
	   */
	  private void initFields() {
	    userId_ = 0;
	    resultCode_ = 0;
	    resultMsg_ = ByteString.EMPTY;
	    attachData_ = ByteString.EMPTY;
	  }
	  /**
	   * -1 not yet computed, 0 false, 1 true.
	   */
	  private byte memoizedIsInitialized = -1;
	  @Override
	  public final boolean isInitialized() {
	    byte isInitialized = memoizedIsInitialized;
	    if (isInitialized == 1) return true;
	    if (isInitialized == 0) return false;
	
	    if (!hasUserId()) {
	      memoizedIsInitialized = 0;
	      return false;
	    }
	    // resultCode is required along with userId; a response that omits either fails build() and
	    // parseFrom.
	    if (!hasResultCode()) {
	      memoizedIsInitialized = 0;
	      return false;
	    }
	    memoizedIsInitialized = 1;
	    return true;
	  }
	
	  /**
	   * Present fields in field-number order, then the preserved unknown bytes.
	   */
	  public void writeTo(CodedOutputStream output)
	                      throws java.io.IOException {
	    getSerializedSize();
	    if (((bitField0_ & 0x00000001) == 0x00000001)) {
	      output.writeUInt32(1, userId_);
	    }
	    if (((bitField0_ & 0x00000002) == 0x00000002)) {
	      output.writeUInt32(2, resultCode_);
	    }
	    if (((bitField0_ & 0x00000004) == 0x00000004)) {
	      output.writeBytes(3, resultMsg_);
	    }
	    if (((bitField0_ & 0x00000008) == 0x00000008)) {
	      output.writeBytes(20, attachData_);
	    }
	    output.writeRawBytes(unknownFields);
	  }
	  
	  private int memoizedSerializedSize = -1;
	  /**
	   * Example: userId = 1, resultCode = 0 (present) and a 2-byte resultMsg give 2 + 2 + (1 tag +
	   * 1 length + 2) = 8 bytes.
	   */
	  public int getSerializedSize() {
	    int size = memoizedSerializedSize;
	    if (size != -1) return size;
	
	    size = 0;
	    if (((bitField0_ & 0x00000001) == 0x00000001)) {
	      size += CodedOutputStream.computeUInt32Size(1, userId_);
	    }
	    if (((bitField0_ & 0x00000002) == 0x00000002)) {
	      size += CodedOutputStream.computeUInt32Size(2, resultCode_);
	    }
	    if (((bitField0_ & 0x00000004) == 0x00000004)) {
	      size += CodedOutputStream.computeBytesSize(3, resultMsg_);
	    }
	    if (((bitField0_ & 0x00000008) == 0x00000008)) {
	      size += CodedOutputStream.computeBytesSize(20, attachData_);
	    }
	    size += unknownFields.size();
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
	   * Rejects input lacking userId or resultCode.
	   */
	  public static IMUserCheckRsp parseFrom(ByteString data)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data);
	  }
	  
	  public static IMUserCheckRsp parseFrom(
	      ByteString data,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data, extensionRegistry);
	  }
	  
	  public static IMUserCheckRsp parseFrom(byte[] data)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data);
	  }
	  
	  public static IMUserCheckRsp parseFrom(
	      byte[] data,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data, extensionRegistry);
	  }
	  
	  public static IMUserCheckRsp parseFrom(InputStream input)
	      throws java.io.IOException {
	    return PARSER.parseFrom(input);
	  }
	  
	  public static IMUserCheckRsp parseFrom(
	      InputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws java.io.IOException {
	    return PARSER.parseFrom(input, extensionRegistry);
	  }
	  
	  /**
	   * Length-prefixed form; returns null at end of stream.
	   */
	  public static IMUserCheckRsp parseDelimitedFrom(InputStream input)
	      throws java.io.IOException {
	    return PARSER.parseDelimitedFrom(input);
	  }
	  public static IMUserCheckRsp parseDelimitedFrom(
	      InputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws java.io.IOException {
	    return PARSER.parseDelimitedFrom(input, extensionRegistry);
	  }
	  public static IMUserCheckRsp parseFrom(CodedInputStream input)
	      throws java.io.IOException {
	    return PARSER.parseFrom(input);
	  }
	  public static IMUserCheckRsp parseFrom(
	      CodedInputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws java.io.IOException {
	    return PARSER.parseFrom(input, extensionRegistry);
	  }
	  
	  /**
	   * newBuilder(prototype) copies only the prototype's present fields and its unknown fields.
	   */
	  public static Builder newBuilder() { return Builder.newBuilderInstance(); }
	  public Builder newBuilderForType() { return newBuilder(); }
	  public static Builder newBuilder(IMUserCheckRsp prototype) {
	    return newBuilder().mergeFromMessage(prototype);
	  }
	  public Builder toBuilder() { return newBuilder(this); }
	  
	  /**
	   * Protobuf type {@code IMUserCheckRsp}
	   */
	  public static final class Builder extends
	      GeneratedMessageLite.Builder implements
	      IMUserCheckRspOrBuilder {
		/**
		 * Mutable response builder; every field starts at its default with no presence bit set.
		 */
		private Builder() {
		      init();
		}
		 private void init() {
		 }
	    
	    private static Builder newBuilderInstance() {
	      return new Builder();
	    }
	    /**
	     * Zeros all four values and clears all four presence bits.
	     */
	    public Builder clear() {
	      super.clear();
	      userId_ = 0;
	      bitField0_ = (bitField0_ & ~0x00000001);
	      resultCode_ = 0;
	      bitField0_ = (bitField0_ & ~0x00000002);
	      resultMsg_ = ByteString.EMPTY;
	      bitField0_ = (bitField0_ & ~0x00000004);
	      attachData_ = ByteString.EMPTY;
	      bitField0_ = (bitField0_ & ~0x00000008);
	      return this;
	    }
	    
	    
	    /**
	     * Snapshot through buildUnchecked, so no required-field check is made while copying.
	     */
	    public Builder cloneBuilder() {
	      return newBuilderInstance().mergeFromMessage(buildUnchecked());
	    }
	    
	    @Override
	    public Builder clone() {
	      return cloneBuilder();
	    }
	    
	    public IMUserCheckRsp getDefaultMessage() {
	      return IMUserCheckRsp.getDefaultInstance();
	    }
	    
	    
	    @Override
	    public GeneratedMessageLite getDefaultInstanceForType() {
	      return getDefaultMessage();
	    }
	    
	    /**
	     * Throws when userId or resultCode was never set.
	     */
	    public IMUserCheckRsp build() {
	      IMUserCheckRsp result = buildUnchecked();
	      if (!result.isInitialized()) {
	        throw newUninitializedMessageException(result);
	      }
	      return result;
	    }
	    
	    @Override
	    public MessageLite buildPartial() {
	      return buildUnchecked();
	    }
	    
	    /**
	     * Copies every value, but carries over only the presence bits that were set in the
	     * builder.
	     */
	    public IMUserCheckRsp buildUnchecked() {
	      IMUserCheckRsp result = new IMUserCheckRsp(this);
	      int from_bitField0_ = bitField0_;
	      int to_bitField0_ = 0;
	      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
	        to_bitField0_ |= 0x00000001;
	      }
	      result.userId_ = userId_;
	      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
	        to_bitField0_ |= 0x00000002;
	      }
	      result.resultCode_ = resultCode_;
	      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
	        to_bitField0_ |= 0x00000004;
	      }
	      result.resultMsg_ = resultMsg_;
	      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
	        to_bitField0_ |= 0x00000008;
	      }
	      result.attachData_ = attachData_;
	      result.bitField0_ = to_bitField0_;
	      return result;
	    }
	    
	    /**
	     * Overwrites only with other's present fields and appends its unknown fields; the default
	     * instance is skipped by identity.
	     */
	    public Builder mergeFromMessage(IMUserCheckRsp other) {
	      if (other == IMUserCheckRsp.getDefaultInstance()) return this;
	      if (other.hasUserId()) {
	        setUserId(other.getUserId());
	      }
	      if (other.hasResultCode()) {
	        setResultCode(other.getResultCode());
	      }
	      if (other.hasResultMsg()) {
	        setResultMsg(other.getResultMsg());
	      }
	      if (other.hasAttachData()) {
	        setAttachData(other.getAttachData());
	      }
	      setUnknownFields(getUnknownFields().concat(other.unknownFields));
	      return this;
	    }
	    
	    @Override
	    public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
	      return mergeFromMessage((IMUserCheckRsp) message);
	    }
	    
	    /**
	     * Not cached, because builder fields can change between calls.
	     */
	    @Override
	    public final boolean isInitialized() {
	      if (!hasUserId()) {
	        
	        return false;
	      }
	      if (!hasResultCode()) {
	        
	        return false;
	      }
	      return true;
	    }
	    
	    /**
	     * A parse error still merges the fields read before it, then rethrows.
	     */
	    public Builder mergeFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws java.io.IOException {
	      IMUserCheckRsp parsedMessage = null;
	      try {
	        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
	      } catch (InvalidProtocolBufferException e) {
	        parsedMessage = (IMUserCheckRsp) e.getUnfinishedMessage();
	        throw e;
	      } finally {
	        if (parsedMessage != null) {
	          mergeFromMessage(parsedMessage);
	        }
	      }
	      return this;
	    }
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
	    
	    private int resultCode_ ;
	    public boolean hasResultCode() {
	      return ((bitField0_ & 0x00000002) == 0x00000002);
	    }
	    public int getResultCode() {
	      return resultCode_;
	    }
	    /**
	     * Setting 0 still marks resultCode present, which isInitialized needs.
	     */
	    public Builder setResultCode(int value) {
	      bitField0_ |= 0x00000002;
	      resultCode_ = value;
	      
	      return this;
	    }
	    public Builder clearResultCode() {
	      bitField0_ = (bitField0_ & ~0x00000002);
	      resultCode_ = 0;
	      
	      return this;
	    }
	    
	    // optional bytes result_msg = 3;
	    private ByteString resultMsg_ = ByteString.EMPTY;
	    /**
	     * <code>optional bytes result_msg = 3;</code>
	     */
	    public boolean hasResultMsg() {
	      return ((bitField0_ & 0x00000004) == 0x00000004);
	    }
	    /**
	     * <code>optional bytes result_msg = 3;</code>
	     */
	    public ByteString getResultMsg() {
	      return resultMsg_;
	    }
	    /**
	     * <code>optional bytes result_msg = 3;</code>
	     */
	    public Builder setResultMsg(ByteString value) {
	      // Null is refused here; clearResultMsg is the way to drop the value.
	      if (value == null) {
	        throw new NullPointerException();
	      }
	      bitField0_ |= 0x00000004;
	      resultMsg_ = value;
	      
	      return this;
	    }
	    /**
	     * <code>optional bytes result_msg = 3;</code>
	     */
	    public Builder clearResultMsg() {
	      bitField0_ = (bitField0_ & ~0x00000004);
	      // Resets to the default instance's empty resultMsg and clears its bit.
	      resultMsg_ = getDefaultInstance().getResultMsg();
	      
	      return this;
	    }
	    
	    // optional bytes attach_data = 20;
	    private ByteString attachData_ = ByteString.EMPTY;
	    /**
	     * <code>optional bytes attach_data = 20;</code>
	     */
	    public boolean hasAttachData() {
	      return ((bitField0_ & 0x00000008) == 0x00000008);
	    }
	    /**
	     * <code>optional bytes attach_data = 20;</code>
	     */
	    public ByteString getAttachData() {
	      return attachData_;
	    }
	    /**
	     * <code>optional bytes attach_data = 20;</code>
	     */
	    public Builder setAttachData(ByteString value) {
	      if (value == null) {
	        throw new NullPointerException();
	      }
	      bitField0_ |= 0x00000008;
	      attachData_ = value;
	      
	      return this;
	    }
	    /**
	     * <code>optional bytes attach_data = 20;</code>
	     */
	    public Builder clearAttachData() {
	      bitField0_ = (bitField0_ & ~0x00000008);
	      // Restores the empty attachData from the default instance.
	      attachData_ = getDefaultInstance().getAttachData();
	      
	      return this;
	    }
	  }
	  
	  static {
	    // Builds the shared empty response at class initialisation; all presence bits stay 0.
	    defaultInstance = new IMUserCheckRsp(true);
	    defaultInstance.initFields();
	  }
	}
}
