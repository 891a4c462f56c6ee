/*
 * Declares the Retrofit calls of a prediction service: an image upload that returns ranked
 * predictions, confirmation, reading, posting and resetting labels, and a health check. Each call
 * returns a Deferred Response that is awaited in a coroutine, and callers must check the status
 * and body themselves.
 */
package ru.obmenia.scales.service.main.predict.scalavision

import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionBaseResponse
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionConfirmRequest
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionLabelsData
import ru.obmenia.scales.service.main.predict.scalavision.model.ScalaVisionPredictionResponse

interface IRetrofitScalaVision {

    @Multipart
    @POST(PREDICT)
    fun predict(
        @Part("image_file\"; filename=\"pp.jpg\" ") imageFile: RequestBody,
        @Part(value = "nbest") limit: Int
    ): Deferred<Response<ScalaVisionPredictionResponse>>

    @POST(CONFIRM)
    fun confirm(
        @Body confirmBody: ScalaVisionConfirmRequest
    ): Deferred<Response<ScalaVisionBaseResponse>>

    @GET(LABELS)
    fun getLabels(): Deferred<Response<ScalaVisionLabelsData>>

    @POST(LABELS)
    fun syncLabels(@Body labelsData: ScalaVisionLabelsData): Deferred<Response<ScalaVisionBaseResponse>>

    @GET(RESET_LABELS)
    fun resetLabels(): Deferred<Response<ScalaVisionBaseResponse>>

    @GET(HEALTH)
    fun health(): Deferred<Response<ScalaVisionBaseResponse>>


    companion object {
        // Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
        // replacing it.
        private const val BASE_PATH = "api/v1/"

        const val PREDICT = "${BASE_PATH}predict"
        const val CONFIRM = "${BASE_PATH}confirm"
        const val LABELS = "${BASE_PATH}labels"
        const val LABEL = "${BASE_PATH}label"
        const val RESET_LABELS = "${BASE_PATH}reset"
        const val HEALTH = "${BASE_PATH}health"
    }
}
