/*
 * Click handler for one answer option of a lead question. It toggles that option in answerList,
 * which the caller owns and this class changes in place, so all listeners given the same list
 * share one selection. After each change it asks the activity to recolor answerLayout. A
 * selectionLimit of 1 works like a radio choice, and any other limit caps how many options may be
 * held.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import android.view.View
import android.widget.LinearLayout
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import app.helpers.DeviceInfo

class LeadQuestionAnswerClickListener(
    private val answers: List<String>,
    private val choiceIndex: Int,
    private val selectionLimit: Int,
    private val activity: LeadQuestionsActivity,
    private val answerLayout: LinearLayout,
    private val answerList: ArrayList<String>,
    private val question: Question
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedAnswer = answers[choiceIndex]
        
        if (selectionLimit == 1) {
            // Single choice: a new answer replaces the old one, tapping the same answer clears it
			if (!answerList.contains(selectedAnswer)) {
				answerList.clear()
                answerList.add(selectedAnswer)
                activity.updateAnswerColors(answerLayout, answerList)
            } else {
                answerList.clear()
                activity.updateAnswerColors(answerLayout, answerList)
            }
        } else {
            if (!answerList.contains(selectedAnswer)) {
				// An answer is added only while fewer than selectionLimit are held. For example,
				// with a limit of 3 and 3 answers held, a fourth tap shows the toast and leaves
				// the list unchanged.
				if (selectionLimit > answerList.size) {
                    answerList.add(selectedAnswer)
                    activity.updateAnswerColors(answerLayout, answerList)
                } else {
                    DeviceInfo.showToast(activity, "Can only select $selectionLimit choices")
                }
            } else {
                // Tapping an answer that is already chosen removes it, even when the list is full.
                answerList.remove(selectedAnswer)
                activity.updateAnswerColors(answerLayout, answerList)
            }
        }
        
        // The check runs after every click, so the question is highlighted again whenever the
        // activity's minimum-selection check still fails.
        if (!activity.isMinSelectValidationPassed) {
            activity.highlightQuestion(question)
        }
    }
}
