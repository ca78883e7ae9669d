/*
 * Declares lookup of a stored answer by id, with null when no answer matches.
 */
package com.talsano.surveys.infrastructure.storage.interfaces

interface SurveyAnswersStore {

    fun findAnswerBy(id: Long): QuestionAnswerItem?

}
