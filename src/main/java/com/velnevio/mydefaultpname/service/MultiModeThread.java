/*
 * Runs one of four jobs on its own thread, chosen by kind, which each constructor fixes and run()
 * switches on. The jobs are a capped, doubling back-off sleep, draining a decoder, timing a splash
 * screen before moving on, and running a supplied Runnable for a thread factory. target holds the
 * object the chosen job works on, and each branch casts it to its own type, so kind and target
 * must agree or run() throws ClassCastException.
 */
package com.velnevio.mydefaultpname.service;

import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import androidx.room.l_2;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SplashActivity;

import decoder.SimpleDecoder;
import app.helpers.DeviceInfo;
import app.log.ErrorLogger;
import glide.DefaultThreadFactory;

public final class MultiModeThread extends Thread {
    public final Object target;
    public final int kind;

    public MultiModeThread(SimpleDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        kind = 1;
        this.target = decoder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // The doubled delay is written back to the target before the cap applies: a
                    // delay of 1000 stores 2000 and sleeps 2000 ms, while 1,000,000 stores
                    // 2,000,000 but sleeps only 1,800,000 ms.
                    Thread.sleep(Math.min(1800000, ((l_2) target).retryDelayMs *= 2));
                } catch (Exception e) {
                    ErrorLogger.error();
                }
                return;

            case 1:
                SimpleDecoder decoder = (SimpleDecoder) target;
                try {
                    // Loops until decode() reports no more work; an interrupt is rethrown
                    // unchecked as IllegalStateException, ending the thread with it.
                    while(decoder.decode()) {}
                    return;
                } catch (InterruptedException interruptedexception) {
                    throw new IllegalStateException(interruptedexception);
                }

            case 2:
                try {
                    Thread.sleep(((SplashActivity)target).getAppInfo().getSplashScreenTimer());
                } catch (Exception e) {
                    ErrorLogger.error();
                }

                // The next screen opens and the splash finishes only when splashInterrupted is
                // still false after the sleep; a failed sleep is logged and still reaches this
                // check.
                if (!((SplashActivity)target).splashInterrupted) {
                    SplashActivity target = (SplashActivity)(this.target);
                    target.startActivity(DeviceInfo.getNextActivityIntent(
                            target, EventScribeApplication.getAccountDetails(), ((SplashActivity)this.target).getSettingsInfo(), false
                    ));
                    target.finish();
                }
                return;

            // Reached for kind 3 and for any value other than 0 to 2. On Android, positive
            // priorities are lower than the default of 0.
            default:
                Process.setThreadPriority(9);
                if (((DefaultThreadFactory)target).preventNetworkOperations)
                    StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectNetwork().penaltyDeath().build());

                try {
                    // super.run() runs the Runnable given to the three-argument constructor;
                    // anything it throws is only logged, so the thread ends without propagating
                    // it.
                    super.run();
                } catch (Throwable t) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR))
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                }
                return;
        }
    }

    public MultiModeThread(Object o, int i) {
        super();
        kind = i;
        target = o;
    }

    public MultiModeThread(DefaultThreadFactory factory, Runnable runnable, String name) {
        super(runnable, name);
        kind = 3;
        target = factory;
    }
}
