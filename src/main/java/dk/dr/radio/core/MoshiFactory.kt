/*
 * Builds the Moshi instance used for JSON: specific adapters for durations, colors, dates, several
 * enums and the polymorphic SpotDto hierarchy, then KotlinJsonAdapterFactory as the reflective
 * fallback. Moshi consults user-added adapters in the order they were added, so the specific
 * entries take precedence over the reflective one for the types they cover.
 */
package dk.dr.radio.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dk.dr.radio.api.AppOpenedCounterAdapter
import dk.dr.radio.api.model.ItemType
import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.ColorHexAdapter
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.LiveEventDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.api2.moshi.DurationAdapter
import dk.dr.radio.api2.moshi.OffsetDateTimeAdapter
import dk.dr.radio.api2.moshi.SecondDurationAdapter
import java.time.OffsetDateTime
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Fits Koin's definition shape of scope and parameters to a value; neither argument is read, so
 * each call builds an equivalent, independent Moshi.
 */
internal object MoshiFactory : Function2<Scope, ParametersHolder, Moshi> {
    /**
     * Each EnumJsonAdapter maps a string missing from its enum to the given fallback instead of
     * failing the parse, so an unrecognized ListTypeDto value becomes UNKNOWN while an
     * unrecognized LabelTypeDto value becomes FREETEXT. The SpotDto factory picks the subtype from
     * the "type" field, using each TypeDto serializedName as its label; both BREAKING and
     * LIVE_EVENT decode to LiveEventDto, and with no default set, a label outside the seven listed
     * fails the parse.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi =
        Moshi.Builder().add(DurationAdapter())
            .add(SecondDurationAdapter())
            .add(ColorHexAdapter())
            .add(OffsetDateTime::class.java, OffsetDateTimeAdapter)
            .add(
                SpotDto.ListTypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.ListTypeDto::class.java).withUnknownFallback(
                    SpotDto.ListTypeDto.UNKNOWN
                )
            )
            .add(

                SpotDto.LabelTypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.LabelTypeDto::class.java).withUnknownFallback(SpotDto.LabelTypeDto.FREETEXT)
            )
            .add(
                SpotDto.DisplayTypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.DisplayTypeDto::class.java).withUnknownFallback(
                    SpotDto.DisplayTypeDto.UNKNOWN
                )
            )
            .add(
                SpotDto.TypeDto::class.java,
                EnumJsonAdapter.create(SpotDto.TypeDto::class.java).withUnknownFallback(
                    SpotDto.TypeDto.UNKNOWN
                )
            )
            .add(
                PolymorphicJsonAdapterFactory.of(SpotDto::class.java, "type")
                    .withSubtype(CategoryDto::class.java, SpotDto.TypeDto.CATEGORY.serializedName)
                    .withSubtype(ChannelDto::class.java, SpotDto.TypeDto.CHANNEL.serializedName)
                    .withSubtype(EpisodeDto::class.java, SpotDto.TypeDto.EPISODE.serializedName)
                    .withSubtype(ListDto::class.java, SpotDto.TypeDto.LIST.serializedName)
                    .withSubtype(
                        LiveEventDto::class.java,
                        SpotDto.TypeDto.BREAKING.serializedName
                    )
                    .withSubtype(
                        LiveEventDto::class.java,
                        SpotDto.TypeDto.LIVE_EVENT.serializedName
                    )
                    .withSubtype(SeriesDto::class.java, SpotDto.TypeDto.SERIES.serializedName)
            )
            .add(
                ItemType::class.java,

                EnumJsonAdapter.create(ItemType::class.java).withUnknownFallback(ItemType.UNKNOWN)
            )
            .add(AppOpenedCounterAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
}
