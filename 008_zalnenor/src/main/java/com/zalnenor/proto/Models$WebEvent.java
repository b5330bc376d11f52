package com.zalnenor.proto;

import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.DevicePlatform;
import com.zalnenor.android.min.ErrorReason;
import com.zalnenor.android.min.ProtoMessageOrBuilder;
import com.zalnenor.android.min.UserGender;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Models$WebEvent extends GeneratedMessageLite<Models$WebEvent, Models$WebEvent.WebEventBuilder> implements MessageLiteOrBuilder {
   public static final int AD_TYPE_FIELD_NUMBER = 1;
   public static final int APP_BUNDLE_ID_FIELD_NUMBER = 27;
   public static final int APP_HYBRID_FIELD_NUMBER = 29;
   public static final int APP_NAME_FIELD_NUMBER = 30;
   public static final int BROWSER_FINGERPRINT_FIELD_NUMBER = 2;
   public static final int CLIENT_CREATED_AT_FIELD_NUMBER = 34;
   public static final int CLIENT_REQUEST_CYCLE_ID_FIELD_NUMBER = 25;
   public static final int CONNECTIVITY_FIELD_NUMBER = 32;
   public static final int CONSENT_IABTCF_FIELD_NUMBER = 43;
   public static final int CREATIVE_DURATION_FIELD_NUMBER = 3;
   public static final int CUSTOM_LABEL_FIELD_NUMBER = 4;
   public static final int CUSTOM_PARAMETERS_FIELD_NUMBER = 5;
   public static final int CUSTOM_REVENUE_FIELD_NUMBER = 6;
   public static final int CUSTOM_REVENUE_CURRENCY_FIELD_NUMBER = 7;
   public static final int CUSTOM_USER_AGE_FIELD_NUMBER = 8;
   public static final int CUSTOM_USER_GENDER_FIELD_NUMBER = 9;
   public static final int CUSTOM_USER_ID_FIELD_NUMBER = 10;
   public static final int DEVICE_ADID_FIELD_NUMBER = 28;
   public static final int DEVICE_PLATFORM_FIELD_NUMBER = 31;
   public static final int ERROR_CAUSES_FIELD_NUMBER = 42;
   public static final int ERROR_MESSAGE_FIELD_NUMBER = 11;
   public static final int ERROR_REASON_FIELD_NUMBER = 12;
   public static final int GDPR_FIELD_NUMBER = 44;
   public static final int HTTP_HEADERS_FIELD_NUMBER = 35;
   public static final int HTTP_STATUS_CODE_FIELD_NUMBER = 36;
   public static final int KLASS_FIELD_NUMBER = 13;
   public static final int MEDIA_FILE_TYPE_FIELD_NUMBER = 14;
   public static final int OFFSET_FIELD_NUMBER = 24;
   public static final int ORIGINAL_URL_FIELD_NUMBER = 37;
   public static final int PAGE_URL_FIELD_NUMBER = 15;
   public static final int PAYLOAD_FIELD_NUMBER = 38;
   public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 33;
   public static final int PLACEMENT_ID_FIELD_NUMBER = 16;
   public static final int PUBLISHER_ID_FIELD_NUMBER = 17;
   public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 41;
   public static final int REWIRED_KLASS_FIELD_NUMBER = 18;
   public static final int SDK_VERSION_FIELD_NUMBER = 19;
   public static final int SESSION_ID_FIELD_NUMBER = 26;
   public static final int TAG_ID_FIELD_NUMBER = 20;
   public static final int TAG_REQUEST_ID_FIELD_NUMBER = 21;
   public static final int TRACKER_KLASS_FIELD_NUMBER = 40;
   public static final int URL_FIELD_NUMBER = 39;
   public static final int VISIBLE_FIELD_NUMBER = 22;
   public static final int VISIBLE_UPDATED_AT_FIELD_NUMBER = 23;
   public static final Models$WebEvent DEFAULT_INSTANCE;
   public static volatile Parser<Models$WebEvent> PARSER;
   public int adType_;
   public String appBundleId_;
   public boolean appHybrid_;
   public String appName_;
   public String browserFingerprint_;
   public long clientCreatedAt_;
   public String clientRequestCycleId_;
   public int connectivity_;
   public String consentIabtcf_;
   public int creativeDuration_;
   public String customLabel_;
   public MapFieldLite<String, String> customParameters_;
   public int customRevenue_;
   public String customRevenueCurrency_;
   public int customUserAge_;
   public int customUserGender_;
   public String customUserId_;
   public String deviceAdid_;
   public int devicePlatform_;
   public Internal.ProtobufList<Models$ErrorCause> errorCauses_;
   public String errorMessage_;
   public int errorReason_;
   public boolean gdpr_;
   public MapFieldLite<String, Models$HttpHeadersValue> httpHeaders_;
   public int httpStatusCode_;
   public String klass_;
   public String mediaFileType_;
   public int offset_;
   public String originalUrl_;
   public String pageUrl_;
   public String payload_;
   public String placementGroupId_;
   public String placementId_;
   public String publisherId_;
   public boolean reportingShouldSample_;
   public String rewiredKlass_;
   public String sdkVersion_;
   public String sessionId_;
   public String tagId_;
   public String tagRequestId_;
   public String trackerKlass_;
   public boolean visible_;
   public String url_;
   public long visibleUpdatedAt_;

   static {
      Models$WebEvent defaultInstance = new Models$WebEvent();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Models$WebEvent.class, defaultInstance);
   }

   public Models$WebEvent() {
      this.customParameters_ = MapFieldLite.emptyMapField();
      this.httpHeaders_ = MapFieldLite.emptyMapField();
      this.browserFingerprint_ = "";
      this.customLabel_ = "";
      this.customRevenueCurrency_ = "";
      this.customUserId_ = "";
      this.errorMessage_ = "";
      this.klass_ = "";
      this.mediaFileType_ = "";
      this.pageUrl_ = "";
      this.placementId_ = "";
      this.publisherId_ = "";
      this.rewiredKlass_ = "";
      this.sdkVersion_ = "";
      this.tagId_ = "";
      this.tagRequestId_ = "";
      this.clientRequestCycleId_ = "";
      this.sessionId_ = "";
      this.appBundleId_ = "";
      this.deviceAdid_ = "";
      this.appName_ = "";
      this.placementGroupId_ = "";
      this.originalUrl_ = "";
      this.payload_ = "";
      this.url_ = "";
      this.trackerKlass_ = "";
      this.errorCauses_ = emptyProtobufList();
      this.consentIabtcf_ = "";
   }

   private void addAllErrorCauses(Iterable<? extends Models$ErrorCause> values) {
      this.ensureErrorCausesIsMutable();
      AbstractMessageLite.addAll(values, this.errorCauses_);
   }

   private void addErrorCauses(int index, Models$ErrorCause cause) {
      if (cause != null) {
         this.ensureErrorCausesIsMutable();
         this.errorCauses_.add(index, cause);
      } else {
         throw null;
      }
   }

   private void addErrorCauses(int index, Models$ErrorCause.ErrorCauseBuilder builder) {
      this.ensureErrorCausesIsMutable();
      this.errorCauses_.add(index, (Models$ErrorCause)builder.build());
   }

   private void addErrorCauses(Models$ErrorCause cause) {
      if (cause != null) {
         this.ensureErrorCausesIsMutable();
         this.errorCauses_.add(cause);
      } else {
         throw null;
      }
   }

   private void addErrorCauses(Models$ErrorCause.ErrorCauseBuilder builder) {
      this.ensureErrorCausesIsMutable();
      this.errorCauses_.add((Models$ErrorCause)builder.build());
   }

   private void clearAdType() {
      this.adType_ = 0;
   }

   private void clearAppBundleId() {
      this.appBundleId_ = getDefaultInstance().getAppBundleId();
   }

   private void clearAppHybrid() {
      this.appHybrid_ = false;
   }

   private void clearAppName() {
      this.appName_ = getDefaultInstance().getAppName();
   }

   private void clearBrowserFingerprint() {
      this.browserFingerprint_ = getDefaultInstance().getBrowserFingerprint();
   }

   private void clearClientCreatedAt() {
      this.clientCreatedAt_ = 0L;
   }

   private void clearClientRequestCycleId() {
      this.clientRequestCycleId_ = getDefaultInstance().getClientRequestCycleId();
   }

   private void clearConnectivity() {
      this.connectivity_ = 0;
   }

   private void clearConsentIabtcf() {
      this.consentIabtcf_ = getDefaultInstance().getConsentIabtcf();
   }

   private void clearCreativeDuration() {
      this.creativeDuration_ = 0;
   }

   private void clearCustomLabel() {
      this.customLabel_ = getDefaultInstance().getCustomLabel();
   }

   private void clearCustomRevenue() {
      this.customRevenue_ = 0;
   }

   private void clearCustomRevenueCurrency() {
      this.customRevenueCurrency_ = getDefaultInstance().getCustomRevenueCurrency();
   }

   private void clearCustomUserAge() {
      this.customUserAge_ = 0;
   }

   private void clearCustomUserGender() {
      this.customUserGender_ = 0;
   }

   private void clearCustomUserId() {
      this.customUserId_ = getDefaultInstance().getCustomUserId();
   }

   private void clearDeviceAdid() {
      this.deviceAdid_ = getDefaultInstance().getDeviceAdid();
   }

   private void clearDevicePlatform() {
      this.devicePlatform_ = 0;
   }

   private void clearErrorCauses() {
      this.errorCauses_ = emptyProtobufList();
   }

   private void clearErrorMessage() {
      this.errorMessage_ = getDefaultInstance().getErrorMessage();
   }

   private void clearErrorReason() {
      this.errorReason_ = 0;
   }

   private void clearGdpr() {
      this.gdpr_ = false;
   }

   private void clearHttpStatusCode() {
      this.httpStatusCode_ = 0;
   }

   private void clearKlass() {
      this.klass_ = getDefaultInstance().getKlass();
   }

   private void clearMediaFileType() {
      this.mediaFileType_ = getDefaultInstance().getMediaFileType();
   }

   private void clearOffset() {
      this.offset_ = 0;
   }

   private void clearOriginalUrl() {
      this.originalUrl_ = getDefaultInstance().getOriginalUrl();
   }

   private void clearPageUrl() {
      this.pageUrl_ = getDefaultInstance().getPageUrl();
   }

   private void clearPayload() {
      this.payload_ = getDefaultInstance().getPayload();
   }

   private void clearPlacementGroupId() {
      this.placementGroupId_ = getDefaultInstance().getPlacementGroupId();
   }

   private void clearPlacementId() {
      this.placementId_ = getDefaultInstance().getPlacementId();
   }

   private void clearPublisherId() {
      this.publisherId_ = getDefaultInstance().getPublisherId();
   }

   private void clearReportingShouldSample() {
      this.reportingShouldSample_ = false;
   }

   private void clearRewiredKlass() {
      this.rewiredKlass_ = getDefaultInstance().getRewiredKlass();
   }

   private void clearSdkVersion() {
      this.sdkVersion_ = getDefaultInstance().getSdkVersion();
   }

   private void clearSessionId() {
      this.sessionId_ = getDefaultInstance().getSessionId();
   }

   private void clearTagId() {
      this.tagId_ = getDefaultInstance().getTagId();
   }

   private void clearTagRequestId() {
      this.tagRequestId_ = getDefaultInstance().getTagRequestId();
   }

   private void clearTrackerKlass() {
      this.trackerKlass_ = getDefaultInstance().getTrackerKlass();
   }

   private void clearUrl() {
      this.url_ = getDefaultInstance().getUrl();
   }

   private void clearVisible() {
      this.visible_ = false;
   }

   private void clearVisibleUpdatedAt() {
      this.visibleUpdatedAt_ = 0L;
   }

   private void ensureErrorCausesIsMutable() {
      if (!this.errorCauses_.isModifiable()) {
         this.errorCauses_ = GeneratedMessageLite.mutableCopy(this.errorCauses_);
      }

   }

   public static Models$WebEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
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
      return this.internalGetMutableCustomParameters();
   }

   private MapFieldLite<String, Models$HttpHeadersValue> internalGetHttpHeaders() {
      return this.httpHeaders_;
   }

   private MapFieldLite<String, Models$HttpHeadersValue> internalGetMutableHttpHeaders() {
      if (!this.httpHeaders_.isMutable()) {
         this.httpHeaders_ = this.httpHeaders_.mutableCopy();
      }

      return this.httpHeaders_;
   }

   private Map<String, Models$HttpHeadersValue> getMutableHttpHeadersMap() {
      return this.internalGetMutableHttpHeaders();
   }

   public static com.zalnenor.proto.Models$WebEvent.WebEventBuilder newBuilder() {
      return (com.zalnenor.proto.Models$WebEvent.WebEventBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static com.zalnenor.proto.Models$WebEvent.WebEventBuilder newBuilder(Models$WebEvent prototype) {
      return (com.zalnenor.proto.Models$WebEvent.WebEventBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Models$WebEvent parseDelimitedFrom(InputStream input) throws IOException {
      return (Models$WebEvent)parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Models$WebEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Models$WebEvent)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Models$WebEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Models$WebEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Models$WebEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Models$WebEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Models$WebEvent parseFrom(CodedInputStream input) throws IOException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Models$WebEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Models$WebEvent parseFrom(InputStream input) throws IOException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Models$WebEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Models$WebEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Models$WebEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Models$WebEvent)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser<Models$WebEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void removeErrorCauses(int index) {
      this.ensureErrorCausesIsMutable();
      this.errorCauses_.remove(index);
   }

   private void setAdType(AdType value) {
      if (value != null) {
         this.adType_ = value.getNumber();
      } else {
         throw null;
      }
   }

   private void setAdTypeValue(int value) {
      this.adType_ = value;
   }

   private void setAppBundleId(String value) {
      if (value != null) {
         this.appBundleId_ = value;
      } else {
         throw null;
      }
   }

   private void setAppBundleIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.appBundleId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setAppHybrid(boolean value) {
      this.appHybrid_ = value;
   }

   private void setAppName(String value) {
      if (value != null) {
         this.appName_ = value;
      } else {
         throw null;
      }
   }

   private void setAppNameBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.appName_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setBrowserFingerprint(String value) {
      if (value != null) {
         this.browserFingerprint_ = value;
      } else {
         throw null;
      }
   }

   private void setBrowserFingerprintBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.browserFingerprint_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setClientCreatedAt(long value) {
      this.clientCreatedAt_ = value;
   }

   private void setClientRequestCycleId(String value) {
      if (value != null) {
         this.clientRequestCycleId_ = value;
      } else {
         throw null;
      }
   }

   private void setClientRequestCycleIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.clientRequestCycleId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setConnectivity(int value) {
      this.connectivity_ = value;
   }

   private void setConsentIabtcf(String value) {
      if (value != null) {
         this.consentIabtcf_ = value;
      } else {
         throw null;
      }
   }

   private void setConsentIabtcfBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.consentIabtcf_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setCreativeDuration(int value) {
      this.creativeDuration_ = value;
   }

   private void setCustomLabel(String value) {
      if (value != null) {
         this.customLabel_ = value;
      } else {
         throw null;
      }
   }

   private void setCustomLabelBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.customLabel_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setCustomRevenue(int value) {
      this.customRevenue_ = value;
   }

   private void setCustomRevenueCurrency(String value) {
      if (value != null) {
         this.customRevenueCurrency_ = value;
      } else {
         throw null;
      }
   }

   private void setCustomRevenueCurrencyBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.customRevenueCurrency_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setCustomUserAge(int value) {
      this.customUserAge_ = value;
   }

   private void setCustomUserGender(UserGender value) {
      if (value != null) {
         this.customUserGender_ = value.getNumber();
      } else {
         throw null;
      }
   }

   private void setCustomUserGenderValue(int value) {
      this.customUserGender_ = value;
   }

   private void setCustomUserId(String value) {
      if (value != null) {
         this.customUserId_ = value;
      } else {
         throw null;
      }
   }

   private void setCustomUserIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.customUserId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setDeviceAdid(String value) {
      if (value != null) {
         this.deviceAdid_ = value;
      } else {
         throw null;
      }
   }

   private void setDeviceAdidBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.deviceAdid_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setDevicePlatform(DevicePlatform value) {
      if (value != null) {
         this.devicePlatform_ = value.getNumber();
      } else {
         throw null;
      }
   }

   private void setDevicePlatformValue(int value) {
      this.devicePlatform_ = value;
   }

   private void setErrorCauses(int index, Models$ErrorCause cause) {
      if (cause != null) {
         this.ensureErrorCausesIsMutable();
         this.errorCauses_.set(index, cause);
      } else {
         throw null;
      }
   }

   private void setErrorCauses(int index, Models$ErrorCause.ErrorCauseBuilder builder) {
      this.ensureErrorCausesIsMutable();
      this.errorCauses_.set(index, (Models$ErrorCause)builder.build());
   }

   private void setErrorMessage(String value) {
      if (value != null) {
         this.errorMessage_ = value;
      } else {
         throw null;
      }
   }

   private void setErrorMessageBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.errorMessage_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setErrorReason(ErrorReason value) {
      if (value != null) {
         this.errorReason_ = value.getNumber();
      } else {
         throw null;
      }
   }

   private void setErrorReasonValue(int value) {
      this.errorReason_ = value;
   }

   private void setGdpr(boolean value) {
      this.gdpr_ = value;
   }

   private void setHttpStatusCode(int value) {
      this.httpStatusCode_ = value;
   }

   private void setKlass(String value) {
      if (value != null) {
         this.klass_ = value;
      } else {
         throw null;
      }
   }

   private void setKlassBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.klass_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setMediaFileType(String value) {
      if (value != null) {
         this.mediaFileType_ = value;
      } else {
         throw null;
      }
   }

   private void setMediaFileTypeBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.mediaFileType_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setOffset(int value) {
      this.offset_ = value;
   }

   private void setOriginalUrl(String value) {
      if (value != null) {
         this.originalUrl_ = value;
      } else {
         throw null;
      }
   }

   private void setOriginalUrlBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.originalUrl_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setPageUrl(String value) {
      if (value != null) {
         this.pageUrl_ = value;
      } else {
         throw null;
      }
   }

   private void setPageUrlBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.pageUrl_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setPayload(String value) {
      if (value != null) {
         this.payload_ = value;
      } else {
         throw null;
      }
   }

   private void setPayloadBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.payload_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setPlacementGroupId(String value) {
      if (value != null) {
         this.placementGroupId_ = value;
      } else {
         throw null;
      }
   }

   private void setPlacementGroupIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.placementGroupId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setPlacementId(String value) {
      if (value != null) {
         this.placementId_ = value;
      } else {
         throw null;
      }
   }

   private void setPlacementIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.placementId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setPublisherId(String value) {
      if (value != null) {
         this.publisherId_ = value;
      } else {
         throw null;
      }
   }

   private void setPublisherIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.publisherId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setReportingShouldSample(boolean value) {
      this.reportingShouldSample_ = value;
   }

   private void setRewiredKlass(String value) {
      if (value != null) {
         this.rewiredKlass_ = value;
      } else {
         throw null;
      }
   }

   private void setRewiredKlassBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.rewiredKlass_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setSdkVersion(String value) {
      if (value != null) {
         this.sdkVersion_ = value;
      } else {
         throw null;
      }
   }

   private void setSdkVersionBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.sdkVersion_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setSessionId(String value) {
      if (value != null) {
         this.sessionId_ = value;
      } else {
         throw null;
      }
   }

   private void setSessionIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.sessionId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setTagId(String value) {
      if (value != null) {
         this.tagId_ = value;
      } else {
         throw null;
      }
   }

   private void setTagIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.tagId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setTagRequestId(String value) {
      if (value != null) {
         this.tagRequestId_ = value;
      } else {
         throw null;
      }
   }

   private void setTagRequestIdBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.tagRequestId_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setTrackerKlass(String value) {
      if (value != null) {
         this.trackerKlass_ = value;
      } else {
         throw null;
      }
   }

   private void setTrackerKlassBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.trackerKlass_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setUrl(String value) {
      if (value != null) {
         this.url_ = value;
      } else {
         throw null;
      }
   }

   private void setUrlBytes(ByteString value) {
      if (value != null) {
         com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
         this.url_ = value.toStringUtf8();
      } else {
         throw null;
      }
   }

   private void setVisible(boolean value) {
      this.visible_ = value;
   }

   private void setVisibleUpdatedAt(long value) {
      this.visibleUpdatedAt_ = value;
   }

   public int getAdTypeValue() {
      return this.adType_;
   }

   public AdType getAdType() {
      AdType type = AdType.fromNumber(this.adType_);
      AdType result = type;
      if (type == null) {
         result = AdType.UNRECOGNIZED;
      }

      return result;
   }

   public String getAppBundleId() {
      return this.appBundleId_;
   }

   public ByteString getAppBundleIdBytes() {
      return ByteString.copyFromUtf8(this.appBundleId_);
   }

   public boolean getAppHybrid() {
      return this.appHybrid_;
   }

   public String getAppName() {
      return this.appName_;
   }

   public ByteString getAppNameBytes() {
      return ByteString.copyFromUtf8(this.appName_);
   }

   public String getBrowserFingerprint() {
      return this.browserFingerprint_;
   }

   public ByteString getBrowserFingerprintBytes() {
      return ByteString.copyFromUtf8(this.browserFingerprint_);
   }

   public long getClientCreatedAt() {
      return this.clientCreatedAt_;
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

   public int getCreativeDuration() {
      return this.creativeDuration_;
   }

   public String getCustomLabel() {
      return this.customLabel_;
   }

   public ByteString getCustomLabelBytes() {
      return ByteString.copyFromUtf8(this.customLabel_);
   }

   public boolean containsCustomParameters(String key) {
      if (key != null) {
         return this.internalGetCustomParameters().containsKey(key);
      } else {
         throw null;
      }
   }

   @Deprecated
   public Map<String, String> getCustomParameters() {
      return this.getCustomParametersMap();
   }

   public int getCustomParametersCount() {
      return this.internalGetCustomParameters().size();
   }

   public Map<String, String> getCustomParametersMap() {
      return Collections.unmodifiableMap(this.internalGetCustomParameters());
   }

   public String getCustomParametersOrDefault(String key, String defaultValue) {
      if (key != null) {
         LinkedHashMap map = this.internalGetCustomParameters();
         if (map.containsKey(key)) {
            defaultValue = (String)map.get(key);
         }

         return defaultValue;
      } else {
         throw null;
      }
   }

   public String getCustomParametersOrThrow(String key) {
      if (key != null) {
         LinkedHashMap map = this.internalGetCustomParameters();
         if (map.containsKey(key)) {
            return (String)map.get(key);
         } else {
            throw new IllegalArgumentException();
         }
      } else {
         throw null;
      }
   }

   public int getCustomRevenue() {
      return this.customRevenue_;
   }

   public String getCustomRevenueCurrency() {
      return this.customRevenueCurrency_;
   }

   public ByteString getCustomRevenueCurrencyBytes() {
      return ByteString.copyFromUtf8(this.customRevenueCurrency_);
   }

   public int getCustomUserAge() {
      return this.customUserAge_;
   }

   public UserGender getCustomUserGender() {
      UserGender gender = UserGender.fromNumber(this.customUserGender_);
      UserGender result = gender;
      if (gender == null) {
         result = UserGender.UNRECOGNIZED;
      }

      return result;
   }

   public int getCustomUserGenderValue() {
      return this.customUserGender_;
   }

   public String getCustomUserId() {
      return this.customUserId_;
   }

   public ByteString getCustomUserIdBytes() {
      return ByteString.copyFromUtf8(this.customUserId_);
   }

   public String getDeviceAdid() {
      return this.deviceAdid_;
   }

   public ByteString getDeviceAdidBytes() {
      return ByteString.copyFromUtf8(this.deviceAdid_);
   }

   public DevicePlatform getDevicePlatform() {
      DevicePlatform platform = DevicePlatform.forNumber(this.devicePlatform_);
      DevicePlatform result = platform;
      if (platform == null) {
         result = DevicePlatform.UNRECOGNIZED;
      }

      return result;
   }

   public int getDevicePlatformValue() {
      return this.devicePlatform_;
   }

   public Models$ErrorCause getErrorCauses(int index) {
      return (Models$ErrorCause)this.errorCauses_.get(index);
   }

   public int getErrorCausesCount() {
      return this.errorCauses_.size();
   }

   public List<Models$ErrorCause> getErrorCausesList() {
      return this.errorCauses_;
   }

   public ProtoMessageOrBuilder getErrorCausesOrBuilder(int index) {
      return (ProtoMessageOrBuilder)this.errorCauses_.get(index);
   }

   public List<? extends ProtoMessageOrBuilder> getErrorCausesOrBuilderList() {
      return this.errorCauses_;
   }

   public String getErrorMessage() {
      return this.errorMessage_;
   }

   public ByteString getErrorMessageBytes() {
      return ByteString.copyFromUtf8(this.errorMessage_);
   }

   public ErrorReason getErrorReason() {
      ErrorReason reason = ErrorReason.forNumber(this.errorReason_);
      ErrorReason result = reason;
      if (reason == null) {
         result = ErrorReason.UNRECOGNIZED;
      }

      return result;
   }

   public int getErrorReasonValue() {
      return this.errorReason_;
   }

   public boolean getGdpr() {
      return this.gdpr_;
   }

   public boolean containsHttpHeaders(String key) {
      if (key != null) {
         return this.internalGetHttpHeaders().containsKey(key);
      } else {
         throw null;
      }
   }

   @Deprecated
   public Map<String, Models$HttpHeadersValue> getHttpHeaders() {
      return this.getHttpHeadersMap();
   }

   public int getHttpHeadersCount() {
      return this.internalGetHttpHeaders().size();
   }

   public Map<String, Models$HttpHeadersValue> getHttpHeadersMap() {
      return Collections.unmodifiableMap(this.internalGetHttpHeaders());
   }

   public Models$HttpHeadersValue getHttpHeadersOrDefault(String key, Models$HttpHeadersValue defaultValue) {
      if (key != null) {
         LinkedHashMap map = this.internalGetHttpHeaders();
         if (map.containsKey(key)) {
            defaultValue = (Models$HttpHeadersValue)map.get(key);
         }

         return defaultValue;
      } else {
         throw null;
      }
   }

   public Models$HttpHeadersValue getHttpHeadersOrThrow(String key) {
      if (key != null) {
         LinkedHashMap map = this.internalGetHttpHeaders();
         if (map.containsKey(key)) {
            return (Models$HttpHeadersValue)map.get(key);
         } else {
            throw new IllegalArgumentException();
         }
      } else {
         throw null;
      }
   }

   public int getHttpStatusCode() {
      return this.httpStatusCode_;
   }

   public String getKlass() {
      return this.klass_;
   }

   public ByteString getKlassBytes() {
      return ByteString.copyFromUtf8(this.klass_);
   }

   public String getMediaFileType() {
      return this.mediaFileType_;
   }

   public ByteString getMediaFileTypeBytes() {
      return ByteString.copyFromUtf8(this.mediaFileType_);
   }

   public int getOffset() {
      return this.offset_;
   }

   public String getOriginalUrl() {
      return this.originalUrl_;
   }

   public ByteString getOriginalUrlBytes() {
      return ByteString.copyFromUtf8(this.originalUrl_);
   }

   public String getPageUrl() {
      return this.pageUrl_;
   }

   public ByteString getPageUrlBytes() {
      return ByteString.copyFromUtf8(this.pageUrl_);
   }

   public String getPayload() {
      return this.payload_;
   }

   public ByteString getPayloadBytes() {
      return ByteString.copyFromUtf8(this.payload_);
   }

   public String getPlacementGroupId() {
      return this.placementGroupId_;
   }

   public ByteString getPlacementGroupIdBytes() {
      return ByteString.copyFromUtf8(this.placementGroupId_);
   }

   public String getPlacementId() {
      return this.placementId_;
   }

   public ByteString getPlacementIdBytes() {
      return ByteString.copyFromUtf8(this.placementId_);
   }

   public String getPublisherId() {
      return this.publisherId_;
   }

   public ByteString getPublisherIdBytes() {
      return ByteString.copyFromUtf8(this.publisherId_);
   }

   public boolean getReportingShouldSample() {
      return this.reportingShouldSample_;
   }

   public String getRewiredKlass() {
      return this.rewiredKlass_;
   }

   public ByteString getRewiredKlassBytes() {
      return ByteString.copyFromUtf8(this.rewiredKlass_);
   }

   public String getSdkVersion() {
      return this.sdkVersion_;
   }

   public ByteString getSdkVersionBytes() {
      return ByteString.copyFromUtf8(this.sdkVersion_);
   }

   public String getSessionId() {
      return this.sessionId_;
   }

   public ByteString getSessionIdBytes() {
      return ByteString.copyFromUtf8(this.sessionId_);
   }

   public String getTagId() {
      return this.tagId_;
   }

   public ByteString getTagIdBytes() {
      return ByteString.copyFromUtf8(this.tagId_);
   }

   public String getTagRequestId() {
      return this.tagRequestId_;
   }

   public ByteString getTagRequestIdBytes() {
      return ByteString.copyFromUtf8(this.tagRequestId_);
   }

   public String getTrackerKlass() {
      return this.trackerKlass_;
   }

   public ByteString getTrackerKlassBytes() {
      return ByteString.copyFromUtf8(this.trackerKlass_);
   }

   public String getUrl() {
      return this.url_;
   }

   public ByteString getUrlBytes() {
      return ByteString.copyFromUtf8(this.url_);
   }

   public boolean getVisible() {
      return this.visible_;
   }

   public long getVisibleUpdatedAt() {
      return this.visibleUpdatedAt_;
   }

   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Models$WebEvent();
      case NEW_BUILDER:
         return new com.zalnenor.proto.Models$WebEvent.WebEventBuilder();
      case BUILD_MESSAGE_INFO:
         // Field names and map entry defaults, in the order the schema string refers to them
         return newMessageInfo(DEFAULT_INSTANCE, "\0,\0\0\u0001,,\u0002\u0001\0\u0001\f\u0002\u0208\u0003\u0004\u0004\u0208\u00052\u0006\u000b\u0007\u0208\b\u0004\t\f\n\u0208\u000b\u0208\f\f\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208\u0015\u0208\u0016\u0007\u0017\u0002\u0018\u0004\u0019\u0208\u001a\u0208\u001b\u0208\u001c\u0208\u001d\u0007\u001e\u0208\u001f\f \u0004!\u0208\"\u0002#2$\u0004%\u0208&\u0208'\u0208(\u0208)\u0007*\u001b+\u0208,\u0007", new Object[]{"adType_", "browserFingerprint_", "creativeDuration_", "customLabel_", "customParameters_", CustomParametersEntryDefaults.customParametersEntry, "customRevenue_", "customRevenueCurrency_", "customUserAge_", "customUserGender_", "customUserId_", "errorMessage_", "errorReason_", "klass_", "mediaFileType_", "pageUrl_", "placementId_", "publisherId_", "rewiredKlass_", "sdkVersion_", "tagId_", "tagRequestId_", "visible_", "visibleUpdatedAt_", "offset_", "clientRequestCycleId_", "sessionId_", "appBundleId_", "deviceAdid_", "appHybrid_", "appName_", "devicePlatform_", "connectivity_", "placementGroupId_", "clientCreatedAt_", "httpHeaders_", Models$WebEvent.HttpHeadersEntryDefaults.httpHeadersEntry, "httpStatusCode_", "originalUrl_", "payload_", "url_", "trackerKlass_", "reportingShouldSample_", "errorCauses_", Models$ErrorCause.class, "consentIabtcf_", "gdpr_"});
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<Models$WebEvent> parser = PARSER;
         if (parser == null) {
            synchronized(Models$WebEvent.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultInstanceBasedParser<Models$WebEvent>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static final class CustomParametersEntryDefaults {
      public static final MapEntryLite<String, String> customParametersEntry;

      static {
         WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
         customParametersEntry = MapEntryLite.newDefaultInstance(stringType, "", stringType, "");
      }
   }

   public static final class HttpHeadersEntryDefaults {
      public static final MapEntryLite<String, Models$HttpHeadersValue> httpHeadersEntry;

      static {
         httpHeadersEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Models$HttpHeadersValue.getDefaultInstance());
      }
   }

   public static final class WebEventBuilder extends GeneratedMessageLite.Builder<Models$WebEvent, com.zalnenor.proto.Models$WebEvent.WebEventBuilder> implements MessageLiteOrBuilder {
      public WebEventBuilder() {
         super(Models$WebEvent.DEFAULT_INSTANCE);
      }
   }
}
