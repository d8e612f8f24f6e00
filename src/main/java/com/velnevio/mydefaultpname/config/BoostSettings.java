/*
 * Gson calls the implicit no-arg constructor, so every list starts empty. An explicit JSON null
 * for a key replaces that list with null. Lombok's @Data adds the getters and setters.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The "boost" section of the event JSON: for each feature, the account roles it is shown to.
 * A list the JSON leaves out stays empty, so no role gets that feature.
 */
@Data
public class BoostSettings implements Serializable {

	/**
	 * Each feature has a pair of lists, one plain and one with Phone in its name, both holding
	 * role names as text.
	 */
	@SerializedName("boostAppUserRoles") private List<String> boostAppUserRoles = new ArrayList<>();
	@SerializedName("boostAppUserPhoneRoles") private List<String> boostAppUserPhoneRoles = new ArrayList<>();
	@SerializedName("boostSpeakerRoles") private List<String> boostSpeakerRoles = new ArrayList<>();
	@SerializedName("boostSpeakerPhoneRoles") private List<String> boostSpeakerPhoneRoles = new ArrayList<>();
	@SerializedName("boostPresenterRoles") private List<String> boostPresenterRoles = new ArrayList<>();
	@SerializedName("boostPresenterPhoneRoles") private List<String> boostPresenterPhoneRoles = new ArrayList<>();
	@SerializedName("boostPresentationRoles") private List<String> boostPresentationRoles = new ArrayList<>();
	@SerializedName("boostTeamMemberRoles") private List<String> boostTeamMemberRoles = new ArrayList<>();
	@SerializedName("boostTeamMemberPhoneRoles") private List<String> boostTeamMemberPhoneRoles = new ArrayList<>();
	/**
	 * This list has no Phone counterpart, but it follows the same empty-by-default rule as the
	 * lists above.
	 */
	@SerializedName("speakerReadyQrButtonRoles") private List<String> speakerReadyQrButtonRoles = new ArrayList<>();
}
