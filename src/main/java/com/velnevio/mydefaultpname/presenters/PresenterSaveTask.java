/*
 * Saves a batch of presenters fetched from the server through the owner's DAO. It merges in
 * locally kept values and stamps each record with the owner conference's client and event IDs. It
 * is a Callable, so the caller chooses where it runs.
 */
package com.velnevio.mydefaultpname.presenters;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Copies old values from localDB into refreshed presenter data.
 */
public final class PresenterSaveTask implements Callable<Object> {
	public final ArrayList<PresenterData> presenters;
	public final PresenterLoader owner;
	
	public PresenterSaveTask(final PresenterLoader owner, final ArrayList<PresenterData> presenters) {
		this.owner = owner;
		this.presenters = presenters;
	}
	
	@Override
	public Object call() throws SQLException {
		for (PresenterData apiP : presenters) {
			// Look up the PresenterData for this presenter, if present
			PresenterData localP = owner.getPresenterDao().queryForSameId(apiP);
			if (localP != null) {
				apiP.copyLocalData(localP);
			}
			
			// These IDs are always overwritten, whatever the server or the local row held.
			apiP.setAppClientID(owner.conference.getClientId());
			apiP.setAppEventID(owner.conference.getEventId());
			
			// A SQLException stops the loop, so presenters after the failing one are not
			// processed.
			owner.getPresenterDao().createOrUpdate(apiP);
		}
		
		return null;
	}
}
