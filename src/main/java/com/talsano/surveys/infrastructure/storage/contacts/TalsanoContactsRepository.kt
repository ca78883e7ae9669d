/*
 * Stores contact actions (user verification, attribute updates, events and survey interactions) in
 * ContactStore and sends them through ContactsApi from tasks run by TaskScheduler. Public methods
 * build a ContactAction, addContactAction saves it and schedules a QueueTask that calls
 * sendAction, and a sent or permanently rejected action is removed from the store. init must run
 * first: it links scheduler enabling to app state, links the throttle to the scheduler, seeds the
 * verification flag and reschedules stored actions. Every ContactStore call here is made inside
 * synchronized(contactStore). Backend targeting waits for queued actions before it queries the
 * server.
 */
package com.talsano.surveys.infrastructure.storage.contacts

import com.talsano.surveys.core.queue.QueueTask
import com.talsano.surveys.core.queue.TaskScheduler
import com.talsano.surveys.entities.models.ContactAction
import com.talsano.surveys.entities.models.Respondent
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.helpers.Logger
import com.talsano.surveys.helpers.updatedWith
import com.talsano.surveys.infrastructure.network.HttpException
import com.talsano.surveys.infrastructure.network.isServerError
import com.talsano.surveys.infrastructure.network.contacts.BackendTargetingRequestBody
import com.talsano.surveys.infrastructure.network.contacts.BackendTargetingResult
import com.talsano.surveys.infrastructure.network.contacts.ContactsApi
import com.talsano.surveys.infrastructure.network.contacts.ContactsApiModels
import com.talsano.surveys.infrastructure.network.contacts.toRequestBody
import com.talsano.surveys.infrastructure.storage.interfaces.RespondentProvider
import com.talsano.surveys.targeting.provider.UserTraitsProvider
import com.talsano.surveys.traits.UserTrait
import com.talsano.surveys.utils.AppStateProvider
import com.talsano.surveys.utils.TimestampProvider
import java.net.HttpURLConnection

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class TalsanoContactsRepository(
    private val contactsApi: ContactsApi,
    private val contactStore: ContactStore,
    private val taskScheduler: TaskScheduler,
    private val eventsThrottle: ContactEventsThrottle,
    private val respondentProvider: RespondentProvider,
    private val userTraitsProvider: UserTraitsProvider,
    private val appStateProvider: AppStateProvider,
    private val timestampProvider: TimestampProvider,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) : ContactsRepository {
    /**
     * Read by sendAction on task runs. It is seeded by init from the respondent, set true after a
     * verify call succeeds, and set false when a VerifyUser is rejected permanently.
     */
    @Volatile
    private var lastVerificationSuccessful = false
    /**
     * Starts as UNKNOWN and is changed only through setAuthenticationEnforcement.
     */
    private var authenticationEnforcement: AuthenticationEnforcement =
        AuthenticationEnforcement.UNKNOWN

    override fun setAuthenticationEnforcement(authenticationEnforcement: AuthenticationEnforcement) {
        this.authenticationEnforcement = authenticationEnforcement
    }

    override fun init() {
        taskScheduler.setOnLogMessage(logger::log)
        // The scheduler is enabled or disabled now, and again on each app state change reported to
        // the observer below.
        taskScheduler.setEnabled(canSynchronizeActions())
        appStateProvider.observeAppStateChanges().addObserver { appState ->
            taskScheduler.setEnabled(canSynchronizeActions())
        }
        eventsThrottle.setOnEventThrottled {
            // Actions handed over by the throttle callback are scheduled directly and are not
            // saved through saveContactAction here.
            taskScheduler.schedule(toTask(it))
        }
        lastVerificationSuccessful =
            respondentProvider.provideRespondent().isVerified
        // Runs after the flag is seeded, so stored actions sent by these tasks see the
        // respondent's current verified state.
        syncCachedActions()
    }

    /**
     * Both conditions must hold: a device that is online but in the background gives false.
     */
    private fun canSynchronizeActions(): Boolean {
        val appState = appStateProvider.currentState
        return appState.isNetworkAvailable && appState.isInForeground
    }

    private fun syncCachedActions() {
        // Marking and loading share one lock, so no other store call from this class runs between
        // them.
        val actions =
            synchronized(
                contactStore
            ) {
                contactStore.markEventsAsScheduled()
                contactStore.loadContactActions()
            }
        taskScheduler.schedule(actions.map(::toTask))
    }

    /**
     * Returns true when the action is finished (sent, skipped or permanently rejected) and false
     * when it stays in the store.
     */
    private fun sendAction(action: ContactAction): Boolean {
        val respondent = respondentProvider.provideRespondent()
        val shouldSkipRequest =
            action !is ContactAction.VerifyUser &&
                !respondent.isVerified
        // Non-verify actions are dropped only when both the respondent and the last verification
        // are unverified. An unverified respondent whose last verification succeeded still has its
        // actions sent. VerifyUser is never skipped here.
        if (shouldSkipRequest && !lastVerificationSuccessful) {
            removeContactAction(action)
            return true
        }
        try {
            when (action) {
                is ContactAction.VerifyUser -> verifyUser(action)
                is ContactAction.SetAttributes -> sendAttributes(action)
                is ContactAction.InvokeEvent -> sendEvents(action)
                is ContactAction.SurveyInteraction -> sendSurveyInteraction(action)
            }
            onSendSuccess(action)
            return true
        } catch (exception: Exception) {
            // Any exception from the API call, HTTP or not, ends up here.
            return onSendFailure(action, exception)
        }
    }

    private fun onSendSuccess(action: ContactAction) {
        removeContactAction(action)
    }

    private fun onSendFailure(
        action: ContactAction,
        exception: Exception
    ): Boolean {
        logger.logException(
            "Failed to process ${action::class.java.simpleName} action",
            exception
        )
        // A 409 clears user data whatever the action type, before deciding whether this action is
        // kept.
        if (isHttpConflict(exception)) {
            logger.log("Received HTTP 409 Conflict, logging out user")
            logoutUser()
        }
        // An HttpException for which isServerError() is false removes the action and returns true.
        // Any other exception returns false and keeps the action stored.
        return if (shouldNeverTryAgain(exception)) {
            removeContactAction(action)
            if (action is ContactAction.VerifyUser) {
                // Clearing the flag makes sendAction drop later actions while the respondent is
                // unverified.
                lastVerificationSuccessful = false
            }
            true
        } else {
            false
        }
    }

    private fun loadContactActions(): List<ContactAction> {
        return synchronized(
            contactStore
        ) {
            contactStore.loadContactActions()
        }
    }

    private fun saveContactAction(action: ContactAction) {
        synchronized(contactStore) {
            contactStore.saveContactAction(action)
        }
    }

    private fun removeContactAction(action: ContactAction) {
        synchronized(contactStore) {
            contactStore.removeContactAction(action)
        }
    }

    private fun verifyUser(action: ContactAction.VerifyUser) {
        logger.log("User verification started")
        // If this throws, the verification time is not saved and the flag keeps its value.
        contactsApi.verifyUser(action.toRequestBody())
        synchronized(
            contactStore
        ) {
            contactStore.saveRespondentVerificationTime(timestampProvider.currentTimeMillis())
        }
        lastVerificationSuccessful = true
        logger.log("User verification success")
    }

    private fun sendAttributes(action: ContactAction.SetAttributes) {
        logger.log("Sending attributes")
        contactsApi.sendUserAttributes(action.toRequestBody())
        logger.log("Attributes sent successfully")
    }

    private fun sendEvents(action: ContactAction.InvokeEvent) {
        logger.log("Sending events")
        contactsApi.sendUserEvents(action.toRequestBody())
        logger.log("Events sent successfully")
    }

    private fun sendSurveyInteraction(action: ContactAction.SurveyInteraction) {
        logger.log("Sending survey interaction")
        contactsApi.sendSurveyInteractions(action.toRequestBody())
        logger.log("Survey interaction sent successfully")
    }

    private fun shouldNeverTryAgain(exception: Exception): Boolean {
        return exception is HttpException &&
            !exception.isServerError()
    }

    private fun isHttpConflict(exception: Exception): Boolean {
        return exception is HttpException &&
            exception.responseCode == HttpURLConnection.HTTP_CONFLICT
    }

    /**
     * The merged trait list must yield both credentials. Verification is queued only when the
     * update itself carries a non-cleared id or key. Attributes come only from the update.
     */
    override fun updateUserTraits(
        updatedTraits: List<UserTrait>,
        savedTraits: List<UserTrait>
    ) {
        // Runs before credentials are read, so a changed id or key first clears the previous
        // user's data.
        if (shouldLogout(updatedTraits, savedTraits)) {
            logoutUser()
        }
        val allTraits = savedTraits.updatedWith(updatedTraits)
        val credentials = getCredentialsFrom(allTraits)
        if (credentials == null) {
            logger.log("User credentials missing, skipping update")
            return
        }

        if (anyCredentialProvided(updatedTraits)) {
            enqueueUserVerification(respondentProvider.provideRespondent(), credentials)
        }

        // The respondent is read again here instead of reusing the value from before the possible
        // logout.
        val respondent = respondentProvider.provideRespondent()
        val attributes = updatedTraits.withoutCredentials()
        // hasPendingVerification reads the store, so a VerifyUser saved just above lets these
        // attributes be queued for a respondent who is not yet verified.
        if (attributes.isNotEmpty() && (respondent.isVerified || hasPendingVerification())) {
            enqueueUserAttributes(respondent, credentials, attributes)
        }
    }

    private fun hasPendingVerification(): Boolean {
        return loadContactActions()
            .any { it is ContactAction.VerifyUser }
    }

    /**
     * Interactions are recorded only for a verified respondent whose current traits hold both
     * credentials. Otherwise they are dropped without logging.
     */
    override fun addSurveyInteraction(interaction: ContactAction.SurveyInteraction.Interaction) {
        val respondent = respondentProvider.provideRespondent()
        if (!respondent.isVerified) {
            return
        }
        val traits = userTraitsProvider.provideUserTraits()
        val credentials = getCredentialsFrom(traits) ?: return
        enqueueSurveyInteraction(respondent, credentials, interaction)
    }

    private fun enqueueUserVerification(
        respondent: Respondent,
        credentials: Credentials,
    ) {
        addContactAction(
            ContactAction.VerifyUser(
                userId = credentials.userId,
                userKey = credentials.userKey,
                respondentUuid = respondent.uuid
            )
        )
    }

    private fun enqueueUserAttributes(
        respondent: Respondent,
        credentials: Credentials,
        attributes: List<UserTrait>
    ) {
        // Attributes are sent in chunks of at most 100
        if (attributes.size <= 100) {
            // For example, 250 attributes give three actions with 100, 100 and 50 attributes, each
            // saved and scheduled on its own.
            addContactAction(
                createAttributesAction(respondent, credentials, attributes)
            )
        } else {
            attributes
                .asSequence()
                .chunked(100)
                .forEach { chunk ->
                    addContactAction(createAttributesAction(respondent, credentials, chunk))
                }
        }
    }

    private fun createAttributesAction(
        respondent: Respondent,
        credentials: Credentials,
        attributes: List<UserTrait>
    ) = ContactAction.SetAttributes(
        userId = credentials.userId,
        userKey = credentials.userKey,
        respondentUuid = respondent.uuid,
        attributes = attributes.map { ContactAction.SetAttributes.Attribute(it.key, it.value) }
    )

    /**
     * The action is saved before it is scheduled, so a copy that is never removed stays in the
     * store and init schedules it again.
     */
    private fun addContactAction(action: ContactAction) {
        saveContactAction(action)
        taskScheduler.schedule(toTask(action))
    }

    private fun enqueueSurveyInteraction(
        respondent: Respondent,
        credentials: Credentials,
        interaction: ContactAction.SurveyInteraction.Interaction
    ) {
        addContactAction(
            ContactAction.SurveyInteraction(
                userId = credentials.userId,
                userKey = credentials.userKey,
                respondentUuid = respondent.uuid,
                interactions = listOf(interaction)
            )
        )
    }

    /**
     * Example: saved user_id "a" and user_key "k", updated user_id "b", gives true. Giving the
     * same "a" again gives false. A saved key that is cleared or absent gives false.
     */
    private fun shouldLogout(
        updatedTraits: List<UserTrait>,
        savedTraits: List<UserTrait>
    ): Boolean {
        val updatedUserIdTrait = updatedTraits.findUserIdTrait()
        val updatedUserKeyTrait = updatedTraits.findUserKeyTrait()
        val savedUserIdTrait = savedTraits.findUserIdTrait()
        val savedUserKeyTrait = savedTraits.findUserKeyTrait()

        val isIdChanged = updatedUserIdTrait != null &&
            updatedUserIdTrait.value != savedUserIdTrait?.value
        val isKeyChanged = updatedUserKeyTrait != null &&
            updatedUserKeyTrait.value != savedUserKeyTrait?.value
        val shouldLogout = isIdChanged || isKeyChanged

        val isSavedUserFullyLoggedIn = savedUserIdTrait?.hasClearedValue() == false &&
            savedUserKeyTrait?.hasClearedValue() == false

        return shouldLogout && isSavedUserFullyLoggedIn
    }

    private fun logoutUser() {
        // The lock keeps the clear from interleaving with other store calls in this class.
        synchronized(contactStore) {
            contactStore.clearUserData()
        }
        logger.log("User logged out")
    }

    override fun isUserVerified(): Boolean {
        return respondentProvider.provideRespondent().isVerified
    }

    override suspend fun checkBackendTargeting(
        surveysSatisfiedLocally: List<Survey>,
    ): BackendTargetingResult {
        // The store is checked once; if it is empty, the request goes out without waiting.
        if (loadContactActions().isNotEmpty()) {
            awaitPendingActions()
        }
        val credentials = getCredentialsFrom(userTraitsProvider.provideUserTraits())
            ?: error("User credentials are missing")
        val respondent = respondentProvider.provideRespondent()
        val body = BackendTargetingRequestBody(
            user = ContactsApiModels.User(
                id = credentials.userId,
                key = credentials.userKey
            ),
            respondent = ContactsApiModels.Respondent(uuid = respondent.uuid),
            surveys = surveysSatisfiedLocally.map { it.id },
            audiences = surveysSatisfiedLocally.flatMap { it.audiences }.map { it.id }.distinct()
        )
        // Only the network call moves to ioDispatcher; the store reads and the waiting above run
        // on the caller's context.
        return withContext(ioDispatcher) {
            contactsApi.checkBackendTargeting(body)
        }
    }

    private suspend fun awaitPendingActions() {
        logger.log("Delaying backend targeting until pending actions are sent")
        // Waits for the throttle to flush first, so throttled events are already scheduled before
        // the marker task below.
        eventsThrottle.awaitNextFlush()

        // Queued after the pending actions, so it completes once they have been processed
        val deferred = CompletableDeferred<Unit>()
        taskScheduler.schedule(
            QueueTask {
                deferred.complete(Unit)
                // Returning true tells the scheduler the marker task is done, as sendAction's true
                // does.
                true
            }
        )
        deferred.await()
    }

    /**
     * Both traits must be present and not cleared, or the result is null.
     */
    private fun getCredentialsFrom(userTraits: List<UserTrait>): Credentials? {
        val userId = userTraits.findUserIdTrait()?.takeIf { !it.hasClearedValue() } ?: return null
        val userKey = userTraits.findUserKeyTrait()?.takeIf { !it.hasClearedValue() } ?: return null
        return Credentials(
            userId = userId.value,
            userKey = userKey.value
        )
    }

    /**
     * True when either trait is present and not cleared. An update carrying only user_key "x"
     * counts.
     */
    private fun anyCredentialProvided(traits: List<UserTrait>): Boolean {
        val userIdTrait = traits.findUserIdTrait()
        val userKeyTrait = traits.findUserKeyTrait()
        return userIdTrait?.hasClearedValue() == false ||
            userKeyTrait?.hasClearedValue() == false
    }

    private fun List<UserTrait>.findUserIdTrait() = firstOrNull {
        it.key == "user_id"
    }

    private fun List<UserTrait>.findUserKeyTrait() = firstOrNull {
        it.key == "user_key"
    }

    /**
     * Drops both credential keys, so only the remaining traits are sent as attributes.
     */
    private fun List<UserTrait>.withoutCredentials(): List<UserTrait> {
        return filter { it.key != "user_id" && it.key != "user_key" }
    }

    private fun toTask(action: ContactAction): QueueTask {
        // The task's Boolean result is whatever sendAction returns for this action.
        return QueueTask { sendAction(action) }
    }

    private data class Credentials(val userId: String, val userKey: String)
}
