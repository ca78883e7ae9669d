package dk.dr.radio.ui.page

import dk.dr.radio.kotlin.ShortQuadruple

// Remembers the scroll state per list, keyed by the list id's hash.
internal fun PageViewModel.HeroRowItemViewModel.storePosAndOffset(
    pageViewModel: PageViewModel,
    positionAndOffset: ShortQuadruple
) {
    // Lists without an id all share key 0, as do ids with equal hashes.
    pageViewModel.positionsAndOffsets.put(
        list.id?.hashCode() ?: 0,
        positionAndOffset
    )
}
