// Stand-in for the Open Measurement SDK's enum OutputDeviceStatus (outside code that can't be had): whether a video output device is there.
package com.iab.omid.library.bidmachine.adsession;

public enum OutputDeviceStatus {
    UNKNOWN, NOT_DETECTED
}
