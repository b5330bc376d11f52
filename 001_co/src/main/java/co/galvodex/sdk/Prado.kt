package co.galvodex.sdk

import android.content.Context
import co.galvodex.server.PradoAPIConfiguration
import com.kpadplayer.sdk.SDKContext
import com.kpadplayer.sdk.SDKInitializationListener
import com.kpadplayer.sdk.server.APIManager

/**
 * The Prado initialization class
 */
class Prado {
    companion object {
        /**
         * One context for the process; every initialize call reuses it.
         */
        private val sdkContext: SDKContext = SDKContext(PradoMemoryManager())

        /**
         * Reading any of these before initialize throws UninitializedPropertyAccessException.
         */
        lateinit var publisherId: String
            private set
        lateinit var token: String
            private set
        lateinit var apiManager: APIManager
            private set

        /**
         * Initialize the Prado SDK so that you can retrieve and use ads.
         * @param context the context
         * @param publisherId the publisher id
         * @param token the access token
         * @param listener The PradoInitializationListener
         *
         */
        @JvmStatic
        @Synchronized
        fun initialize(
            context: Context,
            publisherId: String,
            token: String,
            listener: PradoInitializationListener
        ) {
            // Stored before building APIManager, because request parameters read Prado.publisherId
            // and Prado.token.
            Prado.publisherId = publisherId
            Prado.token = token

            // The long-lived APIManager gets the application context, so it does not hold on to a
            // passed Activity.
            val applicationContext = context.applicationContext
            apiManager = APIManager(
                applicationContext,
                PradoAPIConfiguration(),
                publisherId,
                token
            )

            sdkContext.initialize(context, apiManager, object : SDKInitializationListener {
                override fun onInitSuccess() {
                    listener.onInitSuccess()
                }

                override fun onInitError(error: String) {
                    // Every initialization failure is reported with code 1000 and the underlying
                    // message.
                    listener.onInitError(PradoError(1000, error))
                }
            })
        }

        /**
         * Use this function to check if Prado initialized has been made or not.
         * @return `true` if yes, or `false` if not
         */
        @JvmStatic
        @Synchronized
        fun isInitialized(): Boolean {
            return sdkContext.isInitialized()
        }

        /**
         * Use this to denote that you are using an extended version of the Prado SDK (ie Unity or Flutter)
         *
         * @param extensionType type of extension you used (e.g Unity or Flutter).
         * @param extensionVersion version number of the extension you used (e.g. 1.0.0)
         */
        @JvmStatic
        fun setExtension(extensionType: String, extensionVersion: String) {
            // Only the exact lowercase "unity" is kept unchanged; other values get a prefix, e.g.
            // "flutter" becomes "android_flutter".
            PradoConstantDef.EXTENSION_TYPE = if ("unity" == extensionType) extensionType else "android_$extensionType"
            PradoConstantDef.EXTENSION_VERSION = extensionVersion
        }

        /**
         * Get this version of the Prado SDK
         *
         * @return the SDK version
         */
        @JvmStatic
        val SDKVersion: String
            get() = PradoConstantDef.SDK_VERSION
    }
}
