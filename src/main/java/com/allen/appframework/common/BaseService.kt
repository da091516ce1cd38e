/*
 * Retrofit interface whose one call streams an APK from an absolute URL; the companion holds the
 * base URL.
 */
package com.allen.appframework.common

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface BaseService {

    companion object {
        /*基础URL*/
        const val BASE_URL: String = "http://203.0.113.10/"
    }


    /*APK下载*/
    @GET
    fun downloadApk(@Url url: String): Call<ResponseBody>
}
