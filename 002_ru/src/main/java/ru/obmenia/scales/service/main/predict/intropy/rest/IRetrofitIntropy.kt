/*
 * Declares the HTTP calls to a prediction service: a status check, an assortment upload, a
 * prediction from weight and images, and confirmation of a prediction's outcome. Each call returns
 * a Deferred Response, so callers await it and check the status code themselves rather than
 * catching HTTP errors.
 */
package ru.obmenia.scales.service.main.predict.intropy.rest

import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import ru.obmenia.scales.service.main.predict.intropy.rest.model.IntropyPredictionResult
import ru.obmenia.scales.service.main.predict.intropy.rest.model.IntropyStatusResult

interface IRetrofitIntropy {
    @GET(GET_STATUS)
    fun getStatus(): Deferred<Response<IntropyStatusResult>>

    @Multipart
    @POST(UPDATE)
    fun update(
        @Part cashbox_id: MultipartBody.Part,
        @Part assortment: MultipartBody.Part,
    ): Deferred<Response<Unit>>

    @Multipart
    @POST(CONFIRM)
    fun confirm(
        @Part prediction_id: MultipartBody.Part,
        @Part actual_item: MultipartBody.Part,
        @Part pick_algorithm: MultipartBody.Part,
    ): Deferred<Response<Any>>

    @Multipart
    @POST(PREDICT)
    fun predict(
        @Part cashbox_id: MultipartBody.Part,
        @Part weight: MultipartBody.Part,
        @Part images: MultipartBody.Part
    ): Deferred<Response<IntropyPredictionResult>>

    companion object {
        // Paths without a leading slash resolve against the base URL's path.
        private const val GET_STATUS = "get_status"

        private const val UPDATE = "update_assortment"

        private const val CONFIRM = "update_prediction"

        private const val PREDICT = "predict"
    }
}
