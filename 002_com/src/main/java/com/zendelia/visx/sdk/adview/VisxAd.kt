package com.zendelia.visx.sdk.adview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.R
import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.adview.effect.AnchorViewUtil
import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.util.ad.AdSize
import com.zendelia.visx.sdk.util.ad.PlacementType

/**
 * VisxAd is a View which builds a VisxAdManager from its XML attributes and displays the loaded
 * banner ad, or shows it as a modal interstitial.
 * Interstitial ads can also be requested programmatically via [displayInterstitial].
 */

class VisxAd : RelativeLayout {

    /**
     * Ad manager built from the XML attributes when the view is attached to its window.
     */
    private var adManager: VisxAdManager? = null
    // ad manager for interstitial
    private var interstitialManager: VisxAdManager? = null

    /**
     * Ad unit identifier, read from the XML attribute "adID".
     */
    private var adId: String? = ""
    /**
     * Ad size in the form "WIDTHxHEIGHT", read from the XML attribute "adSize".
     * e.g.
     * {app:adSize="320x480"}
     */
    private var adSizeString: String? = ""
    /**
     * App domain passed to the ad manager, read from the XML attribute "appDomain".
     */
    private var appDomain: String? = ""
    /**
     * Whether the loaded ad is shown as modal interstitial instead of inline banner.
     * Read from the XML attribute "isInterstitial".
     */
    private var isInterstitial = false
    /**
     * Fixed size flag passed to the ad manager, read from the XML attribute "isFixedSize".
     */
    private var isFixedSize = false
    /**
     * Anchor view found in the view hierarchy, used for the understitial effect.
     */
    private var anchorView: View? = null

    /**
     * Callbacks for the banner ad. If none is set, a default one is used which logs the events
     * and displays the ad once loading has finished.
     */
    var actionTracker: VisxCallbacks? = null

    /**
     * The getter builds a new logging callback on every read while actionTracker is null. It is
     * read only in onAttachedToWindow, so a tracker set after attach does not reach the current
     * manager.
     */
    private val actionTracker1: VisxCallbacks
        get() = actionTracker
            ?: object : VisxCallbacks() {
                override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
                    VISXLog.info("VISX_AD_BANNER: onAdRequestStarted")
                }

                override fun onAdResponseReceived(visxAdManager: VisxAdManager, message: String) {
                    VISXLog.info("VISX_AD_BANNER: onAdResponseReceived: $message")
                }

                override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {
                    VISXLog.info("VISX_AD_BANNER: onAdLoadingStarted")
                }

                override fun onAdLoadingFinished(
                    visxAdManager: VisxAdManager,
                    message: String
                ) {
                    VISXLog.info("VISX_AD_BANNER: onAdLoadingFinished: $message")

                    // Interstitial placements open as a modal and never add the container to this
                    // layout.
                    if(isInterstitial)
                        visxAdManager.showModalInterstitial()
                    else {

                        // The view is made visible before the container is added, in case it was
                        // hidden.
                        this@VisxAd.visibility = View.VISIBLE
                        // Earlier children are cleared so a refresh replaces the previous ad
                        // instead of stacking a second container.
                        this@VisxAd.removeAllViews()
                        this@VisxAd.addView(visxAdManager.adContainer)
                    }


                }

                override fun onAdLoadingFailed(
                    message: String,
                    errorCode: Int,
                    isFinal: Boolean
                ) {
                    VISXLog.info(
                        "VISX_AD_BANNER: onAdLoadingFailed: "
                                + message + " errorCode: " + errorCode + " is final: " + isFinal
                    )
                }

                override fun onAdSizeChanged(width: Int, height: Int) {
                    VISXLog.info("VISX_AD_BANNER: onAdSizeChanged")
                }

                override fun onAdClicked() {
                    VISXLog.info("VISX_AD_BANNER: onAdClicked")
                }

                override fun onAdLeftApplication() {
                    VISXLog.info("VISX_AD_BANNER: onAdLeftApplication")
                }


                override fun onVideoFinished() {
                    VISXLog.info("VISX_AD_BANNER: onVideoFinished")
                }

                override fun onEffectChange(effect: String) {
                    VISXLog.info("VISX_AD_BANNER: onEffectChange() -> effect: $effect")
                }

                override fun onAdViewable() {
                    VISXLog.info("VISX_AD_BANNER: onAdViewable()")
                }

                override fun onAdResumeApplication() {
                    VISXLog.info("VISX_AD_BANNER: onAdResumeApplication()")
                }

