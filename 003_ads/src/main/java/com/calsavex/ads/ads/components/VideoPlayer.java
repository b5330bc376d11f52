/*
 * Plays one media URI through a MediaPlayer drawn on a TextureView, inside a RelativeLayout with
 * an optional timer, skip button, sound toggle and progress bar chosen by features. render must
 * run first: it creates the layout, the player and the controls. start then resets the player,
 * prepares it asynchronously and either plays or waits. The public state field follows playback,
 * and a 250 ms ticker on the main looper refreshes the controls only while it is Playing. Start,
 * completion, error and skip events go to listener lists, each iterated over a copy so a listener
 * can change the lists while being called.
 */
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.R;
import com.calsavex.ads.ads.AdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one progressive media file in a RelativeLayout. Features: "defaultMute", "soundControl",
 * "showTimer", "showProgress", "continuous", "viewabilityChange" (wait for setVisible(true)
 * before playing), "interscrollerStyle", "skippable" with the option "skipAfter" (seconds).
 */
public class VideoPlayer extends Component {
    public enum PlayerState {Idle, Preparing, Playing, Paused, Stopped, Completed}

    /**
     * Moves from Idle to Preparing, then to Playing or Paused, and ends in Completed or Stopped.
     * The prepared and error callbacks and the ticker read it to decide whether to act.
     */
    public PlayerState state = PlayerState.Idle;

    private RelativeLayout view;
    private TextureView videoView;
    private MediaPlayer mediaPlayer;
    private TextView timerText;
    private TextView skipButton;
    private TextView soundText;
    private ProgressBar progressBar;
    /**
     * Kept apart from the MediaPlayer so the wanted mute can be set before prepare and applied
     * once prepared.
     */
    private boolean muted;
    /**
     * Only recorded by setVisible. It is read once, in onPrepared, to decide whether a
     * viewabilityChange player waits.
     */
    private boolean visible;
    /**
     * True between onPrepared and stop; guards MediaPlayer calls that need a prepared player.
     */
    private boolean prepared;
    /**
     * Set when a prepared player waits for visibility, so the next resume also fires the start
     * listeners.
     */
    private boolean startPending;
    /**
     * Wraps the TextureView's SurfaceTexture and is handed to the MediaPlayer; it is replaced or
     * released as the texture comes and goes.
     */
    private Surface videoSurface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnStartListener> startListeners = new ArrayList<>();
    private final List<OnCompletionListener> completionListeners = new ArrayList<>();
    private final List<OnErrorListener> errorListeners = new ArrayList<>();
    private final List<OnSkipListener> skipListeners = new ArrayList<>();

    public static abstract class OnCompletionListener {
        public abstract void onComplete();
    }

    public static abstract class OnStartListener {
        public abstract void onStart();
    }

    public static abstract class OnErrorListener {
        public abstract void onError(int code, int extra, String source);
    }

    public static abstract class OnSkipListener {
        public abstract void onSkip();
    }

