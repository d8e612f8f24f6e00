/*
 * Gson-mapped pair of name and label strings from one JSON profile entry, with Lombok-generated
 * accessors.
 */
package com.velnevio.mydefaultpname.appusers;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AppUserProfile {

	@SerializedName("name")
	private String name;
	
	@SerializedName("label")
	private String label;

}
