/*
 * Holds the latest device location in shared mutable fields, which updateLocation overwrites from
 * a Location.
 */
package com.zendelia.visx.sdk.util

import android.location.Location
import java.util.Date
import java.util.concurrent.TimeUnit

internal object LocationHelper {

    var hasLocation = false

    var latitude: Double = -999.9

    var longitude: Double = -999.9

    var provider: String? = ""

    var accuracy: Float = 0f

    var fixAgeSeconds: Long = 0L

    fun updateLocation(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        provider = location.provider
        accuracy = location.accuracy
        val fixAge = Date(location.time)
        val diff = Date().time - fixAge.time
        // Age of the fix in whole seconds, truncated: a fix taken 90,500 ms ago gives 90.
        fixAgeSeconds = TimeUnit.MILLISECONDS.toSeconds(diff)
    }

}
