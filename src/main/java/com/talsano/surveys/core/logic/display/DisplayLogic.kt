/*
 * Base type for display rules; each rule is bound to a point and is tested against a single
 * answer.
 */
package com.talsano.surveys.core.logic.display

import com.talsano.surveys.core.logic.display.models.QuestionAnswered

sealed class DisplayLogic {
    abstract val pointId: Long

    abstract fun isSatisfied(providedAnswer: QuestionAnswered): Boolean
}
