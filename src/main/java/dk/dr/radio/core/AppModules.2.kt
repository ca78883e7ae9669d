package dk.dr.radio.core

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dk.dr.radio.api.ApiManager
import dk.dr.radio.api2.SchedulesApi
import dk.dr.radio.core.resources.DimenResources
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.episode.EpisodeRepository
import dk.dr.radio.repository.live.LiveRepository
import dk.dr.radio.repository2.ChannelsRepository
import org.koin.core.module.Module

val moshiModule: Module = org.koin.dsl.module {
	single {
		// Reflection-based adapter, so Kotlin constructor defaults and non-null parameters are
		// honoured when parsing.
		Moshi.Builder()
			.add(KotlinJsonAdapterFactory())
			.build()
	}
};

val repoModules: Module = org.koin.dsl.module {
	single<EpisodeRepository> { EpisodeRepository(get<ApiManager>()) }
	single<LiveRepository> { LiveRepository(get<SchedulesApi>(), get<ChannelsRepository>()) }
};

val resourceModule: Module = org.koin.dsl.module {
	// Needs a Context registered with Koin; otherwise resolution fails at first injection, not at
	// startup.
	single<StringResources> { StringResources(get<Context>()) }
	single<DimenResources> { DimenResources(get<Context>()) }
};
