/*
 * Holds a rectification notice: a status, its text and an optional link. Equality, hashCode and
 * toString are written by hand to cover every property. LinkModel does the same for url and title,
 * so two notices with equal values compare equal.
 */
package dk.dr.radio.repository2.model

class RectificationModel(
    val status: StatusModel,
    val text: String,
    val link: LinkModel?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RectificationModel) return false
        return status == other.status && text == other.text && link == other.link
    }

    /**
     * With a null link the last term adds 0, giving 31 * (31 * status hash + text hash).
     */
    override fun hashCode(): Int = 31 * (31 * status.hashCode() + text.hashCode()) + (link?.hashCode() ?: 0)

    override fun toString(): String = "RectificationModel(status=$status, text=$text, link=$link)"

    class LinkModel(
        val url: String,
        val title: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkModel) return false
            return url == other.url && title == other.title
        }

        /**
         * A null title adds 0, so the hash is then 31 * url hash.
         */
        override fun hashCode(): Int = 31 * url.hashCode() + (title?.hashCode() ?: 0)

        override fun toString(): String = "LinkModel(url=$url, title=$title)"
    }

    enum class StatusModel {
        BLOCKED,
        CORRECTED,
        OK,
    }
}
