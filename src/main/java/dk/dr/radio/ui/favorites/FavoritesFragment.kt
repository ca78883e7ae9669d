/*
 * Hosts the favorites screen as a Compose view inside a fragment. The Koin-provided
 * FavoritesViewModel is passed to SimplePageScreen, which fills the view over the theme's primary
 * background colour.
 */
package dk.dr.radio.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.page.ui.SimplePageScreen

import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritesFragment : DRFragment2() {
    override val viewModel by viewModel<FavoritesViewModel>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView? {
        return contentView {
            SimplePageScreen(viewModel, Modifier.fillMaxSize().background(DRTheme.colors.background.primary))
        }
    }
    /**
     * Overridden with an empty body, so this fragment reports no screen view itself.
     */
    override fun trackScreenViewed() {
        // nothing
    }
}
