/*
 * Builds the theme settings list of three checkable rows: light, dark and follow system. The list
 * is derived from the theme mode stored in the data store. A row is checked when it matches the
 * stored mode, and follow system counts as the stored mode when nothing has been stored yet.
 * Tapping a row applies that night mode through AppCompatDelegate and writes it back to the store.
 * The write makes the stored flow emit again, so the list rebuilds with the new check.
 */
package dk.dr.radio.ui.mycontent.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.datastore.from
import dk.dr.radio.core.datastore.model.ThemePreferences
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.ui.model.CheckedItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ThemesViewModel(
    dataStore: DataStore<Preferences>,
) : DRViewModel2(), ColumnItemViewModel {

    /**
     * The map's insertion order sets the row order in the list: light, dark, then system.
     */
    private val modeToTextMap = mapOf(
        AppCompatDelegate.MODE_NIGHT_NO to R.string.settings_theme_light,
        AppCompatDelegate.MODE_NIGHT_YES to R.string.settings_theme_dark,
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM to R.string.settings_theme_system,
    )

    override val title: MutableStateFlow<TitleItemViewModel> = MutableStateFlow(
        TitleItemViewModel(
            text = string(R.string.settings_theme_entry),
            onClick = this::navigateUp,
        )
    )

    /**
     * Before the store emits, collectors see an empty list; mapLatest drops an unfinished rebuild
     * when a newer mode arrives.
     */
    override val items: StateFlow<List<CheckedItemViewModel>> = ThemePreferences.mode.from(dataStore)
        .mapLatest { mode ->
            val currentMode = mode ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            modeToTextMap.map { entry ->
                CheckedItemViewModel(
                    text = string(entry.value),
                    checked = currentMode == entry.key,
                    onClickListener = {
                        // Apply and persist the chosen mode even if the view model scope is cancelled
                        viewModelScope.launch(NonCancellable) {
                            // The night mode is applied at once; the write below is what makes the
                            // list re-emit with this row checked.
                            AppCompatDelegate.setDefaultNightMode(entry.key)
                            ThemePreferences.mode.write(dataStore, entry.key)
                        }
                    }
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())

    /**
     * Every row gets the same primary divider, whatever the adapter or position.
     */
    override fun onItemDivider(adapter: RecyclerView.Adapter<*>, position: Int): DrawableResource = DividerResources.PRIMARY
}
