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

public  final class Tags$GetNativeTagResponse extends GeneratedMessageLite<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse.GetNativeTagResponseBuilder> implements MessageLiteOrBuilder {
    public static final Tags$GetNativeTagResponse DEFAULT_INSTANCE;
    public static final int GROUP_PLACEMENT_IDS_FIELD_NUMBER = 3;
    public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 4;
    public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 6;
    public static final int TAG_FIELD_NUMBER = 1;
    public static final int TAG_REQUEST_ID_FIELD_NUMBER = 2;
    public static final int TRACKING_CONFIG_FIELD_NUMBER = 5;
    public static volatile Parser<Tags$GetNativeTagResponse> PARSER;
    public Internal.ProtobufList<String> groupPlacementIds_ = GeneratedMessageLite.emptyProtobufList();
    public String placementGroupId_ = "";
    public boolean reportingShouldSample_;
    public Models$Tag tag_;
    public String tagRequestId_ = "";
    public Models$TrackingConfig trackingConfig_;

    private void addAllGroupPlacementIds(Iterable<String> iterable) {
        ensureGroupPlacementIdsIsMutable();
        AbstractMessageLite.addAll(iterable, this.groupPlacementIds_);
    }

    private void addGroupPlacementIds(String str) {
        if (str != null) {
            ensureGroupPlacementIdsIsMutable();
            this.groupPlacementIds_.add(str);
            return;
        }
        throw null;
    }

