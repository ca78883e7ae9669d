/*
 * Reads all categories, or one category's series as a collection. A null limit leaves the query
 * parameter out.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.SeriesDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CategoriesApi {
    @GET("categories/{categoryId}/series")
    suspend fun getSeries(@Path("categoryId") categoryId: String, @Query("limit") limit: Int?): CollectionDto<SeriesDto>

    @GET("categories/")
    suspend fun getAll(): List<CategoryDto>
}
