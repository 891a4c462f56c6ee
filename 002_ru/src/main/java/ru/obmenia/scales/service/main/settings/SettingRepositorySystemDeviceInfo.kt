/*
 * Serves a fixed set of setting types from a configuration file located through DeviceInfoStorage,
 * with all reads and writes going through CustomSystemConfigFileSaver. The file is created when
 * the repository is constructed, and again on a read if it is missing by then. Reads and writes
 * run on the IO dispatcher and hold a shared mutex around the file access. Scales settings are
 * stored twice: once under the plain type name and once under a name that carries the scale type
 * code taken from the JSON value.
 */
package ru.obmenia.scales.service.main.settings

import android.content.Context

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.json.JSONObject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.CustomSystemConfigFileSaver
import ru.obmenia.scales.common.util.DeviceInfoStorage
import ru.obmenia.scales.database.model.Setting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.util.checkDiskSpace

/**
 * Репозиторий для работы с настройками устройства.
 *
 * Настройки хранятся в файле конфигурации, который предоставляет DeviceInfoStorage.
 */
class SettingRepositorySystemDeviceInfo(private val context: Context) : ISettingRepository {

    // Синхронизация доступа к файлу конфигурации
    private val mutex = kotlinx.coroutines.sync.Mutex()

    /**
     * Resolved through DeviceInfoStorage on every access instead of being cached in a field.
     */
    val configFile: File  get() = DeviceInfoStorage.getFile(context)


    init {
        // Blocks the constructing thread until the file check and creation finish. Failures are
        // only logged, so the object is still built when no file exists.
        runBlocking {
            try {
                if (!configFile.exists()) {
                    createConfigFile(context)
                }
            } catch (e: Exception) {
                LoggerApp.error(
                    this::class.java.simpleName,
                    "Error creating the configuration file. ",
                    e
                )
            }
        }
    }

    /**
     * Returns true only if the file exists afterwards. Disk space is checked before creation; an
     * IOException is logged, and any other exception is logged with its cause; both yield false.
     */
    private suspend fun createConfigFile(context: Context): Boolean {
        try {
            val saver = CustomSystemConfigFileSaver(configFile)
            checkDiskSpace(configFile)
            saver.createIfNotExists(context)
            return configFile.exists()
        } catch (e: IOException) {
            LoggerApp.error(this::class.java.simpleName, "error create config file: " + e.message)
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "error create config file: ", e)
        }
        return false
    }

    override suspend fun getSetting(settingType: SettingType): Setting = withContext(Dispatchers.IO) {
        if (!configFile.exists()) {
            createConfigFile(context)
        }
        var settingValue: String? = null
        // Types outside availableSettingTypes never touch the file, so they always come back with
        // their default value.
        if (settingType in availableSettingTypes) {
            settingValue = getSettingValueByName(settingType.name)
        }
        // A missing value, or a read that failed and returned null, falls back to
        // settingType.default.
        Setting(
            id = 0,
            code = settingType,
            name = settingType.name,
            value = settingValue ?: settingType.default,
            deleted = false
        )
    }

    /**
     *
     * Получение значения настройки из файла конфигурации.
     * */
    suspend fun getSettingValueByName(setting: String) = withContext(Dispatchers.IO) {
        // The lock is taken before the try block, so the finally block only unlocks a mutex this
        // call actually holds. Any read exception becomes null.
        mutex.lock()
        try {
            return@withContext CustomSystemConfigFileSaver(configFile).getValue(setting)

        } catch (e: Exception) {
            null
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun setSetting(settingType: SettingType, value: String?): Unit =
        withContext(Dispatchers.IO) {
            LoggerApp.warn(
                this::class.java.simpleName,
                "Updating setting: $settingType=$value"
            )

            // Unsupported types are logged above but never written.
            if (settingType !in availableSettingTypes || value == null) return@withContext

            try {

                // The JSON is parsed before the mutex is taken. For example, a value whose
                // scalesSettings.type maps to a ScalesType with code 3 is also stored under
                // SCALES_SETTINGS_3.
                val settingTypeName = if (settingType == SettingType.SCALES_SETTINGS) {
                    val type = getTypeFromJson(value)
                    val scalesType = ScalesType.getByCode(type)
                    getSettingScalesName(scalesType)
                } else {
                    settingType.name
                }

                // Exceptions other than IOException, whether from this check or from the parsing
                // above, propagate to the caller.
                checkDiskSpace(configFile)
                mutex.lock()
                try {
                    // Both keys are updated and saved together, so the generic entry and the
                    // per-type entry hold the same value.
                    if (settingType == SettingType.SCALES_SETTINGS) {
                        updateAndSaveFieldValues(
                            arrayOf(
                                settingType.name to value,
                                settingTypeName to value
                            )
                        )

                    } else {
                        updateAndSaveFieldValues(arrayOf(settingTypeName to value))
                    }
                } finally {
                    mutex.unlock()
                }

            } catch (e: IOException) {
                LoggerApp.error(
                    this::class.java.simpleName,
                    "error to set settings: " + e.message
                )
            }
        }

    /**
     * Expects the caller to hold the mutex. It applies every update to one saver and then saves
     * the file once.
     */
    private suspend fun updateAndSaveFieldValues(fields: Array<Pair<String, String>>) {

        val saver = CustomSystemConfigFileSaver(configFile)

        fields.forEach { (field, value) ->
            saver.updateFieldValue(field, value)
        }
        saver.save(context)
    }

    /**
     *
     * Получение значения type из json строки
     *
     * */
    fun getTypeFromJson(value: String?): Int {
        // A null or empty value, a missing scalesSettings object, a missing type key and malformed
        // JSON all give UNKNOWN_SCALE_TYPE. Only malformed JSON is logged.
        if (value.isNullOrEmpty()) {
            return UNKNOWN_SCALE_TYPE
        }

        return try {
            val jsonObject = JSONObject(value)
            val scalesSettings = jsonObject.optJSONObject("scalesSettings")
            scalesSettings?.optInt("type", UNKNOWN_SCALE_TYPE) ?: UNKNOWN_SCALE_TYPE
        } catch (e: Exception) {
            LoggerApp.error(
                "getTypeFromJson", "Error parsing JSON: ${e.message}"
            )
            UNKNOWN_SCALE_TYPE
        }
    }

    companion object {
        val availableSettingTypes = listOf(
            SettingType.MODEL_SCALES,
            SettingType.SERIAL_NUMBER,
            SettingType.SCALES_SETTINGS,
            SettingType.PRINTER_SETTINGS,
        )

        private const val UNKNOWN_SCALE_TYPE = -1

        /**
         * Builds the per-type key as SCALES_SETTINGS followed by an underscore and the scale type
         * code.
         */
        fun getSettingScalesName(scalesType: ScalesType): String {
            return SettingType.SCALES_SETTINGS.name + "_" + scalesType.code
        }
    }
}
