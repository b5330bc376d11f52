package com.zalnenor.proto;

import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.DeviceOrientation;
import com.zalnenor.android.min.DevicePlatform;
import com.zalnenor.android.min.PlacementContextType;
import com.zalnenor.android.min.UserGender;
import com.zalnenor.android.min.VerificationService;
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
import java.util.List;
import java.util.Map;

/**
 * Protobuf-lite message describing a web tag request.
 */
public  final class Tags$GetWebTagRequest extends
    GeneratedMessageLite<
        Tags$GetWebTagRequest, Tags$GetWebTagRequest.GetWebTagRequestBuilder>
        implements MessageLiteOrBuilder {
  public Tags$GetWebTagRequest() {
    appBundleId_ = "";
    appName_ = "";
    browserFingerprint_ = "";
    clientRequestCycleId_ = "";
    consentIabtcf_ = "";
    customUserId_ = "";
    deviceAdid_ = "";
    mediaMimes_ = emptyProtobufList();
    pageUrl_ = "";
    placementId_ = "";
    previousTagId_ = "";
    publisherId_ = "";
    sessionId_ = "";
    sdkVersion_ = "";
    vastExtensions_ = emptyProtobufList();
    vastVersionMax_ = "";
    vastVersionMin_ = "";
    verificationServices_ = emptyIntList();
  }

  public static final class GetWebTagRequestBuilder extends
      GeneratedMessageLite.Builder<
        Tags$GetWebTagRequest, GetWebTagRequestBuilder>
      implements MessageLiteOrBuilder {
    public GetWebTagRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }


  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Tags$GetWebTagRequest();
      }
      case NEW_BUILDER: {
        return new GetWebTagRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "adType_",
            "autoreload_",
            "browserFingerprint_",
            "customParameters_",
            CustomParametersDefaultEntryHolder.defaultEntry,
            "customUserAge_",
            "customUserGender_",
            "customUserId_",
            "pageUrl_",
            "placementId_",
            "previousTagId_",
            "previousTagSuccess_",
            "publisherId_",
            "sdkVersion_",
            "clientRequestCycleId_",
            "sessionId_",
            "appBundleId_",
            "deviceAdid_",
            "appHybrid_",
            "appName_",
            "devicePlatform_",
            "connectivity_",
            "verificationServices_",
            "mediaMimes_",
            "placementContext_",
            "vastExtensions_",
            "vastVersionMax_",
            "vastVersionMin_",
            "frameHeight_",
            "frameWidth_",
            "deviceScreenHeight_",
            "deviceScreenWidth_",
            "deviceOrientation_",
            "deviceLimitAdTracking_",
            "consentIabtcf_",
            "gdpr_",
          };
          // Encoded field layout read by the protobuf-lite runtime together with the objects above.
          String info =
              "\u0000#\u0000\u0000\u0001$#\u0001\u0003\u0000\u0001\f\u0002\u0007\u0003"
              + "\u0208\u00042\u0005\u0004\u0006\f\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b"
              + "\u0007\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0208\u0012"
              + "\u0007\u0013\u0208\u0014\f\u0015\u0004\u0016,\u0017\u021a\u0018\f\u0019\u021a"
              + "\u001a\u0208\u001b\u0208\u001c\u0004\u001d\u0004\u001e\u0004\u001f\u0004!\f"
              + "\"\u0007#\u0208$\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Tags$GetWebTagRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Tags$GetWebTagRequest.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser<Tags$GetWebTagRequest>(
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

  public static final int PUBLISHER_ID_FIELD_NUMBER = 12;
  public String publisherId_;
  public String getPublisherId() {
    return publisherId_;
  }
  public ByteString
      getPublisherIdBytes() {
    return ByteString.copyFromUtf8(publisherId_);
  }
  private void setPublisherId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    publisherId_ = value;
  }
  private void clearPublisherId() {
    
    publisherId_ = getDefaultInstance().getPublisherId();
  }
  private void setPublisherIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    publisherId_ = value.toStringUtf8();
    
  }

  public static final int PLACEMENT_ID_FIELD_NUMBER = 9;
  public String placementId_;
  public String getPlacementId() {
    return placementId_;
  }
  public ByteString
      getPlacementIdBytes() {
    return ByteString.copyFromUtf8(placementId_);
  }
  private void setPlacementId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    placementId_ = value;
  }
  private void clearPlacementId() {
    
    placementId_ = getDefaultInstance().getPlacementId();
  }
  private void setPlacementIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    placementId_ = value.toStringUtf8();
    
  }

  public static final int PLACEMENT_CONTEXT_FIELD_NUMBER = 24;
  public int placementContext_;
  public int getPlacementContextValue() {
    return placementContext_;
  }
  public PlacementContextType getPlacementContext() {
    PlacementContextType result = PlacementContextType.fromNumber(placementContext_);
    return result == null ? PlacementContextType.UNRECOGNIZED : result;
  }
  private void setPlacementContextValue(int value) {
    placementContext_ = value;
  }
  private void setPlacementContext(PlacementContextType value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    placementContext_ = value.getNumber();
  }
  private void clearPlacementContext() {
    
    placementContext_ = 0;
  }

  public static final int AD_TYPE_FIELD_NUMBER = 1;
  public int adType_;
  public int getAdTypeValue() {
    return adType_;
  }
  public AdType getAdType() {
    AdType result = AdType.fromNumber(adType_);
    return result == null ? AdType.UNRECOGNIZED : result;
  }
  private void setAdTypeValue(int value) {
    adType_ = value;
  }
  private void setAdType(AdType value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    adType_ = value.getNumber();
  }
  private void clearAdType() {
    
    adType_ = 0;
  }

  public static final int PAGE_URL_FIELD_NUMBER = 8;
  public String pageUrl_;
  public String getPageUrl() {
    return pageUrl_;
  }
  public ByteString
      getPageUrlBytes() {
    return ByteString.copyFromUtf8(pageUrl_);
  }
  private void setPageUrl(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    pageUrl_ = value;
  }
  private void clearPageUrl() {
    
    pageUrl_ = getDefaultInstance().getPageUrl();
  }
  private void setPageUrlBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    pageUrl_ = value.toStringUtf8();
    
  }

  public static final int BROWSER_FINGERPRINT_FIELD_NUMBER = 3;
  public String browserFingerprint_;
  public String getBrowserFingerprint() {
    return browserFingerprint_;
  }
  public ByteString
      getBrowserFingerprintBytes() {
    return ByteString.copyFromUtf8(browserFingerprint_);
  }
  private void setBrowserFingerprint(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    browserFingerprint_ = value;
  }
  private void clearBrowserFingerprint() {
    
    browserFingerprint_ = getDefaultInstance().getBrowserFingerprint();
  }
  private void setBrowserFingerprintBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    browserFingerprint_ = value.toStringUtf8();
    
  }

  public static final int DEVICE_PLATFORM_FIELD_NUMBER = 20;
  public int devicePlatform_;
  public int getDevicePlatformValue() {
    return devicePlatform_;
  }
  public DevicePlatform getDevicePlatform() {
    DevicePlatform result = DevicePlatform.forNumber(devicePlatform_);
    return result == null ? DevicePlatform.UNRECOGNIZED : result;
  }
  private void setDevicePlatformValue(int value) {
    devicePlatform_ = value;
  }
  private void setDevicePlatform(DevicePlatform value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    devicePlatform_ = value.getNumber();
  }
  private void clearDevicePlatform() {
    
    devicePlatform_ = 0;
  }

  public static final int DEVICE_SCREEN_HEIGHT_FIELD_NUMBER = 30;
  public int deviceScreenHeight_;
  public int getDeviceScreenHeight() {
    return deviceScreenHeight_;
  }
  private void setDeviceScreenHeight(int value) {
    
    deviceScreenHeight_ = value;
  }
  private void clearDeviceScreenHeight() {
    
    deviceScreenHeight_ = 0;
  }

  public static final int DEVICE_SCREEN_WIDTH_FIELD_NUMBER = 31;
  public int deviceScreenWidth_;
  public int getDeviceScreenWidth() {
    return deviceScreenWidth_;
  }
  private void setDeviceScreenWidth(int value) {
    
    deviceScreenWidth_ = value;
  }
  private void clearDeviceScreenWidth() {
    
    deviceScreenWidth_ = 0;
  }

  public static final int DEVICE_ORIENTATION_FIELD_NUMBER = 33;
  public int deviceOrientation_;
  public int getDeviceOrientationValue() {
    return deviceOrientation_;
  }
  public DeviceOrientation getDeviceOrientation() {
    DeviceOrientation result = DeviceOrientation.forNumber(deviceOrientation_);
    return result == null ? DeviceOrientation.UNRECOGNIZED : result;
  }
  private void setDeviceOrientationValue(int value) {
    deviceOrientation_ = value;
  }
  private void setDeviceOrientation(DeviceOrientation value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    deviceOrientation_ = value.getNumber();
  }
  private void clearDeviceOrientation() {
    
    deviceOrientation_ = 0;
  }

  public static final int CUSTOM_USER_AGE_FIELD_NUMBER = 5;
  public int customUserAge_;
  public int getCustomUserAge() {
    return customUserAge_;
  }
  private void setCustomUserAge(int value) {
    
    customUserAge_ = value;
  }
  private void clearCustomUserAge() {
    
    customUserAge_ = 0;
  }

  public static final int CUSTOM_USER_GENDER_FIELD_NUMBER = 6;
  public int customUserGender_;
  public int getCustomUserGenderValue() {
    return customUserGender_;
  }
  public UserGender getCustomUserGender() {
    UserGender result = UserGender.fromNumber(customUserGender_);
    return result == null ? UserGender.UNRECOGNIZED : result;
  }
  private void setCustomUserGenderValue(int value) {
    customUserGender_ = value;
  }
  private void setCustomUserGender(UserGender value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    customUserGender_ = value.getNumber();
  }
  private void clearCustomUserGender() {
    
    customUserGender_ = 0;
  }

  public static final int CUSTOM_USER_ID_FIELD_NUMBER = 7;
  public String customUserId_;
  public String getCustomUserId() {
    return customUserId_;
  }
  public ByteString
      getCustomUserIdBytes() {
    return ByteString.copyFromUtf8(customUserId_);
  }
  private void setCustomUserId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    customUserId_ = value;
  }
  private void clearCustomUserId() {
    
    customUserId_ = getDefaultInstance().getCustomUserId();
  }
  private void setCustomUserIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    customUserId_ = value.toStringUtf8();
    
  }

  public static final int FRAME_HEIGHT_FIELD_NUMBER = 28;
  public int frameHeight_;
  public int getFrameHeight() {
    return frameHeight_;
  }
  private void setFrameHeight(int value) {
    
    frameHeight_ = value;
  }
  private void clearFrameHeight() {
    
    frameHeight_ = 0;
  }

  public static final int FRAME_WIDTH_FIELD_NUMBER = 29;
  public int frameWidth_;
  public int getFrameWidth() {
    return frameWidth_;
  }
  private void setFrameWidth(int value) {
    
    frameWidth_ = value;
  }
  private void clearFrameWidth() {
    
    frameWidth_ = 0;
  }

  public static final int SDK_VERSION_FIELD_NUMBER = 13;
  public String sdkVersion_;
  public String getSdkVersion() {
    return sdkVersion_;
  }
  public ByteString
      getSdkVersionBytes() {
    return ByteString.copyFromUtf8(sdkVersion_);
  }
  private void setSdkVersion(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    sdkVersion_ = value;
  }
  private void clearSdkVersion() {
    
    sdkVersion_ = getDefaultInstance().getSdkVersion();
  }
  private void setSdkVersionBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    sdkVersion_ = value.toStringUtf8();
    
  }

  public static final int APP_HYBRID_FIELD_NUMBER = 18;
  public boolean appHybrid_;
  public boolean getAppHybrid() {
    return appHybrid_;
  }
  private void setAppHybrid(boolean value) {
    
    appHybrid_ = value;
  }
  private void clearAppHybrid() {
    
    appHybrid_ = false;
  }

  public static final int APP_NAME_FIELD_NUMBER = 19;
  public String appName_;
  public String getAppName() {
    return appName_;
  }
  public ByteString
      getAppNameBytes() {
    return ByteString.copyFromUtf8(appName_);
  }
  private void setAppName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    appName_ = value;
  }
  private void clearAppName() {
    
    appName_ = getDefaultInstance().getAppName();
  }
  private void setAppNameBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    appName_ = value.toStringUtf8();
    
  }

  public static final int APP_BUNDLE_ID_FIELD_NUMBER = 16;
  public String appBundleId_;
  public String getAppBundleId() {
    return appBundleId_;
  }
  public ByteString
      getAppBundleIdBytes() {
    return ByteString.copyFromUtf8(appBundleId_);
  }
  private void setAppBundleId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    appBundleId_ = value;
  }
  private void clearAppBundleId() {
    
    appBundleId_ = getDefaultInstance().getAppBundleId();
  }
  private void setAppBundleIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    appBundleId_ = value.toStringUtf8();
    
  }

  public static final int VAST_VERSION_MIN_FIELD_NUMBER = 27;
  public String vastVersionMin_;
  public String getVastVersionMin() {
    return vastVersionMin_;
  }
  public ByteString
      getVastVersionMinBytes() {
    return ByteString.copyFromUtf8(vastVersionMin_);
  }
  private void setVastVersionMin(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    vastVersionMin_ = value;
  }
  private void clearVastVersionMin() {
    
    vastVersionMin_ = getDefaultInstance().getVastVersionMin();
  }
  private void setVastVersionMinBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    vastVersionMin_ = value.toStringUtf8();
    
  }

  public static final int VAST_VERSION_MAX_FIELD_NUMBER = 26;
  public String vastVersionMax_;
  public String getVastVersionMax() {
    return vastVersionMax_;
  }
  public ByteString
      getVastVersionMaxBytes() {
    return ByteString.copyFromUtf8(vastVersionMax_);
  }
  private void setVastVersionMax(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    vastVersionMax_ = value;
  }
  private void clearVastVersionMax() {
    
    vastVersionMax_ = getDefaultInstance().getVastVersionMax();
  }
  private void setVastVersionMaxBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    vastVersionMax_ = value.toStringUtf8();
    
  }

  public static final int VAST_EXTENSIONS_FIELD_NUMBER = 25;
  public Internal.ProtobufList<String> vastExtensions_;
  public List<String>
      getVastExtensionsList() {
    return vastExtensions_;
  }
  public int getVastExtensionsCount() {
    return vastExtensions_.size();
  }
  public String getVastExtensions(int index) {
    return vastExtensions_.get(index);
  }
  public ByteString
      getVastExtensionsBytes(int index) {
    return ByteString.copyFromUtf8(
        vastExtensions_.get(index));
  }
  private void ensureVastExtensionsIsMutable() {
    if (!vastExtensions_.isModifiable()) {
      vastExtensions_ =
          GeneratedMessageLite.mutableCopy(vastExtensions_);
    }
  }
  private void setVastExtensions(
      int index, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVastExtensionsIsMutable();
    vastExtensions_.set(index, value);
  }
  private void addVastExtensions(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVastExtensionsIsMutable();
    vastExtensions_.add(value);
  }
  private void addAllVastExtensions(
      Iterable<String> values) {
    ensureVastExtensionsIsMutable();
    AbstractMessageLite.addAll(
        values, vastExtensions_);
  }
  private void clearVastExtensions() {
    vastExtensions_ = emptyProtobufList();
  }
  private void addVastExtensionsBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    ensureVastExtensionsIsMutable();
    vastExtensions_.add(value.toStringUtf8());
  }

  public static final int VERIFICATION_SERVICES_FIELD_NUMBER = 22;
  public Internal.IntList verificationServices_;
  public int verificationServicesMemoizedSerializedSize;
  // Maps stored enum numbers to VerificationService, falling back to UNRECOGNIZED for unknown numbers.
  public static final Internal.ListAdapter.Converter<
      Integer, VerificationService> verificationServices_converter_ =
          new Internal.ListAdapter.Converter<Integer, VerificationService>() {
            @java.lang.Override
            public VerificationService convert(Integer from) {
              VerificationService result = VerificationService.forNumber(from);
              return result == null ? VerificationService.UNRECOGNIZED : result;
            }
          };
  public List<VerificationService> getVerificationServicesList() {
    return new Internal.ListAdapter<Integer, VerificationService>(verificationServices_, verificationServices_converter_);
  }
  public int getVerificationServicesCount() {
    return verificationServices_.size();
  }
  public VerificationService getVerificationServices(int index) {
    return verificationServices_converter_.convert(verificationServices_.getInt(index));
  }
  public List<Integer> getVerificationServicesValueList() {
    return verificationServices_;
  }
  public int getVerificationServicesValue(int index) {
    return verificationServices_.getInt(index);
  }
  private void ensureVerificationServicesIsMutable() {
    if (!verificationServices_.isModifiable()) {
      verificationServices_ =
          GeneratedMessageLite.mutableCopy(verificationServices_);
    }
  }
  private void setVerificationServices(
      int index, VerificationService value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVerificationServicesIsMutable();
    verificationServices_.setInt(index, value.getNumber());
  }
  private void addVerificationServices(VerificationService value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureVerificationServicesIsMutable();
    verificationServices_.addInt(value.getNumber());
  }
  private void addAllVerificationServices(
      Iterable<? extends VerificationService> values) {
    ensureVerificationServicesIsMutable();
    for (VerificationService value : values) {
      verificationServices_.addInt(value.getNumber());
    }
  }
  private void clearVerificationServices() {
    verificationServices_ = emptyIntList();
  }
  private void setVerificationServicesValue(
      int index, int value) {
    ensureVerificationServicesIsMutable();
    verificationServices_.setInt(index, value);
  }
  private void addVerificationServicesValue(int value) {
    ensureVerificationServicesIsMutable();
    verificationServices_.addInt(value);
  }
  private void addAllVerificationServicesValue(
      Iterable<Integer> values) {
    ensureVerificationServicesIsMutable();
    for (int value : values) {
      verificationServices_.addInt(value);
    }
  }

  public static final int DEVICE_ADID_FIELD_NUMBER = 17;
  public String deviceAdid_;
  public String getDeviceAdid() {
    return deviceAdid_;
  }
  public ByteString
      getDeviceAdidBytes() {
    return ByteString.copyFromUtf8(deviceAdid_);
  }
  private void setDeviceAdid(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    deviceAdid_ = value;
  }
  private void clearDeviceAdid() {
    
    deviceAdid_ = getDefaultInstance().getDeviceAdid();
  }
  private void setDeviceAdidBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    deviceAdid_ = value.toStringUtf8();
    
  }

  public static final int DEVICE_LIMIT_AD_TRACKING_FIELD_NUMBER = 34;
  public boolean deviceLimitAdTracking_;
  public boolean getDeviceLimitAdTracking() {
    return deviceLimitAdTracking_;
  }
  private void setDeviceLimitAdTracking(boolean value) {
    
    deviceLimitAdTracking_ = value;
  }
  private void clearDeviceLimitAdTracking() {
    
    deviceLimitAdTracking_ = false;
  }

  public static final int MEDIA_MIMES_FIELD_NUMBER = 23;
  public Internal.ProtobufList<String> mediaMimes_;
  public List<String>
      getMediaMimesList() {
    return mediaMimes_;
  }
  public int getMediaMimesCount() {
    return mediaMimes_.size();
  }
  public String getMediaMimes(int index) {
    return mediaMimes_.get(index);
  }
  public ByteString
      getMediaMimesBytes(int index) {
    return ByteString.copyFromUtf8(
        mediaMimes_.get(index));
  }
  private void ensureMediaMimesIsMutable() {
    if (!mediaMimes_.isModifiable()) {
      mediaMimes_ =
          GeneratedMessageLite.mutableCopy(mediaMimes_);
    }
  }
  private void setMediaMimes(
      int index, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMediaMimesIsMutable();
    mediaMimes_.set(index, value);
  }
  private void addMediaMimes(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMediaMimesIsMutable();
    mediaMimes_.add(value);
  }
  private void addAllMediaMimes(
      Iterable<String> values) {
    ensureMediaMimesIsMutable();
    AbstractMessageLite.addAll(
        values, mediaMimes_);
  }
  private void clearMediaMimes() {
    mediaMimes_ = emptyProtobufList();
  }
  private void addMediaMimesBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    ensureMediaMimesIsMutable();
    mediaMimes_.add(value.toStringUtf8());
  }

  public static final int CONSENT_IABTCF_FIELD_NUMBER = 35;
  public String consentIabtcf_;
  public String getConsentIabtcf() {
    return consentIabtcf_;
  }
  public ByteString
      getConsentIabtcfBytes() {
    return ByteString.copyFromUtf8(consentIabtcf_);
  }
  private void setConsentIabtcf(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    consentIabtcf_ = value;
  }
  private void clearConsentIabtcf() {
    
    consentIabtcf_ = getDefaultInstance().getConsentIabtcf();
  }
  private void setConsentIabtcfBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    consentIabtcf_ = value.toStringUtf8();
    
  }

  public static final int GDPR_FIELD_NUMBER = 36;
  public boolean gdpr_;
  public boolean getGdpr() {
    return gdpr_;
  }
  private void setGdpr(boolean value) {
    
    gdpr_ = value;
  }
  private void clearGdpr() {
    
    gdpr_ = false;
  }

  public static final int AUTORELOAD_FIELD_NUMBER = 2;
  public boolean autoreload_;
  public boolean getAutoreload() {
    return autoreload_;
  }
  private void setAutoreload(boolean value) {
    
    autoreload_ = value;
  }
  private void clearAutoreload() {
    
    autoreload_ = false;
  }

  public static final int PREVIOUS_TAG_ID_FIELD_NUMBER = 10;
  public String previousTagId_;
  public String getPreviousTagId() {
    return previousTagId_;
  }
  public ByteString
      getPreviousTagIdBytes() {
    return ByteString.copyFromUtf8(previousTagId_);
  }
  private void setPreviousTagId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    previousTagId_ = value;
  }
  private void clearPreviousTagId() {
    
    previousTagId_ = getDefaultInstance().getPreviousTagId();
  }
  private void setPreviousTagIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    previousTagId_ = value.toStringUtf8();
    
  }

  public static final int PREVIOUS_TAG_SUCCESS_FIELD_NUMBER = 11;
  public boolean previousTagSuccess_;
  public boolean getPreviousTagSuccess() {
    return previousTagSuccess_;
  }
  private void setPreviousTagSuccess(boolean value) {
    
    previousTagSuccess_ = value;
  }
  private void clearPreviousTagSuccess() {
    
    previousTagSuccess_ = false;
  }

  public static final int CLIENT_REQUEST_CYCLE_ID_FIELD_NUMBER = 14;
  public String clientRequestCycleId_;
  public String getClientRequestCycleId() {
    return clientRequestCycleId_;
  }
  public ByteString
      getClientRequestCycleIdBytes() {
    return ByteString.copyFromUtf8(clientRequestCycleId_);
  }
  private void setClientRequestCycleId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    clientRequestCycleId_ = value;
  }
  private void clearClientRequestCycleId() {
    
    clientRequestCycleId_ = getDefaultInstance().getClientRequestCycleId();
  }
  private void setClientRequestCycleIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    clientRequestCycleId_ = value.toStringUtf8();
    
  }

  public static final int SESSION_ID_FIELD_NUMBER = 15;
  public String sessionId_;
  public String getSessionId() {
    return sessionId_;
  }
  public ByteString
      getSessionIdBytes() {
    return ByteString.copyFromUtf8(sessionId_);
  }
  private void setSessionId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    sessionId_ = value;
  }
  private void clearSessionId() {
    
    sessionId_ = getDefaultInstance().getSessionId();
  }
  private void setSessionIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    sessionId_ = value.toStringUtf8();
    
  }

  public static final int CONNECTIVITY_FIELD_NUMBER = 21;
  public int connectivity_;
  public int getConnectivity() {
    return connectivity_;
  }
  private void setConnectivity(int value) {
    
    connectivity_ = value;
  }
  private void clearConnectivity() {
    
    connectivity_ = 0;
  }

  public static final int CUSTOM_PARAMETERS_FIELD_NUMBER = 4;
  public static final class CustomParametersDefaultEntryHolder {
    public static final MapEntryLite<
        String, String> defaultEntry =
            MapEntryLite
            .<String, String>newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.STRING,
                "");
  }
  public MapFieldLite<
      String, String> customParameters_ = MapFieldLite.emptyMapField();
  private MapFieldLite<String, String>
  internalGetCustomParameters() {
    return customParameters_;
  }

  private MapFieldLite<String, String>
  internalGetMutableCustomParameters() {
    if (!customParameters_.isMutable()) {
      customParameters_ = customParameters_.mutableCopy();
    }
    return customParameters_;
  }
  public int getCustomParametersCount() {
    return internalGetCustomParameters().size();
  }
  public boolean containsCustomParameters(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    return internalGetCustomParameters().containsKey(key);
  }
  /**
   * Use {@link #getCustomParametersMap()} instead.
   */
  @Deprecated
  public Map<String, String> getCustomParameters() {
    return getCustomParametersMap();
  }

  public Map<String, String> getCustomParametersMap() {
    return Collections.unmodifiableMap(
        internalGetCustomParameters());
  }

  public String getCustomParametersOrDefault(
      String key,
      String defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    MapFieldLite<String, String> map =
        internalGetCustomParameters();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }

  public String getCustomParametersOrThrow(
      String key) {
    if (key == null) { throw new NullPointerException(); }
    MapFieldLite<String, String> map =
        internalGetCustomParameters();
    if (map.containsKey(key)) {
      return map.get(key);
    }
    throw new IllegalArgumentException();
  }

  private Map<String, String>
  getMutableCustomParametersMap() {
    return internalGetMutableCustomParameters();
  }

  public static Tags$GetWebTagRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return (Tags$GetWebTagRequest) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Tags$GetWebTagRequest) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return (Tags$GetWebTagRequest) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Tags$GetWebTagRequest) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return (Tags$GetWebTagRequest) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Tags$GetWebTagRequest) GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetWebTagRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetWebTagRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static GetWebTagRequestBuilder newBuilder() {
    return (GetWebTagRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  /**
   * Creates a new builder, pre-initialized with the given message.
   */
  public static GetWebTagRequestBuilder newBuilder(Tags$GetWebTagRequest prototype) {
    return (GetWebTagRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final Tags$GetWebTagRequest DEFAULT_INSTANCE;
  static {
    Tags$GetWebTagRequest defaultInstance = new Tags$GetWebTagRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Tags$GetWebTagRequest.class, defaultInstance);
  }

  public static Tags$GetWebTagRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile Parser<Tags$GetWebTagRequest> PARSER;

  public static Parser<Tags$GetWebTagRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
