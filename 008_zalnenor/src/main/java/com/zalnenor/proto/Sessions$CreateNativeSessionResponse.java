package com.zalnenor.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Sessions$CreateNativeSessionResponse
        extends GeneratedMessageLite<Sessions$CreateNativeSessionResponse, Sessions$CreateNativeSessionResponse.Builder>
        implements MessageLiteOrBuilder {
    public static final int SESSION_FIELD_NUMBER = 1;
    public static final Sessions$CreateNativeSessionResponse DEFAULT_INSTANCE;
    public static volatile Parser<Sessions$CreateNativeSessionResponse> PARSER = null;

    public Models$NativeSession session_;

    static {
        Sessions$CreateNativeSessionResponse response;
        DEFAULT_INSTANCE = response = new Sessions$CreateNativeSessionResponse();

        GeneratedMessageLite.registerDefaultInstance(Sessions$CreateNativeSessionResponse.class, response);
    }

    private void setSession(Models$NativeSession session_) {
        if (session_ != null) {
            this.session_ = session_;
            return;
        }

        throw null;
    }

    private void setSession(Models$NativeSession.NativeSessionBuilder builder) {
        this.session_ = builder.build();
    }

    private void mergeSession(Models$NativeSession session_) {
        if (session_ != null) {
            Models$NativeSession old = this.session_;
            if (old != null && old != Models$NativeSession.getDefaultInstance()) {
                this.session_ = Models$NativeSession.newBuilder(this.session_).mergeFrom(session_).buildPartial();
            } else {
                this.session_ = session_;
            }
            return;
        }

        throw null;
    }

    private void clearSession() {
        this.session_ = null;
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteBuffer buffer,
            ExtensionRegistryLite extRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer,
                extRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteString string, ExtensionRegistryLite extRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string,
                extRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(byte[] bytes, ExtensionRegistryLite extRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes,
                extRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(InputStream input,
            ExtensionRegistryLite extRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input,
                extRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Sessions$CreateNativeSessionResponse parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input,
                extRegistry);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(CodedInputStream codedInputStream,
            ExtensionRegistryLite extRegistry) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                codedInputStream, extRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Sessions$CreateNativeSessionResponse response) {
        return DEFAULT_INSTANCE.createBuilder(response);
    }

    public static Sessions$CreateNativeSessionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Sessions$CreateNativeSessionResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean hasSession() {
        return session_ != null;
    }

    public Models$NativeSession getSession() {
        Models$NativeSession result = this.session_;
        return result != null ? result : Models$NativeSession.getDefaultInstance();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Sessions$CreateNativeSessionResponse();

            case SET_MEMOIZED_IS_INITIALIZED:
                return null;

            case BUILD_MESSAGE_INFO:
                Object[] arr = new Object[1];
                arr[0] = "session_";

                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", arr);

            case NEW_BUILDER:
                return new Builder();

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;

            case GET_PARSER:
                com.google.protobuf.Parser<Sessions$CreateNativeSessionResponse> parser;
                if ((parser = PARSER) == null) {

                    synchronized (Sessions$CreateNativeSessionResponse.class) {
                        if ((parser = PARSER) == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;

            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);

            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder
            extends com.google.protobuf.GeneratedMessageLite.Builder<Sessions$CreateNativeSessionResponse, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