    private void addGroupPlacementIdsBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            ensureGroupPlacementIdsIsMutable();
            this.groupPlacementIds_.add(byteString.toStringUtf8());
            return;
        }
        throw null;
    }

    private void clearGroupPlacementIds() {
        this.groupPlacementIds_ = emptyProtobufList();
    }

    private void clearPlacementGroupId() {
        this.placementGroupId_ = getDefaultInstance().getPlacementGroupId();
    }

    private void clearReportingShouldSample() {
        this.reportingShouldSample_ = false;
    }

    private void clearTag() {
        this.tag_ = null;
    }

    private void clearTagRequestId() {
        this.tagRequestId_ = getDefaultInstance().getTagRequestId();
    }

    private void clearTrackingConfig() {
        this.trackingConfig_ = null;
    }

    private void ensureGroupPlacementIdsIsMutable() {
        if (!this.groupPlacementIds_.isModifiable()) {
            this.groupPlacementIds_ = GeneratedMessageLite.mutableCopy(this.groupPlacementIds_);
        }
    }

    public static Tags$GetNativeTagResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeTag(Models$Tag tag) {
        if (tag != null) {
            Models$Tag currentTag = this.tag_;
            if (!(currentTag == null || currentTag == Models$Tag.getDefaultInstance())) {
                tag = (Models$Tag) ((Models$Tag.Builder) ((GeneratedMessageLite.Builder) Models$Tag.newBuilder(this.tag_)).mergeFrom(tag)).buildPartial();
            }
            this.tag_ = tag;
        } else {
            throw null;
        }
    }

    private void mergeTrackingConfig(Models$TrackingConfig trackingConfig) {
        if (trackingConfig != null) {
            Models$TrackingConfig currentTrackingConfig = this.trackingConfig_;
            if (!(currentTrackingConfig == null || currentTrackingConfig == Models$TrackingConfig.getDefaultInstance())) {
                trackingConfig = (Models$TrackingConfig) ((Models$TrackingConfig.TrackingConfigBuilder) ((GeneratedMessageLite.Builder) Models$TrackingConfig.newBuilder(this.trackingConfig_)).mergeFrom(trackingConfig)).buildPartial();
            }
            this.trackingConfig_ = trackingConfig;
        } else {
            throw null;
        }
    }

    public static GetNativeTagResponseBuilder newBuilder() {
        return (GetNativeTagResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetNativeTagResponseBuilder newBuilder(Tags$GetNativeTagResponse response) {
        return (GetNativeTagResponseBuilder) DEFAULT_INSTANCE.createBuilder(response);
    }

    public static Tags$GetNativeTagResponse parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Tags$GetNativeTagResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Tags$GetNativeTagResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Tags$GetNativeTagResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Tags$GetNativeTagResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Tags$GetNativeTagResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Tags$GetNativeTagResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Tags$GetNativeTagResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static Parser<Tags$GetNativeTagResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setGroupPlacementIds(int index, String str) {
        if (str != null) {
            ensureGroupPlacementIdsIsMutable();
            this.groupPlacementIds_.set(index, str);
            return;
        }
        throw null;
    }

    private void setPlacementGroupId(String str) {
        if (str != null) {
            this.placementGroupId_ = str;
            return;
        }
        throw null;
    }

    private void setPlacementGroupIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.placementGroupId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setReportingShouldSample(boolean value) {
        this.reportingShouldSample_ = value;
    }

    private void setTag(Models$Tag tag) {
        if (tag != null) {
            this.tag_ = tag;
            return;
        }
        throw null;
    }

    private void setTag(Models$Tag.Builder builder) {
        this.tag_ = (Models$Tag) ((GeneratedMessageLite.Builder) builder).build();
    }

    private void setTagRequestId(String str) {
        if (str != null) {
            this.tagRequestId_ = str;
            return;
        }
        throw null;
    }

    private void setTagRequestIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.tagRequestId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setTrackingConfig(Models$TrackingConfig trackingConfig) {
        if (trackingConfig != null) {
            this.trackingConfig_ = trackingConfig;
            return;
        }
        throw null;
    }

    private void setTrackingConfig(Models$TrackingConfig.TrackingConfigBuilder trackingConfigBuilder) {
        this.trackingConfig_ = (Models$TrackingConfig) ((GeneratedMessageLite.Builder) trackingConfigBuilder).build();
    }

    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object argument, Object obj) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Tags$GetNativeTagResponse();
            case NEW_BUILDER:
                return new GetNativeTagResponseBuilder();
            case BUILD_MESSAGE_INFO:
                // Field layout descriptor read by the protobuf runtime, paired with the field names below
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\0\u0001\u0006\u0006\0\u0001\0\u0001\t\u0002\u0208\u0003\u021a\u0004\u0208\u0005\t\u0006\u0007", new Object[]{"tag_", "tagRequestId_", "groupPlacementIds_", "placementGroupId_", "trackingConfig_", "reportingShouldSample_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Tags$GetNativeTagResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Tags$GetNativeTagResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Tags$GetNativeTagResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getGroupPlacementIds(int i) {
        return (String) this.groupPlacementIds_.get(i);
    }

    public ByteString getGroupPlacementIdsBytes(int i) {
        return ByteString.copyFromUtf8((String) this.groupPlacementIds_.get(i));
    }

    public int getGroupPlacementIdsCount() {
        return this.groupPlacementIds_.size();
    }

    public List<String> getGroupPlacementIdsList() {
        return this.groupPlacementIds_;
    }

    public String getPlacementGroupId() {
        return this.placementGroupId_;
    }

    public ByteString getPlacementGroupIdBytes() {
        return ByteString.copyFromUtf8(this.placementGroupId_);
    }

    public boolean getReportingShouldSample() {
        return this.reportingShouldSample_;
    }

    public Models$Tag getTag() {
        Models$Tag tag = this.tag_;
        return tag == null ? Models$Tag.getDefaultInstance() : tag;
    }

    public String getTagRequestId() {
        return this.tagRequestId_;
    }

    public ByteString getTagRequestIdBytes() {
        return ByteString.copyFromUtf8(this.tagRequestId_);
    }

    public Models$TrackingConfig getTrackingConfig() {
        Models$TrackingConfig trackingConfig = this.trackingConfig_;
        return trackingConfig == null ? Models$TrackingConfig.getDefaultInstance() : trackingConfig;
    }

    public boolean hasTag() {
        return this.tag_ != null;
    }

    public boolean hasTrackingConfig() {
        return this.trackingConfig_ != null;
    }

    static {
        Tags$GetNativeTagResponse response = new Tags$GetNativeTagResponse();
        DEFAULT_INSTANCE = response;
        GeneratedMessageLite.registerDefaultInstance(Tags$GetNativeTagResponse.class, response);
    }

    public static final class GetNativeTagResponseBuilder extends GeneratedMessageLite.Builder<Tags$GetNativeTagResponse, GetNativeTagResponseBuilder> implements MessageLiteOrBuilder {
        public GetNativeTagResponseBuilder() {
            super(Tags$GetNativeTagResponse.DEFAULT_INSTANCE);
        }

        public GetNativeTagResponseBuilder setTag(Models$Tag.Builder builder) {
            copyOnWrite();
            this.instance.setTag(builder);
            return this;
        }
    }
}
