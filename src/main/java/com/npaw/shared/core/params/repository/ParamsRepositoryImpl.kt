/*
 * Resolves named parameters by reflection over provider objects. Methods carrying Param, either
 * directly or on the matching method of the direct superclass or an interface, are indexed by the
 * annotation key and sorted by descending priority. Lookups invoke the providers in that order and
 * keep the first non-null value. The index is built at construction and rebuilt by
 * refreshProviders. destroy clears it for good, and both methods swap in whole new collections
 * under the same lock.
 */
package com.npaw.shared.core.params.repository

import com.npaw.shared.core.params.Param
import com.npaw.shared.core.params.Provider
import com.npaw.shared.extensions.Log
import com.npaw.shared.extensions.Logger
import com.npaw.shared.utils.StringUtils
import java.lang.reflect.Method
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

open class ParamsRepositoryImpl internal constructor(
    private val paramsProviders: ParamsProviders,
    private val logger: Logger = Log.core,
    private val stringUtils: StringUtils
) :
    ParamsRepository {
    /**
     * Maps a parameter key to its providers, highest priority first; the map is replaced as a
     * whole and never changed in place.
     */
    private var providerParamsMap: Map<String, List<Provider>> = HashMap()
    private var providers: List<Any> = ArrayList()
    /**
     * Once destroy sets this flag it stays set, so any later refreshProviders call returns at
     * once.
     */
    private val destroyed = AtomicBoolean(false)

    init {
        initProviders()
    }

    private fun initProviders() {
        refreshProviders()
    }

    @Synchronized
    public override fun refreshProviders() {
        if (destroyed.get()) {
            return
        }
        // The index is built in local collections and assigned only at the end, instead of
        // clearing and refilling the fields that lookups read.
        val mutableProviderParamsMap = HashMap<String, MutableList<Provider>>()
        val mutableProviders: MutableList<Any> = ArrayList<Any>()
        mutableProviders.addAll(paramsProviders.providers)
        mutableProviders.forEach { provider: Any ->
            registerProvider(
                provider,
                mutableProviderParamsMap
            )
        }
        // Orders the providers registered for the same key
        val comparator = Comparator<Provider> { first, second ->
            second.annotation.priority.compareTo(first.annotation.priority)
        }
        // Comparing second to first sorts in descending order, so priorities 5, 1, 3 become 5, 3,
        // 1. Collections.sort is stable, so providers with equal priority keep their registration
        // order.
        mutableProviderParamsMap.forEach { (key: String?, providers: MutableList<Provider>?) ->
            Collections.sort(
                providers,
                comparator
            )
        }

        providers = mutableProviders
        providerParamsMap = mutableProviderParamsMap
    }

    @Synchronized
    public override fun destroy() {
        // getAndSet lets only the first destroy call clear the state, and repeated calls do
        // nothing.
        if (destroyed.getAndSet(true)) {
            return
        }
        providers = emptyList()
        providerParamsMap = Collections.unmodifiableMap(HashMap())
    }

    private fun registerProvider(
        provider: Any,
        mutableProviderParamsMap: HashMap<String, MutableList<Provider>>
    ) {
        for (method in getAllMethods(provider.javaClass)) {
            val providerAnnotation = findParamAnnotation(method)
            if (providerAnnotation != null) {
                mutableProviderParamsMap.getOrPut(providerAnnotation.key) { ArrayList() }
                    .add(Provider(providerAnnotation, method, provider))
            }
        }
    }

    override fun getParams(
        params: MutableList<String>,
        extraParams: MutableMap<String, String>
    ): MutableMap<String, String> {
        val mutableMap = HashMap<String, String>()
        params.forEach { param: String ->
            val providerParams = providerParamsMap[param]
            if (providerParams != null) {
                for (provider in providerParams) {
                    // Stops once a provider has given a non-null value for this key; a null result
                    // falls through to the next provider.
                    if (mutableMap.containsKey(param)) {
                        break
                    }
                    // A provider whose call throws, including a method that needs arguments or
                    // cannot be accessed, is logged and the next provider is tried.
                    try {
                        val value: Any? = provider.method.invoke(provider.provider)
                        if (value != null) {
                            // The annotation key equals param here, because providers are indexed
                            // by that key.
                            mutableMap.put(provider.annotation.key, stringUtils.toString(value))
                        }
                    } catch (e: Exception) {
                        logger.warn("Error getting param:$param ${e.message}")
                    }
                }
            }
        }

        // extraParams are added last, so they override provider values for the same key; keys with
        // no provider or only null results are absent.
        mutableMap.putAll(extraParams)
        return mutableMap
    }

    /**
     * Unlike getParams, this returns the raw value without string conversion; the result is null
     * for an unknown key or when every provider returned null or failed.
     */
    override fun getParam(param: String): Any? {
        val providerParams = providerParamsMap[param] ?: return null
        var providerParam: Any? = null
        for (provider in providerParams) {
            if (providerParam != null) {
                break
            }
            try {
                providerParam = provider.method.invoke(provider.provider)
            } catch (e: Exception) {
                logger.warn("Error getting param:$param ${e.message}")
            }
        }
        return providerParam
    }

    /**
     * Gathers methods declared by the class and its superclasses, up to but excluding Object;
     * implemented interfaces are not walked here.
     */
    private fun getAllMethods(clazz: Class<*>): MutableList<Method> {
        val mutableList = clazz.declaredMethods.toMutableList()
        var _clazz = clazz.superclass
        while (_clazz != null && _clazz != Any::class.java) {
            try {
                mutableList.addAll(_clazz.declaredMethods)
            } catch (ignored: SecurityException) { // stop at classes whose methods can't be accessed
                return mutableList
            }
            _clazz = _clazz.superclass
        }

        return mutableList
    }

    /**
     * Looks only one level up, at the direct superclass through getMethod, which sees public
     * inherited methods, and then at each directly implemented interface; the first annotation
     * found wins.
     */
    private fun findParamAnnotation(method: Method): Param? {
        val annotation = method.getAnnotation(Param::class.java)
        if (annotation != null) return annotation

        val superclass = method.declaringClass.superclass
        if (superclass != null && superclass != Any::class.java) {
            try {
                val superMethod = superclass.getMethod(method.name, *method.parameterTypes)
                val superAnnotation = superMethod.getAnnotation(Param::class.java)
                if (superAnnotation != null) return superAnnotation
            } catch (ignored: NoSuchMethodException) {
            }
        }

        for (inter in method.declaringClass.interfaces) {
            try {
                val interMethod = inter.getMethod(method.name, *method.parameterTypes)
                val interAnnotation = interMethod.getAnnotation(Param::class.java)
                if (interAnnotation != null) return interAnnotation
            } catch (ignored: NoSuchMethodException) {
            }
        }
        return null
    }
}
