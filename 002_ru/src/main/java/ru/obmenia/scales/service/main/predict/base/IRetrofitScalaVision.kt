/*
 * Declares a Retrofit service for an image-recognition backend: a multipart image upload returns
 * predictions, and the other calls check health, reset the index, read or add label codes, and
 * confirm a product code. Each call returns a Deferred wrapping the raw Response, so callers await
 * it in a coroutine and check the status and body themselves.
 */
package ru.obmenia.scales.service.main.predict.base

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import ru.obmenia.scales.service.main.predict.model.ScalaVisionBaseResponse
import ru.obmenia.scales.service.main.predict.model.ScalaVisionConfirmRequest
import ru.obmenia.scales.service.main.predict.model.ScalaVisionLabelsData
import ru.obmenia.scales.service.main.predict.model.ScalaVisionPredictionResponse

interface IRetrofitScalaVision {

    /** Запрос на распознавание изображения **/
    @Multipart
    @POST(PREDICT)
    fun predict(
        @Part("image_file\"; filename=\"pp.jpg\" ") imageFile: RequestBody,
        @Part("nbest") limit: Int
    ): Deferred<Response<ScalaVisionPredictionResponse>>

    /** Запрос на проверку работоспособность сервис на текущий момент **/
    @GET(HEALTH)
    fun health(): Deferred<Response<ScalaVisionBaseResponse>>

    /** Запрос на сброс индекса **/
    @GET(RESET_LABELS)
    fun resetLabels(): Deferred<Response<ScalaVisionBaseResponse>>

    /** Запрос на получение списка имеющихся кодов на сервисе **/
    @GET(LABELS)
    fun getLabels(): Deferred<Response<ScalaVisionLabelsData>>

    /** Запрос на добавление в индекс новых кодов **/
    @POST(LABELS)
    fun syncLabels(
        @Body labelsData: ScalaVisionLabelsData
    ): Deferred<Response<ScalaVisionBaseResponse>>

    /** Запрос на подтверждение кода продукта **/
    @POST(CONFIRM)
    fun confirm(
        @Body confirmBody: ScalaVisionConfirmRequest
    ): Deferred<Response<ScalaVisionBaseResponse>>

    companion object {
        // With no leading slash, Retrofit resolves these paths against the whole base URL, keeping
        // any path it already has.
        private const val BASE_PATH = "api/v1/"

        const val PREDICT = BASE_PATH + "predict"
        const val HEALTH = BASE_PATH + "health"
        const val RESET_LABELS = BASE_PATH + "reset"
        // GET and POST share this path; only the HTTP method tells reading labels from adding
        // them.
        const val LABELS = BASE_PATH + "labels"
        const val CONFIRM = BASE_PATH + "confirm"
        const val LABEL = BASE_PATH + "label"
    }
}
