/*
 * Static helpers that map channel slugs to short slugs, district parts, names, colours, logos and
 * fallback images, by matching fixed p-number prefixes. Some matches ignore case and others do
 * not, so one helper can recognise a slug that another rejects. The companion also holds the
 * comparator that orders channel lists.
 */
package dk.dr.radio.repository.channels

import dk.dr.radio.repository2.model.ChannelModel

import dk.dr.radio.R
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.colorResource

import java.util.Locale

class ChannelUtils {

    companion object {
        /**
         * Channels in their stated order, those without one last, then by title.
         */
        val sortingComparator: Comparator<ChannelModel> =
            compareBy<ChannelModel, Long?>(nullsLast()) { it.order }.thenBy { it.title }


        /**
         * Case-insensitive, so both "P4kbh" and "p5x" count as district channels.
         */
        fun isDistrictChannel(channelSlug: String): Boolean {
            return channelSlug.startsWith("p4", true) || channelSlug.startsWith("p5", true)
        }

        /**
         * Keeps only the two-character prefix of P4 and P5 district slugs: "p4kbh" becomes "p4",
         * while "p4" itself and "P4kbh" stay unchanged, because this check is case-sensitive. Null
         * gives an empty string.
         */
        fun slugToChannelSlug(channelSlug: String?): String {
            return if (channelSlug != null) {
                if ((channelSlug.startsWith("p4") || channelSlug.startsWith("p5"))
                    && channelSlug.length > 2) {
                    channelSlug.substring(0, 2).lowercase(Locale.getDefault())
                } else {
                    channelSlug
                }
            } else {
                ""
            }
        }

        /**
         * Drops the first two characters of a district slug, so "p4kbh" gives "kbh" and "p4" gives
         * an empty string. Non-district slugs and null also give an empty string.
         */
        fun channelSlugToDistrictSlug(channelSlug: String?): String {
            return if (channelSlug != null) {
                if (isDistrictChannel(channelSlug)) {
                    channelSlug.removeRange(0, 2)
                } else {
                    ""
                }
            } else {
                ""
            }
        }

        /**
         * Prefixes are checked case-sensitively in order; any unmatched id, including uppercase
         * ones, gets the event fallback image. The shape defaults to square.
         */
        fun getFallbackImageResFromSlug(
            id: String,
            isSquare: Boolean = true
        ): Int {
            return when {
                id.startsWith("p1") -> {
                    if (isSquare) {
                        R.drawable.fallback_p1_square
                    } else {
                        R.drawable.fallback_p1_rectangle
                    }
                }
                id.startsWith("p2") -> {
                    if (isSquare) {
                        R.drawable.fallback_p2_square
                    } else {
                        R.drawable.fallback_p2_rectangle
                    }
                }
                id.startsWith("p3") -> {
                    if (isSquare) {
                        R.drawable.fallback_p3_square
                    } else {
                        R.drawable.fallback_p3_rectangle
                    }
                }
                id.startsWith("p4") -> {
                    if (isSquare) {
                        R.drawable.fallback_p4_square
                    } else {
                        R.drawable.fallback_p4_rectangle
                    }
                }
                id.startsWith("p5") -> {
                    if (isSquare) {
                        R.drawable.fallback_p5_square
                    } else {
                        R.drawable.fallback_p5_rectangle
                    }
                }
                id.startsWith("p6") -> {
                    if (isSquare) {
                        R.drawable.fallback_p6_square
                    } else {
                        R.drawable.fallback_p6_rectangle
                    }
                }
                id.startsWith("p8") -> {
                    if (isSquare) {
                        R.drawable.fallback_p8_square
                    } else {
                        R.drawable.fallback_p8_rectangle
                    }
                }
                else -> {
                    if (isSquare) {
                        R.drawable.fallback_event_square
                    } else {
                        R.drawable.fallback_event_rectangle
                    }

                }
            }
        }

        /**
         * Normalises first, so "p4kbh" becomes "p4" and matches, while "p1xyz" is not shortened
         * and does not match. "p6beat" passes because only P4 and P5 slugs are shortened. Null
         * becomes an empty string and gives false.
         */
        fun isFlowChannel(channelSlug: String?): Boolean {
            return when (slugToChannelSlug(channelSlug)) {
                "p1",
                "p2",
                "p3",
                "p4",
                "p5",
                "p6",
                "p8",
                "p6beat",
                "p8jazz" -> true
                else -> false
            }
        }

        /**
         * Case-insensitive, unlike the colour and image lookups, so "p6beat" and "P6" both give
         * "P6"; unknown slugs give an empty string.
         */
        fun channelSlugToChannelName(channelSlug: String): String =
            when {
                channelSlug.startsWith("p1", true) -> "P1"
                channelSlug.startsWith("p2", true) -> "P2"
                channelSlug.startsWith("p3", true) -> "P3"
                channelSlug.startsWith("p4", true) -> "P4"
                channelSlug.startsWith("p5", true) -> "P5"
                channelSlug.startsWith("p6", true) -> "P6"
                channelSlug.startsWith("p8", true) -> "P8"
                else -> ""
            }

        /**
         * The item of a channel whose slug [channelSlugToChannelName] knows; null for any other.
         */
        fun getChannelItemFromId(id: String): ChannelItem? = channelSlugToChannelName(id)
            .takeIf { it.isNotEmpty() }
            ?.let { ChannelItem(id, it, it, getChannelImageRes(id)) }

        /**
         * Case-sensitive prefix match; any other slug falls back to the default red.
         */
        fun getPrimaryColorFromSlug(slug: String): ColorResource {
            return colorResource(
                when {
                    slug.startsWith("p1") -> {
                        R.color.color_p_1_dr
                    }
                    slug.startsWith("p2") -> {
                        R.color.color_p_2_dr
                    }
                    slug.startsWith("p3") -> {
                        R.color.color_p_3_dr
                    }
                    slug.startsWith("p4") -> {
                        R.color.color_p_4_dr
                    }
                    slug.startsWith("p5") -> {
                        R.color.color_p_5_dr
                    }
                    slug.startsWith("p6") -> {
                        R.color.color_p_6_dr
                    }
                    slug.startsWith("p8") -> {
                        R.color.color_p_8_dr
                    }
                    else -> R.color.red_default
                }
            )
        }

        /**
         * Case-sensitive, so "P1" gets the fallback logo even though channelSlugToChannelName
         * accepts it.
         */
        fun getChannelImageRes(slug: String): Int {
            return when {
                slug.startsWith("p1") -> {
                    R.drawable.logo_p1
                }
                slug.startsWith("p2") -> {
                    R.drawable.logo_p2
                }
                slug.startsWith("p3") -> {
                    R.drawable.logo_p3
                }
                slug.startsWith("p4") -> {
                    R.drawable.logo_p4
                }
                slug.startsWith("p5") -> {
                    R.drawable.logo_p5
                }
                slug.startsWith("p6") -> {
                    R.drawable.logo_p6
                }
                slug.startsWith("p8") -> {
                    R.drawable.logo_p8
                }
                else -> {
                    R.drawable.ic_logo_fallback
                }
            }
        }

    }
}
