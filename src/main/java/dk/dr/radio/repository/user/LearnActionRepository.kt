package dk.dr.radio.repository.user

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch

/**
 * @class LearnActionRepository
 * @description responsible for getting the learn id.
 */
class LearnActionRepository(private val apiManager: ApiManager) {
    /**
     *  Gets the user's profile id.
     *  @param token token to make request as. Can send both user token or anonymous user token.
     */
    suspend fun getLearnActionId(token: String?): LearnActionData {
        // A failed request is thrown as an Error, so callers get either data or an exception,
        // never a partial result.
        return when (val result = apiManager.getApi().getProfileId(token).fetch()) {
            is Result.Success -> {
                val profile = result.value
                LearnActionData(
                    profile.id,
                    profile.token,
                    if (profile.type.ordinal == 1) 1 else 0
                )
            }
            is Result.Error -> {
                // A null or empty token is treated as the not-logged-in case.
                val message = if (token.isNullOrEmpty()) {
                    "Failed to fetch profile id for user that is not logged in with message ${result.message}"
                } else {
                    "Failed to fetch profile id for logged in user with message ${result.message}"
                }
                throw Error(message)
            }
        }
    }
}
