/*
 * One adapter entry: package, class name and the parameters passed to loadAd.
 */
package com.zendelia.visx.sdk.mediation.adapter.model

class Mediation(val className: String?,
                val packageName: String?,
                label: String?,
                val parameterMap: java.util.HashMap<String?, String?>?) {
}
