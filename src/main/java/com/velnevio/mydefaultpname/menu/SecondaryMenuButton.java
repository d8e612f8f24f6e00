/*
 * Plain data holder: Gson fills the fields by their names, so they must match the JSON keys, and
 * Lombok @Data generates the accessors.
 */
package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;

import lombok.Data;

/**
 * One button of a secondary menu, parsed with Gson from the menu's JSON: its action code, label,
 * image, colours, the access level and unlock codes that lock it, the time window it is available
 * in (activity), an optional web link or pop-up, and the id, hashtag and info page its action opens.
 */
@Data
public class SecondaryMenuButton implements Serializable {

	/**
	 * Keys absent from the JSON leave Java defaults: 0 for the ints, false for externalLink and
	 * null for the strings.
	 */
	private int action;
	private int activity;
	private String heading;
	private String phoneHeading;
	private String accessibilityLabel;
	private String imageName;
	private String btnTextColorRGBA;
	private String btnImageTintColorRGBA;
	private String accessLevel;
	private String accessLevelErrorMessage;
	private String audioUnlockCodes;
	private String visualUnlockCodes;
	private String unlockCodeErrMsg;
	private String webLink;
	private boolean externalLink;
	private int popUpStyle;
	private String popUpTitle;
	private String popUpBody;
	private String id;
	private String hashtag;
	private int infoPageId;
}
