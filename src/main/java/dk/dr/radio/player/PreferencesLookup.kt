/*
 * Resolves IOPreferences from Koin's root scope on every invoke, passing the stored qualifier and
 * parameter factory, so the lookup can serve as a supplier function.
 */
package dk.dr.radio.player

import dk.dr.radio.io.storage.IOPreferences

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PreferencesLookup(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> IOPreferences {
  override fun invoke(): IOPreferences = component.getKoin().scopeRegistry.rootScope.get(IOPreferences::class, qualifier, parameters)
}
