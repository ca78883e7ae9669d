package dk.dr.radio.core.util

/**
 * An element with links to the next and previous page.
 */
interface Pageable {
    /**
     * Non-null, so implementers must supply a value even on the first or last page.
     */
    val next: String
    val previous: String
}
