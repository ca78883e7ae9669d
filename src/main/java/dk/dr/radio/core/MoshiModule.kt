/*
 * Builds the Moshi instance used for JSON conversion. Annotated adapter objects supply value
 * conversions, explicit adapters cover OffsetDateTime and each listed enum, and a polymorphic
 * factory turns SpotDto JSON into a concrete subclass chosen by its type field. Any type none of
 * these handle falls through to the reflective Kotlin factory registered last.
 */
package dk.dr.radio.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dk.dr.radio.api.AppOpenedCounterAdapter
import dk.dr.radio.api.model.ItemType
import dk.dr.radio.api2.model.AssetTypeDto
import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.ColorHexAdapter
import dk.dr.radio.api2.model.ColorHexListAdapter
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.FormatDto
import dk.dr.radio.api2.model.GroupingTypeDto
import dk.dr.radio.api2.model.ItemTypeDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.LiveEventDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.api2.moshi.DurationAdapter
import dk.dr.radio.api2.moshi.OffsetDateTimeAdapter
import dk.dr.radio.api2.moshi.SecondDurationAdapter

import java.time.OffsetDateTime

/**
 * Holds no state; every call to provideMoshi builds a new Moshi, so a caller that wants one shared
 * instance has to keep it.
 */
class MoshiModule {

    /**
     * Each enum adapter maps an unrecognised JSON string to a chosen constant instead of throwing,
     * so a value the app does not know still parses. An unknown label type reads as
     * SpotDto.LabelTypeDto.FREETEXT, an unknown order type as DESC and an unknown grouping as
     * NONE, while the other enums fall back to UNKNOWN.
     */
    fun provideMoshi(): Moshi {
        // Moshi asks adapters and factories in the order they were added and uses the first that
        // handles a type. The specific entries therefore sit before KotlinJsonAdapterFactory,
        // which would otherwise claim any Kotlin class reflectively. The SpotDto factory reads the
        // type field and picks the subclass by serializedName, so BREAKING and LIVE_EVENT both
        // produce LiveEventDto. A label not registered here has no fallback adapter, so reading it
        // fails with a JsonDataException.
        return Moshi.Builder()
            .add(DurationAdapter())
            .add(SecondDurationAdapter())
            .add(ColorHexAdapter())
            .add(ColorHexListAdapter())
            .add(OffsetDateTime::class.java, OffsetDateTimeAdapter)

            .add(
                SpotDto.ListTypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.ListTypeDto::class.java)
                    .withUnknownFallback(SpotDto.ListTypeDto.UNKNOWN)
            )

            .add(
                SpotDto.LabelTypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.LabelTypeDto::class.java)
                    .withUnknownFallback(SpotDto.LabelTypeDto.FREETEXT)
            )

            .add(
                SpotDto.DisplayTypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.DisplayTypeDto::class.java)
                    .withUnknownFallback(SpotDto.DisplayTypeDto.UNKNOWN)
            )

            .add(
                GroupingTypeDto::class.java,
                EnumJsonAdapter.create(GroupingTypeDto::class.java)
                    .withUnknownFallback(GroupingTypeDto.NONE)
            )

            .add(
                SpotDto.TypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.TypeDto::class.java)
                    .withUnknownFallback(SpotDto.TypeDto.UNKNOWN)
            )

            .add(
                SpotDto.OrderTypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.OrderTypeDto::class.java)
                    .withUnknownFallback(SpotDto.OrderTypeDto.DESC)
            )

            .add(
                PolymorphicJsonAdapterFactory.of(SpotDto::class.java, "type")
                    .withSubtype(
                        CategoryDto::class.java,
                        SpotDto.TypeDto.CATEGORY.serializedName
                    )
                    .withSubtype(
                        ChannelDto::class.java,
                        SpotDto.TypeDto.CHANNEL.serializedName
                    )
                    .withSubtype(
                        EpisodeDto::class.java,
                        SpotDto.TypeDto.EPISODE.serializedName
                    )
                    .withSubtype(ListDto::class.java, SpotDto.TypeDto.LIST.serializedName)
                    .withSubtype(
                        LiveEventDto::class.java,
                        SpotDto.TypeDto.BREAKING.serializedName
                    )
                    .withSubtype(
                        LiveEventDto::class.java,
                        SpotDto.TypeDto.LIVE_EVENT.serializedName
                    )
                    .withSubtype(
                        SeriesDto::class.java,
                        SpotDto.TypeDto.SERIES.serializedName
                    )
            )

            .add(
                ItemType::class.java,
                EnumJsonAdapter.create(ItemType::class.java)
                    .withUnknownFallback(ItemType.UNKNOWN)
            )

            .add(
                ItemTypeDto::class.java,
                EnumJsonAdapter.create(ItemTypeDto::class.java)
                    .withUnknownFallback(ItemTypeDto.UNKNOWN)
            )

            .add(
                FormatDto::class.java,
                EnumJsonAdapter.create(FormatDto::class.java)
                    .withUnknownFallback(FormatDto.UNKNOWN)
            )

            .add(
                AssetTypeDto::class.java,
                EnumJsonAdapter.create(AssetTypeDto::class.java)
                    .withUnknownFallback(AssetTypeDto.UNKNOWN)
            )

            .add(AppOpenedCounterAdapter())

            // Should be last
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
