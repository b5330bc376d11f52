/*
 * Turns activity start and stop counts into flags for the handler's ad session. On start, the
 * visibility checker computes the flags from the count, state, volume source, current view, tag
 * and pause time. On stop, the flag is 1 only when count is 0 and the state machine is PLAYING,
 * and 0 otherwise.
 */
package com.zalnenor.android.min;

/**
 * Updates the renderer flags when activities are started or stopped.
 */
public class PlaybackListener implements FeedAdManager.ActivityStateListener
{
    public final StandaloneAdHandler playerContext;

    public PlaybackListener(StandaloneAdHandler playerContext)
    {
        this.playerContext = playerContext;
    }

    @Override
    public void onStarted(final int count)
    {
        final int flags = playerContext.visibilityChecker.getPlaybackFlags(
                count,
                playerContext.state,
                playerContext.volumeSource,
                playerContext.adViewRef.get(),
                playerContext.currentTag.get(),
                playerContext.session.getPausedAt());
        playerContext.adSession.handleFlags(flags);
    }

    @Override
    public void onStopped(int count)
    {
        final ObservableValue < AdStateMachine.State > state = playerContext.state;
        // check if we have an active ad
        AdStateMachine.State current = state.value.get();
        // Example: a count of 0 while PLAYING sends 1, and a count of 2 while PLAYING sends 0.
        final boolean isPlaying = count == 0 && current == AdStateMachine.State.PLAYING;
        playerContext.adSession.handleFlags(isPlaying ? 1 : 0);
    }
}
