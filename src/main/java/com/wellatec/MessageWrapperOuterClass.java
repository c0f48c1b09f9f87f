/*
 * Defines MessageWrapper, a protobuf-lite message with three optional enum fields (context, type,
 * application id) and a one-of payload whose only member is a RunoffApplication under field 4.
 * Presence of the enum fields is tracked by bits in bitField0_, while the payload is tracked by
 * the pair applicationPayloadCase_ and applicationPayload_. Callers build instances through
 * Builder, whose setters copy-on-write into a private instance and delegate to the message's
 * private mutators. Bytes become messages through the static parseFrom methods, which pass
 * DEFAULT_INSTANCE to the library; the library then calls dynamicMethod with MERGE_FROM_STREAM to
 * read each tag.
 */
package com.wellatec;

import com.wellatec.planter.RunoffApplicationOuterClass;

/**
 * Only groups the nested types; the private constructor below prevents instances.
 */
public final class MessageWrapperOuterClass {
  private MessageWrapperOuterClass() {}
  /**
   * The body is empty, so the registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by MessageWrapper and its Builder, so getters work the same on either.
   */
  public interface MessageWrapperOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * hasX reports explicit presence, while getX still returns a value when unset.
     */
    boolean hasContext();
    MessageWrapper.Context getContext();

    boolean hasType();
    MessageWrapper.Type getType();

    boolean hasApplicationId();
    MessageWrapper.Application getApplicationId();

    boolean hasRunoff();
    RunoffApplicationOuterClass.RunoffApplication getRunoff();

