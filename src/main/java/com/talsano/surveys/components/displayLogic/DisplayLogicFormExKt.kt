/*
 * Converts an entity form display rule into core FormDisplayLogic. Each group gets a mapped
 * condition and a mapped fieldIdOperator, and keeps its fieldId. The groups are combined by the
 * translated group operator.
 */
package com.talsano.surveys.components.displayLogic

import com.talsano.surveys.core.logic.display.FormDisplayLogic
import com.talsano.surveys.core.logic.display.groups.DisplayLogicFormCondition
import com.talsano.surveys.core.logic.display.groups.DisplayLogicFormGroup
import com.talsano.surveys.entities.survey.surveyLogic.display.FormDisplayLogicGroup
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition

/**
 * The exhaustive when means a new form condition constant must be mapped before this compiles.
 */
internal fun SurveyLogicFormCondition.toCoreCondition(): DisplayLogicFormCondition {
    return when (this) {
        SurveyLogicFormCondition.IS_FILLED_IN -> DisplayLogicFormCondition.IS_FILLED_IN
        SurveyLogicFormCondition.IS_NOT_FILLED_IN -> DisplayLogicFormCondition.IS_NOT_FILLED_IN
        SurveyLogicFormCondition.HAS_ANY_VALUE -> DisplayLogicFormCondition.HAS_ANY_VALUE
    }
}

/**
 * Arguments are positional: condition, then operator, then field id. Matrix groups use a different
 * order.
 */
private fun FormDisplayLogicGroup.toCoreGroup(): DisplayLogicFormGroup {
    return DisplayLogicFormGroup(
        condition.toCoreCondition(),
        fieldIdOperator.toCoreOperator(),
        fieldId
    )
}

/**
 * The receiver is qualified because FormDisplayLogic here names the core type.
 */
internal fun com.talsano.surveys.entities.survey.surveyLogic.display.FormDisplayLogic.toCoreLogic(): FormDisplayLogic {
    return FormDisplayLogic(
        pointId,
        groups.map { it.toCoreGroup() },
        groupOperator.toCoreOperator()
    )
}
