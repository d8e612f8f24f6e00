/*
 * An ORM entity for a feed post that also handles its server date string. setDateFromServer keeps
 * the raw text and derives timeMills for ordering, while the display and today checks re-parse the
 * stored text on each call. In an Intent, the post writes itself whole as a Serializable, so its
 * transient display fields are not carried.
 */
package com.velnevio.mydefaultpname.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.Data;

/**
 * One post of the event's activity feed, stored with ORMLite and filled from the feed XML. The
 * comment, like and check-in lists come from the server as "@@@"-joined strings.
 */
@Data
@DatabaseTable
public class FeedData implements Serializable, Parcelable {

	/** Format of the "date" element, also used for posts made on this device. */
	private static final String SERVER_DATE_FORMAT = "M/d/yyyy hh:mm:ss a";

	/**
	 * guid is the ORM id, so createOrUpdate matches existing rows on it.
	 */
	@DatabaseField(id = true) private String guid;
	/**
	 * The event and client ids are declared not null, so a row without them is rejected by the
	 * table.
	 */
	@DatabaseField(canBeNull = false) private String appEventID;
	@DatabaseField(canBeNull = false) private String appClientID;
	@DatabaseField private String serverId;
	@DatabaseField private String type;
	@DatabaseField private String date;
	@DatabaseField private String presentationId;
	@DatabaseField private String boothId;
	@DatabaseField private String label;
	@DatabaseField private String photo;
	@DatabaseField private String photoWidth;
	@DatabaseField private String photoHeight;
	@DatabaseField private String text;
	@DatabaseField private String accountId;
	@DatabaseField private String checkinAccounts;
	@DatabaseField private String checkinTimes;
	@DatabaseField private String checkinMessages;
	@DatabaseField private String commentAccounts;
	@DatabaseField private String commentTimes;
	@DatabaseField private String commentText;
	@DatabaseField private String likeAccounts;
	@DatabaseField private int likeCount;
	@DatabaseField private boolean liked;
	@DatabaseField private String channel;
	@DatabaseField private String show;
	@DatabaseField private String dateUpdated;
	/** The post date in ms, which the feed lists are ordered by (newest first). */
	@DatabaseField private long timeMills;

	/** Filled for display from commentAccounts and commentText; not stored. */
	private transient List<String> commentIds = new ArrayList<String>();
	private transient String[] comments = new String[0];
	private transient Map appUsersMap;
	private transient List allAppUsers;

	/** The server's "date" element; stored as the post date. */
	public void setDateFromServer(String date) {
		this.date = date;
		try {
			// In the pattern, hh is the 12-hour hour and a is the AM/PM marker. Parsing in
			// Locale.US keeps that marker English whatever the device language is.
			timeMills = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date).getTime();
		} catch (ParseException e) {
			// An unparseable date leaves timeMills at 0, so the post sorts after every dated post
			// in a newest-first list.
			timeMills = 0;
		}
	}

	/** The post date as shown on a feed card, e.g. "Mar 4, 9:05 AM"; unparseable dates show as given. */
	public String getDateDisplayFeed() {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		try {
			// Output uses the device locale, so month names follow the user's language while
			// parsing stays in US form.
			return new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault())
					.format(new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/** Whether the post was made today on this device's clock; an unparseable date is not today. */
	public boolean isFromToday() {
		if (TextUtils.isEmpty(date)) {
			return false;
		}
		try {
			// DateUtils.isToday compares against the current day in the device's time zone.
			return DateUtils.isToday(new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date).getTime());
		} catch (ParseException e) {
			return false;
		}
	}

	/** The FeedLike sync payload as PushSyncTask reads it, fields joined with "@@@": event, client, account, post, Unix date, like state. */
	public String getSyncPostData(AccountDetails account) {
		ArrayList<String> data = new ArrayList<String>();
		data.add(account.getAppEventID());
		data.add(account.getAppClientID());
		data.add(account.getAccountID());
		data.add(guid);
		// Seconds, not milliseconds: for example, 12,345 ms becomes 12. The stamp is the time of
		// the call, not the post's date.
		data.add(String.valueOf(System.currentTimeMillis() / 1000));
		// liked is read when the payload is built, so it must already hold the new state.
		data.add(liked ? "1" : "0");
		return TextUtils.join("@@@", data);
	}

	/** Travels in an Intent (FEED, feedDataExtra) as its serialized form. */
	public static final Parcelable.Creator<FeedData> CREATOR = new Parcelable.Creator<FeedData>() {
		@Override
		public FeedData createFromParcel(Parcel source) {
			// Java deserialization gives transient fields their default values, so commentIds and
			// comments come back null, not as the empty list and array they start with.
			return (FeedData) source.readSerializable();
		}

		@Override
		public FeedData[] newArray(int size) {
			return new FeedData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}
}
