package com.calsavex.ads.exceptions;

/**
 * Codes carried by DIOError to the host's request and load listeners.
 */
public enum DioErrorCode {
    ErrorNoAds,
    ErrorNoFill,
    ErrorMisc,
    ErrorLoadingProviderMoreThanOnce,
    ErrorNoDataSectionInResponse
}
