/*
 * Builds a CreateNativeSessionRequest from fixed values and parses its bytes back to check each
 * field. Device and app values come from a ForwardingAdInfo subclass with overridden getters, and
 * user values from an AdSlotInfo. The previous session id comes from a Session supplier, and the
 * publisher id from a token made by clientToken. Round-tripping through toByteArray and parseFrom
 * checks the serialized form, not only the builder's in-memory message.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import com.google.protobuf.CodedOutputStream;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session request carries the device, app and user values it is built from. */
@RunWith(RobolectricTestRunner.class)
public class NativeSessionRequestBuilderTest {

  /** A base64 Auth$ClientToken {clientSecret = 1, publisherId = 2}, as a publisher gets it. */
  static String clientToken(String secret, String publisherId) throws Exception {
    // Writes the two strings as protobuf fields 1 and 2, then base64-encodes the bytes without
    // line breaks, the form ClientTokenHolder is given here.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    out.writeString(1, secret);
    out.writeString(2, publisherId);
    out.flush();
    return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
  }

  @Test
  public void buildRequestParsesBackWithTheGivenValues() throws Exception {
    // Wraps a DefaultDeviceInfo; the overrides fix each value asserted below, so none of them
    // depends on the Robolectric device.
    AdConfig device = new ForwardingAdInfo(new DefaultDeviceInfo()) {
      @Override public String getPackageName() { return "com.example.app"; }
      @Override public String getAppName() { return "Example"; }
      @Override public String getAppVersionName() { return "2.1"; }
      @Override public int getAppVersionCode() { return 21; }
      @Override public String getAndroidId() { return "android-id"; }
      @Override public DeviceFormat getPlatform() { return DeviceFormat.DeviceFormatTablet; }
      @Override public String getGoogleAdId() { return "ad-id"; }
      @Override public String getLocale() { return "de-DE"; }
      @Override public String getDeviceModelName() { return "Pixel 9"; }
      @Override public String getDeviceModelId() { return "tokay"; }
      @Override public String getOsVersion() { return "15"; }
      @Override public String getInstallUuid() { return "install-uuid"; }
      @Override public String getSdkVersion() { return "1.2.3"; }
      @Override public String getNetworkName() { return "Carrier"; }
      @Override public String getCarrier() { return "26201"; }
      @Override public String getUserAgent() { return "Dalvik/2.1"; }
      @Override public String getWebViewUserAgent() { return "Mozilla/5.0"; }
      @Override public int getScreenWidth() { return 411; }
      @Override public int getScreenHeight() { return 891; }
      @Override public boolean isLimitAdTracking() { return true; }
    };
    AdSlotInfo user = new AdSlotInfo() {
      @Override public int getUserAge() { return 33; }
      @Override public String getUserId() { return "user-7"; }
      @Override public UserGender getUserGender() { return UserGender.UserGenderFemale; }
    };
    NativeSessionRequestBuilder builder = new NativeSessionRequestBuilder(
        () -> new Session("s2", "s1", 0, "app"), device, new ClientTokenHolder(clientToken("secret", "pub-1")), user);

    Sessions$CreateNativeSessionRequest request =
        Sessions$CreateNativeSessionRequest.parseFrom(builder.buildRequest().toByteArray());

    assertEquals("com.example.app", request.getAppBundleId());
    assertEquals("Example", request.getAppName());
    assertEquals("2.1", request.getAppVersion());
    // The int version code 21 is sent as the string "21".
    assertEquals("21", request.getAppVersionCode());
    assertEquals(33, request.getCustomUserAge());
    assertEquals(UserGender.UserGenderFemale, request.getCustomUserGender());
    assertEquals("user-7", request.getCustomUserId());
    assertEquals("android-id", request.getDeviceAndroidId());
    // Platform is Android even though getPlatform returns the tablet value; that value lands in
    // deviceFormat instead.
    assertEquals(DevicePlatform.DevicePlatformAndroid, request.getDevicePlatform());
    assertEquals(DeviceFormat.DeviceFormatTablet, request.getDeviceFormat());
    assertEquals("ad-id", request.getDeviceGoogleAdid());
    // The single locale becomes a one-element languages list.
    assertEquals(Collections.singletonList("de-DE"), request.getDeviceLanguagesList());
    assertEquals("Pixel 9", request.getDeviceModelName());
    assertEquals("tokay", request.getDeviceModelId());
    assertEquals("15", request.getDeviceOsVersion());
    assertEquals("install-uuid", request.getInstallUuid());
    assertEquals("s1", request.getPreviousSessionId());
    assertEquals("pub-1", request.getPublisherId());
    assertEquals("1.2.3", request.getSdkVersion());
    assertEquals("Carrier", request.getSimCarrierName());
    assertEquals("26201", request.getSimCarrierHni());
    assertEquals("Dalvik/2.1", request.getUserAgentNative());
    assertEquals("Mozilla/5.0", request.getUserAgentWebview());
    assertEquals(411, request.getDeviceScreenWidth());
    assertEquals(891, request.getDeviceScreenHeight());
    assertTrue(request.getDeviceLimitAdTracking());
    // containsAll allows other MIME types besides these two.
    assertTrue(request.getMediaMimesList().containsAll(Arrays.asList("video/mp4", "image/png")));
    // The VAST version range, verification services and extensions come from none of the inputs,
    // so the builder must set them itself.
    assertEquals("2.0", request.getVastVersionMin());
    assertEquals("4.2", request.getVastVersionMax());
    assertEquals(Collections.singletonList(VerificationService.VerificationServiceOpenMeasurement), request.getVerificationServicesList());
    assertEquals(Collections.singletonList("AdVerifications"), request.getVastExtensionsList());
  }
}
