package com.zalnenor.proto;

import com.zalnenor.android.min.PlacementContextType;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Models$TrackingConfig extends GeneratedMessageLite<Models$TrackingConfig, Models$TrackingConfig.TrackingConfigBuilder>
        implements MessageLiteOrBuilder {
    public static final int AUTOPLAY_FIELD_NUMBER = 1;
    public static final int CONTENT_URL_FIELD_NUMBER = 2;
    public static final Models$TrackingConfig DEFAULT_INSTANCE;
    public static final int PAGE_URL_FIELD_NUMBER = 3;
    public static final int PLACEMENT_CONTEXT_FIELD_NUMBER = 4;
    public static volatile Parser<Models$TrackingConfig> PARSER;
    public boolean autoplay_; public String contentUrl_ = ""; public String pageUrl_ = "";
    public int placementContext_;

    private void clearAutoplay() {
        this.autoplay_ = false;
    }

    private void clearContentUrl() {
        this.contentUrl_ = getDefaultInstance().getContentUrl();
    }

    private void clearPageUrl() {
        this.pageUrl_ = getDefaultInstance().getPageUrl();
    }

    private void clearPlacementContext() {
        this.placementContext_ = 0;
    }

    static {
        Models$TrackingConfig trackingConfig = new Models$TrackingConfig();
        DEFAULT_INSTANCE = trackingConfig;

        GeneratedMessageLite.registerDefaultInstance(Models$TrackingConfig.class, trackingConfig);
    }

    private void setAutoplay(boolean value) {
        this.autoplay_ = value;
    }

    private void setContentUrl(String value) {
        if (value == null)
            throw null;
        this.contentUrl_ = value;
    }

    private void setContentUrlBytes(ByteString value) {
        if (value == null)
            throw null;
        GeneratedMessageLite.checkByteStringIsUtf8(value);
        this.contentUrl_ = value.toStringUtf8();
    }

    private void setPageUrl(String value) {
        if (value == null)
            throw null;
        this.pageUrl_ = value;
    }

    private void setPageUrlBytes(ByteString value) {
        if (value == null)
            throw null;
        GeneratedMessageLite.checkByteStringIsUtf8(value);
        this.pageUrl_ = value.toStringUtf8();
    }

    private void setPlacementContext(PlacementContextType value) {
        if (value == null)
            throw null;
        this.placementContext_ = value.getNumber();
    }

    private void setPlacementContextValue(int value) {
        this.placementContext_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$TrackingConfig();
            case NEW_BUILDER:
                return new TrackingConfigBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002Ȉ\u0003Ȉ\u0004\f", new Object[] { "autoplay_", "contentUrl_", "pageUrl_", "placementContext_" });
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Models$TrackingConfig> parser = PARSER;
                if (parser == null)
                    synchronized (Models$TrackingConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public boolean getAutoplay() {
        return this.autoplay_;
    }

    public String getContentUrl() {
        return this.contentUrl_;
    }

    public ByteString getContentUrlBytes() {
        return ByteString.copyFromUtf8(this.contentUrl_);
    }

    public static Models$TrackingConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getPageUrl() {
        return this.pageUrl_;
    }

    public ByteString getPageUrlBytes() {
        return ByteString.copyFromUtf8(this.pageUrl_);
    }

    public PlacementContextType getPlacementContext() {
        PlacementContextType result = PlacementContextType.fromNumber(this.placementContext_);
        return (result == null) ? PlacementContextType.UNRECOGNIZED : result;
    }

    public int getPlacementContextValue() {
        return this.placementContext_;
    }

    public static Models$TrackingConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$TrackingConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$TrackingConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$TrackingConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$TrackingConfig parseFrom(CodedInputStream input) throws IOException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$TrackingConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Models$TrackingConfig parseFrom(InputStream input) throws IOException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$TrackingConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Models$TrackingConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$TrackingConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$TrackingConfig parseDelimitedFrom(InputStream input) throws IOException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$TrackingConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$TrackingConfig) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TrackingConfigBuilder newBuilder() {
        return (TrackingConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TrackingConfigBuilder newBuilder(Models$TrackingConfig prototype) {
        return (TrackingConfigBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<Models$TrackingConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class TrackingConfigBuilder extends GeneratedMessageLite.Builder<Models$TrackingConfig, TrackingConfigBuilder>
            implements MessageLiteOrBuilder {
        public TrackingConfigBuilder() {
            super(Models$TrackingConfig.DEFAULT_INSTANCE);
        }
    }
}
