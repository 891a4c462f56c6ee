package ru.obmenia.scales.service.nativeRemoteService

import java.io.File

/**
 * Operations served by the native REST process, which must be running for these calls to succeed.
 */
interface IRemoteNativeService {

    /**
     * Send command to create SQL insert file. The REST call is waiting for completion and producing SQL file.
     * This operation may cause ANR and should be called on side thread.
     *
     * @param needRemoveProductId produce SQL commands to remove using ids before inserting
     * @param clearAll generate code to clear all values
     * @param usePinyin use Pinyin for translate e.g. 黄瓜 -> Huang Gua
     * @return A file path to SQL insert file,
     *         or null in case of error
     */
    suspend fun createSqlInsertFileFromJson(
        json: File,
        needRemoveProductId: Boolean,
        clearAll: Boolean,
        usePinyin: Boolean,
    ): File?

    suspend fun testDrawLabel()

    /**
     * Returns true only when the test request succeeds.
     */
    suspend fun performanceTest(countTimes: Int, inNewThread: Boolean): Boolean
}
