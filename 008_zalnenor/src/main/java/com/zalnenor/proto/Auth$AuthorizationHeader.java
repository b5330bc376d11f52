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

public final class Auth$AuthorizationHeader extends GeneratedMessageLite<Auth$AuthorizationHeader, Auth$AuthorizationHeader.AuthorizationHeaderBuilder> implements MessageLiteOrBuilder {
  public static final Auth$AuthorizationHeader DEFAULT_INSTANCE;
  public static volatile Parser<Auth$AuthorizationHeader> PARSER = null;
  public static final int NONCE_FIELD_NUMBER = 1;
  public ByteString nonce_;
  public static final int SIGNATURE_FIELD_NUMBER = 2;
  public ByteString signature_;
  public static final int PUBLISHER_ID_FIELD_NUMBER = 3;
  public String publisherId_;
  public static final int TIMESTAMP_FIELD_NUMBER = 4;
  public long timestamp_;

  public Auth$AuthorizationHeader() {
    nonce_ = ByteString.EMPTY;
    signature_ = ByteString.EMPTY;
    publisherId_ = "";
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

  public String getPublisherId() {
    return publisherId_;
  }
  public ByteString getPublisherIdBytes() {
    return ByteString.copyFromUtf8(publisherId_);
  }
  private void setPublisherId(String value) {
    if (value == null) throw new NullPointerException();
    publisherId_ = value;
  }
  private void clearPublisherId() {
    publisherId_ = getDefaultInstance().getPublisherId();
  }
  private void setPublisherIdBytes(ByteString value) {
    if (value == null) throw new NullPointerException();
    GeneratedMessageLite.checkByteStringIsUtf8(value);
    publisherId_ = value.toStringUtf8();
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

  public static Auth$AuthorizationHeader parseFrom(ByteBuffer data) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$AuthorizationHeader parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$AuthorizationHeader parseFrom(ByteString data)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$AuthorizationHeader parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$AuthorizationHeader parseFrom(byte[] data)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Auth$AuthorizationHeader parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Auth$AuthorizationHeader parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$AuthorizationHeader parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Auth$AuthorizationHeader parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$AuthorizationHeader parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Auth$AuthorizationHeader parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Auth$AuthorizationHeader parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static AuthorizationHeaderBuilder newBuilder() {
    return (AuthorizationHeaderBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static AuthorizationHeaderBuilder newBuilder(Auth$AuthorizationHeader prototype) {
    return (AuthorizationHeaderBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Auth$AuthorizationHeader getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Auth$AuthorizationHeader> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  
  public static final class AuthorizationHeaderBuilder extends
      GeneratedMessageLite.Builder<Auth$AuthorizationHeader, AuthorizationHeaderBuilder> implements
      MessageLiteOrBuilder {
    public AuthorizationHeaderBuilder() {
      super(DEFAULT_INSTANCE);
    }
    
    
    public AuthorizationHeaderBuilder setNonce(ByteString value) {
      copyOnWrite();
      ((Auth$AuthorizationHeader) super.instance).setNonce(value);
      return this;
    }

    
    public AuthorizationHeaderBuilder setSignature(ByteString value) {
      copyOnWrite();
      ((Auth$AuthorizationHeader) super.instance).setSignature(value);
      return this;
    }

    
    public AuthorizationHeaderBuilder setPublisherId(String value) {
      copyOnWrite();
      ((Auth$AuthorizationHeader) super.instance).setPublisherId(value);
      return this;
    }

    
    public AuthorizationHeaderBuilder setTimestamp(long value) {
      copyOnWrite();
      ((Auth$AuthorizationHeader) super.instance).setTimestamp(value);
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
        return new Auth$AuthorizationHeader();
      }
      case NEW_BUILDER: {
        return new AuthorizationHeaderBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "nonce_",
            "signature_",
            "publisherId_",
            "timestamp_",
          };
          String info =
              "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\n\u0002\n\u0003\u0208\u0004\u0002";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Auth$AuthorizationHeader> parser = PARSER;
        if (parser == null) {
          synchronized (Auth$AuthorizationHeader.class) {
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
    Auth$AuthorizationHeader defaultInstance = new Auth$AuthorizationHeader();
    
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Auth$AuthorizationHeader.class, defaultInstance);
  }

}
