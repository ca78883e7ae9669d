/*
 * Holds one page of front-page spots with its paging fields, plus the page's own id, slug, title,
 * description and images.
 */
package dk.dr.radio.api.model

data class FrontPage(
        val totalSize: Int,
        val offset: Int,
        val limit: Int,
        val next: String?,
        val self: String,
        val items: List<Spot>,
        val id: String,
        val slug: String,
        val type: String,
        val title: String,
        val description: String,
        val imageAssets: List<String>
)
