/*
 * Holds one list page's identifiers, optional text and link fields, a last-modified time, and
 * display and list types taken from SpotEntity.
 */
package dk.dr.radio.persistence2.model

import java.time.OffsetDateTime

/**
 * Only the two ids, the modification time and both types are non-null; every other field may be
 * absent.
 */
data class ListPageEntity(
    val combinedId: String,
    val listId: String,
    val pageId: String?,
    val slug: String?,
    val title: String?,
    val next: String?,
    val splitTestId: String?,
    val thinkUseCaseId: String?,
    val thinkUseCaseVariantId: String?,

    val description: String?,
    val presentationUrl: String?,
    val lastModified: OffsetDateTime,
    val displayType: SpotEntity.DisplayTypeEntity,
    val listType: SpotEntity.ListTypeEntity
)
