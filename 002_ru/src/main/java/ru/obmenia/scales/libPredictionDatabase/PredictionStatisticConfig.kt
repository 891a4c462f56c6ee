/*
 * Holds statistics settings with defaults: seven days of predictions and a 1024 MB image folder
 * limit. Both folder paths point to the same recognitions directory.
 */
package ru.obmenia.scales.libPredictionDatabase

import ru.obmenia.scales.common.Constants

data class PredictionStatisticConfig(
    val numberOfDaysOfPredictions: Int = 7,
    val pathToPicturesFolder: String = "${Constants.APP_DIRECTORY_PATH}/recognitions",
    val imagesSizeMb: Int = 1024, // размер папки с картинками в мегабайтах
    val pathToStatisticFolder: String = "${Constants.APP_DIRECTORY_PATH}/recognitions",
)
