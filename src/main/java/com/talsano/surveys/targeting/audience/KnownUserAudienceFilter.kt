package com.talsano.surveys.targeting.audience

import com.talsano.surveys.targeting.provider.UserTraitsProvider
import com.talsano.surveys.traits.UserTrait

/**
 * Checks if the current device has a known user.
 *
 * User is considered known if there is a UserTrait with the key "user_id" and a non-null value.
 */
internal class KnownUserAudienceFilter(
    private val values: List<Boolean>,
    private val exclude: Boolean,
    private val userTraitsProvider: UserTraitsProvider
) : AudienceFilter {

    override fun isSatisfied(): Boolean {
        val userTraits = userTraitsProvider.provideUserTraits()
        val hasKnownUser = userTraits.isNotEmpty() && userTraits.any { trait ->
            trait.key == "user_id" && trait.value != null
        }
        // Only the first value counts: true targets known users, false targets unknown ones. An
        // empty list throws IndexOutOfBoundsException.
        val accept = hasKnownUser == values[0]
        return if (exclude) !accept else accept
    }
}
