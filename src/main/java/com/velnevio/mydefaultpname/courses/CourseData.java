/*
 * ORMLite row for one course. Lombok's Data generates the accessors except setC, which is written
 * out so that setting the code also sets the primary key.
 */
package com.velnevio.mydefaultpname.courses;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One course of the event's schedule XML, stored with ORMLite under its courseID; c, cT, cN and
 * cD hold the XML elements of those names.
 */
@Data
@DatabaseTable
public class CourseData implements Serializable {

	@DatabaseField(id = true) private String courseID;
	@DatabaseField private String appEventID;
	@DatabaseField private String appClientID;
	@DatabaseField private String c;
	@DatabaseField private String cT;
	@DatabaseField private String cN;
	@DatabaseField private String cD;

	/** The course's code is its id. */
	public void setC(String c) {
		this.c = c;
		// Keeps courseID equal to c, so two courses with the same code share one row.
		this.courseID = c;
	}
}
