/*
 * Declares a singleton object with no members; it offers nothing to call.
 */
package com.zendelia.visx.sdk.logger

object LoginReportRequest
