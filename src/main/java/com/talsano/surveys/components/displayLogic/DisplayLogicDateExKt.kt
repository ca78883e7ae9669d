/*
 * Converts an entity date display rule into the core DateDisplayLogic. The point id is passed
 * through, and each group becomes a core group holding its mapped condition and unchanged value,
 * in the same order. The rule's group operator is translated by toCoreOperator.
 */
package com.talsano.surveys.components.displayLogic

import com.talsano.surveys.core.logic.display.DateDisplayLogic
import com.talsano.surveys.core.logic.display.groups.DisplayLogicDateGroup
import com.talsano.surveys.core.logic.display.groups.DisplayLogicDateGroupCondition
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import com.talsano.surveys.entities.survey.surveyLogic.display.DateDisplayLogicGroup

/**
 * The when has no else branch, so adding a SurveyLogicDateCondition constant stops compilation
 * until it is mapped here.
 */
internal fun SurveyLogicDateCondition.toCoreCondition(): DisplayLogicDateGroupCondition {
    return when (this) {
        SurveyLogicDateCondition.HAS_ANY_VALUE -> DisplayLogicDateGroupCondition.HAS_ANY_VALUE
        SurveyLogicDateCondition.QUESTION_IS_ANSWERED -> DisplayLogicDateGroupCondition.QUESTION_IS_ANSWERED
        SurveyLogicDateCondition.QUESTION_IS_NOT_ANSWERED -> DisplayLogicDateGroupCondition.QUESTION_IS_NOT_ANSWERED
    }
}

private fun DateDisplayLogicGroup.toCoreGroup(): DisplayLogicDateGroup {
    return DisplayLogicDateGroup(
        condition.toCoreCondition(),
        value
    )
}

/**
 * The receiver is fully qualified because the imported DateDisplayLogic is the core type. An empty
 * groups list gives an empty core list.
 */
internal fun com.talsano.surveys.entities.survey.surveyLogic.display.DateDisplayLogic.toCoreLogic(): DateDisplayLogic {
    return DateDisplayLogic(
        pointId,
        groups.map { it.toCoreGroup() },
        groupOperator.toCoreOperator()
    )
}
