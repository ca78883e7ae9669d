/*
 * Converts text display logic from the survey entity model into the core logic model. It follows
 * the same path as single choice: the logic keeps its pointId and maps its groups in order, and
 * each group converts its condition through toCoreCondition. A text group also carries a
 * valueOperator, which is converted with toCoreOperator alongside the group operator.
 */
package com.talsano.surveys.components.displayLogic

import com.talsano.surveys.core.logic.display.TextDisplayLogic
import com.talsano.surveys.core.logic.display.groups.DisplayLogicTextGroup
import com.talsano.surveys.core.logic.display.groups.DisplayLogicTextGroupCondition
import com.talsano.surveys.entities.survey.surveyLogic.display.TextDisplayLogicGroup
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition

/**
 * The mapping is one to one by name and has no else branch. Any new entity condition must be given
 * a core case here before the code compiles.
 */
internal fun SurveyLogicTextCondition.toCoreCondition(): DisplayLogicTextGroupCondition =
    when (this) {
        SurveyLogicTextCondition.ANSWER_CONTAINS -> DisplayLogicTextGroupCondition.ANSWER_CONTAINS
        SurveyLogicTextCondition.ANSWER_DOES_NOT_CONTAIN -> DisplayLogicTextGroupCondition.ANSWER_DOES_NOT_CONTAIN
        SurveyLogicTextCondition.QUESTION_IS_ANSWERED -> DisplayLogicTextGroupCondition.QUESTION_IS_ANSWERED
        SurveyLogicTextCondition.QUESTION_IS_NOT_ANSWERED -> DisplayLogicTextGroupCondition.QUESTION_IS_NOT_ANSWERED
        SurveyLogicTextCondition.HAS_ANY_VALUE -> DisplayLogicTextGroupCondition.HAS_ANY_VALUE
    }

/**
 * Unlike a single-choice group, a text group converts two operators: the condition and the
 * operator applied to its value.
 */
private fun TextDisplayLogicGroup.toCoreGroup() = let { group ->
    DisplayLogicTextGroup(
        condition = group.condition.toCoreCondition(),
        value = group.value,
        valueOperator = group.valueOperator.toCoreOperator()
    )
}

internal fun com.talsano.surveys.entities.survey.surveyLogic.display.TextDisplayLogic.toCoreLogic() = let { logic ->
    TextDisplayLogic(
        pointId = logic.pointId,
        groups = logic.groups.map { it.toCoreGroup() },
        groupOperator = logic.groupOperator.toCoreOperator()
    )
}
