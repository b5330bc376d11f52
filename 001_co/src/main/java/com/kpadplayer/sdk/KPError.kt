package com.kpadplayer.sdk

/**
 * An error of the core, with one of the codes below.
 */
class KPError(val code: Int, override val message: String) : Exception(message) {
    companion object {
        /** The server could not be reached or answered with an error. */
        const val NETWORK_ERROR = 1
        /** The server had no ad for the request. */
        const val NO_FILL = 2
        /** show() on an ad that is not loaded (or already shown). */
        const val AD_NOT_LOADED = 3
        /** A bid without a response, expired, or already used for a load. */
        const val INVALID_BID = 4

        /** Any failure as a KPError; failures that are not one count as network errors. */
        internal fun from(error: Throwable): KPError =
            error as? KPError ?: KPError(NETWORK_ERROR, error.message ?: error.toString())
    }
}
