/*
 * Declares the public ad-manager surface and a fluent Builder that fills one VisxAdSDKManager,
 * which is both the object being configured and the VisxAdManager that build() returns. Every
 * Builder setter writes straight into that shared sdkManager and returns the builder, so setters
 * may be called in any order before build(). Several setters refuse null or empty input: they log
 * a console warning and leave the earlier value in place. build() checks the context, then the ad
 * unit ID, then the ad width, and reports the first failure to the action tracker. Only when all
 * checks pass does it create the containers, enable the manager and request an ad.
 */
package com.zendelia.visx.sdk

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.adview.tracker.IdleActionTracker
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.util.ad.AdSize
import com.zendelia.visx.sdk.util.ad.PlacementType
import java.util.HashMap

/**
 * Central entry point of the SDK. Instances are created through [Builder].
 */
abstract class VisxAdManager {

    abstract fun loadAd()

    abstract fun resume()

    abstract fun pause()

    abstract fun stop()

    @Deprecated("= it will be removed in the next version of the SDK")
    abstract val visxAdViewContainer: VisxAdViewContainer?

    abstract val adContainer: View

    abstract fun setUnderstitial(anchorView: View?)

    abstract fun setUnderstitialMini(anchorView: View?)

    abstract fun updateUnderstitialPosition()

    abstract fun showModalInterstitial()

    abstract fun setMaxSizeHeight(maxSizeHeight: Int)

    abstract fun setViewValues(
        exposureChange: Double,
        y: Double,
        x: Double,
        anchorViewHeight: Double,
        anchorViewWidth: Double
    )

    abstract fun setViewValues(y: Double)

    abstract fun getPrice(): Double

    abstract fun getCurrency(): String?

    /**
     * handle manual rendering
     */
    abstract fun renderAd()

    class Builder {

        // Every setter mutates this one instance and build() returns it, so using the Builder
        // after build() changes the manager already handed out; @JvmField exposes it as a plain
        // public field to Java callers.
        @JvmField
        val sdkManager = VisxAdSDKManager()

        // Width and height are written both as the ad size and as the last width and height, and
        // the placement type sets the interstitial flag; a null AdSize changes none of these.
        fun adSize(adSize: AdSize?): Builder {
            if (null != adSize) {
                sdkManager.setAdWidth(adSize.width)
                sdkManager.setAdHeight(adSize.height)
                sdkManager.setLastWidth(adSize.width)
                sdkManager.setLastHeight(adSize.height)
                sdkManager.setInterstitial(adSize.placementType === PlacementType.INTERSTITIAL)
            } else {
                VISXLog.instance.logRemote(
                    LogType.CONSOLE,
                    VisxAdManager::class.java.name,
                    "Provided AdSize is null",
                    VisxLogLevel.WARNING,
                    "adSize()",
                    sdkManager
                )
            }

            return this
        }

        fun callback(actionTracker: ActionTracker?): Builder {
            // A null tracker becomes an IdleActionTracker, so the onAdLoadingFailed calls in
            // build() always have a receiver once this has run.
            sdkManager.setActionTracker(if (actionTracker != null) actionTracker else IdleActionTracker())
            return this
        }

        fun customTargetParams(customTargetParams: HashMap<String, String>): Builder {
            sdkManager.setExtraParams(customTargetParams)
            return this
        }

        fun visxAdUnitID(visxAdUnitID: String?): Builder {
            // TextUtils.isEmpty treats null and "" alike, so both only log a warning and keep the
            // previous ID; past this check the value is non-null, so the ?: branch is never taken.
            if (!TextUtils.isEmpty(visxAdUnitID)) {
                sdkManager.setAdUnitId(visxAdUnitID ?: "")
            } else {
                VISXLog.instance.logRemote(
                    LogType.CONSOLE,
                    VisxAdManager::class.java.name,
                    "Provided visxAdUnitID is null or empty",
                    VisxLogLevel.WARNING,
                    "visxAdUnitID()",
                    sdkManager
                )
            }
            return this
        }

        fun context(context: Context?): Builder {
            sdkManager.setContext(context)
            return this
        }

        fun anchorView(anchorView: View?): Builder {
            sdkManager.setAnchorView(anchorView)
            return this
        }

        fun appDomain(appDomain: String?): Builder {
            // Same rule as visxAdUnitID(): null or empty input is logged and ignored, and no
            // earlier domain is cleared.
            if (!TextUtils.isEmpty(appDomain)) {
                sdkManager.setAppDomain(appDomain ?: "")
            } else {
                VISXLog.instance.logRemote(
                    LogType.CONSOLE,
                    VisxAdManager::class.java.name,
                    "Provided appDomain is null or empty",
                    VisxLogLevel.WARNING,
                    "appDomain()",
                    sdkManager
                )
            }
            return this
        }

        /**
         * Enables the Mediation
         *
         * @return the builder instance
         */
        fun setMediation(): Builder {
            // Only the pending-label flag is set; no other setting changes when mediation is
            // enabled.
            sdkManager.setLabelPending(true)
            return this
        }

        /**
         * This method is deprecated, replaced by {{@link #isFixedSize(boolean)}}.
         *
         * Enable or disable the flag for a Universal Advert {true/false}
         */
        @Deprecated(
            """inconvenient name use for integrators of the SDK <br/>
          {will be removed} <br/>
          use {@link #isFixedSize(boolean)}"""
        )
        fun setUniversalAd(isUniversal: Boolean): Builder {
            sdkManager.setBannerEnabled(isUniversal)
            return this
        }

