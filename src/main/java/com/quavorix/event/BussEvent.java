package com.quavorix.event;

/**
 * EventBus event with the outcome of a WeChat payment.
 */
public class BussEvent {

    /** Paid. */
    public static final int After_Pay = 1;
    /** Payment failed. */
    public static final int Pay_Fail = 2;
    /** The payer backed out. */
    public static final int Pay_Canale = 3;
    /** WeChat (with pay support) is not installed. */
    public static final int Pay_Nomechine = 4;

    private final int state;

    public BussEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
