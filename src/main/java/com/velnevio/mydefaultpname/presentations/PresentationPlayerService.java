/*
 * Keeps one GuardedMediaPlayer for the service's life and swaps its data source per slide.
 * onStartCommand picks the presentation from the intent extras. Slide-change, play and pause
 * events then move the player through reset, asynchronous preparation, start and pause. A
 * PlaybackCompletedEvent marks playback stopped and posts a SlideChangedEvent. A StopEvent or
 * destruction stops, resets and releases the player and unregisters from the bus.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Intent;
import android.media.AudioManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.log.ErrorLogger;
import app.slides.SlideChangedEvent;
import events.AudioPauseEvent;
import events.AudioPlayEvent;
import events.PlaybackCompletedEvent;
import events.SlideChangeEvent;
import events.SlidesLoadEvent;
import events.StopEvent;
import media.GuardedMediaPlayer;
import playback.PlaybackItem;

/**
 * Plays the audio of a presentation's slides, one slide at a time. The slide show drives it over
 * the event bus; the listeners and callbacks it installs are told the 0-based slide position.
 */
public class PresentationPlayerService extends BaseService {

	public static final int notificationId = 3;

	public GuardedMediaPlayer player;
	public boolean playing = false;
	public boolean playbackStarted = false;
	public int playbackState = PlaybackState.STATE_NONE;

	private Presentation presentation;
	/**
	 * Audio options from the last SlidesLoadEvent, passed on to every slide audio lookup.
	 */
	private boolean updatedSlides = false;
	private int speakerId = -1;
	/**
	 * The 0-based slide whose audio the player holds; -1 means none, which makes the next play
	 * request or slide change load one.
	 */
	private int position = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		player = new GuardedMediaPlayer();
		player.reset();
		player.setOnInfoListener(new PresentationInfoListener());
		// The error listener leaves the error unhandled, so the completion listener ends the slide.
		player.setOnErrorListener(new PresentationPlayerErrorListener());

		EventBus.getDefault().register(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// A START_STICKY restart can deliver a null intent, and then the presentation loaded
		// before is kept.
		if (intent != null) {
			presentation = new PresentationRepository(getApplicationContext(),
					Conference.getConference(intent.getStringExtra("eventIdExtra")))
					.getPresentation(intent.getStringExtra("presentationIdExtra"));
			// A new presentation loads its first audio only when a slide asks for it.
			position = -1;
		}

		return START_STICKY;
	}

	/**
	 * Resets the player onto the audio of the 0-based slide position and prepares it.
	 */
	private void loadSlide(int slidePosition) {
		position = slidePosition;
		playing = false;
		try {
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(new PresentationCompletionListener(slidePosition, 0));
			// The URI lookup gets the 1-based slide number, so position 0 asks for slide 1.
			player.setDataSource(getApplicationContext(),
					Uri.parse(presentation.getSlideAudioURI(slidePosition + 1, updatedSlides, speakerId)));
			player.prepareAsync();
		} catch (Exception e) {
			// A failure is only logged, and position is already updated, so the same slide is not
			// reloaded until the slide changes or a SlidesLoadEvent resets it.
			ErrorLogger.error(e);
		}
	}

	@Subscribe
	public void onEvent(SlidesLoadEvent event) {
		updatedSlides = event.showHidden;
		speakerId = event.speakerId;
		// Forgetting the slide makes the next change or play request load audio with the new
		// options, even for the page already loaded.
		position = -1;
	}

	@Subscribe
	public void onEvent(SlideChangeEvent event) {
		// A repeated event for the loaded position is ignored, so it does not restart that slide's
		// audio.
		if (presentation != null && event.position != position) {
			loadSlide(event.position);
		}
	}

	@Subscribe
	public void onEvent(AudioPlayEvent event) {
		if (presentation == null) {
			return;
		}
		// A slide change loads its audio before the play request, which still names the page being
		// left, so the request picks the slide only while none is loaded.
		if (position == -1) {
			// slideNumber is 1-based: a request for page 3 loads position 2.
			loadSlide(event.slideNumber - 1);
		}
		playbackState = PlaybackState.STATE_PLAYING;
		if (player.prepared) {
			playing = true;
			player.start();
			new PresentationPlaybackCallback(this, position, 0).startPlayback();
		} else {
			// The player starts once preparation completes.
			player.listener = new PresentationTaskFactory(0, new PlaybackItem(position), this);
		}
	}

	@Subscribe
	public void onEvent(AudioPauseEvent event) {
		// Dropping the pending listener keeps a preparation that finishes later from starting
		// playback after the pause.
		player.listener = null;
		playbackState = PlaybackState.STATE_PAUSED;
		if (player.prepared && player.isPlaying()) {
			player.pause();
		}
		playing = false;
	}

	@Subscribe
	public void onEvent(PlaybackCompletedEvent event) {
		playing = false;
		playbackState = PlaybackState.STATE_STOPPED;
		// The slide show moves on when the audio of the slide it shows has ended.
		EventBus.getDefault().post(new SlideChangedEvent(event.presentationId));
	}

	@Subscribe
	public void onEvent(StopEvent event) {
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// stop is called only on a prepared, playing player, and release runs even when stop
			// or reset throws.
			if (player.prepared && player.isPlaying()) {
				player.stop();
			}
			player.reset();
		} catch (Exception e) {
			ErrorLogger.error(e);
		}
		player.release();

		EventBus.getDefault().unregister(this);
	}
}
