/*
 * Holds the ad lifecycle state as an observable value with four states.
 */
package com.zalnenor.android.min;

public class AdStateMachine extends ObservableValue<AdStateMachine.State> {
    public enum State {
        IDLE,
        REQUESTING,
        WAITING,
        PLAYING;
    }

    public AdStateMachine(State initialValue) {
        super(initialValue);
    }

    @Override
    public void setValue(State state) {
        super.setValue(state);
    }
}
