package dk.dr.radio.api2

/**
 * contains all dr api calls
 */
class Api2(
        val categories: CategoriesApi,
        private val channels: ChannelsApi,
        val episodes: EpisodesApi,
        val search: SearchApi,
        private val indexPoints: IndexPointsApi,
        val lists: ListsApi,
        val pages: PagesApi,
        private val schedules: SchedulesApi,
        val series: SeriesApi,
        private val interaction: InteractionApi,
        val settings: SettingsApi,
        val users: UsersApi,
        private val url: UrlApi
)
