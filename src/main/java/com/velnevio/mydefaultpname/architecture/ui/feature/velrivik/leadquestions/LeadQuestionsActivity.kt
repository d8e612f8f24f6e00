/*
 * Shows a lead's qualifying questions as a form built at run time, lets the user pick or type
 * answers, and saves them only when they differ from the lead's stored answers. onCreate asks the
 * view model for the questions. The observer then tints the header from the config colors, builds
 * a baseline list and a working list from the lead's stored answers, and calls showQuestions,
 * which adds one layout per question tagged with that Question. Click listeners and text watchers
 * are handed the working list's per-question lists. onSaveBtnClick checks minimum selections
 * against the working list, compares it with the baseline and sends it as JSON. The working list
 * and the validation flag are kept across recreation through the saved state bundle.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import dagger.android.AndroidInjection
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.forEach
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.OnClick

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.account.TextChangeWatcher
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import result.Result
import com.velnevio.mydefaultpname.base.BaseActivity

import com.google.gson.Gson

import java.io.Serializable

import app.viewmodel.AppViewModelFactory
import app.helpers.DeviceInfo
import app.log.ErrorLogger
import app.util.StringBuilderUtils
/**
 * Methods that read leadQuestionsData, such as buildAnswerList and showQuestions, need a
 * successful questions result first; onSaveBtnClick tests isInitialized before reading it.
 */
class LeadQuestionsActivity : BaseActivity() {

    /**
     * Must be assigned before onCreate asks ViewModelProvider for the view model, or the lateinit
     * access throws.
     */
    lateinit var viewModelFactory: AppViewModelFactory
    lateinit var viewModel: LeadQuestionsViewModel
    /**
     * Set only by a successful questions result; reading it before then throws.
     */
    lateinit var leadQuestionsData: LeadQuestionsData

    @BindView(R.id.btnSave)
    lateinit var btnSave: TextView

    @BindView(R.id.header)
    lateinit var header: ConstraintLayout

    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate, so both sides must use the same
     * strings.
     */
    val selectedAnswerListKey = "selectedAnswerList"
    val minSelectValidationKey = "isMinSelectValidationPassed"

    /**
     * Baseline with one entry per question, built from the lead's stored answers; onSaveBtnClick
     * compares against it to decide whether anything changed.
     */
    var originalAnswers: List<LeadAnswer> = emptyList()
    /**
     * Working answers that the form reads from and that get saved; it survives recreation through
     * the bundle, so the observer fills it from the lead only when it is empty.
     */
    var selectedAnswers: List<LeadAnswer> = emptyList()
    /**
     * Turns false after a failed save attempt, so showQuestions re-highlights questions that are
     * short of answers after a rebuild or restore.
     */
    var isMinSelectValidationPassed = true

    companion object {
        // Returns the stored answer list of the question, or a new empty list when there is none.
        @JvmStatic
        fun getAnswersForQuestion(questionId: Int, answers: List<LeadAnswer>?): ArrayList<String> {
            val result = ArrayList<String>()
            // Only the first entry with a matching questionId counts, and its answers value is
            // returned without wrapping; null, empty or unmatched input gives a fresh empty
            // ArrayList, e.g. id 7 with entries for ids 3 and 5 returns an empty list.
            if (!answers.isNullOrEmpty()) {
                for (i in answers.indices) {
                    val answer = answers[i]
                    if (answer.questionId == questionId) {
                        return answer.answers
                    }
                }
                return result
            }
            return result
        }
    }

