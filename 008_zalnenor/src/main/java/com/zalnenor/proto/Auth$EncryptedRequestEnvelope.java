package com.zalnenor.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Auth$EncryptedRequestEnvelope extends GeneratedMessageLite<Auth$EncryptedRequestEnvelope, Auth$EncryptedRequestEnvelope.EncryptedRequestEnvelopeBuilder> implements MessageLiteOrBuilder {
  public static final Auth$EncryptedRequestEnvelope DEFAULT_INSTANCE;
  public static volatile Parser<Auth$EncryptedRequestEnvelope> PARSER = null;
  public static final int NONCE_FIELD_NUMBER = 1;
  public ByteString nonce_;
  public static final int PAYLOAD_FIELD_NUMBER = 2;
  public ByteString payload_;
  public static final int TIMESTAMP_FIELD_NUMBER = 3;
  public long timestamp_;

  public Auth$EncryptedRequestEnvelope() {
    nonce_ = ByteString.EMPTY;
    payload_ = ByteString.EMPTY;
  }

  public ByteString getNonce() {
    return nonce_;
  }
  private void setNonce(ByteString value) {
    if (value == null) throw new NullPointerException();
    nonce_ = value;
  }
  private void clearNonce() {
    nonce_ = getDefaultInstance().getNonce();
  }

  public ByteString getPayload() {
    return payload_;
  }
  private void setPayload(ByteString value) {
    if (value == null) throw new NullPointerException();
    payload_ = value;
  }
  private void clearPayload() {
    payload_ = getDefaultInstance().getPayload();
  }

  public long getTimestamp() {
    return timestamp_;
  }
  private void setTimestamp(long value) {

    timestamp_ = value;
  }
  private void clearTimestamp() {

    timestamp_ = 0L;
  }

  public static Auth$EncryptedRequestEnvelope parseFrom(ByteBuffer data) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(ByteString data)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(byte[] data)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Auth$EncryptedRequestEnvelope parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$EncryptedRequestEnvelope parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$EncryptedRequestEnvelope parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static EncryptedRequestEnvelopeBuilder newBuilder() {
    return (EncryptedRequestEnvelopeBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static EncryptedRequestEnvelopeBuilder newBuilder(Auth$EncryptedRequestEnvelope prototype) {
    return (EncryptedRequestEnvelopeBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Auth$EncryptedRequestEnvelope getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Auth$EncryptedRequestEnvelope> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  
  public static final class EncryptedRequestEnvelopeBuilder extends
      GeneratedMessageLite.Builder<Auth$EncryptedRequestEnvelope, EncryptedRequestEnvelopeBuilder> implements
      MessageLiteOrBuilder {
    public EncryptedRequestEnvelopeBuilder() {
      super(DEFAULT_INSTANCE);
    }
    
    
    public EncryptedRequestEnvelopeBuilder setNonce(ByteString value) {
      copyOnWrite();
      ((Auth$EncryptedRequestEnvelope) super.instance).setNonce(value);
      return this;
    }

    
    public EncryptedRequestEnvelopeBuilder setPayload(ByteString value) {
      copyOnWrite();
      ((Auth$EncryptedRequestEnvelope) super.instance).setPayload(value);
      return this;
    }

    
    public EncryptedRequestEnvelopeBuilder setTimestamp(long value) {
      copyOnWrite();
      ((Auth$EncryptedRequestEnvelope) super.instance).setTimestamp(value);
      return this;
    }

    
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Auth$EncryptedRequestEnvelope();
      }
      case NEW_BUILDER: {
        return new EncryptedRequestEnvelopeBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "nonce_",
            "payload_",
            "timestamp_",
          };
          String info =
              "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\n\u0002\n\u0003\u0002";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Auth$EncryptedRequestEnvelope> parser = PARSER;
        if (parser == null) {
          synchronized (Auth$EncryptedRequestEnvelope.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser(
                          DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  static {
    Auth$EncryptedRequestEnvelope defaultInstance = new Auth$EncryptedRequestEnvelope();
    
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Auth$EncryptedRequestEnvelope.class, defaultInstance);
  }

}
