/*
 * Enumerates the seven grouping kinds that stored data can carry.
 */
package dk.dr.radio.persistence2.model

enum class GroupingTypeEntity {
    NONE,
    DAILY,
    WEEKLY,
    SERIES,
    MONTHLY,
    YEARLY,
    SEASONS
}
