/*
 * Resolves PlayerFontManager from Koin's root scope on every invoke, using the stored qualifier
 * and parameter factory, so it can serve as a supplier function.
 */
package dk.dr.radio.player

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FontManagerLookup(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> PlayerFontManager {
    override fun invoke(): PlayerFontManager = component.getKoin().scopeRegistry.rootScope.get(PlayerFontManager::class, qualifier, parameters)
}
