/*
 * Converts single-choice display logic from the survey entity model into the core logic model.
 * toCoreLogic keeps the pointId and maps each entity group, in order, through toCoreGroup.
 * toCoreGroup converts the group's condition with toCoreCondition and copies its value across. The
 * group operator is converted by toCoreOperator.
 */
package com.talsano.surveys.components.displayLogic

import com.talsano.surveys.core.logic.display.SingleChoiceDisplayLogic
import com.talsano.surveys.core.logic.display.groups.DisplayLogicSingleChoiceGroup
import com.talsano.surveys.core.logic.display.groups.DisplayLogicSingleChoiceGroupCondition
import com.talsano.surveys.entities.survey.surveyLogic.display.SingleChoiceDisplayLogicGroup
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition

/**
 * The when has no else branch and covers every entity condition, so adding an entity value without
 * a core counterpart stops compilation.
 */
internal fun SurveyLogicSingleCondition.toCoreCondition(): DisplayLogicSingleChoiceGroupCondition =
    when (this) {
        SurveyLogicSingleCondition.IS -> DisplayLogicSingleChoiceGroupCondition.IS
        SurveyLogicSingleCondition.IS_NOT -> DisplayLogicSingleChoiceGroupCondition.IS_NOT
        SurveyLogicSingleCondition.HAS_ANY_VALUE -> DisplayLogicSingleChoiceGroupCondition.HAS_ANY_VALUE
    }

private fun SingleChoiceDisplayLogicGroup.toCoreGroup() = let { group ->
    DisplayLogicSingleChoiceGroup(
        condition = group.condition.toCoreCondition(),
        value = group.value
    )
}

internal fun com.talsano.surveys.entities.survey.surveyLogic.display.SingleChoiceDisplayLogic.toCoreLogic() = let { logic ->
    SingleChoiceDisplayLogic(
        pointId = logic.pointId,
        groups = logic.groups.map { it.toCoreGroup() },
        groupOperator = logic.groupOperator.toCoreOperator()
    )
}
