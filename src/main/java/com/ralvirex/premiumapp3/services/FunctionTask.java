/*
 * Wraps a Kotlin no-argument function as a Runnable and, when run, hands it to one of three
 * callback invokers chosen by a fixed integer branch, so one class serves several scheduling
 * sites.
 */
package com.ralvirex.premiumapp3.services;

import com.ralvirex.premiumapp3.utils.Timer;

import kotlin.jvm.functions.Function0;

public final class FunctionTask implements Runnable {
    public final int branch;
    public final Function0 f;

    public FunctionTask(Function0 function, int branch) {
        this.branch = branch;
        this.f = function;
    }

    @Override
    public void run() {
        // Branches 0 and 1 go to ServiceController, and any other value, negatives included, falls
        // through to the Timer invoker.
        switch (branch) {
            case 0:
                ServiceController.invokeCallback(f);
                break;
            case 1:
                ServiceController.invokeQueuedCallback(f);
                break;
            default:
                Timer.invokeTimerCallback(f);
                break;
        }
    }
}
