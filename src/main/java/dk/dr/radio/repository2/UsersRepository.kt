package dk.dr.radio.repository2

import android.net.Uri

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.api2.UsersApi
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.persistence2.CategoriesDao
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.EpisodesDao
import dk.dr.radio.persistence2.ImagesDao
import dk.dr.radio.persistence2.SeriesDao
import dk.dr.radio.persistence2.UsersDao

import java.net.UnknownHostException
import java.time.OffsetDateTime

import kotlinx.coroutines.flow.MutableStateFlow

import retrofit2.HttpException

class UsersRepository(
	private val database: Database,
	internal val usersApi: UsersApi,
	private val mediaRepository: MediaRepository,
	private val channelsRepository: ChannelsRepository,
	private val seriesRepository: SeriesRepository,
	private val episodesRepository: EpisodesRepository,
	private val categoriesRepository: CategoriesRepository,
	private val dataStore: DataStore<Preferences>
) {

	internal val seriesDao: SeriesDao = database.seriesDao()
	internal val episodesDao: EpisodesDao = database.episodesDao()
	internal val categoryDao: CategoriesDao = database.categoryDao()
	internal val usersDao: UsersDao = database.usersDao()
	internal val imagesDao: ImagesDao = database.imagesDao()
	private val episodesFromFollowedSeries = MutableStateFlow(CollectionDto<EpisodeDto>())

	/**
	 * Fetches and persists pages until there are no more pages
	 */
	private tailrec suspend fun syncBookmarksPaged(initiate: Uri, lastSync: OffsetDateTime): Boolean {
		// A failure counts as a network problem if the exception or its cause is HttpException,
		// NoInternetException or UnknownHostException. Paging then stops with false, pages already
		// saved stay saved, and any other error goes to the caller.
		val bookmarksPage = fetchSyncBookmarksPage(initiate, lastSync)
			.getOrElse { e ->
				val cause = e.cause ?: e
				// Ignore certain types of errors as we are expecting intermittent network issues
				if (cause is HttpException || cause is NoInternetException || cause is UnknownHostException) return false
				else throw e
			}
		// Try to persist the remote bookmarks, dont stop if it fails
		runCatching {
			persistBookmarkedEpisodes(bookmarksPage)
		}

		// The next link becomes the following request, with the same lastSync. Tailrec turns this
		// into a loop, so a long chain of pages doesn't grow the stack. True only once a page has
		// no next link.
		return bookmarksPage.next?.let { syncBookmarksPaged(initiate = Uri.parse(it), lastSync) } ?: true
	}

	/**
	 * Same paging rules as syncBookmarksPaged: false on a network error, true after the last page.
	 */
	private tailrec suspend fun syncFavoritesPaged(initiate: Uri, lastSync: OffsetDateTime): Boolean {
		val favoritesPage = fetchSyncFavoritesPage(initiate, lastSync)
			.getOrElse { e ->
				val cause = e.cause ?: e
				// Ignore certain types of errors as we are expecting intermittent network issues
				if (cause is HttpException || cause is NoInternetException || cause is UnknownHostException) return false
				else throw e
			}

		// Try to persist the remote favorites, dont stop if it fails
		runCatching {
			persistFavorites(favoritesPage)
		}

		return favoritesPage.next?.let { syncFavoritesPaged(initiate = Uri.parse(it), lastSync) } ?: true
	}

	private tailrec suspend fun syncProgressPaged(initiate: Uri, lastSync: OffsetDateTime): Boolean {
		val progressPage = fetchSyncProgressPage(initiate, lastSync)
			.getOrElse { e ->
				val cause = e.cause ?: e
				// Ignore certain types of errors as we are expecting intermittent network issues
				if (cause is HttpException || cause is NoInternetException || cause is UnknownHostException) return false
				else throw e
			}

		// As with bookmarks and favorites, a failed save of this page is dropped and paging
		// continues.
		runCatching {
			persistProgress(progressPage)
		}

		return progressPage.next?.let { syncProgressPaged(initiate = Uri.parse(it), lastSync) } ?: true
	}

}
