/*
 * Runs a background loop that, while the weakly held ad view still exists, updates its exposure
 * through a ViewabilityManager when it is visible and forwards each change in
 * getGlobalVisibleRect's result to the view through setViewable. Both the view and the SDK manager
 * are held only through weak references, so the loop also ends once the view has been collected.
 * It further ends on interrupt, when isStopped is set, or on the first RuntimeException, which is
 * logged remotely if the manager is still reachable.
 */
package com.zendelia.visx.sdk.adview

import android.graphics.Rect
import android.util.Log
import android.view.View
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.viewability.ViewabilityManager
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.lang.ref.WeakReference

/**
 * Polls the ad view every 100 ms and reports changes of its viewable state.
 */
class ViewableStateThread(
    view: VisxAdView,
    initiallyViewable: Boolean,
    visxAdSDKManager: WeakReference<VisxAdSDKManager>
) : Thread() {
    @JvmField
    val viewRef: WeakReference<VisxAdView>?
    val managerRef: WeakReference<VisxAdSDKManager>
    internal val viewabilityManager: ViewabilityManager?
    private var viewable = false
    /**
     * Volatile so that a true written from another thread is seen by the loop condition, at the
     * latest after the current sleep.
     */
    @Volatile
    var isStopped: Boolean = false

    @Synchronized
    override fun start() {
        // Cleared before super.start(), so a stop flag set before starting does not block the
        // loop; a second start() still throws, as Thread allows only one start.
        isStopped = false
        super.start()
    }

    override fun interrupt() {
        super.interrupt()
    }

    override fun run() {
        val rect = Rect()

        // viewRef.get() is read again at each use below, so the view can vanish between reads; the
        // ?. calls then yield null instead of acting on it.
        while (!isInterrupted && !isStopped && viewRef != null && viewRef.get() != null) {
            try {
                if (viewRef.get()?.visibility == View.VISIBLE) {
                    // If the view is collected between the check above and this read, the !!
                    // throws a NullPointerException, a RuntimeException, which the catch below
                    // logs before ending the loop.
                    viewabilityManager?.updateExposure(viewRef.get()!!)
                }
                // rect is reused on every pass; the result is true when any part of the view is on
                // screen, and null once the view is gone.
                val isViewable = viewRef.get()?.getGlobalVisibleRect(rect)
                // A null result differs from viewable too, so the !! below throws and the loop
                // ends through the catch.
                if (isViewable != viewable) {
                    viewable = isViewable!!
                    viewRef.get()?.setViewable(viewable)
                }
            } catch (e: RuntimeException) {
                managerRef.get()?.let { manager ->
                    VISXLog.instance.logRemote(
                        LogType.CONSOLE_REMOTE_ERROR,
                        TAG,
                        "ViewableStateViolation" + " : " + Log.getStackTraceString(e),
                        VisxLogLevel.WARNING,
                        "run",
                        manager
                    )
                }
                // Any runtime failure stops polling for good; nothing here restarts the thread.
                break
            }

            try {
                sleep(100)
            } catch (e: InterruptedException) {
                managerRef.get()?.let { manager ->
                    VISXLog.instance.logRemote(
                        LogType.CONSOLE,
                        TAG,
                        "ViewableStateViolation" + " : " + Log.getStackTraceString(e),
                        VisxLogLevel.DEBUG,
                        "run",
                        manager
                    )
                }
                // An interrupt during the sleep ends the loop here, logged only at DEBUG level to
                // the console.
                break
            }
        }
    }

    interface ViewableChangeListener {
        fun onViewableChange(isViewable: Boolean)
    }

    companion object {
        private val TAG: String = ViewableStateThread::class.java.simpleName
    }

    init {
        viewabilityManager = ViewabilityManager()
        // The first pass calls setViewable only if the on-screen state differs from this initial
        // value.
        this.viewable = initiallyViewable
        this.viewRef = WeakReference<VisxAdView>(view)
        this.managerRef = visxAdSDKManager
    }
}
