/*
 * Returns true only when the status is FINISHED and the profile's id text is neither null nor
 * empty.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.business2.model.ProfileId
import dk.dr.radio.core.managers.LoginManager.SignInStatus

internal fun isSignInFinished(
  status: SignInStatus,
  id: ProfileId?
) =
  SignInStatus.FINISHED == status && !id?.id.isNullOrEmpty()
