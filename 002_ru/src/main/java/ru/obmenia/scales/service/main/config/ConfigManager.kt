/*
 * Holds a list of setting-type/value pairs that can be exported as JSON or read back in and
 * written to a settings store. The companion builds instances either by reading current values
 * from ISettingsManager for the types a role's rules allow, or from a JSON map, file or item list.
 * When a role other than Manufacturer is given, division, minWeight and maxWeight are stripped
 * from the nested scalesSettings object. On import, saveConfig refills those fields from the
 * device value when they are absent or null, validates every permitted item, and only then writes
 * them all. applyingConfigFile chains reading, parsing, building and saving, restarts external
 * apps under the Service rule, and schedules a reboot.
 */
package ru.obmenia.scales.service.main.config

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import java.io.File
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.main.exceptions.ValidationException
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.settings.base.IValidatorSettings

/**
 * The constructor is private, so instances come only from the companion's generateBy overloads.
 */
class ConfigManager private constructor(
    val configItems: List<ConfigItem>
) {

    // Проверяет все значения с правилами и сохраняет их в базу
    suspend fun saveConfig(
        ruleSetting: RuleSetting,
        settingsManager: ISettingsManager,
        gson: Gson,
        validatorSettings: IValidatorSettings
    ) {

        // Validated pairs are buffered so that nothing is written unless every permitted item
        // passes.
        val validated = mutableListOf<Pair<SettingType, String>>()
        configItems.forEach {
            // Items whose rule the role lacks are skipped silently: they are neither validated nor
            // saved.
            if (ruleSetting.hasRule(it.settingType.ruleSetting)) {
                var finalValue = it.currentValue
                if (it.settingType == SettingType.SCALES_SETTINGS) {
                    // Example: a config value of {"scalesSettings":{"division":null}} and a device
                    // value of {"scalesSettings":{"division":2}} merge to division 2. The merge
                    // returns null only when currentValue itself was null.
                    finalValue = mergeScalesSettingsFromDeviceIfNeeded(it.currentValue, settingsManager, gson) ?: it.currentValue
                }
                val result = validatorSettings.validate(it.settingType, finalValue)
                if (!result.success) {
                    // The first invalid item stops the loop before any item has been passed to
                    // settingsManager.set.
                    throw ValidationException(result.error, "$VALIDATE_ERROR_PREFIX ${it.settingType} for value $finalValue")
                }
                validated.add(it.settingType to finalValue)
            }
        }
        // Writes run in configItems order after validation. If set throws partway, the earlier
        // types stay written.
        validated.forEach { (type, value) -> settingsManager.set(type, value) }

    }

    // Преобразовывает все значения в ByteArray с сохранением типа SettingType
    fun toByteArray(gson: Gson): ByteArray{

        // Throws NullPointerException if any item holds a null value. Duplicate setting types
        // collapse, and the last one wins. Keys are enum names, which is what generateBy(map)
        // looks up, so the output can be read back.
        val items = this.configItems.map { it.settingType.name to it.currentValue!! }.toMap()

        val json = gson.toJson(items)
        return json.toByteArray()

    }


    companion object {

        private const val DELAY_BEFORE_PARSE_MS = 1000L
        private const val DELAY_BEFORE_REBOOT_MS = 3000L
        /**
         * Key of the nested object inside the SCALES_SETTINGS JSON value.
         */
        private const val JSON_KEY_SCALES_SETTINGS = "scalesSettings"
        /**
         * A JSON null serialized to text becomes "null", and that text falls back to the type
         * default.
         */
        private const val JSON_NULL_STRING = "null"
        private const val VALIDATE_ERROR_PREFIX = "error validate ConfigItem"

        /**
         * Для ролей ниже Manufacturer в объекте scalesSettings убираются
         * метрологические поля (division, minWeight, maxWeight) — они отдаются только
         * пользователю с role Manufacturer.
         */
        private val METROLOGICAL_FIELDS = listOf("division", "minWeight", "maxWeight")

        /**
         * Объединяет настройки весов из конфига с метрологическими полями с устройства.
         * Возвращает [configValue], где отсутствующие или равные null division/minWeight/maxWeight
         * заполнены значениями с устройства, и JSON без других модификаций.
         * При любой ошибке возвращает [configValue] без изменений.
         */
        private suspend fun mergeScalesSettingsFromDeviceIfNeeded(
            configValue: String?,
            settingsManager: ISettingsManager,
            gson: Gson
        ): String? {
            // A parse failure, a non-object root, a missing nested object or a failing device read
            // all return configValue unchanged.
            val configObj = try {
                JsonParser.parseString(configValue).asJsonObject
            } catch (_: Exception) { return configValue }
            val configScales = configObj.getAsJsonObject(JSON_KEY_SCALES_SETTINGS)
                ?: return configValue
            val deviceValue = try {
                settingsManager.get(SettingType.SCALES_SETTINGS)
            } catch (_: Exception) { return configValue }
            val deviceObj = try {
                JsonParser.parseString(deviceValue).asJsonObject
            } catch (_: Exception) { return configValue }
            val deviceScales = deviceObj.getAsJsonObject(JSON_KEY_SCALES_SETTINGS)
                ?: return configValue
            // A field is filled only if the config lacks it or holds JSON null; non-null config
            // values are kept. A field missing on the device stays as it was. deepCopy keeps the
            // device tree from being shared.
            for (key in METROLOGICAL_FIELDS) {
                if (configScales.has(key) && !configScales.get(key).isJsonNull) continue
                if (deviceScales.has(key)) configScales.add(key, deviceScales.get(key).deepCopy())
            }
            // The value is re-serialized even when nothing was added, so its formatting can differ
            // from the input.
            return gson.toJson(configObj)
        }

        /**
         * Returns null only for null input. A non-object root or a parse error returns the input
         * as is. Otherwise the three metrological fields are removed from the nested
         * scalesSettings object, if it exists.
         */
        private fun filterScalesSettings(gson: Gson, scalesSettingsJson: String?): String? {
            if (scalesSettingsJson == null) return null
            return try {
                val root = JsonParser.parseString(scalesSettingsJson)
                if (!root.isJsonObject) return scalesSettingsJson
                val rootObj = root.asJsonObject
                val nested = rootObj.get(JSON_KEY_SCALES_SETTINGS)
                if (nested != null && nested.isJsonObject) {
                    val scalesObj = nested.asJsonObject
                    METROLOGICAL_FIELDS.forEach { scalesObj.remove(it) }
                }
                gson.toJson(rootObj)
            } catch (_: Exception) {
                scalesSettingsJson
            }
        }

        suspend fun generateBy(
            settingsManager: ISettingsManager,
            gson: Gson,
            user: RuleSetting
        ): ConfigManager {
            // Fetches run concurrently inside coroutineScope. awaitAll keeps the enum order, and a
            // failing get cancels the rest and propagates.
            val typesToFetch = SettingType.values().filter { user.hasRule(it.ruleSetting) }
            val configItems = coroutineScope {
                typesToFetch.map { settingType ->
                    async {
                        val raw = settingsManager.get(settingType)
                        // The check is equality with Manufacturer, not hasRule, so every other
                        // role gets the stripped value.
                        val value = if (settingType == SettingType.SCALES_SETTINGS && user != RuleSetting.Manufacturer) {
                            filterScalesSettings(gson, raw) ?: raw
                        } else raw
                        ConfigItem(settingType, value)
                    }
                }.awaitAll()
            }
            return ConfigManager(configItems)
        }

        suspend fun applyingConfigFile(
            appContext: Context,
            gson: Gson,
            configFile: File,
            rule: RuleSetting,
            validatorSettings: IValidatorSettings,
            externalAppManager: ExternalAppManager,
            settingsManager: ISettingsManager
        ) {
            val content = String(configFile.readBytes(), Charsets.UTF_8)
            // Parsing starts only after this one-second pause.
            delay(DELAY_BEFORE_PARSE_MS)
            @Suppress("UNCHECKED_CAST")
            val map = gson.fromJson(content, TreeMap::class.java) as Map<String, Any?>
            // Building with the rule strips the metrological fields for non-Manufacturer roles.
            // saveConfig then refills them from the device before validating.
            val template = generateBy(map, gson, validatorSettings, settingsManager, rule)
            template.saveConfig(rule, settingsManager, gson, validatorSettings)
            // Restarts and the reboot happen only if saveConfig returned normally; a
            // ValidationException skips both.
            if (rule.hasRule(RuleSetting.Service)) {
                externalAppManager.restartIfRunning(ExternalAppType.ADB)
                externalAppManager.restartIfRunning(ExternalAppType.SSH)
                externalAppManager.restartIfRunning(ExternalAppType.FTP)
                externalAppManager.restartIfRunning(ExternalAppType.XQ_VNC)
                externalAppManager.restartIfRunning(ExternalAppType.SNMP)
            }
            // Перезагрузка устройства после задержки
            CustomCoroutineScope().launch(Dispatchers.IO) {
                delay(DELAY_BEFORE_REBOOT_MS)
                ShellHelper().addCmdReboot().execute()
            }
        }

        /**
         * [filterSettings] — только эти типы настроек попадут в результат (после фильтра по роли).
         */
        suspend fun generateBy(
            settingsManager: ISettingsManager,
            filterSettings: Array<SettingType>,
            gson: Gson,
            user: RuleSetting
        ): ConfigManager {
            // The order of filterSettings is kept, and a type listed twice yields two items.
            val allowed = filterSettings.filter { user.hasRule(it.ruleSetting) }
            val configItems = coroutineScope {
                allowed.map { settingType ->
                    async {
                        val raw = settingsManager.get(settingType)
                        val value = if (settingType == SettingType.SCALES_SETTINGS && user != RuleSetting.Manufacturer) {
                            filterScalesSettings(gson, raw) ?: raw
                        } else raw
                        ConfigItem(settingType, value)
                    }
                }.awaitAll()
            }
            return ConfigManager(configItems)
        }

        // Генерирует объект по Map входящего json
        suspend fun generateBy(
            map: Map<String, Any?>,
            gson: Gson,
            validatorSettings: IValidatorSettings,
            settingsManager: ISettingsManager? = null,
            rule: RuleSetting? = null
        ): ConfigManager {
            // The loop walks the enum values, so items follow SettingType declaration order and
            // map keys that are not SettingType names are ignored.
            val listSettingsType = SettingType.values().filter { map.containsKey(it.name) }
            val items = listSettingsType.map { type ->
                val rawValue = map[type.name]
                val currentValue: String = when {
                    // Example: a null value gives type.default, "abc" stays "abc", and a nested
                    // object is re-serialized to JSON. A resulting "null" text also falls back to
                    // the default.
                    rawValue == null || rawValue == JsonNull.INSTANCE -> type.default
                    rawValue is String -> rawValue
                    else -> gson.toJson(rawValue)
                }.let { if (it == JSON_NULL_STRING) type.default else it }

                // Применяем фильтрацию scalesSettings в зависимости от роли
                val finalValue = if (type == SettingType.SCALES_SETTINGS && rule != null && rule != RuleSetting.Manufacturer) {
                    filterScalesSettings(gson, currentValue) ?: currentValue
                } else {
                    currentValue
                }

                ConfigItem(type, finalValue)
            }

            return ConfigManager(items)
        }

        // Генерирует объект по листу ConfigItem
        @Throws(ValidationException::class)
        suspend fun generateBy(
            list: List<ConfigItem>,
            gson: Gson,
            validatorSettings: IValidatorSettings,
            rule: RuleSetting? = null
        ): ConfigManager {
            // Unlike the map overload, this one validates each item, and the first failure throws
            // before any ConfigManager is returned.
            val listSettingsType = SettingType.values().toList()
            return ConfigManager(list
                    .filter { o -> listSettingsType.contains(o.settingType) }
                    .map {
                        // Применяем фильтрацию scalesSettings в зависимости от роли
                        val finalValue = if (it.settingType == SettingType.SCALES_SETTINGS && rule != null && rule != RuleSetting.Manufacturer) {
                            filterScalesSettings(gson, it.currentValue) ?: it.currentValue
                        } else {
                            it.currentValue
                        }

                        val result = validatorSettings.validate(it.settingType, finalValue)
                        if (!result.success) throw ValidationException(result.error, "$VALIDATE_ERROR_PREFIX ${it.settingType} for value $finalValue")

                        ConfigItem(it.settingType, finalValue)
                    })
        }

        // Генерирует объект по пути к файлу конфигурации
        suspend fun generateBy(
            filePath: String,
            gson: Gson,
            validatorSettings: IValidatorSettings,
            settingsManager: ISettingsManager? = null,
            rule: RuleSetting? = null
        ): ConfigManager {
            // The whole file is read as UTF-8 and then handled exactly as in the map overload.
            val bytes = File(filePath).readBytes()
            val json = String(bytes, Charsets.UTF_8)
            @Suppress("UNCHECKED_CAST")
            val map = gson.fromJson(json, TreeMap::class.java) as Map<String, Any?>
            return generateBy(map, gson, validatorSettings, settingsManager, rule)
        }

    }

}
