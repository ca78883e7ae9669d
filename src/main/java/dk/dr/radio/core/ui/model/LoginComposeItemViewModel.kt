/*
 * Defines a list item that shows a login prompt, drawn with Compose inside a shared layout for
 * Compose list items. bind() picks that layout and passes a ComposeInvocation, which renders
 * LoginActionView inside DRTheme from the four constructor values. The list's diffing relies on
 * three things: stableId, isSameItemAs and equals/hashCode. All three look only at the three text
 * resources; the click listener never takes part, so two items that differ only in their listener
 * count as equal.
 */
package dk.dr.radio.core.ui.model

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.databinding.ComposeInvocation
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.LoginActionView
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding

import io.brivafen.mvvm.list.ItemViewModel

import java.util.Objects

import me.tatarka.bindingcollectionadapter2.ItemBinding

class LoginComposeItemViewModel(
    private val titleTextResource: TextResource,
    private val messageTextResource: TextResource,
    private val actionTextResource: TextResource,
    private val actionOnClickListener: () -> Unit,
) : BaseItemViewModel {

    /**
     * The text resources are turned into strings inside invoke(), not here, so they are read each
     * time the Compose content runs rather than once at bind time.
     */
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding
            .set(BR.ignored, R.layout.list_item__compose)
            .bindExtra(BR.composeInvocation, object : ComposeInvocation {
                @Composable
                override fun invoke() {
                    DRTheme {
                        // An empty title is passed on as no title
                        val title = titleTextResource.asText().toString().takeIf { it.isNotEmpty() }
                        // The arguments are positional, with the title last. Keep this order in
                        // step with LoginActionView's parameter list, because three of them are
                        // plain strings and a swap would still compile.
                        LoginActionView(
                            messageTextResource.asText().toString(),
                            actionTextResource.asText().toString(),
                            actionOnClickListener,
                            Modifier.fillMaxWidth().horizontalPadding(),
                            title,
                        )
                    }
                }
            })
    }

    /**
     * Built from the same three resources that equals compares, so equal items get the same id;
     * different texts can still collide, since a hash is not unique.
     */
    override val stableId: Long get() = Objects.hash(messageTextResource, titleTextResource, actionTextResource).toLong()

    /**
     * Any two login items count as the same slot whatever their text, so a text change shows up as
     * a content change of that one row, not as a remove and an insert.
     */
    override fun isSameItemAs(other: ItemViewModel) = other is LoginComposeItemViewModel

    /**
     * The listener is left out on purpose by the comparison, so swapping only the callback does
     * not make the list see new content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginComposeItemViewModel) return false

        if (messageTextResource != other.messageTextResource) return false
        if (titleTextResource != other.titleTextResource) return false
        if (actionTextResource != other.actionTextResource) return false

        return true
    }

    /**
     * Uses the same fields as equals and the usual 31 multiplier, which keeps equal items hashing
     * equal; it is not the same number as stableId.
     */
    override fun hashCode(): Int {
        var result = messageTextResource.hashCode()
        result = 31 * result + titleTextResource.hashCode()
        result = 31 * result + actionTextResource.hashCode()
        return result
    }
}
