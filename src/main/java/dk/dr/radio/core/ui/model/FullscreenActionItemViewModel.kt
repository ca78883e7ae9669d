/*
 * Describes a full-screen message with a header, a body and up to three action buttons. Each
 * button's text is bound together with its click callback into the full-screen action layout. The
 * secondary constructor builds the standard error screen from a throwable.
 */
package dk.dr.radio.core.ui.model

import android.view.View
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.reportingError
import dk.dr.radio.extension.asUnit
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import io.brivafen.mvvm.list.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class FullscreenActionItemViewModel(
    val headerTextResource: TextResource = TextResource.EMPTY,
    val bodyTextResource: TextResource = TextResource.EMPTY,
    val actionTextResource: TextResource = TextResource.EMPTY,
    val actionOnClickListener: () -> Unit = {},
    val secondaryActionTextResource: TextResource = TextResource.EMPTY,
    val secondaryActionOnClickListener: () -> Unit = {},
    private val tertiaryActionTextResource: TextResource = TextResource.EMPTY,
    private val tertiaryActionOnClickListener: () -> Unit = {},
) : BaseItemViewModel {
    // Fills in the generic error title, the body and the try-again button. The report-error label
    // is set only when the throwable's reportingError is true and stays empty otherwise, while the
    // report callback is passed in either case. No tertiary action is set.
    constructor(
        throwable: Throwable,
        actionOnClickListener: () -> Unit,
        reportErrorOnClickListener: () -> Unit,
    ) : this(
        headerTextResource = string(R.string.error_title_generic),
        bodyTextResource = string(R.string.error_body_cant_fetch_content),
        actionTextResource = string(R.string.error_button_try_again),
        actionOnClickListener = actionOnClickListener,
        secondaryActionTextResource = if (throwable.reportingError) string(R.string.error_button_report_error) else TextResource.EMPTY,
        secondaryActionOnClickListener = reportErrorOnClickListener,
    )

    // Any two instances count as the same list entry, whatever their texts.
    override fun isSameItemAs(other: ItemViewModel): Boolean = other is FullscreenActionItemViewModel

    // The expression body ends in asUnit, so bind yields Unit rather than the value of the last
    // bindExtra call.
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) = itemBinding.run {
        set(BR.ignored, R.layout.fullscreen__action)
        bindExtra(BR.headerTextResource, headerTextResource)
        bindExtra(BR.bodyTextResource, bodyTextResource)
        bindExtra(BR.actionTextResource, actionTextResource)
        // Each callback is wrapped in a View.OnClickListener that calls it on click, and the
        // default callbacks do nothing.
        bindExtra(BR.actionOnClickListener, View.OnClickListener { actionOnClickListener.invoke() })
        bindExtra(BR.secondaryActionTextResource, secondaryActionTextResource)
        bindExtra(BR.secondaryActionOnClickListener, View.OnClickListener { secondaryActionOnClickListener.invoke() })
        bindExtra(BR.tertiaryActionTextResource, tertiaryActionTextResource)
        bindExtra(BR.tertiaryActionOnClickListener, View.OnClickListener { tertiaryActionOnClickListener.invoke() })
    }.asUnit()
}
