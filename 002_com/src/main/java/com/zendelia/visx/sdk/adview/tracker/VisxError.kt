/*
 * Defines the SDK's error catalogue, in which each constant carries a log message, a numeric code,
 * a category label and a short description. Codes are grouped by hundreds: 1xx for requests, 2xx
 * for responses, 3xx for mediation, 4xx for rendering and 5xx for ad lifetime. The companion
 * object indexes every constant by each of those four fields, filling its maps once, when it is
 * first loaded.
 */
package com.zendelia.visx.sdk.adview.tracker

import java.util.HashMap

/**
 * All four properties are fixed per constant and serve as lookup keys in the companion maps, so
 * changing a value also changes which key finds the constant.
 */
enum class VisxError(
  val message: String,
  val code: Int,
  val type: String,
  val description: String
) {
  /**
   * Code -1 keeps this constant outside the grouped hundreds ranges, even though its type label
   * matches the request group.
   */
  GENERIC_ERROR(message = "", code = -1, type = "Network / Request", description = "Generic error"),
  //Network / Request
  AD_REQUEST_EXCEPTION(
    message = "VIS.X: Ad request has failed due to an exception. See stack trace for additional information.",
    code = 100, type = "Network / Request", description = "Request failed with uncaught exception"
  ),
  AD_REQUEST_TIMEOUT(
    message = "VIS.X: Ad was requested, but did not receive respond in time. Check the network connection and try again.",
    code = 101,
    type = "Network / Request",
    description = "Request has timed out"
  ),
  AD_REQUEST_SERVER_ISSUE(
    message = "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later.",
    code = 102,
    type = "Network / Request",
    description = "Request is giving 5xx"
  ),
  AD_REQUEST_BAD_RESPONSE(
    message = "VIS.X: Ad was requested, but server has responded with HTTP Status Code 4xx. Please ensure proper" +
      " integration and try again. If this error remains, get in touch with ExampleAds to validate your integration.",
    code = 103, type = "Network / Request", description = "Request is giving 4xx"
  ),

  // NetWork / Response
  AD_RESPONSE_EXCEPTION(message = "VIS.X: Ad response has failed due to an exception. See stack trace for" +
    " additional information.", code = 200, type = "Network / Response",
    description = "Response failed with uncaught exception"
  ),
  INVALID_JSON(
    message = "VIS.X: Ad response contains malformed JSON. Get in touch with ExampleAds to validate your integration.",
    code = 201,
    type = "Network / Response",
    description = "Ad Response contains malformed JSON"
  ),
  /**
   * The message tells the integrator that mediation may follow, which separates an empty response
   * from the failure codes around it.
   */
  NO_AD(message = "VIS.X: There is no ad to show. If available, mediation will be initiated.", code = 202, type = "Network / Response", description = "Ad Response has no ad to deliver "
  ),

  // Mediation
  MEDIATION_EXCEPTION(
    message = "VIS.X: Mediation has failed due to an exception. See stack trace for additional information",
    code = 300, type = "Mediation", description = "Mediation has failed with uncaught exception"
  ),
  MEDIATION_TIMEOUT(message = "VIS.X: Mediation Partner did not receive respond in time and will be skipped.", code = 301, type = "Mediation", description = "Mediation partner has a timeout"),
  MEDIATION_CLASS_NOT_FOUND(
    message = "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with " +
      "ExampleAds for additional support.", code =302, type = "Mediation", description = "Mediation Received, but Adapter missing"),
  MEDIATION_NO_AD(message = "VIS.X: Mediation was activated, but there is no ad to show.", code = 303, type = "Mediation", description = "Mediation Waterfall ended with NoAd"),

  // Rendering
  AD_RENDERING_EXCEPTION(message = "VIS.X: Initiating the AdView and / or WebView has failed due to an exception. See " +
    "stack trace for additional information.", code = 400, type = "Rendering", description = "Rendering " +
    "Failed with uncaught exception"),

  // Lifetime
  AD_VIEW_EXCEPTION(message = "VIS.X: VisxAdView and / or WebView has crashed due to an exception. See stack trace for " +
    "additional information.", code = 500, type = "LifeTime", description = "The AdView or WebView has crashed uncaught " +
    "exception"),
  AD_VIEW_EXPIRED(
    message = "VIS.X: Ad has been rendered but impression is already expired. Please make sure to display called ads within " +
      "expiration timeout. Get in touch with ExampleAds additional support.", code = 501, type = "LifeTime", description =
    "Impression expired"
  ),
  /**
   * Code 503 sits in the LifeTime group next to 500 and 501.
   */
  INTERSTITIAL_INTERRUPTED(
    message = "VIS.X: Interstitial started to be loaded, but was was interrupted to finish properly.",
    code = 503,
    type = "LifeTime",
    description = "Interstitial is loading into an Activity, but the Activity is destroyed before Creative is displayed."
  );

  companion object {
    /**
     * Message, type and description are keyed by their exact text, so a lookup string must match
     * character for character, including trailing spaces such as the one in the NO_AD description.
     */
    private val byMessage: MutableMap<String, VisxError> = HashMap()
    /**
     * Many constants share a type, so this map holds only one constant per category label.
     */
    private val byType: MutableMap<String, VisxError> = HashMap()
    private val byDescription: MutableMap<String, VisxError> = HashMap()
    /**
     * Every code in the enum is distinct, so this map has exactly one entry per constant.
     */
    private val byCode: MutableMap<Int, VisxError> = HashMap()

    /**
     * Constants are visited in declaration order and later ones overwrite earlier keys, so byType
     * ends up mapping "Network / Request" to AD_REQUEST_BAD_RESPONSE, "Mediation" to
     * MEDIATION_NO_AD and "LifeTime" to INTERSTITIAL_INTERRUPTED.
     */
    init {
      for (event in values()) {
        byMessage[event.message] = event
        byType[event.type] = event
        byDescription[event.description] = event
        byCode[event.code] = event
      }
    }
  }
}