    override fun onBeforeContent() {
        // Hides the loading overlay once content or an error arrives; the isDestroyed/isFinishing
        // check keeps it from touching views of an activity that is going away.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun setupViews() {}

    override fun onPostInit() {
        // Shows the loading overlay; it is called on every LOADING status of either observed
        // LiveData.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    // Marks the question title red while fewer than the required answers are selected.
    fun highlightQuestion(question: Question) {
        // Questions with no minimum, or a minimum of zero, are never recolored. Example:
        // minSelects 2 with one chosen answer makes the title red, and two or more make it black.
        if (question.minSelects != null && question.minSelects > 0) {
            val answers = getAnswersForQuestion(question.id, selectedAnswers)
            // Relies on showQuestions having added a layout tagged with this question whose first
            // child is the title TextView.
            val titleView = llQuestions.findViewWithTag<ViewGroup>(question).getChildAt(0) as TextView
            if (answers.size < question.minSelects) {
                titleView.setTextColor(ContextCompat.getColor(this, R.color.red))
            } else {
                titleView.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
        }
    }

    /**
     * Produces exactly one entry per loaded question, in question order, with an empty list where
     * no answers match; each list is copied into a new ArrayList, so the baseline and working
     * lists built from the same source do not share answer lists.
     */
    fun buildAnswerList(answers: List<LeadAnswer>?): List<LeadAnswer> {
        val result = ArrayList<LeadAnswer>()
        for (question in leadQuestionsData.questions) {
            val id = question.id
            result.add(LeadAnswer(id, ArrayList<String>(getAnswersForQuestion(id, answers))))
        }
        return result.toList()
    }

    fun updateAnswerColors(layout: LinearLayout, selected: ArrayList<String>) {
        // Dividers are plain Views and are skipped. A TextView counts as selected when its text
        // appears in the list, so matching is by text and not by position.
        layout.forEach { child ->
            if (child is TextView) {
                if (selected.contains(child.text.toString())) {
                    child.setTextColor(ContextCompat.getColor(this, R.color.selection_color))
                } else {
                    child.setTextColor(ContextCompat.getColor(this, R.color.black))
                }
            }
        }
    }

    @OnClick(2131361965)
    fun onCancelBtnClick() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before the view model is created, because
        // ViewModelProvider reads viewModelFactory.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_lead_question)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadQuestionsViewModel::class.java)
        observeData()
        // After a configuration change the user's in-progress answers and the validation flag come
        // from the bundle, and the questions are requested again only when the view model holds none.
        if (savedInstanceState?.getSerializable(selectedAnswerListKey) != null) {
            @Suppress("UNCHECKED_CAST")
            selectedAnswers = savedInstanceState.getSerializable(selectedAnswerListKey) as List<LeadAnswer>
            isMinSelectValidationPassed = savedInstanceState.getBoolean(minSelectValidationKey)
        }
        if (savedInstanceState?.getSerializable(selectedAnswerListKey) == null || viewModel.leadQuestionsData.value == null) {
            // With no LeadAccountID extra no request is made, so no questions ever appear.
            val leadAccountId = intent.getStringExtra("LeadAccountID")
            if (leadAccountId != null) {
                viewModel.getLeadQuestionsData(leadAccountId)
            }
        }
    }

    private fun observeData() {
        viewModel.leadQuestionsData.observe(this) { result ->
            when (result.status) {
                Result.Status.LOADING -> onPostInit()
                Result.Status.SUCCESS -> {
                    onBeforeContent()
                    // The SUCCESS result must carry non-null data of this type; the !! and the
                    // cast throw otherwise.
                    leadQuestionsData = result.data!! as LeadQuestionsData
                    val configInfo = leadQuestionsData.configInfo
                    val headerLayout = findViewById<ConstraintLayout>(R.id.header)
                    // Every TextView in the header takes navFgColor and every ImageView has its
                    // drawable tinted with it; Color.parseColor throws IllegalArgumentException
                    // for a string it cannot parse.
                    for (i in 0 until headerLayout.childCount) {
                        val child = headerLayout.getChildAt(i)
                        if (child is TextView) {
                            child.setTextColor(Color.parseColor(configInfo.navFgColor))
                        } else if (child is ImageView) {
                            DrawableCompat.setTint(child.drawable, Color.parseColor(configInfo.navFgColor))
                        }
                    }
                    headerLayout.background = ColorDrawable(Color.parseColor(configInfo.navBgColor))
                    if (!leadQuestionsData.questions.isNullOrEmpty()) {
                        val leadAnswerList = leadQuestionsData.lead.leadAnswerList
                        // The baseline is rebuilt on each success, while the working list is taken
                        // from the lead only when nothing was restored, so in-progress selections
                        // from the bundle win.
                        originalAnswers = buildAnswerList(leadAnswerList)
                        if (selectedAnswers.isNullOrEmpty()) {
                            selectedAnswers = buildAnswerList(leadAnswerList)
                        }
                        showQuestions()
                    } else {
                        // With an empty or missing question list this logs, shows a toast and
                        // posts ActivityFinishRunnable with argument 0 after 3000 ms on the main
                        // looper; the ERROR branch below does the same with argument 1.
                        ErrorLogger.error()
                        Toast.makeText(this, "No Qualifying Questions were setup for this booth", Toast.LENGTH_SHORT).show()
                        Handler(Looper.getMainLooper()).postDelayed(ActivityFinishRunnable(this, 0), 3000L)
                    }
                }
                Result.Status.ERROR -> {
                    onBeforeContent()
                    Toast.makeText(this, "No Qualifying Questions were setup for this booth", Toast.LENGTH_SHORT).show()
                    Handler(Looper.getMainLooper()).postDelayed(ActivityFinishRunnable(this, 1), 3000L)
                }
                else -> {}
            }
        }
        // On a successful save the LeadAccountID extra is passed back with RESULT_OK before
        // finishing; on error the activity stays open with the form intact and shows the error
        // message.
        viewModel.saveResult.observe(this) { result ->
            when (result.status) {
                Result.Status.LOADING -> onPostInit()
                Result.Status.SUCCESS -> {
                    onBeforeContent()
                    val leadAccountId = intent.getStringExtra("LeadAccountID")
                    val data = Intent()
                    data.putExtra("LeadAccountID", leadAccountId)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
                Result.Status.ERROR -> {
                    onBeforeContent()
                    showAlert("Alert", result.error?.message)
                }
                else -> {}
            }
        }
    }

    private fun showQuestions() {
        val questions = leadQuestionsData.questions
        // Clears old rows so that a second successful result does not duplicate the questions.
        llQuestions.removeAllViews()
        for (question in questions) {
            val questionLayout = LinearLayout(this)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = dpToPx(12.0f)
            questionLayout.layoutParams = params
            questionLayout.orientation = LinearLayout.VERTICAL
            val titleMargin = dpToPx(10.0f)
            // The number is the question's 1-based position, e.g. the third question reads "3
            // Title" with two spaces.
            val title = "${leadQuestionsData.questions.indexOf(question) + 1}  ${question.title}"
            val titleView = TextView(this)
            val titleParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            titleParams.topMargin = titleMargin
            titleView.layoutParams = titleParams
            titleView.text = title
            titleView.textSize = 14.0f
            titleView.setTextColor(ContextCompat.getColor(this, R.color.attendee_profile_text))
            titleView.setTypeface(null, Typeface.BOLD)
            questionLayout.addView(titleView)
            // Any type other than multiChoice or freeResponse gets a zero-sized placeholder, so
            // every question layout still has two children with the title first.
            val answerView: View = when (question.type) {
                "multiChoice" -> createMultiChoiceView(question)
                "freeResponse" -> createFreeResponseView(question)
                else -> {
                    val emptyParams = LinearLayout.LayoutParams(0, 0)
                    val emptyView = View(this)
                    emptyView.layoutParams = emptyParams
                    emptyView
                }
            }
            questionLayout.addView(answerView)
            // The tag lets highlightQuestion and onSaveBtnClick map each row back to its Question.
            questionLayout.tag = question
            llQuestions.addView(questionLayout)
            // After a failed save, or a restored failed state, rebuilt rows are recolored right
            // away.
            if (!isMinSelectValidationPassed) {
                highlightQuestion(question)
            }
        }
    }

    private fun createMultiChoiceView(question: Question): View {
        // The same per-question list is handed to every answer's click listener and is used for
        // the initial coloring.
        val selected = getAnswersForQuestion(question.id, selectedAnswers)
        val answers: List<String> = question.answers ?: ArrayList()
        // Without maxSelects a question allows one selection.
        val maxSelects = question.maxSelects ?: 1
        val answersLayout = LinearLayout(this)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = dpToPx(8.0f)
        answersLayout.layoutParams = params
        answersLayout.orientation = LinearLayout.VERTICAL
        answersLayout.background = ContextCompat.getDrawable(this, R.drawable.lead_questions_background)
        // For three answers the layout holds answer, divider, answer, divider, answer, five
        // children in all.
        for (i in answers.indices) {
            val answerView = TextView(this)
            answerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            answerView.text = answers[i]
            answerView.setTextColor(ContextCompat.getColor(this, R.color.black))
            val paddingStart = dpToPx(14.0f)
            val padding = dpToPx(17.0f)
            answerView.setPadding(paddingStart, padding, padding, padding)
            answerView.background = ContextCompat.getDrawable(this, R.drawable.list_selector)
            answerView.isClickable = true
            answerView.isFocusable = true
            answerView.textSize = 17.0f
            answerView.setOnClickListener(
                LeadQuestionAnswerClickListener(answers, i, maxSelects, this, answersLayout, selected, question)
            )
            answersLayout.addView(answerView)
            // Divider between answers, not after the last one
            if (i != answers.lastIndex) {
                val dividerHeight = dpToPx(1.0f)
                val dividerMargin = dpToPx(14.0f)
                val color = ContextCompat.getColor(this, R.color.bmi_background_grey)
                val divider = View(this)
                val dividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight)
                dividerParams.leftMargin = dividerMargin
                divider.layoutParams = dividerParams
                divider.setPadding(dividerMargin, 0, 0, 0)
                divider.background = ColorDrawable(color)
                answersLayout.addView(divider)
            }
        }
        // Colors the rows once from the current selections.
        updateAnswerColors(answersLayout, selected)
        return answersLayout
    }

    private fun createFreeResponseView(question: Question): View {
        val selected = getAnswersForQuestion(question.id, selectedAnswers)
        var text = ""
        // Stored answers are joined with StringBuilderUtils.concat and trimmed, so the field shows
        // a single text even when the list holds several entries.
        if (!selected.isEmpty()) {
            for (answer in selected) {
                text = StringBuilderUtils.concat(text, answer)
            }
            text = text.trim()
        }
        val maxLines = question.numLinesShown ?: 1
        // Without a limit the LengthFilter gets Int.MAX_VALUE, which leaves the length uncapped in
        // practice.
        val maxCharacters = question.questionMaxCharacters ?: Int.MAX_VALUE
        val topMargin = dpToPx(8.0f)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = topMargin
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCharacters))
        val editText = EditText(this)
        editText.layoutParams = params
        editText.maxLines = maxLines
        editText.filters = filters
        editText.background = ContextCompat.getDrawable(this, R.drawable.edittext_white_background)
        editText.setText(text)
        // The watcher receives this question's list from selectedAnswers.
        editText.addTextChangedListener(TextChangeWatcher(selected, 2))
        return editText
    }

