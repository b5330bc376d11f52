/*
 * Contract each mediation adapter class implements; the backfilling handler instantiates it by
 * reflection and calls loadAd.
 */
package com.zendelia.visx.sdk.mediation.adapter

import android.content.Context
import com.zendelia.visx.sdk.mediation.VISXMediationEventListener

interface VisxMediationAdapter {
    fun loadAd(targetingParams: Map<String?, String?>?, context: Context?, eventListener: VISXMediationEventListener?)
    fun show()
    fun destroy()
}
