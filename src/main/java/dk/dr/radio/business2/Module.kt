/*
 * Registers the business managers with Koin, so each is created once and then shared. Every get()
 * supplies a constructor argument by looking up its type in the loaded modules.
 */
package dk.dr.radio.business2

import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import org.koin.dsl.module

val business2Module = module {
    // Business classes
    single { FollowManager(get(), get(), get(), get(), get()) }
    // Order of declarations does not matter: Koin resolves get() when an instance is first
    // requested, and a type with no definition fails then.
    single { LiveChannelsManager(get(), get(), get(), get()) }
    single { MediaManager(get()) }
    single { MediaMetadataManager(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { MessagingManager(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { OfflineImageManager(get()) }
    single { ProfileIdManager(get(), get()) }
    single { RecommendationsManager(get(), get()) }
    single { SettingsManager(get(), get()) }

    // Android business classes
    single { AlarmManager(get(), get()) }
    // The six get() calls must match the constructor's parameter count.
    single { ScheduledNotificationManager(get(), get(), get(), get(), get(), get()) }
}
