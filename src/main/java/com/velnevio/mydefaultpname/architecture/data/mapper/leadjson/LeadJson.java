/*
 * Gson fills these classes by field name from the leadJSON text, and Lombok's @Data adds the
 * accessors, equals and hashCode. A key missing from the text leaves its object or list null and
 * its id 0.
 */
package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The account's lead-retrieval settings, parsed with Gson from the account's leadJSON text:
 * the exhibitor and staff ids the lead server calls take, the staff member's profile with the
 * lead questions, and the booth's lead tags.
 */
@Data
public class LeadJson implements Serializable {

	private ExhibitorSettings exhibitorSettings;
	private Info info;
	private List<Tag> tags;

	@Data
	public static class ExhibitorSettings implements Serializable {
		private int exhibitorId;
		private int staffId;
	}

	@Data
	public static class Info implements Serializable {
		private String firstName;
		private String lastName;
		private String position;
		private String organization;
		private String logoUrl;
		private List<Question> questions;
	}
}
