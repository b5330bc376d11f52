// Stand-in for the Open Measurement SDK's enum ImpressionType (outside code that can't be had): what counts as an impression.
package com.iab.omid.library.bidmachine.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT, BEGIN_TO_RENDER, UNSPECIFIED
}
