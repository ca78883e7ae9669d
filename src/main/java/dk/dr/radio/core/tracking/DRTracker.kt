package dk.dr.radio.core.tracking

private val appEnvironmentValue: String = "prod"

/**
 * Only these six event types count as of learn interest; every other type returns false.
 */
private fun EventType.isOfLearnInterest() =
    this == EventType.FOLLOW ||
    this == EventType.SHARED ||
    this == EventType.DOWNLOAD ||
    this == EventType.SEARCH_RESULTS ||
    this == EventType.PLAYED_LIVE ||
    this == EventType.PLAYED_OD
