/*
 * Backs an inline error item that is visible only while an error is held, always offers a
 * try-again button, and offers a report button only when the error's reportingError flag is true.
 * Pressing try-again can raise isLoading before the caller's retry callback runs. The error is
 * passed to the report callback.
 */
package dk.dr.radio.ui.error

import dk.dr.radio.BR
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import dk.dr.radio.R
import dk.dr.radio.core.ui.reportingError
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.utils.bind

class InlineErrorViewModel(
  private val primaryAction: () -> Unit,
  private val secondaryAction: (Throwable) -> Unit,
  private val loadOnRetry: Boolean = true,
  error: Throwable? = null,
  @StringRes private val titleRes: Int = R.string.error_title_generic,
  @StringRes private val bodyRes: Int = R.string.error_body_cant_fetch_content,
) : BaseObservable(), ItemViewModel {

  // Binding field id 0 notifies every bound property
  private var error by bind(error, 0)

  var isLoading: Boolean by bind(false, BR.loading)
    private set

  private val _primaryBtnText = string(R.string.error_button_try_again)

  private val _secondaryBtnText = R.string.error_button_report_error

  val primaryBtnText: TextResource
    get() = _primaryBtnText

  val secondaryBtnText: Int
    get() = _secondaryBtnText

  val isVisible: Boolean
    get() = error != null

  val title: Int
    get() = titleRes

  val body: TextResource
    get() = string(bodyRes)

  val hasSecondaryAction: Boolean
    get() = error?.reportingError == true

  val hasPrimaryAction: Boolean
    get() = true

  /**
   * With loadOnRetry set, isLoading goes true before primaryAction runs, so the bound loading
   * state shows while the retry happens. Nothing here sets it back to false.
   */
  fun onPrimaryAction() {
    if (loadOnRetry) {
      isLoading = true
    }
    primaryAction()
  }

  fun onSecondaryAction() {
    // check throws IllegalStateException unless reportingError is true, so the report callback can
    // only be reached for errors that hasSecondaryAction would expose.
    check(error.reportingError)
    secondaryAction(error!!)
  }

  /**
   * Only the loading flag is compared, so a different error or different texts alone do not count
   * as changed content.
   */
  override fun isSameContentAs(other: ItemViewModel): Boolean =
    other is InlineErrorViewModel && other.isLoading == isLoading

  /**
   * Any two instances count as the same item, whatever error they hold.
   */
  override fun isSameItemAs(other: ItemViewModel): Boolean =
    other is InlineErrorViewModel
}
