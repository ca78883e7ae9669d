/*
 * Wraps a matrix question's map from answer id to column id, built from raw survey answers.
 */
package com.talsano.surveys.entities.models

import com.talsano.surveys.infrastructure.network.SurveyAnswer

@JvmInline
internal value class MatrixAnswer(val answerToColumnIds: Map<Long, Long>) {
    constructor(vararg answerToColumnIds: Pair<Long, Long>) : this(answerToColumnIds.toMap())

    companion object {
        fun fromRawAnswers(surveyAnswers: List<SurveyAnswer>): MatrixAnswer {
            // Only the first answer's content is checked here; if it is null the result is empty,
            // otherwise every entry needs a questionAnswerId and numeric content or this throws.
            if (surveyAnswers.firstOrNull()?.content == null) return MatrixAnswer(emptyMap())

            // A repeated answer id keeps its last column.
            return surveyAnswers.associate {
                it.questionAnswerId!! to it.content!!.toLong()
            }.let(::MatrixAnswer)
        }
    }

    fun getColumnValue(answerId: Long): Long? = answerToColumnIds[answerId]

    fun hasColumnValueFor(answerId: Long): Boolean = getColumnValue(answerId) != null
}
