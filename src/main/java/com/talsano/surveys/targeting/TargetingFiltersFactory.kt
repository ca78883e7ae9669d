package com.talsano.surveys.targeting

import com.talsano.surveys.core.providers.LocaleProvider
import com.talsano.surveys.core.targeting.audience.AudienceFilter
import com.talsano.surveys.core.targeting.audience.BackendTargetingAudienceFilter
import com.talsano.surveys.core.targeting.provider.BackendTargetingResultProvider
import com.talsano.surveys.core.targeting.provider.CoreUserTraitsProvider
import com.talsano.surveys.entities.survey.NetworkSurvey
import com.talsano.surveys.entities.survey.isContactMode
import com.talsano.surveys.entities.survey.audience.AudienceVisitorType
import com.talsano.surveys.entities.survey.audience.NetworkAudience
import com.talsano.surveys.entities.survey.audience.toDomainModel
import com.talsano.surveys.entities.survey.audience.NetworkAudienceKnownUserFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceLocaleFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudiencePlatformFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceScreenOrientationFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceUserFilter
import com.talsano.surveys.helpers.Logger
import com.talsano.surveys.infrastructure.storage.interfaces.SurveyChanceStore
import com.talsano.surveys.targeting.displayfilter.DisplayFilter
import com.talsano.surveys.targeting.displayfilter.EventDisplayFilter
import com.talsano.surveys.targeting.displayfilter.OneSurveyInSessionDisplayFilter
import com.talsano.surveys.targeting.displayfilter.RecurrenceDisplayFilter
import com.talsano.surveys.targeting.displayfilter.ScreenDisplayFilter
import com.talsano.surveys.targeting.displayfilter.SurveyChanceDisplayFilter
import com.talsano.surveys.targeting.provider.ActiveEventProvider
import com.talsano.surveys.targeting.provider.ActiveScreenProvider
import com.talsano.surveys.targeting.provider.DelayedEventProvider
import com.talsano.surveys.targeting.provider.PresentationStateProvider
import com.talsano.surveys.targeting.provider.PresentationTimesProvider
import com.talsano.surveys.targeting.provider.SeenSurveysProvider
import com.talsano.surveys.targeting.provider.UserTraitsProvider
import com.talsano.surveys.utils.AndroidScreenOrientationProvider
import com.talsano.surveys.utils.FeatureFlags
import com.talsano.surveys.utils.RandomGenerator
import com.talsano.surveys.utils.TimestampProvider

