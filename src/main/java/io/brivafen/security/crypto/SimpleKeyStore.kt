/*
 * Declares key creation and lookup by alias, with getKey answering null where no key is available.
 * newInstance builds the store from the given context and preferences.
 */
package io.brivafen.security.crypto

import android.content.Context
import android.content.SharedPreferences
import javax.crypto.SecretKey

/**
 * A store of AES secrets by alias.
 */
interface SimpleKeyStore {

    fun generateKey(keyAlias: String): SecretKey

    fun getKey(keyAlias: String): SecretKey?

    companion object {
        fun newInstance(context: Context, preferences: SharedPreferences): SimpleKeyStore =
            SimpleKeyStoreImplApi21(context, preferences)
    }
}
