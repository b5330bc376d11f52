/*
 * Picks and runs a mediation adapter for a backfilling response. Unless remote config disables
 * mediation, construction filters the response's entries into foundMediations, in order. Only
 * entries whose classes load and instantiate are kept, and loadNextMediation then starts at index
 * 0. loadNextMediation instantiates the entry at currentIndex, merges wrapper and app parameters
 * into its map and calls loadAd with the shared eventListener. When an adapter reports no ad, the
 * listener raises currentIndex and calls loadNextMediation again. Running past the list reports
 * code 303; missing or failing classes report 302.
 */
package com.zendelia.visx.sdk.mediation.backfilling

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mediation.VISXMediationEventListener
import com.zendelia.visx.sdk.mediation.adapter.VisxMediationAdapter
import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import com.zendelia.visx.sdk.util.targeting.VISXAdTargeting
import org.json.JSONException

class BackfillingMediationHandler(val backfillingResponse: BackfillingResponse,
                                  val visxAdSDKManager: VisxAdSDKManager,
                                  val internalActionTracker: InternalActionTrackerImpl,
                                  actionTracker: ActionTracker
) {
    /**
     * Filled only by filterAvailableMediations and never cleared, so repeated filtering would
     * accumulate entries.
     */
    val foundMediations: MutableList<Mediation?> = ArrayList()
    /**
     * Holds the adapter whose loadAd was called most recently; it is replaced on each successful
     * instantiation.
     */
    var adapter: VisxMediationAdapter? = null
    /**
     * One listener shared by every adapter tried; its no-ad callback reaches whichever handler the
     * manager currently holds.
     */
    val eventListener: VISXMediationEventListener = VISXMediationEventListener(
        internalActionTracker,
        actionTracker,
        visxAdSDKManager
    )

    // The position in foundMediations of this handler; each new response starts it at 0.
    var currentIndex: Int = 0

    companion object {

        /**
         * Returns true for the literal {}, for a null or empty mediation list, or for a
         * JSONException from parsing. The parse runs before the {} check, and the exception path
         * needs a non-null manager or the !! throws.
         */
        fun isFallbackEmpty(fallback: String, visxAdSDKManager: VisxAdSDKManager?): Boolean {
            return try {
                val backfillingResponse = BackfillingResponseParser.instance.parseResponse(fallback)
                if ("{}" == fallback) {
                    return true
                }
                val mediations = backfillingResponse.mediation ?: return true
                mediations.isEmpty()
            } catch (e: JSONException) {
                e.printStackTrace()
                VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", e.message ?: "", VisxLogLevel.WARNING, "isFallbackEmpty()", visxAdSDKManager!!)
                true
            }
        }
    }

    /**
     * The first parameter named disable with type Boolean decides and later ones are ignored. With
     * no config handler or no such parameter, mediation stays enabled.
     */
    fun isMediationDisabled(): Boolean {
        var disabled = false
        val handler = RemoteConfigHandler.instance
        if (null != handler) {
            val parametersItemList: List<ParametersItem> = handler.getParameters(
                visxAdSDKManager.adUnitId,
                "mediation"
            )
            if (!parametersItemList.isEmpty()) {
                for (parametersItem: ParametersItem in parametersItemList) {
                    if ("disable" == parametersItem.name &&
                        "Boolean" == parametersItem.type
                    ) {
                        disabled = ConfigValidatorUtil.instance.isTrue(parametersItem.value)
                        break
                    }
                }
            }
        }
        return disabled
    }

    /**
     * If the response lists two entries and neither class exists, foundMediations stays empty and
     * 302 is reported. A null or empty list skips that report and ends in loadNextMediation's 303
     * instead.
     */
    fun initMediation(context: Context) {
        try {
            // Any Exception thrown while filtering, such as one from an adapter's constructor, is
            // logged here; entries added before it stay in foundMediations.
            backfillingResponse.mediation?.let { filterAvailableMediations(it) }
        } catch (msg: Exception) {
            msg.printStackTrace()
            VISXLog.instance.errorWithThrowable("BackfillingResponse parsing issue: ", msg)
        }
        // None of the listed adapters is in the app.
        if (foundMediations.isEmpty() && !backfillingResponse.mediation.isNullOrEmpty()) {
            reportClassNotFound()
            return
        }
        currentIndex = 0
        loadNextMediation(context)
    }

    /**
     * Keeps the response order, skips null entries and unresolvable classes with a warning, and
     * only ever appends.
     */
    fun filterAvailableMediations (mediations: List<Mediation?>) {
        val len = mediations.size
        for (li in 0 until len) {
            val mediation = mediations[li]
            if (null != mediation) {
                val classPackage = mediation.packageName
                val className = mediation.className
                val classFullPath = buildClassName(classPackage, className)

                // Check that even the mediation class is found in the project
                if (isClassFound(classFullPath)) {
                    foundMediations.add(mediation)
                } else {
                    VISXLog.instance.warn("Class for package: $classPackage with className $className not found")
                }
            } else {
                VISXLog.instance.warn("Mediation Adapter in Mediation List on position $li is NULL")
            }
        }
    }

    /**
     * The instance created here is discarded, and loadNextMediation creates another. Each failure
     * is only logged remotely; the tracker is not notified.
     */
    private fun isClassFound(classFullPath: String): Boolean {
        return try {
            // An empty name from buildClassName fails here with ClassNotFoundException, so
            // incomplete entries are dropped.
            val aClass = Class.forName(classFullPath)
            aClass.newInstance()
            true
        } catch (e: InstantiationException) {
            VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", " InstantiationException: " + e, VisxLogLevel.WARNING, "isClassFound()", visxAdSDKManager)
            false
        } catch (e: IllegalAccessException) {
            VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", " IllegalAccessException: " + e, VisxLogLevel.WARNING, "isClassFound()", visxAdSDKManager)
            false
        } catch (e: ClassNotFoundException) {
            VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", " ClassNotFoundException: " + e, VisxLogLevel.WARNING, "isClassFound()", visxAdSDKManager)
            false
        }
    }

    /**
     * Joins the parts with a dot, so com.a and B give com.a.B. If either part is null or empty, it
     * warns and returns an empty string.
     */
    fun buildClassName(classPackage: String?, className: String?): String {
        var classFullPath = ""
        if (!TextUtils.isEmpty(classPackage) && !TextUtils.isEmpty(
                className
            )
        ) {
            classFullPath = "$classPackage.$className"
        } else {
            VISXLog.instance.warn("Class package and/or className null or empty | classPackage value: $classPackage className value: $className")
        }
        return classFullPath
    }

    fun loadNextMediation(context: Context) {
        // Example with two found adapters: the first reports no ad, currentIndex becomes 1 and the
        // second loads. If that one also fails, currentIndex becomes 2, which is not below size 2.
        // The index is then reset to 0 and the 303 failure below is reported.
        val mediation = if (foundMediations.size > currentIndex) {
            foundMediations[currentIndex]
        } else {
            currentIndex = 0
            null
        }
        if (null != mediation) {
            try {

                mediation.className?.let { VISXLog.instance.logRemote(LogType.REMOTE_LOGGING, "BackfillingMediationHandler", it, VisxLogLevel.DEBUG, "initMediation()", visxAdSDKManager) }

                val aClass = Class.forName(
                    buildClassName(
                        mediation.packageName,
                        mediation.className
                )
                )
                val o = aClass.newInstance()
                // A class that is not a VisxMediationAdapter is skipped and the next one is
                // tried.
                if (o is VisxMediationAdapter) {
                    // Parameters are merged before loadAd, so the adapter receives the wrapper and
                    // app values in the same map.
                    addWrapperParams(mediation)
                    // Stored before loadAd runs, so adapter already points at this instance if
                    // loadAd calls back synchronously.
                    this.adapter = o
                    o.loadAd(mediation.parameterMap, context, eventListener)
                } else {
                    VISXLog.instance.warn("Class ${aClass.name} is not a VisxMediationAdapter")
                    currentIndex++
                    loadNextMediation(context)
                }
            } catch (e: InstantiationException) {
                // Each of these stops the chain: no further adapter is tried, and the tracker gets
                // the 302 message through logFailure.
                logFailure(" InstantiationException: " + e, "initMediation()")
            } catch (e: IllegalAccessException) {
                logFailure(" IllegalAccessException: " + e, "initMediation()")
            } catch (e: ClassNotFoundException) {
                logFailure(" ClassNotFoundException: " + e, "initMediation()")
            }
        } else {
            // Case when Mediation Manager was reached the end of mediation's list without success
            internalActionTracker.onAdLoadingFailed("VIS.X: Mediation was activated, but there is no ad to show.", 303, true)
            VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", "VIS.X: Mediation was activated, but there is no ad to show.", VisxLogLevel.DEBUG, "initMediation()", visxAdSDKManager)
        }
    }

    /**
     * Writes the wrapper and app keys into the manager's own extraParams map, then copies all of
     * it into the entry's parameterMap. extraParams values therefore overwrite response keys of
     * the same name. If either map is null, nothing is added.
     */
    fun addWrapperParams(mediation: Mediation) {
        val extraParams = visxAdSDKManager.extraParams
        if (null != mediation.parameterMap && extraParams != null) {
            // Add SDK Wrapper params first
            extraParams.put("wrapperType", "visx_sdk_android")
            extraParams.put("wrapperVersion", "3.2.0")
            extraParams.put("auid", visxAdSDKManager.adUnitId)

            // Retrieve and add app version name if possible
            try {
                extraParams.put("app_ver", VISXAdTargeting.getAppVersionName(visxAdSDKManager.context))
            } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                val msg = "App version cannot be obtained for mediation parameter -> " + nameNotFoundException.message
                VISXLog.instance.errorWithTag("VISX-SDK", msg)
            }

            // Retrieve and add app bundle identifier if possible
            try {
                // Needs a non-null manager context; otherwise the !! throws NullPointerException,
                // which this catch does not handle.
                extraParams.put("bi", VISXAdTargeting.getPackageName(visxAdSDKManager.context!!))
            } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                val msg = "App package cannot be obtained for mediation parameter -> " + nameNotFoundException.message
                VISXLog.instance.errorWithTag("VISX-SDK", msg)
            }

            // Merge mediation info params with wrapper and app params
            mediation.parameterMap.putAll(extraParams)
        }
    }

    /**
     * Used when the response listed adapters but none of their classes could be instantiated.
     */
    fun reportClassNotFound() {
        internalActionTracker.onAdLoadingFailed("VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ExampleCorp for additional support.", 302, true)
        VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ExampleCorp for additional support.", VisxLogLevel.WARNING, "initMediation()", visxAdSDKManager)
    }

    /**
     * Sends the tracker the same generic 302 message as reportClassNotFound, while the remote log
     * carries the specific exception text.
     */
    fun logFailure(message: String, funcParentName: String) {
        internalActionTracker.onAdLoadingFailed("VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ExampleCorp for additional support.", 302, true)
        VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler", message, VisxLogLevel.WARNING, funcParentName, visxAdSDKManager)
    }

    /**
     * Placed after all property declarations, so foundMediations, eventListener and currentIndex
     * are already set when initMediation runs. Moving it above them would start mediation before
     * those fields are initialized.
     */
    init {
        if (!isMediationDisabled()) {
            initMediation(visxAdSDKManager.adContext!!)
        } else {
            VISXLog.instance.warn("Mediation disabled from RemoteConfig")
        }
    }
}
