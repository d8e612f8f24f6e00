/*
 * Holds one document asset row as a serializable record mapped by ORMLite. Every column is a
 * string, id is the primary key, and appEventID and appClientID are declared non-null. Type and
 * isExternalLink are read through small predicates, and the stored url is turned into an absolute
 * address each time it is read. equals, hashCode and toString go through the getters, so they see
 * the resolved url rather than the raw column. isExternalLink takes no part in equality or
 * hashing.
 */
package com.velnevio.mydefaultpname.documents.assets;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import app.util.StringUtils;

public class DocumentAssetData implements Serializable {

	@DatabaseField(columnName = "id", id = true) private String id;
	@DatabaseField(columnName = "appEventID", canBeNull = false) private String appEventID = null;
	@DatabaseField(columnName = "appClientID", canBeNull = false) private String appClientID = null;
	@DatabaseField(columnName = "order") private String order;
	@DatabaseField(columnName = "type") private String type;
	@DatabaseField(columnName = "url") private String url;
	@DatabaseField(columnName = "status") private String status;
	@DatabaseField(columnName = "label") private String label;
	@DatabaseField(columnName = "shareState") private String shareState;
	@DatabaseField(columnName = "documentId") private String documentId;
	@DatabaseField(columnName = "bookmarked") private String bookmarked;
	@DatabaseField(columnName = "foregroundColor") private String foregroundColor;
	@DatabaseField(columnName = "backgroundColor") private String backgroundColor;
	@DatabaseField(columnName = "trackerId") private String trackerId = null;
	@DatabaseField(columnName = "isExternalLink") private String isExternalLink = null;

	public String getUrl() {
		// A null or empty url gives an empty string, never null. Any other value is chosen by its
		// prefix in the branches below.
		if (StringUtils.isNotEmpty(url)) {
			// resolve lack of http protocol
			if (url.startsWith("/")) {
				// A leading slash is joined straight to the host, so "/files/a.pdf" becomes the
				// host followed by "/files/a.pdf" with no doubled slash.
				return "http://www.docs-portal.example" + url;
			} else if (url.startsWith("http") || url.startsWith("www")) {
				// A value starting with "http" (which also covers "https") or "www" is returned
				// unchanged, so a "www" value keeps no scheme.
				return url;
			} else {
				// Any other relative path gets a slash inserted, so "docs/a.pdf" becomes the host
				// followed by "/docs/a.pdf".
				return "http://www.docs-portal.example/" + url;
			}
		}
		
		return "";
	}

	public boolean isExternalLink() {
		// The column is stored as a string and converted to a boolean on each call.
		return StringUtils.isTrue(isExternalLink);
	}
	
	public boolean isPdf() {
		// The match is exact and case-sensitive, so "pdf" or a null type gives false; isMp3 works
		// the same way.
		return "PDF".equals(type);
	}
	
	public boolean isMp3() {
		return "MP3".equals(type);
	}
	
    /**
     * Copies over a set of LOCAL ONLY attributes.
     * Keep this updated as you add new LOCAL ONLY attributes.
     */
    public void copyLocalData(DocumentAssetData data) {
    	// Only the bookmarked value is taken from the given record; every other field keeps this
    	// object's own value.
    	setBookmarked(data.getBookmarked());
    }

	public String getId() {
		return id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public String getOrder() {
		return order;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getLabel() {
		return label;
	}

	public String getShareState() {
		return shareState;
	}

	public String getDocumentId() {
		return documentId;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public String getForegroundColor() {
		return foregroundColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getTrackerId() {
		return trackerId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setShareState(String shareState) {
		this.shareState = shareState;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setForegroundColor(String foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setTrackerId(String trackerId) {
		this.trackerId = trackerId;
	}

	public void setIsExternalLink(String isExternalLink) {
		this.isExternalLink = isExternalLink;
	}

	/**
	 * equals calls this hook from the other object's side, so a subclass that narrows canEqual
	 * never equals a plain DocumentAssetData.
	 */
	public boolean canEqual(Object o) {
		return o instanceof DocumentAssetData;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof DocumentAssetData)) {
			return false;
		}
		DocumentAssetData other = (DocumentAssetData) o;
		if (!other.canEqual(this)) {
			return false;
		}
		return equal(getId(), other.getId())
				&& equal(getAppEventID(), other.getAppEventID())
				&& equal(getAppClientID(), other.getAppClientID())
				&& equal(getOrder(), other.getOrder())
				&& equal(getType(), other.getType())
				&& equal(getUrl(), other.getUrl())
				&& equal(getStatus(), other.getStatus())
				&& equal(getLabel(), other.getLabel())
				&& equal(getShareState(), other.getShareState())
				&& equal(getDocumentId(), other.getDocumentId())
				&& equal(getBookmarked(), other.getBookmarked())
				&& equal(getForegroundColor(), other.getForegroundColor())
				&& equal(getBackgroundColor(), other.getBackgroundColor())
				&& equal(getTrackerId(), other.getTrackerId());
	}

	private static boolean equal(String first, String second) {
		// Null-aware comparison: two nulls are equal, and a null never equals a non-null.
		return first == null ? second == null : first.equals(second);
	}

	@Override
	public int hashCode() {
		// Each getter's value is folded in with multiplier 59, in the same fields as equals, so
		// objects that are equal also hash alike. Integer overflow simply wraps.
		final int prime = 59;
		int result = 1;
		result = result * prime + hash(getId());
		result = result * prime + hash(getAppEventID());
		result = result * prime + hash(getAppClientID());
		result = result * prime + hash(getOrder());
		result = result * prime + hash(getType());
		result = result * prime + hash(getUrl());
		result = result * prime + hash(getStatus());
		result = result * prime + hash(getLabel());
		result = result * prime + hash(getShareState());
		result = result * prime + hash(getDocumentId());
		result = result * prime + hash(getBookmarked());
		result = result * prime + hash(getForegroundColor());
		result = result * prime + hash(getBackgroundColor());
		result = result * prime + hash(getTrackerId());
		return result;
	}

	private static int hash(String value) {
		// A null field adds the fixed value 43 instead of throwing.
		return value == null ? 43 : value.hashCode();
	}

	@Override
	public String toString() {
		// This also goes through getUrl, so the printed url is the resolved one, not the stored
		// column.
		return "DocumentAssetData(id=" + getId() + ", appEventID=" + getAppEventID() + ", appClientID="
				+ getAppClientID() + ", order=" + getOrder() + ", type=" + getType() + ", url=" + getUrl() + ", status="
				+ getStatus() + ", label=" + getLabel() + ", shareState=" + getShareState() + ", documentId="
				+ getDocumentId() + ", bookmarked=" + getBookmarked() + ", foregroundColor=" + getForegroundColor()
				+ ", backgroundColor=" + getBackgroundColor() + ", trackerId=" + getTrackerId() + ")";
	}
}
