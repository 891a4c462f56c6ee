/*
 * Polls the pictures folder for the session's recognition image and stores the found file in a
 * shared Ref. The caller reads the result from that Ref, not from a return value.
 */
package ru.obmenia.scales.service.monitoring

import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Ожидает появления файла изображения распознавания для сессии
 */
internal class RecognitionImageUrlResolver(
    private val sourceFile: Ref.ObjectRef<File?>,
    private val monitoring: Monitoring,
    private val pathToPicturesFolder: String,
    private val sessionId: String
) {
    /**
     * Ищет файл изображения, пока он не найден
     */
    suspend fun resolve() {
        // Searches at least once and returns only when a file is found. Each miss costs 50 ms, so
        // ten misses wait about half a second.
        do {
            sourceFile.element =
                monitoring.findRecognitionImageFile(File(pathToPicturesFolder), sessionId)

            // Пауза 50 мс после каждой попытки поиска
            delay(50.milliseconds)

        } while (sourceFile.element == null)
    }
}
