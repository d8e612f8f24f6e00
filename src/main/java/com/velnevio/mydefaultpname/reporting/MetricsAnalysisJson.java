/*
 * Gson body for one metrics upload. It copies the event, client, account, OS and device type
 * strings and the metric list from a MetricsAnalysisData, and the SerializedName keys, such as
 * "clientID" and "OS", set the JSON names.
 */
package com.velnevio.mydefaultpname.reporting;

import com.google.gson.annotations.SerializedName;

import metrics.MetricsAnalysisData;

import java.util.List;

public class MetricsAnalysisJson {

	@SerializedName("eventId")
	private String eventId;
	
	@SerializedName("clientID")
	private String clientId;
	
	@SerializedName("accountId")
	private String accountId;
	
	@SerializedName("OS")
	private String os;
	
	@SerializedName("deviceType")
	private String deviceType;
	
	@SerializedName("metrics")
	private List<MetricsJson> metrics;
	
	/**
	 * The int argument is never read; this constructor only delegates to the private one that
	 * copies the fields.
	 */
	public MetricsAnalysisJson(MetricsAnalysisData data, int ignored) {
		this(data);
	}
	
	private MetricsAnalysisJson(MetricsAnalysisData data) {
		this.eventId = data.eventId;
		this.clientId = data.clientId;
		this.accountId = data.accountId;
		this.os = data.os;
		this.deviceType = data.deviceType;
		this.metrics = data.metrics;
	}
}
