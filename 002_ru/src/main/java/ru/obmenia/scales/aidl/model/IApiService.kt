/*
 * Declares a service API with one suspending call that turns a URL string into a Response. It also
 * has add and remove methods for weight-change and remote-query listeners, each identified by a
 * tag string.
 */
package ru.obmenia.scales.aidl.model

import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener

interface IApiService {
    suspend fun proceed(url: String): Response

    fun setWeightChangedListener(tag: String, listener: WeightChangedAidlListener)

    fun removeWeightChangedListener(tag: String, listener: WeightChangedAidlListener)
    fun setRemoteQueryListener(tag: String, listener: RemoteQueryAidlListener)

    fun removeRemoteQueryListener(tag: String, listener: RemoteQueryAidlListener)

    companion object {
        const val TAG = "ApiService"
    }
}
