/*
 * Holds one boolean setting, read by Gson from the key isSpeakerRoleSuppressed.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

import lombok.Data;

@Data
public class EventSettings implements Serializable {
	private boolean isSpeakerRoleSuppressed;
}
