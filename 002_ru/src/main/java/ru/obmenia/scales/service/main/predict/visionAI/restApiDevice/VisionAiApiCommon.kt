/*
 * Declares one Retrofit call that POSTs get_device_info and returns the unparsed body.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.POST

interface VisionAiApiCommon {
    @POST("get_device_info")
    fun getDeviceInfo(): Call<ResponseBody>
}
