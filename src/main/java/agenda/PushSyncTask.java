/*
 * Turns one queued sync record into a request to the server and reports whether it went through.
 * execute picks one private sender from the action number fixed at construction. Most senders
 * split the record's post data on "@@@" into positional fields. They then either build a query
 * URL, checked through DeviceInfo.urlContainsText, or post the fields through ApiClient; two
 * senders read the record's parameter collection instead. A few also use the local database or
 * storage: the schedule sender saves a server id from the reply, the slide-notes sender draws
 * stored coordinates into a PNG, the exhibitor-notes sender attaches a saved audio file and the
 * photo sender loads and encodes an image.
 */
package agenda;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.exceptions.SyncException;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import app.util.ApiClient;
import app.dao.EventEntityDao;
import app.db.BaseOrmDao;
import app.db.CommonUtils;
import app.db.DatabaseHelper;
import app.db.SearchFilter;
import app.helpers.DeviceInfo;
import app.util3.NameFormatter;
import app.image2.ImageLoaderManager;
import image.cache.ImageLoaderFactory;
import app.log.ErrorLogger;
import sync.data.SyncTask;
import app.util.StringBuilderUtils;
import app.util.StringUtils;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * Sends a queued push request to the server. The action chosen at
 * construction picks the endpoint and the payload.
 */
public final class PushSyncTask implements SyncTask {

    /**
     * Chooses the sender in execute. Values 0 to 20 map to named senders, and any other value,
     * such as 21 or -1, falls through to the poster-notes sender.
     */
    public final int action;
    
    public PushSyncTask(int action) {
        this.action = action;
    }

    @Override
    public boolean execute(SyncData data, String basePath) {
        // Each case returns its sender's result directly, so false tells the caller the push did
        // not succeed. Action 14 sends nothing and always reports success.
        switch (action) {
            case 0: return sendPosterPresenterFav(data, basePath);
            case 1: return sendFavPush(data, basePath);
            case 2: return sendActivityLikePush(data, basePath);
            case 3: return sendPresentationFav(data, basePath);
            case 4: return sendPresenterFav(data, basePath);
            case 5: return sendUserSchedulePush(data, basePath);
            case 6: return sendNotesPushWithImage(data, basePath);
            case 7: return sendMessagePush(data, basePath);
            case 8: return sendSpeakerFav(data, basePath);
            case 9: return sendLogPush(data, basePath);
            case 10: return sendFavPushEx(data, basePath);
            case 11: return sendSendExhibitorTracking(data, basePath);
            case 12: return sendExhibitorsSendMessage(data, basePath);
            case 13: return sendSurveyPushWithImage(data, basePath);
            case 14: return true;
            case 15: return sendExhibitorNotesPush(data, basePath);
            case 16: return sendAchievementPush(data, basePath);
            case 17: return sendSummaryLauncherEmail(data, basePath);
            case 18: return sendPhotoPush(data, basePath);
            case 19: return sendGenericFavPush(data, basePath);
            case 20: return sendPosterBookmark(data, basePath);
            default: return sendPosterNotes(data, basePath);
        }
    }

