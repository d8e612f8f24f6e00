/*
 * Runs a deferred step on the consent screen, chosen by mode: mode 0 loads the stored consent form
 * for the current event and shows it, and any other mode moves on to the next screen. Both paths
 * dismiss the progress dialog first.
 */
package gdpr;

import app.db.SearchFilter;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.gdpr.GdprData;

public final class GdprTaskRunner implements Runnable {
    public final int mode;
    public final GdprActivity activity;

    public GdprTaskRunner(GdprActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        GdprActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.dismissProgressDialog();
                SearchFilter filter = new SearchFilter();
                filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
                // The first record matching the signed-in account's event id is kept on the
                // activity before the views are filled.
                GdprData gdprData = (GdprData) activity.gdprLoader.findFirst(filter);
                activity.gdprData = gdprData;
                activity.populateViews(gdprData);
                break;
            default:
                activity.dismissProgressDialog();
                activity.launchNextScreen(true);
                break;
        }
    }
}
