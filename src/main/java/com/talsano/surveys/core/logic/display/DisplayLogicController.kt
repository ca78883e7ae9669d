/*
 * Picks the next point to show from an ordered list of suggestions.
 */
package com.talsano.surveys.core.logic.display

import com.talsano.surveys.core.logic.display.models.QuestionAnswered
import com.talsano.surveys.core.logic.display.models.QuestionSuggestion
import com.talsano.surveys.core.logic.display.models.isSatisfiedBy

internal object DisplayLogicController {
    fun resolveNextPointId(
        answers: List<QuestionAnswered>,
        suggestedQuestions: List<QuestionSuggestion>
    ): Long? {
        // The first suggestion in list order that matches wins. The result is null when the list
        // is empty or when no suggestion accepts the answers.
        val resolvedSuggestion = suggestedQuestions.firstOrNull {
            it.isSatisfiedBy(answers)
        }

        return resolvedSuggestion?.questionId
    }
}
