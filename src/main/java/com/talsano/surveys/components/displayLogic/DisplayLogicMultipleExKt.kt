/*
 * Converts an entity multiple-choice display rule into core MultipleChoiceDisplayLogic. The point
 * id passes through unchanged. Each group's condition is mapped one to one, and its value is
 * handed over as is. The groups keep their order and are combined by the group operator from
 * toCoreOperator.
 */
package com.talsano.surveys.components.displayLogic

import com.talsano.surveys.core.logic.display.MultipleChoiceDisplayLogic
import com.talsano.surveys.core.logic.display.groups.DisplayLogicMultipleChoiceGroup
import com.talsano.surveys.core.logic.display.groups.DisplayLogicMultipleChoiceGroupCondition
import com.talsano.surveys.entities.survey.surveyLogic.display.MultipleChoiceDisplayLogicGroup
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition

/**
 * All five conditions are mapped to same-named core constants. Since the when has no else, a
 * constant added to SurveyLogicMultipleCondition must be added here too.
 */
internal fun SurveyLogicMultipleCondition.toCoreCondition(): DisplayLogicMultipleChoiceGroupCondition {
    return when (this) {
        SurveyLogicMultipleCondition.IS_EXACTLY -> DisplayLogicMultipleChoiceGroupCondition.IS_EXACTLY
        SurveyLogicMultipleCondition.INCLUDES_ALL -> DisplayLogicMultipleChoiceGroupCondition.INCLUDES_ALL
        SurveyLogicMultipleCondition.INCLUDES_ANY -> DisplayLogicMultipleChoiceGroupCondition.INCLUDES_ANY
        SurveyLogicMultipleCondition.DOES_NOT_INCLUDE_ANY -> DisplayLogicMultipleChoiceGroupCondition.DOES_NOT_INCLUDE_ANY
        SurveyLogicMultipleCondition.HAS_ANY_VALUE -> DisplayLogicMultipleChoiceGroupCondition.HAS_ANY_VALUE
    }
}

/**
 * Only condition and value are carried over, and the group has no per-group operator.
 */
private fun MultipleChoiceDisplayLogicGroup.toCoreGroup(): DisplayLogicMultipleChoiceGroup {
    return DisplayLogicMultipleChoiceGroup(
        condition.toCoreCondition(),
        value
    )
}

/**
 * The entity type is fully qualified because the imported MultipleChoiceDisplayLogic is the core
 * class.
 */
internal fun com.talsano.surveys.entities.survey.surveyLogic.display.MultipleChoiceDisplayLogic.toCoreLogic(): MultipleChoiceDisplayLogic {
    return MultipleChoiceDisplayLogic(
        pointId,
        groups.map { it.toCoreGroup() },
        groupOperator.toCoreOperator()
    )
}
