/*
 * Returns a question's answer options, shuffled when its single, multiple or matrix settings ask
 * for randomizing, optionally with the last option fixed at the end. The shuffle function can be
 * injected; by default it shuffles the list in place.
 */
package com.talsano.surveys.presentation.base.micro

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings

object QuestionOptionsShuffler {
    fun shuffleListIfNecessary(
        point: SurveyQuestionSurveyPoint,
        shuffle: (MutableList<*>) -> Unit = { it.shuffle() }
    ): List<QuestionPointAnswer> {
        // With no settings, or with no answers, the original list is returned unchanged.
        val pointSettings = point.settings ?: return point.answers

        if (point.answers.isEmpty()) {
            return point.answers
        }

        // Any other settings type leaves both flags false, and a null flag read from settings
        // counts as off.
        var randomizeAnswers: Boolean? = false
        var randomizeExceptLast: Boolean? = false

        if (pointSettings is SurveyPointSingleSettings) {
            randomizeAnswers = pointSettings.randomizeAnswers
            randomizeExceptLast = pointSettings.randomizeExceptLast
        }

        if (pointSettings is SurveyPointMultipleSettings) {
            randomizeAnswers = pointSettings.randomizeAnswers
            randomizeExceptLast = pointSettings.randomizeExceptLast
        }

        if (pointSettings is SurveyPointMatrixSettings) {
            randomizeAnswers = pointSettings.randomizeAnswers
            randomizeExceptLast = pointSettings.randomizeExceptLast
        }

        if (randomizeAnswers != true) {
            return point.answers
        }

        // The copy is shuffled, so point.answers itself is never reordered.
        val answers = ArrayList(point.answers)

        // The last option stays in place and is appended again after shuffling
        if (randomizeExceptLast == true) {
            answers.removeAt(answers.lastIndex)
        }

        // For options A, B, C, Other with randomizeExceptLast, only A, B, C are shuffled, then
        // Other is read from the original list and added at the end.
        shuffle(answers)

        if (randomizeExceptLast == true) {
            answers.add(point.answers.last())
        }

        return answers
    }
}
