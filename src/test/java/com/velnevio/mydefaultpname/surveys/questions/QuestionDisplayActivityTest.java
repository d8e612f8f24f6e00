/*
 * Runs a presentation's survey screen for a signed-in user, built from an intent carrying a
 * PresentationData with id "101" and sid "901". One test answers both questions and checks that
 * the answers are stored. The other checks that a required question holds the screen until it has
 * an answer.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStart.Host.class)
public class QuestionDisplayActivityTest {

    /**
     * Only id and sid are set on the presentation, and they select which survey the screen loads.
     */
    QuestionDisplayActivity open() throws Exception {
        SyncedEvent.signIn(13);
        PresentationData presentation = new PresentationData();
        presentation.setId("101");
        presentation.setSid("901");
        Intent intent = new Intent().putExtra("presentation", presentation);
        return Robolectric.buildActivity(QuestionDisplayActivity.class, intent).setup().get();
    }

    @Test
    public void answersReachTheServer() throws Exception {
        QuestionDisplayActivity activity = open();
        assertEquals("How useful was the session?", ((TextView) activity.findViewById(R.id.question_text)).getText().toString());
        RadioGroup choices = activity.findViewById(R.id.radiobuttons);
        ((RadioButton) choices.getChildAt(0)).performClick();
        SyncedEvent.tap(activity, "Submit");
        assertEquals("What should we change?", ((TextView) activity.findViewById(R.id.question_text)).getText().toString());
        ((EditText) activity.findViewById(R.id.short_answer)).setText("More demos");
        // The second Submit finishes the screen, and the stored text must hold both the typed
        // "More demos" and "Very" from the first answer.
        SyncedEvent.tap(activity, "Submit");
        assertTrue(activity.isFinishing());
        String stored = SyncedEvent.await("/app/surveys/surveyDocking2014-01.asp", "More demos");
        assertTrue(stored, stored.contains("Very"));
    }

    @Test
    public void aRequiredQuestionWantsAnAnswer() throws Exception {
        QuestionDisplayActivity activity = open();
        // With no choice made, Submit shows the "Please select an answer." toast and the first
        // question stays shown.
        SyncedEvent.tap(activity, "Submit");
        assertEquals("Please select an answer.", ShadowToast.getTextOfLatestToast());
        assertEquals("How useful was the session?", ((TextView) activity.findViewById(R.id.question_text)).getText().toString());
    }
}
