/*
 * Decides whether a date answer satisfies a rule bound to one point. isSatisfied first rejects
 * answers of another type or point, then combines the per-group checks with the AND or OR
 * operator. Equality and hashing are based on pointId, groups and operator, so two rules built
 * from the same data compare equal.
 */
package com.talsano.surveys.core.logic.display

import com.talsano.surveys.core.logic.core.AndOrOperator
import com.talsano.surveys.core.logic.display.groups.DisplayLogicDateGroup
import com.talsano.surveys.core.logic.display.models.QuestionAnswered

/**
 * Display logic that defined Point to hide/show
 * */
internal class DateDisplayLogic(
    override val pointId: Long,
    val groups: List<DisplayLogicDateGroup>,
    val groupOperator: AndOrOperator
): DisplayLogic() {

    override fun isSatisfied(providedAnswer: QuestionAnswered): Boolean {
        // Answers of other kinds, or answers for other points, never satisfy this rule, whatever
        // the groups contain.
        if (providedAnswer !is QuestionAnswered.Date) return false
        if (providedAnswer.pointId != pointId) return false

        return when (groupOperator) {
            // With an empty groups list, AND yields true because all of an empty list holds, while
            // OR yields false.
            AndOrOperator.AND -> groups.all { it.isSatisfiedBy(providedAnswer) }
            AndOrOperator.OR -> groups.any { it.isSatisfiedBy(providedAnswer) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateDisplayLogic) return false

        if (pointId != other.pointId) return false
        if (groups != other.groups) return false
        if (groupOperator != other.groupOperator) return false

        return true
    }

    /**
     * The hash mixes the same three fields that equals compares, so equal rules always hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = pointId.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + groupOperator.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateDisplayLogic(pointId=$pointId, groups=$groups, groupOperator=$groupOperator)"
    }
}
