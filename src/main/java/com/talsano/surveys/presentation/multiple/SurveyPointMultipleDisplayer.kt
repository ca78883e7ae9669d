/*
 * Handles a submitted answer to a multiple-choice survey point by first storing the selection and
 * then asking the display engine's survey logic for the next point. The next point is worked out
 * from the chosen answer ids and the logic in the point's settings.
 */
package com.talsano.surveys.presentation.multiple

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.base.DisplayEngine
import com.talsano.surveys.presentation.base.SurveyAnswerAction
import com.talsano.surveys.presentation.base.SurveyPointDisplayer

class SurveyPointMultipleDisplayer(
    surveyPoint: SurveyQuestionSurveyPoint,
    displayEngine: DisplayEngine
) : SurveyPointDisplayer<SurveyQuestionSurveyPoint>(surveyPoint, displayEngine) {

    override fun resolveAnswerAction(answers: List<SurveyAnswer>): SurveyAnswerAction {
        // An empty list is rejected before anything is saved or routed.
        if (answers.isEmpty()) {
            throw IllegalArgumentException("The answers list must contain at least one item, even if it's an empty answer.")
        }
        saveAnswer(answers)
        // Answers with a null questionAnswerId are dropped, so ids [3, null, 7] become [3, 7].
        val selectedAnswerIds = answers.mapNotNull { it.questionAnswerId }
        // This throws ClassCastException if the settings are not SurveyPointMultipleSettings, and
        // null logic is treated as empty.
        val logic = (surveyPoint.settings as SurveyPointMultipleSettings).logic.orEmpty()
        val nextPointId = displayEngine.surveyLogic.getMultipleQuestionNextPointId(selectedAnswerIds, logic)
        return SurveyAnswerAction(answers, nextPointId, surveyPoint.id)
    }

    private fun saveAnswer(answers: List<SurveyAnswer>) {
        // Ids and texts are filtered separately, so the two lists can differ in length and need
        // not line up by index.
        val surveyAnswer = surveyAnswerFactory.createMultipleChoiceAnswer(
            surveyPoint.id,
            answers.mapNotNull { it.questionAnswerId },
            answers.mapNotNull { it.answer }
        )
        surveyStore.saveAnswer(surveyAnswer)
    }
}
