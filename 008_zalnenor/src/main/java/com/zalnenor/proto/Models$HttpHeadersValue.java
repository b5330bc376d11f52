package com.zalnenor.proto;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Models$HttpHeadersValue extends GeneratedMessageLite<Models$HttpHeadersValue, Models$HttpHeadersValue.HttpHeadersValueBuilder> implements MessageLiteOrBuilder {
    public static final Models$HttpHeadersValue DEFAULT_INSTANCE;
    public static volatile Parser<Models$HttpHeadersValue> PARSER;
    public static final int VALUES_FIELD_NUMBER = 1;
    public Internal.ProtobufList<String> values_ = GeneratedMessageLite.emptyProtobufList();

    public static final class HttpHeadersValueBuilder extends GeneratedMessageLite.Builder<Models$HttpHeadersValue, HttpHeadersValueBuilder> implements MessageLiteOrBuilder {
        public HttpHeadersValueBuilder() {
            super(Models$HttpHeadersValue.DEFAULT_INSTANCE);
        }

        public HttpHeadersValueBuilder addAllValues(Iterable<String> iterable) {
            copyOnWrite();
            ((Models$HttpHeadersValue) this.instance).addAllValues(iterable);
            return this;
        }
    }

    static {
        Models$HttpHeadersValue models$HttpHeadersValue = new Models$HttpHeadersValue();
        DEFAULT_INSTANCE = models$HttpHeadersValue;
        GeneratedMessageLite.registerDefaultInstance(Models$HttpHeadersValue.class, models$HttpHeadersValue);
    }

    private void addAllValues(Iterable<String> iterable) {
        ensureValuesIsMutable();
        AbstractMessageLite.addAll(iterable, this.values_);
    }

    private void addValues(String str) {
        str.getClass();
        ensureValuesIsMutable();
        this.values_.add(str);
    }

    private void addValuesBytes(ByteString byteString) {
        if (byteString == null) {
            throw null;
        }
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        ensureValuesIsMutable();
        this.values_.add(byteString.toStringUtf8());
    }

    private void clearValues() {
        this.values_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureValuesIsMutable() {
        Internal.ProtobufList<String> protobufList = this.values_;
        if (protobufList.isModifiable()) {
            return;
        }
        this.values_ = GeneratedMessageLite.mutableCopy(this.values_);
    }

    public static Models$HttpHeadersValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HttpHeadersValueBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static HttpHeadersValueBuilder newBuilder(Models$HttpHeadersValue models$HttpHeadersValue) {
        return DEFAULT_INSTANCE.createBuilder(models$HttpHeadersValue);
    }

    public static Models$HttpHeadersValue parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$HttpHeadersValue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$HttpHeadersValue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Models$HttpHeadersValue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Models$HttpHeadersValue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Models$HttpHeadersValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Models$HttpHeadersValue parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Models$HttpHeadersValue parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Models$HttpHeadersValue parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$HttpHeadersValue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$HttpHeadersValue parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Models$HttpHeadersValue parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$HttpHeadersValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Parser<Models$HttpHeadersValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setValues(int i, String str) {
        str.getClass();
        ensureValuesIsMutable();
        this.values_.set(i, str);
    }

    public int getValuesCount() {
        return this.values_.size();
    }

    public String getValues(int i) {
        return this.values_.get(i);
    }

    public ByteString getValuesBytes(int i) {
        return ByteString.copyFromUtf8(this.values_.get(i));
    }

    public List<String> getValuesList() {
        return this.values_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$HttpHeadersValue();
            case NEW_BUILDER:
                return new HttpHeadersValueBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[1];
                objArr[0] = "values_";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u021a", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Models$HttpHeadersValue> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$HttpHeadersValue.class) {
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
