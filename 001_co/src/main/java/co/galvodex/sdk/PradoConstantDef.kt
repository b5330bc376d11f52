/*
 * Holds the fixed SDK constants and the extension fields that Prado.setExtension overwrites.
 */
package co.galvodex.sdk

object PradoConstantDef {
    const val SDK_VERSION = "10.1.6"
    const val OM_PARTNER_NAME = "pradoco"
    var EXTENSION_VERSION = "none"
    var EXTENSION_TYPE = "none"
}
