package dk.dr.radio.core

import org.koin.dsl.module

/**
 * Koin modules of the app
 */

val resourceModule = module(definition = resourceModuleDeclaration)

/**
 * Retrofit's converter gets its Moshi instance from the scope; one must be registered.
 */
val moshiModule = module(definition = moshiModuleDeclaration)

val loginModule = module(definition = loginModuleDeclaration)

val appModule = module(definition = appModuleDeclaration)

val audioServiceModules = module(definition = audioServiceModulesDeclaration)

val repoModules = module(definition = repoModulesDeclaration)
