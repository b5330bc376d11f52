/*
 * Declares a class whose only member is an empty companion object.
 */
package com.zendelia.visx.sdk.util.prebid

class PrebidCounter {
    companion object
}
