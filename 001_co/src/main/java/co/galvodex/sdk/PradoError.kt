package co.galvodex.sdk

/**
 * An error reported to the host: a code and a readable message.
 */
class PradoError(val code: Int, val message: String?) {
    override fun toString(): String = "PradoError(code=$code, message=$message)"
}
