/*
 * Announces on the default EventBus that playback of a presentation has finished, posting a
 * PlaybackCompletedEvent with the stored presentation id.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;
import events.PlaybackCompletedEvent;

/**
 * Determines how to "complete" playback.
 *
 */
public final class PresentationCompletionListener implements MediaPlayer.OnCompletionListener {

	public final int mode;
	public final int presentationId;
	
	/**
	 * Ctor.
	 */
	public PresentationCompletionListener(final int presentationId, final int mode) {
		this.mode = mode;
		this.presentationId = presentationId;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		// The mode 0 branch and the default branch post the same event with 0 as its second value,
		// so mode does not change the outcome.
		switch (mode) {
		
		case 0:
			int tag = PresentationPlayerService.notificationId;
			EventBus.getDefault().post(new PlaybackCompletedEvent(presentationId, 0));
			break;
			
		default:
			tag = PresentationPlayerService.notificationId;
			EventBus.getDefault().post(new PlaybackCompletedEvent(presentationId, 0));
			break;
		}
	}

}
