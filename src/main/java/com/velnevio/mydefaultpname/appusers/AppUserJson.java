/*
 * Gson target for a JSON object whose "profiles" array becomes a list of AppUserProfile; Lombok
 * @Data generates the accessors.
 */
package com.velnevio.mydefaultpname.appusers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * DTO for parsing JSON data.
 */

@Data
public class AppUserJson {

	@SerializedName("profiles")
	List<AppUserProfile> profiles;
	
}
