/*
 * Checks whether enough time has passed since a timestamp held in the first trait whose key equals
 * the attribute name. The trait is converted from an ISO string to epoch milliseconds. The first
 * configured value is added as an offset, and the sum is compared with the current time from
 * timestampProvider. A missing trait fails every operator.
 */
package com.talsano.surveys.targeting.attributes

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterTimeIntervalAttributeOperator
import com.talsano.surveys.traits.UserTrait
import com.talsano.surveys.utils.DateUtils
import com.talsano.surveys.utils.TimestampProvider

internal class AudienceUserFilterTimeIntervalAttribute(
    private val name: String,
    private val operator: AudienceUserFilterTimeIntervalAttributeOperator,
    private val values: List<Long>,
    private val timestampProvider: TimestampProvider
) : AudienceUserFilterAttribute {
    override fun isSatisfiedBy(userTraits: List<UserTrait>): Boolean {
        val trait = userTraits.firstOrNull { it.key == name } ?: return false
        val userValue = trait.value
        // An unparseable timestamp, or an empty values list, fails every operator except ANY.
        val userTimestamp =
            DateUtils.fromIsoStringToMillis(userValue)
                ?: return operator == AudienceUserFilterTimeIntervalAttributeOperator.ANY
        val value = values.firstOrNull() ?: return operator == AudienceUserFilterTimeIntervalAttributeOperator.ANY

        return when (operator) {
            // The offset is added directly to milliseconds. For a trait at 1,000,000 with value
            // 60,000, IS_GREATER_THAN turns true once the clock passes 1,060,000. At exactly
            // 1,060,000, both operators are false.
            AudienceUserFilterTimeIntervalAttributeOperator.IS_GREATER_THAN ->
                timestampProvider.currentTimeMillis() > (userTimestamp + value)

            AudienceUserFilterTimeIntervalAttributeOperator.IS_LESS_THAN ->
                timestampProvider.currentTimeMillis() < (userTimestamp + value)

            AudienceUserFilterTimeIntervalAttributeOperator.ANY -> true
        }
    }
}
