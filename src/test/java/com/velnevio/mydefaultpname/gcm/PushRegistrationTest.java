/*
 * Starts the app to home, waits until the token stored under gcmRegistrationId24101 is no longer
 * "-1", then checks that a later pause and resume starts no FcmRegistrationService and leaves the
 * stored token unchanged.
 */
package com.velnevio.mydefaultpname.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;

/** Push registration as home starts it: the install's messaging token goes to the event server once and is kept. */
@RunWith(AppStart.Host.class)
public class PushRegistrationTest {

    @Test
    public void homeRegistersTheInstallsTokenWithTheEventServerOnce() throws Exception {
        AppStart start = new AppStart();
        start.run(AppStart.HOME);
        // kept only once the event server has answered that it holds the registration (its "Fernwick")
        SyncedEvent.settle(() -> !"-1".equals(PreferenceStore.getString("gcmRegistrationId24101")));
        String token = PreferenceStore.getString("gcmRegistrationId24101");
        assertNotEquals("-1", token);

        // with the token kept, home's next resume registers nothing
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        // The last activity on AppStart's stack is home; pausing and resuming it runs its resume
        // path again.
        start.stack.get(start.stack.size() - 1).pause().resume();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertNotEquals(FcmRegistrationService.class.getName(), service.getComponent().getClassName());
        }
        assertEquals(token, PreferenceStore.getString("gcmRegistrationId24101"));
    }
}
