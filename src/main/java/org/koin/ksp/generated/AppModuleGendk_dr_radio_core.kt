/*
 * Builds a Koin module whose singletons all come from the same AppModule instance: a Koin handle,
 * two coroutine scopes told apart by qualifier, an instance UUID string, a tablet flag and an
 * OkHttpClient.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.AppModule

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient

import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

public val dk.dr.radio.core.AppModule.module: Module get() = getDk_dr_radio_core_AppModule()

public fun getDk_dr_radio_core_AppModule() : Module = module{
		// One AppModule instance backs every provider in this module
		val moduleInstance = AppModule()
		single() { _ -> moduleInstance.provideKoin() } bind(Koin::class)
		single() { _ -> moduleInstance.provideAppScope() } bind(CoroutineScope::class)
		// The "ioScope" qualifier keeps this scope apart from the unqualified one above, though
		// both are bound to CoroutineScope.
		single(qualifier=StringQualifier("ioScope")) { _ -> moduleInstance.provideBackgroundScope() } bind(CoroutineScope::class)
		single(qualifier=StringQualifier("appInstanceUUID")) { _ -> moduleInstance.provideAppInstanceUUID(get()) } bind(String::class)
		single(qualifier=StringQualifier("isTablet")) { _ -> moduleInstance.provideIsTablet(get()) } bind(Boolean::class)
		// Both arguments are resolved by type from the loaded modules.
		single() { _ -> moduleInstance.provideOkHttpClient(get(),get()) } bind(OkHttpClient::class)
	}
