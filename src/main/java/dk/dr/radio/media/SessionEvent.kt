/*
 * Defines the custom events sent through a media session and turns each one into a name plus a
 * Bundle and back again. The sender calls toBundle and sends name alongside it; the receiver
 * passes both to fromName, which picks the matching companion fromBundle. fromException sorts a
 * Media3 PlaybackException into one of the four error events using its error code, the type of its
 * cause and the HTTP response code. Both sides must agree on the class-name strings and on every
 * bundle key, because nothing else links a bundle to its type.
 */
package dk.dr.radio.media

import android.os.Bundle

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource

import dk.dr.radio.core.Bundleable
import dk.dr.radio.extension.isEmpty

import java.net.HttpURLConnection

sealed interface SessionEvent : Bundleable {

    /**
     * Returns the Java class name of the concrete type, so nested types come out with a '$'
     * separator, such as "dk.dr.radio.media.SessionEvent$LiveWindowInfo". Renaming or moving a
     * subtype changes this string, and fromName then no longer matches events from code built
     * before the change.
     */
    val name: String
        get() = this::class.java.name

    companion object {
        /**
         * Matching is by string comparison, so the compiler does not check that every sealed
         * subtype is covered. A new subtype needs its own branch here, or rebuilding it throws
         * IllegalArgumentException just as an unknown name does.
         */
        fun fromName(name: String, extras: Bundle): SessionEvent {
            return if (name == PlayerErrorEvent.Network::class.java.name) {
                PlayerErrorEvent.Network.fromBundle(extras)
            } else if (name == BatteryRestriction::class.java.name) {
                BatteryRestriction.fromBundle(extras)
            } else if (name == PlayerErrorEvent.GeoBlocked::class.java.name) {
                PlayerErrorEvent.GeoBlocked.fromBundle(extras)
            } else if (name == PlayerErrorEvent.Default::class.java.name) {
                PlayerErrorEvent.Default.fromBundle(extras)
            } else if (name == PlayerErrorEvent.Expired::class.java.name) {
                PlayerErrorEvent.Expired.fromBundle(extras)
            } else if (name == LiveWindowInfo::class.java.name) {
                LiveWindowInfo.fromBundle(extras)
            } else {
                throw IllegalArgumentException("Incorrect name $name")
            }
        }

        /**
         * A null error gives null. Any non-null error always gives one of the four
         * PlayerErrorEvent types, with Default as the fallback.
         */
        fun fromException(error: PlaybackException?): PlayerErrorEvent? {
            return if (error == null) {
                null
            } else {
                val cause = error.cause
                when (error.errorCode) {
                    // A failed or timed-out connection counts as Expired only when the cause is an
                    // HttpDataSourceException whose request URI meets the isEmpty extension. Any
                    // other cause, including a null one, is reported as Network.
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT ->
                        if (cause is HttpDataSource.HttpDataSourceException && cause.dataSpec.uri.isEmpty) {
                            PlayerErrorEvent.Expired(error.stackTraceToString())
                        } else {
                            PlayerErrorEvent.Network(error.stackTraceToString())
                        }
                    // File-not-found maps to Expired whatever the cause is.
                    PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> PlayerErrorEvent.Expired(error.stackTraceToString())
                    else -> {
                        // For every other error code, only an InvalidResponseCodeException cause
                        // is checked further, by its HTTP status. Any other cause becomes Default.
                        if (cause is HttpDataSource.InvalidResponseCodeException) {
                            when (cause.responseCode) {
                                // HTTP 403 is reported as GeoBlocked.
                                HttpURLConnection.HTTP_FORBIDDEN -> PlayerErrorEvent.GeoBlocked(
                                    error.stackTraceToString()
                                )
                                // HTTP 404 is Expired only for a request whose data-spec key
                                // starts with the episode URN prefix. For example, the key
                                // "urn:dr:radio:episode:42" gives Expired, while a null key or any
                                // other prefix gives Default.
                                HttpURLConnection.HTTP_NOT_FOUND -> {
                                    val key = cause.dataSpec.key
                                    if (key != null && key.startsWith("urn:dr:radio:episode")) {
                                        PlayerErrorEvent.Expired(error.stackTraceToString())
                                    } else {
                                        PlayerErrorEvent.Default(error.stackTraceToString())
                                    }
                                }
                                else -> PlayerErrorEvent.Default(error.stackTraceToString())
                            }
                        } else {
                            PlayerErrorEvent.Default(error.stackTraceToString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Each error type stores only the text from stackTraceToString under a key of its own. A
     * bundle written by one type therefore cannot be read by another type's fromBundle.
     */
    sealed interface PlayerErrorEvent : SessionEvent, Error {
        data class GeoBlocked(override val stackTrace: String) : PlayerErrorEvent {
            override fun toBundle(existing: Bundle): Bundle {
                // apply writes into the caller's bundle and returns that same instance, so any
                // keys already in it are kept.
                return existing.apply {
                    putString("dk.dr.radio.media.SessionEvent.Player.SESSION_EVENT__PLAYER_GEO_BLOCKED__STACKTRACE",
                        stackTrace)
                }
            }

            companion object : Bundleable.Creator<GeoBlocked> {
                /** @throws NullPointerException if bundle doesn't contain key */
                override fun fromBundle(bundle: Bundle): GeoBlocked {
                    val st = bundle.getString("dk.dr.radio.media.SessionEvent.Player.SESSION_EVENT__PLAYER_GEO_BLOCKED__STACKTRACE")
                    return GeoBlocked(st!!)
                }
            }
        }

        data class Expired(override val stackTrace: String) : PlayerErrorEvent {
            override fun toBundle(existing: Bundle): Bundle {
                return existing.apply {
                    putString("dk.dr.radio.media.SessionEvent.Player.SESSION_EVENT__PLAYER_EXPIRED__STACKTRACE",
                        stackTrace)
                }
            }

            companion object : Bundleable.Creator<Expired> {
                /** @throws NullPointerException if bundle doesn't contain key */
                override fun fromBundle(bundle: Bundle): Expired {
                    val st = bundle.getString("dk.dr.radio.media.SessionEvent.Player.SESSION_EVENT__PLAYER_EXPIRED__STACKTRACE")
                    return Expired(st!!)
                }
            }
        }

        data class Network(override val stackTrace: String) : PlayerErrorEvent {
            override fun toBundle(existing: Bundle): Bundle {
                return existing.apply {
                    // This key uses a different prefix from the other error keys. It must stay
                    // identical to the one read in fromBundle below.
                    putString("dk.dr.radio.media.SessionEvent.Network.SESSION_EVENT__NETWORK__STACK_TRACE",
                        stackTrace)
                }
            }

            companion object : Bundleable.Creator<Network> {
                /** @throws NullPointerException if bundle doesn't contain key */
                override fun fromBundle(bundle: Bundle): Network {
                    val st = bundle.getString("dk.dr.radio.media.SessionEvent.Network.SESSION_EVENT__NETWORK__STACK_TRACE")
                    return Network(st!!)
                }
            }
        }

        data class Default(override val stackTrace: String) : PlayerErrorEvent {
            override fun toBundle(existing: Bundle): Bundle {
                return existing.apply {
                    putString("dk.dr.radio.media.SessionEvent.Player.SESSION_EVENT__PLAYER_ERROR__STACKTRACE",
                        stackTrace)
                }
            }

            companion object : Bundleable.Creator<Default> {
                /** @throws NullPointerException if bundle doesn't contain key */
                override fun fromBundle(bundle: Bundle): Default {
                    val st = bundle.getString("dk.dr.radio.media.SessionEvent.Player.SESSION_EVENT__PLAYER_ERROR__STACKTRACE")
                    return Default(st!!)
                }
            }
        }
    }

    /**
     * Shared by all error events so callers can read stackTrace without knowing the concrete type.
     */
    sealed interface Error {
        val stackTrace: String
    }

    /**
     * Both flags are private, so other code can see them only through the bundle keys. They still
     * take part in the generated equals and hashCode.
     */
    data class BatteryRestriction(private val isIgnoringOptimizations: Boolean, private val isBackgroundRestricted: Boolean) : SessionEvent {

        override fun toBundle(existing: Bundle): Bundle {
            return existing.apply {
                putBoolean(
                    "dk.dr.radio.media.SessionEvent.BatteryRestriction.SESSION_EVENT__BATTERY__IGNORING_OPTIMIZATIONS",
                    isIgnoringOptimizations
                )
                putBoolean(
                    "dk.dr.radio.media.SessionEvent.BatteryRestriction.IS_BACKGROUND_RESTRICTED",
                    isBackgroundRestricted
                )
            }
        }

        companion object : Bundleable.Creator<BatteryRestriction> {
            /**
             * getBoolean returns false for a missing key, so a bundle without these entries gives
             * BatteryRestriction(false, false) instead of throwing, unlike the error events.
             */
            override fun fromBundle(bundle: Bundle): BatteryRestriction {
                val isIgnoringOptimizations =
                    bundle.getBoolean("dk.dr.radio.media.SessionEvent.BatteryRestriction.SESSION_EVENT__BATTERY__IGNORING_OPTIMIZATIONS")
                val isBackgroundRestricted =
                    bundle.getBoolean("dk.dr.radio.media.SessionEvent.BatteryRestriction.IS_BACKGROUND_RESTRICTED")

                return BatteryRestriction(isIgnoringOptimizations, isBackgroundRestricted)
            }
        }
    }

    /**
     * Holds three millisecond positions with no ordering check, so start <= now <= end is not
     * enforced here.
     */
    data class LiveWindowInfo(val windowStartMs: Long,
                              val windowNowMs: Long,
                              val windowEndMs: Long) : SessionEvent {
        override fun toBundle(existing: Bundle): Bundle {
            return existing.apply {
                putLong("dk.dr.radio.media.SessionEvent.LiveWindowInfo.SESSION_EVENT__LIVE__WINDOW_INFO__START",
                        windowStartMs)

                putLong("dk.dr.radio.media.SessionEvent.LiveWindowInfo.SESSION_EVENT__LIVE__WINDOW_INFO__NOW",
                        windowNowMs)

                putLong("dk.dr.radio.media.SessionEvent.LiveWindowInfo.SESSION_EVENT__LIVE__WINDOW_INFO__END",
                        windowEndMs)
            }
        }

        companion object : Bundleable.Creator<LiveWindowInfo> {

            /**
             * getLong returns 0 for a missing key, so an absent field comes back as 0 rather than
             * causing an error.
             */
            override fun fromBundle(bundle: Bundle): LiveWindowInfo {
                val windowStartMs = bundle.getLong("dk.dr.radio.media.SessionEvent.LiveWindowInfo.SESSION_EVENT__LIVE__WINDOW_INFO__START")
                val windowNowMs = bundle.getLong("dk.dr.radio.media.SessionEvent.LiveWindowInfo.SESSION_EVENT__LIVE__WINDOW_INFO__NOW")
                val windowEndMs = bundle.getLong("dk.dr.radio.media.SessionEvent.LiveWindowInfo.SESSION_EVENT__LIVE__WINDOW_INFO__END")
                return LiveWindowInfo(windowStartMs, windowNowMs, windowEndMs)
            }
        }
    }
}
