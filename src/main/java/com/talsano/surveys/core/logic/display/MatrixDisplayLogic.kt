/*
 * Decides whether a matrix answer satisfies a rule bound to one point. An answer of another type
 * or for another point fails at once. Otherwise the matrix groups are evaluated and combined with
 * AND, where all must hold, or OR, where one suffices. Rules with equal pointId, groups and
 * operator are equal and share a hash code.
 */
package com.talsano.surveys.core.logic.display

import com.talsano.surveys.core.logic.core.AndOrOperator
import com.talsano.surveys.core.logic.display.groups.DisplayLogicMatrixGroup
import com.talsano.surveys.core.logic.display.models.QuestionAnswered

/**
 * Display logic that defined Point to hide/show
 * */
internal class MatrixDisplayLogic(
    override val pointId: Long,
    val groups: List<DisplayLogicMatrixGroup>,
    val groupOperator: AndOrOperator
): DisplayLogic() {

    override fun isSatisfied(providedAnswer: QuestionAnswered): Boolean {
        // This cast check lets the groups receive a Matrix answer rather than the general type.
        if (providedAnswer !is QuestionAnswered.Matrix) return false
        if (providedAnswer.pointId != pointId) return false

        return when (groupOperator) {
            // For example, with two groups where only the first holds, AND returns false and OR
            // returns true. With no groups at all, AND returns true and OR returns false.
            AndOrOperator.AND -> groups.all { it.isSatisfiedBy(providedAnswer) }
            AndOrOperator.OR -> groups.any { it.isSatisfiedBy(providedAnswer) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatrixDisplayLogic) return false

        if (pointId != other.pointId) return false
        if (groups != other.groups) return false
        if (groupOperator != other.groupOperator) return false

        return true
    }

    /**
     * Each field is folded in with the multiplier 31, so the order of the fields affects the
     * result.
     */
    override fun hashCode(): Int {
        var result = pointId.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + groupOperator.hashCode()
        return result
    }

    override fun toString(): String {
        return "MatrixDisplayLogic(pointId=$pointId, groups=$groups, groupOperator=$groupOperator)"
    }
}
