/*
 * Displays a numerical rating question as a header, a list of answer options, optional left and
 * right legend labels and a comment field, and reports the chosen answer with its comment. The
 * caller must call inject before bindData, because building the adapter reads the colorScheme that
 * inject sets. bindData stores the BindingData that every private getter reads. It then picks a
 * vertical or horizontal list from the answer count and screen width, and restores the selection
 * and comment from a saved Bundle. Selecting an answer can reveal the comment field, fires the
 * validation callback and emits a SurveyAnswer. getAnswer and getCurrentUiState read the same
 * adapter selection and commentFieldText.
 */
package com.talsano.surveys.presentation.numerical.micro

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.helpers.ViewDependencies
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.base.micro.HorizontalSpaceItemDecoration
import com.talsano.surveys.presentation.numerical.micro.adapters.MicroNumericalBaseAdapter
import com.talsano.surveys.presentation.numerical.micro.adapters.MicroNumericalHorizontalAdapter
import com.talsano.surveys.presentation.numerical.micro.adapters.MicroNumericalVerticalAdapter
import com.talsano.surveys.presentation.widget.MicroQuestionHeader
import com.talsano.surveys.presentation.widget.MicroTalsanoCommentField
import com.talsano.surveys.presentation.widget.QuestionHeaderBindingData
import com.talsano.surveys.utils.AccessibilityUtils
import com.talsano.surveys.utils.ScreenUtils
import com.talsano.surveys.utils.extensions.getDimensionPx
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MicroSurveyPointNumericalContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    data class BindingData(
        val surveyPoint: SurveyQuestionSurveyPoint,
        val questionHeaderBindingData: QuestionHeaderBindingData,
        val commentHint: String,
        private val screenWidth: Int,
    ) {
        /**
         * True when at least one answer allows a comment; the one comment field then serves
         * whichever answer is picked.
         */
        fun isCommentAvailable(): Boolean = surveyPoint.answers.any {
            it.addingCommentAvailable
        }
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflate must
     * stay above the findViewById properties or they would get null into non-null types.
     */
    init {
        inflate(context, R.layout.view_micro_survey_point_numerical_content, this)
    }

    private val questionHeaderView: MicroQuestionHeader =
        findViewById(R.id.view_micro_survey_point_numerical_content_header)

    private val recyclerView: RecyclerView = findViewById(R.id.view_micro_survey_point_numerical_content_recycler)
    private val leftDescriptionTextView: TextView = findViewById(R.id.view_micro_question_legend_label_left)
    private val rightDescriptionTextView: TextView = findViewById(R.id.view_micro_question_legend_label_right)
    private val commentField: MicroTalsanoCommentField =
        findViewById(R.id.view_micro_survey_point_numerical_content_comment_field)

    /**
     * Assigned only in setupAdapter, so getSelectedAnswer, getAnswer or getCurrentUiState called
     * before bindData throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MicroNumericalBaseAdapter<*>
    private lateinit var bindingData: BindingData
    private lateinit var colorScheme: MicroColorScheme
    /**
     * Filled from saved state in bindCommentField and from each edit in onCommentChanged; outside
     * code can read it but not write it.
     */
    var commentFieldText: String = ""
        private set

    // region Exposed API

    /**
     * Returns currently selected answer or null.
     */
    fun getSelectedAnswer(): QuestionPointAnswer? = adapter.getSelectedAnswer()

    private val surveyPoint: SurveyQuestionSurveyPoint
        get() = bindingData.surveyPoint

    /**
     * Throws ClassCastException if the survey point carries settings of another type.
     */
    private val surveyPointSettings: SurveyPointNumericalSettings
        get() = surveyPoint.settings as SurveyPointNumericalSettings

    // endregion Exposed API

    // region Layout API

    var onAnswerSelected: ((SurveyAnswer) -> Unit)? = null
    var onValidationStateUpdate: (() -> Unit)? = null

    /**
     * Must run before bindData, since setupAdapter passes colorScheme to the adapter.
     */
    fun inject(
        viewDependencies: ViewDependencies,
        colorScheme: MicroColorScheme,
    ) {
        this.colorScheme = colorScheme
        questionHeaderView.inject(viewDependencies, colorScheme)
        leftDescriptionTextView.setTextColor(colorScheme.answer)
        rightDescriptionTextView.setTextColor(colorScheme.answer)
        commentField.inject(colorScheme)
    }

    /**
     * savedState is null on first display; when present, it is a Bundle produced by
     * getCurrentUiState.
     */
    fun bindData(
        bindingData: BindingData,
        savedState: Bundle?,
    ) {
        this.bindingData = bindingData

        bindHeader()
        setupList(savedState)
        bindDescriptionTexts()
        bindCommentField(savedState)
    }

    // endregion Layout API

    // region Setup

    private fun bindHeader() {
        questionHeaderView.bindData(bindingData.questionHeaderBindingData)
    }

    private fun setupList(savedState: Bundle?) {
        setupRecyclerView()
        setupAdapter(savedState)
    }

    private fun setupRecyclerView() {
        setupRecyclerConstraints()
        setupLayoutManager()
        // With no item animator, item changes in the list are applied without animation.
        recyclerView.itemAnimator = null
    }

    private fun setupRecyclerConstraints() {
        val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        val shouldLayoutVertically = shouldLayoutVertically()
        // If the RecyclerView is displayed vertically it should fill the width between its constraints.
        // If the RecyclerView is displayed horizontally it should wrap it's content.

        layoutParams.constrainedWidth = !shouldLayoutVertically
        // A vertical list fills the space between its constraints; a horizontal one wraps its
        // items, and constrainedWidth keeps that wrapped width from exceeding the constraints.
        layoutParams.width = if (shouldLayoutVertically) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        else ConstraintLayout.LayoutParams.WRAP_CONTENT
        recyclerView.layoutParams = layoutParams
    }

    private fun setupLayoutManager() {
        val shouldLayoutVertically = shouldLayoutVertically()
        // The third argument is reverseLayout, so a vertical list is drawn bottom to top; answers
        // 0 to 10 would show 0 at the bottom and 10 at the top.
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            if (shouldLayoutVertically) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
            shouldLayoutVertically,
        )
    }

    private fun setupAdapter(savedState: Bundle?) {
        val shouldLayoutVertically = shouldLayoutVertically()
        if (shouldLayoutVertically) {
            adapter = MicroNumericalVerticalAdapter(
                surveyPoint.answers,
                colorScheme,
                surveyPointSettings,
            )
        } else {
            adapter = MicroNumericalHorizontalAdapter(
                surveyPoint.answers,
                colorScheme,
                surveyPointSettings,
            )
            // Item spacing is added only in horizontal mode.
            recyclerView.addItemDecoration(
                HorizontalSpaceItemDecoration(
                    getDimensionPx(R.dimen.talsano_micro_question_numerical_horizontal_item_spacing),
                ),
            )
            // Remove overscroll effect.
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Routes to the private overload taking a QuestionPointAnswer, not to the public callback
        // property of the same name.
        adapter.setListener { onAnswerSelected(it) }

        // The selection is restored before the adapter is attached to the RecyclerView.
        val answer = restoreSelectedAnswer(savedState)
        if (answer != null) {
            adapter.updateSelectedAnswer(answer)
        }

        recyclerView.adapter = adapter
    }

    /**
     * For example, 11 answers on a screen that is not wide gives a vertical list, while 5 answers
     * gives a horizontal one; a wide screen is always horizontal. The !! throws if answers is
     * null.
     */
    private fun shouldLayoutVertically(): Boolean = surveyPoint.answers?.size!! > 5 &&
        !ScreenUtils.isWideScreen(resources)

    private fun restoreSelectedAnswer(savedState: Bundle?): QuestionPointAnswer? {
        // containsKey is needed because getLong returns 0 for a missing key, which could match an
        // answer whose id is 0. A saved id that matches no current answer yields null.
        if (savedState != null && savedState.containsKey(SELECTED_ANSWER_ID)) {
            val selectedAnswerId = savedState.getLong(SELECTED_ANSWER_ID)
            val answers = surveyPoint.answers!!
            val selectedAnswer = answers.find { it.id == selectedAnswerId }
            return selectedAnswer
        }
        return null
    }

    private fun bindDescriptionTexts() {
        val leftText = surveyPointSettings.leftText ?: ""
        leftDescriptionTextView.text = leftText
        // Legends appear only in horizontal mode and only with non-blank text; a null setting
        // becomes "" and so stays hidden.
        leftDescriptionTextView.visibility = if (!shouldLayoutVertically() && leftText.isNotBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val rightText = surveyPointSettings.rightText ?: ""
        rightDescriptionTextView.text = rightText
        rightDescriptionTextView.visibility = if (!shouldLayoutVertically() && rightText.isNotBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun bindCommentField(savedState: Bundle?) {
        commentFieldText = restoreComment(savedState)

        commentField.setLabel(surveyPointSettings.commentLabel ?: "")
        // An empty commentHint falls back to the generic placeholder string.
        commentField.setInputHint(
            bindingData.commentHint.ifEmpty { resources.getString(R.string.talsano_input_text_placeholder) },
        )
        // On restore, the field stays visible only if a saved answer is found; otherwise it first
        // appears through showCommentField when an answer is picked.
        commentField.visibility = if (isCommentAvailable() && restoreSelectedAnswer(savedState) != null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        commentField.bindTextInput(
            commentFieldText,
            ::onCommentChanged,
        )
    }

    private fun restoreComment(savedState: Bundle?): String {
        return savedState?.getString(COMMENT_FIELD_TEXT) ?: ""
    }

    // endregion Setup

    // region Listeners
    private fun onAnswerSelected(answer: QuestionPointAnswer) {
        // The field is revealed only for questions where some answer allows comments.
        if (isCommentAvailable()) {
            showCommentField()
        }
        updateValidationState()
        // The emitted answer carries the current comment according to the rules in
        // buildSurveyAnswer.
        onAnswerSelected?.invoke(buildSurveyAnswer(answer))
    }

    private fun isCommentAvailable(): Boolean = bindingData.isCommentAvailable()

    /**
     * Returns null and does nothing when no lifecycle owner is set on the view tree. Otherwise the
     * work runs in that owner's lifecycleScope, which is cancelled when the lifecycle is
     * destroyed.
     */
    private fun showCommentField(): Job? = ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.launch {
        commentField.visibility = View.VISIBLE
        commentField.clearInputFocus()
        scrollToCommentField()
    }

    private suspend fun scrollToCommentField() {
        if (AccessibilityUtils.isTalkbackEnabled(context)) {
            // Don't autoscroll if talkback is enabled.
            return
        }

        // Waits 250 ms so the just-shown field can get a layout pass before the check below.
        delay(250)

        // If layout is already done, it scrolls now; otherwise a one-shot listener waits for the
        // next layout change.
        if (commentField.isLaidOut && !commentField.isLayoutRequested) {
            commentField.scrollTo()
        } else {
            // Scroll once the comment field has been laid out.
            commentField.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing the listener first makes the scroll happen once, not on every later
                    // layout change of the field.
                    view.removeOnLayoutChangeListener(this)
                    commentField.scrollTo()
                }
            })
        }
    }

    /**
     * Each text change is stored and triggers the validation callback, so the host can re-check
     * the answer.
     */
    private fun onCommentChanged(text: String) {
        commentFieldText = text
        updateValidationState()
    }

    private fun updateValidationState() {
        onValidationStateUpdate?.invoke()
    }

    // endregion Listeners

    // region Results
    fun getAnswer(): List<SurveyAnswer> {
        // Returns an empty list when nothing is selected; otherwise a single-element list.
        val selectedAnswer = getSelectedAnswer() ?: return emptyList()
        return listOf(buildSurveyAnswer(selectedAnswer))
    }

    private fun buildSurveyAnswer(
        questionPointAnswer: QuestionPointAnswer,
    ): SurveyAnswer {
        // The comment becomes null when it is blank or when no answer allows comments, so "  " is
        // sent as null.
        val actualComment = commentFieldText.takeIf { it.isNotBlank() && isCommentAvailable() }
        return SurveyAnswer().apply {
            questionAnswerId = questionPointAnswer.id
            answer = questionPointAnswer.possibleAnswer
            comment = actualComment
        }
    }
    // endregion Results

    // region State
    fun getCurrentUiState(): Bundle {
        val bundle = Bundle()
        // The answer id is written only when a selection exists, which is what the containsKey
        // check in restoreSelectedAnswer relies on. The comment is always written, possibly empty.
        getSelectedAnswer()?.let { bundle.putLong(SELECTED_ANSWER_ID, it.id) }
        bundle.putString(COMMENT_FIELD_TEXT, commentFieldText)
        return bundle
    }
    // endregion State

    companion object {
        /**
         * These keys are shared between getCurrentUiState and the restore functions, so both sides
         * must use the same names.
         */
        private const val SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
        private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"
    }
}
