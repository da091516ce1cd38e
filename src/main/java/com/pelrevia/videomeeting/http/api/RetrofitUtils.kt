/*
 * Lazily builds one ServiceApi through ServiceFactory, with empty header and parameter hooks, and
 * caches it until refreshApi rebuilds it.
 */
package com.pelrevia.videomeeting.http.api

import com.allen.appframework.http.IPublicParams
import com.allen.appframework.http.factory.ServiceFactory

object RetrofitUtils {

    val api: ServiceApi
        get() {
            if (serviceApi == null) {
                createService()
            }
            return serviceApi!!
        }

    private var serviceApi: ServiceApi? = null

    /**
     * Swaps in a new instance; callers that stored the earlier api reference keep using the old
     * one.
     */
    fun refreshApi() {
        createService()
    }

    private fun createService() {
        serviceApi = ServiceFactory.getInstance().createService(ServiceApi::class.java, object : IPublicParams {
            override fun fillHeaders(params: HashMap<String, String>) {
            }

            override fun fillParams(params: HashMap<String, String>) {
            }
        })
    }
}
