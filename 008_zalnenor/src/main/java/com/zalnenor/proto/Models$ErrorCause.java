package com.zalnenor.proto;

import com.zalnenor.android.min.ProtoMessageOrBuilder;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Models$ErrorCause extends GeneratedMessageLite<Models$ErrorCause, Models$ErrorCause.ErrorCauseBuilder> implements ProtoMessageOrBuilder {
    public static final Models$ErrorCause DEFAULT_INSTANCE;
    public static final int MESSAGE_FIELD_NUMBER = 1;
    public static final int RAW_FIELD_NUMBER = 2;
    public static volatile Parser<Models$ErrorCause> PARSER;
    public String message_ = "";
    public String raw_ = "";

    public static final class ErrorCauseBuilder extends GeneratedMessageLite.Builder<Models$ErrorCause, ErrorCauseBuilder> implements ProtoMessageOrBuilder {
        public ErrorCauseBuilder() {
            super(Models$ErrorCause.DEFAULT_INSTANCE);
        }

        public ErrorCauseBuilder setMessage(String str) {
            copyOnWrite();
            ((Models$ErrorCause) this.instance).setMessage(str);
            return this;
        }

        public ErrorCauseBuilder setRaw(String str) {
            copyOnWrite();
            ((Models$ErrorCause) this.instance).setRaw(str);
            return this;
        }
    }

    static {
        Models$ErrorCause models$ErrorCause = new Models$ErrorCause();
        DEFAULT_INSTANCE = models$ErrorCause;
        GeneratedMessageLite.registerDefaultInstance(Models$ErrorCause.class, models$ErrorCause);
    }

    private void clearMessage() {
        this.message_ = getDefaultInstance().getMessage();
    }

    private void clearRaw() {
        this.raw_ = getDefaultInstance().getRaw();
    }

    public static Models$ErrorCause getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ErrorCauseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ErrorCauseBuilder newBuilder(Models$ErrorCause models$ErrorCause) {
        return DEFAULT_INSTANCE.createBuilder(models$ErrorCause);
    }

    public static Models$ErrorCause parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$ErrorCause parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$ErrorCause parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Models$ErrorCause parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Models$ErrorCause parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Models$ErrorCause parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Models$ErrorCause parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Models$ErrorCause parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Models$ErrorCause parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$ErrorCause parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$ErrorCause parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Models$ErrorCause parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$ErrorCause) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Parser<Models$ErrorCause> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMessage(String str) {
        str.getClass();
        this.message_ = str;
    }

    private void setMessageBytes(ByteString byteString) {
        if (byteString == null) {
            throw null;
        }
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.message_ = byteString.toStringUtf8();
    }

    private void setRaw(String str) {
        str.getClass();
        this.raw_ = str;
    }

    private void setRawBytes(ByteString byteString) {
        if (byteString == null) {
            throw null;
        }
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.raw_ = byteString.toStringUtf8();
    }

    public String getMessage() {
        return this.message_;
    }

    public ByteString getMessageBytes() {
        return ByteString.copyFromUtf8(this.message_);
    }

    public String getRaw() {
        return this.raw_;
    }

    public ByteString getRawBytes() {
        return ByteString.copyFromUtf8(this.raw_);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$ErrorCause();
            case NEW_BUILDER:
                return new ErrorCauseBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[2];
                objArr[0] = "message_";
                objArr[1] = "raw_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Models$ErrorCause> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$ErrorCause.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
