package dk.dr.radio.repository2

import java.time.OffsetDateTime

// Without a previous sync the whole collection is fetched, otherwise only the changes since then
internal suspend fun UsersRepository.fetchSyncFavoritesPage(lastSync: OffsetDateTime?)
  = if (lastSync == null)
  /**
   * lastSync is passed on unchanged, including its offset, to the since-call.
   */
  usersApi.getFavorites()
  else usersApi.getFavoritesSince(lastSync)