    /* Converts a String to one that is safe for a URL.  
     */
    public String urlEncode(String url) {
        // URLEncoder turns spaces into '+' and reserved characters into percent escapes, so "a
        // b&c" becomes "a+b%26c". If the charset lookup throws, the input is returned unchanged.
        try {
            url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return url;
    }
    
    ////===========================================================
    // Poster Presenter Fav Push
    ////===========================================================
    private boolean sendPosterPresenterFav(SyncData data, String basePath) {
       
        // Post data holds six fields joined by "@@@" in the order read below, such as
        // "5@@@7@@@k@@@9@@@100@@@1". String.split drops trailing empty fields, so an empty last
        // value shortens the array and the indexed read throws ArrayIndexOutOfBoundsException.
        String[] paramStrings = data.getPostData().split("@@@");
        String eventID = paramStrings[0];
        String accountID = paramStrings[1];
        String accountKey = paramStrings[2];
        String posterPresenterID = paramStrings[3];
        String date = paramStrings[4];
        String isScheduled = paramStrings[5];

        // Values go into the query without encoding, so they must already be URL-safe. The item id
        // is sent under the posterpresenterID key.
        StringBuilder url = CommonUtils.concatFiveStrings(basePath, "/app/planner/FavPush2016-02.asp?eventID=", eventID, "&accountID=", accountID);
        StringBuilderUtils.appendAll(url, "&accountKey=", accountKey, "&posterpresenterID=", posterPresenterID);
        StringBuilderUtils.appendAll(url, "&date=", date, "&isScheduled=", isScheduled);
        url.append("&source=android");
        
        // Success is whatever urlContainsText reports for the finished URL and the fixed marker
        // text. The favourite, like, bookmark and tracking senders all use this same check.
        return DeviceInfo
                .urlContainsText(url.toString(), "Quillbrook");

    }

    ////===========================================================
    // Presenter Fav Push
    ////===========================================================
    private boolean sendPresenterFav(SyncData data, String basePath) {
       
        // Same six-field layout and planner endpoint as the poster-presenter sender; only the id
        // key in the query changes, to presenterID.
        String[] paramStrings = data.getPostData().split("@@@");
        String eventID = paramStrings[0];
        String accountID = paramStrings[1];
        String accountKey = paramStrings[2];
        String presenterID = paramStrings[3];
        String date = paramStrings[4];
        String isScheduled = paramStrings[5];

        StringBuilder url = CommonUtils.concatFiveStrings(basePath, "/app/planner/FavPush2016-02.asp?eventID=", eventID, "&accountID=", accountID);
        StringBuilderUtils.appendAll(url, "&accountKey=", accountKey, "&presenterID=", presenterID);
        StringBuilderUtils.appendAll(url, "&date=", date, "&isScheduled=", isScheduled);
        url.append("&source=android");
        
        return DeviceInfo
                .urlContainsText(url.toString(), "Quillbrook");

    }


    ////===========================================================
    // Presentation Push
    ////===========================================================
    private boolean sendPresentationFav(SyncData data, String basePath) {
      
        // Field order differs from the other favourite senders: the account key comes first and
        // there is no date field, so only five fields are read.
        String[] paramStrings = data.getPostData().split("@@@");
        String AccountKey = paramStrings[0];
        String EventID = paramStrings[1];
        String AccountID = paramStrings[2];
        String PresentationID = paramStrings[3];
        String isScheduled = paramStrings[4];
        
        // The date sent is the current time in whole seconds, not a value from the record;
        // 12345678 ms becomes 12345 through integer division.
        long timestamp = System.currentTimeMillis() / 1000;
        
        StringBuilder urlBuilder = CommonUtils.concatFiveStrings(basePath, "/app/planner/FavPush2016-02.asp?accountKey=", AccountKey, "&eventID=", EventID);
        StringBuilderUtils.appendAll(urlBuilder, "&accountID=", AccountID, "&presentationID=", PresentationID);
        urlBuilder.append("&isScheduled=").append(isScheduled);
        urlBuilder.append("&date=").append(timestamp);
        urlBuilder.append("&source=android");
    
        return DeviceInfo.urlContainsText(urlBuilder.toString(), "Quillbrook");

    }
    
    ////===========================================================
    // Activity Feed like Push
    ////===========================================================
    private boolean sendActivityLikePush(SyncData data, String basePath) {
      
        // Fields are read as event, client, account, activity, date and like choice. The query
        // below writes likeChoice before date, the reverse of the read order.
        String[] paramStrings = data.getPostData().split("@@@");
        String eventID = paramStrings[0];
        String clientID = paramStrings[1];
        String accountID = paramStrings[2];
        String activityID = paramStrings[3];
        String date = paramStrings[4];
        String likeChoice = paramStrings[5];

        // Posts to the activity-feed like endpoint rather than the planner, and uses EventID and
        // ClientID keys.
        StringBuilder url = CommonUtils.concatFiveStrings(basePath, "/app/activityfeed/likePush2017-01.asp?EventID=", eventID, "&ClientID=", clientID);
        StringBuilderUtils.appendAll(url, "&accountID=", accountID, "&activityID=", activityID);
        StringBuilderUtils.appendAll(url, "&likeChoice=", likeChoice, "&date=", date);
        url.append("&source=android");
        
        return DeviceInfo
                .urlContainsText(url.toString(), "Quillbrook");

    }
    

    ////===========================================================
    // Fav Push
    ////===========================================================
    private boolean sendFavPush(SyncData data, String basePath) {
      
        // Same layout and endpoint as the other planner favourites, but the fourth field goes out
        // under the appUserID key.
        String[] paramStrings = data.getPostData().split("@@@");
        String eventID = paramStrings[0];
        String accountID = paramStrings[1];
        String accountKey = paramStrings[2];
        String posterID = paramStrings[3];
        String date = paramStrings[4];
        String isScheduled = paramStrings[5];

        StringBuilder url = CommonUtils.concatFiveStrings(basePath, "/app/planner/FavPush2016-02.asp?eventID=", eventID, "&accountID=", accountID);
        StringBuilderUtils.appendAll(url, "&accountKey=", accountKey, "&appUserID=", posterID);
        StringBuilderUtils.appendAll(url, "&date=", date, "&isScheduled=", isScheduled);
        url.append("&source=android");
        
        return DeviceInfo
                .urlContainsText(url.toString(), "Quillbrook");

    }

    ////===========================================================
    // Speaker Fav Push
    ////===========================================================
    private boolean sendSpeakerFav(SyncData data, String basePath) {
      
        // Same six fields as the other planner favourites; the fourth field goes out under the
        // whoID key.
        String[] paramStrings = data.getPostData().split("@@@");
        String eventID = paramStrings[0];
        String accountID = paramStrings[1];
        String accountKey = paramStrings[2];
        String speakerID = paramStrings[3];
        String date = paramStrings[4];
        String isScheduled = paramStrings[5];

        StringBuilder url = CommonUtils.concatFiveStrings(basePath, "/app/planner/FavPush2016-02.asp?eventID=", eventID, "&accountID=", accountID);
        StringBuilderUtils.appendAll(url, "&accountKey=", accountKey, "&whoID=", speakerID);
        StringBuilderUtils.appendAll(url, "&date=", date, "&isScheduled=", isScheduled);
        url.append("&source=android");
        
        return DeviceInfo
                .urlContainsText(url.toString(), "Quillbrook");

    }

    ////===========================================================
    // Fav Push built from the sync params
    ////===========================================================
    private boolean sendGenericFavPush(SyncData data, String basePath) {
     
        // The base already ends in "&", so each param appends as name=value&. Params a=1 and b=2
        // give "...?source=android&a=1&b=2&", and an empty collection leaves the URL ending in
        // "source=android&".
        String url = StringBuilderUtils.concat(basePath, "/app/planner/FavPush2016-02.asp?source=android&");

        StringBuilder postParams = new StringBuilder(url);
        if(data.hasParams()){
            for (SyncParam param : data.getParamCollection()) {
                // Names and values are appended as stored, with no encoding, so they need to be
                // URL-safe text already.
                postParams.append(param.getName()).append("=").append(param.getValue()).append("&");
            }
        }
        url = postParams.toString();
        
        return DeviceInfo
                .urlContainsText(url, "Quillbrook");
    }

    ////===========================================================
    // Poster Notes Push
    ////===========================================================
    private boolean sendPosterNotes(SyncData data, String basePath) {
   
        // Nine fields are read, with the notes text last. Because split drops trailing empty
        // fields, empty notes shorten the array and index 8 throws.
        String[] paramStrings = data.getPostData().split("@@@");
        String AccountID = paramStrings[0];
        String AccountFirstName = paramStrings[1];
        String AccountLastName = paramStrings[2];
        String AccountKey = paramStrings[3];
        String AccountEmail = paramStrings[4];
        String ClientID = paramStrings[5];
        String EventID = paramStrings[6];
        String PosterID = paramStrings[7];
        String PosterNotes = paramStrings[8];
        
        String url = basePath + "/app/posters/PosterNotesPushWIthImage2013-01.asp?version=4ed8f716d&source=android";

        
        // These go out as multipart form fields rather than in the query, so the notes text needs
        // no URL encoding.
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("AccountID", AccountID);
        postParams.put("AccountFirstName", AccountFirstName);
        postParams.put("AccountLastName", AccountLastName);
        postParams.put("AccountKey", AccountKey);
        postParams.put("AccountEmail", AccountEmail);
        postParams.put("ClientID", ClientID);
        postParams.put("EventID", EventID);
        postParams.put("PosterID", PosterID);
        postParams.put("PosterNotes", PosterNotes);
      
        // The two null arguments mean the request carries no file header and no file body.
        return ApiClient.postMultipart(url, postParams, null, null);
    }
    
    ////===========================================================
    // Poster Bookmarks
    ////===========================================================
    private boolean sendPosterBookmark(SyncData data, String basePath) {
       
        // Nine fields in this order, all placed unencoded into the query, names and email
        // included.
        String[] paramStrings = data.getPostData().split("@@@");
        String EventID = paramStrings[0];
        String ClientID = paramStrings[1];
        String AccountID = paramStrings[2];
        String posterid = paramStrings[3];
        String AccountKey = paramStrings[4];
        String posterBookmark = paramStrings[5];
        String AccountFirstName = paramStrings[6];
        String AccountLastName = paramStrings[7];
        String AccountEmail = paramStrings[8];

        StringBuilder url = CommonUtils.concatFiveStrings(basePath, "/app/posters/PosterBookmark2015-01.asp?EventID=", EventID, "&ClientID=", ClientID);
        StringBuilderUtils.appendAll(url, "&AccountID=", AccountID, "&posterid=", posterid);
        StringBuilderUtils.appendAll(url, "&AccountKey=", AccountKey, "&posterBookmark=", posterBookmark);
        StringBuilderUtils.appendAll(url, "&AccountFirstName=", AccountFirstName, "&AccountLastName=", AccountLastName);
        url.append("&AccountEmail=").append(AccountEmail);
        url.append("&source=android");
        
        return DeviceInfo
                .urlContainsText(url.toString(), "Quillbrook");

    }

    ////===========================================================
    // Log Push
    ////===========================================================
    private boolean sendLogPush(SyncData data, String basePath) {
        
        // At least 24 fields are required; a 25th is optional.
        String[] paramStrings = data.getPostData().split("@@@");

        // This sender ignores basePath and always posts to a fixed host.
        String url = "https://www.events-app.example/app/stats/LogPush2014-01.asp?OS=Android&version=4ed8f716d&source=android";

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("eventID", paramStrings[0]);
        postParams.put("clientID", paramStrings[1]);
        postParams.put("AccountID", paramStrings[2]);
        postParams.put("AccountFirstName", paramStrings[3]);
        postParams.put("AccountLastName", paramStrings[4]);
        postParams.put("AccountEmail", paramStrings[5]);
        postParams.put("LogData", paramStrings[6]);
        postParams.put("numSlideViews", paramStrings[7]);
        postParams.put("numActiveSeconds", paramStrings[8]);
        postParams.put("numPresViews", paramStrings[9]);
        postParams.put("numSlideDownloads", paramStrings[10]);
        postParams.put("osVer", paramStrings[11]);
        postParams.put("numNotes", paramStrings[12]);
        postParams.put("os", paramStrings[13]);
        postParams.put("deviceType", paramStrings[14]);
        postParams.put("manufacturer", paramStrings[15]);
        postParams.put("numAnnotations", paramStrings[16]);
        postParams.put("deviceTypeVer ", paramStrings[17]);
        postParams.put("AccountAppExhibitorViews", paramStrings[18]);
        postParams.put("AccountAppPosterDownloads", paramStrings[19]);
        postParams.put("AccountAppPosterBookmarks", paramStrings[20]);
        postParams.put("AccountAppPosterNotes", paramStrings[21]);
        postParams.put("AccountAppPosterViews", paramStrings[22]);
        postParams.put("CrashCount", paramStrings[23]);
        
        // A record with exactly 24 fields still syncs without the ad-click count. With 25 or more
        // fields, index 24 is added and anything after it is ignored.
        if (paramStrings.length>24){
            postParams.put("numMainScreenAdClicks", paramStrings[24]);
        }
       
        return ApiClient.postMultipart(url, postParams, null, null);
    }
    
    ////===========================================================
    // Fav Push Ex built from the sync params
    ////===========================================================
    private boolean sendFavPushEx(SyncData data, String basePath) {
       
        // Builds the URL from params in the same way as the generic favourite sender, but against
        // a different planner endpoint.
        String url = StringBuilderUtils.concat(basePath, "/app/planner/FavPushEx2016-01.asp?source=android&");
        StringBuilder urlBuilder = new StringBuilder(url);

        if(data.hasParams()){
            for (SyncParam param : data.getParamCollection()) {
                urlBuilder.append(param.getName()).append("=").append(param.getValue()).append("&");
            }
        }

        return DeviceInfo.urlContainsText(urlBuilder.toString(), "Quillbrook");

    }

    ////===========================================================
    // User Schedule
    ////===========================================================
    private boolean sendUserSchedulePush(SyncData data, String basePath) {
        

        // Eleven fields are required and a twelfth, the guid, is optional. When it is absent, guid
        // is sent as an empty value.
        String[] paramStrings = data.getPostData().split("@@@");
        // Unlike the query-URL senders, every field here is URL-encoded, because the values are
        // joined into a single form body string.
        String title = urlEncode(paramStrings[0]);
        String notes = urlEncode(paramStrings[1]);
        String date = urlEncode(paramStrings[2]);
        String start = urlEncode(paramStrings[3]);
        String end = urlEncode(paramStrings[4]);
        String location = urlEncode(paramStrings[5]);
        String clientID = urlEncode(paramStrings[6]);
        String eventID = urlEncode(paramStrings[7]);
        String accountID = urlEncode(paramStrings[8]);
        String scheduleID = urlEncode(paramStrings[9]);
        String isScheduled = urlEncode(paramStrings[10]);
        String guid = "";
        if (paramStrings.length > 11) {
            guid = urlEncode(paramStrings[11]);
        }


        // The helper calls alternate a value with the next key, so the body runs
        // title=..&notes=..&date=.. through &source=android&guid=.., in that order.
        StringBuilder postBuilder = StringBuilderUtils.newBuilder("title=", title, "&notes=", notes, "&date=");
        StringBuilderUtils.appendAll(postBuilder, date, "&start=", start, "&end=");
        StringBuilderUtils.appendAll(postBuilder, end, "&location=", location, "&clientID=");
        StringBuilderUtils.appendAll(postBuilder, clientID, "&eventID=", eventID, "&accountID=");
        StringBuilderUtils.appendAll(postBuilder, accountID, "&scheduleID=", scheduleID, "&isScheduled=");
        String postData = CommonUtils.appendThreeStrings(postBuilder, isScheduled, "&source=android&guid=", guid);
        
        
        // postForm returns the reply text; an empty or null reply means failure for this sender.
        String response = ApiClient.postForm(basePath + "/app/userSchedules/UserSchedulePush2016-01.asp", postData);

        // Parse response string and update database
        if (StringUtils.isNotEmpty(response)) {
            // A reply such as "<marker>@1@987" splits into three parts. The third part, 987 here,
            // is stored as the meeting's server id only when the first part equals the marker and
            // the second is "1".
            String[] responseArray = response.split("@");
            if (responseArray.length == 3 && "Quillbrook".equals(responseArray[0])) {
                EventScribeApplication app = EventScribeApplication.instance;
                DatabaseHelper helper = DatabaseHelper.getHelper(app);
                Dao<MeetingData, Integer> schedDao = helper.getDao(MeetingData.class);

                
                // The record's data id is the local meeting key; a non-numeric id throws
                // NumberFormatException here.
                Integer id = Integer.parseInt( data.getDataId() );

                MeetingData meeting = null;
                try {
                    // If the lookup fails, meeting stays null and the server-id update is skipped.
                    meeting = schedDao.queryForId(id);
                } catch (SQLException e) {
                }

                if ("1".equals(responseArray[1]) && meeting != null) {
                    meeting.setServerId(responseArray[2]);
                    try {
                        schedDao.update(meeting);
                    } catch (SQLException e) {
                    }
                }

            }
        }
        
        // The result depends only on getting a non-empty reply, not on whether the local update
        // ran or succeeded.
        return StringUtils.isNotEmpty(response);
    }
    
    ////===========================================================
    // Message Push
    ////===========================================================
    private boolean sendMessagePush(SyncData data, String basePath) {
        
        // Eight fields, posted as multipart form fields to the messages endpoint.
        String[] paramStrings = data.getPostData().split("@@@");
		String accountID = paramStrings[0];
		String eventID = paramStrings[1];
		String clientID = paramStrings[2];
		String accountTO = paramStrings[3];
		String title = paramStrings[4];
		String msg = paramStrings[5];
		String link = paramStrings[6];
		String guid = paramStrings[7];

		String url = basePath + "/app/messages/messagePush2015-01.asp?source=android";
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("accountID", accountID);
		postParams.put("eventID", eventID);
		postParams.put("clientID", clientID);
		postParams.put("accountTO", accountTO);
		postParams.put("title", title);
		postParams.put("msg", msg);
		postParams.put("link", link);
		postParams.put("guid", guid);

		return ApiClient.postMultipart(url, postParams, null, null);
    }
    
    ////===========================================================
    // Notes Push With Image
    ////===========================================================
    private boolean sendNotesPushWithImage(SyncData data, String basePath) {
    	

        // Fourteen fields are read. The value read as posterID is sent under the AccountFirstName
        // key, and version goes out under the short key v.
        String[] paramArray = data.getPostData().split("@@@");
		String accountKey = paramArray[0];
		String eventID = paramArray[1];
		String presentationID = paramArray[2];
		String presentationSlideNumber = paramArray[3];
		String presentationSlideNotes = paramArray[4];
		String presentationVersionNumber = paramArray[5];
		String presentationSlideBookmark = paramArray[6];
		String accountID = paramArray[7];
		String posterID = paramArray[8];
		String posterLastName = paramArray[9];
		String emailAddress = paramArray[10];
		String clientID = paramArray[11];
		String version = paramArray[12];
		String presenterID = paramArray[13];

		String url = basePath + "/app/notes/NotesPushWithImage2019-02.asp?version=4ed8f716d&source=android";
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("accountKey", accountKey);
		postParams.put("eventID", eventID);
		postParams.put("presentationID", presentationID);
		postParams.put("presentationSlideNumber", presentationSlideNumber);
		postParams.put("presentationSlideNotes", presentationSlideNotes);
		// Absent values arrive as the literal text "null". The version and the bookmark each fall
		// back to "0" in that case, so "null" sends 0 while "3" sends 3.
		if ( presentationVersionNumber.equals("null") )
			postParams.put("presentationSlideVersionNumber", "0");
		else
			postParams.put("presentationSlideVersionNumber", presentationVersionNumber);
		if ( presentationSlideBookmark.equals("null") )
			postParams.put("presentationSlideBookmark", "0");
		else
			postParams.put("presentationSlideBookmark", presentationSlideBookmark);
		postParams.put("AccountID", accountID);
		postParams.put("AccountFirstName", posterID);
		postParams.put("AccountLastName", posterLastName);
		postParams.put("AccountEmail", emailAddress);
		postParams.put("clientID", clientID);
		postParams.put("v", version);
		postParams.put("presenterID", presenterID);

		// Render the slide's drawn annotations into a PNG if any exist
		byte[] imageBytes = null;
		// Any exception from here to the catch leaves imageBytes null, and the text fields are
		// still uploaded without an image.
		String presentationID2 = presentationID;
		String slideNum = presentationSlideNumber;
		
		DatabaseHelper mHelper = DatabaseHelper.getHelper(EventScribeApplication.instance);
		
		try {
			Dao<NotesData, String> notesDao = mHelper.getDao(NotesData.class);
			QueryBuilder<NotesData, String> notesQuery = notesDao.queryBuilder();
			// Takes the first note row matching this presentation and slide; if there is none, no
			// image is made.
			notesQuery.where().eq("notesPresentationID", presentationID2).and().eq("notesSlideNumber", slideNum);
			NotesData originalNote = notesDao.queryForFirst( notesQuery.prepare() );

			if (originalNote != null) {
				String notesId = "" + originalNote.getId();

				List<CoordsData> coords = null;
				Dao<CoordsData, String> coordsDao = mHelper.getDao(CoordsData.class);
				try {
					QueryBuilder<CoordsData, String> coordsQuery = coordsDao.queryBuilder();
					coordsQuery.where().eq("notesData_id", notesId);
					// Ordering by id draws the strokes in the order they were stored.
					coordsQuery.orderBy("id", true);
					coords = coordsDao.query(coordsQuery.prepare());
				} catch (SQLException e) {
					e.printStackTrace();
				}

				// A note with no coordinates, or a failed coordinate query, yields no image.
				if (coords != null && coords.size() > 0) {
					String presId = originalNote.getNotesPresentationID();
					Dao<PresentationData, String> pDao = mHelper.getDao(PresentationData.class);
					PresentationData slide = (PresentationData) pDao.queryForId(presId);
					Presentation pres = new Presentation(slide, slide.getAppEventID());
					
					// The slide's stored dimensions set the size of the blank bitmap, so the drawn
					// coordinates line up with the slide.
					BitmapFactory.Options options = pres.getSlideDims( Integer.valueOf(originalNote.getNotesSlideNumber()), Integer.valueOf(originalNote.getPresenterID()), false );
					
					Bitmap bitmapToConvert = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmapToConvert);
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// Slides taller than 800 pixels pass scale 2 to drawCoords and are then
					// halved. A 1600x1200 canvas ends as 800x600, while a slide exactly 800 tall
					// stays at scale 1 and is not resized.
					final boolean sHighRes = options.outHeight > 800;
					final int nameScale = (sHighRes) ? 2 : 1;
					
					NameFormatter.drawCoords(canvas, coords, nameScale);

					canvas.save();

					if ( nameScale == 2 )
						bitmapToConvert = Bitmap.createScaledBitmap(bitmapToConvert,
													bitmapToConvert.getWidth() / 2, bitmapToConvert.getHeight() / 2, true );

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG keeps the cleared transparent background, and Android ignores the
					// quality value for PNG output.
					bitmapToConvert.compress(Bitmap.CompressFormat.PNG, 90, baos);
					imageBytes = baos.toByteArray();
				}
			}
		} catch (Exception e) {
			// This also catches a missing presentation row, since slide would then be null when
			// Presentation is built.
			ErrorLogger.info();
		}

		// Passed as uploadMedia's last argument; the photo sender passes 0 in the same position.
		int retryOnFailure = 1;
		
		return ApiClient.uploadMedia(url, postParams, imageBytes, retryOnFailure);
    }
    
