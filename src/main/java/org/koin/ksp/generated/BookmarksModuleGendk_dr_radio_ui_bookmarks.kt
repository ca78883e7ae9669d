/*
 * Tells Koin how to build the bookmarks view model. A factory lambda takes three collaborators
 * from the requesting scope and passes them to the constructor. The same definition can also be
 * found under SimplePageViewModel.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each read calls the function below, so it returns a newly built Module object rather than a
 * cached one.
 */
public val dk.dr.radio.ui.bookmarks.BookmarksModule.module: Module get() = getDk_dr_radio_ui_bookmarks_BookmarksModule()

public fun getDk_dr_radio_ui_bookmarks_BookmarksModule(): Module = module(createdAtStart = false) {
	val localFactory : Function2<Scope, ParametersHolder, dk.dr.radio.ui.bookmarks.BookmarksViewModel> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.ui.bookmarks.BookmarksViewModel(
				koinScope.get<dk.dr.radio.business2.BookmarkManager>(clazz = dk.dr.radio.business2.BookmarkManager::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.managers.LoginManager>(clazz = dk.dr.radio.core.managers.LoginManager::class, qualifier = null, parameters = null),
                koinScope.get<dk.dr.radio.media.AudioServiceConnection>(clazz = dk.dr.radio.media.AudioServiceConnection::class, qualifier = null, parameters = null),
            )
        
    }
    // View models are registered as factories and also bound to SimplePageViewModel
    factory(definition = localFactory).also {
        // A lookup by SimplePageViewModel resolves to this same factory, so each such request also
        // gets a fresh BookmarksViewModel.
        it.bind(dk.dr.radio.ui.page.SimplePageViewModel::class)
}
}
