package dk.dr.radio.repository2

import java.time.OffsetDateTime

// Without a previous sync the whole collection is fetched, otherwise only the changes since then
internal suspend fun UsersRepository.fetchSyncBookmarksPage(lastSync: OffsetDateTime?)
        = if (lastSync == null)
    /**
     * The return type is inferred from both branches, so both calls must keep matching types.
     */
    usersApi.getBookmarks()
        else usersApi.getBookmarksSince(lastSync)
