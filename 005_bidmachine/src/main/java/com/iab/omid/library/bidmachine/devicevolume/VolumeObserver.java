/*
 * Watches system settings for changes and reports the music-stream volume to a listener as a ratio
 * from 0 to 1. A settings change queues a VolumeUpdateTask on a private single-thread executor,
 * and no second task is queued while one is pending. That task reads the volume through the
 * calculator, compares it with cachedVolume and, if the value changed, posts a VolumeNotifyTask to
 * the handler, which calls the listener. The fields updatePending, cachedVolume, handler and
 * listener are package-visible because those tasks read and write them. Changes are observed only
 * between register and unregister.
 */
package com.iab.omid.library.bidmachine.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;

    /**
     * The last value read starts at -1, which the calculator never returns, so the first reading
     * always counts as a change and is delivered.
     */
    final AtomicReference cachedVolume = new AtomicReference(-1.0f);
    final AtomicBoolean updatePending = new AtomicBoolean(false);
    final Handler handler;
    final VolumeListener listener;
    private final VolumeCalculator calculator;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VolumeObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        super(handler);
        this.handler = handler;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.listener = listener;
    }

    private void scheduleUpdate() {
        executor.submit(new VolumeUpdateTask(this));
    }

    float getCurrentVolume() {
        int currentVolumeLevel =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolumeLevel =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return calculator.calculateVolumeRatio(currentVolumeLevel, maxVolumeLevel);
    }

    @Override
    public void onChange(boolean selfChange) {
        // getAndSet both tests and sets the flag, so a burst of changes queues only one task until
        // VolumeUpdateTask clears the flag.
        if (updatePending.getAndSet(true)) {
            return;
        }
        scheduleUpdate();
    }

    public void register() {
        // Queues a reading before registering, so the listener gets the current volume without
        // waiting for a settings change.
        scheduleUpdate();
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, this
        );
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }
}
