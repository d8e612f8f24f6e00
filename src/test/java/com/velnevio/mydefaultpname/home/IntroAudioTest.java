/*
 * Two checks on IntroAudioService: starting to home with the intro's media registered makes the
 * service play it, and a playMe start without a prepared intro leaves the player null.
 */
package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.service.IntroAudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The event's intro audio: home hands it to the audio service, which prepares and plays it once, and plays nothing unprepared. */
@RunWith(AppStart.Host.class)
public class IntroAudioTest {

    @Test
    public void homePlaysTheEventsIntro() throws Exception {
        // the phone's player knows the intro's file (the event's audioIntro)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("https://media.example/events/24101/intro.mp3")), new ShadowMediaPlayer.MediaInfo(600000, 0));
        AppStart start = new AppStart();
        start.run(AppStart.HOME);

        // AppStart keeps the service instance home started, so its player can be read directly.
        IntroAudioService audio = (IntroAudioService) start.services.get(IntroAudioService.class).get();
        assertTrue(audio.player.isPlaying());
    }

    @Test
    public void playMeWithoutAPreparedIntroPlaysNothing() {
        ServiceController<IntroAudioService> service = Robolectric.buildService(IntroAudioService.class).create();
        // The service is created with no intro prepared, so the playMe start must not create a
        // player.
        service.withIntent(new Intent().putExtra("playMe", "playMe")).startCommand(0, 1);
        assertNull(service.get().player);
    }
}
