package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertTrue;


import com.velnevio.mydefaultpname.account.SyncXmlHandler;
import com.velnevio.mydefaultpname.container.ContainerXmlHandler;

import app.helpers.DeviceInfo;
import download.DownloadHelper;
import okhttp3.FormBody;
import prefs.PreferenceStore;

/** The state the start leaves: event 24101 of the stand-in server loaded, ada signed in. */
public final class SignedIn {

    public static void signIn() throws Exception {
        EventScribeApplication application = EventScribeApplication.instance;
        String url = "https://www.app-service.example/app/containers/ContainerInfo2019-01.asp?ContainerID=7390&source=android";
        assertTrue(DownloadHelper.instance.forUrl(url).download(url, new ContainerXmlHandler(application, "7390"), null));
        PreferenceStore.putString("loadedEventID", "24101");
        PreferenceStore.putString("loadedClientID", "7390");
        DeviceInfo.postXmlRequest(EventScribeApplication.getAppInfo().getLoginUrl(), new FormBody.Builder()
                .add("username", "ada@mail.example").add("password", "Analytical1!")
                .add("eventID", "24101").add("clientID", "7390").build(), new SyncXmlHandler(application, "24101", "7390"));
    }
}
