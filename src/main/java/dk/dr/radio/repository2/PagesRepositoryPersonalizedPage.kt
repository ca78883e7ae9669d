/*
 * Requests the personalized page for an id, always passing 100.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.ListDto

internal suspend fun PagesRepository.personalizedPage(id: String): ListDto =
    api.pages.getPersonalized(id, 100)
