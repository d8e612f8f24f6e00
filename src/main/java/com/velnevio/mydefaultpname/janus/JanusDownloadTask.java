/*
 * Background task whose work depends on a type code fixed at construction. Type 0 loads the
 * bundled CountryAndStates.json asset and parses it with Gson into Country records. When parsing
 * yields an array, it deletes every stored country and inserts the new list in one batch through
 * the DAO carried by a MenuItemFactory. Other types fetch the Janus config over Retrofit and, when
 * a body arrives, clear the stored labels and config row and persist the new copy through
 * JanusDataRepository. As a success listener it shows the update snackbar on a JanusLoadActivity.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import app.countries.CountryUpdateTask;
import app.dao.EventEntityDao;
import app.db.SearchFilter;
import app.di.NetworkClients;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import app.ui.util.MenuItemFactory;
import tasks.DownloadStatus;

import retrofit2.Call;

public final class JanusDownloadTask implements DownloadStatus, OnSuccessListener {
    public final int type;
    public final Object target;

    public JanusDownloadTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                // Replaces the stored countries with the bundled list.
                String str = null;
                try {
                    InputStream open = EventScribeApplication.instance.getAssets().open("CountryAndStates.json");
                    // available() sizes the buffer and a single read fills it. If the asset cannot
                    // be read, str stays null, Gson returns null for null input, and the replace
                    // step is skipped.
                    byte[] bytes = new byte[open.available()];
                    open.read(bytes);
                    open.close();
                    str = new String(bytes, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Country[] countryArr = new Gson().fromJson(str, Country[].class);
                EventEntityDao eventEntityDao = (EventEntityDao) ((MenuItemFactory) obj).payload;
                if (countryArr != null) {
                    // Stored countries are deleted one record at a time before the batch insert.
                    for (Country country : (List<Country>) eventEntityDao.queryList(new SearchFilter())) {
                        eventEntityDao.deleteRecord(country);
                    }
                    List asList = Arrays.asList(countryArr);
                    try {
                        // callBatchTasks runs the CountryUpdateTask as one ORMLite batch; any
                        // exception from it is swallowed.
                        eventEntityDao.dao.callBatchTasks(new CountryUpdateTask(eventEntityDao, (List) asList));
                    } catch (Exception ignored) {
                    }
                }
                // Returns true whenever the query yields a list, whether or not the replacement
                // ran.
                return eventEntityDao.queryList(new SearchFilter()) != null;
            default:
                // Downloads the Janus configuration and replaces the stored copy.
                Call<JanusJson> janusCall = NetworkClients.createRetrofit("https://api.conference.example/").create(JanusRester.class).getJanusJson("GM-03-31-2025", "android", "7390");
                try {
                    // execute blocks for the HTTP round trip, so this path must run off the main
                    // thread.
                    JanusJson janusJson = (JanusJson) janusCall.execute().body();
                    JanusDataRepository janusDataRepository = (JanusDataRepository) obj;
                    if (janusJson != null) {
                        // The old row is rebuilt through buildJson and toTable so deleteRecord
                        // gets a table object, and labels are cleared with the same kind of empty
                        // filter buildJson uses to read them all.
                        JanusJson storedJson = janusDataRepository.buildJson();
                        SearchFilter searchFilter = new SearchFilter();
                        JanusLabelDao janusLabelDao = janusDataRepository.labelDao;
                        janusLabelDao.deleteMatching(searchFilter);
                        JanusJsonTable table = JanusDataRepository.toTable(storedJson);
                        JanusEventListDao janusEventListDao = janusDataRepository.eventDao;
                        janusEventListDao.deleteRecord(table);
                        janusDataRepository.persistJson(janusJson);
                    }
                    janusDataRepository.buildJson();
                    return true;
                } catch (IOException e) {
                    // Only IOException is caught here, and it turns into a false result;
                    // exceptions inside persistJson are already caught there.
                    e.printStackTrace();
                    Log.d("download", e.getMessage());
                    return false;
                }
        }
    }

    /**
     * Every type reports ready.
     */
    @Override
    public boolean isReady() {
        switch (this.type) {
            case 0:
            default:
                return true;
        }
    }

    /**
     * The AppUpdateInfo passed in is cast, but the check uses the info the activity already
     * stored; a DOWNLOADED status triggers the snackbar.
     */
    @Override
    public void onSuccess(Object obj) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        JanusLoadActivity janusLoadActivity = (JanusLoadActivity) this.target;
        AppUpdateInfo currentInfo = janusLoadActivity.updateInfo;
        if (currentInfo != null && currentInfo.installStatus() == InstallStatus.DOWNLOADED) {
            JanusLoadActivity.showUpdateSnackbar(janusLoadActivity);
        }
    }
}
