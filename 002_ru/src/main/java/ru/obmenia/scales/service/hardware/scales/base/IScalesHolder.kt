package ru.obmenia.scales.service.hardware.scales.base

import androidx.lifecycle.LiveData

import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.service.common.IHardwareScalesInjectionDestination
import ru.obmenia.scales.service.common.IMutexInjectionDestination
import ru.obmenia.scales.service.hardware.WorkingStateHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder

/**
 * Интерфейс держателя текущих весов.
 */
interface IScalesHolder: WorkingStateHolder {
    // открывает весы по сохранённым настройкам, если они включены
    suspend fun init()

    // закрывает текущую услугу
    suspend fun close()

    /**
     * Passes the current HardwareScales to the destination instead of returning it.
     */
    fun injectHardwareScales(destination: IHardwareScalesInjectionDestination)

    /**
     * Passes the mutex to the destination, so callers can share one lock.
     */
    fun injectHardwareScalesMutex(destination: IMutexInjectionDestination)

    /*
    * возвращает настройки весов по умолчанию
    * @param settingsHolder
    * */
    suspend fun getDefaultActiveScalesSettings(settingsHolder: HardwareSettingsScalesHolder): HardwareSettingsScalesHolder?

    // открывает весы с переданными настройками
    suspend fun open(settings: HardwareSettingsScalesHolder): Boolean

    val isOpened: Boolean

    // регистрирует слушатель изменения веса
    fun addWeightChangedListener(tag: String, listener: WeightChangedAidlListener)

    // удаляет слушатель изменения веса
    fun removeWeightChangedListener(tag: String, listener: WeightChangedAidlListener)

    /**
     * LiveData delivers updates to observers on the main thread.
     */
    val weighingState: LiveData<WeighingState>

    /**
     * The return type is non-null, so an implementation must return a service or throw.
     */
    val currentService: HardwareScales

    val showAnyWeight: Boolean

    // обнуляет весы
    suspend fun setZero()

    suspend fun getWeightAndTare(): WeightAndTare?

    suspend fun getTare(): Double

    /**
     * The Boolean reports whether setting the tare succeeded.
     */
    suspend fun setTare(tare: Double): Boolean

    /**
     * Unlike setTare, no tare value is passed in.
     */
    suspend fun setTareCurrentWeight(): Boolean

    // сбросить тару, когда платформа пустая
    fun requestTareResetOnPlatformEmpty()
}
