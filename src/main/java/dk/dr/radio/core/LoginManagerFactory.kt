/*
 * Koin factory that assembles LoginManager. Most dependencies are resolved eagerly while the
 * factory runs, but five are handed over as synchronized Lazy values that resolve through the
 * Login*Inject classes only when LoginManager first reads them. The null qualifier and null
 * parameters select each type's plain, unqualified binding.
 */
package dk.dr.radio.core

import android.content.Context
import com.squareup.moshi.Moshi
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.kotlin.coroutines.AppScope
import dk.dr.radio.repository2.QueueRepository
import kotlin.LazyThreadSafetyMode
import net.openid.appauth.AuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginManagerFactory : Function2<Scope, ParametersHolder, LoginManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginManager {
        val authService = scope.get<AuthorizationService>()
        val appScope = scope.get<AppScope>()
        val drPrefs = scope.get<DRPrefs>()
        val context = scope.get<Context>()
        val segmentTracker = scope.get<SegmentTracker>()
        val queueRepository = scope.get<QueueRepository>()
        // SYNCHRONIZED makes each initializer run at most once even if several threads read the
        // value together; later reads return the cached instance.
        val mode = LazyThreadSafetyMode.SYNCHRONIZED
        val messagingManager = lazy(mode, LoginMessagingManagerInject(scope, null, null))
        val episodesRepository = lazy(mode, LoginEpisodesRepositoryInject(scope, null, null))
        val pagesRepository = lazy(mode, LoginPagesRepositoryInject(scope, null, null))
        val usersRepository = lazy(mode, LoginUsersRepositoryInject(scope, null, null))
        val profileIdManager = lazy(mode, LoginProfileIdManagerInject(scope, null, null))
        // DRTracker and Moshi are still resolved eagerly, after the lazy wrappers exist but before
        // LoginManager is constructed.
        val drTracker = scope.get<DRTracker>()
        val moshi = scope.get<Moshi>()
        return LoginManager(
            authService,
            appScope,
            drPrefs,
            context,
            drTracker,
            segmentTracker,
            queueRepository,
            messagingManager,
            episodesRepository,
            pagesRepository,
            usersRepository,
            profileIdManager,
            moshi,
        )
    }
}
