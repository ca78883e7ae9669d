/*
 * Picks the display order of a survey point's answer options. Options are shuffled only when the
 * point's single, multiple or matrix settings ask for it, and the last option can optionally be
 * kept in place. The shuffle step is a parameter so a caller can supply a deterministic one; the
 * default shuffles the list in place with Collections.shuffle.
 */
package com.talsano.surveys.presentation.question

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import java.util.Collections

internal object QuestionOptionsShuffler {

    /**
     * Returns point.answers itself whenever no shuffle applies; otherwise it shuffles and returns
     * a new mutable copy, so the point's own list is never reordered.
     */
    fun shuffleListIfNecessary(
        point: SurveyQuestionSurveyPoint,
        shuffle: (List<*>) -> Unit = { list -> Collections.shuffle(list) }
    ): List<QuestionPointAnswer> {
        val settings = point.settings

        if (settings == null) {
            return point.answers
        }

        // This early return also keeps removeAt below from running on an empty list.
        if (point.answers.isEmpty()) {
            return point.answers
        }

        // Settings of any other type leave both flags false, and a null flag counts as false in
        // the checks below.
        var shuffleQuestions: Boolean? = false
        var shuffleExceptLast: Boolean? = false

        if (settings is SurveyPointSingleSettings) {
            shuffleQuestions = settings.randomizeAnswers
            shuffleExceptLast = settings.randomizeExceptLast
        }

        if (settings is SurveyPointMultipleSettings) {
            shuffleQuestions = settings.randomizeAnswers
            shuffleExceptLast = settings.randomizeExceptLast
        }

        if (settings is SurveyPointMatrixSettings) {
            shuffleQuestions = settings.randomizeAnswers
            shuffleExceptLast = settings.randomizeExceptLast
        }

        return if (shuffleQuestions != true) {
            point.answers
        } else {
            // When only the other answers are randomized, the last one is kept at the end
            point.answers.toMutableList().let { answers ->
                if (shuffleExceptLast == true) {
                    // For [A, B, C, D] this shuffles [A, B, C] and appends D again, giving for
                    // example [C, A, B, D]; a single answer is removed, the empty list is
                    // shuffled, and the answer is re-added.
                    answers.removeAt(answers.lastIndex)
                }
                shuffle(answers)
                if (shuffleExceptLast == true) {
                    answers += point.answers.last()
                }
                return@let answers
            }
        }
    }

}
