/*
 * Checks a numeric audience condition against the first trait whose key equals the attribute name.
 * The trait is parsed as a Double and compared with the configured values. Equality operators test
 * membership in the whole list, while ordering operators use only the first value and range
 * operators use the first two. A missing trait fails every operator.
 */
package com.talsano.surveys.targeting.attributes

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterNumberAttributeOperator
import com.talsano.surveys.traits.UserTrait

internal class AudienceUserFilterNumberAttribute(
    private val name: String,
    private val operator: AudienceUserFilterNumberAttributeOperator,
    private val values: List<Double>
) : AudienceUserFilterAttribute {

    override fun isSatisfiedBy(userTraits: List<UserTrait>): Boolean {
        val trait = userTraits.firstOrNull { it.key == name } ?: return false
        // A non-numeric trait, or an empty values list, makes every operator except ANY return
        // false.
        val userValue = trait.value.toDoubleOrNull()
            ?: return operator == AudienceUserFilterNumberAttributeOperator.ANY
        val first = values.getOrNull(0)
            ?: return operator == AudienceUserFilterNumberAttributeOperator.ANY
        val second = values.getOrNull(1)

        return when (operator) {
            // Values are compared as exact Doubles. For example, a trait of "3" parses to 3.0 and
            // equals an entry 3.0 in [1.0, 3.0].
            AudienceUserFilterNumberAttributeOperator.IS_EQUAL -> values.any { userValue == it }
            AudienceUserFilterNumberAttributeOperator.IS_NOT_EQUAL -> {
                if (values.isEmpty()) true
                else values.none { userValue == it }
            }

            AudienceUserFilterNumberAttributeOperator.IS_GREATER_THAN -> userValue > first
            AudienceUserFilterNumberAttributeOperator.IS_GREATER_THAN_OR_EQUAL -> userValue >= first
            AudienceUserFilterNumberAttributeOperator.IS_LESS_THAN -> userValue < first
            AudienceUserFilterNumberAttributeOperator.IS_LESS_THAN_OR_EQUAL -> userValue <= first
            // The range [first, second] is inclusive. With values [10.0, 20.0], a trait of 20.0 is
            // between and 20.5 is not between. Without a second value, both range operators return
            // false.
            AudienceUserFilterNumberAttributeOperator.IS_BETWEEN ->
                second != null && first <= userValue && userValue <= second

            AudienceUserFilterNumberAttributeOperator.IS_NOT_BETWEEN ->
                second != null && !(first <= userValue && userValue <= second)

            AudienceUserFilterNumberAttributeOperator.ANY -> true
        }
    }
}
