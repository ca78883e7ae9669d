/*
 * Decides if a suggested question shows by testing its conditions against answers with matching
 * pointId.
 */
@file:JvmName("QuestionSuggestionKt")

package com.talsano.surveys.core.logic.display.models

import com.talsano.surveys.core.logic.core.AndOrOperator

fun QuestionSuggestion.isSatisfiedBy(answers: List<QuestionAnswered>): Boolean =
    if (displayLogic.isEmpty()) {
        // With no conditions, answers are ignored.
        true
    } else {
        when (displayLogicOperator) {
            // Each condition needs a matching satisfying answer.
            AndOrOperator.AND -> displayLogic.all { logic ->
                answers.any { answer -> answer.pointId == logic.pointId && logic.isSatisfied(answer) }
            }

            // One satisfied condition suffices.
            AndOrOperator.OR -> displayLogic.any { logic ->
                answers.any { answer -> answer.pointId == logic.pointId && logic.isSatisfied(answer) }
            }
        }
    }
