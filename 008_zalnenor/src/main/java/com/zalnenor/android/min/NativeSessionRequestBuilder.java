/*
 * Assembles a CreateNativeSessionRequest protobuf from four sources: device and app details from
 * AdConfig, user details from AdSlotInfo, the previous session id from the session store, and the
 * publisher id from the client token. Each call to buildRequest, or to get, reads those sources
 * again and returns a new request. Values that are optional, or set to zero or unknown, are left
 * out. Platform, media types, VAST version range, verification service and extension are always
 * set to the same fixed values.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;

public class NativeSessionRequestBuilder implements ValueProvider {

    @NonNull
    public final AdConfig deviceInfo;
    @NonNull
    public final ValueProvider<Session> sessionStore;
    @NonNull
    public final ClientTokenHolder clientTokenHolder;
    @NonNull
    public final AdSlotInfo userProfile;

    /**
     * All four collaborators are checked with NullSafe.checkNotNull when the builder is created,
     * so buildRequest can call them without its own null checks.
     */
    public NativeSessionRequestBuilder(@NonNull ValueProvider<Session> sessionStore, @NonNull AdConfig deviceInfo, @NonNull ClientTokenHolder clientTokenHolder, @NonNull AdSlotInfo userProfile) {
        this.deviceInfo = NullSafe.checkNotNull(deviceInfo);
        this.sessionStore = NullSafe.checkNotNull(sessionStore);
        this.clientTokenHolder = NullSafe.checkNotNull(clientTokenHolder);
        this.userProfile = NullSafe.checkNotNull(userProfile);
    }

    public Sessions$CreateNativeSessionRequest buildRequest() {
        final Sessions$CreateNativeSessionRequest.Builder builder = Sessions$CreateNativeSessionRequest.newBuilder();
        String packageName = deviceInfo.getPackageName();
        // Each optional string goes through NullSafe.ifPresent rather than directly into the
        // builder, so that helper decides which values reach the request.
        NullSafe.ifPresent(packageName, builder::setAppBundleId);
        String appName = deviceInfo.getAppName();
        NullSafe.ifPresent(appName, builder::setAppName);
        String appVersionName = deviceInfo.getAppVersionName();
        NullSafe.ifPresent(appVersionName, builder::setAppVersion);
        // Zero or negative version codes are left unset. A version code of 1080 is sent as the
        // string "1080".
        final int appVersionCode = deviceInfo.getAppVersionCode();
        if (appVersionCode > 0) {
            builder.setAppVersionCode(String.valueOf(appVersionCode));
        }
        final int age = userProfile.getUserAge();
        // An age of 0 or less is treated as not given and left off the request.
        if (age > 0) {
            builder.setCustomUserAge(age);
        }
        final UserGender gender = userProfile.getUserGender();
        // The unknown gender is never sent, so the field stays at its protobuf default.
        if (gender != UserGender.UserGenderUnknown) {
            builder.setCustomUserGender(gender);
        }
        String userIdCustom = userProfile.getUserId();
        NullSafe.ifPresent(userIdCustom, builder::setCustomUserId);
        String android_id = deviceInfo.getAndroidId();
        NullSafe.ifPresent(android_id, builder::setDeviceAndroidId);
        builder.setDevicePlatform(DevicePlatform.DevicePlatformAndroid);
        DeviceFormat devicePlatform = deviceInfo.getPlatform();
        NullSafe.ifPresent(devicePlatform, builder::setDeviceFormat);
        final String google_adid = deviceInfo.getGoogleAdId();
        NullSafe.ifPresent(google_adid, builder::setDeviceGoogleAdid);
        String locale = deviceInfo.getLocale();
        // Only this one locale is added to the repeated languages field.
        NullSafe.ifPresent(locale, builder::addDeviceLanguages);
        String deviceModelName = deviceInfo.getDeviceModelName();
        NullSafe.ifPresent(deviceModelName, builder::setDeviceModelName);
        String deviceModelId = deviceInfo.getDeviceModelId();
        NullSafe.ifPresent(deviceModelId, builder::setDeviceModelId);
        String osVersion = deviceInfo.getOsVersion();
        NullSafe.ifPresent(osVersion, builder::setDeviceOsVersion);
        String installUuid = deviceInfo.getInstallUuid();
        NullSafe.ifPresent(installUuid, builder::setInstallUuid);
        // The session store is read during every build, so a request built later can carry a
        // different previous session id.
        String oldSession = sessionStore.get().previousId;
        NullSafe.ifPresent(oldSession, builder::setPreviousSessionId);
        // The publisher id is read through the client token object the holder currently keeps.
        String cpid = clientTokenHolder.clientToken.getPublisherId();
        NullSafe.ifPresent(cpid, builder::setPublisherId);
        String sdkVersion = deviceInfo.getSdkVersion();
        NullSafe.ifPresent(sdkVersion, builder::setSdkVersion);
        String carrierName = deviceInfo.getNetworkName();
        NullSafe.ifPresent(carrierName, builder::setSimCarrierName);
        String carrierCode = deviceInfo.getCarrier();
        NullSafe.ifPresent(carrierCode, builder::setSimCarrierHni);
        String userAgent = deviceInfo.getUserAgent();
        NullSafe.ifPresent(userAgent, builder::setUserAgentNative);
        String webViewUserAgent = deviceInfo.getWebViewUserAgent();
        NullSafe.ifPresent(webViewUserAgent, builder::setUserAgentWebview);
        // Screen width and height are set without a presence check.
        builder.setDeviceScreenWidth(deviceInfo.getScreenWidth());
        builder.setDeviceScreenHeight(deviceInfo.getScreenHeight());

        // The three MIME lists are appended in order to one repeated field: video first, then
        // image, then HTML.
        builder.addAllMediaMimes(MediaSelector.videoTypes);
        builder.addAllMediaMimes(MediaSelector.imageTypes);
        builder.addAllMediaMimes(MediaSelector.htmlTypes);

        builder.setDeviceLimitAdTracking(deviceInfo.isLimitAdTracking());

        // The VAST range 2.0 to 4.2 and the OpenMeasurement service are constants, not read from
        // the device or the user.
        builder.setVastVersionMin("2.0");
        builder.setVastVersionMax("4.2");
        builder.addVerificationServices(VerificationService.VerificationServiceOpenMeasurement);

        builder.addVastExtensions("AdVerifications");
        return builder.build();
    }

    @Override
    public Object get() {
        // Lets the builder act as a ValueProvider whose get always builds a new request.
        return buildRequest();
    }
}
