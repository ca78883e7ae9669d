/*
 * Packs four Shorts into one Long, 16 bits each from high to low, so equality and hashing compare
 * that Long.
 */
package dk.dr.radio.kotlin

class ShortQuadruple internal constructor(private val value: Long) {
    /**
     * Masks drop sign-extension bits; e.g. second = -1 gives 0xffff_0000_0000, not ones through
     * bit 63.
     */
    constructor(
        first: Short,
        second: Short,
        third: Short,
        fourth: Short,
    ) : this(
        (first.toLong() shl 48) or
        (second.toLong() shl 32 and 0xffff_ffff_ffff) or
        (third.toLong() shl 16 and 0xffff_ffff) or
        (fourth.toLong() and 0xffff)
    )
    /**
     * toShort keeps the low 16 bits after each shift.
     */
    val first: Short get() = (value shr 48).toShort()
    val second: Short get() = (value shr 32).toShort()
    val third: Short get() = (value shr 16).toShort()
    val fourth: Short get() = value.toShort()

    /**
     * Destructuring gives only the first two.
     */
    operator fun component1() = first
    operator fun component2() = second

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortQuadruple) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "($first, $second, $third, $fourth)"
    }
}