internal class TargetingFiltersFactory(
    private val activeScreenProvider: ActiveScreenProvider,
    private val activeEventProvider: ActiveEventProvider,
    private val userTraitsProvider: UserTraitsProvider,
    private val coreUserTraitsProvider: CoreUserTraitsProvider,
    private val seenSurveysProvider: SeenSurveysProvider,
    private val presentationTimesProvider: PresentationTimesProvider,
    private val delayedEventProvider: DelayedEventProvider,
    private val localeProvider: LocaleProvider,
    private val screenOrientationProvider: AndroidScreenOrientationProvider,
    private val presentationStateProvider: PresentationStateProvider,
    private val surveyChanceStore: SurveyChanceStore,
    private val randomGenerator: RandomGenerator,
    private val timestampProvider: TimestampProvider,
    private val backendTargetingResultProvider: BackendTargetingResultProvider,
    private val logger: Logger,
) {

    /**
     * Returns five filters, one per display condition, always in this order: screen, event,
     * one-survey-in-session, recurrence, then chance. Building the chance filter can roll and
     * persist a random value, so the first call for a given survey has a side effect on the chance
     * store.
     */
    fun createDisplayFilters(survey: NetworkSurvey, audiences: List<NetworkAudience>): List<DisplayFilter> {
        return listOf(
            createScreenFilter(survey),
            createEventFilter(survey),
            createOneSurveyInSessionFilter(survey),
            createRecurrenceFilter(survey, audiences),
            createSurveyChanceFilter(survey),
        ).filterNotNull()
    }

    /**
     * A missing displayDelaySeconds is treated as no delay, so a survey whose delay is null gets
     * displayDelay 0.
     */
    private fun createScreenFilter(survey: NetworkSurvey): ScreenDisplayFilter {
        return ScreenDisplayFilter(
            targetScreens = survey.screens,
            displayDelay = survey.settings.displayDelaySeconds ?: 0,
            activeScreenProvider = activeScreenProvider,
            timestampProvider = timestampProvider,
        )
    }

    private fun createEventFilter(survey: NetworkSurvey): EventDisplayFilter {
        return EventDisplayFilter(
            surveyId = survey.id,
            eventsList = survey.events,
            activeEventProvider = activeEventProvider,
            delayedEventProvider = delayedEventProvider,
            timestampProvider = timestampProvider,
        )
    }

    /**
     * displayNotEngaged is nullable, and the == true comparison turns both null and false into
     * false.
     */
    private fun createOneSurveyInSessionFilter(survey: NetworkSurvey): OneSurveyInSessionDisplayFilter {
        return OneSurveyInSessionDisplayFilter(
            survey.settings.displayNotEngaged == true,
            presentationStateProvider
        )
    }

    /**
     * Contact mode is evaluated once here against the audiences passed in. The filter receives a
     * fixed Boolean and keeps that answer even if the audiences change later.
     */
    private fun createRecurrenceFilter(survey: NetworkSurvey, audiences: List<NetworkAudience>): RecurrenceDisplayFilter {
        val recurrence = survey.settings
        return RecurrenceDisplayFilter(
            survey.id,
            recurrence,
            survey.isContactMode(audiences),
            seenSurveysProvider,
            presentationTimesProvider,
            timestampProvider,
        )
    }

    private fun createSurveyChanceFilter(survey: NetworkSurvey): SurveyChanceDisplayFilter {
        // The chance roll is stored per survey so it stays the same across evaluations
        val result = surveyChanceStore.findChanceResult(survey.id) ?: SurveyChanceResult.fromPercentage(
            randomGenerator.randomPercent(),
            survey.settings.percentage
        ).also {
            // Runs only on the branch that rolled a new value. The first roll is saved, and every
            // later call for the same survey id takes the stored result instead of rolling again.
            surveyChanceStore.saveChanceResult(survey.id, it)
        }

        // targetChance always reads the current percentage, while surveyChance may come from a
        // roll made against an earlier percentage if the survey was edited after the first roll.
        return SurveyChanceDisplayFilter(
            surveyId = survey.id,
            targetChance = survey.settings.percentage,
            surveyChance = result,
            logger = logger
        )
    }

    /**
     * Groups the network filters by type in a fixed order: locale, known user, platform, user,
     * then screen orientation. Filters keep their relative order within each type, and any filter
     * of another type is left out. An audience with no filters yields an empty list unless the
     * backend filter is added.
     */
    fun createAudienceFilters(audience: NetworkAudience): List<AudienceFilter> {
        val result = mutableListOf<AudienceFilter>()
        result.addAll(audience.filters
            .filterIsInstance<NetworkAudienceLocaleFilter>()
            .map { it.toDomainModel(localeProvider) })
        result.addAll(audience.filters
            .filterIsInstance<NetworkAudienceKnownUserFilter>()
            .map { it.toDomainModel(coreUserTraitsProvider) })
        result.addAll(audience.filters
            .filterIsInstance<NetworkAudiencePlatformFilter>()
            .map { it.toDomainModel() })
        result.addAll(audience.filters
            .filterIsInstance<NetworkAudienceUserFilter>()
            .map { it.toDomainModel(userTraitsProvider, timestampProvider) })
        result.addAll(audience.filters
            .filterIsInstance<NetworkAudienceScreenOrientationFilter>()
            .map { it.toDomainModel(screenOrientationProvider) })
        // The backend check is appended last, only for identified visitors and only while the
        // global flag is on. Because the flag is read on each call, the same audience can produce
        // different lists over time.
        if (audience.visitorType == AudienceVisitorType.IDENTIFIED && FeatureFlags.isBackendTargetingEnabled) {
            result.add(createBackendTargetingFilter(audience))
        }
        return result
    }

    private fun createBackendTargetingFilter(audience: NetworkAudience): BackendTargetingAudienceFilter {
        return BackendTargetingAudienceFilter(
            audienceId = audience.id,
            backendTargetingResultProvider = backendTargetingResultProvider,
        )
    }
}
