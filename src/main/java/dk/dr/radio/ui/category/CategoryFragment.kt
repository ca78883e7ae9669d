/*
 * Shows a category page built from navigation arguments. The slug, name and links pick and
 * configure a Koin-built PageComposeViewModel, whose content a Compose PageScreen draws on the
 * primary background. Screen tracking waits for the view model's category data. The teaser mute
 * and stop hooks from PageFragment pass straight through to the view model.
 */
package dk.dr.radio.ui.category

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.PageFragment
import dk.dr.radio.ui.page.ui.PageScreen
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CategoryFragment : PageFragment() {

    private val args by navArgs<CategoryFragmentArgs>()

    /**
     * Parameters go to the view model definition in this order. First comes a key such as
     * "kategori-jazz" for slug "jazz", then the category page type and a toolbar titled with the
     * name, or "" when it is absent. Last come the number 0 and the deeplink if set, else the
     * presentation URI.
     */
    override val viewModel: PageComposeViewModel by viewModel {
        parametersOf(
            "kategori-${args.categorySlug}",
            PageComposeViewModel.PageType.CategoryPage(args.categorySlug),
            PageComposeViewModel.PageHeader.Toolbar(args.categoryName ?: ""),
            0,
            args.deeplink ?: args.presentationUri
        )
    }

    override fun trackScreenViewed() {
        lifecycleScope.launch {
            // Suspends until the category flow emits once and uses that first value. If the flow
            // ends without emitting, nothing is tracked. lifecycleScope cancels this coroutine
            // when the fragment is destroyed, so a screen that closes before the data arrives is
            // not tracked.
            val category = viewModel.category.firstOrNull()
                ?: return@launch
            segmentTracker.trackScreenViewed(
                SegmentTracker.ScreenType.Category(
                    url = category.presentationUrl?.let { Uri.parse(it) },
                    slug = category.id,
                    title = category.title,
                ),
                deeplink
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView? =
        contentView {
            PageScreen(
                viewModel = viewModel,
                modifier = Modifier.background(DRTheme.colors.background.primary)
            )
        }

    override fun muteTeasers() {
        viewModel.muteTeasers()
    }

    override fun stopTeasers() {
        viewModel.stopTeasers()
    }
}
