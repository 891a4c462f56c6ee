package ru.obmenia.scales.service.hardware.scales.base

import androidx.lifecycle.LiveData

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.service.common.CalibrationType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales

/**
 * Интерфейс услуг для весов с различными протоколами.
 */
interface HardwareScales {
    // возвращает LiveData с текущими весом и тарой
    val weightLiveData: LiveData<WeightAndTare>
    // возвращает тип калибровки данной услуги
    val calibrationType: CalibrationType

    /**
     * Returns nothing, so a caller gets no sign whether the value was accepted; observers of
     * getWeightLiveData see the change.
     */
    fun setWeightLiveDataValue(weightAndTare: WeightAndTare)

    /**
     * Lower weight bound of this service, as a Double.
     */
    val minWeight: Double

    /**
     * Upper weight bound of this service, as a Double.
     */
    val maxWeight: Double

    val showAnyWeight: Boolean

    /**
     * Non-suspending, unlike open and close, so it can be called outside a coroutine.
     */
    val isOpened: Boolean

    /**
     * Открывает соединение с весами и запускает чтение веса в переданном scope.
     */
    suspend fun openAndStartReading(scope: CoroutineScope): Boolean

    /**
     * Возвращает результат обнуления.
     */
    suspend fun zero(): Boolean

    /**
     * Закрывает соединение с весами.
     */
    suspend fun close(): Boolean

    /*
    * Возвращает true если поля настройки соединения новых настроек и текущего подключения равны, иначе false
    * @param newConnectionSettings
    */
    fun equalsConnectionSettings(newConnectionSettings: BaseSettingsConnection): Boolean

    /*
    * Возвращает true если поля настройки весов новых настроек и текущего подключения равны, иначе false.
    * @param newScalesSettings
    * */
    fun equalsScalesSettings(newScalesSettings: BaseSettingsScales): Boolean
}
