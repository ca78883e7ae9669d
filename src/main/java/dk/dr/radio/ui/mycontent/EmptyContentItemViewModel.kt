/*
 * Backs the list item shown when a my-content list is empty, still loading or failed to load. Its
 * observable flags start from the constructor arguments and are later reset by setIsLoading,
 * setHasError or setIsEmpty. Each of these sets every flag and then calls updateView, so the title
 * and body follow the new state. List diffing matches it against older items through isSameItemAs
 * and isSameContentAs.
 */
package dk.dr.radio.ui.mycontent

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import dk.dr.radio.R
import dk.dr.radio.ui.error.InlineErrorViewModel
import dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningSectionItemViewModel
import dk.dr.radio.ui.mycontent.continuelistening.LoginInlineDialogItemViewModel
import io.brivafen.mvvm.list.ItemViewModel

class EmptyContentItemViewModel(
    val type: EmptyContentType,
    private val isLoggedIn: Boolean,
    isLoading: Boolean = false,
    hasError: Boolean = false,
    errorAction: () -> Unit = {}
) : ItemViewModel {
    // True in both the loading and the error state; the title and body resolvers read it to blank
    // their text.
    val showErrorLoadingView = ObservableBoolean(hasError || isLoading)
    // Matches updateTitleText, which keeps the section header for continue listening in every
    // state.
    val isErrorTitleVisible =
        ObservableBoolean(showErrorLoadingView.get() && type == EmptyContentType.CONTINUE_LISTENING)
    val isLoadingValue = ObservableBoolean(isLoading)
    val hasErrorValue = ObservableBoolean(hasError)
    // The hint icon shows only for favourites and download, and only when neither loading nor
    // error is shown.
    val isIconVisible = ObservableBoolean(type != EmptyContentType.HISTORY &&
            type != EmptyContentType.CONTINUE_LISTENING &&
            !showErrorLoadingView.get()
    )
    val titleText = ObservableInt(R.string.my_page_continue_listening_header)
    val bodyText = ObservableInt(R.string.empty)
    // Download gets its own hint icon; every other type gets the follow hint, including types
    // whose icon is hidden.
    @DrawableRes
    val icon: Int = when (type) {
        EmptyContentType.DOWNLOAD -> R.drawable.ic_download_hint
        else -> R.drawable.ic_follow_hint
    }
    val inlineViewModel = InlineErrorViewModel(
        primaryAction = errorAction,
        secondaryAction = {},
        titleRes = R.string.error_inline_title,
        bodyRes = R.string.error_inline_body,
    )

    // Runs after all property initializers, so updateView sees the constructor's loading and error
    // state and replaces the default title and body.
    init {
        updateView()
    }

    fun setIsLoading() {
        isLoadingValue.set(true)
        hasErrorValue.set(false)
        showErrorLoadingView.set(true)
        isErrorTitleVisible.set(type == EmptyContentType.CONTINUE_LISTENING)
        isIconVisible.set(false)
        updateView()
    }

    fun setHasError() {
        isLoadingValue.set(false)
        hasErrorValue.set(true)
        showErrorLoadingView.set(true)
        isErrorTitleVisible.set(type == EmptyContentType.CONTINUE_LISTENING)
        isIconVisible.set(false)
        updateView()
    }

    // Unlike the other two setters, this turns the error and loading view off, so the title and
    // body fall back to the empty-list texts.
    fun setIsEmpty() {
        isLoadingValue.set(false)
        hasErrorValue.set(false)
        showErrorLoadingView.set(false)
        isErrorTitleVisible.set(false)
        isIconVisible.set(type != EmptyContentType.HISTORY
                && type != EmptyContentType.CONTINUE_LISTENING)
        updateView()
    }

    private fun updateView() {
        updateTitleText()
        updateBodyText()
    }

    private fun updateTitleText() {
        // Example: FAVOURITES when not logged in and neither loading nor failed gives the
        // not-logged-in favourite title; the same type with an error gives the empty string.
        @StringRes val res: Int = when (type) {
            EmptyContentType.CONTINUE_LISTENING -> R.string.my_page_continue_listening_header
            EmptyContentType.FAVOURITES -> {
                if (showErrorLoadingView.get())
                    R.string.empty
                else {
                    if (isLoggedIn)
                        R.string.my_page_empty_list_title_favourite
                    else
                        R.string.my_page_empty_list_title_favourite_not_logged_in
                }
            }
            EmptyContentType.DOWNLOAD -> {
                if (showErrorLoadingView.get())
                    R.string.empty
                else
                    R.string.my_page_empty_list_title_download
            }
            EmptyContentType.HISTORY -> {
                if (showErrorLoadingView.get())
                    R.string.empty
                else {
                    if (isLoggedIn)
                        R.string.my_page_empty_list_title_history
                    else
                        R.string.my_page_empty_list_title_history_not_logged_in
                }
            }
        }
        titleText.set(res)
    }

    private fun updateBodyText() {
        // Any loading or error state blanks the body for every type, including continue listening,
        // whose title stays.
        @StringRes val res: Int = if (showErrorLoadingView.get()) {
            R.string.empty
        } else when (type) {
            EmptyContentType.CONTINUE_LISTENING -> R.string.my_page_empty_list_continue_listening
            EmptyContentType.FAVOURITES -> R.string.my_page_empty_list_body_favourite
            EmptyContentType.DOWNLOAD -> R.string.my_page_empty_list_body_download
            EmptyContentType.HISTORY -> R.string.my_page_empty_list_body_history
        }
        bodyText.set(res)
    }

    // Compares login, error and loading state but not type, so items that differ only in type
    // count as the same content; the type check is in isSameItemAs.
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        if (other !is EmptyContentItemViewModel) {
            return false
        }
        return other.isLoggedIn == isLoggedIn
                && other.hasErrorValue.get() == hasErrorValue.get()
                && other.isLoadingValue.get() == isLoadingValue.get()
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return if (other !is EmptyContentItemViewModel) {
            // A continue-listening placeholder counts as the same item as the continue-listening
            // section or the login item, so diffing sees a swap between them as a change to one
            // row.
            type == EmptyContentType.CONTINUE_LISTENING
                    && (other is ContinueListeningSectionItemViewModel
                    || other is LoginInlineDialogItemViewModel)
        } else {
            other.type == type
        }
    }
}
