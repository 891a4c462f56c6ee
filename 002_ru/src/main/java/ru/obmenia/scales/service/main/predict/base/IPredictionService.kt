/*
 * Contract for a prediction backend. It is set up from a settings object and reports whether it is
 * initialized. predict asks for up to limit results from a recognition source and may throw
 * IOException. The backend can also be reset, readied or destroyed.
 */
package ru.obmenia.scales.service.main.predict.base

import java.io.IOException
import ru.obmenia.scales.service.main.predict.PredictionProtocolData
import ru.obmenia.scales.service.main.predict.RecognitionSource

interface IPredictionService {

    fun isInitialized(): Boolean
    val settings: IBasePredictionSettings

    @Throws(IOException::class)
    suspend fun predict(limit: Int, recognitionSource: RecognitionSource, onlyFamous: Boolean = false): PredictionProtocolData
    suspend fun initBySettings(settings: IBasePredictionSettings): Boolean
    suspend fun destroy()

    suspend fun resetDevice(): Boolean
    suspend fun getDeviceReady(): Boolean

}
