/*
 * Declares a holder for a prediction service that may be null. reinitService rebuilds it from
 * settings, and predict returns protocol data or throws IOException. confirm passes the chosen
 * product along with a parameter map, and syncCodes suspends while launchSyncCodes does not.
 */
package ru.obmenia.scales.service.main.predict

import java.io.IOException
import java.util.HashMap

import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.base.IPredictionService

interface IPredictionServiceHolder {
    val service: IPredictionService?
    suspend fun reinitService(settings: IBasePredictionSettings?)
    suspend fun destroy()
    @Throws(IOException::class)
    suspend fun predict(params: HashMap<PredictionParameter, Any>): PredictionProtocolData
    suspend fun confirm(
        product: ProductDto,
        params: HashMap<PredictionParameter, Any>
    )
    suspend fun getLastPrediction(): PredictionProtocolData?
    suspend fun syncCodes()
    fun launchSyncCodes()
}
