/*
 * Converts an entity matrix display rule into core MatrixDisplayLogic. Each group keeps its value
 * and answerId, while its condition and answerIdOperator are translated. The groups keep their
 * order and are joined by the translated group operator.
 */
package com.talsano.surveys.components.displayLogic

import com.talsano.surveys.core.logic.display.MatrixDisplayLogic
import com.talsano.surveys.core.logic.display.groups.DisplayLogicMatrixGroup
import com.talsano.surveys.core.logic.display.groups.DisplayLogicMatrixGroupCondition
import com.talsano.surveys.entities.survey.surveyLogic.display.MatrixDisplayLogicGroup
import com.talsano.surveys.entities.survey.surveyLogic.matrix.SurveyLogicMatrixCondition

/**
 * The when lists all four matrix conditions with no else, so a new constant must be mapped here.
 */
internal fun SurveyLogicMatrixCondition.toCoreCondition(): DisplayLogicMatrixGroupCondition {
    return when (this) {
        SurveyLogicMatrixCondition.IS -> DisplayLogicMatrixGroupCondition.IS
        SurveyLogicMatrixCondition.IS_NOT -> DisplayLogicMatrixGroupCondition.IS_NOT
        SurveyLogicMatrixCondition.IS_BETWEEN -> DisplayLogicMatrixGroupCondition.IS_BETWEEN
        SurveyLogicMatrixCondition.HAS_ANY_VALUE -> DisplayLogicMatrixGroupCondition.HAS_ANY_VALUE
    }
}

/**
 * Arguments go positionally as condition, value, answer id and then operator, which differs from
 * the form group's order. Swapping them would compile only if the types happened to match.
 */
private fun MatrixDisplayLogicGroup.toCoreGroup(): DisplayLogicMatrixGroup {
    return DisplayLogicMatrixGroup(
        condition.toCoreCondition(), value, answerId, answerIdOperator.toCoreOperator()
    )
}

/**
 * The receiver is qualified because the core MatrixDisplayLogic is imported under the same name.
 */
internal fun com.talsano.surveys.entities.survey.surveyLogic.display.MatrixDisplayLogic.toCoreLogic(): MatrixDisplayLogic {
    return MatrixDisplayLogic(
        pointId,
        groups.map { it.toCoreGroup() },
        groupOperator.toCoreOperator()
    )
}
