/*
 * A persisted survey answer with a generated id. getSyncPostData flattens it, together with the
 * user's account details, into one delimited string for upload.
 */
package com.velnevio.mydefaultpname.surveys.questions.responses;

import android.text.TextUtils;
import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.account.AccountDetails;
import java.io.Serializable;

import lombok.Data;
import java.util.ArrayList;

/**
 * The user's answer to one survey question of a presentation, stored with ORMLite and pushed to the server.
 */
@Data
public class QuestionResponseData implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "surveyID")
	private String surveyId = null;
	@DatabaseField(columnName = "presentationID")
	private String presentationID = null;
	@DatabaseField(columnName = "questionID")
	private String questionID = null;
	@DatabaseField(columnName = "response")
	private String response = null;

	/**
	 * The survey push payload, "@@@"-joined in the order the survey push reads it.
	 */
	public String getSyncPostData(AccountDetails account) {
		// Ten values are joined in a fixed order, giving nine separators: account id, event id,
		// client id, first name, last name, email, survey id, presentation id, question id and
		// response.
		ArrayList<String> data = new ArrayList<String>();
		data.add(account.getAccountID());
		data.add(appEventID);
		data.add(appClientID);
		data.add(account.getAccountFirstName());
		data.add(account.getAccountLastName());
		data.add(account.getAccountEmail());
		data.add(surveyId);
		data.add(presentationID);
		data.add(questionID);
		data.add(response);
		// For account 7, event 3, client 2 and response yes, the result starts with 7@@@3@@@2@@@
		// and ends with @@@yes. A null value is appended as the text "null".
		return TextUtils.join("@@@", data);
	}
}
