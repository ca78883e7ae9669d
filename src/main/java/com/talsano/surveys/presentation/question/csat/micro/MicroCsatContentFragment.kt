/*
 * Presents a CSAT question in the micro theme by driving a MicroCsatView and reporting results to
 * the content listener. bindData restores the selected answer and the comment from the state the
 * view model keeps for this survey point id, binds them to the view and publishes an initial
 * validation state. Each answer tap may reveal the comment field, re-validates and forwards the
 * built SurveyAnswer, and each comment edit re-validates. onStop writes the selection and comment
 * back under the same keys, so the next bindData restores them.
 */
package com.talsano.surveys.presentation.question.csat.micro

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.talsano.surveys.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.csat.CsatContentFragment
import com.talsano.surveys.utils.QuestionValidationStateBuilder
import com.talsano.surveys.utils.extensions.requireBindingData
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class MicroCsatContentFragment :
    CsatContentFragment<MicroColorScheme>(),
    MicroCsatAdapter.Listener {

    private lateinit var csatView: MicroCsatView

    /**
     * Read lazily on first use, under the same key that the Factory writes into the arguments.
     */
    private val bindingData: BindingData by lazy {
        requireBindingData(BINDING_DATA_KEY)
    }

    private val surveyPoint: SurveyQuestionSurveyPoint get() = bindingData.surveyPoint

    // Restored from and saved to the survey point state
    private var commentFieldText = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_micro_csat_content, container, false)
    }

    override fun findViews(view: View) {
        csatView = view.findViewById(R.id.fragment_micro_csat_view)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        csatView.applyColorScheme(colorScheme)
    }

    override fun bindData() {
        val restoredState = surveyViewModel.restorePointState(surveyPoint.id)
        val restoredSelectedAnswer = restoreSelectedAnswer(
            answers = surveyPoint.answers,
            savedState = restoredState
        )
        commentFieldText = restoreComment(restoredState)

        // An empty hint from the binding data falls back to the default placeholder string.
        val commentHint = bindingData.commentHint.ifEmpty {
            getString(R.string.talsano_input_text_placeholder)
        }

        // This local shadows the bindingData property for the rest of the method, so from here on
        // the name means the view's data.
        val bindingData = MicroCsatView.BindingData(
            surveyPoint = surveyPoint,
            selectedAnswer = restoredSelectedAnswer,
            commentHint = commentHint,
            commentFieldText = commentFieldText
        )
        // Passing onCommentChanged lets each edit update commentFieldText and run validation
        // again.
        csatView.bindData(bindingData, ::onCommentChanged)

        updateValidationState()
    }

    private fun restoreSelectedAnswer(
        answers: List<QuestionPointAnswer>,
        savedState: Bundle?
    ): QuestionPointAnswer? {
        // containsKey is needed because getLong returns 0 for a missing key, which would select an
        // answer whose id is 0. A saved id that is no longer among the answers gives null, so
        // nothing is selected.
        return if (savedState != null && savedState.containsKey(SELECTED_ANSWER_ID_KEY)) {
            val id = savedState.getLong(SELECTED_ANSWER_ID_KEY)
            answers.find { it.id == id }
        } else {
            null
        }
    }

    private fun restoreComment(savedState: Bundle?): String {
        return savedState?.getString(COMMENT_FIELD_TEXT_KEY).orEmpty()
    }

    override fun onStart() {
        super.onStart()
        // The click listener is attached only while the fragment is started and is removed in
        // onStop after the state is saved.
        csatView.setOnItemClickListener(this)
    }

    fun onCommentChanged(comment: String) {
        commentFieldText = comment
        updateValidationState()
    }

    override fun onCsatItemClick(answer: QuestionPointAnswer) {
        if (isCommentAvailable()) {
            // Launched in the view's lifecycle scope, so it is cancelled if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                csatView.showCommentField()
            }
        }
        updateValidationState()
        val surveyAnswer = buildSurveyAnswer(answer)
        // The flag is true only when no answer in this point allows a comment.
        contentListener.onSingleChoiceAnswerSelected(surveyAnswer, !isCommentAvailable())
    }

    private fun updateValidationState() {
        contentListener.notifyContentValidationStateUpdate(currentValidationState)
    }

    private val currentValidationState: QuestionValidationState
        get() {
            // The cast throws ClassCastException if the point's settings are of another type.
            return QuestionValidationStateBuilder.buildCsatValidationState(
                settings = surveyPoint.settings as SurveyPointCsatSettings,
                isAnswerSelected = csatView.getSelectedAnswer() != null,
                isCommentAvailable = isCommentAvailable(),
                isCommentFilled = commentFieldText.isNotBlank()
            )
        }

    /**
     * True if any answer allows a comment, not just the selected one. With flags false, true,
     * false, picking the first answer still shows the comment field and attaches the comment.
     */
    private fun isCommentAvailable(): Boolean {
        return surveyPoint.answers.any { it.addingCommentAvailable }
    }

    override fun validateAnswer(): Boolean {
        return currentValidationState.isSuccess()
    }

    override fun getAnswer(): List<SurveyAnswer> {
        val selectedAnswer = csatView.getSelectedAnswer()
        // When nothing is selected this returns an empty list, not an answer without an id.
        return if (selectedAnswer == null) {
            emptyList()
        } else {
            listOf(buildSurveyAnswer(selectedAnswer))
        }
    }

    private fun buildSurveyAnswer(questionPointAnswer: QuestionPointAnswer): SurveyAnswer {
        // A blank comment, such as three spaces, is sent as null. Any comment is also sent as null
        // when no answer allows one.
        val comment = if (commentFieldText.isNotBlank() && isCommentAvailable()) {
            commentFieldText
        } else {
            null
        }
        return SurveyAnswer().apply {
            questionAnswerId = questionPointAnswer.id
            answer = questionPointAnswer.possibleAnswer
            this.comment = comment
        }
    }

    override fun onStop() {
        super.onStop()
        saveUiState()
        csatView.setOnItemClickListener(null)
    }

    private fun saveUiState() {
        val uiState = Bundle().apply {
            val selectedAnswerId = csatView.getSelectedAnswer()?.id
            // The id is written only when an answer is selected, so restoreSelectedAnswer reads a
            // missing key as no selection. The comment is always written, even when it is empty.
            if (selectedAnswerId != null) {
                putLong(SELECTED_ANSWER_ID_KEY, selectedAnswerId)
            }
            putString(COMMENT_FIELD_TEXT_KEY, commentFieldText)
        }
        surveyViewModel.savePointState(surveyPoint.id, uiState)
    }

    @Parcelize
    class BindingData(
        val surveyPoint: SurveyQuestionSurveyPoint,
        val commentHint: String
    ) : Parcelable

    object Factory {

        @JvmStatic
        fun newInstance(
            bindingData: BindingData
        ): MicroCsatContentFragment = MicroCsatContentFragment().apply {
            arguments = bundleOf(
                BINDING_DATA_KEY to bindingData
            )
        }
    }

    companion object {
        private const val BINDING_DATA_KEY = "BINDING_DATA"
        private const val SELECTED_ANSWER_ID_KEY = "SELECTED_ANSWER_ID"
        private const val COMMENT_FIELD_TEXT_KEY = "COMMENT_FIELD_TEXT"
    }
}
