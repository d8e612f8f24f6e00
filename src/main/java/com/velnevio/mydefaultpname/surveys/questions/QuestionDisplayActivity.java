/*
 * Shows the questions of the survey linked to the presentation passed in the intent, one at a
 * time, and stores each answer. onCreate binds the views, builds the DAOs and the DatabaseHelper,
 * then calls loadSurvey. loadSurvey fills questions and sets currentIndex past the last answered
 * question. submit saves the answer through responseDao and queues a sync record with queueSync.
 * It then moves currentIndex on and either calls showQuestion for the next question or finishes.
 * currentIndex and questions are shared by loadSurvey and submit.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import app.dao.EventEntityDao;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;
import java.util.List;

import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.intents.Navigator;

import app.util.StringUtils;

import sync.data.DatabaseHelper;

public class QuestionDisplayActivity extends BaseActivity {

	public EventEntityDao questionDao       = null;
	/**
	 * Built in onCreate before loadSurvey runs, because loadSurvey queries it once per question to
	 * find earlier answers.
	 */
	public EventEntityDao responseDao       = null;
	public TextView               questionText   = null;
	public RadioGroup             choiceGroup    = null;
	public EditText               shortAnswerField = null;
	public DatabaseHelper               syncHelper     = null;

	public PresentationData       presentation   = null;
	/**
	 * Index into questions of the question on screen. It equals questions.size() once every
	 * question is done.
	 */
	public int             currentIndex   = 0;
	/**
	 * Stays null until loadSurvey finds a survey. If no survey is found, the activity finishes
	 * instead.
	 */
	public List        questions      = null;

	
	@Override
	public final void setupViews() {
		menuHelper = new LeadListMenuConfig(1, getConference2());
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager,  getDataLoader()).build("Default");
	}

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_display);

		responseDao = new EventEntityDao(this, 23);
		
		// Build main interface objects
		questionText = (TextView) this
				.findViewById(R.id.question_text);
		choiceGroup = (RadioGroup) this
				.findViewById(R.id.radiobuttons);
		shortAnswerField = (EditText) this
				.findViewById(R.id.short_answer);
		RelativeLayout btnHolder = (RelativeLayout) this
				.findViewById(R.id.btn_holder);

		
		// On SQLException the handler calls runOnMainThread and returns, so no question is shown.
		try {
			// Get the program the user is viewing
			presentation = (PresentationData) this.getIntent()
					.getSerializableExtra("presentation");
			// Created before loadSurvey so that queueSync can save sync records once answers are
			// submitted.
			syncHelper = new DatabaseHelper(this, getConference2());
			// Load the survey
			loadSurvey();
		} catch (SQLException e) {
			runOnMainThread();
			return;
		}
	}

	/**
	 * This method loads a given question and (if it is a multiple-choice
	 * question) creates any answer choices that need to be created. The
	 * question title is set to the text of the question.
	 * 
	 * @param question
	 *            the question to display
	 * 
	 */
	public final void showQuestion(QuestionData question) {
		// Set question text
		questionText.setText(question.getQTitle());

		// Only the exact "Multiple Choice" type gets radio buttons. Any other type, including
		// null, uses the text field branch.
		if (QuestionData.MULTIPLE_CHOICE.equals(question.getQType())) {
			// If this is a multiple-choice question, show the choices
			shortAnswerField.setVisibility(View.GONE);
			choiceGroup.setVisibility(View.VISIBLE);

			// Remove any existing choices
			choiceGroup.clearCheck();
			// Clears the previous question's buttons so that choices do not pile up across
			// questions.
			choiceGroup.removeAllViews();

			// Add the choices
			String[] potentialChoices = question.getQAnswers().split("@@@");
			for (int i = 0; i < potentialChoices.length; i++) {
				RadioButton choiceButton = new RadioButton(
						QuestionDisplayActivity.this);
				choiceButton.setText(potentialChoices[i]);
				choiceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(this.getResources().getDimensionPixelSize(
								R.dimen.standard_text)));
				choiceButton.setTextColor(this.getResources().getColor(
						R.color.white));
				// submit later reads the checked button's text, so each button's label is the
				// value that gets stored as the response.
				choiceGroup.addView(choiceButton, i);
			}
		} else {
			// Clears the text left from the previous question so it does not carry over as the
			// next answer.
			shortAnswerField.setText("");
			choiceGroup.setVisibility(View.GONE);
			shortAnswerField.setVisibility(View.VISIBLE);
			choiceGroup.clearCheck();
			choiceGroup.removeAllViews();
			shortAnswerField.requestFocus();
		}
	}

	/**
	 * Loads the survey and its questions. If one is returned, the first
	 * unanswered question is loaded into the display.
	 * 
	 * @throws SQLException
	 *             if db can't be read
	 */
	public final void loadSurvey() throws SQLException {
		BaseOrmDao surveyDao = new EventEntityDao((Context) this,
				19);
		SearchFilter filter = new SearchFilter();
		filter.putCourseField("appEventID",
				EventScribeApplication.getAccountDetails().getAccountEventID());
		filter.putCourseField("sID", presentation.getSid());
		SurveyData survey;
			survey = (SurveyData) surveyDao
					.findFirst(filter);
	
		if (survey != null) {
			setTitle(survey.getSTitle());
			questionDao = new EventEntityDao((Context) this, 20);
			filter.clear2();
			filter.putCourseField("appEventID", getConference2()
					.getEventId());
			filter.putCourseField("surveyID", presentation.getSid());
			questions = questionDao.queryList(filter);

			QuestionData question;
			currentIndex = 0;

			// currentIndex ends one past the last question that has a non-empty response. With
			// four questions where only index 2 was answered, it becomes 3, and indexes 0 and 1
			// are not shown.
			for (int i = 0; i < questions.size(); i++) {
				question = (QuestionData) questions.get(i);
				SearchFilter responseFilter = new SearchFilter();
				responseFilter.putCourseField("appEventID",
						getConference2().getEventId());
				responseFilter.putCourseField("surveyID",
						question.getSurveyId());
				responseFilter.putCourseField("presentationID",
						presentation.getId());
				responseFilter.putCourseField("questionID",
						question.getId());
				QuestionResponseData response = (QuestionResponseData) responseDao
						.findFirst(responseFilter);
				if (response != null && StringUtils.isNotEmpty(response.getResponse())) {
					currentIndex = i + 1;
				}
			}

			// An empty question list, or an answer to the last question, leaves currentIndex at
			// questions.size(). The toast is then shown and the activity closes.
			if (currentIndex < questions.size()) {
				showQuestion((QuestionData) questions
						.get(currentIndex));
			} else {
				Toast.makeText(QuestionDisplayActivity.this,
						"No Survey Available", Toast.LENGTH_LONG).show();
				finish();
			}
		} else {
			Toast.makeText(QuestionDisplayActivity.this,
					"No Survey Available", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Queues the sync task for the response.
	 * 
	 * @param questionId
	 *            the question answered
	 * @param postData
	 *            the post data for the response
	 */
	public final void queueSync(String questionId, String postData) {
		// The record is saved through syncHelper first, and then the same object is passed to the
		// background sync.
		SyncData sync = new SyncData();
		sync.setDataId(questionId);
		sync.setDataType("QuestionData");
		sync.setPostData(postData);
		syncHelper.saveSyncData(sync);
		Navigator.syncInBackground(getApplicationContext(), sync, null, null);
	}

	/**
	 * Button callback triggered by the return button located on the display.
	 * This will simply end the display activity.
	 * 
	 * @param view
	 *            the return button
	 */
	public void cancel(View view) {
		finish();
	}

	/**
	 * Button callback triggered by the submit button located on the display.
	 * Saves the answer to the current question and shows the next one.
	 * 
	 * @param view
	 *            the submit button
	 */
	public void submit(View view) {
		// Makes the check, use and increment of currentIndex run as one step for each submit call.
		synchronized (this) {
			// Guards against extra taps after the last question, once currentIndex has reached
			// questions.size().
			if (currentIndex >= questions.size()) {
				return;
			}
			QuestionData question = (QuestionData) questions
					.get(currentIndex);
			QuestionResponseData response = new QuestionResponseData();

			response.setAppClientID(getConference2().getClientId());
			response.setAppEventID(getConference2().getEventId());
			response.setPresentationID(presentation.getId());
			response.setSurveyId(presentation.getSid());
			response.setQuestionID(question.getId());

			if (QuestionData.MULTIPLE_CHOICE.equals(question.getQType())) {
				// -1 means no choice is checked.
				if (choiceGroup.getCheckedRadioButtonId() != -1) {
					int id = choiceGroup.getCheckedRadioButtonId();
					View radioButton = choiceGroup.findViewById(id);
					// Turns the checked view id into a child index, so the button read below is
					// the selected choice.
					int radioId = choiceGroup.indexOfChild(radioButton);

					RadioButton btn = (RadioButton) choiceGroup
							.getChildAt(radioId);
					String selection = (String) btn.getText();

					response.setResponse(selection);
					// The response is written locally before the sync is queued. On failure the
					// method returns without advancing, so the same question stays on screen.
					try {
						((com.j256.ormlite.dao.Dao) responseDao.getDao()).create(response);
					} catch (SQLException e) {
						runOnMainThread();
						return;
					}

					queueSync(question.getId(),
							response.getSyncPostData(EventScribeApplication.getAccountDetails()));
				} else {
					// A required question with no selection stays on screen. An optional one is
					// skipped with nothing saved or synced.
					if (question.isRequired()) {
						Toast.makeText(QuestionDisplayActivity.this,
								"Please select an answer.", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
			} else {
				String answer = shortAnswerField.getText().toString();
				// Empty text on a required question shows a toast and stays. On an optional
				// question it advances without saving.
				if (StringUtils.isNotEmpty(answer)) {
					response.setResponse(answer);

					try {
						((com.j256.ormlite.dao.Dao) responseDao.getDao()).create(response);
					} catch (SQLException e) {
						runOnMainThread();
						return;
					}
					queueSync(question.getId(),
							response.getSyncPostData(EventScribeApplication.getAccountDetails()));
				} else {
					if (question.isRequired()) {
						Toast.makeText(QuestionDisplayActivity.this,
								"Please enter an answer.", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
			}

			// Reached after a saved answer or a skipped optional question, but never after a save
			// failure or a missing required answer.
			currentIndex++;

			if (currentIndex < questions.size()) {
				showQuestion((QuestionData) questions
						.get(currentIndex));
			} else {
				Toast.makeText(QuestionDisplayActivity.this,
						"Survey Complete!", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
