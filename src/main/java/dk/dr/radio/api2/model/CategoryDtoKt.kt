/*
 * Lazily yields the category itself, then only its direct subcategories, without recursing.
 */
package dk.dr.radio.api2.model

fun CategoryDto.asSequence(): Sequence<CategoryDto> = sequence {
    yield(this@asSequence)
    yieldAll(this@asSequence.subcategories)
}
