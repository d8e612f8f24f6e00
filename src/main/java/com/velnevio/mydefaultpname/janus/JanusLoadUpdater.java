/*
 * Runnable that updates a JanusLoadActivity's UI, with the step chosen by a type code fixed at
 * construction. Type 0 colors the toolbar and starts JanusDownloadService unless the last download
 * is too recent. Type 1 turns the toolbar red with a no internet title, and type 2 replaces any
 * progress dialog with a downloading one. Type 3 rebuilds the UI, and higher values close the
 * dialog, rebuild the UI and refresh whichever fragment sits in fragment_holder. Shared state is
 * the activity's janusJson, toolbar and progressDialog, and the janusDownloadTime preference.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.janus.JanusAppSearchFragment;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import prefs.PreferenceStore;

import java.util.Date;
import java.util.List;

public final class JanusLoadUpdater implements Runnable {
    public final int type;
    public final JanusLoadActivity activity;

    public JanusLoadUpdater(JanusLoadActivity janusLoadActivity, int type) {
        this.type = type;
        this.activity = janusLoadActivity;
    }

    @Override
    public final void run() {
        int type = this.type;
        JanusLoadActivity janusLoadActivity = this.activity;
        switch (type) {
            case 0:
                janusLoadActivity.toolbar.setBackgroundColor(janusLoadActivity.janusJson.getNavigationBackgroundColor());
                // Skips the download while the last one is younger than the update timer.
                if (PreferenceStore.getPreferences().getLong("janusDownloadTime", 0) != 0) {
                    long downloadTime = PreferenceStore.getPreferences().getLong("janusDownloadTime", 0);
                    JanusJson janusJson = janusLoadActivity.janusJson;
                    // The stored time is treated as milliseconds and the update timer as seconds,
                    // scaled by 1000. Example: a download at 1,000,000 ms with a timer of 600 s is
                    // due at 1,600,000 ms. At 1,500,000 ms the method returns early; at 1,600,000
                    // ms or later it continues.
                    long updateInterval = (janusJson != null ? janusJson.getUpdateTimer() : 0L) * 1000L;
                    long currentTimeMillis = System.currentTimeMillis();
                    Date date = new Date(downloadTime + updateInterval);
                    Date date2 = new Date(currentTimeMillis);
                    // Not equal and not after means now is strictly before the due time.
                    if (!date2.equals(date) && !date2.after(date)) {
                        return;
                    }
                }
                // The progress dialog appears only when no download time is stored yet, so later
                // refreshes run without it.
                if (PreferenceStore.getPreferences().getLong("janusDownloadTime", 0) == 0) {
                    // The old dialog is dismissed first so it is not left showing when the field
                    // is replaced.
                    janusLoadActivity.dismissProgressDialog();
                    janusLoadActivity.progressDialog = ProgressDialog.show(janusLoadActivity, "", janusLoadActivity.getString(R.string.getting_content));
                }
                int serviceState = JanusDownloadService.DEFAULT_ID;
                // The started service must call startForeground soon after, as Android requires
                // from API 26 on.
                androidx.core.content.ContextCompat.startForegroundService(janusLoadActivity, new Intent(janusLoadActivity, JanusDownloadService.class));
                return;
            case 1:
                janusLoadActivity.toolbar.setBackgroundResource(R.color.red);
                ((TextView) janusLoadActivity.toolbar.findViewById(R.id.toolbar_title)).setText(janusLoadActivity.getString(R.string.no_internet_connection));
                return;
            case 2:
                janusLoadActivity.dismissProgressDialog();
                janusLoadActivity.progressDialog = ProgressDialog.show(janusLoadActivity, "", janusLoadActivity.getString(R.string.downloading_event_data));
                return;
            case 3:
                janusLoadActivity.setupUi();
                return;
            default:
                janusLoadActivity.dismissProgressDialog();
                janusLoadActivity.setupUi();
                Fragment fragment = janusLoadActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
                if (fragment instanceof JanusFindEventsFragment) {
                    JanusFindEventsFragment janusFindEventsFragment = (JanusFindEventsFragment) fragment;
                    janusFindEventsFragment.updateLabels();
                    RecyclerAdapter recyclerAdapter = (RecyclerAdapter) janusFindEventsFragment.getRecyclerView().getAdapter();
                    CharSequence charSequence = janusFindEventsFragment.savedFilterText;
                    List apps = janusFindEventsFragment.imageLoader.queryList(janusFindEventsFragment.repository.buildQuery(charSequence));
                    // Refilters only when the shown list differs from the stored one.
                    if (apps.size() == recyclerAdapter.items.size()) {
                        for (int i = 0; i < apps.size(); i++) {
                            JanusAppData shown = (JanusAppData) recyclerAdapter.items.get(i);
                            if (!((JanusAppData) apps.get(i)).getIconText().equals(shown.getIconText())) {
                                janusFindEventsFragment.startFilter(janusFindEventsFragment.savedFilterText);
                                return;
                            }
                        }
                        return;
                    }
                    janusFindEventsFragment.startFilter(janusFindEventsFragment.savedFilterText);
                } else if (fragment instanceof JanusAppSearchFragment) {
                    // The app search fragment is always rethemed and refiltered.
                    JanusAppSearchFragment janusAppSearchFragment = (JanusAppSearchFragment) fragment;
                    janusAppSearchFragment.applyTheme();
                    janusAppSearchFragment.startFilter(janusAppSearchFragment.savedFilterText);
                }
                return;
        }
    }
}
