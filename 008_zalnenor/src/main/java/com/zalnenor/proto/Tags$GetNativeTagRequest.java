package com.zalnenor.proto;

import com.zalnenor.android.min.DeviceOrientation;
import com.zalnenor.android.min.PlacementContextType;
import com.zalnenor.android.min.AdType;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Tags$GetNativeTagRequest extends GeneratedMessageLite<Tags$GetNativeTagRequest, Tags$GetNativeTagRequest.Builder> implements MessageLiteOrBuilder {
    public static final int AD_TYPE_FIELD_NUMBER = 1;
    public static final int APP_ID_FIELD_NUMBER = 2;
    public static final int AUTORELOAD_FIELD_NUMBER = 3;
    public static final int CLIENT_REQUEST_CYCLE_ID_FIELD_NUMBER = 14;
    public static final int CONNECTIVITY_FIELD_NUMBER = 4;
    public static final int CONSENT_IABTCF_FIELD_NUMBER = 18;
    public static final int CONTENT_URL_FIELD_NUMBER = 17;
    public static final int CUSTOM_PARAMETERS_FIELD_NUMBER = 13;
    public static final Tags$GetNativeTagRequest DEFAULT_INSTANCE;
    public static final int DEVICE_ORIENTATION_FIELD_NUMBER = 16;
    public static final int GDPR_FIELD_NUMBER = 19;
    public static final int GEOLOCATION_ACCURACY_FIELD_NUMBER = 5;
    public static final int GEOLOCATION_LATITUDE_FIELD_NUMBER = 6;
    public static final int GEOLOCATION_LONGITUDE_FIELD_NUMBER = 7;
    public static volatile Parser<Tags$GetNativeTagRequest> PARSER = null;
    public static final int PLACEMENT_CONTEXT_FIELD_NUMBER = 15;
    public static final int PLACEMENT_ID_FIELD_NUMBER = 8;
    public static final int PREVIOUS_TAG_ID_FIELD_NUMBER = 9;
    public static final int PREVIOUS_TAG_SUCCESS_FIELD_NUMBER = 10;
    public static final int PUBLISHER_ID_FIELD_NUMBER = 11;
    public static final int SESSION_ID_FIELD_NUMBER = 12;
    public int adType_;
    public String appId_ = "";
    public boolean autoreload_;
    public String clientRequestCycleId_ = "";
    public int connectivity_;
    public String consentIabtcf_ = "";
    public String contentUrl_ = "";
    public MapFieldLite<String, String> customParameters_ = MapFieldLite.emptyMapField();
    public int deviceOrientation_;
    public boolean gdpr_;
    public double geolocationAccuracy_;
    public double geolocationLatitude_;
    public double geolocationLongitude_;
    public int placementContext_;
    public String placementId_ = "";
    public String previousTagId_ = "";
    public boolean previousTagSuccess_;
    public String publisherId_ = "";
    public String sessionId_ = "";

    // Default entry describing the string-to-string customParameters_ map.
    public static final class EntryDefaults {
        public static final MapEntryLite<String, String> DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Tags$GetNativeTagRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Tags$GetNativeTagRequest.DEFAULT_INSTANCE);
        }

        public Builder setAdType(AdType adType) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setAdType(adType);
            return this;
        }

        public Builder setAppId(String str) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setAppId(str);
            return this;
        }

        public Builder setAutoreload(boolean z) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setAutoreload(z);
            return this;
        }

        public Builder setClientRequestCycleId(String str) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setClientRequestCycleId(str);
            return this;
        }

        public Builder setConnectivity(int i) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setConnectivity(i);
            return this;
        }

        public Builder setConsentIabtcf(String str) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setConsentIabtcf(str);
            return this;
        }

        public Builder putAllCustomParameters(Map<String, String> map) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).getMutableCustomParametersMap().putAll(map);
            return this;
        }

        public Builder setDeviceOrientation(DeviceOrientation deviceOrientation) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setDeviceOrientation(deviceOrientation);
            return this;
        }

        public Builder setGdpr(boolean z) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setGdpr(z);
            return this;
        }

        public Builder setGeolocationAccuracy(double d) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setGeolocationAccuracy(d);
            return this;
        }

        public Builder setGeolocationLatitude(double d) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setGeolocationLatitude(d);
            return this;
        }

        public Builder setGeolocationLongitude(double d) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setGeolocationLongitude(d);
            return this;
        }

        public Builder setPlacementContext(PlacementContextType placementContextType) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setPlacementContext(placementContextType);
            return this;
        }

        public Builder setPlacementId(String str) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setPlacementId(str);
            return this;
        }

        public Builder setPreviousTagId(String str) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setPreviousTagId(str);
            return this;
        }

        public Builder setPreviousTagSuccess(boolean z) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setPreviousTagSuccess(z);
            return this;
        }

        public Builder setPublisherId(String str) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setPublisherId(str);
            return this;
        }

        public Builder setSessionId(String str) {
            copyOnWrite();
            ((Tags$GetNativeTagRequest) this.instance).setSessionId(str);
            return this;
        }
    }

    static {
        Tags$GetNativeTagRequest tags$GetNativeTagRequest = new Tags$GetNativeTagRequest();
        DEFAULT_INSTANCE = tags$GetNativeTagRequest;
        GeneratedMessageLite.registerDefaultInstance(Tags$GetNativeTagRequest.class, tags$GetNativeTagRequest);
    }

    public Tags$GetNativeTagRequest() {
    }

    private void setAdTypeValue(int i) {
        this.adType_ = i;
    }

    private void setAdType(AdType adType) {
        if (adType != null) {
            this.adType_ = adType.getNumber();
            return;
        }
        throw null;
    }

    private void clearAdType() {
        this.adType_ = 0;
    }

    private void setAppId(String str) {
        if (str != null) {
            this.appId_ = str;
            return;
        }
        throw null;
    }

    private void clearAppId() {
        this.appId_ = getDefaultInstance().getAppId();
    }

    private void setAppIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.appId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setAutoreload(boolean z) {
        this.autoreload_ = z;
    }

    private void clearAutoreload() {
        this.autoreload_ = false;
    }

    private void setClientRequestCycleId(String str) {
        if (str != null) {
            this.clientRequestCycleId_ = str;
            return;
        }
        throw null;
    }

    private void clearClientRequestCycleId() {
        this.clientRequestCycleId_ = getDefaultInstance().getClientRequestCycleId();
    }

    private void setClientRequestCycleIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.clientRequestCycleId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setConnectivity(int i) {
        this.connectivity_ = i;
    }

    private void clearConnectivity() {
        this.connectivity_ = 0;
    }

    private void setConsentIabtcf(String str) {
        if (str != null) {
            this.consentIabtcf_ = str;
            return;
        }
        throw null;
    }

    private void clearConsentIabtcf() {
        this.consentIabtcf_ = getDefaultInstance().getConsentIabtcf();
    }

    private void setConsentIabtcfBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.consentIabtcf_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setContentUrl(String str) {
        if (str != null) {
            this.contentUrl_ = str;
            return;
        }
        throw null;
    }

    private void clearContentUrl() {
        this.contentUrl_ = getDefaultInstance().getContentUrl();
    }

    private void setContentUrlBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.contentUrl_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private MapFieldLite<String, String> internalGetCustomParameters() {
        return this.customParameters_;
    }

    private MapFieldLite<String, String> internalGetMutableCustomParameters() {
        if (!this.customParameters_.isMutable()) {
            this.customParameters_ = this.customParameters_.mutableCopy();
        }
        return this.customParameters_;
    }

    private Map<String, String> getMutableCustomParametersMap() {
        return internalGetMutableCustomParameters();
    }

    private void setDeviceOrientationValue(int i) {
        this.deviceOrientation_ = i;
    }

    private void setDeviceOrientation(DeviceOrientation deviceOrientation) {
        if (deviceOrientation != null) {
            this.deviceOrientation_ = deviceOrientation.getNumber();
            return;
        }
        throw null;
    }

    private void clearDeviceOrientation() {
        this.deviceOrientation_ = 0;
    }

    private void setGdpr(boolean z) {
        this.gdpr_ = z;
    }

    private void clearGdpr() {
        this.gdpr_ = false;
    }

    private void setGeolocationAccuracy(double d) {
        this.geolocationAccuracy_ = d;
    }

    private void clearGeolocationAccuracy() {
        this.geolocationAccuracy_ = 0.0d;
    }

    private void setGeolocationLatitude(double d) {
        this.geolocationLatitude_ = d;
    }

    private void clearGeolocationLatitude() {
        this.geolocationLatitude_ = 0.0d;
    }

    private void setGeolocationLongitude(double d) {
        this.geolocationLongitude_ = d;
    }

    private void clearGeolocationLongitude() {
        this.geolocationLongitude_ = 0.0d;
    }

    private void setPlacementContextValue(int i) {
        this.placementContext_ = i;
    }

    private void setPlacementContext(PlacementContextType placementContextType) {
        if (placementContextType != null) {
            this.placementContext_ = placementContextType.getNumber();
            return;
        }
        throw null;
    }

    private void clearPlacementContext() {
        this.placementContext_ = 0;
    }

    private void setPlacementId(String str) {
        if (str != null) {
            this.placementId_ = str;
            return;
        }
        throw null;
    }

    private void clearPlacementId() {
        this.placementId_ = getDefaultInstance().getPlacementId();
    }

    private void setPlacementIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.placementId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setPreviousTagId(String str) {
        if (str != null) {
            this.previousTagId_ = str;
            return;
        }
        throw null;
    }

    private void clearPreviousTagId() {
        this.previousTagId_ = getDefaultInstance().getPreviousTagId();
    }

    private void setPreviousTagIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.previousTagId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setPreviousTagSuccess(boolean z) {
        this.previousTagSuccess_ = z;
    }

    private void clearPreviousTagSuccess() {
        this.previousTagSuccess_ = false;
    }

    private void setPublisherId(String str) {
        if (str != null) {
            this.publisherId_ = str;
            return;
        }
        throw null;
    }

    private void clearPublisherId() {
        this.publisherId_ = getDefaultInstance().getPublisherId();
    }

    private void setPublisherIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.publisherId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setSessionId(String str) {
        if (str != null) {
            this.sessionId_ = str;
            return;
        }
        throw null;
    }

    private void clearSessionId() {
        this.sessionId_ = getDefaultInstance().getSessionId();
    }

    private void setSessionIdBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.sessionId_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    public static Tags$GetNativeTagRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Tags$GetNativeTagRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Tags$GetNativeTagRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Tags$GetNativeTagRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Tags$GetNativeTagRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Tags$GetNativeTagRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Tags$GetNativeTagRequest parseFrom(InputStream inputStream) throws IOException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Tags$GetNativeTagRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Tags$GetNativeTagRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Tags$GetNativeTagRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Tags$GetNativeTagRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Tags$GetNativeTagRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Tags$GetNativeTagRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Tags$GetNativeTagRequest tags$GetNativeTagRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(tags$GetNativeTagRequest);
    }

    public static Tags$GetNativeTagRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Tags$GetNativeTagRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public int getAdTypeValue() {
        return this.adType_;
    }

    public AdType getAdType() {
        AdType fromNumber = AdType.fromNumber(this.adType_);
        return fromNumber == null ? AdType.UNRECOGNIZED : fromNumber;
    }

    public String getAppId() {
        return this.appId_;
    }

    public ByteString getAppIdBytes() {
        return ByteString.copyFromUtf8(this.appId_);
    }

    public boolean getAutoreload() {
        return this.autoreload_;
    }

    public String getClientRequestCycleId() {
        return this.clientRequestCycleId_;
    }

    public ByteString getClientRequestCycleIdBytes() {
        return ByteString.copyFromUtf8(this.clientRequestCycleId_);
    }

    public int getConnectivity() {
        return this.connectivity_;
    }

    public String getConsentIabtcf() {
        return this.consentIabtcf_;
    }

    public ByteString getConsentIabtcfBytes() {
        return ByteString.copyFromUtf8(this.consentIabtcf_);
    }

    public String getContentUrl() {
        return this.contentUrl_;
    }

    public ByteString getContentUrlBytes() {
        return ByteString.copyFromUtf8(this.contentUrl_);
    }

    public int getCustomParametersCount() {
        return internalGetCustomParameters().size();
    }

    public boolean containsCustomParameters(String str) {
        if (str != null) {
            return internalGetCustomParameters().containsKey(str);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getCustomParameters() {
        return getCustomParametersMap();
    }

    public Map<String, String> getCustomParametersMap() {
        return Collections.unmodifiableMap(internalGetCustomParameters());
    }

    public String getCustomParametersOrDefault(String str, String str2) {
        if (str != null) {
            MapFieldLite internalGetCustomParameters = internalGetCustomParameters();
            return internalGetCustomParameters.containsKey(str) ? (String) internalGetCustomParameters.get(str) : str2;
        }
        throw null;
    }

    public String getCustomParametersOrThrow(String str) {
        if (str != null) {
            MapFieldLite internalGetCustomParameters = internalGetCustomParameters();
            if (internalGetCustomParameters.containsKey(str)) {
                return (String) internalGetCustomParameters.get(str);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    public int getDeviceOrientationValue() {
        return this.deviceOrientation_;
    }

    public DeviceOrientation getDeviceOrientation() {
        DeviceOrientation fromNumber = DeviceOrientation.forNumber(this.deviceOrientation_);
        return fromNumber == null ? DeviceOrientation.UNRECOGNIZED : fromNumber;
    }

    public boolean getGdpr() {
        return this.gdpr_;
    }

    public double getGeolocationAccuracy() {
        return this.geolocationAccuracy_;
    }

    public double getGeolocationLatitude() {
        return this.geolocationLatitude_;
    }

    public double getGeolocationLongitude() {
        return this.geolocationLongitude_;
    }

    public int getPlacementContextValue() {
        return this.placementContext_;
    }

    public PlacementContextType getPlacementContext() {
        PlacementContextType fromNumber = PlacementContextType.fromNumber(this.placementContext_);
        return fromNumber == null ? PlacementContextType.UNRECOGNIZED : fromNumber;
    }

    public String getPlacementId() {
        return this.placementId_;
    }

    public ByteString getPlacementIdBytes() {
        return ByteString.copyFromUtf8(this.placementId_);
    }

    public String getPreviousTagId() {
        return this.previousTagId_;
    }

    public ByteString getPreviousTagIdBytes() {
        return ByteString.copyFromUtf8(this.previousTagId_);
    }

    public boolean getPreviousTagSuccess() {
        return this.previousTagSuccess_;
    }

    public String getPublisherId() {
        return this.publisherId_;
    }

    public ByteString getPublisherIdBytes() {
        return ByteString.copyFromUtf8(this.publisherId_);
    }

    public String getSessionId() {
        return this.sessionId_;
    }

    public ByteString getSessionIdBytes() {
        return ByteString.copyFromUtf8(this.sessionId_);
    }

    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Tags$GetNativeTagRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0013\u0000\u0000\u0001\u0013\u0013\u0001\u0000\u0000\u0001\f\u0002\u0208\u0003\u0007\u0004\u0004\u0005\u0000\u0006\u0000\u0007\u0000\b\u0208\t\u0208\n\u0007\u000b\u0208\f\u0208\r2\u000e\u0208\u000f\f\u0010\f\u0011\u0208\u0012\u0208\u0013\u0007", new Object[]{"adType_", "appId_", "autoreload_", "connectivity_", "geolocationAccuracy_", "geolocationLatitude_", "geolocationLongitude_", "placementId_", "previousTagId_", "previousTagSuccess_", "publisherId_", "sessionId_", "customParameters_", EntryDefaults.DEFAULT_ENTRY, "clientRequestCycleId_", "placementContext_", "deviceOrientation_", "contentUrl_", "consentIabtcf_", "gdpr_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Tags$GetNativeTagRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Tags$GetNativeTagRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            parser = defaultInstanceBasedParser;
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
}
