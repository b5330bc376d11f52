package com.calsavex.ads.exceptions;

/**
 * Severity of an error passed to Controller.logError.
 */
public enum ErrorLevel {
    ErrorLevelError,
    ErrorLevelWarning,
    ErrorLevelTrackingError
}
