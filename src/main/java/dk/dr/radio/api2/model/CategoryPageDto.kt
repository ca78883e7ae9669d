/*
 * Serializable model pairing a category with the list content shown for it.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class CategoryPageDto(val category: CategoryDto,
		val content: ListDto)
