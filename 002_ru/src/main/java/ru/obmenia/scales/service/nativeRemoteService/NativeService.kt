/*
 * Adapts the remote data source to IRemoteNativeService: each method forwards to one fetch call on
 * ProductRemoteDataSource and turns its result into a Boolean, a File or nothing.
 */
package ru.obmenia.scales.service.nativeRemoteService

import android.util.Log
import java.io.File
import ru.obmenia.scales.service.nativeRemoteService.datasource.ProductRemoteDataSource

class NativeService(private val dataSource: ProductRemoteDataSource) : IRemoteNativeService {

    override suspend fun performanceTest(countTimes: Int, inNewThread: Boolean): Boolean {
        Log.d("NativeService TEST!","performanceTest")
        return dataSource.fetchTest(countTimes).isSuccess
    }

    override suspend fun createSqlInsertFileFromJson(
        json: File,
        needRemoveProductId: Boolean,
        clearAll: Boolean,
        usePinyin: Boolean,
    ) : File? {
        Log.d("NativeService TEST!","createSqlInsertFileFromJson")
        // Only a successful result with a non-null path yields a file; the return inside the
        // inline onSuccess leaves the whole method, so a failure or a null path falls through to
        // null.
        dataSource.fetchProductsSqlFilePath(
            jsonFilePath = json.absolutePath,
            needRemoveProductId = needRemoveProductId,
            clearAll = clearAll,
            usePinyin = usePinyin,
        ).onSuccess {
            Log.d("NativeService TEST!","createSqlInsertFileFromJson success")

            it?.let {
                Log.d("NativeService TEST!","createSqlInsertFileFromJson success $it")
                return File(it)
            }
        }
        Log.d("NativeService TEST!","createSqlInsertFileFromJson error")
        return null
    }

    override suspend fun testDrawLabel() {
        // The fetch result is discarded, so a failure is not reported to the caller.
        dataSource.fetchTestDrawLabel()
    }
}
