/*
 * Pairs the answers for a survey point with the disclaimer flag and compares instances by value.
 */
package com.talsano.surveys.presentation.base

import com.talsano.surveys.infrastructure.network.SurveyAnswer

internal class SurveyPointViewAnswer(
    answers: List<SurveyAnswer>,
    val disclaimerAccepted: Boolean?
) {
    /**
     * An empty list is replaced by one default SurveyAnswer, so answers is never empty.
     */
    val answers = if (answers.isEmpty()) {
        listOf(SurveyAnswer())
    } else {
        answers
    }

    /**
     * Equality covers the normalized answers list, so one instance built from an empty list equals
     * another built the same way.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SurveyPointViewAnswer

        if (answers != other.answers) return false
        if (disclaimerAccepted != other.disclaimerAccepted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = answers.hashCode()
        result = 31 * result + (disclaimerAccepted?.hashCode() ?: 0)
        return result
    }


}
