package dk.dr.radio.kotlin

/**
 * Infix form: 3 intTo 4 builds IntPair(3, 4).
 */
infix fun Int.intTo(that: Int): IntPair = IntPair(this, that)

/**
 * Two Ints packed into one Long: first in the high 32 bits, second in the low 32 bits.
 */
class IntPair(val value: Long) {
    constructor(first: Int, second: Int) : this((first.toLong() shl 32) or (second.toLong() and 0xffff_ffff))

    val first: Int get() = (value shr 32).toInt()
    val second: Int get() = value.toInt()

    operator fun component1() = first
    operator fun component2() = second

    override fun equals(other: Any?): Boolean = other is IntPair && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "($first, $second)"
}
