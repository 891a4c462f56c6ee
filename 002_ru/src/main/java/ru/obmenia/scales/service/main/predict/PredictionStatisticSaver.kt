/*
 * Holds the latest prediction, its date, duration and an optional picture until a product is
 * confirmed. On confirmation it builds a ranked product list and passes it to the prediction
 * statistic store, and it can also write one JSON file per session. Settings are loaded
 * synchronously when the object is built. addPredictionData, and addImage if used, must be called
 * before confirmPredictionAndSave. The clear methods pass straight through to the store.
 */
package ru.obmenia.scales.service.main.predict

import android.graphics.Bitmap
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic
import ru.obmenia.scales.libPredictionDatabase.PredictionProduct
import ru.obmenia.scales.libPredictionDatabase.PredictionStatisticConfig
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PredictionStatisticSaver(
    private val predictionStatistic: IPredictionStatistic,
    private val settingsManager: IPredictionStatisticSettingsManager,
    private val gson: Gson
) : IPredictionStatisticSaver {
    companion object {
        const val TAG = "PredictionStatisticSaver"
    }

    /**
     * Placeholder settings, replaced by loadSettings in init before the object can be used.
     */
    private var config : PredictionStatisticSettings = PredictionStatisticSettings(predictionStatisticConfig = PredictionStatisticConfig()) //include stub configuration
    /**
     * Pending prediction; it is reset to null after a confirm that finishes or is skipped, but not
     * when that confirm throws.
     */
    private var predictionData : PredictionProtocolData? = null
    /**
     * Set together with predictionData and never reset, so it is non-null whenever predictionData
     * is.
     */
    private var date : Date? = null
    private var duration : Int? = null
    /**
     * Kept across confirms until addImage is called again.
     */
    private var image : Bitmap? = null

    /**
     * UTC timestamp with a literal Z, used only for the date stored inside the JSON file.
     */
    private val predictionDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val settings: PredictionStatisticSettings get() = config

    /**
     * runBlocking blocks the constructing thread until the settings manager answers and the store
     * has been configured.
     */
    init { runBlocking { loadSettings() } } //load settings synchronously on construction

    /**
     * Both steps are needed so that the settings getter and the store's own config stay in sync.
     */
    suspend fun setSettings(config: PredictionStatisticSettings) {
        this.config = config
        predictionStatistic.setConfig(config.predictionStatisticConfig)
    }

    override fun addPredictionData(predictionData: PredictionProtocolData, date: Date, duration: Int) {
        this.predictionData = predictionData
        this.date = date
        this.duration = duration
    }

    override fun addImage(image: Bitmap?) {
        // When savePicture is off, any earlier picture is dropped so it is not saved later.
        if (config.savePicture) {
            this.image = image
        } else {
            this.image = null
        }
    }

    override suspend fun loadSettings() {
        setSettings(settingsManager.getPredictionStatisticConfig())
    }

    override suspend fun confirmPredictionAndSave(code: Int, name: String?, confirmationSource: ConfirmationSource) {
        try {
            val sessionIdSaved = predictionData?.sessionId
            val durationSaved = duration

            // Clearing predictionData here stops a later confirm from reusing a stale session.
            if (!config.isOn || durationSaved == null || sessionIdSaved == null) { /*prediction may be off or is not available*/
                predictionData = null
                return
            }

            val startTime = System.currentTimeMillis()
            val predictionDataCopy = predictionData!!.copy()
            // topN is the 1-based rank in the predicted order; for items [A, B, C] with code = B,
            // B gets topN 2 and confirmed = true.
            val listProducts = predictionDataCopy.items.mapIndexed { index, itemData ->
                PredictionProduct(
                    code = itemData.itemCode,
                    name = itemData.product?.name ?: "",
                    rate = itemData.accuracyPercent.toFloat(),
                    topN = index + 1,
                    confirmed = itemData.itemCode == code
                )
            }.toMutableList()

            // A code the prediction missed is added unranked, with a null rate and topN and the
            // caller's name or "".
            if (listProducts.all { it.code != code } ) { //add the confirmed product if the prediction did not contain it
                listProducts.add(
                    PredictionProduct(
                        code = code,
                        name = name ?: "",
                        rate = null,
                        topN = null,
                        confirmed = true
                    )
                )
            }

            predictionStatistic.addPrediction(sessionIdSaved, listProducts, date ?: Date(), durationSaved, image, confirmationSource)

            // Runs after addPrediction, so the session already exists when it is confirmed.
            predictionStatistic.confirmPrediction(sessionIdSaved, code)
            if (config.saveStatisticInFiles) {
                savePredictionDataToFile(predictionDataCopy, confirmationSource, code)
            }

            Log.e(TAG, "Saving statistics: ${System.currentTimeMillis() - startTime}ms")

            predictionData = null
        } catch (e: Exception) {
            // Failures are logged and swallowed, so callers never see them.
            LoggerApp.error(TAG, "error while processing 'confirmPredictionAndSave': $e")
            e.printStackTrace()
        }
    }

    private fun savePredictionDataToFile(
        predictionData: PredictionProtocolData,
        confirmationSource: ConfirmationSource,
        code: Int
    ) {
        // The folder uses the device time zone while the stored date is in UTC, so near midnight
        // the two can show different days.
        val dirFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // Safe to assert: the caller only reaches this point when predictionData, which is set
        // with date, is non-null.
        val predictionDateTimestamp = date!!
        val dirName = dirFormat.format(predictionDateTimestamp)

        val dir = File(config.predictionStatisticConfig.pathToStatisticFolder + "/" + dirName)
        // Session id plus epoch millis, e.g. "42-1700000000000.json"; a file with the same name is
        // overwritten.
        val fileName = "${predictionData.sessionId}-${predictionDateTimestamp.time}.json"
        val file = File(dir, fileName)

        // If the folder can't be created, the file is skipped without an error.
        if (dir.exists() || dir.mkdirs()) {
            val predictionDate = predictionDateFormat.format(date ?: Date())
            val text = gson.toJson(predictionData.toSimpleConfirmedProductData(code, confirmationSource, predictionDate))
            file.writeText(text)
        }
    }

    override suspend fun clearOlderPredictions() {
        predictionStatistic.deleteOlderPredictions()
    }

    override suspend fun clearOlderDailyPredictions() {
        predictionStatistic.deleteOlderDailyPrediction()
    }

    override suspend fun clearOlderMonthlyPredictions() {
        predictionStatistic.deleteOlderMonthlyPrediction()
    }

    override suspend fun clearOlderYearlyPredictions() {
        predictionStatistic.deleteOlderYearlyPrediction()
    }

    override suspend fun clearOlderImages() {
        predictionStatistic.deleteOlderImages()
    }

    override suspend fun clearImagesBySize() {
        predictionStatistic.deleteImagesBySize()
    }
}
