/*
 * Lombok's @Data generates the accessors, equals and hashCode. ORMLite keys each row by
 * countryName, so two countries with the same name map to one row. The states list is stored as a
 * single serialized value.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * One country of the bundled country list (parsed with Gson from CountryAndStates.json) with its
 * states, stored with ORMLite under its name for the profile editor's pickers.
 */
@Data
@DatabaseTable
public class Country implements Serializable {

	@DatabaseField(id = true) private String countryName;
	/**
	 * Stored as a serialized value, so State must stay Serializable.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE) private ArrayList<State> states;
}