    /**
     * Reports which member of the application payload one-of is currently held.
     */
    public MessageWrapper.ApplicationPayloadCase getApplicationPayloadCase();
  }
  public  static final class MessageWrapper extends
      com.google.protobuf.GeneratedMessageLite<
          MessageWrapper, MessageWrapper.Builder> implements
      MessageWrapperOrBuilder {
    /**
     * Instances come only from the static DEFAULT_INSTANCE and from NEW_MUTABLE_INSTANCE in
     * dynamicMethod.
     */
    private MessageWrapper() {
    }
    public enum Context
        implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>CONTEXT_MODE = 0;</code>
       */
      CONTEXT_MODE(0),
      /**
       * <code>CONTEXT_STATE = 1;</code>
       */
      CONTEXT_STATE(1),
      /**
       * <code>CONTEXT_BOTH = 2;</code>
       */
      CONTEXT_BOTH(2),
      ;

      /**
       * <code>CONTEXT_MODE = 0;</code>
       */
      public static final int CONTEXT_MODE_VALUE = 0;
      /**
       * <code>CONTEXT_STATE = 1;</code>
       */
      public static final int CONTEXT_STATE_VALUE = 1;
      /**
       * <code>CONTEXT_BOTH = 2;</code>
       */
      public static final int CONTEXT_BOTH_VALUE = 2;


      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Context valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Returns null for any number outside 0..2, for example 3; the parser uses that null to send
       * the value to unknown fields instead of context_.
       */
      public static Context forNumber(int value) {
        switch (value) {
          case 0: return CONTEXT_MODE;
          case 1: return CONTEXT_STATE;
          case 2: return CONTEXT_BOTH;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<Context>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lets the library turn wire numbers into constants, delegating to forNumber so both paths
       * agree.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<
          Context> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Context>() {
              public Context findValueByNumber(int number) {
                return Context.forNumber(number);
              }
            };

      private final int value;

      private Context(int value) {
        this.value = value;
      }
    }

    public enum Type
        implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>TYPE_STATUS = 0;</code>
       */
      TYPE_STATUS(0),
      /**
       * <code>TYPE_CONTROL = 1;</code>
       */
      TYPE_CONTROL(1),
      /**
       * <code>TYPE_SUBSCRIBE = 2;</code>
       */
      TYPE_SUBSCRIBE(2),
      ;

      /**
       * <code>TYPE_STATUS = 0;</code>
       */
      public static final int TYPE_STATUS_VALUE = 0;
      /**
       * <code>TYPE_CONTROL = 1;</code>
       */
      public static final int TYPE_CONTROL_VALUE = 1;
      /**
       * <code>TYPE_SUBSCRIBE = 2;</code>
       */
      public static final int TYPE_SUBSCRIBE_VALUE = 2;


      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Type valueOf(int value) {
        return forNumber(value);
      }

      public static Type forNumber(int value) {
        switch (value) {
          case 0: return TYPE_STATUS;
          case 1: return TYPE_CONTROL;
          case 2: return TYPE_SUBSCRIBE;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<Type>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          Type> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Type>() {
              public Type findValueByNumber(int number) {
                return Type.forNumber(number);
              }
            };

      private final int value;

      private Type(int value) {
        this.value = value;
      }
    }

    public enum Application
        implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>NONE = 0;</code>
       */
      NONE(0),
      /**
       * <code>RUNOFF = 1;</code>
       */
      RUNOFF(1),
      ;

      /**
       * <code>NONE = 0;</code>
       */
      public static final int NONE_VALUE = 0;
      /**
       * <code>RUNOFF = 1;</code>
       */
      public static final int RUNOFF_VALUE = 1;


      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Application valueOf(int value) {
        return forNumber(value);
      }

      public static Application forNumber(int value) {
        switch (value) {
          case 0: return NONE;
          case 1: return RUNOFF;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<Application>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          Application> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Application>() {
              public Application findValueByNumber(int number) {
                return Application.forNumber(number);
              }
            };

      private final int value;

      private Application(int value) {
        this.value = value;
      }
    }

    /**
     * The numbers match field numbers: RUNOFF is 4 like the runoff field, and 0 means no member is
     * set.
     */
    public enum ApplicationPayloadCase
        implements com.google.protobuf.Internal.EnumLite {
      RUNOFF(4),
      APPLICATIONPAYLOAD_NOT_SET(0);
      private final int value;
      private ApplicationPayloadCase(int value) {
        this.value = value;
      }
      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static ApplicationPayloadCase valueOf(int value) {
        return forNumber(value);
      }

      public static ApplicationPayloadCase forNumber(int value) {
        switch (value) {
          case 4: return RUNOFF;
          case 0: return APPLICATIONPAYLOAD_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    /**
     * This class only ever stores 0 or 4 in applicationPayloadCase_, and each maps to a constant.
     */
    public ApplicationPayloadCase
    getApplicationPayloadCase() {
      return ApplicationPayloadCase.forNumber(
          applicationPayloadCase_);
    }

    /**
     * Drops the payload whatever member it holds, unlike clearRunoff, which acts only when the
     * case is 4.
     */
    private void clearApplicationPayload() {
      applicationPayloadCase_ = 0;
      applicationPayload_ = null;
    }

    /**
     * Presence bits: 0x1 context, 0x2 type, 0x4 application id; the one-of payload uses its case
     * value instead.
     */
    private int bitField0_;
    public static final int CONTEXT_FIELD_NUMBER = 1;
    private int context_;
    @java.lang.Override
    public boolean hasContext() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    @java.lang.Override
    public Context getContext() {
      Context result = Context.forNumber(context_);
      // Numbers without a constant read back as CONTEXT_MODE rather than null.
      return result == null ? Context.CONTEXT_MODE : result;
    }
    private void setContext(Context value) {
      // The field stores a plain number, so null has no representation and is rejected up front.
      if (value == null) {
        throw new NullPointerException();
      }
      // Setting the bit makes hasContext true even for CONTEXT_MODE, whose number 0 equals the
      // unset default.
      bitField0_ |= 0x00000001;
      context_ = value.getNumber();
      
    }
    private void clearContext() {
      // Clears both the bit and the number, so hasContext and writeTo agree that the field is
      // absent.
      bitField0_ = (bitField0_ & ~0x00000001);
      context_ = 0;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    @java.lang.Override
    public boolean hasType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    @java.lang.Override
    public Type getType() {
      Type result = Type.forNumber(type_);
      return result == null ? Type.TYPE_STATUS : result;
    }
    private void setType(Type value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      type_ = value.getNumber();
      
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      type_ = 0;
    }

    public static final int APPLICATION_ID_FIELD_NUMBER = 3;
    private int applicationId_;
    @java.lang.Override
    public boolean hasApplicationId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    @java.lang.Override
    public Application getApplicationId() {
      Application result = Application.forNumber(applicationId_);
      return result == null ? Application.NONE : result;
    }
    private void setApplicationId(Application value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      applicationId_ = value.getNumber();
      
    }
    private void clearApplicationId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      applicationId_ = 0;
    }

    public static final int RUNOFF_FIELD_NUMBER = 4;
    @java.lang.Override
    public boolean hasRunoff() {
      // Presence is decided by the one-of case, not by a bit in bitField0_.
      return applicationPayloadCase_ == 4;
    }
    @java.lang.Override
    public RunoffApplicationOuterClass.RunoffApplication getRunoff() {
      if (applicationPayloadCase_ == 4) {
         return (RunoffApplicationOuterClass.RunoffApplication) applicationPayload_;
      }
      // When no runoff is held, the shared default instance is returned instead of the stored
      // object.
      return RunoffApplicationOuterClass.RunoffApplication.getDefaultInstance();
    }
    private void setRunoff(RunoffApplicationOuterClass.RunoffApplication value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Assigning replaces whatever member the one-of held before, since it holds one object at a
      // time.
      applicationPayload_ = value;
      applicationPayloadCase_ = 4;
    }
    private void setRunoff(
        RunoffApplicationOuterClass.RunoffApplication.Builder builderForValue) {
      applicationPayload_ = builderForValue.build();
      applicationPayloadCase_ = 4;
    }
    private void mergeRunoff(RunoffApplicationOuterClass.RunoffApplication value) {
      // Merges field by field only when a runoff is already held and is not the shared default
      // instance; otherwise value simply becomes the payload.
      if (applicationPayloadCase_ == 4 &&
          applicationPayload_ != RunoffApplicationOuterClass.RunoffApplication.getDefaultInstance()) {
        // buildPartial skips the required-field check, so merging cannot throw here;
        // initialization is checked later under IS_INITIALIZED.
        applicationPayload_ = RunoffApplicationOuterClass.RunoffApplication.newBuilder((RunoffApplicationOuterClass.RunoffApplication) applicationPayload_)
            .mergeFrom(value).buildPartial();
      } else {
        applicationPayload_ = value;
      }
      applicationPayloadCase_ = 4;
    }
    private void clearRunoff() {
      if (applicationPayloadCase_ == 4) {
        applicationPayloadCase_ = 0;
        applicationPayload_ = null;
      }
    }

    /**
     * 0 means no payload member is set; 4 means applicationPayload_ holds a RunoffApplication.
     */
    private int applicationPayloadCase_ = 0;
    private java.lang.Object applicationPayload_;
    /**
     * Cached initialization result: -1 not yet computed, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Writes only the set fields, in field-number order 1 to 4, then unknown fields, which include
     * enum numbers the parser did not recognise, so those survive a round trip.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, context_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeEnum(3, applicationId_);
      }
      if (applicationPayloadCase_ == 4) {
        output.writeMessage(4, (RunoffApplicationOuterClass.RunoffApplication) applicationPayload_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // -1 means not yet computed; any other value is the size cached by an earlier call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Each term must mirror the writeTo branch for the same field, or the cached size would
      // disagree with the bytes written.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, context_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(3, applicationId_);
      }
      if (applicationPayloadCase_ == 4) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, (RunoffApplicationOuterClass.RunoffApplication) applicationPayload_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static MessageWrapper parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parseFrom overload passes DEFAULT_INSTANCE as the prototype; the library makes a new
      // instance from it and fills it through dynamicMethod.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageWrapper parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageWrapper parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MessageWrapper parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageWrapper parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MessageWrapper parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageWrapper parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Delimited variants first read a varint length prefix, so several messages can be read one
      // after another from one stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageWrapper parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageWrapper parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MessageWrapper parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // toBuilder on the default instance reaches NEW_BUILDER in dynamicMethod.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MessageWrapper prototype) {
      // Starts from an empty builder and merges prototype, so its set fields and unknown fields
      // are copied.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Holds a private MessageWrapper called instance; each mutator calls copyOnWrite first, so a
     * message already returned by build is not changed by later edits.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MessageWrapper, Builder> implements
        MessageWrapperOrBuilder {
      // Construct using MessageWrapperOuterClass.MessageWrapper.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public ApplicationPayloadCase getApplicationPayloadCase() {
        // Getters read instance directly; only mutators need the copy.
        return instance.getApplicationPayloadCase();
      }

      public Builder clearApplicationPayload() {
        copyOnWrite();
        instance.clearApplicationPayload();
        return this;
      }


      @java.lang.Override
      public boolean hasContext() {
        return instance.hasContext();
      }
      @java.lang.Override
      public Context getContext() {
        return instance.getContext();
      }
      public Builder setContext(Context value) {
        copyOnWrite();
        instance.setContext(value);
        return this;
      }
      public Builder clearContext() {
        copyOnWrite();
        instance.clearContext();
        return this;
      }

      @java.lang.Override
      public boolean hasType() {
        return instance.hasType();
      }
      @java.lang.Override
      public Type getType() {
        return instance.getType();
      }
      public Builder setType(Type value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      @java.lang.Override
      public boolean hasApplicationId() {
        return instance.hasApplicationId();
      }
      @java.lang.Override
      public Application getApplicationId() {
        return instance.getApplicationId();
      }
      public Builder setApplicationId(Application value) {
        copyOnWrite();
        instance.setApplicationId(value);
        return this;
      }
      public Builder clearApplicationId() {
        copyOnWrite();
        instance.clearApplicationId();
        return this;
      }

      @java.lang.Override
      public boolean hasRunoff() {
        return instance.hasRunoff();
      }
      @java.lang.Override
      public RunoffApplicationOuterClass.RunoffApplication getRunoff() {
        return instance.getRunoff();
      }
      public Builder setRunoff(RunoffApplicationOuterClass.RunoffApplication value) {
        copyOnWrite();
        instance.setRunoff(value);
        return this;
        }
      public Builder setRunoff(
          RunoffApplicationOuterClass.RunoffApplication.Builder builderForValue) {
        copyOnWrite();
        instance.setRunoff(builderForValue);
        return this;
      }
      public Builder mergeRunoff(RunoffApplicationOuterClass.RunoffApplication value) {
        // Same merge rules as MessageWrapper.mergeRunoff, applied to the builder's own copy.
        copyOnWrite();
        instance.mergeRunoff(value);
        return this;
      }
      public Builder clearRunoff() {
        copyOnWrite();
        instance.clearRunoff();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      // Single dispatch point the lite runtime uses for creation, initialization checks, merging,
      // parsing and parser lookup; any method not handled reaches the exception at the end.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MessageWrapper();
        }
        case IS_INITIALIZED: {
          // A cached answer is returned at once; a non-null DEFAULT_INSTANCE signals true and null
          // signals false.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // The message counts as initialized unless it holds a runoff that is itself not
          // initialized; the three enum fields impose no requirement.
          if (!hasRunoff() || getRunoff().isInitialized()) {
            if (shouldMemoize) memoizedIsInitialized = 1;
            return DEFAULT_INSTANCE;
          } else {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new MessageWrapper.Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          MessageWrapper other = (MessageWrapper) arg1;
          // visitInt picks a value by presence; with the merge visitor, the other's value wins
          // when other has the field set.
          context_ = visitor.visitInt(hasContext(), context_, other.hasContext(), other.context_);
          type_ = visitor.visitInt(hasType(), type_, other.hasType(), other.type_);
          applicationId_ = visitor.visitInt(hasApplicationId(), applicationId_, other.hasApplicationId(), other.applicationId_);
          // The switch goes by the other message's case; for RUNOFF, visitOneofMessage is told
          // whether this message already holds a runoff, so it can merge into it.
          switch (other.getApplicationPayloadCase()) {
            case RUNOFF: {
              applicationPayload_ = visitor.visitOneofMessage(
                  applicationPayloadCase_ == 4,
                  applicationPayload_, other.applicationPayload_);
              break;
            }
            case APPLICATIONPAYLOAD_NOT_SET: {
              visitor.visitOneofNotSet(applicationPayloadCase_ != 0);
              break;
            }
          }
          // Only the merge visitor also copies the case and ORs the presence bits, for example 0x1
          // here and 0x6 in other give 0x7.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            if (other.applicationPayloadCase_ != 0) {
              applicationPayloadCase_ = other.applicationPayloadCase_;
            }
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag is the field number times 8 plus the wire type: 8, 16 and 24 are varints for
              // fields 1 to 3, 34 is field 4 length-delimited (4*8+2), and 0 marks end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognised tags go to unknownFields; parseUnknownField returns false on an
                  // end-group tag, which also ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  int rawValue = input.readEnum();
                  // A number with no constant, for example 7, is kept as unknown varint field 1
                  // and leaves context_ and its bit untouched, so hasContext stays false.
                  if (Context.forNumber(rawValue) == null) {
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                    context_ = rawValue;
                  }
                  break;
                }
                case 16: {
                  int rawValue = input.readEnum();
                  // Same handling as context, kept as unknown field 2.
                  if (Type.forNumber(rawValue) == null) {
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0_ |= 0x00000002;
                    type_ = rawValue;
                  }
                  break;
                }
                case 24: {
                  int rawValue = input.readEnum();
                  // Same handling, kept as unknown field 3.
                  if (Application.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 0x00000004;
                    applicationId_ = rawValue;
                  }
                  break;
                }
                case 34: {
                  RunoffApplicationOuterClass.RunoffApplication.Builder subBuilder = null;
                  // If a runoff was already read earlier in the same input, the new one is merged
                  // into it rather than replacing it.
                  if (applicationPayloadCase_ == 4) {
                    subBuilder = ((RunoffApplicationOuterClass.RunoffApplication) applicationPayload_).toBuilder();
                  }
                  applicationPayload_ =
                      input.readMessage(
                          RunoffApplicationOuterClass.RunoffApplication.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom((RunoffApplicationOuterClass.RunoffApplication) applicationPayload_);
                    applicationPayload_ = subBuilder.buildPartial();
                  }
                  applicationPayloadCase_ = 4;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapped in RuntimeException to pass through dynamicMethod's signature;
            // setUnfinishedMessage attaches the partly filled message, and the library unwraps it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are turned into InvalidProtocolBufferException with the same
            // message before wrapping.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // A finished MERGE_FROM_STREAM has no return of its own and falls into this case, so it
        // returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking creates the parser once; PARSER is volatile, so a parser
          // published by one thread is seen fully by others.
          if (PARSER == null) {    synchronized (MessageWrapper.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<MessageWrapper>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final MessageWrapper DEFAULT_INSTANCE;
    static {
      // Frozen so it can be shared; it is the prototype for parsing and builders and the value
      // getDefaultInstance returns.
      DEFAULT_INSTANCE = new MessageWrapper();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MessageWrapper getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MessageWrapper> PARSER;

    public static com.google.protobuf.Parser<MessageWrapper> parser() {
      // getParserForType goes through GET_PARSER, which creates the shared parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
