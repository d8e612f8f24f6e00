package com.velnevio.mydefaultpname.snapshot;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// EventScribeApplication is still left out of the build (see README), so the plain Application runs here.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnapShotActivityTest {

    @Test
    public void startsWithItsLayoutUnderTheAppTheme() {
        SnapShotActivity activity = Robolectric.buildActivity(SnapShotActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(android.R.id.content));
    }
}
