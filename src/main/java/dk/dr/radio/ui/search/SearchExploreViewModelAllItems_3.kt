package dk.dr.radio.ui.search

/**
 * Combines an [Int] and a [String] into a [Pair].
 */
internal val allItemsPair: suspend (Int, String) -> Pair<Int, String> = ::Pair
