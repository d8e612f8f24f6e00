/*
 * Holds only the state name, with Lombok accessors. It is Serializable because Country stores its
 * list of states serialized.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import java.io.Serializable;

import lombok.Data;

/**
 * One state or province of a country in the bundled country list.
 */
@Data
public class State implements Serializable {

	private String stateName;
}
