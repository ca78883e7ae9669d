/*
 * Fetches a category page by calling the supplied suspending loader and returning its result.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.ListDto

internal suspend fun categoryPageContent(getCategoryPage: suspend () -> ListDto): ListDto {
    return getCategoryPage()
}
