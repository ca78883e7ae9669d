package dk.dr.radio.core.managers

import dk.dr.radio.repository2.UsersRepository

/** Property reference to the value of a [Lazy]. */
private class LoginManagerUsersRepositoryRef(private val receiver: Lazy<UsersRepository?>) {
  fun get(): UsersRepository? {
    // The first read initializes the Lazy, and the value may be null.
    return receiver.value
  }
}
