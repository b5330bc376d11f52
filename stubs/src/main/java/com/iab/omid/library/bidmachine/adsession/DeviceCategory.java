// Stand-in for the Open Measurement SDK's enum DeviceCategory (outside code that can't be had): the device's category.
package com.iab.omid.library.bidmachine.adsession;

public enum DeviceCategory {
    CTV, MOBILE
}