    ////===========================================================
    // Summary Launcher Email
    ////===========================================================
    private boolean sendSummaryLauncherEmail(SyncData data, String basePath) {

        // Three fields: account key, event and client.
        String[] paramStrings = data.getPostData().split("@@@");
        String accountKey = paramStrings[0];
        String eventID = paramStrings[1];
        String clientID = paramStrings[2];

        // This sender ignores basePath and uses a fixed host. Success means the reply contains "1"
        // rather than the marker text used elsewhere.
        StringBuilder urlBuilder = StringBuilderUtils.newBuilder("https://www.events-app.example/app/notes/SummaryLauncherEmail.asp?AccountKey=", accountKey, "&AccountEventID=", eventID, "&AccountClientID=");
        urlBuilder.append(clientID);
        urlBuilder.append("&source=android");

        return DeviceInfo
                .urlContainsText(urlBuilder.toString(), "1");
    }
    
    ////===========================================================
    // Send Exhibitor Tracking
    ////===========================================================
    private boolean sendSendExhibitorTracking(SyncData data, String basePath) {

        // Five fields, all placed unencoded into the exhibitor-tracking query.
        String[] paramStrings = data.getPostData().split("@@@");
        String EventID = paramStrings[0];
        String ClientID = paramStrings[1];
        String CompanyID = paramStrings[2];
        String AccountKey = paramStrings[3];
        String AccountID = paramStrings[4];

        StringBuilder url = CommonUtils.concatFiveStrings(basePath, "/app/exhibitors/ExhibitorTrackingUpdate.asp?EventId=", EventID, "&ClientID=", ClientID);
        StringBuilderUtils.appendAll(url, "&CompanyID=", CompanyID, "&accountKey=", AccountKey);
        url.append("&AccountID=").append(AccountID);
        url.append("&source=android");

        return DeviceInfo
                .urlContainsText(url.toString(), "Quillbrook");

    }

