/*
 * Declares the Retrofit endpoints of the native REST server: a compute test, SQL file creation
 * from a JSON path and a label drawing test.
 */
package ru.obmenia.scales.service.nativeRemoteService

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface NativeServiceApi {

    @GET("/test/calc-sin")
    suspend fun test(@Query("count") countTimes: Int): Response<Unit>

    @GET("/products/set")
    @Headers("Accept: text/plain")
    suspend fun createProductsInsertFile(
        @Query(value = "path", encoded = true) jsonFilePath: String,
    ): Response<String>

    @GET("/products/21841/draw-label?label_template_id=2")
    @Headers("Accept: text/plain")
    suspend fun testDrawLabel(): Response<Unit>

}
