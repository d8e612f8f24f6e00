/*
 * Serializable data for one account question; Lombok @Data generates the accessors, equals and
 * hashCode.
 */
package com.velnevio.mydefaultpname.account;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A class to represent an additional account question.
 *
 */
@Data
public class AccountQuestion implements Serializable {
	private String questionText;
	
	/**
	 * These codes are the values questionType holds, from 0 for a short answer through 4 for
	 * multiple choice with multiple selection.
	 */
	public static final int SHORT_ANSWER = 0;
	public static final int SHORT_ANSWER_NUMBER = 1;
	public static final int LONG_ANSWER = 2;
	public static final int MULTIPLE_CHOICE_SINGLE_SELECT = 3;
	public static final int MULTIPLE_CHOICE_MULTIPLE_SELECT = 4;
	
	private int questionType;
	private boolean isFieldRequired;
	private String questionField;
	
	private List<String> questionAnswers;
}
