package com.zalnenor.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Auth$EncryptedResponseEnvelope extends GeneratedMessageLite<Auth$EncryptedResponseEnvelope, Auth$EncryptedResponseEnvelope.EncryptedResponseEnvelopeBuilder> implements MessageLiteOrBuilder {
  public static final Auth$EncryptedResponseEnvelope DEFAULT_INSTANCE;
  public static volatile Parser<Auth$EncryptedResponseEnvelope> PARSER = null;
  public static final int NONCE_FIELD_NUMBER = 1;
  public ByteString nonce_;
  public static final int PAYLOAD_FIELD_NUMBER = 2;
  public ByteString payload_;
  public static final int SIGNATURE_FIELD_NUMBER = 3;
  public ByteString signature_;
  public static final int TIMESTAMP_FIELD_NUMBER = 4;
  public long timestamp_;

  public Auth$EncryptedResponseEnvelope() {
    nonce_ = ByteString.EMPTY;
    payload_ = ByteString.EMPTY;
    signature_ = ByteString.EMPTY;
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

  public ByteString getSignature() {
    return signature_;
  }
  private void setSignature(ByteString value) {
    if (value == null) throw new NullPointerException();
    signature_ = value;
  }
  private void clearSignature() {
    signature_ = getDefaultInstance().getSignature();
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

  public static Auth$EncryptedResponseEnvelope parseFrom(ByteBuffer data) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(ByteString data)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Auth$EncryptedResponseEnvelope parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$EncryptedResponseEnvelope parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$EncryptedResponseEnvelope parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static EncryptedResponseEnvelopeBuilder newBuilder() {
    return (EncryptedResponseEnvelopeBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static EncryptedResponseEnvelopeBuilder newBuilder(Auth$EncryptedResponseEnvelope prototype) {
    return (EncryptedResponseEnvelopeBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Auth$EncryptedResponseEnvelope getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Auth$EncryptedResponseEnvelope> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  
  public static final class EncryptedResponseEnvelopeBuilder extends
      GeneratedMessageLite.Builder<Auth$EncryptedResponseEnvelope, EncryptedResponseEnvelopeBuilder> implements
      MessageLiteOrBuilder {
    public EncryptedResponseEnvelopeBuilder() {
      super(DEFAULT_INSTANCE);
    }
    
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Auth$EncryptedResponseEnvelope();
      }
      case NEW_BUILDER: {
        return new EncryptedResponseEnvelopeBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "nonce_",
            "payload_",
            "signature_",
            "timestamp_",
          };
          String info =
              "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\n\u0002\n\u0003\n\u0004\u0002";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Auth$EncryptedResponseEnvelope> parser = PARSER;
        if (parser == null) {
          synchronized (Auth$EncryptedResponseEnvelope.class) {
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
    Auth$EncryptedResponseEnvelope defaultInstance = new Auth$EncryptedResponseEnvelope();
    
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Auth$EncryptedResponseEnvelope.class, defaultInstance);
  }

}
