/*
 * Declares what a creative's script can call in the native ad: closing, expanding and resizing,
 * setting expand, resize and orientation properties, reading position and sizes, storing pictures,
 * adding calendar events, playing video, and opening URLs in a browser or in-app view. Every
 * argument arrives as a nullable string, so an implementation must parse and check each value
 * itself. The position and size getters hand their answer back to the script as a string.
 */
package com.zendelia.visx.sdk.javascriptbridge

/**
 * The MRAID calls the creative's script makes through the `mraid_bridge` JavaScript interface.
 */
interface JavaScriptBridgeInterface {
    fun close()
    fun useCustomClose()
    fun expand()
    fun resize()
    fun setExpandProperties(width: String?, height: String?, useCustomClose: String?)
    fun setResizeProperties(
        width: String?,
        height: String?,
        customClosePosition: String?,
        offsetX: String?,
        offsetY: String?,
        allowOffscreen: String?
    )
    fun setOrientationProperties(allowOrientationChange: String?, forceOrientation: String?)
    fun getCurrentPosition(): String
    fun getMaxSize(): String
    fun getScreenSize(): String
    fun getAbsoluteScreenSize(absoluteScreenSize: String?): String?
    fun storePicture(url: String?)
    fun storePicture(url: String?, message: String?, labelAllow: String?, labelDeny: String?)
    fun createCalendarEvent(
        eventId: String?,
        description: String?,
        location: String?,
        summary: String?,
        start: String?,
        end: String?,
        status: String?,
        transparency: String?,
        recurrence: String?,
        reminder: String?
    )
    fun playVideo(uri: String?)
    fun setAdPosition(adPosition: String?)
    fun openInBrowser(url: String?)
    fun openInAppView(url: String?)
    fun setCloseButtonPosition(closeButtonPosition: String?)
    fun setExitApplicationAlertData(active: String?, title: String?, text: String?, cancel: String?, ok: String?)
}
