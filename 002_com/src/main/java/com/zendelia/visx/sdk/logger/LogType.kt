package com.zendelia.visx.sdk.logger

/**
 * Where [VISXLog.logRemote] writes a message: the console, the remote log endpoint, or both; the
 * ERROR variants go to the remote error report instead of the remote log.
 */
enum class LogType {
    CONSOLE,
    REMOTE_LOGGING,
    REMOTE_ERROR,
    CONSOLE_REMOTE_LOGGING,
    CONSOLE_REMOTE_ERROR
}
