/*
 * Decides whether a multiple-choice answer satisfies a rule bound to one point. Only Multiple
 * answers with the same pointId get as far as the groups. The groups are then joined by the
 * operator, so AND requires every group and OR requires any one. Equality, hashing and the string
 * form all derive from pointId, groups and groupOperator.
 */
package com.talsano.surveys.core.logic.display

import com.talsano.surveys.core.logic.core.AndOrOperator
import com.talsano.surveys.core.logic.display.groups.DisplayLogicMultipleChoiceGroup
import com.talsano.surveys.core.logic.display.models.QuestionAnswered

/**
 * Display logic that defined Point to hide/show
 * */
internal class MultipleChoiceDisplayLogic(
    override val pointId: Long,
    val groups: List<DisplayLogicMultipleChoiceGroup>,
    val groupOperator: AndOrOperator
): DisplayLogic() {

    override fun isSatisfied(providedAnswer: QuestionAnswered): Boolean {
        // A mismatched answer type returns false rather than throwing, so callers can pass any
        // answer to any rule.
        if (providedAnswer !is QuestionAnswered.Multiple) return false
        if (providedAnswer.pointId != pointId) return false

        return when (groupOperator) {
            // Evaluation stops early: AND stops at the first failing group and OR at the first
            // passing one. An empty groups list makes AND true and OR false.
            AndOrOperator.AND -> groups.all { it.isSatisfiedBy(providedAnswer) }
            AndOrOperator.OR -> groups.any { it.isSatisfiedBy(providedAnswer) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultipleChoiceDisplayLogic) return false

        if (pointId != other.pointId) return false
        // The list comparison relies on the equality of each group and is sensitive to order.
        if (groups != other.groups) return false
        if (groupOperator != other.groupOperator) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pointId.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + groupOperator.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultipleChoiceDisplayLogic(pointId=$pointId, groups=$groups, groupOperator=$groupOperator)"
    }
}
