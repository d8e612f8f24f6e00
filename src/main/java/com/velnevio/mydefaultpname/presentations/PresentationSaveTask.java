/*
 * Upserts each presentation in the list through the repository's DAO and stamps it with the
 * conference's client and event ids. It always returns null.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Saves all of the given presentations to the database.
 */
public final class PresentationSaveTask implements Callable<Object> {

    public final PresentationRepository manager;
    public final ArrayList<PresentationData> presentations;

    public PresentationSaveTask(PresentationRepository manager,
            ArrayList<PresentationData> presentations) {
        this.manager = manager; 
        this.presentations = presentations;
    }

    @Override
    public Object call() throws SQLException {
        
    		for (PresentationData pData : presentations) {
    			PresentationRepository manager = this.manager;
    			// Looks up the stored row with the same id. When one exists, its local values are
    			// copied onto the incoming object so that createOrUpdate keeps them.
    			PresentationData temp = (PresentationData) manager.dao.queryForSameId(pData);
    			if(temp!= null) {
    				// Keep the locally stored values
    				pData.copyLocalData(temp);
    			}
    			Conference conference = manager.conference;
    			String acID = conference.getClientId();
    			String eID = conference.getEventId();
    			pData.setAppClientID(acID);
    			pData.setAppEventID(eID);
    			// An SQLException here leaves call and ends the loop. Earlier presentations have
    			// already been passed to the DAO, and later ones are skipped.
    			manager.dao.createOrUpdate(pData);
    		}
    		
    		return null;
    	}
    }
