package dk.dr.radio.repository2

import java.time.OffsetDateTime

// Without a previous sync the whole collection is fetched, otherwise only the changes since then
internal suspend fun UsersRepository.fetchSyncProgressPage(lastSync: OffsetDateTime?)
        = if (lastSync == null)
    /**
     * Changing either call's return type changes this function's inferred return type.
     */
    usersApi.getProgresses()
        else usersApi.getProgressesSince(lastSync)
