// Stand-in for the Open Measurement SDK's output device watcher e (outside code that can't be had):
// on connected TV, com.quanorel.sdk.HdmiAudioPlugReceiver keeps a up to date from the HDMI plug state.
package com.iab.omid.library.bidmachine.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.iab.omid.library.bidmachine.adsession.DeviceCategory;
import com.iab.omid.library.bidmachine.adsession.OutputDeviceStatus;
import com.quanorel.sdk.HdmiAudioPlugReceiver;

public final class e {
    public static OutputDeviceStatus a = OutputDeviceStatus.UNKNOWN;

    private e() {
    }

    /**
     * Registers the receiver on a TV device; the sticky broadcast, if any, gives the first state.
     */
    public static void a(Context context) {
        if (com.iab.omid.library.bidmachine.utils.a.a() != DeviceCategory.CTV) {
            return;
        }
        HdmiAudioPlugReceiver receiver = new HdmiAudioPlugReceiver();
        Intent sticky = context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        if (sticky != null) {
            receiver.onReceive(context, sticky);
        }
    }
}
