/*
 * Saves a row's position into positionsAndOffsets under the title's hash code, so titles with
 * equal hashes share one key.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.kotlin.ShortQuadruple
import dk.dr.radio.resource.TextResource

private class PagedRowPositionAction(
        private val viewModel: Search2ViewModel,
        private val title: TextResource
) : suspend (ShortQuadruple) -> Unit {
    override suspend fun invoke(position: ShortQuadruple) {
        viewModel.positionsAndOffsets.put(title.hashCode(), position)
    }
}
