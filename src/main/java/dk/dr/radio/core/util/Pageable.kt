package dk.dr.radio.core.util

/**
 * An element with links to the next and previous page.
 */
interface Pageable {
    /**
     * Null on the last and the first page.
     */
    val next: String?
    val previous: String?
}
