/*
 * Handles a form survey point: it builds the point's fragment through the design factory, stores
 * the submitted field values as one form answer, and asks the survey logic for the next point id.
 */
package com.talsano.surveys.presentation.form

import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.base.DisplayConfiguration
import com.talsano.surveys.presentation.base.DisplayEngine
import com.talsano.surveys.presentation.base.SurveyAnswerAction
import com.talsano.surveys.presentation.base.SurveyPointDisplayer

internal class FormDisplayer(
    surveyPoint: SurveyFormSurveyPoint,
    displayEngine: DisplayEngine
) : SurveyPointDisplayer<SurveyFormSurveyPoint, FormFragment<*>>(surveyPoint, displayEngine) {
    override fun getDisplayConfiguration() = DisplayConfiguration(true)

    override fun prepareContentFragment(): FormFragment<*> {
        return designFactory.createFormFragment(surveyPoint)
    }

    override fun resolveAnswerAction(answers: List<SurveyAnswer>): SurveyAnswerAction {
        // A point with no logic list is passed to the survey logic as an empty list.
        val logic = surveyPoint.settings.logic ?: emptyList()

        // Answers missing either an id or content are dropped, so (1, "Ann") and (2, null) become
        // just 1 to "Ann". The returned action still carries the unfiltered list.
        val completeFormAnswers = answers
            .filter { it.answerId != null && it.content != null }
            .map { it.answerId!! to it.content!! }

        saveAnswer(completeFormAnswers)

        val nextPointId = displayEngine.surveyLogic.getFormQuestionNextPointId(completeFormAnswers, logic)
        return SurveyAnswerAction(answers, nextPointId, surveyPoint.id)
    }

    private fun saveAnswer(answers: List<Pair<Long, String>>) {
        val formAnswer = surveyAnswerFactory.createFormAnswer(surveyPoint.id, answers)
        surveyStore.saveAnswer(formAnswer)
    }
}