    /**
     * Converts with the screen density and truncates; e.g. 12 dp at density 2.625 gives 31.5,
     * which becomes 31.
     */
    private fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

    @OnClick(2131361966)
    fun onSaveBtnClick() {
        // Ignores the tap until the questions have loaded.
        if (!::leadQuestionsData.isInitialized) {
            return
        }
        var isValid = true
        // Every row is highlighted, not only the first failing one, so the user sees all questions
        // that still need answers.
        llQuestions.forEach { child ->
            val question = child.tag as Question
            highlightQuestion(question)
            if (question.minSelects != null && question.minSelects > 0 &&
                getAnswersForQuestion(question.id, selectedAnswers).size < question.minSelects
            ) {
                isValid = false
            }
        }
        isMinSelectValidationPassed = isValid
        if (isValid) {
            // Only save when some answer differs from the lead's stored answers
            for (i in 0 until leadQuestionsData.questions.size) {
                val questionId = leadQuestionsData.questions[i].id
                val selected = getAnswersForQuestion(questionId, selectedAnswers)
                val original = getAnswersForQuestion(questionId, originalAnswers)
                // Order does not count: original [A, B] and selected [B, A] are equal, while [A]
                // against [A, B] differs and triggers a save.
                if (selected.size != original.size || !selected.containsAll(original)) {
                    val accountId = leadQuestionsData.lead.accountID
                    // The whole working list is sent as JSON, every question included and not just
                    // the changed one; the outcome arrives through saveResult.
                    val answerJson = Gson().toJson(selectedAnswers)
                    viewModel.saveLeadQuestionsData(accountId!!, answerJson!!)
                    return
                }
            }
            // Nothing changed, so the activity closes without setting a result.
            finish()
            return
        }
        DeviceInfo.showMessage(this, "The questions highlighted in red need attention before saving")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast is needed because putSerializable takes a Serializable; onCreate reads it back
        // with an unchecked cast to List<LeadAnswer>.
        outState.putSerializable(selectedAnswerListKey, selectedAnswers as Serializable)
        outState.putBoolean(minSelectValidationKey, isMinSelectValidationPassed)
    }
}
