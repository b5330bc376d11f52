/*
 * Turns the ad state, the tag config, the audio state and the view's visible area into int bit
 * flags for the player. Each flag method first reads the state machine's current value and
 * branches on it. The tag config, the audio state and the visibility check only refine the result
 * for the PLAYING case, and for WAITING when tag info is present. isVisibleEnough is the
 * visibility test that getPlaybackFlags relies on.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$TagConfig;

// Derives bit flags for the player from the ad state, the tag config and the audio state.
public class AdBehaviour {

    /**
     * Compares the view's visible percentage with the tag's viewability threshold. With no tag
     * info the threshold is 100, so a view that is 99.5 percent visible fails, while against a 50
     * percent tag it passes.
     */
    public static boolean isVisibleEnough(@NonNull AdViewLayout viewLayout, @Nullable TagResult info) {
        float required;
        if (info != null) {
            required = info.getTagResponse().getTag().getConfig().getViewabilityAreaPercentage();
        } else {
            required = 100f;
        }

        float percentage = viewLayout.getVisibleAreaPercentage();
        return percentage >= required;
    }

    public int getPlaybackFlags(int playerState, @NonNull AdStateMachine stateMachine, @NonNull AudioStateController audioState, @Nullable AdViewLayout viewLayout, @Nullable TagResult info, long tmInView) {
        AdStateMachine.State state = stateMachine.value.get();
        // Any state other than PLAYING yields no flags.
        if (state != AdStateMachine.State.PLAYING) return 0;

        Models$TagConfig config;
        if (info != null) {
            config = info.getTagResponse().getTag().getConfig();
        } else {
            config = null;
        }

        int flags = 0;

        // Bit 4 is set only for player state 1, and only when the tag's audio mode is neither
        // audible nor retain-audible.
        if (playerState == 1 && config != null) {
            boolean sendMuteEvent = !AdUtils.isOneOf(config.getAudioMode(),
                    new AudioMode[]{AudioMode.AudioModeAudible, AudioMode.AudioModeRetainAudible});
            if (sendMuteEvent) {
                flags |= 4;
            }
        }

        // A missing layout counts as not visible enough, but the tag's background mode below can
        // still make playback sufficient.
        boolean sufficient = viewLayout != null && isVisibleEnough(viewLayout, info);

        if (!sufficient && info != null) {
            BackgroundMode mode = info.getTagResponse().getTag().getConfig().getBackgroundMode();
            AudioStateController.AudioState audioStateState = audioState.value.get();
            // ContinueIfAudible counts only while the audio controller reports AUDIBLE.
            sufficient = mode == BackgroundMode.BackgroundModeContinue ||
                    (mode == BackgroundMode.BackgroundModeContinueIfAudible && audioStateState == AudioStateController.AudioState.AUDIBLE);
        }

        if (sufficient) {
            // Null info reaches here only when the layout is fully visible, because the threshold
            // then defaults to 100.
            if (info == null) {
                flags |= 0x20;
            } else if (AdUtils.hasResumeTimedOut(tmInView, info)) {
                flags |= 0x400;
            } else {
                flags |= 2;
            }
        }

        return flags;
    }

    public int getAppearedFlags(@NonNull AdStateMachine ad, @Nullable TagResult info, long tmInView) {
        AdStateMachine.State state = ad.value.get();
        // Base bit 256 is returned for IDLE, for REQUESTING, and for WAITING without tag info;
        // WAITING with info gives 272, which is 256 plus 16.
        int flags = 256;
        if (state == AdStateMachine.State.REQUESTING) {
            Log2.debug("AdBehaviour", "view appeared in state 2");
        } else if (state == AdStateMachine.State.WAITING) {
            if (info != null) {
                Log2.debug("AdBehaviour", "view appeared in state 3");
                flags = 272;
            }
        } else if (state == AdStateMachine.State.PLAYING) {
            Log2.debug("AdBehaviour", "view appeared in state 1");
            if (info != null) {
                // The flush and timeout branches return a single bit, dropping both the base 256
                // and the trailing bit 2.
                if (info.getTagResponse().getTag().getConfig().getBackgroundMode() == BackgroundMode.BackgroundModeContinueFlush) {
                    return 32;
                }
                if (AdUtils.hasResumeTimedOut(tmInView, info)) {
                    return 1024;
                }
                // Uses the enum's declaration position, so reordering the reset-mode constants
                // changes the result. Position 1 gives 264 and position 2 gives 260, each then
                // ORed with 2; for example, 264 becomes 266.
                int audioResetMode = info.getTagResponse().getTag().getConfig().getAudioResetMode().ordinal();
                if (audioResetMode == 1) {
                    flags = 264;
                } else if (audioResetMode == 2) {
                    flags = 260;
                }
            }
            flags |= 2;
        }
        return flags;
    }

    public int getBackgroundFlags(@NonNull AdStateMachine ad, @NonNull AudioStateController audio, @Nullable TagResult info) {
        if (ad.value.get() == AdStateMachine.State.PLAYING && info != null) {
            // Starts from 128. Flush adds 32 (160); pause, or continue-if-audible while muted,
            // adds 1 (129); continuing with a muted reset adds 4 (132). Any other combination
            // keeps 128.
            int flags = 128;

            BackgroundMode backgroundMode = info.getTagResponse().getTag().getConfig().getBackgroundMode();
            AudioStateController.AudioState audioState = audio.value.get();

            if (backgroundMode == BackgroundMode.BackgroundModeFlush) {
                flags = 160;
            } else if (backgroundMode == BackgroundMode.BackgroundModePause ||
                    (backgroundMode == BackgroundMode.BackgroundModeContinueIfAudible && audioState == AudioStateController.AudioState.MUTED)) {
                flags = 129;
            } else if ((backgroundMode == BackgroundMode.BackgroundModeContinue ||
                    (backgroundMode == BackgroundMode.BackgroundModeContinueIfAudible && audioState == AudioStateController.AudioState.AUDIBLE))
                    && info.getTagResponse().getTag().getConfig().getAudioResetMode() == AudioResetMode.AudioResetModeMuted) {
                flags = 132;
            }

            return flags;
        }
        return 128;
    }
}
