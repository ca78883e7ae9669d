/*
 * Checks a boolean audience condition against the first trait whose key equals the attribute name.
 * A missing trait fails every operator, including ANY.
 */
package com.talsano.surveys.targeting.attributes

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterBooleanAttributeOperator
import com.talsano.surveys.traits.UserTrait

internal class AudienceUserFilterBooleanAttribute(
    private val name: String,
    private val operator: AudienceUserFilterBooleanAttributeOperator
) : AudienceUserFilterAttribute {
    override fun isSatisfiedBy(userTraits: List<UserTrait>): Boolean {
        val trait = userTraits.firstOrNull { it.key == name } ?: return false
        // Strict parsing accepts only exact "true" or "false", so "TRUE" or "yes" gives null and
        // fails both IS_TRUE and IS_FALSE.
        val value = trait.value.toBooleanStrictOrNull()
        return when (operator) {
            AudienceUserFilterBooleanAttributeOperator.IS_TRUE -> value == true
            AudienceUserFilterBooleanAttributeOperator.IS_FALSE -> value == false
            AudienceUserFilterBooleanAttributeOperator.ANY -> true
        }
    }
}
