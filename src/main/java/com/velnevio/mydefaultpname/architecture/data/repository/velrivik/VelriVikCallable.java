/*
 * Bundles several deferred tasks behind one Callable, with variant, fixed at construction, picking
 * the branch that call runs. The branches read the account's question list, check connectivity
 * through the application context, return the main-thread scheduler, or read a stored boolean. The
 * connectivity branches return kotlin Unit when online and throw otherwise, so a caller's stream
 * ends in error when offline.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException;

import app.log.ErrorLogger;
import app.util3.NameFormatter;
import prefs.PreferenceStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

// One class for several small tasks; variant selects which one call() runs.
public final class VelriVikCallable implements Callable {
    public final int variant;

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.variant) {
            case 0:
                List leads = EventScribeApplication.getAccountDetails()
                        .getLeadJsonObject().getInfo().getQuestions();
                // A null question list from the account details becomes an empty list, so subscribers
                // never see null.
                return leads == null ? new ArrayList() : leads;
            case 1:
                // When offline this branch throws NoInternetException, a typed error callers can
                // match on, and it logs in both outcomes.
                if (NameFormatter.isOnline(EventScribeApplication.instance.getApplicationContext())) {
                    ErrorLogger.info();
                    return Unit.INSTANCE;
                }
                ErrorLogger.info();
                throw new NoInternetException();
            case 2:
                return AndroidSchedulers.mainThread();
            case 3:
                // Returns a boxed Boolean, which is false when the key has never been stored.
                return PreferenceStore.getPreferences().getBoolean("velriVikScanMode", false);
            default:
                // Unlike variant 1, going offline here throws a plain Exception carrying the
                // localized no-connection text and logs nothing.
                if (NameFormatter.isOnline(EventScribeApplication.instance.getApplicationContext())) {
                    return Unit.INSTANCE;
                }
                throw new Exception(EventScribeApplication.instance
                        .getString(R.string.no_internet_connection));
        }
    }

    public VelriVikCallable(int variant) {
        this.variant = variant;
    }
}
