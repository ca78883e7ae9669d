/*
 * Lazy provider of a BrowseTree, resolved from the Koin scope of the given Android component each
 * time it is invoked.
 */
package dk.dr.radio.media

import android.content.ComponentCallbacks

import dk.dr.radio.media.library.BrowseTree

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BrowseTreeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> BrowseTree {
    /**
     * Nothing is cached here, so every call asks the scope again, with the stored qualifier and
     * parameters.
     */
    override fun invoke(): BrowseTree = callbacks.getKoinScope().get(qualifier, parameters)
}
