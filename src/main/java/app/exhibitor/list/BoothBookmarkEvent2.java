/*
 * Carries a booth whose bookmark flag the exhibitor list copies onto its matching row.
 */
package app.exhibitor.list;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Bus events.
 */
public final class BoothBookmarkEvent2 {
	
	public final BoothData booth;
	
	public BoothBookmarkEvent2(BoothData booth) {
		this.booth = booth;
	}

}
