/*
 * Listens for HDMI audio plug broadcasts and stores the reported plug state in the static field
 * e.a as an OutputDeviceStatus, so other code can read it later.
 */
package com.quanorel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.iab.omid.library.bidmachine.adsession.OutputDeviceStatus;
import com.iab.omid.library.bidmachine.utils.e;

public class HdmiAudioPlugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (AudioManager.ACTION_HDMI_AUDIO_PLUG.equals(intent.getAction())) {

            // A missing extra gives -1, which matches neither case, so e.a keeps its previous
            // value; any other unexpected state is ignored the same way.
            int state = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1);

            switch (state) {
                case 0: {
                    e.a = OutputDeviceStatus.NOT_DETECTED;
                    break;
                }
                case 1: {
                    e.a = OutputDeviceStatus.UNKNOWN;
                    break;
                }
            }
        }
    }
}
