/*
 * Handles a CSAT rating question by building its content fragment from the design factory and by
 * turning the user's answer into the next step. resolveAnswerAction first stores the answer as a
 * range answer, then asks the survey logic for the next point id. It returns the answer, that id
 * and the current point's id together.
 */
package com.talsano.surveys.presentation.question.csat

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.base.ContentFragment
import com.talsano.surveys.presentation.base.DisplayConfiguration
import com.talsano.surveys.presentation.base.DisplayEngine
import com.talsano.surveys.presentation.base.SurveyAnswerAction
import com.talsano.surveys.presentation.base.SurveyPointDisplayer

class QuestionCsatDisplayer(
    surveyPoint: SurveyQuestionSurveyPoint,
    displayEngine: DisplayEngine,
) : SurveyPointDisplayer<SurveyQuestionSurveyPoint>(surveyPoint, displayEngine) {

    override fun getDisplayConfiguration() = DisplayConfiguration(true)

    override fun resolveAnswerAction(answers: List<SurveyAnswer>): SurveyAnswerAction {
        // Exactly one answer is required, even when the user gave none; any other count throws
        // before anything is saved.
        if (answers.size == 1) {
            val answer = answers.first()
            saveAnswer(answer)
            return SurveyAnswerAction(
                answer,
                resolveNextSurveyPointId(answer.questionAnswerId),
                surveyPoint.id
            )
        } else {
            throw IllegalArgumentException("The answers list must contain exactly one item, even if it's an empty answer.")
        }
    }

    private fun resolveNextSurveyPointId(answerId: Long?): Long? {
        // The point's settings must be SurveyPointCsatSettings, or this cast throws
        // ClassCastException.
        val pointSettings = surveyPoint.settings as SurveyPointCsatSettings
        // Missing logic is passed on as an empty list, and answerId may be null when the answer is
        // empty.
        val logic = pointSettings.logic.orEmpty()
        return displayEngine.surveyLogic.getRangeQuestionNextPointId(answerId, logic)
    }

    override fun prepareContentFragment(): ContentFragment<*> {
        return surveyPoint.let {
            designFactory.createCsatContentFragment(
                it,
                surveyMessages
            )
        }
    }

    /**
     * Stores the chosen option's id and its value as a range answer keyed by this point's id.
     */
    private fun saveAnswer(answer: SurveyAnswer) {
        val rangeAnswer = surveyAnswerFactory.createRangeAnswer(
            surveyPoint.id,
            answer.questionAnswerId,
            answer.answer
        )

        surveyStore.saveAnswer(rangeAnswer)
    }
}
