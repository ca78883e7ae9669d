/*
 * Builds a spot row from spots. Each spot becomes a small spot item whose click records tracking
 * before opening the item, and each item also gets the model's long-click handler and the isLarge
 * size.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.SpotRow
import dk.dr.radio.ui.page.model.toSmallSpotItem

internal suspend fun List<SpotModel>.spotRowItemRow1(
    viewModel: PageComposeViewModel,
    isLarge: Boolean,
    trackingClick: (SpotModel, Int) -> Unit,
    listModel: ListModel,
    isTitleClickable: Boolean,
    onTitleClick: () -> Unit,
): SpotRow.Content {

    val smallSpotItems = mapIndexed { index, it ->
        val modelOnLongClick: (() -> Unit)? = viewModel.getOnLongClick(it)

        it.toSmallSpotItem(
                onClick = { _ ->
                    trackingClick(it, index)
                    viewModel.onItemClick(it)
                },
                onLongClick = modelOnLongClick,
                isLarge = isLarge,
        )
    }

    // The title listener is null unless isTitleClickable is true, so the row title responds to
    // taps only in that case.
    return SpotRow.Content(
            listModel.id,
            listModel.title,
            smallSpotItems,
            isLarge,
            false,
            titleClickListener = onTitleClick.takeIf { isTitleClickable },
    )
}
