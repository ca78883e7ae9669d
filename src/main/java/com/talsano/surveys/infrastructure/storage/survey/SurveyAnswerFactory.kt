/*
 * Builds QuestionAnswerItem values for each question kind, pairing a structured QuestionAnswered
 * with the plain text values kept alongside it. Every method copies pointId into both the item and
 * its answer, so the two ids always match. Null text inputs are dropped, not stored, so text lists
 * never hold null entries.
 */
package com.talsano.surveys.infrastructure.storage.survey

import com.talsano.surveys.core.logic.display.models.FormAnswer
import com.talsano.surveys.core.logic.display.models.MatrixAnswer
import com.talsano.surveys.core.logic.display.models.QuestionAnswered
import com.talsano.surveys.infrastructure.storage.interfaces.QuestionAnswerItem

internal class SurveyAnswerFactory {
    /**
     * A call-to-action answer carries no text and no structured answer, only the point id.
     */
    fun createCtaAnswer(pointId: Long): QuestionAnswerItem = QuestionAnswerItem(pointId, emptyList(), null)

    fun createFormAnswer(pointId: Long, answers: List<Pair<Long, String>>): QuestionAnswerItem {
        // Each pair's first and second values become FormAnswer's two constructor arguments, in
        // that order; the item keeps no text values.
        val formAnswers = answers.map { FormAnswer(it.first, it.second) }
        return QuestionAnswerItem(
            pointId,
            emptyList(),
            QuestionAnswered.Form(pointId, formAnswers),
        )
    }

    /**
     * A null textValue gives an empty text list, while a null answerId is still stored inside the
     * Range answer.
     */
    fun createRangeAnswer(pointId: Long, answerId: Long?, textValue: String?): QuestionAnswerItem {
        val answer = QuestionAnswered.Range(pointId, answerId)
        return QuestionAnswerItem(
            pointId,
            listOfNotNull(textValue),
            answer,
        )
    }

    fun createSingleChoiceAnswer(pointId: Long, answerId: Long?, textValue: String?): QuestionAnswerItem {
        val answer = QuestionAnswered.Single(pointId, answerId)
        return QuestionAnswerItem(
            pointId,
            listOfNotNull(textValue),
            answer,
        )
    }

    /**
     * answerIds and textValues are not matched by index; nulls are removed from textValues, so
     * ["a", null, "b"] is stored as ["a", "b"].
     */
    fun createMultipleChoiceAnswer(
        pointId: Long,
        answerIds: List<Long>,
        textValues: List<String?>,
    ): QuestionAnswerItem {
        val answer = QuestionAnswered.Multiple(pointId, answerIds)
        return QuestionAnswerItem(
            pointId,
            textValues.filterNotNull(),
            answer,
        )
    }

    fun createTextAnswer(pointId: Long, answer: String): QuestionAnswerItem {
        return QuestionAnswerItem(
            pointId,
            listOf(answer),
            QuestionAnswered.Text(pointId, answer),
        )
    }

    fun createDateAnswer(pointId: Long, answer: String): QuestionAnswerItem {
        return QuestionAnswerItem(
            pointId,
            listOf(answer),
            QuestionAnswered.Date(pointId, answer),
        )
    }

    fun createMatrixAnswer(pointId: Long, answer: Map<Long, Long>): QuestionAnswerItem {
        // Each map entry becomes one MatrixAnswer built from its key and then its value, in the
        // map's iteration order; no text values are kept.
        val matrixAnswers = answer.map { MatrixAnswer(it.key, it.value) }
        return QuestionAnswerItem(
            pointId,
            emptyList(),
            QuestionAnswered.Matrix(pointId, matrixAnswers)
        )
    }
}
