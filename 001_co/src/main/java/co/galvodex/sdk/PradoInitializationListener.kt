package co.galvodex.sdk

/**
 * Callback for listening to the init status
 */
interface PradoInitializationListener {
    /**
     * Initialization was a success
     */
    fun onInitSuccess()

    /**
     * Initialization failed
     *
     * @param error The error
     */
    fun onInitError(error: PradoError)
}