    ////===========================================================
    // Exhibitor Send Message
    ////===========================================================
    private boolean sendExhibitorsSendMessage(SyncData data, String basePath) {

        // Four fields, posted as multipart to the exhibitor message endpoint, with no source
        // parameter in the URL.
        String[] paramStrings = data.getPostData().split("@@@");

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("AccountKey", paramStrings[0]);
        postParams.put("eventID", paramStrings[1]);
        postParams.put("companyID", paramStrings[2]);
        postParams.put("exhibitorMessage", paramStrings[3]);

        return ApiClient.postMultipart(basePath + "/app/exhibitors/ExhibitorsSendMessage.asp", postParams, null, null);
    }

    ////===========================================================
    // Exhibitor Notes Push
    ////===========================================================
    private boolean sendExhibitorNotesPush(SyncData data, String basePath) {
        
        String[] paramStrings = data.getPostData().split("@@@");

        // Fewer than ten fields returns false before any request is made.
        if (paramStrings.length < 10) {
            // The exception is only created, not thrown; the push counts as failed
            new SyncException("Could not sync Exhibitor Notes: " + data.getPostData());
            return false;
        } else {
            String AccountID = paramStrings[0];
            String AccountFirstName = paramStrings[1];
            String AccountLastName = paramStrings[2];
            String AccountKey = paramStrings[3];
            String AccountEmail = paramStrings[4];
            String ClientID = paramStrings[5];
            String EventID = paramStrings[6];
            String BoothID = paramStrings[7];
            String CompanyID = paramStrings[8];
            String CompanyNotes = paramStrings[9];

            
            String url = basePath + "/app/exhibitors/exNotesPush2015-01.asp?source=android";

            HashMap<String, String> postParams = new HashMap<String, String>();
            postParams.put("AccountID", AccountID);
            postParams.put("AccountFirstName", AccountFirstName);
            postParams.put("AccountLastName", AccountLastName);
            postParams.put("AccountKey", AccountKey);
            postParams.put("AccountEmail", AccountEmail);
            postParams.put("ClientID", ClientID);
            postParams.put("EventID", EventID);
            postParams.put("BoothID", BoothID);
            postParams.put("CompanyID", CompanyID);
            postParams.put("CompanyNotes", CompanyNotes);
           
            Headers fileHeader = null;
            RequestBody body = null;

            // Looks up the saved exhibitor-note row for this event, booth and company to find its
            // audio recording.
            BaseOrmDao ledtDao = new EventEntityDao(
                    EventScribeApplication.instance.getApplicationContext(),
                    27);
            SearchFilter filt = new SearchFilter();
            filt.putCourseField("appEventID", EventID);
            filt.putCourseField("notesBoothID", BoothID);
            filt.putCourseField("notesCompanyID", CompanyID);
            ExhibitorNotesData data2 = (ExhibitorNotesData) ledtDao.findFirst(filt);
            // If there is no row, or the named file is not in the app's files directory, only the
            // note text is sent.
            File audioFile = data2 == null ? null : new File(EventScribeApplication.instance.getFilesDir(), data2.getAudioFilename());
            if (audioFile != null && audioFile.exists()) {
                body = RequestBody.create(ApiClient.octetStreamType, audioFile);
                // The audio part is named UploadSlot1 with a fixed file name; the header and body
                // are set together or both left null.
                fileHeader = Headers.of("Content-Disposition", "form-data; name=\"UploadSlot1\"; filename=\"zzz.m4a\"");
            }


            return ApiClient.postMultipart(url, postParams, fileHeader, body);
        }
    }
    
