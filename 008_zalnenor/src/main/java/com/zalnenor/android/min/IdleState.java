/*
 * Ad state machine node constructed in the State.IDLE state.
 */
package com.zalnenor.android.min;

public class IdleState extends AdStateMachine {

    public static IdleState instance;

    public IdleState() {
        super(State.IDLE);
    }
}
