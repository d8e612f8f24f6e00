/*
 * For one event, finds its presentations and posters and deletes their downloaded files.
 * onHandleIntent starts a foreground notification, reads the event ID extra, resolves the
 * Conference and builds one appEventID filter that both queries reuse. Each presentation is
 * wrapped with the conference before its downloads are deleted; each poster deletes its own
 * downloads using the conference config and the account's poster quality.
 */
package com.velnevio.mydefaultpname.managecontent;

import app.db.SearchFilter;

import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import java.util.List;

import s5.AppInfoDao;

public class DeleteLargeFilesService extends BaseIntentService {
    public DeleteLargeFilesService() {
        super("DeleteLargeFilesService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
		// Runs before the null check, so the foreground notification starts even when the intent
		// is null.
		startForegroundNotification();

        if (intent != null) {
        	// Retrieve the eventID from the intent
        	String eventID = intent.getStringExtra("eventIdExtra");
        	
        	// Get the conference for the event
    		Conference conf = Conference.getConference(eventID);
        	
        	// The same filter serves the presentation query and the poster query, so both match on
        	// the same event ID.
        	SearchFilter filter = new SearchFilter();
        	filter.putCourseField("appEventID", eventID);
        	
    	    PresentationRepository loader = new PresentationRepository(getApplicationContext(), conf);
    	    List<PresentationData> presRet = loader.queryList(filter);
    	    
    	    // Delete any downloaded files
    	    for(PresentationData presentationData : presRet) {
    	    	Presentation pres = new Presentation(presentationData, conf);
    	    	pres.deleteDownloads();
    	    }
    	    
    	    // Load posters by eventID
            AppInfoDao posterLoader = new AppInfoDao(getApplication(), 6);
            List<PosterData> posterRet = posterLoader.queryList(filter);
            
    	    // Delete any downloaded files
    	    for(PosterData poster : posterRet) {
    	    	// Same config and account poster quality that SearchContentActivity uses when it
    	    	// checks and sizes poster downloads.
    	    	poster.deleteDownloads(conf.getConfig(), conf.getAccount().getPosterQuality());
    	    }
		}
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only runs from started intents.
        return null;
    }
}
