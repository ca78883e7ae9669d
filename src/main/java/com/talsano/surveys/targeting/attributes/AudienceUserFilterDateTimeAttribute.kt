/*
 * Checks a date audience condition against the first trait whose key equals the attribute name.
 * The trait and up to two configured bounds are reduced by getDateOnlyPart and compared as
 * strings. The ordering is therefore only meaningful when those parts share one fixed-width,
 * largest-unit-first layout. A missing trait fails every operator.
 */
package com.talsano.surveys.targeting.attributes

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterDateTimeAttributeOperator
import com.talsano.surveys.traits.UserTrait
import com.talsano.surveys.utils.getDateOnlyPart

internal class AudienceUserFilterDateTimeAttribute(
    private val name: String,
    private val operator: AudienceUserFilterDateTimeAttributeOperator,
    private val values: List<String>
) : AudienceUserFilterAttribute {

    override fun isSatisfiedBy(userTraits: List<UserTrait>): Boolean {
        val trait = userTraits.firstOrNull { it.key == name } ?: return false
        // An unreadable user date, or a missing or unreadable first bound, fails every operator
        // except ANY.
        val userDate = trait.value.getDateOnlyPart()
            ?: return operator == AudienceUserFilterDateTimeAttributeOperator.ANY
        val dateA = values.getOrNull(0)?.getDateOnlyPart()
            ?: return operator == AudienceUserFilterDateTimeAttributeOperator.ANY
        val dateB = values.getOrNull(1)?.getDateOnlyPart()

        // Date parts are compared as strings
        return when (operator) {
            // Only the first bound is used by the single-date operators.
            AudienceUserFilterDateTimeAttributeOperator.IS_EARLIER_THAN -> userDate < dateA
            AudienceUserFilterDateTimeAttributeOperator.IS_LATER_THAN -> userDate > dateA
            AudienceUserFilterDateTimeAttributeOperator.IS_ON_THE_DATE -> userDate == dateA
            // Both bounds are inclusive. If the second bound is missing or unreadable, both
            // IS_BETWEEN and IS_NOT_BETWEEN return false.
            AudienceUserFilterDateTimeAttributeOperator.IS_BETWEEN ->
                dateB != null && userDate >= dateA && userDate <= dateB

            AudienceUserFilterDateTimeAttributeOperator.IS_NOT_BETWEEN ->
                dateB != null && (userDate < dateA || userDate > dateB)

            AudienceUserFilterDateTimeAttributeOperator.ANY -> true
        }
    }
}
