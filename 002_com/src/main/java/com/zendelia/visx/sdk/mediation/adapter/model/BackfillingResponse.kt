/*
 * Parsed backfilling answer; only the mediation list is kept as a property.
 */
package com.zendelia.visx.sdk.mediation.adapter.model

class BackfillingResponse (customOptions: String?,
                           val mediation: List<Mediation?>?,
                           showAd: Boolean?) {}
