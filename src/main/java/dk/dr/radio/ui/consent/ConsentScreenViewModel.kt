/*
 * Builds the consent screen's list of items from the user's checkbox toggles and the consents
 * already stored in the DataStore, exposes it as UI state, and on a button press writes the chosen
 * ids back and leaves the screen. Toggles stay in memory until a button is pressed. Logging in
 * also leaves the screen.
 */
package dk.dr.radio.ui.consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.datastore.model.ConsentPreferences
import dk.dr.radio.core.managers.ConsentType
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.popBackStack
import dk.dr.radio.resource.string
import dk.dr.radio.ui.consent.model.ConsentItem
import dk.dr.radio.ui.consent.model.ConsentScreenUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConsentScreenViewModel(
  val dataStore: DataStore<Preferences>,
  private val appScope: CoroutineScope,
  val loginManager: LoginManager,
  ) : DRViewModel2() {

  /**
   * Becomes true on the first store request, so later button clicks return early.
   */
  private val isStoringConsents = MutableStateFlow(false)

  /**
   * Latest checkbox value per consent id; only ids the user toggled on this screen are present.
   */
  private val userCheckedConsentItems = MutableStateFlow<Map<String, Boolean>>(emptyMap())

  /**
   * Re-emits whenever a box is toggled or the stored consents change; until then every optional
   * item starts unchecked.
   */
  private val consentItems = userCheckedConsentItems.combine(ConsentPreferences.readHandledConsents(dataStore)) { userCheckedConsentIds, handledConsentIds -> buildConsentList(userCheckedConsentIds, handledConsentIds.orEmpty()) }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), buildConsentList())

  val uiState = consentItems
    .mapLatest { ConsentScreenUiState(it) }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ConsentScreenUiState(consentItems.value))

  val uiEvents =
    object : UiEvents {

      // Stores every item id, including the fixed "required" one, regardless of the checkboxes.
      override fun onPositiveButtonClick() = storeConsents(getAllConsentIds().toSet())

      // Stores only checked ids; "required" is always checked, so it is always included.
      override fun onNegativeButtonClick() = storeConsents(getAcceptedConsentIds().toSet())

      override fun onCheckboxClick(id: String, checked: Boolean) {
        userCheckedConsentItems.update { oldMap -> if (checked) oldMap + (id to true) else oldMap + (id to false) }
      }
    }

  init {
    // Leave the consent screen as soon as the user is logged in
    viewModelScope.launch {
      loginManager.loggedInState.collect { loggedIn ->
        if (loggedIn) popBackStack()
      }
    }
  }

  private fun getAllConsentIds() = consentItems.value.map { it.id }

  private fun getAcceptedConsentIds() = consentItems.value.filter { it.checked }.map { it.id }

  private fun buildConsentList(
    userCheckedIds: Map<String, Boolean> = emptyMap(),
    handledConsents: Map<String, Boolean> = emptyMap(),
  ): List<ConsentItem> {
    return buildList {
      add(
        ConsentItem(
          id = "required",
          name = string(R.string.consent_item_required),
          description = string(R.string.consent_item_required_description),
          checked = true,
          enabled = false,
        )
      )
      ConsentType.entries.forEach {
        // ?: binds tighter than ==, so a toggle here beats the stored value: user false over
        // stored true gives false, and an id in neither map gives null == true, which is false.
        add(
          ConsentItem(
            id = it.id,
            name = it.title,
            description = it.description,
            checked = userCheckedIds[it.id] ?: handledConsents[it.id] == true,
          )
        )
      }
    }
  }

  private fun storeConsents(approvedConsentIds: Set<String>) {
    if(isStoringConsents.value) return
    isStoringConsents.value = true
    // Runs in the app scope so leaving the screen does not cancel the write; popBackStack runs
    // only after the write call returns.
    appScope.launch {
      ConsentPreferences.writeHandledConsents(dataStore, approvedConsentIds)
      popBackStack()
    }
  }

  interface UiEvents {
    fun onPositiveButtonClick()
    fun onNegativeButtonClick()
    fun onCheckboxClick(id: String, checked: Boolean)
  }
}