    ////===========================================================
    // Achievement Push
    ////===========================================================
    private boolean sendAchievementPush(SyncData data, String basePath) {
        
        // Six fields, posted as multipart to the achievement endpoint.
        String[] paramStrings = data.getPostData().split("@@@");
        String accountID = paramStrings[0];
        String eventID = paramStrings[1];
        String clientID = paramStrings[2];
        String taskID = paramStrings[3];
        String answer = paramStrings[4];
        String status = paramStrings[5];

        String url = basePath + "/app/tasks/AchievementPush2014-01.asp?source=android";

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("accountID", accountID);
        postParams.put("eventID", eventID);
        postParams.put("clientID", clientID);
        postParams.put("taskID", taskID);
        postParams.put("answer", answer);
        postParams.put("status", status);

        return ApiClient.postMultipart(url, postParams, null, null);
    }
    
    ////===========================================================
    // Survey Push With Image
    ////===========================================================
    private boolean sendSurveyPushWithImage(SyncData data, String basePath) {
        
        // Ten fields, sent as multipart form fields with no file part.
        String[] paramStrings = data.getPostData().split("@@@");

      
        String AccountID = paramStrings[0];
        String eventID = paramStrings[1];
        String ClientID = paramStrings[2];
        String AccountFirstName = paramStrings[3];
        String AccountLastName = paramStrings[4];
        String AccountEmail = paramStrings[5];
        String SurveyID = paramStrings[6];
        String PresentationID = paramStrings[7];
        String QuestionID = paramStrings[8];
        String QuestionResponse = paramStrings[9];

   

        String url = basePath + "/app/surveys/surveyPushWithImage2014-01.asp?source=android";

        HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("AccountID", AccountID);
		postParams.put("eventID", eventID);
		postParams.put("ClientID", ClientID);
		postParams.put("AccountFirstName", AccountFirstName);
		postParams.put("AccountLastName", AccountLastName);
		postParams.put("AccountEmail", AccountEmail);
		postParams.put("SurveyID", SurveyID);
		postParams.put("PresentationID", PresentationID);
		postParams.put("QuestionID", QuestionID);
		postParams.put("QuestionResponse", QuestionResponse);

		return ApiClient.postMultipart(url,
				postParams, null, null);
    }

    
    ////===========================================================
    // Photo Push
    ////===========================================================
    private boolean sendPhotoPush(SyncData data, String basePath) {

        // Seven fields are read. The seventh is a local image path that is loaded and uploaded
        // rather than sent as text.
        String[] paramStrings = data.getPostData().split("@@@");
        String AccountID = paramStrings[0];
        String eventID = paramStrings[1];
        String ClientID = paramStrings[2];
        String photoGUID = paramStrings[3];
        String photoCaption = paramStrings[4];
        String photoSharing = paramStrings[5];
        String photoPath = paramStrings[6];


        String url = basePath + "/app/photos/PhotoPush.asp?source=android";

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("accountID", AccountID);
        postParams.put("eventID", eventID);
        postParams.put("clientID", ClientID);
        postParams.put("photoGUID", photoGUID);
        postParams.put("photoCaption", photoCaption);
        postParams.put("photoSharing", photoSharing);
        
        ImageLoaderManager mImageLoad = ImageLoaderFactory.getFactory( 0 );
        try {
            byte[] imageBytes = null;
			// If the image fails to load, source is null and the upload still goes ahead with the
			// text fields and no image bytes.
			Bitmap source = mImageLoad.imageLoader.loadImageSync(photoPath, mImageLoad.displayOptions.toDisplayImageOptions());
			if (source != null) {
				imageBytes = com.bumptech.glide.e_2.k(
						source, 1000 * 1000, 3200);
			}
            
            // Passes 0 as the last argument, where the slide-notes sender passes 1.
            return ApiClient.uploadMedia(url, postParams, imageBytes, 0);
        } catch (OutOfMemoryError e) {
            // Loading or encoding a large image can run out of memory; that case reports failure
            // instead of ending the sync run with an error.
            return false;
        }
    }

}
