/*
 * Describes the remote service's HTTP endpoints for Retrofit, with relative paths resolved against
 * the base URL of the Retrofit instance that builds it. Each call returns a Deferred wrapping a
 * Response, so a coroutine call adapter must be registered, and non-2xx replies arrive as
 * unsuccessful Response objects rather than exceptions. Predictions and prediction updates go as
 * multipart bodies, while the assortment goes as a URL-encoded form.
 */
package ru.obmenia.scales.service.main.predict.visionway.rest

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import ru.obmenia.scales.service.main.predict.visionway.rest.model.VisionWayCommonResponse
import ru.obmenia.scales.service.main.predict.visionway.rest.model.VisionWayPredictionResponse
import ru.obmenia.scales.service.main.predict.visionway.rest.model.VisionWayStatusResponse
import ru.obmenia.scales.service.main.predict.visionway.rest.model.VisionWayTokenResponse

interface VisionWayApi {
    @GET("get_status")
    fun getStatus(): Deferred<Response<VisionWayStatusResponse>>

    @GET("get_token")
    fun getToken(): Deferred<Response<VisionWayTokenResponse>>

    /**
     * The images part has no name in its annotation, so the MultipartBody.Part passed in must
     * carry its own form name and file name.
     */
    @Multipart
    @POST("predict")
    fun predict(
        @Part("cashbox_id") cashboxId: RequestBody,
        @Part("weight") weight: RequestBody,
        @Part images: MultipartBody.Part,
    ): Deferred<Response<VisionWayPredictionResponse>>

    @FormUrlEncoded
    @POST("update_assortment")
    fun updateAssortment(
        @Field("cashbox_id") cashboxId: String,
        @Field("assortment") assortment: String,
    ): Deferred<Response<VisionWayCommonResponse>>

    /**
     * Every value goes as its own text part, and interfaceType is sent under the part name
     * interface.
     */
    @Multipart
    @POST("update_prediction")
    fun updatePrediction(
        @Part("prediction_id") predictionId: RequestBody,
        @Part("actual_item") actualItem: RequestBody,
        @Part("pick_algorithm") pickAlgorithm: RequestBody,
        @Part("pick_method") pickMethod: RequestBody,
        @Part("barcode") barcode: RequestBody,
        @Part("interface") interfaceType: RequestBody,
        @Part("current_tops") currentTops: RequestBody,
        ): Deferred<Response<VisionWayCommonResponse>>
}
