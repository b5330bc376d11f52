package com.zalnenor.android.min;

/**
 * The feed player's state, shared by every feed ad view; the service binds it to its player.
 */
public class PlayerStateHolder extends BindableValue<FeedAdMediaPlayer.PlayerState> {
    public static PlayerStateHolder instance;

    public PlayerStateHolder() {
        super(FeedAdMediaPlayer.PlayerState.INITIALIZED);
    }

    /**
     * Created on the first call and shared afterwards.
     */
    public static PlayerStateHolder getInstance() {
        if (instance == null) {
            instance = new PlayerStateHolder();
        }
        return instance;
    }
}
