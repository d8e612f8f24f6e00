package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.velnevio.mydefaultpname.AppStart;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(AppStart.Host.class)
public class AudioTest {

    static final String INTRO = "https://media.example/events/24101/intro.mp3";

    @Test
    public void introAudioIsPreparedPlaysOnPlayMeAndStopsTheServiceWhenDone() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(INTRO)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ServiceController<IntroAudioService> service = Robolectric.buildService(IntroAudioService.class).create();
        service.withIntent(new Intent().putExtra("uriExtra", INTRO)).startCommand(0, 1);
        MediaPlayer player = service.get().player;
        assertEquals(State.PREPARED, shadowOf(player).getState());

        service.withIntent(new Intent().putExtra("playMe", "playMe")).startCommand(0, 2);
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(State.END, shadowOf(player).getState());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void playMeWithoutAPreparedIntroPlaysNothing() {
        ServiceController<IntroAudioService> service = Robolectric.buildService(IntroAudioService.class).create();
        service.withIntent(new Intent().putExtra("playMe", "playMe")).startCommand(0, 1);
        assertNull(service.get().player);
    }
}
