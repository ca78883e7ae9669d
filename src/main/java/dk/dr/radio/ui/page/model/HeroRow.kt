package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.page.model.HeroItem
import dk.dr.radio.ui.page.model.HeroRow

fun heroRow(items: List<HeroItem>, listModel: ListModel, rowIndex: Int, onTitleClick: () -> Unit, model: PageComposeViewModel): HeroRow {
    return HeroRow(
        id = listModel.id,
        title = listModel.title,
        items = items,
        isLivestreamsRow = model.isFrontPage && rowIndex == 0,
        onTitleClick = onTitleClick,
        onAudioEnabledChanged =  { enabled: Boolean ->
            model.getTeaserPlayerContainer().enableAudio(!enabled)
        }
    )
}
