/*
 * Plays one intro audio clip. An intent with "uriExtra" starts a download of the file on a new
 * thread and prepares a player for the same URI asynchronously. A later intent with "playMe"
 * starts playback, or, if preparation has not finished, sets a flag so the prepared listener
 * starts it. playerPrepared and startWhenPrepared are shared by onStartCommand and that listener.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import app.scheduling2.FileDownloadTask;

import java.io.IOException;

public class IntroAudioService extends BaseService {

	public MediaPlayer player;
	public static final int DEFAULT_VALUE = 0;
	private boolean playerPrepared;
	private boolean startWhenPrepared;

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Prepares synchronously, so the call blocks until the source is ready or throws.
	 */
	public final MediaPlayer createPlayer(String uri) throws IOException {
		MediaPlayer mp = new MediaPlayer();
		mp.reset();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setDataSource(this, Uri.parse(uri));
		mp.prepare();
		return mp;
	}

	private MediaPlayer createPlayerAsync(String uri) throws IOException {
		MediaPlayer mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setDataSource(this, Uri.parse(uri));
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer readyPlayer) {
				// A callback from a player that is no longer the current one is ignored.
				if (readyPlayer != player) {
					return;
				}
				playerPrepared = true;
				if (startWhenPrepared) {
					startWhenPrepared = false;
					readyPlayer.start();
					readyPlayer.setOnCompletionListener(new PlaybackCompletionHandler(
							IntroAudioService.this, 0));
				}
			}
		});
		mp.prepareAsync();
		return mp;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			String stringExtra = intent.getStringExtra("uriExtra");
			if (stringExtra != null) {
				
				// The file name is the text after the last slash: "a/b/intro.mp3" gives
				// "intro.mp3", and with no slash the whole string is used.
				String filename = stringExtra.substring(stringExtra.lastIndexOf('/') + 1, stringExtra.length());
				Thread p = new Thread(new FileDownloadTask(IntroAudioService.this, stringExtra, filename, 1, false));
				p.start();
				
				try {
					player = createPlayerAsync(intent
							.getStringExtra("uriExtra"));
					// Both flags are reset for the new player, so a pending start from an older
					// player does not carry over.
					playerPrepared = false;
					startWhenPrepared = false;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				if (intent.getStringExtra("playMe") != null) {
					// Before preparation ends, the start is deferred; once prepared, it starts at
					// once; with no player, the intent does nothing.
					if (player != null && !playerPrepared) {
						startWhenPrepared = true;
					} else if (player != null) {
						player.start();
						player.setOnCompletionListener(new PlaybackCompletionHandler(
								IntroAudioService.this, 0));
					}
				}
			}
		}

		// After a restart the intent may be null, which the check above skips.
		return START_STICKY;

	}

}
