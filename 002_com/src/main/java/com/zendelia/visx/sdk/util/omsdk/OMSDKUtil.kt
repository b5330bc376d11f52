/*
 * Declares an empty singleton object that has no members or state.
 */
package com.zendelia.visx.sdk.util.omsdk

object OMSDKUtil
