/*
 * Builds the Retrofit client for IServerScales once, from the URL given at construction. It uses
 * Gson for bodies and a coroutine call adapter, so calls return results that can be awaited.
 */
package ru.obmenia.scales.service.security

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.obmenia.scales.common.LoggerApp

class ServerScalesHolder (serverUrl:String){
    /**
     * Null when building failed. The setter is private, and in this code the property is assigned
     * only here.
     */
    var serverScales:IServerScales? = generateService(serverUrl)
        private set


    companion object {
        private const val TAG = "ServerScalesHolder"
        fun generateService(url: String):IServerScales? {
            try {
                // Retrofit rejects a base URL whose path lacks a trailing slash, so a URL ending
                // in "api" becomes one ending in "api/".
                val fUrl = if (!url.endsWith("/")) {
                    "$url/"
                } else url
                return Retrofit.Builder()
                    .baseUrl(fUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .build().create(IServerScales::class.java)
            }
            catch (e: Throwable){
                // Any failure, such as a malformed URL, is logged and yields null instead of
                // failing construction.
                LoggerApp.error(TAG, "error generate scales API service", e)
                return null
            }
        }
    }


}
