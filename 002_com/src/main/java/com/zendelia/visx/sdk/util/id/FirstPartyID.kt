/*
 * Declares an empty internal singleton that has no members.
 */
package com.zendelia.visx.sdk.util.id

internal object FirstPartyID
