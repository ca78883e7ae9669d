package dk.dr.radio.core

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import dk.dr.radio.ui.root.SharedDeeplinkViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves [SharedDeeplinkViewModel] through Koin in the store of the owner given by
 * [ownerProducer]. Creation extras come from [extrasProducer], else from the owner when it is a
 * ComponentActivity, else from the Fragment.
 */
internal class SharedDeeplinkViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner is produced on every call, so the ViewModel lives in whichever store that
        // owner has at that moment, and everything sharing that owner gets the same instance.
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        val activity = owner as? ComponentActivity
        // Precedence is the explicit producer, then the owner if it is a ComponentActivity, then
        // the Fragment. A producer that returns null falls through to the next source.
        val extras: CreationExtras = extrasProducer?.invoke()
            ?: activity?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        // The Koin scope always comes from the Fragment, even when the store belongs to the
        // activity.
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            SharedDeeplinkViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters,
        )
    }
}
