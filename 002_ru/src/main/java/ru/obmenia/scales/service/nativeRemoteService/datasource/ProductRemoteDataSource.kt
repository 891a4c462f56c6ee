package ru.obmenia.scales.service.nativeRemoteService.datasource

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

import ru.obmenia.scales.service.nativeRemoteService.NativeServiceApi

/**
 * Client of the native REST service that NativeServiceManager starts at address:port. Each call
 * gives a Result: an answer other than 2xx, or no answer, is a failure.
 */
class ProductRemoteDataSource(address: String, port: String) {

    /** The service answers in plain text (Accept: text/plain). */
    private object PlainText : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
    }

    private val api: NativeServiceApi = Retrofit.Builder()
        .baseUrl("http://$address:$port/")
        .addConverterFactory(PlainText)
        .build()
        .create(NativeServiceApi::class.java)

    suspend fun fetchTest(countTimes: Int): Result<Unit?> = call { api.test(countTimes) }

    /** The service takes only the JSON file's path; the flags are not part of its request. */
    suspend fun fetchProductsSqlFilePath(
        jsonFilePath: String,
        needRemoveProductId: Boolean,
        clearAll: Boolean,
        usePinyin: Boolean,
    ): Result<String?> = call { api.createProductsInsertFile(jsonFilePath) }

    suspend fun fetchTestDrawLabel(): Result<Unit?> = call { api.testDrawLabel() }

    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T?> = runCatching {
        val response = request()
        if (!response.isSuccessful) throw IOException("native service answered ${response.code()}")
        response.body()
    }
}
