/*
 * Checks a string audience condition against the first trait whose key equals the attribute name.
 * Equality and containment test the trait value against each configured value. EXISTS and
 * DOES_NOT_EXIST depend on the extended-operator feature flag. The flag is read each time a check
 * runs.
 */
package com.talsano.surveys.targeting.attributes

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterStringAttributeOperator
import com.talsano.surveys.traits.UserTrait
import com.talsano.surveys.utils.FeatureFlags

internal class AudienceUserFilterStringAttribute(
    private val name: String,
    private val operator: AudienceUserFilterStringAttributeOperator,
    private val values: List<String>
) : AudienceUserFilterAttribute {
    override fun isSatisfiedBy(userTraits: List<UserTrait>): Boolean {
        // A missing trait satisfies only DOES_NOT_EXIST, and only while the flag is on. Every
        // other operator fails, including ANY.
        val trait = userTraits.firstOrNull { it.key == name }
            ?: return operator == AudienceUserFilterStringAttributeOperator.DOES_NOT_EXIST &&
                    FeatureFlags.areExtendedAudienceOperatorsEnabled
        val traitValue = trait.value
        return when (operator) {
            AudienceUserFilterStringAttributeOperator.IS_EQUAL -> {
                values.any { traitValue == it }
            }

            AudienceUserFilterStringAttributeOperator.IS_NOT_EQUAL -> {
                // With no values, IS_NOT_EQUAL passes. IS_EQUAL fails because any on an empty list
                // is false.
                if (values.isEmpty()) true
                else values.none { traitValue == it }
            }

            AudienceUserFilterStringAttributeOperator.CONTAINS -> {
                // The substring match is case-sensitive: "Premium plan" contains "plan" but not
                // "Plan". An empty configured value is contained in every trait.
                values.any { traitValue.contains(it) }
            }

            AudienceUserFilterStringAttributeOperator.DOES_NOT_CONTAIN -> {
                if (values.isEmpty()) true
                else values.none { traitValue.contains(it) }
            }

            // A present trait exists only when it is not blank. A whitespace-only value therefore
            // matches DOES_NOT_EXIST instead.
            AudienceUserFilterStringAttributeOperator.EXISTS ->
                FeatureFlags.areExtendedAudienceOperatorsEnabled && traitValue.isNotBlank()

            AudienceUserFilterStringAttributeOperator.DOES_NOT_EXIST ->
                FeatureFlags.areExtendedAudienceOperatorsEnabled && traitValue.isBlank()

            AudienceUserFilterStringAttributeOperator.ANY -> true
        }
    }
}
