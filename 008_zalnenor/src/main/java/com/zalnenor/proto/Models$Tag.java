package com.zalnenor.proto;

import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.AspectRatioMode;
import com.zalnenor.android.min.CorsMode;
import com.zalnenor.android.min.CorsModeRequest;
import com.zalnenor.android.min.ScalableMode;
import com.zalnenor.android.min.TrackerCorsMode;
import com.zalnenor.android.min.VerificationService;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class Models$Tag extends GeneratedMessageLite<Models$Tag, Models$Tag.TagBuilder> implements MessageLiteOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public String id_ = "";
    public static final int AD_TYPE_FIELD_NUMBER = 4;
    public int adType_;
    public static final int CONFIG_FIELD_NUMBER = 2;
    public Models$TagConfig config_;
    public static final int CORS_MODE_ASSET_FIELD_NUMBER = 12;
    public int corsModeAsset_;
    public static final int CORS_MODE_REQUEST_FIELD_NUMBER = 13;
    public int corsModeRequest_;
    public static final int CORS_MODE_TRACKER_FIELD_NUMBER = 14;
    public int corsModeTracker_;
    public static final int MAINTAIN_ASPECT_RATIO_FIELD_NUMBER = 16;
    public int maintainAspectRatio_;
    public static final int MULTIPAGE_FIELD_NUMBER = 6;
    public boolean multipage_;
    public static final int MULTISLOT_FIELD_NUMBER = 10;
    public boolean multislot_;
    public static final int RESUME_TIMEOUT_FIELD_NUMBER = 11;
    public int resumeTimeout_;
    public static final int SCALABLE_FIELD_NUMBER = 15;
    public int scalable_;
    public static final int STRICT_CORS_FIELD_NUMBER = 5;
    public int strictCors_;
    public static final int VAST_URL_FIELD_NUMBER = 3;
    public String vastUrl_ = "";
    public static final int VERIFICATION_FILTER_EVENTS_FIELD_NUMBER = 7;
    public boolean verificationFilterEvents_;
    public static final int VERIFICATION_OM_URL_FIELD_NUMBER = 18;
    public String verificationOmUrl_ = "";
    public static final int VERIFICATION_REQUIRED_FIELD_NUMBER = 17;
    public boolean verificationRequired_;
    public static final int VERIFICATION_SERVICES_FIELD_NUMBER = 8;
    // Maps raw enum numbers to VerificationService, unknown numbers to UNRECOGNIZED
    public static final Internal.ListAdapter.Converter<Integer, VerificationService> verificationServices_converter_ =
            new Internal.ListAdapter.Converter<Integer, VerificationService>() {
                @Override
                public VerificationService convert(Integer from) {
                    VerificationService verificationService = VerificationService.forNumber(from);
                    return verificationService == null ? VerificationService.UNRECOGNIZED : verificationService;
                }
            };
    public Internal.IntList verificationServices_ = GeneratedMessageLite.emptyIntList();
    public int verificationServicesMemoizedSerializedSize;
    public static final int VERIFICATION_VENDOR_WHITELIST_FIELD_NUMBER = 9;
    public Internal.ProtobufList<String> verificationVendorWhitelist_ = GeneratedMessageLite.emptyProtobufList();
    public static final Models$Tag DEFAULT_INSTANCE;
    public static volatile Parser<Models$Tag> PARSER;

    private void setId(String id) {
        if (id != null) {
            this.id_ = id;
            return;
        }
        throw null;
    }

    private void clearId() {
        id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(ByteString string) {
        if (string != null) {
            GeneratedMessageLite.checkByteStringIsUtf8(string);
            id_ = string.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setAdTypeValue(int i) {
        this.adType_ = i;
    }

    private void setAdType(AdType adType) {
        if (adType != null) {
            adType_ = adType.getNumber();
            return;
        }
        throw null;
    }

    private void clearAdType() {
        adType_ = 0;
    }

    private void setConfig(Models$TagConfig models$TagConfig) {
        if (models$TagConfig != null) {
            config_ = models$TagConfig;
            return;
        }
        throw null;
    }

    private void setConfig(Models$TagConfig.Builder builder) {
        config_ = ((GeneratedMessageLite.Builder<Models$TagConfig, Models$TagConfig.Builder>) builder).build();
    }

    private void mergeConfig(Models$TagConfig models$TagConfig) {
        if (models$TagConfig != null) {
            if (config_ == null || config_ == Models$TagConfig.getDefaultInstance()) {
                config_ = models$TagConfig;
            } else {
                config_ = Models$TagConfig.newBuilder(config_).mergeFrom(models$TagConfig).buildPartial();
            }
            return;
        }
        throw null;
    }

    private void clearConfig() {
        config_ = null;
    }

    private void setCorsModeAssetValue(int i) {
        this.corsModeAsset_ = i;
    }

    private void setCorsModeAsset(CorsMode corsMode) {
        if (corsMode != null) {
            corsModeAsset_ = corsMode.getNumber();
            return;
        }
        throw null;
    }

    private void clearCorsModeAsset() {
        corsModeAsset_ = 0;
    }

    private void setCorsModeRequestValue(int i) {
        this.corsModeRequest_ = i;
    }

    private void setCorsModeRequest(CorsModeRequest corsModeRequest) {
        if (corsModeRequest != null) {
            corsModeRequest_ = corsModeRequest.getNumber();
            return;
        }
        throw null;
    }

    private void clearCorsModeRequest() {
        corsModeRequest_ = 0;
    }

    private void setCorsModeTrackerValue(int i) {
        this.corsModeTracker_ = i;
    }

    private void setCorsModeTracker(TrackerCorsMode trackerCorsMode) {
        if (trackerCorsMode != null) {
            corsModeTracker_ = trackerCorsMode.getNumber();
            return;
        }
        throw null;
    }

    private void clearCorsModeTracker() {
        corsModeTracker_ = 0;
    }

    private void setMaintainAspectRatioValue(int i) {
        this.maintainAspectRatio_ = i;
    }

    private void setMaintainAspectRatio(AspectRatioMode aspectRatioMode) {
        if (aspectRatioMode != null) {
            maintainAspectRatio_ = aspectRatioMode.getNumber();
            return;
        }
        throw null;
    }

    private void clearMaintainAspectRatio() {
        maintainAspectRatio_ = 0;
    }

    private void setMultipage(boolean z) {
        this.multipage_ = z;
    }

    private void clearMultipage() {
        multipage_ = false;
    }

    private void setMultislot(boolean z) {
        this.multislot_ = z;
    }

    private void clearMultislot() {
        multislot_ = false;
    }

    private void setResumeTimeout(int i) {
        this.resumeTimeout_ = i;
    }

    private void clearResumeTimeout() {
        resumeTimeout_ = 0;
    }

    private void setScalableValue(int i) {
        this.scalable_ = i;
    }

    private void setScalable(ScalableMode scalableMode) {
        if (scalableMode != null) {
            scalable_ = scalableMode.getNumber();
            return;
        }
        throw null;
    }

    private void clearScalable() {
        scalable_ = 0;
    }

    private void setStrictCors(int i) {
        this.strictCors_ = i;
    }

    private void clearStrictCors() {
        strictCors_ = 0;
    }

    private void setVastUrl(String str) {
        if (str != null) {
            this.vastUrl_ = str;
            return;
        }
        throw null;
    }

    private void clearVastUrl() {
        vastUrl_ = getDefaultInstance().getVastUrl();
    }

    private void setVastUrlBytes(ByteString string) {
        if (string != null) {
            GeneratedMessageLite.checkByteStringIsUtf8(string);
            vastUrl_ = string.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setVerificationFilterEvents(boolean z) {
        this.verificationFilterEvents_ = z;
    }

    private void clearVerificationFilterEvents() {
        verificationFilterEvents_ = false;
    }

    private void setVerificationOmUrl(String str) {
        if (str != null) {
            this.verificationOmUrl_ = str;
            return;
        }
        throw null;
    }

    private void clearVerificationOmUrl() {
        verificationOmUrl_ = getDefaultInstance().getVerificationOmUrl();
    }

    private void setVerificationOmUrlBytes(ByteString byteString) {
        if (byteString != null) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            verificationOmUrl_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    private void setVerificationRequired(boolean z) {
        this.verificationRequired_ = z;
    }

    private void clearVerificationRequired() {
        verificationRequired_ = false;
    }

    private void ensureVerificationServicesIsMutable() {
        if (!this.verificationServices_.isModifiable()) {
            this.verificationServices_ = GeneratedMessageLite.mutableCopy(this.verificationServices_);
        }
    }

    private void setVerificationServices(int i, VerificationService verificationService) {
        if (verificationService != null) {
            ensureVerificationServicesIsMutable();
            this.verificationServices_.setInt(i, verificationService.getNumber());
            return;
        }
        throw null;
    }

    private void addVerificationServices(VerificationService verificationService) {
        if (verificationService != null) {
            ensureVerificationServicesIsMutable();
            this.verificationServices_.addInt(verificationService.getNumber());
            return;
        }
        throw null;
    }

    private void addAllVerificationServices(Iterable<? extends VerificationService> iterable) {
        ensureVerificationServicesIsMutable();
        Iterator<? extends VerificationService> it = iterable.iterator();
        while (it.hasNext()) {
            this.verificationServices_.addInt(it.next().getNumber());
        }
    }

    private void clearVerificationServices() {
        this.verificationServices_ = GeneratedMessageLite.emptyIntList();
    }

    private void setVerificationServicesValue(int i, int i2) {
        ensureVerificationServicesIsMutable();
        this.verificationServices_.setInt(i, i2);
    }

    private void addVerificationServicesValue(int i) {
        ensureVerificationServicesIsMutable();
        this.verificationServices_.addInt(i);
    }

    private void addAllVerificationServicesValue(Iterable<Integer> iterable) {
        ensureVerificationServicesIsMutable();
        Iterator<Integer> it = iterable.iterator();
        while (it.hasNext()) {
            this.verificationServices_.addInt(it.next().intValue());
        }
    }

    private void ensureVerificationVendorWhitelistIsMutable() {
        if (!this.verificationVendorWhitelist_.isModifiable()) {
            this.verificationVendorWhitelist_ = GeneratedMessageLite.mutableCopy(this.verificationVendorWhitelist_);
        }
    }

    private void setVerificationVendorWhitelist(int i, String str) {
        if (str != null) {
            ensureVerificationVendorWhitelistIsMutable();
            this.verificationVendorWhitelist_.set(i, str);
            return;
        }
        throw null;
    }

    private void addVerificationVendorWhitelist(String str) {
        if (str != null) {
            ensureVerificationVendorWhitelistIsMutable();
            this.verificationVendorWhitelist_.add(str);
            return;
        }
        throw null;
    }

    private void addAllVerificationVendorWhitelist(Iterable<String> iterable) {
        ensureVerificationVendorWhitelistIsMutable();
        AbstractMessageLite.addAll(iterable, this.verificationVendorWhitelist_);
    }

    private void clearVerificationVendorWhitelist() {
        this.verificationVendorWhitelist_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVerificationVendorWhitelistBytes(ByteString byteString) {
        if (byteString != null) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            ensureVerificationVendorWhitelistIsMutable();
            this.verificationVendorWhitelist_.add(byteString.toStringUtf8());
            return;
        }
        throw null;
    }

    static {
        Models$Tag tag = new Models$Tag();
        DEFAULT_INSTANCE = tag;
        GeneratedMessageLite.registerDefaultInstance(Models$Tag.class, tag);
    }

    public static Models$Tag parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Models$Tag parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite
            extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Models$Tag
    parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Models$Tag parseFrom(ByteString byteString, ExtensionRegistryLite
            extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Models$Tag parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Models$Tag parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Models$Tag parseFrom(InputStream inputStream) throws IOException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$Tag parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, (ExtensionRegistryLite) extensionRegistryLite);
    }

    public static Models$Tag parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Models$Tag) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Models$Tag parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Models$Tag) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Models$Tag parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Models$Tag parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite
            extensionRegistryLite) throws IOException {
        return (Models$Tag) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static TagBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TagBuilder newBuilder(Models$Tag models$Tag) {
        return DEFAULT_INSTANCE.createBuilder(models$Tag);
    }

    public static Models$Tag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Models$Tag>
    parser() {
        Parser<Models$Tag> parserForType = DEFAULT_INSTANCE.getParserForType();
        return parserForType;
    }

    public String getId() {
        return this.id_;
    }

    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    public int getAdTypeValue() {
        return this.adType_;
    }

    public AdType getAdType() {
        AdType forNumber = AdType.fromNumber(this.adType_);
        return forNumber == null ? AdType.UNRECOGNIZED : forNumber;
    }

    public boolean hasConfig() {
        return this.config_ != null;
    }

    public Models$TagConfig getConfig() {
        return this.config_ == null ? Models$TagConfig.getDefaultInstance() : this.config_;
    }

    public int getCorsModeAssetValue() {
        return this.corsModeAsset_;
    }

    public CorsMode getCorsModeAsset() {
        switch (this.corsModeAsset_) {
            case 0:
                return CorsMode.CorsModeAssetDefault;
            case 1:
                return CorsMode.CorsModeAssetStrict;
            default:
                return CorsMode.UNRECOGNIZED;
        }
    }

    public int getCorsModeRequestValue() {
        return this.corsModeRequest_;
    }

    public CorsModeRequest getCorsModeRequest() {
        switch (this.corsModeRequest_) {
            case 0:
                return CorsModeRequest.CorsModeRequestDefault;
            case 1:
                return CorsModeRequest.CorsModeRequestStrict;
            default:
                return CorsModeRequest.UNRECOGNIZED;
        }
    }

    public int getCorsModeTrackerValue() {
        return this.corsModeTracker_;
    }

    public TrackerCorsMode getCorsModeTracker() {
        TrackerCorsMode forNumber = TrackerCorsMode.fromNumber(this.corsModeTracker_);
        return forNumber == null ? TrackerCorsMode.UNRECOGNIZED : forNumber;
    }

    public int getMaintainAspectRatioValue() {
        return this.maintainAspectRatio_;
    }

    public AspectRatioMode getMaintainAspectRatio() {
        AspectRatioMode forNumber = AspectRatioMode.fromNumber(this.maintainAspectRatio_);
        return forNumber == null ? AspectRatioMode.UNRECOGNIZED : forNumber;
    }

    public boolean getMultipage() {
        return this.multipage_;
    }

    public boolean getMultislot() {
        return this.multislot_;
    }

    public int getResumeTimeout() {
        return this.resumeTimeout_;
    }

    public int getScalableValue() {
        return this.scalable_;
    }

    public ScalableMode getScalable() {
        ScalableMode forNumber = ScalableMode.forNumber(this.scalable_);
        return forNumber == null ? ScalableMode.UNRECOGNIZED : forNumber;
    }

    public int getStrictCors() {
        return this.strictCors_;
    }

    public String getVastUrl() {
        return this.vastUrl_;
    }

    public ByteString getVastUrlBytes() {
        return ByteString.copyFromUtf8(this.vastUrl_);
    }

    public boolean getVerificationFilterEvents() {
        return this.verificationFilterEvents_;
    }

    public String getVerificationOmUrl() {
        return this.verificationOmUrl_;
    }

    public ByteString getVerificationOmUrlBytes() {
        return ByteString.copyFromUtf8(this.verificationOmUrl_);
    }

    public boolean getVerificationRequired() {
        return this.verificationRequired_;
    }

    public List<VerificationService> getVerificationServicesList() {
        return new Internal.ListAdapter<Integer, VerificationService>(this.verificationServices_, verificationServices_converter_);
    }

    public int getVerificationServicesCount() {
        return this.verificationServices_.size();
    }

    public VerificationService getVerificationServices(int i) {
        return verificationServices_converter_.convert(Integer.valueOf(this.verificationServices_.getInt(i)));
    }

    public List<Integer> getVerificationServicesValueList() {
        return this.verificationServices_;
    }

    public int getVerificationServicesValue(int i) {
        return this.verificationServices_.getInt(i);
    }

    public List<String> getVerificationVendorWhitelistList() {
        return this.verificationVendorWhitelist_;
    }

    public int getVerificationVendorWhitelistCount() {
        return this.verificationVendorWhitelist_.size();
    }

    public String getVerificationVendorWhitelist(int i) {
        return this.verificationVendorWhitelist_.get(i);
    }

    public ByteString getVerificationVendorWhitelistBytes(int i) {
        return ByteString.copyFromUtf8(this.verificationVendorWhitelist_.get(i));
    }

    public static final class TagBuilder extends GeneratedMessageLite.Builder<Models$Tag, TagBuilder>
            implements MessageLiteOrBuilder {
        public TagBuilder() {
            super(Models$Tag.DEFAULT_INSTANCE);
        }

        public TagBuilder setConfig(Models$TagConfig.Builder builder) {
            copyOnWrite();
            ((Models$Tag) this.instance).setConfig(builder);
            return this;
        }
    }

    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object
            obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$Tag();
            case NEW_BUILDER:
                return new TagBuilder();
            case BUILD_MESSAGE_INFO:
                // Field names follow the order encoded in the message info string
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0012\u0000\u0000\u0001\u0012\u0012\u0000\u0002\u0000\u0001\u0208\u0002\t\u0003\u0208\u0004" +
                                "\f\u0005\u0004\u0006\u0007\u0007\u0007\b,\t\u021a\n\u0007\u000b\u0004\f\f\r\f\u000e\f" +
                                "\u000f\f\u0010\f\u0011\u0007\u0012\u0208", new Object[]{"id_", "config_", "vastUrl_", "adType_", "strictCors_", "multipage_", "verificationFilterEvents_", "verificationServices_", "verificationVendorWhitelist_", "multislot_", "resumeTimeout_", "corsModeAsset_", "corsModeRequest_", "corsModeTracker_", "scalable_", "maintainAspectRatio_", "verificationRequired_", "verificationOmUrl_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Models$Tag> parser = PARSER;
                Parser<Models$Tag> parser2 = parser;
                if (parser == null) {
                    Class<Models$Tag> cls = Models$Tag.class;
                    synchronized (cls) {
                        Parser<Models$Tag> parser3 = PARSER;
                        parser2 = parser3;
                        if (parser3 == null) {
                            parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser<Models$Tag>(DEFAULT_INSTANCE);
                            PARSER = parser2;
                        }
                    }
                }
                return parser2;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
