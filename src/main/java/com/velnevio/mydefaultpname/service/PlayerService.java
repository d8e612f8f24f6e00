/*
 * Keeps one media player and the audio URI list for the current presentation in public static
 * fields. onCreate builds the player; each start intent loads a presentation by "eventID" and
 * "presentationID" and rebuilds the URI list; onDestroy releases the player and clears the
 * presentation state.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import media.GuardedMediaPlayer;

import java.util.ArrayList;

public class PlayerService extends Service {

	public static GuardedMediaPlayer mediaPlayer;
    /**
     * A raw list, refilled on each start intent and set to null in onDestroy.
     */
    public static ArrayList slideAudioUris;
	public static Presentation currentPresentation = null;
	/**
	 * Passed to both getSlidesCount and getSlideAudioURI; false when the extra is missing.
	 */
	public static boolean updatedSlides = false;
	
	@Override
	public final IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		
		GuardedMediaPlayer mp = new GuardedMediaPlayer();
		mp.reset();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer = mp;
		
		Handler uiHandler = new Handler();
		slideAudioUris = new ArrayList();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			try {
				// stop is called only while the player is prepared and playing; release runs even if
				// stop or reset throws.
				if (mediaPlayer.prepared && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.reset();
			} catch (Exception e) {
				
			}
			mediaPlayer.release();
		}
		slideAudioUris = null;
		currentPresentation = null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			
			// The event extra is read here as "eventID", with a capital D.
			Presentation presentation = new PresentationRepository(
					getApplicationContext(), Conference.getConference(intent.getStringExtra("eventID")))
					.getPresentation(intent.getStringExtra("presentationID"));
			
			updatedSlides = intent.getBooleanExtra("updatedSlides", false);
			currentPresentation = presentation;
			
			slideAudioUris.clear();
			// Slides are numbered from 1, so a count of 3 adds the URIs for slides 1, 2 and 3.
			for (int index = 1; index <= currentPresentation.getSlidesCount(updatedSlides); index++) {
				// The list is cleared first, so it holds only this presentation's URIs.
				slideAudioUris.add(currentPresentation.getSlideAudioURI(
						index, updatedSlides, 0));
			}
		}

		super.onStartCommand(intent, flags, startId);

		return START_STICKY;
	}
}
