/*
 * Decides whether a form answer satisfies a rule bound to one point. isSatisfied accepts only form
 * answers whose pointId matches. It then folds the result of each group's isSatisfiedBy with the
 * operator: AND needs every group to hold, and OR needs at least one. equals, hashCode and
 * toString all cover the same three fields.
 */
package com.talsano.surveys.core.logic.display

import com.talsano.surveys.core.logic.core.AndOrOperator
import com.talsano.surveys.core.logic.display.groups.DisplayLogicFormGroup
import com.talsano.surveys.core.logic.display.models.QuestionAnswered

/**
 * Display logic that defined Point to hide/show
 * */
internal class FormDisplayLogic(
    override val pointId: Long,
    val groups: List<DisplayLogicFormGroup>,
    val groupOperator: AndOrOperator
): DisplayLogic() {
    override fun isSatisfied(providedAnswer: QuestionAnswered): Boolean {
        // The type check also smart-casts providedAnswer to Form, which the group checks below
        // need.
        if (providedAnswer !is QuestionAnswered.Form) return false
        if (providedAnswer.pointId != pointId) return false

        return when (groupOperator) {
            // all and any stop at the first deciding group. If there are no groups, AND passes and
            // OR fails.
            AndOrOperator.AND -> groups.all { it.isSatisfiedBy(providedAnswer) }
            AndOrOperator.OR -> groups.any { it.isSatisfiedBy(providedAnswer) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormDisplayLogic) return false

        // groups is compared as a list, so the same groups in a different order make the rules
        // unequal.
        if (pointId != other.pointId) return false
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
        return "FormDisplayLogic(pointId=$pointId, groups=$groups, groupOperator=$groupOperator)"
    }
}
