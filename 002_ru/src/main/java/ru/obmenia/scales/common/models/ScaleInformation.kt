package ru.obmenia.scales.common.models

/**
 * Информация о весах
 * @property serviceAppVersion {String?} версия сервисной программы
 * @property serviceAppBuildDate {String?} дата сборки сервисной программы
 * @property scaleAppVersion {String?} версия программы-витрины(приложения)
 * @property scaleModel {String?} модель весов
 * @property serialNumber {String?} заводской номер весов
 * @property manufacturer {String} производитель весов
 * @property androidVersion {String?} версия Android
 * @property sdkVersion {String?} версия sdk
 * @property protocolVersion {String?} версия протокола
 * @property networkInfo {List<NetworkData>?} список сетевых интерфейсов весов
 * @property printInfo {PrintInfo?} информация о печатающем устройстве
 * @property productUpdateDateTime {String?} дата-время блока ScaleBackupType#PRODUCTS
 * @property revision {String?} ревизия весов
 * @property imageExtensionPriority {String?} приоритет опознавания формата изображения
 * @property ralbeVioInfo {RalbeVioInfo?} информация о подключении к RalbeVio
 * @property systemName {String?} название системы
 */
data class ScaleInformation(
    val serviceAppVersion: String? = null,
    val serviceAppBuildDate: String? = null,
    val scaleAppVersion: String? = null,
    val scaleModel: String? = null,
    val serialNumber: String? = null,
    val manufacturer: String = DEFAULT_MANUFACTURER,
    val androidVersion: String? = null,
    val sdkVersion: String? = null,
    val protocolVersion: String? = null,
    val networkInfo: List<NetworkData>? = null,
    val productUpdateDateTime: String? = null,
    val revision: String? = DEFAULT_REVISION,
    val imageExtensionPriority: String? = null,
    val ralbeVioInfo: RalbeVioInfo? = null,
    val printInfo: PrintInfo? = null,
    val systemName: String? = DEFAULT_NAME,
) {

    /**
     * Defaults used when an argument is omitted. An explicit null still overrides revision and
     * systemName, but manufacturer is non-null, so it always holds a string, this default if none
     * is given.
     */
    companion object {
        const val DEFAULT_MANUFACTURER = "Obmenia"

        /**
         * The trailing space is part of the value and ends up in systemName as is.
         */
        const val DEFAULT_NAME = "Scales "

        const val DEFAULT_REVISION = "1"
    }
}
