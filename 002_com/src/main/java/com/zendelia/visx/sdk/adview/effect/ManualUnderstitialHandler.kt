package com.zendelia.visx.sdk.adview.effect

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import java.util.Timer

/**
 * handler Class to set ManualUnderstitialHandler functionality
 * @property timer Timer? instance of java.util.Timer
 * @property offsetY Float: Y value of Offset
 */
class ManualUnderstitialHandler {
    var timer: Timer? = null
    var offsetY: Float = 0F

    /**
     * applyOffset() sets the ad view Y value to the given offset
     * @param offset Float: y offset value
     * @param manager SDK ad manager instance.
     */
    fun applyOffset(offset: Float, manager: VisxAdSDKManager) {
        if (isOffsetChanged(offset)) {
            offsetY = offset
            manager.adView?.y = offset
        }
    }

    /**
     * isOffsetChanged() to detect change in offset value from current y offset
     * @param offset Float: y offset value
     * @return Boolean: true if offset change otherwise false
     */
    fun isOffsetChanged(offset: Float): Boolean {
        return !(offset == offsetY)
    }

    /**
     * to fetch remote config inline.disableExposureUnderstitial from placement feature
     * config value is used to check Understitial Effect
     * @param manager SDK ad manager instance.
     * @return Boolean : return value of placement param of RemoteConfigHandler with param key inline.disableExposureUnderstitial .
     */
    fun isExposureDisabled(manager: VisxAdSDKManager): Boolean {
        var result = false
        RemoteConfigHandler.instance?.let { remoteConfig ->
            val featureVisible =
                remoteConfig.getParameters(manager.adUnitId, "placement")
            //  get features values for provided feature
            if (!featureVisible.isNullOrEmpty()) {
                for (featureEntity in featureVisible) {
                    if (featureEntity.name == "inline.disableExposureUnderstitial"
                        && featureEntity.type == "Boolean"
                    ) {
                        result = ConfigValidatorUtil.isTrue(featureEntity.value)
                        break
                    }
                }
            }
        }
        return result
    }

    fun logFailure(function: String, manager: VisxAdSDKManager) {
        // log exception
        VISXLog.logRemote(
            LogType.REMOTE_LOGGING, ManualUnderstitialHandler::class.java.simpleName,
            "UnderstitialEffectFailed" + " : $function",
            VisxLogLevel.NOTICE, "updateView", manager
        )
    }

}
