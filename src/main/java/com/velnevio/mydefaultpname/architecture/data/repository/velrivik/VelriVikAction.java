/*
 * Supplies an RxJava completion Action whose behavior is fixed by the int passed at construction,
 * so one class serves several call sites. run reads only variant, takes no input and returns
 * nothing, and each logging branch makes the same argument-free info call.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik;

import app.log.ErrorLogger;

import io.reactivex.rxjava3.functions.Action;

// Variants 0 to 10 log on completion; any other variant does nothing.
public final class VelriVikAction implements Action {

    /**
     * Set once by either constructor and read on every run.
     */
    public final int variant;

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        switch (this.variant) {
            case 1:
            case 6:
            case 8:
                ErrorLogger.info();
                return;
            case 2:
            case 7:
            case 9:
                ErrorLogger.info();
                return;
            case 3:
            case 4:
                ErrorLogger.info();
                return;
            case 5:
            case 10:
                ErrorLogger.info();
                return;
            case 0:
                ErrorLogger.info();
                return;
            default:
                return;
        }
    }

    public VelriVikAction(int variant) {
        this.variant = variant;
    }

    public VelriVikAction(boolean flag, int variant) {
        this.variant = variant;
    }
}
