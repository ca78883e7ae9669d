/*
 * Drives a paged walkthrough of feature highlights. pageItemBinding turns each entry into a page
 * with a count indicator, texts and two action buttons. The button clicks move a page index. That
 * index is held in _currentPage, merged with any deferredCurrentPage a subclass supplies, and
 * exposed as the StateFlow currentPage, which starts at initialPage. The primary button advances
 * page by page and dismisses on the last page. The secondary button dismisses at once. Dismissal
 * is written as page -1.
 */
package dk.dr.radio.ui.highlight

import android.view.View

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.databinding.FeatureHighlightBindingAdapters
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

import io.brivafen.mvvm.list.ItemViewModel

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

import me.tatarka.bindingcollectionadapter2.ItemBinding

open class SimpleFeatureHighlightSubViewModel(
    private val viewModelScope: CoroutineScope,
    entryItems: List<EntryItemViewModel>,
    initialPage: Int = 0,
    primaryAction: TextResource = string(R.string.feature_highlight__common__close__action),
    secondaryAction: TextResource = TextResource.EMPTY
) {
/**
 * replay = 1 keeps the latest page for collectors that start later.
 */
private val _currentPage = MutableSharedFlow<Int>(replay = 1)
    /**
     * Defaults to no values, so only clicks move the page unless a subclass overrides it.
     */
    protected open val deferredCurrentPage: Flow<Int> = emptyFlow()

    val pageItems: List<EntryItemViewModel> = entryItems

    val pageItemBinding = ItemBinding.of<EntryItemViewModel> { itemBinding, i, item ->
        itemBinding.set(BR.ignored, R.layout.item__simple__feature_highlight)
        // show the progress "n / x" only when there is more than one page
        if (pageItems.size > 1) {
            // For the second of three pages, i = 1, so the format receives 2 and 3.
            itemBinding.bindExtra(BR.countIndicatorResource, string(R.string.slash_between_words__fmt, i + 1, pageItems.size))
        } else {
            itemBinding.bindExtra(BR.countIndicatorResource, TextResource.EMPTY)
        }
        itemBinding.bindExtra(BR.titleResource, item.title)
        itemBinding.bindExtra(BR.subtitleResource, item.subtitle)
        // show the `primaryAction` text on the last item
        itemBinding.bindExtra(BR.primaryActionResource, if (i != pageItems.lastIndex)
            string(R.string.feature_highlight__common__next__action) else primaryAction)
        itemBinding.bindExtra(BR.onPrimaryClickListener, View.OnClickListener { onPrimaryClick() })
        // show the `secondaryAction` text on the last item
        itemBinding.bindExtra(BR.secondaryActionResource, if (i != pageItems.lastIndex)
            string(R.string.feature_highlight__common__close__action) else secondaryAction)
        itemBinding.bindExtra(BR.onSecondaryClickListener, View.OnClickListener { onSecondaryClick() })
    }
    /**
     * Keys each page by its entry id.
     */
    val itemIds = FeatureHighlightBindingAdapters.ItemIds<EntryItemViewModel> { _, item -> item!!.id }

    /**
     * lazy lets a subclass's deferredCurrentPage override finish initializing before it is read.
     * NONE adds no locking, so first access must come from one thread.
     */
    val currentPage: StateFlow<Int> by lazy(LazyThreadSafetyMode.NONE) {
        // Whichever source emitted most recently sets the page.
        merge(_currentPage, deferredCurrentPage)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = initialPage
            )
    }

    protected fun setCurrentPage(position: Int) {
        // tryEmit does not suspend, so click handlers can call it without a coroutine.
        _currentPage.tryEmit(position)
    }
    protected fun gotoNext() {
        // Reads the merged state, so a page pushed by deferredCurrentPage is the base. For
        // example, page 1 becomes 2.
        setCurrentPage(currentPage.value + 1)
    }
    protected fun dismiss() {
        // -1 matches no page index.
        setCurrentPage(-1)
    }

    protected open fun onPrimaryClick() {
        // With three pages, a click on page 2 dismisses, while a click on page 0 moves to page 1.
        if (currentPage.value == pageItems.lastIndex) {
            dismiss()
            return
        }
        gotoNext()
    }

    protected open fun onSecondaryClick() {
        dismiss()
    }

    data class EntryItemViewModel(
        val id: Int,
        val title: TextResource,
        val subtitle: TextResource,
    ) : BaseItemViewModel {
        /**
         * Only the id is compared, so an entry whose title changed still counts as the same item.
         */
        override fun isSameItemAs(other: ItemViewModel): Boolean {
            val model = other as? EntryItemViewModel ?: return false
            return model.id == id
        }
    }
}