                override fun onInterstitialWillBeClosed() {
                    VISXLog.info("VISX_AD_BANNER: onInterstitialWillBeClosed")
                }

                override fun onInterstitialClosed() {
                    VISXLog.info("VISX_AD_BANNER: onInterstitialClosed")
                }

                override fun onLandingPageOpened(inExternalBrowser: Boolean) {
                    VISXLog.info("VISX_AD_BANNER: onLandingPageOpened in external browser: $inExternalBrowser")
                }

                override fun onLandingPageClosed() {
                    VISXLog.info("VISX_AD_BANNER: onLandingPageClosed")
                }

                override fun onAdClosed() {
                    VISXLog.info("VISX_AD_BANNER: onAdClosed")
                }
            }




    fun getAnchorView(): View? {

        // The anchor is cached once found. Interstitials never look one up. If none is found, each
        // call searches again and warns again.
        if (anchorView == null && !isInterstitial) {
            if (AnchorViewUtil.findScrollAncestor(this) != null) {
                anchorView = AnchorViewUtil.findScrollAncestor(this)
            } else
                VISXLog.warn("Understitial effect cannot be applied. There is no AnchorView in the view hierarchy as a parent view")
        }

        return anchorView
    }
    /**
     * Constructor for programmatic instantiation of an VisxAd object.
     *
     * @param context context for any Android module (Views, Activities, etc.)
     */

    constructor(context: Context?) : super(context)

    /**
     * Constructor to be called by the Android inflation mechanism of a view.
     * (e.g. to create it by XML definition and inflation at runtime).
     *
     * @param context           context for any Android module (Views, Activities, etc.)
     * @param attributeSet      set of view attributes for Adunit and Adsize
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // TypedArray.getString returns null for an attribute that is not set, so adId,
        // adSizeString and appDomain can become null here.
        val typedArray =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.VisxAd, 0, 0)
        try {
            adId = typedArray.getString(R.styleable.VisxAd_adID)
            adSizeString = typedArray.getString(R.styleable.VisxAd_adSize)
            appDomain = typedArray.getString(R.styleable.VisxAd_appDomain)
            isInterstitial = typedArray.getBoolean(R.styleable.VisxAd_isInterstitial, false)
            isFixedSize = typedArray.getBoolean(R.styleable.VisxAd_isFixedSize, false)

        } finally {
            // Recycling in finally returns the TypedArray to the pool even if a read throws.
            typedArray.recycle()
        }
    }

    /**
     * This constructor and the next do not read the VisxAd attributes, so every field keeps its
     * default.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Invoked when the view is attached to its window.
     * Builds the ad manager from the values read from the XML attributes.
     */
    override fun onAttachedToWindow() {
        // A new manager is built on every attach and replaces the one from the previous attach.
        super.onAttachedToWindow()
        val builder = VisxAdManager.Builder()
            .context(context)
            .callback(actionTracker1)
            .visxAdUnitID(adId)

        var adSize: AdSize? = null


        // For interstitials, adSizeString is ignored and 320x480 is always used.
        if (isInterstitial)
            adSize = AdSize.INTERSTITIAL_320x480
        else {

            var width = 0
            var height = 0


            // A null or empty size string leaves the size at 0x0.
            if (!TextUtils.isEmpty(adSizeString)) {

                // Trailing empty parts are dropped. "320x480" gives ["320", "480"], but "320x"
                // gives ["320"], so the next lines throw after width is already set.
                val sizeParts = adSizeString?.split("x".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                try {

                    // On a parse failure, values assigned before the exception are kept. For
                    // "320x" the result is width 320, height 0. For "abcx50" it is 0x0.
                    width = Integer.parseInt(sizeParts!![0])!!
                    height = Integer.parseInt(sizeParts[1])!!


                } catch (e: Exception) {
                    VISXLog.info("VISX_AD_BANNER: exception: " + e.cause)
                }


            } else
                VISXLog.warn("VISX_AD_BANNER: AdSize incorrect")
            // The size is built even when parsing failed, so a bad string produces a 0x0 inline
            // placement rather than an error.
            adSize = AdSize(Size(width, height), PlacementType.INLINE)

        }

        // The anchor is resolved once, at attach time. A scroll ancestor added later is not passed
        // to this manager.
        this.adManager = builder.adSize(adSize)
            .appDomain(appDomain)
            .isFixedSize(isFixedSize).anchorView(getAnchorView()).build()


    }

    /**
     * Takes effect only if called before the view is attached.
     */
    fun setActionTracker1(actionTracker: VisxCallbacks?) {
        this.actionTracker = actionTracker
    }

    fun displayInterstitial(auid: String, appDomain: String, color: Int) {
        initInterstitialAd(auid, appDomain, AdSize.INTERSTITIAL_320x480, color)
    }

    fun displayInterstitial(auid: String, appDomain: String, adSize: AdSize) {
        // -1 is the same colour value used by the overload that takes no colour.
        initInterstitialAd(auid, appDomain, adSize, -1)
    }

    fun displayInterstitial(auid: String, appDomain: String) {
        initInterstitialAd(auid, appDomain, AdSize.INTERSTITIAL_320x480, -1)
    }

    /**
    Refresh can be used to manually re-request an advertisement with the values and settings
    set for auid and adSize. Does nothing before the view has been attached to its window.
     */
    fun refresh() {

        // Does nothing until the view has been attached. The interstitial manager is never
        // reloaded here.
        this.adManager?.loadAd()

    }

    /**
     * Invoked each time, the enclosing View is detached from parent's Window.
     */
    override fun onDetachedFromWindow() {
        /*Stops any ongoing process within SDK.*/
        this.adManager?.stop()
        // Both managers are stopped before the superclass detaches the view.
        this.interstitialManager?.stop()
        super.onDetachedFromWindow()
    }


    /**
     * Initializes interstitial ad for full screen display.
     *
     *
     *
     *
     * @param auid  The identifier (which is ad id) given to a customer.
     * @param appDomain  The application Domain.
     * @param adSize    The dimension and placement of VISX-Ad in the app.
     * @param color     The background color for interstitial view.
     */
    fun initInterstitialAd(auid: String, appDomain: String, adSize: AdSize, color: Int) {

        // Each call stops and replaces the previous interstitialManager.
        // The callback is fixed here, so actionTracker never receives interstitial events.
        interstitialManager?.stop()
        interstitialManager = VisxAdManager.Builder()
            .context(context).callback(object : VisxCallbacks() {
                override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onAdRequestStarted")
                }

                override fun onAdResponseReceived(visxAdManager: VisxAdManager, message: String) {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onAdRequestStarted: $message")
                }

                override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onAdLoadingStarted")
                }

                override fun onAdLoadingFinished(
                    visxAdManager: VisxAdManager,
                    message: String
                ) {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onAdLoadingFinished")
                    // Once loading finishes, the modal is shown directly, with no check on
                    // isInterstitial.
                    visxAdManager.showModalInterstitial()
                }

                override fun onAdLoadingFailed(
                    message: String,
                    errorCode: Int,
                    isFinal: Boolean
                ) {
                    VISXLog.info(
                        "VISX_AD_INTERSTITIAL:Interstitial onAdLoadingFailed: " +
                                message + " errorCode: " + errorCode + " is final: " + isFinal
                    )
                }

                override fun onAdSizeChanged(width: Int, height: Int) {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onAdSizeChanged")
                }

                override fun onAdClicked() {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onAdClicked")
                }

                override fun onAdLeftApplication() {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onAdLeftApplication")
                }


                override fun onVideoFinished() {
                    VISXLog.info("VISX_AD_INTERSTITIAL: onVideoFinished")
                }

                override fun onEffectChange(effect: String) {
                    VISXLog.infoWithTag("VISX_AD_INTERSTITIAL:", "onEffectChange() -> effect: $effect")
                }

                override fun onAdViewable() {
                    VISXLog.infoWithTag("VISX_AD_INTERSTITIAL:", "onEffectChange()")
                }

                override fun onAdResumeApplication() {
                    VISXLog.infoWithTag("VISX_AD_INTERSTITIAL:", "onAdResumeApplication()")
                }

                override fun onInterstitialWillBeClosed() {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onInterstitialWillBeClosed")
                }

                override fun onInterstitialClosed() {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onInterstitialClosed")
                }

                override fun onLandingPageOpened(inExternalBrowser: Boolean) {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onLandingPageOpened in external browser: $inExternalBrowser")
                }

                override fun onLandingPageClosed() {
                    VISXLog.info("VISX_AD_INTERSTITIAL:Interstitial onLandingPageClosed")
                }

                override fun onAdClosed() {
                    VISXLog.info("VISX_AD_INTERSTITIAL: onAdClosed")
                }
            }).visxAdUnitID(auid)
            .adSize(adSize)
            .appDomain(appDomain).setInterstitialBackground(color).build()
    }

    companion object

}
