/*
 * Packs two ints into a Pair, as a reusable suspend function object.
 */
package dk.dr.radio.ui.live

internal object PairOfIntsFunction : suspend (Int, Int) -> Pair<Int, Int> {
    override suspend operator fun invoke(first: Int, second: Int) =
        Pair(first, second)
}
