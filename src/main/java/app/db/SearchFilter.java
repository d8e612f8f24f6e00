/*
 * Holds search criteria in two forms: an instance from the no-argument constructor keeps map and
 * list containers that the put and add methods fill, while an instance wrapping a Bundle copies
 * that bundle's string values into the same fields through loadFromBundle. From the string form,
 * toParamMap builds a flat key/value map, and toSimpleFilter builds a new map-form filter,
 * splitting values joined by "@@@" into lists. The fields are typed Serializable so each one can
 * hold either form. The casts in each method assume the form that method expects.
 */
package app.db;

import static util.StringChecks.hasText;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class SearchFilter {
	
	/**
	 * Either a HashMap of flags written by addFlag (no-argument constructor) or the Bundle read by
	 * loadFromBundle.
	 */
	public final Cloneable bundle;
	
	public Serializable courseName;
	public Serializable sessionId;
	public Serializable trackName;
	
	public Serializable presenterId;
	
	public Serializable fieldName;
	public Serializable scheduleCode3;
	public Serializable scheduleCodeApp;
	public Serializable fieldValue;
	public Serializable scheduleCode2;
	public String date;
	/**
	 * A value of -1 marks that no option is chosen; loadFromBundle uses 0 as its default instead.
	 */
	public int searchOption;
	public boolean multiField;
	
	public SearchFilter() {
		bundle = new HashMap();
		courseName = new HashMap();
		sessionId = new HashMap();
		trackName = new HashMap();
		presenterId = new HashMap();
		fieldName = new HashMap();
		scheduleCode3 = new ArrayList();
		scheduleCodeApp = new ArrayList();
		fieldValue = new HashMap();
		scheduleCode2 = new HashMap();
		date = null;
		searchOption = -1;
		multiField = false;
	}
	
	/**
	 * Only the bundle is set here. All other fields keep their Java defaults (null, 0, false)
	 * until loadFromBundle runs on a non-empty bundle.
	 */
	public SearchFilter(Bundle bundle) {
		this.bundle = bundle;
	}
	
	/**
	 * Resets every filter value except the bundle.
	 */
	public void clear2() {
		((ArrayList) scheduleCode3).clear();	
		((HashMap) courseName).clear();	
		((HashMap) sessionId).clear();	
		((HashMap) trackName).clear();
		((HashMap) presenterId).clear();
		((ArrayList) scheduleCodeApp).clear();
		searchOption = -1;
		multiField = false;
		date = null;
		((HashMap) fieldName).clear();
		((HashMap) fieldValue).clear();
		((HashMap) scheduleCode2).clear();
	}

	/**
	 * Codes are appended in argument order, and duplicates are kept because the target is a list.
	 */
	public void addScheduleCodeApps(String... sessionCodes) {
		((ArrayList) scheduleCodeApp).addAll(Arrays.asList(sessionCodes));
	}

	/**
	 * Needs the no-argument constructor, where bundle is a HashMap. The key maps to Boolean.TRUE,
	 * so repeated calls leave a single entry.
	 */
	public void addFlag(String key) {
		((HashMap) bundle).put(key, Boolean.TRUE);
	}
	
	public void putCourseField(String key, String value) {
		((HashMap) courseName).put(key, value);
	}
	
	/**
	 * Stores the whole list under one key of the trackName map; toSimpleFilter uses this for
	 * values split on "@@@".
	 */
	public void putScheduleCodeList(String key, List<String> values) {
		((HashMap) trackName).put(key, values);
	}
	
	public void putPresenterField(String key, String value) {
		((HashMap) presenterId).put(key, value);
	}
	
	public void putSessionField(String key, String value) {
		((HashMap) sessionId).put(key, value);
	}
	
	public void putFieldValue(String key, String value) {
		((HashMap) fieldName).put(key, value);
	}

	public void addScheduleCode(String key) {
		((ArrayList) scheduleCode3).add(key);
	}

	/**
	 * The column must be set (IS NOT NULL). A condition already on the column stays: a not-equal
	 * test already leaves NULL out.
	 */
	public void requireField(String key) {
		((HashMap) sessionId).putIfAbsent(key, null);
	}
	
	/**
	 * An empty bundle leaves every field as it was. A missing key reads as a null string, and a
	 * missing multi-field flag reads as false.
	 */
	public void loadFromBundle() {
		Bundle b = (Bundle) bundle;
		if (!b.isEmpty()) {
			searchOption = b.getInt("searchOption", 0);
			date = b.getString("date");
			
			courseName = b.getString("courseName");
			sessionId = b.getString("sessionId");
			trackName = b.getString("trackName");
			
			presenterId = b.getString("presenterId");
			
			fieldName = b.getString("fieldName");
			fieldValue = b.getString("fieldValue");
			scheduleCode2 = b.getString("scheduleCode2");
			scheduleCode3 = b.getString("scheduleCode3");
			scheduleCodeApp = b.getString("scheduleCodeApp");
			b.getString("sessionName");
			multiField = b.getBoolean("isMultiField");		
		}
	}
	
	/**
	 * Converts to a parameter map based on previously set values.
	 * 
	 * @return a representation of this search filter
	 */
	public HashMap toParamMap() {
		HashMap params = new HashMap(25);
        
        // Each entry below is added only when hasText accepts its source, so blank values are left
        // out. Two keys differ from the field names: date goes out as presentationDate and
        // sessionId goes out as sessionID.
        if (hasText(date)) {
        	params.put("presentationDate", date);
        }
        
        if (hasText((String) trackName)) {
        	params.put("trackName", (String) trackName);
        }
        
        // Course Name
        if (hasText((String) courseName)) {
        	params.put("courseName", (String) courseName);
        }
        
        if (hasText((String) sessionId)) {
        	params.put("sessionID", (String) sessionId);
        }
        
        if (hasText((String) scheduleCodeApp)) {
        	params.put("scheduleCodeApp", (String) scheduleCodeApp);
        }
        
        if (hasText((String) scheduleCode2)) {
        	params.put("scheduleCode2", (String) scheduleCode2);
        }
        
        if (hasText((String) scheduleCode3)) {
        	params.put("scheduleCode3", (String) scheduleCode3);
        }
        
        // The flag goes out as the string "true" and is omitted when false; it is never sent as
        // "false".
        if (multiField) {
        	params.put("isMultiField", "true");
        }
        
        // The field name itself becomes the key, so fieldName "room" with fieldValue "A1" adds
        // room=A1. Because it is put last, it replaces an earlier entry whose key matches. The
        // value may be null when only the name was set.
        if (hasText((String) fieldName)) {
        	// Field Name and Value
        	params.put((String) fieldName, (String) fieldValue);
        }
        
        return params;
	}
	
	/**
	 * Converts to a simple search filter.
	 * 
	 * @return a representation of this search filter as a simple search filter
	 */
	public SearchFilter toSimpleFilter() {
		// The result comes from the no-argument constructor, so its maps and lists exist for the
		// put methods below.
		SearchFilter ssf = new SearchFilter();
		
        // Field name and value
        if (hasText((String) fieldName)) {
        	// Only the exact name "sessionName" goes into the course map; any other field name
        	// goes into the presenter map.
        	if (((String) fieldName).equals("sessionName")) {
        		ssf.putCourseField((String) fieldName, (String) fieldValue);
        	} else {
        		ssf.putPresenterField((String) fieldName, (String) fieldValue);
        	}
        }
        
		// Day
        if (hasText(date)) {
        	ssf.putCourseField("presentationDate", date);
        }
        
        // Track
        if (hasText((String) trackName)) {
        	ssf.putCourseField("trackName", (String) trackName);
        }
        
        // Course Name
        if (hasText((String) courseName)) {
        	ssf.putCourseField("courseName", (String) courseName);
        }
        
        if (hasText((String) sessionId)) {
        	ssf.putCourseField("sessionID", (String) sessionId);
        }
        
        if (hasText((String) scheduleCode2)) {
        	// A value containing "@@@" becomes a list: "A@@@B" gives ["A", "B"], and "A@@@" gives
        	// ["A"] because split drops trailing empty strings. Without the separator, the value
        	// is stored as a single string in the course map.
        	if (((String) scheduleCode2).contains("@@@")) {
        		ssf.putScheduleCodeList("scheduleCode2", Arrays.asList(((String) scheduleCode2).split("@@@")));
        	} else {
            	ssf.putCourseField("scheduleCode2", (String) scheduleCode2);
        	}
        }
        
        if (hasText((String) scheduleCode3)) {
        	if (((String) scheduleCode3).contains("@@@")) {
            	ssf.putScheduleCodeList("scheduleCode3", Arrays.asList(((String) scheduleCode3).split("@@@")));
        	} else {
            	ssf.putCourseField("scheduleCode3", (String) scheduleCode3);
        	}
        }
        
        if (hasText((String) scheduleCodeApp)) {
        	if (((String) scheduleCodeApp).contains("@@@")) {
        		ssf.putScheduleCodeList("scheduleCodeApp", Arrays.asList(((String) scheduleCodeApp).split("@@@")));
        	} else {
            	ssf.putCourseField("scheduleCodeApp", (String) scheduleCodeApp);	
        	}
        }
		
		return ssf;
	}
	
}
