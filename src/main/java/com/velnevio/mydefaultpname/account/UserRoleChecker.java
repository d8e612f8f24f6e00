/*
 * Answers role questions for one role id: membership in a fixed list of privileged ids, and
 * app-user or speaker status taken from the boost settings' role lists.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.config.BoostSettings;

import java.util.Arrays;
import java.util.List;

/**
 * Concerns for dealing with the roles of the current user
 * 
 */
public final class UserRoleChecker {

	public static final List<String> validRoleIds = Arrays.asList("1", "3", "6","7");

	public final String roleId;
	public final BoostSettings boostSettings;

	public UserRoleChecker(String roleId, BoostSettings boostSettings) {
		this.roleId = roleId;
		this.boostSettings = boostSettings;
	}

	public final boolean hasAppUserRole() {
		// Role 6 passes without consulting boostSettings, so that case works even when
		// boostSettings is null.
		return "6".equals(roleId) || boostSettings.getBoostAppUserRoles().contains(roleId);
	}

	/**
	 * True for the roles of validRoleIds.
	 */
	public final boolean isPrivileged() {
		return validRoleIds.contains(roleId);
	}

	public final boolean hasSpeakerRole() {
		return "6".equals(roleId) || boostSettings.getBoostSpeakerRoles().contains(roleId);
	}
}