        /**
         * Informs the VisxAdManager whether this Ad has a fixed size.
         * An Ad without a fixed size is treated as a Universal Advertisement.
         */
        fun isFixedSize(isFixedSize: Boolean): Builder {
            // The flag is inverted, so isFixedSize(true) stores the same banner flag as
            // setUniversalAd(false).
            sdkManager.setBannerEnabled(!isFixedSize)
            return this
        }

        /**
         * Informs the VisxAdManager that it needs to be prepared for Scroll-events
         */
        fun setScrollListenerPresent(scrollListenerPresent: Boolean): Builder {
            sdkManager.setUnderstitialEnabled(scrollListenerPresent)
            return this
        }

        /**
         * set the Advertising Label text
         */
        fun setAdvertisingLabel(advertisingLabelText: String?): Builder {
            // The label text and its 'label set' flag change together; null or empty text leaves
            // both unchanged.
            if (!TextUtils.isEmpty(advertisingLabelText)) {
                sdkManager.setAdvertisingLabelSet(true)
                sdkManager.setAdvertisingLabel(advertisingLabelText ?: "")
            } else {
                VISXLog.instance.logRemote(
                    LogType.CONSOLE,
                    VisxAdManager::class.java.name,
                    "Provided advertisingLabelText is null or empty",
                    VisxLogLevel.WARNING,
                    "appDomain()",
                    sdkManager
                )
            }
            return this
        }

        /**
         * @param color - the color for the background (R,G,B)
         * @return the Builder instance
         */
        fun setInterstitialBackground(color: Int): Builder {
            sdkManager.setInterstitialColor(color)
            return this
        }

        /**
         * a manual way to setting offsets for anchorview on the y axis for top and bottom.
         *
         * @param topManualOffsetInPx
         * @param bottomManualOffsetInPx
         * @return The Builder instance
         */
        fun setTopBottomOffset(topManualOffsetInPx: Int, bottomManualOffsetInPx: Int): Builder {
            // Writes into the array returned by getLocation(), with index 0 receiving the top
            // offset and index 1 the bottom offset, both in pixels.
            sdkManager.getLocation()[0] = topManualOffsetInPx
            sdkManager.getLocation()[1] = bottomManualOffsetInPx
            return this
        }

        // Checks run in a fixed order (context, ad unit ID, ad width); only the first failure is
        // reported, always with code -1. Every failing path returns the same manager without
        // containers and without requesting an ad.
        fun build(): VisxAdManager {
            // When isDeliveryEnabled returns true for the ad unit ID, the manager is returned as is: no
            // validation, no container and no ad request.
            if (RemoteConfigHandler.Companion.isDeliveryEnabled(sdkManager.getAdUnitId())) return sdkManager
            // Covers a Builder on which callback() was never called, before any failure path uses
            // the tracker.
            if (sdkManager.getActionTracker() == null) {
                sdkManager.setActionTracker(IdleActionTracker())
            }

            // A null context fails here too, since null is not an Activity; passing this check is
            // what lets the !! on getContext() below succeed.
            if (sdkManager.getContext() !is Activity) {
                sdkManager.getActionTracker().onAdLoadingFailed(
                    "Parameter context has to be a valid Activity context.",
                    -1,
                    true
                )
                VISXLog.instance.logRemote(
                    LogType.CONSOLE_REMOTE_LOGGING,
                    VisxAdSDKManager::class.java.simpleName,
                    "Parameter context has to be a valid Activity context.",
                    VisxLogLevel.WARNING,
                    "getBuildVisxAdManager()",
                    sdkManager
                )
                return sdkManager
            }

            // Only length zero fails, so a whitespace-only ID passes both here and in
            // visxAdUnitID().
            if (sdkManager.getAdUnitId().length == 0) {
                sdkManager.getActionTracker().onAdLoadingFailed(
                    "Please provide a valid VIS.X Ad Unit ID.",
                    -1,
                    true
                )
                VISXLog.instance.logRemote(
                    LogType.CONSOLE_REMOTE_LOGGING,
                    VisxAdSDKManager::class.java.simpleName,
                    "Please provide a valid VIS.X Ad Unit ID.",
                    VisxLogLevel.WARNING,
                    "getBuildVisxAdManager()",
                    sdkManager
                )
                return sdkManager
            }

            // Only the width is checked; adSize() sets width and height together, so a missing
            // width stands for a missing AdSize.
            if (sdkManager.getAdWidth() == null) {
                sdkManager.getActionTracker().onAdLoadingFailed(
                    "Please provide a valid AdSize.",
                    -1,
                    true
                )
                VISXLog.instance.logRemote(
                    LogType.CONSOLE_REMOTE_LOGGING,
                    VisxAdSDKManager::class.java.simpleName,
                    "Please provide a valid AdSize.",
                    VisxLogLevel.WARNING,
                    "getBuildVisxAdManager()",
                    sdkManager
                )
                return sdkManager
            }

            // The container is stored on the manager before the wrapper is constructed with that
            // same manager.
            sdkManager.setAdViewContainer(VisxAdViewContainer(sdkManager.getContext()))
            val wrapper = VisxContainerWrapperView(sdkManager.getContext()!!, sdkManager)
            sdkManager.setContainerWrapper(wrapper)

            // interstitials are not added to the wrapper
            if (!sdkManager.isInterstitial()) {
                // This makes the wrapper the container's parent view, so adding the container to
                // another parent afterwards would throw an IllegalStateException.
                wrapper.addView(sdkManager.getAdViewContainer())
            }

            // The manager is enabled only on this success path; each early return above leaves the
            // flag as it was.
            sdkManager.setEnabled(true)

            // The first ad request is issued from inside build(), after the manager is enabled and
            // before it is returned to the caller.
            sdkManager.requestAd()

            return sdkManager
        }
    }
}
