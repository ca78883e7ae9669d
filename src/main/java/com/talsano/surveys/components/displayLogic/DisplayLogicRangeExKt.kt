/*
 * Converts an entity range display rule into core RangeDisplayLogic. The point id passes through
 * unchanged. Each group keeps its value and gets a mapped condition, in original order. The
 * entity's group operator becomes the core AND/OR.
 */
package com.talsano.surveys.components.displayLogic

import com.talsano.surveys.core.logic.display.RangeDisplayLogic
import com.talsano.surveys.core.logic.display.groups.DisplayLogicRangeGroup
import com.talsano.surveys.core.logic.display.groups.DisplayLogicRangeGroupCondition
import com.talsano.surveys.entities.survey.surveyLogic.display.RangeDisplayLogicGroup
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition

/**
 * The four conditions map to same-named core constants. With no else, a new constant fails
 * compilation until it is listed here.
 */
internal fun SurveyLogicRangeCondition.toCoreCondition(): DisplayLogicRangeGroupCondition {
    return when (this) {
        SurveyLogicRangeCondition.IS -> DisplayLogicRangeGroupCondition.IS
        SurveyLogicRangeCondition.IS_NOT -> DisplayLogicRangeGroupCondition.IS_NOT
        SurveyLogicRangeCondition.IS_BETWEEN -> DisplayLogicRangeGroupCondition.IS_BETWEEN
        SurveyLogicRangeCondition.HAS_ANY_VALUE -> DisplayLogicRangeGroupCondition.HAS_ANY_VALUE
    }
}

/**
 * Only condition and value are carried over, with no per-group operator.
 */
private fun RangeDisplayLogicGroup.toCoreGroup(): DisplayLogicRangeGroup {
    return DisplayLogicRangeGroup(
        condition.toCoreCondition(),
        value
    )
}

/**
 * The receiver is qualified because RangeDisplayLogic imported above is the core type.
 */
internal fun com.talsano.surveys.entities.survey.surveyLogic.display.RangeDisplayLogic.toCoreLogic(): RangeDisplayLogic {
    return RangeDisplayLogic(
        pointId,
        groups.map { it.toCoreGroup() },
        groupOperator.toCoreOperator()
    )
}
