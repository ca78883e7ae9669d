package dk.dr.radio.ui.page.model

class HeroRow(
        override val id: String?,
        val title: String,
        val items: List<HeroItem>,
        val showLogo: Boolean,
        val titleClickListener: () -> Unit,
        val onToggleMuteTeaser: ((Boolean) -> Unit)? = null
) : BaseSpotRow(id) {
    /**
     * titleClickListener and onToggleMuteTeaser take part in equality, so rows rebuilt with new
     * lambda instances compare unequal even when their data is identical.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeroRow) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (items != other.items) return false
        if (showLogo != other.showLogo) return false
        if (titleClickListener != other.titleClickListener) return false
        if (onToggleMuteTeaser != other.onToggleMuteTeaser) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, in line with equals, which treats two null ids as equal.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + showLogo.hashCode()
        result = 31 * result + titleClickListener.hashCode()
        result = 31 * result + (onToggleMuteTeaser?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeroRow(id=$id, title=$title, items=$items, showLogo=$showLogo, titleClickListener=$titleClickListener, onToggleMuteTeaser=$onToggleMuteTeaser)"
    }
}