    /** Updates timer, progress bar and skip button while playing. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop, so pause, stop or completion halts it
            // until play posts it again.
            if (state != PlayerState.Playing) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (timerText != null) {
                // Shows whole seconds left, rounded down; e.g. duration 30000 and position 12400
                // show 17.
                timerText.setText(String.valueOf(Math.max(0, (duration - position) / 1000)));
            }
            if (progressBar != null) {
                progressBar.setMax(duration);
                progressBar.setProgress(position);
            }
            // With skipAfter 5 the button shows from position 5000 ms; with no option set it shows
            // on the first tick.
            if (skipButton != null && position >= getOption("skipAfter", 0) * 1000) {
                skipButton.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(this, 250);
        }
    };

    public VideoPlayer() {
    }

    public void addOnStartListener(OnStartListener listener) {
        startListeners.add(listener);
    }

    public void addOnCompleteListener(OnCompletionListener listener) {
        completionListeners.add(listener);
    }

    public void addOnErrorListener(OnErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addOnSkipListener(OnSkipListener listener) {
        skipListeners.add(listener);
    }

    /**
     * Builds the view with the controls the features ask for; features must be set before.
     */
    public void render(Context context) {
        // Read here, so defaultMute must be set before render.
        muted = isFeatureSet("defaultMute");
        view = new RelativeLayout(context);
        view.setBackgroundColor(Color.BLACK);
        videoView = new TextureView(context);
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.addView(videoView, vlp);

        mediaPlayer = new MediaPlayer();
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Releases the surface made from an earlier texture before wrapping the new one.
                if (videoSurface != null) {
                    videoSurface.release();
                }
                videoSurface = new Surface(surface);
                mediaPlayer.setSurface(videoSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (videoSurface != null) {
                    videoSurface.release();
                    videoSurface = null;
                }
                // Returning true tells the TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The ticker would stop on its own at the next tick; removing it also drops the
                // pending post.
                state = PlayerState.Completed;
                handler.removeCallbacks(ticker);
                for (OnCompletionListener listener : new ArrayList<>(completionListeners)) {
                    listener.onComplete();
                }
            }
        });

        int pad = AdUnit.getPxToDp(5);
        if (isFeatureSet("showTimer")) {
            timerText = new TextView(context);
            timerText.setTextColor(Color.WHITE);
            timerText.setPadding(pad, pad, pad, pad);
            RelativeLayout.LayoutParams lp = wrap();
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            view.addView(timerText, lp);
        }
        if (isFeatureSet("skippable")) {
            skipButton = new TextView(context);
            skipButton.setText("Skip");
            skipButton.setTextColor(Color.WHITE);
            skipButton.setBackgroundColor(Color.DKGRAY);
            skipButton.setPadding(pad, pad, pad, pad);
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnSkipListener listener : new ArrayList<>(skipListeners)) {
                        listener.onSkip();
                    }
                }
            });
            RelativeLayout.LayoutParams lp = wrap();
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            view.addView(skipButton, lp);
        }
        if (isFeatureSet("soundControl")) {
            RelativeLayout soundControl = new RelativeLayout(context);
            soundControl.setId(R.string.soundControll);
            soundText = new TextView(context);
            soundText.setTextColor(Color.WHITE);
            soundText.setBackgroundColor(Color.DKGRAY);
            soundText.setPadding(pad, pad, pad, pad);
            // The label names the action a tap will take, so a muted player offers "Sound on".
            soundText.setText(muted ? "Sound on" : "Mute");
            soundControl.addView(soundText);
            soundControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMuted(!muted);
                }
            });
            RelativeLayout.LayoutParams lp = wrap();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.bottomMargin = AdUnit.getPxToDp(8);
            view.addView(soundControl, lp);
        }
        if (isFeatureSet("showProgress")) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(R.string.outStreamVideoProgressBar);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, AdUnit.getPxToDp(4));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.addView(progressBar, lp);
        }
    }

    private static RelativeLayout.LayoutParams wrap() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void setMuted(boolean mute) {
        muted = mute;
        // Volume reaches the MediaPlayer only once it is prepared; before that the flag waits for
        // onPrepared, which calls setMuted again.
        if (prepared) {
            mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
        if (soundText != null) {
            soundText.setText(muted ? "Sound on" : "Mute");
        }
    }

    public RelativeLayout getView() {
        return view;
    }

    public void setBackground(Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Plays the media from the given second; with "viewabilityChange" it waits, prepared, until
     * setVisible(true) and resume().
     */
    public void start(Uri uri, final double fromSecond) {
        try {
            // Cleared first so a restart treats the player as unprepared until the new source is
            // ready.
            prepared = false;
            startPending = false;
            // Reset returns the player to idle so a new data source can be set, even after an
            // earlier start.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(view.getContext(), uri);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Ignores a prepare that finishes after stop or an error has already moved the
                    // state on.
                    if (state != PlayerState.Preparing) {
                        return;
                    }
                    prepared = true;
                    setMuted(muted);
                    // Converts seconds to milliseconds and cuts to int; e.g. 2.5 seeks to 2500.
                    mp.seekTo((int) (fromSecond * 1000));
                    // The waiting player counts as Paused, so resume can start it and fire the
                    // start listeners at that point.
                    if (isFeatureSet("viewabilityChange") && !visible) {
                        state = PlayerState.Paused;
                        startPending = true;
                        return;
                    }
                    play();
                    for (OnStartListener listener : new ArrayList<>(startListeners)) {
                        listener.onStart();
                    }
                }
            });
            // Captured once so every error report names the source this start used.
            final String source = uri.toString();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    state = PlayerState.Stopped;
                    handler.removeCallbacks(ticker);
                    for (OnErrorListener listener : new ArrayList<>(errorListeners)) {
                        listener.onError(what, extra, source);
                    }
                    // Returning true marks the error as handled, which keeps MediaPlayer from also
                    // calling the completion listener.
                    return true;
                }
            });
            state = PlayerState.Preparing;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            state = PlayerState.Stopped;
            for (OnErrorListener listener : new ArrayList<>(errorListeners)) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, String.valueOf(uri));
            }
        }
    }

    private void play() {
        mediaPlayer.start();
        state = PlayerState.Playing;
        // Removing before posting keeps a single ticker loop when play is called again.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    public void stop() {
        handler.removeCallbacks(ticker);
        // The guard keeps MediaPlayer.stop off a player that was never prepared.
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
        state = PlayerState.Stopped;
    }

    public void pause() {
        // Only a playing player pauses; in any other state this does nothing.
        if (state == PlayerState.Playing) {
            mediaPlayer.pause();
            state = PlayerState.Paused;
        }
    }

    /**
     * Starts a prepared, paused player; the first resume after a waiting start counts as its start.
     */
    public void resume() {
        // Does nothing after stop or completion, or while the player is still preparing.
        if (prepared && state == PlayerState.Paused) {
            boolean first = startPending;
            startPending = false;
            play();
            if (first) {
                for (OnStartListener listener : new ArrayList<>(startListeners)) {
                    listener.onStart();
                }
            }
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.Playing;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Lets the video fill the whole view, with no frame around it.
     */
    public void setupLayoutForFrameless() {
        // Replaces the centered params from render with plain fill-parent ones.
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        view.setPadding(0, 0, 0, 0);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public View getTimerText() {
        return timerText;
    }

    /**
     * Follows the mute flag even before the volume has been applied to the MediaPlayer.
     */
    public float getVolumeLevel() {
        return muted ? 0f : 1f;
    }

    /**
     * Duration in seconds, 0 before the media is prepared.
     */
    public double getDuration() {
        // Converts milliseconds to seconds; e.g. 30500 gives 30.5.
        return prepared ? mediaPlayer.getDuration() / 1000.0 : 0;
    }
}
