/*
 * Keeps the answers given so far in memory, at most one for each survey point, and serves them to
 * SurveyAnswersStore lookups.
 */
package com.talsano.surveys.infrastructure.storage.survey

import com.talsano.surveys.infrastructure.storage.interfaces.QuestionAnswerItem
import com.talsano.surveys.infrastructure.storage.interfaces.SurveyAnswersStore

internal class SurveyStore : SurveyAnswersStore {

    var answers: List<QuestionAnswerItem> = emptyList()
        private set

    fun saveAnswer(answer: QuestionAnswerItem) {
        // Removes any earlier answer for the same point before appending, so answering again
        // replaces it and moves it to the end.
        answers = answers.filter { it.surveyPointId != answer.surveyPointId } + answer
    }

    override fun findAnswerBy(id: Long): QuestionAnswerItem? = answers.firstOrNull { it.surveyPointId == id }

    fun clearStore() {
        answers = emptyList()
    }
}
