/*
 * Receives MediaPlayer info notifications and returns false for each, so none of them is reported
 * as handled.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

/**
 * Info listener.
 *
 */
public final class PresentationInfoListener implements MediaPlayer.OnInfoListener {

	@Override
	public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
		int tag = PresentationPlayerService.notificationId;

		return false;
	}
}
