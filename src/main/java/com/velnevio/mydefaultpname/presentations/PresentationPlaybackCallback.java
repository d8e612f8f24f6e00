/*
 * Called by the player when playback starts; it sets the service's playbackStarted flag and posts
 * a PlaybackStartedEvent for the stored presentation id on the default EventBus.
 */
package com.velnevio.mydefaultpname.presentations;

import org.greenrobot.eventbus.EventBus;
import events.PlaybackStartedEvent;
import playback.PlayerCallback;

/**
 * Marks playback as started on the service and announces it.
 *
 */
public final class PresentationPlaybackCallback implements PlayerCallback {

	public final int completionAction;
	public final PresentationPlayerService presentationPlayerService;
	
	public final int presentationId;

	/**
	 * Ctor.
	 */
	public PresentationPlaybackCallback(final PresentationPlayerService presentationPlayerService, 
			final int presentationId, final int completionAction) {
		this.completionAction = completionAction;
		this.presentationPlayerService = presentationPlayerService;
		this.presentationId = presentationId;
	}

	@Override
	public void startPlayback() {

		// Both branches do the same work and pass 0 as the event's second value, so
		// completionAction does not alter the outcome.
		switch (completionAction) {

		case 0:
			presentationPlayerService.playbackStarted = true;			
			EventBus.getDefault().post(new PlaybackStartedEvent(presentationId, 0));
			break;

		default:
			presentationPlayerService.playbackStarted = true;
			EventBus.getDefault().post(new PlaybackStartedEvent(presentationId, 0));
			break;
		}
	}

}
