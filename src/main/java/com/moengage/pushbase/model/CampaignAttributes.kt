/*
 * Holds a campaign's sent time with a map of attributes and gives it value equality, so two
 * instances are equal only when both the time and the map compare equal.
 */
package com.moengage.pushbase.model

internal class CampaignAttributes(
    val sentTime: Long,
    private val attributes: Map<String, Any?>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CampaignAttributes) return false

        if (sentTime != other.sentTime) return false
        if (attributes != other.attributes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sentTime.hashCode()
        // Mixes both hashes with the factor 31, so instances that equals treats as equal always
        // hash alike.
        result = 31 * result + attributes.hashCode()
        return result
    }

    override fun toString(): String {
        return "CampaignAttributes(sentTime=$sentTime, attributes=$attributes)"
    }
}
