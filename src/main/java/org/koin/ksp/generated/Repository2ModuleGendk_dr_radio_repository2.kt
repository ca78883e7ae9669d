/*
 * Builds a Koin module that registers the repository classes and UmbrellaMigrator, then exposes it
 * as a `module` extension property on Repository2Module. Koin creates each singleton lazily the
 * first time it is requested. At that point every inner get() looks up the matching constructor
 * parameter's type among all loaded modules. So dependencies not declared here must come from
 * other modules loaded into the same Koin instance.
 */
package org.koin.ksp.generated

import dk.dr.radio.repository2.CategoriesRepository
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.CollectionRepository
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.IndexPointsRepository
import dk.dr.radio.repository2.InteractionRepository
import dk.dr.radio.repository2.ListsRepository
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.repository2.Repository2Module
import dk.dr.radio.repository2.SchedulesRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.SettingsRepository
import dk.dr.radio.repository2.SpotsRepository
import dk.dr.radio.repository2.UmbrellaMigrator
import dk.dr.radio.repository2.UrlRepository
import dk.dr.radio.repository2.UsersRepository

import org.koin.core.module.Module
import org.koin.dsl.module

// Every repository is registered as a root-scope singleton; constructor arguments are resolved from Koin in declaration order.
public val dk_dr_radio_repository2_Repository2Module: Module
  get() = module {
    // Definition order in this block does not matter, because nothing is resolved until an
    // instance is requested.
    single {
      CollectionRepository(
        get(),
      )
    }

    single {
      SettingsRepository(
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      LiveEventRepository(
        get(),
        get(),
        get(),
      )
    }

    single {
      QueueRepository(
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      MediaRepository(
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      SeriesRepository(
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      ListsRepository(
        get(),
        get(),
        get(),
      )
    }

    single {
      UrlRepository(
        get(),
        get(),
      )
    }

    single {
      // The count of get() calls must match the constructor's parameter count, nine here. Each
      // call's type is inferred from the parameter it fills, so a changed signature requires
      // editing this list.
      PagesRepository(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      EpisodesRepository(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      // UmbrellaMigrator is registered like the repositories, so every injection point shares a
      // single instance.
      UmbrellaMigrator(
        get(),
        get(),
        get(),
      )
    }

    single {
      SchedulesRepository(
        get(),
      )
    }

    single {
      SearchRepository(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      ChannelsRepository(
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      IndexPointsRepository(
        get(),
        get(),
      )
    }

    single {
      SpotsRepository(
        get(),
      )
    }

    single {
      InteractionRepository(
        get(),
      )
    }

    single {
      CategoriesRepository(
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }

    single {
      UsersRepository(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }
  }

/**
 * Lets callers load these definitions through a Repository2Module instance. Each access delegates
 * to the getter above and so yields a freshly built Module.
 */
public val Repository2Module.module: Module
  get() = dk_dr_radio_repository2_Repository2Module
